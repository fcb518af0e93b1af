/*
 * ping blocks while it starts the ping process, passes each merged stdout and stderr line to
 * onProcessing, waits for exit and then calls onFinished, or onError with ERROR_PARAMS or
 * ERROR_EXEC. The running process is kept in the static current field under the class lock, so
 * stopPing can destroy it from another thread.
 */
package com.aliyun.aiot.lv.networkutils;

import com.aliyun.aiot.lv.networkutils.beans.PingParams;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs the system ping command and streams its output to the callback, one line at a time, on
 * the calling thread. Only one ping runs at a time; stopPing ends it.
 */
public final class NetUtils {
    public static final int ERROR_PARAMS = -1;
    public static final int ERROR_EXEC = -2;

    private static Process current;

    private NetUtils() {
    }

    /**
     * With PingParams defaults and dest d this gives ping -c 4 -s 56 -W 10 d; -i and -M are added
     * only when set.
     */
    static List<String> buildCommand(PingParams params) {
        List<String> cmd = new ArrayList<>();
        cmd.add("ping");
        cmd.add("-c");
        // Count is clamped to at least 1, e.g. 0 becomes -c 1.
        cmd.add(String.valueOf(Math.max(1, params.getCount())));
        if (params.getSize() > 0) {
            cmd.add("-s");
            cmd.add(String.valueOf(params.getSize()));
        }
        if (params.getTimeout() > 0) {
            cmd.add("-W");
            cmd.add(String.valueOf(params.getTimeout()));
        }
        if (params.getInterval() > 0) {
            cmd.add("-i");
            cmd.add(String.valueOf(params.getInterval()));
        }
        // In Linux ping, -M do forbids fragmentation, so a packet larger than the path MTU fails
        // instead of being split.
        if (params.getMtuDiscovery() == 0) {
            cmd.add("-M");
            cmd.add("do");
        }
        cmd.add(params.getDest());
        return cmd;
    }

    public static void ping(PingParams params, DetectorTaskCallBack callback) {
        if (params == null || params.getDest() == null || params.getDest().isEmpty()) {
            if (callback != null) {
                callback.onError(ERROR_PARAMS, "params error");
            }
            return;
        }
        Process process;
        try {
            process = new ProcessBuilder(buildCommand(params)).redirectErrorStream(true).start();
        } catch (IOException e) {
            if (callback != null) {
                callback.onError(ERROR_EXEC, e.getMessage());
            }
            return;
        }
        synchronized (NetUtils.class) {
            current = process;
        }
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (callback != null) {
                    callback.onProcessing(line);
                }
            }
            // The exit status is not checked, so a ping that got no replies still ends in
            // onFinished.
            process.waitFor();
        } catch (IOException | InterruptedException e) {
            if (callback != null) {
                callback.onError(ERROR_EXEC, e.getMessage());
            }
            return;
        } finally {
            synchronized (NetUtils.class) {
                // Clears the field only if it still holds this process, leaving a newer ping's
                // process in place.
                if (current == process) {
                    current = null;
                }
            }
        }
        if (callback != null) {
            callback.onFinished();
        }
    }

    public static void stopPing() {
        synchronized (NetUtils.class) {
            if (current != null) {
                // Destroying the process ends its output, so the blocked ping call returns through
                // onFinished or onError.
                current.destroy();
                current = null;
            }
        }
    }
}
