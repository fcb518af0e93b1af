/*
 * Presents the ways to add a Wi-Fi camera: the camera hotspot, wireless setup or a network cable.
 * For the ALI connection type it first tries to bind a device that is already online before
 * falling back to the matching setup flow. Launch extras are read into fields in initVariables,
 * and every later step reads them. The wireless and cable choices run queryAliBindInfo, then
 * getDevStatusByPK (which may retry with other product keys), then getOwnerInfo, then
 * getDeviceStatus. Missing input or area config sends a step straight to addWifiDeviceByType,
 * while a failed request moves on to the next step. A device owned by another user opens the
 * bind-user-info screen; an online device is bound through addHostById and addAliHost and then
 * shown on the result page.
 */
package com.zalrevio.add.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrevio.R;
import com.zalrevio.wificonnect.setting.AddWifiIPCResultController;
import com.alibaba.android.arouter.launcher.ARouter;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.basesdk.callback.TDDataSDKLisenter;
import com.mobile.commonlibrary.common.common.AppMacro;
import com.mobile.commonlibrary.common.common.AreaConfig;
import com.mobile.commonlibrary.common.common.TDLogManager;
import com.mobile.commonlibrary.common.common.User;
import com.mobile.commonlibrary.common.flavors.bean.AppConfigInfo;
import com.mobile.commonlibrary.common.flavors.bean.FunctionStatus;
import com.mobile.commonlibrary.common.flavors.bean.ProductKeyInfo;
import com.mobile.commonlibrary.common.flavors.util.AppConfigUtil;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.mobile.commonlibrary.common.mvp.net.OkHttpTool;
import com.mobile.commonlibrary.common.mvp.net.otherInterface.StringCallback;
import com.mobile.commonlibrary.common.utils.AreaUtil;
import com.mobile.commonlibrary.common.utils.LoginUtils;
import com.mobile.commonlibrary.common.widget.AssCardView;
import com.mobile.commonlibrary.common.widget.dialog.AssAlertDialog;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;
import com.dranonix.statisticmodule.manager.StatisticManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新版添加相机(WIFI)页面
 */
public class ADMNewWifiIPCAddTypeSelectController extends BaseActivity implements View.OnClickListener {
    /**
     * A qrcode that starts with this prefix or with START2, combined with a matching deviceType,
     * hides the direct-connection option in isShowDirectConnectionView.
     */
    private final static String GJ_TIANEDAN_BARCODE_START1 = "486676"; //归集无线天蛋条形码开头1
    private final static String GJ_TIANEDAN_BARCODE_START2 = "486890"; //归集无线天蛋条形码开头2
    /**
     * Status value in the getDevStatus response content that getDeviceStatus counts as online; any
     * other value, or a missing content object, counts as offline.
     */
    private final static int DEVICE_STATUS_ONLINE = 1;
    private final static String GJ_IPC_TYPE = "04";
    /**
     * This deviceType hides direct connection only when isNewQrcode is true.
     */
    private final static String GJ_NEW_IPC_TYPE = "03"; //归集新型相机
    /**
     * This deviceType hides direct connection whether or not isNewQrcode is set, as long as the
     * qrcode prefix matches.
     */
    private final static String GJ_NEW_OEM_IPC_TYPE = "04"; //归集新型OEM相机
    private AssCardView directConnectionView;//直接连接
    private AssCardView wirelessConnectionView;//无线连接
    private AssCardView connectCableView;//有线连接
    /**
     * Compared with ConnType.ALI to decide whether the not-Wi-Fi hint is shown and whether the
     * binding lookups run at all; it is -1 when the extra is absent.
     */
    private int connType;//接入网络类型
    /**
     * Passed on only to the wireless setup route; it is -1 when the extra is absent.
     */
    private int from;
    private String strAPPwd;
    private String strAPSSID;
    /**
     * Appended to the SN or code before encryPt builds a device name, except when it is null or
     * equals "00000".
     */
    private String random;
    /**
     * May be null; isShowDirectConnectionView treats empty as "show", while the not-Wi-Fi hint
     * cuts fixed character positions out of it.
     */
    private String qrcode; //二维码
    private TextView notWifiHintTxt;
    private LinearLayout llBack;
    private RelativeLayout rlTitleBack;
    private boolean isBarcodeReplace;   //归集二维码天蛋替换前缀
    private boolean isNewQrcode;    //归集新型二维码
    private String deviceType;  //归集设备类型
    private TextView tvMoreAddType;
    private ImageView ivMoreAddTypeFold;
    /**
     * onClick treats true as collapsed (cable and direct options hidden) and flips the value on
     * each tap of the fold row.
     */
    private boolean moreAddTypeFold = true;
    /**
     * Shared across the lookup chain: set in queryAliBindInfo, replaced whenever getDevStatusByPK
     * retries with another key, then read by getOwnerInfo and addHostById.
     */
    private String productKey;
    /**
     * Dismissed and cleared in onDestroy when set.
     */
    private AssAlertDialog mAlertDialog;


