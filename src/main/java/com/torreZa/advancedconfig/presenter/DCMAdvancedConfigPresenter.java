/*
 * Drives an advanced-configuration screen for one device or channel. loadData first shows rows
 * from cached ability flags, then asks TDCommonAbilityManager to query each ability; the answers
 * come back as broadcasts that ConfigEnableBroadcast applies to the view. That receiver counts the
 * replies against ALL_COUNT to close the progress dialog, and for the hourly chime, wifi light and
 * voice polling abilities it also fetches their current on/off state. For SmartCamera hosts it
 * reads the device wg version instead and, by version threshold, loads the sound-light alarm
 * detail, the smart light status and the infrared lamp status, which the setters later toggle.
 * registConfigEnableBroadcast must run before loadData so that replies are caught and context is
 * set; onDetach drops the view and unregisters the receiver, after which most callbacks return
 * without touching the view.
 */
package com.torreZa.advancedconfig.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.blankj.utilcode.util.ToastUtils;
import com.torreZa.R;
import com.torreZa.advancedconfig.contract.DCMAdvancedConfigContract;
import com.torreZa.remotesetting.util.TextUtil;
import com.mobile.basesdk.bean.ConfigCommonPara;
import com.mobile.basesdk.bean.ExtDevAlarmConfig;
import com.mobile.basesdk.bean.FaceLibraryInfo;
import com.mobile.basesdk.bean.LightStatus;
import com.mobile.basesdk.bean.LinkInfo;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.basesdk.callback.TDDataSDKLisenter;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.commonlibrary.common.ability.TDCommonAbilityManager;
import com.mobile.commonlibrary.common.init.InitApplication;
import com.mobile.commonlibrary.common.utils.AppTestInnerNetUtil;
import com.mobile.commonlibrary.common.utils.CheckWgVersionUtil;
import com.mobile.commonlibrary.common.utils.NetUtils;
import com.mobile.easysdk.sdk.TDEasyDevice;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.bean.RemoteConfigInfo;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;
import com.dranonix.statisticmodule.manager.StatisticManager;

import java.util.List;

public class DCMAdvancedConfigPresenter implements DCMAdvancedConfigContract.Presenter {
    /**
     * Set in the constructor and cleared by onDetach; each use is guarded by a null check or
     * isViewAttach, so device replies that arrive late are dropped.
     */
    private DCMAdvancedConfigContract.View view;
    /**
     * Supplied by loadData; the methods that talk to the device return early, some with a toast,
     * while it is null.
     */
    private TDEasyDevice configEasyDevice;
    /**
     * Set only by registConfigEnableBroadcast and then used for network checks, statistics events
     * and unregistering the receiver, so that call must come before those methods.
     */
    private Context context;
    private String strProductId;
    private Host host;
    private ConfigEnableBroadcast configEnableBroadcast;
    //记录获取能力的次数
    private int enableCount = 0;
    private int channelNum;
    //需要获取的能力总数
    private static int ALL_COUNT;
    /**
     * Per-LED brightness value treated as "on"; any other value read from the device counts as
     * off.
     */
    private final int LIGHT_ON = 100;
    private final int LIGHT_OFF = 0;
    /**
     * The two values infraredLamStatus takes: 0 is off and 1 is on.
     */
    private final int TURN_OFF_STATUS = 0;
    private final int TURN_ON_STATUS = 1;
    //联动电源长期开启（灯光的总开关）
    private int infraredLamStatus = 0;
    //灯光信息
    private LightStatus lightStatus = null;
    //声光报警信息
    private ExtDevAlarmConfig alarmConfig = null;
    //	记录灯的开关状况！
    private boolean flag = false;

    /**
     * Kept as a field so the set callbacks can read back the enable value that was actually sent.
     */
    private ConfigCommonPara para = null;
    //控制灯的全局变量
    private int lightState = 0;


    public DCMAdvancedConfigPresenter(DCMAdvancedConfigContract.View view) {
        this.view = view;
    }

