// Stand-in for the yaoxiaowen download library, which no registry serves: the state of one download task.
package com.yaoxiaowen.download;

import java.io.Serializable;

public class FileInfo implements Serializable {
    public static final int DOWNLOAD_STATUS_PREPARE = 43;
    public static final int DOWNLOAD_STATUS_LOADING = 44;
    public static final int DOWNLOAD_STATUS_PAUSE = 45;
    public static final int DOWNLOAD_STATUS_COMPLETE = 46;
    public static final int DOWNLOAD_STATUS_FAIL = 47;

    private String id;
    private String downloadUrl;
    private String filePath;
    private long size;
    private long downloadLocation;
    private int downloadStatus;

    public FileInfo() {
    }

    public FileInfo(String id, String downloadUrl, String filePath, long size, long downloadLocation, int downloadStatus) {
        this.id = id;
        this.downloadUrl = downloadUrl;
        this.filePath = filePath;
        this.size = size;
        this.downloadLocation = downloadLocation;
        this.downloadStatus = downloadStatus;
    }

    public String getId() { return id; }
    public String getDownloadUrl() { return downloadUrl; }
    public String getFilePath() { return filePath; }
    public long getSize() { return size; }
    public void setSize(long size) { this.size = size; }
    public long getDownloadLocation() { return downloadLocation; }
    public void setDownloadLocation(long downloadLocation) { this.downloadLocation = downloadLocation; }
    public int getDownloadStatus() { return downloadStatus; }
    public void setDownloadStatus(int downloadStatus) { this.downloadStatus = downloadStatus; }
}
