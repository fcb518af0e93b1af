/*
 * Each instance method forwards to one of three process-wide singletons, all outside this class.
 * TDEasySDKManager handles initialization, device objects, Ali SDK, country and log settings.
 * TDOpenSDKManage creates and destroys most players. BusinessController owns surface views. The
 * class keeps no state beyond its lazily created instance, so what happens to devices and players
 * is decided by those managers. Both initEasySDK overloads pass straight through; the shorter one
 * leaves out the init type list and the default country index.
 */
package com.mobile.easysdk.sdk;

import android.app.Application;
import android.content.Context;
import android.widget.FrameLayout;

import com.mobile.basesdk.bean.TDCountry;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.basesdk.config.TDConstants;
import com.mobile.common.vo.SurfaceViewEx;
import com.mobile.easysdk.business.TDEasySDKManager;
import com.mobile.opensdk.bean.TDDevConnInfo;
import com.mobile.opensdk.business.TDOpenSDKManage;
import com.mobile.opensdk.sdk.TDLocalPlayer;
import com.mobile.opensdk.sdk.TDPlayer;
import com.mobile.wiget.BusinessController;

import java.util.List;

/**
 * @Description: SDK入口类
 */
public class TDEasySDK {

    /**
     * App variant identifiers. The values are neither contiguous nor in declaration order: 11 is
     * followed by 17, 15, 18 and 16, and 12 to 14 are absent. Check every existing value before
     * adding a new one rather than incrementing the last line.
     */
    public static final int APP_VERSION_DRANONIX = 1;

    public static final int APP_VERSION_EASYLIVEPLUS = 2;

    public static final int APP_VERSION_VIDEOSIGHT = 3;

    public static final int APP_VERSION_EASYMOBILE = 4;

    public static final int APP_VERSION_NEIUS = 5;

    public static final int APP_VERSION_EYECONNECT = 6;

    public static final int APP_VERSION_IHVIEW = 7;

    public static final int APP_VERSION_RVICONNECT = 8;

    public static final int APP_VERSION_ARIAN = 9;

    public static final int APP_VERSION_AIMS = 10;

    public static final int APP_VERSION_EasyLiveLite = 11;

    public static final int APP_VERSION_ALCONVIEW = 17;

    public static final int APP_VERSION_CINMOORE = 15;

    public static final int APP_VERSION_NEKMA = 18;

    public static final int APP_VERSION_NEXILIS = 16;

    public static final int APP_VERSION_TMEASYLIVEPLUS = 19;

    public static final int APP_VERSION_TTECDEFEND = 20;

    /**
     * Set on the first getInstance call and never cleared afterwards.
     */
    private static TDEasySDK uniqueInstance = null;

    /**
     * Synchronized on the class, so concurrent first calls cannot create two facades; every later
     * call still takes the lock.
     */
    public static synchronized TDEasySDK getInstance() {
        if (null == uniqueInstance) {
            uniqueInstance = new TDEasySDK();
        }
        return uniqueInstance;
    }

    /**
     * 提前加载库，可选
     */
    public void loadLib() {
        // Only the side effect of creating the BusinessController singleton matters here; the
        // returned instance is discarded. Skipping this call moves that cost to the next
        // BusinessController.getInstance call, such as the one in getSurfaceView.
        BusinessController.getInstance();
    }

    /**
     * The count goes to BusinessController unchanged; this method adds no checks or caching.
     */
    public SurfaceViewEx getSurfaceView(int count) {
        return BusinessController.getInstance().getSurfaceViewEx(count);
    }

    public void setSurfaceViewEx(int surfaceViewId, SurfaceViewEx surfaceViewEx) {
        BusinessController.getInstance().setSurfaceView(surfaceViewId, surfaceViewEx);
    }

    /**
     * 初始化SDK
     */
    public void initEasySDK(Application application, String appkey, String secret, List<TDConstants.SDK_INIT_TYPE> eList, int defaultCountryIndex) {
        // Full form: the init type list and the default country index reach the manager as given.
        TDEasySDKManager.getInstance().initEasySDK(application, appkey, secret, eList, defaultCountryIndex);
    }

    /**
     * 初始化SDK
     */

    public void initEasySDK(Application application, String appkey, String secret) {
        TDEasySDKManager.getInstance().initEasySDK(application, appkey, secret);
    }


    /**
     * Three overloads create a device: from connection info and stream protocol, from a device id
     * with user, password and phone, or from ip and port. Each passes the key along, and
     * getEasyDevice and destroyEasyDevice(String) later use that key to find the device.
     */
    public TDEasyDevice createEasyDevice(String key, int streamProtocol, TDDevConnInfo connInfo) {
        return TDEasySDKManager.getInstance().createEasyDevice(key, streamProtocol, connInfo);
    }

    /**
     * Live players come from TDOpenSDKManage, keyed by device id, channel number and stream type.
     * Release them with destroyPlayer.
     */
    public TDPlayer createPlayer(String deviceId, int channelNo, int streamType) {
        return TDOpenSDKManage.getInstance().createPlayer(deviceId, channelNo, streamType);
    }

    public TDLocalPlayer createLocalPlayer(FrameLayout frameLayout) {
        return TDOpenSDKManage.getInstance().createLocalPlayer(frameLayout);
    }

