/*
 * Parses one logcat line with a regular expression into time, level letter, tag, process id and
 * message, and also keeps the raw text.
 */
package com.dranonix.bclloglibrary.loginfo;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One logcat line in "-v time" form: "MM-dd HH:mm:ss.SSS L/Tag( pid): text".
 */
public class BCLLogLogLine {

    /**
     * Example: "01-02 03:04:05.678 I/Net( 123): hi" yields time "01-02 03:04:05.678", level I, tag
     * "Net", pid 123 and message "hi".
     */
    private static final Pattern TIME_FORMAT = Pattern.compile(
            "^(\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\\.\\d+)\\s+([VDIWEAF])/([^(]*)\\(\\s*(\\d+)\\):\\s?(.*)$");

    private String originalLine;
    private String timestamp;
    private char level = 'V';
    private String tag = "";
    private int processId = -1;
    private String logOutput;
    private boolean expanded;

    public static BCLLogLogLine newLogLine(String line, boolean expanded) {
        BCLLogLogLine logLine = new BCLLogLogLine();
        logLine.originalLine = line;
        logLine.logOutput = line;
        logLine.expanded = expanded;
        if (line != null) {
            Matcher m = TIME_FORMAT.matcher(line);
            // A line that does not match keeps level 'V', an empty tag, process id -1 and the
            // whole line as the message; a null line also leaves the timestamp null.
            if (m.matches()) {
                logLine.timestamp = m.group(1);
                logLine.level = m.group(2).charAt(0);
                logLine.tag = m.group(3).trim();
                logLine.processId = Integer.parseInt(m.group(4));
                logLine.logOutput = m.group(5);
            }
        }
        return logLine;
    }

    public int getProcessId() {
        return processId;
    }

    public String getOriginalLine() {
        return originalLine;
    }

    public char getLevel() {
        return level;
    }

    /**
     * A null line prints as an empty string rather than "null".
     */
    @Override
    public String toString() {
        return originalLine == null ? "" : originalLine;
    }
}
