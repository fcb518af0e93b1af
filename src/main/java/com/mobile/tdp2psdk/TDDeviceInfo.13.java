package com.mobile.tdp2psdk;

import com.mobile.basesdk.bean.FaceLibraryInfo;
import com.mobile.basesdk.bean.TDChannelAuth;
import com.mobile.basesdk.bean.UserManagementParam;
import com.mobile.basesdk.businness.TDDeviceBaseInfo;
import com.mobile.basesdk.config.TDConstants;
import com.mobile.wiget.BusinessController;
import com.mobile.wiget.callback.MessageCallBackController;
import com.dranonix.bclloglibrary.core.BCLLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The device record also receives controller messages. Each reply is sent to the callback that
 * belongs to the request handle it carries.
 */
public class TDDeviceInfo extends TDDeviceBaseInfo implements Serializable, MessageCallBackController.MessageCallBackControllerListener {

    /**
     * Static, so it is shared by all devices and not held per instance.
     */
    private static boolean isGetRecordEnable = false;

    /**
     * Handles replies from the device: matches each reply to its pending request handle,
     * parses the JSON body, and calls the matching callback.
     */
    @Override
    public void MessageNotify(long fd, String buf, int type, int channel) {
        // The alias refers to this object, so getters called with or without it read the same
        // fields.
        TDDeviceInfo deviceInfo = this;

        // A reply is sent to the one branch whose stored request handle equals fd. Only the first
        // branch that matches in this chain runs.
        if (deviceInfo.getGetChannelNumFd() == fd) {
            // Each branch stops the task and sets its stored handle back to -1 before it parses
            // anything. From then on, a later message with the same handle no longer matches this
            // branch, and -1 marks the request as no longer pending.
            BusinessController.getInstance().stopTaskEx(deviceInfo.getGetChannelNumFd());
            deviceInfo.setGetChannelNumFd(-1L);
            // An empty string is treated the same as a null reply.
            if (buf != null && !"".equals(buf)) {       //无异常
                try {
                    JSONObject jsonObject = new JSONObject(buf);
                    int ret = jsonObject.getInt("ret");
                    if (ret == 0) {
                        final JSONObject content = jsonObject.getJSONObject("content");
                        // Host fields are saved before the callback runs, so the channel count
                        // handed to onSuccess is the one from this reply.
                        saveHostInfo(content);
                        //获取设备通道个数回调
                        deviceInfo.getGetChannelNumCallback().onSuccess(deviceInfo.getiChannelCount());
                    } else {
                        //获取设备通道个数回调
                        deviceInfo.getGetChannelNumCallback().onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    }
                } catch (JSONException e) {
                    // A reply that is not valid JSON, or that lacks ret or content, ends up here
                    // and is reported as a request error.
                    BCLLog.e("JSONException e error ");
                    e.printStackTrace();
                    //获取设备通道个数回调
                    deviceInfo.getGetChannelNumCallback().onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                }
            } else { //无数据
                BCLLog.e("buf == null ");
                //获取设备通道个数回调
                deviceInfo.getGetChannelNumCallback().onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            }
        } else if (deviceInfo.getGetWgVersionFd() == fd) {
            BusinessController.getInstance().stopTaskEx(deviceInfo.getGetWgVersionFd());
            deviceInfo.setGetWgVersionFd(-1L);
            if (buf != null && !"".equals(buf)) {       //无异常
                try {
                    JSONObject jsonObject = new JSONObject(buf);
                    int ret = jsonObject.getInt("ret");
                    if (ret == 0) {
                        final JSONObject content = jsonObject.getJSONObject("content");
                        // Host fields are saved before the gateway version is read for the
                        // callback.
                        saveHostInfo(content);
                        //获取设备网关版本号回调
                        deviceInfo.getGetDeviceWgVersionCallBack().onSuccess(deviceInfo.getWgVersion());
                    } else {
                        //获取设备网关版本号回调
                        deviceInfo.getGetDeviceWgVersionCallBack().onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    }
                } catch (JSONException e) {
                    BCLLog.e("JSONException e error ");
                    e.printStackTrace();
                    //获取设备网关版本号回调
                    deviceInfo.getGetDeviceWgVersionCallBack().onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                }
            } else { //无数据
                BCLLog.e("buf == null ");
                //获取设备网关版本号回调
                deviceInfo.getGetDeviceWgVersionCallBack().onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            }
        } else if (deviceInfo.getGetKernelVersionFd() == fd) {
            BusinessController.getInstance().stopTaskEx(deviceInfo.getGetKernelVersionFd());
            deviceInfo.setGetKernelVersionFd(-1L);
            if (buf != null && !"".equals(buf)) {       //无异常
                try {
                    JSONObject jsonObject = new JSONObject(buf);
                    int ret = jsonObject.getInt("ret");
                    if (ret == 0) {
                        final JSONObject content = jsonObject.getJSONObject("content");
                        // Host fields are saved before the kernel version is read for the
                        // callback.
                        saveHostInfo(content);
                        //获取设备内核版本号回调
                        deviceInfo.getGetDeviceKernelVersionCallBack().onSuccess(deviceInfo.getStrKernelVersion());
                    } else {
                        //获取设备内核版本号回调
                        deviceInfo.getGetDeviceKernelVersionCallBack().onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    }
                } catch (JSONException e) {
                    BCLLog.e("JSONException e error ");
                    e.printStackTrace();
                    deviceInfo.getGetDeviceKernelVersionCallBack().onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                }
            } else { //无数据
                BCLLog.e("buf == null ");
                //获取设备内核版本号回调
                deviceInfo.getGetDeviceKernelVersionCallBack().onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            }
        } else if (deviceInfo.getGetDeviceInfoFd() == fd) {
            BusinessController.getInstance().stopTaskEx(fd);
            deviceInfo.setGetDeviceInfoFd(-1L);

            //无数据
            if (buf == null || "".equals(buf)) {
                // This request has no callback. An empty reply is dropped, and host info is saved
                // only when ret is 0 and the reply has content.
                return;
            }

            //有数据
            try {
                JSONObject jsonObject = new JSONObject(buf);
                int ret = jsonObject.getInt("ret");
                if (ret == 0) {
                    if (jsonObject.has("content")) {
                        // A content value that is not a JSON object makes the cast throw, and no
                        // callback follows.
                        final JSONObject content = (JSONObject) jsonObject.get("content");
                        saveHostInfo(content);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (fd == deviceInfo.getSetAlarmOutFd()) {
            BusinessController.getInstance().stopTaskEx(fd);
            deviceInfo.setSetAlarmOutFd(-1L);

            if (buf == null || buf.equals("")) {
                //设置输出告警回调
                deviceInfo.getSetAlarmOutCallback().onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                BCLLog.e("buf == null || buf.equals('')");
                return;
            }
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(buf);
                // A reply without a ret key calls neither onSuccess nor onError.
                if (jsonObject.has("ret")) {
                    int ret = jsonObject.getInt("ret");
                    if (ret == 0) {
                        //设置输出告警回调
                        deviceInfo.getSetAlarmOutCallback().onSuccess();
                    } else {
                        //设置输出告警回调
                        deviceInfo.getSetAlarmOutCallback().onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                //设置输出告警回调
                deviceInfo.getSetAlarmOutCallback().onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            }
        } else if (fd == deviceInfo.getGetAudioSampleRatefd()) {
            BusinessController.getInstance().stopTaskEx(fd);
            // The handle is cleared before parsing, so a later reply with the same fd does not
            // match here.
            setGetAudioSampleRatefd(-1L);
            if (buf == null || "".equals(buf)) {       //有异常
                BCLLog.e("buf == null ");
                return;
            } else {

                try {
                    JSONObject jsonObject = new JSONObject(buf);
                    int ret = jsonObject.getInt("ret");
                    if (ret == 0) {
                        JSONObject content = jsonObject.getJSONObject("content");
                        // Each audiolist entry carries ch_no and its sample format:
                        // bits_per_sample, achannels and samples_per_sec.
                        JSONArray jsonArray = content.getJSONArray("audiolist");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject tempJsonObject = (JSONObject) jsonArray.get(i);
                            int ch_no = tempJsonObject.getInt("ch_no");
                            // An entry is treated as the device-wide audio format only when it is
                            // the first entry and its ch_no is 0. Every other entry is matched to
                            // a channel by ch_no, and an entry with no matching channel is
                            // skipped.
                            if (!(ch_no == 0 && i == 0)) {
                                TDChannelAuth tdChannelAuth = null;
                                for (TDChannelAuth tdChannelAuthTemp : deviceInfo.getChannelAuthList()) {
                                    if (tdChannelAuthTemp != null) {
                                        if (tdChannelAuthTemp.getiNum() == ch_no) {
                                            tdChannelAuth = tdChannelAuthTemp;
                                            break;
                                        }
                                    }
                                }
                                if (tdChannelAuth != null) {
                                    tdChannelAuth.setBit_per_sample(tempJsonObject.getInt("bits_per_sample"));
                                    tdChannelAuth.setChannelAudioSample(tempJsonObject.getInt("achannels"));
                                    tdChannelAuth.setSamples_per_sec(tempJsonObject.getInt("samples_per_sec"));
                                }

                            } else {
                                // The device-wide audio format is kept on the device itself as
                                // well as on its channels.
                                setBit_per_sample(tempJsonObject.getInt("bits_per_sample"));
                                setChannelAudioSample(tempJsonObject.getInt("achannels"));
                                setSamples_per_sec(tempJsonObject.getInt("samples_per_sec"));
                                // When the reply has a single entry, the device-wide format is
                                // also copied onto the channel at list index ch_no, which is 0
                                // here.
                                if (jsonArray.length() == 1) {
                                    deviceInfo.getChannelAuthList().get(ch_no).setBit_per_sample(tempJsonObject.getInt("bits_per_sample"));
                                    deviceInfo.getChannelAuthList().get(ch_no).setChannelAudioSample(tempJsonObject.getInt("achannels"));
                                    deviceInfo.getChannelAuthList().get(ch_no).setSamples_per_sec(tempJsonObject.getInt("samples_per_sec"));
                                }

                            }
                        }
                    } else {
                        // A nonzero ret resets both counters and returns, so no further
                        // sample-rate request is made after a failed reply.
                        setGetAudioSampleRateCurCounts(0);
                        setGetAudioSampleRateCounts(0);
                        return;
                    }

                } catch (JSONException e) {
                    BCLLog.e("JSONException e error ");
                    e.printStackTrace();
                    setGetAudioSampleRateCurCounts(0);
                    setGetAudioSampleRateCounts(0);
                    return;
                }


            }

            // The two counters are only compared here and never advanced. When they are equal,
            // both go back to 0 and the sequence ends. Otherwise the next sample-rate request is
            // sent.
            if (getGetAudioSampleRateCurCounts() == getGetAudioSampleRateCounts()) {
                setGetAudioSampleRateCurCounts(0);
                setGetAudioSampleRateCounts(0);

            } else {
                getAudioSampleRate();
            }
        } else if (fd == getGetDevAbilityEnableFd()) {
            BusinessController.getInstance().stopTaskEx(fd);
            setGetDevAbilityEnableFd(-1L);
            if (buf == null || "".equals(buf)) {       //有异常
                BCLLog.e("buf == null ");
                return;
            } else {
                try {
                    JSONObject jsonObject = new JSONObject(buf);
                    int ret = jsonObject.getInt("ret");
                    if (ret == 0) {
                        final JSONObject content = jsonObject.getJSONObject("content");
                        // value_list and id_list are parallel arrays of the same device ability
                        // settings.
                        JSONArray jsonArray = content.getJSONArray("value_list");
                        JSONArray jIdArray = content.getJSONArray("id_list");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // IDs and values are paired by position, and the loop runs over the
                            // length of value_list. optInt gives 0 for a value that is not a
                            // number. An id_list shorter than value_list throws, and the exception
                            // is handled below.
                            setDevEnable(jIdArray.getInt(i), jsonArray.optInt(i));
                        }
                    }

                } catch (JSONException e) {
                    BCLLog.e("JSONException e error ");
                    e.printStackTrace();
                    return;
                }
            }
            // This flag is static and therefore shared by every device instance. It is set after a
            // reply that parsed, whatever its ret was, and not after an empty reply or a parse
            // error.
            isGetRecordEnable = true;
        } else if (fd == getGetP2PDevAbilityEnableCallBackFd()) {
            BusinessController.getInstance().stopTaskEx(fd);
            setGetP2PDevAbilityEnableCallBackFd(-1L);
            if (buf == null || "".equals(buf)) {       //有异常
                BCLLog.e("buf == null ");
                if (getGetP2PHostEnableAbilityCallBack() != null) {
                    getGetP2PHostEnableAbilityCallBack().onFinish();
                }
                return;

            } else {
                try {
                    JSONObject jsonObject = new JSONObject(buf);
                    int ret = jsonObject.getInt("ret");
                    if (ret == 0) {
                        final JSONObject content = jsonObject.getJSONObject("content");
                        JSONArray jsonArray = content.getJSONArray("value_list");
                        JSONArray jIdArray = content.getJSONArray("id_list");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            setDevEnable(jIdArray.getInt(i), jsonArray.optInt(i));
                        }

                        if (getGetP2PHostEnableAbilityCallBack() != null) {
                            getGetP2PHostEnableAbilityCallBack().onFinish();
                        }

                    }

                } catch (JSONException e) {
                    BCLLog.e("JSONException e error ");
                    e.printStackTrace();
                    if (getGetP2PHostEnableAbilityCallBack() != null) {
                        getGetP2PHostEnableAbilityCallBack().onFinish();
                    }
                    return;
                }
            }
            // onFinish is called after an empty reply, after a parse error, and after a ret of 0.
            // A reply with a nonzero ret sets the flag below but calls no onFinish.
            isGetRecordEnable = true;
        } else if (fd == getGetChannelIntelAlarmFd()) {
            BusinessController.getInstance().stopTaskEx(fd);
            setGetChannelIntelAlarmFd(-1L);
            if (buf == null || "".equals(buf)) {       //有异常
                BCLLog.e("getGetChannelIntelAlarmFd buf == null");

                // Only in this branch and the ability branches is the callback checked for null
                // before it is called.
                if (getGetChannelAuthListCallBack() != null) {
                    getGetChannelAuthListCallBack().onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                }
            } else {
                try {
                    JSONObject jsonObject = new JSONObject(buf);
                    int ret = jsonObject.getInt("ret");
                    if (ret == 0) {
                        JSONObject content = jsonObject.getJSONObject("content");
                        if (content == null) {
                            BCLLog.e("getGetChannelIntelAlarmFd content == null");
                            return;
                        }

                        JSONArray stateJsonArray = content.getJSONArray("state");
                        if (stateJsonArray == null) {
                            BCLLog.e("getGetChannelIntelAlarmFd stateJsonArray == null");
                            return;
                        }

                        for (int i = 0; i < deviceInfo.getChannelAuthList().size(); i++) {
                            // Channel numbers start at 1 and the state array starts at 0, so
                            // channel iNum reads state[iNum - 1]. For example, channel 3 reads
                            // state[2]. A channel past the end of the array is left unchanged.
                            if (deviceInfo.getChannelAuthList().get(i) != null && (deviceInfo.getChannelAuthList().get(i).getiNum() - 1) < stateJsonArray.length()) //通道转成从0开始
                            {
                                deviceInfo.getChannelAuthList().get(i).setEnableIntelAlarm(((Integer) stateJsonArray.get(deviceInfo.getChannelAuthList().get(i).getiNum() - 1)));//通道转成从0开始
                            }
                        }

                        if (getGetChannelAuthListCallBack() != null) {
                            //获取通道能力回调
                            getGetChannelAuthListCallBack().onSuccess(getChannelAuthList());
                        }
                    } else {
                        // A nonzero ret still reports success, with the channel list as it was
                        // before this reply.
                        if (getGetChannelAuthListCallBack() != null) {
                            //获取通道能力回调
                            getGetChannelAuthListCallBack().onSuccess(getChannelAuthList());
                        }
                    }

                } catch (JSONException e) {
                    BCLLog.e("JSONException e error ");
                    if (getGetChannelAuthListCallBack() != null) {
                        getGetChannelAuthListCallBack().onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    }
                    e.printStackTrace();
                    return;
                }
            }

        } else if (fd == getSet3DPointFd()) {
            BusinessController.getInstance().stopTaskEx(fd);
            setSet3DPointFd(-1L);
            try {
                if (buf == null || buf.equals("")) {
                    BCLLog.e("buf == null || buf.equals('')");
                    //3D点回调
                    getSet3DPointCallBack().onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    return;
                }
                JSONObject jsonObject = new JSONObject(buf);
                // A reply without ret gets no callback. A ret of -1 or any other nonzero value,
                // except -2, reports the controller's last error code. A ret of -2 reports the
                // default error.
                if (jsonObject.has("ret")) {
                    int ret = jsonObject.getInt("ret");
                    if (ret == 0) {
                        //3D点回调
                        getSet3DPointCallBack().onSuccess(ret);
                    } else if (ret == -1) {
                        // The error code is taken from the controller at the time the reply is
                        // handled.
                        int errorCode = BusinessController.getInstance().getLastErrorCode();
                        //3D点回调
                        getSet3DPointCallBack().onError(errorCode);
                    } else if (ret == -2) {
                        //3D点回调
                        getSet3DPointCallBack().onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    } else {
                        //3D点回调
                        int errorCode = BusinessController.getInstance().getLastErrorCode();
                        getSet3DPointCallBack().onError(errorCode);
                    }
                }

            } catch (JSONException e) {
                BCLLog.e("JSONException e error ");
                e.printStackTrace();
                //3D点回调
                getSet3DPointCallBack().onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                return;
            }
        } else if (fd == getSetCruiseFd()) {
            BusinessController.getInstance().stopTaskEx(fd);
            setSetCruiseFd(-1L);
            try {
                if (buf == null || buf.equals("")) {
                    BCLLog.e("buf == null || buf.equals('')");
                    //巡航路径回调
                    getSetCruiseCallBack().onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    return;
                }
                JSONObject jsonObject = new JSONObject(buf);
                // Unlike the 3D point branch, a reply without ret is reported as the default
                // error.
                if (jsonObject.has("ret")) {
                    int ret = jsonObject.getInt("ret");
                    if (ret == 0) {
                        //巡航路径回调
                        getSetCruiseCallBack().onSuccess(ret);
                    } else {
                        //巡航路径回调
                        getSetCruiseCallBack().onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                } else {
                    //巡航路径回调
                    getSetCruiseCallBack().onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }


            } catch (JSONException e) {
                BCLLog.e("JSONException e error ");
                e.printStackTrace();
                //巡航路径回调
                getSetCruiseCallBack().onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                return;
            }
        } else if (fd == getImageDownloadFd()) {
            BusinessController.getInstance().stopTaskEx(fd);
            setImageDownloadFd(-1L);
            if (buf == null || buf.equals("")) {
                BCLLog.e("buf == null || buf.equals('')");
                //照片下载回调
                getDownloadCallBack().onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                return;
            }

            try {
                JSONObject jsonObject = new JSONObject(buf);
                int ret = jsonObject.getInt("ret");
                // A nonzero ret is still reported through onSuccess, with an empty md5 and an
                // empty path, so the caller has to check ret.
                if (ret == 0) {
                    JSONObject content = jsonObject.getJSONObject("content");
                    // pic_path is required, and a reply without it goes to the error callback
                    // below.
                    String pic_path = content.getString("pic_path");
                    // md5_num is optional, and optString gives an empty string when it is missing.
                    String md5num = content.optString("md5_num");
                    //照片下载回调
                    getDownloadCallBack().onSuccess(ret, md5num, pic_path);
                } else {
                    //照片下载回调
                    getDownloadCallBack().onSuccess(ret, "", "");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                //照片下载回调
                getDownloadCallBack().onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            }
        } else if (fd == getSelfTestFd()) {  //系统自检
            BusinessController.getInstance().stopTaskEx(fd);
            setSelfTestFd(-1L);
            try {
                if (buf == null || "".equals(buf)) {           //有异常
                    BCLLog.e("MessageNotify buf == null");
                    //系统自检回调
                    getSelfTestOrRestartCallBack().onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    return;
                }
                //有数据
                JSONObject jsonObject = new JSONObject(buf);
                int ret = jsonObject.getInt("ret");
                if (ret == 0) {
                    // The device is logged off before success is reported, so the callback runs
                    // after the logoff.
                    logoffDevice();
                    //系统自检回调
                    getSelfTestOrRestartCallBack().onSuccess(ret);
                } else {
                    // A nonzero ret reports the controller's last error code, not ret itself.
                    int errorCode = BusinessController.getInstance().getLastErrorCode();
                    getSelfTestOrRestartCallBack().onError(errorCode);
                }
            } catch (JSONException e) {
                BCLLog.e("JSONException e error ");
                e.printStackTrace();
                //系统自检回调
                getSelfTestOrRestartCallBack().onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                return;
            }
        } else if (fd == getSynchronizeFd()) {
            BusinessController.getInstance().stopTaskEx(fd);
            setSynchronizeFd(-1L);
            try {
                if (buf == null || "".equals(buf)) {           //有异常
                    BCLLog.e("MessageNotify buf == null");
                    //时间和时区回调
                    getTimeAndZoneCallBack().onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    return;
                }
                //有数据
                JSONObject jsonObject = new JSONObject(buf);
                int ret = jsonObject.getInt("ret");
                if (ret == 0) {
                    //时间和时区回调
                    getTimeAndZoneCallBack().onSuccess(ret);
                } else {
                    int errorCode = BusinessController.getInstance().getLastErrorCode();
                    getTimeAndZoneCallBack().onError(errorCode);
                }
            } catch (JSONException e) {
                BCLLog.e("JSONException e error ");
                e.printStackTrace();
                //时间和时区回调
                getTimeAndZoneCallBack().onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                return;
            }
        } else if (fd == getGetUserMangeFd()) {
            BusinessController.getInstance().stopTaskEx(fd);
            setGetUserMangeFd(-1L);
            try {
                if (buf == null || "".equals(buf)) {           //有异常
                    BCLLog.e("MessageNotify buf == null");
                    //查询用户回调
                    getGetUserManegeCallBack().onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    return;
                }
                //有数据
                JSONObject jsonObject = new JSONObject(buf);
                int ret = jsonObject.getInt("ret");
                if (ret == 0) {
                    // Each reply builds a new list, and every user starts unselected.
                    List<UserManagementParam> managementParamArrayList = new ArrayList<>();
                    JSONObject content = jsonObject.getJSONObject("content");
                    // A reply without a UserInfo array, or a user entry missing name, password or
                    // auth, goes to the error callback below.
                    JSONArray userInfoArray = content.getJSONArray("UserInfo");
                    for (int i = 0; i < userInfoArray.length(); i++) {
                        UserManagementParam managementParam = new UserManagementParam();
                        JSONObject userInfo = (JSONObject) userInfoArray.get(i);
                        managementParam.setUsername(userInfo.getString("name"));
                        managementParam.setPassword(userInfo.getString("password"));
                        managementParam.setAuth(userInfo.getInt("auth"));
                        managementParam.setSelect(false);
                        managementParamArrayList.add(managementParam);
                    }
                    //查询用户回调
                    getGetUserManegeCallBack().onSuccess(managementParamArrayList);
                } else {
                    int errorCode = BusinessController.getInstance().getLastErrorCode();
                    getGetUserManegeCallBack().onError(errorCode);
                }
            } catch (JSONException e) {
                BCLLog.e("JSONException e error ");
                e.printStackTrace();
                //查询用户回调
                getGetUserManegeCallBack().onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                return;
            }
        } else if (fd == getSetUserMangeFd()) {
            BusinessController.getInstance().stopTaskEx(fd);
            setSetUserMangeFd(-1L);
            try {
                if (buf == null || "".equals(buf)) {           //有异常
                    BCLLog.e("MessageNotify buf == null");
                    //用户管理回调
                    getSetUserManegeCallBack().onError(getUserManageCMD(), TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    return;
                }
                //有数据
                JSONObject jsonObject = new JSONObject(buf);
                int ret = jsonObject.getInt("ret");
                if (ret == 0) {
                    getSetUserManegeCallBack().onSuccess(getUserManageCMD());
                } else {
                    // A failed add reports the default error. Other commands report the
                    // controller's last error code. The command is read when the reply arrives,
                    // not when the request was sent.
                    if (getUserManageCMD() == TDConstants.UserManageCMD.USER_ADD) {
                        getSetUserManegeCallBack().onError(TDConstants.UserManageCMD.USER_ADD, TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    } else {
                        int errorCode = BusinessController.getInstance().getLastErrorCode();
                        getSetUserManegeCallBack().onError(getUserManageCMD(), errorCode);
                    }

                }
            } catch (JSONException e) {
                BCLLog.e("JSONException e error ");
                e.printStackTrace();
                //用户管理回调
                getSetUserManegeCallBack().onError(getUserManageCMD(), TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                return;
            }
        } else if (fd == getGetFaceLibAndEnableFd()) {
            BusinessController.getInstance().stopTaskEx(fd);
            setGetFaceLibAndEnableFd(-1L);
            try {
                if (buf == null || "".equals(buf)) {           //有异常
                    BCLLog.e("buf == null");
                    //人脸库列表回调
                    getGetFaceLibListCallBack().onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    return;
                }
                //有数据
                JSONObject jsonObject = new JSONObject(buf);
                int ret = jsonObject.getInt("ret");
                if (ret == 0) {
                    JSONObject content = jsonObject.getJSONObject("content");
                    int iResult = content.getInt("iResult");
                    // An iResult of 0 means the page holds library rows. Any other value is
                    // reported as face settings not being supported.
                    if (iResult == 0) {
                        int iCount = content.getInt("iCount");
                        int iTotal = content.getInt("iTotal");
                        JSONArray libIdList = content.getJSONArray("libIdList");
                        JSONArray libNameList = content.getJSONArray("libNameList");
                        JSONArray libTextList = content.getJSONArray("libTextList");
                        // Rows are read only up to the shortest of iCount and the three arrays, so
                        // arrays of uneven length never index past their end. For example, with
                        // iCount 20, 20 ids, 19 names and 20 texts, 19 entries are added.
                        int entryCount = Math.min(iCount, Math.min(libIdList.length(), Math.min(libNameList.length(), libTextList.length())));
                        for (int i = 0; i < entryCount; i++) {
                            FaceLibraryInfo faceLibraryInfo = new FaceLibraryInfo();
                            faceLibraryInfo.setLibId((Integer) libIdList.get(i));
                            faceLibraryInfo.setLibName((String) libNameList.get(i));
                            faceLibraryInfo.setLibText((String) libTextList.get(i));
                            // Entries are appended to the list held by the device and are not
                            // cleared in this method, so later pages add to the rows already read.
                            // The success callback below runs on every page and gets the list
                            // built so far.
                            getFaceLibraryInfoList().add(faceLibraryInfo);
                        }
                        // The library list is fetched in pages of 20. The index moves forward by
                        // 20 after every reply, and the next page is requested while the total is
                        // over 20 and the index is still below it. For example, with iTotal 45 the
                        // index goes to 20 and a request is made, then to 40 and another is made,
                        // then to 60 and it is reset to 0.
                        setFaceLibIndex(getFaceLibIndex() + 20);
                        if (iTotal > 20 && getFaceLibIndex() < iTotal) {
                            getFaceLibListAndEnable(getFaceLibIndex());
                        } else {
                            setFaceLibIndex(0);
                        }
                    } else if (iResult == -2) {
                        //人脸库列表回调
                        getGetFaceLibListCallBack().onError(TDConstants.TDMessageCode.TD_SDK_SETTING_FACE_NOT_SUPPORT.getValue());
                    } else {
                        //人脸库列表回调
                        getGetFaceLibListCallBack().onError(TDConstants.TDMessageCode.TD_SDK_SETTING_FACE_NOT_SUPPORT.getValue());
                    }
                    //人脸库列表回调
                    getGetFaceLibListCallBack().onSuccess(getFaceLibraryInfoList());
                } else {
                    int errorCode = BusinessController.getInstance().getLastErrorCode();
                    //人脸库列表回调
                    getGetFaceLibListCallBack().onError(errorCode);
                }
            } catch (JSONException e) {
                BCLLog.e("JSONException e error ");
                e.printStackTrace();
                //人脸库列表回调
                getGetFaceLibListCallBack().onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                return;
            }
        }

        // This starts a second chain of checks, so the handles below are tested even after a
        // branch in the chain above has run.
        if (fd == getAddFaceLibFd()) {
            BusinessController.getInstance().stopTaskEx(fd);
            setAddFaceLibFd(-1L);
            try {
                if (buf == null || "".equals(buf)) {           //有异常
                    //添加人脸库回调
                    getAddFaceLibListCallBack().onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    return;
                }
                //有数据
                JSONObject jsonObject = new JSONObject(buf);
                int ret = jsonObject.getInt("ret");
                // The library is added only when both ret and the content's iResult are 0.
                if (ret == 0) {
                    JSONObject content = jsonObject.getJSONObject("content");
                    int iResult = content.getInt("iResult");
                    if (iResult == 0) {
                        //添加人脸库回调
                        getAddFaceLibListCallBack().onSuccess(iResult);
                    } else {
                        //添加人脸库回调
                        getAddFaceLibListCallBack().onError(TDConstants.TDMessageCode.TD_SDK_SETTING_FACE_NOT_SUPPORT.getValue());
                    }
                } else {
                    int errorCode = BusinessController.getInstance().getLastErrorCode();
                    //添加人脸库回调
                    getAddFaceLibListCallBack().onError(errorCode);
                }
            } catch (JSONException e) {
                BCLLog.e("JSONException e error ");
                e.printStackTrace();
                //添加人脸库回调
                getAddFaceLibListCallBack().onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                return;
            }
        } else if (fd == getGetAlarmInCountFd()) {
            BusinessController.getInstance().stopTaskEx(fd);
            setGetAlarmInCountFd(-1L);
            if (buf == null || "".equals(buf)) {       //有异常
                BCLLog.e("buf == null ");
                //获取报警的个数回调
                getGetP2PAlarmInCountCallback().onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            } else {
                try {
                    JSONObject jsonObject = new JSONObject(buf);
                    int ret = jsonObject.getInt("ret");
                    if (ret == 0) {
                        final JSONObject content = jsonObject.getJSONObject("content");
                        // Host fields are saved before the alarm input count is read for the
                        // callback.
                        saveHostInfo(content);
                        //获取报警的个数回调
                        BusinessController.getInstance().stopTaskEx(getGetAlarmInCountFd());
                        setGetAlarmInCountFd(-1L);
                        getGetP2PAlarmInCountCallback().onSuccess(getiAlarmInCount());
                    } else {
                        //获取报警的个数回调
                        getGetP2PAlarmInCountCallback().onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    }

                } catch (JSONException e) {
                    BCLLog.e("JSONException e error ");
                    e.printStackTrace();
                    //获取报警的个数回调
                    getGetP2PAlarmInCountCallback().onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    return;
                }
            }
        } else if (fd == getGetAlarmPushEnableFd()) {
            BusinessController.getInstance().stopTaskEx(fd);
            setGetAlarmPushEnableFd(-1L);
            try {
                if (buf == null || "".equals(buf)) {           //有异常
                    //获取告警推送回调
                    getGetP2PAlarmPushEnableCallBack().onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    return;
                }
                //有数据
                JSONObject jsonObject = new JSONObject(buf);
                int ret = jsonObject.getInt("ret");
                if (ret == 0) {
                    JSONObject content = jsonObject.getJSONObject("content");
                    // Push is on only when enabled is exactly 1. Any other integer counts as off.
                    boolean enabled = content.getInt("enabled") == 1;
                    //获取告警推送回调
                    getGetP2PAlarmPushEnableCallBack().onSuccess(enabled);
                } else {
                    //获取告警推送回调
                    getGetP2PAlarmPushEnableCallBack().onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            } catch (JSONException e) {
                BCLLog.e("JSONException e error ");
                e.printStackTrace();
                //获取告警推送回调
                getGetP2PAlarmPushEnableCallBack().onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                return;
            }
        } else if (fd == getSetAlarmPushEnableFd()) {
            BusinessController.getInstance().stopTaskEx(fd);
            setSetAlarmPushEnableFd(-1L);
            try {
                if (buf == null || "".equals(buf)) {           //有异常
                    //设置告警推送回调
                    getSetP2PAlarmPushEnableCallBack().onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    return;
                }
                //有数据
                JSONObject jsonObject = new JSONObject(buf);
                int ret = jsonObject.getInt("ret");
                if (ret == 0) {
                    //设置告警推送回调
                    getSetP2PAlarmPushEnableCallBack().onSuccess();
                } else {
                    //设置告警推送回调
                    getSetP2PAlarmPushEnableCallBack().onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            } catch (JSONException e) {
                BCLLog.e("JSONException e error ");
                e.printStackTrace();
                //设置告警推送回调
                getSetP2PAlarmPushEnableCallBack().onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                return;
            }
        } else if (fd == getGetOfflineAlarmEnableFd()) {
            BusinessController.getInstance().stopTaskEx(fd);
            setGetOfflineAlarmEnableFd(-1L);
            try {
                if (buf == null || "".equals(buf)) {           //有异常
                    //获取断网告警回调
                    getGetP2POffLineAlarmEnableCallBack().onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    return;
                }
                //有数据
                JSONObject jsonObject = new JSONObject(buf);
                int ret = jsonObject.getInt("ret");
                if (ret == 0) {
                    JSONObject content = jsonObject.getJSONObject("content");
                    // Offline alarm is on only when the value is exactly 1. Any other integer
                    // counts as off.
                    boolean enabled = content.getInt("offlineAlarmEnable") == 1;
                    //获取断网告警回调
                    getGetP2POffLineAlarmEnableCallBack().onSuccess(enabled);
                } else {
                    //获取断网告警回调
                    getGetP2POffLineAlarmEnableCallBack().onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            } catch (JSONException e) {
                BCLLog.e("JSONException e error ");
                e.printStackTrace();
                //获取断网告警回调
                getGetP2POffLineAlarmEnableCallBack().onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                return;
            }
        } else if (fd == getSetOfflineAlarmEnableFd()) {
            BusinessController.getInstance().stopTaskEx(fd);
            setSetOfflineAlarmEnableFd(-1L);
            try {
                if (buf == null || "".equals(buf)) {           //有异常
                    //设置断网告警回调
                    getSetP2POffLineAlarmEnableCallBack().onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    return;
                }
                //有数据
                JSONObject jsonObject = new JSONObject(buf);
                int ret = jsonObject.getInt("ret");
                if (ret == 0) {
                    //设置断网告警回调
                    getSetP2POffLineAlarmEnableCallBack().onSuccess();
                } else {
                    //设置断网告警回调
                    getSetP2POffLineAlarmEnableCallBack().onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            } catch (JSONException e) {
                BCLLog.e("JSONException e error ");
                e.printStackTrace();
                //设置断网告警回调
                getSetP2POffLineAlarmEnableCallBack().onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                return;
            }
         } else if (fd == getGetfaceAlarmEnableIsShowFd()) {
            BusinessController.getInstance().stopTaskEx(fd);
            setGetfaceAlarmEnableIsShowFd(-1L);
            try {
                if (buf == null || "".equals(buf)) {           //有异常
                    //是否显示人脸告警回调
                    getGetP2PFaceAlarmEnableIsShowCallBack().onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    return;
                }
                //有数据
                JSONObject jsonObject = new JSONObject(buf);
                int ret = jsonObject.getInt("ret");
                if (ret == 0) {
                    JSONObject content = jsonObject.getJSONObject("content");
                    int iResult = content.getInt("iResult");
                    // An iResult of 0 means show the face alarm. An iResult of -2, or a top-level
                    // ret of -2, means do not show it, and this is reported as success with false.
                    // Any other value is an error.
                    if (iResult == 0) {
                        //是否显示人脸告警回调
                        getGetP2PFaceAlarmEnableIsShowCallBack().onSuccess(true);
                    } else if (iResult == -2) {
                        //是否显示人脸告警回调
                        getGetP2PFaceAlarmEnableIsShowCallBack().onSuccess(false);
                    } else {
                        //是否显示人脸告警回调
                        getGetP2PFaceAlarmEnableIsShowCallBack().onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                } else if (ret == -2) {
                    //是否显示人脸告警回调
                    getGetP2PFaceAlarmEnableIsShowCallBack().onSuccess(false);
                } else {
                    //是否显示人脸告警回调
                    getGetP2PFaceAlarmEnableIsShowCallBack().onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            } catch (JSONException e) {
                BCLLog.e("JSONException e error ");
                e.printStackTrace();
                //是否显示人脸告警回调
                getGetP2PFaceAlarmEnableIsShowCallBack().onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                return;
            }
         } else if (fd == getSetP2PAlarmEnableFd()) {
            BusinessController.getInstance().stopTaskEx(fd);
            setSetP2PAlarmEnableFd(-1L);
            if (buf == null || "".equals(buf)) {           //有异常
                //设置云报警回调
                getSetP2PAlarmEnableCallBack().onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                return;
            }
            try {
                JSONObject jsonObject = new JSONObject(buf);
                int ret = jsonObject.getInt("ret");
                if (ret == 0) {
                    //设置云报警回调
                    getSetP2PAlarmEnableCallBack().onSuccess(ret);
                } else {
                    // A ret of -2 is passed on as the error code without change. Other nonzero
                    // values report the controller's last error code.
                    if (ret == -2){
                        getSetP2PAlarmEnableCallBack().onError(ret);
                    } else {
                        int errorCode = BusinessController.getInstance().getLastErrorCode();
                        //设置云报警回调
                        getSetP2PAlarmEnableCallBack().onError(errorCode);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                //设置云报警回调
                getSetP2PAlarmEnableCallBack().onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
         } else if (fd == getGetfaceAlarmEnableFd()) {
            BusinessController.getInstance().stopTaskEx(fd);
            setGetfaceAlarmEnableFd(-1L);
            try {
                if (buf == null || "".equals(buf)) {           //有异常
                    //获取人脸云报警开关回调
                    getGetP2PFaceAlarmEnableCallBack().onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    return;
                }
                //有数据
                JSONObject jsonObject = new JSONObject(buf);
                int ret = jsonObject.getInt("ret");
                if (ret == 0) {
                    JSONObject content = jsonObject.getJSONObject("content");
                    if (content != null) {
                        // The state array is passed on as it is, without being read per channel
                        // here.
                        JSONArray stateJsonArray = content.getJSONArray("state");
                        //获取人脸云报警开关
                        getGetP2PFaceAlarmEnableCallBack().onSuccess(stateJsonArray);
                    } else {
                        //获取人脸云报警开关
                        getGetP2PFaceAlarmEnableCallBack().onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                } else {
                    //获取人脸云报警开关
                    getGetP2PFaceAlarmEnableCallBack().onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            } catch (JSONException e) {
                BCLLog.d("JSONException e error ");
                e.printStackTrace();
                //获取人脸云报警开关
                getGetP2PFaceAlarmEnableCallBack().onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                return;
            }
         } else if (fd == getSetfaceAlarmEnableFd()) {
            BusinessController.getInstance().stopTaskEx(fd);
            setSetfaceAlarmEnableFd(-1L);
            try {
                if (buf == null || "".equals(buf)) {           //有异常
                    //设置人脸云报警开关
                    getSetP2PFaceAlarmEnableCallBack().onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                return;
                }
                //有数据
                JSONObject jsonObject = new JSONObject(buf);
                // optInt gives 0 when ret is missing or not a number, so such a reply is reported
                // as success.
                int ret = jsonObject.optInt("ret");
                if (ret == 0) {
                    //设置人脸云报警开关
                    getSetP2PFaceAlarmEnableCallBack().onSuccess(ret);
                } else {
                    //设置人脸云报警开关
                    getSetP2PFaceAlarmEnableCallBack().onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            } catch (JSONException e) {
                BCLLog.d("JSONException e error ");
                e.printStackTrace();
                //设置人脸云报警开关
                getSetP2PFaceAlarmEnableCallBack().onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                return;
            }
         } else if (fd == getGetChannelEnableConfigFd()) {
            BusinessController.getInstance().stopTaskEx(fd);
            setGetChannelEnableConfigFd(-1L);
            try {
                if (buf == null || "".equals(buf)) {           //有异常
                    //获取各通道云报警开关
                    getGetP2PChannelEnableConfigCallBack().onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    getGetP2PChannelEnableConfigCallBack().onError(10086);
                    return;
                }
                //有数据
                JSONObject jsonObject = new JSONObject(buf);
                int ret = jsonObject.getInt("ret");
                if (ret == 0) {
                    JSONObject content = jsonObject.getJSONObject("content");
                    // The alarm_enable array is passed on as it is, one entry per channel.
                    JSONArray stateJsonArray = content.getJSONArray("alarm_enable");
                    //获取各通道云报警开关
                    getGetP2PChannelEnableConfigCallBack().onSuccess(stateJsonArray);
                } else {
                    //获取各通道云报警开关
                    getGetP2PChannelEnableConfigCallBack().onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            } catch (JSONException e) {
                BCLLog.d("JSONException e error ");
                e.printStackTrace();
                //获取各通道云报警开关
                getGetP2PChannelEnableConfigCallBack().onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                return;
            }
         } else if (fd == getSetP2PFaceAlarmEnableFd()) {
            BusinessController.getInstance().stopTaskEx(fd);
            setSetP2PFaceAlarmEnableFd(-1L);
            try {
                if (buf == null || "".equals(buf)) {           //有异常
                    //设置人脸云报警开关
                    getSetP2PFaceAlarmEnableCallBack().onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    return;
                }
                //有数据
                JSONObject jsonObject = new JSONObject(buf);
                int ret = jsonObject.getInt("ret");
                if (ret == 0) {
                    //设置人脸云报警开关
                    getSetP2PFaceAlarmEnableCallBack().onSuccess(ret);
                } else {
                    int errorCode = BusinessController.getInstance().getLastErrorCode();
                    //设置人脸云报警开关
                    getSetP2PFaceAlarmEnableCallBack().onError(errorCode);
                }
            } catch (JSONException e) {
                BCLLog.d("JSONException e error ");
                e.printStackTrace();
                //设置人脸云报警开关
                getSetP2PFaceAlarmEnableCallBack().onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                return;
            }
            // 获取轻便设备的信息
        } else if (fd == getGetEasyDeviceInfoFd()){
            // The stored handle is the same value as fd in this branch, so either one stops the
            // same task.
            BusinessController.getInstance().stopTaskEx(getGetEasyDeviceInfoFd());
            setGetEasyDeviceInfoFd(-1L);

            if (buf == null || "".equals(buf)) {       //有异常
                //获取设备信息回调
                getGetDeviceInfoCallBack().onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                return;
            }

            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(buf);
                int ret = jsonObject.getInt("ret");
                if (ret == 0) {
                    // The content object is passed on as its JSON text, without any fields being
                    // read from it.
                    final JSONObject content = jsonObject.getJSONObject("content");
                    //获取设备信息回调
                    getGetDeviceInfoCallBack().onSuccess(content.toString());
                } else {
                    //获取设备信息回调
                    getGetDeviceInfoCallBack().onError(ret);
                }
            } catch (JSONException e){
                e.printStackTrace();
                //获取设备信息回调
                getGetDeviceInfoCallBack().onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
        }
    }
}
