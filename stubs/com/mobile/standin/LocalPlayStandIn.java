// Stand-in for the local file player of the native camera SDK behind com.mobile.jni.BusinessJNIAPI
// (buss_sdk_play_*), which no registry serves: it plays a recording file kept on the phone (the stand-in's
// live recording writes a header line, then about 64 KB of stream a second, so the file's length gives its
// duration). The clock runs on the app's uptime while playing; the position is in percent, the play time
// in milliseconds from the file's start.
package com.mobile.standin;

import android.os.SystemClock;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class LocalPlayStandIn {

    private static final class Play {
        final long durationMillis;
        /** Milliseconds played up to the mark. */
        long playedMillis;
        /** Uptime when playing last resumed; -1 while paused or stopped. */
        long markMillis = -1;

        Play(long durationMillis) {
            this.durationMillis = durationMillis;
        }

        long now() {
            long played = playedMillis + (markMillis < 0 ? 0 : SystemClock.uptimeMillis() - markMillis);
            return Math.min(played, durationMillis);
        }
    }

    private static final Map<Long, Play> PLAYS = new ConcurrentHashMap<>();
    private static final AtomicLong NEXT = new AtomicLong(1);

    private LocalPlayStandIn() {
    }

    /** Opens a file: its handle, or -1 when there is no such file. */
    public static long open(String path) {
        File file = path == null ? null : new File(path);
        if (file == null || !file.isFile()) {
            return -1;
        }
        long handle = NEXT.getAndIncrement();
        PLAYS.put(handle, new Play(Math.max(1, file.length() / (64 * 1024)) * 1000));
        return handle;
    }

    public static synchronized int play(long handle) {
        Play p = PLAYS.get(handle);
        if (p == null) {
            return -1;
        }
        if (p.markMillis < 0) {
            p.markMillis = SystemClock.uptimeMillis();
        }
        return 0;
    }

    public static synchronized int pause(long handle) {
        Play p = PLAYS.get(handle);
        if (p == null) {
            return -1;
        }
        p.playedMillis = p.now();
        p.markMillis = -1;
        return 0;
    }

    public static synchronized int stop(long handle) {
        int r = pause(handle);
        if (r == 0) {
            PLAYS.get(handle).playedMillis = 0;
        }
        return r;
    }

    public static int close(long handle) {
        return PLAYS.remove(handle) == null ? -1 : 0;
    }

    /** Position in percent of the file, -1 for an unknown handle. */
    public static synchronized int position(long handle) {
        Play p = PLAYS.get(handle);
        return p == null ? -1 : (int) (p.now() * 100 / p.durationMillis);
    }

    /** Milliseconds played from the file's start, -1 for an unknown handle. */
    public static synchronized int playTime(long handle) {
        Play p = PLAYS.get(handle);
        return p == null ? -1 : (int) p.now();
    }

    /** Moves to a position in percent. */
    public static synchronized int setPosition(long handle, int percent) {
        Play p = PLAYS.get(handle);
        if (p == null) {
            return -1;
        }
        p.playedMillis = p.durationMillis * Math.max(0, Math.min(100, percent)) / 100;
        if (p.markMillis >= 0) {
            p.markMillis = SystemClock.uptimeMillis();
        }
        return 0;
    }
}