    /**
     * 获取设备是否支持网络检测
     */
    private void getDeviceNetCheckAbilityWithIotId(Host host) {
        // Reports to the view whether the device supports network checking.
        if (host == null) {
            BCLLog.e("host == null");
            return;
        }
        // When the inner-net state is false the view is told "unsupported" at once, but the query
        // below still runs and its answer can overwrite that.
        if (!AppTestInnerNetUtil.getAppInnerNetState(InitApplication.getInstance().getContext())) {
            if (view != null) {
                view.setNetCheckState(false);
            }
        }
        List<Channel> channels = host.getChannels();
        if (channels != null && channels.size() != 0) {
            String strId = channels.get(0).getStrId();
            // Queries by the first channel's id; if the host has no channels no query is made and
            // the view keeps its earlier state.
            TDDataSDK.getInstance().getDeviceNetCheckAbilityWithIotId(strId, new TDDataSDKLisenter.GetNetCheckAbility() {
                @Override
                public void onSuccess(boolean support) {
                    if (view != null) {
                        view.setNetCheckState(support);
                    }
                }

                @Override
                public void onFailed(int errorno) {
                    if (view != null) {
                        view.setNetCheckState(false);
                    }
                }
            });
        }
    }

    @Override
    public void getWifiLightStatus(int channelNo) {
        if (configEasyDevice == null) {
            BCLLog.e("configEasyDevice == null");
            return;
        }
        if (view == null) {
            return;
        }
        // Called by the broadcast receiver once wifiLightEnable is reported enabled; it reads the
        // current light switch for the channel.
        configEasyDevice.getWifiLightStatus(channelNo, new TDSDKListener.TDWifiLightEnableCallBack() {
            @Override
            public void onSuccess(boolean enable) {
                if (view == null) return;
                // The getters pass true as the second argument and the setters pass false, which
                // tells the view whether the value was fetched or set by the user.
                view.updateWifiLightState(enable, true);
            }

            @Override
            public void onError(int errorno) {
                // The failure toast does not depend on the view, so it can still appear after
                // detach.
                ToastUtils.showLong(BCLStringUtils.getString(R.string.dcm_remote_get_wifi_light_state_fail));
            }
        });
    }

    @Override
    public List<Channel> getAudioChannels() {
        // These three getters hand back whatever lists TDCommonAbilityManager currently holds;
        // nothing here fills them.
        return TDCommonAbilityManager.getInstance().getAudioChannels();
    }

    @Override
    public List<Channel> getPlanChannels() {
        return TDCommonAbilityManager.getInstance().getPlanChannels();
    }

    @Override
    public List<FaceLibraryInfo> getFaceInfoList() {
        return TDCommonAbilityManager.getInstance().getFaceInfoList();
    }

    @Override
    public ExtDevAlarmConfig getAlarmConfig() {
        // Stays null except on SmartCamera hosts that pass the 1002 version check, where it is
        // replaced by the detail fetched from the device.
        return alarmConfig;
    }

    @Override
    public void getHourlyChimeEnable(int channelNum) {
        // Reached from the broadcast receiver when hourlyChimeEnable is reported enabled; the
        // dialog shown here is hidden on success and on error alike.
        if (configEasyDevice == null) return;
        if (view != null) {
            view.showMyProgressDialog();
        }
        configEasyDevice.getHourlyChimeEnable(channelNum, new TDSDKListener.TDHourlyChimeEnableCallBack() {
            @Override
            public void onSuccess(boolean enable) {
                if (view == null) return;
                view.updateHourlyState(enable, true);
                view.hiddenProgressDialog();
            }

            @Override
            public void onError(int errorno) {
                if (view != null) {
                    view.hiddenProgressDialog();
                }
            }
        });
    }


    @Override
    public void onDetach() {
        // Dropping the view makes all pending callbacks no-ops, because they check the view first.
        if (view != null) view = null;
        if (configEnableBroadcast != null) {
            // Because the receiver is only created after context is stored, context is non-null
            // whenever this branch runs.
            context.unregisterReceiver(configEnableBroadcast);
            configEnableBroadcast = null;
        }
        // Reset so the replies to the next loadData are counted from zero against the new
        // ALL_COUNT.
        enableCount = 0;
    }

    @Override
    public boolean isViewAttach() {
        return view != null;
    }

