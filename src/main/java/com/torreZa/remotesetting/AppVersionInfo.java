/*
 * Holds the details of an app update as plain strings: the new and current version, a file path,
 * the update text and a version to ignore. They are set through the full constructor or one setter
 * per field, and toString renders them all for logging or display.
 */
package com.torreZa.remotesetting;

/**
 * APP版本信息
 */
public class AppVersionInfo
{
    private String newVersion;

    private String currentVersion;

    private String filePath;

    private String updateContent;

    /**
     * This default survives only when the empty constructor is used; the full constructor
     * overwrites it, even with null.
     */
    private String ignoreUpdateVersion = "2.0.0.0";

    /**
     * Leaves every field null except ignoreUpdateVersion, so callers must fill the rest through
     * setters before reading them.
     */
    public AppVersionInfo(){
    }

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

    @Override
    public String toString() {
        // Null fields print as the text null inside the quotes, not as an empty string.
        return "AppVersionInfo{" +
                "newVersion='" + newVersion + '\'' +
                ", currentVersion='" + currentVersion + '\'' +
                ", filePath='" + filePath + '\'' +
                ", updateContent='" + updateContent + '\'' +
                ", ignoreUpdateVersion='" + ignoreUpdateVersion + '\'' +
                '}';
    }
}
