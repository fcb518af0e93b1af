package com.mobile.common.ffmpeg;

/**
 * Runs an ffmpeg command line in the native ffmpeg library, on a worker thread.
 */
public class FFmpegAPI {
    private static boolean loaded;

    public interface OnExecListener {
        /** 0 is success, anything else a failure. */
        void onExecuted(int ret);
    }

    private static synchronized boolean load() {
        if (!loaded) {
            try {
                System.loadLibrary("ffmpeg");
                loaded = true;
            } catch (Throwable e) {
                loaded = false;
            }
        }
        return loaded;
    }

    /** Runs the command (the arguments after "ffmpeg") and reports its result to the listener. */
    public static void exec(final String[] command, final OnExecListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                int ret = load() ? FFmpegAPI.run(command) : -1;
                if (listener != null) {
                    listener.onExecuted(ret);
                }
            }
        }, "ffmpeg-exec").start();
    }

    private static native int run(String[] command);
}
