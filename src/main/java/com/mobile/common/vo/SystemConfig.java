/*
 * Holds eleven int settings, each with a getter and setter that store any int unchecked. Every
 * setting reads 0 until set, so a getter cannot tell an unset value from an explicit 0.
 */
package com.mobile.common.vo;

import java.io.Serializable;

public class SystemConfig implements Serializable {
    /**
     * split_snap alone is public, so it can be written directly as well as through setSplit_snap;
     * both paths change the same field.
     */
    public int split_snap;
    private int alarm_push;
    private int auto_check_update;
    /**
     * disk_reserved_space is an int with no unit or lower bound enforced here, so zero or negative
     * values are kept.
     */
    private int disk_reserved_space;
    private int download_picture;
    private int linkMixChannel;
    private int mobile_net_flow;
    private int mobile_net_notify;
    private int onlyWifiDownloadVideo;
    /**
     * screenshots_number is stored as given; nothing caps it or rejects zero.
     */
    private int screenshots_number;
    private int show_model;

    public int getAlarm_push() {
        return alarm_push;
    }

    public int getAuto_check_update() {
        return auto_check_update;
    }

    public int getDisk_reserved_space() {
        return disk_reserved_space;
    }

    public int getDownload_picture() {
        return download_picture;
    }

    public int getLinkMixChannel() {
        return linkMixChannel;
    }

    public int getMobile_net_flow() {
        return mobile_net_flow;
    }

    public int getMobile_net_notify() {
        return mobile_net_notify;
    }

    public int getOnlyWifiDownloadVideo() {
        return onlyWifiDownloadVideo;
    }

    public int getScreenshots_number() {
        return screenshots_number;
    }

    public int getShow_model() {
        return show_model;
    }

    public int getSplit_snap() {
        return split_snap;
    }

    public void setAlarm_push(int alarm_push) {
        this.alarm_push = alarm_push;
    }

    public void setAuto_check_update(int auto_check_update) {
        this.auto_check_update = auto_check_update;
    }

    public void setDisk_reserved_space(int disk_reserved_space) {
        this.disk_reserved_space = disk_reserved_space;
    }

    public void setDownload_picture(int download_picture) {
        this.download_picture = download_picture;
    }

    public void setLinkMixChannel(int linkMixChannel) {
        this.linkMixChannel = linkMixChannel;
    }

    public void setMobile_net_flow(int mobile_net_flow) {
        this.mobile_net_flow = mobile_net_flow;
    }

    public void setMobile_net_notify(int mobile_net_notify) {
        this.mobile_net_notify = mobile_net_notify;
    }

    public void setOnlyWifiDownloadVideo(int onlyWifiDownloadVideo) {
        this.onlyWifiDownloadVideo = onlyWifiDownloadVideo;
    }

    public void setScreenshots_number(int screenshots_number) {
        this.screenshots_number = screenshots_number;
    }

    public void setShow_model(int show_model) {
        this.show_model = show_model;
    }

    public void setSplit_snap(int split_snap) {
        this.split_snap = split_snap;
    }
}
