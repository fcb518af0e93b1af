/*
 * Starts a command given as an argument list through Runtime.exec and tears the process down
 * again.
 */
package com.dranonix.bclloglibrary.helper;

import java.io.IOException;
import java.util.List;

/**
 * Runs shell commands (logcat) for the log capture and ends them.
 */
public class BCLLogRuntimeHelper {

    public static Process exec(List<String> commandList) throws IOException {
        return Runtime.getRuntime().exec(commandList.toArray(new String[0]));
    }

    public static void destroy(Process process) {
        try {
            // The three pipes are closed before destroy. An IOException on one skips closing the
            // rest, but destroy still runs.
            process.getInputStream().close();
            process.getOutputStream().close();
            process.getErrorStream().close();
        } catch (IOException ignored) {
        }
        process.destroy();
    }
}
