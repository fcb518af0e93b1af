/*
 * Records a crash as a text file, named by its millisecond time, in a folder set by init.
 * initExceptionHandler installs this object as the default uncaught-exception handler and
 * remembers the previous one. A crash is therefore first written to disk and then handed on to the
 * earlier handler. saveCrashInfo2File can also be called directly with any throwable.
 */
package com.dranonix.bclloglibrary.loginfo;

import android.os.Build;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes crash reports (device info and stack trace) into the crash log folder, for uncaught
 * exceptions once {@link #initExceptionHandler} ran, or on request.
 */
public class BCLCrashManager implements Thread.UncaughtExceptionHandler {

    private static volatile BCLCrashManager instance;
    private String crashLogFileDir;
    /**
     * The handler that was installed before this one; it may be null.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;

    public static BCLCrashManager getInstance() {
        if (instance == null) {
            synchronized (BCLCrashManager.class) {
                if (instance == null) {
                    instance = new BCLCrashManager();
                }
            }
        }
        return instance;
    }

    private BCLCrashManager() {
    }

    public void init(String crashLogFileDir) {
        this.crashLogFileDir = crashLogFileDir;
    }

    public void initExceptionHandler() {
        // The identity check keeps a repeated call from storing this object as defaultHandler,
        // which would make uncaughtException call itself.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        saveCrashInfo2File(e);
        // Passing the crash on keeps whatever handling the earlier handler performs once the file
        // is written.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(t, e);
        }
    }

    /**
     * @return the written file's path, or null when no folder is set or writing failed
     */
    public String saveCrashInfo2File(Throwable ex) {
        if (ex == null || TextUtils.isEmpty(crashLogFileDir)) {
            return null;
        }
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        pw.println("Device Manufacturer: " + Build.MANUFACTURER);
        pw.println("Device Model       : " + Build.MODEL);
        pw.println("Android Version    : " + Build.VERSION.RELEASE);
        pw.println();
        ex.printStackTrace(pw);
        pw.flush();
        // Millisecond precision in the name: a crash at 13:05:09.042 gives a name ending in
        // _13-05-09-042.log.
        String time = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss-SSS", Locale.US).format(new Date());
        File dir = new File(crashLogFileDir);
        // Creates the folder if it is missing; FileOutputStream then creates the file or
        // overwrites it.
        dir.mkdirs();
        File file = new File(dir, "crash_" + time + ".log");
        try (FileOutputStream fos = new FileOutputStream(file)) {
            fos.write(sw.toString().getBytes(StandardCharsets.UTF_8));
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
