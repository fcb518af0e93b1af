package com.ixrovex.utils;

import android.content.Context;

/**
 * Download size check: a recording over 100 MB gets a warning before it is downloaded (the
 * dialogs say "over 100 MB").
 */
public final class VideoCheckUtils {
    /** The size in MB above which a download is warned about. */
    public static final int LIMIT_MB = 100;

    private VideoCheckUtils() {
    }

    /**
     * @param fileSize the recording's size in bytes
     */
    public static boolean checkIsShouldWorn(Context context, long fileSize) {
        return fileSize > LIMIT_MB * 1024L * 1024L;
    }
}