    @Override
    public void loadData(String strProductId, TDEasyDevice configEasyDevice, int channelNum, boolean isChannel) {
        this.strProductId = strProductId;
        this.channelNum = channelNum;
        this.configEasyDevice = configEasyDevice;
        // The host is looked up by the id passed in, before any channel substitution below.
        host = TDDataSDK.getInstance().getHostById(strProductId);
        // For a channel, the parameter strProductId (not the field) is replaced by the matching
        // channel's id, so the cache lookup and the ability queries target that channel; for
        // example channelNum 2 picks the channel whose iNum is 2. If no channel matches, the host
        // id stays.
        if (isChannel) {
            List<Channel> channels = TDDataSDK.getInstance().getAllChannels(strProductId);
            for (Channel mChannel : channels) {
                if (mChannel == null) {
                    continue;
                }
                if (mChannel.getiNum() == channelNum) {
                    strProductId = mChannel.getStrId();
                    break;
                }
            }
        }

        // Fields are already stored at this point, so later setters still work even when no view
        // is attached.
        if (view == null) {
            return;
        }

        // Cached ability flags let rows show at once; totalSize counts the cached entries that
        // drove a row and later decides whether a progress dialog is needed.
        List<RemoteConfigInfo> infos = TDCommonAbilityManager.getInstance().getLocalConfigList(strProductId);
        int totalSize = 0;
        //本地能力管理
        if (infos.size() == 0) {
            if (view != null) {
                view.showMyProgressDialog();
            }
        } else {
            for (RemoteConfigInfo info : infos) {
                if (info.getConfigName().equals("faceConfigEnable")) {
                    view.setFaceControlView(info.getState() == 1);
                    totalSize++;
                } else if (info.getConfigName().equals("alertSetEnable")) {
                    view.setAlertSettingView(info.getState() == 1);
                    totalSize++;
                } else if (info.getConfigName().equals("alertPlanEnable")) {
                    view.setAlartPlanView(info.getState() == 1);
                    totalSize++;
                } else if (info.getConfigName().equals("speechUploadEnable")) {
                    view.setAudioView(info.getState() == 1);
                    totalSize++;
                } else if (info.getConfigName().equals("alarmOutEnable")) {
                    view.setAlarmOutView(info.getState() == 1);
                    totalSize++;
                } else if (info.getConfigName().equals("hourlyChimeEnable")) {
                    view.setHourChimeView(info.getState() == 1);
                    totalSize++;
                } else if (info.getConfigName().equals("voiceAuto")) {
                    // voiceAuto is not counted in totalSize and only shows for ALI-connected IP
                    // cameras, so a cached voiceAuto entry never suppresses the dialog.
                    if (host != null && host.getiConnType() == com.mobile.basesdk.config.Enum.ConnType.ALI.getValue() && host.getiDevTypeId() == com.mobile.basesdk.config.Enum.DevType.IpCamera.getValue()) {
                        view.setVoiceAutoView(info.getState() == 1);
                    }
                } else if (info.getConfigName().equals("wifiLightEnable")) {
                    view.setWifiLightView(info.getState() == 1);
                    totalSize++;
                } else if (info.getConfigName().equals("videoBlockEnable")) {
                    view.setVideoBlockView(info.getState() == 1);
                    totalSize++;
                }


            }
        }
        if (host == null) {
            BCLLog.e("host == null");
            return;
        }
        //NVR设备
        if (host.getiDevTypeId() == TDEnumeration.DevType.NetVideoServer.getValue()) {
            if (channelNum == -1) {
                //人脸控制（远程配置）
                if (host.getiConnType() != TDEnumeration.ConnType.ALI.getValue()) {
                    view.setUserManagerView(!isShareDevice(host));
                }
                // The dialog is shown only when fewer entries were cached than queries are about
                // to be issued; with all 3 cached it stays hidden while fresh values arrive.
                if (totalSize < 3) {
                    if (view != null) {
                        view.showMyProgressDialog();
                    }
                }
                // Each call returns nothing here; its answer comes back through the
                // REMOTE_CONFIG_ABILITY broadcast handled by ConfigEnableBroadcast.
                TDCommonAbilityManager.getInstance().getAdvancedConfigEnable("faceConfigEnable", configEasyDevice, channelNum, strProductId, isChannel, host);
                //报警输出（远程配置）
                TDCommonAbilityManager.getInstance().getAdvancedConfigEnable("alarmOutEnable", this.configEasyDevice, channelNum, strProductId, isChannel, host);
                //语音上传
                TDCommonAbilityManager.getInstance().getAdvancedConfigEnable("speechUploadEnable", this.configEasyDevice, channelNum, strProductId, isChannel, host);
                ALL_COUNT = 3;
            } else {
                if (totalSize < 2) {
                    if (view != null) {
                        view.showMyProgressDialog();
                    }
                }
                view.setParamSettingView(true);
                //语音上传
                TDCommonAbilityManager.getInstance().getAdvancedConfigEnable("speechUploadEnable", this.configEasyDevice, channelNum, strProductId, isChannel, host);
                //获取告警设置
                TDCommonAbilityManager.getInstance().getAdvancedConfigEnable("alertSetEnable", this.configEasyDevice, channelNum, strProductId, isChannel, host);
                //整点报时
                TDCommonAbilityManager.getInstance().getAdvancedConfigEnable("hourlyChimeEnable", this.configEasyDevice, channelNum, strProductId, isChannel, host);
                ALL_COUNT = 3;
            }
        } else if (host.getiDevTypeId() == TDEnumeration.DevType.IpCamera.getValue()) {
            // Parameter settings are shown for a channel, or for a whole camera that is not
            // binocular; user management only for a whole camera that is not ALI-connected.
            if (isChannel || !TDDataSDK.getInstance().isBinocularDevice(host)) {
                view.setParamSettingView(true);
            }
            if (!isChannel) {
                if (host.getiConnType() != TDEnumeration.ConnType.ALI.getValue()) {
                    view.setUserManagerView(!isShareDevice(host));
                }
            }
            // Six queries follow, so the dialog is skipped only when at least six cached rows were
            // already applied.
            if (totalSize < 6) {
                if (view != null) {
                    view.showMyProgressDialog();
                }
            }
            //报警输出（远程配置）
            TDCommonAbilityManager.getInstance().getAdvancedConfigEnable("alarmOutEnable", this.configEasyDevice, channelNum, strProductId, isChannel, host);
            //获取告警设置
            TDCommonAbilityManager.getInstance().getAdvancedConfigEnable("alertSetEnable", this.configEasyDevice, channelNum, strProductId, isChannel, host);
            //语音上传
            TDCommonAbilityManager.getInstance().getAdvancedConfigEnable("speechUploadEnable", this.configEasyDevice, channelNum, strProductId, isChannel, host);
            //整点报时
            TDCommonAbilityManager.getInstance().getAdvancedConfigEnable("hourlyChimeEnable", this.configEasyDevice, channelNum, strProductId, isChannel, host);
            //wifi灯管理（远程配置）
            TDCommonAbilityManager.getInstance().getAdvancedConfigEnable("wifiLightEnable", this.configEasyDevice, channelNum, strProductId, isChannel, host);
            //视频遮蔽（远程配置）
            TDCommonAbilityManager.getInstance().getAdvancedConfigEnable("videoBlockEnable", this.configEasyDevice, channelNum, strProductId, isChannel, host);
            // Matches the six getAdvancedConfigEnable calls above, so the dialog closes on the
            // sixth reply.
            ALL_COUNT = 6;
        } else if (host.getiDevTypeId() == TDEnumeration.DevType.SmartCamera.getValue()) {
            //人工智能设备
            view.setParamSettingView(true);
            //用户管理
            view.setUserManagerView(!isShareDevice(host));
            view.setAlertSettingView(true);
            configEasyDevice.getWgVersion(new TDSDKListener.TDGetDeviceWgVersionCallBack() {
                @Override
                public void onSuccess(String wgVersion) {
                    if (view == null) return;
                    //先判断是否支持智慧眼能力
                    if (!CheckWgVersionUtil.isNewWgVersion(1002, wgVersion)) {
                        view.setSmartIpcView(false);
                    } else {
                        view.setSmartIpcView(true);
                        // An empty config is stored first, so getAlarmConfig returns non-null
                        // while the detail request is pending or if it fails.
                        alarmConfig = new ExtDevAlarmConfig();
                        getExtDevDetail();
                    }
                    //判断是否支持智能灯管理
                    if (!CheckWgVersionUtil.isNewWgVersion(1004, wgVersion)) {
                        view.setSmartLightView(false);
                    } else {
                        view.setSmartLightView(true);
                        getLightStatus();
                    }
                    //判断是否支持智能红外灯管理
                    if (!CheckWgVersionUtil.isNewWgVersion(1006, wgVersion)) {
                        view.setSmartInfraredLamView(false);
                    } else {
                        view.setSmartInfraredLamView(true);
                        getInfraredLamStatus();
                    }
                }

                @Override
                public void onError(int errorno) {
                    // Without a version, all three smart features are hidden.
                    if (view == null) return;
                    view.setSmartIpcView(false);
                    view.setSmartLightView(false);
                    view.setSmartInfraredLamView(false);
                }
            });
        }
    }

