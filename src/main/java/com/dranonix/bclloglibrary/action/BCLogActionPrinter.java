/*
 * Formats user action lines with a millisecond timestamp and an optional bracketed tag, and passes
 * each line to BCLLogAction. BCLLogAction is the shared singleton that also reports whether action
 * recording is running and stops it. The printer keeps no state of its own beyond its single
 * instance, which is created on first use.
 */
package com.dranonix.bclloglibrary.action;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 用户动作打印: stamps each user action with the time (and a tag) and hands it to the action log.
 */
public class BCLogActionPrinter {

    /**
     * volatile so that the double-checked creation in getInstance hands other threads a fully
     * built instance.
     */
    private static volatile BCLogActionPrinter instance;

    public static BCLogActionPrinter getInstance() {
        if (instance == null) {
            synchronized (BCLogActionPrinter.class) {
                if (instance == null) {
                    instance = new BCLogActionPrinter();
                }
            }
        }
        return instance;
    }

    private BCLogActionPrinter() {
    }

    public void a(String action) {
        a("", action);
    }

    public void a(String tag, String action) {
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
        StringBuilder line = new StringBuilder(time).append(' ');
        // A null or empty tag adds nothing, so a("", "tap") gives the time, one space, "tap" and a
        // newline; with tag "ui" the text "[ui] " sits before "tap".
        if (tag != null && !tag.isEmpty()) {
            line.append('[').append(tag).append("] ");
        }
        line.append(action).append('\n');
        BCLLogAction.getInstance().setActionLog(line.toString());
    }

    public void stopBCLLogAction() {
        BCLLogAction.getInstance().stop();
    }

    public boolean isActionStarted() {
        return BCLLogAction.getInstance().isActionStarted();
    }
}
