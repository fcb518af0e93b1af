/*
 * Holds the data for an app version update: version strings, download file path, update text, and
 * the int and long settings for download mode, tips and ignore state. All of it is set and read
 * through plain accessors that do no checks.
 */
package com.mobile.commonlibrary.common.bean;

/**版本更新信息实体*/
public class AppVersionInfo {
    /**新版本*/
    private String newVersion;
    /**当前版本*/
    private String currentVersion;
    /**下载文件地址*/
    private String filePath;
    /**更新内容*/
    private String updateContent;
    /**忽略更新版本*/
    private String ignoreUpdateVersion = "2.0.0.0";
    /**下载模式*/
    private int downLoadType;
    /**提示类型*/
    private int tipsType;
    /**提示有效期*/
    private int tipsValidity;
    /**忽略更新时间*/
    private long ignoreUpdateTime;

    /**
     * Leaves every field at its default, so ignoreUpdateVersion keeps its initial string and the
     * int and long fields start at 0.
     */
    public AppVersionInfo() {
    }

    /**
     * Sets only the five string fields, so downLoadType, tipsType, tipsValidity and
     * ignoreUpdateTime stay 0 until their setters run. The passed ignoreUpdateVersion replaces the
     * field's initial value even when it is null.
     */
    public AppVersionInfo(String newVersion, String currentVersion, String filePath, String updateContent, String ignoreUpdateVersion) {
        this.newVersion = newVersion;
        this.currentVersion = currentVersion;
        this.filePath = filePath;
        this.updateContent = updateContent;
        this.ignoreUpdateVersion = ignoreUpdateVersion;
    }

    public void setNewVersion(String newVersion) {
        this.newVersion = newVersion;
    }

    public void setCurrentVersion(String currentVersion) {
        this.currentVersion = currentVersion;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
    }

    public void setIgnoreUpdateVersion(String ignoreUpdateVersion) {
        this.ignoreUpdateVersion = ignoreUpdateVersion;
    }

    public String getNewVersion() {
        return newVersion;
    }

    public String getCurrentVersion() {
        return currentVersion;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public String getIgnoreUpdateVersion() {
        return ignoreUpdateVersion;
    }

    /**
     * The accessor pair is spelled Download while the field is downLoadType, so code that maps
     * fields by accessor name sees downloadType.
     */
    public int getDownloadType() {
        return downLoadType;
    }

    public void setDownloadType(int downLoadType) {
        this.downLoadType = downLoadType;
    }

    public int getTipsType() {
        return tipsType;
    }

    public void setTipsType(int tipsType) {
        this.tipsType = tipsType;
    }

    public int getTipsValidity() {
        return tipsValidity;
    }

    public void setTipsValidity(int tipsValidity) {
        this.tipsValidity = tipsValidity;
    }

    public long getIgnoreUpdateTime() {
        return ignoreUpdateTime;
    }

    /**
     * The value is stored as given, with no unit conversion or range check in this class.
     */
    public void setIgnoreUpdateTime(long ignoreUpdateTime) {
        this.ignoreUpdateTime = ignoreUpdateTime;
    }

    /**
     * Prints every field, with strings in single quotes; a null string shows as 'null' inside the
     * quotes.
     */
    @Override
    public String toString() {
        return "AppVersionInfo{" +
                "newVersion='" + newVersion + '\'' +
                ", currentVersion='" + currentVersion + '\'' +
                ", filePath='" + filePath + '\'' +
                ", updateContent='" + updateContent + '\'' +
                ", ignoreUpdateVersion='" + ignoreUpdateVersion + '\'' +
                ", downloadType=" + downLoadType +
                ", tipsType=" + tipsType +
                ", tipsValidity=" + tipsValidity +
                ", ignoreUpdateTime=" + ignoreUpdateTime +
                '}';
    }
}
