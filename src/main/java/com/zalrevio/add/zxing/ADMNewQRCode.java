/*
 * Scans QR codes with the camera or from a gallery image and sends each decoded string to a
 * follow-up screen. Camera results arrive through the QRCodeView.Delegate callbacks and gallery
 * picks through onActivityResult. Both go through recode and then handleDecode, which chooses
 * share-code, password-retrieval, account or add-device handling from a "ShareCode:" prefix and
 * the fromType extra. Add-device codes of 35 or 37 characters are cut into fields at fixed
 * positions. Depending on those fields, a code goes straight to ADMAddDeviceActivity, first has
 * its online status queried through an RxJava chain with a three-second timeout, or goes to the
 * Wi-Fi camera setup route. Camera permission is requested from onStart after an explanatory
 * dialog, and a timer closes the activity after 300 seconds.
 */
package com.zalrevio.add.zxing;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zalrevio.R;
import com.zalrevio.add.view.ADMAddDeviceActivity;
import com.zalrevio.add.view.ADMDeviceAddSelectActivity;
import com.zalrevio.common.StatusBarUtils;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.commonlibrary.common.common.AppMacro;
import com.mobile.commonlibrary.common.common.AreaConfig;
import com.mobile.commonlibrary.common.common.ViewMap;
import com.mobile.commonlibrary.common.flavors.bean.ProductKeyInfo;
import com.mobile.commonlibrary.common.flavors.util.AppConfigUtil;
import com.mobile.commonlibrary.common.mvp.net.OkHttpTool;
import com.mobile.commonlibrary.common.mvp.net.otherInterface.StringCallback;
import com.mobile.commonlibrary.common.provider.IShareDeviceProvider;
import com.mobile.commonlibrary.common.utils.AppUtils;
import com.mobile.commonlibrary.common.utils.AreaUtil;
import com.mobile.commonlibrary.common.utils.BarCodeReplaceUtil;
import com.mobile.commonlibrary.common.utils.FileUtils;
import com.mobile.commonlibrary.common.utils.PermissionsUtils;
import com.mobile.commonlibrary.common.utils.RichEditorUtil;
import com.mobile.commonlibrary.common.utils.ThemeUtils;
import com.mobile.commonlibrary.common.widget.dialog.AssAlertDialog;
import com.mobile.commonlibrary.common.widget.dialog.PermissionGetDialog;
import com.mobile.commonlibrary.common.widget.zxing.qrcode.QRCodeScanUtils;
import com.mobile.commonlibrary.common.widget.zxing.qrcode.QRCodeView;
import com.mobile.commonlibrary.common.widget.zxing.qrcode.RGBLuminanceSource;
import com.mobile.commonlibrary.common.widget.zxing.zxing.ZXingView;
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
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ADMNewQRCode extends AppCompatActivity implements QRCodeView.Delegate {
    private static final String TAG = ADMNewQRCode.class.getSimpleName();

    /**
     * Request code for the gallery picker started in requestStoragePremission; it is the only
     * request code onActivityResult acts on.
     */
    private static final int REQUEST_CODE = 0;
    /**
     * Request code used when launching ADMAddDeviceActivity for all-digit and share-JSON codes;
     * onActivityResult has no case for it, so such a result only restarts the scan animation.
     */
    private static final int ADD_REQUSET = 2;  //加设备

    /**
     * 设备状态:在线
     */
    private static final int DEVICE_STATUS_ONLINE = 1;

    private ZXingView mZXingView;
    private RelativeLayout rlOpenpic;
    private RelativeLayout backRL;
    private RelativeLayout rlAddDevice;
    private ImageView lightImg;
    /**
     * True means the next tap on the light icon turns the flashlight on; it flips together with
     * isOpen, and onStop sets it back to true.
     */
    boolean flag = true;
    /**
     * Holds the bitmap from the latest gallery scan; scanningImage reassigns it at each decode and
     * rotate step.
     */
    private Bitmap scanBitmap;

    private TextView txtQrcodeHelp;
    private TextView txtSupportFindPwd;

    /**
     * Read from the intent extras: 1 selects password-retrieval decoding and shows the
     * find-password hint, 202 selects account codes, and any other value, including the default 0,
     * selects device adding.
     */
    private int fromType;
    /**
     * Mirrors the flashlight state for the icon; onResume redraws the icon from it and onStop
     * clears it.
     */
    private boolean isOpen = false;
    private int iFlag;
    /**
     * AddDevice refuses manual adding once the host list from TDDataSDK has at least this many
     * entries.
     */
    private static int MAX_DEVICE = 200;
    /**
     * The auto-exit timer subscription started in loadData; destroy_2 disposes it and sets the
     * field to null.
     */
    private Disposable disposable;
    /**
     * Created on first use and then reused, so the isShowing check stops repeated onStart calls
     * from opening a second copy.
     */
    private PermissionGetDialog permissionGetDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and setContentView so that the inflated
        // layout uses it.
        setTheme(ThemeUtils.getAppTheme());
        super.onCreate(savedInstanceState);
        StatusBarUtils.with(this).init();
        setContentView(R.layout.adm_activity_new_zxingqrcode);

        // initVariables must run before initView, because initView reads fromType to show or hide
        // the find-password hint.
        initVariables();
        initView();
        loadData();
        addListener();
    }

    /**
     * Attaches the click handlers; it runs after initView because each listener is set on a view
     * that initView looked up.
     */
    private void addListener() {
        rlOpenpic.setOnClickListener(new OpenPicture());
        lightImg.setOnClickListener(new ClickLightSwitch());
        backRL.setOnClickListener(new ClickBack());
        rlAddDevice.setOnClickListener(new AddDevice());
        txtQrcodeHelp.setOnClickListener(new OpenQRCodeHelp());
    }

    private void initView() {
        mZXingView = findViewById(R.id.zxingview);
        mZXingView.setQrcodeTip(BCLStringUtils.getString(R.string.adm_device_device_qrcode_notice));
        mZXingView.setDelegate(this);
        
        txtSupportFindPwd = findViewById(R.id.txt_support_find_pwd);
        lightImg = findViewById(R.id.light_img);
        backRL = findViewById(R.id.rl_qrcode_back);
        
        if (fromType == 1) {
            txtSupportFindPwd.setVisibility(View.VISIBLE);
        } else {
            txtSupportFindPwd.setVisibility(View.GONE);
        }
        rlAddDevice = findViewById(R.id.rl_add_device);
        rlOpenpic = findViewById(R.id.rl_openpic);
        txtQrcodeHelp = findViewById(R.id.txt_qrcode_help);
        qrCodeHelpHint();
    }

    /**
     * Builds the help text with a white foreground, a translucent background and an underline over
     * the whole string, then puts it into txtQrcodeHelp, which setQrcodeHelp later shows or hides.
     */
    private void qrCodeHelpHint() {
        String qrCodeHelp = BCLStringUtils.getString(R.string.adm_not_find_qrcode_tips);
        int forceColor = getResources().getColor(R.color.white);
        int boxColor = getResources().getColor(R.color.translucent);
        RichEditorUtil.getInstance(qrCodeHelp).builder()
                .setBackgroundColor(boxColor)
                .setForegroundColor(forceColor)
                .setUnderscore(qrCodeHelp)
                .setText(txtQrcodeHelp);
    }

    private void loadData() {
        BarCodeReplaceUtil.updateLocalBarCodes(this);
        //二维码识别，做5分钟超时退出操作
        disposable = Observable.timer(300, TimeUnit.SECONDS).
                subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // destroy_2 runs before finish and sets the field to null, so the later
                        // call from onDestroy does nothing more.
                        destroy_2();
                        finish();
                    }
                });
    }

    private void mob(String id, String label) {
        StatisticManager.getInstance().onEvent(ADMNewQRCode.this, id, label);
    }

    /**
     * 打开闪光灯
     */
    protected void light() {
        StatisticManager.getInstance().onEvent(this, "android_light_btn_click", ViewMap.view(ADMNewQRCode.class));

        // The statistics event is sent even when the view is missing; only the flashlight toggle
        // is skipped.
        if (mZXingView == null) {
            return;
        }
        // The direction of the toggle comes from flag, not isOpen; both change together, so after
        // onStop resets them the next tap always turns the light on.
        if (flag) {
            flag = false;
            // 开闪光灯
            mZXingView.openFlashlight();
            isOpen = true;
            setLightState(true);
        } else {
            flag = true;
            // 关闪光灯
            mZXingView.closeFlashlight();
            isOpen = false;
            setLightState(false);
        }
    }

    private void setLightState(boolean state) {
        if (state) {
            lightImg.setImageResource(R.drawable.light_open);
        } else {
            lightImg.setImageResource(R.drawable.light_close);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name depends on fromType, and onPause ends the same name, so every start has a
        // matching end.
        if (fromType == 1) {
            StatisticManager.getInstance().onPageStart("Device retrieve password");
        } else {
            StatisticManager.getInstance().onPageStart("QR code scanning");
        }
        StatisticManager.getInstance().onResume(this);
        // Redraws the icon from isOpen, which onStop may have set to false while the activity was
        // hidden.
        setLightState(isOpen);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (fromType == 1) {
            StatisticManager.getInstance().onPageEnd("Device retrieve password");
        } else {
            StatisticManager.getInstance().onPageEnd("QR code scanning");
        }
        StatisticManager.getInstance().onPause(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key disposes the timer and finishes; returning true consumes the event so the
        // default back handling does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            destroy_2();
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // 显示扫描框动画
        mZXingView.startSpotAndShowRect();
        mZXingView.setShowLocationPoint(false);
        showGetCameraPremissionDialog();
    }

    /**
     * When AppUtils.isCameraPermission returns true, the system request is made at once; otherwise
     * the explanatory dialog is shown first and the request waits for its OK button.
     */
    private void showGetCameraPremissionDialog() {
        if (AppUtils.isCameraPermission(this)) {
            requestCameraPremission();
            return;
        }
        // The message joins the camera explanation, with the project name filled in, and the
        // agreement and privacy texts that the dialog's two links point to.
        String content = AppMacro.replaceProjectName(BCLStringUtils.getString(R.string.cl_tip_camera_permission_content)) + "\n" +
                BCLStringUtils.getString(R.string.cl_tip_argment_and_privacy) +
                BCLStringUtils.getString(R.string.cl_tips_content_user_argment) +
                BCLStringUtils.getString(R.string.cl_tips_content_five) +
                BCLStringUtils.getString(R.string.cl_tips_content_privacy);
        if (permissionGetDialog == null) {
            permissionGetDialog = new PermissionGetDialog(this, new PermissionGetDialog.DialogListener() {
                @Override
                public void onOk() {
                    // Records the acceptance through saveCameraPermission before making the system
                    // request.
                    AppUtils.saveCameraPermission(ADMNewQRCode.this,true);
                    requestCameraPremission();
                }

                @Override
                public void onClickPrivate() {
                    // Both links open the same protocol route; the tag extra chooses the page, 1
                    // from the privacy link and 2 from the user agreement link.
                    ARouter.getInstance().build("/lunchmodule/protocol/LoadHtmlActivity")
                            .withInt("tag", 1)
                            .navigation();
                }

                @Override
                public void onClickUserArgment() {
                    ARouter.getInstance().build("/lunchmodule/protocol/LoadHtmlActivity")
                            .withInt("tag", 2)
                            .navigation();
                }
            }, content);
        }
        if (!permissionGetDialog.isShowing()) {
            permissionGetDialog.show();
        }
    }

    private void requestCameraPremission() {
        // "CAMERA" is a permission-group name that utilcode's PermissionUtils accepts; the camera
        // starts only in onGranted, after the view has been checked for null.
        PermissionUtils.permission("CAMERA")
                .callback(new PermissionUtils.SimpleCallback() {
                    @Override
                    public void onGranted() {
                        if (mZXingView == null) {
                            return;
                        }
                        mZXingView.startCamera();
                    }

                    @Override
                    public void onDenied() {
                        // A denial opens a dialog that can lead to the app's system settings
                        // screen.
                        showSetPermissionDialog(Manifest.permission.CAMERA);
                    }
                })
                .request();
    }

    private void requestStoragePremission() {
        String[] permission;
        // READ_MEDIA_IMAGES is requested only when the device runs API 33 or later and the app
        // also targets 33 or later; in every other case the "STORAGE" group is requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.TIRAMISU) {
            permission = new String[]{Manifest.permission.READ_MEDIA_IMAGES};
        } else {
            permission = new String[]{"STORAGE"};
        }
        PermissionUtils.permission(permission)
                .callback(new PermissionUtils.SimpleCallback() {
                    @Override
                    public void onGranted() {
                        Intent intent = new Intent(Intent.ACTION_PICK, null);
                        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        // Opens the image picker; the chosen image comes back in onActivityResult
                        // under REQUEST_CODE.
                        startActivityForResult(intent, REQUEST_CODE);
                    }

                    @Override
                    public void onDenied() {
                        // showSetPermissionDialog uses the storage text for any value other than
                        // CAMERA, so passing READ_EXTERNAL_STORAGE here selects that text even
                        // when READ_MEDIA_IMAGES was the permission requested.
                        showSetPermissionDialog(Manifest.permission.READ_EXTERNAL_STORAGE);
                    }
                })
                .request();

    }

    /**
     * Shows a two-button dialog whose message depends on permissionType; OK opens the system
     * permission screen and Cancel only closes it.
     */
    private void showSetPermissionDialog(String permissionType) {

        AssAlertDialog permissionDialog = new AssAlertDialog(ADMNewQRCode.this, new AssAlertDialog.DialogListener() {
            @Override
            public void onOk() {
                PermissionsUtils.getInstance().jumpSysPermissionView(ADMNewQRCode.this);
            }

            @Override
            public void onCancel() {

            }
        }, BCLStringUtils.getString(R.string.cl_get_permission_request)
                , permissionType.equals(Manifest.permission.CAMERA)?
                BCLStringUtils.getString(R.string.cl_camera_permission_request):BCLStringUtils.getString(R.string.cl_storage_permission_request),
                BCLStringUtils.getString(R.string.cl_cancel),
                BCLStringUtils.getString(R.string.cl_permission_setting));
        permissionDialog.show();
    }

    @Override
    protected void onStop() {
        if (mZXingView == null) {
            return;
        }
        // The camera is stopped and the flash state is reset here, so when the activity returns
        // onStart restarts scanning and onResume shows the icon as off.
        mZXingView.stopCamera();
        flag = true;
        isOpen = false;
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The timer is disposed before the view check, so it is released even if the scanner view
        // is missing.
        destroy_2();
        if (mZXingView == null) {
            return;
        }
        mZXingView.onDestroy();
        super.onDestroy();
    }

    /**
     * Without extras, iFlag and fromType stay at 0, which puts the activity in add-device mode.
     */
    private void initVariables() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            return;
        }
        iFlag = bundle.getInt("isFormVideoPlay", 0);
        fromType = bundle.getInt("fromType", 0);

    }

    /**
     * 震动
     */
    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(200);
    }


    @Override
    public void onScanQRCodeSuccess(String result) {
        // Camera results go through recode before routing, the same step the gallery path uses.
        String result_bts = recode(result);
        handleDecode(result_bts);
    }

    @Override
    public void setScanWorn(String result) {
    }

    /**
     * Gets the device code from the query parameter "qrcode" when the string is a URL that has
     * one, and from the whole trimmed string otherwise. A 35- or 37-character code is read by
     * position: characters 0 to 16 are SN, 17 to 21 random, 24 to 26 the channel count, 30 and 31
     * an identifier, and 32 to 34 the Wi-Fi marker. The device type is at 22 and 23 in the short
     * form and at 35 and 36 in the long form.
     */
    private void addDeviceHandleDecode(String result) {
        Uri uri = Uri.parse(result);
        String deviceData;
        if (uri.getQuery() == null) {
            deviceData = result.trim();
        } else {
            deviceData = uri.getQueryParameter("qrcode");
            // A URL query without a "qrcode" key falls back to the whole trimmed string rather
            // than leaving deviceData null.
            deviceData = deviceData == null ? result.trim() : deviceData.trim();
        }
        BCLLog.logAction("[addDeviceHandleDecode] qrcode:" + deviceData);
        String qrcode = deviceData;
        // Reset on each scan so a replacement found in an earlier scan does not carry over.
        isBarcodeReplace = false;
        // For 35- or 37-character codes, the first 17 characters are looked up in the replacement
        // data; when a replacement exists, it replaces the code for all the checks below and the
        // flag is forwarded to the product key lookup and the Wi-Fi route.
        if (qrcode.length() == 35 || qrcode.length() == 37) {
            String replaceData = BarCodeReplaceUtil.getQrerrReplaceBarCode(this, deviceData.substring(0, 17));
            if (!TextUtils.isEmpty(replaceData)) {
                qrcode = replaceData.trim();
                isBarcodeReplace = true;
            }
        }
        //阿里的设备
        if (isAliyun(qrcode)) {
            StatisticManager.getInstance().onEvent(this, "DM_qrcode_otherdevice", "Add Alibaba device with QR code");
            String SN = qrcode.substring(0, 17);
            String random = qrcode.substring(17, 22);

            //查询条码是否被替换,如果替换了使用新的
            String newRandom = BarCodeReplaceUtil.getReplaceBarCode(this, SN);
            if (!TextUtils.isEmpty(newRandom)) {
                random = newRandom;
            }
            String DN = SN;
            // DN is the SN alone when random is "00000", and SN followed by random otherwise, for
            // example 17 + 5 = 22 characters.
            if (!(random.equals("00000"))) {
                DN = SN + random;
            }

            // The encrypted DN is used as the device name in the product key lookups and is sent
            // as "dn" in the status query.
            String strAppKey = TDDataSDK.getInstance().encryPt(DN);  //加密码

            String deviceType;
            boolean isLongQRCode = false;
            if (qrcode.length() == 37) {//新二维码
                deviceType = qrcode.substring(35, 37);
                isLongQRCode = true;
            } else {
                deviceType = qrcode.substring(22, 24);
            }
            String deviceModel = AppConfigUtil.getInstance().getDeviceTypeCapitonByDeviceType(deviceType, isLongQRCode);
            // Kept in a field rather than a local because getAliDeviceState may replace it with
            // another product key before addAliNomalDevice reads it.
            productKey = AppConfigUtil.getInstance().getProductKeyByDeviceType(strAppKey, deviceType, isLongQRCode, isBarcodeReplace);
            // Wi-Fi codes whose model caption is not "NVR" first have their online status checked;
            // NVR and non-Wi-Fi codes are added directly.
            if (this.isWifi(qrcode) && !"NVR".equals(deviceModel)) {
                getAliDeviceState(qrcode, SN, strAppKey, random);
            } else {
                addAliNomalDevice(qrcode, SN, strAppKey, random);
            }

            return;
        }

        // Reached only when the identifier at 30 and 31 is not "02"; characters 17 to 21 are
        // passed as the random value.
        if (this.isWifi(qrcode)) {
            String strSN = qrcode.substring(17, 22);
            addWifiDevice(qrcode, strSN);
            return;
        }

        // An all-digit code of 22 or more characters, or a JSON object with an "address" key,
        // opens ADMAddDeviceActivity with the same extras.
        if (checkIELength(qrcode)) {
            StatisticManager.getInstance().onEvent(this, "DM_qrcode_otherdevice", "Add P2P device with QR code");
            Intent intent = new Intent(ADMNewQRCode.this, ADMAddDeviceActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("FromType", 2001);
            bundle.putString("Code", qrcode);
            intent.putExtras(bundle);
            startActivityForResult(intent, ADD_REQUSET);
        } else if (isShareJson(qrcode)) {
            StatisticManager.getInstance().onEvent(this, "DM_qrcode_otherdevice", "Add P2P device with QR code");
            Intent intent = new Intent(ADMNewQRCode.this, ADMAddDeviceActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("FromType", 2001);
            bundle.putString("Code", qrcode);
            intent.putExtras(bundle);
            startActivityForResult(intent, ADD_REQUSET);
        } else {
            // Any other content shows the format error toast and calls startSpot after one second,
            // so the scanner resumes on its own.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    if (mZXingView == null) {
                        return;
                    }
                    /**短暂停顿1秒、重新开启扫码 **/
                    mZXingView.startSpot();
                }
            }, 1000);
            ToastUtils.showShort(BCLStringUtils.getString(R.string.adm_device_device_qrcode_image_format_error));
        }
    }

    private String productKey;
    /**
     * Posts dn and pk to getDevStatus and emits true for an online device, which leads to a direct
     * bind, or false, which leads to Wi-Fi setup. A failure, an error code or no answer within
     * three seconds also leads to Wi-Fi setup.
     */
    private void getAliDeviceState(final String qrcode, final String SN, final String strAppKey, final String random) {
        AreaConfig areaConfig = AreaUtil.getAreaConfig(this);
        // Without a region config no URL can be built, so the code goes straight to Wi-Fi setup.
        if (areaConfig == null) {
            BCLLog.e("areaConfig == null");
            addWifiDevice(qrcode, random);
            return;
        }
        // This assignment changes the shared AppMacro.WEB_SERVICE_URL for the whole app, not just
        // this request.
        AppMacro.WEB_SERVICE_URL = AppMacro.NETWORK_PROTOCOL + areaConfig.getRealDomain() + AppMacro.NETWORK_PROTOCOL_PORT;
        final String url = AppMacro.WEB_SERVICE_URL + "/wsp2p/rest/device/getDevStatus";
        final OkHttpTool tool = OkHttpTool.getInstance();
        tool.getOkHttpClient();
        final Map<String, String> map = new HashMap<>();
        map.put("dn", strAppKey);
        map.put("pk", productKey);
        // Wraps the callback-based OkHttpTool call in an Observable so the result can be given a
        // timeout and delivered on the main thread.
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(final ObservableEmitter<Boolean> emitter) throws Exception {
                BCLLog.logAction("Wifi camera add", "Get device online status，dn=" + strAppKey + ", pk=" + productKey);
                tool.doPost(url, map, new StringCallback() {
                    @Override
                    public void onBeforeRequest(Request request) {

                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        // After a timeout or disposal, late callbacks return here instead of
                        // emitting into a stream that has already ended.
                        if (emitter.isDisposed()) {
                            return;
                        }
                        BCLLog.logAction("Wifi camera add", "Failed to get device online status：" + e.getMessage());
                        emitter.onError(e);
                    }

                    @Override
                    public void onSuccess(Response response, String responseMsg) throws JSONException {
                        if (emitter.isDisposed()) {
                            return;
                        }
                        BCLLog.logAction("Wifi camera add", "Get the online status of the device：" + responseMsg);
                        if (response.isSuccessful()) {
                            JSONObject jsonObject = new JSONObject(responseMsg);
                            int ret = jsonObject.optInt("ret");
                            // Only ret 0 with a "content" object is read further; every other
                            // reply emits false.
                            if (ret == 0) {
                                JSONObject content = jsonObject.optJSONObject("content");
                                if (content == null) {
                                    emitter.onNext(false);
                                    emitter.onComplete();
                                    return;
                                }
                                int status = content.optInt("status");
                                if (status == DEVICE_STATUS_ONLINE) {
                                    emitter.onNext(true);
                                } else {
                                    // For an offline device, the configured product keys for this
                                    // device name are searched for one not yet checked before the
                                    // device is treated as not online.
                                    List<ProductKeyInfo> infos = AppConfigUtil.getInstance().getProductKeyInfos(strAppKey, productKey);
                                    if (infos == null) {
                                        emitter.onNext(false);
                                        return;
                                    }
                                    boolean isNoMatch = true;
                                    // The first entry for this device name that is not checked
                                    // becomes productKey, and a new query with its own timeout
                                    // starts. This emitter then reaches onComplete with no value,
                                    // so the observer does nothing for this round.
                                    for (ProductKeyInfo info : infos) {
                                        if (info != null &&
                                                TextUtils.equals(strAppKey, info.getDeviceName()) &&
                                                !info.isChecked()) {
                                            isNoMatch = false;
                                            productKey = info.getProductKey();
                                            getAliDeviceState(qrcode, SN, strAppKey, random);
                                            break;
                                        }
                                    }
                                    if (isNoMatch) {
                                        emitter.onNext(false);
                                    }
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
                        BCLLog.logAction("Wifi camera add", "Error getting device online status：" + code);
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
                    public void onNext(Boolean isNormalDevice) {
                        if (isNormalDevice) {
                            BCLLog.logAction("Wifi camera add", "The device is online and directly bound to the device");
                            addAliNomalDevice(qrcode, SN, strAppKey, random);
                        } else {
                            BCLLog.logAction("Wifi camera add", "The device is not online, jump to the Add Device page");
                            addWifiDevice(qrcode, random);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        BCLLog.logAction("Wifi camera add", "Error getting device status, jump to add device page");
                        addWifiDevice(qrcode, random);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private boolean isBarcodeReplace;
    /**
     * Opens ADMAddDeviceActivity with FromType 2007 for direct binding. It passes the productKey
     * field, SN, random, the Wi-Fi marker and the channel count, and does nothing when strAppKey
     * is empty.
     */
    private void addAliNomalDevice(String qrcode, String SN, String strAppKey, String random) {
        String deviceType;
        boolean isLongQRCode = false;
        if (qrcode.length() == 37) {//新二维码
            deviceType = qrcode.substring(35, 37);
            isLongQRCode = true;
        } else {
            deviceType = qrcode.substring(22, 24);
        }
        // The channel count is characters 24 to 26, so "004" parses to 4. A value that is not
        // numeric is logged and leaves the channelCount extra out.
        String channelCount = qrcode.substring(24, 27);

        if (!TextUtils.isEmpty(strAppKey)) {
            Intent intent = new Intent(this, ADMAddDeviceActivity.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("isNeedSearch", false);
            bundle.putInt("FromType", 2007);
            bundle.putString("productKey", productKey);
            bundle.putString("Code", SN);
            bundle.putString("random", random);
            bundle.putBoolean("isQrcode", true);
            bundle.putBoolean("isWifiDevice", isWifi(qrcode));
            try {
                int channelNum = Integer.parseInt(channelCount);
                bundle.putInt("channelCount", channelNum);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            intent.putExtras(bundle);
            startActivity(intent);
            // The log computes the product key again from the device type rather than reading the
            // productKey field.
            String log = "[addDeviceHandleDecode]-Jump to DMAddDevice to add parameters isNeedSearch:false FromType:2007"
                    + " productKey:" + AppConfigUtil.getInstance().getProductKeyByDeviceType(strAppKey, deviceType, isLongQRCode, isBarcodeReplace)
                    + " Code:" + SN
                    + " random:" + random
                    + " isQrcode:true"
                    + " isWifiDevice:" + this.isWifi(qrcode);
            BCLLog.logAction(log);
        }
    }

    /**
     * Works out the access point name and password from the code, then opens the Wi-Fi camera
     * setup route and finishes.
     */
    private void addWifiDevice(String qrcode, String random) {
        StatisticManager.getInstance().onEvent(ADMNewQRCode.this, "DM_qrcode_otherdevice", "QR code adding WIFI camera");
        int iIde;
        // The identifier "02" selects the ALI connection type; any other value selects P2P.
        String ide = qrcode.substring(30, 32);
        if (ide.equals("02")) {
            iIde = TDEnumeration.ConnType.ALI.getValue();
        } else {
            iIde = TDEnumeration.ConnType.P2P.getValue();
        }

        String apSSID;
        String deviceType;
        boolean isNewQrcode = false;

        if (qrcode.length() == 37) {//新二维码
            deviceType = qrcode.substring(35, 37);
            isNewQrcode = true;
        } else {
            deviceType = qrcode.substring(22, 24);
        }

        // The SSID is "TAP" plus the first 17 characters. Those 20 characters are reversed, passed
        // to FileUtils.md5, and the last 8 characters of that result, upper-cased, form the access
        // point password; a 32-character result gives characters 24 to 31.
        apSSID = "TAP" + qrcode.substring(0, 17);
        List<Character> list = new ArrayList<>();
        for (int i = 0; i < apSSID.length(); i++) {
            list.add(apSSID.charAt(i));
        }
        Collections.reverse(list);
        StringBuilder strMac = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            strMac.append(list.get(i));
        }
        String result = strMac.toString();
        String resultStr = FileUtils.md5(result);//需要加密
        // If the md5 string is shorter than 8 characters, nothing is launched and the activity
        // stays open.
        if (resultStr.length() >= 8) {
            String strProductKey = resultStr.substring((resultStr.length() - 8));
            String strAPPwd = strProductKey.toUpperCase();
            // setProductKeyInfos runs before the setup route is opened.
            AppConfigUtil.getInstance().setProductKeyInfos();

            String info = "QR code parsing information：strAPPwd = " + strAPPwd + ", strAPSSID = " + apSSID + ", random = " + random + ", connType = " + iIde + ", deviceType = " + deviceType;
            BCLLog.logAction("Wifi camera add", info);
            ARouter.getInstance().build("/zalrevio/add/DMNewWifiIPCAddTypeSelectController")
                    .withInt("from", com.mobile.basesdk.config.AppMacro.SET_WIF_CAMA_FROM_ADD_DEVICE)
                    .withString("qrcode", qrcode)
                    .withString("strAPPwd", strAPPwd)
                    .withString("strAPSSID", apSSID)
                    .withString("random", random)
                    .withInt("connType", iIde)
                    .withString("deviceType", deviceType)
                    .withBoolean("isNewQrcode", isNewQrcode)
                    .withBoolean("isBarcodeReplace", isBarcodeReplace)
                    .navigation();
            // This activity finishes once the setup screen has been requested, so back navigation
            // from there skips the scanner.
            finish();
        }
    }

    /**
     * 判断是否为数字
     *
     * @param str 需要判断的字符串
     * @return true -- 是
     */
    public static boolean isNumeric(String str) {
        // Returns true only when every character is a digit; an empty string also returns true, so
        // callers check the length first.
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isDigit(str.charAt(i)))
                return false;
        }
        return true;
    }

    /**
     * True only for codes of 35 or 37 characters whose characters 30 and 31 are "02"; the length
     * check makes the substring safe.
     */
    private boolean isAliyun(String qrcode) {
        if (TextUtils.isEmpty(qrcode)) {
            return false;
        }
        if (qrcode.length() != 35 && qrcode.length() != 37) {
            return false;
        }
        String ide = qrcode.substring(30, 32);
        return ide.equals("02");
    }


    /**
     * True only for codes of 35 or 37 characters whose characters 32 to 34 are "001".
     */
    private boolean isWifi(String qrcode) {
        if (TextUtils.isEmpty(qrcode)) {
            return false;
        }
        if (qrcode.length() != 35 && qrcode.length() != 37) {
            return false;
        }
        String ide = qrcode.substring(32, 35);
        return ide.equals("001");
    }


    /**
     * Accepts a non-blank string of at least 22 characters made only of digits.
     */
    private boolean checkIELength(String result) {
        if ((null == result) || "".equals(result.trim())) {
            return false;
        }
        if (result.length() < 22) {
            return false;
        }
        return isNumeric(result);
    }


    /**
     * True only when the text parses as a JSON object with an "address" key; text that does not
     * parse returns false.
     */
    private boolean isShareJson(String result) {
        if ((null == result) || "".equals(result.trim())) {
            return false;
        }
        boolean isJson;
        try {
            JSONObject jsonObject = new JSONObject(result);
            isJson = jsonObject.has("address");
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        if (!isJson) {
            return false;
        }
        return true;
    }


    /**
     * When every character fits ISO-8859-1 (U+0000 to U+00FF), the text is turned back into one
     * byte per character and decoded as GB2312. Plain ASCII such as the 35-character device codes
     * comes out unchanged, while other text is kept as it is. Empty input, or an unsupported
     * charset, gives "".
     */
    private String recode(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        String resultMsg = "";
        try {
            boolean canBeEncoded = StandardCharsets.ISO_8859_1.newEncoder().canEncode(str);
            if (canBeEncoded) {
                resultMsg = new String(str.getBytes(StandardCharsets.ISO_8859_1), "GB2312");
            } else {
                resultMsg = str;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return resultMsg;
    }


    /**
     * The "ShareCode:" prefix is checked first, so share codes are handled in every mode; after
     * that fromType chooses between password retrieval (1), account codes (202) and device adding
     * (any other value).
     */
    public void handleDecode(String result) {
        if (!TextUtils.isEmpty(result) && result.startsWith("ShareCode:")) {
            //分享设备二维码处理
            handleDecodeForShareQrCode(result);
        } else if (fromType == 1) {
            //找回密码二维码处理
            findDevicePwdDecode(result);
        } else if (fromType == 202) {
            //账户二维码处理
            handleDecodeForAccountQRCode(result);
        } else {
            //添加设备二维码处理
            addDeviceHandleDecode(result);
        }
    }

    /**
     * Passes the code and the "host" extra to the share-device provider found through ARouter;
     * when no provider is found, it only logs.
     */
    private void handleDecodeForAccountQRCode(String result) {
        Host host = (Host) getIntent().getSerializableExtra("host");
        IShareDeviceProvider provider = (IShareDeviceProvider) ARouter.getInstance().build("/sharemodule/sharedevice/ShareDeviceProviderImpl").navigation();
        if (provider == null) {
            BCLLog.e("handleDecodeForAccountQRCode:provider == null");
            return;
        }
        provider.dealAccountQRCode(host, result);
    }

    /**
     * 展示找回密码二维码处理
     */
    public void findDevicePwdDecode(String result) {
        if (TextUtils.isEmpty(result)) {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.adm_device_device_qrcode_image_format_error));
            BCLLog.logAction("[findDevicePwdDecode]-The QR code is incorrect");
            return;
        }
        /**解析微信公众号二维码--start*/
        if (result.contains("weixin.qq.com")) {
            Uri uri =  Uri.parse(result);
            if (uri.getQuery() != null) {
                result = uri.getQueryParameter("pwreset");
                if (TextUtils.isEmpty(result)) {
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.adm_device_device_qrcode_image_format_error));
                    BCLLog.logAction("[findDevicePwdDecode]-The QR code is incorrect");
                    return;
                }
                try {
                   result =  new String(Base64.decode(result, Base64.NO_WRAP), "utf-8");
                } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                    e.printStackTrace();
                    BCLLog.logAction("[findDevicePwdDecode]-Parse result exception Message:" + e.getMessage() + " LocalizedMessage" + e.getLocalizedMessage());
                }
            }
        }
        /**解析微信公众号二维码---end**/
        boolean isGoodJson = isGoodJson(result);
        if (isGoodJson) {
            //直接跳转界面
            ARouter.getInstance().build("/minemodule/devicefindpwd/MMDeviceFindPwdActivity")
                    .withString("result", result)
                    .navigation();
            BCLLog.logAction("[findDevicePwdDecode]-Jump to the device password retrieval page result:" + result);
        } else {
            if (!result.contains(":")) {
                ToastUtils.showShort(BCLStringUtils.getString(R.string.adm_device_device_qrcode_image_format_error));
                BCLLog.logAction("[findDevicePwdDecode]-The QR code is incorrect");
                return;
            }
            ARouter.getInstance().build("/minemodule/devicefindpwd/MMDeviceFindPwdActivity")
                    .withString("result", result)
                    .navigation();
            BCLLog.logAction("[findDevicePwdDecode]-Jump to the device password retrieval page result:" + result);
        }
    }

    /**
     * Uses Gson's JsonParser and returns true only for a JSON object; arrays, primitives and text
     * that does not parse give false.
     */
    public static boolean isGoodJson(String json) {
        try {
            return new JsonParser().parse(json).isJsonObject();
        } catch (JsonParseException e) {
            return false;
        }
    }

    /**
     * 处理分享二维码
     */
    private void handleDecodeForShareQrCode(String result) {
        ARouter.getInstance().build("/sharemodule/sharedevice/SMRequestShareDeviceController")
                .withString("content", result)
                .navigation();
        finish();
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
        String tipText = mZXingView.getScanBoxView().getTipText();
        String ambientBrightnessTip = "\n" + BCLStringUtils.getString(R.string.adm_zxing_sacn_qrcode_tip);
        if (isDark) {
            if (!tipText.contains(ambientBrightnessTip)) {
                mZXingView.getScanBoxView().setTipText(tipText + ambientBrightnessTip);
            }
        } else {
            if (tipText.contains(ambientBrightnessTip)) {
                tipText = tipText.substring(0, tipText.indexOf(ambientBrightnessTip));
                mZXingView.getScanBoxView().setTipText(tipText);
            }
        }
    }

    /**
     * Disposes the auto-exit timer and clears the field, so calling it again from the back key,
     * the back button or onDestroy does nothing more.
     */
    private void destroy_2() {
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        BCLLog.e(TAG, "Error opening camera");
    }

    @Override
    public void setQrcodeHelp(boolean isVisible) {
        // Called by the scanner view to show or hide the help link.
        txtQrcodeHelp.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 显示扫描框动画（上面停止过之后，只有调一下这个方法，才能开始扫描动画）
        mZXingView.startSpotAndShowRect();

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE:// 从相册选择的图片
                    String[] proj = {MediaStore.Images.Media.DATA};
                    // The file path comes from the DATA column. When the cursor is null, or the
                    // column value is null, QRCodeScanUtils.getPath works out the path from the
                    // URI.
                    Cursor cursor = getContentResolver().query(data.getData(), proj, null, null, null);

                    String path = null;
                    if (null != cursor) {
                        if (cursor.moveToFirst()) {
                            path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                            if (null == path){
                                path = QRCodeScanUtils.getPath(getApplicationContext(), data.getData());
                            }
                        }
                        cursor.close();
                    } else {
                        path = QRCodeScanUtils.getPath(getApplicationContext(), data.getData());
                    }
                    // A missing path, an image that cannot be read, or a failed decode all give
                    // null and the format error toast.
                    Result result = scanningImage(path);
                    if (result == null) {
                        ToastUtils.showShort(BCLStringUtils.getString(R.string.adm_device_device_qrcode_image_format_error));
                    } else {
                        // 数据返回
                        String recode = result.toString();
                        Uri uri =  Uri.parse(recode);
                        if (uri.getQuery() == null) {
                            recode = result.toString();
                        } else {
                            // For URL content, only the "qrcode" query parameter is kept; a
                            // missing parameter gives null, which recode turns into "".
                            recode = uri.getQueryParameter("qrcode");
                        }
                        String result_bts = this.recode(recode);
                        handleDecode(result_bts);
                    }
                    break;
            }
        }
    }


    /**
     * 扫描二维码图片的方法
     */
    protected Result scanningImage(String path) {
        // Reads the image at reduced size, rotates it 90 degrees and decodes it with ZXing's
        // QRCodeReader, using UTF-8 as the character-set hint; it returns null on any failure.
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        Hashtable<DecodeHintType, String> hints = new Hashtable<>();
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8"); // 设置二维码内容的编码

        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode reads only the image size into options, and the bitmap it returns is
        // null.
        options.inJustDecodeBounds = true; // 先获取原大小
        scanBitmap = BitmapFactory.decodeFile(path, options);
        options.inJustDecodeBounds = false; // 获取新的大小
        // RGB_565 uses two bytes per pixel, half of ARGB_8888, which lowers memory use for the
        // decoded image.
        options.inPreferredConfig = Bitmap.Config.RGB_565;

        // The power-of-two sample size keeps the decoded image near 300 by 300 pixels.
        int sampleSize = calculateInSampleSize(options, 300, 300);
        options.inSampleSize = sampleSize; // 设置缩放比例

        // 重新读入图片，注意已经把options.inJustDecodeBounds 设回false了
        scanBitmap = BitmapFactory.decodeFile(path, options);
        if (scanBitmap == null) {
            return null;
        }
        // The image is always rotated by 90 degrees before decoding; if the rotation runs out of
        // memory, it returns null and the scan stops.
        scanBitmap = adjustPhotoRotation(scanBitmap, 90);
        if (scanBitmap == null) {
            return null;
        }
        RGBLuminanceSource source = new RGBLuminanceSource(scanBitmap);
        BinaryBitmap bitmap1 = new BinaryBitmap(new HybridBinarizer(source));
        QRCodeReader reader = new QRCodeReader();
        Result result = null;
        try {
            // Not-found, checksum and format errors are printed and leave result null for the
            // caller.
            result = reader.decode(bitmap1, hints);
        } catch (NotFoundException | ChecksumException | FormatException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 调整照片角度
     *
     * @param orientationDegree 旋转的度数
     */
    Bitmap adjustPhotoRotation(Bitmap bm, final int orientationDegree) {
        Matrix m = new Matrix();

        m.setRotate(orientationDegree, (float) bm.getWidth() / 2, (float) bm.getHeight() / 2);
        try {
            return Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), m, true);

        } catch (OutOfMemoryError ex) {
        }
        return null;

    }

    /**
     * Doubles the sample size while half the height and half the width both stay above the target.
     * For a 1200 by 1600 image with 300 by 300 required, the halves are 600 and 800; with size 1
     * both exceed 300, so it becomes 2, then 600 / 2 = 300 fails, so 2 is returned.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth,
                                            int reqHeight) {
        // 源图片的高度和宽度
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            // 取实际宽高的一半
            final int heightRatio = height / 2;
            final int widthRatio = width / 2;
            // 采样率按2倍递增，直到一半宽高中有一边不大于目标值
            while (heightRatio / inSampleSize > reqHeight
                    && widthRatio / inSampleSize > reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    class OpenPicture implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            StatisticManager.getInstance().onEvent(ADMNewQRCode.this, "android_gallery_btn_click",
                    ViewMap.view(ADMNewQRCode.class));

            // The gallery opens only after storage or image-media permission has been granted.
            requestStoragePremission();
        }
    }

    class ClickLightSwitch implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            light();
        }
    }

    class ClickBack implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Disposes the timer before finishing, as the back key does.
            destroy_2();
            finish();
        }
    }

    class AddDevice implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            mob("DM_add_device_type", "Add manually");
            // Stops when the host count has reached MAX_DEVICE; otherwise it opens the manual
            // selection screen with isFormVideoPlay 1 and fromType 0.
            if (TDDataSDK.getInstance().getHosts().size() >= MAX_DEVICE) {
                ToastUtils.showShort(BCLStringUtils.getString(R.string.adm_device_up_to_100));
                return;
            }
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt("isFormVideoPlay", 1);
            bundle.putInt("fromType", 0);
            intent.putExtras(bundle);
            intent.setClass(ADMNewQRCode.this, ADMDeviceAddSelectActivity.class);
            startActivity(intent);
        }
    }

    class OpenQRCodeHelp implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Opens the QR-code help screen from this activity's context.
            ARouter.getInstance().build("/zalrevio/ADMQRCodeHelpActivity")
                    .navigation(ADMNewQRCode.this);
        }
    }
}
