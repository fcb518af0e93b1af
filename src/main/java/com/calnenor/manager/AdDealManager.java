package com.calnenor.manager;

import android.app.Activity;
import android.view.ViewGroup;

import com.mobile.commonlibrary.business.adModule.bean.AdControlBean;
import com.mobile.commonlibrary.business.adModule.callback.BaseADListener;
import com.mobile.commonlibrary.business.adModule.callback.DeviceNativeCallBack;
import com.mobile.commonlibrary.business.adModule.macro.AdConstant;

import java.util.ArrayList;

/**
 * Every method here is an empty body or returns a fixed value. With this class in place, no ad is
 * loaded, shown or timed.
 */
public class AdDealManager {
    private static AdDealManager adDealManager = null;

    /**
     * The instance is created once on first call. Later calls return that same instance.
     */
    public static AdDealManager getInstance() {
        if (null == adDealManager) {
            synchronized (AdDealManager.class) {
                if (null == adDealManager) {
                    adDealManager = new AdDealManager();
                }
            }
        }
        return adDealManager;
    }

    /**
     * The private constructor forces all access through getInstance.
     */
    private AdDealManager() {

    }

    /**
     * 初始化广告信息
     */
    public void initAd() {
        //占位，不展示
    }

    /**
     * 清除广告控制信息
     */
    public void clearAdConfig() {
        //不做处理
    }

    /**
     * 设置广告控制信息
     *
     * @param control 广告控制信息
     */
    public void setAdControl(AdControlBean control) {
        //不做处理
    }


    /**
     * 是否展示自研开屏广告 true：可以   false：不可以
     */
    public boolean isShouldShowSelfSplashAd() {
        // A fixed false means callers never take the self splash path.
        return false;
    }

    /**
     * 是否展示其他开屏广告 true：可以   false：不可以
     */
    public boolean isShouldShowOtherSplashAd() {
        return false;
    }

    /**
     * A fixed false, so the change splash is never shown.
     */
    public boolean isShouldShowChangeSplashAd() {
        return false;
    }

    public int getChangeSplashType() {
        // Still returns the SELF type value even though isShouldShowChangeSplashAd is always
        // false.
        return AdConstant.SplashADType.SELF.getValue();
    }


    public boolean isSplashAdIsChange() {
        return false;
    }


    /**
     * 是否展示其他原生广告 true：可以   false：不可以
     */
    public boolean isShouldShowOtherDeviceAd() {
        return false;
    }

    /**
     * 是否展示其他banner广告 true：可以   false：不可以
     */
    public boolean isShouldShowOtherDeviceBannerAd() {
        return false;
    }

    /**
     * 是否展示其他banner广告 true：可以   false：不可以
     */
    public boolean isShouldShowOtherMineBannerAd() {
        return false;
    }


    /**
     * 控制没效果，不展示其他广告
     */
    public void setSelfCloseDeviceAd(boolean isShow) {
        //没有广告，不作处理
    }


    /**
     * 得到原生广告位置
     */
    public ArrayList<Integer> getDeviceAdPosition() {
        // A new empty list is returned on each call. A caller may add to it without affecting any
        // other caller.
        return new ArrayList<>();
    }

    /**
     * 服务器控制是否显示广告
     *
     * @return true 控制显示  false 不控制显示
     */
    public boolean isServerControlShowOtherAd() {
        // A fixed false: the server is never treated as controlling ads.
        return false;
    }

    /**
     * 加载闪屏广告
     *
     * @param activity       Activity
     * @param container      广告容器
     * @param skipContainer  跳过布局
     * @param adSplashSelfAd 开屏广告回调
     */
    public void loadSplash(Activity activity, ViewGroup container, ViewGroup skipContainer, BaseADListener adSplashSelfAd) {
        //不做加载，占位
    }

    /**
     * 销毁闪屏广告
     */
    public void destroySplash() {
        //占位，不销毁
    }

    /**
     * 重置连续加载失败次数
     */
    public void resetLoadFailTimes() {
        //不做处理
    }

    /**
     * 设置广告正在加载中标志
     */
    public void setNativeLoading(boolean flag) {
        //不显示广告，什么都不做
    }

    /**
     * 加载原生广告
     *
     * @param activity           Activity
     * @param container          广告容器
     * @param deviceNativeCallBack 广告回调
     */
    public void loadDeviceNative(Activity activity, ViewGroup container, DeviceNativeCallBack deviceNativeCallBack) {
        //不加载广告，不作处理
    }

    /**
     * 显示原生广告
     */
    public void showDeviceNative() {
        //不加载广告，什么都不做
    }

    /**
     * 销毁原生广告
     */
    public void destroyDeviceNative() {
        //不加载广告，什么都不做
    }

    /**
     * 加载横幅广告
     *
     * @param activity              Activity
     * @param container             banner广告容器
     * @param viewWidth             广告容器宽
     * @param viewHeight            广告容器高
     * @param adDeviceBannerAdPlace 广告回调
     */
    public void loadDeviceBanner(Activity activity, ViewGroup container, int viewWidth, int viewHeight, BaseADListener adDeviceBannerAdPlace) {
        //不加载广告，不作处理
    }

    /**
     * 销毁横幅广告
     */
    public void destroyDeviceBanner() {
        //不加载广告，什么都不做
    }

    /**
     * 加载横幅广告
     *
     * @param activity              Activity
     * @param container             横幅广告容器
     * @param viewWidth             广告容器宽
     * @param viewHeight            广告容器高
     * @param adMineBannerAdPlace 广告回调
     */
    public void loadMineBanner(Activity activity, ViewGroup container, int viewWidth, int viewHeight, BaseADListener adMineBannerAdPlace) {
        //不加载广告，不作处理
    }

    /**
     * 销毁横幅广告
     */
    public void destroyMineBanner() {
        //不加载广告，什么都不做
    }

    /**
     * 自研开屏广告就绪：设置下次展示时间
     */
    public void setSelfSplashAdNextShowTime() {
        //不加载广告，什么都不做
    }

    /**
     * 其他开屏广告就绪：设置下次展示时间
     */
    public void setOtherSplashAdNextShowTime() {
        //不加载广告，什么都不做
    }

    /**
     * An empty body, like the other next-show-time setters.
     */
    public void setChangeSplashAdNextShowTime() {
        //不加载广告，什么都不做
    }

    /**
     * 其他原生广告就绪：设置下次展示时间
     */
    public void setDeviceAdNextShowTime() {
        //不加载广告，什么都不做
    }

    /**
     * 其他原生banner广告展示后：设置下次展示时间
     */
    public void setDeviceBannerAdNextShowTime() {
        //不加载广告，什么都不做
    }

    /**
     * 其他原生banner广告展示后：设置下次展示时间
     */
    public void setMineBannerAdNextShowTime() {
        //不加载广告，什么都不做
    }

    /**
     * 是否超过天数未显示广告：超过天数 return true
     */
    public boolean isUserAdOutOfTime() {
        //不加载广告，什么都不做
        return false;
    }

    /**
     * 返回未展示广告的天数
     */
    public String getUserAdClosedDayNum() {
        //不加载广告，什么都不做
        return "";
    }

    /**
     * 设置首页以及我的页不展示广告标志
     */
    public void setUserAdNotShowTime() {
        //不加载广告，什么都不做
    }

    /**
     * clear首页以及我的页不展示广告标志
     */
    public void clearUserAdNotShowTime() {
        //不加载广告，什么都不做
    }
}
