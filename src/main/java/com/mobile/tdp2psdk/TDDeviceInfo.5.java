package com.mobile.tdp2psdk;

import com.mobile.basesdk.bean.VideoParam;
import com.mobile.basesdk.businness.TDDeviceBaseInfo;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.basesdk.config.TDConstants;
import com.mobile.common.po.CommonSwitch;
import com.mobile.opensdk.bean.AlarmChannelInfo;
import com.mobile.opensdk.bean.ConfigAlarmEnable;
import com.mobile.opensdk.bean.ConfigVideoFlip;
import com.mobile.wiget.BusinessController;
import com.mobile.wiget.callback.MessageCallBackController;
import com.dranonix.bclloglibrary.core.BCLLog;

import java.io.Serializable;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Device facade for alarm, face, flip and video-parameter settings. Each request first checks that
 * the device is logged on, then stops any earlier task of the same kind, creates a task through
 * BusinessController and starts it. Failures to create or start the task reach the caller's
 * onError synchronously, before the method returns. Later replies arrive through a
 * MessageCallBackController.
 */
public class TDDeviceInfo extends TDDeviceBaseInfo implements Serializable, MessageCallBackController.MessageCallBackControllerListener {

        private MessageCallBackController messageCallBack = new MessageCallBackController();

        @Override
        public void getP2PAlarmInCount( final TDSDKListener.TDGetP2PAlarmInCountCallback callback) {
                // A null callback is only logged. The method returns without creating a task, and
                // the caller gets no notification.
                if (callback == null){
                        BCLLog.e("getP2PAlarmInCountCallback == null");
                        return;
                }
                // The device counts as online only when getIsOnline() is exactly 1 and a logon
                // handle exists. Any other state is reported as not online without creating a
                // task.
                if(getIsOnline() == 1 && getLogonFd() != -1) {
                        // The callback is registered before any request is made, so it is already
                        // in place on the cached path and on every error path.
                        setGetP2PAlarmInCountCallback(callback);
                        // A count of 0 is treated as unknown. A device that really has zero alarm
                        // inputs therefore triggers a new host-info query on every call.
                        if( getiAlarmInCount()>0) {
                                // The cached count is delivered synchronously on the caller's
                                // thread, and no task is created.
                                callback.onSuccess(getiAlarmInCount());
                                return;
                        } else {
                                // Stopping the earlier task keeps at most one alarm-count
                                // host-info query outstanding.
                                if( getGetAlarmInCountFd() != -1) {
                                        BusinessController.getInstance().stopTaskEx(getGetAlarmInCountFd());
                                        setGetAlarmInCountFd(-1);
                                }

                                //通过主机信息获取报警输入数
                                long GetAlarmInCountFd = BusinessController.getInstance().getHostinfo(getProductId(),messageCallBack);
                                if (GetAlarmInCountFd == -1) {
                                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                                        return;
                                }else {
                                        if (BusinessController.getInstance().startTask(GetAlarmInCountFd) != 0){
                                                callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                                                return;
                                        }else{
                                                // The handle is stored only after the task has
                                                // started, so after a failed create or start the
                                                // slot stays at -1.
                                                setGetAlarmInCountFd(GetAlarmInCountFd);
                                        }
                                }
                        }
                }else {
                        callback.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
                        return;
                }
        }


