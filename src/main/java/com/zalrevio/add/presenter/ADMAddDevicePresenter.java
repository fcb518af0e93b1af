/*
 * Validates add-device input from the form, a QR string or share JSON, builds a Host, and
 * registers it through the data SDK as an Alibaba cloud binding, a P2P binding or an
 * address-and-port (DDNS) entry. loadData sets addFromType and hidePort, and saveDevice uses them
 * to choose its checks before createHost and devInfoSave run. The Alibaba path is an RxJava chain
 * with a 10-second timeout and kick-off retries. A successful bind leads to
 * dealGetSubDeviceListFinished, which binds numbered sub-devices in rounds. startAutoSearch runs a
 * 30-second LAN search whose hits come back through FindServerNotifyFun, and onDetach clears the
 * view and context that callbacks check.
 */
package com.zalrevio.add.presenter;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.core.util.Pair;

import com.zalrevio.R;
import com.zalrevio.add.contract.ADMAddDeviceContract;
import com.zalrevio.add.model.ADMAddDeviceModel;
import com.zalrevio.add.util.ActivityModeUtils;
import com.zalrevio.add.util.CheckPasswordStrength;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.mobile.basesdk.bean.RequestShareDeviceMessageBean;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.basesdk.callback.TDDataSDKLisenter;
import com.mobile.basesdk.callback.TDLogoutCallback;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.basesdk.config.Enum.ConnType;
import com.mobile.basesdk.config.Enum.SubConnType;
import com.mobile.basesdk.config.TDConstants.TDMessageCode;
import com.mobile.commonlibrary.business.deviceModule.provider.P2pBindAliProvider;
import com.mobile.commonlibrary.business.userModule.provider.UserProvider;
import com.mobile.commonlibrary.common.common.AppMacro;
import com.mobile.commonlibrary.common.common.AreaConfig;
import com.mobile.commonlibrary.common.common.User;
import com.mobile.commonlibrary.common.flavors.bean.ProductKeyInfo;
import com.mobile.commonlibrary.common.flavors.util.AppConfigUtil;
import com.mobile.commonlibrary.common.provider.IShareDeviceProvider;
import com.mobile.commonlibrary.common.utils.AESUtil;
import com.mobile.commonlibrary.common.utils.AreaUtil;
import com.mobile.commonlibrary.common.utils.CheckInput;
import com.mobile.commonlibrary.common.utils.LoginUtils;
import com.mobile.commonlibrary.common.widget.dialog.AssAlertDialog;
import com.mobile.commonlibrary.common.widget.zxing.qrcode.QRCodeScanUtils;
import com.mobile.easysdk.sdk.TDEasyDevice;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.mobile.jni.BusinessJNIAPI;
import com.mobile.opensdk.bean.TDDevConnInfo;
import com.mobile.tddatasdk.bean.DirectoryServerCfg;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.mobile.wiget.callback.NetAdminController;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as both the screen's presenter and the LAN search delegate. startAutoSearch registers
 * this instance with NetAdminController, so discovered devices come back through
 * FindServerNotifyFun on the same object that holds host, deviceId and ownerId.
 */
public class ADMAddDevicePresenter implements ADMAddDeviceContract.Presenter, NetAdminController.NetAdminControllerDelegate {

    // P2P设备ID长度
    private int P2P_ID_LENGTH = 22;

    /**
     * The activity is used for dialogs, routing and resources. onDetach sets it to null, so the
     * asynchronous callbacks check it before use.
     */
    private Activity mContext;
    /**
     * Target of all screen updates. It is null after onDetach, and isViewAttach reports that
     * state.
     */
    private ADMAddDeviceContract.View mView;
    private ADMAddDeviceContract.Model model;

    /**
     * The host being added. Each createHost call replaces it, and it is read by devInfoSave, the
     * sub-device binding rounds, the LAN search callback and requestShareDevice.
     */
    private Host host;
    /**
     * Entry-source code, set by loadData or saveDevice. setAddEditView picks the form layout from
     * it, and createHost treats 2006 specially when it builds a DDNS host.
     */
    private int addFromType;
    /**
     * Filled by getDDNSInfo or by the 2003 branch of saveDevice. createHost then copies it into a
     * non-2006 DDNS host, so it must be set earlier in the same saveDevice call.
     */
    private String DDNSAddress;
    private int DDNSPort;
    /**
     * The minimum is exclusive and the maximum inclusive, so accepted ports run from 1 to 65535.
     * Both "0" and "65536" fail the range test.
     */
    private int DDNSPortMax = 65535;
    private int DDNSPortMin = 0;

    /**
     * When true, saveDevice skips all port checks. loadData and setAddEditView set it according to
     * the entry source.
     */
    private boolean hidePort;

    /**
     * Login prompt, built on the first Alibaba add made while logged out and reused afterwards. OK
     * routes to the login page and Cancel dismisses the dialog.
     */
    private AssAlertDialog mAssAlertDialog;
    /**
     * Subscription to the current Alibaba binding chain. It is disposed by a new devInfoSave
     * attempt, by the owner-info display paths and by onDetach.
     */
    private Disposable mSubscribe;
    /**
     * Channel count read by loadData from a QR string or share JSON. saveDevice copies it into
     * non-Alibaba hosts, and it stays 0 when neither source supplied a count.
     */
    private int channelCount = 0;
    /**
     * dealGetSubDeviceListFinished sets this to true. The 30-second watchdog started after a
     * successful Alibaba bind acts only while it is still false.
     */
    private boolean isAddAliDeviceCallBack = false;
    private Disposable addAliDeviceSubscribe;
    /**
     * Set when the sub-device binding job times out, so any delayed rebinding round returns at the
     * top of bindSubDevices. It is reset when a new sub-device list arrives.
     */
    private boolean stopBindSubDevice = false;
    /**
     * returnCount counts callbacks in the current binding round and is reset by bindSubDevices.
     * bindSuccessCount counts successes across all rounds and is reset only by
     * dealGetSubDeviceListFinished, so the progress text keeps growing over retries.
     */
    private int returnCount = 0;
    private int bindSuccessCount = 0;
    /**
     * Number of sub-devices the device reports. It sets how many numbered names are bound, the job
     * timeout, the progress total, and whether a bound-by-other message uses the single-channel
     * wording.
     */
    private int realChannelCount = 0;
    /**
     * Real device ID taken from a share JSON. The form shows a masked copy, saveDevice swaps this
     * value back in, and createHost marks hosts as shared while it is non-null.
     */
    private String shareProductId;
    private int smartIpcType;
    /**
     * Serialises dealBindSubDevice, so the SDK callbacks update returnCount, bindSuccessCount and
     * the failed-name list one at a time.
     */
    private ReentrantLock reentrantLock = new ReentrantLock();

    /**
     * Keeps the SDK message from a device-not-online failure across product-key retries. The final
     * error then shows that message rather than a later not-found message.
     */
    private String saveFailedMessage;

    /**
     * Counts not-in-window failures in the current Alibaba attempt. devInfoSave resets it, and the
     * owner lookup runs on the second failure.
     */
    private int notInWindowTimes = 0;
    /**
     * Only QR-sourced adds get the kick-off-and-wait retries after a not-in-window failure.
     */
    private boolean isQrcode;

    /**
     * Holds the activity and view until onDetach clears them. The model is created here and
     * released there.
     */
    public ADMAddDevicePresenter(Activity context, ADMAddDeviceContract.View view) {
        mContext = context;
        mView = view;
        model = new ADMAddDeviceModel();
    }

