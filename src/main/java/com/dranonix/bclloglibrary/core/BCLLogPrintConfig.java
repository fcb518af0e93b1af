/*
 * Holds the settings for copying printed log lines to files. These are an on/off switch (off by
 * default), the folder, the name prefix and extension, a size value of 1 MiB and a file count of
 * 5. Setters return the same object, so calls can be chained. The folder is created on first
 * request from the app's external files folder, falling back to internal storage. The header block
 * is filled with device fields when the config is built.
 */
package com.dranonix.bclloglibrary.core;

import android.os.Build;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import com.blankj.utilcode.util.Utils;

/**
 * 日志打印配置: whether printed lines also go to files, and where and how those files are kept.
 */
public class BCLLogPrintConfig {

    private boolean log2FileSwitch = false;
    private String dir;
    private String filePrefix = "util";
    private String fileExtension = ".txt";
    /**
     * Size in bytes: 1024 * 1024 = 1,048,576 by default.
     */
    private long fileSize = 1024 * 1024;
    private int fileCount = 5;
    private final FileHead fileHead = new FileHead("Log");

    public BCLLogPrintConfig() {
        // The LinkedHashMap keeps insertion order, so the header lists manufacturer, model,
        // Android release and SDK level in that order.
        fileHead.addFirst("Device Manufacturer", Build.MANUFACTURER);
        fileHead.addFirst("Device Model", Build.MODEL);
        fileHead.addFirst("Android Version", Build.VERSION.RELEASE);
        fileHead.addFirst("Android SDK", String.valueOf(Build.VERSION.SDK_INT));
    }

    public boolean isLog2FileSwitch() {
        return log2FileSwitch;
    }

    public BCLLogPrintConfig setLog2FileSwitch(boolean log2FileSwitch) {
        this.log2FileSwitch = log2FileSwitch;
        return this;
    }

    /**
     * The folder ends with a separator, so a file name can be appended directly.
     */
    public String getDir() {
        // Computed once and cached. It relies on Utils.getApp() returning the application, and
        // getExternalFilesDir can return null when shared storage is unavailable, hence the
        // internal fallback.
        if (dir == null) {
            File base = Utils.getApp().getExternalFilesDir(null);
            if (base == null) {
                base = Utils.getApp().getFilesDir();
            }
            dir = base.getAbsolutePath() + File.separator + "log" + File.separator;
            new File(dir).mkdirs();
        }
        return dir;
    }

    public BCLLogPrintConfig setDir(String dir) {
        // Adds the trailing separator when it is missing, e.g. "/data/x" becomes "/data/x/",
        // matching the form getDir returns; a null dir throws on endsWith.
        this.dir = dir.endsWith(File.separator) ? dir : dir + File.separator;
        new File(this.dir).mkdirs();
        return this;
    }

    public String getFilePrefix() {
        return filePrefix;
    }

    public BCLLogPrintConfig setFilePrefix(String filePrefix) {
        this.filePrefix = filePrefix;
        return this;
    }

    public String getFileExtension() {
        return fileExtension;
    }

    public long getFileSize() {
        return fileSize;
    }

    public BCLLogPrintConfig setFileSize(long fileSize) {
        this.fileSize = fileSize;
        return this;
    }

    public int getFileCount() {
        return fileCount;
    }

    public BCLLogPrintConfig setFileCount(int fileCount) {
        this.fileCount = fileCount;
        return this;
    }

    public FileHead getFileHead() {
        return fileHead;
    }

    /**
     * Header written at the top of each new log file, one "name: value" line per entry.
     */
    public static final class FileHead {
        private final String name;
        private final LinkedHashMap<String, String> first = new LinkedHashMap<>();

        FileHead(String name) {
            this.name = name;
        }

        public void addFirst(String key, String value) {
            first.put(key, value);
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            // The same banner line opens and closes the block. Keys are left-aligned and padded to
            // 20 characters, so "Android SDK" (11 characters) gets 9 spaces before the colon.
            String line = "************* " + name + " Head ****************";
            sb.append(line).append('\n');
            for (Map.Entry<String, String> e : first.entrySet()) {
                sb.append(String.format("%-20s: %s", e.getKey(), e.getValue())).append('\n');
            }
            // The extra newline leaves a blank line between the header and the log text that
            // follows.
            sb.append(line).append("\n\n");
            return sb.toString();
        }
    }
}
