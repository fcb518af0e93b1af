/*
 * Provides a single entry point that sets up the device and player layers and lets callers create,
 * look up and destroy devices and players. Optional P2P and Ali modules are reached only by
 * reflection, so a missing module is printed and skipped rather than failing the call. Device
 * records live in TDDeviceManage and player records in TDPlayerManage, keyed by device id and
 * player id. This class returns lightweight TDDevice, TDDDNSDevice, TDEasyDevice, TDPlayer and
 * TDLocalPlayer objects that carry only those ids or credentials. Initialisation should run before
 * creating devices, because it starts both managers.
 */
package com.mobile.easysdk.business;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.mobile.basesdk.bean.TDBaseLocalPlayerInfo;
import com.mobile.basesdk.bean.TDCountry;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.basesdk.businness.TDBasePlayerInfo;
import com.mobile.basesdk.businness.TDDeviceBaseInfo;
import com.mobile.basesdk.businness.TDDeviceManage;
import com.mobile.basesdk.businness.TDPlayerManage;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.basesdk.config.TDConstants;
import com.mobile.easysdk.sdk.TDEasyDevice;
import com.mobile.opensdk.bean.TDDevConnInfo;
import com.mobile.opensdk.bean.TDDevice;
import com.mobile.opensdk.common.TDCommon;
import com.mobile.opensdk.sdk.TDDDNSDevice;
import com.mobile.opensdk.sdk.TDLocalPlayer;
import com.mobile.opensdk.sdk.TDPlayer;
import com.mobile.wiget.BusinessController;
import com.mobile.wiget.TDEasyBusinessController;
import com.dranonix.bclloglibrary.core.BCLLog;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Objects;

public class TDEasySDKManager {

    /**
     * Created lazily on the first getInstance call and returned unchanged by every later call.
     */
    private static TDEasySDKManager instance;

    public static TDEasySDKManager getInstance() {
        if(null == instance) {
            instance = new TDEasySDKManager();
        }
        return instance;
    }

