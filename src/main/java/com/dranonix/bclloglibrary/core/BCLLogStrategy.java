package com.dranonix.bclloglibrary.core;

import com.dranonix.bclloglibrary.logprint.BCLLogPrinter;

/**
 * 日志操作策略: where log files go, how they are split, kept and limited, and what is shown.
 */
public class BCLLogStrategy {

    /**
     * How the logcat capture is split into files: one per day, one per hour, or one per start of
     * the recording (LifeCycle).
     */
    public enum LogFileSplitType {
        Day, Hour, LifeCycle
    }

    private String logFileDir;
    private String crashLogFileDir;
    private boolean enableCrashLog = true;
    private boolean enableLogColor = true;
    private int logLevelToPrint = BCLLogPrinter.V;
    private int maxLinesToShow = 1000;
    private int logFileRetentionDays = 7;
    private LogFileSplitType logFileSplitType = LogFileSplitType.Day;
    private long logFileMaxLength = 10L * 1024 * 1024;
    private long allLogFileMaxLength = 50L * 1024 * 1024;

    public String getLogFileDir() {
        return logFileDir;
    }

    public void setLogFileDir(String logFileDir) {
        this.logFileDir = logFileDir;
    }

    public String getCrashLogFileDir() {
        return crashLogFileDir;
    }

    public void setCrashLogFileDir(String crashLogFileDir) {
        this.crashLogFileDir = crashLogFileDir;
    }

    public boolean isEnableCrashLog() {
        return enableCrashLog;
    }

    public void setEnableCrashLog(boolean enableCrashLog) {
        this.enableCrashLog = enableCrashLog;
    }

    public boolean isEnableLogColor() {
        return enableLogColor;
    }

    public void setEnableLogColor(boolean enableLogColor) {
        this.enableLogColor = enableLogColor;
    }

    public int getLogLevelToPrint() {
        return logLevelToPrint;
    }

    public void setLogLevelToPrint(int logLevelToPrint) {
        this.logLevelToPrint = logLevelToPrint;
    }

    public int getMaxLinesToShow() {
        return maxLinesToShow;
    }

    public void setMaxLinesToShow(int maxLinesToShow) {
        this.maxLinesToShow = maxLinesToShow;
    }

    public int getLogFileRetentionDays() {
        return logFileRetentionDays;
    }

    public void setLogFileRetentionDays(int logFileRetentionDays) {
        this.logFileRetentionDays = logFileRetentionDays;
    }

    public LogFileSplitType getLogFileSplitType() {
        return logFileSplitType;
    }

    public void setLogFileSplitType(LogFileSplitType logFileSplitType) {
        this.logFileSplitType = logFileSplitType;
    }

    public long getLogFileMaxLength() {
        return logFileMaxLength;
    }

    public void setLogFileMaxLength(long logFileMaxLength) {
        this.logFileMaxLength = logFileMaxLength;
    }

    public long getAllLogFileMaxLength() {
        return allLogFileMaxLength;
    }

    public void setAllLogFileMaxLength(long allLogFileMaxLength) {
        this.allLogFileMaxLength = allLogFileMaxLength;
    }

    /**
     * Size the log folders are cut down to once they pass the total limit: the total less one
     * file's worth, so a clean-up frees room for at least one more file.
     */
    public long getRemainFileSize() {
        return Math.max(0, allLogFileMaxLength - logFileMaxLength);
    }
}
