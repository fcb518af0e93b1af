/*
 * Implements the AdProvider contract by passing every call, with its arguments unchanged, to the
 * single AdDealManager instance, so this class keeps no ad state of its own. The instance is
 * created on first use, and all callers share it. In the AdDealManager shown, every load, show,
 * destroy and setter does nothing. Every boolean query returns false. getChangeSplashType returns
 * the SELF splash type, getDeviceAdPosition returns an empty list, and getUserAdClosedDayNum
 * returns an empty string. The results callers see here are therefore fixed, whatever they were
 * told earlier through setAdControl or the setters.
 */
package com.calnenor.service;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.calnenor.manager.AdDealManager;
import com.mobile.commonlibrary.business.adModule.bean.AdControlBean;
import com.mobile.commonlibrary.business.adModule.callback.BaseADListener;
import com.mobile.commonlibrary.business.adModule.callback.DeviceNativeCallBack;
import com.mobile.commonlibrary.business.adModule.provider.AdProvider;

import java.util.ArrayList;

/**
 * 广告服务实现类
 */
public class AdServiceImpl implements AdProvider {
    /**
     * The context is ignored and AdDealManager is not touched, so the manager is first created by
     * whichever other method here runs first.
     */
    @Override
    public void init(Context context) {

    }

    @Override
    public void initAd() {
        // getInstance creates the manager once under a lock on the AdDealManager class and returns
        // that same object on every later call from any thread.
        AdDealManager.getInstance().initAd();
    }

    @Override
    public void clearAdConfig() {
        AdDealManager.getInstance().clearAdConfig();
    }

    @Override
    public void setAdControl(AdControlBean control) {
        // The control bean is passed through but not stored, so later queries still return the
        // same fixed answers.
        AdDealManager.getInstance().setAdControl(control);
    }

    @Override
    public boolean isShouldShowSelfSplashAd() {
        return AdDealManager.getInstance().isShouldShowSelfSplashAd();
    }

    @Override
    public boolean isShouldShowOtherSplashAd() {
        return AdDealManager.getInstance().isShouldShowOtherSplashAd();
    }

    @Override
    public boolean isShouldShowChangeSplashAd() {
        return AdDealManager.getInstance().isShouldShowChangeSplashAd();
    }

    @Override
    public int getChangeSplashType() {
        // This is always AdConstant.SplashADType.SELF.getValue(), whether or not
        // isShouldShowChangeSplashAd or isSplashAdIsChange report a change.
        return AdDealManager.getInstance().getChangeSplashType();
    }

    @Override
    public boolean isSplashAdIsChange() {
        return AdDealManager.getInstance().isSplashAdIsChange();
    }

    @Override
    public void setSelfCloseDeviceAd(boolean isShow) {
        AdDealManager.getInstance().setSelfCloseDeviceAd(isShow);
    }

    @Override
    public boolean isShouldShowOtherDeviceAd() {
        return AdDealManager.getInstance().isShouldShowOtherDeviceAd();
    }

    @Override
    public boolean isShouldShowOtherDeviceBannerAd() {
        return AdDealManager.getInstance().isShouldShowOtherDeviceBannerAd();
    }

    @Override
    public boolean isShouldShowOtherMineBannerAd() {
        return AdDealManager.getInstance().isShouldShowOtherMineBannerAd();
    }

    @Override
    public ArrayList<Integer> getDeviceAdPosition() {
        // Each call gets a new empty list from the manager, so a caller that adds to it does not
        // affect the result of the next call.
        return AdDealManager.getInstance().getDeviceAdPosition();
    }

    @Override
    public boolean isServerControlShowOtherAd() {
        return AdDealManager.getInstance().isServerControlShowOtherAd();
    }

    @Override
    public void loadSplash(Activity activity, ViewGroup container, ViewGroup skipContainer, BaseADListener adSplashSelfAd) {
        // Nothing is loaded and adSplashSelfAd is never called back, so a caller must not wait for
        // a listener event to leave the splash screen.
        AdDealManager.getInstance().loadSplash(activity, container, skipContainer, adSplashSelfAd);
    }

    @Override
    public void destroySplash() {
        AdDealManager.getInstance().destroySplash();
    }

    @Override
    public void resetLoadFailTimes() {
        AdDealManager.getInstance().resetLoadFailTimes();
    }

    @Override
    public void setNativeLoading(boolean flag) {
        AdDealManager.getInstance().setNativeLoading(flag);
    }

    @Override
    public void loadDeviceNative(Activity activity, ViewGroup container, DeviceNativeCallBack deviceNativeCallBack) {
        // deviceNativeCallBack is never invoked, so code that waits for a native-ad callback gets
        // none.
        AdDealManager.getInstance().loadDeviceNative(activity, container, deviceNativeCallBack);
    }

    @Override
    public void showDeviceNative() {
        AdDealManager.getInstance().showDeviceNative();
    }

    @Override
    public void destroyDeviceNative() {
        AdDealManager.getInstance().destroyDeviceNative();
    }

    @Override
    public void loadDeviceBanner(Activity activity, ViewGroup container, int viewWidth, int viewHeight, BaseADListener adDeviceBannerAdPlace) {
        // The width and height are forwarded as given; the manager does not read them.
        AdDealManager.getInstance().loadDeviceBanner(activity, container, viewWidth, viewHeight, adDeviceBannerAdPlace);
    }

    @Override
    public void destroyDeviceBanner() {
        AdDealManager.getInstance().destroyDeviceBanner();
    }

    @Override
    public void loadMineBanner(Activity activity, ViewGroup container, int viewWidth, int viewHeight, BaseADListener adMineBannerAdPlace) {
        AdDealManager.getInstance().loadMineBanner(activity, container, viewWidth, viewHeight, adMineBannerAdPlace);
    }

    @Override
    public void destroyMineBanner() {
        AdDealManager.getInstance().destroyMineBanner();
    }

    @Override
    public void setSelfSplashAdNextShowTime() {
        AdDealManager.getInstance().setSelfSplashAdNextShowTime();
    }

    @Override
    public void setOtherSplashAdNextShowTime() {
        AdDealManager.getInstance().setOtherSplashAdNextShowTime();
    }

    @Override
    public void setChangeSplashAdNextShowTime() {
        AdDealManager.getInstance().setChangeSplashAdNextShowTime();
    }

    @Override
    public void setDeviceAdNextShowTime() {
        AdDealManager.getInstance().setDeviceAdNextShowTime();
    }

    @Override
    public void setDeviceBannerAdNextShowTime() {
        AdDealManager.getInstance().setDeviceBannerAdNextShowTime();
    }

    @Override
    public void setMineBannerAdNextShowTime() {
        AdDealManager.getInstance().setMineBannerAdNextShowTime();
    }

    @Override
    public boolean isUserAdOutOfTime() {
        // Always false, so callers never take the branch for ads being hidden for too many days.
        return AdDealManager.getInstance().isUserAdOutOfTime();
    }

    @Override
    public String getUserAdClosedDayNum() {
        // Returns an empty string, so any text built from it shows no day count.
        return AdDealManager.getInstance().getUserAdClosedDayNum();
    }

    @Override
    public void setUserAdNotShowTime() {
        // The not-show flag is not recorded, so clearUserAdNotShowTime has nothing to undo.
        AdDealManager.getInstance().setUserAdNotShowTime();
    }

    @Override
    public void clearUserAdNotShowTime() {
        AdDealManager.getInstance().clearUserAdNotShowTime();
    }


}