    private boolean isShareDevice(Host host) {
        if (host == null) {
            return false;
        }
        // A host counts as shared when flagged so or when its owner id equals the fixed marker
        // string; a null host is never shared.
        return host.isShare() || host.getStrOwnerId().equals("THIS_OWNER_ID_MEANS_THE_HOST_ADDED_BY_SHARED");
    }


    /**
     * 注册广播！监听能力返回来的值
     */
    @Override
    public void registConfigEnableBroadcast(Context context) {
        // Stores the context used later by the network checks and by onDetach, then listens for
        // ability replies.
        if (context == null) {
            BCLLog.e("context == null");
            return;
        }
        this.context = context;
        configEnableBroadcast = new ConfigEnableBroadcast();
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("dranonix.intent.action.REMOTE_CONFIG_ABILITY");
        // Android 13 added the export-flag overload; RECEIVER_EXPORTED lets broadcasts from
        // outside the app reach this receiver, and older versions use the plain call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(configEnableBroadcast, mFilter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(configEnableBroadcast, mFilter);
        }
    }

    @Override
    public void setHourlyChimeEnable(int channelNum, boolean enable) {
        if (configEasyDevice == null) return;
        if (view != null) {
            view.showMyProgressDialog();
        }
        // A false result from the device is reported with the same failure toast as an error code.
        configEasyDevice.setHourlyChimeEnable(channelNum, enable, new TDSDKListener.TDHourlyChimeEnableCallBack() {
            @Override
            public void onSuccess(boolean result) {
                if (view == null) return;
                view.hiddenProgressDialog();
                if (result) {
                    view.updateHourlyState(true, false);
                } else {
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_videoplay_videoparamset_fail));
                }
            }

            @Override
            public void onError(int errorno) {
                if (view == null) return;
                view.hiddenProgressDialog();
                ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_videoplay_videoparamset_fail));
            }
        });
    }

    /**
     * 设置wifi灯管理的开启关闭
     *
     * @param enable
     */
    @Override
    public void setWifiLight(boolean enable) {
        if (configEasyDevice != null) {
            if (view != null) {
                view.showMyProgressDialog();
            }
            // Uses the channel number stored by loadData rather than taking one as a parameter.
            configEasyDevice.setWifiLightEnable(channelNum, enable, new TDSDKListener.TDWifiLightEnableCallBack() {
                @Override
                public void onSuccess(boolean result) {
                    if (view == null) {
                        return;
                    }
                    view.hiddenProgressDialog();
                    if (result) {
                        view.updateWifiLightState(true, false);
                    } else {
                        ToastUtils.showLong(BCLStringUtils.getString(R.string.dcm_device_videoplay_videoparamset_fail));
                    }
                }

                @Override
                public void onError(int errorno) {
                    if (view == null) {
                        return;
                    }
                    view.hiddenProgressDialog();
                    ToastUtils.showLong(BCLStringUtils.getString(R.string.dcm_device_videoplay_videoparamset_fail));
                }
            });
        }

    }

    //==============================智能IpC（红外灯/智能灯）===============================

    /**
     * 获取智能ipc联动电源连续开启状态
     */
    private void getInfraredLamStatus() {
        // Guards, in order: attached view, network through context, then device; each failed guard
        // returns before the dialog is shown.
        if (view == null) {
            return;
        }
        if (!NetUtils.isConnected(context)) {
            view.showToast(BCLStringUtils.getString(R.string.dcm_net_fail));
            return;
        }
        if (configEasyDevice == null) {
            view.showToast(BCLStringUtils.getString(R.string.dcm_device_detail_cannotset));
            return;
        }
        view.showMyProgressDialog();
        configEasyDevice.getInfraredLamStatus(new TDSDKListener.TDGetInfraredLamStatusCallBack() {

            @Override
            public void onError(int resultcode) {
                if (!isViewAttach()) {
                    return;
                }
                view.hiddenProgressDialog();
                view.showToast(BCLStringUtils.getString(R.string.dcm_remote_setting_menu_get_infrared_lamp_status_failed) + "(" + resultcode + ")");
            }

            @Override
            public void onSuccess(int result) {
                if (!isViewAttach()) {
                    return;
                }
                view.hiddenProgressDialog();
                infraredLamStatus = result;
                // Status 1 means on; any other value shows the switch as off.
                view.updateRedLightEnable(infraredLamStatus == 1, true);
            }
        });
    }

    /**
     * 获取智能ipc智能灯开关状态
     */
    private void getLightStatus() {
        // Same guard order as getInfraredLamStatus, so registConfigEnableBroadcast must already
        // have set context.
        if (view == null) {
            return;
        }
        if (!NetUtils.isConnected(context)) {
            view.showToast(BCLStringUtils.getString(R.string.dcm_net_fail));
            return;
        }
        if (configEasyDevice == null) {
            view.showToast(BCLStringUtils.getString(R.string.dcm_device_detail_cannotset));
            return;
        }
        view.showMyProgressDialog();
        configEasyDevice.getLightStatus(new TDSDKListener.TDGetLightStatusCallBack() {

            @Override
            public void onError(int resultcode) {
                if (!isViewAttach()) {
                    return;
                }
                view.hiddenProgressDialog();
                view.showToast(BCLStringUtils.getString(R.string.dcm_remote_setting_menu_get_light_status_failed) + "(" + resultcode + ")");
            }

            @Override
            public void onSuccess(LightStatus lightStatus)
            {
                if (!isViewAttach()) {
                    return;
                }
                DCMAdvancedConfigPresenter.this.lightStatus = lightStatus;
                view.hiddenProgressDialog();
                // Counts the LEDs at LIGHT_ON: ledvalue [0,100,0] gives k = 1 and flag true; [0,0]
                // gives false; a value like 50 counts as off.
                int k = 0;
                for (int j = 0; j < DCMAdvancedConfigPresenter.this.lightStatus.getLedvalue().length; j++) {
                    if (DCMAdvancedConfigPresenter.this.lightStatus.getLedvalue()[j] == LIGHT_ON)
                        k++;
                }
                flag = k == 0 ? false : true;
                view.setLightSettingSwitchStatus(flag, true);
            }

        });
    }

    /**
     * 获取智能ipc声光报警详情
     */
    private void getExtDevDetail() {
        // Unlike the two lamp loaders, this one does not check the network before calling the
        // device.
        if (view == null) {
            return;
        }
        if (configEasyDevice == null) {
            view.showToast(BCLStringUtils.getString(R.string.dcm_device_detail_cannotset));
            return;
        }

        view.showMyProgressDialog();
        configEasyDevice.getAlertAlarmDetail(new TDSDKListener.TDGetAlertAlarmDetailCallBack() {
            @Override
            public void onSuccess(ExtDevAlarmConfig extDevAlarmConfig) {
                if (view == null) return;
                view.hiddenProgressDialog();
                alarmConfig = extDevAlarmConfig;
                // A null detail replaces the placeholder set in loadData, so getAlarmConfig can
                // return null afterwards.
                if (alarmConfig == null)
                    return;
                initDevConfig(alarmConfig);
            }

            @Override
            public void onError(int errorno) {
                if (view == null) return;
                view.hiddenProgressDialog();
            }
        });
    }

    /**
     * Only LinkInfo entries of type 4 affect the text: enable 1 shows the entry's name, 0 shows
     * the no-tone string, any other value blanks it; with several type-4 entries the last one
     * wins. The view is used unchecked, so callers must ensure it is attached.
     */
    public void initDevConfig(ExtDevAlarmConfig extDevAlarmConfig) {
        for (int i = 0; i < extDevAlarmConfig.getInfo().size(); i++) {
            LinkInfo info = (LinkInfo) extDevAlarmConfig.getInfo().get(i);
            if (info.getType() == 4) {
                if (info.getEnable() == 1) {
                    view.setExtDevDetailText(info.getName());
                } else if (info.getEnable() == 0) {
                    view.setExtDevDetailText(BCLStringUtils.getString(R.string.dcm_audioRecordNoeTone));
                } else {
                    view.setExtDevDetailText("");
                }
            }

        }
    }

    /**
     * 设置智能ipc红外灯长期开启开关
     */
    @Override
    public void setInfraredLamStatus() {
        // Toggles from the stored state: 0 becomes 1 and any other value becomes 0.
        int status = infraredLamStatus == TURN_OFF_STATUS ? TURN_ON_STATUS : TURN_OFF_STATUS;

        if (!NetUtils.isConnected(context)) {
            if (view != null) {
                view.showToast(BCLStringUtils.getString(R.string.dcm_net_fail));
            }
            return;
        }
        if (configEasyDevice == null) {
            if (view != null) {
                view.showToast(BCLStringUtils.getString(R.string.dcm_device_detail_cannotset));
            }
            return;
        }
        if (view != null) {
            view.showMyProgressDialog();
        }
        // A new para is built per call, and both callbacks read it back from the field.
        para = new ConfigCommonPara();
        para.setPara_type(7);
        para.setEnable(status);
        configEasyDevice.setInfraredLamStatus(para, new TDSDKListener.TDSetInfraredLamStatusCallBack() {
            @Override
            public void onSuccess(int result) {
                if (view == null) return;
                view.hiddenProgressDialog();
                //更新当前的状态
                infraredLamStatus = para.getEnable();
                view.updateRedLightEnable(infraredLamStatus == 1, false);
            }

            @Override
            public void onError(int errorno) {
                if (view == null) return;
                view.hiddenProgressDialog();
                // On error the view is shown the inverse of what was sent, which for 0/1 values is
                // the prior state, so the switch snaps back while infraredLamStatus is left
                // unchanged.
                int status = para.getEnable() == TURN_ON_STATUS ? TURN_OFF_STATUS : TURN_ON_STATUS;
                view.updateRedLightEnable(status == TURN_ON_STATUS, false);
                view.showToast(BCLStringUtils.getString(R.string.dcm_device_videoplay_videoparamset_fail) + "(" + errorno + ")");
            }
        });
    }

    /**
     * 设置智能ipc智能灯开启关闭开关
     */
    @Override
    public void setLightStatus() {
        if (view == null) {
            return;
        }
        if (!NetUtils.isConnected(context)) {
            if (view != null) {
                view.showToast(BCLStringUtils.getString(R.string.dcm_net_fail));
            }

            return;
        }
        if (configEasyDevice == null) {
            if (view != null) {
                view.showToast(BCLStringUtils.getString(R.string.dcm_device_detail_cannotset));
            }
            return;
        }

        // With no status read yet, a fresh LightStatus is used; if its ledvalue is null the call
        // reports failure and stops.
        if (lightStatus == null) {
            lightStatus = new LightStatus();
        }
        view.showMyProgressDialog();
        int[] lighingrray = lightStatus.getLedvalue();
        if (lighingrray == null) {
            view.showToast(BCLStringUtils.getString(R.string.dcm_remote_setting_menu_set_light_status_failed));
            view.hiddenProgressDialog();
            return;
        }
        // The target is the opposite of flag and applied to every LED: flag true with [0,100,0]
        // sends [0,0,0], flag false sends all 100.
        lightState = flag == true ? LIGHT_OFF : LIGHT_ON;
        for (int j = 0; j < lighingrray.length; j++) {
            lighingrray[j] = lightState;
        }
        StatisticManager.getInstance().onEvent(context, "DCM_onClickLightEnable", flag ? "Turn off the small day indicator" : "Turn on the small sky indicator");

        // Both counts are set to the array length so they match the values being sent.
        lightStatus.setLedcnt(lighingrray.length);
        lightStatus.setLedvaluesize(lighingrray.length);
        configEasyDevice.setLightStatus(lightStatus, new TDSDKListener.TDSetLightStatusCallBack() {
            @Override
            public void onSuccess(int result) {
                if (view == null) return;
                view.hiddenProgressDialog();
                //更新当前的状态
                flag = lightState == LIGHT_ON ? true : false;
                view.setLightSettingSwitchStatus(flag, false);
            }

            @Override
            public void onError(int errorno) {
                if (view == null) return;
                view.hiddenProgressDialog();
                // On error every LED is reset to the uniform value implied by the unchanged flag,
                // not to the per-LED values read earlier, so a mixed array like [0,100,0] becomes
                // [100,100,100].
                int[] lighingrray = lightStatus.getLedvalue();
                for (int j = 0; j < lighingrray.length; j++) {

                    lighingrray[j] = flag == true ? LIGHT_ON : LIGHT_OFF;
                }

                lightStatus.setLedcnt(lighingrray.length);
                lightStatus.setLedvaluesize(lighingrray.length);
                view.showToast(BCLStringUtils.getString(R.string.dcm_remote_setting_menu_set_light_status_failed) + "(" + errorno + ")");
            }
        });
    }


    /**
     * Applies one ability reply per broadcast to the matching row and closes the dialog once
     * ALL_COUNT replies have arrived.
     */
    private class ConfigEnableBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String strAction = intent.getAction();
            if (strAction == null) return;
            //回来的能力值
            if (strAction.equals("dranonix.intent.action.REMOTE_CONFIG_ABILITY")) {
                String configName = intent.getStringExtra("DEVICE_CONFIG_NAME");
                // A missing enable extra reads as -1, which every branch treats as disabled.
                int enable = intent.getIntExtra("DEVICE_CONFIG_ENABLE", -1);

                // Replies arriving after detach or without a config name are not counted, so they
                // cannot close the next load's dialog early.
                if (!isViewAttach()) {
                    return;
                }
                if (TextUtil.isEmpty(configName)) return;
                enableCount++;
                // Equality, not ">=", closes the dialog: for an IP camera it is the sixth counted
                // reply; any later replies leave it alone.
                if (enableCount == ALL_COUNT) {
                    view.hiddenProgressDialog();
                }
                //人脸控制
                if (configName.equals("faceConfigEnable")) {
                    view.setFaceControlView(enable == 1);
                }
                //告警设置
                else if (configName.equals("alertSetEnable")) {
                    view.setAlertSettingView(enable == 1);
                }
                //布撤防计划
                else if (configName.equals("alertPlanEnable")) {
                    view.setAlartPlanView(enable == 1);
                }
                //语音上传
                else if (configName.equals("speechUploadEnable")) {
                    view.setAudioView(enable == 1);
                }
                //报警输出
                else if (configName.equals("alarmOutEnable")) {
                    view.setAlarmOutView(enable == 1);
                }
                //整点报时
                else if (configName.equals("hourlyChimeEnable")) {
                    view.setHourChimeView(enable == 1);
                    // The current chime state is fetched only when the ability is present, since
                    // the row is hidden otherwise.
                    if (enable == 1) {
                        getHourlyChimeEnable(channelNum);
                    }
                }
                //wifi灯管理
                else if (configName.equals("wifiLightEnable")) {
                    view.setWifiLightView(enable == 1);
                    if (enable == 1) {
                        getWifiLightStatus(channelNum);
                    }
                } else if (configName.equals("videoBlockEnable")) {
                    view.setVideoBlockView(enable == 1);
                }
                //语音轮询（只在阿里连接的IPC设备上显示）
                else if (configName.equals("voiceAuto")) {
                    // A disabled or non-ALI voiceAuto reply leaves the row as the cache set it;
                    // only an enabled reply on an ALI IP camera shows it and loads its state.
                    if (enable == 1) {
                        if (host != null && host.getiConnType() == com.mobile.basesdk.config.Enum.ConnType.ALI.getValue() && host.getiDevTypeId() == com.mobile.basesdk.config.Enum.DevType.IpCamera.getValue()) {
                            view.setVoiceAutoView(enable == 1);
                            getVoiceAutoStatus(channelNum);
                        }
                    }
                }
            }
        }
    }

    /**
     * 设置语音轮询开关
     *
     * @param channel
     * @param status
     */
    @Override
    public void setVoiceAutoEnable(int channel, boolean status) {
        if (configEasyDevice == null) return;
        if (view != null) {
            view.showMyProgressDialog();
        }
        // On success the view is always told the switch is on, whatever status was sent.
        configEasyDevice.setVoiceAutoEnable(channel, status, new TDSDKListener.TDCommonCallBack() {
            @Override
            public void onSuccess() {
                if (view == null) return;
                view.hiddenProgressDialog();
                view.updateVoiceAutoState(true, false);
            }

            @Override
            public void onError(int errorno) {
                if (view == null) return;
                view.hiddenProgressDialog();
                ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_videoplay_videoparamset_fail));
            }
        });
    }

    /**
     * 获取语音轮询开开关
     *
     * @param channel
     */
    private void getVoiceAutoStatus(int channel) {
        if (configEasyDevice == null) return;
        if (view != null) {
            view.showMyProgressDialog();
        }
        // Called from the receiver for ALI IP cameras; the progress dialog is hidden on both
        // success and error.
        configEasyDevice.getVoiceAutoEnable(channel, new TDSDKListener.TDGetVoiceAutoEnableCallBack() {
            @Override
            public void onSuccess(boolean enable) {
                if (view == null) return;
                view.updateVoiceAutoState(enable, true);
                view.hiddenProgressDialog();
            }

            @Override
            public void onError(int errorno) {
                if (view != null) {
                    view.hiddenProgressDialog();
                }
            }
        });
    }
}
