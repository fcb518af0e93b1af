package com.dranonix.bclloglibrary.helper;

import android.content.Context;

import com.dranonix.bclloglibrary.core.BCLLogStrategy;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Log file names and folders. A capture file "base.log" that grows past its limit goes on in
 * "base_1.log", "base_2.log", ... (split files).
 */
public class BCLLogFileHelper {

    private static final String LOG_DIR = "bcllog";
    private static final String CRASH_DIR = "bcllogcrash";
    private static final String EXT = ".log";

    public static String getDefaultLogFileDir(Context context) {
        return makeDir(context, LOG_DIR);
    }

    public static String getDefaultCrashLogFileDir(Context context) {
        return makeDir(context, CRASH_DIR);
    }

    private static String makeDir(Context context, String name) {
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        File dir = new File(base, name);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /**
     * Day: one name per day; Hour: per hour; LifeCycle: per second, so each start of the
     * recording gets its own file.
     */
    public static String getLogFileName(BCLLogStrategy.LogFileSplitType splitType) {
        String pattern;
        if (splitType == BCLLogStrategy.LogFileSplitType.Hour) {
            pattern = "yyyy-MM-dd_HH";
        } else if (splitType == BCLLogStrategy.LogFileSplitType.LifeCycle) {
            pattern = "yyyy-MM-dd_HH-mm-ss";
        } else {
            pattern = "yyyy-MM-dd";
        }
        return new SimpleDateFormat(pattern, Locale.US).format(new Date()) + EXT;
    }

    private static String splitPath(String basePathName, int index) {
        String stem = basePathName.endsWith(EXT)
                ? basePathName.substring(0, basePathName.length() - EXT.length()) : basePathName;
        return index == 0 ? basePathName : stem + "_" + index + EXT;
    }

    private static int latestIndex(String basePathName) {
        int index = 0;
        while (new File(splitPath(basePathName, index + 1)).exists()) {
            index++;
        }
        return index;
    }

    /**
     * The newest existing split of the base file, or the base file itself.
     */
    public static String getLatestSplitFilePath(String basePathName) {
        return splitPath(basePathName, latestIndex(basePathName));
    }

    /**
     * Creates the split file after the newest one.
     */
    public static File createNewSplitFile(String basePathName) throws IOException {
        File file = new File(splitPath(basePathName, latestIndex(basePathName) + 1));
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        file.createNewFile();
        return file;
    }
}
