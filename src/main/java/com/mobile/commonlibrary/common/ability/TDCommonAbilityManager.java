/*
 * Probes a connected device for individual abilities, records each result as a named integer state
 * per device id, and announces it to the app. Each probe consults the device. Many also check its
 * protocol version through CheckWgVersionUtil or chain several asynchronous SDK calls. Most
 * branches end in setRemoteConfig, which writes the state through TDDataSDK and sends a broadcast
 * carrying the ability name and value. One shared instance, reached through getInstance, holds the
 * cached list of stored records, the host last looked up, and the device, channel and id that the
 * volume chain reads; later probes replace these fields. Channel lists, the face library list and
 * the volume flags are kept here for callers to read once the matching probe has answered.
 */
package com.mobile.commonlibrary.common.ability;

import android.content.Intent;

import com.mobile.basesdk.bean.FaceConfigEnable;
import com.mobile.basesdk.bean.FaceLibraryInfo;
import com.mobile.basesdk.bean.TDChannelAuth;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.commonlibrary.common.init.InitApplication;
import com.mobile.commonlibrary.common.utils.CheckWgVersionUtil;
import com.mobile.easysdk.sdk.TDEasyDevice;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.bean.RemoteConfigInfo;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.dranonix.bclloglibrary.core.BCLLog;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.apache.http.util.TextUtils;

/**
 * 设备能力的管理类
 */

public class TDCommonAbilityManager {

    /**
     * Created by the first getInstance call; the public constructor still builds separate
     * instances with their own state.
     */
    private static TDCommonAbilityManager uniqueInstance;
    /**
     * Device read by the volume chain, whose callbacks take no parameters; set by
     * getVolumeCtrConfigEnable and getAdvancedConfigEnable.
     */
    private TDEasyDevice configEasyDevice;
    /**
     * Channel passed to both volume queries; the same two methods that set configEasyDevice set
     * this.
     */
    private int channelNum;
    /**
     * Id under which the volume chain stores volCtrSupportEnable; only getVolumeCtrConfigEnable
     * sets it.
     */
    private String devId;
    /**
     * Last non-empty serial reported by getChannelSNEnable; an empty reply or an error leaves the
     * previous value in place.
     */
    private String serialNumber;
    /**
     * Replaced by most probes with the host found under the device's product id, or its device id
     * when that is empty. getAudioChannelDetails reads it back inside its callback rather than at
     * the call.
     */
    private Host host;
    /**
     * Value of vigilanceConfig that getHostNewVigilanceEnable counts as support, in both the
     * combined query and the old alert query.
     */
    private final int ALERT_ABILITY_ABLE = 1;
    /**
     * Cache of stored records for one device; setRemoteConfig and updateAbility search this list,
     * reloading it for their devId on a miss.
     */
    private List<RemoteConfigInfo> remoteConfigInfos = new ArrayList<>();
    /**
     * Replaced by getFaceList when a face library query succeeds; getFaceInfoList returns it.
     */
    private List<FaceLibraryInfo> faceLibraryInfoList = new ArrayList<>();
    /**
     * Cleared and refilled in place by getAlertPlanEnable, so a reference taken earlier from
     * getPlanChannels shows later rebuilds.
     */
    private List<Channel> alertPlanChannels = new ArrayList();
    /**
     * Cleared and refilled in place by getAudioChannelDetails, so a reference taken from
     * getAudioChannels shows later rebuilds.
     */
    private List<Channel> audioChannels = new ArrayList<>();
    private boolean volumeInputEnable;//从说话消息检测设备是否有支持喇叭音量调节能力
    /**
     * Set by getOutVolCtrSupportAbiliity; true only when the device reports an output level above
     * zero.
     */
    private boolean volumeOutputEnable;

    public TDCommonAbilityManager() {
    }

    /**
     * Synchronized, so two threads calling at once receive the same instance; the first call
     * creates it.
     */
    public static synchronized TDCommonAbilityManager getInstance() {
        if (uniqueInstance == null) {
            uniqueInstance = new TDCommonAbilityManager();
        }

        return uniqueInstance;
    }

    /**
     * Null until a channel serial query has returned a non-empty value.
     */
    public String getSerialNumber() {
        return serialNumber;
    }

    /**
     * 获得是否有说话消息
     *
     * @return
     */
    public boolean isVolumeInputEnable() {
        // Set by the first step of the volume chain; false after an error or a reported level of
        // 0.
        return volumeInputEnable;
    }

    public boolean isVolumeOutputEnable() {
        return volumeOutputEnable;
    }

    /**
     * 获得每个设备的能力集合数据库要先存
     *
     * @param devId
     * @return
     */
    public List<RemoteConfigInfo> getLocalConfigList(String devId) {
        // Replaces the shared cache with the stored records for devId. Later setRemoteConfig and
        // updateAbility calls search these records before reloading.
        remoteConfigInfos = TDDataSDK.getInstance().getRemoteConfigsByDevId(devId);
        for (RemoteConfigInfo remoteConfigInfo : remoteConfigInfos) {

        }
        return remoteConfigInfos;
    }

    /**
     * 获得每个设备的某一项能力集合
     *
     * @param devId
     * @return
     */
    public RemoteConfigInfo getLocalConfigByName(String devId, String name) {
        // Reloads the cache from the database on every call. It skips null entries and returns the
        // first record whose name matches, or null when none does.
        remoteConfigInfos = TDDataSDK.getInstance().getRemoteConfigsByDevId(devId);
        for (RemoteConfigInfo remoteConfigInfo : remoteConfigInfos) {
            if (remoteConfigInfo == null) {
                continue;
            }
            if (remoteConfigInfo.getConfigName().equals(name)) {
                return remoteConfigInfo;
            }
        }
        return null;
    }