    /**
     * Copies the launch extras into fields. initView and loadData read connType, deviceType and
     * qrcode, so this must run before them; missing int extras become -1 and missing booleans
     * false.
     */
    @Override
    protected void initVariables() {
        this.qrcode = getIntent().getStringExtra("qrcode");
        this.strAPSSID = getIntent().getStringExtra("strAPSSID");
        this.strAPPwd = getIntent().getStringExtra("strAPPwd");
        this.random = getIntent().getStringExtra("random");
        this.from = getIntent().getIntExtra("from", -1);
        this.connType = getIntent().getIntExtra("connType", -1);
        this.deviceType = getIntent().getStringExtra("deviceType");
        this.isNewQrcode = getIntent().getBooleanExtra("isNewQrcode", false);
        this.isBarcodeReplace = getIntent().getBooleanExtra("isBarcodeReplace", false);
    }

    /**
     * Registers this activity as the click handler for every clickable view, and onClick
     * dispatches on the view id. The fold row is looked up here directly because no field holds
     * it.
     */
    @Override
    protected void addListener() {
        llBack.setOnClickListener(this);
        directConnectionView.setOnClickListener(this);
        wirelessConnectionView.setOnClickListener(this);
        connectCableView.setOnClickListener(this);
        notWifiHintTxt.setOnClickListener(this);
        findViewById(R.id.ll_more_add_type_fold).setOnClickListener(this);
    }

    @Override
    public int getLayout() {
        return R.layout.adm_new_add_wifi_device_glide;
    }

    /**
     * Binds the view fields that addListener and onClick rely on, so this must run before
     * addListener.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        llBack = (LinearLayout) findViewById(R.id.ll_back);
        rlTitleBack = (RelativeLayout) findViewById(R.id.rl_title_back);
        directConnectionView = (AssCardView) findViewById(R.id.rl_direct_connection);
        wirelessConnectionView = (AssCardView) findViewById(R.id.rl_wireless_connection);
        connectCableView = (AssCardView) findViewById(R.id.rl_connect_by_cable);
        ivMoreAddTypeFold = (ImageView) findViewById(R.id.iv_more_add_type_fold);
        tvMoreAddType = (TextView) findViewById(R.id.tv_more_add_type_fold);
        notWifiHintTxt = (TextView) findViewById(R.id.tv_not_wifi_hint);
        // Only ALI connections show the hint whose tap leads to addAliNomalDevice.
        if (connType == TDEnumeration.ConnType.ALI.getValue()) {
            notWifiHintTxt.setVisibility(View.VISIBLE);
        } else {
            notWifiHintTxt.setVisibility(View.GONE);
        }
        // Must follow the lookup of notWifiHintTxt above, since it sets that view's text.
        initRichEditor();
    }

    @Override
    protected void loadData() {
        // The fold tip wording depends on whether unfolding will reveal the direct-connection
        // option. For example, a configuration without DDNS support and a non-empty qrcode gets
        // the second tip.
        if (isShowDirectConnectionView()) {
            tvMoreAddType.setText(BCLStringUtils.getString(R.string.adm_wifi_connection_type_fold_tip));

        } else {
            tvMoreAddType.setText(BCLStringUtils.getString(R.string.adm_wifi_connection_type_fold_tip2));
        }
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void onDetach() {

    }


    /**
     * 富文本编辑
     */
    private void initRichEditor() {
        // Underlines the entire hint string, from index 0 to its length, so the tappable hint
        // reads like a link.
        String str = BCLStringUtils.getString(R.string.adm_not_wifi_device);
        SpannableString spannableString = new SpannableString(str);
        //设置下划线文字
        spannableString.setSpan(new UnderlineSpan(), 0, str.length(), 0);
        //设置文字
        notWifiHintTxt.setText(spannableString);
    }