        /**
         *  获取设备报警推送开关
         * @param channelID 通道号
         * @param callback
         */
        @Override
        public void getP2PAlarmPushEnable(int type, int channelID, final TDSDKListener.TDGetP2PAlarmPushEnableCallBack callback ) {
                // callback must not be null. Unlike getP2PAlarmInCount there is no null check, and
                // onError is called on it directly.
                if (getIsOnline() != 1 || getLogonFd() == -1) {
                        callback.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
                        return;
                }
                ConfigAlarmEnable configAlarmEnable = new ConfigAlarmEnable();
                configAlarmEnable.setType(type);
                // Stopping any earlier task of this kind keeps at most one request tracked in this
                // slot.
                if (getGetAlarmPushEnableFd() != -1) {
                        BusinessController.getInstance().stopTaskEx(getGetAlarmPushEnableFd());
                        setGetAlarmPushEnableFd(-1);
                }

                // The get path passes 2 where setP2PAlarmPushEnable passes 1, both with a
                // ConfigAlarmEnable carrying the same type.
                long GetAlarmPushEnableFd = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(),channelID, 2,configAlarmEnable,messageCallBack);
                // The handle is stored before startTask is checked. After a start failure the slot
                // still holds it, and the next call stops it first.
                setGetAlarmPushEnableFd(GetAlarmPushEnableFd);
                if (GetAlarmPushEnableFd == -1){
                        callback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        return;
                }else {
                        if (BusinessController.getInstance().startTask(GetAlarmPushEnableFd) != 0){
                                callback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                return;
                        }
                }
                // The callback is registered only after the task has started. On any earlier
                // error, whatever callback was registered before stays in place, and this one
                // receives only onError.
                setGetP2PAlarmPushEnableCallBack(callback);
        }


        /**
         *  设置设备报警推送开关
         * @param type
         * @param channelID 通道号
         * @param status 开关状态
         * @param callback
         */
        @Override
        public void setP2PAlarmPushEnable(int type, int channelID, int status, final TDSDKListener.TDSetP2PAlarmPushEnableCallBack callback ) {

                if (getIsOnline() != 1 || getLogonFd() == -1) {
                        callback.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
                        return;
                }

                ConfigAlarmEnable configAlarmEnable = new ConfigAlarmEnable();
                configAlarmEnable.setType(type);
                configAlarmEnable.setEnable(status);

                if (getSetAlarmPushEnableFd() != -1) {
                        BusinessController.getInstance().stopTaskEx(getSetAlarmPushEnableFd());
                        setSetAlarmPushEnableFd(-1);

                }
                // This uses the same set call, the same value 1 and the same ConfigAlarmEnable as
                // setP2PAlarmEnable, but a different handle slot, so the two requests never stop
                // each other.
                long SetAlarmPushEnableFd = BusinessController.getInstance().sdkSetconfigEx(getLogonFd(), channelID, 1, configAlarmEnable, messageCallBack);
                setSetAlarmPushEnableFd(SetAlarmPushEnableFd);

                if (SetAlarmPushEnableFd == -1) {
                        callback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        return;
                }else {
                        if (BusinessController.getInstance().startTask(SetAlarmPushEnableFd) != 0){
                                callback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                return;
                        }
                }

                setSetP2PAlarmPushEnableCallBack(callback);
        }


        /**
         *  获取离线报警使能
         * @param callback
         */
        @Override
        public void getP2POffLineAlarmEnable(final TDSDKListener.TDGetP2POffLineAlarmEnableCallBack callback) {
                if (getIsOnline() != 1 || getLogonFd() == -1) {
                        callback.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
                        return;
                }

                if (getGetOfflineAlarmEnableFd() != -1) {
                        BusinessController.getInstance().stopTaskEx(getGetOfflineAlarmEnableFd());
                        setGetOfflineAlarmEnableFd(-1);

                }
                // This is looked up by product id rather than by logon handle, although a logon
                // handle is still required by the check above.
                long GetOfflineAlarmEnableFd = BusinessController.getInstance().getOfflineAlarmEnable(getProductId(),messageCallBack);
                setGetOfflineAlarmEnableFd(GetOfflineAlarmEnableFd);

                if (GetOfflineAlarmEnableFd == -1 ) {
                        callback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        return;
                }else {
                        if (BusinessController.getInstance().startTask(GetOfflineAlarmEnableFd) != 0){
                                callback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                return;
                        }
                }

                setGetP2POffLineAlarmEnableCallBack(callback);

        }

        /**
         *  设置离线报警使能
         * @param status 开关状态
         * @param callback
         */
        @Override
        public void setP2POffLineAlarmEnable( int status, final TDSDKListener.TDSetP2POffLineAlarmEnableCallBack callback) {
                if (getIsOnline() != 1 || getLogonFd() == -1) {
                        callback.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
                        return;
                }

                if (getSetOfflineAlarmEnableFd() != -1) {
                        BusinessController.getInstance().stopTaskEx(getSetOfflineAlarmEnableFd());
                        setSetOfflineAlarmEnableFd(-1);

                }
                // status is passed through as given. This method does not check its range.
                long SetOfflineAlarmEnableFd = BusinessController.getInstance().setOfflineAlarmEnable(status,getProductId(),messageCallBack);
                setSetOfflineAlarmEnableFd(SetOfflineAlarmEnableFd);

                if (SetOfflineAlarmEnableFd == -1) {
                        callback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        return;
                }else {
                        if (BusinessController.getInstance().startTask(SetOfflineAlarmEnableFd) != 0){
                                callback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                return;
                        }
                }
                setSetP2POffLineAlarmEnableCallBack(callback);

        }


        /**
         *  获取报警开关是否显示
         * @param callback
         */
        @Override
        public void getP2PFaceAlarmEnableIsShow(int channelID, final TDSDKListener.TDGetP2PFaceAlarmEnableIsShowCallBack callback)  {
                if (getIsOnline() != 1 || getLogonFd() == -1) {
                        callback.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
                        return;
                }
                if (getGetfaceAlarmEnableIsShowFd() != -1) {
                        BusinessController.getInstance().stopTaskEx(getGetfaceAlarmEnableIsShowFd());
                        setGetfaceAlarmEnableIsShowFd(-1);
                }

                // The -1 and the channel are passed to the face-library query as given.
                long faceAlarmEnableIsShowFd = BusinessController.getInstance().sdkGetfaceLibConfig(getLogonFd(), -1 ,channelID, messageCallBack);
                setGetfaceAlarmEnableIsShowFd(faceAlarmEnableIsShowFd);

                if (faceAlarmEnableIsShowFd == -1) {
                        callback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        return;
                }else {
                        if (BusinessController.getInstance().startTask(faceAlarmEnableIsShowFd) != 0){
                                callback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                return;
                        }
                }

                setGetP2PFaceAlarmEnableIsShowCallBack(callback);
        }

        /**
         *  设置报警开关
         * @param type
         * @param callback
         */
        @Override
        public void setP2PAlarmEnable(int type, int status,
                                      int channelID, final TDSDKListener.TDSetP2PAlarmEnableCallBack callback){
                if (getIsOnline() != 1 || getLogonFd() == -1) {
                        callback.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
                        return;
                }

                // This slot is separate from the push-enable slot, so a pending
                // setP2PAlarmPushEnable is not stopped here.
                if (getSetP2PAlarmEnableFd() != -1) {
                        BusinessController.getInstance().stopTaskEx(getSetP2PAlarmEnableFd());
                        setSetP2PAlarmEnableFd(-1);
                }

                ConfigAlarmEnable configAlarmEnable = new ConfigAlarmEnable();
                configAlarmEnable.setType(type);
                configAlarmEnable.setEnable(status);

                long sdkSetconfigEx = BusinessController.getInstance().sdkSetconfigEx(getLogonFd(), channelID, 1, configAlarmEnable, messageCallBack);
                setSetP2PAlarmEnableFd(sdkSetconfigEx);

                if (sdkSetconfigEx == -1) {
                        callback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        return;
                }else {
                        if (BusinessController.getInstance().startTask(sdkSetconfigEx) != 0){
                                callback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                return;
                        }
                }

                setSetP2PAlarmEnableCallBack(callback);
        }

        /**
         * 设置人脸识别开关
         * @param configFace
         * @param callback
         */
        @Override
        public void setP2PFaceAlarmEnable(int configFace, final TDSDKListener.TDSetP2PFaceAlarmEnableCallBack callback){
                if (getIsOnline() != 1 || getLogonFd() == -1) {
                        callback.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
                        return;
                }
                if (getSetP2PFaceAlarmEnableFd() != -1) {
                        BusinessController.getInstance().stopTaskEx(getSetP2PFaceAlarmEnableFd());

                        setSetP2PFaceAlarmEnableFd(-1);
                }
                CommonSwitch commonSwitch = new CommonSwitch();
                // The count of 1 must match the one-element status array below. The channel number
                // is fixed at 0 whatever channels the device has.
                commonSwitch.setChnNum(0);
                commonSwitch.setCmd(6);
                commonSwitch.setCount(1);
                commonSwitch.setStatus(new int[]{configFace});


                // Channel 0 and cmd 6 must stay in step with getP2PFaceAlarmEnable so that the get
                // reads back the switch written here. The set uses 69 and the get uses 70.
                long sdkSetconfigEx = BusinessController.getInstance().sdkSetconfigEx(getLogonFd(), 0, 69, commonSwitch, messageCallBack);
                setSetP2PFaceAlarmEnableFd(sdkSetconfigEx);
                if (sdkSetconfigEx == -1  ){
                        callback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        return;
                }else {
                        if (BusinessController.getInstance().startTask(sdkSetconfigEx) != 0){
                                callback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                return;
                        }
                }
                setSetP2PFaceAlarmEnableCallBack(callback);
        }

        /**
         * 获取人脸识别开关
         * @param callback
         */
        @Override
        public void getP2PFaceAlarmEnable( final TDSDKListener.TDGetP2PFaceAlarmEnableCallBack callback){
                if (getIsOnline() != 1 || getLogonFd() == -1) {
                        callback.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
                        return;
                }
                if (getGetfaceAlarmEnableFd() != -1) {
                        BusinessController.getInstance().stopTaskEx(getGetfaceAlarmEnableFd());
                        setGetfaceAlarmEnableFd(-1);
                }
                CommonSwitch commonSwitch = new CommonSwitch();
                commonSwitch.setChnNum(0);
                // The cmd and the count must match setP2PFaceAlarmEnable. Status is left unset in
                // this request.
                commonSwitch.setCmd(6);
                commonSwitch.setCount(1);

                long sdkGetConfigEx = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), 0, 70, commonSwitch, messageCallBack);
                setGetfaceAlarmEnableFd(sdkGetConfigEx);

                if (sdkGetConfigEx == -1  ){
                        callback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        return;
                }else {
                        if (BusinessController.getInstance().startTask(sdkGetConfigEx) != 0){
                                callback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                return;
                        }
                }
                setGetP2PFaceAlarmEnableCallBack(callback);
        }

        /**
         * 获取设备通道的报警开关
         * @param callback
         */
        @Override
        public void getP2PChannelEnableConfig(int channelID, final TDSDKListener.TDGetP2PChannelEnableConfigCallBack callback){
                if (getIsOnline() != 1 || getLogonFd() == -1) {
                        callback.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
                        return;
                }
                if (getGetChannelEnableConfigFd() != -1) {
                        BusinessController.getInstance().stopTaskEx(getGetChannelEnableConfigFd());
                        setGetChannelEnableConfigFd(-1);
                }

                AlarmChannelInfo alarmChannelInfo = new AlarmChannelInfo();
                // The array is sized to the current channel count. A count of 0 gives an empty
                // array, and a negative count throws NegativeArraySizeException after the earlier
                // task has already been stopped.
                alarmChannelInfo.alarmEnabled = new int[getiChannelCount()];

                // Channel 0 is passed, so one request covers every channel through the
                // alarmEnabled array.
                long GetChannelEnableConfigFd = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), 0, 40, alarmChannelInfo, messageCallBack);
                setGetChannelEnableConfigFd(GetChannelEnableConfigFd);

                if (GetChannelEnableConfigFd == -1){
                        callback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        return;
                }else {
                        if (BusinessController.getInstance().startTask(GetChannelEnableConfigFd) !=0){
                                callback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                return;
                        }
                }

                setGetP2PChannelEnableConfigCallBack(callback);

        }



        @Override
        public void getDeviceInfo( final TDSDKListener.TDGetDeviceInfoCallBack callback) {
                // A null callback is only logged and nothing is requested. The log text names a
                // different callback than this method's.
                if (callback == null){
                        BCLLog.e("getChannelNumCallback == null");
                        return;
                }
                if(getIsOnline() == 1 && getLogonFd() != -1){
                        // The callback is registered before the query, as in getP2PAlarmInCount,
                        // so it is set even when the query then fails.
                        setGetDeviceInfoCallBack(callback);

                        if(getGetEasyDeviceInfoFd() != -1){
                                BusinessController.getInstance().stopTaskEx(getGetEasyDeviceInfoFd());
                                setGetEasyDeviceInfoFd(-1);
                        }

                        //获取设备基本信息
                        long GetEasyDeviceInfoFd = BusinessController.getInstance().getHostinfo(getProductId(),messageCallBack);
                        if (GetEasyDeviceInfoFd == -1) {
                                callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                                return;
                        }else {
                                long startTaskRet = BusinessController.getInstance().startTask(GetEasyDeviceInfoFd);
                                if ( startTaskRet != 0) {
                                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                                        return;
                                }else {
                                        // As in getP2PAlarmInCount, the handle is stored only once
                                        // the task has started.
                                        setGetEasyDeviceInfoFd(GetEasyDeviceInfoFd);
                                }
                        }
                }else {
                        callback.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
                        return;
                }

        }

        @Override
        public void setChannelFilp(final int channelID,final TDSDKListener.TDSetChannelFilpCallBack  setChannelFilpCallBack) {

                // A null callback is only logged. No task is created and nothing is reported.
                if (setChannelFilpCallBack == null){
                        BCLLog.e("setChannelFilpCallBack == null");
                        return;
                }

                if(getIsOnline() == 1 && getLogonFd() != -1){
                        // The flip value is always 3. The caller chooses only the channel.
                        final ConfigVideoFlip configVideoFlip = new ConfigVideoFlip();
                        configVideoFlip.setFlip(3);
                        // Each call gets its own MessageCallBackController whose listener holds
                        // this call's callback. The handle is not stored in a slot, so a repeated
                        // call does not stop an earlier one, and each reply goes to the callback
                        // of the call that made it.
                        long videoFlipSettingFd = BusinessController.getInstance().sdkSetconfigEx(getLogonFd(), channelID, 4, configVideoFlip, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                                @Override
                                public void MessageNotify(long fd, String buf, int msgType, int msgParam) {
                                        // The task is released first, so it is freed on every
                                        // path: empty reply, non-zero ret and JSON errors.
                                        BusinessController.getInstance().stopTaskEx(fd);
                                        try{
                                                // A null or empty reply counts as a failure and is
                                                // never parsed.
                                                if(buf == null || "".equals(buf)){
                                                        BCLLog.e("MessageNotify buf == null");
                                                        setChannelFilpCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                                        return;
                                                }
                                                JSONObject object = new JSONObject(buf);
                                                // getInt throws JSONException when "ret" is missing
                                                // or not numeric, and the catch below reports that
                                                // as TD_DEFAULT_ERROR.
                                                int ret = object.getInt("ret");
                                                if(ret != 0){
                                                        // On a non-zero ret the error code comes from the
                                                        // controller's last error, not from the reply body.
                                                        int errorCode = BusinessController.getInstance().getLastErrorCode();
                                                        setChannelFilpCallBack.onError(errorCode);
                                                }else{
                                                        // onSuccess always receives 0 here, because it is
                                                        // only reached when ret == 0.
                                                        setChannelFilpCallBack.onSuccess(ret);
                                                }
                                        }catch (JSONException e){
                                                BCLLog.d("JSONException e error ");
                                                e.printStackTrace();
                                                setChannelFilpCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                        }
                                }
                        }));
                        // A failed create or start is reported synchronously. The flip task handle
                        // is not kept anywhere, so nothing needs resetting.
                        if(videoFlipSettingFd == -1){
                                setChannelFilpCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                return;
                        }else {
                                if(BusinessController.getInstance().startTask(videoFlipSettingFd) != 0){
                                        setChannelFilpCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                        return;
                                }
                        }
                }else{
                        setChannelFilpCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
                        return;
                }

        }

        @Override
        public void setVideoParam(final int channelID,final VideoParam videoParam, final TDSDKListener.TDSetVideoParamCallBack setVideoParamCallBack ) {

                // A null callback stops the call before any request, and this is only logged.
                if (setVideoParamCallBack == null){
                        BCLLog.e("setVideoParamCallBack == null");
                        return;
                }


                if(getIsOnline() == 1 && getLogonFd() != -1){
                        // videoParam is passed through as given, with no null check here.
                        long videoParamSettingFd = BusinessController.getInstance().sdkSetconfigEx(getLogonFd(), channelID, 29, videoParam, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                                @Override
                                public void MessageNotify(long fd, String buf, int msgType, int msgParam) {

                                        BusinessController.getInstance().stopTaskEx(fd);
                                        try {
                                                if(buf == null || "".equals(buf)){
                                                        BCLLog.e("MessageNotify buf == null");
                                                        setVideoParamCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                                        return;
                                                }

                                                JSONObject object = new JSONObject(buf);
                                                int ret = object.getInt("ret");
                                                if (ret == 0) {
                                                        setVideoParamCallBack.onSuccess(ret);
                                                } else {
                                                        int errorCode = BusinessController.getInstance().getLastErrorCode();
                                                        setVideoParamCallBack.onError(errorCode);
                                                        BCLLog.e("videoParamSetting ret !=0");
                                                }
                                        } catch (JSONException e) {
                                                BCLLog.d("JSONException e error ");
                                                e.printStackTrace();
                                                setVideoParamCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                        }

                                }
                        }));
                        // These failures are reported on the calling thread before the method
                        // returns, separately from the reply listener above.
                        if(videoParamSettingFd == -1){
                                BCLLog.e("videoParamSettingFd == -1");
                                setVideoParamCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                return;
                        }else {
                                if(BusinessController.getInstance().startTask(videoParamSettingFd) != 0){
                                        BCLLog.e("!startTask");
                                        setVideoParamCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                        return;
                                }
                        }
                }else{
                        setVideoParamCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
                        return;
                }
        }

        @Override
        public void getVideoParam(final int channelID, final TDSDKListener.TDGetVideoParamCallBack getVideoParamCallBack){
                // A null callback stops the call before any request. The log text names the set
                // callback.
                if (getVideoParamCallBack == null){
                        BCLLog.e("setVideoParamCallBack == null");
                        return;
                }


                if(getIsOnline() == 1 && getLogonFd() != -1){
                        VideoParam param = new VideoParam();
                        // This param object serves only as the request template. The result handed
                        // to the caller is a new VideoParam built from the reply JSON.
                        long videoParamSettingFd = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), channelID, 48, param, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                                @Override
                                public void MessageNotify(long fd, String buf, int msgType, int msgParam) {

                                        BusinessController.getInstance().stopTaskEx(fd);
                                        try {
                                                if(buf == null || "".equals(buf)){
                                                        BCLLog.e("MessageNotify buf == null");
                                                        // In getVideoParam, problems with the reply report
                                                        // TD_HTTPS_DATA_ERROR. Failures to create or start
                                                        // the task report TD_DEFAULT_ERROR, so callers can
                                                        // tell the two apart.
                                                        getVideoParamCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                                        return;
                                                }

                                                JSONObject object = new JSONObject(buf);
                                                int ret = object.getInt("ret");
                                                if (ret == 0) {
                                                        VideoParam param = new VideoParam();
                                                                // A missing or non-object "content" throws
                                                                // JSONException, which the catch below turns into
                                                                // TD_HTTPS_DATA_ERROR.
                                                                JSONObject jsonObject = object.getJSONObject("content");
                                                                if (jsonObject == null) {
                                                                        getVideoParamCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                                                        return;
                                                                }
                                                                // All four fields are required. If any one is
                                                                // missing, getInt throws and the whole result
                                                                // becomes a data error, so a partially filled
                                                                // VideoParam is never delivered.
                                                                param.setiVideoBrightness(jsonObject.getInt("brightness"));
                                                                param.setiVideoChroma(jsonObject.getInt( "chroma"));
                                                                param.setiVideoConrtas(jsonObject.getInt("contrast"));
                                                                param.setiVideoSaturability(jsonObject.getInt("saturability"));
                                                        getVideoParamCallBack.onSuccess(param);
                                                } else {
                                                        int errorCode = BusinessController.getInstance().getLastErrorCode();
                                                        getVideoParamCallBack.onError(errorCode);
                                                }
                                        } catch (JSONException e) {
                                                BCLLog.d("JSONException e error ");
                                                e.printStackTrace();
                                                getVideoParamCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                        }

                                }
                        }));
                        if(videoParamSettingFd == -1){
                                BCLLog.e("videoParamSettingFd == -1");
                                // Failures to create or start the task use TD_DEFAULT_ERROR,
                                // unlike the TD_HTTPS_DATA_ERROR used for bad replies.
                                getVideoParamCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                return;
                        }else {
                                if(BusinessController.getInstance().startTask(videoParamSettingFd) != 0){
                                        BCLLog.e("!startTask");
                                        getVideoParamCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                        return;
                                }
                        }
                }else{
                        getVideoParamCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
                        return;
                }
        }

}