    /**
     * Stores 1 only when ability is true and the device returns a non-empty serial, which is then
     * kept in serialNumber. A false ability, an empty reply or an error each store 0. A null
     * device stores and broadcasts nothing.
     */
    public void getChannelSNEnable(TDEasyDevice device, final String devId, int channelNum, boolean ability) {
        if (null == device) {
            return;
        }
        if (ability) {
            device.getChannelSN(channelNum, new TDSDKListener.TDChannelSNCallback() {
                @Override
                public void onSuccess(String enable) {
                    if (TextUtils.isEmpty(enable)) {
                        setRemoteConfig("channelSNEnable", 0, devId);
                    } else {
                        serialNumber = enable;
                        setRemoteConfig("channelSNEnable", 1, devId);
                    }
                }

                @Override
                public void onError(int errCode) {
                    setRemoteConfig("channelSNEnable", 0, devId);
                }
            });
        } else {
            setRemoteConfig("channelSNEnable", 0, devId);
        }
    }

    public void getRecordConfigEnable(TDEasyDevice device, final String devId, int channelNum) {
        if (null == device) {
            return;
        }
        // The device answers synchronously and its value is passed on unchanged. Any value is
        // broadcast, but -1 is not written.
        setRemoteConfig("recordConfigEnable", device.getRecordConfigEnable(), devId);
    }

    public void getFillLigthConfigEnable(TDEasyDevice device, final String devId, int channelNum, boolean ability) {
        if (null == device) {
            return;
        }
        // The host decides one case only. With ability false, a binocular host stores 0 without a
        // query, while any other host is asked. For example, ability false on a binocular host
        // gives 0 at once, and ability true queries regardless of host type.
        if (TextUtils.isEmpty(device.getStrProductId())) {
            host = TDDataSDK.getInstance().getHostById(device.getDeviceId());
        } else {
            host = TDDataSDK.getInstance().getHostById(device.getStrProductId());
        }

        /* 当前能力为true时是为不加过双目，当前能力为false时，需要去通过加过滤条件去获得最新的能力*/
        if (ability || !TDDataSDK.getInstance().isBinocularDevice(host)) {
            /* 加上了过滤条件去获得最新能力 */
            device.getFillLigthConfigEnable(channelNum, new TDSDKListener.TDGetAbilityObjectCallBack() {
                // Any step other than 0 is stored and broadcast as the device gave it; a step of 3
                // reaches receivers as 3, not as 1.
                @Override
                public void onSuccess(int step) {
                    /* 这里值为0代表不支持相当于能力返回为false */
                    setRemoteConfig("lightConfigEnable", step, devId);
                }

                @Override
                public void onError(int errCode) {
                    setRemoteConfig("lightConfigEnable", 0, devId);
                }
            });
        } else {
            /* 双目设备被过滤了所以返回false */
            setRemoteConfig("lightConfigEnable", 0, devId);
        }
    }