    @Override
    public void onClick(View v) {
        // Direct connection skips the binding lookups and goes straight to the hotspot flow
        // (addType 1). Wireless (2) and cable (3) first try queryAliBindInfo, which may bind the
        // device directly before any setup screen.
        int id = v.getId();
        if (id == R.id.rl_direct_connection) {//直接连接相机热点
            //Statistics
            mob("DM_add_device_type", "Direct camera hotspot");
            BCLLog.logAction("Wifi camera add", "Directly connected camera hotspot==================Directly connected camera hotspot start==================");
            BCLLog.logAction("Wifi camera add", "The user clicks on the direct camera hotspot");
            addWifiDeviceByType(1);
            BCLLog.logAction("Wifi camera add", "Click the direct camera hotspot");
        } else if (id == R.id.rl_wireless_connection) {//无线连接
            mob("DM_add_device_type", "Via wireless connection");
            BCLLog.logAction("Wifi camera add", "Click to connect wirelessly");
            queryAliBindInfo(2);
        } else if (id == R.id.rl_connect_by_cable) {//有线连接
            mob("DM_add_device_type", "Via wired connection");
            BCLLog.logAction("Wifi camera add", "Click to connect via cable");
            queryAliBindInfo(3);
        } else if (id == R.id.ll_back) { //返回键
            finish();
            BCLLog.logAction("Wifi camera add", "Click the return key");
        } else if (id == R.id.ll_more_add_type_fold) {
            // Unfolding always shows the cable option, and shows the direct option only when
            // isShowDirectConnectionView allows; folding hides both and swaps the arrow drawable.
            if (moreAddTypeFold) {
                moreAddTypeFold = false;
                connectCableView.setVisibility(View.VISIBLE);
                if (isShowDirectConnectionView()) {
                    directConnectionView.setVisibility(View.VISIBLE);
                } else {
                    directConnectionView.setVisibility(View.GONE);
                }
                ivMoreAddTypeFold.setImageResource(R.drawable.adm_wifi_more_add_type_fold);
            } else {
                moreAddTypeFold = true;
                connectCableView.setVisibility(View.GONE);
                directConnectionView.setVisibility(View.GONE);
                ivMoreAddTypeFold.setImageResource(R.drawable.adm_wifi_more_add_type_unfold);
            }
        } else if (id == R.id.tv_not_wifi_hint) {
            // Takes the first 17 characters as the device code, so qrcode must be at least that
            // long here; addAliNomalDevice then needs at least 27. With random "12345", the
            // encrypted name is built from the 17-character code followed by those five
            // characters.
            String code = qrcode.substring(0, 17);
            String deviceCode = code;
            if (random != null && !random.equals("00000")) {
                deviceCode += random;
            }
            // This name only has to be non-empty for addAliNomalDevice to proceed; that method
            // rebuilds it with the same rule.
            String deviceName = TDDataSDK.getInstance().encryPt(deviceCode);
            addAliNomalDevice(qrcode, code, deviceName, random);
        }
    }

