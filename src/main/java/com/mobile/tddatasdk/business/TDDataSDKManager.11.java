package com.mobile.tddatasdk.business;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.mobile.basesdk.callback.TDAPIClientBase;
import com.mobile.basesdk.callback.TDDataSDKLisenter;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.basesdk.callback.TDWebCallback;
import com.mobile.basesdk.config.TDConstants;
import com.mobile.common.po.DownloadRecordInfo;
import com.mobile.tddatasdk.bean.RemoteConfigInfo;
import com.mobile.tddatasdk.network.OkHttpTool;
import com.mobile.tddatasdk.network.otherInterface.StringCallback;
import com.mobile.wiget.BusinessController;
import com.mobile.wiget.callback.MessageCallBackController;
import com.dranonix.bclloglibrary.core.BCLLog;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A facade over TDAPIClientBase web calls and TDDataBusinessController tasks. It turns their raw
 * maps or JSON strings into listener calls, and the local-record, remote-config and crypto methods
 * delegate unchanged.
 */
public class TDDataSDKManager {

    /**
     * 设置设备云存储开关状态
     *
     * @param devIotId
     * @param cloud_status false表示关闭，true表示打开
     * @param listener 设备的云存储服务打开状态设置接口
     */
    public void setCloudStorageStatus(String devIotId,boolean cloud_status,final TDDataSDKLisenter.SetCloudStorageStatus listener) {

        if(null == listener){
            BCLLog.e("listener ==null");
            return;
        }
        TDAPIClientBase.getInstance().setCloudStorageStatus(devIotId, cloud_status, new TDWebCallback() {
            @Override
            public void onFailure(Map<String, Object> data,final Exception e) {

                if(null == listener){
                    BCLLog.e("listener ==null");
                    return;
                }
                // Every result of this method is delivered on the UI thread. The failure path
                // passes the code name, not its value.
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getName());
                    }
                });
            }

            @Override
            public void onResponse(final Map<String, Object> data) {
                if(null == listener){
                    BCLLog.e("listener ==null");
                    return;
                }
                // An empty map counts as a failure, the same as a non-200 code.
                if (null != data && !data.isEmpty()) {
                    //设置成功
                    if (data.containsKey("code") && (int) data.get("code") == 200) {
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                listener.onSuccess();
                            }
                        });
                    } else {
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                listener.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getName());
                            }
                        });
                    }

                }else{
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getName());
                        }
                    });
                }
            }
        });
    }

    /**
     * 根据设备id和类型获取本地录像下载记录.
     * @param devIotId 设备id
     * @param type 录像类型
     */
    public ArrayList<DownloadRecordInfo> getDownRecordById(String devIotId, int type) {
        return TDDataBusinessController.getInstance().getDownRecordById(devIotId, type);
    }

    /**
     * 根据文件名称获取本地录像下载记录.
     * @param name 视屏文件名称
     */
    public ArrayList<DownloadRecordInfo> getDownRecordByFileName(String name) {
        return TDDataBusinessController.getInstance().getDownRecordByFileName(name);
    }

    /**
     * 更新本地录像相关配置
     * @param info
     */
    public int updateDownRecordCfg(DownloadRecordInfo info) {
        return TDDataBusinessController.getInstance().updateDownRecordCfg(info);
    }

    /**
     * 删除本地录像相关配置
     * @param devIotId  设备id
     */
    public int deleteDownRecordById(String devIotId) {
        return TDDataBusinessController.getInstance().deleteDownRecordById(devIotId);
    }

    /**
     * 清空本地录像相关配置
     * @param userId 用户Id
     * @param nType 类型
     */
    public int clearDownRecordCfg(String userId, int nType) {
        return TDDataBusinessController.getInstance().clearDownRecordCfg(userId, nType);
    }

    /**
     * 查询指定设备的分享信息
     *
     * @param iotId 设备id
     * @return 查询结果
     */
    public String getShareAuthSingle(String iotId) {
        return TDDataBusinessController.getInstance().getShareAuthSingle(iotId);
    }

    /**
     * 上报设备分享关系
     *
     * @param devStorage
     */
    public int setShateAuth(String devStorage) {
        return TDDataBusinessController.getInstance().setShareAuth(devStorage);
    }

    /**
     * 绑定推送
     */
    public void bindAliPushUser() {
        TDAPIClientBase.getInstance().bindAliPushUser();
    }

    /**
     * 解绑推送
     */
    public void unbindAliPushUser(){
        TDAPIClientBase.getInstance().unbindAliPushUser();
    }

    /**
     * AES加密
     * @param pass 明文
     * @return 密文
     */
    public String getAesEncrypt(String pass) {
        return TDDataBusinessController.getInstance().getAesEncrypt(pass);
    }

    /**
     * 设备首次配网成功之后，APP将配网信息上传给服务器
     */
    public void uploadBindAliSuccessDevice(String iot_id,String pk,String dn,String product_id,final TDDataSDKLisenter.listener listener){

        if(null == listener){
            BCLLog.e("listener == null");
            return;
        }
        // Empty identifiers return without calling the listener, so the caller gets neither
        // success nor failure.
        if (TextUtils.isEmpty(iot_id) || TextUtils.isEmpty(pk) || TextUtils.isEmpty(dn) || TextUtils.isEmpty(product_id)) {
            BCLLog.e("TextUtils.isEmpty(iot_id) || TextUtils.isEmpty(pk) || TextUtils.isEmpty(dn) || TextUtils.isEmpty(product_id)");
            return;
        }
        // The returned handle is -1 when the task could not be created. It is started separately
        // below and stopped inside every MessageNotify path, so each created task is released once
        // its reply arrives.
        long loginFd = TDDataBusinessController.getInstance().uploadBindAliSuccessDevice(iot_id, pk, dn,product_id,new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long task_id, String buf, int size, int status) {
                if (buf == null || "".equals(buf)) {
                    BCLLog.e("MessageNotify buf == null");
                    listener.onFailed(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    // Stop the task before returning so the early exit does not leave it running.
                    stopTask(task_id);
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(buf);
                    // getInt throws when "ret" is absent, so a reply without it is reported
                    // through onFailed. getOwnerByDn uses optInt for the same field and treats
                    // that case as success instead.
                    int ret = jsonObject.getInt("ret");
                    if (ret == 0) {
                        //成功
                        listener.onSuccess(String.valueOf(ret));

                    } else {
                        listener.onFailed(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    listener.onFailed(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                }
                // Reached after both success and failure, so the task is stopped exactly once per
                // reply.
                stopTask(task_id);
            }
        }));
        if (loginFd == -1) {
            BCLLog.e("loginFd == -1");
            listener.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }
        // A non-zero result from startTask means the task did not start, and it is reported as
        // TD_DEFAULT_ERROR. The listener here is called directly from MessageNotify, without
        // posting to the UI thread as the TDWebCallback paths do.
        long ret = TDDataBusinessController.getInstance().startTask(loginFd);
        if (ret != 0) {
            listener.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
        }
    }

    /**
     * 首先需要设备获取ali返回的配网信息，如dev_dn,dev_pk，然后通过这些信息和区域代号获取设备绑定人。
     */
    public void getOwnerByDn(String dev_dn,String dev_pk,String area_code,final TDDataSDKLisenter.listener listener){

        if(null == listener){
            BCLLog.e("listener == null");
            return;
        }
        // As in uploadBindAliSuccessDevice, missing arguments return silently without notifying
        // the listener.
        if (TextUtils.isEmpty(dev_dn) || TextUtils.isEmpty(dev_pk) || TextUtils.isEmpty(area_code)) {
            BCLLog.e("TextUtils.isEmpty(dev_dn) || TextUtils.isEmpty(dev_pk) || TextUtils.isEmpty(area_code)");
            return;
        }
        BCLLog.a("Camera configuration - find the information of Alibaba device binding person Ginseng dev_dn:"+dev_dn+" dev_pk:"+dev_pk+" area_code:"+area_code);
        long loginFd = TDDataBusinessController.getInstance().getOwnerByDn(dev_dn, dev_pk, area_code,new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long task_id, String buf, int size, int status) {
                if (TextUtils.isEmpty(buf)) {
                    BCLLog.e("MessageNotify buf == null");
                    listener.onFailed(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    stopTask(task_id);
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(buf);
                    // optInt yields 0 when "ret" is absent, so a reply without "ret" counts as
                    // success here and the listener gets the "content" string, which is empty if
                    // that key is also missing.
                    int ret = jsonObject.optInt("ret");
                    if (ret == 0) {
                        //成功
                        String content= jsonObject.optString("content");
                        listener.onSuccess(content);
                    } else {
                        listener.onFailed(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    listener.onFailed(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                }
                stopTask(task_id);
            }
        }));
        if (loginFd == -1) {
            BCLLog.e("loginFd == -1");
            listener.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }
        long ret = TDDataBusinessController.getInstance().startTask(loginFd);
        if (ret != 0) {
            listener.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
        }
    }

    public void getOwnerInfo(String httpsUrl, String dev_dn, String dev_pk,String area_code,final TDDataSDKLisenter.GetDeviceOwnerInfoListener listener) {

        OkHttpTool okHttpTool = OkHttpTool.getInstance();
        okHttpTool.getOkHttpClient();
        Map<String,String> params = new HashMap<>();
        params.put("devDn",dev_dn);
        params.put("devPk",dev_pk);
        params.put("areaCode",area_code);
        // productId is always sent as an empty string.
        String product_id = "";
        params.put("productId",product_id);
        BCLLog.a("Get device binding information Ginsengurl:"+httpsUrl+" devDn:"+dev_dn+" devPk:"+dev_pk+" areaCode:"+area_code+" productId:"+product_id);
        okHttpTool.doGet(httpsUrl, params, new StringCallback() {
            @Override
            public void onSuccess(Response response, String data) throws JSONException {
                // A non-2xx response reports -1, while onError passes its own error code through.
                if (response.isSuccessful()) {
                    BCLLog.a("Get device binding information and send parameters"+data);
                    // A malformed body makes new JSONObject throw out of onSuccess, which leaves
                    // the handling to OkHttpTool rather than to this listener.
                    JSONObject jsonObject = new JSONObject(data);
                    int ret = jsonObject.optInt("ret");
                    if (ret == 0) {
                        JSONObject content = jsonObject.optJSONObject("content");
                        // Success requires ret == 0 and a "content" object. Missing "ownerInfo" or
                        // "userId" arrive as empty strings.
                        if (null == content) {
                            // In this method the listener may be null, so every call on it is
                            // guarded.
                            if (null != listener) {
                                listener.onFailed(-1);
                            }
                            return;
                        }
                        String ownerInfo = content.optString("ownerInfo");
                        String usnerId = content.optString("userId");
                        if (null != listener) {
                            listener.onSuccess(ownerInfo,usnerId);
                        }
                    } else {
                        if (null != listener) {
                            listener.onFailed(-1);
                        }
                    }
                } else {
                    if (null != listener) {
                        listener.onFailed(-1);
                    }
                }
            }

            @Override
            public void onError(Response response, int error) {
                if (null != listener) {
                    listener.onFailed(error);
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                BCLLog.a("Get the device binding information and issue the parameter onFailure"+e.getMessage());
                if (null != listener) {
                    listener.onFailed(-1);
                }

            }

            @Override
            public void onBeforeRequest(Request request) {
            }
        });

    }

    /**
     * 获取设备是否支持网络检测
     * @param iotId 设备id
     * @param getNetCheckAbility 回调结果接口
     */
    public void getDeviceNetCheckAbilityWithIotId(String iotId, final TDDataSDKLisenter.GetNetCheckAbility getNetCheckAbility){
        if(null == getNetCheckAbility){
            BCLLog.e("getNetCheckAbility ==null");
            return;
        }
        TDAPIClientBase.getInstance().getDeviceNetCheckAbilityWithIotId(iotId, new TDWebCallback() {
            @Override
            public void onFailure(Map<String, Object> data, Exception e) {

                if(null == getNetCheckAbility){
                    BCLLog.e("listener ==null");
                    return;
                }
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getNetCheckAbility.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                });

            }

            @Override
            public void onResponse(final Map<String, Object> data) {
                if(null == getNetCheckAbility){
                    BCLLog.e("listener ==null");
                    return;
                }
                // A null or empty map gives no callback at all, so the caller is never told in
                // that case.
                if (null != data && !data.isEmpty()) {
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //成功
                            if (data.containsKey("code") && (int) data.get("code") == 200) {
                                try {
                                    String responseData = (String) data.get("data");
                                    JSONObject dataJsonObject = new JSONObject(responseData);
                                    boolean networkDetectSupport = dataJsonObject.optBoolean("networkDetectSupport");
                                    getNetCheckAbility.onSuccess(networkDetectSupport);
                                } catch (Exception e) {
                                    // A code-200 reply whose "data" cannot be parsed is reported
                                    // as unsupported (false), not as a failure. optBoolean also
                                    // yields false when "networkDetectSupport" is missing.
                                    getNetCheckAbility.onSuccess(false);
                                }
                            } else {
                                getNetCheckAbility.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * 创建网络质量检测任务
     * @param iotId 设备id
     * @param timeout 超时时间
     * @param createNetTaskListener  结果回调接口
     */
    public void createDeviceCheckNetTask(String iotId, int timeout, final TDDataSDKLisenter.CreateNetTaskListener createNetTaskListener) {
        if(null == createNetTaskListener){
            BCLLog.e("createNetTaskListener ==null");
            return;
        }
        TDAPIClientBase.getInstance().createDeviceCheckNetTask(iotId, timeout, new TDWebCallback() {
            @Override
            public void onFailure(Map<String, Object> data, Exception e) {
                if(null == createNetTaskListener){
                    BCLLog.e("createNetTaskListener ==null");
                    return;
                }
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        createNetTaskListener.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                });
            }

            @Override
            public void onResponse(final Map<String, Object> data) {
                if(null == createNetTaskListener){
                    BCLLog.e("createNetTaskListener ==null");
                    return;
                }
                // The null or empty check runs inside the posted Runnable, so both outcomes reach
                // the listener on the UI thread.
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (null == data || data.isEmpty()) {
                            createNetTaskListener.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            return;
                        }
                        //成功
                        if (data.containsKey("code") && (int) data.get("code") == 200) {
                            try {
                                String responseData = (String) data.get("data");
                                JSONObject dataJsonObject = new JSONObject(responseData);
                                // optString returns an empty string when "networkDetectTaskId" is
                                // absent, so onSuccess can receive an empty task id.
                                String taskId = dataJsonObject.optString("networkDetectTaskId");
                                createNetTaskListener.onSuccess(taskId);
                            } catch (Exception e) {
                                createNetTaskListener.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            }
                        } else {
                            createNetTaskListener.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }
                    }
                });
            }
        });
    }

    /**
     * 获取网络质量检测任务结果数据
     * @param iotId 设备id
     * @param timeout 超时时间
     * @param taskId 任务id
     * @param getCheckResultListener 结果回调接口
     */
    public void getDeviceCheckResult(String iotId, int timeout, String taskId, final TDDataSDKLisenter.GetCheckResultListener getCheckResultListener) {
        if (null == getCheckResultListener) {
            BCLLog.e("getCheckResultListener ==null");
            return;
        }
        TDAPIClientBase.getInstance().getDeviceCheckResult(iotId, timeout, taskId, new TDWebCallback() {
            @Override
            public void onFailure(Map<String, Object> data, Exception e) {
                if(null == getCheckResultListener){
                    BCLLog.e("createNetTaskListener ==null");
                    return;
                }
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getCheckResultListener.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                });
            }

            @Override
            public void onResponse(final Map<String, Object> data) {
                if(null == getCheckResultListener){
                    BCLLog.e("createNetTaskListener ==null");
                    return;
                }
                // The parsing and the callback both run on the UI thread.
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (null == data || data.isEmpty()) {
                            getCheckResultListener.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            return;
                        }
                        //成功
                        if (data.containsKey("code") && (int) data.get("code") == 200) {
                            try {
                                String responseData = (String) data.get("data");
                                JSONObject dataJsonObject = new JSONObject(responseData);
                                String status = dataJsonObject.optString("status");
                                // Only "FAIL" and "SUCCESS" produce a callback. Any other status,
                                // including the empty string optString returns when the key is
                                // absent, invokes neither onSuccess nor onFailed.
                                if (status.equals("FAIL")){
                                    getCheckResultListener.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                }else if (status.equals("SUCCESS")) {
                                    getCheckResultListener.onSuccess(dataJsonObject);
                                }
                            } catch (Exception e) {
                                getCheckResultListener.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            }
                        } else {
                            getCheckResultListener.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }
                    }
                });
            }
        });

    }

    /**
     * 获取子设备列表
     *
     * @param iotId    父设备ID
     * @param callBack 查询结果回调
     */
    public void getSubDeviceList(String iotId, final TDSDKListener.TDGetSubDeviceListCallBack callBack) {
        TDAPIClientBase.getInstance().getSubDeviceList(iotId, new TDWebCallback() {
            @Override
            public void onFailure(Map<String, Object> data, Exception e) {
                if (callBack != null) {
                    callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            }

            @Override
            public void onResponse(Map<String, Object> data) {
                // The cast assumes "code" is present and boxed as an Integer.
                if (data == null || ((int) data.get("code")) != 200) {
                    if (callBack != null) {
                        callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                    return;
                }
                try {
                    // The payload nests a second "data" key inside the string stored under "data".
                    JSONObject root = new JSONObject(data.get("data").toString());
                    JSONArray array = root.optJSONArray("data");
                    if (array == null) {
                        if (callBack != null) {
                            callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }
                        return;
                    }
                    if (callBack != null) {
                        // true only when every sub-device has status 1 or 10
                        boolean allDevStatusOff = true;
                        for (int i = 0; i < array.length(); ++i) {
                            JSONObject object = array.optJSONObject(i);
                            if (object == null) {
                                continue;
                            }
                            int status = object.optInt("status");
                            if (status != 1 && status != 10) {
                                allDevStatusOff = false;
                                break;
                            }
                        }
                        // The count is array.length(), so null entries skipped by the loop are
                        // still counted. An empty array reports 0 and true. For example, statuses
                        // [1, 10, 1] give (3, true), and [1, 3] give (2, false) because the loop
                        // stops at 3.
                        callBack.onSuccess(array.length(), allDevStatusOff);
                    }
                } catch (JSONException e) {
                    if (callBack != null) {
                        callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                }
            }
        });
    }

    /**
     * 新增远程配置信息
     *
     * @param config 远程配置信息
     * @return 保存结果
     */
    public int addRemoteConfig(RemoteConfigInfo config) {
        return TDDataBusinessController.getInstance().addRemoteConfig(config);
    }

    /**
     * 删除远程配置信息
     *
     * @param id 设备id
     * @return 删除结果
     */
    public int deleteRemoteConfigByDevId(String id) {
        return TDDataBusinessController.getInstance().deleteRemoteConfigByDevId(id);
    }

    /**
     * 更新远程配置信息
     *
     * @param config 远程配置信息
     * @return 更新结果
     */
    public int updateRemoteConfig(RemoteConfigInfo config) {
        return TDDataBusinessController.getInstance().updateRemoteConfig(config);
    }

    /**
     * 获取远程配置信息
     *
     * @param id 设备id
     * @return 远程配置信息
     */
    public List<RemoteConfigInfo> getRemoteConfigsByDevId(String id) {
        return TDDataBusinessController.getInstance().getRemoteConfigsByDevId(id);
    }

    public void testOnline(final TDDataSDKLisenter.TestOnlineResultListener listener){

        long loginFd = TDDataBusinessController.getInstance().testOnline(new MessageCallBackController.MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long l, String buf, int i, int i1) {
                // The task is stopped before the reply is checked, so it ends on every
                // notification. An empty reply is only logged, and the listener then hears
                // nothing.
                BusinessController.getInstance().stopTaskEx(l);
                if (buf == null || buf.equals("")) {
                    BCLLog.e("buf == null || buf.equals('')");
                    return;
                }
                listener.onSuccess(buf);
            }
        });

        if (loginFd == -1) {
            listener.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }
        long ret = TDDataBusinessController.getInstance().startTask(loginFd);
        if (ret != 0) {
            listener.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
        }
    }

    /**
     * 解压文件
     * @param zipPath 源地址
     * @param outPath 目标地址
     * @param flag 标志
     * @return 解压结果
     */
    public int unpackageFile(String zipPath, String outPath, int flag){
        return TDDataBusinessController.getInstance().unpackageFile(zipPath,outPath,flag);
    }

    public void unbindPushChannel(String appkey) {
        // The outcome is only logged, so callers get no feedback.
        TDAPIClientBase.getInstance().unbindPushChannel(appkey, new TDWebCallback() {
            @Override
            public void onFailure(Map<String, Object> data, Exception e) {
                BCLLog.d("Failed to unbind Alibaba message");
            }

            @Override
            public void onResponse(Map<String, Object> data) {
                BCLLog.d("Unbind Alibaba message successfully");

            }
        });
    }

    /**
     * Des加密，返回Base64
     * @param content 明文
     * @param key 秘钥
     * @return DES密文
     */
    public String encryptToDesAndBase64(String content, String key) {
        return TDDataBusinessController.getInstance().encryptToDesAndBase64(content, key);
    }

    /**
     * MD5加密明文
     * @param content 明文
     * @return 返回MD5密文
     */
    public String toMD5Code(String content) {
        return TDDataBusinessController.getInstance().toMD5Code(content);
    }

    public void getOwnerByDn(String dev_dn,String dev_pk,String area_code){
    }

    /**
     * Handles message 1001 by logging in with the "phoneNum" and "password" strings from the
     * message bundle. Any other message is ignored.
     */
    private static class TDDataSDKHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:
                    Bundle bundle = msg.getData();
                    if(null == bundle){
                        break;
                    }
                    String phoneNum = bundle.getString("phoneNum");
                    String passWord = bundle.getString("password");

                    // A null listener is passed, so the login result is not reported back here. A
                    // missing bundle key arrives as null.
                    TDDataSDKManager.getInstance().loginAli(phoneNum,passWord,null);
                    break;
                default:
                    break;
            }
        }
    }
}
