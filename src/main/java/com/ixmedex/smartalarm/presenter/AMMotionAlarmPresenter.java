/*
 * Presenter for a motion-alarm settings screen: it passes the view's requests to a TDEasyDevice
 * looked up by host id and reports each asynchronous result back to the view. getEasyDevice must
 * run first, because the device calls check the stored device and host id and return early without
 * them. Each callback checks again that the view is attached, since onDetach can clear it while a
 * request is pending. The progress dialog is shared: the alert-sound and alarm-enable requests
 * hide it only after the channel-enable request has finished, which isFinishChannelEnable tracks.
 * Alert tones go from getSpeechList, sometimes through a sequential custom-name lookup per tone,
 * into refreshSpeechList, which numbers them and publishes them.
 */
package com.ixmedex.smartalarm.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.ixmedex.R;
import com.ixmedex.common.util.AlarmEnableDecodeUtils;
import com.ixmedex.smartalarm.contract.AMMotionAlarmContract;
import com.ixmedex.smartalarm.model.AMMotionAlarmModel;
import com.blankj.utilcode.util.ToastUtils;
import com.mobile.basesdk.bean.RecRule;
import com.mobile.basesdk.bean.SmartAlarmEnable;
import com.mobile.basesdk.bean.SmtAlarmArea;
import com.mobile.basesdk.bean.Speech;
import com.mobile.basesdk.bean.TDAliDeviceNoticeInfo;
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

public class AMMotionAlarmPresenter implements AMMotionAlarmContract.AMMotionAlarmPresenter {
    /**
     * Device-provided tone list last passed to refreshSpeechList, without the fixed tones; the
     * getter below returns it.
     */
    private List<Speech> speechList;
    /**
     * Fixed tones from the latest getSpeechList success; refreshSpeechList places them ahead of
     * the device tones.
     */
    private List<Speech> fixedList;
    private TDEasyDevice tdEasyDevice;
    private SmtAlarmArea mSmtAlarmArea;
    /**
     * Target notice state of the pending setDeviceNoticeEnabled request, read again by its success
     * callback.
     */
    private boolean noticeEnabled;
    /**
     * Index of the tone whose custom name is being requested; index + 1 is also the tone number
     * sent to the device.
     */
    private int getCustomNameCount;
    /**
     * Number of tones the custom-name chain must finish before the list is published; each step
     * sets it to the list size.
     */
    private int customNameNeedDealCount;
    /**
     * Host id stored by getEasyDevice and used for TDDataSDK host lookups in later calls.
     */
    private String hostId;
    /**
     * Set once the channel-enable config has succeeded or failed with a code other than the retry
     * code; until then the other loading calls leave the progress dialog showing.
     */
    private boolean isFinishChannelEnable;
    private AMMotionAlarmContract.AMMotionAlarmView mView;
    private Context mContext;
    private boolean supportFollow;
    private AMMotionAlarmContract.AMMotionAlarmModel model;

    public AMMotionAlarmPresenter(Context context, AMMotionAlarmContract.AMMotionAlarmView view) {
        this.mView = view;
        this.mContext = context;
        model = new AMMotionAlarmModel();
    }

    @Override
    public void onDetach() {
        this.mView = null;
        this.model = null;
        isFinishChannelEnable = false;
    }

    @Override
    public boolean isViewAttach() {
        return mView != null;
    }

