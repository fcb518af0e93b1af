/*
 * Loads and edits the recording settings of one device channel and acts as the delegate for every
 * click on the record-mode view. getBundleData resolves the host, channel number and SDK device
 * handle from the intent. onCreateFunc binds the view, then loads the channel title and the
 * all-day or timed record mode. Depending on connection and device type, it also starts loads for
 * the per-alarm-type record switches, the frame-extraction toggle and the alarm-record switch.
 * Results land in shared fields (recordEnables, mAlarmEnableList, enableIntelAlarm,
 * isGuiVcaSmartAreaMultiLineEnable) that the save handlers read back. Child screens report picks
 * through result codes handled in onActivityResult, and onDestroy disposes the pending load chain.
 */
package com.torreZa.remotesetting;

import android.content.Intent;
import android.os.Bundle;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.torreZa.R;
import com.ixmedex.common.util.AlarmEnableDecodeUtils;
import com.torreZa.remotesetting.util.CheckWgVersionUtil;
import com.mobile.basesdk.bean.RecRule;
import com.mobile.basesdk.bean.ServerTimeRecordEnable;
import com.mobile.basesdk.bean.SmartAlarmEnable;
import com.mobile.basesdk.bean.TDChannelAuth;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.basesdk.bean.TaskSchedule;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.commonlibrary.common.mvp.base.BaseController;
import com.mobile.easysdk.sdk.TDEasyDevice;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.mobile.tddatasdk.bean.AlarmEnable;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;
import com.dranonix.statisticmodule.manager.StatisticManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;

/**
 * 远程设置——全天录像&定时录像&保存录像设置
 */
public class MfrmRemoteSettingRecordModeConfigurationController extends BaseController implements RsMfrmRemoteSettingRecordModeConfigurationView.MfrmRemoteSettingRecordModeConfigurationViewDalegate {

    /**
     * View handle that every asynchronous callback writes its results into; bound in onCreateFunc
     * before any load starts.
     */
    private RsMfrmRemoteSettingRecordModeConfigurationView remoteSettingRecordModeConfigurationViewMfrm;

    /**
     * 通道
     **/
    private int channelNum = -1;

    /**
     * Shared by the three click handlers, which each overwrite it with the next child-screen
     * intent.
     */
    Intent intent;
    /**
     * 传递过来的Host,原始类型
     **/
    private Host host;

    /**
     * Read from the bundle and used only as the lookup key for easyDevice in getBundleData.
     */
    private String strProductId;

    /**
     * Result codes sent back by child screens; onActivityResult maps 11–17 to day indexes 0–6,
     * e.g. 13 becomes index 2.
     */
    private static final int SELECT_WEEK_MONDAY = 11;
    private static final int SELECT_WEEK_TUESDAY = 12;
    private static final int SELECT_WEEK_WEDNESDAY = 13;
    private static final int SELECT_WEEK_THURSDAY = 14;
    private static final int SELECT_WEEK_FRIDAY = 15;
    private static final int SELECT_WEEK_SATURDAY = 16;
    private static final int SELECT_WEEK_SUNDAY = 17;
    /**
     * Result code for the storage-time screen, whose extra defaults to 1 when absent.
     */
    private static final int STRAGE_TIME = 20;
    /**
     * Result code for the copy-to screen, which returns caption strings and channel numbers.
     */
    private static final int COPY_TO_SAVE = 30;

    /**
     * SDK device handle resolved in getBundleData; most device calls below return early with a
     * toast or log when it is null.
     */
    private TDEasyDevice easyDevice;


    /**
     * Holds the alarm-type loading subscription so onDestroy can dispose it and its completion
     * action stops touching the view.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    /**
     * Alarm types of the current channel, chosen by channel number from the decoded list in
     * setCannelsData; each eligible entry yields at most one RecordEnable.
     */
    private List<AlarmEnable> mAlarmEnableList;
    /**
     * 当前通道是否支持智能报警
     */
    private boolean enableIntelAlarm;
    /**
     * Filled from SDK callbacks during the flatMap load, rendered by the view, and patched in
     * place after a successful switch write.
     */
    final List<RecordEnable> recordEnables = new ArrayList<>();

    /**
     * 是否启动了智能防区多线功能
     */
    private boolean isGuiVcaSmartAreaMultiLineEnable = false;