    /*获得NVR是否支持前端自动维护能力*/
    public void getNvrSupportIpcMaintainEnable(final TDEasyDevice configEasyDevice, final String devId, final int channelNum, boolean ability) {
        // Ability false stores 1 without asking the device. With ability true the result comes
        // from up to three chained queries: NVR support, then channel auto maintenance, then
        // weekly maintenance. A null device with ability true stores nothing.
        if (!ability) {
            setRemoteConfig("autoMaintenance", 1, devId);
        } else {
            if (configEasyDevice != null) {
                /* 获取nvr是否支持前端维护能力*/
                configEasyDevice.isNvrSupportIpcMaintainAbility(channelNum, new TDSDKListener.TDGetChannelMaintainCallBack() {
                    @Override
                    public void onSuccess(boolean base) {
                        /* 如果支持走公共接口*/
                        if (base) {
                            // The NVR supports front-end maintenance, so the channel-level queries
                            // decide the final value; an NVR refusal or error stores 0 at once.
                            getChannelAutoMaintainAbility(configEasyDevice, devId, channelNum);
                        } else {
                            /* 如果不支持*/
                            setRemoteConfig("autoMaintenance", 0, devId);
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        setRemoteConfig("autoMaintenance", 0, devId);
                    }
                });
            }
        }
    }

    /**
     * 获得通道自动维护的能力和通道周维护能力
     *
     * @param configEasyDevice
     * @param devId
     * @param channelNum
     */
    private void getChannelAutoMaintainAbility(final TDEasyDevice configEasyDevice, final String devId, final int channelNum) {
        // Auto maintenance support stores 1 directly. A false answer or an error falls through to
        // the weekly query, so the record ends as 1 if either kind is supported.
        if (null == configEasyDevice) {
            BCLLog.e("easyDevice == null");
            setRemoteConfig("autoMaintenance", 0, devId);
            return;
        }
        configEasyDevice.getChannelAutoMaintainAbility(channelNum, new TDSDKListener.TDGetChannelMaintainCallBack() {
            @Override
            public void onSuccess(boolean base) {
                if (base) {
                    setRemoteConfig("autoMaintenance", 1, devId);
                } else {
                    getChannelAutoWeekMaintainAbility(configEasyDevice, devId, channelNum);
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                getChannelAutoWeekMaintainAbility(configEasyDevice, devId, channelNum);
            }
        });
    }

    /**
     * 获得通道周自动维护能力
     *
     * @param configEasyDevice
     * @param devId
     * @param channelNum
     */
    private void getChannelAutoWeekMaintainAbility(final TDEasyDevice configEasyDevice, final String devId, int channelNum) {
        // Last link of the maintenance chain: its answer is final, and an error counts as
        // unsupported.
        if (null == configEasyDevice) {
            BCLLog.e("easyDevice == null");
            setRemoteConfig("autoMaintenance", 0, devId);
            return;
        }
        configEasyDevice.getChannelAutoWeekMaintainAbility(channelNum, new TDSDKListener.TDGetChannelMaintainCallBack() {
            @Override
            public void onSuccess(boolean base) {
                if (base) {
                    setRemoteConfig("autoMaintenance", 1, devId);
                } else {
                    setRemoteConfig("autoMaintenance", 0, devId);
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                setRemoteConfig("autoMaintenance", 0, devId);
            }
        });
    }

    /**
     * 获得智能分析激活逻辑的能力
     *
     * @param device
     * @param devId
     * @param channelNum
     * @param ability
     */
    public void getActiveStrategyEnable(TDEasyDevice device, final String devId, int channelNum, boolean ability) {
        // Unlike several probes, a null device stores 0 here rather than returning silently.
        // Devices without CGI support store 0 without a query. Otherwise the device's value is
        // stored unchanged, so values above 1 pass through.
        if (null == device) {
            setRemoteConfig("activeStrategy", 0, devId);
            return;
        }
        if (!device.getSupportCGIAbility()) {
            setRemoteConfig("activeStrategy", 0, devId);
            return;
        }
        device.getActiveStrategyEnable(channelNum, new TDSDKListener.TDGetAbilityObjectCallBack() {
            @Override
            public void onSuccess(int activeStrategy) {
                setRemoteConfig("activeStrategy", activeStrategy, devId);
            }

            @Override
            public void onError(int errCode) {
                setRemoteConfig("activeStrategy", 0, devId);
            }
        });
    }

    /**
     * 存能力并发广播，state == -1时不存库但仍发广播，传值0代表不支持
     *
     * @param type
     * @param state
     */
    private void setRemoteConfig(String type, int state, String devId) {
        // Stored by updateAbility's rules. A state of -1 is never written to the database, but it
        // is still broadcast, so receivers must handle -1 as well as 0 and 1.
        updateAbility(type, state, devId);
        // The broadcast is sent even when the stored state did not change, so receivers hear every
        // probe answer, including repeats.
        sendConfigEnableBroadcast(type, state);
    }

    /**
     * 更新具体能力但是收不到广播
     *
     * @param type
     * @param state
     * @param devId
     */
    private void updateAbility(String type, int state, String devId) {
        // The storage rules setRemoteConfig also uses (skip -1, write only on change); this sends no
        // broadcast. The lookup searches the list most recently loaded by getLocalConfigList or
        // getLocalConfigByName, reloading it for devId when there is no match or the match belongs
        // to another device; if still no matching record is found, a new one is added.
        RemoteConfigInfo remoteConfigInfo = getRemoteConfigByType(type);
        // A cached match is trusted only when it belongs to devId. With a null devId no reload
        // happens, and whatever cached record carries the name is the one updated.
        if (devId != null && (remoteConfigInfo == null || !devId.equals(remoteConfigInfo.getDevId()))) {
            remoteConfigInfos = TDDataSDK.getInstance().getRemoteConfigsByDevId(devId);
            remoteConfigInfo = getRemoteConfigByType(type);
        }
        if (state != -1) {
            if (remoteConfigInfo == null) {
                remoteConfigInfo = new RemoteConfigInfo();
                // New records get a 32-character id: a random UUID string with its four dashes
                // removed.
                remoteConfigInfo.setId(UUID.randomUUID().toString().replace("-", ""));
                remoteConfigInfo.setConfigName(type);
                remoteConfigInfo.setState(state);
                remoteConfigInfo.setDevId(devId);
                TDDataSDK.getInstance().addRemoteConfig(remoteConfigInfo);

            } else if (remoteConfigInfo.getState() != state) {
                // For example, storing 1 over a stored 1 leaves the database untouched, while 0
                // over a stored 1 changes the cached object in place and persists it.
                remoteConfigInfo.setState(state);
                TDDataSDK.getInstance().updateRemoteConfig(remoteConfigInfo);
            }
        }
    }

    /**
     * 根据type取出对应的对象
     *
     * @param type
     * @return
     */
    private RemoteConfigInfo getRemoteConfigByType(String type) {
        // An empty or missing cache gives null; setRemoteConfig and updateAbility then reload the
        // list for their devId before inserting a new record.
        if (remoteConfigInfos == null || remoteConfigInfos.size() == 0) {
            return null;
        }

        for (RemoteConfigInfo remoteConfigInfo : remoteConfigInfos) {
            if (remoteConfigInfo == null) {
                continue;
            }
            // The first match by name wins whichever device owns the record; updateAbility checks
            // the owner afterwards.
            if (remoteConfigInfo.getConfigName().equals(type)) {
                return remoteConfigInfo;
            }
        }

        return null;
    }

    /**
     * 发广播
     *
     * @param configName
     * @param enable
     */
    private void sendConfigEnableBroadcast(String configName, int enable) {
        // Receivers filter on the action and read the ability name and its integer value from the
        // two extras. The intent names no package or component, so any receiver registered for
        // this action gets it.
        Intent intent = new Intent();
        intent.putExtra("DEVICE_CONFIG_NAME", configName);
        intent.putExtra("DEVICE_CONFIG_ENABLE", enable);
        intent.setAction("dranonix.intent.action.REMOTE_CONFIG_ABILITY");
        InitApplication.getInstance().getContext().sendBroadcast(intent);
    }

    /**
     * 先判断设备
     *
     * @param device
     * @param devId
     * @param channelNum
     * @param ability
     */
    public void getVolumeCtrConfigEnable(TDEasyDevice device, final String devId, int channelNum, boolean ability) {
        // Saves the device, channel and devId into the shared fields that the volume chain reads,
        // so these must be set before the chain starts.
        if (null == device) {
            return;
        }
        configEasyDevice = device;
        this.channelNum = channelNum;
        this.devId = devId;

        if (TextUtils.isEmpty(device.getStrProductId())) {
            host = TDDataSDK.getInstance().getHostById(device.getDeviceId());
        } else {
            host = TDDataSDK.getInstance().getHostById(device.getStrProductId());
        }
        // An IPC host must first pass the device's own volume control flag. Other hosts, such as
        // NVRs, go straight to the chain unless the channel is -1, which stores 0.
        if (host.getiDevTypeId() == TDEnumeration.DevType.IpCamera.getValue()) {/* 如果是IPC设备*/
            if (device.getVolumeCtrEnable()) {
                getInVolCtrSupportAbiliity();
            } else {
                setRemoteConfig("volCtrSupportEnable", 0, devId);
            }
        } else {
            /* 不是IpC设备重点是NVR设备，通道选最后一个再判断*/
            if (channelNum == -1) {
                setRemoteConfig("volCtrSupportEnable", 0, devId);
            } else {
                getInVolCtrSupportAbiliity();
            }
        }
    }

    /**
     * 获得是否支持调节说话音量
     */
    private void getInVolCtrSupportAbiliity() {
        // First step of the volume chain. It records whether the talk input level is adjustable
        // (any level above 0 counts), then continues to the output query after a success or an
        // error.
        if (configEasyDevice == null) {
            return;
        }
        configEasyDevice.getInVolCtrSupportAbiliity(channelNum, new TDSDKListener.TDGetVolumeSupportCallBack() {
            @Override
            public void onSuccess(int volume) {
                volumeInputEnable = volume > 0;
                getOutVolCtrSupportAbiliity();
            }

            @Override
            public void onError(int errCode) {
                volumeInputEnable = false;
                getOutVolCtrSupportAbiliity();
            }
        });
    }

    /**
     * 获得是否支持调节输出音量
     */
    private void getOutVolCtrSupportAbiliity() {
        // Final step: stores 1 when either direction is adjustable. For example, an input level of
        // 0 and an output level of 5 give volumeInputEnable false and volumeOutputEnable true, so
        // 1 is stored. An output error falls back to the input flag alone.
        if (configEasyDevice == null) {
            return;
        }
        configEasyDevice.getOutVolCtrSupportAbiliity(channelNum, new TDSDKListener.TDGetVolumeSupportCallBack() {
            @Override
            public void onSuccess(int volume) {
                volumeOutputEnable = volume > 0;
                if (!volumeInputEnable && !volumeOutputEnable) {
                    setRemoteConfig("volCtrSupportEnable", 0, devId);
                } else {
                    setRemoteConfig("volCtrSupportEnable", 1, devId);
                }
            }

            @Override
            public void onError(int errCode) {
                volumeOutputEnable = false;
                if (!volumeInputEnable) {
                    setRemoteConfig("volCtrSupportEnable", 0, devId);
                } else {
                    setRemoteConfig("volCtrSupportEnable", 1, devId);
                }
            }
        });
    }

    /**
     * 获得是否支持视频编码设置能力
     *
     * @param device
     * @param devId
     * @param channelNum
     */
    public void getVideoEncodeEnable(TDEasyDevice device, final String devId, int channelNum) {
        // The device's synchronous value is stored unchanged, with no version check or query.
        if (null == device) {
            return;
        }
        setRemoteConfig("videoEncodeEnable", device.getVideoEncodeEnable(), devId);
    }

    /**
     * 外网升级判断是否支持手动升级
     *
     * @param device
     * @param devId
     * @param channelNum
     * @param upgradeEnable
     */
    public void getManualCloudUpgradeEnable(TDEasyDevice device, final String devId, int channelNum, boolean upgradeEnable) {
        // The value comes straight from the device and is stored unchanged; there is no protocol
        // version check here.
        if (null == device) {
            return;
        }
        setRemoteConfig("cloudUpgradeEnable", device.getManualCloudUpgradeEnable(), devId);
    }

    /**
     * 获得人脸相关的高级设置能力
     *
     * @param configEasyDevice
     */
    public void getFaceConfigEnable(final TDEasyDevice configEasyDevice, final int channelNum, final String devId) {
        // Devices failing CheckWgVersionUtil's check against 2000 store 0. Otherwise the face
        // ability set decides, and a version error also stores 0.
        configEasyDevice.getWgVersion(new TDSDKListener.TDGetDeviceWgVersionCallBack() {

            @Override
            public void onSuccess(String wgVersion) {
                if (!CheckWgVersionUtil.isNewWgVersion(2000, wgVersion)) {
                    setRemoteConfig("faceConfigEnable", 0, devId);
                    return;
                }

                configEasyDevice.getAbilityAssembleForFaceAlarmConfig(new TDSDKListener.TDGetFacetAbilityAssembleCallBack() {
                    @Override
                    public void onSuccess(int supportAbility, FaceConfigEnable abilityAssemble) {
                        if (abilityAssemble == null) {
                            setRemoteConfig("faceConfigEnable", 0, devId);
                            return;
                        }
                        // The separate result code is copied into the ability object, and the
                        // branches read it from there. A code of -3 or 0 leads toward the face
                        // library query; any other code stores 0.
                        abilityAssemble.setRet(supportAbility);
                        if (abilityAssemble.getRet() == -3) {/* 不支持新能力接口*/
                            getFaceList(configEasyDevice);
                        } else if (abilityAssemble.getRet() == 0) {/* 支持新能力,需要再处理一下*/
                            if (!abilityAssemble.isSupportNewAbility()) {/* 需要再调接口去得到相关能力*/
                                getFaceList(configEasyDevice);
                            } else {//最终全支持的才代表是true
                                if (!abilityAssemble.isSupportShowFaceSetting()) {//显示人脸设置项
                                    // This branch broadcasts 0 without writing, so whatever
                                    // faceConfigEnable state was stored before stays in the
                                    // database.
                                    sendConfigEnableBroadcast("faceConfigEnable", 0);
                                } else {//这种情况代表才是最终支持的
                                    // Support is stored and broadcast as 1. The library query then
                                    // broadcasts again: 1 on success, 0 on failure, while the
                                    // stored value stays 1.
                                    setRemoteConfig("faceConfigEnable", 1, devId);
                                    getFaceList(configEasyDevice);
                                }
                            }
                        } else {
                            setRemoteConfig("faceConfigEnable", 0, devId);
                        }

                    }

                    @Override
                    public void onError(int errCode) {
                        setRemoteConfig("faceConfigEnable", 0, devId);
                    }
                });
            }

            @Override
            public void onError(int errCode) {
                setRemoteConfig("faceConfigEnable", 0, devId);
            }
        });
    }

    /**
     * Only broadcasts; nothing is stored. In the -3 and old-ability paths the faceConfigEnable
     * record is therefore left unchanged, and receivers learn the outcome only from the intent.
     */
    private void getFaceList(TDEasyDevice easyDevice) {
        easyDevice.getFaceLibList(new TDSDKListener.TDGetFaceLibListCallBack() {
            @Override
            public void onSuccess(List<FaceLibraryInfo> info) {
                sendConfigEnableBroadcast("faceConfigEnable", 1);
                faceLibraryInfoList = info;
            }

            @Override
            public void onError(int errCode) {
                sendConfigEnableBroadcast("faceConfigEnable", 0);
            }
        });
    }

    /**
     * 获得警戒设置的能力
     *
     * @param easyDevice
     * @param channelNum
     * @param devId
     * @param ability
     */
    private void getAlertSetEnable(TDEasyDevice easyDevice, int channelNum, String devId, boolean ability, Host host) {
        // A missing auth object stores 0. For P2P connections the device must also report the new
        // protocol flag; other connection types skip that check. The host kept here is replaced
        // again by getHostNewVigilanceEnable.
        this.host = host;
        if (easyDevice.getDeviceAuth() == null) {
            setRemoteConfig("alertSetEnable", 0, devId);
            return;
        }

        int iConnType = host.getiConnType();
        if (iConnType == TDEnumeration.ConnType.P2P.getValue()) {
            if (!easyDevice.getDeviceAuth().isNewWgProtocol()) {
                setRemoteConfig("alertSetEnable", 0, devId);
                return;
            }
        }
        getHostNewVigilanceEnable(easyDevice, channelNum, ability, devId);
    }

    /**
     * 获得警戒设置的能力判断如果是NVR要进行通道
     *
     * @param easyDevice
     * @param channelNum
     * @param ability
     * @param devId
     */
    private void getHostNewVigilanceEnable(final TDEasyDevice easyDevice, final int channelNum, boolean ability, final String devId) {
        if (easyDevice == null) {
            setRemoteConfig("alertSetEnable", 0, devId);
            return;
        }
        String strProductId = easyDevice.getStrProductId();
        String deviceId = easyDevice.getDeviceId();
        // The host is fetched again from the database under the product id, or the device id when
        // that is empty.
        String productId = TextUtils.isEmpty(strProductId) ? deviceId : strProductId;
        host = TDDataSDK.getInstance().getHostById(productId);

        // Java binds && before ||, so the channel check runs when channelNum is -1, or when
        // ability is false on a device typed as IPC. In that case an IPC host with more than one
        // channel stores 0. A two-channel IPC host asked with channel -1 never reaches the device
        // query.
        if (channelNum == -1 || !ability && easyDevice.getiDevTypeId() == TDEnumeration.DevType.IpCamera.getValue()) {
            List<Channel> channels = host.getChannels();
            if (channels == null) {
                BCLLog.e("channels==null");
                setRemoteConfig("alertSetEnable", 0, devId);
                return;
            }

            if (host.getiDevTypeId() == TDEnumeration.DevType.IpCamera.getValue()) {
                if (channels.size() > 1) {
                    setRemoteConfig("alertSetEnable", 0, devId);
                    return;
                }
            }
        }
        easyDevice.getAlertAndPresetAbility(channelNum, new TDSDKListener.TDGetAlertAndPresetAbilityCallBack() {
            @Override
            public void onSuccess(int vigilanceConfig, int presetConfig) {
                // A value of 1 from the combined alert and preset query is final. Anything else
                // falls back to the protocol version: a device passing CheckWgVersionUtil's check
                // against 1000 gets the old alert channel query, and any other device stores 0.
                if (vigilanceConfig == ALERT_ABILITY_ABLE) {
                    setRemoteConfig("alertSetEnable", 1, devId);

                } else {
                    /* 如果服务器不支持，同时设备协议版本号不支持*/
                    easyDevice.getWgVersion(new TDSDKListener.TDGetDeviceWgVersionCallBack() {
                        @Override
                        public void onSuccess(String wgVersion) {
                            if (CheckWgVersionUtil.isNewWgVersion(1000, wgVersion)) {
                                easyDevice.getOldAlertChannels(channelNum, new TDSDKListener.TDGetOldAlertChannelsCallBack() {
                                    @Override
                                    public void onSuccess(int vigilanceConfig) {
                                        if (vigilanceConfig == ALERT_ABILITY_ABLE) {
                                            setRemoteConfig("alertSetEnable", 1, devId);
                                        } else {
                                            setRemoteConfig("alertSetEnable", 0, devId);
                                        }
                                    }

                                    @Override
                                    public void onError(int errCode) {
                                        setRemoteConfig("alertSetEnable", 0, devId);
                                    }
                                });
                            } else {
                                /* 如果服务器不支持，设备协议版本也不支持，是不支持的*/
                                setRemoteConfig("alertSetEnable", 0, devId);
                            }
                        }

                        @Override
                        public void onError(int errCode) {
                            setRemoteConfig("alertSetEnable", 0, devId);
                        }
                    });
                }
            }

            @Override
            public void onError(int errCode) {
                setRemoteConfig("alertSetEnable", 0, devId);
            }
        });
    }

    /**
     * 获得是否支持报警输出
     *
     * @param easyDevice
     * @param channelNum
     * @param devId
     * @param ability
     */
    public void getAlarmOutEnable(final TDEasyDevice easyDevice, final int channelNum, final String devId, boolean ability) {
        // The flag is inverted here: ability true stores 0 at once. A null device then returns
        // without storing. DDNS connections and network video servers go straight to the port
        // query; other hosts must first pass the check against 1010.
        if (ability) {
            setRemoteConfig("alarmOutEnable", 0, devId);
            return;
        }

        if (null == easyDevice) {
            return;
        }

        if (TextUtils.isEmpty(easyDevice.getStrProductId())) {
            host = TDDataSDK.getInstance().getHostById(easyDevice.getDeviceId());
        } else {
            host = TDDataSDK.getInstance().getHostById(easyDevice.getStrProductId());
        }
        if (host.getiConnType() == TDEnumeration.ConnType.DDNS.getValue() || host.getiDevTypeId() == TDEnumeration.DevType.NetVideoServer.getValue()) {
            getAlarmOutPort(easyDevice, channelNum, devId);
            return;
        }

        easyDevice.getWgVersion(new TDSDKListener.TDGetDeviceWgVersionCallBack() {

            @Override
            public void onSuccess(String wgVersion) {
                if (!CheckWgVersionUtil.isNewWgVersion(1010, wgVersion)) {
                    setRemoteConfig("alarmOutEnable", 0, devId);
                } else {
                    getAlarmOutPort(easyDevice, channelNum, devId);
                }
            }

            @Override
            public void onError(int errCode) {
                BCLLog.e("getWgVersion onError " + errCode);
                setRemoteConfig("alarmOutEnable", 0, devId);
            }
        });
    }

    /**
     * 统一获得报警输出通道
     *
     * @param easyDevice
     * @param channelNum
     * @param devId
     */
    private void getAlarmOutPort(TDEasyDevice easyDevice, int channelNum, final String devId) {
        // Channel -1 is queried as channel 1. The device's value is stored unchanged, so values
        // above 1 reach receivers as they are.
        easyDevice.getAlarmOutExEnable(channelNum == -1 ? 1 : channelNum, new TDSDKListener.TDGetAbilityObjectCallBack() {
            @Override
            public void onSuccess(int alrmOutEx) {
                setRemoteConfig("alarmOutEnable", alrmOutEx, devId);
            }

            @Override
            public void onError(int errCode) {
                setRemoteConfig("alarmOutEnable", 0, devId);
            }
        });
    }

    /**
     * 获得是否支持语音上传
     *
     * @param easyDevice
     * @param channelNum
     * @param devId
     */
    public void getSpeechUploadEnable(final TDEasyDevice easyDevice, final int channelNum, final String devId, final boolean ability) {
        // Only devices passing the check against 1001 go on to the per-channel permission query;
        // failing it or a version error stores 0.
        easyDevice.getWgVersion(new TDSDKListener.TDGetDeviceWgVersionCallBack() {

            @Override
            public void onSuccess(String wgVersion) {
                if (!CheckWgVersionUtil.isNewWgVersion(1001, wgVersion)) {
                    setRemoteConfig("speechUploadEnable", 0, devId);
                } else {
                    getAudioChannelDetails(easyDevice, channelNum, devId, ability);
                }
            }

            @Override
            public void onError(int errCode) {
                BCLLog.e("getWgVersion onError " + errCode);
                setRemoteConfig("speechUploadEnable", 0, devId);
            }
        });
    }

    /**
     * 获得语音上传的通道详情
     *
     * @param configEasyDevice
     * @param channelNum
     * @param devId
     * @param ability
     */
    private void getAudioChannelDetails(final TDEasyDevice configEasyDevice, final int channelNum, final String devId, final boolean ability) {
        if (TextUtils.isEmpty(configEasyDevice.getStrProductId())) {
            host = TDDataSDK.getInstance().getHostById(configEasyDevice.getDeviceId());
        } else {
            host = TDDataSDK.getInstance().getHostById(configEasyDevice.getStrProductId());
        }

        // Channel -1 becomes 1, both for the query and for the default-channel test below.
        final int finalChannelNum = channelNum == -1 ? 1 : channelNum;
        configEasyDevice.getAudioChannelDetails(finalChannelNum, new TDSDKListener.TDGetAudioChannelDetailsCallBack() {
            @Override
            public void onSuccess(List<TDChannelAuth> tdChannelAuthList) {
                // The list is rebuilt on each answer. Every entry whose voice upload is authorized
                // adds each host channel with the same number.
                audioChannels.clear();
                boolean isSelectEnable = false;/* 是否包括默认选择*/
                List<Channel> channels = host.getChannels();
                for (TDChannelAuth channelAuth : tdChannelAuthList) {
                    if (channelAuth.getVoiceUploadEnable() == TDEnumeration.TDChannelAuthStatus.TDChannelHaveAuth.getValue()) {
                        for (Channel channel : channels) {
                            if (channel.getiNum() == channelAuth.getiNum()) {
                                audioChannels.add(channel);
                            }
                            // isSelectEnable is set inside the host channel loop. It becomes true
                            // only when the default channel's entry is authorized and the host has
                            // at least one channel.
                            if (ability && finalChannelNum == channelAuth.getiNum()) {
                                isSelectEnable = true;
                            }
                        }
                    }
                }
                // Without ability, any authorized channel gives 1; with ability, the default
                // channel must be authorized too. For example, with host channels 1 to 4 and
                // channels 2 and 3 authorized, the list is [2, 3]. With default 3 both modes store
                // 1; with default 1 and ability true, 0 is stored though the list holds two
                // channels.
                if (!ability) {
                    if (audioChannels.size() > 0) {
                        setRemoteConfig("speechUploadEnable", 1, devId);
                    } else {
                        setRemoteConfig("speechUploadEnable", 0, devId);
                    }
                } else {/* 还要判断默认通道是否有权限*/
                    if (audioChannels.size() > 0 && isSelectEnable) {
                        setRemoteConfig("speechUploadEnable", 1, devId);
                    } else {
                        setRemoteConfig("speechUploadEnable", 0, devId);
                    }
                }
            }

            @Override
            public void onError(int errCode) {
                setRemoteConfig("speechUploadEnable", 0, devId);
            }
        });
    }

    /**
     * 判断是否支持设置中新增布防时段能力
     *
     * @param easyDevice
     * @param channelNum
     * @param devId
     * @param host
     */
    public void getAlertPlanEnable(final TDEasyDevice easyDevice, int channelNum, final String devId, Host host) {
        // Host channels are read before the asynchronous calls, so only channels of the host
        // passed in can be matched.
        final List<Channel> channels = host.getChannels();

        easyDevice.getWgVersion(new TDSDKListener.TDGetDeviceWgVersionCallBack() {

            @Override
            public void onSuccess(String wgVersion) {
                if (!CheckWgVersionUtil.isNewWgVersion(1000, wgVersion)) {
                    setRemoteConfig("alertPlanEnable", 0, devId);
                } else {
                    // The plan channel query is sent with 1 as its channel argument. Each entry
                    // whose alert-plan flag is authorized adds the host channels with the same
                    // number, and a non-empty result stores 1.
                    easyDevice.getAlertPlanChannel(1, new TDSDKListener.TDGetAlertPlanChannelCallBack() {
                        @Override
                        public void onSuccess(List<TDChannelAuth> tdChannelAuths) {
                            alertPlanChannels.clear();
                            for (TDChannelAuth channelAuth : tdChannelAuths) {
                                if (channelAuth.getAlertPlanEnable() == TDEnumeration.TDChannelAuthStatus.TDChannelHaveAuth.getValue()) {
                                    for (Channel channel : channels) {
                                        if (channel.getiNum() == channelAuth.getiNum()) {
                                            alertPlanChannels.add(channel);
                                        }
                                    }
                                }
                            }
                            if (alertPlanChannels.size() > 0) {
                                setRemoteConfig("alertPlanEnable", 1, devId);
                            } else {
                                setRemoteConfig("alertPlanEnable", 0, devId);
                            }
                        }

                        @Override
                        public void onError(int errCode) {
                            setRemoteConfig("alertPlanEnable", 0, devId);
                        }
                    });

                }
            }

            @Override
            public void onError(int errCode) {
                setRemoteConfig("alertPlanEnable", 0, devId);
            }
        });
    }

    /**
     * 能力的二次申请统一
     *
     * @param configEasyDevice
     * @param channelNum
     * @param devId
     * @param ability
     */
    public void getAdvancedConfigEnable(String abilityName, TDEasyDevice configEasyDevice, int channelNum, final String devId, boolean ability, Host host) {
        // Stores the device and channel into the shared fields before dispatching; devId is not
        // saved here. A name not listed below matches no case, so nothing is stored or broadcast.
        this.configEasyDevice = configEasyDevice;
        this.channelNum = channelNum;

        switch (abilityName) {
            case "faceConfigEnable":
                getFaceConfigEnable(configEasyDevice, channelNum, devId);
                break;

            case "alertSetEnable":
                getAlertSetEnable(configEasyDevice, channelNum, devId, ability, host);
                break;
            case "alertPlanEnable":
                getAlertPlanEnable(configEasyDevice, channelNum, devId, host);
                break;
            case "speechUploadEnable":
                getSpeechUploadEnable(configEasyDevice, channelNum, devId, ability);
                break;
            case "alarmOutEnable":
                getAlarmOutEnable(configEasyDevice, channelNum, devId, ability);
                break;
            case "hourlyChimeEnable":
                getHourlyChimeFunction(configEasyDevice, channelNum, devId);
                break;
            case "wifiLightEnable":
                getWifiLightEnable(configEasyDevice, channelNum, devId);
                break;
            case "videoBlockEnable":
                getVideoBlockingEnable(configEasyDevice, channelNum, devId, ability);
                break;
        }
    }

    /**
     * 获得是否支持新版的视频遮挡部分
     *
     * @param easyDevice
     * @param channelNum
     * @param devId
     * @param ability
     */
    private void getVideoBlockingEnable(TDEasyDevice easyDevice, int channelNum, final String devId, boolean ability) {
        // The flag is inverted as for alarmOutEnable: ability true stores 0. Otherwise the
        // device's value is stored unchanged, and an error stores 0.
        if (null == easyDevice) {
            BCLLog.e("easyDevice == null");
            setRemoteConfig("videoBlockEnable", 0, devId);
            return;
        }
        if (ability) {
            setRemoteConfig("videoBlockEnable", 0, devId);
            return;
        }

        easyDevice.getVideoBlockByTimeEnable(new TDSDKListener.TDGetAbilityObjectCallBack() {
            @Override
            public void onSuccess(int ability) {
                setRemoteConfig("videoBlockEnable", ability, devId);
            }

            @Override
            public void onError(int errCode) {
                BCLLog.e("getWgVersion onError " + errCode);
                setRemoteConfig("videoBlockEnable", 0, devId);
            }
        });
    }

    /**
     * 获得整点报时的能力
     *
     * @param easyDevice
     * @param channelNum
     * @param devId
     */
    private void getHourlyChimeFunction(TDEasyDevice easyDevice, int channelNum, final String devId) {
        // One query feeds two records, hourlyChimeEnable and then voiceAuto, each stored and
        // broadcast separately. Every failure path stores 0 for both.
        if (null == easyDevice) {
            BCLLog.e("easyDevice == null");
            setRemoteConfig("hourlyChimeEnable", 0, devId);
            setRemoteConfig("voiceAuto", 0, devId);
            return;
        }
        easyDevice.getHourlyChimeFunction(channelNum, new TDSDKListener.TDHourlyChimeFunctionCallBack() {
            @Override
            public void onSuccess(boolean voiceAuto, boolean hourlyChime) {
                setRemoteConfig("hourlyChimeEnable", hourlyChime ? 1 : 0, devId);
                setRemoteConfig("voiceAuto", voiceAuto ? 1 : 0, devId);
            }

            @Override
            public void onError(int errCode) {
                setRemoteConfig("hourlyChimeEnable", 0, devId);
                setRemoteConfig("voiceAuto", 0, devId);
            }
        });
    }

    /**
     * 获得是否有补光灯的能力
     *
     * @param configEasyDevice
     * @param channelNum
     * @param devId
     */
    private void getWifiLightEnable(TDEasyDevice configEasyDevice, int channelNum, final String devId) {
        // Stores the device's reported value unchanged, or 0 on a null device or an error.
        if (null == configEasyDevice) {
            BCLLog.e("configEasyDevice == null");
            setRemoteConfig("wifiLightEnable", 0, devId);
            return;
        }
        configEasyDevice.getWifiLightEnable(channelNum, new TDSDKListener.TDGetAbilityObjectCallBack() {
            @Override
            public void onSuccess(int wifiState) {
                setRemoteConfig("wifiLightEnable", wifiState, devId);
            }

            @Override
            public void onError(int errCode) {
                setRemoteConfig("wifiLightEnable", 0, devId);
            }
        });
    }

    /**
     * 获得无线信息能力
     *
     * @param easyDevice
     * @param channelNum
     * @param devId
     */
    public void getWifiInfoAbility(TDEasyDevice easyDevice, int channelNum, final String devId) {
        // A null device stores and broadcasts nothing here, unlike getWifiLightEnable.
        if (null == easyDevice) {
            BCLLog.e("configEasyDevice == null");
            return;
        }
        easyDevice.getWifiInfoAbility(channelNum, new TDSDKListener.TDGetAbilityObjectCallBack() {
            @Override
            public void onSuccess(int ability) {
                // Any non-zero reply is mapped to 1. For example, 3 and -1 both become 1, so -1 is
                // stored here rather than skipped.
                int resultAbility = ability != 0 ? 1 : 0;
                setRemoteConfig("wirelessNetInfo", resultAbility, devId);

            }

            @Override
            public void onError(int errCode) {
                setRemoteConfig("wirelessNetInfo", 0, devId);
            }
        });
    }

    /**
     * 获得主机的维护能力
     *
     * @param easyDevice
     */
    public void getDeviceMaintainAbility(TDEasyDevice easyDevice) {
        // A null device stores nothing. The record's id is derived from the device below rather
        // than passed in by the caller.
        if (null == easyDevice) {
            BCLLog.e("easyDevice == null");
            return;
        }
        final String devId = TextUtils.isEmpty(easyDevice.getStrProductId()) ? easyDevice.getDeviceId() : easyDevice.getStrProductId();
        easyDevice.getDeviceMaintainAbility(new TDSDKListener.TDGetAbilityObjectCallBack() {

            @Override
            public void onSuccess(int maintainAbility) {
                // Only exactly 1 counts as support; the record goes under this device's product
                // id, or its device id when it has none, as the host lookups here use.
                if (maintainAbility == 1) {
                    setRemoteConfig("maintainAbility", 1, devId);
                } else {
                    setRemoteConfig("maintainAbility", 0, devId);
                }
            }

            @Override
            public void onError(int errCode) {
                setRemoteConfig("maintainAbility", 0, devId);
            }
        });
    }

    /**
     * 返回支持语音上传的通道列表
     *
     * @return
     */
    public List<Channel> getAudioChannels() {
        // Empty until a speech-upload probe has passed the version check and received channel
        // permissions.
        return audioChannels;
    }

    /**
     * 返合支持安防时段的通道列表
     *
     * @return
     */
    public List<Channel> getPlanChannels() {
        // Empty until the plan channel query in getAlertPlanEnable has succeeded.
        return alertPlanChannels;
    }

    /**
     * Null only if the SDK passed null; otherwise the last library list returned, or the initial
     * empty list.
     */
    public List<FaceLibraryInfo> getFaceInfoList() {
        return faceLibraryInfoList;
    }


    /**
     * Answers the caller once: from the stored talkParamAbility record when one exists, otherwise
     * from the device reply. The device is queried in both cases, and the record is refreshed
     * through updateAbility without a broadcast, so a changed answer shows only on the next call.
     * Only a value of 1 counts as support.
     */
    public void getIsSupportSettingTalkParam(TDEasyDevice easyDevice, final String devId, int channel, final TDGetAbilityObjectCallBack tdGetAbilityObjectCallBack) {
        if (null == tdGetAbilityObjectCallBack) {
            BCLLog.e("tdGetAbilityObjectCallBack == null");
            return;
        }

        if (null == easyDevice) {
            BCLLog.e("easyDevice == null");
            tdGetAbilityObjectCallBack.isSupport(false);
            return;
        }

        // Reading the stored record also reloads the shared cache for devId, which updateAbility
        // then searches when the device replies.
        final RemoteConfigInfo remoteConfigInfo = getLocalConfigByName(devId, "talkParamAbility");
        if (remoteConfigInfo != null) {
            tdGetAbilityObjectCallBack.isSupport(remoteConfigInfo.getState() == 1);
        }
        easyDevice.getIsSupportSettingTalkParam(channel, new TDSDKListener.TDGetAbilityObjectCallBack() {
            @Override
            public void onSuccess(int ability) {
                updateAbility("talkParamAbility", ability, devId);
                if (remoteConfigInfo == null && tdGetAbilityObjectCallBack != null) {
                    tdGetAbilityObjectCallBack.isSupport(ability == 1);
                }
            }

            @Override
            public void onError(int errCode) {
                updateAbility("talkParamAbility", 0, devId);
                if (remoteConfigInfo == null && tdGetAbilityObjectCallBack != null) {
                    tdGetAbilityObjectCallBack.isSupport(false);
                }
            }
        });

    }

    /**
     * Caller-facing callback, separate from the SDK interface of the same name; isSupport receives
     * only yes or no, never the raw ability value.
     */
    public interface TDGetAbilityObjectCallBack {
        void isSupport(boolean support);
    }

}
