/*
 * Declares, as nested types of one holder class, the contracts through which SDK operations hand
 * their results back to calling code. Most contracts pair an onSuccess method that carries the
 * result with an onError method that carries an int code. The result may be a primitive, a String,
 * a bean from the bean package, a List, or a raw org.json JSONArray or JSONObject. Some contracts
 * depart from that shape: errors may come as a String or as an int plus a String, several wifi
 * contracts fail with no value, and some add start, progress or finish notifications. The
 * interfaces fix no call order. TDPTZControlCallBack is the only type here that holds state, in
 * its public cmd field.
 */
package com.mobile.basesdk.callback;

import com.mobile.basesdk.bean.AlarmRule;
import com.mobile.basesdk.bean.AutoRebootParaBean;
import com.mobile.basesdk.bean.CGIBasicCapBean;
import com.mobile.basesdk.bean.CGICommonEnableBean;
import com.mobile.basesdk.bean.CGIDeviceAbilityBean;
import com.mobile.basesdk.bean.CGIFilllightCapabilitieBean;
import com.mobile.basesdk.bean.CGIIrLightBean;
import com.mobile.basesdk.bean.CGILinkageActionBean;
import com.mobile.basesdk.bean.CGIMotionDetectionBean;
import com.mobile.basesdk.bean.CGIResponseStatusBean;
import com.mobile.basesdk.bean.CGIScheduleRequestBean;
import com.mobile.basesdk.bean.CGIStrategyConditionBean;
import com.mobile.basesdk.bean.CGIStrategyRequestBean;
import com.mobile.basesdk.bean.CGITimeRequestBean;
import com.mobile.basesdk.bean.CGIWhiteLightBean;
import com.mobile.basesdk.bean.CloudAccount;
import com.mobile.basesdk.bean.CloudManualUpgradeVersionInfo;
import com.mobile.basesdk.bean.CloudUpdate;
import com.mobile.basesdk.bean.CloudUpdateStat;
import com.mobile.basesdk.bean.CloudVersionInfo;
import com.mobile.basesdk.bean.CloudVod;
import com.mobile.basesdk.bean.ConfigBlackwhite;
import com.mobile.basesdk.bean.DeviceVersion;
import com.mobile.basesdk.bean.DiskInfo;
import com.mobile.basesdk.bean.ExtDevAlarmConfig;
import com.mobile.basesdk.bean.FaceConfigEnable;
import com.mobile.basesdk.bean.FaceLibraryInfo;
import com.mobile.basesdk.bean.FacePicInfo;
import com.mobile.basesdk.bean.HardPlayFile;
import com.mobile.basesdk.bean.LightStatus;
import com.mobile.basesdk.bean.RecordDaysInfo;
import com.mobile.basesdk.bean.RecordingAudioEx;
import com.mobile.basesdk.bean.ResponseStatusBean;
import com.mobile.basesdk.bean.ServerTimeRecordEnable;
import com.mobile.basesdk.bean.SmartAlarmEnable;
import com.mobile.basesdk.bean.SmartMute;
import com.mobile.basesdk.bean.SmtAlarmArea;
import com.mobile.basesdk.bean.Speech;
import com.mobile.basesdk.bean.TDAlarmOutStatus;
import com.mobile.basesdk.bean.TDAliDeviceNoticeInfo;
import com.mobile.basesdk.bean.TDChannelAuth;
import com.mobile.basesdk.bean.TDChannelCaption;
import com.mobile.basesdk.bean.TDChannelStatus;
import com.mobile.basesdk.bean.TDCommonDataParam;
import com.mobile.basesdk.bean.TDCountry;
import com.mobile.basesdk.bean.TDHardPlayFile;
import com.mobile.basesdk.bean.TDPtzAbilityInfo;
import com.mobile.basesdk.bean.TFCardInfo;
import com.mobile.basesdk.bean.TalkEncoderInfo;
import com.mobile.basesdk.bean.UserManagementParam;
import com.mobile.basesdk.bean.VideoBlockingParam;
import com.mobile.basesdk.bean.VideoParam;
import com.mobile.basesdk.config.TDConstants;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

    /**
     * Every member is a nested interface, which is implicitly static, or a static abstract class,
     * so each is written as TDSDKListener.Name and needs no instance of this outer class.
     */
    public class TDSDKListener {
        /**
         * 设置访问令牌回调
         */
        public interface TDSetAccessTokenCallback {
            /**
             * Takes no arguments, so success carries no data; the caller learns only that the set
             * call completed.
             */
            void onSuccess();

            /**
             * Failure arrives as a bare int; these contracts do not define what individual codes
             * mean.
             */
            void onError(int errCode);
        }

        /**
         * 通道状态查询
         */
        public interface TDGetChannelsStatusCallback {
            /**
             * The whole result is one list of TDChannelStatus beans, so per-channel handling means
             * iterating it inside the implementation.
             */
            void onSuccess(List<TDChannelStatus> channelStatusList);

            /**
             * Only the int code reaches the caller; no partial list is passed on failure.
             */
            void onError(int errCode);
        }

        /**
         * 设备通道数查询
         */
        public interface TDGetChannelNumCallback {

            /**
             * 查询设备通道数成功
             * @param channelNum 通道数
             */
            void onSuccess(int channelNum);

            /**
             * 查询设备通道数失败
             * @param errCode 错误码
             */
            void onError(int errCode);
        }

        /**
         * 通道名称查询
         */
        public interface TDGetChannelsNameCallback {

            /**
             * 查询通道名称成功
             * @param channelName 通道名称
             */
            void onSuccess(String channelName);

            /**
             * 查询通道名称失败
             * @param errCode 错误码
             */
            void onError(int errCode);
        }

        /**
         * 通道名称查询
         */
        public interface TDGetChannelsNamesCallback {
            /**
             * Returns a list of TDChannelCaption beans, so one call covers several channels,
             * whereas TDGetChannelsNameCallback returns a single String.
             */
            void onSuccess(List<TDChannelCaption> channelCaptionList);

            void onError(int errCode);
        }

        /**
         * 获取报警输出状态
         */
        public interface TDGetAlarmOutCallback {
            /**
             * The read side of alarm output: it returns a list of TDAlarmOutStatus beans, while
             * TDSetAlarmOutCallback's onSuccess carries nothing.
             */
            void onSuccess(List<TDAlarmOutStatus> tdAlarmOutStatusList);

            void onError(int errCode);
        }

        /**
         * 设置报警输出
         */
        public interface TDSetAlarmOutCallback {
            /**
             * Has no parameters, so a caller that needs the new output state must query again
             * through TDGetAlarmOutCallback.
             */
            void onSuccess();

            void onError(int errCode);
        }


        /**
         * 开启对讲回调
         */
        public interface TDOpenTalkCallback {

            /**
             * 对讲开启成功
             */
            void onSuccess();

            /**
             * 开启对讲失败
             * @param errCode
             */
            void onError(int errCode);
        }

        /**
         * 查找回放文件列表回调
         */
        public interface TDFindPlaybackFileListCallback {

            /**
             * 获取回放文件列表成功
             * @param tdHardPlayFileList 回放文件列表
             * @param totalFileCount 文件总数
             */
            void onSuccess(List<TDHardPlayFile> tdHardPlayFileList, int totalFileCount);

            /**
             * 获取回放文件列表失败
             * @param errCode 错误码
             */
            void onError(int errCode);
        }

        /**
         * 获取设备软件版本
         */
        public interface TDGetDeviceWgVersionCallBack {

            /**
             * 获取成功
             * @param deviceWgVer 设备软件版本
             */
            void onSuccess(String deviceWgVer);

            /**
             * 获取失败
             * @param errCode
             */
            void onError(int errCode);
        }

        /**
         * 获取设备内核版本
         */
        public interface TDGetDeviceKernelVersionCallBack {

            /**
             * 获取成功
             * @param deviceKernelVer 设备内核版本号
             */
            void onSuccess(String deviceKernelVer);

            /**
             * 获取失败
             * @param errCode 错误码
             */
            void onError(int errCode);
        }

        /**
         * 获取设备类型
         */
        public interface TDGetDeviceTypeCallBack {

            /**
             * 获取设备类型成功
             * @param deviceType
             */
            void onSuccess(int deviceType);

            /**
             * 获取设备类型失败
             * @param errCode
             */
            void onError(int errCode);
        }

        /**
         * Even the success path receives an int retCode, so an implementation may need to examine
         * a returned value here as well as the code in onError.
         */
        public interface TDSet3DPointCallBack {
            /**
             * 设置成功
             */
            void onSuccess(int retCode);

            /**
             * 设置失败
             *
             * @param errorCode
             */
            void onError(int errorCode);
        }

        /**
         * Same shape as TDSet3DPointCallBack, but the two types are distinct, so an object built
         * for one cannot be passed where the other is required.
         */
        public interface TDSetCruiseCallBack {
            /**
             * 设置成功
             */
            void onSuccess(int retCode);

            /**
             * 设置失败
             *
             * @param errorCode
             */
            void onError(int errorCode);
        }

        public interface TDDownloadCallBack {
            /**
             * The success path gets an int named errorCode followed by two Strings, prePath and
             * then name; the two Strings are positional, so swapping them still compiles.
             */
            void onSuccess(int errorCode, String prePath, String name);

            /**
             * The failure path receives only the code, without the path strings that success
             * supplies.
             */
            void onError(int errorCode);
        }

        public interface TDSelfTestOrRestartCallBack {
            /**
             * Both outcomes deliver an int with the same parameter name, so the method that is
             * called is what separates success from failure.
             */
            void onSuccess(int errorCode);

            void onError(int errorCode);
        }

        public interface TDSynchronizeTimeAndZoneCallBack {
            /**
             * Has the same two-int shape as TDSelfTestOrRestartCallBack; only the method that runs
             * tells the outcomes apart.
             */
            void onSuccess(int errorCode);

            void onError(int errorCode);
        }

        public interface TDGetUserManegeCallBack {
            /**
             * Returns a list of UserManagementParam beans; edits go through
             * TDSetUserManegeCallBack.
             */
            void onSuccess(List<UserManagementParam> list);

            void onError(int errorCode);

        }

        public interface TDSetUserManegeCallBack {
            /**
             * Both methods receive the TDConstants.UserManageCMD that was run, so one
             * implementation can serve several user-management commands and branch on it.
             */
            void onError(TDConstants.UserManageCMD userManageCMD, int errorCode);

            /**
             * On success the command enum is the only data passed; no updated user list comes with
             * it.
             */
            void onSuccess(TDConstants.UserManageCMD userManageCMD);

        }

        public interface TDGetFaceLibListCallBack {
            /**
             * Returns a list of FaceLibraryInfo beans for the face library listing.
             */
            void onSuccess(List<FaceLibraryInfo> list);

            void onError(int errorCode);

        }

        public interface TDAddFaceLibListCallBack {
            /**
             * The success path also carries an int, named errorCode, so a returned value has to be
             * inspected even here.
             */
            void onSuccess(int errorCode);

            void onError(int errorCode);

        }

        public interface TDGetP2PAlarmInCountCallback {
            /**
             * The result arrives as an int named retCode rather than as a typed count object.
             */
            void onSuccess(int retCode);

            void onError(int errorCode);

        }

        public interface TDGetChannelIntelAlarmCallback {
            /**
             * Reports the enabled state as a boolean instead of an int flag.
             */
            void onSuccess(boolean enabled);

            void onError(int errorCode);

        }

        public interface TDGetP2PAlarmPushEnableCallBack {
            /**
             * The getter returns a boolean, and its setter counterpart,
             * TDSetP2PAlarmPushEnableCallBack, returns nothing on success.
             */
            void onSuccess(boolean enabled);

            void onError(int errorCode);

        }

        public interface TDSetP2PAlarmPushEnableCallBack {
            /**
             * Carries no data; a caller that needs to confirm the new state must call the getter
             * again.
             */
            void onSuccess();

            void onError(int errorCode);

        }

        public interface TDGetP2POffLineAlarmEnableCallBack {
            /**
             * Same boolean-getter shape as TDGetP2PAlarmPushEnableCallBack, kept as a separate
             * type.
             */
            void onSuccess(boolean enabled);

            void onError(int errorCode);

        }

        public interface TDSetP2POffLineAlarmEnableCallBack {
            /**
             * Carries no data, like the other setters that report success without a return value.
             */
            void onSuccess();

            void onError(int errorCode);

        }

        public interface TDGetP2PFaceAlarmEnableIsShowCallBack {
            /**
             * The boolean is named isShow rather than enabled, so it reports visibility of the
             * option and not the option's value.
             */
            void onSuccess(boolean isShow);

            void onError(int errorCode);

        }

        public interface TDCgiEnableStateCallBack {
            /**
             * A generic boolean enable-state result that any enable query of this shape can reuse.
             */
            void onSuccess(boolean enabled);

            void onError(int errorCode);

        }

        public interface TDGetP2PFaceAlarmEnableCallBack {
            /**
             * Hands over a raw org.json JSONArray instead of a bean, so parsing and key names are
             * left to the implementation; getX methods throw JSONException on a missing key, while
             * optX methods return a default.
             */
            void onSuccess(JSONArray jsonArray);

            void onError(int errorCode);

        }

        public interface TDSetP2PFaceAlarmEnableCallBack {
            /**
             * The setter returns an int retCode, unlike TDSetP2PAlarmPushEnableCallBack, whose
             * success carries nothing.
             */
            void onSuccess(int retCode);

            void onError(int errorCode);

        }

        public interface TDGetP2PChannelEnableConfigCallBack {
            /**
             * Also delivers a raw JSONArray, so it needs the same parsing care as
             * TDGetP2PFaceAlarmEnableCallBack.
             */
            void onSuccess(JSONArray jsonArray);

            void onError(int errorCode);

        }

        public interface TDGetDeviceInfoCallBack {
            /**
             * Although named retCode, the parameter is a String, so the device info comes back as
             * text for the implementation to interpret.
             */
            void onSuccess(String retCode);

            void onError(int errorCode);

        }

        public interface TDSetP2PChannelEnableConfigCallBack {
            /**
             * Carries no data; the configuration is re-read through
             * TDGetP2PChannelEnableConfigCallBack.
             */
            void onSuccess();

            void onError(int errorCode);

        }

        public interface TDGetChannelAuthListCallBack {
            /**
             * Returns a list of TDChannelAuth beans; TDGetAudioChannelDetailsCallBack and
             * TDGetAlertPlanChannelCallBack reuse the same element type.
             */
            void onSuccess(List<TDChannelAuth> tdChannelAuths);

            void onError(int errorCode);

        }

        public interface TDGetUserInfoByContactCallBack {
            /**
             * Five Strings arrive in the fixed order phone, email, username, manageId, userId;
             * because they share one type, arguments passed out of order still compile.
             */
            void onSuccess(String phone, String email, String username, String manageId, String userId);

            void onError(int errorCode);

        }

        public interface TDShareChannelToUserCallBack {
            /**
             * Carries no data, so nothing about the share is returned to the caller.
             */
            void onSuccess();

            void onError(int errorCode);
        }

        public interface TDALIShareChannelToUserCallBack {
            void onSuccess();

            /**
             * The only onError in this holder that takes just a String instead of an int, so
             * callers cannot compare it against int codes.
             */
            void onError(String errorStr);
        }

        public interface TDGetShareChannelsUserCallBack {
            /**
             * The list of users sharing the channels arrives as a raw JSONArray to be parsed by
             * the implementation.
             */
            void onSuccess(JSONArray jsonArray);

            void onError(int errorCode);
        }

        public interface TDCannelChannelCallBack {
            void onSuccess();

            void onError(int errorCode);
        }

        public interface TDSetP2PAlarmEnableCallBack {
            /**
             * Returns an int retCode, in contrast to the no-argument success of the P2P alarm push
             * setter.
             */
            void onSuccess(int retCode);

            void onError(int errorCode);

        }

        public interface TDSetChannelFilpCallBack {
            /**
             * Reports the flip result as an int retCode instead of the new orientation.
             */
            void onSuccess(int retCode);

            void onError(int errorCode);
        }

        public interface TDGetOrSetImageStyleListener {
            /**
             * A single contract serves both get and set, so onSuccess carries only an int that the
             * caller interprets according to the call it made.
             */
            void onSuccess(int retCode);

            void onError(int errorCode);
        }

        public interface TDGetOrSetHDTemplatesWithChannelNo {
            /**
             * Takes two ints, num first and then retCode; they are positional, so reading them in
             * the wrong order compiles but yields wrong values.
             */
            void onSuccess(int num, int retCode);

            void onError(int errorCode);

        }

        public interface TDSetVideoParamCallBack {
            void onSuccess(int retCode);

            void onError(int errorCode);

        }

        public interface TDGetVideoParamCallBack {
            /**
             * Returns the settings as one VideoParam bean, the read counterpart of
             * TDSetVideoParamCallBack.
             */
            void onSuccess(VideoParam videoParam);

            void onError(int errorCode);

        }

        public interface TDGetAlertAndPresetAbilityCallBack {
            /**
             * Delivers two raw int values, businessCaps and then highPresetAbility; the contract
             * does not decode them.
             */
            void onSuccess(int businessCaps, int highPresetAbility);

            void onError(int errorCode);

        }

        public interface TDGetOldAlertChannelsCallBack {
            /**
             * Reports a single int named num for the old-style alert channels.
             */
            void onSuccess(int num);

            void onError(int errorCode);

        }

        public interface TDGetAlertPlanListCallBack {
            /**
             * Pairs the channel number with a raw JSONObject, so one implementation can serve
             * requests for several channels and tell the replies apart.
             */
            void onSuccess(int channelNo, JSONObject jsonObject);

            void onError(int errorCode);
        }

        public interface TDChangeLogonHostInfoCallBack {
            void onSuccess(int retCode);

            void onError(int errorCode);
        }

        public interface TDSetVideoAlertPauseCallBack {
            void onSuccess(int retCode);

            void onError(int errorCode);

        }

        public interface TDGetVideoAlertTypeCallBack {
            /**
             * The alert type arrives as an int whose values are not enumerated in these contracts.
             */
            void onSuccess(int type);

            void onError(int errorCode);
        }

        public interface TDGetVideoAlertLinePointCallBack {
            /**
             * The line points come as a raw JSONArray, and saving them uses
             * TDSaveAlertPointListCallBack.
             */
            void onSuccess(JSONArray array);

            void onError(int errorCode);
        }

        public interface TDSetOldAlertPlanStateCallBack {
            void onSuccess(int retCode);

            void onError(int errorCode);

        }

        public interface TDSaveAlertPointListCallBack {
            void onSuccess(int retCode);

            void onError(int errorCode);

        }

        public interface TDSetAlterEnableStateCallBack {
            void onSuccess(int retCode);

            void onError(int errorCode);

        }

        public interface TDGetAlterEnableStateCallBack {
            /**
             * Returns the state as an int, while TDSetAlterEnableStateCallBack returns a retCode.
             */
            void onSuccess(int state);

            void onError(int errorCode);

        }

        public interface TDModifyChannelNameCallBack {
            void onSuccess(int retCode);

            void onError(int errorCode);
        }

        public interface TDGetRecordModeInfoCallBack {
            /**
             * Returns the record-mode settings as one ServerTimeRecordEnable bean.
             */
            void onSuccess(ServerTimeRecordEnable serverTimeRecordEnable);

            void onError(int errorCode);
        }

        public interface TDGetAlarmRecordEnableCallBack {
            /**
             * Enable is an int here, not a boolean as in the P2P enable getters.
             */
            void onSuccess(int enable);

            void onError(int errorCode);
        }

        public interface TDSetAlarmRecordEnableCallBack {
            void onSuccess(int retCode);

            void onError(int errorCode);
        }

        public interface TDSaveRecordModeCallBack {
            void onSuccess(int retCode);

            void onError(int errorCode);
        }

        public interface TDGetAudioChannelDetailsCallBack {
            /**
             * Returns a list of TDChannelAuth beans, the same element type that
             * TDGetChannelAuthListCallBack returns.
             */
            void onSuccess(List<TDChannelAuth> list);

            void onError(int errorCode);
        }

        public interface TDGetAlertPlanChannelCallBack {
            void onSuccess(List<TDChannelAuth> list);

            void onError(int errorCode);
        }

        public interface TDGetSDDiskCallBack {
            /**
             * Returns a single DiskInfo, whereas TDGetTFCardInformationCallBack returns an
             * ArrayList of DiskInfo.
             */
            void onSuccess(DiskInfo diskInfo);

            void onError(int errorCode);

        }

        public interface TDSetSDDiskFormatCallBack {
            /**
             * Success carries a String, not a retCode.
             */
            void onSuccess(String str);

            void onError(int errorCode);

        }

        public interface TDGetSpeechListCallBack {
            /**
             * Delivers two lists of the same Speech type that are told apart only by position, so
             * list1 and list2 must not be swapped.
             */
            void onSuccess(List<Speech> list1, List<Speech> list2);

            void onError(int errorCode);

        }

        public interface TDPlaySpeechCallBack {
            void onSuccess(int retCode);

            void onError(int errorCode);

        }

        public interface TDStartAudioRecordingPlayCallBack {
            /**
             * Has a single abstract method, so it is a functional interface and a lambda can
             * implement it; it has no success or error split.
             */
            void onMainCallBack();
        }

        public interface TDNotifyCameraUpdateAudioCallBack {
            void onSuccess(int retCode);

            void onError(int errorCode);

        }

        public interface TDGetAudioSampleRateWithChannelNoCallBack {
            /**
             * The channel number is returned together with the sample rate, so concurrent
             * per-channel queries can be matched to their replies.
             */
            void onSuccess(int channelNo, int sampleRate);

            /**
             * Unlike most error methods here, this one also carries the channel number, so a
             * failure can be tied to the request that caused it.
             */
            void onError(int channelNo, int errorCode);

        }

        public interface TDGetHostNewVigilanceEnableCallBack {
            /**
             * Returns two ints, supportAlertCount and then countPerChannel, in that order.
             */
            void onSuccess(int supportAlertCount, int countPerChannel);

            void onError(int errorCode);

        }

        public interface TDGetRecordDaysCallBack {
            /**
             * Returns a list of RecordDaysInfo beans.
             */
            void onSuccess(List<RecordDaysInfo> list);

            void onError(int errorCode);

        }

        public interface TDGetSettingAlarmParamCallBack {
            /**
             * Returns the alarm settings as one AlarmRule bean; writing them back goes through
             * TDSetSettingAlarmParamCallBack.
             */
            void onSuccess(AlarmRule alarmRule);

            void onError(int errorCode);

        }

        public interface TDSetSettingAlarmParamCallBack {
            void onSuccess(int retCode);

            void onError(int errorCode);

        }

        public interface TDGetAlertAlarmDetailCallBack {
            /**
             * Returns one ExtDevAlarmConfig bean for the alert alarm details.
             */
            void onSuccess(ExtDevAlarmConfig extDevAlarmConfig);

            void onError(int errorCode);

        }

        public interface TDSetLightStatusCallBack {
            void onSuccess(int retCode);

            void onError(int errorCode);

        }

        public interface TDGetLightStatusCallBack {
            /**
             * Returns a LightStatus bean, the read counterpart of TDSetLightStatusCallBack.
             */
            void onSuccess(LightStatus lightStatus);

            void onError(int errorCode);

        }

        public interface TDGetInfraredLamStatusCallBack {
            /**
             * The infrared lamp state arrives as an int.
             */
            void onSuccess(int state);

            void onError(int errorCode);

        }

        public interface TDSetInfraredLamStatusCallBack {
            void onSuccess(int retCode);

            void onError(int errorCode);

        }

        public interface TDGetTFCardInformationCallBack {
            /**
             * Declares ArrayList rather than List, so an override must use exactly
             * ArrayList<DiskInfo> and any invoker must supply an ArrayList.
             */
            void onSuccess(ArrayList<DiskInfo> diskInfos);

            void onError(int errorCode);

        }

        public interface TDFormatDiskCallBack {
            void onSuccess(int retCode);

            /**
             * Besides onSuccess and onError, the formatting flow has two String-carrying
             * notifications, so an implementation must handle four entry points.
             */
            void onMainCallBackFormating(String str);

            /**
             * The second String notification is kept separate from onSuccess, which carries an int
             * retCode instead.
             */
            void onMainCallBackFormatSuccess(String str);

            void onError(int errorCode);

        }

        public interface TDGetSmartAudiosCallBack {
            /**
             * Returns a list of RecordingAudioEx beans.
             */
            void onSuccess(List<RecordingAudioEx> audioExes);

            void onError(int errorCode);

        }

        public interface TDPlaySmartAudioCallBack {
            void onSuccess(int retCode);

            void onError(int errorCode);

        }

        public interface TDSetSmartAlarmLinkCallBack {
            void onSuccess(int retCode);

            void onError(int errorCode);

        }

        public interface TDDeleteAudioRecordingCallBack {
            void onSuccess(int retCode);

            void onError(int errorCode);

        }

        public interface TDModifyAudioRecordingCallBack {
            void onSuccess(int retCode);

            void onError(int errorCode);

        }

        public interface TDStartAudioAMRPlayCallBack {
            /**
             * A functional interface with one no-argument method, shaped like
             * TDStartAudioRecordingPlayCallBack but a distinct type.
             */
            void onMainCallBack();
        }

        public interface TDAddAudioRecordCallBack {
            void onSuccess(int retCode);

            void onError(int errorCode);

        }

        public interface TDGetChanelAlertPlanStatusCallBack {
            /**
             * Plan status per channel arrives as a raw JSONArray to be parsed by the caller.
             */
            void onSuccess(JSONArray jsonArray);

            void onError(int errorCode);

        }

        public interface TDSetChannelsAlertPlanEnableCallBack {
            void onSuccess(int retCode);

            void onError(int errorCode);

        }

        public interface TDGetProgressNumCallBack {
            /**
             * Reports progress as a single int, proNum, with no maximum alongside it.
             */
            void onSuccess(int proNum);

            void onError(int errorCode);

        }

        public interface TDStartAliUploadFacePicCallBack {
            void onSuccess(int retCode);

            void onError(int errorCode);

        }

        public interface TDStartUploadFacePicCallBack {
            /**
             * Has a single method, so a lambda fits; it passes a thread id, then an image path,
             * then an image name.
             */
            void onMainCallBack(int threadID, String imagePath, String imageName);
        }

        public interface TDStopUploadFacePicCallBack {
            /**
             * Matches TDStartUploadFacePicCallBack in signature, but the types are not
             * interchangeable: an object of one type cannot be passed where the other is required,
             * although the same lambda body fits either.
             */
            void onMainCallBack(int threadID, String imagePath, String imageName);
        }

        public interface TDGetDevCloudupdateGetVersionInfoCallBack {
            /**
             * Returns a CloudVersionInfo bean; starting the update and polling it use the
             * CloudUpdate and CloudUpdateStat contracts that follow.
             */
            void onSuccess(CloudVersionInfo cloudVersionInfo);

            void onError(int errorCode);

        }

        public interface TDStartDevCloudupdateBeginUpdateCallBack {
            /**
             * Returns a CloudUpdate bean describing the started update.
             */
            void onSuccess(CloudUpdate cloudUpdate);

            void onError(int errorCode);

        }

        public interface TDGetDevCloudupdateGetStatCallBack {
            /**
             * Returns a CloudUpdateStat bean, which makes this the contract to call repeatedly
             * while an update runs.
             */
            void onSuccess(CloudUpdateStat cloudUpdateStat);

            void onError(int errorCode);

        }

        public interface TDGetCloudUpdateEnableCallBack {
            /**
             * Returns two ints, supportDevVer and then manul, in that order.
             */
            void onSuccess(int supportDevVer, int manul);

            void onError(int errorCode);

        }

        public interface TDGet3DPresetCruiseAuthorityListener {
            /**
             * Delivers a count together with an int array; the signature does not tie num to the
             * array's length, so the implementation should read both.
             */
            void onSuccess(int num, int[] numbuffer);

            void onError(int errorCode);

        }

        public interface TDGetAlertPlanStateCallBack {
            /**
             * The plan state arrives as a raw JSONObject.
             */
            void onSuccess(JSONObject jsonObject);

            void onError(int errorCode);

        }

        public interface TDSetAlertPlanStateCallBack {
            void onSuccess(int retCode);

            void onError(int errorCode);

        }

        public interface TDGetDevAbilityEnableCallBack {
            /**
             * Passes two raw JSONArrays in order, responsepElement and then channelElement.
             */
            void onSuccess(JSONArray responsepElement, JSONArray channelElement);

            void onError(int errorCode);

            /**
             * A third, argument-less method apart from success and error, so implementers must
             * provide it even when they need no completion signal.
             */
            void getDevAbilityEnableFinish();
        }

        public interface TDGetFlashOrLasterCallBack {
            void onSuccess(int retCode);

            void onError(int errorCode);

            /**
             * Like TDGetDevAbilityEnableCallBack, this adds a no-argument finish method alongside
             * onSuccess and onError.
             */
            void getFlashOrLasterFinish();
        }

        public interface TDSetFlashOrLasterCallBack {
            void onSuccess();

            void onError(int errorCode);

        }

        public interface TDSet3DCallBack {
            void onSuccess();

            void onError(int errorCode);

            /**
             * Adds onStart to the success and error pair, so this contract has three entry points.
             */
            void onStart();
        }

        public interface TDGetP2PDeviceVersionInfoCallBack {
            /**
             * Returns a DeviceVersion bean, the same type as the update-version and plain
             * device-version contracts.
             */
            void onSuccess(DeviceVersion deviceVersion);

            void onError(int errorCode);

        }

        public interface TDGetP2PDeviceUpdateVersionInfoCallBack {
            void onSuccess(DeviceVersion deviceVersion);

            void onError(int errorCode);

        }

        public interface TDStartP2PDeviceUpdateCallBack {
            void onSuccess(int retCode);

            void onError(int errorCode);

        }

        public interface TDModifyDeviceVersionCallBack {
            void onSuccess(int retCode);

            void onError(int errorCode);

        }

        public interface TDGetP2PUpdateStatusCallBack {
            /**
             * Reports two ints, updataStatus and then updataPosition, so the status and a position
             * can be read from one call.
             */
            void onSuccess(int updataStatus, int updataPosition);

            void onError(int errorCode);

        }

        public interface TDGetP2PHostEnableAbilityCallBack {
            /**
             * Its only method is onFinish, with no result and no error path, which makes it a
             * functional interface.
             */
            void onFinish();
        }

        public interface TDSetManualRecordCallBack {
            void onSuccess(int retCode);

            void onError(int errorCode);

        }

        public interface TDGetManualRecordCallBack {
            /**
             * Enable is reported as an int, while the matching setter reports a retCode.
             */
            void onSuccess(int enable);

            void onError(int errorCode);

        }

        public interface TDGetDeviceVersionInfoCallBack {
            void onSuccess(DeviceVersion deviceVersion);

            void onError(int errorCode);

        }

        public interface TDGetFacetAbilityAssembleCallBack {
            /**
             * Pairs the channel number with a FaceConfigEnable bean.
             */
            void onSuccess(int channelNo, FaceConfigEnable faceConfigEnable);

            void onError(int errorCode);

        }

        public interface TDGetAbilityArrayCallBack {
            /**
             * Returns the ability values as a List of Strings.
             */
            void onSuccess(List<String> paramList);

            void onError(int errorCode);


        }

        public interface TDGetAbilityObjectCallBack {
            void onSuccess(int retCode);

            void onError(int errorCode);

        }

        public interface TDGetAlertSoundAbilityListener {
            void onSuccess(int retCode);

            void onError(int errorCode);

        }

        public interface TDGetPlayBackSessonIdCallBack {
            /**
             * The session id is a long; narrowing it with an (int) cast keeps only the low 32
             * bits, so 4294967297L becomes 1.
             */
            void onSuccess(long retSessonId);

            void onError(int errorCode);

        }

        public interface TDGetDownLoadProgressCallBack {
            /**
             * Reports retCode and then progress, both as ints.
             */
            void onSuccess(int retCode, int progrss);

            void onError(int errorCode);

        }

        public interface TDGetPTSDKFileCallBack {
            /**
             * Returns a list of HardPlayFile beans, a different element type from the
             * TDHardPlayFile list in TDFindPlaybackFileListCallback.
             */
            void onSuccess(List<HardPlayFile> list);

            void onError(int errorCode);

        }

        public interface TDGetRealPlayEncryptCallBack {
            void onSuccess(boolean enabled);

            void onError(int errorCode);

        }

        public interface TDRealPlayDecryptCallBack {
            /**
             * Declares only a boolean onSuccess and no error method, so a lambda can implement it.
             */
            void onSuccess(boolean flag);
        }

        /**
         * [设置wifi状态]
         */
        public interface TDDeviceWifiStateCallBack {
            /**
             * The wifi contracts use their own method names instead of onSuccess and onError, so
             * each must be implemented on its own terms.
             */
            void setWifiStateSuccess(int retCode);

            /**
             * Takes no argument, so the cause of the failure is not passed to the implementation.
             */
            void setWifiStateError();
        }

        /**
         * [获取wifi ip地址]
         */
        public interface TDGetWifiIPConfigCallBack {
            /**
             * Returns the IP configuration as one String.
             */
            void getWifiConfigSuccess(String ipconfig);

            /**
             * Also takes no argument; only the fact that the call failed is reported.
             */
            void getWifiConfigError();
        }

        /**
         * [设置wifi ip地址]
         */
        public interface TDWifiIPConfigCallBack {
            void setWifiConfigSuccess(int retCode);

            void setWifiConfigError();
        }

        /**
         * [设置wifi配置]
         */
        public interface TDWifiDeviceConfigCallBack {
            void setWifiDeviceConfigSuccess(int retCode);

            void setWifiDeviceConfigError();
        }

        /**
         * [设置要连接到的wifi]
         */
        public interface TDWifiSTACallBack {
            void setWifiSTASuccess(int retCode);

            void setWifiSTAError();
        }

        public interface TDWifiGetDeviceFactoryIDCallBack {
            /**
             * Returns the factory id as a String.
             */
            void GetDeviceFactoryIDSuccess(String retFactoryID);

            void GetDeviceFactoryIDError();
        }

        public interface TDGetDeviceWifiStateCallBack {
            /**
             * Returns the wifi state as a String rather than an int.
             */
            void getWifiStateSuccess(String retWifiState);

            void getWifiStateError();
        }

        public interface TDWifiGetHostInfoByFactoryIdIDCallBack {
            /**
             * Success carries no host data, so anything learned must be read elsewhere.
             */
            void GetHostInfoSuccess();

            void GetHostInfoError();
        }


        public interface TDWifiModifyPwdCallBack {
            void ModifyPwdSuccess();

            void ModifyPwdError();
        }

        public interface TDWifiActivationStatusCallBack {
            /**
             * One of three outcomes: Activation and NotActivation report the two states, and
             * ActivationError reports a failure with a code.
             */
            void Activation();

            void NotActivation();

            /**
             * The only method in the activation-status trio that carries a value.
             */
            void ActivationError(int retError);

        }

        public interface TDWifiGetDevisCNCallBack {
            /**
             * Returns an int value named retDevisCN.
             */
            void GetDevisCNSuccess(int retDevisCN);

            void GetDevisCNrror();
        }

        public interface TDWifiActivationCallBack {
            void ActivationSuccess();

            void ActivationFaild();
        }

        public interface TDGetHostCloudInfo {
            /**
             * Returns a CloudAccount bean; failure carries an int named errorNO.
             */
            void getHostCloudInfoSuccess(CloudAccount retCloudAccount);

            void getHostCloudInfoFailed(int errorNO);

        }

        public interface TDGetDevTimeEnable {
            /**
             * Returns a boolean through a method named with the Get prefix repeated.
             */
            void getGetDevTimeEnableSuccess(boolean enable);

            void getGetDevTimeEnableFailed(int errorNO);

        }

        public interface TDGetNetworkWhiteBlackList {
            /**
             * Returns a ConfigBlackwhite bean.
             */
            void getNetworkWhiteBlackListSuccess(ConfigBlackwhite retCongBlackwhite);

            void getNetworkWhiteBlackListFailed(int errorNO);

        }

        public interface TDSetNetworkWhiteBlackList {
            /**
             * Reuses the method names of TDGetNetworkWhiteBlackList with no parameters, so one
             * class implementing both interfaces gets overloads rather than a clash.
             */
            void getNetworkWhiteBlackListSuccess();

            void getNetworkWhiteBlackListFailed();
        }

        public interface TDGetPTZPathResetCallback {
            /**
             * The getter returns an int, retEnable, while the setter TDSetPTZPathResetCallback
             * returns a boolean.
             */
            void onSuccess(int retEnable);

            void onError(int retCode);

        }

        public interface TDSetPTZPathResetCallback {
            /**
             * The setter reports a boolean isEnable on success.
             */
            void onSuccess(boolean isEnable);

            void onError(int retCode);

        }

        public interface TDSetWiperCallback {

            /**
             * 设置成功
             * @param isSuccess 是否成功
             */
            void onSuccess(boolean isSuccess);

            /**
             * 设置失败
             * @param errCode 状态码
             */
            void onError(int errCode);
        }

        public interface TDSetVideoBlockCallBack {
            /**
             * Success carries a boolean isSuccess, so a false value can arrive through onSuccess
             * and must be handled there.
             */
            void onSuccess(boolean isSuccess);

            void onError(int errorCode);
        }

        public interface TDSetSPlusBlockCallBack {
            /**
             * Has the same boolean-success shape as TDSetVideoBlockCallBack.
             */
            void onSuccess(boolean isSuccess);

            void onError(int errorCode);
        }

        public interface TDGetSPlusBlockCallBack {
            /**
             * The getter returns a boolean isEnable, the read side of TDSetSPlusBlockCallBack.
             */
            void onSuccess(boolean isEnable);

            void onError(int errorCode);
        }

        public interface TDGetVideoBlockCallBack {
            void onSuccess(boolean isEnable);

            void onError(int errorCode);
        }

        public interface TDNormalRecordStateCallBack {
            /**
             * Reports the recording state as a boolean.
             */
            void onSuccess(boolean isRecording);

            void onError(int errorCode);
        }

        public interface TDReleasePlaybackCallBack {
            /**
             * Has only a no-argument onSuccess and no failure path, which makes it a functional
             * interface.
             */
            void onSuccess();
        }

        public interface TDGetRecordTimeCallBack {
            /**
             * Returns a single int, recordTime.
             */
            void onSuccess(int recordTime);

            void onError(int errorCode);
        }

        public interface TDGetIdentifyAlarmCallBack {
            /**
             * Returns two booleans, support and then enable, so a caller can tell an unsupported
             * device apart from a disabled feature.
             */
            void onSuccess(boolean isSupport, boolean isEnable);

            /**
             * The error carries both an int and a String code, which
             * TDGetSupportGetAllPTZAbilityCallBack and several others share.
             */
            void onError(int errorCode, String code);
        }

        public interface TDGetOwnerIdsByDeviceIdCallBack {
            /**
             * Carries no data, so no owner ids are returned through this contract.
             */
            void onSuccess();

            void onError(int errorCode);
        }

        public interface TDGetLinkAlarmOutCallBack {
            /**
             * Returns a CGIBasicCapBean.
             */
            void onSuccess(CGIBasicCapBean cgiBasicCapBean);

            void onError(int errorCode);
        }

        public interface TDRedLightIsSupportAutomaticCallback {
            /**
             * Returns two booleans, manual support and then auto support.
             */
            void onSuccess(boolean isSupportManual, boolean isSupportAuto);

            void onError(int errorCode);
        }

        public interface TDSetRedLightManualOrAutomaticCallback {
            /**
             * Returns two booleans, isSuccess and then isAutomatic.
             */
            void onSuccess(boolean isSuccess, boolean isAutomatic);

            void onError(int errorCode);
        }

        public interface TDGetRedLightManualOrAutomaticCallback {
            void onSuccess(boolean isAutomatic);

            void onError(int errorCode);
        }

        public interface TDGetSupportGetAllPTZAbilityCallBack {
            /**
             * Returns one boolean; the abilities themselves come through
             * TDGetAllPTZAbilityCallBack.
             */
            void onSuccess(boolean isSupportGetAllPTZAbility);

            void onError(int errorCode, String code);
        }

        /**
         * An abstract class rather than an interface, so it cannot be implemented with a lambda,
         * and a subclass cannot extend any other class; instances are usually anonymous
         * subclasses.
         */
        public static abstract class TDGetAllPTZAbilityCallBack {

            /**
             * Returns all abilities in one TDPtzAbilityInfo bean.
             */
            public abstract void onSuccess(TDPtzAbilityInfo tdPtzAbilityInfo);

            public abstract void onError(int errorCode, String code);
        }

        public static abstract class TDPTZControlCallBack {

            /**
             * A public mutable field that starts at -1 on every new instance; each instance holds
             * its own value, which any code with a reference may change.
             */
            public int cmd = -1;

            /**
             * Reports a boolean isSuccess, so a failed outcome can still arrive here.
             */
            public abstract void onSuccess(boolean isSuccess);

            public abstract void onError(int errorCode);
        }

        public interface TDModifyWfiPwdCallBack {
            void onSuccess();

            void onError(int errorCode);
        }

        public interface TDGetActionEnableCallBack {
            /**
             * Returns a CGILinkageActionBean.
             */
            void onSuccess(CGILinkageActionBean cgiLinkageActionBean);

            void onError(int errorCode);
        }

        public interface TDSetStrategyCallBack {
            void onSuccess();

            void onError(int errorCode);
        }

        public interface TDSetEffectiveTimeCallBack {
            /**
             * Returns a CGIResponseStatusBean instead of a plain int code.
             */
            void onSuccess(CGIResponseStatusBean cgiResponseStatusBean);

            void onError(int errorCode);
        }

        public interface RedLightInfoCallback {
            /**
             * Gets one of three entry points: a CGIIrLightBean for a read, onSetResponseSuccess
             * for a write, and onError.
             */
            void onSuccess(CGIIrLightBean cgiGetIrLightBean);

            /**
             * Handles the write path, returning a ResponseStatusBean.
             */
            void onSetResponseSuccess(ResponseStatusBean responseStatus);

            void onError(int errorCode);
        }

        public interface WhiteLightInfoCallback {
            /**
             * Same three-way shape as RedLightInfoCallback, but with a CGIWhiteLightBean.
             */
            void onSuccess(CGIWhiteLightBean cgiWhiteLightBean);

            void onSetResponseSuccess(ResponseStatusBean responseStatus);

            void onError(int errorCode);
        }

        public interface FilllightCapabilitiesCallback {
            /**
             * Returns a List of CGIFilllightCapabilitieBean even though the parameter name ends in
             * Array.
             */
            void onSuccess(List<CGIFilllightCapabilitieBean> cgiFilllightCapabilitieBeanArray);

            void onError(int errorCode);
        }

        public interface BrightnessCapabilitiesCallback {
            /**
             * Returns a CGICommonEnableBean, the bean type several capability contracts share.
             */
            void onSuccess(CGICommonEnableBean cgiBrightnessCapabilitesBean);

            void onError(int errorCode);
        }

        public interface FillLightModeCallback {
            /**
             * Also splits read and write results, with a CGICommonEnableBean for reads and a
             * ResponseStatusBean for writes.
             */
            void onSuccess(CGICommonEnableBean cgiFillLightModeBean);

            void onSetResponseSuccess(ResponseStatusBean responseStatus);

            void onError(int errorCode);
        }

        public interface AutomaticRedFillLightBrightnessShowCallback {
            /**
             * Four booleans arrive in a fixed order; since all share one type, reading them out of
             * order compiles silently.
             */
            void onSuccess(boolean supporAutoIntelligentFillSmartThreshold, boolean isSupportAutoDefaultFillLightMode, boolean isSupportAutoDefaultFillLightBrightness, boolean isSupportCameraAutoDefault);

            void onError(int errorCode);
        }

        public interface TDFillLightModeCallback {
            /**
             * Another four-boolean result, read strictly by position.
             */
            void onSuccess(boolean isSupportSmartFillLightGear, boolean isSupportSmartFillThreshold, boolean isSupportLightBrightness, boolean isSupportFillLight);

            void onError(int errorCode);
        }

        public interface TDChannelSystemAutoMaintainCallBack {
            /**
             * Returns an AutoRebootParaBean; errors carry an int and a String code.
             */
            void onSuccess(AutoRebootParaBean autoRebootParaBean);

            void onError(int errorCode, String code);
        }

        public interface TDGetSupportRealTimePosCallBack {
            void onSuccess(boolean isSupportRealTimePosition);

            void onError(int errorCode, String code);
        }

        public interface TDGetChannelMaintainCallBack {
            void onSuccess(boolean isSupportChannelMaintain);

            void onError(int errorCode, String code);
        }

        public interface TDVideoModelCallback {
            /**
             * Reports the model as a single int.
             */
            void onSuccess(int videoModel);

            void onError(int errorCode);
        }

        public interface TDSupportVideoModelCallback {
            /**
             * Returns two booleans, default-type support and then all-target-type support.
             */
            void onSuccess(boolean isSupportDefaultType, boolean isSupportAllTargetType);

            void onError(int errorCode);
        }

        public interface TDGetEffectiveTimeCallBack {
            /**
             * Returns a CGIScheduleRequestBean.
             */
            void onSuccess(CGIScheduleRequestBean scheduleRequestBean);

            void onError(int errorCode);
        }

        public interface TDGetStrategyListCallBack {
            /**
             * Returns a CGIStrategyRequestBean.
             */
            void onSuccess(CGIStrategyRequestBean strategyRequestBean);

            void onError(int errorCode);
        }

        public interface TDGetConditionListCallBack {
            /**
             * Returns a CGIStrategyConditionBean.
             */
            void onSuccess(CGIStrategyConditionBean conditionBean);

            void onError(int errorCode);
        }

        public interface TDGetCommonEnableCallBack {
            void onSuccess(CGICommonEnableBean cgiCommonEnableBean);

            void onError(int errorCode);
        }

        public interface TDMsgDataCallback {
            void onError(int errcdoe);

            /**
             * Uses isSupport with an int result in place of onSuccess.
             */
            void isSupport(int result);
        }

        public interface TDGetSubDeviceListCallBack {
            /**
             * Returns a size together with a boolean, isBand.
             */
            void onSuccess(int size, boolean isBand);

            void onError(int errorCode);
        }

        public interface TDSetSmartWhiteLightCallBack {
            void onSuccess(CGIResponseStatusBean cgiResponseStatusBean);

            void onError(int errorCode);
        }

        public interface TDGETSmartWhiteLightCallBack {
            /**
             * The enable value arrives as a String, not a boolean.
             */
            void onSuccess(String isEnable);

            void onError(int errorCode);
        }

        public interface TDSetMotionDetectionCallBack {
            void onSuccess();

            /**
             * Names its failure method onFail and passes a code with a message, unlike the onError
             * methods elsewhere.
             */
            void onFail(int errcode, String message);
        }

        public interface TDGetMotionDetectionCallBack {
            /**
             * Returns a CGIMotionDetectionBean; failures use the same onFail shape.
             */
            void onSuccess(CGIMotionDetectionBean cgiMotionDetectionBean);

            void onFail(int errcode, String message);
        }

        public interface TDDevSupportCallback {
            /**
             * Returns a boolean support flag with the onFail error shape.
             */
            void onSuccess(boolean isSupport);

            void onFail(int errcode, String message);
        }

        public interface TDSetMuteObjectCallBack {
            void onSuccess(boolean isSuccess);

            void onError(int errorCode);
        }

        public interface TDGetMuteObjectCallBack {
            /**
             * Returns a SmartMute bean.
             */
            void onSuccess(SmartMute smartMute);

            void onError(int errorCode);
        }

        public interface TDGetCGIAbilityCallBack {
            /**
             * Returns the whole capability set as one CGIDeviceAbilityBean.
             */
            void onSuccess(CGIDeviceAbilityBean cgiDeviceAbilityBean);

            void onError(int errorCode);
        }

        public interface TDSetSummerTimeInfoCallBack {
            void onSuccess(CGIResponseStatusBean cgiResponseStatusBean);

            void onError(int errorCode);
        }

        public interface TDGetSummerTimeInfoCallBack {
            /**
             * Returns a CGITimeRequestBean.
             */
            void onSuccess(CGITimeRequestBean request);

            void onError(int errorCode);
        }

        public interface TDGetDeviceTimeZoneInfoCallBack {
            /**
             * Returns the time zone as a String named request.
             */
            void onSuccess(String request);

            void onError(int errorCode);
        }

        public interface TDSetTalkParamCallBack {
            void onSuccess(int request);

            void onError(int errorCode);
        }

        public interface TDGetPicStreamCallBack {
            /**
             * Has a single method, so a lambda fits; it has no error path.
             */
            void onPicStreamCallBack(FacePicInfo facePicInfo);
        }

        public interface TDGetWifiRssiInfoCallback {
            void onError(int errorCode);

            /**
             * Returns two Strings, essid and then rssi; rssi comes as text, not a number.
             */
            void onSuccess(String essid, String rssi);
        }

        public interface TDGetWifiRssiAbilityCallback {
            void onError(int errorCode);

            /**
             * Returns a boolean support flag.
             */
            void onSuccess(boolean isSupport);
        }

        public interface TDGetWifiInfoCallback {
            void onError(int errorCode);

            /**
             * Five Strings in fixed order, bssid, essid, channel, stat, rssi, so a mix-up compiles
             * silently.
             */
            void onSuccess(String bssid, String essid, String channel, String stat, String rssi);
        }

        public interface TDSetVideoBlockingTimeCallback {
            void onError(int errorCode);

            /**
             * Returns an int enable value.
             */
            void onSuccess(int enable);
        }

        public interface TDGetVideoBlockingTimeCallback {
            void onError(int errorCode);

            /**
             * Declares ArrayList<VideoBlockingParam>, so an override must use that exact type.
             */
            void onSuccess(ArrayList<VideoBlockingParam> list);
        }

        public interface TDVideoBlockingAbilityCallback {
            void onError(int errorCode);

            void onSuccess(int enable);
        }

        public interface TDChannelSNCallback {
            void onError(int errorCode);

            /**
             * Returns the serial number as a String.
             */
            void onSuccess(String sn);
        }

        public interface TDDownloadVideoCallback {
            /**
             * Has no onSuccess; completion is signalled by onFinished, and onProgress may come
             * before it.
             */
            void onFailed(int errCode);

            /**
             * Progress arrives as one int with no maximum alongside it.
             */
            void onProgress(int progress);

            void onFinished();
        }

        public interface TDConnectProgressCallBack{
            /**
             * A percentage needs both values; in int arithmetic progress * 100 / max with 3 and 8
             * gives 37, and a max of 0 throws ArithmeticException.
             */
            void onProgressChange(int progress,int max);
        }

        public interface TDWifiLightEnableCallBack{
            /**
             * Returns a boolean support flag.
             */
            void onSuccess(boolean isSupport);
            void onError(int errorCode);
        }

        public interface TDSetCustomAlertRealNameListener {
            void onSuccess();

            void onError(int errorCode);
        }

        public interface TDCustomAlertRealNameListener {
            /**
             * Returns the name as a String; setting it uses TDSetCustomAlertRealNameListener.
             */
            void onSuccess(String realName);

            void onError(int errorCode);
        }

        public interface TDGuiVcaSmartAreaMultiLineVisibleListener {
            /**
             * Returns visibility as an int, not a boolean.
             */
            void onSuccess(int visible);

            void onError(int errorCode);
        }

        public interface TDSetShareAlarmEnabledCallback {
            void onSuccess();

            void onError(int errorCode);
        }

        public interface TDSetSmtAlarmAreaCallBack {
            void onSuccess(int retCode);

            void onError(int errorCode);
        }

        public interface TDGetSmtAlarmAreaCallBack {
            /**
             * Returns a SmtAlarmArea bean; writes use TDSetSmtAlarmAreaCallBack.
             */
            void onSuccess(SmtAlarmArea smtAlarmArea);

            void onError(int errorCode);
        }

        public interface TDGetTFCardInfoCallBack {
            /**
             * Returns a single TFCardInfo bean.
             */
            void onSuccess(TFCardInfo tfCardInfo);

            void onError(int errorCode);
        }

        public interface TDGetCloudManualUpgradeVersionInfoCallback {
            /**
             * Returns a CloudManualUpgradeVersionInfo bean.
             */
            void onSuccess(CloudManualUpgradeVersionInfo versionInfo);

            void onError(int errorCode);
        }

        public interface TDGetCloudUpdateDetectCallback {
            /**
             * Returns two ints, status and then result.
             */
            void onSuccess(int status, int result);

            void onError(int errorCode);
        }

        public interface TDSetVideoEncodeStateCallBack {
            void onSuccess(boolean isSuccess);

            void onError(int errorCode);
        }

        public interface TDSetVideoEncodePwdCallBack {
            void onSuccess(boolean isSuccess);

            void onError(int errorCode);
        }

        public interface TDGetVideoEncodeStateCallBack {
            /**
             * Returns a boolean together with an int state.
             */
            void onSuccess(boolean isEnable, int state);

            void onError(int errorCode);
        }

        public interface TDAliTokenStatusListener {
            /**
             * Has a single no-argument method, so a lambda can implement it; there is no error
             * path.
             */
            void onIoTTokenInvalid();
        }

        public interface TDSelectCountryCallback {
            /**
             * Passes the country together with a selection flag, so one method handles both
             * selection and deselection.
             */
            void onCountrySelect(TDCountry country, boolean isSelected);
        }

        public interface TDSetDeviceNoticeCallback {
            void onSuccess();

            void onError(int errorCode);
        }

        public interface TDGetDeviceNoticeCallback {
            /**
             * Returns a list of TDAliDeviceNoticeInfo beans.
             */
            void onSuccess(List<TDAliDeviceNoticeInfo> noticeInfoList);

            void onError(int errorCode);
        }

        public interface TDGetTalkEncoderCallBack {
            /**
             * Returns a list of TalkEncoderInfo beans.
             */
            void onSuccess(List<TalkEncoderInfo> talkEncoderInfoList);

            void onError(int errorCode);
        }

        public interface TDGetVolumeSupportCallBack {
            /**
             * Returns support as an int.
             */
            void onSuccess(int support);

            void onError(int errorCode);
        }

        public interface TDGetFrameExtractSupportCallBack {
            void onSuccess(boolean isSupport);

            void onError(int errorCode);
        }

        public interface TDGetTakeFrameCallBack {
            /**
             * Returns the setting as one int, the read side of TDSetTakeFrameCallBack.
             */
            void onSuccess(int takeFrame);

            void onError(int errorCode);
        }

        public interface TDSetTakeFrameCallBack {
            void onSuccess(int retCode);

            void onError(int errorCode);
        }

        public interface TDGetVolumeCtrCallBack {
            /**
             * Returns two ints in order, inputVolume and then outputVolume.
             */
            void onSuccess(int inputVolume, int outputVolume);

            void onError(int errorCode);
        }

        public interface TDSetVolumeCtrCallBack {
            void onSuccess(int retCode);

            void onError(int errorCode);
        }

        public interface TDGetPreRecordListCallBack {
            /**
             * Returns the current value, a maximum, and a list of Strings in one call.
             */
            void onSuccess(int preRecordTime, int maxPreRecordTime, List<String> preRecordList);

            void onError(int errorCode);
        }

        public interface TDGetDelayTimeCallBack {
            /**
             * Returns the current delay together with its minimum and maximum, in that order.
             */
            void onSuccess(int delayTime, int minDelayTime, int maxDelayTime);

            void onError(int errorCode);
        }

        public interface TDSetDelayTimeCallBack {
            void onSuccess(int retCode);

            void onError(int errorCode);
        }

        public interface TDGetDeviceTalkAbilityListener {
            /**
             * A count plus an int array, as in TDGet3DPresetCruiseAuthorityListener; the signature
             * does not tie num to the array length.
             */
            void onSuccess(int num, int[] abilityBuffer);

            void onError(int errorCode);
        }

        public interface TDSetDeviceMaintainCallBack {
            void onSuccess(int retCode);

            void onError(int errorCode);
        }

        public interface TDGetDeviceMaintainCallBack {
            /**
             * Returns a TDCommonDataParam together with an int enable.
             */
            void onSuccess(TDCommonDataParam commonDataParam, int enable);

            void onError(int errorCode);
        }

        public interface TDGetVodFileNameCallBack {
            /**
             * Returns a list of CloudVod beans.
             */
            void onSuccess(List<CloudVod> cloudVodList);

            void onError(int errorCode);
        }

        public interface TDSetChangeSvrIPCallBack {
            void onSuccess(int retCode);

            void onError(int errorCode);
        }

        public interface TDSetDHCPCallBack {
            void onSuccess(int retCode);

            void onError(int errorCode);
        }

        public interface TDAliSNCallBack {
            /**
             * Returns two Strings in order, sn and then productKey.
             */
            void onSuccess(String sn, String productKey);

            void onError(int errorCode);
        }

        public interface TDCommonCallBack {
            /**
             * A general contract with no success data, usable by any call that only needs to know
             * whether it failed.
             */
            void onSuccess();
            void onError(int errorCode);
        }

        public interface TDSDDiskEnableCallBack {
            /**
             * Four ints with the names bool1Integer, bool2Integer, integer1 and packageName, read
             * strictly by position.
             */
            void onSuccess(int bool1Integer, int bool2Integer, int integer1, int packageName);
            void onError(int errorCode);
        }

        public interface TDGetP2PPortAlarmAbilityCallBack {
            /**
             * Returns an ability int with a List<Integer>; unboxing a null element into an int
             * throws NullPointerException.
             */
            void onSuccess(int ability, List<Integer> portList);
            void onError(int errorCode);
        }

        public interface TDGetLightSupportAbilityWithChannelNoCallBack {
            /**
             * Returns the channel number followed by three booleans for red, white and fill light.
             */
            void onSuccess(int channelNo, boolean isSupportRedLight, boolean isSupportWhiteLight, boolean isSupportFillLight);
            void onError(int errorCode);
        }

        public interface TDGetRedFullSupportAbilityWithChannelNoCallBack {
            /**
             * Returns the channel number followed by two int abilities.
             */
            void onSuccess(int channelNo, int redAbility, int fullAbility);
            void onError(int errorCode);
        }

        public interface TDGetVoiceAutoEnableCallBack {
            void onSuccess(boolean isEnable);
            void onError(int errorCode);
        }

        public interface TDHourlyChimeEnableCallBack {
            void onSuccess(boolean isEnable);
            void onError(int errorCode);
        }

        public interface TDHourlyChimeFunctionCallBack {
            /**
             * Returns both support and enable, while TDHourlyChimeEnableCallBack returns only
             * enable.
             */
            void onSuccess(boolean isSupport, boolean isEnable);
            void onError(int errorCode);
        }

        public interface TDGetOrSetDayNightLightValueWithChannelNoCallBack {
            /**
             * Serves both get and set, so onSuccess carries the channel number and the day and
             * night values after either call.
             */
            void onSuccess(int channelNo, int dayValue, int nightValue);
            void onError(int errorCode);
        }

        public interface TDGetOrSetRedLightWithChannelNoCallBack {
            /**
             * Also shared by get and set, returning the channel number and one int value.
             */
            void onSuccess(int channelNo, int value);
            void onError(int errorCode);
        }

        public interface TDGetOrSetWhiteLightWithChannelNoCallBack {
            void onSuccess(int channelNo, int value);
            void onError(int errorCode);
        }

        public interface TDGetOrSetFillLightModelWithChannelNoCallBack {
            /**
             * Returns the channel number and an int model.
             */
            void onSuccess(int channelNo, int model);
            void onError(int errorCode);
        }

        public interface TDSetVideoParamDefaultWithChannelNo {
            void onSuccess(int retCode);
            void onError(int errorCode);
        }

        public interface TDGetHDTemplateAbilityWithChannelNo {
            /**
             * Returns one int ability.
             */
            void onSuccess(int ability);
            void onError(int errorCode);
        }

        public interface TDGetSmartAlarmEnableCallBack{
            /**
             * Returns a SmartAlarmEnable bean; the matching setter returns an int named integer.
             */
            void onSuccess(SmartAlarmEnable smartAlarmEnable);
            void onError(int errorCode);
        }

        public interface TDSetSmartAlarmEnableCallBack{
            void onSuccess(int integer);
            void onError(int errorCode);
        }

    }