    /**
     * Expects getBundleData to have filled host, channelNum and easyDevice, since host is read
     * here without a check. The view is bound first because every later load reports into it.
     */
    @Override
    protected void onCreateFunc(Bundle bundle) {
        // 绑定控制器视图并获取视图句柄
        setContentView(R.layout.rs_record_mode_configuration_controller);
        // Light status-bar mode gives dark status-bar icons over this screen's background.
        BarUtils.setStatusBarLightMode(this, true);
        remoteSettingRecordModeConfigurationViewMfrm = findViewById(R.id.rs_remote_setting_record_mode_configration_view);
        // Clicks on the view are routed to this controller's delegate methods from here on.
        remoteSettingRecordModeConfigurationViewMfrm.setDelegate(this);
        setTittle();
        // Can finish the activity from its callback when the read fails or returns null.
        getRecordModeInfo();

        // Only the ALI connection type loads the per-alarm-type record switches and the
        // frame-extraction state.
        if (host.getiConnType() == com.mobile.basesdk.config.Enum.ConnType.ALI.getValue()) {
            // Looked up only to read getAlertTimeConfigEnable for NetVideoServer;
            // channelEnableGetConfig itself works on the field easyDevice.
            TDEasyDevice easyDevice = TDEasySDK.getInstance().getEasyDevice(host.getStrProductId());
            // IpCamera always qualifies; a NetVideoServer qualifies only when its device exists
            // and reports alert-time config enabled.
            if (host.getiDevTypeId() == com.mobile.basesdk.config.Enum.DevType.IpCamera.getValue() ||
                    (host.getiDevTypeId() == com.mobile.basesdk.config.Enum.DevType.NetVideoServer.getValue() &&
                            easyDevice != null && easyDevice.getAlertTimeConfigEnable())) {
                channelEnableGetConfig(host, channelNum);
            }

            // The channel number is passed as the parameter getTakeFrameConfig names streamType.
            if (host.getiDevTypeId() == com.mobile.basesdk.config.Enum.DevType.IpCamera.getValue()) {
                getTakeFrameConfig(channelNum);
            }
        }

        //只有smart带电池相机需支持
        if (host.getiDevTypeId() == TDEnumeration.DevType.SmartCamera.getValue()) {
            // DDNS reads the alarm-record switch directly; other connections first check the
            // gateway version.
            if (host.getiCurConntype() == TDEnumeration.ConnType.DDNS.getValue()) {
                getAlarmRecordEnable();
            } else {
                TDEasyDevice easyDevice = TDEasySDK.getInstance().getEasyDevice(host.getStrId());
                easyDevice.getWgVersion(new TDSDKListener.TDGetDeviceWgVersionCallBack() {
                    @Override
                    public void onSuccess(String s) {
                        // Shows the row only when the helper judges version string s new relative
                        // to 1005 and the device is not a NetVideoServer; otherwise the row is
                        // hidden.
                        if (CheckWgVersionUtil.isNewWgVersion(1005, s) && host.getiDevTypeId() != TDEnumeration.DevType.NetVideoServer.getValue()) {
                            getAlarmRecordEnable();
                        } else {
                            remoteSettingRecordModeConfigurationViewMfrm.setllAlarmRecordView(false);
                        }
                    }

                    @Override
                    public void onError(int i) {
                        // A failed version query hides the alarm-record row instead of showing a
                        // stale state.
                        remoteSettingRecordModeConfigurationViewMfrm.setllAlarmRecordView(false);
                    }
                });
            }
        } else {
            // Every other device type hides the alarm-record row.
            remoteSettingRecordModeConfigurationViewMfrm.setllAlarmRecordView(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Copies capability flags from easyDevice onto host first, because the decoder receives host
     * and the branches below and in setCannelsData read its device type and channel-alarm-type
     * flag. IpCamera goes straight to setCannelsData; other types first merge intelligent-alarm
     * rights in setChannelIntel.
     */
    public void channelEnableGetConfig(final Host host, final int channelNum) {

        // Without a device nothing is loaded and no progress dialog is shown.
        if (null == easyDevice) {
            return;
        }
        host.setChannelAlarmTypeEnable(easyDevice.isChannelAlarmTypeEnable());
        // Overwriting the type matters because the IpCamera and NetVideoServer branches here and
        // in setCannelsData test it.
        host.setiDevTypeId(easyDevice.getiDevTypeId());
        host.setIntelAlarmEnable(easyDevice.isIntelAlarmEnable());
        host.setiChannelCount(easyDevice.getiChannelCount());
        // Hidden on error here, or on one of the exit paths of setCannelsData.
        showMyProgressDialog();
        easyDevice.getP2PChannelEnableConfig(0, new TDSDKListener.TDGetP2PChannelEnableConfigCallBack() {
            @Override
            public void onSuccess(JSONArray jsonArray) {
                List<Channel> channels = null;
                try {
                    // A decode failure leaves channels null, which setCannelsData treats as
                    // nothing to show and hides the dialog.
                    channels = AlarmEnableDecodeUtils.decode(host, MfrmRemoteSettingRecordModeConfigurationController.this, jsonArray);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // For IpCamera the first decoded channel's intelligent-alarm flag is copied onto
                // the host's first channel when both lists have entries.
                if (host.getiDevTypeId() == com.mobile.basesdk.config.Enum.DevType.IpCamera.getValue()) {
                    if (host.getChannels().size() > 0 && channels != null && channels.size() > 0) {
                        host.getChannels().get(0).setEnableIntelAlarm(channels.get(0).isEnableIntelAlarm());
                    }
                    setCannelsData(channels, host);
                } else {
                    //按通道权限补充智能报警能力
                    setChannelIntel(channels, host);

                }
            }

            @Override
            public void onError(int errorCode) {
                hiddenProgressDialog();
            }
        });
    }

    /**
     * Two chained reads: first whether frame extraction is supported, then its current state. The
     * progress dialog is hidden on every outcome of either read.
     */
    private void getTakeFrameConfig(int streamType) {
        if (null == easyDevice) {
            return;
        }
        showMyProgressDialog();
        easyDevice.getFrameExtractSupportAbiliityWithChannelNo(streamType, new TDSDKListener.TDGetFrameExtractSupportCallBack() {
            @Override
            public void onSuccess(boolean support) {
                // Support is reported before the state read so the view reflects it even if that
                // second read fails.
                remoteSettingRecordModeConfigurationViewMfrm.setTakeFrameSupport(support);
                easyDevice.getTakeFrameState(streamType, new TDSDKListener.TDGetTakeFrameCallBack() {
                    @Override
                    public void onSuccess(int i) {
                        hiddenProgressDialog();
                        // State 1 means on; any other value shows the toggle off.
                        if (i == 1) {
                            remoteSettingRecordModeConfigurationViewMfrm.setTakeFrameEnable(true);
                        } else {
                            remoteSettingRecordModeConfigurationViewMfrm.setTakeFrameEnable(false);
                        }
                    }

                    @Override
                    public void onError(int i) {
                        hiddenProgressDialog();
                    }
                });
            }

            // A failed ability read is shown as unsupported.
            @Override
            public void onError(int i) {
                hiddenProgressDialog();
                remoteSettingRecordModeConfigurationViewMfrm.setTakeFrameSupport(false);
            }
        });
    }

    /**
     * Filters the decoded channels, picks the current channel's alarm types, then resolves each
     * type's record switch through asynchronous SDK calls. One progress dialog spans the whole
     * batch and is hidden in doOnComplete or on an early return.
     */
    private void setCannelsData(List<Channel> channels, final Host host) {
        if (channels == null) {
            hiddenProgressDialog();
            return;
        }
        // When the channel-alarm-type flag is set, entries with enable -1 are removed in place,
        // since per the inline note below -1 means the type need not be handled.
        if (host.isChannelAlarmTypeEnable()) {
            for (int j = 0; j < channels.size(); j++) {
                for (int n = 0; n < channels.get(j).getLists().size(); n++) {
                    Iterator<AlarmEnable> iterator = channels.get(j).getLists().iterator();
                    while (iterator.hasNext()) {
                        AlarmEnable itemA = iterator.next();
                        if (itemA.getEnable() == -1) {
                            iterator.remove();
                        }
                    }
                }
            }
        }

        // Matches by channel number, e.g. channelNum 1 selects the channel whose iNum is 1; with
        // no match mAlarmEnableList keeps its previous value, which is null on first load.
        for (Channel temp : channels) {
            if (temp.getiNum() == channelNum) {
                /** 获取当前通道的报警类型列表 */
                mAlarmEnableList = temp.getLists();
                enableIntelAlarm = temp.isEnableIntelAlarm();
                break;
            }
        }

        // No alarm types means no record switches to show, so the dialog is hidden and the view
        // stays unchanged.
        if (null == mAlarmEnableList || 0 == mAlarmEnableList.size()) {
            hiddenProgressDialog();
            return;
        }

        if (null == easyDevice) {
            BCLLog.e("easyDevice == null");
            hiddenProgressDialog();
            return;
        }

        showMyProgressDialog();
        // Each alarm type becomes an Observable that emits nothing and only completes once its SDK
        // callbacks finish. flatMap completes only after the source and all inner Observables
        // complete, so doOnComplete runs once, after every type is resolved. Results are collected
        // as side effects in recordEnables.
        Disposable disposable = Observable.fromIterable(mAlarmEnableList).flatMap(new Function<AlarmEnable, ObservableSource<?>>() {
            @Override
            public ObservableSource<?> apply(final AlarmEnable alarmEnable) throws Exception {
                return Observable.create(new ObservableOnSubscribe<Object>() {
                    @Override
                    public void subscribe(final ObservableEmitter<Object> observableEmitter) throws Exception {
                        final RecordEnable recordEnable = new RecordEnable();
                        // Types not marked 1 complete immediately and add no entry.
                        if (alarmEnable.getEnable() != 1) { //enable 1：支持 0：不支持 -1：不用关心此类型任务
                            observableEmitter.onComplete();
                            return;
                        }
                        // Only motion or cover alarm types go on; all others complete without an
                        // entry.
                        if (!(alarmEnable.isMottonAlarm() || alarmEnable.isCoverAlarm())) {
                            observableEmitter.onComplete();
                            return;
                        }

                        //读取支持的报警类型的报警录像开关
                        recordEnable.setAlarmType(alarmEnable.getType());

                        // NetVideoServer skips the sound-ability check, marks recording supported
                        // and reads the switch directly; the multi-line flag is reset to false
                        // either way.
                        if (host.getiDevTypeId() == com.mobile.basesdk.config.Enum.DevType.NetVideoServer.getValue()) {
                            recordEnable.setSopportReocrd(true);
                            // The SDK takes the alarm type plus one, e.g. getType() 0 is sent as
                            // 1.
                            easyDevice.getSmartAlarmEnable(channelNum, (int) alarmEnable.getType() + 1, new TDSDKListener.TDGetSmartAlarmEnableCallBack() {
                                @Override
                                public void onSuccess(SmartAlarmEnable smartAlarmEnable) {
                                    // alert_record 1 shows the switch on; the read object is kept
                                    // so a later save can write it back.
                                    recordEnable.setEnable(smartAlarmEnable.getAlert_record() == 1);
                                    recordEnable.setSmartAlarmEnable(smartAlarmEnable);
                                    recordEnables.add(recordEnable);
                                    isGuiVcaSmartAreaMultiLineEnable = false;
                                    observableEmitter.onComplete();
                                }

                                @Override
                                public void onError(int i) {
                                    // A failed read still adds the entry, shown as off, so the row
                                    // appears.
                                    recordEnable.setEnable(false);
                                    recordEnables.add(recordEnable);
                                    isGuiVcaSmartAreaMultiLineEnable = false;
                                    observableEmitter.onComplete();
                                }
                            });
                        } else {
                            // Other device types first read the alert-sound ability and fetch the
                            // switch only when bit 7 is set.
                            easyDevice.getAlertSoundAbility(channelNum, (int) alarmEnable.getType() + 1, new TDSDKListener.TDGetAlertSoundAbilityListener() {
                                @Override
                                public void onSuccess(int i) {
                                    // Extracts bit 7, e.g. i = 0x80 gives 1 and i = 0x7F gives 0;
                                    // with 0 the type completes without an entry.
                                    int sound = (i >> 7) & 0x01;
                                    if (sound == 1) {
                                        easyDevice.getSmartAlarmEnable(channelNum, (int) alarmEnable.getType() + 1, new TDSDKListener.TDGetSmartAlarmEnableCallBack() {
                                            @Override
                                            public void onSuccess(SmartAlarmEnable smartAlarmEnable) {
                                                recordEnable.setEnable(smartAlarmEnable.getAlert_record() == 1);
                                                recordEnable.setSmartAlarmEnable(smartAlarmEnable);
                                                recordEnables.add(recordEnable);
                                                // Only for type index 0 (sent as 1) on a channel
                                                // whose auth grants intelligent alarm is the
                                                // multi-line visibility read. Completion waits for
                                                // that answer, and the result lands in the shared
                                                // field used by onClickSaveRecordEnable.
                                                if ((int) alarmEnable.getType() + 1 == 1 && easyDevice.getChannelAuth(channelNum) != null && easyDevice.getChannelAuth(channelNum).isEnableIntelAlarm()) {
                                                    easyDevice.getGuiVcaSmartAreaMultiLineEnable(channelNum, new TDSDKListener.TDGuiVcaSmartAreaMultiLineVisibleListener() {

                                                        @Override
                                                        public void onSuccess(int isVisible) {
                                                            //1显示，0不显示
                                                            isGuiVcaSmartAreaMultiLineEnable = isVisible == 1;
                                                            observableEmitter.onComplete();
                                                        }

                                                        @Override
                                                        public void onError(int i) {
                                                            isGuiVcaSmartAreaMultiLineEnable = false;
                                                            observableEmitter.onComplete();
                                                        }
                                                    });
                                                } else {
                                                    observableEmitter.onComplete();
                                                }
                                            }

                                            @Override
                                            public void onError(int i) {
                                                // A failed switch read adds the entry as off.
                                                recordEnable.setEnable(false);
                                                recordEnables.add(recordEnable);
                                                observableEmitter.onComplete();
                                            }
                                        });
                                    } else {
                                        observableEmitter.onComplete();
                                    }
                                }

                                @Override
                                public void onError(int i) {
                                    // A failed ability read flags the entry unsupported, but the
                                    // entry is not added to recordEnables.
                                    recordEnable.setSopportReocrd(false);
                                    observableEmitter.onComplete();
                                }
                            });
                        }
                    }
                });
            }
        }).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(new Action() {
                    // Runs on the main thread via observeOn, after all types have completed, and
                    // renders the collected list together with the channel's intelligent-alarm
                    // flag.
                    @Override
                    public void run() throws Exception {
                        hiddenProgressDialog();
                        remoteSettingRecordModeConfigurationViewMfrm.setRecordEnableView(recordEnables, enableIntelAlarm);
                    }
                }).subscribe();
        // Tracked so onDestroy can dispose it.
        mCompositeDisposable.add(disposable);
    }

    /**
     * Overwrites each decoded channel's intelligent-alarm flag with the auth entry of the same
     * number, e.g. auth iNum 2 with intel true sets channel 2 to true. It then continues into
     * setCannelsData even when the auth read fails, keeping the decoded flags.
     */
    private void setChannelIntel(final List<Channel> channels, final Host host) {
        if (channels == null || channels.size() == 0) {
            hiddenProgressDialog();
            return;
        }
        // setCannelsData hides this dialog on its exit paths.
        showMyProgressDialog();
        easyDevice.getChannelAuthList(new TDSDKListener.TDGetChannelAuthListCallBack() {
            @Override
            public void onSuccess(List<TDChannelAuth> list) {
                for (int i = 0; i < list.size(); i++) {
                    for (int j = 0; j < channels.size(); j++) {
                        if (list.get(i).getiNum() == channels.get(j).getiNum()) {
                            channels.get(j).setEnableIntelAlarm(list.get(i).isEnableIntelAlarm());
                        }
                    }
                }
                setCannelsData(channels, host);
            }

            @Override
            public void onError(int i) {
                setCannelsData(channels, host);
                BCLLog.d("errorCode = " + i);
            }
        });
    }

    /**
     * Sets the title to the caption of the cached channel whose number equals channelNum. No match
     * leaves the title unchanged, and a null easyDevice returns before any lookup.
     */
    public void setTittle() {
        if (easyDevice == null) {
            BCLLog.e("easyDevice == null");
            return;
        }

        List<Channel> channels = TDDataSDK.getInstance().getAllChannels(host.getStrId());
        for (final Channel channel : channels) {
            if (channel.getiNum() == channelNum) {
                // Posting through runOnUiThread makes the view update on the UI thread whatever
                // thread called setTittle.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        remoteSettingRecordModeConfigurationViewMfrm.setTittle(channel.getStrCaption());
                    }
                });

                break;
            }
        }
    }

    /**
     * 获取全天录像&定时录像模式信息
     */
    private void getRecordModeInfo() {
        // Without a device the screen stays open with a toast; only the callbacks below close it.
        if (easyDevice == null) {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_detail_cannotset));
            return;
        }
        showMyProgressDialog();
        easyDevice.getRecordModeInfo(channelNum, new TDSDKListener.TDGetRecordModeInfoCallBack() {

            @Override
            public void onError(int errorCode) {
                hiddenProgressDialog();
                ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_remote_setting_get_param_failed) + "(" + errorCode + ")");
                // The screen closes on a failed read because there is no mode to edit; the error
                // code is appended to the toast in parentheses.
                onClickBack();
            }

