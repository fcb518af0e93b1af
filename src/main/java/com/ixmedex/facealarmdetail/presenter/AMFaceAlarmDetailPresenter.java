/*
 * Drives a face-alarm detail screen for one alarm. The alarm arrives either as a ready Alarm or is
 * fetched through TDDataSDK and parsed into Alarm and FaceAlarmInfo. The alarm is then marked
 * read, and a TDEasyDevice connection for its host is found or created; when that device is not
 * yet logged on, a broadcast receiver waits for its status event before continuing. Once the
 * device is online, the small, big and (for the comparison layout) base pictures are downloaded
 * one after another into files under AppMacro.IMAGE_PATH named by the alarm id. The presenter also
 * reads and writes the device's per-type face-alarm push bitmask. Most state sits in fields shared
 * by many asynchronous callbacks, so loadAlarmInfo or onNewIntent must run before the click
 * handlers, and onDetach nulls the view so that late callbacks stop early.
 */
package com.ixmedex.facealarmdetail.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;

import com.ixmedex.R;
import com.ixmedex.common.bean.AliEventDetailBean;
import com.ixmedex.facealarmdetail.contract.AMFaceAlarmDetailContract;
import com.ixmedex.facealarmdetail.model.AMFaceAlarmDetailModel;
import com.ixmedex.widget.util.AlarmTypeUtils;
import com.ixmedex.widget.util.DataConversionUtil;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.mobile.basesdk.bean.Client_DVR_TIME;
import com.mobile.basesdk.bean.CloudVod;
import com.mobile.basesdk.bean.TDChannelAuth;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.basesdk.callback.TDDataSDKLisenter;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.basesdk.config.TDConstants;
import com.mobile.commonlibrary.business.ixmeDex.bean.Alarm;
import com.mobile.commonlibrary.business.ixmeDex.bean.FaceAlarmInfo;
import com.mobile.commonlibrary.common.common.AppMacro;
import com.mobile.commonlibrary.common.utils.DateTimeUtil;
import com.mobile.commonlibrary.common.utils.FileUtils;
import com.mobile.commonlibrary.common.utils.NetUtils;
import com.mobile.easysdk.sdk.TDEasyDevice;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.mobile.opensdk.bean.TDDevConnInfo;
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
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Presenter half of the face-alarm detail contract. Every SDK callback below checks isViewAttach
 * before touching mView, because onDetach clears the view while requests may still be in flight.
 */
public class AMFaceAlarmDetailPresenter implements AMFaceAlarmDetailContract.AMFaceAlarmDetailPresenter {
    private Context context;
    private AMFaceAlarmDetailContract.AMFaceAlarmDetailView mView;
    private AMFaceAlarmDetailContract.AMFaceAlarmDetailModel model;
    /**
     * Host of the current alarm, looked up by host id or, for ALI events, by channel id.
     * getFaceAlarmEnable and changeFaceAlarmEnable dereference it directly, so one of the load
     * paths must have set it first.
     */
    private Host alarmHost;
    private Alarm alarm;
    private FaceAlarmInfo faceAlarmInfo;
    /**
     * Push state last requested through setFaceAlarmEnabled. Both failure branches of that request
     * redraw the switch with its negation, putting the image back to the previous state.
     */
    private boolean alarmState;

    /**
     * fromType picks the entry path: 1 and 3 receive a ready Alarm (1 connects over P2P, 3 over
     * ALI), 2 fetches by alarm id, and 4 fetches an ALI event by iot id. faceAlarmType is the
     * 1-based position used in the push bitmask. alarmType is 1 for the comparison layout (left
     * small picture, right base picture, extra base download) and 0 otherwise.
     */
    private int fromType, faceAlarmType, alarmType;
    /**
     * Non-null only while a device logon is awaited; it is unregistered by onDetach, by a repeated
     * registration, or by the receiver itself after the first matching event.
     */
    private DeviceStatusBroadcast deviceStatusBroadcast;
    private boolean isFinishGetState;
    /**
     * Push-enable bitmask for all face alarm types. getFaceAlarmEnable fills it from the device
     * one type at a time through updateAlarmState, and setFaceAlarmEnabled sends the whole value
     * back.
     */
    private int alarmStateInt;
    /**
     * Device connection for the alarm's host, fetched or created during loading; the status
     * receiver hands it to getHostRecordEnable once the device comes online.
     */
    private TDEasyDevice tdEasyDevice;

    /**
     * Only stores collaborators; no request is made until loadAlarmInfo or onNewIntent. The
     * context is kept for receiver registration, string formatting in AlarmTypeUtils and Glide.
     */
    public AMFaceAlarmDetailPresenter(Context context, AMFaceAlarmDetailContract.AMFaceAlarmDetailView view) {
        this.mView = view;
        this.context = context;
        this.model = new AMFaceAlarmDetailModel();
    }

    @Override
    public void onDetach() {
        // The receiver is unregistered first so a logon event arriving after detach cannot reach
        // the view; clearing the field also makes the receiver's own unregister step a no-op.
        if (null != deviceStatusBroadcast) {
            context.unregisterReceiver(deviceStatusBroadcast);
            deviceStatusBroadcast = null;
        }

        isFirst = false;

        // With mView null, isViewAttach returns false and every pending callback below returns
        // without touching the screen.
        if (mView != null) {
            mView = null;
        }
        if (model != null) {
            model = null;
        }
    }

    @Override
    public boolean isViewAttach() {
        return mView != null;
    }