    /**
     * Unlike the single-argument form, this overload is served by TDEasySDKManager. Both kinds of
     * local player are still released through TDOpenSDKManage in destroyLocalPlayer.
     */
    public TDLocalPlayer createLocalPlayer(int channelNo, FrameLayout frameLayout) {
        return TDEasySDKManager.getInstance().createLocalPlayer(channelNo, frameLayout);
    }

    public void destroyPlayer(TDPlayer player) {
        TDOpenSDKManage.getInstance().destroyPlayer(player);
    }

    public void destroyLocalPlayer(TDLocalPlayer player) {
        TDOpenSDKManage.getInstance().destroyLocalPlayer(player);
    }

    /**
     * 创建设备
     *
     * @param user  用户名
     * @param pwd   密码
     */
    public TDEasyDevice createEasyDevice(String key, String deviceId, String user, String pwd, String phone) {
        return TDEasySDKManager.getInstance().createEasyDevice(key, deviceId, user, pwd, phone);
    }


    public TDEasyDevice createEasyDevice(String key, String ip, int port, String user, String pwd, boolean isLAN) {
        return TDEasySDKManager.getInstance().createEasyDevice(key, ip, port, user, pwd, isLAN);
    }


    public TDEasyDevice getEasyDevice(String key) {
        return TDEasySDKManager.getInstance().getEasyDevice(key);
    }

    public void destroyEasyDevice(TDEasyDevice device) {
        TDEasySDKManager.getInstance().destroyEasyDevice(device);
    }

    /**
     * Looks the device up by key first, so an unknown key is a silent no-op and no null reaches
     * the manager.
     */
    public void destroyEasyDevice(String key) {
        TDEasyDevice device = TDEasySDKManager.getInstance().getEasyDevice(key);
        if (device != null) {
            TDEasySDKManager.getInstance().destroyEasyDevice(device);
        }
    }

    /**
     * This variant hands the manager a player together with the device.
     */
    public void destroyEasyDevice(TDEasyDevice device, TDPlayer player) {
        TDEasySDKManager.getInstance().destroyEasyDevice(device, player);
    }

    /**
     * 重新注册sip
     */
    public int reRegisterSipConfig() {
        // The manager's int result is returned unchanged.
        return TDEasySDKManager.getInstance().reRegisterSipConfig();
    }

    /**
     * 更新在线SDK Index
     */
    public void updateEasyDeviceIndex(String key) {
        TDEasySDKManager.getInstance().updateEasyDeviceIndex(key);
    }

    /**
     * 设置通知开关
     */

    public void setNotifyEnable(boolean open) {
        TDEasySDKManager.getInstance().setNotifyEnable(open);
    }

    public int getCurLogonDeviceCount() {
        return TDEasySDKManager.getInstance().getCurLogonDeviceCount();
    }

    /**
     * 初始化curl模块
     */
    public int initCurl(Context context) {
        // Needs a Context, unlike the other init calls here, and returns the manager's status code
        // as is.
        return TDEasySDKManager.getInstance().initCurl(context);
    }


    /**
     * 预初始化阿里SDK
     */
    public void preInitAliSDK() {
        // preInitAliSDK and initALiSdk are separate calls, and this facade does not enforce which
        // one runs first.
        TDEasySDKManager.getInstance().preInitAliSDK();
    }

    /**
     * 初始化阿里SDK
     */
    public void initALiSdk(int appType) {
        TDEasySDKManager.getInstance().initAliSDK(appType);
    }

    /**
     * 根据Key下线设备
     *
     * @param devkey 设备Key
     */
    public void logoffDeviceById(String devkey) {
        TDEasySDKManager.getInstance().logoffDeviceById(devkey);
    }

    /**
     * 切换应用
     *
     * @param app_version_type
     */
    public void modifySdkConfig(final int app_version_type) {
        TDEasySDKManager.getInstance().modifySdkConfig(app_version_type);
    }

    /**
     * @param ip, port
     * @return TDEasyDevice对象
     */
    public TDEasyDevice getAddressDevice(String ip, int port) {
        return TDEasySDKManager.getInstance().getAddressDevice(ip, port);
    }

    /**
     * showSelectCountryList and setCountry take the same TDSelectCountryCallback type, so one
     * handler can serve both the picker and a direct choice.
     */
    public void showSelectCountryList(TDSDKListener.TDSelectCountryCallback callback) {
        TDEasySDKManager.getInstance().showSelectCountryList(callback);
    }

    /**
     * 设置阿里SDK的多语言
     *
     * @param language
     */
    public void setAliLanguage(String language) {
        TDEasySDKManager.getInstance().setAliLanguage(language);
    }

    /**
     * 添加AliToken状态监听器
     */
    public void setAliTokenStatusListener(TDSDKListener.TDAliTokenStatusListener listener){
        TDEasySDKManager.getInstance().setAliTokenStatusListener(listener);
    }

    /**
     * 释放AliToken状态监听器
     */
    public void releaseAliTokenStatusListener(){
        TDEasySDKManager.getInstance().releaseAliTokenStatusListener();
    }

    public void setCountry(TDCountry tdCountry, TDSDKListener.TDSelectCountryCallback callback) {
        TDEasySDKManager.getInstance().setCountry(tdCountry, callback);
    }

    /**
     * 设置 SDK 日志开关
     *
     * @param isOpen 是否打开日志
     */
    public void setOpenLog(boolean isOpen) {
        TDEasySDKManager.getInstance().setOpenLog(isOpen);
    }

}
