package com.dranonix.bclnocrash;

import android.app.Application;
import android.os.Looper;

/**
 * Keeps the app alive when a background thread throws: the error is handed to the listener and
 * that thread ends alone. An error on the main thread is reported too and then goes on to the
 * system's handler.
 */
public class BCLNoCrash {

    public interface OnCrashListener {
        void onCrash(Thread t, Throwable e);
    }

    private static final BCLNoCrash INSTANCE = new BCLNoCrash();
    private Application application;
    private boolean debug;
    private Thread.UncaughtExceptionHandler previous;

    public static BCLNoCrash getInstance() {
        return INSTANCE;
    }

    private BCLNoCrash() {
    }

    /**
     * @param debug true to let every error go on to the system's handler (crash as usual)
     */
    public void init(Application application, boolean debug) {
        this.application = application;
        this.debug = debug;
    }

    public void install(final OnCrashListener listener) {
        previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> {
            if (listener != null) {
                try {
                    listener.onCrash(t, e);
                } catch (Throwable ignored) {
                }
            }
            boolean mainThread = t == Looper.getMainLooper().getThread();
            if ((debug || mainThread) && previous != null) {
                previous.uncaughtException(t, e);
            }
        });
    }
}