    @Override
    public void onClickSetAlarm(int channelNum, SmartAlarmEnable smartAlarmEnable) {
        if (mView == null) {
            BCLLog.e("mView == null");
            return;
        }
        if (tdEasyDevice == null) {
            mView.showMessage(BCLStringUtils.getString(R.string.am_device_detail_cannotset));
            return;
        }
        if (tdEasyDevice.getChannelAuth(channelNum) == null) {
            BCLLog.e("channelAuth == null");
            return;
        }
        mView.showMyProgressDialog();
        tdEasyDevice.setSmartAlarmEnable(channelNum, 1, smartAlarmEnable, new TDSDKListener.TDSetSmartAlarmEnableCallBack() {
            @Override
            public void onSuccess(int errorCode) {
                if (mView == null) {
                    BCLLog.e("mView == null");
                    return;
                }
                mView.hiddenProgressDialog();
                if (errorCode == 0) {
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.am_alarm_setting_success));
                    mView.gotoBack();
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

    @Override
    public void getEasyDevice(String hostId) {
        this.hostId = hostId;
        tdEasyDevice = TDEasySDK.getInstance().getEasyDevice(hostId);
    }

    public List<Speech> getSpeechList() {
        return speechList;
    }

    @Override
    public void getSpeechList(final int channelNum) {
        if (mView == null) {
            BCLLog.e("mView == null");
            return;
        }
        if (tdEasyDevice == null) {
            mView.showMessage(BCLStringUtils.getString(R.string.am_device_detail_cannotset));
            return;
        }
        mView.showMyProgressDialog();
        tdEasyDevice.getSpeechList(channelNum, new TDSDKListener.TDGetSpeechListCallBack() {
            @Override
            public void onSuccess(List<Speech> list, List<Speech> fixedSpeeches) {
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
                // Stored before branching, so refreshSpeechList prepends these fixed tones whether
                // it is reached directly or after the custom-name chain.
                fixedList = fixedSpeeches;
                if (list != null && !list.isEmpty() && host.getiConnType() == com.mobile.basesdk.config.Enum.ConnType.ALI.getValue() && host.getiDevTypeId() == com.mobile.basesdk.config.Enum.DevType.IpCamera.getValue()) {
                    getCustomAlertToneEnable(list);
                } else {
                    refreshSpeechList(list);
                }
            }

            @Override
            public void onError(int errorCode) {
                if (mView == null) {
                    BCLLog.e("mView == null");
                    return;
                }
                mView.hiddenProgressDialog();
            }
        });
    }

    /**
     * Publishes the merged list and hides the progress dialog. Ids are rewritten on the Speech
     * objects themselves as their 1-based position in the merged list: with 2 fixed and 3 device
     * tones, the fixed tones get 1 and 2 and the device tones 3, 4 and 5. A null entry keeps no id
     * but still takes up a position.
     */
    private void refreshSpeechList(List<Speech> list) {
        if (mView == null) {
            BCLLog.e("mView == null");
            return;
        }
        this.speechList = list;
        mView.hiddenProgressDialog();
        List<Speech> speeches = new ArrayList<>();
        if (fixedList != null) {
            speeches.addAll(fixedList);
        }
        if (list != null) {
            speeches.addAll(list);
        }
        for (int i = 0; i < speeches.size(); i++) {
            Speech speech = speeches.get(i);
            if (speech != null) {
                speech.setId(i + 1);// 这里使用索引值
            }
        }

        mView.setAlertSoundList(speeches);
    }

    @Override
    public void channelEnableGetConfig(final Host host, final int channelNum) {
        if (!isViewAttach()) return;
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
            public void onSuccess(JSONArray jsonArray) {
                if (!isViewAttach()) return;
                isFinishChannelEnable = true;
                mView.hiddenProgressDialog();
                try {
                    List<Channel> channelList = AlarmEnableDecodeUtils.decode(host, mContext, jsonArray);
                    if (mView != null) {
                        mView.channelEnableGetConfigResult(channelList);
                    }
                } catch (Exception e) {
                    mView.channelEnableGetConfigError();
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int errorCode) {
                if (!isViewAttach()) return;
                mView.hiddenProgressDialog();
                // Error code 10086 sends the same request again by calling this method with the
                // same host and channel. The completion flag stays false until a success or a
                // different error code.
                if (errorCode == 10086) {
                    channelEnableGetConfig(host, channelNum);
                } else {
                    isFinishChannelEnable = true;
                    mView.channelEnableGetConfigError();
                }
            }
        });
    }

    @Override
    public void alertTimeState(SmartAlarmEnable mSmartAlarmEnable) {
        if (mView == null) {
            BCLLog.e("mView == null");
            return;
        }
        if (mSmartAlarmEnable == null) {
            BCLLog.e("smartAlarmEnable == null");
            return;
        }
        TaskSchedule[] timeRecord = mSmartAlarmEnable.getTime_record();
        if (timeRecord == null) {
            BCLLog.e("timeRecord == null");
            return;
        }

        // 统计时间
        int sumAlertTime = 0;

        for (TaskSchedule taskSchedule : timeRecord) {
            if (taskSchedule == null) {
                continue;
            }
            RecRule[] recRuleArray = taskSchedule.getRec_rule();
            if (recRuleArray == null) {
                BCLLog.e("recRuleArray == null");
                continue;
            }

            // Reset for each schedule, so gaps are closed only within one schedule. Because it
            // starts at 0, a first enabled rule starting at 60 also counts as closing a gap.
            int recEndTime = 0;
            for (RecRule mRecRule : recRuleArray) {
                if (mRecRule == null) {
                    continue;
                }
                if (mRecRule.getEnable() != 0) {
                    // 统计
                    int startTime = mRecRule.getStart_time();
                    int endTime = mRecRule.getEnd_time();
                    if (startTime - recEndTime == 1 * 60) {
                        sumAlertTime += 1 * 60;
                    }
                    int temp = endTime - startTime;

                    sumAlertTime += temp;
                    recEndTime = mRecRule.getEnd_time();
                }
            }

            // 判断最后一条是否是策略号.(*:59)
            if (recEndTime % 3600 / 60 == 59) {
                sumAlertTime += 1 * 60;
            }
        }

        mView.showTimeState(sumAlertTime);
    }

    /**
     * 判断是否支持自定义报警音
     *
     * @param list
     */
    private void getCustomAlertToneEnable(final List<Speech> list) {
        // Local copy of the device, taken before the asynchronous call.
        final TDEasyDevice easyDevice = tdEasyDevice;
        if (easyDevice == null) {
            if (mView != null) {
                mView.hiddenProgressDialog();
            }
            return;
        }
        easyDevice.getCustomAlertToneEnable(new TDSDKListener.TDGetAbilityObjectCallBack() {
            @Override
            public void onSuccess(int errorCode) {
                if (errorCode == 1) {
                    getCustomAlertRealNameByList(list);
                } else {
                    refreshSpeechList(list);
                }
            }

            @Override
            public void onError(int i) {
                refreshSpeechList(list);
            }
        });

    }

    /**
     * 查询某通道指定序号的报警音自定义名称，仅对支持自定义报警音名字的IPC设备通道有效
     */
    private void getCustomAlertRealNameByList(final List<Speech> list) {
        if (list == null) {
            BCLLog.e("list == null");
            if (mView != null) {
                mView.hiddenProgressDialog();
            }
            return;
        }
        final TDEasyDevice easyDevice = tdEasyDevice;
        if (easyDevice == null) {
            if (mView != null) {
                mView.hiddenProgressDialog();
            }
            return;
        }
        getCustomNameCount = 0;
        getCustomAlertRealName(easyDevice, list);
    }

    /**
     * 查询某通道指定序号的报警音自定义名称，仅对支持自定义报警音名字的IPC设备通道有效
     *
     * @param easyDevice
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
        // An index past the end hides the dialog and returns without publishing.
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
        easyDevice.getCustomAlertRealName(speech.getChannelNum(), getCustomNameCount + 1, 1, new TDSDKListener.TDCustomAlertRealNameListener() {
            @Override
            public void onSuccess(String customName) {
                if (list == null || list.size() <= getCustomNameCount) {
                    BCLLog.e("list == null || list.size() <= getCustomNameCount");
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
                speech.setSupportCustom(true);
                speech.setCustomName(customName);
                getCustomNameCount++;
                if (getCustomNameCount == customNameNeedDealCount) {
                    refreshSpeechList(list);
                } else {
                    getCustomAlertRealName(easyDevice, list);
                }
            }

            @Override
            public void onError(int i) {
                // An error at any step publishes the list with the names gathered so far.
                refreshSpeechList(list);
            }
        });
    }

    @Override
    public void getAlertSoundAbility(int channelNum) {
        if (mView == null) {
            BCLLog.e("mView == null");
            return;
        }
        if (tdEasyDevice == null) {
            mView.showMessage(BCLStringUtils.getString(R.string.am_device_detail_cannotset));
            return;
        }
        Host host = TDDataSDK.getInstance().getHostById(hostId);
        if (host == null) {
            mView.showMessage(BCLStringUtils.getString(R.string.am_device_detail_cannotset));
            return;
        }
        if (host.getiDevTypeId() == com.mobile.basesdk.config.Enum.DevType.NetVideoServer.getValue()) {
            mView.updateLinkageCaptureVisiblity(tdEasyDevice.isSnapEnable() ? View.VISIBLE : View.GONE);
            //NVR 设备不需要请求声音名称
            mView.updateRecordVisible(View.VISIBLE);
            mView.updateAlertSoundView(false);
        } else {
            getAlertSoundData(channelNum);
        }

    }

    private void getAlertSoundData(int channelNum) {
        if (!isViewAttach()) return;
        if (tdEasyDevice == null) {
            mView.showMessage(BCLStringUtils.getString(R.string.am_device_detail_cannotset));
            return;
        }
        mView.showMyProgressDialog();
        tdEasyDevice.getAlertSoundAbility(channelNum, 1, new TDSDKListener.TDGetAlertSoundAbilityListener() {
            @Override
            public void onSuccess(int errorCode) {
                if (!isViewAttach()) return;
                // Because >> binds before &, this takes bit 7 of the returned code, and that bit
                // sets the record option. For example, 128 gives 1 and shows the option, while 127
                // gives 0 and hides it.
                int supportRecord = errorCode >> 7 & 0b1;
                if (isFinishChannelEnable) {
                    mView.hiddenProgressDialog();
                }
                if (supportRecord == 1) {
                    mView.updateRecordVisible(View.VISIBLE);
                } else {
                    mView.updateRecordVisible(View.GONE);
                }
                mView.updateAlertSoundView(false);
                mView.setFollowVisible(false);
            }

            @Override
            public void onError(int i) {
                if (!isViewAttach()) return;
                if (isFinishChannelEnable) {
                    mView.hiddenProgressDialog();
                }
                mView.showMessage(BCLStringUtils.getString(R.string.am_get_alert_sound_ability_failed));
            }
        });
    }

    @Override
    public void getSmartAlarmEnable(int channelNum) {
        if (!isViewAttach()) return;
        if (tdEasyDevice == null) {
            mView.showMessage(BCLStringUtils.getString(R.string.am_device_detail_cannotset));
            return;
        }
        mView.showMyProgressDialog();
        tdEasyDevice.getSmartAlarmEnable(channelNum, 1, new TDSDKListener.TDGetSmartAlarmEnableCallBack() {
            @Override
            public void onSuccess(SmartAlarmEnable smartAlarmEnable) {
                if (mView == null) {
                    return;
                }
                if (isFinishChannelEnable) {
                    mView.hiddenProgressDialog();
                }
                mView.updateSmartAlarmEnable(smartAlarmEnable);
                getCGIDeviceAbility();

            }

            @Override
            public void onError(int i) {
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
     * Shows the defense area view only for an Ali-connected NetVideoServer host whose device
     * reports CGI ability; a missing host hides the view.
     */
    private void getCGIDeviceAbility() {
        if (!isViewAttach()) return;
        if (tdEasyDevice == null) {
            mView.showMessage(BCLStringUtils.getString(R.string.am_device_detail_cannotset));
            return;
        }
        Host mHost = TDDataSDK.getInstance().getHostById(hostId);

        if (mHost != null && mHost.getiDevTypeId() == com.mobile.basesdk.config.Enum.DevType.NetVideoServer.getValue() &&
                mHost.getiConnType() == com.mobile.basesdk.config.Enum.ConnType.ALI.getValue() && tdEasyDevice.getSupportCGIAbility()) {
            mView.showDefenseAreaView(true);
        } else {
            mView.showDefenseAreaView(false);
        }
    }

    /**
     * Null-safe wrapper, used by setDeviceNoticeEnabled after it has shown the dialog.
     */
    private void hiddenProgressDialog() {
        if (mView != null)
            mView.hiddenProgressDialog();
    }

    @Override
    public boolean isShowDeviceNotice(String hostId, AlarmEnable alarmEnable) {
        if (alarmEnable == null) return false;
        Host host = TDDataSDK.getInstance().getHostById(hostId);
        if (host != null && host.getStrOwnerId() != null) {
            return host.getiConnType() == TDEnumeration.ConnType.ALI.getValue() && alarmEnable.isSupportMobilePush();
        }
        return false;
    }

    @Override
    public void setDeviceNoticeEnabled(String hostId, int channelNum, AlarmEnable alarmEnable) {
        if (mView == null || hostId == null || tdEasyDevice == null || alarmEnable == null) {
            BCLLog.e("mView == null || hostId == null || tdEasyDevice == null || alarmEnable == null");
            return;
        }

        mView.showMyProgressDialog();

        Host host = TDDataSDK.getInstance().getHostById(hostId);
        if (host == null) {
            BCLLog.e("host == null");
            hiddenProgressDialog();
            return;
        }
        List<Channel> channels = host.getChannels();
        if (channels == null) {
            BCLLog.e("channels == null");
            hiddenProgressDialog();
            return;
        }
        // Taken from the host channel whose number matches. If several channels match, the last
        // one wins; if none matches, the id stays empty.
        String channelId = "";
        for (int i = 0; i < channels.size(); i++) {
            Channel channel = channels.get(i);
            if (channel == null) {
                continue;
            }
            if (channelNum != channel.getiNum()) {
                continue;
            }
            channelId = channel.getStrId();
        }
        noticeEnabled = false;
        String eventId = "";
        TDAliDeviceNoticeInfo tdAliDeviceNoticeInfo = alarmEnable.getMobilePushInfo();
        if (tdAliDeviceNoticeInfo != null) {
            eventId = tdAliDeviceNoticeInfo.getEventId();
            noticeEnabled = tdAliDeviceNoticeInfo.isNoticeEnabled();
        }
        // 切换为目标状态
        noticeEnabled = !noticeEnabled;
        tdEasyDevice.setDeviceNoticeEnabled(channelId, eventId, noticeEnabled, new TDSDKListener.TDSetDeviceNoticeCallback() {
            @Override
            public void onSuccess() {
                if (alarmEnable != null) {
                    TDAliDeviceNoticeInfo tdAliDeviceNoticeInfo = alarmEnable.getMobilePushInfo();
                    if (tdAliDeviceNoticeInfo != null) {
                        tdAliDeviceNoticeInfo.setNoticeEnabled(noticeEnabled);
                    }
                }
                if (mView != null) {
                    mView.hiddenProgressDialog();
                    mView.setDeviceNoticeSuccess(noticeEnabled);
                }
            }

            @Override
            public void onError(int i) {
                if (mView != null) {
                    mView.hiddenProgressDialog();
                    mView.setDeviceNoticeFailure();
                }
            }
        });
    }

    @Override
    public void onClickSetOpenState(final int enableState, int channelNum) {
        if (!isViewAttach()) return;
        if (tdEasyDevice == null) {
            return;
        }
        mView.showMyProgressDialog();
        tdEasyDevice.setP2PAlarmEnable(1, enableState, channelNum, new TDSDKListener.TDSetP2PAlarmEnableCallBack() {
            @Override
            public void onSuccess(int errorCode) {
                if (!isViewAttach()) return;
                mView.hiddenProgressDialog();
                mView.setChannelEnableSuccess(enableState == 1);
            }

            @Override
            public void onError(int errorCode) {
                if (!isViewAttach()) return;
                BCLLog.d("errorCode = " + errorCode);
                mView.hiddenProgressDialog();
                mView.setChannelEnableFailure(errorCode);
            }
        });
    }

    @Override
    public String getTitleString() {
        return BCLStringUtils.getString(R.string.am_mobile_alarm_set);
    }

}
