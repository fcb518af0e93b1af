package com.mobile.tddatasdk.business;
import android.text.TextUtils;

import com.alibaba.fastjson.serializer.SerializerFeature;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.basesdk.callback.TDAPIClientBase;
import com.mobile.basesdk.callback.TDDataSDKLisenter;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.basesdk.callback.TDWebCallback;
import com.mobile.basesdk.config.TDConstants;
import com.mobile.common.vo.RecodeFile;
import com.mobile.jni.BusinessJNIAPI;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.mobile.wiget.callback.MessageCallBackController;
import com.dranonix.bclloglibrary.core.BCLLog;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TDDataSDKManager {
    /**
     * 每次分享到阿里SDK的最大设备数，超出部分分批分享。
     **/
    private int SHARE_CHANNEL_LIMIT = 18;
    /**
     * Ids left over for later batches of the current share run.
     */
    private List<String> lastDealShareList;
    /**
     * Ids sent in the current batch, at most SHARE_CHANNEL_LIMIT.
     */
    private List<String> curDealShareList;
    /**
     * 根据productKey获取设备类型
     * @return DevType
     */
    private int getDeviceTypeByPk(String productKey)
    {
        // A null or empty key is UnKnownType, as is any key not listed below.
        if (TextUtils.isEmpty(productKey)){
            return TDEnumeration.DevType.UnKnownType.getValue();
        }
        // These product keys identify IpCamera devices. The next group identifies NetVideoServer
        // devices.
        if (TextUtils.equals(productKey,"a1iN2zeFVU9")
                ||TextUtils.equals(productKey,"a1WbveS3paB")
                ||TextUtils.equals(productKey,"a1mam5eKVrn")
                ||TextUtils.equals(productKey,"a19OgnT1Ypp")
                ||TextUtils.equals(productKey,"a1hQpMHTKrX")
                ||TextUtils.equals(productKey,"a1W3Qv5NLux")
                ||TextUtils.equals(productKey,"a1BKH5rSi3x")
                ||TextUtils.equals(productKey,"a1mGg2gq67l")
        ) {
            return TDEnumeration.DevType.IpCamera.getValue();
        }else if (TextUtils.equals(productKey,"a1OB7RXgtx7")
                ||TextUtils.equals(productKey,"a1nCqtvHIpl")
                ||TextUtils.equals(productKey,"a1fPzWD92I4")
                ||TextUtils.equals(productKey,"a1cORqvY6OS")
        ){
            return TDEnumeration.DevType.NetVideoServer.getValue();
        }
        return TDEnumeration.DevType.UnKnownType.getValue();
    }
    /** 缓存阿里设备列表*/
   private int saveLocalAliHostList( List<Host> list) {
       // Returns -1 for a null list, a serialization error or an empty result. Otherwise the
       // controller's result is returned.
       if (list == null){
           return  -1;
       }
       String deviceString = null;
       try {
           // WriteNullStringAsEmpty writes null String fields as "" instead of null.
           deviceString = com.alibaba.fastjson.JSONArray.toJSONString(list, SerializerFeature.WriteNullStringAsEmpty);
       } catch (Exception e) {
           BCLLog.e("saveLocalAliHostList:" + e.getMessage());
       }
       if (TextUtils.isEmpty(deviceString)) {
           return -1;
       }
       return TDDataBusinessController.getInstance().saveLocalAliHostList(deviceString);
    }
    private ObservableSource<Object> getShareDeviceName(final Host host, final JSONObject hostObject) {
        return Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                // A device shared by someone else with no caption takes its name from the
                // "tdNickName" attribute on the server. Otherwise the caption comes from the
                // encrypted device name.
                if (host.isShare() && TextUtils.isEmpty(host.getStrCaption())){
                    //获取别人分享给自己的设备名称
                    TDAPIClientBase.getInstance().getShareDeviceName(host.getStrId(), "tdNickName", new TDWebCallback() {
                        @Override
                        public void onFailure(Map<String, Object> map, Exception e) {
                            host.setStrCaption(hostObject.optString("description"));
                            emitter.onNext(host);
                            emitter.onComplete();
                        }

                        @Override
                        public void onResponse(Map<String, Object> map) {
                            // The server name is used only for code 200 with non-null data. Every
                            // other reply, and a failed request, falls back to the "description"
                            // field of hostObject.
                            if(map != null && (int)map.get("code")==200 && map.get("data") != null) {
                                host.setStrCaption(map.get("data").toString());
                            }else{
                                host.setStrCaption(hostObject.optString("description"));
                            }
                            emitter.onNext(host);
                            emitter.onNext(host);
                            emitter.onComplete();
                        }
                    });
                }else{
                    //获取设备名称
                    if (TextUtils.isEmpty(host.getStrCaption()) && !TextUtils.isEmpty(host.getDeviceName())){
                        String deviceNameDeCode = TDDataSDK.getInstance().decryPt(host.getDeviceName());
                        // After decryption, captions are cut to their first 17 characters. Shorter
                        // or empty results are kept as they are.
                        if (!TextUtils.isEmpty(deviceNameDeCode) && deviceNameDeCode.length() > 17){
                            deviceNameDeCode = deviceNameDeCode.substring(0,17);
                        }
                        host.setStrCaption(deviceNameDeCode);
                        updateHostNameByDeviceId(host);
                    }
                    emitter.onNext(host);
                    emitter.onComplete();
                }
            }
        });
    }
    /**
     * 修改阿里设备名称
     * @param host
     */
    private Observable<Object> updateHostNameByDeviceId(final Host host) {
        return Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(final ObservableEmitter<Object> emitter) throws Exception {
                TDAPIClientBase.getInstance().updateHostNameByDeviceId(host.getStrId(), host.getStrCaption(), new TDWebCallback() {
                    @Override
                    public void onFailure(Map<String, Object> map, Exception e) {

                    }

                    @Override
                    public void onResponse(Map<String, Object> map) {

                    }
                });
                // Completes as soon as the request is issued. Both callbacks are empty, so
                // subscribers never learn whether the rename succeeded.
                emitter.onComplete();
            }
        });
    }
    /**
     * 获取阿里SDK获取的设备列表
         * @param aliDeviceListListener 返回结果
         */
        public void getALIDeviceList(final TDDataSDKLisenter.AliDeviceListListener aliDeviceListListener) {
            TDAPIClientBase.getInstance().getDeviceList(new TDWebCallback() {
                @Override
                public void onFailure(Map<String, Object> map, Exception e) {
                    if (e != null) {
                        aliDeviceListListener.onFailed(e.getLocalizedMessage());
                    } else {
                        aliDeviceListListener.onFailed("");
                    }

                }

                @Override
                public void onResponse(Map<String, Object> map) {
                    // On code 200 the "data" value is passed on as a string without being parsed.
                    if (map != null && (int) map.get("code") == 200) {
                        aliDeviceListListener.onSuccess(map.get("data").toString());
                    } else {
                        aliDeviceListListener.onFailed(map.get("LocalizedMsg").toString());
                    }
                }
            });

        }

    /**
     * 获取所有记录文件信息
     *
     * @return
     */
    public ArrayList<RecodeFile> getAllRecordFiles() {
        return TDDataBusinessController.getInstance().getAllRecordFiles();
    }

    /**
     * 删除记录文件
     *
     * @param nindex 删除文件的下标
     * @return int
     */
    public int deleteRecordFile(int nindex) {
        return TDDataBusinessController.getInstance().deleteRecordFile(nindex);
    }

    /**
     * 高级搜索
     *
     * @param strSearchInfo 搜索信息json格式
     * @return
     */
    public ArrayList<RecodeFile> getSeniorSearch(String strSearchInfo, String strStartDate,
                                                 String[] strQueryTimeArray) {
        String strJson = BusinessJNIAPI.GetInstance().buss_get_senior_search_record_files(strSearchInfo,
                strStartDate, strQueryTimeArray);
        // A null from the native call and a JSON parse error both return null. An empty JSON array
        // returns an empty list.
        if (null == strJson) {
            BCLLog.e("BusinessController", "strJson == null");
            return null;
        }
        ArrayList<RecodeFile> reservedRecordFileList = new ArrayList<RecodeFile>();
        try {
            JSONArray jsonArray = new JSONArray(strJson);
            for (int i = 0; i < jsonArray.length(); i++) {
                RecodeFile reCodeFile = new RecodeFile();
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                reCodeFile.setStrId(jsonObject.getString("id"));
                reCodeFile.setStrFileName(jsonObject.getString("name"));
                reCodeFile.setStrSavePath(jsonObject.getString("save_path"));
                String beginTime = jsonObject.getString("start_time");
                // Expects "date time" separated by one space. Index 0 becomes the date and index 1
                // the time.
                String beginTimeArray[] = beginTime.split("\\ ");
                reCodeFile.setStrStartDate(beginTimeArray[0]);
                reCodeFile.setStrStartTime(beginTimeArray[1]);
                String endTime = jsonObject.getString("end_time");
                String endTimeArray[] = endTime.split("\\ ");
                reCodeFile.setStrEndDate(endTimeArray[0]);
                reCodeFile.setStrEndTime(endTimeArray[1]);
                reCodeFile.setiFileSize(jsonObject.getInt("size"));
                int type = jsonObject.getInt("type");
                reCodeFile.setiFileType(type);
                reCodeFile.setStrChannelId(jsonObject.getString("channelId"));
                reCodeFile.setStrImage(jsonObject.getString("thumbnail"));
                // The index is the position within this search result only.
                reCodeFile.setIndex(i);
                reservedRecordFileList.add(reCodeFile);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            BCLLog.e("BusinessController", "getAllRecodeFile error");
            return null;
        }
        return reservedRecordFileList;
    }
    /**
     * 删除文件
     *
     * @param sPath path
     * @return int
     */
    public int deleteRecordFileByPath(String sPath) {
        return TDDataBusinessController.getInstance().deleteRecordFileByPath(sPath);
    }

    /**
     * 获取分享设备的通道列表
     *
     * @param deviceSn
     * @param listener
     * @return
     */
    public long getShareChannelList(String deviceSn, final TDDataSDKLisenter.listener listener) {
        long taskID =  TDDataBusinessController.getInstance().getShareChannelList(deviceSn, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long taskId, String strMessage, int messageCode, int supply) {
                listener.onSuccess(strMessage);
                // Any message counts as success and is passed on as raw text, and the task is
                // stopped after the first one.
                stopTask(taskId);
            }
        }));
        // -1 means the task could not be created. The listener is told and -1 is returned without
        // starting anything.
        if (taskID == -1){
            listener.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return taskID;
        }

        // A non-zero result from startTask is reported as a failure, but the task id is still
        // returned.
        long retStartTask = TDDataBusinessController.getInstance().startTask(taskID);
        if (retStartTask != 0) {
            listener.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
        }
        return taskID;
    }

    /**
     * 修改本地P2P设备
     *
     * @param host
     * @return
     */
    public int modifyLocalP2pDeviceEx2(final Host host) {
        return TDDataBusinessController.getInstance().modifyLocalP2pDeviceEx2(host);
    }

    /**
     * @param host
     * @return
     */
    public int modifyLocalDDNSDevice(final Host host) {
        return TDDataBusinessController.getInstance().modifyLocalDDNSDevice(host);
    }

   /**
    * 切换区域主机地址
    * @param areaCode
    * @param serverAddr
    * @return
    */
    public int changeAreaIp(int areaCode, String serverAddr){
        return TDDataBusinessController.getInstance().changeAreaIp(areaCode,serverAddr);
    }

    /**
     * 缓存或者删除Host
     * @param host host
     * @param isNeedCache 是否缓存
     */
    public void refershCacheHost(Host  host,boolean isNeedCache){
       TDDataBusinessController.getInstance().refershCacheHost(host,isNeedCache);
    }

    /**
     * 获取所有缓存的Host
     */
    public List<Host> getAllCachHost(){
       return TDDataBusinessController.getInstance().getAllCachHost();
    }

    /**
     *  获取分享设备通道的用户信息
     * @param hostSN sn号
     * @param listener 回调
     * @return taskId
     */
    public long getShareChannelsUser(String hostSN, final TDSDKListener.TDGetShareChannelsUserCallBack listener){
        long fd = TDDataBusinessController.getInstance().getShareHostChannelUserInfo(hostSN, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long taskId, String strMessage, int messageCode, int supply) {
                // The task is stopped before parsing, so each task delivers at most one result to
                // the listener.
                stopTask(taskId);
                try {
                    JSONObject jsonObject = new JSONObject(strMessage);
                    if (jsonObject!= null && jsonObject.has("ret")){
                        int ret = jsonObject.getInt("ret");
                        // ret 0 is the only success. A missing "content" array reaches onSuccess
                        // as null.
                        if (ret == 0){
                            JSONArray jsonArray = jsonObject.optJSONArray("content");
                            listener.onSuccess(jsonArray);
                        }else {
                            listener.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        }
                    }else {
                        listener.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    }
                } catch (JSONException e) {
                    BCLLog.e("e "+e.getMessage());
                    listener.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                }
            }
        }));
        if(fd == -1){
            listener.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
            return fd;
        }else {
            // Same rule as task creation: a non-zero start result is reported as an error, and the
            // id is returned anyway.
            long resultCode = TDDataBusinessController.getInstance().startTask(fd);
            if (resultCode != 0){
                listener.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
            }
        }
        return fd;
    }

    /**
     *
     * @param channelSN 通道sn
     * @param listener TDCannelChannelCallBack
     * @return taskId，失败时为 -1
     */
    public long canncelChannel(String channelSN, final TDSDKListener.TDCannelChannelCallBack listener) {
        long fd = TDDataBusinessController.getInstance().disShareHostChannelToUser(channelSN, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long taskId, String strMessage, int messageCode, int supply) {
                stopTask(taskId);
                try {
                    JSONObject jsonObject = new JSONObject(strMessage);
                    if (jsonObject != null && jsonObject.has("ret")) {
                        int ret = jsonObject.getInt("ret");
                        if (ret == 0) {
                            listener.onSuccess();
                        } else {
                            listener.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        }
                    } else {
                        listener.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    }
                } catch (JSONException e) {
                    BCLLog.e("e " + e.getMessage());
                    listener.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                }

            }
        }));
        if (fd == -1) {
            listener.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
            return fd;
        } else {
            // A non-zero start result is reported through onError, while fd is still returned.
            long resultCode = TDDataBusinessController.getInstance().startTask(fd);
            if (resultCode != 0) {
                listener.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
            }
        }
        return fd;
    }

    /**
     * 将分享设备的通道分享给账号
     * @param channelSN 通道sn
     * @param userName 账号
     * @param list 要分享的通道
     * @return taskId
     */
    public long shareChannelToUser(String channelSN,String userName,List<Channel> list,final TDSDKListener.TDShareChannelToUserCallBack listener){
        JSONArray jsonArray = new JSONArray();
        for (Channel channel:list) {
            // Channel numbers are sent zero-based: iNum 1 becomes 0 and iNum 4 becomes 3.
            jsonArray.put(channel.getiNum()-1);
        }
        long fd = TDDataBusinessController.getInstance().shareHostChannelToUser(channelSN, userName, jsonArray.toString(), new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long taskId, String strMessage, int messageCode, int supply) {
                stopTask(taskId);
                try {
                    JSONObject jsonObject = new JSONObject(strMessage);
                    if (jsonObject!= null && jsonObject.has("ret")){
                        int ret = jsonObject.getInt("ret");
                        if (ret == 0){
                            listener.onSuccess();
                        }else if (ret == -25){
                            listener.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_SHARE_USER_NOT_SELF.getValue());
                        }else {
                            listener.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        }
                    }else {
                        listener.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    }
                } catch (JSONException e) {
                    BCLLog.e("e "+e.getMessage());
                    listener.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                }
            }
        }));
        if(fd == -1){
            listener.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
            return fd;
        }else {
            long resultCode = TDDataBusinessController.getInstance().startTask(fd);
            if (resultCode != 0){
                listener.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
            }
        }
        return fd;
    }

    /**
     * 获取用户信息通过手机号或者邮箱
     * 返回内容包含 phoneNum、sCaption、sId、email、phoneLocationCode
     * @param contact 手机号或者邮箱
     * @return taskId
     */
    public long getUserInfoByContact(int type,String contact,final TDSDKListener.TDGetUserInfoByContactCallBack listener) {
        // With no listener, nothing can report a result, so no task is created and -1 is returned.
        if (listener == null){
            BCLLog.e("getUserInfoByContactCallBack == null");
            return -1;
        }
        long getUserInfoByContactFd = TDDataBusinessController.getInstance().getPersonInfoByConnectInfo(type,contact, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long taskId, String strMessage, int messageCode, int supply) {
                stopTask(taskId);
                try {
                    JSONObject jsonObject = new JSONObject(strMessage);
                    if (jsonObject!= null && jsonObject.has("ret")){
                        int ret = jsonObject.getInt("ret");
                        if (ret == 0){
                            // phoneNum, sCaption, sId and email are required, and a missing one
                            // ends in the JSONException branch. phoneLocationCode is optional and
                            // becomes "" when absent.
                            JSONObject content = jsonObject.getJSONObject("content");
                            String phoneNum = content.getString("phoneNum");
                            String sCaption = content.getString("sCaption");
                            String sId = content.getString("sId");
                            String email = content.getString("email");
                            String phoneLocationCode = content.optString("phoneLocationCode");
                            listener.onSuccess(phoneNum,sCaption,sId,email, phoneLocationCode);
                        }else if (ret == -11){
                            listener.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_SHARE_USER_NOT_EXIST.getValue());
                        }else {
                            listener.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        }
                    }else {
                        listener.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    }
                } catch (JSONException e) {
                    BCLLog.e("e "+e.getMessage());
                    listener.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                }
            }
        }));
        // Failures to create or start the task use TD_DEFAULT_ERROR here. Errors in the reply use
        // TD_HTTPS_DATA_ERROR.
        if(getUserInfoByContactFd == -1){
            BCLLog.e("getUserInfoByContactFd == -1");
            listener.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return  getUserInfoByContactFd;
        }
        long resultCode = TDDataBusinessController.getInstance().startTask(getUserInfoByContactFd);
        if (resultCode != 0){
            listener.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
        }
        return getUserInfoByContactFd;
    }

    /**
     * 经过阿里分享设备接口，先设置分享设备名称，再分享设备
     *
     * @param deviceId     设备唯一标识iotId
     * @param deviceName   设备名称
     * @param iotIdList    要分享的iotId列表
     * @param accountAttr  账号
     */
    public void shareDeviceWithIotId(final String deviceId, final String deviceName, final List<String> iotIdList,
                                     final String accountAttr, final TDSDKListener.TDALIShareChannelToUserCallBack callback) {
        // Invalid arguments return here without calling the callback.
        if (TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(deviceName) || TextUtils.isEmpty(accountAttr) || iotIdList == null) {
            BCLLog.e("TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(deviceName) || TextUtils.isEmpty(accountAttr) || iotIdList == null");
            return;
        }
            TDAPIClientBase.getInstance().setShareDeviceName(deviceId, "tdNickName", deviceName, new TDWebCallback() {
                @Override
                public void onFailure(Map<String, Object> map, Exception e) {
                    callback.onError(e.getLocalizedMessage());
                }

                @Override
                public void onResponse(Map<String, Object> map) {
                    // Only a non-null map with a code other than 200 counts as failure. A null map
                    // takes the else branch and sharing goes ahead.
                    if (map != null && (int)map.get("code") != 200) {
                        String msg = map.get("LocalizedMsg").toString();
                        callback.onError(msg);
                    }else{
                        // Resets the batch size before a new share run begins, so every run starts
                        // with batches of 18.
                        SHARE_CHANNEL_LIMIT = 18;
                        shareChannelsToUser(iotIdList, accountAttr, callback);
                    }
                }
            });
    }

    /**
     * 按 SHARE_CHANNEL_LIMIT 分批分享，剩余部分递归继续分享
     */
    private void shareChannelsToUser(List<String> iotIdList, String accountAttr, final TDSDKListener.TDALIShareChannelToUserCallBack callback) {
        if (callback == null) {
            BCLLog.e("callback == null");
            return;
        }
        // A null list or an empty account ends with onError(""). An empty list passes this check
        // and sends one request with no ids.
        if (iotIdList == null || TextUtils.isEmpty(accountAttr)) {
            BCLLog.e("iotIdList == null || TextUtils.isEmpty(accountAttr)");
            callback.onError("");
            return;
        }
        // Both fields are replaced on every call, so they only ever describe the batch most
        // recently sent.
        lastDealShareList = new ArrayList<>();
        curDealShareList = new ArrayList<>();
        // Splits the ids by position: the first SHARE_CHANNEL_LIMIT ids go into this request and
        // the rest are held for the next call. For example, 40 ids with a limit of 18 are sent as
        // 18, then 18, then 4, which is three requests.
        for (int i = 0; i < iotIdList.size(); i++) {
            if (i < SHARE_CHANNEL_LIMIT) {
                curDealShareList.add(iotIdList.get(i));
            } else {
                lastDealShareList.add(iotIdList.get(i));
            }
        }
        TDAPIClientBase.getInstance().shareDeviceWithIotId(curDealShareList, accountAttr, new TDWebCallback() {
            @Override
            public void onFailure(Map<String, Object> map, Exception e) {
                if (callback != null) {
                    callback.onError(e.getLocalizedMessage());
                }
            }

            @Override
            public void onResponse(Map<String, Object> map) {
                if (map == null) {
                    if (callback != null) {
                        callback.onError("");
                    }
                    return;
                }
                int code = (int) map.get("code");
                if (code == 200) {
                    // Success is reported only after the batch that leaves nothing behind. Any
                    // leftover ids start another call with the same account and callback.
                    if (lastDealShareList != null && lastDealShareList.size() == 0) {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    } else {
                        // The argument is read before the recursive call replaces both fields, so
                        // the next call walks the old remainder list while filling fresh ones.
                        shareChannelsToUser(lastDealShareList, accountAttr, callback);
                    }
                }else if(code == 2087){
                    if (callback != null) {
                        callback.onError("2087");
                    }
                }else {
                    String msg = map.get("LocalizedMsg").toString();
                    if (callback != null) {
                        callback.onError(msg);
                    }
                }
            }
        });
    }

    /**
     * @param accountAttr  账号列表
     */
    public void getListBindingWithIotId( String accountAttr, final TDSDKListener.TDGetShareChannelsUserCallBack callback) {
        TDAPIClientBase.getInstance().getListBindingWithIotId(accountAttr, new TDWebCallback() {
            @Override
            public void onFailure(Map<String, Object> map, Exception e) {
                callback.onError(e.hashCode());
            }

            @Override
            public void onResponse(Map<String, Object> map) {
                if(map != null && (int)map.get("code") != 200) {

                    callback.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                }else{
                    try {
                        JSONObject jsonObject = new JSONObject(map.get("data").toString());
                        // The response "data" is itself a JSON string whose inner "data" array is
                        // passed on. If that array is absent, onSuccess receives null.
                        JSONArray jsonArray = jsonObject.optJSONArray("data");
                        callback.onSuccess(jsonArray);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    }
                }
            }
        });
    }
}