    /**
     * Opens ADMAddDeviceActivity to add the device from its qrcode without a search. The device
     * type is characters 35–36 for a 37-character Code, otherwise characters 22–23. channelCount
     * always comes from characters 24–26. For example, a channel field of "004" parses to 4.
     */
    private void addAliNomalDevice(String Code, String code, String deviceName, String random) {
        String deviceTypeStr = "";
        if (Code.length() == 37) {
            deviceTypeStr = Code.substring(35, 37);
        } else {
            deviceTypeStr = Code.substring(22, 24);
        }
        String channelCount = Code.substring(24, 27);

        // An empty encrypted name means nothing is launched and the user stays on this screen.
        if (!TextUtils.isEmpty(deviceName)) {
            String deviceCode = code;
            if (random != null && !random.equals("00000")) {
                deviceCode = code + random;
            }
            deviceName = TDDataSDK.getInstance().encryPt(deviceCode);
            Intent it = new Intent(this, ADMAddDeviceActivity.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("isNeedSearch", false);
            bundle.putInt("FromType", 2007);//添加天蛋
            bundle.putString("productKey", AppConfigUtil.getInstance().getProductKeyByDeviceType(deviceName, deviceTypeStr, isNewQrcode, isBarcodeReplace));
            bundle.putString("Code", code);
            bundle.putString("random", random);
            bundle.putBoolean("isQrcode", true);
            bundle.putBoolean("isWifiDevice", false);
            // A non-numeric channel field leaves channelCount out of the bundle instead of
            // stopping the launch.
            try {
                bundle.putInt("channelCount", Integer.parseInt(channelCount));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            it.putExtras(bundle);
            startActivity(it);
            // Logs the same values that were put in the bundle; productKey is looked up a second
            // time for the message.
            BCLLog.logActionUntagged(
                    "[addDeviceHandleDecode]-Jump to DMAddDevice to add parameters isNeedSearch:" + false
                            + " FromType:" + 2007
                            + " productKey:" + AppConfigUtil.getInstance().getProductKeyByDeviceType(deviceName, deviceTypeStr, isNewQrcode, isBarcodeReplace)
                            + " Code:" + code
                            + " random:" + random
                            + " isQrcode:" + true
                            + " isWifiDevice:" + false);
        }
    }

    /**
     * Starts from "show". With isNewQrcode, deviceType "03" or "04" plus either barcode prefix
     * hides the option; without it, only "04" does. For example, isNewQrcode false, deviceType
     * "03" and a qrcode starting with START1 keeps it shown.
     */
    private boolean isShowDirectConnectionView() {
        boolean result = true;
        if (TextUtils.isEmpty(qrcode)) {
            // An empty qrcode returns here, before the DDNS check, so it shows the option even
            // when DDNS is unsupported.
            return result;
        }
        //新型归集天蛋不能支持DDNS
        if (isNewQrcode) {
            if ((TextUtils.equals(deviceType, GJ_NEW_IPC_TYPE) || TextUtils.equals(deviceType, GJ_NEW_OEM_IPC_TYPE))
                    && (qrcode.startsWith(GJ_TIANEDAN_BARCODE_START1) ||
                    qrcode.startsWith(GJ_TIANEDAN_BARCODE_START2))) {
                result = false;
            }
        } else {
            if (TextUtils.equals(deviceType, GJ_NEW_OEM_IPC_TYPE)
                    && (qrcode.startsWith(GJ_TIANEDAN_BARCODE_START1) ||
                    qrcode.startsWith(GJ_TIANEDAN_BARCODE_START2))) {
                result = false;
            }
        }

        // Checked after the barcode rules, so lack of DDNS support overrides them for any
        // non-empty qrcode.
        if (!AppConfigUtil.getInstance().isSupportDDNS()) {
            result = false;
        }

        return result;
    }

    /**
     * 查询阿里绑定信息
     *
     * @param addType 添加类型
     */
    private void queryAliBindInfo(final int addType) {
        // Non-ALI connections skip every lookup and go straight to the setup flow for addType.
        if (connType != TDEnumeration.ConnType.ALI.getValue()) {
            BCLLog.e("connType != TDEnumeration.ConnType.ALI.getValue()");
            addWifiDeviceByType(addType);
            return;
        }

        AreaConfig areaConfig = AreaUtil.getAreaConfig(this);
        if (areaConfig == null) {
            BCLLog.e("areaConfig == null");
            addWifiDeviceByType(addType);
            return;
        }
        //设备名称  设备Id，设备的唯一标示
        String SN = strAPSSID.replace("TAP", "");
        if (random != null && !random.equals("00000")) {
            SN += random;
        }

        String deviceName = TDDataSDK.getInstance().encryPt(SN);
        //获取到 productKey
        productKey = AppConfigUtil.getInstance().getProductKeyByDeviceType(deviceName, deviceType, isNewQrcode, isBarcodeReplace);
        // An empty name or key skips the remote lookups, because both are needed to identify the
        // device.
        if (TextUtils.isEmpty(deviceName) || TextUtils.isEmpty(productKey)) {
            BCLLog.e("TextUtils.isEmpty(deviceName) || TextUtils.isEmpty(productKey)");
            addWifiDeviceByType(addType);
            return;
        }

        // Starts the remote chain, which always ends in getOwnerInfo unless a retry is issued.
        getDevStatusByPK(addType, areaConfig.getRealCode(), productKey, deviceName);
    }

    /**
     * 从服务器查询阿里设备状态
     *
     * @param addType    添加类型
     * @param areaCode   区域码
     * @param productKey ProductKey
     * @param deviceName DeviceName
     */
    private void getDevStatusByPK(int addType, String areaCode, String productKey, String deviceName) {
        // The progress dialog is shown before the SDK call and hidden first in both callbacks,
        // before any follow-up starts its own dialog.
        showMyProgressDialog();
        TDDataSDK.getInstance().getDevStatusByPK(areaCode, deviceName, productKey, new TDDataSDKLisenter.listener() {
            @Override
            public void onSuccess(String result) {
                hiddenProgressDialog();
                try {
                    JSONObject resultObj = new JSONObject(result);
                    int ret = resultObj.optInt("ret");
                    if (ret == 0) {
                        JSONObject content = resultObj.optJSONObject("content");
                        if (content == null) {
                            getOwnerInfo(addType);
                            return;
                        }
                        String status = content.optString("status");
                        // Only status "-1" triggers a retry with another key. Any other status,
                        // missing content, a non-zero ret or a failure proceeds to getOwnerInfo
                        // with the current key.
                        if (!status.equals("-1")) {
                            getOwnerInfo(addType);
                            return;
                        }

                        // A null list means no other keys are known for this device, so the chain
                        // continues with the current key.
                        List<ProductKeyInfo> productKeyInfoList = AppConfigUtil.getInstance().getProductKeyInfos(deviceName, productKey);
                        if (productKeyInfoList == null) {
                            getOwnerInfo(addType);
                            return;
                        }

                        // 换用尚未检查过的 productKey 重新查询
                        boolean haveAliProductKey = true;
                        // Picks the first entry for this device name that is not marked checked,
                        // stores its key in the field and re-queries, recursing. As a result,
                        // getOwnerInfo sees the key of the last query made.
                        for (ProductKeyInfo productKeyInfo : productKeyInfoList) {
                            if (productKeyInfo != null
                                    && TextUtils.equals(deviceName, productKeyInfo.getDeviceName())
                                    && !productKeyInfo.isChecked()) {
                                haveAliProductKey = false;
                                ADMNewWifiIPCAddTypeSelectController.this.productKey = productKeyInfo.getProductKey();
                                getDevStatusByPK(addType, areaCode, ADMNewWifiIPCAddTypeSelectController.this.productKey, deviceName);
                                break;
                            }
                        }

                        // Reached only when no unchecked entry for this device name was found.
                        if (haveAliProductKey) {
                            getOwnerInfo(addType);
                        }
                    } else {
                        getOwnerInfo(addType);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    getOwnerInfo(addType);
                }
            }

            @Override
            public void onFailed(int errorCode) {
                hiddenProgressDialog();
                getOwnerInfo(addType);
            }
        });
    }

    /**
     * 获取设备绑定信息
     *
     * @param addType 添加类型
     */
    private void getOwnerInfo(final int addType) {
        // setProductKeyInfos runs before anything else, at the point where the product-key retries
        // are over.
        AppConfigUtil.getInstance().setProductKeyInfos();
        AreaConfig areaConfig = AreaUtil.getAreaConfig(this);
        if (areaConfig == null) {
            BCLLog.e("areaConfig == null");
            addWifiDeviceByType(addType);
            return;
        }
        //设备名称  设备Id，设备的唯一标示
        final String SN = strAPSSID.replace("TAP", "");
        String code = SN;
        if (random != null && !random.equals("00000")) {
            code += random;
        }

        final String deviceName = TDDataSDK.getInstance().encryPt(code);
        if (TextUtils.isEmpty(deviceName) || TextUtils.isEmpty(productKey)) {
            BCLLog.e("TextUtils.isEmpty(deviceName) || TextUtils.isEmpty(productKey)");
            addWifiDeviceByType(addType);
            return;
        }

        // Both values are AES-encrypted by the SDK and then URL-encoded. If UTF-8 encoding is
        // unavailable, the ciphertext is sent unencoded.
        String devDn = TDDataSDK.getInstance().getAesEncrypt(deviceName);
        String devPk = TDDataSDK.getInstance().getAesEncrypt(productKey);
        try {
            devDn = URLEncoder.encode(devDn, "UTF-8");
            devPk = URLEncoder.encode(devPk, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Overwrites the static WEB_SERVICE_URL with the current area's domain, so any code
        // reading it afterwards gets this area's address.
        AppMacro.WEB_SERVICE_URL = AppMacro.NETWORK_PROTOCOL + areaConfig.getRealDomain() + AppMacro.NETWORK_PROTOCOL_PORT;
        String url = AppMacro.WEB_SERVICE_URL + "/wsp2p/rest/device/getOwnerInfo";
        OkHttpTool okHttpTool = OkHttpTool.getInstance();
        okHttpTool.getOkHttpClient();
        Map<String, String> params = new HashMap<>();
        params.put("devDn", devDn);
        params.put("devPk", devPk);
        params.put("areaCode", areaConfig.getRealCode());
        params.put("productId", "");
        BCLLog.logAction("Wifi camera add", "Get device binding information input parameter" +
                "url:" + url
                + " devDn:" + devDn
                + " devPk:" + devPk
                + " areaCode:" + areaConfig.getRealCode()
                + " productId:" + "");

        // Every outcome except "owned by a different user" falls through to getDeviceStatus,
        // including transport errors and non-2xx responses.
        okHttpTool.doGetJson(url, null, params, new StringCallback() {
            @Override
            public void onBeforeRequest(Request request) {
                showMyProgressDialog();
            }

            @Override
            public void onFailure(Call call, IOException e) {
                hiddenProgressDialog();
                BCLLog.logAction("Wifi camera add", "Get the device binding information and issue the parameter onFailure" + e.getMessage());
                getDeviceStatus(addType, SN, productKey, deviceName);
            }

            @Override
            public void onSuccess(Response response, String data) throws JSONException {
                hiddenProgressDialog();
                if (response.isSuccessful()) {
                    BCLLog.logAction("Wifi camera add", "Get device binding information and send parameters" + data);

                    JSONObject dataObj = new JSONObject(data);
                    int ret = dataObj.optInt("ret");
                    if (ret == 0) {
                        JSONObject content = dataObj.optJSONObject("content");
                        if (content == null) {
                            getDeviceStatus(addType, SN, productKey, deviceName);
                            return;
                        }
                        String ownerInfo = content.optString("ownerInfo");
                        String userId = content.optString("userId");

                        User userInfo = LoginUtils.getUserInfo(context);
                        // A logged-out user, a missing userId or ownerInfo, or a userId equal to
                        // the logged-in user's id continues to the online check; only another
                        // user's id reaches the bind view.
                        if (userInfo == null || TextUtils.isEmpty(userId) || TextUtils.isEmpty(ownerInfo)) {
                            getDeviceStatus(addType, SN, productKey, deviceName);
                            return;
                        }
                        String loginId = userInfo.getStrId();
                        if (loginId.equals(userId)) {
                            getDeviceStatus(addType, SN, productKey, deviceName);
                            return;
                        }
                        // The chain stops here, and this activity stays open beneath
                        // ADMWifiBindUserInfoActivity.
                        gotoBindView(ownerInfo, SN);
                    } else {
                        getDeviceStatus(addType, SN, productKey, deviceName);
                    }
                } else {
                    getDeviceStatus(addType, SN, productKey, deviceName);
                }
            }

            @Override
            public void onError(Response response, int errorCode) {
                hiddenProgressDialog();
                BCLLog.logAction("Wifi camera add", "Get the device binding information and issue the parameter onError" + errorCode);
                getDeviceStatus(addType, SN, productKey, deviceName);
            }
        });
    }

    /**
     * 支持无线添加在线的设备
     *
     * @return 是否支持
     */
    private boolean isAppSupportDirectlyAddOnlineWifiDevice() {
        // Only a function-status value of exactly 1 enables direct binding; a missing config or a
        // missing function status disables it.
        AppConfigInfo appConfigInfo = AppConfigUtil.getInstance().getAppConfigInfo();
        if (appConfigInfo != null) {
            FunctionStatus functionStatus = appConfigInfo.getFunctionStatus();
            if (functionStatus != null && functionStatus.getSupportDirectlyAddOnlineWifiDevice() == 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取设备状态
     *
     * @param addType    添加类型
     * @param SN         SN码
     * @param productKey ProductKey
     * @param deviceName DeviceName
     */
    private void getDeviceStatus(final int addType, final String SN, final String productKey, final String deviceName) {
        // Without this feature switch, online devices are never bound directly and the user goes
        // to setup.
        if (!isAppSupportDirectlyAddOnlineWifiDevice()) {
            BCLLog.e("Direct addition of online wifi cameras is not supported");
            addWifiDeviceByType(addType);
            return;
        }

        AreaConfig areaConfig = AreaUtil.getAreaConfig(this);

        if (areaConfig == null) {
            BCLLog.e("areaConfig == null");
            addWifiDeviceByType(addType);
            return;
        }

        // Same static URL rewrite as in getOwnerInfo, repeated because area config is read again
        // here.
        AppMacro.WEB_SERVICE_URL = AppMacro.NETWORK_PROTOCOL + areaConfig.getRealDomain() + AppMacro.NETWORK_PROTOCOL_PORT;
        final String url = AppMacro.WEB_SERVICE_URL + "/wsp2p/rest/device/getDevStatus";
        final OkHttpTool okHttpTool = OkHttpTool.getInstance();
        okHttpTool.getOkHttpClient();
        Map<String, String> params = new HashMap<>();
        // Unlike getOwnerInfo, dn and pk are sent as given, with no AES step or URL encoding here.
        params.put("dn", deviceName);
        params.put("pk", productKey);
        // Shown before subscribing and hidden in the observer's onNext or onError, both of which
        // run on the main thread.
        showMyProgressDialog();

        // Wraps the callback-based POST in an Observable that emits a single online flag. The
        // timeout turns no answer within 3 seconds into an error, which the observer handles with
        // the setup-flow fallback.
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(final ObservableEmitter<Boolean> emitter) throws Exception {
                BCLLog.logAction("Wifi camera add", "Get device online status，dn=" + deviceName + ", pk=" + productKey);
                okHttpTool.doPost(url, params, new StringCallback() {
                    @Override
                    public void onBeforeRequest(Request request) {

                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        // After a timeout the emitter is disposed, so late callbacks are dropped
                        // here instead of emitting.
                        if (emitter.isDisposed()) {
                            return;
                        }
                        BCLLog.logAction("Wifi camera add", "Failed to get device online status：" + e.getMessage());
                        emitter.onError(e);
                    }

                    @Override
                    public void onSuccess(Response response, String data) throws JSONException {
                        if (emitter.isDisposed()) {
                            return;
                        }
                        BCLLog.logAction("Wifi camera add", "Get the online status of the device：" + data);
                        // A non-2xx response, a non-zero ret, missing content or any status other
                        // than DEVICE_STATUS_ONLINE all emit false.
                        if (response.isSuccessful()) {
                            JSONObject dataObj = new JSONObject(data);
                            int ret = dataObj.optInt("ret");
                            if (ret == 0) {
                                JSONObject content = dataObj.optJSONObject("content");
                                if (content == null) {
                                    emitter.onNext(false);
                                    emitter.onComplete();
                                    return;
                                }

                                int status = content.optInt("status");
                                if (status == DEVICE_STATUS_ONLINE) {
                                    emitter.onNext(true);
                                } else {
                                    emitter.onNext(false);
                                }
                            } else {
                                emitter.onNext(false);
                            }
                        } else {
                            emitter.onNext(false);
                        }
                        emitter.onComplete();
                    }

                    @Override
                    public void onError(Response response, int errorCode) {
                        if (emitter.isDisposed()) {
                            return;
                        }
                        BCLLog.logAction("Wifi camera add", "Error getting device online status：" + errorCode);
                        emitter.onError(new Throwable(errorCode + ""));
                    }
                });
            }
        }).timeout(3 * 1000, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean isOnline) {
                        hiddenProgressDialog();
                        if (isOnline) { //设备在线
                            BCLLog.logAction("Wifi camera add", "The device is online and directly bound to the device");
                            addHostById(SN, addType);
                        } else {
                            BCLLog.logAction("Wifi camera add", "The device is not online, jump to the Add Device page");
                            addWifiDeviceByType(addType);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        hiddenProgressDialog();
                        BCLLog.logAction("Wifi camera add", "Error getting device status, jump to add device page");
                        addWifiDeviceByType(addType);
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * 通过SN绑定阿里设备
     *
     * @param SN      SN码
     * @param addType 添加类型
     */
    private void addHostById(final String SN, final int addType) {
        // Builds an ALI host whose id, caption and product id are all SN. The port is fixed at
        // 3000 and the owner id is this app's device id. The product key is the one under which
        // the status lookup found the device.
        final Host host = new Host();
        host.setStrId(SN);
        host.setStrCaption(SN);
        host.setStrProductId(SN);
        host.setiDevTypeId(com.mobile.basesdk.config.AppMacro.DEV_IPCAMERA);
        host.setAddress("");
        host.setiConnType(TDEnumeration.ConnType.ALI.getValue());
        host.setStrDevTypeCaption(TDEnumeration.ConnType.ALI.getName());

        // Uses the same device-name rule as the other steps: random is appended unless it is null
        // or "00000".
        String code = SN;
        if (random == null || TextUtils.equals("00000", random)) {
            code += "";
        } else {
            code += random;
        }
        String deviceName = TDDataSDK.getInstance().encryPt(code);
        host.setDeviceName(deviceName);
        host.setProductKey(productKey);
        host.setStrOwnerId(AppMacro.APP_DEVICE_ID);
        // Always uses port 3000, whatever the device reported.
        host.setiPort(3000);
        addAliHost(host, addType, SN);
    }

    /**
     * Binds through the SDK. A non-empty iotId counts as success and opens the result page; an
     * empty iotId, or any failure other than the special code below, falls back to the setup flow
     * for addType.
     */
    private void addAliHost(final Host host, final int addType, final String SN) {
        TDDataSDK.getInstance().addHostById(host, new TDDataSDKLisenter.ListenerEx() {
            @Override
            public void onSuccess(String iotId) {
                BCLLog.d("Bind Alibaba device successfully：" + iotId);
                BCLLog.logAction("Wifi camera add", "Bind Alibaba device successfully：" + iotId);
                if (!TextUtils.isEmpty(iotId)) {
                    gotoAddSuccessPage(SN);
                } else {
                    BCLLog.logAction("Wifi camera add", "Failed to bind the Alibaba device. The iotid is empty");
                    addWifiDeviceByType(addType);
                }
            }

            @Override
            public void onFailed(int errorCode, String bindResponse) {
                BCLLog.e("tag", "Failed to bind Alibaba device：errorCode" + errorCode + "message:" + bindResponse);
                BCLLog.logAction("Wifi camera add", "Failed to bind Alibaba device：errorCode" + errorCode + "message:" + bindResponse);
                //错误码 -32 时直接跳转到绑定成功页面
                if (errorCode == -32) {
                    gotoAddSuccessPage(SN);
                } else {
                    addWifiDeviceByType(addType);
                }
            }

            @Override
            public void onFailed(int errorCode) {
                BCLLog.e("Failed to bind Alibaba device：errorCode" + errorCode);
                BCLLog.logAction("Wifi camera add", "Failed to bind Alibaba device：errorCode" + errorCode);
                addWifiDeviceByType(addType);
            }
        });
    }

    /**
     * Opens the result screen and finishes this selection screen. It then uploads an action log
     * whose last field joins SN and random, for example "wifi add,ABC12312345"; a null random
     * appends the text "null".
     */
    private void gotoAddSuccessPage(final String SN) {
        Intent intent = new Intent(this, AddWifiIPCResultController.class);
        intent.putExtra("animated", true);
        intent.putExtra("isNormalPwd", true);
        startActivity(intent);
        finish();
        TDLogManager.getInstance().uploadAuthActionLog(getApplicationContext(),
                false,
                "Successfully added directly online",
                "",
                3,
                "wifi add," + SN + random);
    }

    /**
     * 跳转设备添加
     *
     * @param addType 添加类型
     */
    private void addWifiDeviceByType(int addType) {
        // Routes by addType through ARouter. Types 1 and 3 go to WifiResetNextController with
        // identical extras, while type 2 goes to WifiResetController, which also receives from.
        // Any other value only logs. This activity is not finished, so pressing back returns here.
        BCLLog.logAction("Wifi camera add", "Jump to Add Device Page Add Type" + " addType:" + addType);
        if (addType == 1) {
            //直接连接相机热点
            ARouter.getInstance().build("/zalrevio/wificonnect/WifiResetNextController")
                    .withInt("addType", addType)
                    .withString("strAPPwd", strAPPwd)
                    .withString("strAPSSID", strAPSSID)
                    .withString("random", random)
                    .withInt("connType", connType)
                    .withString("deviceType", deviceType)
                    .withBoolean("isNewQrcode", isNewQrcode)
                    .navigation();
            // The Wi-Fi password is masked in the log, while the SSID and random are written as
            // they are.
            BCLLog.logAction("Wifi camera add", "Jump to add camera direct connection"
                    + " addType:" + addType
                    + " strAPPwd:" + "******"
                    + " strAPSSID:" + strAPSSID
                    + " random:" + random
                    + " connType:" + connType
                    + " deviceType:" + deviceType
            );
        } else if (addType == 2) { //无线设置添加
            ARouter.getInstance().build("/zalrevio/wificonnect/setting/WifiResetController")
                    .withInt("from", from)
                    .withInt("addType", addType)
                    .withInt("connType", connType)
                    .withString("strAPPwd", strAPPwd)
                    .withString("strAPSSID", strAPSSID)
                    .withString("deviceType", deviceType)
                    .withBoolean("isNewQrcode", isNewQrcode)
                    .withString("random", random)
                    .navigation();
            // Same masking rule as the hotspot route.
            BCLLog.logAction("Wifi camera add", "Add parameters wirelessly"
                    + " addType:" + addType
                    + " strAPPwd:" + "******"
                    + " strAPSSID:" + strAPSSID
                    + " random:" + random
                    + " connType:" + connType
                    + " deviceType:" + deviceType
            );
        } else if (addType == 3) { //通过网线接入
            ARouter.getInstance().build("/zalrevio/wificonnect/WifiResetNextController")
                    .withInt("addType", addType)
                    .withString("strAPPwd", strAPPwd)
                    .withString("strAPSSID", strAPSSID)
                    .withString("random", random)
                    .withInt("connType", connType)
                    .withString("deviceType", deviceType)
                    .withBoolean("isNewQrcode", isNewQrcode)
                    .navigation();
            // Same masking rule as the hotspot route.
            BCLLog.logAction("Wifi camera add", "Connect the input parameter through the network cable"
                    + " addType:" + addType
                    + " strAPPwd:" + "******"
                    + " strAPSSID:" + strAPSSID
                    + " random:" + random
                    + " connType:" + connType
                    + " deviceType:" + deviceType
            );
        }
    }

    /**
     * Passes the owner text and SN to ADMWifiBindUserInfoActivity. Unlike gotoAddSuccessPage, it
     * leaves this activity open.
     */
    private void gotoBindView(String ownerInfo, String SN) {
        BCLLog.logAction("Wifi camera add", "Add device jump binding interface parameters"
                + " ownerCaption:" + ownerInfo
                + " SN:" + SN
        );
        Intent intent = new Intent(this, ADMWifiBindUserInfoActivity.class);
        intent.putExtra("ownerCaption", ownerInfo);
        intent.putExtra("SN", SN);
        startActivity(intent);
    }

    /**
     * Runs the base teardown first, then dismisses the alert dialog if one was created and drops
     * the reference.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mAlertDialog != null) {
            mAlertDialog.dismiss();
            mAlertDialog = null;
        }
    }

    /**
     * 统计事件
     */
    private void mob(String eventId, String eventName) {
        // Forwards one statistics event; onClick records each add-type choice under the id
        // DM_add_device_type with a short label.
        StatisticManager.getInstance().onEvent(this, eventId, eventName);
    }


}
