/*
 * Builds a ping command from the entity's count, wait time and IP, then runs it as a child
 * process. Its output, success and last round-trip time are copied into the same entity, which is
 * returned.
 */
package com.mobile.commonlibrary.common.utils;

import com.mobile.commonlibrary.business.deviceModule.bean.PingNetEntity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Runs the system ping and reads the round-trip time from its output.
 */
public class PingNetUtils {

    /**
     * Matches both the time=23.4 ms and time<1ms forms and captures just the number.
     */
    private static final Pattern TIME = Pattern.compile("time[=<]([0-9.]+) ?ms");

    /**
     * Blocks until ping ends; fills the entity's output, result and time (e.g. "23.4ms").
     */
    public static PingNetEntity ping(PingNetEntity entity) {
        String command = "ping -c " + entity.getPingCount() + " -W " + entity.getPingWaitTime() + " " + entity.getIp();
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(command);
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                entity.getResultBuffer().append(line).append('\n');
                Matcher m = TIME.matcher(line);
                if (m.find()) {
                    // Each reply line overwrites the time, so the value from the last reply is
                    // kept.
                    entity.setPingTime(m.group(1) + "ms");
                }
            }
            // Exit code 0 counts as success, and any exception, including an interruption, sets
            // the result to false.
            entity.setResult(process.waitFor() == 0);
        } catch (Exception e) {
            entity.setResult(false);
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
        return entity;
    }
}
