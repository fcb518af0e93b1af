package com.ixmedex.smartalarm.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.ixmedex.R;
import com.ixmedex.common.util.AlarmEnableDecodeUtils;
import com.ixmedex.smartalarm.contract.SmartAlarmContract;
import com.ixmedex.smartalarm.model.SmartAlarmModel;
import com.blankj.utilcode.util.ToastUtils;
import com.mobile.basesdk.bean.CGICommonEnableBean;
import com.mobile.basesdk.bean.CGIMotionDetectionBean;
import com.mobile.basesdk.bean.RecRule;
import com.mobile.basesdk.bean.ResponseStatusBean;
import com.mobile.basesdk.bean.SmartAlarmEnable;
import com.mobile.basesdk.bean.SmtAlarmArea;
import com.mobile.basesdk.bean.Speech;
import com.mobile.basesdk.bean.TDAliDeviceNoticeInfo;
import com.mobile.basesdk.bean.TDChannelAuth;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.basesdk.bean.TaskSchedule;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.easysdk.sdk.TDEasyDevice;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.mobile.tddatasdk.bean.AlarmEnable;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 智能报警、移动报警及覆盖报警设置
 */
public class SmartAlarmPresenter implements SmartAlarmContract.SmartAlarmPresenter {

    /**
     * Compared with the value read in getOrSetFillLightMode: the view's full-colour mode is marked
     * selected only when that value equals 2.
     */
    private final static int DCM_GUARD_MODEL = 2;
    /**
     * Set in the constructor and cleared by onDetach; device callbacks test it before every view
     * call because they may fire after detach.
     */
    private SmartAlarmContract.SmartAlarmView mView;

    /**
     * Filled only through setChannelNo and otherwise left at 0; setAlarmArea, getMotionDetection
     * and the follow-up call in getCurrentFlightMode read this field rather than a parameter.
     */
    private int channelNo;

    private SmartAlarmContract.SmartAlarmModel model;
    /**
     * Stays null until getEasyDevice runs, and stays null if the SDK returns no device for the
     * host id.
     */
    private TDEasyDevice tdEasyDevice;

    private Context mContext;

    /**
     * Ability callbacks hide the shared progress dialog only when this is true, so while the
     * channel-enable read is still running the dialog stays up; onDetach resets it to false.
     */
    private boolean isFinishChannelEnable; // 加载报警设置页面时，channel_enable是否读取完成
    /**
     * 语音数据列表
     */
    private List<Speech> speechList;
    /**
     * 通话状态中固定数据
     */
    private List<Speech> fixedList;

    /**
     * Kept by getEasyDevice so that getSpeechList and getAlertSoundAbility can look up the Host
     * record through TDDataSDK.
     */
    private String hostId;
    /**
     * Holds the last motion-detection settings returned to getMotionDetection.
     */
    private CGIMotionDetectionBean motionDetectionBean;
    /**
     * Area sent by setAlarmArea; it is filled by getSmtAlarmArea or replaced through
     * setSmtAlarmArea, and setAlarmArea does nothing while it is null.
     */
    private SmtAlarmArea mSmtAlarmArea;

    /**
     * Only the view, context and a new model are set here; the device handle comes later from
     * getEasyDevice.
     */
    public SmartAlarmPresenter(Context context, SmartAlarmContract.SmartAlarmView view) {
        this.mView = view;
        this.mContext = context;
        model = new SmartAlarmModel();
    }

    @Override
    public void onDetach() {
        // Clearing mView makes every pending callback return early, and clearing the flag means
        // later ability replies no longer hide the dialog until channel enable is read again.
        mView = null;
        model = null;
        isFinishChannelEnable = false;
    }

    @Override
    public boolean isViewAttach() {
        return mView != null;
    }

    @Override
    public void onClickSetAlarm(final int channelNo, final int alarmType, final SmartAlarmEnable smartAlarmEnable) {
        if (mView == null) {
            BCLLog.e("mView == null");
            return;
        }
        if (tdEasyDevice == null) {
            mView.showMessage(BCLStringUtils.getString(R.string.am_cannot_set));
            return;
        }
        final TDChannelAuth channelAuth = tdEasyDevice.getChannelAuth(channelNo);
        if (channelAuth == null) {
            BCLLog.e("channelAuth == null");
            return;
        }
        // The dialog is hidden in both callbacks, including before the chained setAlarmArea call,
        // which does not show it again.
        mView.showMyProgressDialog();
        tdEasyDevice.setSmartAlarmEnable(channelNo, alarmType, smartAlarmEnable, new TDSDKListener.TDSetSmartAlarmEnableCallBack() {
            @Override
            public void onSuccess(int result) {
                if (mView == null) {
                    BCLLog.e("mView == null");
                    return;
                }
                mView.hiddenProgressDialog();
                // Only 0 counts as success; any other result keeps the user on the screen with a
                // failure message.
                if (result == 0) {
                    if (smartAlarmEnable.isSupportMultiLineEnable()
                            && alarmType == 1
                            && channelAuth.isEnableIntelAlarm()) { // 如果是不为真，那么就没有设置防区，则直接弹出Toast，直接返回
                        // setAlarmArea sends the cached mSmtAlarmArea to the channel stored in the
                        // field, and in this branch it is setAlarmArea that shows the success
                        // toast and calls gotoBack.
                        setAlarmArea();
                    } else {
                        ToastUtils.showShort(BCLStringUtils.getString(R.string.am_alarm_setting_success));
                        mView.gotoBack();
                    }
                } else {
                    mView.showMessage(BCLStringUtils.getString(R.string.am_set_smart_alarm_failed));
                }
            }

            @Override
            public void onError(int errorCode) {
                if (mView == null) {
                    BCLLog.e("mView == null");
                    return;
                }
                mView.hiddenProgressDialog();
                mView.showMessage(BCLStringUtils.getString(R.string.am_set_smart_alarm_failed));
            }
        });
    }