    /**
     * @param isQrcode  是否是二维码接入
     * @param _AddFrom  添加来源
     * @param deviceId  设备ID或地址
     * @param _Name     显示名称
     * @param _User     用户
     * @param _Pwd      密码
     */
    @Override
    public void saveDevice(boolean isQrcode, int _AddFrom, String deviceId, String _Name, String _User, String _Pwd, String _Port, String _ProductKey, String _DeviceName, String _RandomSuffix) {
        // Entry point for the Save action. Each rejection shows one toast and returns before
        // devInfoSave runs.
        if (mView == null) {
            BCLLog.e("mView == null");
            return;
        }

        addFromType = _AddFrom;
        this.isQrcode = isQrcode;

        BCLLog.d("[bindSubDevices] saveDevice");

        // Source 2007 builds an Alibaba host from the nickname, device name and product key. Every
        // other source goes through the port, credential and address checks in the else branch.
        if (_AddFrom == 2007) {
            if (TextUtils.isEmpty(_Name)) {
                mView.showToast(BCLStringUtils.getString(R.string.adm_addAli_device_device_nickname_input));
                return;
            }

            if (TextUtils.isEmpty(_DeviceName)) {
                mView.showToast(BCLStringUtils.getString(R.string.adm_device_input_can_not_be_empty));
                return;
            }

            if (TextUtils.isEmpty(_ProductKey)) {
                mView.showToast(BCLStringUtils.getString(R.string.adm_addAli_device_bind_window_error_not_support));
                return;
            }

            if (mContext == null) {
                mView.showToast(BCLStringUtils.getString(R.string.adm_device_login_check_error));
                return;
            }

            // The user is logged in to the TD account but not to the Alibaba side. Which toast
            // appears depends on whether the app config supports Alibaba at all.
            if (TDDataSDK.getInstance().isLogin() && !TDDataSDK.getInstance().isALiLogin()) {
                if (!AppConfigUtil.getInstance().isSupportALi(mContext)) {
                    mView.showToast(BCLStringUtils.getString(R.string.adm_addAli_device_bind_window_error_not_support));
                } else {
                    mView.showToast(BCLStringUtils.getString(R.string.adm_device_login_check_error));
                }
                return;
            }

            // The user is logged in to neither account, so the login dialog is offered instead of
            // binding.
            if (!TDDataSDK.getInstance().isLogin() && !TDDataSDK.getInstance().isALiLogin()) {
                if (mAssAlertDialog == null) {
                    mAssAlertDialog = new AssAlertDialog(mContext, new AssAlertDialog.DialogListener() {
                        @Override
                        public void onOk() {
                            ARouter.getInstance().build("/usermodule/login/UMUserLoginActivity").withInt("from", 6)
                                    .withBoolean("isFromBack", true).navigation(mContext);
                        }

                        @Override
                        public void onCancel() {
                            mAssAlertDialog.dismiss();
                        }
                    }, null, BCLStringUtils.getString(R.string.adm_device_not_login),
                            BCLStringUtils.getString(R.string.adm_local_setting_cancel),
                            BCLStringUtils.getString(R.string.adm_device_delete_dialog_sure));

                    mAssAlertDialog.show();
                } else {
                    mAssAlertDialog.show();
                }
                return;
            }
            int connType = ConnType.ALI.getValue();
            // A suffix of "00000" means nothing is appended. Any other suffix is added to the
            // device name before encryption, so "CAM" with "12345" becomes "CAM12345".
            if (!_RandomSuffix.equals("00000")) {
                _DeviceName = _DeviceName + _RandomSuffix;
            }
            // The device name is stored encrypted, so the duplicate loop below compares encrypted
            // names.
            createHost(connType, deviceId, _Name, _User, _Pwd, _Port, _ProductKey, TDDataSDK.getInstance().encryPt(_DeviceName));

            // A null host list ends the attempt with log lines only and no toast.
            List<Host> loadDevs = TDDataSDK.getInstance().getHosts();
            if (loadDevs == null) {
                BCLLog.a("Add device - Alibaba device - hosts==null");
                BCLLog.a("Add device==================End of adding device==================");
                return;
            }

            // An existing host with the same ID or the same encrypted device name blocks the add.
            for (Host dev : loadDevs) {
                if (!TextUtils.isEmpty(host.getDeviceName())) {
                    if (dev.getStrId().equals(host.getStrId()) || TextUtils.equals(dev.getDeviceName(), host.getDeviceName())) {
                        mView.showToast(BCLStringUtils.getString(R.string.adm_device_is_already_exist));
                        return;
                    }
                }
            }
        } else {
            // 检查内容的合法性
            if (!hidePort) {
                // The port must be non-empty and all digits. Parsing falls back to -1 on overflow
                // (for example "99999999999"), which then fails the 1 to 65535 range test.
                if (TextUtils.isEmpty(_Port)) {
                    mView.showToast(BCLStringUtils.getString(R.string.adm_device_input_can_not_be_empty));
                    return;
                } else if (!TextUtils.isDigitsOnly(_Port)) {
                    mView.showToast(BCLStringUtils.getString(R.string.adm_device_valuecheck));
                    return;
                }

                int portValue;
                try {
                    portValue = Integer.parseInt(_Port);
                } catch (NumberFormatException e) {
                    portValue = -1;
                }
                if (!(DDNSPortMin < portValue && portValue <= DDNSPortMax)) {
                    mView.showToast(BCLStringUtils.getString(R.string.adm_device_valuecheck));
                    return;
                }
            }

            // All four fields are required for these sources. This check runs after the port test,
            // so a bad port is reported first.
            if (TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(_Name) || TextUtils.isEmpty(_User) || TextUtils.isEmpty(_Pwd)) {
                mView.showToast(BCLStringUtils.getString(R.string.adm_device_input_can_not_be_empty));
                return;
            }

            // The user name must pass the number-and-letter rule and the password must pass the
            // CheckInput password rule before any address work starts.
            if (!CheckInput.checkNumAndLetter(_User)) {
                mView.showToast(BCLStringUtils.getString(R.string.adm_device_remotesetting_edittext_username));
                return;
            }

            if (!CheckInput.checkPassword(_Pwd)) {
                mView.showToast(BCLStringUtils.getString(R.string.adm_device_remotesetting_edittext_password));
                return;
            }

            // 分享设备显示的是打码后的ID，使用真实ID
            if (deviceId.contains("****")) {
                // This relies on loadData having stored shareProductId. The masked text is
                // replaced before the IP check and before createHost.
                deviceId = shareProductId;
            }

            // Source 2002 requires the address to pass CheckIP.
            if (_AddFrom == 2002) {
                if (!CheckInput.CheckIP(deviceId)) {
                    mView.showToast(BCLStringUtils.getString(R.string.adm_device_enter_correct_ip));
                    return;
                }
            }


            // return ==0 p2p设备 p2pid, ==1 ddns设备  ==2 非法输入
            int connType = checkDeviceAddress(deviceId, _Port);

            // Source 2006 is forced to the DDNS type whatever checkDeviceAddress returned.
            // createHost then takes the address and server credentials from ActivityModeUtils
            // instead of the typed fields.
            if (_AddFrom == 2006) {
                connType = ConnType.DDNS.getValue();
            } else if (_AddFrom == 2003) {
                int checkIp = CheckInput.CheckIP(deviceId) ? 1 : 0;
                if (checkIp == 1) {
                    mView.showToast(BCLStringUtils.getString(R.string.adm_device_enter_correct_domain));
                    return;
                }

                connType = ConnType.DDNS.getValue();
                DDNSAddress = deviceId;
                DDNSPort = Integer.parseInt(_Port);
            } else {
                if (connType == 2) {    // 非法输入
                    // Other sources reject input classified as 2. The toast asks for an ID for
                    // source 2001 or an IP for 2002; any other source returns without a toast.
                    if (_AddFrom == 2001) {
                        mView.showToast(BCLStringUtils.getString(R.string.adm_device_enter_correct_id));
                    } else if (_AddFrom == 2002) {
                        mView.showToast(BCLStringUtils.getString(R.string.adm_device_enter_correct_ip));
                    }
                    return;
                }
            }

            createHost(connType, deviceId, _Name, _User, _Pwd, _Port, _ProductKey, "");

            List<Host> loadDevs = TDDataSDK.getInstance().getHosts();
            if (loadDevs == null) {
                BCLLog.a("Add device - other devices - hosts==null");
                BCLLog.a("Add device==================End of adding device==================");
                return;
            }

            // Duplicate rules per existing host: a DDNS host matches on address plus port, an AP
            // sub-type on its QR string, and any host on its ID. DDNS IDs are fresh random UUIDs,
            // so in practice only the first two rules catch DDNS duplicates.
            for (Host dev : loadDevs) {
                if (host.getiConnType() == ConnType.DDNS.getValue()) {
                    if (host.getAddress().equals(dev.getAddress()) && host.getiPort() == dev.getiPort()) {
                        mView.showToast(BCLStringUtils.getString(R.string.adm_device_is_already_exist));
                        return;
                    }
                }

                // Compares the new host's sub connection type with ConnType.AP. Hosts that
                // createHost builds with another sub type skip this test.
                if (host.getiSubConnType() == ConnType.AP.getValue()) {
                    if (host.getStrQrcode().equals(dev.getStrQrcode())) {
                        mView.showToast(BCLStringUtils.getString(R.string.adm_device_is_already_exist));
                        return;
                    }
                }

                if (dev.getStrId().equals(host.getStrId())) {
                    mView.showToast(BCLStringUtils.getString(R.string.adm_device_is_already_exist));
                    return;
                }
            }

            if (host == null || "".equals(host.getStrId())) {
                BCLLog.e("host == null");
                return;
            }
            // channelCount comes from loadData and is still 0 for typed input.
            host.setiChannelCount(channelCount);
        }

        // 名称中的单引号转义为两个单引号
        String hostCaption = host.getStrCaption().replace("'", "''");
        // For example, a caption Kid's room is stored as Kid''s room. The escaped caption is the
        // value isDevExist compares.
        host.setStrCaption(hostCaption);

        // Refreshes the product-key data before binding. The not-found retry in devInfoSave reads
        // these entries.
        AppConfigUtil.getInstance().setProductKeyInfos();

        // Cleared before each fresh attempt, so a not-online message from an earlier attempt does
        // not carry into this one.
        saveFailedMessage = "";
        devInfoSave();

    }

    private static final int ACTIVE_RET_OPERATE_ADD_SUCCESS = 0;  // 操作添加设备成功
    private static final int ACTIVE_RET_OPERATE_ADD_EXIST = -30;  // 操作添加设备项目已经存在
    private static final int ACTIVE_RET_OPERATE_DEVICE_IP_EXIST = -31;  // 设备IP信息已经存在
    private static final int ACTIVE_RET_OPERATE_DEVICE_EXIST = -32;  // 设备已经存在