            @Override
            public void onSuccess(ServerTimeRecordEnable serverTimerRecordEnable) {
                hiddenProgressDialog();
                // A null result is treated like a failure and also closes the screen.
                if (serverTimerRecordEnable == null) {
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_remote_setting_get_param_failed));
                    onClickBack();
                    return;
                }
                remoteSettingRecordModeConfigurationViewMfrm.updateRecordMode(serverTimerRecordEnable);

                // The view judges whether the schedule is all-day; the timer section is shown only
                // when it is not.
                if (remoteSettingRecordModeConfigurationViewMfrm.isAllDayRecord(serverTimerRecordEnable)) {
                    remoteSettingRecordModeConfigurationViewMfrm.setTimerRecordingView(false);
                } else {
                    remoteSettingRecordModeConfigurationViewMfrm.setTimerRecordingView(true);
                }
            }
        });
    }

    // 获取报警录像开关
    private void getAlarmRecordEnable() {
        // Reads the channel's alarm-record switch; 1 shows the button on and any other value shows
        // it off.
        if (easyDevice == null) {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_detail_cannotset));
            return;
        }
        showMyProgressDialog();

        easyDevice.getAlarmRecordEnable(channelNum, new TDSDKListener.TDGetAlarmRecordEnableCallBack() {
            @Override
            public void onError(int errorCode) {
                hiddenProgressDialog();
                ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_remote_setting_record_mode_alarm_recording_enable_fail) + "(" + errorCode + ")");
            }

            @Override
            public void onSuccess(int enable) {
                hiddenProgressDialog();
                if (enable == 1) {
                    remoteSettingRecordModeConfigurationViewMfrm.setImgbtnAlarmEnable(true);
                } else {
                    remoteSettingRecordModeConfigurationViewMfrm.setImgbtnAlarmEnable(false);
                }
            }
        });
    }

    /**
     * 设置报警录像
     */
    private void setAlarmRecordEnable(int enable) {
        // Writes the switch value passed from the view. On failure the view is told to revert its
        // alarm-record control.
        if (easyDevice == null) {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_detail_cannotset));
            return;
        }
        showMyProgressDialog();
        easyDevice.setAlarmRecordEnable(channelNum, enable, new TDSDKListener.TDSetAlarmRecordEnableCallBack() {
            @Override
            public void onSuccess(int i) {
                hiddenProgressDialog();
                ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_remote_setting_record_mode_alarm_recording_enable_set_success));
            }

            @Override
            public void onError(int i) {
                hiddenProgressDialog();
                ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_remote_setting_record_mode_alarm_recording_enable_set_fail) + "(" + i + ")");
                remoteSettingRecordModeConfigurationViewMfrm.setAlarmRecordFailView();
            }
        });
    }

    /**
     * Fills host, strProductId, channelNum and easyDevice. A missing intent or extras leaves them
     * at their defaults, host null and channelNum -1.
     */
    @Override
    protected void getBundleData() {
        Intent intent = getIntent();
        if (intent == null) {
            BCLLog.e("intent == null");
            return;
        }

        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            BCLLog.e("bundle == null");
            return;
        }

        //native host
        host = (Host) bundle.getSerializable("Host");
        strProductId = bundle.getString("StrProductId");

        // A missing or -1 channel number falls back to 1, e.g. no "ChannelNum" extra gives channel
        // 1.
        channelNum = bundle.getInt("ChannelNum", -1);
        if (-1 == channelNum) {
            channelNum = 1;
        }

        // Tries the device registered under the product id plus a fixed suffix first.
        easyDevice = TDEasySDK.getInstance().getEasyDevice(strProductId + "yk");
        // Falls back to the plain product id when the suffixed device is absent or its logon
        // status is not 1.
        if (null == easyDevice || easyDevice.getDeviceLogonStatus() != 1) {
            easyDevice = TDEasySDK.getInstance().getEasyDevice(strProductId);
        }
    }

    /**
     * All three child screens use request code 0; onActivityResult tells them apart by result
     * code.
     */
    @Override
    public void onClickDateWeek() {
        intent = new Intent();
        intent.setClass(MfrmRemoteSettingRecordModeConfigurationController.this, MfrmRemoteSettingRecordModeConfigrationWeekSelect.class);
        startActivityForResult(intent, 0);
    }

    @Override
    public void onClickCopyTo() {

        intent = new Intent();
        intent.setClass(MfrmRemoteSettingRecordModeConfigurationController.this, MfrmRemoteSettingRecordModeConfigrationCopyToSelect.class);
        startActivityForResult(intent, 0);
    }

    @Override
    public void onClickStorageTime() {

        intent = new Intent();
        intent.setClass(MfrmRemoteSettingRecordModeConfigurationController.this, MdlgRemoteSettingRecordModeStorageTime.class);
        startActivityForResult(intent, 0);
    }

    /**
     * Forces type 1 and storage_time -1, then picks task_enable before saving. SmartCamera over
     * DDNS, or an AP sub-connection, gets 1 when checkTaskEnable finds an active timed rule and 2
     * otherwise. All other cases get 0. Example: a Monday rule with start 0, end 3600 and mode 1
     * gives 1.
     */
    @Override
    public void onClickSave(final ServerTimeRecordEnable serverTimerRecordEnable) {
        if (easyDevice == null) {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_detail_cannotset));
            return;
        }
        showMyProgressDialog();
        serverTimerRecordEnable.setType(1);
        serverTimerRecordEnable.setStorage_time(-1);

        // SmartCamera is tested before the AP sub-type, so a SmartCamera on a non-DDNS connection
        // gets 0 even over AP.
        if (null != host && host.getiDevTypeId() == TDEnumeration.DevType.SmartCamera.getValue()) {
            if (host.getiCurConntype() == TDEnumeration.ConnType.DDNS.getValue()) {
                if (checkTaskEnable(serverTimerRecordEnable) > 0) {
                    serverTimerRecordEnable.setTask_enable(1);
                } else {
                    serverTimerRecordEnable.setTask_enable(2);
                }
            } else {
                serverTimerRecordEnable.setTask_enable(0);
            }
        } else if (null != host && host.getiSubConnType() == com.mobile.basesdk.config.Enum.ConnType.AP.getValue()) {
            if (checkTaskEnable(serverTimerRecordEnable) > 0) {
                serverTimerRecordEnable.setTask_enable(1);
            } else {
                serverTimerRecordEnable.setTask_enable(2);
            }
        } else {
            serverTimerRecordEnable.setTask_enable(0);
        }

        easyDevice.saveRecordMode(channelNum, serverTimerRecordEnable, new TDSDKListener.TDSaveRecordModeCallBack() {

            @Override
            public void onError(int i) {
                hiddenProgressDialog();
                ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_remotesetting_save_failed));
                // The all-day toggle view is reverted only when isClickSave is false; with true
                // the view is left as edited.
                if (!remoteSettingRecordModeConfigurationViewMfrm.isClickSave) {
                    remoteSettingRecordModeConfigurationViewMfrm.setAllDayFailView();
                }
            }

            @Override
            public void onSuccess(int i) {
                hiddenProgressDialog();
                ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_remote_setting_record_mode_timing_set_success));
            }
        });
    }

    /**
     * Returns true at the first rule with a nonzero start or end, skipping null days. Example:
     * start 0, end 0 is ignored, while start 0, end 60 returns true. A null input or schedule
     * returns false.
     */
    private boolean isOpenRecordTime(ServerTimeRecordEnable serverTimerRecordEnable) {
        if (serverTimerRecordEnable == null) {
            BCLLog.e("serverTimerRecordEnable == null");
            return false;
        }

        TaskSchedule[] timeRecord = serverTimerRecordEnable.getTime_record();
        if (timeRecord == null) {
            BCLLog.e("timeRecord == null");
            return false;
        }

        for (int i = 0; i < timeRecord.length; i++) {
            if (timeRecord[i] == null) {
                continue;
            }

            RecRule[] recRule = timeRecord[i].getRec_rule();
            for (int j = 0; j < recRule.length; j++) {
                if (recRule[j].getStart_time()
                        != 0 ||
                        recRule[j].getEnd_time() != 0) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * 判断设置的是定时录像还是全天录像
     */
    private int checkTaskEnable(ServerTimeRecordEnable timerRecordEnable) {
        if (null == timerRecordEnable) {
            return 0;
        }

        //每天
        for (int j = 0; j < 7; j++) {
            // A null schedule yields 0 on the first pass.
            if (null == timerRecordEnable.getTime_record()) {
                return 0;
            }
            RecRule[] recordRule = timerRecordEnable.getTime_record()[j].getRec_rule();
            //每天的时间段
            for (RecRule recRule : recordRule) {
                // Equal times, e.g. start 100 and end 100, or a mode other than 1, do not count.
                if (recRule.getEnd_time() > recRule.getStart_time() && recRule.getMode() == 1) {
                    return 1;
                }
            }
        }
        return 0;
    }

    @Override
    public void onClickBack() {
        finish();
    }

    /**
     * Forwards the view's switch value unchanged to setAlarmRecordEnable.
     */
    @Override
    public void onClickSaveaAlarmRecord(int enable) {
        setAlarmRecordEnable(enable);
    }

    /**
     * Records a statistic event, then writes the entry's switch and the loaded multi-line flag
     * onto the SmartAlarmEnable kept from loading. It sends the alarm type plus one, and updates
     * the local list only when the device answers 0.
     */
    @Override
    public void onClickSaveRecordEnable(final RecordEnable recordEnable) {

        StatisticManager.getInstance().onEvent(this, "DCM_record_config_record_enable");

        // A null entry or one without a loaded SmartAlarmEnable cannot be saved, since the write
        // reuses that object.
        if (null == recordEnable) {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_videoplay_videoparamset_fail));
            return;
        }
        final SmartAlarmEnable smartAlarmEnable = recordEnable.getSmartAlarmEnable();
        if (null == smartAlarmEnable) {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_videoplay_videoparamset_fail));
            return;
        }
        smartAlarmEnable.setAlert_record(recordEnable.isEnable() ? 1 : 0);
        // Uses the multi-line visibility from the last load, or false if it was never read.
        smartAlarmEnable.setSupportMultiLineEnable(isGuiVcaSmartAreaMultiLineEnable);

        showMyProgressDialog();
        easyDevice.setSmartAlarmEnable(channelNum, (int) recordEnable.getAlarmType() + 1, smartAlarmEnable, new TDSDKListener.TDSetSmartAlarmEnableCallBack() {
            @Override
            public void onSuccess(int i) {
                hiddenProgressDialog();
                // Result 0 means success; any other value only shows the failure toast and leaves
                // recordEnables unchanged.
                if (i == 0) {
                    // Updates the first entry with the same alarm type, then re-renders the whole
                    // list.
                    for (RecordEnable enable : recordEnables) {
                        if (enable.getAlarmType() == recordEnable.getAlarmType()) {
                            enable.setEnable(recordEnable.isEnable());
                            break;
                        }
                    }
                    remoteSettingRecordModeConfigurationViewMfrm.setRecordEnableView(recordEnables, enableIntelAlarm);
                } else {
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_videoplay_videoparamset_fail));
                }
            }

            @Override
            public void onError(int i) {
                hiddenProgressDialog();
                ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_videoplay_videoparamset_fail));
            }
        });
    }

    /**
     * Sends the new frame-extraction state for the current channel and only toasts the result.
     */
    @Override
    public void onClickTakeFrame(boolean enable) {
        showMyProgressDialog();
        easyDevice.setTakeFrameState(channelNum, enable, new TDSDKListener.TDSetTakeFrameCallBack() {
            @Override
            public void onSuccess(int i) {
                hiddenProgressDialog();
                ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_remote_setting_record_mode_frame_extract_enable_set_success));
            }

            @Override
            public void onError(int i) {
                hiddenProgressDialog();
                ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_videoplay_videoparamset_fail));
            }
        });
    }


    /**
     * Dispatches on the result code set by the child screen; the request code is always 0 and is
     * not read.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // No data, as when a child screen closes without returning a result, leaves the view
        // unchanged.
        if (data == null) {
            BCLLog.e("data == null");
            return;
        }

        switch (resultCode) {
            case SELECT_WEEK_MONDAY:
                String week1 = data.getStringExtra("Week");
                remoteSettingRecordModeConfigurationViewMfrm.setWeekTime(week1, 0);
                break;

            case SELECT_WEEK_TUESDAY:
                String week2 = data.getStringExtra("Week");
                remoteSettingRecordModeConfigurationViewMfrm.setWeekTime(week2, 1);
                break;

            case SELECT_WEEK_WEDNESDAY:
                String week3 = data.getStringExtra("Week");
                remoteSettingRecordModeConfigurationViewMfrm.setWeekTime(week3, 2);
                break;

            case SELECT_WEEK_THURSDAY:
                String week4 = data.getStringExtra("Week");
                remoteSettingRecordModeConfigurationViewMfrm.setWeekTime(week4, 3);
                break;

            case SELECT_WEEK_FRIDAY:
                String week5 = data.getStringExtra("Week");
                remoteSettingRecordModeConfigurationViewMfrm.setWeekTime(week5, 4);
                break;

            case SELECT_WEEK_SATURDAY:
                String week6 = data.getStringExtra("Week");
                remoteSettingRecordModeConfigurationViewMfrm.setWeekTime(week6, 5);
                break;

            case SELECT_WEEK_SUNDAY:
                String week7 = data.getStringExtra("Week");
                remoteSettingRecordModeConfigurationViewMfrm.setWeekTime(week7, 6);
                break;

            case STRAGE_TIME:
                // Falls back to 1 when the child screen sent no storage time.
                int storageTime = data.getIntExtra("StrageTime", 1);
                remoteSettingRecordModeConfigurationViewMfrm.setStorageTime(storageTime);
                break;
            case COPY_TO_SAVE:
                List<String> copyTo = data.getStringArrayListExtra("CopyTo");

                // An empty or missing selection leaves the copy-to view as it was.
                if (copyTo == null || copyTo.size() == 0) {
                    return;
                }

                ArrayList<Integer> copyToNum = data.getIntegerArrayListExtra("CopyToNum");

                // Captions are joined with no separator, e.g. ["A","B"] gives "AB".
                String text = "";
                for (int i = 0; i < copyTo.size(); i++) {
                    text += copyTo.get(i);
                }
                remoteSettingRecordModeConfigurationViewMfrm.setCopyTo(text);
                // The channel numbers are passed on as received, possibly null.
                remoteSettingRecordModeConfigurationViewMfrm.setCopyToNum(copyToNum);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // clear disposes the pending load chain while keeping the container usable, and runs
        // before super.onDestroy.
        mCompositeDisposable.clear();
        super.onDestroy();
    }

}
