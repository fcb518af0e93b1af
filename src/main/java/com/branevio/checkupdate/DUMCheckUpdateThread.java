/*
 * Keeps track of which devices have firmware updates waiting, channel by channel, and announces
 * each result to the app through a package-scoped broadcast. Device ids are queued in
 * needCheckInfoMap by addCheckUpdateHost or by the request broadcast. Each call to
 * checkNextUpdateInfo then takes one unchecked id, with isCheck as the guard. getCloudUpdateEnable
 * sends that id down either the cloud version query or the older device-info and P2P version
 * query. Every branch that ends a check clears isCheck, drops the id from the queue and calls
 * checkNextUpdateInfo again, so devices are checked strictly one after another. Results go into
 * deviceUpdateInfoMap. Qualifying hosts also join needUpdateHostIds, whose dialogs are shown one
 * at a time and advanced by the click and result callbacks.
 */
package com.branevio.checkupdate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.GsonUtils;
import com.branevio.R;
import com.branevio.deviceupdate.DUMDeviceForceUpdateInfo;
import com.branevio.deviceupdate.DUMDeviceUpdateDialog;
import com.mobile.basesdk.bean.CloudVersionInfo;
import com.mobile.basesdk.bean.DeviceVersion;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.basesdk.config.TDConstants;
import com.mobile.commonlibrary.common.bean.CloudUpdateInfo;
import com.mobile.commonlibrary.common.common.AppMacro;
import com.mobile.commonlibrary.common.common.AreaConfig;
import com.mobile.commonlibrary.common.init.InitApplication;
import com.mobile.commonlibrary.common.mvp.net.OkHttpTool;
import com.mobile.commonlibrary.common.mvp.net.otherInterface.StringCallback;
import com.mobile.commonlibrary.common.utils.AreaUtil;
import com.mobile.easysdk.sdk.TDEasyDevice;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.dranonix.bclloglibrary.core.BCLLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class DUMCheckUpdateThread {
    /**
     * Lazy singleton with no locking; the first caller creates the instance that every later call
     * returns.
     */
    public static DUMCheckUpdateThread getInstance() {
        if (instance == null)
            instance = new DUMCheckUpdateThread();
        return instance;
    }

    private static DUMCheckUpdateThread instance;    //类本身的实例对象
    /**
     * Set once by startUp, so the force-update request, thread start and receiver registration
     * happen only on the first call.
     */
    private boolean isOpenThread = false;
    private Context context;

    /**
     * 启动接口
     */
    public void startUp(Context context) {
        // The context is replaced on every call, even when the early return below skips the rest,
        // so dialogs and broadcasts use whichever context was passed last.
        this.context = context;
        if (isOpenThread) {
            return;
        }
        isOpenThread = true;
        // Runs asynchronously; until its response arrives dcmDeviceForceUpdateInfo stays null, and
        // check results finishing before then queue no dialog.
        getDeviceForceUpdateInfo();
        openThread();
        mMyBroadCastReceiver = new MyBroadCastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("dranonix.intent.action.UPLOAD_REQUEST_DEVICE_MESSAGE");
        if (context != null) {
            // From API 33 a runtime receiver must state its export mode; RECEIVER_NOT_EXPORTED
            // keeps broadcasts from other apps from reaching it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(mMyBroadCastReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                context.registerReceiver(mMyBroadCastReceiver, filter);
            }
        }
    }

    /**
     * 动态注册广播接收者
     * 最后要在activity销毁时 ，解除注册，以免造成内存泄漏
     */
    public class MyBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context mContext, Intent intent) {
            // Adds the id to the pending queue the same way addCheckUpdateHost does. It does not
            // start a check; queued ids wait for the next checkNextUpdateInfo call.
            String deviceId = intent.getStringExtra("deviceId");
            if (deviceId == null || "".equals(deviceId)) {
                return;
            }
            // Ids that already have a stored result are ignored, so a device is queried again only
            // if its entry leaves deviceUpdateInfoMap.
            if (deviceUpdateInfoMap.get(deviceId) != null) {
                BCLLog.e("deviceUpdateInfoMap.get(deviceId) != null");
                return;
            }
            CloudUpdateInfo cloudUpdateInfo = new CloudUpdateInfo();
            cloudUpdateInfo.setDeviceId(deviceId);
            cloudUpdateInfo.setAlreadyGetInfo(false);
            // put replaces any entry already pending for the same id, so repeated requests never
            // queue a device twice.
            needCheckInfoMap.put(deviceId, cloudUpdateInfo);
        }
    }

    private MyBroadCastReceiver mMyBroadCastReceiver;

    public CloudUpdateInfo getCloudUpdateInfoByDeviceId(String deviceId) {
        // Returns null both when nothing has been stored yet and when this id has no result.
        if (deviceUpdateInfoMap == null || deviceUpdateInfoMap.size() == 0) {
            BCLLog.e("deviceUpdateInfoMap == null");
            return null;
        }
        return deviceUpdateInfoMap.get(deviceId);
    }

    /**
     * 开启线程
     */
    private void openThread() {
        // The thread prepares a Looper and then blocks in Looper.loop(), running for as long as
        // that loop is not quit.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Looper.prepare();
                Looper.loop();
            }
        }).start();
    }

    private Map<String, CloudUpdateInfo> deviceUpdateInfoMap = new ConcurrentHashMap<>();   //接收所有命中的信息集合
    private Map<String, CloudUpdateInfo> needCheckInfoMap = new ConcurrentHashMap<>();   //需要检测的信息集合

    public void checkNextUpdateInfo() {
        // isCheck is true while one device's SDK query is in flight; this early return is what
        // keeps queries strictly sequential.
        if (isCheck) {
            return;
        }
        if (needCheckInfoMap != null && needCheckInfoMap.size() > 0) {
            // Iterating a ConcurrentHashMap view does not throw when callbacks remove entries
            // meanwhile, but its order is not defined, so which pending device goes next is not
            // fixed.
            Collection<CloudUpdateInfo> cloudUpdateInfos = needCheckInfoMap.values();
            Iterator<CloudUpdateInfo> iterator = cloudUpdateInfos.iterator();
            while (iterator.hasNext()) {
                CloudUpdateInfo cloudUpdateInfo = iterator.next();
                // Entries added by this class always start with alreadyGetInfo false, and finished
                // ids are removed rather than flagged, so in practice the first entry found is
                // taken.
                if (!cloudUpdateInfo.isAlreadyGetInfo()) {
                    isCheck = true;
                    startCheckCloudInfo(cloudUpdateInfo.getDeviceId());
                    return;
                }
            }
        }
    }

    private void startCheckCloudInfo(String deviceId) {
        // Ids queued through addCheckUpdateHost or the receiver are never empty, so this branch is
        // not reached from those paths.
        if ("".equals(deviceId)) {
            isCheck = false;
            checkNextUpdateInfo();
            return;
        }
        getCloudUpdateEnable(deviceId);
    }

    /**
     * 设置更新信息已处理完毕
     *
     * @param deviceId
     * @param chn
     */
    public void setUpdateSuccess(String deviceId, int chn) {
        // Only entries that already hold results can be updated; unknown ids are ignored silently.
        CloudUpdateInfo cloudUpdateInfo = deviceUpdateInfoMap.get(deviceId);
        if (cloudUpdateInfo == null) {
            return;
        }
        int[] needUpdateChn = cloudUpdateInfo.getNeedUpdateChn();
        if (needUpdateChn == null || needUpdateChn.length == 0) {
            return;
        }
        // Only the first matching slot is overwritten. For example {0,3,5} with chn 3 becomes
        // {0,-1,5} and is broadcast, after which checkChannelUpgrade(id, 3) returns false. When
        // chn is not in the array, nothing is broadcast.
        for (int i = 0; i < needUpdateChn.length; i++) {
            if (chn == needUpdateChn[i]) {
                needUpdateChn[i] = -1;
                cloudUpdateInfo.setNeedUpdateChn(needUpdateChn);
                sendBroadCast(cloudUpdateInfo);
                return;
            }
        }
    }

    public boolean checkChannelUpgrade(String deviceId, int chn) {
        CloudUpdateInfo cloudUpdateInfo = DUMCheckUpdateThread.getInstance().getCloudUpdateInfoByDeviceId(deviceId);
        if (cloudUpdateInfo == null) {
            BCLLog.e("checkChannelUpgrade:cloudUpdateInfo == null");
            return false;
        }
        // A linear search of the stored channel array. It returns false when no result is stored
        // or the array is null, and true at the first equal element.
        int channels[] = cloudUpdateInfo.getNeedUpdateChn();
        if (channels == null) {
            BCLLog.e("checkChannelUpgrade:needUpdateChn == null");
            return false;
        }
        boolean isUpgrade = false;
        for (int i = 0; i < channels.length; i++) {
            if (channels[i] == chn) {
                isUpgrade = true;
                break;
            }
        }
        return isUpgrade;
    }

    /**
     * 设置通道有新版本可更新
     *
     * @param deviceId
     * @param chn
     */
    public void setChnHaveNewVersion(String deviceId, int chn) {
        if (deviceUpdateInfoMap == null) {
            BCLLog.e("setChnHaveNewVersion:deviceUpdateInfoMap == null");
            return;
        }
        // An existing channel makes this a no-op with no broadcast, so the array never holds the
        // same channel twice through this method.
        if (checkChannelUpgrade(deviceId, chn)) {
            return;
        }
        CloudUpdateInfo cloudUpdateInfo = deviceUpdateInfoMap.get(deviceId);
        if (cloudUpdateInfo == null) {
            // A device first seen here is stored as cloud-update-enabled with a single channel,
            // without going through the pending check queue.
            cloudUpdateInfo = new CloudUpdateInfo();
            cloudUpdateInfo.setDeviceId(deviceId);
            int[] needUpdateChn = new int[]{chn};
            cloudUpdateInfo.setNeedUpdateChn(needUpdateChn);
            cloudUpdateInfo.setAlreadyGetInfo(false);
            cloudUpdateInfo.setCloudUpdateEnable(true);
            deviceUpdateInfoMap.put(deviceId, cloudUpdateInfo);
        } else {
            int[] needUpdateChn = cloudUpdateInfo.getNeedUpdateChn();
            if (needUpdateChn == null) {
                needUpdateChn = new int[]{chn};
            } else {
                // The array is copied into one that is one slot longer and chn goes last. For
                // example {2,5} plus 7 gives {2,5,7}.
                int[] tempArray = new int[needUpdateChn.length + 1];
                for (int i = 0; i < needUpdateChn.length; i++) {
                    tempArray[i] = needUpdateChn[i];
                }
                tempArray[tempArray.length - 1] = chn;
                needUpdateChn = tempArray;

            }
            cloudUpdateInfo.setNeedUpdateChn(needUpdateChn);

        }
        // Both the new-entry and append branches broadcast the updated channel list.
        sendBroadCast(cloudUpdateInfo);
    }

    public void addCheckUpdateHost(String deviceId) {
        // Same admission rules as the broadcast receiver: null, empty or already-resolved ids are
        // dropped, and no check is started here.
        if (deviceId == null || "".equals(deviceId)) {
            return;
        }
        if (deviceUpdateInfoMap.get(deviceId) != null) {
            BCLLog.e("deviceUpdateInfoMap.get(deviceId) != null");
            return;
        }
        CloudUpdateInfo cloudUpdateInfo = new CloudUpdateInfo();
        cloudUpdateInfo.setDeviceId(deviceId);
        cloudUpdateInfo.setAlreadyGetInfo(false);
        needCheckInfoMap.put(deviceId, cloudUpdateInfo);
    }

    /**
     * Cleared on every terminal branch of the check chain before checkNextUpdateInfo is called
     * again. A branch that left it true would stall the queue.
     */
    private boolean isCheck = false;

    private void getCloudUpdateEnable(String deviceId) {
        if ("".equals(deviceId)) {
            isCheck = false;
            checkNextUpdateInfo();
            BCLLog.e("deviceId null");
            return;
        }
        TDEasyDevice easyDevice = TDEasySDK.getInstance().getEasyDevice(deviceId);
        // Offline or unknown devices are removed from the queue rather than retried. They come
        // back only if they are queued again.
        if (easyDevice == null || easyDevice.getDeviceLogonStatus() != TDConstants.TDDeviceLogonStatus.TDDeviceLogonOnline.getValue()) {
            BCLLog.e("easyDevice == null || easyDevice.getDeviceLogonStatus() != TDConstants.TDDeviceLogonStatus.TDDeviceLogonOnline.getValue()):" + deviceId);
            BCLLog.e("getCloudUpdateEnable:noOnline" + deviceId);
            isCheck = false;
            needCheckInfoMap.remove(deviceId);
            checkNextUpdateInfo();
            return;
        }
        BCLLog.e("getCloudUpdateEnable:" + deviceId);
        easyDevice.getCloudUpdateEnable(new TDSDKListener.TDGetCloudUpdateEnableCallBack() {
            @Override
            public void onSuccess(int iOemId, int iEnable) {
                // Only the exact pair iOemId 20 with iEnable 1 takes the cloud query. Any other
                // answer, for example (20, 0) or (5, 1), falls back to the device-info and P2P
                // version path.
                if (iOemId == 20 && iEnable == 1) {
                    getDevCloudUpdateGetVersionInfo(deviceId);
                } else {
                    getDevOldUpdateGetVersionInfo(deviceId);
                }
            }

            @Override
            public void onError(int errorCode) {
                BCLLog.e("getCloudUpdateEnable getCloudUpdateEnable onError " + errorCode);
                isCheck = false;
                needCheckInfoMap.remove(deviceId);
                checkNextUpdateInfo();

            }
        });
    }

    /**
     * True only for a host with this exact id that passes checkIsCanShowUpdate and whose channel
     * list holds the whole-device marker. The marker is 1 for an IpCamera on the ALI connection
     * type or from the P2P check, and Integer.MAX_VALUE for anything else, matching what
     * getDevOldUpdateVersionInfo stores.
     */
    private boolean isNeedUpload(String deviceId, CloudUpdateInfo cloudUpdateInfo) {
        // The stored host must exist and its id must equal the requested one before the ownership
        // rules are applied.
        Host host = TDDataSDK.getInstance().getHostById(deviceId);
        if (host == null || !host.getStrId().equals(deviceId) || !checkIsCanShowUpdate(host)) {
            return false;
        }
        // The device-type test does not depend on i, so each element is compared against one fixed
        // marker. For example, a non-IpCamera cloud result with channels {0,1} returns false
        // because neither element is Integer.MAX_VALUE.
        int[] needUpdateChn = cloudUpdateInfo.getNeedUpdateChn();
        for (int i = 0; i < needUpdateChn.length; i++) {
            // An IpCamera that is on the ALI connection type, or whose entry came from the P2P
            // check, is matched against 1; every other host is matched against Integer.MAX_VALUE.
            if (host.getiDevTypeId() == com.mobile.basesdk.config.Enum.DevType.IpCamera.getValue()
                    && (host.getiConnType() == com.mobile.basesdk.config.Enum.ConnType.ALI.getValue()
                    || !cloudUpdateInfo.isCloudUpdateEnable())) {
                if (needUpdateChn[i] == 1) {
                    return true;
                }
            } else {
                if (needUpdateChn[i] == Integer.MAX_VALUE) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean checkIsCanShowUpdate(Host host) {
        // Hosts carrying this literal owner id never get the update prompt.
        if (host.getStrOwnerId().equals("THIS_OWNER_ID_MEANS_THE_HOST_ADDED_BY_SHARED")) {
            // 针对被分享者来说是分享的该私有地址主机
            return false;
        } else {
            if (host.isShare()) {
                return false;
            }
            TDEasyDevice easyDevice = TDEasySDK.getInstance().getEasyDevice(host.getStrId());
            // Only an existing device logged in with admin authority, and whose bind status is not
            // 2, may show the remote update.
            if (easyDevice != null && easyDevice.isAdminAuth() && host.getBindStatus() != 2) {
                return true;//管理员展示远程更新
            }
            return false;
        }
    }

    private void getDevCloudUpdateGetVersionInfo(String deviceId) {
        if ("".equals(deviceId)) {
            BCLLog.e("deviceId null");
            isCheck = false;
            checkNextUpdateInfo();
            return;
        }
        TDEasyDevice easyDevice = TDEasySDK.getInstance().getEasyDevice(deviceId);
        // The online test is repeated because time may have passed since getCloudUpdateEnable
        // checked it.
        if (easyDevice == null || easyDevice.getDeviceLogonStatus() != TDConstants.TDDeviceLogonStatus.TDDeviceLogonOnline.getValue()) {
            BCLLog.e("easyDevice == null || easyDevice.getDeviceLogonStatus() != TDConstants.TDDeviceLogonStatus.TDDeviceLogonOnline.getValue())");
            isCheck = false;
            needCheckInfoMap.remove(deviceId);
            checkNextUpdateInfo();
            return;
        }
        // The flag passed to the SDK is 1 for an IpCamera and 0 for every other device type.
        int iDeviceFlag = 0;
        if (easyDevice.getiDevTypeId() == TDEnumeration.DevType.IpCamera.getValue()) {
            iDeviceFlag = 1;    //IPC
        }
        easyDevice.getDevCloudUpdateGetVersionInfo(2,
                new int[0], iDeviceFlag, new TDSDKListener.TDGetDevCloudupdateGetVersionInfoCallBack() {
                    @Override
                    public void onSuccess(CloudVersionInfo cloudVersionInfo) {
                        if (cloudVersionInfo != null) {
                            // A fresh entry replaces any earlier one for this id, including
                            // channels that setChnHaveNewVersion had appended.
                            CloudUpdateInfo cloudUpdateInfo = new CloudUpdateInfo();
                            if (deviceUpdateInfoMap != null) {
                                cloudUpdateInfo.setDeviceId(deviceId);
                                cloudUpdateInfo.setNeedUpdateChn(cloudVersionInfo.getiChn());
                                cloudUpdateInfo.setAlreadyGetInfo(true);
                                cloudUpdateInfo.setCloudUpdateEnable(true);
                                deviceUpdateInfoMap.put(deviceId, cloudUpdateInfo);
                            }
                            BCLLog.e("getDevCloudUpdateGetVersionInfo:success:" + deviceId + "---" + GsonUtils.toJson(cloudVersionInfo.getiChn()));
                            sendBroadCast(cloudUpdateInfo);
                            // A dialog is queued only for hosts that pass isNeedUpload, and only
                            // once the server settings have loaded with a cloud status other than
                            // 0.
                            if (isNeedUpload(deviceId, cloudUpdateInfo)) {
                                if (dcmDeviceForceUpdateInfo != null && dcmDeviceForceUpdateInfo.getCloudUpdateStatus() != 0) {
                                    needUpdateHostIds.add(deviceId);
                                    showDeviceUpdateView();
                                }
                            }
                        } else {
                            // A null result stores and broadcasts nothing, but the check still
                            // ends normally below.
                            BCLLog.e("getDevCloudupdateGetVersionInfo  onSuccess null");
                        }
                        // Reached after both stored and null results, so the queue always moves on
                        // from this device.
                        isCheck = false;
                        needCheckInfoMap.remove(deviceId);
                        checkNextUpdateInfo();
                    }

                    @Override
                    public void onError(int errorCode) {
                        BCLLog.e("getDevCloudupdateGetVersionInfo onError errorCode=" + errorCode);
                        isCheck = false;
                        needCheckInfoMap.remove(deviceId);
                        checkNextUpdateInfo();
                    }
                });
    }

    private void getDevOldUpdateGetVersionInfo(String deviceId) {
        TDEasyDevice easyDevice = TDEasySDK.getInstance().getEasyDevice(deviceId);
        if (easyDevice == null || easyDevice.getDeviceLogonStatus() != TDConstants.TDDeviceLogonStatus.TDDeviceLogonOnline.getValue()) {
            isCheck = false;
            needCheckInfoMap.remove(deviceId);
            checkNextUpdateInfo();
            BCLLog.e("easyDevice == null || easyDevice.getDeviceLogonStatus() != TDConstants.TDDeviceLogonStatus.TDDeviceLogonOnline.getValue())");
            return;
        }
        easyDevice.getDeviceInfo(new TDSDKListener.TDGetDeviceInfoCallBack() {
            @Override
            public void onSuccess(String info) {
                // The device's own version report is parsed into a DeviceVersion and then passed
                // to getDevOldUpdateVersionInfo, which completes the check.
                DeviceVersion currentDeviceVersion;
                try {
                    JSONObject jsonObject = new JSONObject(info);
                    currentDeviceVersion = new DeviceVersion();
                    // optInt and optString return 0 and an empty string for missing keys, so only
                    // malformed JSON reaches the catch block.
                    int valueWithDevIdentity = jsonObject.optInt("devPMValue");
                    currentDeviceVersion.setDev_type(valueWithDevIdentity);
                    currentDeviceVersion.setIeType(jsonObject.optInt("ieType"));
                    currentDeviceVersion.setIeVersion(jsonObject.optString("ieVersion"));
                    currentDeviceVersion.setUiType(jsonObject.optInt("uiType"));
                    currentDeviceVersion.setUiVersion(jsonObject.optString("uiVersion"));
                    currentDeviceVersion.setWgType(jsonObject.optInt("wgType"));
                    currentDeviceVersion.setWgVersion(jsonObject.optString("wgVersion"));
                    currentDeviceVersion.setVersion(jsonObject.optString("kernelVersion"));
                    // The channel count comes from the SDK device object, not from the JSON.
                    currentDeviceVersion.setChannelCount(easyDevice.getiChannelCount());
                    getDevOldUpdateVersionInfo(deviceId, currentDeviceVersion);
                } catch (JSONException e) {
                    e.printStackTrace();
                    BCLLog.e("getDevOldUpdateGetVersionInfo getHostInfo error ");
                    isCheck = false;
                    needCheckInfoMap.remove(deviceId);
                    checkNextUpdateInfo();
                }
            }

            @Override
            public void onError(int iErrCode) {
                BCLLog.e("getDevOldUpdateGetVersionInfo  getDevOldUpdateGetVersionInfo onError errorCode=" + iErrCode);
                isCheck = false;
                needCheckInfoMap.remove(deviceId);
                checkNextUpdateInfo();
            }
        });
    }

    private void getDevOldUpdateVersionInfo(String deviceId, DeviceVersion currentDeviceVersion) {
        TDEasyDevice easyDevice = TDEasySDK.getInstance().getEasyDevice(deviceId);
        // The online test is repeated because the device-info round trip may have outlasted the
        // connection.
        if (easyDevice == null || easyDevice.getDeviceLogonStatus() != TDConstants.TDDeviceLogonStatus.TDDeviceLogonOnline.getValue()) {
            isCheck = false;
            needCheckInfoMap.remove(deviceId);
            checkNextUpdateInfo();
            BCLLog.e("easyDevice == null || easyDevice.getDeviceLogonStatus() != TDConstants.TDDeviceLogonStatus.TDDeviceLogonOnline.getValue())");
            return;
        }
        easyDevice.getP2PDeviceUpdateVersionInfo(currentDeviceVersion, new TDSDKListener.TDGetP2PDeviceUpdateVersionInfoCallBack() {
            @Override
            public void onSuccess(DeviceVersion deviceVersion) {
                if (deviceVersion != null) {
                    // When no update is offered, or the result is null, nothing is stored or
                    // broadcast, yet the check still ends normally below.
                    if (deviceVersion.needUpdate) {
                        CloudUpdateInfo cloudUpdateInfo = new CloudUpdateInfo();
                        if (deviceUpdateInfoMap != null) {
                            cloudUpdateInfo.setDeviceId(deviceId);
                            // Stores the whole-device marker that isNeedUpload expects: 1 for an
                            // IpCamera, Integer.MAX_VALUE otherwise.
                            if (easyDevice.getiDevTypeId() == TDEnumeration.DevType.IpCamera.getValue()) {
                                cloudUpdateInfo.setNeedUpdateChn(new int[]{1});
                            } else {
                                cloudUpdateInfo.setNeedUpdateChn(new int[]{Integer.MAX_VALUE});
                            }
                            cloudUpdateInfo.setAlreadyGetInfo(true);
                            // Marks the entry as coming from the P2P path. isNeedUpload then
                            // matches an IpCamera against 1, and showDeviceUpdateView chooses the
                            // P2P texts.
                            cloudUpdateInfo.setCloudUpdateEnable(false);
                            cloudUpdateInfo.setDeviceVersion(deviceVersion);
                            // Keeps the current and offered kernel and wg versions side by side
                            // for later display.
                            cloudUpdateInfo.setCurKernelVersion(currentDeviceVersion.getVersion());
                            cloudUpdateInfo.setUpdateKernelVersion(deviceVersion.getVersion());
                            cloudUpdateInfo.setCurP2PVersion(currentDeviceVersion.getWgVersion());
                            cloudUpdateInfo.setUpdateP2PVersion(deviceVersion.getWgVersion());
                            deviceUpdateInfoMap.put(deviceId, cloudUpdateInfo);
                        }
                        sendBroadCast(cloudUpdateInfo);
                        if (isNeedUpload(deviceId, cloudUpdateInfo)) {
                            // The P2P path gates the dialog on the P2P status, whereas the cloud
                            // path uses the cloud status.
                            if (dcmDeviceForceUpdateInfo != null && dcmDeviceForceUpdateInfo.getP2pUpdateStatus() != 0) {
                                needUpdateHostIds.add(deviceId);
                                showDeviceUpdateView();
                            }
                        }
                    }
                }
                isCheck = false;
                needCheckInfoMap.remove(deviceId);
                checkNextUpdateInfo();
            }

            @Override
            public void onError(int iErrCode) {
                BCLLog.e("getP2PDeviceUpdateVersionInfo  getDevOldUpdateVersionInfo onError =" + iErrCode);
                isCheck = false;
                needCheckInfoMap.remove(deviceId);
                checkNextUpdateInfo();
            }
        });
    }

    protected void onDestroy() {
        // Unregisters through the application context from InitApplication, not through the
        // context that startUp registered with.
        InitApplication.getInstance().getContext().unregisterReceiver(mMyBroadCastReceiver);
    }

    private void sendBroadCast(CloudUpdateInfo cloudUpdateInfo) {
        // Nothing is sent before startUp has set a context.
        if (context != null) {
            Intent intents = new Intent("dranonix.intent.action.UPLOAD_RESPONSE_DEVICE_MESSAGE");
            // setPackage limits delivery to receivers inside this app's own package.
            intents.setPackage(context.getPackageName());
            intents.putExtra("DEVICE_UPLOAD_ID", cloudUpdateInfo.getDeviceId());
            // Receivers get the whole channel array, including any -1 slots that setUpdateSuccess
            // wrote.
            intents.putExtra("DEVICE_UPLOAD_CHN", cloudUpdateInfo.getNeedUpdateChn());
            context.sendBroadcast(intents);
        }
    }

    /**
     * Server switches for the update prompt. It stays null until the request sent from startUp
     * succeeds with ret 0.
     */
    private DUMDeviceForceUpdateInfo dcmDeviceForceUpdateInfo;


    private void getDeviceForceUpdateInfo() {
        OkHttpTool okHttpTool = OkHttpTool.getInstance();
        okHttpTool.getOkHttpClient();
        Map<String, String> map = new HashMap<>();
        AreaConfig areaConfig = AreaUtil.getAreaConfig(context);
        // Without an area configuration no request is sent, so dcmDeviceForceUpdateInfo stays null
        // and no update dialog can ever be queued.
        if (areaConfig == null) {
            return;
        }
        String realDomain = areaConfig.getRealDomain();
        okHttpTool.doGet(AppMacro.NETWORK_PROTOCOL + realDomain + AppMacro.NETWORK_PROTOCOL_PORT + "/wsp2p/rest/system/getDevUpdateInfo", map, new StringCallback() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onSuccess(Response response, String string) throws JSONException {
                JSONObject jsonObject = new JSONObject(string);
                if (jsonObject.optInt("ret") == 0) {
                    // The object is created as soon as ret is 0, before content is checked, so a
                    // reply without content still leaves a non-null object.
                    if (dcmDeviceForceUpdateInfo == null) {
                        dcmDeviceForceUpdateInfo = new DUMDeviceForceUpdateInfo();
                    }
                    JSONObject content = jsonObject.optJSONObject("content");
                    if (content == null) {
                        return;
                    }
                    // The P2P and cloud sections are read independently; a missing section leaves
                    // that half of the object untouched.
                    JSONObject p2pUpdate = content.optJSONObject("p2p_update");
                    if (p2pUpdate != null) {
                        dcmDeviceForceUpdateInfo.setP2pUpdateTitle(p2pUpdate.optString("title"));
                        dcmDeviceForceUpdateInfo.setP2pUpdateInfo(p2pUpdate.optString("info"));
                        dcmDeviceForceUpdateInfo.setP2pUpdateStatus(p2pUpdate.optInt("status"));
                        dcmDeviceForceUpdateInfo.setP2pUpdateChannelForce(p2pUpdate.optInt("chn_force"));
                    }
                    JSONObject cloudUpdate = content.optJSONObject("cloud_update");
                    if (cloudUpdate != null) {
                        dcmDeviceForceUpdateInfo.setCloudUpdateTitle(cloudUpdate.optString("title"));
                        dcmDeviceForceUpdateInfo.setCloudUpdateInfo(cloudUpdate.optString("info"));
                        dcmDeviceForceUpdateInfo.setCloudUpdateStatus(cloudUpdate.optInt("status"));
                        dcmDeviceForceUpdateInfo.setCloudUpdateChannelForce(cloudUpdate.optInt("chn_force"));
                    }
                }
            }

            @Override
            public void onError(Response response, int iErrCode) {

            }
        }, this);
    }

    /**
     * FIFO of host ids waiting for the update dialog. The head stays in the list while its dialog
     * is showing and is removed by onClickUpdate or onClickCancel.
     */
    private List<String> needUpdateHostIds = new ArrayList<>();
    /**
     * True while a dialog or an update it started is active, so only one host is prompted at a
     * time.
     */
    private boolean deviceIsUpdating;

    private void showDeviceUpdateView() {
        // The head is read but not removed here, so the deviceId field keeps naming the host whose
        // dialog is showing.
        if (!deviceIsUpdating) {
            if (needUpdateHostIds.size() > 0) {
                deviceIsUpdating = true;
                deviceId = needUpdateHostIds.get(0);
                Host host = TDDataSDK.getInstance().getHostById(deviceId);
                boolean needForceUpgrade;
                // The stored entry's cloud flag picks between the cloud and the P2P texts. In
                // either case a status of 2 makes the dialog a forced update.
                if (deviceUpdateInfoMap.get(deviceId).isCloudUpdateEnable()) {
                    //TODO 云更新需要判断chn_force 通道是否强制标识
                    needForceUpgrade = dcmDeviceForceUpdateInfo.getCloudUpdateStatus() == 2;
                    initVersionUpdateInfoDialog(dcmDeviceForceUpdateInfo.getCloudUpdateTitle(), host.getStrCaption(), dcmDeviceForceUpdateInfo.getCloudUpdateInfo(), needForceUpgrade);
                } else {
                    needForceUpgrade = dcmDeviceForceUpdateInfo.getP2pUpdateStatus() == 2;
                    initVersionUpdateInfoDialog(dcmDeviceForceUpdateInfo.getP2pUpdateTitle(), host.getStrCaption(), dcmDeviceForceUpdateInfo.getP2pUpdateInfo(), needForceUpgrade);
                }
            }
        }
    }

    /**
     * Id of the host whose dialog is showing, read by onClickUpdate when it opens the update page.
     */
    private String deviceId;

    private void initVersionUpdateInfoDialog(String title, String deviceName, String info, boolean needForceUpdate) {
        // One dialog instance is built with the context held at that moment and then reused, with
        // only its texts and force flag changed.
        if (dumDeviceUpdateDialog == null) {
            dumDeviceUpdateDialog = new DUMDeviceUpdateDialog(context, R.style.Translucent_Dialog);
            dumDeviceUpdateDialog.setCanceledOnTouchOutside(false);//点击外部不可取消
        }
        dumDeviceUpdateDialog.setTxtUpdateTitle(title);
        dumDeviceUpdateDialog.setDeviceName(deviceName);
        dumDeviceUpdateDialog.setData(info, needForceUpdate);
        dumDeviceUpdateDialog.show();
    }

    private DUMDeviceUpdateDialog dumDeviceUpdateDialog;

    public void setDeviceUpdateResult(boolean success, String deviceId, int iErrCode) {
        // The arguments are ignored; any result simply releases the gate and shows the next queued
        // host.
        deviceIsUpdating = false;
        showDeviceUpdateView();
    }

    public void onClickUpdate(boolean needForceUpdate) {
        if (needUpdateHostIds != null && needUpdateHostIds.size() > 0) {
            // deviceIsUpdating stays true after this, so the next dialog waits until
            // setDeviceUpdateResult is called.
            needUpdateHostIds.remove(0);
        }
        ARouter.getInstance().build("/branevio/DUMDeviceUpdate").withString("StrProductId", deviceId).withBoolean("needForceUpdate", needForceUpdate).navigation(context);
    }

    public void onClickCancel() {
        if (needUpdateHostIds != null && needUpdateHostIds.size() > 0) {
            needUpdateHostIds.remove(0);
        }
        // Cancelling releases the gate at once, so the next queued host's dialog appears right
        // away.
        deviceIsUpdating = false;
        showDeviceUpdateView();
    }
}