    /**
     * P2P初始化（默认）
     * @param application
     * @param diopverServerDomain
     * @param cid
     */
    public void initEasySDK(Application application, String diopverServerDomain, String cid) {
        //p2p使用反射调用
        Object result = null;
        // These stay null if the P2P class or any of its methods cannot be resolved, and the null
        // checks below then skip those steps.
        Method setContextMethod = null;
        Method setCurrentUUIDMethod = null;
        Method startUpMethod = null;
        try {
            // If the class is missing, the catch below prints the error and the rest of
            // initialisation continues without P2P.
            Class<?> tdServerManageClass = Class.forName("com.mobile.tdp2psdk.TDServerManage");
            Method getInstanceMethod = tdServerManageClass.getMethod("getInstance");
            result = getInstanceMethod.invoke(null);
            setContextMethod = tdServerManageClass.getMethod("setContext", Context.class);
            setCurrentUUIDMethod = tdServerManageClass.getMethod("setCurrentUUID", String.class);
            startUpMethod = tdServerManageClass.getMethod("startUp");
            // The three methods are resolved before this call, so if setContext itself throws,
            // setCurrentUUID and startUp are still invoked later.
            setContextMethod.invoke(result, application.getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The device manager's context and the web server are set whether or not the P2P lookup
        // succeeded.
        TDDeviceManage.getInstance().setContext(application.getApplicationContext());
        TDEasyBusinessController.getInstance().sdkSetWebServer(diopverServerDomain);
        try {
            if (setCurrentUUIDMethod != null) {
                // cid is passed to the P2P module as its current UUID, after its context is set
                // and before it is started.
                setCurrentUUIDMethod.invoke(result, cid);
            }
        } catch (IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
        }

        BusinessController.getInstance().setUseApiEnable(true);

        try {
            if (startUpMethod != null) {
                // The P2P module is started before the device and player managers below.
                startUpMethod.invoke(result);
            }
        } catch (IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
        }
        TDDeviceManage.getInstance().startUp();
        TDPlayerManage.getInstance().startUp();
    }

    /**
     * 配置SDK信息
     * @param application
     * @param diopverServerDomain
     * @param cid
     * @param initTypes 初始化类型
     * @param aliInitType Alisdk初始化类型
     */
    public void initEasySDK(Application application, String diopverServerDomain, String cid, List<TDConstants.SDK_INIT_TYPE> initTypes, int aliInitType) {
        TDEasyBusinessController.getInstance().sdkSetWebServer(diopverServerDomain);
        BusinessController.getInstance().setUseApiEnable(true);
        TDDeviceManage.getInstance().setContext(application.getApplicationContext());
        // With a null or empty list the method returns here, after the web server, API flag and
        // context are set, but before either manager is started.
        if(initTypes == null || initTypes.isEmpty()) {
            return;
        }

        if(initTypes.contains(TDConstants.SDK_INIT_TYPE.TD_SDK_INIT_TYPE_P2P)) {
            //p2p使用反射调用
            try {
                // The P2P steps share one try block, so a failure at any step skips the remaining
                // ones, e.g. startUp is never called if setCurrentUUID throws.
                Class<?> tdServerManageClass = Class.forName("com.mobile.tdp2psdk.TDServerManage");
                Method getInstanceMethod = tdServerManageClass.getMethod("getInstance");
                Object result = getInstanceMethod.invoke(null);

                Method setContextMethod = tdServerManageClass.getMethod("setContext", Context.class);
                Method setCurrentUUIDMethod = tdServerManageClass.getMethod("setCurrentUUID", String.class);
                Method startUpMethod = tdServerManageClass.getMethod("startUp");

                setContextMethod.invoke(result, application.getApplicationContext());
                setCurrentUUIDMethod.invoke(result, cid);
                startUpMethod.invoke(result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if(initTypes.contains(TDConstants.SDK_INIT_TYPE.TD_SDK_INIT_TYPE_DDNS)) {
            BusinessController.getInstance().sdkInitDDNSOpenSdk();
        }
        if(initTypes.contains(TDConstants.SDK_INIT_TYPE.TD_SDK_INIT_TYPE_MS)) {
            BusinessController.getInstance().sdkInitMSOpenSdk();
        }

        if(initTypes.contains(TDConstants.SDK_INIT_TYPE.TD_SDK_INIT_TYPE_ALI)) {
            //初始化alisdk
            initAliSDK(aliInitType);
        }

        // The managers are started last, after every selected backend has been initialised.
        TDDeviceManage.getInstance().startUp();
        TDPlayerManage.getInstance().startUp();
    }

    /**
     * Alisdk 预初始化
     */
    public void preInitAliSDK() {
        // A new TDAliBusinessController is built with its public no-argument constructor on each
        // call, and only preInit is invoked on it. Any failure, including a missing Ali module, is
        // only printed.
        try {
            Class<?> tdAliBusinessControllerClass = Class.forName("com.mobile.tdalisdk.TDAliBusinessController");
            Constructor<?> tdAliBusinessControllerConstructor = tdAliBusinessControllerClass.getConstructor();
            Object tdAliBusinessController = tdAliBusinessControllerConstructor.newInstance();
            Method preInitMethod = tdAliBusinessControllerClass.getMethod("preInit");
            preInitMethod.invoke(tdAliBusinessController);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化Alisdk
     * @param aliInitType Alisdk初始化类型
     */
    public void initAliSDK(int aliInitType) {
        try {
            // Despite the variable name, the method looked up below is initAliSDK(int), invoked on
            // a freshly constructed controller.
            Class<?> tdAliBusinessControllerClass = Class.forName("com.mobile.tdalisdk.TDAliBusinessController");
            Constructor<?> tdAliBusinessControllerConstructor = tdAliBusinessControllerClass.getConstructor();
            Object tdAliBusinessController = tdAliBusinessControllerConstructor.newInstance();
            Method preInitMethod = tdAliBusinessControllerClass.getMethod("initAliSDK", int.class);
            preInitMethod.invoke(tdAliBusinessController, aliInitType);
        } catch (Exception e) {
            BCLLog.logAction("Failed to initialize the Alibaba SDK，message："+e.getMessage());
            BCLLog.d("Failed to initialize the Alibaba SDK，message："+e.getMessage());
            // Reflection wraps an exception thrown inside initAliSDK in InvocationTargetException,
            // so its cause is logged separately to show the module's own message.
            if(e instanceof InvocationTargetException) {
                Throwable targetException = ((InvocationTargetException)e).getTargetException();
                if(targetException != null) {
                    BCLLog.logAction("Failed to initialize the Alibaba SDK，target message："+targetException.getMessage());
                    BCLLog.d("Failed to initialize the Alibaba SDK，target message："+targetException.getMessage());
                }
            }
            e.printStackTrace();
        }
    }

    /**
     * 设备数据操作相关接口
     */
    //根据P2P信息构建TDDevice数据
    public TDDevice createDevice(String productId, String serverId, String devId, String user, String password) {
        // The arguments reach sdkCreateP2PDevice in the order productId, serverId, devId. The
        // createEasyDevice P2P overload passes its own device id first instead.
        TDDeviceBaseInfo baseInfo = TDDeviceManage.getInstance().sdkCreateP2PDevice(productId, serverId, devId, user, password);
        if(baseInfo != null) {
            // The returned object is built from the caller's devId, user and password, not from
            // baseInfo. A null baseInfo means creation failed, and the method returns null.
            TDDevice device = new TDDevice(devId, user, password);
            return device;
        }
        return null;
    }

    //根据DDNS信息构建TDDDNSDevice数据
    public TDDDNSDevice createDDNSDevice(String strAddress, int iDdnsPort, String userName, String password, boolean isAsynchronous) {
        // Address, user name and password must be non-empty; the port is not checked here.
        if ((strAddress == null) || ("".equals(strAddress))) {
            BCLLog.e("strAddress == null");
            return null;
        }
        if ((userName == null) || ("".equals(userName))) {
            BCLLog.e("userName == null");
            return null;
        }
        if ((password == null) || ("".equals(password))) {
            BCLLog.e("password == null");
            return null;
        }
        // No device id is passed, the sub-connection type is fixed to IP_DOMAIN and the account
        // fields are null, so the manager supplies the id returned in baseInfo.
        TDDeviceBaseInfo baseInfo = TDDeviceManage.getInstance().sdkCreateDDNSDevice(null, strAddress, iDdnsPort, userName, password, TDEnumeration.SubConnTypeEnum.IP_DOMAIN.getValue(), null, null, isAsynchronous);
        if(baseInfo != null) {
            TDDDNSDevice device = new TDDDNSDevice(baseInfo.getDeviceId(), strAddress, iDdnsPort, userName, password);
            return device;
        }
        return null;
    }


    //根据设备id获取P2P设备的TDDevice数据
    public TDDevice getDevice(String strUUID) {
        // Returns null for an empty id, an unknown device, or a device whose getiDevTypeId is not
        // P2P. Otherwise it returns a new TDDevice built from the stored credentials on each call.
        if ((strUUID == null) || ("".equals(strUUID))) {
            BCLLog.e("deviceId == nil || deviceId isEqualToString:");
            return null;
        }
        TDDeviceBaseInfo baseInfo = TDDeviceManage.getInstance().getDeviceInfoByDeviceId(strUUID);
        if ((baseInfo == null) || (baseInfo.getiDevTypeId() != TDEnumeration.ConnType.P2P.getValue())) {
            BCLLog.e("baseInfo == null || baseInfo.getiDevTypeId() != TDEnumeration.ConnType.P2P.getValue()");
            return null;
        }
        TDDevice newDevice = new TDDevice(baseInfo.getDeviceId(), baseInfo.getUsername(), baseInfo.getPassword());

        return newDevice;
    }

    //根据设备id获取DDNS设备的TDDDNSDevice数据
    public TDDDNSDevice getDDNSDevice(String strUUID) {
        if ((strUUID == null) || ("".equals(strUUID))) {
            BCLLog.e("deviceId == nil || deviceId isEqualToString:");
            return null;
        }
        TDDeviceBaseInfo baseInfo = TDDeviceManage.getInstance().getDeviceInfoByDeviceId(strUUID);
        // Same lookup as getDevice, but only devices whose type id is DDNS are accepted, and
        // address and port are taken from the stored record.
        if ((baseInfo == null) || (baseInfo.getiDevTypeId() != TDEnumeration.ConnType.DDNS.getValue())) {
            BCLLog.e("baseInfo == null || baseInfo.getiDevTypeId() != TDEnumeration.ConnType.DDNS.getValue()");
            return null;
        }
        TDDDNSDevice newDDNSDevice = new TDDDNSDevice(baseInfo.getDeviceId(), baseInfo.getStrAddress(), baseInfo.getPort(), baseInfo.getUsername(), baseInfo.getPassword());
        return newDDNSDevice;
    }

    /**
     * 播放器相关接口
     */

    //创建播放器
    public TDPlayer createPlayer(String deviceId, int iChannelNo, int iStreamId) {
        // The manager registers the player for deviceId, channel and stream. The returned TDPlayer
        // wraps the manager's player id with the caller's values, or is null if registration
        // failed.
        TDBasePlayerInfo baseInfo = TDPlayerManage.getInstance().createPlayer(deviceId, iChannelNo, iStreamId);
        if(baseInfo != null) {
            TDPlayer player = new TDPlayer(baseInfo.getPlayerId(), iChannelNo, iStreamId, deviceId);
            return player;
        }
        return null;
    }
    //创建本地播放器
    public TDLocalPlayer createLocalPlayer(FrameLayout back) {
        // Without a container the manager is never called, so no local player is registered.
        if(back == null) {
            return null;
        }
        TDBaseLocalPlayerInfo baseInfo = TDPlayerManage.getInstance().createLocalPlayer(back);
        if(baseInfo != null) {
            TDLocalPlayer player = new TDLocalPlayer(baseInfo.getPlayerId());
            return player;
        }
        return null;
    }
    //针对某通道创建本地播放器
    public TDLocalPlayer createLocalPlayer(int chnNo, FrameLayout back) {
        if(back == null) {
            return null;
        }
        // Same as the single-argument version, but the manager is also told which channel the
        // local player is for.
        TDBaseLocalPlayerInfo baseInfo = TDPlayerManage.getInstance().createLocalPlayer(chnNo, back);
        if(baseInfo != null) {
            TDLocalPlayer player = new TDLocalPlayer(baseInfo.getPlayerId());
            return player;
        }
        return null;
    }



    //销毁设备
    public void destroyDevice(TDDevice device) {
        if(device == null) {
            return;
        }
        // Devices unknown to the manager are ignored. Otherwise every player bound to the device
        // is destroyed before the device itself, so no player record is left pointing at a removed
        // device.
        TDDeviceBaseInfo baseInfo = TDDeviceManage.getInstance().getDeviceInfoByDeviceId(device.getDeviceId());
        if(baseInfo == null) {
            return;
        }
        List<TDBasePlayerInfo> infos = TDPlayerManage.getInstance().getPlayerInfosByDeviceId(device.getDeviceId());
        for (TDBasePlayerInfo info: infos) {
            if(info != null) {
                TDPlayerManage.getInstance().destroyPlayer(info.getPlayerId());
            }
        }
        TDDeviceManage.getInstance().destroyDevice(device.getDeviceId());
    }

    //销毁设备
    public void destroyDDNSDevice(TDDDNSDevice device) {
        if(device == null) {
            return;
        }
        // Same teardown as destroyDevice, taking a DDNS device: players first, then the device.
        TDDeviceBaseInfo baseInfo = TDDeviceManage.getInstance().getDeviceInfoByDeviceId(device.getDeviceId());
        if(baseInfo == null) {
            return;
        }
        List<TDBasePlayerInfo> infos = TDPlayerManage.getInstance().getPlayerInfosByDeviceId(device.getDeviceId());
        for (TDBasePlayerInfo info: infos) {
            if(info != null) {
                TDPlayerManage.getInstance().destroyPlayer(info.getPlayerId());
            }
        }
        TDDeviceManage.getInstance().destroyDevice(device.getDeviceId());
    }


    //销毁播放器
    public void destroyPlayer(TDPlayer player) {
        if (player == null) {
            return;
        }
        // Only the player record is removed. Its device stays registered even if this was its last
        // player.
        TDPlayerManage.getInstance().destroyPlayer(player.getPlayerId());
    }

    //销毁本地播放器
    public void destroyLocalPlayer(TDLocalPlayer player) {
        if (player == null) {
            return;
        }
        // Local players are removed through their own manager call, separate from network players.
        TDPlayerManage.getInstance().destroyLocalPlayer(player.getPlayerId());
    }

    //创建P2P设备
    public TDEasyDevice createEasyDevice(String strDeviceId, String serverId, String productId, String userName, String password) {
        // Checks run in order, and the first failure logs and returns null. strDeviceId and
        // serverId are not validated. productId must also pass TDCommon.checkDeviceId.
        if( (productId == null) || ("".equals(productId))) {
            BCLLog.e("productId == null || .equals(productId");
            return null;
        } else if ((userName == null) || ("".equals(userName))) {
            BCLLog.e("username == null || .equals(username");
            return null;
        } else if ((password == null) || ("".equals(password))) {
            BCLLog.e("password == null || .equals(password");
            return null;
        } else if (!TDCommon.checkDeviceId(productId)) {
            BCLLog.e("!TDCommon.checkDeviceId(productId)");
            return null;
        }
        // Here the device id comes first and the product id third, the reverse of the order used
        // in createDevice.
        TDDeviceBaseInfo baseInfo = TDDeviceManage.getInstance().sdkCreateP2PDevice(strDeviceId, serverId, productId, userName, password);
        if( baseInfo != null ) {
            TDEasyDevice device = new TDEasyDevice();
            // Both ids are read back from baseInfo, so the result reflects what the manager stored
            // rather than the raw arguments.
            device.setStrProductId(baseInfo.getProductId());
            device.setDeviceId(baseInfo.getDeviceId());
            return device;
        }
        return null;
    }

    //创建DDNS设备
    public TDEasyDevice createEasyDevice(String strDeviceId, String strAddress, int iDdnsPort, String userName, String password, boolean isAsynchronous) {
        // Convenience form of the full DDNS overload, using IP_DOMAIN and no account name or
        // portal password.
        return createEasyDevice(strDeviceId, strAddress, iDdnsPort, userName, password, TDEnumeration.SubConnTypeEnum.IP_DOMAIN.getValue(), null, null, isAsynchronous);
    }

    public TDEasyDevice createEasyDevice(String strDeviceId, String strAddress, int iDdnsPort, String userName, String password, int iSubConnType, String strAccount, String strPortalPwd, boolean isAsynchronous) {
        if((strAddress == null) || ("".equals(strAddress))) {
            BCLLog.e("ipOrDomain == null || .equals(ipOrDomain");
            return null;
        } else if (iDdnsPort < 0){
            BCLLog.e("port < 0");
            return null;
        } else if ((userName == null) || ("".equals(userName))) {
            BCLLog.e("username == null || .equals(username");
            return null;
        } else if ((password == null) || ("".equals(password))) {
            BCLLog.e("password == null || .equals(password");
            return null;
        }
        // Only the device id from the manager is copied into the result; address and credentials
        // stay in the manager's record.
        TDDeviceBaseInfo baseInfo = TDDeviceManage.getInstance().sdkCreateDDNSDevice(strDeviceId, strAddress, iDdnsPort, userName, password, iSubConnType, strAccount, strPortalPwd, isAsynchronous);
        if(baseInfo != null) {
            TDEasyDevice device = new TDEasyDevice();
            device.setDeviceId(baseInfo.getDeviceId());
            return device;
        }
        return null;
    }

    //创建MS设备
    public TDEasyDevice createEasyDevice(String strDeviceId, String devId, String devSupId, String clientSupId, String clientSupIp, int ClientSupPort, int module, int resType) {
        // strDeviceId, devSupId, clientSupId and clientSupIp must be non-empty and the port
        // non-negative; devId, module and resType are passed through unchecked.
        if (TextUtils.isEmpty(strDeviceId)) {
            BCLLog.e("TextUtils.isEmpty(strDeviceId)");
            return null;
        } else if(ClientSupPort < 0) {
            BCLLog.e("ClientSupPort < 0");
            return null;
        } else if ((devSupId == null) || ("".equals(devSupId))) {
            BCLLog.e("devSupId == null || .equals(devSupId");
            return null;
        } else if ((clientSupId == null) || ("".equals(clientSupId))) {
            BCLLog.e("clientSupId == null || .equals(clientSupId");
            return null;
        } else if ((clientSupIp == null) || ("".equals(clientSupIp))) {
            BCLLog.e("clientSupIp == null || .equals(clientSupIp");
            return null;
        }
        TDDeviceBaseInfo baseInfo = TDDeviceManage.getInstance().sdkCreateMSDevice(strDeviceId, devId, devSupId, clientSupId, clientSupIp, ClientSupPort, module, resType);
        if(baseInfo != null) {
            TDEasyDevice device = new TDEasyDevice();
            device.setDeviceId(baseInfo.getDeviceId());
            return device;
        }
        return null;
    }

    //根据设备id生成device(TDEasyDevice属性：device_id)
    public TDEasyDevice getEasyDevice(String deviceId) {
        // This lookup uses getiAddType, while getDevice and getDDNSDevice test getiDevTypeId.
        if((deviceId == null) || ("".equals(deviceId))) {
            BCLLog.e("deviceId == null");
            return null;
        }
        TDDeviceBaseInfo baseInfo = TDDeviceManage.getInstance().getDeviceInfoByDeviceId(deviceId);
        if (baseInfo == null) {
            BCLLog.e("baseInfo == null");
            return null;
        }
        TDEasyDevice device = new TDEasyDevice();
        // All four branches do the same thing. A record whose add type is not ALI, DDNS, P2P or MS
        // falls through and yields null even though it exists.
        if (baseInfo.getiAddType() == TDEnumeration.ConnType.ALI.getValue()) {
            device.setDeviceId(baseInfo.getDeviceId());
            return device;
        } else if (baseInfo.getiAddType() == TDEnumeration.ConnType.DDNS.getValue()) {
            device.setDeviceId(baseInfo.getDeviceId());
            return device;
        } else if(baseInfo.getiAddType() == TDEnumeration.ConnType.P2P.getValue()) {
            device.setDeviceId(baseInfo.getDeviceId());
            return device;
        } else if(baseInfo.getiAddType() == TDEnumeration.ConnType.MS.getValue()) {
            device.setDeviceId(baseInfo.getDeviceId());
            return device;
        }

        return null;
    }
    //销毁设备
    public void destroyEasyDevice(TDEasyDevice device) {
        if(device == null) {
            return;
        }
        // Same teardown as destroyDevice, with the device logged first. All of its players are
        // destroyed, then the device.
        BCLLog.logAction("[destroyEasyDevice] - Destroy the device into easyDevice:"+device);
        TDDeviceBaseInfo baseInfo = TDDeviceManage.getInstance().getDeviceInfoByDeviceId(device.getDeviceId());
        if( baseInfo == null ) {
            return;
        }
        List<TDBasePlayerInfo> infos = TDPlayerManage.getInstance().getPlayerInfosByDeviceId(device.getDeviceId());
        for (TDBasePlayerInfo playerInfo: infos) {
            if(playerInfo != null) {
                TDPlayerManage.getInstance().destroyPlayer(playerInfo.getPlayerId());
            }
        }
        TDDeviceManage.getInstance().destroyDevice(device.getDeviceId());
    }

    //销毁设备
    public void destroyEasyDevice(TDEasyDevice device, TDPlayer player) {
        if(device == null) {
            return;
        }
        TDDeviceBaseInfo baseInfo = TDDeviceManage.getInstance().getDeviceInfoByDeviceId(device.getDeviceId());
        if( baseInfo == null ) {
            return;
        }
        // Only the player whose id equals player's id is destroyed. The device is destroyed once a
        // fresh query shows it has no players left. For example, with players A and B, passing A
        // destroys A and keeps the device; passing B later destroys B and then the device.
        List<TDBasePlayerInfo> infos = TDPlayerManage.getInstance().getPlayerInfosByDeviceId(device.getDeviceId());
        for (TDBasePlayerInfo info: infos) {
            if(info != null && Objects.equals(info.getPlayerId(), player.getPlayerId())) {
                TDPlayerManage.getInstance().destroyPlayer(info.getPlayerId());
                List<TDBasePlayerInfo> infoList = TDPlayerManage.getInstance().getPlayerInfosByDeviceId(device.getDeviceId());
                if(infoList.size() == 0) {
                    TDDeviceManage.getInstance().destroyDevice(device.getDeviceId());
                }
            }
        }
    }

    /**
     * 注销所有P2P设备，并重新进行sip注册配置
     * @return 0
     */
    public int reRegisterSipConfig() {
        // All P2P devices are logged off before the P2P module re-registers its SIP configuration.
        TDDeviceManage.getInstance().logoffAllP2PDevice();

        //p2p使用反射调用
        try {
            Class<?> tdServerManageClass = Class.forName("com.mobile.tdp2psdk.TDServerManage");
            Method reRegisterSipConfigMethod = tdServerManageClass.getMethod("reRegisterSipConfig");
            // invoke(null) only succeeds if reRegisterSipConfig is static in the P2P module; any
            // failure is printed, and the method still returns 0.
            reRegisterSipConfigMethod.invoke(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public void updateEasyDeviceIndex(String deviceId) {
        // Empty or null ids are logged and ignored before reaching the manager.
        if((deviceId == null)  || ("".equals(deviceId))) {
            BCLLog.e("deviceId == null");
            return;
        }
        TDDeviceManage.getInstance().updateDeviceInfoIndex(deviceId);
    }

    /**
     * Passes the flag straight to the device manager.
     */
    public void setNotifyEnable(boolean isEnable) {
        TDDeviceManage.getInstance().setNotifyEnable(isEnable);
    }

    /**
     * The count comes from the device manager; this class keeps no count of its own.
     */
    public int getCurLogonDeviceCount() {
        return TDDeviceManage.getInstance().getCurLogonDeviceCount();
    }

    /**
     * Returns the controller's initialize result unchanged.
     */
    public int initCurl(Context context) {
        return TDEasyBusinessController.getInstance().initialize(context);
    }

    /**
     * Encryption and decryption are done by the business controller; this class only forwards the
     * strings.
     */
    public String encrypt(String plaintext) {
        return TDEasyBusinessController.getInstance().alicloud_encrypt(plaintext);
    }

    public String decrypt(String ciphertext) {
        return TDEasyBusinessController.getInstance().alicloud_decrypt(ciphertext);
    }

    /**
     * 根据连接类型构造设备信息
     * @param deviceId
     * @param connType
     * @param extraInfo
     * @return
     */
    public TDEasyDevice createEasyDevice(String deviceId, int connType, TDDevConnInfo extraInfo) {
        // Dispatches on connType to the matching overload. extraInfo is dereferenced for P2P, DDNS
        // and MS, so it must be non-null for those types. It is ignored for ALI, and an
        // unrecognised connType returns null.
        BCLLog.logAction("[createEasyDevice] - Create device input parameter: strDeviceId"+deviceId+"connType connType: extraInfo:"+extraInfo);
        if (connType == TDEnumeration.ConnType.ALI.getValue()) {
            return createEasyDevice(deviceId);
        } else if(connType == TDEnumeration.ConnType.P2P.getValue()) {
            return createEasyDevice(deviceId, extraInfo.getP2pServerId(), extraInfo.getP2pProductId(), extraInfo.getUserName(), extraInfo.getPassword());
        } else if(connType == TDEnumeration.ConnType.DDNS.getValue()){
            // isNeedTiming from extraInfo becomes the isAsynchronous flag of the DDNS overload.
            return createEasyDevice(deviceId, extraInfo.getDdnsIP(), extraInfo.getDdnsPort(), extraInfo.getUserName(), extraInfo.getPassword(), extraInfo.getiSubConnType(), extraInfo.getAccountUserName(), extraInfo.getAccountPassword(), extraInfo.isNeedTiming());
        } else if(connType == TDEnumeration.ConnType.MS.getValue()){
            return createEasyDevice(deviceId, extraInfo.getDevId(), extraInfo.getDevSupId(), extraInfo.getClientSupId(), extraInfo.getClientSupIp(), extraInfo.getClientSupPort(), extraInfo.getModule_s(), extraInfo.getResType());
        }

        return null;
    }

    /**
     * Ali devices need only an id. The returned device carries the caller's strDeviceId rather
     * than the id in baseInfo.
     */
    private TDEasyDevice createEasyDevice(String strDeviceId) {
        if (TextUtils.isEmpty(strDeviceId)) {
            return null;
        }
        TDDeviceBaseInfo baseInfo = TDDeviceManage.getInstance().sdkCreateAliPDevice(strDeviceId);
        if(baseInfo != null) {
            TDEasyDevice device = new TDEasyDevice();
            device.setDeviceId(strDeviceId);
            return device;
        }
        return null;
    }

    public void logoffDeviceById(String strDeviceId) {
        // Forwards without checking the id, unlike updateEasyDeviceIndex.
        TDDeviceManage.getInstance().logoffDeviceById(strDeviceId);
    }

    /**
     * 修改SDK配置
     * @param mobileTdOsVersion
     */
    public void modifySdkConfig(int mobileTdOsVersion) {
        // Forwards the version value to the business controller.
        TDEasyBusinessController.getInstance().modifySdkConfig(mobileTdOsVersion);
    }

    public TDEasyDevice getAddressDevice(String strAddress, int iDdnsPort) {
        // Looks up an existing device by address and port without creating one. The result is null
        // if none matches.
        TDDeviceBaseInfo baseInfo = TDDeviceManage.getInstance().getAddressDevice(strAddress, iDdnsPort);
        if(baseInfo != null) {
            TDEasyDevice device = new TDEasyDevice();
            device.setDeviceId(baseInfo.getDeviceId());
            return device;
        }
        return null;
    }





    public void showSelectCountryList(final TDSDKListener.TDSelectCountryCallback selectCountryCallback) {
        // Each Ali helper below builds a new TDAliBusinessController on every call and invokes one
        // method on it, so nothing set on that instance is reused by the next call from this
        // class.
        try {
            Class<?> tdAliBusinessControllerClass = Class.forName("com.mobile.tdalisdk.TDAliBusinessController");
            Constructor<?> tdAliBusinessControllerConstructor = tdAliBusinessControllerClass.getConstructor();
            Object tdAliBusinessController = tdAliBusinessControllerConstructor.newInstance();
            Method getInstance = tdAliBusinessControllerClass.getMethod("showSelectCountryList", TDSDKListener.TDSelectCountryCallback.class);
            getInstance.invoke(tdAliBusinessController, selectCountryCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Forwards the language string to the Ali module's setAliLanguage; a missing module is only
     * printed.
     */
    public void setAliLanguage(String pLanguage) {
        try {
            Class<?> tdAliBusinessControllerClass = Class.forName("com.mobile.tdalisdk.TDAliBusinessController");
            Constructor<?> tdAliBusinessControllerConstructor = tdAliBusinessControllerClass.getConstructor();
            Object tdAliBusinessController = tdAliBusinessControllerConstructor.newInstance();
            Method getInstance = tdAliBusinessControllerClass.getMethod("setAliLanguage", String.class);
            getInstance.invoke(tdAliBusinessController, pLanguage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers the listener through the Ali module's setAliTokenStatusListener, using a new
     * controller instance.
     */
    public void setAliTokenStatusListener(final TDSDKListener.TDAliTokenStatusListener callback) {
        try {
            Class<?> tdAliBusinessControllerClass = Class.forName("com.mobile.tdalisdk.TDAliBusinessController");
            Constructor<?> tdAliBusinessControllerConstructor = tdAliBusinessControllerClass.getConstructor();
            Object tdAliBusinessController = tdAliBusinessControllerConstructor.newInstance();
            Method getInstance = tdAliBusinessControllerClass.getMethod("setAliTokenStatusListener", TDSDKListener.TDAliTokenStatusListener.class);
            getInstance.invoke(tdAliBusinessController, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Calls the Ali module's releaseAliTokenStatusListener on a new controller instance, not on
     * the one used for registration.
     */
    public void releaseAliTokenStatusListener() {
        try {
            Class<?> tdAliBusinessControllerClass = Class.forName("com.mobile.tdalisdk.TDAliBusinessController");
            Constructor<?> tdAliBusinessControllerConstructor = tdAliBusinessControllerClass.getConstructor();
            Object tdAliBusinessController = tdAliBusinessControllerConstructor.newInstance();
            Method getInstance = tdAliBusinessControllerClass.getMethod("releaseAliTokenStatusListener");
            getInstance.invoke(tdAliBusinessController);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setCountry(TDCountry tdCountry, final TDSDKListener.TDSelectCountryCallback callback) {
        try {
            Class<?> tdAliBusinessControllerClass = Class.forName("com.mobile.tdalisdk.TDAliBusinessController");
            Constructor<?> tdAliBusinessControllerConstructor = tdAliBusinessControllerClass.getConstructor();
            Object tdAliBusinessController = tdAliBusinessControllerConstructor.newInstance();
            // The Ali method invoked is setAliCountry, which takes both the country and the
            // callback.
            Method getInstance = tdAliBusinessControllerClass.getMethod("setAliCountry", TDCountry.class, TDSDKListener.TDSelectCountryCallback.class);
            getInstance.invoke(tdAliBusinessController, tdCountry, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setOpenLog(boolean isOpen) {
        // Logging is switched on the business controller first, so it still takes effect if the
        // Ali module is absent and the reflective call below fails.
        BusinessController.getInstance().setOpenLog(isOpen);
        try {
            Class<?> tdAliBusinessControllerClass = Class.forName("com.mobile.tdalisdk.TDAliBusinessController");
            Constructor<?> tdAliBusinessControllerConstructor = tdAliBusinessControllerClass.getConstructor();
            Object tdAliBusinessController = tdAliBusinessControllerConstructor.newInstance();
            Method getInstance = tdAliBusinessControllerClass.getMethod("openLog", boolean.class);
            getInstance.invoke(tdAliBusinessController, isOpen);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