    /**
     * Reads the smart-alarm area of a channel and caches it for the later write in setAlarmArea; a
     * null reply shows a failure message and leaves any earlier cached area in place.
     */
    public void getSmtAlarmArea(int channelNo) {
        if (mView == null) {
            BCLLog.e("mView == null");
            return;
        }
        if (tdEasyDevice == null) {
            BCLLog.e("tdEasyDevice == null");
            return;
        }
        mView.showMyProgressDialog();
        tdEasyDevice.getSmtAlarmArea(channelNo, new TDSDKListener.TDGetSmtAlarmAreaCallBack() {
            @Override
            public void onSuccess(SmtAlarmArea alarmArea) {
                if (mView == null) {
                    BCLLog.e("mView == null");
                    return;
                }
                mView.hiddenProgressDialog();
                if (alarmArea == null) {
                    BCLLog.e("alarmArea==null");
                    mView.showMessage(BCLStringUtils.getString(R.string.am_get_alarm_param_failed));
                    return;
                }
                mSmtAlarmArea = alarmArea;
            }

            @Override
            public void onError(int errorCode) {
                if (mView == null) {
                    BCLLog.e("mView == null");
                    return;
                }
                mView.showMessage(BCLStringUtils.getString(R.string.am_get_alarm_param_failed));
                mView.hiddenProgressDialog();
            }
        });
    }

