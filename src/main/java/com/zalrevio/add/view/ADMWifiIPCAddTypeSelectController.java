/*
 * Lets the user choose how a scanned Wi-Fi camera is added (direct hotspot, wireless or cable).
 * For the ALI connection type it first tries to bind a device that is already online, and
 * otherwise opens the matching setup screen. initVariables reads the scan data from intent extras,
 * and every later step reuses those fields. The wireless and cable choices run a chain:
 * queryAliBindInfo picks a product key, getDevStatusByPK checks it and may switch to another key,
 * getOwnerInfo asks the server who owns the device, getDeviceStatus checks whether it is online,
 * and addHostById binds it. A failed or negative step usually ends in addWifiDeviceByType; another
 * account's owner info opens the bind page, and a bind reply of -32 also counts as success. The
 * productKey field carries the chosen key from one step of the chain to the next.
 */
package com.zalrevio.add.view;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrevio.R;
import com.zalrevio.smartadd.oldsmart.view.ADMSmartWIFISelectGuideController;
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
 * Handles every click itself in onClick, which dispatches on the view id. The network steps show
 * and hide the BaseActivity progress dialog around each request.
 */
public class ADMWifiIPCAddTypeSelectController extends BaseActivity implements View.OnClickListener {
    private AssCardView       directConnectionView;         //直连ipc
    private AssCardView       wirelessConnectionView;     //无线连接ipc
    private AssCardView       connectCableView;            //通过网线连接ipc
    /**
     * Raw scanned code. When it is empty or null, isShowDirectConnectionView allows the direct
     * option without running any other check.
     */
    private String           qrcode;
    /**
     * Device hotspot SSID. With every "TAP" removed it gives the SN, which is used to build the
     * device name and as the host id.
     */
    private String strAPSSID;
    private String           strAPPwd;
    /**
     * Suffix added to the SN before encryption, except when it is null or exactly "00000".
     */
    private String           random;
    /**
     * Passed on only to the wireless route. It is -1 when the extra is absent.
     */
    private int               from;
    /**
     * Only the ALI value starts the server bind check. Any other value, including -1 from a
     * missing extra, goes straight to setup.
     */
    private int               connType;     //连接类型
    private String           deviceType;
    /**
     * Chooses which deviceType rule isShowDirectConnectionView applies, and is also passed to the
     * product key lookup.
     */
    private boolean          isNewQrcode;
    private boolean          isBarcodeReplace;
    private AssAlertDialog mAlertDialog;
    /**
     * Value of content.status in the getDevStatus response that counts as online.
     */
    private static final int DEVICE_STATUS_ONLINE = 1;
    private static final String GJ_IPC_TYPE = "04";
    /**
     * Used by isShowDirectConnectionView. A code that starts with either prefix and has a matching
     * deviceType hides the direct option.
     */
    private static final String GJ_NEW_OEM_IPC_TYPE = "04";
    private static final String GJ_NEW_IPC_TYPE = "03";
    private static final String GJ_TIANEDAN_BARCODE_START1 = "486676";
    private static final String GJ_TIANEDAN_BARCODE_START2 = "486890";
    /**
     * Arrow and label of the fold row. onClick swaps the icon on each toggle, and loadData sets
     * the label once.
     */
    private ImageView         ivMoreAddTypeFold;
    private TextView          tvMoreAddType;
    //是否隐藏其他的添加方式
    private boolean           moreAddTypeFold = true;
    /**
     * Key chosen by queryAliBindInfo and possibly replaced during key probing in getDevStatusByPK.
     * getOwnerInfo and addHostById read this field, so whatever key was tried last is the one used
     * for the bind.
     */
    private String           productKey;
    /**
     * Request code that onRequestPermissionsResult reacts to.
     */
    private static final int GET_WIFI_PERMISSION = 10;
    private LinearLayout      llBack;
    private RelativeLayout    rlTitleBack;

