package com.dranonix.authmodule.common;

import android.os.SystemClock;

/**
 * The server's clock: the time the server last sent, moved on by the time elapsed since, so share
 * time limits do not depend on the phone's own clock.
 */
public class TimeManager {

    private static final TimeManager INSTANCE = new TimeManager();
    private long serverTime = -1;
    private long elapsedAtServerTime;

    public static TimeManager getInstance() {
        return INSTANCE;
    }

    private TimeManager() {
    }

    public synchronized void initServerTime(long serverTime) {
        this.serverTime = serverTime;
        this.elapsedAtServerTime = SystemClock.elapsedRealtime();
    }

    /**
     * The server's time now; the phone's time while the server never sent one.
     */
    public synchronized long getServiceTime() {
        if (serverTime < 0) {
            return System.currentTimeMillis();
        }
        return serverTime + (SystemClock.elapsedRealtime() - elapsedAtServerTime);
    }
}
