/*
 * Declares, as an ARouter IProvider, the ad operations an implementation must supply, with no
 * logic of its own. Settings come in through setAdControl and go out through clearAdConfig.
 * Splash, device-list native, device-page banner and mine-page banner ads each get a load method
 * and a destroy method, plus methods that record the next show time and ask whether the ad should
 * show now. A last group reads, sets and clears a not-show time for user ads.
 */
package com.mobile.commonlibrary.business.adModule.provider;

import android.app.Activity;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.mobile.commonlibrary.business.adModule.bean.AdControlBean;
import com.mobile.commonlibrary.business.adModule.callback.BaseADListener;
import com.mobile.commonlibrary.business.adModule.callback.DeviceNativeCallBack;

import java.util.ArrayList;

public interface AdProvider extends IProvider {

    void initAd();

    void clearAdConfig();

    void setAdControl(AdControlBean adControlBean);

    /**
     * Takes separate containers for the ad and for its skip control, and reports back through a
     * BaseADListener.
     */
    void loadSplash(Activity activity, ViewGroup container, ViewGroup skipContainer, BaseADListener listener);

    void destroySplash();

    boolean isSplashAdIsChange();

    int getChangeSplashType();

    void setSelfSplashAdNextShowTime();

    boolean isShouldShowSelfSplashAd();

    void setOtherSplashAdNextShowTime();

    boolean isShouldShowOtherSplashAd();

    boolean isShouldShowChangeSplashAd();

    void setChangeSplashAdNextShowTime();

    void setSelfCloseDeviceAd(boolean deviceAd);

    void loadDeviceNative(Activity mActivity, ViewGroup container,DeviceNativeCallBack deviceNativeCallBack);

    void showDeviceNative();

    void setDeviceAdNextShowTime();

    boolean isShouldShowOtherDeviceAd();

    void destroyDeviceNative();

    void setNativeLoading(boolean nativeLoading);

    void resetLoadFailTimes();

    ArrayList<Integer> getDeviceAdPosition();

    void loadDeviceBanner(Activity mActivity, ViewGroup container,int x,int y, BaseADListener listener);

    void setDeviceBannerAdNextShowTime();

    boolean isShouldShowOtherDeviceBannerAd();

    void destroyDeviceBanner();

    boolean isUserAdOutOfTime();

    boolean isServerControlShowOtherAd();

    void loadMineBanner(Activity mActivity, ViewGroup container,int x,int y, BaseADListener listener);

    boolean isShouldShowOtherMineBannerAd();

    void setMineBannerAdNextShowTime();

    String getUserAdClosedDayNum();

    void setUserAdNotShowTime();

    void destroyMineBanner();

    void clearUserAdNotShowTime();
}
