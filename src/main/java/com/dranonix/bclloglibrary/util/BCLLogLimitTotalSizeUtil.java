package com.dranonix.bclloglibrary.util;

import android.text.TextUtils;

import com.dranonix.bclloglibrary.action.BCLLogAction;
import com.dranonix.bclloglibrary.core.BCLLogReal;
import com.dranonix.bclloglibrary.core.BCLLogStrategy;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The total-size limit covers both log folders together: the logcat capture folder of the
 * strategy and the user action folder.
 */
public class BCLLogLimitTotalSizeUtil {

    /**
     * All files of both log folders, or null when neither folder holds any.
     */
    public static File[] getAllLogFiles() {
        List<File> files = new ArrayList<>();
        BCLLogStrategy strategy = BCLLogReal.getInstance().getStrategy();
        if (strategy != null) {
            addFiles(files, strategy.getLogFileDir());
        }
        addFiles(files, BCLLogAction.getInstance().getLogFileDir());
        return files.isEmpty() ? null : files.toArray(new File[0]);
    }

    public static long getAllFileSize() {
        long size = 0;
        File[] files = getAllLogFiles();
        if (files != null) {
            for (File f : files) {
                size += f.length();
            }
        }
        return size;
    }

    private static void addFiles(List<File> out, String dir) {
        if (TextUtils.isEmpty(dir)) {
            return;
        }
        File[] list = new File(dir).listFiles();
        if (list == null) {
            return;
        }
        for (File f : list) {
            if (f.isFile() && !out.contains(f)) {
                out.add(f);
            }
        }
    }
}