    @Override
    protected void initVariables() {
        // Any extra may be absent: strings then become null, ints -1 and booleans false.
        qrcode = getIntent().getStringExtra("qrcode");
        strAPSSID= getIntent().getStringExtra("strAPSSID");
        strAPPwd= getIntent().getStringExtra("strAPPwd");
        random = getIntent().getStringExtra("random");
        from = getIntent().getIntExtra("from", -1);
        connType = getIntent().getIntExtra("connType", -1);
        deviceType = getIntent().getStringExtra("deviceType");
        isNewQrcode = getIntent().getBooleanExtra("isNewQrcode", false);
        isBarcodeReplace = getIntent().getBooleanExtra("isBarcodeReplace", false);
    }

    @Override
    protected void onDetach() {

    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void addListener() {
        llBack.setOnClickListener(this);
        directConnectionView.setOnClickListener(this);
        wirelessConnectionView.setOnClickListener(this);
        connectCableView.setOnClickListener(this);
        // The fold row is looked up here rather than kept in a field. Its clicks toggle the cable
        // and direct options.
        findViewById(R.id.ll_more_add_type_fold).setOnClickListener(this);
    }

    @Override
    public int getLayout() {
        return R.layout.adm_add_wifi_device_glide;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        llBack = (LinearLayout) findViewById(R.id.ll_back);
        rlTitleBack = (RelativeLayout) findViewById(R.id.rl_title_back);
        directConnectionView = (AssCardView) findViewById(R.id.rl_direct_connection);       //直连ipc
        wirelessConnectionView = (AssCardView) findViewById(R.id.rl_wireless_connection);       //无线连接ipc
        connectCableView = (AssCardView) findViewById(R.id.rl_connect_by_cable);            //通过网线连接ipc
        ivMoreAddTypeFold = (ImageView) findViewById(R.id.iv_more_add_type_fold);
        tvMoreAddType = (TextView) findViewById(R.id.tv_more_add_type_fold);
    }

    @Override
    protected void loadData() {
        // The label tells whether expanding will also reveal the direct option. It is computed
        // once, from the same rule that onClick uses when expanding.
        if(isShowDirectConnectionView()){
            tvMoreAddType.setText(BCLStringUtils.getString(R.string.adm_wifi_connection_type_fold_tip));
        }else {
            tvMoreAddType.setText(BCLStringUtils.getString(R.string.adm_wifi_connection_type_fold_tip2));
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Direct hotspot skips the server checks and goes straight to setup with addType 1.
        // Wireless (2) and cable (3) first try a direct bind through queryAliBindInfo.
        if (id == R.id.rl_direct_connection) {     //直连ipc
            mob("DM_add_device_type", "Direct camera hotspot");
            BCLLog.a("Wifi camera add", "Directly connected camera hotspot==================Directly connected camera hotspot start==================");
            BCLLog.a("Wifi camera add", "The user clicks on the direct camera hotspot");
            addWifiDeviceByType(1);
            BCLLog.a("Wifi camera add", "Click the direct camera hotspot");
        } else if (id == R.id.rl_wireless_connection) {     //无线连接ipc
            mob("DM_add_device_type", "Via wireless connection");
            BCLLog.a("Wifi camera add", "Click to connect wirelessly");
            queryAliBindInfo(2);
        } else if (id == R.id.rl_connect_by_cable) {    //通过网线连接ipc
            mob("DM_add_device_type", "Via wired connection");
            BCLLog.a("Wifi camera add", "Click to connect via cable");
            queryAliBindInfo(3);
        } else if (id == R.id.ll_back) {
            finish();
            BCLLog.a("Wifi camera add", "Click the return key");
        } else if (id == R.id.ll_more_add_type_fold) {
            // Expanding shows the cable option, and the direct option only if it is allowed.
            // Collapsing hides both. The wireless option is never toggled here, so it stays
            // visible in both states.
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
        }
    }

    /**
     * 是否允许直连hotspot
     * 二维码以486676或486890开头且deviceType匹配（新二维码为03或04，旧二维码为04）时，或不支持DDNS时，屏蔽直连入口
     */
    private boolean isShowDirectConnectionView() {
        // With no scanned code there is nothing to match, so the option is shown and even the DDNS
        // check below is skipped.
        if (TextUtils.isEmpty(qrcode)) {
            return true;
        }
        //旧新模式处理
        if (isNewQrcode) {
            // Example: a new-format code "4866761234" with deviceType "03" hides the option. The
            // same code with deviceType "05" falls through to the DDNS check.
            if ((TextUtils.equals(deviceType, GJ_NEW_IPC_TYPE) ||
                    TextUtils.equals(deviceType, GJ_NEW_OEM_IPC_TYPE)) &&
                    (qrcode.startsWith(GJ_TIANEDAN_BARCODE_START1) ||
                            qrcode.startsWith(GJ_TIANEDAN_BARCODE_START2))) {
                return false;
            }
        } else {
            // Old-format codes match only deviceType "04". With "03" the same prefix falls through
            // to the DDNS check.
            if (TextUtils.equals(deviceType, GJ_NEW_OEM_IPC_TYPE) && (qrcode.startsWith(GJ_TIANEDAN_BARCODE_START1) || qrcode.startsWith(GJ_TIANEDAN_BARCODE_START2))) {
                return false;
            }
        }
        // When no prefix rule matches, an app config without DDNS support still hides the option.
        if (!AppConfigUtil.getInstance().isSupportDDNS()) {
            return false;
        }
        return true;
    }

    /**
     * 跳转老智能面板添加
     */
    private void onClickAddOldSmart() {
        // Opens the older smart-panel guide with an empty barcode and searchType 0, then closes
        // this screen so back does not return here.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("barCode", "");
        bundle.putInt("searchType", 0);
        intent.putExtras(bundle);
        intent.setClass(getApplicationContext(), ADMSmartWIFISelectGuideController.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Goes on to the old guide only when the first two results are both granted. Otherwise
        // nothing happens and the user stays on this screen.
        if (requestCode == GET_WIFI_PERMISSION) {
            if (grantResults != null) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    onClickAddOldSmart();
                }
            }
        }
    }


    /**
     * 新注册的阿里设备查询是否之前绑定过信息
     */
    private void queryAliBindInfo(int addType){
        // Only the ALI connection type has the server-side bind check.
        if(connType!=TDEnumeration.ConnType.ALI.getValue()){
            BCLLog.e("connType != TDEnumeration.ConnType.ALI.getValue()");
            addWifiDeviceByType(addType);
            return;
        }
        AreaConfig areaConfig= AreaUtil.getAreaConfig(this);
        if(areaConfig==null){
            BCLLog.e("areaConfig == null");
            addWifiDeviceByType(addType);
            return;
        }
        // Example: SSID "TAP1234" with random "56" gives the name "123456" before encryption.
        // Random "00000" or null leaves "1234".
        final String SN=strAPSSID.replace("TAP","");
        String deviceName = SN;
        if (random != null && !random.equals("00000")) {
            deviceName = SN + random;
        }
        // The SDK-encrypted name, not the raw SN, is the key for the product key lookup and for
        // every server query after it.
        String deviceNameFinally = TDDataSDK.getInstance().encryPt(deviceName);
        productKey = AppConfigUtil.getInstance().getProductKeyByDeviceType(deviceNameFinally, deviceType, isNewQrcode, isBarcodeReplace);
        // Without both a name and a key the server cannot be asked, so setup runs with no bind
        // check.
        if(TextUtils.isEmpty(deviceNameFinally)||TextUtils.isEmpty(productKey)){
            BCLLog.e("TextUtils.isEmpty(deviceName) || TextUtils.isEmpty(productKey)");
            addWifiDeviceByType(addType);
            return;
        }
        getDevStatusByPK(addType, areaConfig.getRealCode(),productKey,deviceNameFinally);
    }

    /**
     * 查询pk是否可用
     */
    private void getDevStatusByPK(final int addType,String areaCode, final String pk, String deviceNameFinally){
        // Both callbacks hide the dialog before the next step runs, because that step may show its
        // own dialog.
        showMyProgressDialog();
        TDDataSDK.getInstance().getDevStatusByPK(areaCode, deviceNameFinally, pk, new TDDataSDKLisenter.listener() {
            @Override
            public void onSuccess(String str) {
                hiddenProgressDialog();
                try{
                    JSONObject jsonObject=new JSONObject(str);
                    int ret=jsonObject.optInt("ret");
                    // Only ret 0 with a content status of "-1" leads to trying another key. Any
                    // other response, a parse error or a failed call moves on to getOwnerInfo with
                    // the current key.
                    if(ret==0){
                        JSONObject content=jsonObject.optJSONObject("content");
                        if(content==null){
                            getOwnerInfo(addType);
                            return;
                        }
                        String status=content.optString("status");
                        if (status.equals("-1")) {     //状态为-1时，尝试其它可用pk
                            // Candidate keys come from AppConfigUtil for this device name and the
                            // key just tried. The first entry with the same name that is not
                            // marked checked is queried next.
                            List<ProductKeyInfo> productKeyInfos=AppConfigUtil.getInstance().getProductKeyInfos(deviceNameFinally, pk);
                            if(productKeyInfos==null){
                                getOwnerInfo(addType);
                                return;
                            }
                            // Stays true when the list has no unchecked entry for this name. That
                            // sends the flow to getOwnerInfo instead of making another query.
                            boolean allPKUsed=true;
                            for (ProductKeyInfo productKeyInfo:productKeyInfos) {
                                if (productKeyInfo!=null&& TextUtils.equals(deviceNameFinally,productKeyInfo.getDeviceName())){
                                    if(!productKeyInfo.isChecked()){
                                        allPKUsed=false;
                                        // The field is updated before the recursive query, so any
                                        // later step uses the most recently tried key.
                                        productKey=productKeyInfo.getProductKey();
                                        // This recursive call starts a new query with its own
                                        // dialog and callbacks. The loop breaks so that only one
                                        // query is in flight.
                                        getDevStatusByPK(addType,areaCode, productKey,deviceNameFinally);        //从可用pk中查询其它pk的绑定情况
                                        break;
                                    }
                                }
                            }
                            //没有未查询过的pk
                            if(allPKUsed){
                                getOwnerInfo(addType);
                            }
                            return;
                        }else {
                            getOwnerInfo(addType);
                            return;
                        }
                    }
                    // Reached when ret is not 0.
                    getOwnerInfo(addType);
                }catch (JSONException e){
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

    private void getOwnerInfo(final int addType) {
        // Called at the start of every owner query, after key probing is finished.
        AppConfigUtil.getInstance().setProductKeyInfos();
        AreaConfig areaConfig = AreaUtil.getAreaConfig(this);
        if(areaConfig == null){
            BCLLog.e("areaConfig == null");
            addWifiDeviceByType(addType);
            return;
        }
        // Rebuilds the encrypted device name from the same fields as queryAliBindInfo, so both
        // requests name the same device.
        final String SN=strAPSSID.replace("TAP","");
        String deviceId = SN;
        if (random != null && !random.equals("00000")) {
            deviceId = SN + random;
        }
        String deviceName = TDDataSDK.getInstance().encryPt(deviceId);
        if(TextUtils.isEmpty(deviceName)||TextUtils.isEmpty(productKey)){
            BCLLog.e("TextUtils.isEmpty(deviceName) || TextUtils.isEmpty(productKey)");
            addWifiDeviceByType(addType);
            return;
        }
        // Both values are AES-encrypted by the SDK and then URL-encoded for the query. If encoding
        // throws, they are sent as the raw ciphertext.
        String aesDeviceName = TDDataSDK.getInstance().getAesEncrypt(deviceName);
        String aesProductKey = TDDataSDK.getInstance().getAesEncrypt(productKey);
        try {
            aesDeviceName = URLEncoder.encode(aesDeviceName, "UTF-8");
            aesProductKey = URLEncoder.encode(aesProductKey, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Overwrites the static base URL with the current area's domain before the endpoint is
        // built.
        AppMacro.WEB_SERVICE_URL = AppMacro.NETWORK_PROTOCOL + areaConfig.getRealDomain() + AppMacro.NETWORK_PROTOCOL_PORT;
        final String url = AppMacro.WEB_SERVICE_URL + "/wsp2p/rest/device/getOwnerInfo";
        final OkHttpTool  tool = OkHttpTool.getInstance();
        tool.getOkHttpClient();
        Map param = new HashMap();
        param.put("devDn", aesDeviceName);
        param.put("devPk", aesProductKey);
        param.put("areaCode", areaConfig.getRealCode());
        // areaCode is sent in plain form and productId is empty. Only the device name and key are
        // encrypted.
        param.put("productId", "");
        BCLLog.a("Wifi camera add", "Get device binding information input parameter" + "url:" + url + " devDn:" + aesDeviceName + " devPk:" + aesProductKey + " areaCode:" + areaConfig.getRealCode() + " productId:");
        showMyProgressDialog();
        // The callback request is wrapped in an Observable so that the 3-second timeout and
        // main-thread delivery below apply. A timeout reaches onError like any other failure.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
                tool.doGetJson(url, null, param, new StringCallback() {
                    @Override
                    public void onBeforeRequest(Request request) {
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        // After a timeout the emitter is disposed, so late callbacks return here
                        // without emitting anything.
                        if (emitter.isDisposed()) {
                            return;
                        }
                        BCLLog.a("Wifi camera add", "Get the device binding information and issue the parameter onFailure" + e.getMessage());
                        emitter.onError(e);
                    }

                    @Override
                    public void onSuccess(Response response, String result) throws JSONException {
                        if (emitter.isDisposed()) {
                            return;
                        }
                        if (response.isSuccessful()) {
                            BCLLog.a("Wifi camera add", "Get device binding information and send parameters" + result);
                            JSONObject jsonObject = new JSONObject(result);
                            int ret = jsonObject.optInt("ret");
                            if (ret == 0) {
                                JSONObject content = jsonObject.optJSONObject("content");
                                if (content == null) {
                                    emitter.onNext(null);
                                    emitter.onComplete();
                                    return;
                                }
                                String ownerInfo = content.optString("ownerInfo");
                                String userId = content.optString("userId");
                                User user = LoginUtils.getUserInfo(context);
                                // A missing user, userId or ownerInfo counts as no owner, so the
                                // flow goes on to the status check.
                                if (user == null || TextUtils.isEmpty(userId) || TextUtils.isEmpty(ownerInfo)) {
                                    emitter.onNext(null);
                                    emitter.onComplete();
                                    return;
                                }
                                // An owner id equal to the logged-in user's id is treated as
                                // unowned, so re-adding your own device goes ahead. Only another
                                // account's owner info is emitted.
                                if (user.getStrId().equals(userId)) {
                                    // 当前自己已经是绑定者
                                    emitter.onNext(null);
                                } else {
                                    emitter.onNext(ownerInfo);
                                }
                            } else {
                                BCLLog.a("Wifi camera add", "getting owner ret error, ret = " + ret);
                                emitter.onNext(null);
                            }
                        } else {
                            emitter.onNext(null);
                        }
                        emitter.onComplete();
                    }

                    @Override
                    public void onError(Response response, int code) {
                        if (emitter.isDisposed()) {
                            return;
                        }
                        BCLLog.a("Wifi camera add", "Get the device binding information and issue the parameter onError" + code);
                        emitter.onError(new Throwable("" + code));
                    }
                });
            }
        }).timeout(3000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String ownerInfo) {
                        hiddenProgressDialog();
                        BCLLog.a("Wifi camera add", "getting owner onNext, ownerInfo = " + ownerInfo);
                        // Both an empty result and onError lead to getDeviceStatus. Only a
                        // non-empty owner from another account opens the bind page.
                        if (TextUtils.isEmpty(ownerInfo)) {
                            //可以添加
                            getDeviceStatus(addType, SN,productKey,deviceName);
                        } else {
                            //已被绑定
                            gotoBindView(ownerInfo, SN);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        hiddenProgressDialog();
                        BCLLog.a("Wifi camera add", "Error getting owner info");
                        // A failed or timed-out owner query does not block adding, so the status
                        // check still runs.
                        getDeviceStatus(addType, SN,productKey,deviceName);
                    }

                    @Override
                    public void onComplete() {

                    }
                });


    }

    /**
     * The app config decides whether online devices may be bound directly. A missing config or
     * function status means no, and only the value 1 means yes.
     */
    private boolean isAppSupportDirectlyAddOnlineWifiDevice() {
        AppConfigInfo appConfigInfo = AppConfigUtil.getInstance().getAppConfigInfo();
        if (appConfigInfo == null) {
            return false;
        }
        FunctionStatus functionStatus = appConfigInfo.getFunctionStatus();
        if (functionStatus == null) {
            return false;
        }
        if (functionStatus.getSupportDirectlyAddOnlineWifiDevice() == 1) {
            return true;
        }
        return false;
    }

    private void getDeviceStatus(final int addType, final String SN, final String pk, final String dn) {
        // Without this flag the online check and the direct bind are skipped, and setup opens.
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
        AppMacro.WEB_SERVICE_URL = AppMacro.NETWORK_PROTOCOL + areaConfig.getRealDomain() + AppMacro.NETWORK_PROTOCOL_PORT;
        final String url = AppMacro.WEB_SERVICE_URL + "/wsp2p/rest/device/getDevStatus";
        final OkHttpTool tool = OkHttpTool.getInstance();
        tool.getOkHttpClient();
        // dn is the SDK-encrypted name exactly as given, without the AES and URL-encoding steps
        // that getOwnerInfo adds.
        final Map param = new HashMap();
        param.put("dn", dn);
        param.put("pk", pk);
        showMyProgressDialog();
        // Wrapped the same way as the owner query: a 3-second timeout, the result on the main
        // thread, and late callbacks dropped once the emitter is disposed.
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(final ObservableEmitter<Boolean> emitter) throws Exception {
                BCLLog.a("Wifi camera add", "Get device online status，dn=" + dn + ", pk=" + pk);
                tool.doPost(url, param, new StringCallback() {
                    @Override
                    public void onBeforeRequest(Request request) {
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        if (emitter.isDisposed()) {
                            return;
                        }
                        BCLLog.a("Wifi camera add", "Failed to get device online status：" + e.getMessage());
                        emitter.onError(e);
                    }

                    @Override
                    public void onSuccess(Response response, String result) throws JSONException {
                        if (emitter.isDisposed()) {
                            return;
                        }
                        BCLLog.a("Wifi camera add", "Get the online status of the device：" + result);
                        if (response.isSuccessful()) {
                            JSONObject jsonObject = new JSONObject(result);
                            int ret = jsonObject.optInt("ret");
                            if (ret == 0) {
                                JSONObject content = jsonObject.optJSONObject("content");
                                if (content == null) {
                                    emitter.onNext(false);
                                    emitter.onComplete();
                                    return;
                                }
                                // Only status 1 counts as online. A missing status reads as 0
                                // through optInt, so the device is treated as offline.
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
                    public void onError(Response response, int code) {
                        if (emitter.isDisposed()) {
                            return;
                        }
                        BCLLog.a("Wifi camera add", "Error getting device online status：" + code);
                        emitter.onError(new Throwable("" + code));
                    }
                });
            }
        }).timeout(3000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Boolean isOnline) {
                        hiddenProgressDialog();
                        // An online device is bound at once. Offline, unknown and failed results
                        // all go to normal setup.
                        if (isOnline) {
                            BCLLog.a("Wifi camera add", "The device is online and directly bound to the device");
                            addHostById(SN, addType);
                        } else {
                            BCLLog.a("Wifi camera add", "The device is not online, jump to the Add Device page");
                            addWifiDeviceByType(addType);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        hiddenProgressDialog();
                        BCLLog.a("Wifi camera add", "Error getting device status, jump to add device page");
                        addWifiDeviceByType(addType);
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    //添加设备
    private void addHostById(final String SN, final int addType) {
        //添加阿里设备
        Host host = new Host();
        // The SN fills the id, the caption and the product id alike.
        host.setStrId(SN);
        host.setStrCaption(SN);
        host.setStrProductId(SN);
        host.setiDevTypeId(com.mobile.basesdk.config.AppMacro.DEV_IPCAMERA);
        host.setAddress("");
        host.setiConnType(TDEnumeration.ConnType.ALI.getValue());
        host.setStrDevTypeCaption(TDEnumeration.ConnType.ALI.getName());
        String deviceId;
        // A null random or the exact string "00000" leaves the SN without a suffix here.
        if (random == null || TextUtils.equals("00000", random)) {
            deviceId = SN;
        } else {
            deviceId = SN + random;
        }
        // The same encrypted name as in the earlier queries, paired with the productKey field as
        // key probing last left it.
        String deviceName = TDDataSDK.getInstance().encryPt(deviceId);
        host.setDeviceName(deviceName);
        host.setProductKey(productKey);
        host.setStrOwnerId(AppMacro.APP_DEVICE_ID);
        host.setiPort(3000);
        addAliHost(host, addType, SN);
    }
    private void addAliHost(final Host host, final int addType, final String SN) {
        // Success needs a non-empty reply. An empty one is handled like a failed bind.
        TDDataSDK.getInstance().addHostById(host, new TDDataSDKLisenter.ListenerEx() {
            @Override
            public void onSuccess(String json) {
                BCLLog.d("Bind Alibaba device successfully：" + json);
                BCLLog.a("Wifi camera add", "Bind Alibaba device successfully：" + json);
                if (TextUtils.isEmpty(json)) {
                    BCLLog.a("Wifi camera add", "Failed to bind the Alibaba device. The iotid is empty");
                    addWifiDeviceByType(addType);
                } else {
                    gotoAddSuccessPage(SN);
                }
            }

            @Override
            public void onFailed(int code, String error) {
                BCLLog.e("tag", "Failed to bind Alibaba device：errorCode" + code + "message:" + error);
                BCLLog.a("Wifi camera add", "Failed to bind Alibaba device：errorCode" + code + "message:" + error);
                // Code -32 leads to the success page just as a normal bind does. Every other code
                // falls back to setup.
                if (code == -32) {
                    //把自己之前绑定过设备可以正常使用
                    gotoAddSuccessPage(SN);
                } else {
                    addWifiDeviceByType(addType);
                }
            }

            @Override
            public void onFailed(int code) {
                BCLLog.e("Failed to bind Alibaba device：errorCode" + code);
                BCLLog.a("Wifi camera add", "Failed to bind Alibaba device：errorCode" + code);
                addWifiDeviceByType(addType);
            }
        });
    }
    private void gotoAddSuccessPage(String SN) {
        // The success screen gets only the two flags. The SN is used only in the action log
        // uploaded after finish.
        Intent intent = new Intent(this, AddWifiIPCResultController.class);
        intent.putExtra("animated", true);
        intent.putExtra("isNormalPwd", true);
        startActivity(intent);
        finish();
        // The log detail joins the SN with random as stored, even when random is "00000" and was
        // not added to the device name.
        TDLogManager.getInstance().uploadAuthActionLog(getApplicationContext(), false, "Successfully added directly online", "", 3, "wifi add," + SN + random);
    }

    // addType: 1 直连, 2 无线连接, 3 网线连接
    private void addWifiDeviceByType(int addType) {
        BCLLog.a("Wifi camera add", "Jump to Add Device Page Add Type addType:" + addType);
        // Routes 1 and 3 use the same destination and extras and differ only in addType. Route 2
        // goes elsewhere and also carries from. Any other value navigates nowhere. Unlike the
        // success path, this screen is not finished.
        if (addType == 1) {
            ARouter.getInstance()
                    .build("/zalrevio/wificonnect/WifiResetNextController")
                    .withInt("addType", addType)
                    .withString("strAPPwd", strAPPwd)
                    .withString("strAPSSID", strAPSSID)
                    .withString("random", random)
                    .withInt("connType", connType)
                    .withString("deviceType", deviceType)
                    .withBoolean("isNewQrcode", isNewQrcode)
                    .withBoolean("isBarcodeReplace", isBarcodeReplace)
                    .navigation();
            BCLLog.a("Wifi camera add", "Jump to add camera direct connection addType:" + addType + " strAPSSID:" + strAPSSID + " random:" + random + " connType:" + connType + " deviceType:" + deviceType);
        } else if (addType == 2) {
            ARouter.getInstance()
                    .build("/zalrevio/wificonnect/setting/WifiResetController")
                    .withInt("from", from)
                    .withInt("addType", addType)
                    .withInt("connType", connType)
                    .withString("strAPPwd", strAPPwd)
                    .withString("strAPSSID", strAPSSID)
                    .withString("deviceType", deviceType)
                    .withBoolean("isNewQrcode", isNewQrcode)
                    .withBoolean("isBarcodeReplace", isBarcodeReplace)
                    .withString("random", random)
                    .navigation();
            BCLLog.a("Wifi camera add", "Add parameters wirelessly " + "addType:" + addType + " strAPSSID:" + strAPSSID + " random:" + random + " connType:" + connType + " deviceType:" + deviceType);
        } else if (addType == 3) {
            ARouter.getInstance()
                    .build("/zalrevio/wificonnect/WifiResetNextController")
                    .withInt("addType", addType)
                    .withString("strAPPwd", strAPPwd)
                    .withString("strAPSSID", strAPSSID)
                    .withString("random", random)
                    .withInt("connType", connType)
                    .withString("deviceType", deviceType)
                    .withBoolean("isNewQrcode", isNewQrcode)
                    .withBoolean("isBarcodeReplace", isBarcodeReplace)
                    .navigation();
            BCLLog.a("Wifi camera add", "Connect the input parameter through the network cable " + "addType:" + addType + " strAPSSID:" + strAPSSID + " random:" + random + " connType:" + connType + " deviceType:" + deviceType);
        }
    }

    //将扫描的二维码用户信息传入绑定界面
    private void gotoBindView(String ownerCaption, String SN) {
        BCLLog.a("Wifi camera add", "Add device jump binding interface parameters ownerCaption:" + ownerCaption + " SN:" + SN);
        // This screen stays open under the bind page, so returning from it shows the add-type
        // choice again.
        Intent intent = new Intent(this, ADMWifiBindUserInfoActivity.class);
        intent.putExtra("ownerCaption", ownerCaption);
        intent.putExtra("SN", SN);
        startActivity(intent);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed and its reference cleared when the activity is destroyed.
        if(mAlertDialog!=null){
            mAlertDialog.dismiss();
            mAlertDialog=null;
        }
    }

    private void mob(String eventId, String eventValue) {
        // Reports the chosen add type to the statistics module, with this activity as the context.
        StatisticManager.getInstance().onEvent(this, eventId, eventValue);
    }
}
