/*
 * Drives an alarm detail screen: it takes an alarm that is already loaded (fromType 1 or 3) or
 * fetches one by id from the data SDK (fromType 2 or 4) and parses it into an Alarm, finds its
 * host and device handle, and fills the view. Once the device is logged on, it gets the alarm
 * snapshot and reads whether this alarm type is enabled so the user can switch it. The snapshot
 * comes from the device, or for ALI devices from an event URL or a device file name turned into a
 * URL with retries. When the device is not online yet, a device-status receiver waits for it and
 * resumes the flow. The current alarm, host, device handle, the AlarmEnable or port flag and the
 * Rx disposable are shared by these paths. onDetach nulls the view, and callbacks that test
 * isViewAttach or mView then return without touching it.
 */
package com.ixmedex.alarmdetail.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import com.ixmedex.R;
import com.ixmedex.alarmdetail.contract.AMAlarmDetailContract;
import com.ixmedex.alarmdetail.model.AMAlarmDetailModel;
import com.ixmedex.common.bean.AliEventDetailBean;
import com.ixmedex.common.util.AlarmEnableDecodeUtils;
import com.ixmedex.widget.bean.TimeShow;
import com.ixmedex.widget.util.AlarmTypeUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.mobile.basesdk.bean.CGICommonEnableBean;
import com.mobile.basesdk.bean.CGIMotionDetectionBean;
import com.mobile.basesdk.bean.Client_DVR_TIME;
import com.mobile.basesdk.bean.CloudVod;
import com.mobile.basesdk.bean.TDChannelAuth;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.basesdk.callback.TDDataSDKLisenter;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.basesdk.config.Enum.DevType;
import com.mobile.basesdk.config.TDConstants;
import com.mobile.commonlibrary.business.ixmeDex.bean.Alarm;
import com.mobile.commonlibrary.common.bean.TimeZoneDayLightBean;
import com.mobile.commonlibrary.common.common.AppMacro;
import com.mobile.commonlibrary.common.utils.DateTimeUtil;
import com.mobile.commonlibrary.common.utils.NetUtils;
import com.mobile.commonlibrary.common.utils.PayParamUtils;
import com.mobile.commonlibrary.common.utils.TimeZomeUtil;
import com.mobile.easysdk.sdk.TDEasyDevice;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.mobile.opensdk.bean.TDDevConnInfo;
import com.mobile.tddatasdk.bean.AlarmEnable;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AMAlarmDetailPresenter implements AMAlarmDetailContract.AMAlarmDetailPresenter {
    private AMAlarmDetailContract.AMAlarmDetailModel model;
    /**
     * Set in the constructor and nulled in onDetach; async callbacks test it, directly or through
     * isViewAttach, before using the view.
     */
    private AMAlarmDetailContract.AMAlarmDetailView mView;
    private Context context;
    /**
     * Host of the current alarm, looked up by host id for fromType 1 to 3 and by channel id (the
     * iot id) for ALI alarms from fromType 4; most device calls take their device id from it.
     */
    private Host alarmHost;
    /**
     * Alarm on screen, replaced by loadAlarmInfo, onNewIntent and each parse in analysisAlarmInfo;
     * picture downloads write the local image path back into it.
     */
    private Alarm alarm;
    /**
     * Channel list of the host, overwritten by channelGetConfig with the decoded per-channel
     * enable lists.
     */
    private List<Channel> channelinfo;
    /**
     * Enable state of this alarm type on its channel. channelGetConfig picks it from the device
     * config (type equal to the alarm type id minus one) and getMotionDetection builds it from the
     * motion config. changeNormalAlarmEnable needs it non-null, and the write paths and
     * setAlarmFailedView flip its enable value between 1 and 0.
     */
    private AlarmEnable alarmEnable;
    /**
     * Entry mode: 1 and 3 receive a ready Alarm (3 for ALI devices), 2 and 4 fetch it by id (4
     * through the ALI event call with the iot id). It picks the parser in analysisAlarmInfo and
     * what DeviceStatusBroadcast does when the device comes online.
     */
    private int fromType;
    private AlarmPicBroadcast alarmPicBroadcast;
    private DeviceStatusBroadcast deviceStatusBroadcast;
    private TDEasyDevice tdEasyDevice;
    /**
     * True only after loadAlarmInfo; onNewIntent and onDetach clear it. While it is true,
     * initAlarmDataFromList also marks the alarm read and starts a picture download.
     */
    private boolean isFirst;
    /**
     * Single-thread executor created on the first save to album and kept, so saves run one after
     * another in the order they were requested.
     */
    private ExecutorService cachedThreadPool;
    /**
     * Enable flag of the port alarm (type 5): read from the device in getP2pPortAlarmEnable, set
     * before the write in setP2pPortAlarmEnable, and inverted back by changeEnableStatus when that
     * write fails.
     */
    private boolean isEnable = false;
    /**
     * Values of AlarmEnable.getType, which is the alarm type id minus one;
     * changeNormalAlarmEnabled sends each as a push type one higher, so 0 goes out as 1, 1 as 2, 2
     * as 3 and 3 as 4.
     */
    private final static int TYPE_MOTION_ALARM = 0; //移动
    private final static int TYPE_LOST_ALARM = 1; //丢失
    private final static int TYPE_COVER_ALARM = 2; //遮挡
    private final static int TYPE_INTEL_ALARM = 3; //智能分析
    private final static int TYPE_PORT_ALARM = 4; //端口报警

    /**
     * Bounds of the retry in downloadAliAlarmPic: Observable.range(1, 10) numbers failures 1 to
     * 10, failures 1 to 9 wait 3 seconds and resubscribe, and failure 10 ends the stream with an
     * error, so at most 10 attempts are made.
     */
    private final int MAX_RETRY_TIME = 10;
    private final int MIN_RETRY_TIME = 1;

    /**
     * Keeps the context used for receivers, resources and Glide; no request starts until
     * loadAlarmInfo or onNewIntent is called.
     */
    public AMAlarmDetailPresenter(Context context, AMAlarmDetailContract.AMAlarmDetailView view) {
        this.context = context;
        this.mView = view;
        this.model = new AMAlarmDetailModel();
    }


    /**
     * Unregisters the receivers still held and nulls them, so a second call skips them. After
     * mView is nulled, callbacks that check the view return early. isSupportPerOrCar is reset so
     * later writes go back to the channel-config path. The stored disposable is the latest Rx
     * picture download; disposing it stops its result from reaching the view.
     */
    @Override
    public void onDetach() {

        if (alarmPicBroadcast != null) {
            context.unregisterReceiver(alarmPicBroadcast);
            alarmPicBroadcast = null;
        }
        if (deviceStatusBroadcast != null) {
            context.unregisterReceiver(deviceStatusBroadcast);
            deviceStatusBroadcast = null;
        }

        this.isFirst = false;
        isSupportPerOrCar = false;

        if (mView != null) {
            mView = null;
        }

        if (model != null) {
            model = null;
        }
        if (disposable != null) {
            disposable.dispose();
        }
    }

    @Override
    public boolean isViewAttach() {
        return mView != null;
    }

    /**
     * Reads the port alarm (push type 5) enable from the device into isEnable and the toggle
     * image. When checkShouldShowAlarmEnable rejects the alarm, the toggle is hidden and no
     * request is sent.
     */
    private void getP2pPortAlarmEnable() {
        if (mView == null) {
            BCLLog.e("mView == null");
            return;
        }
        if (alarmHost == null) {
            mView.showToast(BCLStringUtils.getString(R.string.am_setting_login_device_not_exist_tip));
            return;
        }

        if (!checkShouldShowAlarmEnable()) {
            mView.setAlarmEnableImgVisibility(false);
            return;
        } else {
            mView.setAlarmEnableImgVisibility(true);
        }

        // Single-channel P2P devices that are not NetVideoServer are always addressed as channel
        // 1; for example, a one-channel P2P camera with an alarm on channel 3 is queried on
        // channel 1. setP2pPortAlarmEnable uses the same rule, so the read and the write go to the
        // same channel.
        int channel = alarm.getiChannelNum();
        if (alarmHost.getiConnType() == TDEnumeration.ConnType.P2P.getValue()
                && alarmHost.getiDevTypeId() != DevType.NetVideoServer.getValue()
                && alarmHost.getChannels() != null
                && alarmHost.getChannels().size() <= 1) {
            channel = 1;
        }

        mView.showMyProgressDialog();

        TDEasyDevice device = TDEasySDK.getInstance().getEasyDevice(alarmHost.getStrId());
        device.getP2PAlarmPushEnable(5, channel, new TDSDKListener.TDGetP2PAlarmPushEnableCallBack() {
            @Override
            public void onSuccess(boolean isEnable) {
                // A response that arrives after onDetach would otherwise call a null view.
                if (!isViewAttach()) {
                    return;
                }
                mView.hiddenProgressDialog();
                // Stored so changePortAlarmEnable knows which dialog to show and which state to
                // request.
                AMAlarmDetailPresenter.this.isEnable = isEnable;
                mView.setAlarmEnableStateImg(AMAlarmDetailPresenter.this.isEnable);
            }

            @Override
            public void onError(int errcode) {
                if (!isViewAttach()) {
                    return;
                }
                mView.hiddenProgressDialog();
                // An offline device gets its own message; any other code is appended in
                // parentheses, so code 7 shows the failure text followed by (7).
                if (errcode == TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue()) {
                    mView.showToast(BCLStringUtils.getString(R.string.am_device_had_offline));
                } else {
                    mView.showToast(BCLStringUtils.getString(R.string.am_remote_setting_menu_get_port_alarm_failed)
                            + "(" + errcode + ")");
                }

            }
        });
    }

    /**
     * Reads the alarm enable config for the alarm's channel, decodes it into Channel objects, and
     * in the channel whose number matches, takes the entry whose type equals the alarm type id
     * minus one. That entry becomes alarmEnable and sets the toggle image. When no entry matches,
     * alarmEnable and the image keep their earlier values.
     */
    private void channelGetConfig() {
        if (mView == null) {
            BCLLog.e("mView == null");
            return;
        }
        if (alarmHost == null) {
            mView.showToast(BCLStringUtils.getString(R.string.am_setting_login_device_not_exist_tip));
            return;
        }

        TDEasyDevice device = TDEasySDK.getInstance().getEasyDevice(alarmHost.getStrId());
        if (device == null) {
            return;
        }
        mView.showMyProgressDialog();
        device.getP2PChannelEnableConfig(alarm.getiChannelNum()
                , new TDSDKListener.TDGetP2PChannelEnableConfigCallBack() {
                    @Override
                    public void onSuccess(JSONArray jsonArray) {
                        if (!isViewAttach()) {
                            return;
                        }
                        mView.hiddenProgressDialog();
                        try {
                            // The decoded list replaces channelinfo; a decode exception goes to
                            // the catch below and shows the configuration failure toast.
                            channelinfo = AlarmEnableDecodeUtils.decode(alarmHost, context, jsonArray);
                            if (channelinfo.size() > 0) {
                                for (Channel channel : channelinfo) {
                                    if (channel == null) {
                                        continue;
                                    }
                                    int chooseid = alarm.getiChannelNum();
                                    if (channel.getiNum() == chooseid) {
                                        List<AlarmEnable> alarmEnableList = channel.getLists();
                                        for (int i = 0; i < alarmEnableList.size(); i++) {
                                            AlarmEnable alarmEnable = alarmEnableList.get(i);
                                            if (alarmEnable == null) {
                                                continue;
                                            }
                                            long type = alarmEnable.getType();
                                            // Alarm type ids start at 1 and enable types at 0: a
                                            // motion alarm with type id 1 matches enable type 0,
                                            // which is TYPE_MOTION_ALARM.
                                            long liType = alarm.getiAlarmTypeId() - 1;

                                            if (type == liType) {
                                                AMAlarmDetailPresenter.this.alarmEnable = alarmEnable;
                                                if (alarmEnable.getEnable() == 1) {
                                                    mView.setAlarmEnableStateImg(true);
                                                } else {
                                                    mView.setAlarmEnableStateImg(false);
                                                }

                                                // Stops at the first match in this channel; the
                                                // outer loop still visits the remaining channels.
                                                break;
                                            }
                                        }
                                    }
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            mView.showToast(BCLStringUtils.getString(R.string.am_remote_setting_alarm_configuation_fail));
                        }
                    }

                    @Override
                    public void onError(int errcode) {
                        if (!isViewAttach()) {
                            return;
                        }
                        mView.hiddenProgressDialog();

                        mView.showToast(BCLStringUtils.getString(R.string.am_remote_setting_alarm_configuation_fail));
                    }
                });
    }

    /**
     * Decides whether the enable toggle may be offered. It returns false for a missing context,
     * view, host or alarm, an empty owner id, a shared host, no device handle, a user without
     * admin rights, bind status 2, the sub-type and alarm-input cases below, or an offline device.
     * Several of these false results also show a toast, so each call can put a message on screen.
     */
    private boolean checkShouldShowAlarmEnable() {
        if (context == null) {
            BCLLog.e("context == null");
            return false;
        }
        if (mView == null) {
            BCLLog.e("mView == null");
            return false;
        }
        if (alarmHost == null) {
            mView.showToast(BCLStringUtils.getString(R.string.am_setting_login_device_not_exist_tip));
            return false;
        }

        if (alarm == null) {
            mView.showToast(BCLStringUtils.getString(R.string.am_setting_login_device_not_exist_tip));
            return false;
        }

        TDEasyDevice device = null;

        if (TextUtils.isEmpty(alarmHost.getStrOwnerId())) {
            BCLLog.e("TextUtils.isEmpty(alarmHost.getStrOwnerId())");
            return false;
        }

        // A host added by sharing is marked either by this owner id value or by isShare; either
        // one keeps the toggle hidden.
        if (alarmHost.getStrOwnerId().equals("THIS_OWNER_ID_MEANS_THE_HOST_ADDED_BY_SHARED") || alarmHost.isShare()) {
            return false;
        }

        device = TDEasySDK.getInstance().getEasyDevice(alarmHost.getStrId());
        if (null == device) {
            return false;
        }

        if (!device.isAdminAuth()) {
            return false;
        }

        if (alarmHost.getBindStatus() == 2) {
            return false;
        }

        // For type 4 alarms, ALI hosts offer the toggle only when the sub-type is -1 or lower,
        // other hosts only when it is exactly -1; sub-type 2 hides it on both, sub-type -1 shows
        // it on both.
        if (alarm.getiAlarmTypeId() == 4) {
            if (alarmHost.getiConnType() == TDEnumeration.ConnType.ALI.getValue()) {
                if (alarm.getAlarmSubTypeId() > -1) {
                    return false;
                }
            } else {
                if (alarm.getAlarmSubTypeId() != -1) {
                    return false;
                }
            }
        }
        // Port alarms (type 5) need at least one alarm input on the device.
        if (alarm.getiAlarmTypeId() == 5) {
            if (device.getiAlarmInCount() <= 0) {
                return false;
            }
        }
        // Logon status 1 is the online state checked throughout this class. An offline device
        // always hides the toggle; the offline toast is left out only for ALI hosts when
        // PayParamUtils.isEnableCloud returns true.
        if (device.getDeviceLogonStatus() != 1) {
            if (alarmHost.getiConnType() != TDEnumeration.ConnType.ALI.getValue()
                    || (alarmHost.getiConnType() == TDEnumeration.ConnType.ALI.getValue() && !PayParamUtils.isEnableCloud(context))) {
                mView.showToast(BCLStringUtils.getString(R.string.am_device_had_offline));
            }
            return false;
        }

        return true;
    }

    /**
     * Fetches the alarm record for alarmId and passes the response text to analysisAlarmInfo with
     * the current fromType. fromType 2 queries by alarm id; fromType 4 queries ALI events by iotId
     * with the alarm id as the only event id; other values send no request. The progress dialog
     * shown below is hidden by analysisAlarmInfo or by the failure callbacks.
     */
    @Override
    public void getAlarmInfo(final String alarmId, final String iotId) {
        if (alarmId == null || "".equals(alarmId)) {
            return;
        }

        TDDataSDKLisenter.ListenerEx listener = new TDDataSDKLisenter.ListenerEx() {

            // The failure with a message only hides the dialog; the one-argument failure below
            // also shows the fetch-failure toast.
            @Override
            public void onFailed(int errcode, String errmsg) {
                if (!isViewAttach()) {
                    return;
                }
                mView.hiddenProgressDialog();
            }

            @Override
            public void onSuccess(String content) {
                if (!isViewAttach()) {
                    return;
                }
                analysisAlarmInfo(alarmId, content, fromType, iotId);
            }

            @Override
            public void onFailed(int iResult) {
                if (!isViewAttach()) {
                    return;
                }
                mView.hiddenProgressDialog();
                mView.showToast(BCLStringUtils.getString(R.string.am_device_alarm_getList_fail));
            }
        };

        if (mView != null) {
            mView.showMyProgressDialog();
        }

        // Only these two entry modes send a request from here.
        if (fromType == 2) {
            TDDataSDK.getInstance().getAlarmInfoByAlarmId(alarmId, listener);
        } else if (fromType == 4) {
            TDDataSDK.getInstance().getAliAlarmInfoByAlarmId(iotId, Collections.singletonList(alarmId), listener);
        }

    }

    /**
     * Set when an ALI motion alarm's device reports person or vehicle detection;
     * changeNormalAlarmEnabled then writes through setMotionDetection instead of
     * setP2PAlarmEnable. Only onDetach clears it.
     */
    private boolean isSupportPerOrCar;

    /**
     * Runs once the device is logged on. It asks the device for its host enable abilities, and
     * when that request finishes, downloads the picture unless a local file exists; type 8 alarms
     * on ALI devices are skipped. The enable-state query starts straight away: the port query for
     * type 5, otherwise getInentifyAlarmAbility after channelinfo is refreshed from the host.
     */
    private void getHostRecordEnable(TDEasyDevice easyDevice) {
        if (easyDevice == null) {
            return;
        }
        easyDevice.getHostEnableAbility(new TDSDKListener.TDGetP2PHostEnableAbilityCallBack() {
            @Override
            public void onFinish() {
                if (!isViewAttach()) {
                    return;
                }
                // 阿里设备的类型8报警不下载图片
                if (!(alarm.isAliDevice() && alarm.getiAlarmTypeId() == 8)) {
                    if (!isHavePic(alarm)) {
                        downloadImage(alarm, false);
                    }
                }

            }
        });

        // Runs right after the ability request is sent, not in its callback, so the two requests
        // overlap.
        if (alarm.getiAlarmTypeId() == 5) {
            getP2pPortAlarmEnable();
        } else {
            if (alarmHost != null) {
                channelinfo = alarmHost.getChannels();
                getInentifyAlarmAbility();
            }
        }

    }

    /**
     * Latest Rx picture subscription from downloadImage or downloadAliAlarmPic, nulled when it
     * ends and disposed by onDetach; a new download replaces the reference.
     */
    private Disposable disposable;

    /**
     * Builds this.alarm from a fetched record, then takes the same device path as the list entry.
     * For fromType 2 the text is JSON with ret and content fields; for fromType 4 it is an ALI
     * event detail whose event data is key:value text. Both cases resolve the host, mark the alarm
     * read, and reuse or create the device handle. An online device gets the view filled and
     * getHostRecordEnable started; otherwise the device-status receiver waits for it.
     */
    private void analysisAlarmInfo(final String alarmId, String content, int fromType, String iotId) {
        if (mView == null) {
            BCLLog.e("mView == null");
            return;
        }
        if (content == null || "".equals(content)) {
            BCLLog.e("MessageNotify buf == null");
            mView.hiddenProgressDialog();
            return;
        }

        if (fromType == 2) {
            try {
                JSONObject jsonObject = new JSONObject(content);
                // Any ret other than 0 counts as a failed fetch; a missing field throws
                // JSONException, which the catch below turns into the same toast.
                int iret = jsonObject.getInt("ret");
                if (iret == 0) {
                    JSONObject content1 = jsonObject.getJSONObject("content");
                    alarm = new Alarm();
                    alarm.setiAlarmStatus(content1.getInt("alarmStatus"));
                    alarm.setId(content1.getString("id"));
                    alarm.setStrId(content1.getString("sid"));
                    alarm.setStrHostId(content1.getString("hostId"));
                    alarm.setiHaveRead(content1.getInt("haveRead"));
                    alarm.setStrAlarmType(content1.getString("alarmType"));
                    alarm.setiAlarmTypeId(content1.getInt("alarmTypeId"));
                    alarm.setAlarmSubTypeId(content1.getInt("alarmSubTypeId"));
                    alarm.setAlarmSubParam(content1.getInt("alarmSubParam"));
                    alarm.setStrDescription(content1.getString("description"));
                    // The record's channel is zero-based and Alarm numbers are one-based: channel
                    // 0 in the JSON becomes channel 1.
                    alarm.setiChannelNum(content1.getInt("channel") + 1);
                    alarm.setRetryTime(content1.getInt("retryTime"));
                    String dtTime = content1.getString("dtTime");

                    alarm.setDtTime(dtTime);
                    alarm.setChannelId(content1.getString("channelId"));
                    alarm.setChannelCaption(content1.getString("channelCaption"));
                    alarm.setHostCaption(content1.getString("hostCaption"));
                    // Local snapshot path keyed by the sid, the same form getMessageImageName
                    // builds, so isHavePic can find a file saved before.
                    alarm.setStrImage(AppMacro.IMAGE_PATH + alarm.getStrId() + "-a.jpg");

                    String strParam = content1.optString("param");
                    // Linked snapshot and video channel lists are emptied; downloadImage and the
                    // play actions fall back to the alarm's own channel when they are empty.
                    alarm.getArrayLinkSnap().clear();
                    alarm.getArrayLinkVideo().clear();
                    alarm.setStrParam(strParam);

                    //获得主机信息
                    alarmHost = TDDataSDK.getInstance().getHostById(alarm.getStrHostId());
                    // An empty caption becomes the channel number as text, and a host channel with
                    // that number overrides it with its own caption.
                    if (TextUtils.isEmpty(content1.getString("channelCaption"))) {
                        alarm.setChannelCaption(String.valueOf(alarm.getiChannelNum()));
                    }
                    if (alarmHost != null) {
                        alarm.setHostCaption(alarmHost.getStrCaption());
                        for (Channel item : alarmHost.getChannels()) {
                            if (item != null) {
                                if (item.getiNum() == alarm.getiChannelNum()) {
                                    alarm.setChannelCaption(item.getStrCaption());
                                    break;
                                }
                            }
                        }

                        if (alarm != null) {
                            if (TextUtils.isEmpty(alarm.getStrHostId())) {
                                mView.hiddenProgressDialog();
                                BCLLog.e("TextUtils.isEmpty(alarm.getStrHostId())");
                                return;
                            }
                            // Second lookup by the same id; a miss here ends with the not-exist
                            // toast and no device work.
                            alarmHost = TDDataSDK.getInstance().getHostById(alarm.getStrHostId());
                            if (alarmHost == null) {
                                mView.hiddenProgressDialog();
                                mView.showToast(BCLStringUtils.getString(R.string.am_setting_login_device_not_exist_tip));
                                return;
                            }

                            //采用alarmId标记已读
                            onMarkRead(alarmId);

                            // A missing handle is created as a P2P device from the host's username
                            // and password, and the view is not filled here: DeviceStatusBroadcast
                            // fills it and starts getHostRecordEnable when the host reports a
                            // status.
                            tdEasyDevice = TDEasySDK.getInstance().getEasyDevice(alarm.getStrHostId());
                            if (tdEasyDevice == null) {
                                String id = alarm.getStrHostId();
                                tdEasyDevice = TDEasySDK.getInstance().createEasyDevice(id
                                        , TDEnumeration.ConnType.P2P.getValue()
                                        , TDDevConnInfo.getP2PDeviceInfo("", id, alarmHost.getUsername()
                                                , alarmHost.getPassword()));
                                registDevStatusBroadcast();
                            } else {
                                mView.initData(alarm);
                                // Online devices get the picture and enable queries now; otherwise
                                // the receiver resumes the flow on the next status event for this
                                // host.
                                if (tdEasyDevice.getDeviceLogonStatus() == 1) {
                                    mView.hiddenProgressDialog();
                                    getHostRecordEnable(tdEasyDevice);
                                } else {
                                    registDevStatusBroadcast();
                                }
                            }
                        }
                    } else {
                        mView.hiddenProgressDialog();
                        mView.showToast(BCLStringUtils.getString(R.string.am_setting_login_device_not_exist_tip));
                    }
                } else {
                    mView.hiddenProgressDialog();
                    mView.showToast(BCLStringUtils.getString(R.string.am_device_alarm_getList_fail));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                mView.hiddenProgressDialog();
                mView.showToast(BCLStringUtils.getString(R.string.am_device_alarm_getList_fail));
            }

        } else if (fromType == 4) {
            // Only the first event is used, because the break at the end of the loop body stops
            // after one pass; with an empty list nothing below runs.
            AliEventDetailBean aliEventDetailBean = GsonUtils.fromJson(content, AliEventDetailBean.class);
            if (aliEventDetailBean == null) {
                mView.hiddenProgressDialog();
                return;
            }
            List<AliEventDetailBean.EventListBean> eventList = aliEventDetailBean.getEventList();
            for (AliEventDetailBean.EventListBean eventListBean : eventList) {
                alarm = new Alarm();
                // The alarm id is kept as the event id, which getAliMessageImageName,
                // getVodFileNameByiotId and onClickPlayBack all key on.
                if (!TextUtils.isEmpty(alarmId)) {
                    Alarm.ExtParamBean extParamBean = new Alarm.ExtParamBean();
                    extParamBean.setEventId(alarmId);
                    alarm.setmExtParamBean(extParamBean);

                }
                if (!TextUtils.isEmpty(eventListBean.getEventPicUrl())) {
                    alarm.setEventPicUrl(eventListBean.getEventPicUrl());
                }
                if (!TextUtils.isEmpty(iotId)) {
                    alarm.setChannelId(iotId);
                }
                // Event data is comma-separated key:value pairs; for example,
                // channel:2,alarm_type:1 sets channel 2 and type 1. Keys are matched with
                // contains, so each branch below tests whether the key text includes its word.
                String mListEventData = eventListBean.getEventData();
                if (!TextUtils.isEmpty(mListEventData)) {
                    String[] split = mListEventData.split(",");
                    for (String s : split) {
                        // The time value holds colons, so everything after the first colon is kept
                        // instead of splitting, and the pair skips the other checks.
                        if (s.contains("alarm_time")) {
                            alarm.setDtTime(s.substring(s.indexOf(":") + 1));
                            alarm.setEventTime(s.substring(s.indexOf(":") + 1));
                            continue;
                        }

                        // Pairs without a colon are skipped; a value that does not parse as a
                        // number is logged and the field keeps its earlier value.
                        String[] split1 = s.split(":");

                        if (split1.length < 2) {
                            continue;
                        }

                        if (split1[0].contains("channel")) {
                            try {
                                alarm.setiChannelNum(Integer.parseInt(split1[1]));
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                        if (split1[0].contains("alarm_type")) {
                            try {
                                alarm.setiAlarmTypeId(Integer.parseInt(split1[1]));
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                        if (split1[0].contains("alarm_status")) {
                            try {
                                alarm.setiAlarmStatus(Integer.parseInt(split1[1]));
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                        if (split1[0].contains("alarm_sub_type")) {
                            try {
                                alarm.setAlarmSubTypeId(Integer.parseInt(split1[1]));
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                        if (split1[0].contains("alarm_param")) {
                            try {
                                alarm.setAlarmSubParam(Integer.parseInt(split1[1]));
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }

                        // The mode is read from the whole pair after the first colon, and only
                        // when something follows that colon.
                        if (s.contains("alarm_mode")) {
                            try {
                                if (s.length() > s.indexOf(":") + 1) {
                                    alarm.setAlarmMode(Integer.parseInt(s.substring(s.indexOf(":") + 1)));
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        if (split1[0].contains("alarm_rules_num")) {
                            try {
                                alarm.setRuleNum(Integer.parseInt(split1[1]));
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                        if (split1[0].contains("alarm_rule_name")) {
                            try {
                                alarm.setRuleName(split1[1]);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }

                    }

                }


                // Starts an async lookup of the cloud video for this event; the answer is written
                // into this alarm object whenever it arrives, independent of the rest of this
                // method.
                getVodFileNameByiotId(alarm);
                //获得主机信息
                alarmHost = TDDataSDK.getInstance().getHostByChannelId(iotId);
                if (alarmHost != null) {
                    alarm.setDataType(alarmHost.getiConnType());
                    // The body text is composed by AlarmTypeUtils from the parsed alarm and its
                    // host.
                    alarm.setBody(AlarmTypeUtils.montageAlarmDescription(context, alarm, alarmHost));
                    alarm.setStrHostId(alarmHost.getStrId());
                    alarm.setHostCaption(alarmHost.getStrCaption());
                    for (Channel item : alarmHost.getChannels()) {
                        if (item != null) {
                            if (item.getiNum() == alarm.getiChannelNum()) {
                                alarm.setChannelCaption(item.getStrCaption());
                                break;
                            }
                        }
                    }
                    // Type 8 alarms take their time from the event record, and their channel
                    // number and captions from the host channel whose id equals the iot id stored
                    // as the alarm's channel id; the loop has no break, so the last match wins.
                    if (alarm.getiAlarmTypeId() == 8) {
                        alarm.setDtTime(eventListBean.getEventTime());
                        for (Channel item : alarmHost.getChannels()) {
                            if (Objects.equals(alarm.getChannelId(), item.getStrId())) {
                                alarm.setiChannelNum(item.getiNum());
                                alarm.setChannelCaption(item.getStrCaption());
                                alarm.setHostCaption(item.getHostCaption());
                            }
                        }
                    }
                    //标记已读
                    onMarkRead(alarmId);

                    // ALI handles are created with the ALI connection type and no credentials,
                    // unlike the P2P path for fromType 2.
                    tdEasyDevice = TDEasySDK.getInstance().getEasyDevice(alarm.getStrHostId());
                    if (tdEasyDevice == null) {
                        String id = alarm.getStrHostId();
                        tdEasyDevice = TDEasySDK.getInstance().createEasyDevice(id
                                , TDEnumeration.ConnType.ALI.getValue()
                                , TDDevConnInfo.getAliDeviceInfo());
                        registDevStatusBroadcast();
                    } else {
                        // Copies the channel's intelligent-alarm permission, if an auth entry
                        // exists; getInentifyAlarmAbility and changeNormalAlarmEnable then treat
                        // type 1 as the intelligent variant.
                        TDChannelAuth channelAuth = tdEasyDevice.getChannelAuth(alarm.getiChannelNum());
                        if (null != channelAuth) {
                            alarm.setEnableIntelAlarm(channelAuth.isEnableIntelAlarm());
                        }
                        mView.initData(alarm);
                        if (tdEasyDevice.getDeviceLogonStatus() == 1) {
                            mView.hiddenProgressDialog();
                            getHostRecordEnable(tdEasyDevice);
                        } else {
                            registDevStatusBroadcast();
                        }
                    }
                } else {
                    mView.hiddenProgressDialog();
                    mView.showToast(BCLStringUtils.getString(R.string.am_setting_login_device_not_exist_tip));
                }
                break;
            }

        }
    }

    /**
     * Refreshes the alarm already loaded for fromType 3 from an ALI event detail: event time,
     * picture URL, channel, sub-type, rule number and name, and mode. Only the first event is
     * read. Unlike analysisAlarmInfo it leaves dtTime alone, and most fields are set only when
     * something follows the colon.
     */
    private void analysisAlarmEventTime(String content) {
        if (content == null || "".equals(content)) {
            BCLLog.e("MessageNotify buf == null");
            return;
        }

        if (alarm == null) {
            BCLLog.e("alarm == null");
            return;
        }

        AliEventDetailBean aliEventDetailBean = GsonUtils.fromJson(content, AliEventDetailBean.class);
        if (aliEventDetailBean == null) {
            return;
        }
        List<AliEventDetailBean.EventListBean> eventList = aliEventDetailBean.getEventList();
        // The picture URL is copied whatever it holds, so an event without one clears any URL the
        // alarm had.
        for (AliEventDetailBean.EventListBean eventListBean : eventList) {
            String mListEventData = eventListBean.getEventData();
            alarm.setEventPicUrl(eventListBean.getEventPicUrl());
            if (!TextUtils.isEmpty(mListEventData)) {
                String[] split = mListEventData.split(",");
                for (String s : split) {
                    if (s.contains("alarm_time")) {
                        if (s.length() > s.indexOf(":") + 1) {
                            alarm.setEventTime(s.substring(s.indexOf(":") + 1));
                        }
                    } else {
                        String[] split1 = s.split(":");
                        if (split1.length >= 2 && split1[0].contains("channel")) {
                            try {
                                alarm.setiChannelNum(Integer.parseInt(split1[1]));
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }

                        if (s.contains("alarm_sub_type")) {
                            try {
                                if (s.length() > s.indexOf(":") + 1) {
                                    alarm.setAlarmSubTypeId(Integer.parseInt(s.substring(s.indexOf(":") + 1)));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                        if (s.contains("alarm_rules_num")) {
                            try {
                                if (s.length() > s.indexOf(":") + 1) {
                                    alarm.setRuleNum(Integer.parseInt(s.substring(s.indexOf(":") + 1)));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                        if (s.contains("alarm_rule_name")) {
                            if (s.length() > s.indexOf(":") + 1) {
                                alarm.setRuleName(s.substring(s.indexOf(":") + 1));
                            }
                        }
                        if (s.contains("alarm_mode")) {
                            try {
                                if (s.length() > s.indexOf(":") + 1) {
                                    alarm.setAlarmMode(Integer.parseInt(s.substring(s.indexOf(":") + 1)));
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                }

            }
            break;
        }
    }

    /**
     * Marks the alarm read on the server by id, through the ALI call for ALI devices and the
     * normal call otherwise. Success is ignored and a failure shows a toast while the view is
     * attached. Without a current alarm it does nothing, because the device kind is read from it.
     */
    @Override
    public void onMarkRead(String alarmId) {
        if (alarmId == null || "".equals(alarmId)) {
            return;
        }
        if (alarm == null) {
            return;
        }
        if (alarm.isAliDevice()) {
            TDDataSDK.getInstance().signAliAlarmsAsReaded(alarmId, new TDDataSDKLisenter.AliClientListener() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onFailed(String message) {
                    if (!isViewAttach()) {
                        return;
                    }
                    mView.showToast(BCLStringUtils.getString(R.string.am_device_alarm_signread_fail));
                }
            });
        } else {
            TDDataSDK.getInstance().signAlarmsAsReaded(alarmId, new TDDataSDKLisenter.signReadListener() {
                @Override
                public void onSuccess(int nResult) {
                    if (!isViewAttach()) {
                        return;
                    }
                }

                @Override
                public void onFailed(int iResult) {
                    if (!isViewAttach()) {
                        return;
                    }
                    mView.showToast(BCLStringUtils.getString(R.string.am_device_alarm_signread_fail));
                }
            });
        }

    }

    @Override
    public Host getHostInfoById(String id) {
        return TDDataSDK.getInstance().getHostById(id);
    }

    /**
     * Entry point for a fresh screen. It records fromType and sets isFirst so the first fill also
     * marks the alarm read and downloads the picture. fromType 1 and 3 use the given alarm and its
     * host; 2 and 4 go through getAlarmInfo, and 4 first finds the host from iotId.
     */
    @Override
    public void loadAlarmInfo(int fromType, Alarm ialarm, String alarmId, String iotId) {
        if (mView == null) {
            BCLLog.e("mView == null");
            return;
        }
        // Registered before the fromType checks, so the picture receiver is active even when
        // loading stops early.
        registDevAlarmStatusBroadcast();
        this.fromType = fromType;
        this.isFirst = true;
        if (fromType == 1 || fromType == 3) {
            if (ialarm == null) {
                return;
            }
            this.alarm = ialarm;
            alarmHost = getHostInfoById(ialarm.getStrHostId());
            if (alarmHost == null) {
                mView.showToast(BCLStringUtils.getString(R.string.am_setting_login_device_not_exist_tip));
                return;
            }

            // Without an SDK handle one is created (P2P with the host's credentials for 1, ALI for
            // 3), and DeviceStatusBroadcast fills the view later. With an existing handle,
            // fromType 1 fills the view at once whatever its logon status; fromType 3 waits for
            // the event refresh below.
            tdEasyDevice = TDEasySDK.getInstance().getEasyDevice(ialarm.getStrHostId());
            if (tdEasyDevice == null) {
                if (fromType == 1) {
                    String id = ialarm.getStrHostId();
                    tdEasyDevice = TDEasySDK.getInstance().createEasyDevice(id
                            , TDEnumeration.ConnType.P2P.getValue()
                            , TDDevConnInfo.getP2PDeviceInfo("", id, alarmHost.getUsername()
                                    , alarmHost.getPassword()));
                } else {
                    String id = ialarm.getStrHostId();
                    tdEasyDevice = TDEasySDK.getInstance().createEasyDevice(id
                            , TDEnumeration.ConnType.ALI.getValue()
                            , TDDevConnInfo.getAliDeviceInfo());
                }
                registDevStatusBroadcast();
            } else {
                if (fromType != 3) {
                    initAlarmDataFromList(ialarm);
                }
            }
            // ALI list entries first re-fetch their event detail so event time, picture URL and
            // rule fields are current before initAlarmDataFromList. Both failure callbacks emit an
            // empty string, so the view is filled even when the fetch fails, and onComplete hides
            // the dialog. This also runs when the handle was just created, and the status receiver
            // then fills the view again when the device comes online.
            if (fromType == 3) {
                mView.showMyProgressDialog();
                // subscribeOn puts the SDK request on a computation thread, and observeOn delivers
                // the content to the main thread where the view is used.
                Observable.create(new ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                        TDDataSDK.getInstance().getAliAlarmInfoByAlarmId(ialarm.getChannelId(),
                                Collections.singletonList(ialarm.getmExtParamBean().getEventId()), new TDDataSDKLisenter.ListenerEx() {
                                    @Override
                                    public void onFailed(int errcode, String errmsg) {
                                        emitter.onNext("");
                                        emitter.onComplete();
                                    }

                                    @Override
                                    public void onSuccess(String content) {
                                        emitter.onNext(content);
                                        emitter.onComplete();
                                    }

                                    @Override
                                    public void onFailed(int iResult) {
                                        emitter.onNext("");
                                        emitter.onComplete();
                                    }
                                });
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.computation())
                        .subscribe(new Observer<String>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(String content) {
                                if (!isViewAttach()) {
                                    return;
                                }
                                if (!TextUtils.isEmpty(content)) {
                                    analysisAlarmEventTime(content);
                                }
                                initAlarmDataFromList(ialarm);
                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onComplete() {
                                if (!isViewAttach()) {
                                    return;
                                }
                                mView.hiddenProgressDialog();
                            }
                        });

            }
        } else if (fromType == 2 || fromType == 4) {
            if (fromType == 4) {
                if (TextUtils.isEmpty(iotId)) {
                    BCLLog.e("TextUtils.isEmpty(iotId)");
                    return;
                }
                alarmHost = TDDataSDK.getInstance().getHostByChannelId(iotId);
                if (alarmHost == null) {
                    mView.showToast(BCLStringUtils.getString(R.string.am_setting_login_device_not_exist_tip));
                    return;
                }
            }
            getAlarmInfo(alarmId, iotId);
        }
    }


    /**
     * Asks an online device whether the enable setting on this channel may be edited.
     */
    @Override
    public void getAlarmStateIsClickable(int channel) {
        if (mView == null) {
            return;
        }
        if (tdEasyDevice == null) {
            return;
        }
        if (tdEasyDevice.getDeviceLogonStatus() != 1) {  //操作之前判断设备是否在线
            return;
        }

        mView.showMyProgressDialog();
        tdEasyDevice.getEnableIsEditable(channel, 73845, new TDSDKListener.TDGetCommonEnableCallBack() { //先判断是否能设置，是否处于锁定状态
            @Override
            public void onSuccess(CGICommonEnableBean commonEnableBean) {
                if (mView == null) {
                    return;
                }
                if (commonEnableBean == null) {
                    mView.hiddenProgressDialog();
                    return;
                }
                mView.hiddenProgressDialog();
                int value = commonEnableBean.getValue();
                // Bit 0 set means locked: value 3 gives not editable, value 2 gives editable. A
                // failed query below leaves the setting editable; a null bean leaves the view as
                // it was.
                mView.setAlarmStateEditable((value & 1) == 0);
            }

            @Override
            public void onError(int errcode) {
                if (mView == null) {
                    return;
                }
                mView.hiddenProgressDialog();
                mView.setAlarmStateEditable(true);
            }
        });
    }

    /**
     * Fills the view from a complete alarm. On the first fill after loadAlarmInfo it marks the
     * alarm read by its strId and starts a download when no local picture exists; ALI type 8
     * alarms are skipped. It then shows the picture area if the stored file exists, fills the
     * view, and starts the enable query for this alarm type.
     */
    private void initAlarmDataFromList(Alarm ialarm) {
        if (mView == null) {
            return;
        }
        if (ialarm == null) {
            BCLLog.e("alarm == null");
            return;
        }
        if (isFirst) {
            onMarkRead(ialarm.getStrId());
            if (!(ialarm.isAliDevice() && ialarm.getiAlarmTypeId() == 8)) {
                if (!isHavePic(ialarm)) {
                    downloadImage(ialarm, false);
                }
            }

        }
        // Shows the picture area only when the stored path names a real file; otherwise the area
        // is left as the view has it.
        if (ialarm.getStrImage() != null && !TextUtils.isEmpty(ialarm.getStrImage()) && new File(ialarm.getStrImage()).exists()) {
            mView.showAlarmpicture(true);
        }

        mView.initData(ialarm);

        // Same enable-query choice as getHostRecordEnable: port alarms read isEnable, other types
        // go through getInentifyAlarmAbility.
        if (ialarm.getiAlarmTypeId() == 5) {
            getP2pPortAlarmEnable();
        } else {
            if (alarmHost != null) {
                channelinfo = alarmHost.getChannels();
                getInentifyAlarmAbility();
            }
        }

    }

    /**
     * True when the alarm's stored image path names an existing file, in which case callers skip
     * the download.
     */
    private boolean isHavePic(Alarm aalarm) {
        if (aalarm == null) {
            return false;
        }
        aalarm.isAliDevice();

        return FileUtils.isFileExists(aalarm.getStrImage());
    }

    /**
     * Reuses the screen for another alarm. The old picture is cleared and isFirst is false, so
     * initAlarmDataFromList neither marks read nor downloads. Paths through analysisAlarmInfo or
     * getHostRecordEnable still do. The picture receiver from loadAlarmInfo stays registered, and
     * fromType 3 skips the event refresh that loadAlarmInfo performs.
     */
    @Override
    public void onNewIntent(int fromType, Alarm ialarm, String alarmId, String iotId) {
        mView.clearDownPicView();
        this.fromType = fromType;
        this.isFirst = false;
        if (fromType == 1 || fromType == 3) {
            if (ialarm != null) {
                this.alarm = ialarm;
                alarmHost = getHostInfoById(ialarm.getStrHostId());
                if (alarmHost == null) {
                    mView.showToast(BCLStringUtils.getString(R.string.am_setting_login_device_not_exist_tip));
                    return;
                }

                tdEasyDevice = TDEasySDK.getInstance().getEasyDevice(ialarm.getStrHostId());
                if (tdEasyDevice == null) {
                    if (fromType == 1) {
                        String id = ialarm.getStrHostId();
                        tdEasyDevice = TDEasySDK.getInstance().createEasyDevice(id
                                , TDEnumeration.ConnType.P2P.getValue()
                                , TDDevConnInfo.getP2PDeviceInfo("", id, alarmHost.getUsername()
                                        , alarmHost.getPassword()));
                    } else {
                        String id = ialarm.getStrHostId();
                        tdEasyDevice = TDEasySDK.getInstance().createEasyDevice(id
                                , TDEnumeration.ConnType.ALI.getValue()
                                , TDDevConnInfo.getAliDeviceInfo());
                    }
                    registDevStatusBroadcast();
                } else {
                    initAlarmDataFromList(ialarm);
                }
            }
        } else if (fromType == 2 || fromType == 4) {
            getAlarmInfo(alarmId, iotId);
        }
    }

    /**
     * Each call creates and registers a new picture-update receiver; loadAlarmInfo is its caller.
     */
    private void registDevAlarmStatusBroadcast() {
        if (context == null) {
            BCLLog.e("context == null");
            return;
        }
        alarmPicBroadcast = new AlarmPicBroadcast();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("dranonix.intent.action.UPDATE_ALARM_PIC");
        // From TIRAMISU on, a receiver registered at runtime must declare whether it is exported;
        // RECEIVER_NOT_EXPORTED keeps other apps from delivering to it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(alarmPicBroadcast, intentFilter);
        } else {
            context.registerReceiver(alarmPicBroadcast, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        }
    }

    /**
     * Waits for the alarm's device to report a logon status; the receiver unregisters itself after
     * the first event for the alarm's host.
     */
    private void registDevStatusBroadcast() {
        if (context == null) {
            BCLLog.e("context == null");
            return;
        }
        // Reuses the existing receiver object, so a repeat call registers the same instance again
        // rather than a second one.
        if (deviceStatusBroadcast == null) {
            deviceStatusBroadcast = new DeviceStatusBroadcast();
        }

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("dranonix.intent.action.DEVICE_MESSAGE");
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(deviceStatusBroadcast, intentFilter);
        } else {
            context.registerReceiver(deviceStatusBroadcast, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        }
    }

    /**
     * Applies a picture update broadcast from elsewhere in the app. An alarm without an image
     * path, or no current alarm, shows the not-exists message.
     */
    private void reflashPic(Alarm ialarm) {

        if (mView == null) {
            BCLLog.e("mView == null");
            return;
        }

        if (ialarm == null || alarm == null || ialarm.getStrImage() == null || "".equals(ialarm.getStrImage())) {
            mView.showProgress(false);
            mView.initData(ialarm);
            mView.setDownPicErrorTxt(BCLStringUtils.getString(R.string.am_device_alarm_pic_not_exists));
            mView.showAlarmpicture(false);
            return;
        }

        String alarmId = ialarm.getStrId();
        String previewAlarmId = alarm.getStrId();
        // Only an update for the alarm on screen is applied; updates for other alarms are dropped.
        if (previewAlarmId.equals(alarmId)) {
            mView.showProgress(false);
            alarm.setStrImage(ialarm.getStrImage());
            mView.setDownPicErrorTxt("");
            mView.initData(ialarm);
            mView.showAlarmpicture(true);
        }
    }

    /**
     * Retry action for the picture. It needs a logged-on device handle, clears the error text,
     * refills the view, and downloads only when no local file exists. hasLogin is false, so an
     * existing file is not deleted first.
     */
    @Override
    public void onClickDownAlarmPicture() {
        if (alarm == null) {
            return;
        }

        TDEasyDevice easyDevice = TDEasySDK.getInstance().getEasyDevice(alarm.getStrHostId());
        if (easyDevice == null) {
            mView.showToast(BCLStringUtils.getString(R.string.am_setting_login_device_not_exist_tip));
            return;
        }
        if (alarm != null && easyDevice.getDeviceLogonStatus() != 1) {
            mView.showToast(BCLStringUtils.getString(R.string.am_device_had_offline));
            return;
        }
        mView.setDownPicErrorTxt("");

        if (alarm != null) {
            clickMore();
        }

        if (!isHavePic(alarm)) {
            downloadImage(alarm, false);
        }

    }

    /**
     * Copies the alarm picture into a new file and records it with addRecordFile under the alarm's
     * channel.
     */
    @Override
    public void onClickSavePicToAlbum() {
        if (mView == null || context == null) {
            return;
        }

        Client_DVR_TIME currentTime = getCurrentTime();

        String strImage = alarm.getStrImage();
        // Name like HostCaption-ChannelCaption(hh:mm:ss), built from getCurrentTime with each time
        // part passed through DateTimeUtil.intFormat.
        String mFileName = alarm.getHostCaption()
                + "-"
                + alarm.getChannelCaption()
                + "("
                + DateTimeUtil.intFormat(currentTime.hour)
                + ":"
                + DateTimeUtil.intFormat(currentTime.minute)
                + ":" + DateTimeUtil.intFormat(currentTime.second) + ")";
        if (!com.mobile.commonlibrary.common.utils.FileUtils.isFileExists(strImage)) {
            mView.showToast(BCLStringUtils.getString(R.string.am_device_alarm_pic_not_exists));
            mView.showAlarmpicture(false);
            return;
        }
        // The Glide get below blocks until the file is ready, so the copy runs on this worker
        // thread and not on the main thread.
        if (cachedThreadPool == null) {
            cachedThreadPool = Executors.newSingleThreadExecutor();
        }
        cachedThreadPool.execute(() -> {
            try {
                if (context == null) {
                    BCLLog.e("context == null");
                    return;
                }
                // The millisecond timestamp makes each save a new file, so saving twice keeps both
                // copies; a sid ABC saved at time 123456 gives ABC123456-a.jpg under IMAGE_PATH.
                String newImagePath = AppMacro.IMAGE_PATH + alarm.getStrId() + System.currentTimeMillis() + "-a.jpg";
                File saveFile = new File(newImagePath);
                // Integer.MIN_VALUE for width and height is Glide's original-size marker; get
                // waits for the cached file, which is then copied to the new path.
                File cacheFile = Glide.with(context).load(strImage).downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
                com.mobile.commonlibrary.common.utils.FileUtils.copyFile(cacheFile, saveFile);

                // The size is read from the source file, and start and end time are both the save
                // moment; when no channel id is found, no record is added and no toast appears.
                int fileSize = com.mobile.commonlibrary.common.utils.FileUtils.getFileSize(strImage);
                String canaluuid = getChannelId();

                if (canaluuid != null) {
                    TDDataSDK.getInstance().addRecordFile(mFileName, newImagePath, currentTime, currentTime, fileSize, canaluuid, 1, strImage);
                    ThreadUtils.runOnUiThread(() -> {
                        if (mView != null) {
                            mView.showToast(BCLStringUtils.getString(R.string.am_detail_save_suc));
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
                ThreadUtils.runOnUiThread(() -> {
                    if (mView != null) {
                        mView.showToast(BCLStringUtils.getString(R.string.am_device_alarm_download_fail));
                    }
                });
            }
        });
    }

    /**
     * Type 10001 alarms always keep the alarm's stored channel id. Other types take the id of the
     * host channel whose number equals the alarm's channel number, falling back to the stored id
     * when none matches.
     */
    private String getChannelId() {
        String canaluuid = alarm.getChannelId();
        if (alarm.getiAlarmTypeId() != 10001) {
            Channel channel = null;
            for (
                    Channel item : alarmHost.getChannels()) {
                if (item != null) {
                    if (item.getiNum() == alarm.getiChannelNum()) {
                        channel = item;
                        break;
                    }
                }
            }
            if (channel != null) {
                canaluuid = channel.getStrId();
            } else {
                canaluuid = alarm.getChannelId();
            }
        }
        return canaluuid;
    }

    /**
     * Copies the current time from TimeShow into a Client_DVR_TIME, adding one to the month
     * TimeShow reports, so a reported 0 becomes 1.
     */
    private Client_DVR_TIME getCurrentTime() {
        TimeShow timeShow = new TimeShow();
        Client_DVR_TIME time = new Client_DVR_TIME();
        time.day = (timeShow.getDay());
        time.month = (timeShow.getMonth() + 1);
        time.year = (timeShow.getYear());
        time.hour = (timeShow.getHour());
        time.minute = (timeShow.getMinute());
        time.second = (timeShow.getSecond());
        return time;
    }

    /**
     * Opens live video when the network is up, the device is logged on, the host exists, and the
     * target channel's auth allows real play (value 1).
     */
    @Override
    public void onClicVideoPlay() {
        if (alarm == null) {
            BCLLog.e("MfrmAlarmDetailController>onClickVidioPlay>alarm == null");
            return;
        }
        if (mView == null) {
            return;
        }
        if (!NetUtils.isConnected(context)) {
            mView.showToast(BCLStringUtils.getString(R.string.am_net_fail));
            return;
        }

        if (TDEasySDK.getInstance().getEasyDevice(alarm.getStrHostId()) != null
                && TDEasySDK.getInstance().getEasyDevice(alarm.getStrHostId()).getDeviceLogonStatus() == 1) {

            Host host = TDDataSDK.getInstance().getHostById(alarm.getStrHostId());
            if (host == null) {
                mView.showToast(BCLStringUtils.getString(R.string.am_no_authority));
                return;
            }

            int chooseid = 0;

            // The target is the first linked video channel when the alarm has any, else the
            // alarm's own channel; without an auth entry for it, the permission toast appears.
            if (alarm.getArrayLinkVideo().size() == 0) {
                chooseid = alarm.getiChannelNum();
            } else {
                chooseid = alarm.getArrayLinkVideo().get(0);
            }

            TDChannelAuth chlAuth = null;
            TDChannelAuth auth = null;
            List<TDChannelAuth> chlAuthList = TDEasySDK.getInstance().
                    getEasyDevice(alarmHost.getStrId()).getChannelAuths();
            if (chlAuthList != null && chlAuthList.size() > 0) {
                for (int i = 0; i < chlAuthList.size(); i++) {
                    chlAuth = chlAuthList.get(i);
                    if (chlAuth == null) {
                        continue;
                    }
                    if (chlAuth.getiNum() == chooseid) {
                        auth = chlAuth;
                        break;
                    }
                }
            }

            if (auth != null && auth.getRmtRealplayAuth() == 1) {
                mView.goToVideoPlay();
            } else {
                mView.showToast(BCLStringUtils.getString(R.string.am_channel_play_authority_no));
            }
        } else {
            mView.showToast(BCLStringUtils.getString(R.string.am_device_had_offline));
        }
    }

    /**
     * Opens playback when the network is up and the host exists; the device must also be online
     * unless it is an ALI host with isEnableCloud true.
     */
    @Override
    public void onClickPlayBack() {
        if (!NetUtils.isConnected(context)) {
            mView.showToast(BCLStringUtils.getString(R.string.am_net_fail));
            return;
        }
        if (alarm == null) {
            BCLLog.e("MfrmAlarmDetailController>onClickRemotePlay>alarm == null");
            return;
        }

        Host host = TDDataSDK.getInstance().getHostById(alarm.getStrHostId());
        if (host == null) {
            mView.showToast(BCLStringUtils.getString(R.string.am_no_authority));
            return;
        }

        // ALI hosts with cloud enabled skip this online check; every other host needs a logged-on
        // device handle.
        if (host.getiConnType() != TDEnumeration.ConnType.ALI.getValue()
                || (host.getiConnType() == TDEnumeration.ConnType.ALI.getValue() && !PayParamUtils.isEnableCloud(context))) {
            TDEasyDevice device = TDEasySDK.getInstance().getEasyDevice(alarm.getStrHostId());
            if (device == null || device.getDeviceLogonStatus() != 1) {
                mView.showToast(BCLStringUtils.getString(R.string.am_device_had_offline));
                return;
            }
        }

        // Alarms with an event id open playback at once, without the channel permission lookup
        // below.
        Alarm.ExtParamBean mExtParamBean = alarm.getmExtParamBean();
        if (mExtParamBean != null && !TextUtils.isEmpty(mExtParamBean.getEventId())) {
            mView.goToPlayBack();
            return;
        }

        int chooseid = 0;
        if (alarm.getArrayLinkVideo().size() == 0) {
            chooseid = alarm.getiChannelNum();
        } else {
            chooseid = alarm.getArrayLinkVideo().get(0);
        }
        TDChannelAuth chlAuth = null;
        TDChannelAuth auth = null;
        List<TDChannelAuth> chlAuthList = TDEasySDK.getInstance().
                getEasyDevice(alarmHost.getStrId()).getChannelAuths();
        if (chlAuthList == null) {
            mView.showToast(BCLStringUtils.getString(R.string.am_channel_remoteplay_authority_no));
            return;
        }
        for (int i = 0; i < chlAuthList.size(); i++) {
            chlAuth = chlAuthList.get(i);
            if (chlAuth == null) {
                continue;
            }
            if (chlAuth.getiNum() == chooseid) {
                auth = chlAuth;
                break;
            }
        }
        if (auth != null && auth.getRmtHardplayAuth() == 1) {
            if (!host.isRecordEnable()) {
                mView.showToast(BCLStringUtils.getString(R.string.am_not_support));
                return;
            }

            if ((host.isRecordEnable())) {
                mView.goToPlayBack();
            }
        } else {
            mView.showToast(BCLStringUtils.getString(R.string.am_channel_remoteplay_authority_no));
        }
    }

    /**
     * Routes the toggle tap: port alarms (type 5) use isEnable through changePortAlarmEnable, and
     * other types use alarmEnable through changeNormalAlarmEnable. Both only show a confirm
     * dialog; the writes are changeNormalAlarmEnabled and setP2pPortAlarmEnable.
     */
    @Override
    public void changeAlarmEnable() {
        if (alarm != null) {
            if (alarm.getiAlarmTypeId() != 5) {
                changeNormalAlarmEnable();
            } else {
                changePortAlarmEnable();
            }
        }
    }

    /**
     * Picks how the enable state is read for alarms other than port alarms, after hiding the
     * toggle when checkShouldShowAlarmEnable refuses it.
     */
    @Override
    public void getInentifyAlarmAbility() {
        if (!isViewAttach()) {
            return;
        }
        if (alarm == null) {
            BCLLog.e("alarm == null");
            return;
        }

        if (tdEasyDevice == null) {
            mView.showToast(BCLStringUtils.getString(R.string.am_cannot_set));
            return;
        }

        if (!checkShouldShowAlarmEnable()) {
            mView.setAlarmEnableImgVisibility(false);
            return;
        } else {
            mView.setAlarmEnableImgVisibility(true);
        }

        // Type 1 alarms on ALI devices with intelligent alarm enabled ask for person and vehicle
        // support. When either is supported, the state comes from the motion-detection config and
        // isSupportPerOrCar routes later writes there. With neither, or on error, the channel
        // config is read, as it is for every other alarm.
        if (alarm.getiAlarmTypeId() == 1 && alarm.isAliDevice() && alarm.isEnableIntelAlarm()) {
            mView.showMyProgressDialog();
            tdEasyDevice.getIdentifyAlarmTypeAbility(alarm.getiChannelNum(), new TDSDKListener.TDGetIdentifyAlarmCallBack() {
                @Override
                public void onSuccess(boolean isSupportPer, boolean isSupportCar) {
                    if (mView == null) {
                        return;
                    }
                    if (isSupportPer || isSupportCar) {
                        getMotionDetection();
                        isSupportPerOrCar = true;
                    } else {
                        channelGetConfig();
                    }
                }

                @Override
                public void onError(int errcode, String errmsg) {
                    if (mView == null) {
                        return;
                    }
                    channelGetConfig();
                }
            });

        } else {
            channelGetConfig();
        }
    }

    /**
     * Last motion-detection config read by getMotionDetection; setMotionDetection edits and sends
     * it back, so a read must come before a write.
     */
    private CGIMotionDetectionBean motionDetectionBean;

    /**
     * Writes the motion-detection switches for the alarm's sub-type group. A missing config, alarm
     * or device handle, or a failed write, reverts the toggle through setAlarmFailedView.
     */
    public void setMotionDetection(int channel, boolean isEnabled) {
        if (motionDetectionBean == null) {
            setAlarmFailedView();
            return;
        }
        if (alarm == null) {
            setAlarmFailedView();
            return;
        }
        if (tdEasyDevice == null) {
            setAlarmFailedView();
            return;
        }

        // Group 1 sets the enabled flag, group 2 the car flag, group 3 both; any other group sends
        // the config as read. The bean is edited in place before the request goes out.
        int alarmSubTypeIdb = AlarmTypeUtils.getAlarmSubBigType(alarm.getAlarmSubTypeId());
        if (alarmSubTypeIdb == 1) {
            motionDetectionBean.setEnabled(isEnabled);
        } else if (alarmSubTypeIdb == 2) {
            motionDetectionBean.setCarEnabled(isEnabled);
        } else if (alarmSubTypeIdb == 3) {
            motionDetectionBean.setEnabled(isEnabled);
            motionDetectionBean.setCarEnabled(isEnabled);
        }

        mView.showMyProgressDialog();
        tdEasyDevice.setMotionDetection(channel, motionDetectionBean, new TDSDKListener.TDSetMotionDetectionCallBack() {
            @Override
            public void onSuccess() {
                if (mView == null) {
                    return;
                }
                mView.hiddenProgressDialog();
            }

            @Override
            public void onFail(int ret, String message) {
                if (mView == null) {
                    return;
                }
                mView.hiddenProgressDialog();
                setAlarmFailedView();
            }
        });
    }

    /**
     * Reads the motion-detection config for the alarm's channel, keeps it in motionDetectionBean,
     * and builds alarmEnable from it so changeNormalAlarmEnable has a state to toggle.
     */
    private void getMotionDetection() {
        if (mView == null) {
            return;
        }
        if (tdEasyDevice == null) {
            return;
        }
        if (alarm == null) {
            BCLLog.e("alarm == null");
            return;
        }

        mView.showMyProgressDialog();
        tdEasyDevice.getMotionDetection(alarm.getiChannelNum(), new TDSDKListener.TDGetMotionDetectionCallBack() {
            @Override
            public void onSuccess(CGIMotionDetectionBean cgiMotionDetectionBean) {
                if (mView == null) {
                    return;
                }
                motionDetectionBean = cgiMotionDetectionBean;
                if (alarmEnable == null) {
                    alarmEnable = new AlarmEnable();
                }

                // The type is the alarm type id minus one. Enable is 1 when the flags of the
                // sub-type group are on, so group 3 with enabled on and car off gives 0. Other
                // groups, or a null bean, leave enable as before.
                alarmEnable.setType(alarm.getiAlarmTypeId() - 1);
                if (motionDetectionBean != null) {
                    int alarmSubTypeIdb = AlarmTypeUtils.getAlarmSubBigType(alarm.getAlarmSubTypeId());
                    if (alarmSubTypeIdb == 1) {
                        if (motionDetectionBean.isEnabled()) {
                            mView.setAlarmEnableStateImg(true);
                            alarmEnable.setEnable(1);
                        } else {
                            mView.setAlarmEnableStateImg(false);
                            alarmEnable.setEnable(0);
                        }
                    } else if (alarmSubTypeIdb == 2) {
                        if (motionDetectionBean.isCarEnabled()) {
                            mView.setAlarmEnableStateImg(true);
                            alarmEnable.setEnable(1);
                        } else {
                            mView.setAlarmEnableStateImg(false);
                            alarmEnable.setEnable(0);
                        }
                    } else if (alarmSubTypeIdb == 3) {
                        if (motionDetectionBean.isEnabled() && motionDetectionBean.isCarEnabled()) {
                            mView.setAlarmEnableStateImg(true);
                            alarmEnable.setEnable(1);
                        } else {
                            mView.setAlarmEnableStateImg(false);
                            alarmEnable.setEnable(0);
                        }
                    }
                }

                mView.hiddenProgressDialog();
            }

            @Override
            public void onFail(int ret, String message) {
                if (mView == null) {
                    return;
                }
                mView.hiddenProgressDialog();
                mView.setAlarmEnableStateImg(false);
                ToastUtils.showShort(BCLStringUtils.getString(R.string.am_get_identify_alarm_faild));
            }
        });
    }

    /**
     * Shows the confirm dialog for alarms other than port alarms. It first checks online state,
     * sharing, admin rights and bind status, with a toast for each refusal. Type 1 alarms on ALI
     * devices with intelligent alarm use type name 14 in the message. It needs alarmEnable, which
     * only a read sets.
     */
    public void changeNormalAlarmEnable() {
        if (alarmEnable == null) {
            return;
        }
        if (alarm == null) {
            BCLLog.e("alarm == null");
            return;
        }
        TDEasyDevice device = TDEasySDK.getInstance().getEasyDevice(alarm.getStrHostId());
        if (device.getDeviceLogonStatus() != 1) {  //操作之前判断设备是否在线
            mView.showToast(BCLStringUtils.getString(R.string.am_device_had_offline));
            return;
        }

        Host chooseHost = TDDataSDK.getInstance().getHostById(alarmHost.getStrId());
        if (alarmHost.getStrOwnerId().equals("THIS_OWNER_ID_MEANS_THE_HOST_ADDED_BY_SHARED") || alarmHost.isShare()) {
            mView.showToast(BCLStringUtils.getString(R.string.am_share_device_not_allow_remote_setting));
            return;
        }

        TDEasyDevice chooseDevice = TDEasySDK.getInstance().getEasyDevice(chooseHost.getStrId());
        if (chooseDevice == null || !chooseDevice.isAdminAuth()) {
            mView.showToast(BCLStringUtils.getString(R.string.am_current_user_is_not_admin));
            return;
        }

        if (alarmHost.getBindStatus() == 2) {
            mView.showToast(BCLStringUtils.getString(R.string.am_bind_device_not_allow_remote_setting));
            return;
        }

        String typeName;
        if (alarm.getiAlarmTypeId() == 1 && alarm.isAliDevice() && alarm.isEnableIntelAlarm()) {
            typeName = AlarmTypeUtils.getAlarmTypeName(context, 14);
        } else {
            typeName = AlarmTypeUtils.getAlarmTypeName(context, alarm.getiAlarmTypeId());
        }

        // An enable of 1 offers closing and anything else offers opening; the first dialog
        // argument is the state to switch to.
        if (alarmEnable.getEnable() == 1) {
            // When the locale country equals "KR", the type name is left out of the close prompt.
            if (context.getResources().getConfiguration().locale.getCountry().equals("KR")) {
                mView.showNomalAlarmEnableDialog(false, BCLStringUtils.getString(R.string.am_alarm_confirm_close_alarm) + BCLStringUtils.getString(R.string.am_alarm_confirm_close_alarm_tip));
            } else {
                mView.showNomalAlarmEnableDialog(false, BCLStringUtils.getString(R.string.am_alarm_confirm_close_alarm) + typeName + BCLStringUtils.getString(R.string.am_alarm_confirm_close_alarm_tip));
            }
        } else {
            mView.showNomalAlarmEnableDialog(true, BCLStringUtils.getString(R.string.am_alarm_confirm_open_alarm) + typeName + BCLStringUtils.getString(R.string.am_alarm_confirm_close_alarm_tip));
        }
    }

    /**
     * Port-alarm dialog: the target state passed is the opposite of isEnable, with the close or
     * open wording to match.
     */
    public void changePortAlarmEnable() {

        if (isEnable) {
            mView.showPortAlarmEnableDialog(!isEnable, BCLStringUtils.getString(R.string.am_alarm_confirm_close_alarm) + AlarmTypeUtils.getAlarmTypeName(context, alarm.getiAlarmTypeId()) + BCLStringUtils.getString(R.string.am_alarm_confirm_close_alarm_tip));
        } else {
            mView.showPortAlarmEnableDialog(!isEnable, BCLStringUtils.getString(R.string.am_alarm_confirm_open_alarm) + AlarmTypeUtils.getAlarmTypeName(context, alarm.getiAlarmTypeId()) + BCLStringUtils.getString(R.string.am_alarm_confirm_close_alarm_tip));
        }
    }

    /**
     * Writes the port alarm (push type 5) enable using the same single-channel rule as
     * getP2pPortAlarmEnable.
     */
    @Override
    public void setP2pPortAlarmEnable(boolean isToEnable) {
        if (mView == null) {
            return;
        }

        if (alarmHost == null) {
            mView.showToast(BCLStringUtils.getString(R.string.am_remote_setting_menu_set_port_alarm_failed));
            return;
        }
        // Set before the request so the UI shows the new state at once; a nonzero result or an
        // error flips it back with changeEnableStatus, and the error case also shows a toast.
        isEnable = isToEnable;

        int channel = alarm.getiChannelNum();
        if (alarmHost.getiConnType() == TDEnumeration.ConnType.P2P.getValue()
                && alarmHost.getiDevTypeId() != DevType.NetVideoServer.getValue()
                && alarmHost.getChannels() != null
                && alarmHost.getChannels().size() <= 1) {
            channel = 1;
        }

        TDEasyDevice device = TDEasySDK.getInstance().getEasyDevice(alarmHost.getStrId());
        mView.showMyProgressDialog();
        device.setP2PAlarmEnable(5, isToEnable ? 1 : 0, channel,
                new TDSDKListener.TDSetP2PAlarmEnableCallBack() {
                    public void onSuccess(int nRet) {
                        if (!isViewAttach()) {
                            return;
                        }
                        mView.hiddenProgressDialog();
                        if (nRet != 0) {
                            changeEnableStatus();
                        }
                    }

                    @Override
                    public void onError(int errorCode) {
                        if (!isViewAttach()) {
                            return;
                        }
                        mView.hiddenProgressDialog();
                        if (errorCode == TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue()) {
                            mView.showToast(BCLStringUtils.getString(R.string.am_device_had_offline));
                        } else {
                            mView.showToast(BCLStringUtils.getString(R.string.am_remote_setting_menu_set_port_alarm_failed)
                                    + "(" + errorCode + ")");
                        }
                        changeEnableStatus();
                    }
                });
    }

    /**
     * Refills the view from the current alarm.
     */
    private void clickMore() {
        mView.initData(alarm);
    }

    /**
     * 请求云视频名称
     *
     * @param alarm
     */
    @Override
    public void getVodFileNameByiotId(final Alarm alarm) {
        // Only alarms with an event id are looked up; the first cloud video returned is stored on
        // the passed alarm, and an empty list or an error changes nothing.
        if (alarm == null) {
            return;
        }

        if (alarm.getmExtParamBean() == null || TextUtils.isEmpty(alarm.getmExtParamBean().getEventId())) {
            return;
        }

        String eventId = alarm.getmExtParamBean().getEventId();
        TDDataSDK.getInstance().getVodFileNameByiotId(alarm.getChannelId(), eventId, new TDSDKListener.TDGetVodFileNameCallBack() {
            @Override
            public void onSuccess(List<CloudVod> cloudVodList) {
                if (cloudVodList == null || cloudVodList.size() == 0) {
                    return;
                }
                alarm.setCloudVod(cloudVodList.get(0));
            }

            @Override
            public void onError(int errcode) {
            }
        });
    }

    /**
     * Gets the snapshot for an alarm, doing nothing unless its host exists and reports
     * isRecordEnable. ALI alarms need an event id and try in order: a local file named by event
     * id, the event's picture URL fetched through Glide, then the device through
     * downLoadAliAlarmPicFromDevice. A failed URL fetch also falls back to the device. Other
     * alarms ask the device for the picture at dtTime; hasLogin true deletes an existing file
     * first.
     */
    private void downloadImage(Alarm ialarm, boolean hasLogin) {
        if (ialarm == null) {
            BCLLog.e("alarm == null");
            return;
        }

        if (mView == null) {
            BCLLog.e("mView == null");
            return;
        }

        Host logonHost = TDDataSDK.getInstance().getHostById(ialarm.getStrHostId());
        if (logonHost == null || !logonHost.isRecordEnable()) {
            return;
        }
        if (ialarm.isAliDevice()) {
            if (ialarm.getmExtParamBean() == null) {
                return;
            }

            String strImage = getAliMessageImageName(ialarm);
            if (!TextUtils.isEmpty(strImage)) {
                File file = new File(strImage);
                if (file != null && file.exists() && file.isFile()) { // 本地已有 ，不需要下载
                    ialarm.setStrImage(strImage);
                    mView.setDownPicErrorTxt("");
                    mView.showAlarmpicture(true);
                    mView.showAlarmPic(strImage);
                    return;
                }
            }
            if (!TextUtils.isEmpty(ialarm.getEventPicUrl())) { // 联网报警返回自带图片
                mView.showProgress(true);
                Observable.create(new ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                        // Runs on a computation thread; a file that already exists at the event-id
                        // path is used as it is.
                        String imageName = getAliMessageImageName(ialarm);

                        try {
                            File cacheFile = new File(imageName);
                            if (cacheFile.exists()) {
                                emitter.onNext(imageName);
                                emitter.onComplete();
                                return;
                            }
                            com.mobile.commonlibrary.common.utils.FileUtils.copyFile(Glide.with(context).load(ialarm.getEventPicUrl()).downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE).get(), cacheFile);
                        } catch (ExecutionException e) { // 如果url不存在
                            // Glide reports an unloadable URL as ExecutionException; that error,
                            // and any other exception thrown here, reaches onError and sends the
                            // flow to the device fallback.
                            e.printStackTrace();
                            emitter.onError(e);
                            emitter.onComplete();
                            return;
                        }

                        emitter.onNext(imageName);
                        emitter.onComplete();
                    }
                })
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<String>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                disposable = d;
                            }

                            @Override
                            public void onNext(String s) { // 已经下载完成在此回调
                                // strImage is the event-id path computed before the download, the
                                // same value that is emitted here.
                                ialarm.setStrImage(strImage);
                                mView.setDownPicErrorTxt("");
                                mView.showAlarmpicture(true);
                                mView.showAlarmPic(strImage);
                                mView.showProgress(false);
                                disposable = null;
                            }

                            @Override
                            public void onError(Throwable e) { // 检测url链接不存在再去设备拿取
                                downLoadAliAlarmPicFromDevice(ialarm, logonHost);
                            }

                            @Override
                            public void onComplete() {
                                disposable = null;
                            }
                        });
                return;
            }


            // 没有自带url从设备获取
            downLoadAliAlarmPicFromDevice(ialarm, logonHost);
            return;
        }

        // Device pictures are found by alarm time, so an alarm without dtTime cannot be fetched.
        if (ialarm.getDtTime() == null) {
            return;
        }

        Client_DVR_TIME time = new Client_DVR_TIME(ialarm.getDtTime());
        String strImage = getMessageImageName(ialarm);
        if (hasLogin) {
            deleteFiles(strImage);
        }

        int chooseid = 0;
        // Port alarms with linked snapshot channels pack two values: the alarm channel in the high
        // 16 bits and the first linked index plus one in the low bits. Channel 2 with link 0 gives
        // (2 << 16) | 1 = 131073; all other alarms send the plain channel number.
        if (ialarm.getiAlarmTypeId() == 5 && ialarm.getArrayLinkSnap().size() > 0) {
            chooseid = ialarm.getiChannelNum() << 16 | (ialarm.getArrayLinkSnap().get(0) + 1);
        } else {
            chooseid = ialarm.getiChannelNum();
        }

        TDEasyDevice device = TDEasySDK.getInstance().getEasyDevice(logonHost.getStrId());
        if (device == null) {
            return;
        }

        if (mView != null) {
            mView.showProgress(true);
            device.downLoadPic(false, strImage, "", chooseid, ialarm.getiAlarmTypeId(), time, new TDSDKListener.TDDownloadCallBack() {
                @Override
                public void onSuccess(int nRet, String szFileMD5, String szFileName) {
                    if (!isViewAttach()) {
                        return;
                    }
                    mView.showProgress(false);
                    // Result 0 with an empty MD5 is accepted without a check. With an MD5, the
                    // file's hash must match, or the file is deleted and the retry text shown.
                    // That damaged case has no return, so it also reaches the final else below and
                    // shows the generic failure toast.
                    if (nRet == 0) {
                        if ("".equals(szFileMD5)) {
                            ialarm.setStrImage(szFileName);
                            mView.setDownPicErrorTxt("");
                            mView.showAlarmPic(ialarm.getStrImage());
                            mView.showAlarmpicture(true);
                            return;
                        } else {
                            File file = new File(szFileName);
                            String strFileMD5 = com.mobile.commonlibrary.common.utils.FileUtils.getFileMD5(file);
                            if (szFileMD5.equals(strFileMD5)) {
                                ialarm.setStrImage(szFileName);
                                mView.setDownPicErrorTxt("");
                                mView.showAlarmPic(ialarm.getStrImage());
                                mView.showAlarmpicture(true);
                                return;
                            } else { //图片损坏
                                String damagedImage = getMessageImageName(ialarm);
                                deleteFiles(damagedImage);
                                ialarm.setStrImage("");
                                mView.showAlarmPic(ialarm.getStrImage());
                                mView.setDownPicErrorTxt(BCLStringUtils.getString(R.string.am_device_alarm_pic_download_failed_please_click_retry));
                                mView.showToast(BCLStringUtils.getString(R.string.am_device_alarm_download_pic_damage_please_click_retry));
                                mView.showAlarmpicture(true);
                            }
                        }
                    }
                    // 57 hides the picture area with the not-exists text; 486 and 406 show the
                    // connection-full toast; -10000 only shows the downloading text. Any other
                    // value shows the retry text and a failure toast.
                    if (nRet == 57) { //下载图片不存在
                        ialarm.setStrImage("");
                        mView.showAlarmPic(ialarm.getStrImage());
                        mView.setDownPicErrorTxt(BCLStringUtils.getString(R.string.am_device_alarm_pic_not_exists));
                        mView.showAlarmpicture(false);
                    } else if (nRet == Integer.parseInt("486") || nRet == Integer.parseInt("406")) {
                        ialarm.setStrImage("");
                        mView.showAlarmPic(ialarm.getStrImage());
                        mView.setDownPicErrorTxt(BCLStringUtils.getString(R.string.am_device_alarm_pic_download_failed_please_click_retry));
                        mView.showToast(BCLStringUtils.getString(R.string.am_device_remoteplay_connect_full));
                        mView.showAlarmpicture(true);

                    } else if (nRet == -10000) {   //正在下载图片
                        mView.setDownPicErrorTxt(BCLStringUtils.getString(R.string.am_device_alarm_pic_downloading));
                        mView.showAlarmpicture(true);
                    } else {

                        mView.showAlarmPic(ialarm.getStrImage());
                        mView.setDownPicErrorTxt(BCLStringUtils.getString(R.string.am_device_alarm_pic_download_failed_please_click_retry));
                        mView.showToast(BCLStringUtils.getString(R.string.am_device_alarm_download_fail));
                        mView.showAlarmpicture(true);
                    }
                }

                @Override
                public void onError(int errorCode) {
                    if (!isViewAttach()) {
                        return;
                    }
                    mView.showProgress(false);
                    if (errorCode == TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue()) {
                        mView.showToast(BCLStringUtils.getString(R.string.am_device_had_offline));
                    } else mView.showToast(BCLStringUtils.getString(R.string.am_device_alarm_download_fail));
                    mView.setDownPicErrorTxt(BCLStringUtils.getString(R.string.am_device_alarm_pic_download_failed_please_click_retry));
                    mView.showAlarmPic(ialarm.getStrImage());
                    mView.showAlarmpicture(true);
                }
            });
        }
    }

    /**
     * Writes the confirmed state for alarms other than port alarms, and needs alarmEnable from an
     * earlier read. alarmEnable is updated first so setAlarmFailedView can flip it back on
     * failure. IpCamera hosts that are not binocular, and a missing host, are addressed as channel
     * 1; other hosts use the alarm's channel.
     */
    @Override
    public void changeNormalAlarmEnabled(boolean isToEnable) {
        alarmEnable.setEnable(isToEnable ? 1 : 0);
        int channel = alarm.getiChannelNum();
        // 双目相机或者普通机器
        if (alarmHost != null) {
            if (alarmHost.getiDevTypeId() == DevType.IpCamera.getValue() && !TDDataSDK.getInstance().isBinocularDevice(alarmHost)) {
                channel = 1;
            }
        } else {
            channel = 1;
        }

        if (isSupportPerOrCar) {
            setMotionDetection(channel, isToEnable);
            return;
        }

        // Devices with person or vehicle detection already returned above. Here the type picks the
        // push type, so TYPE_COVER_ALARM (2) sends push type 3, and types outside 0 to 3 send
        // nothing.
        if (alarmEnable.getType() == TYPE_MOTION_ALARM) {
            changeMoveAlarmEnabled(1, isToEnable ? 1 : 0, channel);
        } else if (alarmEnable.getType() == TYPE_LOST_ALARM) {
            changeLoseAlarmEnabled(2, isToEnable ? 1 : 0, channel);
        } else if (alarmEnable.getType() == TYPE_COVER_ALARM) {
            shelterAlarmEnabled(3, isToEnable ? 1 : 0, channel);
        } else if (alarmEnable.getType() == TYPE_INTEL_ALARM) {
            intelligentAnalysis(4, isToEnable ? 1 : 0, channel);
        }
    }

    /**
     * Sends the motion alarm enable. A nonzero result reverts the toggle, and -2 also reports that
     * the device does not support this alarm; errors show the offline message or the code in
     * parentheses, then revert.
     */
    public void changeMoveAlarmEnabled(int iPushType, int status, int iChannelNum) {
        TDEasyDevice device = TDEasySDK.getInstance().getEasyDevice(alarmHost.getStrId());
        mView.showMyProgressDialog();
        device.setP2PAlarmEnable(iPushType, status, iChannelNum, new TDSDKListener.TDSetP2PAlarmEnableCallBack() {
            public void onSuccess(int nRet) {
                if (!isViewAttach()) {
                    return;
                }
                mView.hiddenProgressDialog();
                if (nRet != 0) {
                    if (nRet == -2) {
                        mView.showToast(BCLStringUtils.getString(R.string.am_remote_setting_alarm_configuation_dose_not_support_the_movealarm));
                    }
                    setAlarmFailedView();
                }
            }

            @Override
            public void onError(int errorCode) {
                if (!isViewAttach()) {
                    return;
                }
                mView.hiddenProgressDialog();
                if (errorCode == TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue()) {
                    mView.showToast(BCLStringUtils.getString(R.string.am_device_had_offline));
                } else {
                    mView.showToast(BCLStringUtils.getString(R.string.am_remote_setting_alarm_configuation_setmovealarmfail)
                            + "(" + errorCode + ")");
                }

                setAlarmFailedView();
            }
        });
    }

    /**
     * Same pattern for video-loss alarms; IpCamera hosts are refused before any request with a
     * not-supported toast.
     */
    public void changeLoseAlarmEnabled(int iPushType, int status, int iChannelNum) {
        if (alarmHost.getiDevTypeId() == DevType.IpCamera.getValue()) {
            mView.showToast(BCLStringUtils.getString(R.string.am_device_not_support));
            return;
        }

        TDEasyDevice device = TDEasySDK.getInstance().getEasyDevice(alarmHost.getStrId());
        mView.showMyProgressDialog();
        device.setP2PAlarmEnable(iPushType, status, iChannelNum, new TDSDKListener.TDSetP2PAlarmEnableCallBack() {
            public void onSuccess(int nRet) {
                if (!isViewAttach()) {
                    return;
                }
                mView.hiddenProgressDialog();
                if (nRet != 0) {
                    if (nRet == -2) {
                        mView.showToast(BCLStringUtils.getString(R.string.am_remote_setting_alarm_configuation_dose_not_support_the_losealarm));
                    }
                    setAlarmFailedView();
                }
            }

            @Override
            public void onError(int errorCode) {
                if (!isViewAttach()) {
                    return;
                }
                mView.hiddenProgressDialog();
                if (errorCode == TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue()) {
                    mView.showToast(BCLStringUtils.getString(R.string.am_device_had_offline));
                } else {
                    mView.showToast(BCLStringUtils.getString(R.string.am_remote_setting_alarm_configuation_setlosealarmfail)
                            + "(" + errorCode + ")");
                }
                setAlarmFailedView();
            }
        });
    }

    /**
     * Same pattern for cover alarms, returning without a request when the SDK has no device
     * handle.
     */
    public void shelterAlarmEnabled(int iPushType, int status, int iChannelNum) {
        TDEasyDevice device = TDEasySDK.getInstance().getEasyDevice(alarmHost.getStrId());
        if (device == null) {
            return;
        }
        mView.showMyProgressDialog();
        device.setP2PAlarmEnable(iPushType, status, iChannelNum, new TDSDKListener.TDSetP2PAlarmEnableCallBack() {
            public void onSuccess(int nRet) {
                if (!isViewAttach()) {
                    return;
                }
                mView.hiddenProgressDialog();
                if (nRet != 0) {
                    if (nRet == -2) {
                        mView.showToast(BCLStringUtils.getString(R.string.am_remote_setting_alarm_configuation_dose_not_support_the_shelteralarm));
                    }
                    setAlarmFailedView();
                }
            }

            @Override
            public void onError(int errorCode) {
                if (!isViewAttach()) {
                    return;
                }
                if (errorCode == TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue()) {
                    mView.showToast(BCLStringUtils.getString(R.string.am_device_had_offline));
                } else {
                    mView.showToast(BCLStringUtils.getString(R.string.am_remote_setting_alarm_configuation_setshelteralarmfai)
                            + "(" + errorCode + ")");
                }
                mView.hiddenProgressDialog();
                setAlarmFailedView();
            }
        });
    }

    /**
     * @param iPushType 推送消息类型
     * @param status    0为不使能，1为使能
     */
    private void intelligentAnalysis(int iPushType, int status, int iChannelNum) {
        // Same pattern for intelligent analysis alarms, sent as push type 4.
        TDEasyDevice device = TDEasySDK.getInstance().getEasyDevice(alarmHost.getStrId());
        mView.showMyProgressDialog();
        device.setP2PAlarmEnable(iPushType, status, iChannelNum, new TDSDKListener.TDSetP2PAlarmEnableCallBack() {
            public void onSuccess(int nRet) {
                if (!isViewAttach()) {
                    return;
                }
                mView.hiddenProgressDialog();
                if (nRet != 0) {
                    if (nRet == -2) {
                        mView.showToast(BCLStringUtils.getString(R.string.am_remote_setting_alarm_configuation_dose_not_support_the_smartanalyzealarmfail));
                    }
                    setAlarmFailedView();
                }
            }

            @Override
            public void onError(int errorCode) {
                if (!isViewAttach()) {
                    return;
                }
                if (errorCode == TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue()) {
                    mView.showToast(BCLStringUtils.getString(R.string.am_device_had_offline));
                } else {
                    mView.showToast(BCLStringUtils.getString(R.string.am_remote_setting_alarm_configuation_setsmartanalyzealarmfail)
                            + "(" + errorCode + ")");
                }

                mView.hiddenProgressDialog();
                setAlarmFailedView();
            }
        });
    }

    /**
     * Inverts isEnable and the toggle image; used to undo the early state change of a port-alarm
     * write.
     */
    private void changeEnableStatus() {
        isEnable = !isEnable;
        mView.setAlarmEnableStateImg(isEnable);
    }

    private void setAlarmFailedView() {
        // Without an enable state read earlier there is nothing to restore.
        if (alarmEnable == null) {
            return;
        }

        // After a failed write, the requested state is flipped back to the previous one. This is
        // not a re-read from the device.
        if (alarmEnable.getEnable() == 1) {
            alarmEnable.setEnable(0);
            mView.setAlarmEnableStateImg(false);
        } else {
            alarmEnable.setEnable(1);
            mView.setAlarmEnableStateImg(true);
        }

    }

    /**
     * Asks an ALI device for the name of the picture taken near the event time, then passes the
     * name to downloadAliAlarmPic. Without an event time the picture is reported as missing.
     */
    private void downLoadAliAlarmPicFromDevice(Alarm ialarm, Host logonHost) {
        if (mView == null) {
            BCLLog.e("mView == null");
            return;
        }
        if (logonHost == null) {
            BCLLog.e("logonHost == null");
            return;
        }

        String eventTime = ialarm.getEventTime();
        if (TextUtils.isEmpty(eventTime)) {
            mView.showProgress(false);
            ialarm.setStrImage("");
            mView.showAlarmPic(ialarm.getStrImage());
            mView.setDownPicErrorTxt(BCLStringUtils.getString(R.string.am_device_alarm_pic_not_exists));
            mView.showAlarmpicture(false);
            return;
        }

        // The parsed time only selects the time zone in force at the event; a parse failure leaves
        // the calendar at the current time.
        Calendar c = Calendar.getInstance();
        try {
            Date parse = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(eventTime);

            if (parse != null) {
                c.setTime(parse);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        int difOffset = 0;
        int toOffset = 0;
        // The search time is the parsed millis plus the phone's raw offset plus
        // getRealSystemdDayLightLong, minus the raw offset of the device's zone. Phone at +8h,
        // device at +1h and a daylight term of 0 give T + 7h. Without zone info both offsets stay
        // 0 and only the daylight term applies.
        TimeZoneDayLightBean timeZone = TimeZomeUtil.getPlayBackTimeZone(logonHost.getStrId(), c, true);
        if (timeZone != null) {
            toOffset = TimeZone.getTimeZone(timeZone.getTimeZone()).getRawOffset();
            difOffset = TimeZone.getDefault().getRawOffset();
        }

        long offsetSelect = TimeUtils.string2Millis(eventTime) + difOffset + TimeZomeUtil.getRealSystemdDayLightLong() - toOffset;
        // Converted to seconds; the next lines widen this to t − 30 through t + 30, so t = 1000
        // searches 970 to 1030.
        long endTime = offsetSelect / 1000;
        // 考虑到设备端的报警图片时间和设备实际时间存在误差这里进行扩大检索范围
        long beginTime = endTime - 30;
        endTime = endTime + 30;

        TDEasyDevice easyDevice = TDEasySDK.getInstance().getEasyDevice(logonHost.getStrId());
        if (easyDevice == null) {
            return;
        }
        if (mView != null) {
            mView.showProgress(true);
            easyDevice.getAliAlarmPicNameWithChannelNo(ialarm.getiChannelNum(), beginTime, endTime, 0, new TDSDKListener.TDDownloadCallBack() {
                @Override
                public void onSuccess(int resultCode, String fileMD5, String path) {
                    // A found name starts the URL download and the picture area is shown
                    // meanwhile; downloadAliAlarmPic hides the progress when it ends.
                    if (resultCode == 0) {
                        if (!TextUtils.isEmpty(path)) {
                            downloadAliAlarmPic(ialarm.getChannelId(), path);

                            if (mView != null) {
                                mView.showAlarmpicture(true);
                            }
                            return;
                        }
                    }
                    // Any other answer means there is no picture, as on an error.
                    onError(resultCode);
                }

                @Override
                public void onError(int i) {
                    if (!isViewAttach()) {
                        return;
                    }
                    mView.showProgress(false);
                    ialarm.setStrImage("");
                    mView.showAlarmPic(ialarm.getStrImage());
                    mView.setDownPicErrorTxt(BCLStringUtils.getString(R.string.am_device_alarm_pic_not_exists));
                    mView.showAlarmpicture(false);
                }
            });
        }

    }

    /**
     * Gets a URL for the picture name from the data SDK and downloads it through Glide into the
     * current alarm's event-id path, retrying on failure. Success stores the path and shows the
     * picture; the final failure shows the retry text and a toast.
     */
    private void downloadAliAlarmPic(String iotId, String picName) {

        if (TextUtils.isEmpty(picName)) {
            BCLLog.e("TextUtils.isEmpty(picName)");
            return;
        }
        Observable.create(new ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                        TDDataSDK.getInstance().downloadAlarmPicWithIotId(iotId, picName, 3, new TDDataSDKLisenter.listener() {
                            @Override
                            public void onSuccess(String url) {
                                if (!isViewAttach()) {
                                    return;
                                }
                                // An empty URL counts as a failure and is retried like the others.
                                if (!TextUtils.isEmpty(url)) {
                                    String imageName = getAliMessageImageName(alarm);
                                    try {
                                        File cacheFile = new File(imageName);
                                        com.mobile.commonlibrary.common.utils.FileUtils.copyFile(Glide.with(context).load(url).downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE).get(), cacheFile);
                                    } catch (ExecutionException | InterruptedException e) {
                                        e.printStackTrace();
                                        // A plain Throwable is emitted because retryWhen below
                                        // only counts failures and ignores their kind.
                                        emitter.onError(new Throwable());
                                        return;
                                    }
                                    emitter.onNext(imageName);
                                    emitter.onComplete();
                                } else {
                                    emitter.onError(new Throwable());
                                }
                            }

                            @Override
                            public void onFailed(int i) {
                                emitter.onError(new Throwable());
                            }
                        });
                    }
                }).retryWhen(new Function<Observable<Throwable>, ObservableSource<?>>() {
                    @Override
                    public ObservableSource<?> apply(Observable<Throwable> throwableObservable) throws Exception {
                        // zipWith pairs each failure with the next number from 1 to 10. Failures 1
                        // to 9 wait 3 seconds and resubscribe, which repeats the URL request;
                        // failure 10 becomes an error and reaches onError.
                        return throwableObservable
                                .zipWith(Observable.range(MIN_RETRY_TIME, MAX_RETRY_TIME), new BiFunction<Throwable, Integer, Integer>() {
                                    @Override
                                    public Integer apply(Throwable throwable, Integer integer) throws Exception {
                                        return integer;
                                    }
                                })
                                .flatMap(new Function<Integer, ObservableSource<?>>() {
                                    @Override
                                    public ObservableSource<?> apply(Integer integer) throws Exception {
                                        if (integer >= MAX_RETRY_TIME) {
                                            return Observable.error(new Throwable());
                                        } else {
                                            return Observable.timer(3, TimeUnit.SECONDS);
                                        }
                                    }
                                });
                    }
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so onDetach can dispose a retry sequence that is still waiting.
                        disposable = d;
                    }

                    @Override
                    public void onNext(String imagePath) {
                        if (!isViewAttach()) {
                            return;
                        }
                        mView.showProgress(false);
                        alarm.setStrImage(imagePath);
                        mView.setDownPicErrorTxt("");
                        mView.showAlarmPic(imagePath);
                        mView.showAlarmpicture(true);
                        disposable = null;
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isViewAttach()) {
                            return;
                        }
                        mView.showProgress(false);
                        mView.showAlarmPic(alarm.getStrImage());
                        mView.showAlarmpicture(true);
                        mView.setDownPicErrorTxt(BCLStringUtils.getString(R.string.am_device_alarm_pic_download_failed_please_click_retry));
                        mView.showToast(BCLStringUtils.getString(R.string.am_device_alarm_download_fail));
                        disposable = null;
                    }

                    @Override
                    public void onComplete() {
                        disposable = null;
                    }
                });
    }

    /**
     * Removes the file at the path; used before a forced re-download and for a damaged picture.
     */
    private void deleteFiles(String filename) {
        FileUtils.delete(filename);
    }

    /**
     * Local path for pictures fetched from the device, keyed by strId; analysisAlarmInfo builds
     * the same form from the sid.
     */
    private String getMessageImageName(Alarm ialarm) {
        if (ialarm == null) {
            return null;
        }

        return AppMacro.IMAGE_PATH + ialarm.getStrId() + "-a.jpg";
    }

    /**
     * Local path for ALI pictures, keyed by event id, so the URL route and the device-name route
     * write to and check the same file; null when the alarm has no ext params.
     */
    private String getAliMessageImageName(Alarm ialarm) {
        if (ialarm == null || ialarm.getmExtParamBean() == null) {
            return null;
        }
        return AppMacro.IMAGE_PATH + ialarm.getmExtParamBean().getEventId() + "-a.jpg";
    }

    /**
     * 设备上下线，服务状态（状态变化消息的通知）
     */
    private class DeviceStatusBroadcast extends BroadcastReceiver {

        /**
         * Reacts to a logon-status event for the alarm's host. Online: fromType 1 runs the full
         * list fill, other types fill the view and start getHostRecordEnable. Any other event
         * shows the offline toast. Events for other hosts are ignored and keep the receiver
         * registered.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            if (action.equals("dranonix.intent.action.DEVICE_MESSAGE")) { //设备上下线，服务状态（状态变化消息的通知）
                String deviceid = intent.getStringExtra("deviceId");
                int event = intent.getIntExtra("event", -100);
                // -100 is the default that marks a missing event extra.
                if (event == -100 || deviceid == null) {
                    return;
                }
                // 防止NPE报错
                if (alarm == null) {
                    return;
                }

                if (mView == null) {
                    return;
                }

                if (deviceid.equals(alarm.getStrHostId())) {

                    if (event == TDConstants.TDDeviceLogonStatus.TDDeviceLogonOnline.getValue()) {
                        mView.hiddenProgressDialog();
                        if (fromType == 1) {
                            initAlarmDataFromList(alarm);
                        } else {
                            mView.initData(alarm);
                            getHostRecordEnable(tdEasyDevice);
                        }

                    } else {
                        mView.hiddenProgressDialog();
                        mView.showToast(BCLStringUtils.getString(R.string.am_device_had_offline));

                    }
                    // Unregisters after the first event for this host, so each registration
                    // handles one status change.
                    if (deviceStatusBroadcast != null) {
                        context.unregisterReceiver(deviceStatusBroadcast);
                        deviceStatusBroadcast = null;
                    }

                }
            }
        }

    }

    /**
     * 刷新报警照片
     */
    private class AlarmPicBroadcast extends BroadcastReceiver {

        /**
         * Passes the serialized Alarm from an update-picture broadcast to reflashPic; a missing
         * extra arrives as null and is shown as no picture.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            if (action.equals("dranonix.intent.action.UPDATE_ALARM_PIC")) {
                Alarm ialarm = (Alarm) intent.getSerializableExtra("alarm");
                reflashPic(ialarm);
            }
        }

    }

}
