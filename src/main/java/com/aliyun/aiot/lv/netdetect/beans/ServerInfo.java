/*
 * Holds three domain-and-port pairs: streaming, local file VOD and cloud file VOD. Each pair is
 * set and read through separate accessors. Unset ports read as 0 and unset domains as null.
 */
package com.aliyun.aiot.lv.netdetect.beans;

public class ServerInfo {
    private String streamingDomain;
    private int streamingPort;
    private String localFileVodDomain;
    private int localFileVodPort;
    private String cloudFileVodDomain;
    private int cloudFileVodPort;

    public String getCloudFileVodDomain() {
        return cloudFileVodDomain;
    }

    public void setLocalFileVodDomain(String localFileVodDomain) {
        this.localFileVodDomain = localFileVodDomain;
    }

    public void setStreamingDomain(String streamingDomain) {
        this.streamingDomain = streamingDomain;
    }

    public int getLocalFileVodPort() {
        return localFileVodPort;
    }

    public String getStreamingDomain() {
        return streamingDomain;
    }

    public int getStreamingPort() {
        return streamingPort;
    }

    /**
     * String fields are wrapped in single quotes and ints are printed bare. A null domain
     * therefore appears as 'null' rather than being left out, e.g. streamingDomain='null',
     * streamingPort=0.
     */
    @Override
    public String toString() {
        return "ServerInfo{" +
                "streamingDomain='" + streamingDomain + '\'' +
                ", streamingPort=" + streamingPort +
                ", localFileVodDomain='" + localFileVodDomain + '\'' +
                ", localFileVodPort=" + localFileVodPort +
                ", cloudFileVodDomain='" + cloudFileVodDomain + '\'' +
                ", cloudFileVodPort=" + cloudFileVodPort +
                '}';
    }

    public void setCloudFileVodDomain(String cloudFileVodDomain) {
        this.cloudFileVodDomain = cloudFileVodDomain;
    }

    public void setLocalFileVodPort(int localFileVodPort) {
        this.localFileVodPort = localFileVodPort;
    }

    public void setStreamingPort(int streamingPort) {
        this.streamingPort = streamingPort;
    }

    public void setCloudFileVodPort(int cloudFileVodPort) {
        this.cloudFileVodPort = cloudFileVodPort;
    }

    public int getCloudFileVodPort() {
        return cloudFileVodPort;
    }

    public String getLocalFileVodDomain() {
        return localFileVodDomain;
    }

}