    /**
     * Any previous receiver is unregistered before a new one is created, so repeated calls from
     * the load paths never leave two receivers listening for the same action.
     */
    private void registDevStatusBroadcast() {
        if (null == context) {
            BCLLog.e("context == null");
            return;
        }
        if (null != deviceStatusBroadcast) {
            context.unregisterReceiver(deviceStatusBroadcast);
        }
        deviceStatusBroadcast = new DeviceStatusBroadcast();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(DeviceStatusBroadcast.DEVICE_MSG);

        // TIRAMISU is Android 13, which adds the registerReceiver overload taking
        // RECEIVER_NOT_EXPORTED so only this app's broadcasts are delivered; older versions only
        // have the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(deviceStatusBroadcast, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(deviceStatusBroadcast, intentFilter);
        }
    }


    @Override
    public void getAlarmInfo(final String alarmId, int fromType, final String iotId) {
        // An empty id returns before the progress dialog is shown, so nothing on screen changes.
        if (alarmId == null || "".equals(alarmId)) {
            return;
        }
        if (mView == null) {
            return;
        }
        // One listener serves both request kinds. Success is routed by the fromType parameter: 4
        // parses the ALI event JSON and the rest parse the ret/content JSON. The failure overload
        // with a message shows the SDK text, while the one with only a code shows a generic
        // failure string; both hide the dialog.
        TDDataSDKLisenter.ListenerEx listener = new TDDataSDKLisenter.ListenerEx() {
            @Override
            public void onFailed(int callid, String msg) {
                if (!isViewAttach()) {
                    return;
                }
                mView.hiddenProgressDialog();
                ToastUtils.showShort(msg);
            }

            @Override
            public void onSuccess(String msg) {
                if (!isViewAttach()) {
                    return;
                }
                if (fromType == 4) {
                    anasyALIFaceAlarmInfo(alarmId, iotId, msg);
                } else {
                    analysisAlarmInfo(alarmId, msg);
                }
            }

            @Override
            public void onFailed(int errcode) {
                if (!isViewAttach()) {
                    return;
                }
                mView.hiddenProgressDialog();
                mView.showToast(BCLStringUtils.getString(R.string.am_device_alarm_getList_fail));
            }
        };
        mView.showMyProgressDialog();
        // Only fromType 2 (alarm id) and 4 (iot id plus a one-element id list) start a request
        // here; for ALI events the alarm id is wrapped with Collections.singletonList because the
        // SDK call takes a list.
        if (fromType == 2) {
            TDDataSDK.getInstance().getAlarmInfoByAlarmId(alarmId, listener);
        } else if (fromType == 4) {
            TDDataSDK.getInstance().getAliAlarmInfoByAlarmId(iotId, Collections.singletonList(alarmId), listener);
        }
    }

    /**
     * Parses the ALI event response with Gson, builds a fresh Alarm and FaceAlarmInfo from the
     * first event, then resolves the host by channel id and continues like the P2P path: mark
     * read, show data, and either query the device or wait for its logon broadcast. A null bean or
     * an empty event list only hides the progress dialog.
     */
    private void anasyALIFaceAlarmInfo(String alarmId, String deviceId, String buf) {
        if (mView == null) {
            return;
        }
        AliEventDetailBean aliEventDetailBean = GsonUtils.fromJson(buf, AliEventDetailBean.class);
        if (null == aliEventDetailBean) {
            mView.hiddenProgressDialog();
            return;
        }
        List<AliEventDetailBean.EventListBean> eventList = aliEventDetailBean.getEventList();
        if (null == eventList || eventList.isEmpty()) {
            mView.hiddenProgressDialog();
            return;
        }
        for (AliEventDetailBean.EventListBean eventDetailBean : eventList) {
            // Both objects are new for each call, so fields from a previously shown alarm never
            // carry over into this one.
            alarm = new Alarm();
            alarm.setStrId(alarmId);
            faceAlarmInfo = new FaceAlarmInfo();

            //eventId
            if (!TextUtils.isEmpty(alarmId)) {
                // The event id is stored in ExtParamBean because getVodFileNameByiotId reads it
                // from there to look up the matching cloud recording.
                Alarm.ExtParamBean extParamBean = new Alarm.ExtParamBean();
                extParamBean.setEventId(alarmId);
                alarm.setmExtParamBean(extParamBean);
            }

            //eventPicUrl
            if (!TextUtils.isEmpty(eventDetailBean.getEventPicUrl())) {
                alarm.setEventPicUrl(eventDetailBean.getEventPicUrl());
            }
            //channelId
            if (!TextUtils.isEmpty(deviceId)) {
                // For ALI events the device id passed in is the iot id, stored as the channel id;
                // it is used again below to find the host and later as the download channel.
                alarm.setChannelId(deviceId);
            }

            //alarmType
            int eventType = eventDetailBean.getEventType();
            alarm.setiAlarmTypeId(eventType);


            //faceAlarmTime
            faceAlarmInfo.setFaceAlarmTime(eventDetailBean.getEventTime());


            //eventData
            String eventData = eventDetailBean.getEventData();
            // eventData is a comma-separated list of key:value segments. For "alarm_time"
            // everything after the first colon is kept, so a time value that itself holds colons
            // survives whole. Other keys take the second piece of split(":"), dropping anything
            // after a further colon, and segments without a colon are ignored. Keys are matched
            // with contains, not equality.
            if (!TextUtils.isEmpty(eventData)) {
                String[] split = eventData.split(",");
                for (String s : split) {
                    if (s.contains("alarm_time")) {
                        alarm.setDtTime(s.substring(s.indexOf(":") + 1));
                        alarm.setEventTime(s.substring(s.indexOf(":") + 1));
                    } else {
                        String[] split1 = s.split(":");
                        if (split1.length >= 2) {
                            if (split1[0].contains("channel")) {
                                try {
                                    // Stored one lower than sent: a segment "channel:3" gives
                                    // iChannelNum 2. The P2P parser goes the other way and adds
                                    // one to the JSON value.
                                    alarm.setiChannelNum(Integer.parseInt(split1[1]) - 1);
                                } catch (NumberFormatException e) {
                                    // A non-numeric value is only logged; the field keeps its
                                    // default and parsing continues with the next segment.
                                    e.printStackTrace();
                                }
                            }

                            //chn_name
                            if (split1[0].contains("chn_name")) {
                                faceAlarmInfo.setChnName(split1[1]);
                            }

                            //faceAlarmType
                            if (split1[0].contains("alarm_type")) {
                                try {
                                    faceAlarmInfo.setFaceAlarmType(Integer.parseInt(split1[1]));
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                            }

                            //alarmStatus
                            if (split1[0].contains("alarm_status")) {
                                try {
                                    alarm.setiAlarmStatus(Integer.parseInt(split1[1]));
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                            }

                            //alarmSubTypeId
                            if (split1[0].contains("alarm_sub_type")) {
                                try {
                                    alarm.setAlarmSubTypeId(Integer.parseInt(split1[1]));
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                            }

                            //alarmSubParam
                            if (split1[0].contains("alarm_param")) {
                                try {
                                    alarm.setAlarmSubParam(Integer.parseInt(split1[1]));
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                            }


                            //similar
                            if (split1[0].contains("simlar")) {
                                try {
                                    faceAlarmInfo.setSimilar(Integer.parseInt(split1[1]));
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                            }

                            // These branches test the whole segment. face_attr_size must be tested
                            // before face_attr, since "face_attr" is a substring of
                            // "face_attr_size" and would otherwise capture it as text.
                            if (s.contains("big_file_name")) {
                                faceAlarmInfo.setBigFileName(s.substring(s.indexOf(":") + 1));
                            } else if (s.contains("sml_file_name")) {
                                faceAlarmInfo.setSmlFileName(s.substring(s.indexOf(":") + 1));
                            } else if (s.contains("base_file_name")) {
                                faceAlarmInfo.setBaseFileName(s.substring(s.indexOf(":") + 1));
                            } else if (s.contains("base_lib_name")) {
                                faceAlarmInfo.setBaseLibName(s.substring(s.indexOf(":") + 1));
                            } else if (s.contains("face_attr_size")) {
                                try {
                                    faceAlarmInfo.setFaceAttrSize(Integer.parseInt(s.substring(s.indexOf(":") + 1)));
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                            } else if (s.contains("face_attr")) {
                                faceAlarmInfo.setFaceAttr(s.substring(s.indexOf(":") + 1));
                            } else if (s.contains("reverse")) {
                                faceAlarmInfo.setReserved(s.substring(s.indexOf(":") + 1));
                            }
                            //保存本地文件后重新获取文件名
                            else {
                                // Reached by every two-part segment that matched none of the
                                // file-name keys, such as "channel:3", so the three local paths
                                // are written once per such segment, always with the same values
                                // built from strId.
                                faceAlarmInfo.setSmallStrImg(AppMacro.IMAGE_PATH + alarm.getStrId() + "-small.jpg");
                                faceAlarmInfo.setBigStrImg(AppMacro.IMAGE_PATH + alarm.getStrId() + "-big.jpg");
                                faceAlarmInfo.setBaseStrImg(AppMacro.IMAGE_PATH + alarm.getStrId() + "-base.jpg");
                            }
                        }
                    }
                }
            }
            // Attached only after parsing so that montageAlarmDescription below sees the complete
            // face data through the alarm.
            alarm.setFaceAlarmInfo(faceAlarmInfo);

            // Asynchronous: the first cloud recording, if any, is set on the alarm later, and the
            // rest of this method does not wait for it.
            getVodFileNameByiotId(alarm);
            // Looked up by channel id because ALI events carry the iot id rather than a host id.
            alarmHost = TDDataSDK.getInstance().getHostByChannelId(deviceId);
            // Face alarm type 2 selects the comparison layout (alarmType 1); every other value
            // uses the single-picture layout.
            if (faceAlarmInfo.getFaceAlarmType() == 2) {
                alarmType = 1;
            }else{
                alarmType = 0;
            }
            if (alarmHost != null) {
                alarm.setDataType(alarmHost.getiConnType());
                alarm.setBody(AlarmTypeUtils.montageAlarmDescription(context, alarm, alarmHost));
                alarm.setStrHostId(alarmHost.getStrId());
                alarm.setHostCaption(alarmHost.getStrCaption());
                // Finds the caption for the parsed channel number; when no channel matches, the
                // caption stays unset.
                List<Channel> arrayChannels = alarmHost.getChannels();
                for (Channel channel : arrayChannels) {
                    if (channel != null) {
                        if (channel.getiNum() == alarm.getiChannelNum()) {
                            alarm.setChannelCaption(channel.getStrCaption());
                            break;
                        }
                    }
                }
                if (alarm != null) {
                    onMarkRead(alarmId);
                    // An existing device is shown at once; if its logon status is 1 the record
                    // ability query and downloads start, otherwise the receiver waits. A newly
                    // created ALI device leaves the progress dialog up until the receiver reports
                    // its status.
                    tdEasyDevice = TDEasySDK.getInstance().getEasyDevice(alarmHost.getStrId());
                    if (tdEasyDevice != null) {
                        mView.hiddenProgressDialog();
                        initFaceViewData();
                        if (tdEasyDevice.getDeviceLogonStatus() == 1) {
                            getHostRecordEnable(tdEasyDevice);
                        } else {
                            registDevStatusBroadcast();
                        }
                    } else {
                        tdEasyDevice = TDEasySDK.getInstance().createEasyDevice(alarmHost.getStrId(), TDEnumeration.ConnType.ALI.getValue(), TDDevConnInfo.getAliDeviceInfo());
                        registDevStatusBroadcast();
                    }
                }
            } else {
                mView.hiddenProgressDialog();
                mView.showToast(BCLStringUtils.getString(R.string.am_setting_login_device_not_exist_tip));
            }
            // The loop always leaves after its first pass, so only the first event in the list is
            // used.
            break;
        }
    }

    /**
     * Expects {"ret":0,"content":{...}}. Required content keys are read with getInt/getString,
     * which throw JSONException when a key is missing, and that is reported as a load failure. The
     * face block uses optString/optInt, so its missing keys become "" or 0. After parsing it
     * resolves the host and device in the same way as the ALI path.
     */
    private void analysisAlarmInfo(final String alarmId, String buf) {
        if (mView == null) {
            return;
        }
        if (buf != null && !"".equals(buf)) {
            try {
                JSONObject jsonObject = new JSONObject(buf);
                int ret = jsonObject.getInt("ret");
                if (ret == 0) {
                    JSONObject contentObj = jsonObject.getJSONObject("content");
                    alarm = new Alarm();
                    alarm.setiAlarmStatus(contentObj.getInt("alarmStatus"));
                    alarm.setStrId(contentObj.getString("sid"));
                    alarm.setId(contentObj.getString("id"));
                    alarm.setStrHostId(contentObj.getString("hostId"));
                    alarm.setiHaveRead(contentObj.getInt("haveRead"));
                    alarm.setStrAlarmType(contentObj.getString("alarmType"));
                    alarm.setiAlarmTypeId(contentObj.getInt("alarmTypeId"));
                    alarm.setAlarmSubTypeId(contentObj.getInt("alarmSubTypeId"));
                    alarm.setAlarmSubParam(contentObj.getInt("alarmSubParam"));
                    alarm.setStrDescription(contentObj.getString("description"));
                    // The JSON channel is stored one higher: a channel of 0 becomes iChannelNum 1,
                    // the value matched against Channel.getiNum below.
                    alarm.setiChannelNum(contentObj.getInt("channel") + 1);
                    alarm.setRetryTime(contentObj.getInt("retryTime"));
                    alarm.setDtTime(contentObj.getString("dtTime"));
                    alarm.setChannelId(contentObj.getString("channelId"));
                    alarm.setChannelCaption(contentObj.getString("channelCaption"));
                    alarm.setHostCaption(contentObj.getString("hostCaption"));
                    String param = contentObj.optString("param");
                    // Emptying the linked lists makes the play and playback handlers use
                    // iChannelNum, since they take the first linked video channel only when that
                    // list is non-empty.
                    alarm.getArrayLinkSnap().clear();
                    alarm.getArrayLinkVideo().clear();
                    alarm.setStrParam(param);
                    JSONObject faceAlarmObj = contentObj.optJSONObject("faceAlarmInfo");
                    // Reset before parsing so a previous alarm's face data cannot remain when this
                    // response has no faceAlarmInfo block.
                    faceAlarmInfo = null;
                    if (null != faceAlarmObj) {
                        faceAlarmInfo = new FaceAlarmInfo();
                        faceAlarmInfo.setBaseLibName(faceAlarmObj.optString("baseLibName"));
                        faceAlarmInfo.setBigFileName(faceAlarmObj.optString("bigFileName"));
                        faceAlarmInfo.setBirthdayEnd(faceAlarmObj.optString("birthdayEnd"));
                        faceAlarmInfo.setBirthdayStart(faceAlarmObj.optString("birthdayStart"));
                        faceAlarmInfo.setCertificateType(faceAlarmObj.optInt("certificateType"));
                        faceAlarmInfo.setChnName(faceAlarmObj.optString("chnName"));
                        faceAlarmInfo.setDsp(faceAlarmObj.optInt("dsp"));
                        // A non-zero faceAlarmTimeUtc is preferred and converted through
                        // DateTimeUtil; without it the plain faceAlarmTime string is used as sent.
                        if (faceAlarmObj.has("faceAlarmTimeUtc") && faceAlarmObj.optLong("faceAlarmTimeUtc") != 0) {
                            long faceAlarmTimeUtc = faceAlarmObj.optLong("faceAlarmTimeUtc");
                            faceAlarmInfo.setFaceAlarmTime(DateTimeUtil.localToUTCForP2PFaceAlarm(faceAlarmTimeUtc));
                        } else {
                            faceAlarmInfo.setFaceAlarmTime(faceAlarmObj.optString("faceAlarmTime"));
                        }
                        faceAlarmInfo.setFaceAlarmType(faceAlarmObj.optInt("faceAlarmType"));
                        faceAlarmInfo.setFaceAttr(faceAlarmObj.optString("faceAttr"));
                        faceAlarmInfo.setFaceAttrSize(faceAlarmObj.optInt("faceAttrSize"));
                        faceAlarmInfo.setFaceFileSize(faceAlarmObj.optInt("faceFileSize"));
                        faceAlarmInfo.setFaceId(faceAlarmObj.optString("faceId"));
                        faceAlarmInfo.setFaceUuid(faceAlarmObj.optString("faceUuid"));
                        faceAlarmInfo.setLenth(faceAlarmObj.optInt("lenth"));
                        faceAlarmInfo.setLibId(faceAlarmObj.optString("libId"));
                        faceAlarmInfo.setLibUuid(faceAlarmObj.optString("libUuid"));
                        faceAlarmInfo.setLibVersion(faceAlarmObj.optString("libVersion"));
                        faceAlarmInfo.setLicenseNum(faceAlarmObj.optString("licenseNum"));
                        faceAlarmInfo.setName(faceAlarmObj.optString("name"));
                        faceAlarmInfo.setNation(faceAlarmObj.optInt("nation"));
                        faceAlarmInfo.setPicName(faceAlarmObj.optString("picName"));
                        faceAlarmInfo.setBaseFileName(faceAlarmObj.optString("baseFileName"));
                        faceAlarmInfo.setPlace(faceAlarmObj.optInt("place"));
                        faceAlarmInfo.setReserved(faceAlarmObj.optString("reserved"));
                        faceAlarmInfo.setSId(faceAlarmObj.optString("sId"));
                        faceAlarmInfo.setSex(faceAlarmObj.optInt("sex"));
                        faceAlarmInfo.setSimilar(faceAlarmObj.optInt("similar"));
                        faceAlarmInfo.setSmlFileName(faceAlarmObj.optString("smlFileName"));
                        faceAlarmInfo.setStrDesc(faceAlarmObj.optString("strDesc"));
                        faceAlarmInfo.setStrName(faceAlarmObj.optString("strName"));
                        faceAlarmInfo.setStrReserved(faceAlarmObj.optString("strReserved"));
                        //保存本地文件后重新获取文件名
                        faceAlarmInfo.setSmallStrImg(AppMacro.IMAGE_PATH + alarm.getStrId() + "-small.jpg");
                        faceAlarmInfo.setBigStrImg(AppMacro.IMAGE_PATH + alarm.getStrId() + "-big.jpg");
                        faceAlarmInfo.setBaseStrImg(AppMacro.IMAGE_PATH + alarm.getStrId() + "-base.jpg");

                        alarm.setFaceAlarmInfo(faceAlarmInfo);
                    }
                    // Without a face block alarmType falls back to 0, the single-picture layout.
                    if (faceAlarmInfo != null && faceAlarmInfo.getFaceAlarmType() == 2) {
                        alarmType = 1;
                    } else {
                        alarmType = 0;
                    }
                    Host host = getHostInfoById(alarm.getStrHostId());
                    if (host != null) {
                        alarm.setHostCaption(host.getStrCaption());
                        List<Channel> arrayChannels = host.getChannels();
                        for (Channel channel : arrayChannels) {
                            if (channel != null) {
                                if (channel.getiNum() == alarm.getiChannelNum()) {
                                    alarm.setChannelCaption(channel.getStrCaption());
                                    break;
                                }
                            }
                        }
                        // Checks the caption from the JSON, not the one found above: when the JSON
                        // caption is empty, the channel number replaces any matched caption, for
                        // example "1" for iChannelNum 1.
                        if (TextUtils.isEmpty(contentObj.getString("channelCaption"))) {
                            alarm.setChannelCaption("" + alarm.getiChannelNum());
                        }
                        if (alarm != null) {
                            if (TextUtils.isEmpty(alarm.getStrHostId())) {
                                BCLLog.e("TextUtils.isEmpty(alarm.getStrHostId())");
                                return;
                            }
                            // alarmHost is set here, as getHostRecordEnable, getFaceAlarmEnable
                            // and changeFaceAlarmEnable read it later.
                            alarmHost = TDDataSDK.getInstance().getHostById(alarm.getStrHostId());
                            if (alarmHost == null) {
                                mView.showToast(BCLStringUtils.getString(R.string.am_setting_login_device_not_exist_tip));
                                return;
                            }
                            onMarkRead(alarmId);
                            tdEasyDevice = TDEasySDK.getInstance().getEasyDevice(alarm.getStrHostId());
                            if (tdEasyDevice != null) {
                                mView.hiddenProgressDialog();
                                initFaceViewData();
                                if (tdEasyDevice.getDeviceLogonStatus() == 1) {
                                    getHostRecordEnable(tdEasyDevice);
                                } else {
                                    registDevStatusBroadcast();
                                }
                            } else {
                                // A missing device is created as a P2P connection using the host's
                                // stored username and password; the receiver continues once it
                                // reports logon status.
                                tdEasyDevice = TDEasySDK.getInstance().createEasyDevice(alarm.getStrHostId(), TDEnumeration.ConnType.P2P.getValue(), TDDevConnInfo.getP2PDeviceInfo("", alarm.getStrHostId(), alarmHost.getUsername(), alarmHost.getPassword()));
                                registDevStatusBroadcast();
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
        } else {
            mView.hiddenProgressDialog();
            BCLLog.e("MessageNotify buf == null");
        }
    }

    /**
     * Queries the device's enable abilities and starts the small-picture download from the
     * callback, so the download runs only after the query has finished; downloadImage itself
     * returns early when host.isRecordEnable() is false. At the same time it refreshes alarmHost,
     * derives faceAlarmType and fetches the push bitmask.
     */
    private void getHostRecordEnable(TDEasyDevice tdEasyDevice) {
        if (null == tdEasyDevice) {
            return;
        }
        tdEasyDevice.getHostEnableAbility(new TDSDKListener.TDGetP2PHostEnableAbilityCallBack() {
            @Override
            public void onFinish() {
                if (!isViewAttach()) {
                    return;
                }
                // isHaveSmallPic is only true after refreshSmallPictrue found the file; when it is
                // true, the manual retry for the small picture is turned off instead of
                // downloading.
                if (isHaveSmallPic == false) {
                    currentDownLoad = DOWNLOAD_SMALL;
                    downloadImage(false);
                } else {
                    canSmallClickToDownload = false;
                }
            }
        });
        alarmHost = getHostInfoById(alarm.getStrHostId());
        if (null != alarmHost) {
            if (fromType == 4) {
                // ALI events carry the face alarm type directly; other alarms derive it through
                // AlarmTypeUtils from the sub type id and sub parameter.
                faceAlarmType = faceAlarmInfo.getFaceAlarmType();
            } else {
                faceAlarmType = AlarmTypeUtils.getAlarmSubType(context, alarm.getAlarmSubTypeId(), alarm.getAlarmSubParam());
            }
            getFaceAlarmEnable();
        }
    }

    @Override
    public Host getHostInfoById(String strHostId) {
        return TDDataSDK.getInstance().getHostById(strHostId);
    }

    @Override
    public void getVodFileNameByiotId(Alarm alarm) {
        if (null == alarm) {
            return;
        }
        if (null == alarm.getmExtParamBean()) {
            return;
        }
        String eventId = alarm.getmExtParamBean().getEventId();
        if (TextUtils.isEmpty(eventId)) {
            return;
        }
        TDDataSDK.getInstance().getVodFileNameByiotId(alarm.getChannelId(), eventId, new TDSDKListener.TDGetVodFileNameCallBack() {
            @Override
            public void onSuccess(List<CloudVod> cloudVodsList) {
                if (null == cloudVodsList) {
                    return;
                }
                if (cloudVodsList.size() == 0) {
                    return;
                }
                alarm.setCloudVod(cloudVodsList.get(0));
            }

            @Override
            public void onError(int errorCode) {

            }
        });

    }

    //删除缓存中的大图
    @Override
    public void deleteBigImage() {
        String strImagePath = getBigImageName();
        if (FileUtils.isFileExists(strImagePath) && !TextUtils.isEmpty(FileUtils.getFileMD5(new File(strImagePath))) && !isHaveBigPic) {
            FileUtils.deleteFiles(strImagePath);
            if (faceAlarmInfo != null) {
                faceAlarmInfo.setBigStrImg("");
            }
        }
    }

    @Override
    public void onMarkRead(final String alarmId) {
        if (alarmId == null || "".equals(alarmId)) {
            return;
        }
        if (alarm != null && alarm.isAliDevice()) {
            TDDataSDK.getInstance().signAliAlarmsAsReaded(alarmId, new TDDataSDKLisenter.AliClientListener() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onFailed(String msg) {
                    if (!isViewAttach()) {
                        return;
                    }
                    mView.showToast(BCLStringUtils.getString(R.string.am_device_alarm_getList_fail));
                }
            });
        } else {
            TDDataSDK.getInstance().signAlarmsAsReaded(alarmId, new TDDataSDKLisenter.signReadListener() {
                @Override
                public void onSuccess(int callid) {
                    if (!isViewAttach()) {
                        return;
                    }
                }

                @Override
                public void onFailed(int errcode) {
                    if (!isViewAttach()) {
                        return;
                    }
                    mView.showToast(BCLStringUtils.getString(R.string.am_device_alarm_getList_fail));
                }
            });
        }
    }

    @Override
    public void loadAlarmInfo(int fromType, Alarm alarm, String strId, String iotId) {
        this.alarm = alarm;
        this.fromType = fromType;
        isFirst = true;
        if (null != alarm) {
            faceAlarmInfo = alarm.getFaceAlarmInfo();
            if (null == faceAlarmInfo) {
                return;
            }
            if (faceAlarmInfo.getFaceAlarmType() == 2) {
                alarmType = 1;
            } else {
                alarmType = 0;
            }

        }

        // Ready alarms (1 and 3) need a known host. A missing device is created with the
        // connection kind matching fromType and the receiver is registered; an existing device is
        // used at once.
        if (fromType == 1 || fromType == 3) {
            if (alarm == null) {
                return;
            }
            alarmHost = TDDataSDK.getInstance().getHostById(alarm.getStrHostId());
            if (alarmHost == null) {
                mView.showToast(BCLStringUtils.getString(R.string.am_setting_login_device_not_exist_tip));
                return;
            }
            tdEasyDevice = TDEasySDK.getInstance().getEasyDevice(alarm.getStrHostId());
            if (tdEasyDevice == null) {
                if (fromType == 1) {
                    tdEasyDevice = TDEasySDK.getInstance().createEasyDevice(alarm.getStrHostId(), TDEnumeration.ConnType.P2P.getValue(), TDDevConnInfo.getP2PDeviceInfo("", alarm.getStrHostId(), alarmHost.getUsername(), alarmHost.getPassword()));
                } else {
                    tdEasyDevice = TDEasySDK.getInstance().createEasyDevice(alarm.getStrHostId(), TDEnumeration.ConnType.ALI.getValue(), TDDevConnInfo.getAliDeviceInfo());
                }
                registDevStatusBroadcast();
            } else {
                //初始化设备数据
                initAlarmDataFromList(alarm);
            }
        } else if (fromType == 2 || fromType == 4) {
            // For ALI events the iot id must resolve to a host before fetching; fromType 2 fetches
            // directly and lets analysisAlarmInfo check the host.
            if (fromType == 4) {
                if (null == iotId || "".equals(iotId)) {
                    BCLLog.e("TextUtils.isEmpty(iotId)");
                    return;
                }
                alarmHost = TDDataSDK.getInstance().getHostByChannelId(iotId);
                if (null == alarmHost) {
                    mView.showToast(BCLStringUtils.getString(R.string.am_setting_login_device_not_exist_tip));
                    return;
                }
            }
            getAlarmInfo(strId, fromType, iotId);
        }
    }

    /**
     * True only between loadAlarmInfo and the first pass through initAlarmDataFromList's one-time
     * work; onNewIntent and onDetach set it false, so a reused screen neither marks the alarm read
     * again nor restarts the download there.
     */
    private boolean isFirst;

    /**
     * On the first load it marks the alarm read, checks which cached files exist and downloads the
     * small picture when it is missing. It relies on currentDownLoad still holding its default
     * DOWNLOAD_SMALL (0). On every call it then redraws the data and, when a host is known, reads
     * the push bitmask with faceAlarmType taken from the face info.
     */
    private void initAlarmDataFromList(Alarm alarm) {
        if (isFirst) {
            onMarkRead(alarm.getStrId());
            refreshSmallPictrue();
            refreshBigPictrue();
            if (isHaveSmallPic == false) {
                downloadImage(false);
            } else {
                canSmallClickToDownload = false;
            }
        }
        if (alarm != null) {
            initFaceViewData();
            if (null != alarmHost) {
                faceAlarmType = faceAlarmInfo.getFaceAlarmType();
                getFaceAlarmEnable();
            }
        }
    }

    /**
     * The push switch is hidden for shared hosts (the sentinel owner id or isShare), for users
     * without admin rights and for bindStatus 2. An offline device hides it and shows an offline
     * toast. Otherwise the device returns the bitmask as the first element of a JSON array.
     */
    private void getFaceAlarmEnable() {
        if (alarmHost.getStrOwnerId().equals("THIS_OWNER_ID_MEANS_THE_HOST_ADDED_BY_SHARED") || alarmHost.isShare()) {
            mView.setAlarmEnableImgVisibility(false);
            return;
        }
        TDEasyDevice easyDevice = TDEasySDK.getInstance().getEasyDevice(alarmHost.getStrId());
        if (easyDevice == null || !easyDevice.isAdminAuth()) {
            mView.setAlarmEnableImgVisibility(false);
            return;
        }

        if (alarmHost.getBindStatus() == 2) {
            mView.setAlarmEnableImgVisibility(false);
            return;
        }

        TDEasyDevice tdEasyDevice = TDEasySDK.getInstance().getEasyDevice(alarm.getStrHostId());
        if (tdEasyDevice != null && tdEasyDevice.getDeviceLogonStatus() == 1) {
            mView.setAlarmEnableImgVisibility(true);
            mView.showMyProgressDialog();

            tdEasyDevice.getP2PFaceAlarmEnable(new TDSDKListener.TDGetP2PFaceAlarmEnableCallBack() {
                @Override
                public void onSuccess(JSONArray p2pPushList) {
                    if (!isViewAttach()) {
                        return;
                    }
                    mView.hiddenProgressDialog();
                    if (p2pPushList != null && p2pPushList.length() > 0) {
                        int data = p2pPushList.optInt(0);
                        // Positions 0 to 4 of the device value are copied into alarmStateInt as
                        // types 1 to 5. The switch image takes the bit whose type equals
                        // faceAlarmType; for example, faceAlarmType 3 shows the state read at i =
                        // 2.
                        for (int i = 0; i < 5; i++) {
                            int state = DataConversionUtil.getPositionNum(data, i);

                            updateAlarmState(i + 1, state == 1 ? true : false);
                            if ((i + 1) == faceAlarmType) {
                                mView.setAlarmEnableStateImg(state == 1 ? true : false);
                            }
                        }
                    }
                }

                @Override
                public void onError(int errorCode) {
                    if (!isViewAttach()) {
                        return;
                    }
                    mView.hiddenProgressDialog();
                    // The offline code gets its own message; every other error shows the generic
                    // push-read failure.
                    if (errorCode == TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue()) {
                        mView.showToast(BCLStringUtils.getString(R.string.am_device_had_offline));
                    } else {
                        mView.showToast(BCLStringUtils.getString(R.string.am_remote_setting_face_alarm_push_get_errro));
                    }
                }
            });
        } else {
            mView.showToast(BCLStringUtils.getString(R.string.am_device_had_offline));
            mView.setAlarmEnableImgVisibility(false);
        }
    }

    /**
     * Which picture the running download is for. Callbacks read it when they finish rather than
     * when the download started, so changing it before a download completes changes which picture
     * the result is recorded as.
     */
    private int currentDownLoad;
    private final static int DOWNLOAD_SMALL = 0;
    private final static int DOWNLOAD_BIG = 1;
    private final static int DOWNLOAD_BASE = 2;
    /**
     * The isHave flags record whether each local file exists and are set only by the refresh
     * methods. isReDownload is set by onClickReDownLoad so that a successful manual download does
     * not chain on to the next picture.
     */
    private boolean isHaveSmallPic, isHaveBigPic, isHaveBasePic, isReDownload;
    /**
     * The three canClick flags allow a manual retry for each picture; they are cleared after a
     * success or when the file already exists, and set again by loadingFailure and loadingNoExist.
     */
    private boolean canSmallClickToDownload = true;
    private boolean canBigClickToDownload = true;
    private boolean canBaseClickToDownload = true;
    /**
     * Remembered from onClickReDownLoad; value 2 makes a successful P2P re-download open the big
     * picture preview straight away.
     */
    private int reDownLoadType;

    //下载图片(currentDownLoad: 0-small,1-big,2-base)
    private void downloadImage(boolean isDownload) {
        // Nothing starts without an alarm, face info, a known host and recording enabled on that
        // host. Passing true deletes the existing local file before downloading.
        if (alarm == null || faceAlarmInfo == null) {
            return;
        }
        final Host host = TDDataSDK.getInstance().getHostById(alarm.getStrHostId());
        if (host == null) {
            return;
        }
        if (!host.isRecordEnable()) {
            return;
        }
        // ALI alarms are downloaded in an Observable: the SDK returns a picture path that Glide
        // fetches into its cache, and the file is then copied to the fixed local name. Glide's
        // blocking get() throws on the main thread, which is why the work is subscribed on the
        // computation scheduler.
        if (alarm.isAliDevice()) {
            Observable.create(new ObservableOnSubscribe<String>() {
                @Override
                public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                    String channelId = alarm.getChannelId();
                    String localPicPath = "";
                    String remotePicPath = "";
                    if (currentDownLoad == DOWNLOAD_SMALL) {
                        localPicPath = getSmaleImageName();
                        remotePicPath = faceAlarmInfo.getSmlFileName();
                    } else if (currentDownLoad == DOWNLOAD_BIG) {
                        localPicPath = getBigImageName();
                        remotePicPath = faceAlarmInfo.getBigFileName();
                    } else if (currentDownLoad == DOWNLOAD_BASE) {
                        localPicPath = getBaseImageName();
                        remotePicPath = faceAlarmInfo.getBaseFileName();
                    }
                    if (isDownload) {
                        FileUtils.deleteFiles(localPicPath);
                    }
                    String finalLocalPicPath = localPicPath;
                    TDDataSDK.getInstance().downloadAlarmPicWithIotId(channelId, remotePicPath, 3, new TDDataSDKLisenter.listener() {
                        @Override
                        public void onSuccess(String filepath) {
                            if (!isViewAttach()) {
                                return;
                            }
                            if (!TextUtils.isEmpty(filepath)) {
                                try {
                                    File file = new File(finalLocalPicPath);
                                    File bitmapFile = Glide.with(context)
                                            .load(filepath)
                                            .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                                            .get();
                                    FileUtils.copyFile(bitmapFile, file);
                                } catch (ExecutionException | InterruptedException e) {
                                    e.printStackTrace();
                                    // tryOnError is used so that a failure reported after the
                                    // stream has ended or been disposed is dropped instead of
                                    // going to the global RxJava error handler.
                                    emitter.tryOnError(new Throwable());
                                    return;
                                }
                                emitter.onNext(finalLocalPicPath);
                                emitter.onComplete();
                            } else {
                                emitter.tryOnError(new Throwable());
                            }
                        }

                        @Override
                        public void onFailed(int errcode) {
                            emitter.tryOnError(new Throwable());
                        }
                    });
                }
            }).retryWhen(new Function<Observable<Throwable>, ObservableSource<?>>() {
                @Override
                public ObservableSource<?> apply(Observable<Throwable> throwableObservable) throws Exception {
                    // Each error is zipped with range(1, 10), which emits 1 to 10. Values below 10
                    // wait three seconds and resubscribe; the tenth error maps to an error that
                    // reaches onError. In total there are up to ten attempts with nine
                    // three-second waits.
                    return throwableObservable
                            .zipWith(Observable.range(MIN_RETRY_TIME, MAX_RETRY_TIME), new BiFunction<Throwable, Integer, Integer>() {
                                @Override
                                public Integer apply(Throwable throwable, Integer integer) throws Exception {
                                    return integer;
                                }
                            }).flatMap(new Function<Integer, ObservableSource<?>>() {
                                @Override
                                public ObservableSource<?> apply(Integer integer) throws Exception {
                                    if (integer >= MAX_RETRY_TIME) {
                                        return Observable.error(new Throwable());
                                    }
                                    BCLLog.e("downloadImage:---" + integer);
                                    return Observable.timer(3, TimeUnit.SECONDS);
                                }
                            });
                }
            }).subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<String>() {

                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(String imagePath) {
                            if (!isViewAttach()) {
                                return;
                            }
                            // After a successful file the path is stored, flags refreshed and the
                            // view redrawn. A manual re-download stops there; otherwise small
                            // chains to big, and big chains to base only in the comparison layout.
                            hideDownLoadProgress();
                            if (FileUtils.isFileExists(imagePath)) {
                                if (currentDownLoad == DOWNLOAD_SMALL) {
                                    faceAlarmInfo.setSmallStrImg(imagePath);
                                    refreshSmallPictrue();
                                    canSmallClickToDownload = false;
                                } else if (currentDownLoad == DOWNLOAD_BIG) {
                                    faceAlarmInfo.setBigStrImg(imagePath);
                                    refreshBigPictrue();
                                    canBigClickToDownload = false;
                                } else {
                                    faceAlarmInfo.setBaseStrImg(imagePath);
                                    refreshBasePictrue();
                                    canBaseClickToDownload = false;
                                }
                                initFaceViewData();
                                if (isReDownload) {
                                    isReDownload = false;
                                    return;
                                }
                                if (currentDownLoad == DOWNLOAD_SMALL) {
                                    currentDownLoad = DOWNLOAD_BIG;
                                    downloadImage(false);
                                } else if (currentDownLoad == DOWNLOAD_BIG && alarmType == 1) {
                                    currentDownLoad = DOWNLOAD_BASE;
                                    downloadImage(false);
                                }
                            } else {
                                if (alarm != null) {
                                    loadingFailure();
                                    mView.showAlarmInfo(alarm);
                                }
                                mView.showToast(BCLStringUtils.getString(R.string.am_device_alarm_download_fail));
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Reached only once the retries are used up; it re-enables the manual
                            // retry for the current picture and redraws the view with whatever
                            // paths exist.
                            if (!isViewAttach()) {
                                return;
                            }
                            hideDownLoadProgress();
                            loadingFailure();
                            initFaceViewData();
                            mView.showToast(BCLStringUtils.getString(R.string.am_device_alarm_download_fail));
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
            // Called right after subscribe, which returns at once because the work runs on the
            // computation scheduler, so the progress indicator appears while the download runs.
            showDownLoadProgress();
        } else {
            // P2P downloads need the alarm time as the search start, and a missing time ends the
            // call before any progress is shown.
            if (alarm.getDtTime() == null) {
                return;
            }
            Client_DVR_TIME startTime = new Client_DVR_TIME(alarm.getDtTime());
            String localPicPath = "";
            String remotePicPath = "";
            if (currentDownLoad == DOWNLOAD_SMALL) {
                localPicPath = getSmaleImageName();
                remotePicPath = faceAlarmInfo.getSmlFileName();
            } else if (currentDownLoad == DOWNLOAD_BIG) {
                localPicPath = getBigImageName();
                remotePicPath = faceAlarmInfo.getBigFileName();
            } else if (currentDownLoad == DOWNLOAD_BASE) {
                localPicPath = getBaseImageName();
                remotePicPath = faceAlarmInfo.getBaseFileName();
            }
            if (isDownload) {
                FileUtils.deleteFiles(localPicPath);
            }

            int channelNum = alarm.getiChannelNum();
            // For alarm type 5 on a NetVideoServer with a linked snapshot, the channel goes into
            // the high 16 bits and the first linked snapshot plus one into the low bits: channel 2
            // with linked snapshot 0 gives (2 << 16) | 1 = 131073.
            if (alarm.getiAlarmTypeId() == 5 && alarm.getArrayLinkSnap().size() > 0
                    && host.getiDevTypeId() == com.mobile.basesdk.config.Enum.DevType.NetVideoServer.getValue()) {
                channelNum = (channelNum << 16) | ((alarm.getArrayLinkSnap().get(0)) + 1);
            }

            TDEasyDevice tdEasyDevice = TDEasySDK.getInstance().getEasyDevice(host.getStrId());
            if (tdEasyDevice == null) {
                return;
            }
            tdEasyDevice.downLoadPic(false, localPicPath, remotePicPath, channelNum, alarm.getiAlarmTypeId(), startTime, new TDSDKListener.TDDownloadCallBack() {
                @Override
                public void onSuccess(int ret, String strFrom, String strTo) {
                    if (!isViewAttach()) {
                        return;
                    }
                    hideDownLoadProgress();
                    if (ret == 0) {
                        if (strFrom == null || "".equals(strFrom)) {
                            if (FileUtils.isFileExists(strTo)) {
                                if (currentDownLoad == DOWNLOAD_SMALL) {
                                    faceAlarmInfo.setSmallStrImg(strTo);
                                    canSmallClickToDownload = false;
                                } else if (currentDownLoad == DOWNLOAD_BIG) {
                                    faceAlarmInfo.setBigStrImg(strTo);
                                    canBigClickToDownload = false;
                                } else {
                                    faceAlarmInfo.setBaseStrImg(strTo);
                                    canBaseClickToDownload = false;
                                }
                                initFaceViewData();
                                if (isReDownload) {
                                    isReDownload = false;
                                    return;
                                }
                                if (currentDownLoad == DOWNLOAD_SMALL) {
                                    currentDownLoad = DOWNLOAD_BIG;
                                    downloadImage(false);
                                } else if (currentDownLoad == DOWNLOAD_BIG && alarmType == 1) {
                                    currentDownLoad = DOWNLOAD_BASE;
                                    downloadImage(false);
                                }
                            } else {
                                if (alarm != null) {
                                    loadingFailure();
                                    mView.showAlarmInfo(alarm);
                                }
                                mView.showToast(BCLStringUtils.getString(R.string.am_device_alarm_download_fail));
                            }
                        } else if (strFrom.equals(FileUtils.getFileMD5(new File(strTo)))) {
                            if (currentDownLoad == DOWNLOAD_SMALL) {
                                faceAlarmInfo.setSmallStrImg(strTo);
                            } else if (currentDownLoad == DOWNLOAD_BIG) {
                                faceAlarmInfo.setBigStrImg(strTo);
                            } else {
                                faceAlarmInfo.setBaseStrImg(strTo);
                            }

                            if (currentDownLoad == DOWNLOAD_SMALL) {
                                refreshSmallPictrue();
                                canSmallClickToDownload = false;
                            } else if (currentDownLoad == DOWNLOAD_BIG) {
                                refreshBigPictrue();
                                canBigClickToDownload = false;
                            } else {
                                refreshBasePictrue();
                                canBaseClickToDownload = false;
                            }
                            initFaceViewData();
                            if (isReDownload) {
                                isReDownload = false;
                                // After a manual re-download of the big picture succeeds
                                // (reDownLoadType 2), the full-size preview opens right away.
                                if (reDownLoadType == 2) {
                                    onClickPreviewBigPic(2);
                                }
                                return;
                            }
                            if (currentDownLoad == DOWNLOAD_SMALL) {
                                currentDownLoad = DOWNLOAD_BIG;
                                downloadImage(false);
                            } else if (currentDownLoad == DOWNLOAD_BIG && alarmType == 1) {
                                currentDownLoad = DOWNLOAD_BASE;
                                downloadImage(false);
                            }
                        } else {
                            // A checksum mismatch deletes the file and clears its path, so the
                            // refresh methods report it missing, and the user is asked to retry by
                            // hand.
                            if (currentDownLoad == DOWNLOAD_SMALL) {
                                String smaleImageName = getSmaleImageName();
                                FileUtils.deleteFiles(smaleImageName);
                                faceAlarmInfo.setSmallStrImg("");
                            } else if (currentDownLoad == DOWNLOAD_BIG) {
                                String bigImageName = getBigImageName();
                                FileUtils.deleteFiles(bigImageName);
                                faceAlarmInfo.setBigStrImg("");
                            } else {
                                String baseImageName = getBaseImageName();
                                FileUtils.deleteFiles(baseImageName);
                                faceAlarmInfo.setBaseStrImg("");
                            }
                            if (alarm != null) {
                                loadingFailure();
                                mView.showAlarmInfo(alarm);
                            }
                            mView.showToast(BCLStringUtils.getString(R.string.am_device_alarm_download_pic_damage_please_click_retry));
                        }
                    } else if (ret == 57) {
                        // ret 57 shows the picture-not-found message and re-enables the manual
                        // retry.
                        if (alarm != null) {
                            loadingNoExist();
                            mView.showToast(BCLStringUtils.getString(R.string.am_device_alarm_pic_not_exists));
                            mView.showAlarmInfo(alarm);
                        }
                    } else if (ret == Integer.parseInt("486") || ret == Integer.parseInt("406")) {
                        if (alarm != null) {
                            loadingFailure();
                            mView.showAlarmInfo(alarm);
                        }
                        mView.showToast(BCLStringUtils.getString(R.string.am_device_remoteplay_connect_full));
                    } else if (ret == -10000) {
                        if (currentDownLoad == DOWNLOAD_SMALL) {
                            canSmallClickToDownload = false;
                        } else if (currentDownLoad == DOWNLOAD_BIG) {
                            canBigClickToDownload = false;
                        } else {
                            canBaseClickToDownload = false;
                        }
                    } else {
                        if (alarm != null) {
                            loadingFailure();
                            mView.showAlarmInfo(alarm);
                        }
                        mView.showToast(BCLStringUtils.getString(R.string.am_device_alarm_download_fail));
                    }
                }

                @Override
                public void onError(int errCode) {
                    if (!isViewAttach()) {
                        return;
                    }
                    hideDownLoadProgress();
                    loadingFailure();
                    initFaceViewData();
                    if (errCode == TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue()) {
                        mView.showToast(BCLStringUtils.getString(R.string.am_device_notonline));
                    } else {
                        mView.showToast(BCLStringUtils.getString(R.string.am_device_alarm_download_fail));
                    }
                }
            });
            showDownLoadProgress();
        }
    }

    /**
     * The indicator depends on the layout and the current picture: the single-picture layout
     * (alarmType 0) has small and panorama indicators only, so a base download there shows
     * nothing, while the comparison layout has one for each of the three pictures.
     */
    private void showDownLoadProgress() {
        if (alarmType == 0) {
            if (currentDownLoad == DOWNLOAD_SMALL) {
                mView.showotherAlarmProgress(true);
            }
            if (currentDownLoad == DOWNLOAD_BIG) {
                mView.showPanoramaAlarmProgress(alarmType, true);
            }
        } else {
            if (currentDownLoad == DOWNLOAD_SMALL) {
                mView.showCatchProgressAlarmProgress(true);
            }
            if (currentDownLoad == DOWNLOAD_BIG) {
                mView.showPanoramaAlarmProgress(alarmType, true);
            }
            if (currentDownLoad == DOWNLOAD_BASE) {
                mView.showControlProgressAlarmProgress(true);
            }
        }
    }

    private void hideDownLoadProgress() {
        // Guarded because it is called from download callbacks that may finish after onDetach.
        if (null == mView) {
            return;
        }
        if (alarmType == 0) {
            if (currentDownLoad == DOWNLOAD_SMALL) {
                mView.showotherAlarmProgress(false);
            }
            if (currentDownLoad == DOWNLOAD_BIG) {
                mView.showPanoramaAlarmProgress(alarmType, false);
            }
        } else {
            if (currentDownLoad == DOWNLOAD_SMALL) {
                mView.showCatchProgressAlarmProgress(false);
            }
            if (currentDownLoad == DOWNLOAD_BIG) {
                mView.showPanoramaAlarmProgress(alarmType, false);
            }
            if (currentDownLoad == DOWNLOAD_BASE) {
                mView.showControlProgressAlarmProgress(false);
            }
        }
    }

    /**
     * Wraps the bitmap without a Resources object, so the drawable uses the default density rather
     * than the screen's.
     */
    private Drawable bitmap2Drawable(Bitmap bitmap) {
        Drawable drawable = new BitmapDrawable(bitmap);
        return drawable;
    }

    @Override
    public void changeFaceAlarmEnable(boolean enablePush) {
        TDEasyDevice easyDevice = TDEasySDK.getInstance().getEasyDevice(alarm.getStrHostId());
        if (easyDevice.getDeviceLogonStatus() != 1) {
            mView.showToast(BCLStringUtils.getString(R.string.am_device_had_offline));
            return;
        }
        Host host = TDDataSDK.getInstance().getHostById(alarmHost.getStrId());
        if (alarmHost.getStrOwnerId().equals("THIS_OWNER_ID_MEANS_THE_HOST_ADDED_BY_SHARED") || alarmHost.isShare()) {
            mView.showToast(BCLStringUtils.getString(R.string.am_share_device_not_allow_remote_setting));
            return;
        }

        easyDevice = TDEasySDK.getInstance().getEasyDevice(host.getStrId());
        if (easyDevice == null || !easyDevice.isAdminAuth()) {
            mView.showToast(BCLStringUtils.getString(R.string.am_current_user_is_not_admin));
            return;
        }

        if (alarmHost.getBindStatus() == 2) {
            mView.showToast(BCLStringUtils.getString(R.string.am_bind_device_not_allow_remote_setting));
            return;
        }

        if (enablePush) {
            String msg = BCLStringUtils.getString(R.string.am_alarm_confirm_close_face_alarm) +
                    AlarmTypeUtils.getAlarmTypeNVR(context, faceAlarmType, null) +
                    BCLStringUtils.getString(R.string.am_push) +
                    BCLStringUtils.getString(R.string.am_alarm_confirm_close_alarm_tip);
            mView.showAlarmEnableDialog(enablePush, msg);
        } else {
            String msg = BCLStringUtils.getString(R.string.am_alarm_confirm_open_face_alarm) +
                    AlarmTypeUtils.getAlarmTypeNVR(context, faceAlarmType, null) +
                    BCLStringUtils.getString(R.string.am_push) +
                    BCLStringUtils.getString(R.string.am_alarm_confirm_close_alarm_tip);
            mView.showAlarmEnableDialog(enablePush, msg);
        }
    }

    @Override
    public void setFaceAlarmEnabled(boolean enablePush) {
        TDEasyDevice easyDevice = TDEasySDK.getInstance().getEasyDevice(alarm.getStrHostId());
        if (easyDevice.getDeviceLogonStatus() != 1) {
            mView.showToast(BCLStringUtils.getString(R.string.am_device_had_offline));
            return;
        }
        alarmState = enablePush;
        updateAlarmState(faceAlarmType, alarmState);
        TDEasyDevice tdEasyDevice = TDEasySDK.getInstance().getEasyDevice(alarm.getStrHostId());
        if (tdEasyDevice == null) {
            return;
        }
        mView.showMyProgressDialog();
        tdEasyDevice.setP2PFaceAlarmEnable(alarmStateInt, new TDSDKListener.TDSetP2PFaceAlarmEnableCallBack() {
            @Override
            public void onSuccess(int result) {
                if (!isViewAttach()) {
                    return;
                }
                mView.hiddenProgressDialog();
                if (result == 0) {
                    mView.showToast(BCLStringUtils.getString(R.string.am_remote_setting_face_alarm_push_success));
                } else {
                    mView.setAlarmEnableStateImg(!alarmState);
                }
            }

            @Override
            public void onError(int errorCode) {
                if (!isViewAttach()) {
                    return;
                }
                mView.hiddenProgressDialog();
                // The default SDK error shows the plain message; any other code is appended in
                // parentheses, for example "(7)", to help tell failures apart.
                if (errorCode == TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue()) {
                    mView.showToast(BCLStringUtils.getString(R.string.am_remote_setting_face_alarm_push_error));
                } else {
                    mView.showToast(BCLStringUtils.getString(R.string.am_remote_setting_face_alarm_push_error) + "(" + errorCode + ")");
                }

                mView.setAlarmEnableStateImg(!alarmState);
            }
        });
    }

    /**
     * do1 and do0 receive the 1-based faceAlarmType, the same value getFaceAlarmEnable passes as i
     * + 1, so reading and writing agree on positions.
     */
    private void updateAlarmState(int faceAlarmType, boolean pushState) {
        if (pushState) {
            alarmStateInt = DataConversionUtil.do1(alarmStateInt, faceAlarmType);
        } else {
            alarmStateInt = DataConversionUtil.do0(alarmStateInt, faceAlarmType);
        }
    }

    //点击重新下载(reDownLoadType: 1-small,2-big,其他-base)
    @Override
    public void onClickReDownLoad(int reDownLoadType) {
        if (alarm == null) {
            return;
        }
        TDEasyDevice easyDevice = TDEasySDK.getInstance().getEasyDevice(alarm.getStrHostId());
        if (easyDevice == null) {
            mView.showToast(BCLStringUtils.getString(R.string.am_setting_login_device_not_exist_tip));
            return;
        }
        if (alarm != null && easyDevice.getDeviceLogonStatus() == 1) {
            this.reDownLoadType = reDownLoadType;

            if (reDownLoadType == 1) {
                if (canSmallClickToDownload) {
                    if (alarm != null) {
                        if (alarmType == 0) {
                            mView.showOtherAlarmPic(getSmallImageLocalPath(alarm), isHaveSmallPic);
                        } else {
                            mView.showCompareAlarmPicLeft(getSmallImageLocalPath(alarm), isHaveSmallPic);
                        }
                    }
                    if (isHaveSmallPic == false) {
                        isReDownload = true;
                        currentDownLoad = DOWNLOAD_SMALL;
                        downloadImage(false);
                    } else {
                        canSmallClickToDownload = false;
                    }
                }
            } else if (reDownLoadType == 2) {
                if (canBigClickToDownload) {
                    if (isHaveBigPic == false) {
                        isReDownload = true;
                        currentDownLoad = DOWNLOAD_BIG;
                        downloadImage(false);
                    } else {
                        canBigClickToDownload = false;
                    }
                }
            } else {
                if (canBaseClickToDownload) {
                    if (alarm != null) {
                        mView.showCompareAlarmPicRight(getBaseImageLocalPath(alarm), isHaveBasePic);
                    }
                    if (isHaveBasePic == false) {
                        isReDownload = true;
                        currentDownLoad = DOWNLOAD_BASE;
                        downloadImage(false);
                    } else {
                        canBaseClickToDownload = false;
                    }
                }
            }
        } else {
            mView.showToast(BCLStringUtils.getString(R.string.am_device_had_offline));
        }

    }

    /**
     * Returns the path stored in the face info, which may be the SDK's destination path rather
     * than the fixed file name; null when there is no alarm or face info.
     */
    private String getSmallImageLocalPath(Alarm mAlarm) {
        if (mAlarm == null)
            return null;
        if (mAlarm.getFaceAlarmInfo() == null)
            return null;
        return mAlarm.getFaceAlarmInfo().getSmallStrImg();
    }

    private String getBaseImageLocalPath(Alarm mAlarm) {
        if (mAlarm == null)
            return null;
        if (mAlarm.getFaceAlarmInfo() == null)
            return null;
        return mAlarm.getFaceAlarmInfo().getBaseStrImg();
    }

    private String getBigImageLocalPath(Alarm mAlarm) {
        if (mAlarm == null)
            return null;
        if (mAlarm.getFaceAlarmInfo() == null)
            return null;
        return mAlarm.getFaceAlarmInfo().getBigStrImg();
    }

    // type: 1-small, 2-big, 3-base
    public void onClickPreviewBigPic(int type) {
        String strImgPath = null;
        if (type == 1) {
            boolean isFileExist = FileUtils.isFileExists(getSmaleImageName());
            if (!isFileExist) {
                BCLLog.e("!isFileExists(getSmaleImageName())");
                return;
            }
            strImgPath = getSmallImageLocalPath(alarm);
        } else if (type == 2) {
            boolean isFileExist = FileUtils.isFileExists(getBigImageName());
            if (!isFileExist) {
                BCLLog.e("!isFileExists(getBigImageName())");
                return;
            }
            strImgPath = getBigImageLocalPath(alarm);

        } else if (type == 3) {
            boolean isFileExist = FileUtils.isFileExists(getBaseImageName());
            if (!isFileExist) {
                BCLLog.e("!FileUtils.isFileExists(getBaseImageName())");
                return;
            }
            strImgPath = getBaseImageLocalPath(alarm);
        }
        mView.showBigPic(strImgPath, true);
    }

    /**
     * Re-enables the manual retry for the current picture; for the big picture it also switches
     * the full view off, since no big image is available.
     */
    private void loadingNoExist() {
        if (currentDownLoad == DOWNLOAD_SMALL) {
            canSmallClickToDownload = true;
        } else if (currentDownLoad == DOWNLOAD_BIG) {
            mView.setFullImageView(alarmType, false);
            canBigClickToDownload = true;
        } else {
            canBaseClickToDownload = true;
        }

    }

    /**
     * Sends the alarm text and the picture paths for the active layout. The big picture is not
     * passed here; refreshBigPictrue switches its full view on or off instead.
     */
    private void initFaceViewData() {
        mView.showAlarmInfo(alarm);
        if (alarmType == 0) {
            mView.showOtherAlarmPic(getSmallImageLocalPath(alarm), isHaveSmallPic);
        } else {
            mView.showCompareAlarmPicLeft(getSmallImageLocalPath(alarm), isHaveSmallPic);
            mView.showCompareAlarmPicRight(getBaseImageLocalPath(alarm), isHaveBasePic);
        }

    }

    /**
     * Same flag and view changes as loadingNoExist; the callers differ only in the toast they show
     * next.
     */
    private void loadingFailure() {
        if (currentDownLoad == DOWNLOAD_SMALL) {
            canSmallClickToDownload = true;
        } else if (currentDownLoad == DOWNLOAD_BIG) {
            mView.setFullImageView(alarmType, false);
            canBigClickToDownload = true;
        } else {
            canBaseClickToDownload = true;
        }
    }

    /**
     * Fixed cache name per alarm: strId "A7" gives IMAGE_PATH + "A7-small.jpg". The big and base
     * names differ only in their suffix, and all three return null without an alarm.
     */
    private String getSmaleImageName() {
        if (alarm == null)
            return null;
        String path = AppMacro.IMAGE_PATH + alarm.getStrId() + "-small.jpg";
        return path;
    }

    private String getBigImageName() {
        if (alarm == null)
            return null;
        String path = AppMacro.IMAGE_PATH + alarm.getStrId() + "-big.jpg";
        return path;
    }

    private String getBaseImageName() {
        if (alarm == null)
            return null;
        String path = AppMacro.IMAGE_PATH + alarm.getStrId() + "-base.jpg";
        return path;
    }

    /**
     * isHaveSmallPic is true only for an existing regular file at the stored path; an empty path
     * or any exception gives false.
     */
    private void refreshSmallPictrue() {
        if (null == faceAlarmInfo) {
            BCLLog.e("faceAlarmInfo == null");
            return;
        }
        try {
            String strSmallPath = faceAlarmInfo.getSmallStrImg();
            if (strSmallPath == null || strSmallPath.equals("")) {
                isHaveSmallPic = false;
            } else {
                File file = new File(strSmallPath);
                isHaveSmallPic = (file.exists() && file.isFile());
            }
        } catch (Exception e) {
            e.printStackTrace();
            isHaveSmallPic = false;
        }
    }

    /**
     * RGB_565 stores two bytes per pixel with no alpha, half of ARGB_8888. The stream is closed by
     * try-with-resources, and an unreadable file returns null.
     */
    public static Bitmap getLoacalBitmap(String url) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        try (FileInputStream fis = new FileInputStream(url)) {
            return BitmapFactory.decodeStream(fis, null, opt);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Besides setting isHaveBigPic, it turns the full-size view on or off. A null faceAlarmInfo
     * throws inside the try and only sets isHaveBigPic to false, without updating the view.
     */
    private void refreshBigPictrue() {
        try {
            String strBigPath = faceAlarmInfo.getBigStrImg();
            if (strBigPath == null || "".equals(strBigPath)) {
                mView.setFullImageView(alarmType, false);
                isHaveBigPic = false;
            } else {
                File file = new File(strBigPath);
                if (file.exists() && file.isFile()) {
                    mView.setFullImageView(alarmType, true);
                    isHaveBigPic = true;
                } else {
                    mView.setFullImageView(alarmType, false);
                    isHaveBigPic = false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            isHaveBigPic = false;
        }
    }

    /**
     * Same check as the small picture, for the base path; it does not change any view.
     */
    private void refreshBasePictrue() {
        try {
            String strBasePath = faceAlarmInfo.getBaseStrImg();
            if ((strBasePath == null) || (strBasePath.equals(""))) {
                isHaveBasePic = false;
            } else {
                File file = new File(strBasePath);
                isHaveBasePic = (file.exists() && file.isFile());
            }
        } catch (Exception e) {
            e.printStackTrace();
            isHaveBasePic = false;
        }
    }

    @Override
    public void onNewIntent(int fromType, Alarm alarm, String alarmId, String iotId) {
        this.alarm = alarm;
        this.fromType = fromType;
        isFirst = false;
        if (fromType == 1 || fromType == 3) {
            if (alarm != null) {
                faceAlarmInfo = alarm.getFaceAlarmInfo();
                if (alarm.getAlarmSubTypeId() == 1376258) {
                    alarmType = 1;
                } else {
                    alarmType = 0;
                }
                alarmHost = TDDataSDK.getInstance().getHostById(alarm.getStrHostId());
                if (alarmHost == null) {
                    mView.showToast(BCLStringUtils.getString(R.string.am_setting_login_device_not_exist_tip));
                    return;
                }
                tdEasyDevice = TDEasySDK.getInstance().getEasyDevice(alarm.getStrHostId());
                if (tdEasyDevice == null) {
                    if (fromType == 1) {
                        tdEasyDevice = TDEasySDK.getInstance().createEasyDevice(alarm.getStrHostId(), TDEnumeration.ConnType.P2P.getValue(), TDDevConnInfo.getP2PDeviceInfo("", alarm.getStrHostId(), alarmHost.getUsername(), alarmHost.getPassword()));
                    } else {
                        tdEasyDevice = TDEasySDK.getInstance().createEasyDevice(alarm.getStrHostId(), TDEnumeration.ConnType.ALI.getValue(), TDDevConnInfo.getAliDeviceInfo());
                    }
                    registDevStatusBroadcast();
                } else {
                    //初始化设备数据
                    initAlarmDataFromList(alarm);
                }
            }

        } else if (fromType == 2 || fromType == 4) {
            getAlarmInfo(alarmId, fromType, iotId);
            onMarkRead(alarmId);
        }
    }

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
            mView.showToast(BCLStringUtils.getString(R.string.cl_net_fail));
            return;
        }
        TDEasyDevice easyDevice = TDEasySDK.getInstance().getEasyDevice(alarm.getStrHostId());
        if (easyDevice != null && easyDevice.getDeviceLogonStatus() == 1) {
            Host host = TDDataSDK.getInstance().getHostById(alarm.getStrHostId());
            if (host == null) {
                mView.showToast(BCLStringUtils.getString(R.string.am_no_authority));
                return;
            }
            int channel = alarm.getArrayLinkVideo().size() == 0 ? alarm.getiChannelNum() : alarm.getArrayLinkVideo().get(0);
            TDChannelAuth channelAuth = null;
            List<TDChannelAuth> channelAuths = TDEasySDK.getInstance().getEasyDevice(host.getStrId()).getChannelAuths();
            if (channelAuths == null) {
                mView.showToast(BCLStringUtils.getString(R.string.am_channel_remoteplay_authority_no));
                return;
            }
            for (TDChannelAuth auth : channelAuths) {
                if (auth != null) {
                    if (auth.getiNum() == channel) {
                        channelAuth = auth;
                        break;
                    }
                }
            }
            if (channelAuth != null && channelAuth.getRmtHardplayAuth() == 1) {
                mView.goToVideoPlay();
            } else {
                mView.showToast(BCLStringUtils.getString(R.string.am_channel_play_authority_no));
            }
        } else {
            mView.showToast(BCLStringUtils.getString(R.string.am_device_had_offline));
        }
    }


    @Override
    public void onClickPlayBack() {
        if (!NetUtils.isConnected(context)) {
            mView.showToast(BCLStringUtils.getString(R.string.cl_net_fail));
            return;
        }
        if (alarm == null) {
            BCLLog.e("MfrmAlarmDetailController>onClickRemotePlay>alarm == null");
            return;
        }

        TDEasyDevice easyDevice = TDEasySDK.getInstance().getEasyDevice(alarm.getStrHostId());
        if (easyDevice != null && easyDevice.getDeviceLogonStatus() == 1) {
            Host host = TDDataSDK.getInstance().getHostById(alarm.getStrHostId());
            if (null == host) {
                mView.showToast(BCLStringUtils.getString(R.string.am_no_authority));
                return;
            }
            int channel = alarm.getArrayLinkVideo().size() == 0 ? (alarm.getiChannelNum()) : alarm.getArrayLinkVideo().get(0);
            TDChannelAuth channelAuth = null;
            List<TDChannelAuth> channelAuths = TDEasySDK.getInstance().getEasyDevice(host.getStrId()).getChannelAuths();
            if (channelAuths == null) {
                mView.showToast(BCLStringUtils.getString(R.string.am_channel_remoteplay_authority_no));
                return;
            }
            for (TDChannelAuth auth : channelAuths) {
                if (auth != null) {
                    if (auth.getiNum() == channel) {
                        channelAuth = auth;
                        break;
                    }
                }
            }
            if (channelAuth != null && channelAuth.getRmtRealplayAuth() == 1) {
                if (!host.isRecordEnable()) {
                    mView.showToast(BCLStringUtils.getString(R.string.am_not_support));
                    return;
                }
                mView.goToPlayBack();
            } else {
                mView.showToast(BCLStringUtils.getString(R.string.am_channel_play_authority_no));
            }
        } else {
            mView.showToast(BCLStringUtils.getString(R.string.am_device_had_offline));
        }
    }

    /**
     * Passed to Observable.range(start, count) in the ALI retry, so 1 and 10 produce the values 1
     * to 10, and reaching MAX_RETRY_TIME ends the retries.
     */
    private final int MAX_RETRY_TIME = 10;
    private final int MIN_RETRY_TIME = 1;

    /**
     * Waits for the device status broadcast sent for the alarm's host. Extras with no event (the
     * -100 default) or no deviceId are ignored, as are events for other hosts. The first matching
     * event, online or not, hides the dialog and unregisters this receiver.
     */
    private class DeviceStatusBroadcast extends BroadcastReceiver {
        static final String DEVICE_MSG = "dranonix.intent.action.DEVICE_MESSAGE";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (null == action) {
                return;
            }
            if (action.equals(DEVICE_MSG)) {
                String deviceId = intent.getStringExtra("deviceId");
                int event = intent.getIntExtra("event", -100);
                if (event == -100 || deviceId == null) {
                    return;
                }
                if (alarm == null) {
                    return;
                }
                if (mView == null) {
                    return;
                }
                if (deviceId.equals(alarm.getStrHostId())) {
                    mView.hiddenProgressDialog();
                    if (event == TDConstants.TDDeviceLogonStatus.TDDeviceLogonOnline.getValue()) {
                        // Ready alarms resume through initAlarmDataFromList, which does the
                        // first-time work when isFirst is set; fetched alarms redraw and then
                        // start the ability query that leads to the downloads.
                        if (fromType == 1 || fromType == 3) {
                            initAlarmDataFromList(alarm);
                        } else {
                            initFaceViewData();
                            getHostRecordEnable(tdEasyDevice);
                        }
                    } else {
                        mView.showToast(BCLStringUtils.getString(R.string.am_device_had_offline));
                    }
                    if (null != deviceStatusBroadcast) {
                        context.unregisterReceiver(deviceStatusBroadcast);
                        deviceStatusBroadcast = null;
                    }
                }
            }
        }
    }

}
