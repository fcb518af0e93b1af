/*
 * Adds a smart camera by running two searches and then registering the device that is found.
 * getSmartCameraInfo polls a cloud endpoint every 2 seconds through the handler, while
 * connectionCamera starts an SDK search on the local network and startSearchTimer gives up after
 * about 60 seconds through onTime. The path that finds a QR code first sets isFind, stops the
 * other mechanisms and calls devInfoSave. devInfoSave builds a Host and then modifies an existing
 * local entry, adds it locally when no one is logged in, or adds it to the account. On success
 * loginSmartHost sets up the connections, and onDetach stops everything and makes later callbacks
 * return early.
 */
package com.zalrevio.smartadd.newsmart.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zalrevio.R;
import com.zalrevio.smartadd.newsmart.conteact.ADMNewSmartConCloudContract;
import com.zalrevio.smartadd.newsmart.model.ADMNewSmartConCloudModel;
import com.zalrevio.smartadd.util.WifiUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.basesdk.callback.TDDataSDKLisenter;
import com.mobile.commonlibrary.common.common.AppMacro;
import com.mobile.commonlibrary.common.common.AreaConfig;
import com.mobile.commonlibrary.common.mvp.net.NetCallback;
import com.mobile.commonlibrary.common.utils.AreaUtil;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.mobile.opensdk.bean.TDDevConnInfo;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.bean.SmartIpcInfo;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;
import com.dranonix.statisticmodule.manager.StatisticManager;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class ADMNewSmartConCloudPresenter implements ADMNewSmartConCloudContract.Presenter {

    /**
     * These are the result codes compared with the synchronous return of addLoacalP2PDevcie; -30
     * and -32 both give the same already-exists toast.
     */
    private static final int ACTIVE_RET_OPERATE_ADD_SUCCESS = 0;
    private static final int ACTIVE_RET_OPERATE_ADD_EXIST = -30;
    private static final int ACTIVE_RET_OPERATE_DEVICE_EXIST = -32;
    private ADMNewSmartConCloudContract.View mView;
    private ADMNewSmartConCloudContract.Model model;
    private Context mContext;
    private Host host;
    private String barCode;
    /**
     * Stored by getSmartCameraInfo and passed to the local search; in devInfoSave a value of 1
     * always gives smart IPC type 0.
     */
    private Integer searchType = 0;
    /**
     * Filled by the search that finds the camera; connectionCamera keeps an existing value, while
     * the cloud path overwrites its fields.
     */
    private SmartIpcInfo smartIpcInfo;
    private Timer searchTimer;
    /**
     * Handle returned by startSearchSmartIPCByDeviceCode; it stays -1 until connectionCamera runs,
     * and a negative value makes onTime treat the search as failed.
     */
    private int qrCodefd = -1;
    /**
     * Each presenter has its own handler. It is set to null once the search ends, which stops
     * further polls.
     */
    public MyHandler handler;
    /**
     * MyHandler compares msg.what with the literal 5, so this constant must stay equal to it.
     */
    private final int MSG_GET_SMART_CAMERA = 5;
    /**
     * These are the values of buttonStatus: it starts at CANCEL, so back shows the confirm dialog,
     * and it becomes FINISH once the local search has produced a camera.
     */
    private final int CANCEL = 1;
    private final int FINISH = 2;
    private int buttonStatus = 1;
    private String uuid;
    /**
     * Countdown in seconds for startSearchTimer, reset to 60 whenever the timer stops or expires.
     */
    private int searchTime = 60;
    /**
     * Set once a camera is found; while it is true, failed or empty cloud replies schedule no
     * further polls.
     */
    private boolean isFind;

    /**
     * The handler is created here, so it binds to the looper of the thread that builds the
     * presenter.
     */
    public ADMNewSmartConCloudPresenter(Context context, ADMNewSmartConCloudContract.View view) {
        mContext = context;
        mView = view;
        model = new ADMNewSmartConCloudModel();
        handler = new MyHandler();
    }

    @Override
    public void onDetach() {
        // Clearing queued messages before dropping the handler keeps a pending poll from calling
        // getSmartCameraInfo after detach.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        stopTimer();
        stopSearch();

        // With model null, onTime returns at once, and with mView null, isViewAttach is false, so
        // late timer, search and network callbacks do nothing.
        if (model != null) {
            model = null;
        }
        if (mView != null) {
            mView = null;
        }
    }

    @Override
    public boolean isViewAttach() {
        return mView != null;
    }

    @Override
    public void getSmartCameraInfo(String barCode, final int searchType, final String uuid) {
        this.uuid = uuid;
        this.barCode = barCode;
        this.searchType = searchType;
        // The base URL is rebuilt on every poll and written to the shared
        // AppMacro.WEB_SERVICE_URL. It is protocol + real domain + port when the area config has a
        // domain, and WEB_SERVICE_URL_P2P otherwise.
        AreaConfig areaConfig = AreaUtil.getAreaConfig(mContext);
        if (areaConfig != null && areaConfig.getRealDomain() != null) {
            String area = areaConfig.getRealDomain();
            AppMacro.WEB_SERVICE_URL = AppMacro.NETWORK_PROTOCOL + area + AppMacro.NETWORK_PROTOCOL_PORT;
        } else {
            AppMacro.WEB_SERVICE_URL = AppMacro.WEB_SERVICE_URL_P2P;
        }

        String url = AppMacro.WEB_SERVICE_URL + "/wsp2p/rest/device/getSmartCameraHost";

        model.getSmartCameraInfo(url, uuid, new NetCallback() {

            @Override
            public void onSuccessed(Object obj) {
                if (!isViewAttach()) {
                    return;
                }
                JSONObject result = (JSONObject) obj;
                try {
                    // Each reply that is not ready yet re-arms one poll 2000 ms later: a non-zero
                    // ret, no content, an empty qrCode, or a thrown exception. The chain stops
                    // when isFind is set or the handler is gone.
                    if (result.optInt("ret") != 0) {
                        if (!isFind) {
                            if (handler != null) {
                                handler.sendEmptyMessageDelayed(MSG_GET_SMART_CAMERA, 2000);
                            }
                        }
                        return;
                    }

                    JSONObject content = result.optJSONObject("content");
                    if (content == null) {
                        if (!isFind) {
                            if (handler != null) {
                                handler.sendEmptyMessageDelayed(MSG_GET_SMART_CAMERA, 2000);
                            }
                        }
                        return;
                    }

                    if (!content.has("qrCode") || content.optString("qrCode").equals("")) {
                        if (!isFind) {
                            if (handler != null) {
                                handler.sendEmptyMessageDelayed(MSG_GET_SMART_CAMERA, 2000);
                            }
                        }
                        return;
                    }

                    // The cloud reply wins here: the local search and the countdown are stopped
                    // before the device is built, so neither keeps running during registration.
                    isFind = true;
                    TDDataSDK.getInstance().stopSearchSmartIPC(qrCodefd);
                    stopTimer();

                    if (handler != null) {
                        handler.removeCallbacksAndMessages(null);
                        handler = null;
                    }

                    if (smartIpcInfo == null) {
                        smartIpcInfo = new SmartIpcInfo();
                    }

                    // A missing devAddress or port yields the opt* defaults rather than an
                    // exception; fd and status start at -1.
                    smartIpcInfo.setIp(content.optString("devAddress"));
                    smartIpcInfo.setQrcode(content.optString("qrCode"));
                    smartIpcInfo.setPort(content.optInt("port"));
                    smartIpcInfo.setFd(-1);
                    smartIpcInfo.setStatus(-1);

                    devInfoSave(smartIpcInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (!isFind) {
                        if (handler != null) {
                            handler.sendEmptyMessageDelayed(MSG_GET_SMART_CAMERA, 2000);
                        }
                    }
                }
            }

            @Override
            public void onFailed(String error) {
                if (!isViewAttach()) {
                    return;
                }
                // A transport failure shows a toast and still schedules the next poll, so a
                // lasting outage repeats the toast every 2 seconds until the search ends.
                mView.showToast(error);
                if (!isFind) {
                    if (handler != null) {
                        handler.sendEmptyMessageDelayed(MSG_GET_SMART_CAMERA, 2000);
                    }
                }
            }
        });

    }

    /**
     * Every early return before registration reports through searchFailed or a toast. A successful
     * add or modify ends in loginSmartHost and then searchSuccessed.
     */
    private void devInfoSave(SmartIpcInfo smartIpcInfo) {
        // Registration is refused only when the ordinary login is absent but isALiLogin is true.
        if (!TDDataSDK.getInstance().isLogin() && TDDataSDK.getInstance().isALiLogin()) {
            mView.showToast(BCLStringUtils.getString(R.string.adm_device_login_check_error));
            return;
        }

        if (host == null) {
            host = new Host();
        }

        String deviceId = null;

        // QR codes shorter than 22 characters are rejected before any Host field is set.
        if (smartIpcInfo.getQrcode().length() < 22) {
            BCLLog.e("smartIpcList.get(i).getQrcode().length() <22");
            mView.searchFailed();
            return;
        }

        // A numeric QR code starts with the 22-digit device id
        if (TextUtils.isDigitsOnly(smartIpcInfo.getQrcode())) {
            deviceId = smartIpcInfo.getQrcode().substring(0, 22);
        }

        // A QR code with any non-digit character leaves deviceId null, so the strId check below
        // fails the search. A 30-digit code gives an id made of its first 22 digits.
        host.setStrId(deviceId);
        host.setStrCaption(deviceId);
        host.setStrProductId(deviceId);
        host.setStrQrcode(smartIpcInfo.getQrcode());
        host.setPassword("1111");
        // The channel count comes from the SDK's lookup by QR code when it knows the device, and
        // defaults to 1 otherwise.
        Host hostInfo = TDDataSDK.getInstance().getHostInfoByQRcode(smartIpcInfo.getQrcode());
        host.setUsername("admin");
        if (hostInfo != null) {
            host.setiChannelCount(hostInfo.getiChannelCount());
        } else {
            host.setiChannelCount(1);
        }
        host.setiDevTypeId(com.mobile.basesdk.config.Enum.DevType.SmartCamera.getValue());
        host.setStrOwnerId(AppMacro.APP_DEVICE_ID);
        host.setiConnType(com.mobile.basesdk.config.Enum.ConnType.P2P.getValue());
        // searchType 1 gives type 0. Any other searchType with a null or empty barCode gives 1;
        // for example, searchType 0 with barCode "" yields 1. A non-empty barCode gives 0.
        if (searchType == 1) {
            host.setSmartIpcType(0);
        } else {
            if (barCode == null || barCode.equals("")) {
                host.setSmartIpcType(1);
            } else {
                host.setSmartIpcType(0);
            }
        }

        host.setAddress(smartIpcInfo.getIp());
        host.setiPort(3000);
        host.setiUserCount(0);
        host.setServerId("");
        // Creation time is stored in whole seconds, so 12345678 ms becomes 12345.
        host.setCreateTime(System.currentTimeMillis() / 1000);

        if (TextUtils.isEmpty(host.getStrId())) {
            BCLLog.e("host == null");
            mView.searchFailed();
            return;
        }

        // Existing local hosts are matched by strId. The loop variable shadows the field, hence
        // this.host for the new entry.
        boolean isLocalExist = false;
        List<Host> localHostList = TDDataSDK.getInstance().getHosts();
        for (Host host : localHostList) {
            if (host.getStrId().equals(this.host.getStrId())) {
                isLocalExist = true;
                break;
            }
        }

        if (isLocalExist) {
            // An existing entry is updated rather than added. On ret 0 the device is logged in and
            // reported; any other ret shows a toast and returns to the main screen; a transport
            // failure only shows a toast.
            TDDataSDK.getInstance().modifyLocalP2PHost(host, new TDDataSDKLisenter.listener() {
                @Override
                public void onSuccess(String string) {
                    if (mView == null) {
                        return;
                    }
                    try {
                        JSONObject response = new JSONObject(string);
                        int result = response.getInt("ret");
                        if (result == 0) {
                            loginSmartHost();
                            mView.searchSuccessed(host);
                        } else {
                            mView.showToast(BCLStringUtils.getString(R.string.adm_device_modify_failed));
                            StatisticManager.getInstance().onEvent(mContext, "DM_new_smart_search_dev_fail", "Device add - Xiaotian smart camera - add failed - device exists - modify failed");
                            mView.activitySkipToMain();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailed(int error) {
                    if (mView == null) {
                        return;
                    }
                    mView.showToast(BCLStringUtils.getString(R.string.adm_device_modify_failed));
                    StatisticManager.getInstance().onEvent(mContext, "DM_new_smart_search_dev_fail", "Device add - Xiaotian smart camera - add failed - device exists - modify failed");
                }
            });
        } else {
            // With no login of either kind, the device is added to local storage synchronously and
            // the returned code picks the toast.
            if (!TDDataSDK.getInstance().isLogin() && !TDDataSDK.getInstance().isALiLogin()) {
                int result = TDDataSDK.getInstance().addLoacalP2PDevcie(host);
                if (result == ACTIVE_RET_OPERATE_ADD_SUCCESS) {
                    loginSmartHost();
                    mView.searchSuccessed(host);
                } else if (result == ACTIVE_RET_OPERATE_ADD_EXIST) {
                    mView.showToast(BCLStringUtils.getString(R.string.adm_device_is_already_exist));
                } else if (result == ACTIVE_RET_OPERATE_DEVICE_EXIST) {
                    mView.showToast(BCLStringUtils.getString(R.string.adm_device_is_already_exist));
                } else {
                    mView.showToast(BCLStringUtils.getString(R.string.adm_device_add_failed));
                }
            } else {
                // With a login, the device is added through the account, which answers
                // asynchronously with a JSON ret code.
                TDDataSDK.getInstance().addHostById(host, new TDDataSDKLisenter.ListenerEx() {

                    @Override
                    public void onSuccess(String string) {
                        if (mView == null) {
                            return;
                        }
                        try {
                            JSONObject response = new JSONObject(string);
                            int result = response.getInt("ret");
                            if (result == 0) {
                                loginSmartHost();
                                mView.searchSuccessed(host);
                                return;
                            } else if (result == -10) {
                                JSONObject content = response.getJSONObject("content");
                                String owner = content.getString("ownerCaption");
                                if (TextUtils.isEmpty(owner)) {
                                    mView.showToast(BCLStringUtils.getString(R.string.adm_device_has_bind_tip));
                                } else {
                                    String text = BCLStringUtils.format("%s %s %s%s",
                                            BCLStringUtils.getString(R.string.adm_device_notaddtwice_one), owner, BCLStringUtils.getString(R.string.adm_device_notaddtwice_two), BCLStringUtils.getString(R.string.adm_device_notaddtwice_three));
                                    mView.showToast(text);
                                }
                            } else if (result == -22) {
                                mView.showToast(BCLStringUtils.getString(R.string.adm_device_notregister));
                            } else if (result == -30 || result == -32) {
                                mView.showToast(BCLStringUtils.getString(R.string.adm_device_name_is_already_exist));
                            } else {
                                mView.showToast(BCLStringUtils.getString(R.string.adm_device_add_failed));
                            }
                            // Every non-zero ret branch that does not throw reaches this point, so
                            // the failure is recorded and the screen returns to main.
                            StatisticManager.getInstance().onEvent(mContext, "DM_new_smart_search_dev_fail", "Device add - Xiaotian smart camera - add failed - device does not exist - add failed");
                            mView.activitySkipToMain();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailed(int error, String errorMsg) {
                        // Shows the SDK's own message rather than a string resource, and stays on
                        // the current screen.
                        ToastUtils.showShort(errorMsg);
                        StatisticManager.getInstance().onEvent(mContext, "DM_new_smart_search_dev_fail",
                                "Device add - Xiaotian smart camera - add failed - device does not exist - add failed");
                    }

                    @Override
                    public void onFailed(int errNum) {
                        if (mView == null) {
                            return;
                        }
                        mView.showToast(BCLStringUtils.getString(R.string.adm_device_add_failed));
                        StatisticManager.getInstance().onEvent(mContext, "DM_new_smart_search_dev_fail",
                                "Device add - Xiaotian smart camera - add failed - device does not exist - add failed");
                    }
                });
            }
        }
    }

    private void loginSmartHost() {
        String id = host.getStrId();
        TDEnumeration.ConnType connType = TDEnumeration.ConnType.P2P;
        TDDevConnInfo devConnInfo = TDDevConnInfo.getP2PDeviceInfo("", host.getStrId(), host.getUsername(), host.getPassword());
        TDEasySDK.getInstance().createEasyDevice(id, connType.getValue(), devConnInfo);

        id = host.getAddress() + "_" + host.getiPort();
        connType = TDEnumeration.ConnType.DDNS;
        devConnInfo = TDDevConnInfo.getDDNSDeviceInfo(host.getAddress(), host.getiPort(), host.getUsername(), host.getPassword(), host.getiSubConnType());
        TDEasySDK.getInstance().createEasyDevice(id, connType.getValue(), devConnInfo);
    }

    /**
     * Starts the SDK's local search and passes both the barcode argument and the barCode field.
     * The field is set by getSmartCameraInfo and replaced with an empty string when null.
     */
    @Override
    public void connectionCamera(String barcode, String phoneId, String nonce) {
        WifiUtils wifiUtils = new WifiUtils(mContext);
        String ipAddress = wifiUtils.getIPString();
        if (barCode == null) {
            barCode = "";
        }

        // The returned handle is kept so that every later stop call names this search.
        qrCodefd = TDDataSDK.getInstance().startSearchSmartIPCByDeviceCode(searchType,
                barcode, phoneId, barCode, nonce, ipAddress, new TDDataSDKLisenter.listener() {

                    @Override
                    public void onSuccess(String string) {
                        // The search is stopped on the first result before the view is checked, so
                        // it ends even after detach.
                        TDDataSDK.getInstance().stopSearchSmartIPC(qrCodefd);
                        if (!isViewAttach()) {
                            return;
                        }
                        if (string != null && !string.equals("")) {
                            try {
                                JSONObject jsonObject = new JSONObject(string);
                                // A camera already filled in by the cloud path is kept. A
                                // malformed reply is printed and leaves smartIpcInfo as it was, so
                                // onTime reports failure if it is still null.
                                if (smartIpcInfo == null) {
                                    SmartIpcInfo info = new SmartIpcInfo();
                                    info.setPort(jsonObject.getInt("port"));
                                    info.setIp(jsonObject.getString("ip"));
                                    info.setQrcode(jsonObject.getString("qrcode"));
                                    info.setFd(-1);
                                    info.setStatus(-1);
                                    smartIpcInfo = info;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // FINISH changes the back button from showing the dialog to saving the
                            // device.
                            if (smartIpcInfo != null) {
                                buttonStatus = 2;
                            }
                            // onTime chooses between devInfoSave and searchFailed from qrCodefd
                            // and smartIpcInfo.
                            onTime();
                        } else {
                            mView.searchFailed();
                        }
                    }

                    @Override
                    public void onFailed(int error) {
                        if (!isViewAttach()) {
                            return;
                        }
                        StatisticManager.getInstance().onEvent(mContext, "DM_new_smart_search_dev_fail", "Device add - Xiaotian smart camera - add failed - startSearchSmartIPCByDeviceCode - search failed");
                        mView.searchFailed();
                    }
                });
    }

    @Override
    public void startSearchTimer() {
        if (searchTimer != null) {
            return;
        }
        searchTimer = new Timer();
        searchTimer.schedule(new TimerTask() {

            // run executes on the Timer's own thread once per second, starting at once. The tick
            // at 0 s takes searchTime to 59, so the tick at 59 s reaches 0, cancels the timer,
            // resets the count to 60 and calls onTime.
            @Override
            public void run() {
                searchTime--;
                if (searchTime == 0) {
                    if (searchTimer != null) {
                        searchTimer.cancel();
                        searchTimer = null;
                    }
                    searchTime = 60;
                    onTime();
                }
            }
        }, 0, 1000);
    }

    /**
     * Ends the search either way. With no search handle or no found camera it stops everything and
     * reports failure; otherwise it stops everything and registers smartIpcInfo.
     */
    private void onTime() {
        // model is null only after onDetach, so this line makes late timer or search callbacks a
        // no-op.
        if (model == null) {
            BCLLog.e("model == null");
            return;
        }

        if (qrCodefd < 0 || smartIpcInfo == null) {
            TDDataSDK.getInstance().stopSearchSmartIPC(qrCodefd);
            stopTimer();
            model.cancelRequest();
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                handler = null;
            }
            // Clearing isFind here only matters for a later search started on the same presenter.
            isFind = false;
            StatisticManager.getInstance().onEvent(mContext, "DM_new_smart_search_dev_fail",
                    "Device add - Xiaotian smart camera - add failed - search ended - add failed");
            mView.searchFailed();
            return;
        }

        TDDataSDK.getInstance().stopSearchSmartIPC(qrCodefd);
        model.cancelRequest();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        isFind = true;
        stopTimer();
        devInfoSave(smartIpcInfo);
    }

    @Override
    public void stopTimer() {
        if (searchTimer != null) {
            searchTimer.cancel();
            searchTimer = null;
        }
        searchTime = 60;
    }

    @Override
    public void stopSearch() {
        // qrCodefd is still -1 if connectionCamera has not run.
        TDDataSDK.getInstance().stopSearchSmartIPC(qrCodefd);
    }

    @Override
    public void onClickBack() {
        if (buttonStatus == FINISH) {
            TDDataSDK.getInstance().stopSearchSmartIPC(qrCodefd);
            devInfoSave(smartIpcInfo);
            stopTimer();
        }
        if (buttonStatus == CANCEL) {
            mView.showBackDialog();
        }

    }

    /**
     * Each MSG_GET_SMART_CAMERA message reruns getSmartCameraInfo with the stored barCode,
     * searchType and uuid, which may queue the next message and so keeps the poll going.
     */
    public class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 5) {
                getSmartCameraInfo(barCode, searchType, uuid);
            }
        }
    }
}