    /**
     * Returns true when any stored host with a non-empty ID and caption shares the new host's ID
     * or caption. A null new host or a null host list counts as no duplicate, and stored hosts
     * lacking an ID or caption are skipped.
     */
    private boolean isDevExist(Host newHost) {
        if (newHost == null) {
            return false;
        }

        List<Host> hostArray = TDDataSDK.getInstance().getHosts();
        if (hostArray == null) {
            return false;
        }

        int devListCount = hostArray.size();
        for (int i = 0; i < devListCount; i++) {
            Host host = hostArray.get(i);
            if (host != null && !TextUtils.isEmpty(host.getStrId()) && !TextUtils.isEmpty(host.getStrCaption())) {
                if (host.getStrId().equals(newHost.getStrId()) || host.getStrCaption().equals(newHost.getStrCaption())) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Sends the host to the Alibaba, P2P or DDNS registration path according to its connection
     * type. The Alibaba path may call this method again after a re-login or with another product
     * key, so each run first disposes the previous chain and resets the not-in-window count.
     */
    private void devInfoSave() {
        BCLLog.d("[bindSubDevices] devInfoSave");
        if (host == null) {
            BCLLog.e("host == null");
            return;
        }

        if (mContext == null) {
            BCLLog.e("mContext == null");
            return;
        }

        if (mView == null) {
            BCLLog.e("mView == null");
            return;
        }

        // Name-clash check across all stored hosts, on top of the type-specific checks in
        // saveDevice. It also runs on the recursive retries below.
        if (isDevExist(host)) {
            if (mView != null) {
                mView.showToast(BCLStringUtils.getString(R.string.adm_device_name_is_already_exist));
            }
            return;
        }

        BCLLog.a("Add device public input host:" + host.toString());

        if (host.getiConnType() == ConnType.ALI.getValue()) {   // 阿里
            BCLLog.a("Add device - Bind to start Alibaba device");
            BCLLog.d("[bindSubDevices] devInfoSave startBind");

            // Disposing the previous chain first stops its pending timeout and retries from acting
            // on the host being built now.
            if (null != mSubscribe && !mSubscribe.isDisposed()) {
                mSubscribe.dispose();
            }

            notInWindowTimes = 0;
            // Each subscription, including every retry from retryWhen, calls addHostById once.
            // Success completes the stream, and failures become error messages whose text
            // retryWhen inspects.
            mSubscribe = Observable.create(new ObservableOnSubscribe<Object>() {
                @Override
                public void subscribe(final ObservableEmitter<Object> emitter) throws Exception {
                    BCLLog.d("[bindSubDevices] devInfoSave startBind subscribe");
                    BCLLog.a("Add Alibaba device host:");
                    TDDataSDK.getInstance().addHostById(host, new TDDataSDKLisenter.ListenerEx() {
                        @Override
                        public void onSuccess(final String buf) {
                            BCLLog.d("[bindSubDevices] devInfoSave startBind onSuccess");
                            BCLLog.a("Add an Alibaba device onSuccess parameter buf: " + buf);
                            // Success is signalled by completion rather than onNext, and
                            // completion is what doOnComplete waits for.
                            emitter.onComplete();
                        }

                        @Override
                        public void onFailed(final int errorCode) {
                            BCLLog.d("[bindSubDevices] devInfoSave startBind onFailed");
                            BCLLog.a("Add Alibaba device onFailed outbound errorCode:" + errorCode);
                            // With the view or context gone, no error is emitted, so only the
                            // 10-second timeout ends the stream.
                            if (mView != null && mContext != null) {
                                emitter.onError(new Throwable(BCLStringUtils.getString(R.string.adm_device_add_failed)));
                                BCLLog.a("Add device==================End of adding device==================");
                                return;
                            }
                            BCLLog.e("mView == null || mContext== null");
                        }

                        @Override
                        public void onFailed(final int errorCode, final String s) {
                            BCLLog.d("[bindSubDevices] devInfoSave startBind onFailed:" + errorCode);
                            BCLLog.a("Add Alibaba device onFailed error code:" + errorCode + " message:" + s);
                            // The error text matches what retryWhen tests for, so the first such
                            // failure can trigger kick-off retries. The second failure queries the
                            // current owner instead.
                            if (errorCode == TDMessageCode.TD_ALI_DEVICE_NOT_IN_WINDOWS.getValue()) {
                                notInWindowTimes++;
                                // Only the second failure looks up the owner. The first, third and
                                // later failures re-emit the plain not-in-window error.
                                if (notInWindowTimes == 2) {
                                    BCLLog.a("Find the information of the binding person of the Alibaba device. Enter the host:");
                                    queryAliBindInfo(host, new TDDataSDKLisenter.GetDeviceOwnerInfoListener() {
                                        @Override
                                        public void onSuccess(final String ownerCaption, String ownerId) {
                                            BCLLog.d("[bindSubDevices] Not in window,Bind User：" + ownerCaption);
                                            BCLLog.a("Find the information of Alibaba device binding person onSuccess ownerCaption:" + ownerCaption);
                                            // Stored for requestShareDevice, which needs the
                                            // owner's ID to ask for sharing.
                                            ADMAddDevicePresenter.this.ownerId = ownerId;

                                            // An empty caption or the text "null" counts as no
                                            // owner and falls back to the not-in-window error.
                                            if (!TextUtils.isEmpty(ownerCaption) && !ownerCaption.equals("null")) {
                                                ThreadUtils.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        if (mView != null && null != mContext) {
                                                            mView.setShareViewVisible();
                                                            // Single-channel Alibaba devices get all three
                                                            // message parts joined around the owner name.
                                                            // Multi-channel devices get the second part with
                                                            // ASCII and full-width commas removed, plus the
                                                            // unbind view.
                                                            if (host.getiConnType() == ConnType.ALI.getValue() && realChannelCount <= 1) {
                                                                String value = BCLStringUtils.format("%s %s %s%s", BCLStringUtils.getString(R.string.adm_device_notaddtwice_one), ownerCaption, BCLStringUtils.getString(R.string.adm_device_notaddtwice_two), BCLStringUtils.getString(R.string.adm_device_notaddtwice_three));
                                                                mView.setBindTipTxt(value, mContext.getResources().getColor(R.color.dm_tips_red));
                                                            } else {
                                                                String message1 = BCLStringUtils.getString(R.string.adm_device_notaddtwice_two);
                                                                // 去除逗号
                                                                message1 = message1.replace(",", "");
                                                                message1 = message1.replace("，", "");
                                                                String value = BCLStringUtils.format("%s %s %s", BCLStringUtils.getString(R.string.adm_device_notaddtwice_one), ownerCaption, message1);
                                                                mView.setBindTipTxt(value, mContext.getResources().getColor(R.color.dm_tips_red));
                                                                mView.setUnBindView();
                                                            }
                                                            mView.hiddenProgressDialog();
                                                        }

                                                        // Disposing here ends the chain without an error
                                                        // toast, because the owner message already explains
                                                        // the failure. It also stops any further retry.
                                                        if (mSubscribe != null && !mSubscribe.isDisposed()) {
                                                            mSubscribe.dispose();
                                                        }
                                                    }
                                                });
                                            } else {
                                                emitter.onError(new Throwable(TDMessageCode.TD_ALI_DEVICE_NOT_IN_WINDOWS.getName()));
                                            }
                                        }

                                        @Override
                                        public void onFailed(final int errorCode) {

                                            // If the owner lookup fails, a single-channel Alibaba
                                            // host ends with the not-in-window error. Otherwise
                                            // the unbind view is shown and the chain is disposed
                                            // without a toast.
                                            if (mView != null && host != null) {
                                                mView.setShareViewVisible();
                                                if (host.getiConnType() == ConnType.ALI.getValue() && realChannelCount <= 1) {
                                                    if (emitter != null) {
                                                        emitter.onError(new Throwable(TDMessageCode.TD_ALI_DEVICE_NOT_IN_WINDOWS.getName()));
                                                    }
                                                } else {
                                                    ThreadUtils.runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            mView.setUnBindView();
                                                            mView.hiddenProgressDialog();
                                                            if (mSubscribe != null && !mSubscribe.isDisposed()) {
                                                                mSubscribe.dispose();
                                                            }
                                                        }
                                                    });
                                                }
                                            } else {
                                                if (emitter != null) {
                                                    emitter.onError(new Throwable(TDMessageCode.TD_ALI_DEVICE_NOT_IN_WINDOWS.getName()));
                                                }
                                            }
                                            BCLLog.d("[bindSubDevices] Not in window,Get bind user fail");
                                            BCLLog.a("Find the information of Alibaba device binding person onFailed errorCode:" + errorCode);
                                        }
                                    });
                                } else {
                                    // First not-in-window failure, or any after the second: the
                                    // error is emitted so retryWhen can decide on a kick-off.
                                    emitter.onError(new Throwable(TDMessageCode.TD_ALI_DEVICE_NOT_IN_WINDOWS.getName()));
                                    BCLLog.a("Find the information of the binding person of the Alibaba device and refer to notInWindowTimes:" + notInWindowTimes);
                                    BCLLog.a("Add device==================End of adding device==================");
                                }
                            } else if (errorCode == TDMessageCode.TD_ALI_DEVICE_BIND_BY_OTHER.getValue() || errorCode == TDMessageCode.TD_ALI_DEVICE_BIND_BY_OTHER_GUOJI.getValue()) {
                                BCLLog.a("Find Alibaba Device Binder Information host:");
                                queryAliBindInfo(host, new TDDataSDKLisenter.GetDeviceOwnerInfoListener() {
                                    @Override
                                    public void onSuccess(final String ownerCaption, String ownerId) {
                                        ADMAddDevicePresenter.this.ownerId = ownerId;
                                        BCLLog.a("Add Alibaba device onSuccess ownerCaption:" + ownerCaption);
                                        if (!TextUtils.isEmpty(ownerCaption) && !ownerCaption.equals("null")) {
                                            ThreadUtils.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (mView != null && null != mContext) {
                                                        mView.setShareViewVisible();
                                                        if (host.getiConnType() == ConnType.ALI.getValue() && realChannelCount <= 1) {
                                                            String value = BCLStringUtils.format("%s %s %s%s", BCLStringUtils.getString(R.string.adm_device_notaddtwice_one), ownerCaption, BCLStringUtils.getString(R.string.adm_device_notaddtwice_two), BCLStringUtils.getString(R.string.adm_device_notaddtwice_three));
                                                            mView.setBindTipTxt(value, mContext.getResources().getColor(R.color.dm_tips_red));
                                                        } else {
                                                            String message1 = BCLStringUtils.getString(R.string.adm_device_notaddtwice_two);
                                                            // 去除逗号
                                                            message1 = message1.replace(",", "");
                                                            message1 = message1.replace("，", "");
                                                            String value = BCLStringUtils.format("%s %s %s", BCLStringUtils.getString(R.string.adm_device_notaddtwice_one), ownerCaption, message1);
                                                            mView.setBindTipTxt(value, mContext.getResources().getColor(R.color.dm_tips_red));
                                                            mView.setUnBindView();
                                                        }
                                                        mView.hiddenProgressDialog();
                                                    }

                                                    if (mSubscribe != null && !mSubscribe.isDisposed()) {
                                                        mSubscribe.dispose();
                                                    }
                                                }
                                            });
                                        } else {
                                            // No readable owner caption, so the generic
                                            // bound-by-other text is shown in the tip area.
                                            showBindByAdmin();
                                        }
                                    }

                                    @Override
                                    public void onFailed(final int errorCode) {
                                        if (mView != null && host != null) {
                                            mView.setShareViewVisible();
                                            if (host.getiConnType() == ConnType.ALI.getValue() && realChannelCount <= 1) {
                                                if (emitter != null) {
                                                    emitter.onError(new Throwable(TDMessageCode.TD_ALI_DEVICE_BIND_BY_OTHER.getName()));
                                                }
                                            } else {
                                                ThreadUtils.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        mView.setUnBindView();
                                                        mView.hiddenProgressDialog();
                                                        if (mSubscribe != null && !mSubscribe.isDisposed()) {
                                                            mSubscribe.dispose();
                                                        }
                                                    }
                                                });
                                            }
                                        } else {
                                            if (emitter != null) {
                                                emitter.onError(new Throwable(TDMessageCode.TD_ALI_DEVICE_BIND_BY_OTHER.getName()));
                                            }
                                        }
                                        BCLLog.a("Find the information of Alibaba device binding person onFailed errorCode:" + errorCode);
                                        BCLLog.a("Add device==================End of adding device==================");
                                    }
                                });
                            } else if (errorCode == TDMessageCode.TD_ALI_DEVICE_TOKEN_ERROR.getValue()) { // token不合法 需要重新登录
                                // Re-login flow: log out, clear the bind provider's lists, log in
                                // again with the saved phone number and password, then rerun
                                // devInfoSave with refreshed product keys. Without a saved
                                // password nothing is emitted and the 10-second timeout ends the
                                // attempt.
                                if (null == mContext) {
                                    BCLLog.e("mContext == null");
                                    return;
                                }
                                BCLLog.e("errorCode == TDConstants.TDMessageCode.TD_ALI_DEVICE_TOKEN_ERROR.getValue():Token failure");
                                BCLLog.a("errorCode == TDConstants.TDMessageCode.TD_ALI_DEVICE_TOKEN_ERROR.getValue():Token failure");
                                final User restoreUser = LoginUtils.getUserInfo(mContext);

                                if (TextUtils.isEmpty(null == restoreUser ? "" : restoreUser.getPassword())) {
                                    return;
                                }

                                TDDataSDK.getInstance().logOutUser(new TDLogoutCallback() {
                                    @Override
                                    public void onLogoutSuccess() {
                                        P2pBindAliProvider provider = (P2pBindAliProvider) ARouter.getInstance()
                                                .build("/adddevicemodule/bind/provider/P2PBindAliServiceProviderImpl")
                                                .navigation();
                                        if (provider != null) {
                                            provider.clearBindAndFailDevices();
                                        }

                                        UserProvider iUm = (UserProvider) ARouter.getInstance().build("/usermodule/userservice").navigation();
                                        if (iUm != null) {
                                            BCLLog.a("Token is invalid and login again username:" + restoreUser.getPhoneNum());
                                            iUm.loginPT(restoreUser.getPhoneNum(), restoreUser.getPassword(), new UserProvider.LoginListener() {
                                                @Override
                                                public void onSuccess(final String buf) {
                                                    BCLLog.e("Token failed - login succeeded");
                                                    BCLLog.a("Token invalid - login again onSuccess buf:" + buf);
                                                    // Product keys are reloaded after login, and the
                                                    // host's key is replaced when one is available for
                                                    // the device type, before the retry.
                                                    AppConfigUtil.getInstance().setProductKeyInfos();

                                                    if (host != null && !TextUtils.isEmpty(AppConfigUtil.getInstance().getProductKeyByDeviceType())) {
                                                        host.setProductKey(AppConfigUtil.getInstance().getProductKeyByDeviceType());
                                                    }

                                                    saveFailedMessage = "";
                                                    // Starts a new chain; devInfoSave disposes this one
                                                    // first.
                                                    devInfoSave();
                                                }

                                                @Override
                                                public void onFailed(final String message1) {
                                                    // A failed re-login saves the user as logged out
                                                    // with an empty password and user name, then reports
                                                    // the token error.
                                                    if (restoreUser != null) {
                                                        restoreUser.setPassword("");
                                                        restoreUser.setUserName("");
                                                        restoreUser.setLogout(true);
                                                        restoreUser.setTDLogin(false);
                                                    }
                                                    LoginUtils.saveUserInfo(mContext, restoreUser);
                                                    BCLLog.e("Token failed - login failed");
                                                    BCLLog.a("Token failed - log in again onFailed to exit parameter message:" + message1);
                                                    emitter.onError(new Throwable(BCLStringUtils.getString(R.string.adm_addAli_device_bind_token_error)));
                                                    BCLLog.a("Add device==================End of adding device==================");
                                                }
                                            });
                                        }

                                    }

                                    @Override
                                    public void onLogoutFailed(int errorCode, String message) {
                                        BCLLog.e("Token failed - logout failed");
                                        BCLLog.a("Token failed - log in again onLogoutFailed to exit parameter var1:" + errorCode + " var2:" + message);
                                        emitter.onError(new Throwable(BCLStringUtils.getString(R.string.adm_addAli_device_bind_token_error)));
                                        BCLLog.a("Add device==================End of adding device==================");
                                    }
                                });
                            } else if (errorCode == TDMessageCode.TD_ALI_DEVICE_NOT_FIND.getValue() || errorCode == TDMessageCode.TD_ALI_DEVICE_NOT_ONLINE.getValue()) {

                                // Device not found or not online: try the next product key
                                // registered for this device name.
                                if (host == null) {
                                    BCLLog.e("host == null");
                                    return;
                                }

                                if (errorCode == TDMessageCode.TD_ALI_DEVICE_NOT_ONLINE.getValue()) {
                                    saveFailedMessage = s;
                                }

                                // Candidate keys come from AppConfigUtil for this device name and
                                // product key. A null list ends with the SDK message.
                                List<ProductKeyInfo> keyInfoList = AppConfigUtil.getInstance().getProductKeyInfos(host.getDeviceName(), host.getProductKey());

                                if (keyInfoList == null) {
                                    emitter.onError(new Throwable(s));
                                    BCLLog.a("Error adding Alibaba device errorCode::" + errorCode);
                                    BCLLog.a("Add device==================End of adding device==================");
                                    return;
                                }

                                boolean isEnd = true;
                                // Takes the first entry for the same device name that is not
                                // marked checked, swaps in its key and reruns devInfoSave, which
                                // disposes this chain. When no entry remains, the error shows the
                                // saved not-online message if there is one, otherwise this one.
                                for (ProductKeyInfo info : keyInfoList) {
                                    if (info != null && TextUtils.equals(host.getDeviceName(), info.getDeviceName()) && !info.isChecked()) {
                                        isEnd = false;
                                        host.setProductKey(info.getProductKey());
                                        devInfoSave();
                                        break;
                                    }
                                }

                                if (isEnd) {
                                    if (!TextUtils.isEmpty(saveFailedMessage)) {
                                        emitter.onError(new Throwable(saveFailedMessage));
                                    } else {
                                        emitter.onError(new Throwable(s));
                                    }
                                    BCLLog.a("Error adding Alibaba device errorCode::" + errorCode);
                                    BCLLog.a("Add device==================End of adding device==================");
                                }
                            } else {    // 其他原因
                                emitter.onError(new Throwable(s));
                                BCLLog.a("Error adding Alibaba device errorCode::" + errorCode);
                                BCLLog.a("Add device==================End of adding device==================");
                            }
                        }
                    });
                }
            }).timeout(10, TimeUnit.SECONDS, Schedulers.computation(), Observable.error(new Throwable(BCLStringUtils.getString(R.string.adm_timeout)))).retryWhen(new Function<Observable<Throwable>, ObservableSource<?>>() {
                @Override
                public ObservableSource<?> apply(Observable<Throwable> observable) throws Exception {
                    // Pairs each error with an index from 0 to 3, so at most four errors reach the
                    // decision below and at most three retries follow.
                    return observable.zipWith(Observable.range(0, 4), new BiFunction<Throwable, Integer, Pair<Integer, Throwable>>() {
                        @Override
                        public Pair<Integer, Throwable> apply(Throwable throwable, Integer integer) throws Exception {
                            return new Pair<>(integer, throwable);
                        }
                    }).flatMap(new Function<Pair<Integer, Throwable>, ObservableSource<?>>() {
                        @Override
                        public ObservableSource<?> apply(Pair pair) throws Exception {
                            int index = (int) pair.first;
                            Throwable throwable = (Throwable) pair.second;

                            if (throwable != null) {

                                // Only QR-sourced adds whose error text is the not-in-window name
                                // are retried. Every other error, including the timeout, ends the
                                // stream.
                                if (isQrcode && (TextUtils.equals(throwable.getMessage(), TDMessageCode.TD_ALI_DEVICE_NOT_IN_WINDOWS.getName()))) {
                                    AppConfigUtil configInstance = AppConfigUtil.getInstance();
                                    // When the config reports no kick-off need (or there is no
                                    // config) and the view reports a Wi-Fi device, the error is
                                    // passed on without retrying.
                                    if ((configInstance == null ? true : !configInstance.isNeedKillOff()) && mView != null && mView.isWifiDevice()) {
                                        BCLLog.d("[AddDevice] International APP, wifi camera does not need to kick the device");
                                        BCLLog.a("Add device timeout [AddDevice] international APP, wifi camera does not need to kick the device");
                                        return Observable.error(throwable);
                                    }


                                    BCLLog.d("[AddDevice] The device is not in the window period. Start kicking the device");
                                    BCLLog.a("Add device timeout [AddDevice] international APP, wifi camera does not need to kick the device");
                                    // Index 0 kicks the device off and retries 10 seconds after
                                    // the kick succeeds. Indexes 1 and 2 wait 10 seconds, and
                                    // index 3 gives up. A failed kick-off errors with the reboot
                                    // message and ends the chain.
                                    return index == 3 ? Observable.error(throwable) : index == 0 ? kickOff(host).delay(10, TimeUnit.SECONDS) : Observable.timer(10, TimeUnit.SECONDS);

                                } else {
                                    BCLLog.a("Add device timeout isQrcode:" + isQrcode);
                                    return Observable.error(throwable);
                                }
                            }
                            // Reached only when the paired throwable is null.
                            BCLLog.a("Failed to add device timeout binding");
                            BCLLog.a("Add device==================End of adding device==================");

                            return Observable.error(new Throwable(BCLStringUtils.getString(R.string.adm_addali_device_bind_reboot_error)));

                        }
                    });
                }
            }).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(new Consumer<Disposable>() {
                @Override
                public void accept(Disposable disposable) throws Exception {
                    if (mView != null) {
                        mView.showMyProgressDialog();
                    }
                }
            }).doOnError(new Consumer<Throwable>() {
                // Every terminal error is shown as a toast with its message, so the error texts
                // built above are user-facing.
                @Override
                public void accept(Throwable throwable) throws Exception {
                    BCLLog.d("[bindSubDevices] devInfoSave alidoOnError");
                    BCLLog.a("[bindSubDevices] devInfoSave alidoOnError");
                    if (mView != null) {
                        mView.showToast(throwable.getMessage());
                        mView.hiddenProgressDialog();
                    }
                }
            }).doOnNext(new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                }
            }).doOnComplete(new Action() {
                @Override
                public void run() throws Exception {
                    // The bind succeeded, so the easy device is created and the SDK can report the
                    // sub-device list, which arrives in dealGetSubDeviceListFinished.
                    BCLLog.d("[bindSubDevices] devInfoSave alidoOnComplete");
                    if (host != null) {
                        BCLLog.d("[bindSubDevices] devInfoSave createEasyDevice");

                        // Cleared before the watchdog starts. dealGetSubDeviceListFinished sets it
                        // and disposes the timer.
                        isAddAliDeviceCallBack = false;
                        BCLLog.a("Alibaba device initialization interface input host:");
                        TDEasySDK.getInstance().createEasyDevice(host.getStrId(), TDEnumeration.ConnType.ALI.getValue(), TDDevConnInfo.getAliDeviceInfo());
                        // 防止不能从callback返回，这里30S后自我取消掉
                        if (addAliDeviceSubscribe != null && !addAliDeviceSubscribe.isDisposed()) {
                            addAliDeviceSubscribe.dispose();
                        }

                        // Watchdog: if no sub-device list has arrived after 30 seconds, the easy
                        // device is destroyed and the hint dialog is shown as if the add had
                        // finished.
                        Observable.timer(30 * 1000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                addAliDeviceSubscribe = d;
                            }

                            @Override
                            public void onNext(Long aLong) {
                                if (!isAddAliDeviceCallBack) {
                                    if (host != null) {
                                        TDEasyDevice device = TDEasySDK.getInstance().getEasyDevice(host.getStrId());
                                        if (device != null) {
                                            TDEasySDK.getInstance().destroyEasyDevice(device);
                                        }
                                    }
                                    if (mView != null) {
                                        mView.hiddenProgressDialog();
                                        mView.showHintDialog();
                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                BCLLog.a("Add device");
                            }

                            @Override
                            public void onComplete() {
                            }
                        });
                    }
                }
            }).subscribe();
        } else if (host.getiConnType() == ConnType.P2P.getValue()) {
            BCLLog.a("Add Device - Bind Start P2P Device");
            // p2p
            if (!TDDataSDK.getInstance().isLogin() && TDDataSDK.getInstance().isALiLogin()) {
                if (mView != null && mContext != null) {
                    mView.showToast(BCLStringUtils.getString(R.string.adm_device_login_check_error));
                }
                return;
            }
            // 未登录或分享的设备，添加到本地
            if (!TDDataSDK.getInstance().isLogin() && !TDDataSDK.getInstance().isALiLogin() || "THIS_OWNER_ID_MEANS_THE_HOST_ADDED_BY_SHARED".equals(host.getStrOwnerId())) {
                host.setStrQrcode(host.getStrProductId());
                int addFlag = TDDataSDK.getInstance().addLoacalP2PDevcie(host);
                BCLLog.a("Add device - no device signed in or shared addFlag:" + addFlag);
                // Non-zero local results map -30 and -32 to the name-exists toast and any other
                // value to add-failed. Zero shows the hint dialog.
                if (addFlag != 0) {
                    if (addFlag == ADMAddDevicePresenter.ACTIVE_RET_OPERATE_ADD_EXIST) {
                        mView.showToast(BCLStringUtils.getString(R.string.adm_device_name_is_already_exist));
                    } else if (addFlag == ADMAddDevicePresenter.ACTIVE_RET_OPERATE_DEVICE_EXIST) {
                        mView.showToast(BCLStringUtils.getString(R.string.adm_device_name_is_already_exist));
                    } else {
                        mView.showToast(BCLStringUtils.getString(R.string.adm_device_add_failed));
                        BCLLog.a("Add device==================End of adding device==================");
                    }
                } else {
                    mView.showHintDialog();
                }
            } else {
                mView.showMyProgressDialog();
                BCLLog.a("Add device - bind P2P device input parameter host:");
                // Server bind. The result JSON's ret field decides the outcome: 0 is success, -10
                // means bound by another account with owner details, -22 means the user is not
                // registered, -30 and -32 mean an existing entry, and anything else is a failure.
                TDDataSDK.getInstance().addHostById(host, new TDDataSDKLisenter.ListenerEx() {
                    @Override
                    public void onSuccess(String buf) {
                        BCLLog.a("Add device - bind P2P device onSuccess outbound parameter buf:" + buf);
                        if (mView == null || null == mContext) {
                            BCLLog.e("mView == null || mContext == null");
                            return;
                        }

                        if (!isViewAttach()) {
                            return;
                        }

                        mView.hiddenProgressDialog();
                        try {
                            JSONObject obj = new JSONObject(buf);
                            int ret = obj.getInt("ret");
                            if (ret == 0) {
                                mView.showHintDialog();
                            } else if (ret == -10) {    // 设备已被其他账号绑定，显示所属人信息
                                JSONObject content = obj.getJSONObject("content");
                                // ownerCaption and ownerId must both be present in content;
                                // otherwise getString throws into the catch, which only logs.
                                String ownerCaption = content.getString("ownerCaption");
                                // Stored for requestShareDevice.
                                ownerId = content.getString("ownerId");
                                mView.setShareViewVisible();
                                if (TextUtils.isEmpty(ownerCaption)) {
                                    mView.showToast(BCLStringUtils.getString(R.string.adm_device_has_bind_tip));
                                    if (!(host.getiConnType() == ConnType.ALI.getValue() && realChannelCount <= 1)) {
                                        mView.setUnBindView();
                                    }
                                } else {

                                    if (host.getiConnType() == ConnType.ALI.getValue() && realChannelCount <= 1) {
                                        String value = BCLStringUtils.format("%s %s %s%s", BCLStringUtils.getString(R.string.adm_device_notaddtwice_one), ownerCaption, BCLStringUtils.getString(R.string.adm_device_notaddtwice_two), BCLStringUtils.getString(R.string.adm_device_notaddtwice_three));
                                        mView.setBindTipTxt(value, mContext.getResources().getColor(R.color.dm_tips_red));
                                    } else {
                                        String message = BCLStringUtils.getString(R.string.adm_device_notaddtwice_two);
                                        // 去除逗号
                                        message = message.replace(",", "");
                                        message = message.replace("，", "");
                                        String value = BCLStringUtils.format("%s %s %s", BCLStringUtils.getString(R.string.adm_device_notaddtwice_one), ownerCaption, message);
                                        mView.setBindTipTxt(value, mContext.getResources().getColor(R.color.dm_tips_red));
                                        mView.setUnBindView();
                                    }

                                }
                            } else if (ret == -22) {    // 用户没有注册
                                mView.showToast(BCLStringUtils.getString(R.string.adm_device_notregister));
                            } else if (ret == ACTIVE_RET_OPERATE_ADD_EXIST) {
                                ToastUtils.showShort(BCLStringUtils.getString(R.string.adm_device_videoplay_favoritecolection_group_name_is_existed));
                            } else if (ret == ACTIVE_RET_OPERATE_DEVICE_EXIST) {
                                mView.showToast(BCLStringUtils.getString(R.string.adm_device_name_is_already_exist));
                            } else {
                                mView.showToast(BCLStringUtils.getString(R.string.adm_device_add_failed));
                            }
                            BCLLog.a("Add device==================End of adding device==================");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            BCLLog.a("Add device - binding P2P device failed onFailed outbound printStackTrace:" + e.getMessage() + " LocalizedMessage:" + e.getLocalizedMessage());
                            BCLLog.a("Add device==================End of adding device==================");
                        }
                    }

                    @Override
                    public void onFailed(int errorCode) {
                        if (!isViewAttach()) {
                            return;
                        }
                        mView.hiddenProgressDialog();
                        if (errorCode == TDMessageCode.TD_ALI_DEVICE_NOT_IN_WINDOWS.getValue()) { // 不在可绑定窗口时
                            mView.showToast(TDMessageCode.TD_ALI_DEVICE_NOT_IN_WINDOWS.getName());
                        } else {
                            mView.showToast(BCLStringUtils.getString(R.string.adm_device_add_failed));
                        }
                        BCLLog.a("Add device - binding P2P device failed onFailed outbound errorCode:" + errorCode);
                        BCLLog.a("Add device==================End of adding device==================");
                    }

                    @Override
                    public void onFailed(int errorCode, String message) {
                        // The two-argument failure shows the SDK's own message through ToastUtils
                        // and hides the dialog only if the view still exists.
                        ToastUtils.showShort(message);
                        if (mView != null) {
                            mView.hiddenProgressDialog();
                        }
                        BCLLog.a("Add device - binding P2P device failed onFailed outbound onFailed:" + errorCode + " message:" + message);
                    }
                });
            }
        } else if (host.getiConnType() == ConnType.DDNS.getValue()) {
            BCLLog.a("Add Device - Bind Start DDNS Device");
            // ddns
            if (!TDDataSDK.getInstance().isLogin() && TDDataSDK.getInstance().isALiLogin()) {
                mView.showToast(BCLStringUtils.getString(R.string.adm_device_login_check_error));
                return;
            }
            mView.showMyProgressDialog();
            BCLLog.a("Add Device - Bind DDNS Device Input Parameter host:");
            // DDNS result codes: 0 is success, -31 means the IP is already present, -30 or -32
            // mean the name is already present, and anything else is a failure. Unparseable JSON
            // also counts as a failure.
            TDDataSDK.getInstance().addDDNSHost(host, new TDDataSDKLisenter.listener() {
                @Override
                public void onSuccess(String buf) {
                    BCLLog.a("Add device - bind DDNS device onSuccess outbound parameter buf:" + buf);

                    if (!isViewAttach()) {
                        return;
                    }

                    mView.hiddenProgressDialog();
                    try {
                        JSONObject obj = new JSONObject(buf);
                        int ret = obj.getInt("ret");
                        if (ret == 0) {
                            mView.showHintDialog();
                        } else if (ret == ACTIVE_RET_OPERATE_DEVICE_IP_EXIST) {
                            mView.showToast(BCLStringUtils.getString(R.string.adm_device_is_already_exist));
                        } else if (ret == ACTIVE_RET_OPERATE_ADD_EXIST || ret == ACTIVE_RET_OPERATE_DEVICE_EXIST) {
                            mView.showToast(BCLStringUtils.getString(R.string.adm_device_name_is_already_exist));
                        } else {
                            mView.showToast(BCLStringUtils.getString(R.string.adm_device_add_failed));
                        }
                        BCLLog.a("Add device==================End of adding device==================");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        BCLLog.a("Add Device - Failed to bind DDNS device printStackTrace:" + e.getMessage() + " LocalizedMessage:" + e.getLocalizedMessage());
                        mView.showToast(BCLStringUtils.getString(R.string.adm_device_add_failed));
                        BCLLog.a("Add device==================End of adding device==================");
                    }
                }

                @Override
                public void onFailed(int errorCode) {
                    if (!isViewAttach()) {
                        return;
                    }
                    mView.hiddenProgressDialog();
                    mView.showToast(BCLStringUtils.getString(R.string.adm_device_add_failed));
                    BCLLog.a("Add device - bind DDNS device failed onFailed outbound parameter errorCode:" + errorCode);
                    BCLLog.a("Add device==================End of adding device==================");
                }
            });
        }
    }

    /**
     * Posts to the UI thread, where it shows the bound-by-other text and disposes the binding
     * chain so that no error toast follows.
     */
    private void showBindByAdmin() {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mView != null && null != mContext) {
                    String message = TDMessageCode.TD_ALI_DEVICE_BIND_BY_OTHER.getName();
                    mView.setBindTipTxt(message, mContext.getResources().getColor(R.color.dm_tips_red));
                    mView.hiddenProgressDialog();
                }

                if (mSubscribe != null && !mSubscribe.isDisposed()) {
                    mSubscribe.dispose();
                }
            }
        });
    }

    /**
     * Asks the area's web service who owns the device. The device name and product key are
     * AES-encrypted by the SDK, then URL-encoded with UTF-8. A missing context, host, listener,
     * area config, name or key hides the progress dialog and returns without calling the listener.
     */
    private void queryAliBindInfo(Host host, TDDataSDKLisenter.GetDeviceOwnerInfoListener listener) {
        if (null == mContext || host == null || listener == null) {
            BCLLog.e("mContext == null || host == null || listener == null");
            if (mView != null) {
                mView.hiddenProgressDialog();
            }
            return;
        }

        AreaConfig areaConfig = AreaUtil.getAreaConfig(mContext);
        if (areaConfig == null) {
            BCLLog.e("areaConfig == null");
            if (mView != null) {
                mView.hiddenProgressDialog();
            }
            return;
        }

        String DN = host.getDeviceName();
        String PK = host.getProductKey();
        if (TextUtils.isEmpty(DN) || TextUtils.isEmpty(PK)) {
            BCLLog.e("TextUtils.isEmpty(deviceName) || TextUtils.isEmpty(productKey)");
            if (mView != null) {
                mView.hiddenProgressDialog();
            }
            return;
        }

        DN = TDDataSDK.getInstance().getAesEncrypt(DN);
        PK = TDDataSDK.getInstance().getAesEncrypt(PK);

        try {
            DN = URLEncoder.encode(DN, "UTF-8");
            PK = URLEncoder.encode(PK, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Overwrites the static WEB_SERVICE_URL with the current area's domain before building the
        // request path, which changes the field for every reader.
        AppMacro.WEB_SERVICE_URL = AppMacro.NETWORK_PROTOCOL + areaConfig.getRealDomain() + AppMacro.NETWORK_PROTOCOL_PORT;
        String URL = AppMacro.WEB_SERVICE_URL + "/wsp2p/rest/device/getOwnerInfo";

        String areaCode = areaConfig.getRealCode();

        TDDataSDK.getInstance().getOwnerInfo(URL, DN, PK, areaCode, listener);
    }

    /**
     * SDK callback after the easy device reports its sub-devices. It stops the 30-second watchdog,
     * ignores reports for other host IDs, and then either finishes when the host already has
     * enough channels or binds the numbered sub-devices.
     */
    @Override
    public void dealGetSubDeviceListFinished(final String hostId, int realChannelCount, int hostChannelCount) {
        this.realChannelCount = realChannelCount;
        isAddAliDeviceCallBack = true;
        if (addAliDeviceSubscribe != null && !addAliDeviceSubscribe.isDisposed()) {
            addAliDeviceSubscribe.dispose();
        }

        if (TextUtils.isEmpty(hostId)) {
            return;
        }

        // Reset for the new binding job. bindSuccessCount then accumulates over every retry round.
        stopBindSubDevice = false;
        bindSuccessCount = 0;

        if (host == null || !hostId.equals(host.getStrId())) {
            BCLLog.d("[bindSubDevices] Not a device to add, do not process");
            BCLLog.a("[bindSubDevices] Not a device to add, do not process");
            return;
        }

        // For example, a host count of 4 with a real count of 4 needs no binding, while a host
        // count of 2 with a real count of 4 binds all four names.
        if (hostChannelCount >= realChannelCount) {
            BCLLog.d(BCLStringUtils.format("[bindSubDevices] The number of sub-devices is correct. Rebinding is not necessary:%d~~%d", hostChannelCount, realChannelCount));
            BCLLog.a(BCLStringUtils.format("[bindSubDevices] The number of sub-devices is correct. Rebinding is not necessary:%d~~%d", hostChannelCount, realChannelCount));
            if (host != null) {
                TDEasyDevice easydevice = TDEasySDK.getInstance().getEasyDevice(host.getStrId());
                if (null != easydevice) {
                    TDEasySDK.getInstance().destroyEasyDevice(easydevice);
                }
            }
            if (mView != null) {
                mView.hiddenProgressDialog();
                mView.showHintDialog();
            }

            return;
        }

        final ArrayList<String> deviceNames = new ArrayList<>();
        for (int index = 0; index < realChannelCount; index++) {
            // Each name is the host's device name, an underscore and the 1-based index as four
            // lowercase hex digits. For the tenth entry the suffix is _000a.
            String deviceName = BCLStringUtils.format("%s_%04x", host.getDeviceName(), index + 1);
            deviceNames.add(deviceName);
        }

        if (null != mContext && mView != null) {
            mView.setProgressDialogContent(BCLStringUtils.format("%s(%d/%d)", BCLStringUtils.getString(R.string.adm_bind_sub_device), 0, deviceNames.size()));
        }

        // 超时时间按通道数计算
        final int durationTime = (realChannelCount * 30) / 5 * 2;
        // The first round starts on a computation thread, because bindSubDevices sleeps between
        // calls. Only onBindSuccess completes the stream, so rounds continue until success or the
        // timeout.
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(final ObservableEmitter<Object> emitter) throws Exception {
                bindSubDevices(deviceNames, new ADMAddDeviceContract.OnBindSuccessCallBack() {
                    @Override
                    public void onBindSuccess() {
                        if (emitter != null) {
                            emitter.onComplete();
                        }
                    }
                });
            }
        }).timeout(durationTime, TimeUnit.SECONDS).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Object o) {
            }

            @Override
            public void onError(Throwable e) {
                BCLLog.d("[bindSubDevices] Rebind device timeout");
                BCLLog.a("[bindSubDevices] Rebind device timeout");

                // Stops any delayed rebinding round that fires later. The add is still reported
                // through the hint dialog.
                stopBindSubDevice = true;
                // 超时了
                if (host != null) {
                    TDEasyDevice easydevice = TDEasySDK.getInstance().getEasyDevice(host.getStrId());
                    if (null != easydevice) {
                        TDEasySDK.getInstance().destroyEasyDevice(easydevice);
                    }
                }

                if (null != mContext && mView != null) {
                    mView.hiddenProgressDialog();
                    mView.showHintDialog();
                }
            }

            @Override
            public void onComplete() {
                BCLLog.d("[bindSubDevices] Rebind device succeeded");
                BCLLog.a("[bindSubDevices] Rebind device succeeded");
                if (host != null) {
                    TDEasyDevice easydevice = TDEasySDK.getInstance().getEasyDevice(host.getStrId());
                    if (null != easydevice) {
                        TDEasySDK.getInstance().destroyEasyDevice(easydevice);
                    }
                }

                if (mView != null) {
                    mView.hiddenProgressDialog();
                    mView.showHintDialog();
                }
            }
        });
    }

    /**
     * Retries only the names that failed in the last round, three seconds later, on the timer's
     * thread.
     */
    private void delayBindSubDevices(final ArrayList<String> failedDeviceNames, final ADMAddDeviceContract.OnBindSuccessCallBack onBindSuccessCallBack) {
        Observable.timer(3, TimeUnit.SECONDS).subscribeOn(AndroidSchedulers.mainThread()).doOnComplete(new Action() {
            @Override
            public void run() throws Exception {
                BCLLog.d("[bindSubDevices] Rebind child device");
                BCLLog.a("[bindSubDevices] Rebind child device");
                bindSubDevices(failedDeviceNames, onBindSuccessCallBack);
            }
        }).subscribe();
    }


    /**
     * Starts one bind call per name, 200 ms apart, with a fresh failed-name list and a reset
     * returnCount; dealBindSubDevice tallies the results as callbacks arrive. Returns at once when
     * the host is gone or the job has timed out.
     */
    private void bindSubDevices(final ArrayList<String> deviceNames, final ADMAddDeviceContract.OnBindSuccessCallBack onBindSuccessCallBack) {

        if (host == null || stopBindSubDevice) {
            return;
        }

        if (deviceNames != null) {
            BCLLog.d(BCLStringUtils.format("[bindSubDevices] deviceNames::%d", deviceNames.size()));
            BCLLog.a(BCLStringUtils.format("[bindSubDevices] deviceNames::%d", deviceNames.size()));
        }

        returnCount = 0;
        final ArrayList<String> failedDeviceNames = new ArrayList<>();

        // Sub-devices are bound under the sub product key that AppConfigUtil maps from the host's
        // key.
        final String strPK = AppConfigUtil.getInstance().getSubProductKeyByProductKey(host.getProductKey());
        for (int index = 0; index < deviceNames.size(); index++) {
            BCLLog.d("[bindSubDevices] bindSubDeviceByPK");
            try {
                // Blocks the calling thread; in the first round that is the computation thread of
                // the job stream.
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            final String strDN = deviceNames.get(index);

            bindSubDevice(deviceNames, onBindSuccessCallBack, failedDeviceNames, strPK, strDN);
        }
    }

    /**
     * Binds one named sub-device. A bound-by-other failure goes through unbindSubDevice and then
     * back here; any other outcome is counted under reentrantLock.
     */
    private void bindSubDevice(final ArrayList<String> deviceNames, final ADMAddDeviceContract.OnBindSuccessCallBack onBindSuccessCallBack, final ArrayList<String> failedDeviceNames, String strPK, final String strDN) {
        TDDataSDK.getInstance().bindSubDeviceByPK(strPK, strDN, new TDDataSDKLisenter.ListenerEx() {
            @Override
            public void onFailed(int i) {
                reentrantLock.lock();
                try {
                    dealBindSubDevice(false, deviceNames, failedDeviceNames, strDN, onBindSuccessCallBack);
                } finally {
                    reentrantLock.unlock();
                }
            }

            @Override
            public void onFailed(int errorCode, String s) {
                if (errorCode == TDMessageCode.TD_ALI_DEVICE_BIND_BY_OTHER.getValue()) {  // 设备已经被其他人绑定，这里解绑后再绑定
                    unbindSubDevice(deviceNames, onBindSuccessCallBack, failedDeviceNames, strPK, strDN);
                } else {
                    reentrantLock.lock();
                    try {
                        dealBindSubDevice(false, deviceNames, failedDeviceNames, strDN, onBindSuccessCallBack);
                    } finally {
                        reentrantLock.unlock();
                    }
                }
            }

            @Override
            public void onSuccess(String buf) {
                reentrantLock.lock();
                try {
                    // On success the SDK buffer is passed instead of the name, and
                    // dealBindSubDevice uses that argument only in log text.
                    dealBindSubDevice(true, deviceNames, failedDeviceNames, buf, onBindSuccessCallBack);
                } finally {
                    reentrantLock.unlock();
                }
            }
        });
    }

    /**
     * Unbinds the sub-device from its current owner using the logged-in account's ID and name,
     * then calls bindSubDevice again for the same name. An unbind failure counts the name as
     * failed, so the round can still finish.
     */
    private void unbindSubDevice(final ArrayList<String> deviceNames, final ADMAddDeviceContract.OnBindSuccessCallBack onBindSuccessCallBack, final ArrayList<String> failedDeviceNames, String strPK, final String strDN) {
        String username = LoginUtils.getUserAccount(mContext);
        String oemId = LoginUtils.getUserId(mContext);
        if (host == null) {
            BCLLog.e("unbindSubDevice:host == null");
            return;
        }

        TDDataSDK.getInstance().unbindAliSubDevice(strPK, strDN, host.getStrId(), oemId, username, new TDDataSDKLisenter.ListenerEx() {
            @Override
            public void onFailed(int i) {
                BCLLog.e("unbindAliSubDevice:onFailed:" + i);
                reentrantLock.lock();
                try {
                    dealBindSubDevice(false, deviceNames, failedDeviceNames, strDN, onBindSuccessCallBack);
                } finally {
                    reentrantLock.unlock();
                }
            }

            @Override
            public void onFailed(int errorCode, String s) {
                BCLLog.e("unbindAliSubDevice:onFailed:" + errorCode + "---------" + s);
                reentrantLock.lock();
                try {
                    dealBindSubDevice(false, deviceNames, failedDeviceNames, strDN, onBindSuccessCallBack);
                } finally {
                    reentrantLock.unlock();
                }
            }

            @Override
            public void onSuccess(String buf) {
                bindSubDevice(deviceNames, onBindSuccessCallBack, failedDeviceNames, strPK, strDN);
            }
        });
    }

    /**
     * Tallies one result of the current round. Once returnCount reaches the number of names, a
     * round with no failures reports success. Otherwise the sub-device list decides: a count
     * matching realChannelCount is accepted, and any other count reruns the failed names after 3
     * seconds. Example: 3 names with one failure, so the third callback triggers the list query.
     */
    private void dealBindSubDevice(boolean isSuccess, final ArrayList<String> deviceNames, final ArrayList<String> failedDeviceNames, String deviceName, final ADMAddDeviceContract.OnBindSuccessCallBack onBindSuccessCallBack) {
        if (isSuccess) {
            returnCount++;
            bindSuccessCount++;
            BCLLog.d(BCLStringUtils.format("[bindSubDevices] success：%s，returnCount:%d，deviceNames.size：%d，failedDeviceNames.size:%d", deviceName, returnCount, deviceNames.size(), failedDeviceNames.size()));
            // Only the callback that completes the round acts; earlier callbacks only count.
            if (returnCount == deviceNames.size()) {
                if (failedDeviceNames.size() > 0) {
                    BCLLog.d("[bindSubDevices] BindSuccess getSubDeviceList");
                    BCLLog.a("[bindSubDevices] BindSuccess getSubDeviceList");
                    TDDataSDK.getInstance().getSubDeviceList(host.getStrId(), new TDSDKListener.TDGetSubDeviceListCallBack() {
                        @Override
                        public void onSuccess(int subDevCount, boolean allOnline) {
                            BCLLog.d("[bindSubDevices] BindSuccess getSubDeviceList subDeviceNum:" + subDevCount);
                            BCLLog.a("[bindSubDevices] BindSuccess getSubDeviceList subDeviceNum:" + subDevCount);

                            // A matching count is accepted even though some bind calls reported
                            // failure, once all channels are online or the online polling gives
                            // up.
                            if (subDevCount == realChannelCount && onBindSuccessCallBack != null) {
                                if (allOnline) {
                                    BCLLog.d("[bindSubDevices] BindFail getSubDeviceList onBindSuccess");
                                    onBindSuccessCallBack.onBindSuccess();
                                } else {
                                    checkChannelOnline(0, onBindSuccessCallBack);
                                }
                            } else {
                                delayBindSubDevices(failedDeviceNames, onBindSuccessCallBack);
                            }
                        }

                        @Override
                        public void onError(int i) {
                            BCLLog.d("[bindSubDevices] BindSuccess getSubDeviceList Fail");
                            BCLLog.a("[bindSubDevices] BindSuccess getSubDeviceList Fail code:" + i);
                            delayBindSubDevices(failedDeviceNames, onBindSuccessCallBack);
                        }
                    });

                } else if (onBindSuccessCallBack != null) {
                    BCLLog.d("[bindSubDevices] BindSuccess getSubDeviceList onBindSuccess");
                    BCLLog.a("[bindSubDevices] BindSuccess getSubDeviceList onBindSuccess");
                    onBindSuccessCallBack.onBindSuccess();
                }
            }
        } else {

            returnCount++;
            BCLLog.d(BCLStringUtils.format("[bindSubDevices] fail：%s，returnCount:%d，deviceNames.size：%d，failedDeviceNames.size:%d", deviceName, returnCount, deviceNames.size(), failedDeviceNames.size()));
            failedDeviceNames.add(deviceName);

            // A failure that completes the round always queries the list, because this branch has
            // just added a name to the failed list.
            if (returnCount == deviceNames.size() && failedDeviceNames.size() > 0) {
                BCLLog.d("[bindSubDevices] BindFail getSubDeviceList");
                TDDataSDK.getInstance().getSubDeviceList(host.getStrId(), new TDSDKListener.TDGetSubDeviceListCallBack() {
                    @Override
                    public void onSuccess(int subDevCount, boolean allOnline) {
                        BCLLog.d("[bindSubDevices] BindFail getSubDeviceList subDeviceNum:" + subDevCount);
                        BCLLog.a("[bindSubDevices] BindFail getSubDeviceList subDeviceNum:" + subDevCount);

                        if (subDevCount == realChannelCount && onBindSuccessCallBack != null) {
                            if (allOnline) {
                                BCLLog.d("[bindSubDevices] BindFail getSubDeviceList onBindSuccess");
                                onBindSuccessCallBack.onBindSuccess();
                            } else {
                                checkChannelOnline(0, onBindSuccessCallBack);
                            }
                        } else {
                            delayBindSubDevices(failedDeviceNames, onBindSuccessCallBack);
                        }
                    }

                    @Override
                    public void onError(int i) {

                        BCLLog.d("[bindSubDevices] BindFail getSubDeviceList Fail");
                        BCLLog.a("[bindSubDevices] BindFail getSubDeviceList Fail" + i);
                        delayBindSubDevices(failedDeviceNames, onBindSuccessCallBack);
                    }
                });
            }
        }
        // Half a second after each result, the dialog shows bindSuccessCount over
        // realChannelCount. For example, it reads (3/4) once three names have bound, counting
        // those bound in earlier rounds.
        Observable.timer(500, TimeUnit.MILLISECONDS).subscribeOn(AndroidSchedulers.mainThread()).doOnComplete(new Action() {
            @Override
            public void run() throws Exception {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (null != mContext && mView != null) {
                            mView.setProgressDialogContent(BCLStringUtils.format("%s(%d/%d)", BCLStringUtils.getString(R.string.adm_bind_sub_device), bindSuccessCount, realChannelCount));
                        }
                    }
                });
            }
        }).subscribe();

        BCLLog.a("Add device==================End of adding device==================");
    }

    /**
     * Polls the sub-device list once per second until all channels are online. The counter starts
     * at 0, and reaching 30 reports success without another query, so at most 29 queries run.
     * Query errors also wait one second and poll again.
     */
    private void checkChannelOnline(final int checkOnlineTimes, final ADMAddDeviceContract.OnBindSuccessCallBack onBindSuccessCallBack) {
        if (onBindSuccessCallBack == null) {
            BCLLog.e("onBindSuccessCallBack == null");
            return;
        }

        int times = checkOnlineTimes + 1;

        if (times >= 30) {
            BCLLog.d("[bindSubDevices] BindFail getSubDeviceList heckOnlineTimes >= 30 onBindSuccess");
            onBindSuccessCallBack.onBindSuccess();
            return;
        }

        final int finalCheckOnlineTimes = times;
        TDDataSDK.getInstance().getSubDeviceList(host.getStrId(), new TDSDKListener.TDGetSubDeviceListCallBack() {
            @Override
            public void onSuccess(int subDevCount, boolean allOnline) {
                if (allOnline) {
                    BCLLog.d("[bindSubDevices] BindFail getSubDeviceList onBindSuccess, checkOnlineTimes:" + finalCheckOnlineTimes);
                    if (onBindSuccessCallBack != null) {
                        onBindSuccessCallBack.onBindSuccess();
                    }
                } else {
                    Observable.timer(1, TimeUnit.SECONDS).subscribeOn(AndroidSchedulers.mainThread()).doOnComplete(new Action() {
                                @Override
                                public void run() throws Exception {
                                    checkChannelOnline(finalCheckOnlineTimes, onBindSuccessCallBack);
                                }
                            }
                    ).subscribe();
                }
            }

            @Override
            public void onError(int i) {
                Observable.timer(1, TimeUnit.SECONDS).subscribeOn(AndroidSchedulers.mainThread()).doOnComplete(new Action() {
                            @Override
                            public void run() throws Exception {
                                checkChannelOnline(finalCheckOnlineTimes, onBindSuccessCallBack);
                            }
                        }
                ).subscribe();
            }
        });

    }

    /**
     * 踢线
     */
    private Observable<Object> kickOff(final Host host) {
        return Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(final ObservableEmitter<Object> observableEmitter) throws Exception {
                BCLLog.d("Start kicking out the device");
                BCLLog.a("Start to kick out the equipment and enter the parameter host:" + host.toString());
                TDDataSDK.getInstance().kickoff(host, new TDDataSDKLisenter.ListenerEx() {
                    @Override
                    public void onSuccess(String buf) {
                        BCLLog.d("Successfully kicked out the device");
                        BCLLog.a("Kick out the device onSuccess buf:" + buf);
                        observableEmitter.onNext("");
                    }

                    @Override
                    public void onFailed(int errorCode) {
                        BCLLog.d("Failed to kick out the device");
                        BCLLog.a("Kick out the device onFailed errorCode:" + errorCode);
                        observableEmitter.onError(new Throwable(BCLStringUtils.getString(R.string.adm_addali_device_bind_reboot_error)));
                    }

                    @Override
                    public void onFailed(int errorCode, String message) {
                        BCLLog.d("Failed to kick out the device");
                        BCLLog.a("Start kicking out the device onFailed errorCode:" + errorCode + " message:" + message);
                        observableEmitter.onError(new Throwable(BCLStringUtils.getString(R.string.adm_addali_device_bind_reboot_error)));
                    }
                });
            }
        });
    }

    /**
     * An empty password hides the strength indicator and skips the check. Any other value shows
     * the indicator and maps CheckPasswordStrength's level code to an icon, label and colour;
     * unknown codes leave it unchanged.
     */
    @Override
    public void checkPwdStrength(String _Pwd) {
        if ("".equals(_Pwd)) {
            mView.setPasswordLv(false);
            return;
        } else {
            mView.setPasswordLv(true);
        }
        CheckPasswordStrength checkPwd = new CheckPasswordStrength();
        int level = checkPwd.checkPassword(_Pwd);
        switch (level) {
            case 3001:
            case 3002:  //密码不合法时也按低等级显示
            case 1001:  //密码安全等级低
                mView.showPwdStrength(R.mipmap.adm_password_lv_low, BCLStringUtils.getString(R.string.adm_strength_status_weak), R.color.red);
                break;
            case 1002:  //密码安全等级中
                mView.showPwdStrength(R.mipmap.adm_password_lv_mi, BCLStringUtils.getString(R.string.adm_strength_status_medium), R.color.password_yellow);
                break;
            case 1003:  //密码安全等级高
                mView.showPwdStrength(R.mipmap.adm_password_lv_hi, BCLStringUtils.getString(R.string.adm_strength_status_strong), R.color.password_blue);
                break;
            default:
                break;
        }
    }

    /**
     * 加载界面数据
     *
     * @param _AddFrom
     * @param deviceId
     * @param db_random
     */
    @Override
    public void loadData(int _AddFrom, String deviceId, String db_random, int realChannelCount) {
        this.addFromType = _AddFrom;
        this.realChannelCount = realChannelCount;
        this.deviceId = deviceId;
        // FindServerNotifyFun later reads deviceId and random to match LAN search hits.
        this.random = db_random;
        // deviceId 为传递的参数，可能是二维码内容或分享的json数据

        if (deviceId != null) {
            if (_AddFrom == 2007) {
                mView.hideTypeSelect(true);
            }
            if (QRCodeScanUtils.checkIELength(deviceId)) {
                addFromType = 2001;
                String p2pId = deviceId.substring(0, P2P_ID_LENGTH);
                mView.setId(p2pId);
                channelCount = getChannelCountQRcode(deviceId);
            } else if (QRCodeScanUtils.isShareJson(deviceId)) {
                try {
                    // 分享的json格式
                    JSONObject jsonObject = new JSONObject(deviceId);
                    // Spaces in the address are turned back into plus signs. A fromShare value of
                    // 1 means the address is AES-encrypted and must be decrypted.
                    String sharedDeviceId = jsonObject.getString("address").replace(" ", "+");
                    if (jsonObject.has("fromShare")) {
                        int fromShare = jsonObject.getInt("fromShare");
                        if (fromShare == 1) {
                            sharedDeviceId = AESUtil.decrypt(sharedDeviceId);
                        }
                    }
                    boolean checkDeviceId = CheckInput.checkDeviceId(sharedDeviceId);
                    if (checkDeviceId) {
                        addFromType = 2001;
                        shareProductId = sharedDeviceId;
                        smartIpcType = jsonObject.optInt("smartIpcType");
                        // Masks everything but the first and last four characters, so
                        // 1234567890123456789012 is shown as 1234****9012. saveDevice swaps the
                        // real ID back when it sees the stars.
                        String pid = sharedDeviceId.substring(0, 4) + "****" + sharedDeviceId.substring(sharedDeviceId.length() - 4);
                        mView.setText4Share(pid, jsonObject.getString("caption"), jsonObject.getString("username"));
                        hidePort = true;
                        mView.hidePortAndImg(true);
                    } else {
                        String[] deviceIdSplit = sharedDeviceId.split(":");

                        // Address part rules: 22 digits gives 2003, a valid IP gives 2002 and
                        // anything else gives 2003. The port after the colon defaults to 3000 when
                        // missing or not a number.
                        if (deviceIdSplit[0] != null && TextUtils.isDigitsOnly(deviceIdSplit[0]) && deviceIdSplit[0].length() == 22) {
                            addFromType = 2003;
                        } else if (CheckInput.CheckIP(deviceIdSplit[0])) {
                            addFromType = 2002;
                        } else {
                            addFromType = 2003;
                        }

                        int port = 3000;

                        if (deviceIdSplit[0] != null) {
                            if (deviceIdSplit.length > 1) {
                                try {
                                    port = Integer.parseInt(deviceIdSplit[1]);
                                } catch (Exception e) {
                                    // 端口非法时使用默认端口
                                }
                            }
                        }
                        hidePort = false;
                        smartIpcType = jsonObject.optInt("smartIpcType");
                        mView.hidePortAndImg(false);
                        mView.setText(deviceIdSplit[0], port, jsonObject.getString("caption"), jsonObject.getString("username"), "", "");
                    }
                    // A missing key throws into the catch, which only logs, so fields set earlier
                    // in the block keep their values.
                    channelCount = jsonObject.getInt("channelCount");
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

        // Runs even when deviceId is null, using the source passed in.
        setAddEditView();

    }

    /**
     * Sets hidePort and the form layout for the source. 2001 and 2006 ask for an ID without a
     * port, 2002 for an IP with a port, and 2003 for a domain with a port and no auto-search; 2007
     * shows only the serial field. Unknown sources change nothing.
     */
    private void setAddEditView() {
        switch (addFromType) {
            case 2001:
                hidePort = true;
                mView.hidePortAndImg(hidePort);
                mView.hideAutoSearch(false);
                mView.setIDorIPorDDNSText(BCLStringUtils.getString(R.string.adm_device_add_enter_id));
                break;
            case 2002:
                hidePort = false;
                mView.hidePortAndImg(hidePort);
                mView.hideAutoSearch(false);
                mView.setIDorIPorDDNSText(BCLStringUtils.getString(R.string.adm_device_add_enter_ip));
                break;
            case 2003:
                hidePort = false;
                mView.hidePortAndImg(hidePort);
                mView.hideAutoSearch(true);
                mView.setIDorIPorDDNSText(BCLStringUtils.getString(R.string.adm_device_add_enter_domain));
                break;
            case 2006:
                hidePort = true;
                mView.hidePortAndImg(hidePort);
                mView.hideAutoSearch(false);
                mView.setIDorIPorDDNSText(BCLStringUtils.getString(R.string.adm_device_add_enter_id));
                break;
            case 2007:
                hidePort = true;
                mView.showSNHideOthers(true);
                break;
            default:
                break;
        }
    }

    /**
     * Asks the native layer to turn the QR string into JSON and returns its channel_count. Null
     * output or bad JSON yields 0.
     */
    private int getChannelCountQRcode(String _deviceId) {
        String strJson = BusinessJNIAPI.GetInstance().buss_get_host_info_by_qrcode(_deviceId);
        if (strJson == null) {
            BCLLog.e("strJson == null");
            return 0;
        }

        try {
            JSONObject jsonObject = new JSONObject(strJson);
            return jsonObject.getInt("channel_count");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Classifies the address: exactly 22 digits returns 0 as a P2P ID, and otherwise getDDNSInfo
     * returns 1 for a usable address and port or 2 for invalid input. A 21-digit string therefore
     * ends as 2 unless CheckIP accepts it.
     */
    private int checkDeviceAddress(String deviceId, String port) {
        // 如果是22位的全数字，则表示走的是p2PID
        if (TextUtils.isDigitsOnly(deviceId)) {
            if (deviceId.length() == P2P_ID_LENGTH) {
                return 0;
            }
        }

        return getDDNSInfo(deviceId, port);
    }

    /**
     * 获取IP是否合法
     *
     * @param deviceId
     * @param port
     * @return 1：地址端口合法  2：非法输入
     */
    private int getDDNSInfo(String deviceId, String port) {

        // An address containing a colon skips the IP check entirely; without a colon it must be a
        // valid IP.
        if (!deviceId.contains(":") && !CheckInput.CheckIP(deviceId)) {
            return 2;
        }

        // DDNSAddress is written even when the port then fails. The port must be digits in 1 to
        // 65535, so "8000" sets DDNSPort to 8000 and returns 1, while "0" returns 2.
        DDNSAddress = deviceId;
        if (!TextUtils.isEmpty(deviceId) && !TextUtils.isEmpty(port) && TextUtils.isDigitsOnly(port) && DDNSPortMin < Integer.parseInt(port) && Integer.parseInt(port) <= DDNSPortMax) {
            DDNSPort = Integer.parseInt(port);
            return 1;
        }

        return 2;
    }

    /**
     * Builds a fresh Host for the connection type and stores it in host. Alibaba and P2P hosts use
     * the typed ID as both ID and product ID and are marked shared while shareProductId is set;
     * DDNS hosts get a random 32-character hex ID. smartIpcType is copied into every host.
     */
    private void createHost(int conntype, String deviceId, String name, String user, String pwd, String port, String productKey, String deviceName) {
        host = new Host();
        if (conntype == ConnType.ALI.getValue()) {
            host.setStrId(deviceId);
            host.setStrCaption(name);
            host.setStrProductId(deviceId);
            host.setPassword(pwd);
            host.setUsername(user);
            host.setAddress("");
            host.setProductKey(productKey);
            host.setDeviceName(deviceName);
            if (shareProductId != null) {
                host.setStrOwnerId("THIS_OWNER_ID_MEANS_THE_HOST_ADDED_BY_SHARED");
            } else {
                host.setStrOwnerId(AppMacro.APP_DEVICE_ID);
            }
            host.setStrDevTypeCaption(ConnType.ALI.getName());
            host.setiConnType(ConnType.ALI.getValue());
            String devTypeCaption = AppConfigUtil.getInstance().getDeviceTypeCapitonByProductKey(productKey);
            // An NVR device-type caption (any letter case) for the product key selects the
            // video-server type; anything else is treated as a camera.
            if ("NVR".equalsIgnoreCase(devTypeCaption)) {
                host.setiDevTypeId(TDEnumeration.DevType.NetVideoServer.getValue()); //设备类型
            } else {
                host.setiDevTypeId(TDEnumeration.DevType.IpCamera.getValue()); //设备类型
            }
        } else if (conntype == ConnType.P2P.getValue()) {
            // p2p
            host.setStrId(deviceId);
            host.setStrCaption(name);
            host.setStrProductId(deviceId);
            host.setPassword(pwd);
            host.setUsername(user);
            host.setAddress("");
            host.setProductKey(productKey);
            if (shareProductId != null) {
                host.setStrOwnerId("THIS_OWNER_ID_MEANS_THE_HOST_ADDED_BY_SHARED");
            } else {
                host.setStrOwnerId(AppMacro.APP_DEVICE_ID);
            }
            host.setStrDevTypeCaption(ConnType.P2P.getName());
            host.setiConnType(ConnType.P2P.getValue());

        } else if (conntype == ConnType.DDNS.getValue()) {
            // ddns
            if (addFromType == 2006) {
                // Source 2006 registers through a directory server, taking its address, port and
                // credentials from ActivityModeUtils. The typed value is kept as the QR string.
                DirectoryServerCfg param = ActivityModeUtils.getActiveModeParam(mContext);
                String uniique = UUID.randomUUID().toString().replace("-", "");
                host.setStrId(uniique);
                host.setiSubConnType(SubConnType.ACTIVE.getValue());
                host.setStrQrcode(deviceId);
                host.setStrCaption(name);
                host.setAddress(param.getDirectoryServerIp()); //目录服务器地址
                host.setiPort(param.getDirectoryServerPort()); //目录服务器端口
                host.setServerPassword(param.getDirectoryServerPassword()); //目录服务器密码
                host.setServerUsername(param.getDirectoryServerUsername()); //目录服务器用户名
                host.setiConnType(conntype);
                host.setPassword(pwd);
                host.setUsername(user);
                host.setStrDevTypeCaption(SubConnType.ACTIVE.getName());
            } else {
                // Other DDNS hosts use the address and port validated earlier in the same
                // saveDevice call.
                String unique = UUID.randomUUID().toString().replace("-", "");
                host.setStrId(unique);
                host.setStrCaption(name);
                host.setAddress(DDNSAddress); //设备的ip地址
                host.setiPort(DDNSPort); //设备ip的端口
                host.setPassword(pwd);
                host.setUsername(user);
                host.setiConnType(conntype);

                host.setiSubConnType(SubConnType.IPDOMAIN.getValue());
            }
            host.setStrDevTypeCaption(ConnType.DDNS.getName());
        }

        host.setSmartIpcType(smartIpcType);
        BCLLog.a("[createHost] - Create host object host:" + host);
    }

    /**
     * Drops the view, context and model, disposes the Alibaba binding chain, stops the LAN search
     * and clears the handler's pending messages, including the 30-second search end.
     */
    @Override
    public void onDetach() {
        if (mView != null) {
            mView = null;
        }

        if (null != mContext) {
            mContext = null;
        }

        if (null != model) {
            model = null;
        }

        if (mSubscribe != null && !mSubscribe.isDisposed()) {
            mSubscribe.dispose();
        }

        stopSearch();
        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }


    /**
     * True until onDetach clears the view. The P2P and DDNS result callbacks return early when it
     * is false.
     */
    @Override
    public boolean isViewAttach() {
        return mView != null;
    }

    /**
     * Created on the first Wi-Fi search and bound to the calling thread's Looper. It is set back
     * to null when a search ends or the presenter detaches, and FindServerNotifyFun ignores
     * results while it is null.
     */
    private Handler handler;
    private int DM_SEARCH_DEVICE_START = 0;
    private int DM_SEARCH_DEVICE_SUCCESS = 1;
    private int DM_SEARCH_DEVICE_END = 2;

    /**
     * 进入自动搜索界面
     */
    @Override
    public void startAutoSearch() {

        // Without an active Wi-Fi network, the unbind page opens at once with NetWorkType false.
        if (!isWifi()) {
            ARouter.getInstance().build("/zalrevio/ADMUNBindDeviceActivity").withBoolean("NetWorkType", false).withSerializable("Host", host).navigation();
        } else {
            // Registers this presenter, so NetAdminController delivers search hits to
            // FindServerNotifyFun.
            NetAdminController.GetInstance().setDelegate(this);
            if (handler == null) {
                handler = new MyHandler();
            }
            if (mView != null) {
                mView.showMyProgressDialog();
            }
            startSearch();
            Message msg = new Message();
            msg.what = DM_SEARCH_DEVICE_END;
            // If no matching device is found within 30 seconds, the END message stops the search
            // and opens the unbind page with NetWorkType false.
            handler.sendMessageDelayed(msg, 30 * 1000);
        }
    }

    /**
     * True only when the active network is Wi-Fi. A missing context, ConnectivityManager or active
     * network counts as not Wi-Fi.
     */
    private boolean isWifi() {
        if (mContext == null) {
            return false;
        }

        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }

        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo == null) {
            return false;
        }

        if (netInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return true;
        }

        return false;
    }

    /**
     * SUCCESS stops the search and hides the progress dialog, and END also opens the unbind page.
     * Both null the handler after clearing its queue, so the other message cannot fire later and
     * the next search creates a new handler.
     */
    public class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == DM_SEARCH_DEVICE_START) {
                startSearch();
            } else if (msg.what == DM_SEARCH_DEVICE_SUCCESS) {
                stopSearch();
                if (mView == null) {
                    BCLLog.e("mView == null");
                    return;
                }

                mView.hiddenProgressDialog();
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                    handler = null;
                }
            } else if (msg.what == DM_SEARCH_DEVICE_END) {
                stopSearch();
                if (mView == null) {
                    return;
                }

                ARouter.getInstance().build("/zalrevio/ADMUNBindDeviceActivity").withBoolean("NetWorkType", false).withSerializable("Host", host).navigation();

                mView.hiddenProgressDialog();
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                    handler = null;
                }
            }

        }
    }

    @Override
    public void startSearch() {
        // The flag makes start and stop idempotent, so repeated calls from onDetach and the
        // handler reach NetAdminController only once.
        if (!starDeviceSelfDiscoveryService) {
            starDeviceSelfDiscoveryService = true;
            BCLLog.a("Add device LAN to start searching");
            NetAdminController.GetInstance().startAutoSearch();
        }
    }

    @Override
    public void stopSearch() {
        if (starDeviceSelfDiscoveryService) {
            starDeviceSelfDiscoveryService = false;
            BCLLog.a("Add device LAN to stop searching");
            NetAdminController.GetInstance().stopAutoSearch();
        }
    }

    /**
     * 请求共享权限
     */
    @Override
    public void requestShareDevice() {
        // ownerId is set only when a bind attempt reported another owner, and the share request is
        // addressed to that owner.
        if (ownerId == null) {
            BCLLog.e("requestShareDevice:ownerId == null");
            ToastUtils.showShort(BCLStringUtils.getString(R.string.adm_share_request_send_failed));
            return;
        }
        if (host == null) {
            BCLLog.e("requestShareDevice:host == null");
            return;
        }
        // 请求共享某一个设备
        RequestShareDeviceMessageBean messageBean = new RequestShareDeviceMessageBean();

        String oemId = LoginUtils.getUserId(mContext);
        String username = LoginUtils.getUserAccount(mContext);

        messageBean.setUserId(oemId);
        messageBean.setUserName(username);
        // Alibaba hosts are identified by their device name, which is stored encrypted; other
        // hosts by their host ID.
        String deviceId = (host.getiConnType() == ConnType.ALI.getValue() ? host.getDeviceName() : host.getStrId());
        messageBean.setDeviceId(deviceId);
        messageBean.setDeviceConnectType(host.getiConnType());

        IShareDeviceProvider iSm = (IShareDeviceProvider) ARouter.getInstance().build("/sharemodule/sharedevice/ShareDeviceProviderImpl").navigation();
        if (iSm == null) {
            BCLLog.e("requestShareDevice:provider == null");
            return;
        }
        iSm.sendRequestShareDeviceMessage(mContext, ownerId, messageBean, new TDDataSDKLisenter.listener() {
            @Override
            public void onSuccess(String buf) {
                if (mView != null) {
                    mView.onRequestShareSuccess(buf);
                }
            }

            @Override
            public void onFailed(int errorCode) {
                if (mView != null) {
                    mView.onRequestShareFailed(errorCode);
                }
            }
        });
    }

    /**
     * Raw launch argument from loadData. FindServerNotifyFun trims it to 22 characters on a P2P
     * match attempt.
     */
    private String deviceId;
    private String ownerId;
    /**
     * Random suffix from loadData. "00000" means no suffix when FindServerNotifyFun builds the
     * encrypted device name.
     */
    private String random;
    private boolean starDeviceSelfDiscoveryService = false;

    // NetAdminControllerDelegate的回调: 搜索到服务器
    @Override
    public void FindServerNotifyFun(final String find_addr, String relay_svr_address, String wan_v6_address, String lan_v6_address, String net_card
            , int type, final int commandPort, int login_type, int nCheckType, int login_status, int IE_relay_flag, String pID
            , String name, String softVer, String ie_svr_addr, String pcAliPk, int productType, int maxc, int port) {
        // LAN search hit. It needs a built host, a deviceId from loadData and a live handler. An
        // Alibaba host matches the reported name against deviceId; any other host matches the
        // first 22 characters of deviceId against pID with "ID" removed. A match opens the unbind
        // page with a Host built from the reported address and port, then posts SUCCESS to end the
        // search.
        if (this.host == null) {
            BCLLog.e("this.host == null");
            return;
        }

        if (TextUtils.isEmpty(deviceId)) {
            BCLLog.e("TextUtils.isEmpty(productId)");
            return;
        }

        if (null == handler) {
            BCLLog.e("handler == null");
            return;
        }
        // Removes every occurrence of ID, so a pID made of ID followed by digits compares as the
        // bare digits.
        final String productId = pID.replace("ID", "");
        BCLLog.e("FindServerNotifyFun", "deviceId = " + deviceId + "--productId" + productId);
        if (this.host.getiConnType() == ConnType.ALI.getValue()) {
            if (deviceId.equals(name)) {
                Host loadDev = new Host();
                loadDev.setStrId("");
                loadDev.setAddress(find_addr);
                loadDev.setiPort(commandPort);
                loadDev.setStrCaption(productId);
                loadDev.setStrProductId(productId);
                loadDev.setStrOwnerId(AppMacro.APP_DEVICE_ID);
                loadDev.setiConnType(ConnType.ALI.getValue());
                loadDev.setStrDevTypeCaption(ConnType.ALI.getName());
                loadDev.setDeviceId(name);
                loadDev.setiIsSupportUdpActive(port);
                loadDev.setiChannelCount(realChannelCount);
                // productType 12 and 4 select fixed product keys; any other type leaves the key
                // unset.
                if (productType == 12) {
                    loadDev.setProductKey("ALI_PRODUCT_KEY_PLACEHOLDER_1");
                } else if (productType == 4) {
                    loadDev.setProductKey("ALI_PRODUCT_KEY_PLACEHOLDER_2");
                }
                String DN;
                // Same suffix rule as saveDevice: "00000" adds nothing, and the result is
                // encrypted in the same way as the name saveDevice passes to createHost.
                if (random.equals("00000")) {
                    DN = loadDev.getDeviceId();
                } else {
                    DN = loadDev.getDeviceId() + random;
                }

                DN = TDDataSDK.getInstance().encryPt(DN);


                ARouter.getInstance().build("/zalrevio/ADMUNBindDeviceActivity").withString("pcAliPk", pcAliPk).withString("DN", DN).withBoolean("NetWorkType", true).withSerializable("Host", loadDev).withSerializable("OwnerId", ownerId).navigation();
                BCLLog.a("Add Alibaba Device Jump Unbinding Page pcAliPk:" + pcAliPk + " DN:" + DN + " NetWorkType:true host:" + loadDev.toString() + " ownerId:" + ownerId);

                Message msg = new Message();
                msg.obj = loadDev;
                msg.what = DM_SEARCH_DEVICE_SUCCESS;
                handler.sendMessage(msg);

            }
        } else {
            // Overwrites the stored deviceId with its first 22 characters, the same length
            // loadData uses for a P2P ID.
            deviceId = deviceId.substring(0, 22);
            if (deviceId.equals(productId)) {
                final Host loadDev = new Host();
                loadDev.setStrId("");
                loadDev.setAddress(find_addr);
                loadDev.setiPort(commandPort);
                loadDev.setStrCaption(productId);
                loadDev.setStrProductId(productId);
                loadDev.setStrOwnerId(AppMacro.APP_DEVICE_ID);

                loadDev.setiConnType(ConnType.P2P.getValue());
                loadDev.setStrDevTypeCaption(ConnType.P2P.getName());
                loadDev.setiChannelCount(realChannelCount);
                ARouter.getInstance().build("/zalrevio/ADMUNBindDeviceActivity").withString("pcAliPk", pcAliPk).withBoolean("NetWorkType", true).withSerializable("Host", loadDev).withSerializable("OwnerId", ownerId).navigation();
                BCLLog.a("Add a P2P device to jump to the unbinding page pcAliPk:" + pcAliPk + " NetWorkType:true host:" + loadDev.toString() + " ownerId:" + ownerId);

                Message msg = new Message();
                msg.obj = loadDev;
                msg.what = DM_SEARCH_DEVICE_SUCCESS;
                handler.sendMessage(msg);

            }
        }
    }

    @Override
    public void activeDevice(String _Ip, int _Port) {

    }
}