    /**
     * Sends the cached area to the device. It shows no dialog of its own because its caller has
     * already hidden one, but it still hides the dialog in its callbacks.
     */
    public void setAlarmArea() {
        if (mView == null) {
            BCLLog.e("mView == null");
            return;
        }
        if (tdEasyDevice == null) {
            BCLLog.e("tdEasyDevice == null");
            return;
        }
        if (mSmtAlarmArea == null) {
            BCLLog.e("mSmtAlarmArea == null");
            return;
        }

        tdEasyDevice.setSmtAlarmArea(channelNo, mSmtAlarmArea, new TDSDKListener.TDSetSmtAlarmAreaCallBack() {
            @Override
            public void onSuccess(int result) {
                if (mView == null) {
                    BCLLog.e("mView == null");
                    return;
                }
                mView.hiddenProgressDialog();
                // A non-zero result shows a failure toast and stays on the screen; only 0 shows
                // success and goes back.
                if (result != 0) {
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.am_set_smart_alarm_failed));
                } else {
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.am_alarm_setting_success));
                    mView.gotoBack();
                }
            }

            @Override
            public void onError(int errorCode) {
                if (mView == null) {
                    BCLLog.e("mView == null");
                    return;
                }
                mView.hiddenProgressDialog();
                ToastUtils.showShort(BCLStringUtils.getString(R.string.am_set_smart_alarm_failed));
            }
        });
    }

    /**
     * Replaces the area that the next setAlarmArea call will send.
     */
    public void setSmtAlarmArea(SmtAlarmArea alarmArea) {
        mSmtAlarmArea = alarmArea;
    }

    @Override
    public void getEasyDevice(String hostId) {
        // Must be called before the device-based methods; the host id is also stored for the Host
        // lookups in getSpeechList and getAlertSoundAbility.
        this.hostId = hostId;
        tdEasyDevice = TDEasySDK.getInstance().getEasyDevice(hostId);
    }

    /**
     * Returns the device's tone list as last stored by refreshSpeechList, without the fixed
     * entries and null until a list has arrived.
     */
    public List<Speech> getSpeechList() {
        return speechList;
    }

    @Override
    public void getSpeechList(final int channelNo) {
        if (mView == null) {
            BCLLog.e("mView == null");
            return;
        }
        if (tdEasyDevice == null) {
            mView.showMessage(BCLStringUtils.getString(R.string.am_cannot_set));
            return;
        }
        mView.showMyProgressDialog();
        tdEasyDevice.getSpeechList(channelNo, new TDSDKListener.TDGetSpeechListCallBack() {
            @Override
            public void onSuccess(List<Speech> list, List<Speech> fixedList) {
                if (mView == null) {
                    BCLLog.e("mView == null");
                    return;
                }
                if (TextUtils.isEmpty(hostId)) {
                    BCLLog.e("TextUtils.isEmpty(hostId)");
                    mView.hiddenProgressDialog();
                    return;
                }
                Host host = TDDataSDK.getInstance().getHostById(hostId);
                if (host == null) {
                    BCLLog.e("host == null");
                    mView.hiddenProgressDialog();
                    return;
                }

                // Stored before branching so that refreshSpeechList, whether it runs now or at the
                // end of the custom-name chain, can put these entries first.
                SmartAlarmPresenter.this.fixedList = fixedList;

                // 阿里连接的IPC才读取自定义提示音名称
                if (list == null || list.isEmpty()
                        || host.getiConnType() != com.mobile.basesdk.config.Enum.ConnType.ALI.getValue()
                        || host.getiDevTypeId() != com.mobile.basesdk.config.Enum.DevType.IpCamera.getValue()) {
                    // Also taken when the list is null or empty, so the fixed entries still reach
                    // the view.
                    refreshSpeechList(list);
                } else {
                    getCustomAlertToneEnable(list);
                }
            }

            @Override
            public void onError(int error) {
                if (mView == null) {
                    BCLLog.e("mView == null");
                    return;
                }
                mView.hiddenProgressDialog();
            }
        });
    }

    /**
     * Builds the list shown to the view with the fixed entries first and the device entries after
     * them, then numbers them from 1. For example, 2 fixed and 3 device tones get ids 1 to 2 and 3
     * to 5. A null entry is skipped but still uses up its position, so the entry after a null at
     * index 1 gets id 3. The ids are written onto the same Speech objects held in speechList.
     */
    private void refreshSpeechList(List<Speech> list) {
        if (mView == null) {
            BCLLog.e("mView == null");
            return;
        }
        // Only the device part is kept here; the merged list goes straight to the view.
        speechList = list;
        mView.hiddenProgressDialog();

        List<Speech> speeches = new ArrayList<>();
        if (fixedList != null) {
            speeches.addAll(fixedList);
        }
        if (list != null) {
            speeches.addAll(list);
        }
        // 刷新id
        for (int i = 0; i < speeches.size(); i++) {
            Speech speech = speeches.get(i);
            if (speech != null) {
                speech.setId(i + 1);
            }
        }
        mView.setAlertSoundList(speeches);
    }

    /**
     * A custom-tone ability of 1 starts the per-tone name lookup. Any other result or an error
     * falls back to the plain list, so the view still gets tones either way.
     */
    private void getCustomAlertToneEnable(final List<Speech> list) {
        if (tdEasyDevice == null) {
            if (mView != null) {
                mView.hiddenProgressDialog();
            }
            return;
        }
        tdEasyDevice.getCustomAlertToneEnable(new TDSDKListener.TDGetAbilityObjectCallBack() {
            @Override
            public void onSuccess(int result) {
                if (result == 1) {
                    getCustomAlertRealNameByList(list);
                } else {
                    refreshSpeechList(list);
                }
            }

            @Override
            public void onError(int error) {
                refreshSpeechList(list);
            }
        });
    }

    /**
     * Index of the next tone whose custom name is requested. It is a field because the chain moves
     * forward across callbacks, and it is reset to 0 when a new chain starts.
     */
    private int getCustomNameCount;
    /**
     * Set to the list size on each step; the chain ends when getCustomNameCount reaches it.
     */
    private int customNameNeedDealCount;

    /**
     * Starts the name chain at index 0 after checking the list and the device; each failed check
     * hides the dialog and leaves the view without a list.
     */
    private void getCustomAlertRealNameByList(final List<Speech> list) {
        if (list == null) {
            BCLLog.e("list == null");
            if (mView != null) {
                mView.hiddenProgressDialog();
            }
            return;
        }
        if (tdEasyDevice == null) {
            if (mView != null) {
                mView.hiddenProgressDialog();
            }
            return;
        }

        getCustomNameCount = 0;
        getCustomAlertRealName(tdEasyDevice, list);
    }

    /**
     * Requests one custom name per call and calls itself again from the success callback. With 3
     * tones it sends positions 1, 2 and 3 (the index plus 1) one after another, and after the
     * third success the count equals 3, so refreshSpeechList runs. If the index is already past
     * the end, or an entry is null, the dialog is hidden and the view is not refreshed.
     */
    private void getCustomAlertRealName(final TDEasyDevice easyDevice, final List<Speech> list) {
        if (list == null) {
            BCLLog.e("list == null");
            if (mView != null) {
                mView.hiddenProgressDialog();
            }
            return;
        }
        if (easyDevice == null) {
            if (mView != null) {
                mView.hiddenProgressDialog();
            }
            return;
        }

        customNameNeedDealCount = list.size();

        if (list.size() <= getCustomNameCount) {
            BCLLog.e("list.size() <= getCustomNameCount");
            if (mView != null) {
                mView.hiddenProgressDialog();
            }
            return;
        }
        Speech speech = list.get(getCustomNameCount);
        if (speech == null) {
            BCLLog.e("speech == null");
            if (mView != null) {
                mView.hiddenProgressDialog();
            }
            return;
        }
        // The channel comes from the tone itself, and the position argument is the 1-based index
        // of the tone in the list.
        easyDevice.getCustomAlertRealName(speech.getChannelNum(), getCustomNameCount + 1, 1, new TDSDKListener.TDCustomAlertRealNameListener() {
            @Override
            public void onSuccess(String realName) {
                // The same index is read again because the counter only advances after this name
                // has been stored.
                if (list != null && list.size() > getCustomNameCount) {
                    Speech speech = list.get(getCustomNameCount);
                    if (speech == null) {
                        BCLLog.e("speech == null");
                        if (mView != null) {
                            mView.hiddenProgressDialog();
                        }
                        return;
                    }
                    speech.setSupportCustom(true);
                    speech.setCustomName(realName);

                    // The counter advances only here, so the next request or the final refresh
                    // follows only after a successful name.
                    getCustomNameCount++;
                    if (getCustomNameCount == customNameNeedDealCount) {
                        refreshSpeechList(list);
                    } else {
                        getCustomAlertRealName(easyDevice, list);
                    }
                } else {
                    BCLLog.e("list == null || list.size() <= getCustomNameCount");
                    if (mView != null) {
                        mView.hiddenProgressDialog();
                    }
                }
            }

            @Override
            public void onError(int error) {
                // Any failed request refreshes with what is there so far: earlier tones keep their
                // custom names and later ones keep their defaults.
                refreshSpeechList(list);
            }
        });
    }

    /**
     * 获取智能推送下的铃声录像联动抓图的能力值
     */
    @Override
    public void getAlertSoundAbility(final int type, final int channelNo) {
        // For a NetVideoServer host it sets the snapshot row first, and if the channel lacks
        // intelligent linkage for this type, it shows the record row and hides alert sound without
        // asking the device. In every other case the abilities are read through getAlertSoundData.
        if (tdEasyDevice == null) {
            mView.showMessage(BCLStringUtils.getString(R.string.am_cannot_set));
            return;
        }
        if(!isViewAttach()){
            return;
        }
        Host host = TDDataSDK.getInstance().getHostById(hostId);
        if (host == null) {
            mView.showMessage(BCLStringUtils.getString(R.string.am_device_detail_cannotset));
            return;
        }
        if (host.getiDevTypeId() == com.mobile.basesdk.config.Enum.DevType.NetVideoServer.getValue()) { // NVR
            // The snapshot-linkage row follows the device's isSnapEnable flag.
            mView.updateLinkageCaptureVisiblity(tdEasyDevice.isSnapEnable() ? View.VISIBLE : View.GONE);
            if (!tdEasyDevice.isSupportIntellectLink(channelNo, type)) {
                mView.updateRecordVisible(View.VISIBLE);
                mView.updateAlertSoundView(false); // 不显示铃声联动
                return;
            }
            getAlertSoundData(type, channelNo);
        } else {
            getAlertSoundData(type, channelNo);
        }
    }

    /**
     * Reads the alert-sound ability bits for a channel and type and sets the record, alert-sound
     * and follow rows from them.
     */
    private void getAlertSoundData(final int type, final int channelNo) {
        if (tdEasyDevice == null) {
            mView.showMessage(BCLStringUtils.getString(R.string.am_cannot_set));
            return;
        }
        if(!isViewAttach()){
            return;
        }
        mView.showMyProgressDialog();
        tdEasyDevice.getAlertSoundAbility(channelNo, type, new TDSDKListener.TDGetAlertSoundAbilityListener() {
            @Override
            public void onSuccess(int config) {
                if (!isViewAttach()) {
                    return;
                }
                // 第0位：铃声联动，第6位：跟随，第7位：录像联动
                boolean isAlertSoundEnable = (config & 1) == 1;
                // Worked example: config 193 (binary 11000001) sets bits 0, 6 and 7, so all three
                // flags are true, while config 128 sets only bit 7, so only recording is enabled.
                boolean isRecordEnable = ((config >> 7) & 1) == 1;
                boolean isFollowEnable = ((config >> 6) & 1) == 1;

                if (isFinishChannelEnable) {
                    mView.hiddenProgressDialog();
                }
                if (isRecordEnable) {
                    mView.updateRecordVisible(View.VISIBLE);
                } else {
                    mView.updateRecordVisible(View.GONE);
                }

                // Motion type 3, or type 1 without intelligent-alarm auth, hides the alert-sound
                // and follow rows whatever the bits say; the record row still follows bit 7.
                if ((type == 1 && (tdEasyDevice.getChannelAuth(channelNo) == null || !tdEasyDevice.getChannelAuth(channelNo).isEnableIntelAlarm())) || type == 3) {
                    mView.updateAlertSoundView(false);
                    mView.setFollowVisible(false);
                } else {
                    mView.updateAlertSoundView(isAlertSoundEnable);
                    if (isAlertSoundEnable) {
                        // The speech list is loaded only when the alert-sound bit is set, and it
                        // shows and hides its own dialog.
                        getSpeechList(channelNo);
                    }
                    mView.setFollowVisible(isFollowEnable);
                }
            }

            @Override
            public void onError(int errorCode) {
                if (!isViewAttach()) {
                    return;
                }
                if (isFinishChannelEnable) {
                    mView.hiddenProgressDialog();
                }
                mView.showMessage(BCLStringUtils.getString(R.string.am_get_alert_sound_ability_failed));
            }
        });
    }

    /**
     * 获取智能推送获取
     */
    @Override
    public void getSmartAlarmEnable(final int type, final int channelNo) {
        // Reads the smart-alarm enable settings and passes them to the view. For type 1 with
        // intelligent-alarm auth on a device that is not a NetVideoServer, or for any channel that
        // supports intelligent linkage, it goes on to query the defense-area and smart-mute
        // abilities; otherwise the defense-area view is hidden.
        if(!isViewAttach()){
            return;
        }
        if (tdEasyDevice == null) {
            mView.showMessage(BCLStringUtils.getString(R.string.am_cannot_set));
            return;
        }
        mView.showMyProgressDialog();

        tdEasyDevice.getSmartAlarmEnable(channelNo, type, new TDSDKListener.TDGetSmartAlarmEnableCallBack() {
            @Override
            public void onSuccess(SmartAlarmEnable smartAlarmEnable) {
                if (mView == null) {
                    return;
                }
                if (isFinishChannelEnable) {
                    mView.hiddenProgressDialog();
                }
                mView.updateSmartAlarmEnable(smartAlarmEnable);
                if ((type == 1 && tdEasyDevice.getChannelAuth(channelNo) != null && tdEasyDevice.getChannelAuth(channelNo).isEnableIntelAlarm()
                        && tdEasyDevice.getiDevTypeId() != TDEnumeration.DevType.NetVideoServer.getValue()) ||
                        tdEasyDevice.isSupportIntellectLink(channelNo, type)) { // 智能推送报警或者支持智能联动时
                    // Each of these two requests shows and hides the dialog on its own, so the
                    // dialog can stay up until the slower one answers.
                    getGuiVcaSmartAreaMultiLineEnable(channelNo);

                    // 取能力值智能静音
                    getSmartMuteEnable();
                } else {
                    mView.showDefenseAreaView(false);
                }

            }

            @Override
            public void onError(int errorCode) {
                if (mView == null) {
                    return;
                }
                if (isFinishChannelEnable) {
                    mView.hiddenProgressDialog();
                }
                mView.showMessage(BCLStringUtils.getString(R.string.am_get_alarm_param_failed));
            }
        });
    }

    /**
     * 获取设备消息通知开关状态
     */
    @Override
    public boolean isShowDeviceNotice(String devId, AlarmEnable alarmEnable) {
        // True only when the alarm settings exist, the host is known and has an owner id, it is
        // connected through Ali, and the settings support mobile push.
        if (alarmEnable == null) {
            return false;
        }

        Host host = TDDataSDK.getInstance().getHostById(devId);
        return host != null && host.getStrOwnerId() != null
                && host.getiConnType() == TDEnumeration.ConnType.ALI.getValue()
                && alarmEnable.isSupportMobilePush();
    }

    /**
     * 修改消息推送开关状态
     */
    private boolean noticeEnabled;

    @Override
    public void setDeviceNoticeEnabled(String hostId, int channelNum, final AlarmEnable alarmEnable) {
        if (mView == null || hostId == null || tdEasyDevice == null || alarmEnable == null) {
            BCLLog.e("mView == null || hostId == null || tdEasyDevice == null || alarmEnable == null");
            return;
        }
        mView.showMyProgressDialog();
        Host host = TDDataSDK.getInstance().getHostById(hostId);
        if (host == null) {
            BCLLog.e("host == null");
            mView.hiddenProgressDialog();
            return;
        }

        String channelId = "";
        List<Channel> list = host.getChannels();
        if (list == null) {
            BCLLog.e("channels == null");
            mView.hiddenProgressDialog();
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            Channel channel = list.get(i);
            if (channel != null && channelNum == channel.getiNum()) {
                channelId = channel.getStrId();
            }
        }

        // Worked example: a cached state of true sends false; with no notice info the current
        // state counts as false, so true is sent.
        noticeEnabled = false;
        String eventId = "";
        TDAliDeviceNoticeInfo noticeInfo = alarmEnable.getMobilePushInfo();
        if (noticeInfo != null) {
            eventId = noticeInfo.getEventId();
            noticeEnabled = noticeInfo.isNoticeEnabled();
        }
        noticeEnabled = !noticeEnabled;

        // The field carries the requested state into the callback, and on success the cached
        // notice info is updated so that the next toggle starts from the new state.
        tdEasyDevice.setDeviceNoticeEnabled(channelId, eventId, noticeEnabled, new TDSDKListener.TDSetDeviceNoticeCallback() {
            @Override
            public void onSuccess() {
                if (alarmEnable != null) {
                    TDAliDeviceNoticeInfo noticeInfo = alarmEnable.getMobilePushInfo();
                    if (noticeInfo != null) {
                        noticeInfo.setNoticeEnabled(noticeEnabled);
                    }
                }
                if (mView != null) {
                    mView.hiddenProgressDialog();
                    mView.setDeviceNoticeSuccess(noticeEnabled);
                }
            }

            @Override
            public void onError(int error) {
                if (mView != null) {
                    mView.hiddenProgressDialog();
                    mView.setDeviceNoticeFailure();
                }
            }
        });
    }

    /**
     * 获取和设置开关状态 通话状态
     */
    @Override
    public void onClickSetOpenState(final int alarmType, final int enable, int openState) {
        // Sets an alarm type's enable and open state through the P2P call; on success the view is
        // told the new state is enable == 1, and on error it gets the alarm type and the error
        // code.
        if(!isViewAttach()){
            return;
        }
        if (tdEasyDevice == null) {
            return;
        }
        mView.showMyProgressDialog();
        tdEasyDevice.setP2PAlarmEnable(alarmType, enable, openState, new TDSDKListener.TDSetP2PAlarmEnableCallBack() {
            @Override
            public void onSuccess(int requestId) {
                if (!isViewAttach()) {
                    return;
                }
                mView.hiddenProgressDialog();
                mView.setChannelEnableSuccess(enable == 1);
            }

            @Override
            public void onError(int errorCode) {
                if (!isViewAttach()) {
                    return;
                }
                BCLLog.d("errorCode = " + errorCode);
                mView.hiddenProgressDialog();
                mView.setChannelEnableFailure(alarmType, errorCode);
            }
        });
    }

    /**
     * 获取Title String
     */
    @Override
    public String getTitleString(int alarmType, boolean supportCustomTitle) {
        // Type 1 gives the smart-alarm or motion-alarm title depending on supportCustomTitle, type
        // 3 gives the cover-alarm title, and every other type returns the initial empty title.
        String title = "";
        if (alarmType == 1) {
            if (supportCustomTitle) {
                title = BCLStringUtils.getString(R.string.am_smart_alarm_set);
            } else {
                title = BCLStringUtils.getString(R.string.am_mobile_alarm_set);
            }
        } else if (alarmType == 3) {
            title = BCLStringUtils.getString(R.string.am_cover_alarm_set);
        }
        return title;
    }

    /**
     * 防区设置开关能力值
     */
    @Override
    public void getGuiVcaSmartAreaMultiLineEnable(final int channelNo) {
        // Value 1 means the multi-line defense-area option is available. An error is treated as
        // not available, and in both cases the defense-area view is shown, so only the multi-line
        // option depends on the reply.
        if (mView == null) {
            BCLLog.e("mView==null");
            return;
        }
        if (tdEasyDevice == null) {
            BCLLog.e("tdEasyDevice==null");
            return;
        }
        mView.showMyProgressDialog();
        tdEasyDevice.getGuiVcaSmartAreaMultiLineEnable(channelNo, new TDSDKListener.TDGuiVcaSmartAreaMultiLineVisibleListener() {
            @Override
            public void onSuccess(int value) {
                if (mView == null) {
                    BCLLog.e("mView==null");
                    return;
                }
                mView.hiddenProgressDialog();
                mView.onGuiVcaSmartAreaMultiLineEnable(value == 1);

                mView.showDefenseAreaView(true);
            }

            @Override
            public void onError(int error) {
                if (mView == null) {
                    BCLLog.e("mView==null");
                    return;
                }
                mView.hiddenProgressDialog();
                mView.onGuiVcaSmartAreaMultiLineEnable(false);
                mView.showDefenseAreaView(true);
            }
        });
    }

    /**
     * 智能静音能力值
     */
    public void getSmartMuteEnable() {
        // A result of 1 enables smart mute in the view and anything else or an error disables it;
        // after each reply the view is asked to update its smart-mute row.
        if (mView == null) {
            BCLLog.e("mView==null");
            return;
        }
        mView.showMyProgressDialog();
        tdEasyDevice.getSmartMuteEnable(new TDSDKListener.TDGetAbilityObjectCallBack() {
            @Override
            public void onSuccess(int result) {
                if (mView == null) {
                    return;
                }
                mView.hiddenProgressDialog();
                mView.setSmartMuteEnable(result == 1);
                mView.isShowSmartMuteView();
            }

            @Override
            public void onError(int error) {
                if (mView == null) {
                    return;
                }
                mView.hiddenProgressDialog();
                mView.setSmartMuteEnable(false);
                mView.isShowSmartMuteView();
            }
        });
    }

    /**
     * 是否支持智能联动
     */
    @Override
    public boolean isSupportIntellectLink(int type, int channelNo) {
        // The parameters arrive as type then channel, but the device call takes channel then type.
        if (tdEasyDevice == null) {
            return false;
        }
        return tdEasyDevice.isSupportIntellectLink(channelNo, type);
    }

    /**
     * 根据能力值判断是否显示白光灯联动，补光灯模式为1或3时不显示
     */
    @Override
    public void getWhiteLightAbility(final int type, final int channelNo) {
        // Works only for type 1 on a channel with intelligent-alarm auth; in any other case the
        // view is left unchanged. A reply of 1 moves on to the current fill-light mode, and any
        // other reply or an error hides the white-light linkage row.
        if(!isViewAttach()){
            return;
        }
        if (tdEasyDevice == null) {
            mView.showMessage(BCLStringUtils.getString(R.string.am_cannot_set));
            return;
        }
        final TDChannelAuth channelAuth = tdEasyDevice.getChannelAuth(channelNo);
        if (type == 1 && channelAuth != null && channelAuth.isEnableIntelAlarm()) {
            mView.showMyProgressDialog();
            tdEasyDevice.getLinkWhiteLightAbility(channelNo, new TDSDKListener.TDGetAbilityObjectCallBack() {
                @Override
                public void onSuccess(int result) {
                    if (!isViewAttach()) {
                        return;
                    }
                    if (result == 1) { // 支持白光灯联动
                        getCurrentFlightMode(type, channelNo);
                    } else {
                        if (isFinishChannelEnable) {
                            mView.hiddenProgressDialog();
                        }
                        mView.showLinkWhiteLightView(false);
                    }
                }

                @Override
                public void onError(int error) {
                    if (!isViewAttach()) {
                        return;
                    }
                    if (isFinishChannelEnable) {
                        mView.hiddenProgressDialog();
                    }
                    mView.showLinkWhiteLightView(false);
                }
            });
        }
    }

    /**
     * 当前补光灯 状态
     */
    public void getCurrentFlightMode(final int type, final int channelNo) {
        // Reads the fill-light mode of a channel: mode 1 or 3 hides the white-light linkage row,
        // any other mode shows it and then reads whether the alarm state can be edited. A null
        // reply or an error hides the row.
        if(!isViewAttach()){
            return;
        }
        if (tdEasyDevice == null) {
            mView.showMessage(BCLStringUtils.getString(R.string.am_cannot_set));
            return;
        }
        tdEasyDevice.getOrSetFillLightMode(channelNo, 1, new CGICommonEnableBean(), new TDSDKListener.FillLightModeCallback() {

            @Override
            public void onSuccess(CGICommonEnableBean commonEnableBean) {
                if (!isViewAttach()) {
                    return;
                }
                mView.hiddenProgressDialog();

                final int DCM = 1;
                final int AC_DC = 3;

                if (commonEnableBean == null) {
                    mView.showLinkWhiteLightView(false);
                } else {
                    if (commonEnableBean.getValue() == DCM || commonEnableBean.getValue() == AC_DC) { //  包括AC 和DC两种模式时，不显示
                        mView.showLinkWhiteLightView(false);
                    } else {
                        mView.showLinkWhiteLightView(true);
                        // The follow-up uses the channelNo field set by setChannelNo, not the
                        // channel argument of this method.
                        getAlarmStateIsClickable(type, SmartAlarmPresenter.this.channelNo);
                    }
                }
            }

            @Override
            public void onSetResponseSuccess(ResponseStatusBean responseStatusBean) {

            }

            @Override
            public void onError(int error) {
                if (isViewAttach()) {
                    mView.hiddenProgressDialog();
                    mView.showLinkWhiteLightView(false);
                }
            }
        });
    }

    /**
     * 获取和设置白光灯状态  1是智能推送，2是移动报警 3是覆盖报警
     */
    @Override
    public void getAlarmStateIsClickable(int type, int channelNo) {
        // Reads the white-light linkage state: bit 0 clear means open and bit 1 clear means
        // editable. Worked example: value 2 (binary 10) gives open true and editable false, while
        // value 0 gives both true. An error treats the state as open and editable, and a null
        // reply only hides the dialog.
        if(!isViewAttach()){
            return;
        }
        if (tdEasyDevice == null) {
            mView.showMessage(BCLStringUtils.getString(R.string.am_cannot_set));
            return;
        }
        mView.showMyProgressDialog();
        // 白光灯联动能力值
        tdEasyDevice.getEnableIsEditable(channelNo, 73845, new TDSDKListener.TDGetCommonEnableCallBack() {
            @Override
            public void onSuccess(CGICommonEnableBean cgiCommonEnable) {
                if (mView == null) {
                    return;
                }
                if (cgiCommonEnable == null) {
                    mView.hiddenProgressDialog();
                    return;
                }
                mView.hiddenProgressDialog();
                final int OPEN_STATE = 0x00000001;
                final int STATE_EDITABLE = 0x00000001;
                int value = cgiCommonEnable.getValue();
                boolean isOpenState = (value & OPEN_STATE) == 0; // 等于0代表打开即可显示
                boolean isStateEditable = ((value >> 1) & STATE_EDITABLE) == 0; // 等于0代表可编辑
                mView.setAlarmStateEditable(isOpenState, isStateEditable);
            }

            @Override
            public void onError(int errorCode) {
                if (mView == null) {
                    return;
                }
                mView.hiddenProgressDialog();
                mView.setAlarmStateEditable(true, true);
            }
        });
    }


    @Override
    public void channelEnableGetConfig(final Host host, final int channelNum) {
        if(!isViewAttach()){
            return;
        }
        if (tdEasyDevice == null) {
            mView.channelEnableGetConfigError();
            return;
        }
        if (host == null) {
            mView.channelEnableGetConfigError();
            return;
        }
        mView.showMyProgressDialog();
        host.setChannelAlarmTypeEnable(tdEasyDevice.isChannelAlarmTypeEnable());
        host.setiDevTypeId(tdEasyDevice.getiDevTypeId());
        host.setIntelAlarmEnable(tdEasyDevice.isIntelAlarmEnable());
        host.setiChannelCount(tdEasyDevice.getiChannelCount());
        tdEasyDevice.getP2PChannelEnableConfig(channelNum, new TDSDKListener.TDGetP2PChannelEnableConfigCallBack() {

            @Override
            public void onSuccess(JSONArray jsonarray) {

                if(!isViewAttach()){
                    return;
                }
                // Set before the dialog is hidden, so ability callbacks that arrive afterwards
                // take over hiding it themselves.
                isFinishChannelEnable = true;
                mView.hiddenProgressDialog();
                try {
                    // Any exception from decoding is reported to the view as a config error, the
                    // same as a failed request.
                    List<Channel> channels = AlarmEnableDecodeUtils.decode(host, mContext, jsonarray);
                    if (mView != null) {
                        mView.channelEnableGetConfigResult(channels);
                    }
                } catch (Exception e) {
                    mView.channelEnableGetConfigError();
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int errorCode) {
                if(!isViewAttach()){
                    return;
                }
                mView.hiddenProgressDialog();
                if (errorCode == 10086) { // 错误码10086时重新获取
                    channelEnableGetConfig(host, channelNum);
                }else{
                    isFinishChannelEnable = true;
                    mView.channelEnableGetConfigError();
                }
            }
        });
    }

    /**
     * 识别报警能力查询 ABILITY_IDENTIFY_ALARM_TYPE
     *
     * @param enable
     */
    @Override
    public void getInentifyAlarmAbility(int type, boolean enable, final int channelNo) {
        // Queries human and vehicle recognition only for type 1 when enabled; in every other case
        // both options are hidden. When either is supported, the current motion-detection settings
        // are loaded next through getMotionDetection, which reads the channelNo field.
        if(!isViewAttach()){
            return;
        }
        if (tdEasyDevice == null) {
            mView.showMessage(BCLStringUtils.getString(R.string.am_cannot_set));
            return;
        }
        if (type == 1 && enable) { // 智能推送 且开启
            mView.showMyProgressDialog();
            tdEasyDevice.getIdentifyAlarmTypeAbility(channelNo, new TDSDKListener.TDGetIdentifyAlarmCallBack() {
                @Override
                public void onSuccess(boolean isHuman, boolean isCar) {
                    if (mView == null) {
                        return;
                    }
                    if (isFinishChannelEnable) {
                        mView.hiddenProgressDialog();
                    }
                    mView.showIdentifyAlarmType(isHuman, isCar);
                    if (isHuman || isCar) {
                        getMotionDetection();
                    }
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    if (mView == null) {
                        return;
                    }
                    if (isFinishChannelEnable) {
                        mView.hiddenProgressDialog();
                    }
                    mView.showIdentifyAlarmType(false, false);
                }
            });
        } else {
            mView.showIdentifyAlarmType(false, false);
        }
    }

    /**
     * 设置移动侦测
     *
     * @param motionDetectionBean
     */
    @Override
    public void setMotionDetection(final int channelNo, final CGIMotionDetectionBean motionDetectionBean) {
        // Writes motion-detection settings, and on success the view receives the enabled and
        // vehicle-enabled flags taken from the same bean that was sent.
        if (mView == null) {
            return;
        }
        if (tdEasyDevice == null) {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.am_device_notonline));
            return;
        }
        if (motionDetectionBean == null) {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.am_set_smart_alarm_failed));
            return;
        }

        mView.showMyProgressDialog();
        tdEasyDevice.setMotionDetection(channelNo, motionDetectionBean, new TDSDKListener.TDSetMotionDetectionCallBack() {
            @Override
            public void onSuccess() {
                if (mView == null) {
                    return;
                }
                mView.hiddenProgressDialog();
                mView.setMotionDetectionSuccess(motionDetectionBean.isEnabled(), motionDetectionBean.isCarEnabled());
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                if (mView == null) {
                    return;
                }
                mView.hiddenProgressDialog();
                ToastUtils.showShort(BCLStringUtils.getString(R.string.am_set_smart_alarm_failed));
            }
        });
    }

    /**
     * 计算智能推送有效报警时间，总秒数
     *
     * @param smartAlarmEnable
     */
    @Override
    public void alertTimeState(SmartAlarmEnable smartAlarmEnable) {
        // Adds up, in seconds, the enabled time of every schedule and passes the total to the
        // view. Disabled rules are skipped and do not move lastEndTime. Worked example: one
        // schedule with a single rule from 0 to 86340 gives 86340, plus 60 for ending at 23:59,
        // which is 86400, a full day.
        if (mView == null) {
            BCLLog.e("mView == null");
            return;
        }
        if (smartAlarmEnable == null) {
            BCLLog.e("smartAlarmEnable == null");
            return;
        }
        TaskSchedule[] timeRecord = smartAlarmEnable.getTime_record();
        if (timeRecord == null) {
            BCLLog.e("timeRecord == null");
            return;
        }
        int totalNum = 0;
        for (TaskSchedule recTimeSetBean : timeRecord) {
            if (recTimeSetBean != null) {
                // Reset for each schedule, so gaps are only bridged between rules of the same
                // schedule, and a first rule starting at 60 also gets 60 added.
                int lastEndTime = 0;
                RecRule[] recRuleArray = recTimeSetBean.getRec_rule();
                if (recRuleArray == null) {
                    BCLLog.e("recRuleArray == null");
                    continue;
                }

                for (RecRule recRuleBean : recRuleArray) {
                    if (recRuleBean != null) {
                        if (recRuleBean.getEnable() == 0) {
                            continue;
                        }
                        int startTime = recRuleBean.getStart_time();
                        int endTime = recRuleBean.getEnd_time();

                        // Only a gap of exactly 60 seconds is bridged: an end at 27540 followed by
                        // a start at 27600 adds 60, while a start at 27660 adds nothing.
                        if (startTime - lastEndTime == 60) { // 最后数值在07:39,第二个开始时间是07:41，则把两头的时间加上
                            totalNum += 60;
                        }
                        totalNum += endTime - startTime;

                        startTime = recRuleBean.getStart_time();
                        lastEndTime = recRuleBean.getEnd_time();
                    }
                }

                // This is the minute within the hour of the last enabled rule's end. 86340 (23:59)
                // gives 86340 % 3600 = 3540, then 3540 / 60 = 59, so 60 s is added. Other hh:59
                // ends such as 46740 (12:59) also give 59 but are not in hour 23, so nothing is added.
                int endTimeLastMin = lastEndTime % 3600 / 60;
                // Checked once per schedule, after its last enabled rule.
                if (lastEndTime / 3600 == 23 && endTimeLastMin == 59) { // 最后数值在23:59,则把两头的时间加上
                    totalNum += 60;
                }
            }
        }
        // Summed over all schedules, so seven full-day schedules give 604800.
        mView.showTimeState(totalNum);
    }

    /**
     * Must be set before setAlarmArea, getMotionDetection or getCurrentFlightMode's follow-up,
     * which read this field.
     */
    public void setChannelNo(int channelNo) {
        this.channelNo = channelNo;
    }

    /**
     * 获取识别类型--人
     */
    private void getMotionDetection() {
        if (mView == null) {
            return;
        }
        if (tdEasyDevice == null) {
            return;
        }
        mView.showMyProgressDialog();
        tdEasyDevice.getMotionDetection(channelNo, new TDSDKListener.TDGetMotionDetectionCallBack() {
            @Override
            public void onSuccess(CGIMotionDetectionBean cgiMotionDetectionBean) {
                if (mView == null) {
                    return;
                }
                motionDetectionBean = cgiMotionDetectionBean;
                mView.hiddenProgressDialog();
                mView.showAlarmTypeDate(cgiMotionDetectionBean);
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                if (mView == null) {
                    return;
                }
                mView.hiddenProgressDialog();
                ToastUtils.showShort(BCLStringUtils.getString(R.string.am_get_identify_alarm_faild));
            }
        });
    }

    @Override
    public void getIsSupportFillLightMode(final int channelNo) {
        if (tdEasyDevice == null) {
            BCLLog.e("easyDevice == null");
            return;
        }
        tdEasyDevice.getIsSupportFillLightMode(channelNo, new TDSDKListener.TDFillLightModeCallback() {
            @Override
            public void onSuccess(boolean isSupportFillLight, boolean isSupportMakeupLight, boolean isShowFullColorNightVision, boolean isSupportFillLightWithTemperature) {
                if (isShowFullColorNightVision) {
                    if (mView != null) {
                        mView.setIsSupportFillLightMode(isSupportFillLight, isSupportMakeupLight, isShowFullColorNightVision, isSupportFillLightWithTemperature);
                    }
                    getOrSetFillLightMode(channelNo);
                }
            }

            @Override
            public void onError(int error) {

            }
        });
    }

    /**
     * Reads the current fill-light mode and marks full-colour mode as selected when the value
     * equals DCM_GUARD_MODEL; a null reply or an error changes nothing in the view.
     */
    private void getOrSetFillLightMode(int channelNo) {
        if (tdEasyDevice == null) {
            BCLLog.e("easyDevice == null");
            return;
        }
        tdEasyDevice.getOrSetFillLightMode(channelNo, 1, new CGICommonEnableBean(), new TDSDKListener.FillLightModeCallback() {
            @Override
            public void onSuccess(CGICommonEnableBean commonEnableBean) {
                if (commonEnableBean == null) {
                    BCLLog.e("commonEnableBean == null");
                    return;
                }
                int num = commonEnableBean.getValue();
                if (mView != null) {
                    mView.setSelectedFullColorMode(num == DCM_GUARD_MODEL);
                }
            }

            @Override
            public void onError(int error) {

            }

            @Override
            public void onSetResponseSuccess(ResponseStatusBean responseStatusBean) {

            }
        });
    }
}
