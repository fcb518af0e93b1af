/*
 * Static Android logger that sends each message to a file and to the console. Every level method
 * first calls log2File, which, if the config's file switch is on, captures caller details on the
 * calling thread and queues an append on a single worker thread. It then prints to
 * android.util.Log with a [File:line] prefix when console output is on and the level passes
 * levelToPrint. On the worker thread getCurrentLogFilePath picks the file, rotating by size and
 * count and queuing deletion of the oldest file when storage is low or the count is reached. File
 * settings come from the shared CONFIG.
 */
package com.dranonix.bclloglibrary.logprint;

import android.util.Log;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.SDCardUtils;
import com.blankj.utilcode.util.StringUtils;
import com.dranonix.bclloglibrary.core.BCLLogPrintConfig;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 打印类
 */

public class BCLLogPrinter {

    /**
     * Level values equal android.util.Log's VERBOSE through ASSERT, so the level methods compare
     * them against levelToPrint and print2File turns them into a letter with LEVEL_CHARS[type -
     * 2], e.g. 4 gives 'I'.
     */
    public static final int V = 2;
    public static final int D = 3;
    public static final int I = 4;
    public static final int W = 5;
    public static final int E = 6;
    public static final int A = 7;

    /**
     * Set by getMethodNames just before each console print and read right after, both inside a
     * synchronized level method, so one call's values are not mixed with another's; only the
     * one-argument methods use className as the tag.
     */
    private static String className; //类名
    private static String positionName; //位置
    private static boolean log2Console = true;     // 控制台日志开关
    /**
     * Minimum level shown on the console; with the default V every level passes, and raising it to
     * W hides v, d and i output while w, e and wtf still print.
     */
    private static int levelToPrint = V; // 控制台显示打印级别
    /**
     * Holds the console flag saved by setDebugFlag so restoreDebugFlag can bring it back.
     */
    private static boolean defaultDebugFlag = true; // 默认打印开关
    private BCLLogPrinter() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    // 打印标志 true:打印到控制台,false:关闭控制台打印
    public static void setLog2Console(boolean log2Console) {
        BCLLogPrinter.log2Console = log2Console;
    }

    // 打印级别
    public static void setLevelToPrint(int levelToPrint) {
        BCLLogPrinter.levelToPrint = levelToPrint;
    }

    /**
     * Swaps the console flag and remembers the earlier value, but only when it actually changes:
     * starting from true, setDebugFlag(false) saves true and turns output off, a second
     * setDebugFlag(false) returns early so the saved true is kept, and restoreDebugFlag then turns
     * output back on.
     */
    public static void setDebugFlag(boolean debugCodeFlag) {
        // 记住用户设置的值
        if (debugCodeFlag == log2Console) {
            return;
        }
        defaultDebugFlag = log2Console;
        log2Console = debugCodeFlag;
    }

    public static void restoreDebugFlag() {
        log2Console = defaultDebugFlag;
    }

    public static BCLLogPrintConfig getConfig() {
        return CONFIG;
    }

