/*
 * Holds ad settings of the type AdProvider.setAdControl accepts: show or hide switches and play
 * intervals for splash, device-page native, banner and post-video ads, the share of splash ads
 * from other channels, device-list positions, a version value and a test-ad flag. The fields are
 * touched only by plain getters and setters, which run no checks on ranges or codes.
 */
package com.mobile.commonlibrary.business.adModule.bean;

import java.util.ArrayList;

public class AdControlBean {
    /**
     * This is the only field with a non-zero default. An object whose value is never set therefore
     * shows the splash ad, while deviceAdStatus and bannerAdStatus default to 0 and hide their
     * ads.
     */
    private int splashAdStatus = 1;//开屏广告是否显示1 显示 2 不显示
    private long splashAdInterval;//开屏广告播放间隔

    private int otherSplashAdPercent;//其他渠道广告的百分比

    private int deviceAdStatus;//是否显示设备页信息流广告 0：不显示 1：显示
    /**
     * Null until set. The getter returns this same list rather than a copy, so any change a caller
     * makes to it also shows up here.
     */
    private ArrayList<Integer> deviceAdPosition;//设备页广告位置 1：列表前三广告 2：列表前三个固定位置，插入视频配置时不影响 3：不插入列表的广告
    private long deviceAdInterval;//设备页广告播放间隔

    private int bannerAdStatus;//是否显示banner 0：不显示 1：显示
    private long bannerAdInterval;//banner广告播放间隔

    private long userAdInterval;//可配置的视频完播放广告间隔

    private long androidVer;//安卓版本信息

    /**
     * Defaults to 0, meaning not a test ad.
     */
    private int isTestAd;//是否是测试广告 0 不是 1是

    public int getSplashAdStatus() {
        return splashAdStatus;
    }

    public void setSplashAdStatus(int splashAdStatus) {
        this.splashAdStatus = splashAdStatus;
    }

    public long getSplashAdInterval() {
        return splashAdInterval;
    }

    public void setSplashAdInterval(long splashAdInterval) {
        this.splashAdInterval = splashAdInterval;
    }

    public int getOtherSplashAdPercent() {
        return otherSplashAdPercent;
    }

    public void setOtherSplashAdPercent(int otherSplashAdPercent) {
        this.otherSplashAdPercent = otherSplashAdPercent;
    }

    public int getDeviceAdStatus() {
        return deviceAdStatus;
    }

    public void setDeviceAdStatus(int deviceAdStatus) {
        this.deviceAdStatus = deviceAdStatus;
    }

    public ArrayList<Integer> getDeviceAdPosition() {
        return deviceAdPosition;
    }

    public void setDeviceAdPosition(ArrayList<Integer> deviceAdPosition) {
        this.deviceAdPosition = deviceAdPosition;
    }

    public long getDeviceAdInterval() {
        return deviceAdInterval;
    }

    public void setDeviceAdInterval(long deviceAdInterval) {
        this.deviceAdInterval = deviceAdInterval;
    }

    public int getBannerAdStatus() {
        return bannerAdStatus;
    }

    public void setBannerAdStatus(int bannerAdStatus) {
        this.bannerAdStatus = bannerAdStatus;
    }

    public long getBannerAdInterval() {
        return bannerAdInterval;
    }

    public void setBannerAdInterval(long bannerAdInterval) {
        this.bannerAdInterval = bannerAdInterval;
    }

    public long getUserAdInterval() {
        return userAdInterval;
    }

    public void setUserAdInterval(long userAdInterval) {
        this.userAdInterval = userAdInterval;
    }

    public long getAndroidVer() {
        return androidVer;
    }

    public void setAndroidVer(long androidVer) {
        this.androidVer = androidVer;
    }

    public int getIsTestAd() {
        return isTestAd;
    }

    public void setIsTestAd(int isTestAd) {
        this.isTestAd = isTestAd;
    }
}