    /**
     * 包装log字符串
     */
    private static String createLog(String log) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("[").append(positionName).append("]").append(log);
        return buffer.toString();
    }

    /**
     * 获取log的类名
     * {@link Throwable#getStackTrace}
     */
    private static void getMethodNames(StackTraceElement[] sElements) {
        // Fewer than three frames means there is no caller frame to read, so both fields are
        // cleared and the console prefix becomes "[]".
        if (sElements.length < 3) {
            className = "";
            positionName = "";
        }else {
            // The trace is captured in the level method here (frame 0), which every caller reaches
            // through BCLLog's method of the same level (frame 1), so frame 2 is the code that logs.
            className = sElements[2].getFileName();
            positionName = sElements[2].getFileName() + ":" + sElements[2].getLineNumber();
        }
    }

    public static synchronized void e(String e) {
        // The file write is queued before the console checks, so log2Console and levelToPrint are
        // never consulted for what reaches the file.
        BCLLogPrinter.log2File(Log.ERROR, "", e);

        if (!log2Console) return;
        if (levelToPrint > E) return;
        getMethodNames(new Throwable().getStackTrace());
        // The console line reads like "[MainActivity.java:42]message", with no space after the
        // bracket, tagged by the caller's file name.
        Log.e(className, createLog(e));
    }

    public static synchronized void i(String i) {
        BCLLogPrinter.log2File(Log.INFO, "", i);

        if (!log2Console) return;
        if (levelToPrint > I) return;
        getMethodNames(new Throwable().getStackTrace());
        Log.i(className, createLog(i));
    }

    public static synchronized void d(String d) {
        BCLLogPrinter.log2File(Log.DEBUG, "", d);

        if (!log2Console) return;
        if (levelToPrint > D) return;
        getMethodNames(new Throwable().getStackTrace());
        Log.d(className, createLog(d));
    }

    public static synchronized void v(String v) {
        BCLLogPrinter.log2File(Log.VERBOSE, "", v);

        if (!log2Console) return;
        if (levelToPrint > V) return;
        getMethodNames(new Throwable().getStackTrace());
        Log.v(className, createLog(v));
    }

    public static synchronized void w(String w) {
        BCLLogPrinter.log2File(Log.WARN, "", w);

        if (!log2Console) return;
        if (levelToPrint > W) return;
        getMethodNames(new Throwable().getStackTrace());
        Log.w(className, createLog(w));
    }

    public static synchronized void wtf(String wtf) {

        BCLLogPrinter.log2File(Log.ASSERT, "", wtf);

        if (!log2Console) return;
        if (levelToPrint > A) return;
        getMethodNames(new Throwable().getStackTrace());
        Log.wtf(className, createLog(wtf));
    }


    // 仅打印到文件
    public static void file(String text) {
        // Writes only to the file, at DEBUG level, and is not synchronized since it touches none
        // of the console fields.
        BCLLogPrinter.log2File(Log.DEBUG, "", text);
    }

    public static synchronized void i(String tag, String msg) {
        BCLLogPrinter.log2File(Log.INFO, tag, msg);

        if (!log2Console) return;
        if (levelToPrint > I) return;
        getMethodNames(new Throwable().getStackTrace());
        // Here the caller's tag replaces the file name, though getMethodNames still sets
        // positionName for the [File:line] prefix.
        Log.i(tag, createLog(msg));
    }

    public static synchronized void d(String tag, String msg) {
        BCLLogPrinter.log2File(Log.DEBUG, tag, msg);

        if (!log2Console) return;
        if (levelToPrint > D) return;
        getMethodNames(new Throwable().getStackTrace());
        Log.d(tag, createLog(msg));
    }

    public static synchronized void e(String tag, String msg) {
        BCLLogPrinter.log2File(Log.ERROR, tag, msg);

        if (!log2Console) return;
        if (levelToPrint > E) return;
        getMethodNames(new Throwable().getStackTrace());
        Log.e(tag, createLog(msg));
    }

    public static synchronized void v(String tag, String msg) {
        BCLLogPrinter.log2File(Log.VERBOSE, tag, msg);

        if (!log2Console) return;
        if (levelToPrint > V) return;
        getMethodNames(new Throwable().getStackTrace());
        Log.v(tag, createLog(msg));
    }

    public static synchronized void w(String tag, String msg) {
        BCLLogPrinter.log2File(Log.WARN, tag, msg);

        if (!log2Console) return;
        if (levelToPrint > W) return;
        getMethodNames(new Throwable().getStackTrace());
        Log.w(tag, createLog(msg));
    }

    public static synchronized void wtf(String tag, String msg) {
        BCLLogPrinter.log2File(Log.ASSERT, tag, msg);

        if (!log2Console) return;
        if (levelToPrint > A) return;
        getMethodNames(new Throwable().getStackTrace());
        Log.wtf(tag, createLog(msg));
    }


    // 仅打印到文件
    public static void file(String tag, String msg) {
        BCLLogPrinter.log2File(Log.DEBUG, tag, msg);
    }

    /**
     * One worker thread runs every queued file write, so lines land in the order the level methods
     * queued them, and the date formats and file selection are only used from that thread;
     * deletions run on their own thread so they do not hold up writes.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static final ExecutorService DELETE_FILE_EXECUTOR = Executors.newSingleThreadExecutor();

    //保留500M的空间
    private static final long MIN_SPACE = 500 * 1024 * 1024;


    private static final String LINE_SEP = System.getProperty("line.separator");
    /**
     * Indexed by level minus 2: V=2 maps to index 0 and A=7 to index 5.
     */
    private static final char[] LEVEL_CHARS = {'V', 'D', 'I', 'W', 'E', 'A'};

    private static SimpleDateFormat fileDateFormat;
    private static final BCLLogPrintConfig CONFIG = new BCLLogPrintConfig();

    /**
     * Caller details computed on the logging thread: the tag to print, the formatted location
     * head, and fileHead, the prefix put in front of the message in the file.
     */
    private static final class TagHead {
        String tag;
        String[] consoleHead;
        String fileHead;

        TagHead(final String tag, final String[] consoleHead, final String fileHead) {
            this.tag = tag;
            this.consoleHead = consoleHead;
            this.fileHead = fileHead;
        }
    }

    private static SimpleDateFormat simpleDateFormat;

    private static SimpleDateFormat getSdf() {
        if (simpleDateFormat == null) {
            // The trailing space in the pattern becomes the separator between the time and the
            // level letter once print2File drops the first 11 characters.
            simpleDateFormat = new SimpleDateFormat("yyyy_MM_dd HH:mm:ss.SSS ", Locale.getDefault());
        }
        return simpleDateFormat;
    }

    private static SimpleDateFormat getFileSdf() {
        if (fileDateFormat == null) {
            // Fixed-width, underscore-only form used in file names, so sorting names as strings
            // also sorts files of this prefix by creation time; its first 10 characters are the
            // yyyy_MM_dd day.
            fileDateFormat = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss_SSS", Locale.getDefault());
        }
        return fileDateFormat;
    }

    private static synchronized String getCurrentLogFilePath() {
        Date now = new Date();
        String nowStr = getFileSdf().format(now);
        String date = nowStr.substring(0, 10);
        // Sorted by name, so index 0 is treated as the oldest file and the last index as the one
        // still being filled.
        List<File> rusults = FileUtils.listFilesInDir(CONFIG.getDir()
                , new Comparator<File>() {
                    @Override
                    public int compare(File o1, File o2) {
                        return o1.getName().compareTo(o2.getName());
                    }
                }
        );

        boolean isSpaceFull = checkSpaceFull();
        if (rusults.isEmpty()) {
            // With no file yet and less than MIN_SPACE free, nothing is created and the null makes
            // print2File drop the line.
            if (isSpaceFull) return null;

            String newLogFilePath = CONFIG.getDir() + CONFIG.getFilePrefix() + "_" + nowStr + CONFIG.getFileExtension();
            File currentFile = new File(newLogFilePath);
            try {
                // The head is written only when this call really created the file; if creation
                // fails the path is still returned and the later append is left to FileIOUtils.
                if (currentFile.createNewFile()) {
                    printDeviceInfo(newLogFilePath, date);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return newLogFilePath;
        } else {
            File oldestFile = rusults.get(0);
            // When space is low the oldest file is queued for deletion and this line is dropped;
            // each later call does the same until enough space is free.
            if (isSpaceFull) {
                deleteFileAsync(oldestFile);
                return null;
            }

            File latestFile = rusults.get(rusults.size() - 1);
            // Keep appending to the newest file until it reaches the configured size; the check
            // happens before writing, so a file can end up a little larger than the limit.
            if (latestFile.length() < CONFIG.getFileSize()) {
                return latestFile.getAbsolutePath();
            } else {
                // Rotation: with a count limit of 3 and three files present, the oldest is queued
                // for deletion and a new one created, leaving three once the deletion succeeds.
                if (rusults.size() >= CONFIG.getFileCount()) {
                    deleteFileAsync(oldestFile);
                }
                String newLogFilePath = CONFIG.getDir() + CONFIG.getFilePrefix() + "_" + nowStr + CONFIG.getFileExtension();
                File newLogFile = new File(newLogFilePath);
                try {
                    if (newLogFile.createNewFile()) {
                        printDeviceInfo(newLogFilePath, date);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return newLogFilePath;
            }
        }
    }

    private static void deleteFileAsync(final File file) {
        DELETE_FILE_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                boolean isDeleteSuccess = file.delete();
                if (!isDeleteSuccess) {
                    // Failures are only logged; the file stays and can be picked as oldest again
                    // on a later rotation.
                    Log.e("BCLLogPrinter", "delete " + file + " failed!");
                }
            }
        });
    }

    private static boolean checkSpaceFull() {
        try {
            // 手机可用空间
            if (SDCardUtils.getExternalAvailableSize() < MIN_SPACE) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    private static void printDeviceInfo(final String filePath, String date) {
        // Puts a "Date of Log" entry with the yyyy_MM_dd day at the front of the config's file
        // head, whose text is then appended as the file's first content.
        CONFIG.getFileHead().addFirst(
                "Date of Log", date);

        input2File(filePath, CONFIG.getFileHead().toString());
    }

    private static String findDate(final String file) {
        Pattern p = Pattern.compile("[0-9]{4}_[0-9]{2}_[0-9]{2}");
        Matcher matcher = p.matcher(file);
        if (matcher.find()) {
            return matcher.group();
        }
        return "";
    }

    private static boolean isMatchLogFileName(final String fileName) {
        return fileName.matches("^" + CONFIG.getFilePrefix() + "_[0-9]{4}_[0-9]{2}_[0-9]{2}.*$");
    }

    private static void input2File(final String filePath, final String input) {
        // The last argument true appends instead of overwriting.
        FileIOUtils.writeFileFromString(filePath, input, true);
    }

    /**
     * 日志打印到文件前
     */
    private static void log2File(final int type,
                                 final String tag,
                                 final String msg) {

        if (CONFIG.isLog2FileSwitch()) {
            // The head is built here on the calling thread because on the worker thread the stack
            // would no longer contain the caller.
            final TagHead tagHead = processTagAndHead(tag);
            EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    print2File(type, tagHead.tag, tagHead.fileHead + msg);
                }
            });
        }
    }

    private static void print2File(final int type, final String tag, final String msg) {
        Date now = new Date();
        String nowStr = getSdf().format(now);
        String filePath = getCurrentLogFilePath();
        if (filePath == null) {
            Log.e("BCLLogPrinter", "currentLogFilePath == null");
            return;
        }
        // Dropping the first 11 characters removes "yyyy_MM_dd " and leaves the time, so a line
        // reads like "12:30:05.123 I/MainActivity [main,
        // com.example.MainActivity.onCreate(MainActivity.java:42)]: hello".
        String oneLineLog = nowStr.substring(11)
                + LEVEL_CHARS[type - 2]
                + "/"
                + tag
                + msg
                + LINE_SEP;

        input2File(filePath, oneLineLog);
    }

    private static TagHead processTagAndHead(String tag) {
        // Counted from here, frame 0 is this method, 1 is log2File, 2 a BCLLogPrinter level
        // method, 3 the BCLLog method that called it and 4 the code that logs.
        StackTraceElement[] stackTrace = new Throwable().getStackTrace();
        // With no frame 4 it falls back to frame 3 and uses a bare ": " head without thread or
        // location.
        if (4 >= stackTrace.length) {
            String fileName = getFileName(stackTrace[3]);
            if (StringUtils.isSpace(tag)) {
                int index = fileName.indexOf('.');
                tag = index == -1 ? fileName : fileName.substring(0, index);
            }
            return new TagHead(tag, null, ": ");
        }

        StackTraceElement targetElement = stackTrace[4];
        String fileName = getFileName(targetElement);
        // A blank tag becomes the file name up to its first dot, so MainActivity.java gives
        // MainActivity.
        if (StringUtils.isSpace(tag)) {
            int index = fileName.indexOf('.');// Use proguard may not find '.'.
            tag = index == -1 ? fileName : fileName.substring(0, index);
        }
        // Thread name, full class name, method and file:line, e.g. "main,
        // com.example.MainActivity.onCreate(MainActivity.java:42)".
        String head = new Formatter().format("%s, %s.%s(%s:%d)",
                Thread.currentThread().getName(),
                targetElement.getClassName(),
                targetElement.getMethodName(),
                fileName,
                targetElement.getLineNumber()).toString();

        String fileHead = " [" + head + "]: ";
        return new TagHead(tag, new String[]{head}, fileHead);
    }

    private static String getFileName(final StackTraceElement targetElement) {
        String fileName = targetElement.getFileName();
        if (fileName != null) return fileName;
        // If name of file is null, should add
        // "-keepattributes SourceFile,LineNumberTable" in proguard file.
        String className = targetElement.getClassName();
        // Without a file name, one is built from the class: com.example.Outer$Inner gives
        // Outer$Inner, then Outer after cutting at '$', then Outer.java.
        String[] classNameInfo = className.split("\\.");
        if (classNameInfo.length > 0) {
            className = classNameInfo[classNameInfo.length - 1];
        }
        int index = className.indexOf('$');
        if (index != -1) {
            className = className.substring(0, index);
        }
        return className + ".java";
    }
}
