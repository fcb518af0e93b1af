/*
 * Runs a QR-code scanning screen that reads codes from the live camera or from a gallery picture
 * and sends each decoded string to a destination screen based on the code's content. Camera
 * results arrive through the QRCodeView.Delegate callback, and gallery results come back through
 * onActivityResult. Both paths pass the text through recode and then handleDecode. When fromType
 * is 1 the screen runs in device-password-retrieval mode; otherwise the decoded string is matched
 * against several fixed-length layouts to choose an add-device flow. A five-minute timer closes
 * the page, and flashlight state is kept in two fields that are reset whenever the activity stops.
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
import com.zalrevio.common.StatusBarUtils;
import com.zalrevio.smartadd.oldsmart.view.ADMSmartWIFISelectGuideController;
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
import com.mobile.commonlibrary.common.common.ViewMap;
import com.mobile.commonlibrary.common.flavors.util.AppConfigUtil;
import com.mobile.commonlibrary.common.utils.AppUtils;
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
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;
import com.dranonix.statisticmodule.manager.StatisticManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that hosts the ZXingView scanner and acts as its delegate, so scan success, camera
 * errors and brightness changes call back into this class.
 */
public class ADMZxingQRCode extends AppCompatActivity implements QRCodeView.Delegate {
    private static final String TAG = ADMZxingQRCode.class.getSimpleName();
    /**
     * When true, the next light() call turns the flashlight on; it is set back to true in onStop
     * because stopping the camera also ends the torch.
     */
    boolean flag = true;
    private ImageView selectPicImg;
    private ImageView lightImg;
    private RelativeLayout backRL;
    private TextView txtSupportFindPwd;
    private TextView txtQrcodeHelp;
    private ZXingView mZXingView;
    /**
     * Holds the most recent gallery bitmap decoded in scanningImage; it is overwritten on every
     * picture scan.
     */
    private Bitmap scanBitmap;
    /**
     * Request code for the gallery picker; onActivityResult only decodes a picture when this code
     * returns with RESULT_OK.
     */
    private static final int REQUEST_CODE = 0;
    /**
     * Request code used when opening the add-device screen for numeric or share-JSON codes; its
     * result is not inspected beyond restarting the scanner.
     */
    private static final int ADD_REQUSET = 2;
    /**
     * Read from the "isFormVideoPlay" extra and forwarded unchanged as "from" to the smart Wi-Fi
     * guide screens.
     */
    private int iFlag;
    /**
     * 1 selects password-retrieval mode (other text, other statistics page name,
     * findDevicePwdDecode); any other value, including the default 0, selects the add-device flow.
     */
    private int fromType;
    private Disposable disposable;//延时关闭二维码扫描页
    private PermissionGetDialog permissionGetDialog;
    /**
     * Mirrors the torch state so onResume can redraw the right icon; onStop clears it together
     * with flag.
     */
    private boolean isOpen = false;//闪光灯打开标记
    private boolean isBarcodeReplace;//条码替换标记

    /**
     * Order matters: the theme must be set before super.onCreate, and initVariables must run
     * before initView because initView reads fromType.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(ThemeUtils.getAppTheme());
        super.onCreate(savedInstanceState);
        StatusBarUtils.with(this).init();
        setContentView(R.layout.adm_activity_zxingqrcode);
        initVariables();
        initView();
        loadData();
        addListener();
    }

    private void addListener() {
        selectPicImg.setOnClickListener(new OpenPicture());
        lightImg.setOnClickListener(new ClickLightSwitch());
        backRL.setOnClickListener(new ClickBack());
        txtQrcodeHelp.setOnClickListener(new OpenQRCodeHelp());
    }

    private void initView() {
        mZXingView = findViewById(R.id.zxingview);
        mZXingView.setQrcodeTip(BCLStringUtils.getString(R.string.adm_device_device_qrcode_notice));
        mZXingView.setDelegate(this);
        selectPicImg = findViewById(R.id.img_openpic);
        txtSupportFindPwd = findViewById(R.id.txt_support_find_pwd);
        txtQrcodeHelp = findViewById(R.id.txt_qrcode_help);
        lightImg = findViewById(R.id.light_img);
        backRL = findViewById(R.id.rl_qrcode_back);

        // In retrieval mode the hint text is shown and the QR help link is hidden; qrCodeHelpHint
        // still styles the link text either way.
        if (fromType == 1) {
            txtSupportFindPwd.setVisibility(View.VISIBLE);
            setQrcodeHelp(false);
        } else {
            txtSupportFindPwd.setVisibility(View.GONE);
        }
        qrCodeHelpHint();
    }

    /**
     * 显示二维码提示
     */
    private void qrCodeHelpHint() {
        String helpHint = BCLStringUtils.getString(R.string.adm_not_find_qrcode_tips);
        // Styles the whole hint string as white, underlined text on a translucent background and
        // puts it into the help TextView.
        RichEditorUtil.getInstance(helpHint).builder()
                .setBackgroundColor(getResources().getColor(R.color.translucent))
                .setForegroundColor(getResources().getColor(R.color.white))
                .setUnderscore(helpHint)
                .setText(txtQrcodeHelp);
    }

    /**
     * Refreshes the local barcode-replacement table used later by addDeviceHandleDecode, then arms
     * the auto-close timer whose Disposable is kept so every exit path can cancel it.
     */
    private void loadData() {
        //更新本地条码替换数据
        BarCodeReplaceUtil.updateLocalBarCodes(this);
        //当页面打开5分钟时 关闭二维码扫描页
        disposable = Observable.timer(5, TimeUnit.MINUTES)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // Clears the field before finishing so onDestroy's later disposeCloseTimer
                        // call finds nothing to dispose.
                        disposeCloseTimer();
                        finish();
                    }
                });
    }

    /**
     * Toggles the torch on each tap: when flag is true it opens the flashlight and flips flag to
     * false, and the next tap does the reverse. isOpen and the icon are updated in the same step.
     */
    protected void light() {
        StatisticManager.getInstance().onEvent(this, "android_light_btn_click", ViewMap.view(ADMZxingQRCode.class));

        // The view is only assigned in initView, so a click before that would have nothing to
        // toggle.
        if (mZXingView == null) {
            return;
        }

        if (flag) {
            flag = false;
            mZXingView.openFlashlight(); // 打开闪光灯
            isOpen = true;
            setLightState(true);
        } else {
            flag = true;
            mZXingView.closeFlashlight(); // 关闭闪光灯
            isOpen = false;
            setLightState(false);
        }
    }

    /**
     * 设置闪光灯状态
     */
    private void setLightState(boolean lightState) {
        if (lightState) {
            lightImg.setImageResource(R.drawable.light_open);
        } else {
            lightImg.setImageResource(R.drawable.light_close);
        }
    }

    /**
     * Reports the page start under one of two names chosen by fromType, then redraws the torch
     * icon from isOpen, which reads false after an onStop.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (fromType == 1) {
            StatisticManager.getInstance().onPageStart("Device retrieve password");
        } else {
            StatisticManager.getInstance().onPageStart("QR code scanning");
        }
        StatisticManager.getInstance().onResume(this);

        setLightState(isOpen);
    }

    /**
     * Ends the same statistics page name that onResume started, so both must keep the same
     * fromType condition.
     */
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

    /**
     * Back press cancels the auto-close timer before finishing and consumes the event; all other
     * keys go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            disposeCloseTimer();
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Runs on every start, including a return from another screen. It restarts detection with the
     * scan box shown, hides the location points, and goes back through the camera-permission flow,
     * which starts the camera only once the permission is granted.
     */
    @Override
    protected void onStart() {
        super.onStart();
        mZXingView.startSpotAndShowRect();
        mZXingView.setShowLocationPoint(false);

        showGetCameraPremissionDialog();
    }

    /**
     * 弹窗显示相机权限弹窗提示
     */
    private void showGetCameraPremissionDialog() {

        //已请求过相机权限弹窗
        if (AppUtils.isCameraPermission(ADMZxingQRCode.this)) {
            requestCameraPremission();
            return;
        }

        String tips;

        // Builds the dialog text: the camera-permission explanation with the project name filled
        // in, a line break, then the agreement and privacy sentences joined in order.
        tips = AppMacro.replaceProjectName(BCLStringUtils.getString(R.string.cl_tip_camera_permission_content)) + "\n" + BCLStringUtils.getString(R.string.cl_tip_argment_and_privacy) + BCLStringUtils.getString(R.string.cl_tips_content_user_argment) + BCLStringUtils.getString(R.string.cl_tips_content_five) + BCLStringUtils.getString(R.string.cl_tips_content_privacy);


        // The dialog is created once and reused, so repeated onStart calls never stack several
        // instances; the isShowing check stops a second show() of the same one.
        if (permissionGetDialog == null) {
            permissionGetDialog = new PermissionGetDialog(this, new PermissionGetDialog.DialogListener() {

                @Override
                public void onOk() {
                    //记录已请求过相机权限弹窗
                    AppUtils.saveCameraPermission(ADMZxingQRCode.this, true);
                    requestCameraPremission();
                }

                @Override
                public void onClickPrivate() {
                    // Opens the shared protocol page through ARouter; tag 1 is used for the
                    // privacy link and tag 2 for the user-agreement link.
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
            }, tips);
        }

        if (!permissionGetDialog.isShowing()) {
            permissionGetDialog.show();
        }

    }

    /**
     * 请求相机权限
     */
    private void requestCameraPremission() {
        PermissionUtils.permission("CAMERA")
                .callback(new PermissionUtils.SimpleCallback() {
                    @Override
                    public void onGranted() {
                        if (mZXingView == null) {
                            return;
                        }
                        mZXingView.startCamera(); // 打开相机
                    }

                    @Override
                    public void onDenied() {
                        showSetPermissionDialog(Manifest.permission.CAMERA);
                    }
                }).request();
    }

    /**
     * Picks the permission to request: READ_MEDIA_IMAGES when both the app's target SDK and the
     * running device are API 33 or higher, otherwise the PermissionUtils "STORAGE" group. On grant
     * it opens an image picker whose result comes back with REQUEST_CODE.
     */
    private void requestStoragePremission() {
        PermissionUtils.permission(getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.TIRAMISU && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? new String[]{Manifest.permission.READ_MEDIA_IMAGES} : new String[]{"STORAGE"})
                .callback(new PermissionUtils.SimpleCallback() {

                    @Override
                    public void onGranted() {
                        Intent innerIntent = new Intent(Intent.ACTION_PICK, null);
                        innerIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        startActivityForResult(innerIntent, REQUEST_CODE);
                    }

                    @Override
                    public void onDenied() {
                        // The settings dialog only checks whether the name equals the camera
                        // permission, so passing the storage constant here selects the storage
                        // message for both permission variants.
                        showSetPermissionDialog(Manifest.permission.READ_EXTERNAL_STORAGE);
                    }
                }).request();
    }

    /**
     * 显示设置权限弹窗
     */
    private void showSetPermissionDialog(String permission) {
        AssAlertDialog assAlertDialog;
        assAlertDialog = new AssAlertDialog(ADMZxingQRCode.this, new AssAlertDialog.DialogListener() {
            @Override
            public void onOk() {
                PermissionsUtils.getInstance().jumpSysPermissionView(ADMZxingQRCode.this);
            }

            @Override
            public void onCancel() {
            }
        }, BCLStringUtils.getString(R.string.cl_get_permission_request), permission.equals(Manifest.permission.CAMERA) ? BCLStringUtils.getString(R.string.cl_camera_permission_request) : BCLStringUtils.getString(R.string.cl_storage_permission_request), BCLStringUtils.getString(R.string.cl_cancel), BCLStringUtils.getString(R.string.cl_permission_setting));

        assAlertDialog.show();
    }

    /**
     * Stopping the camera also ends the torch, so flag and isOpen are reset here to keep the next
     * light() tap and the onResume icon consistent with the hardware.
     */
    @Override
    protected void onStop() {
        if (mZXingView == null) {
            return;
        }
        mZXingView.stopCamera(); // 关闭相机预览
        flag = true;
        isOpen = false;
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        disposeCloseTimer();
        if (mZXingView == null) {
            return;
        }
        mZXingView.onDestroy(); // 销毁二维码扫描控件
        super.onDestroy();
    }

    /**
     * With no extras both iFlag and fromType stay 0, which means the add-device flow.
     */
    private void initVariables() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            return;
        }

        iFlag = bundle.getInt("isFormVideoPlay", 0);
        fromType = bundle.getInt("fromType", 0);
    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(200);
    }

    /**
     * Camera scans are re-encoded by recode before routing, the same treatment that gallery
     * results get in onActivityResult.
     */
    @Override
    public void onScanQRCodeSuccess(String result) {
        String barcode = recode(result);
        handleDecode(barcode);
    }

    /**
     * Sorts an add-device code into one of five flows by length and by fixed character positions,
     * checked in order, so the first match wins. The flows are the isAliyun layout, the isWifi
     * layout, the isSmartTian layout, a fixed URL prefix in the raw text, and numeric or
     * share-JSON P2P codes. Anything else shows a format error and resumes scanning.
     */
    private void addDeviceHandleDecode(String result) {
        Uri uri = Uri.parse(result);
        String resultChar;
        // A plain code has no query and is used trimmed. A URL uses its "qrcode" parameter, and
        // when that parameter is missing the whole trimmed text is used.
        if (uri.getQuery() == null) {
            resultChar = result.trim();
        } else {
            String qrcodeParam = uri.getQueryParameter("qrcode");
            resultChar = qrcodeParam == null ? result.trim() : qrcodeParam.trim();
        }

        BCLLog.logAction("[addDeviceHandleDecode] qrcode:" + resultChar);

        // 条码替换，读取本地替换数据
        isBarcodeReplace = false;
        // Only 35- or 37-character codes are looked up. The key is the first 17 characters, and a
        // hit replaces the whole code and sets isBarcodeReplace, which is passed on to the
        // product-key lookup below.
        if (resultChar.length() == 35
                || resultChar.length() == 37) {
            String target = BarCodeReplaceUtil.getQrerrReplaceBarCode(ADMZxingQRCode.this, resultChar.substring(0, 17));
            if (!TextUtils.isEmpty(target)) {
                resultChar = target.trim();
                isBarcodeReplace = true;
            }
        }

        // isAliyun is tested before isWifi. Both accept only 35 or 37 characters, so a code
        // matching both layouts always takes this branch.
        if (this.isAliyun(resultChar)) {
            StatisticManager.getInstance().onEvent(this, "DM_qrcode_otherdevice", "Add Alibaba device with QR code");
            // 阿里IOT设备
            String deviceType;
            //版本，false：不是新版，true：是新版二维码
            boolean isNewQrcode = false;

            // A 37-character code carries its device type in the last two characters (35..36) and
            // counts as the new format. A 35-character code keeps the type at positions 22..23.
            if (resultChar.length() == 37) {
                isNewQrcode = true;
                deviceType = resultChar.substring(35, 37);
            } else {
                deviceType = resultChar.substring(22, 24);
            }

            // Layout shared by both lengths: characters 0..16 are the barcode, 17..21 the identify
            // field, and 24..26 a three-digit channel count.
            String barcode = resultChar.substring(0, 17);
            String identify = resultChar.substring(17, 22);
            String channelCountStr = resultChar.substring(24, 27);

            // A replacement found for the barcode overrides the identify field taken from the
            // code.
            String updataBarcode = BarCodeReplaceUtil.getReplaceBarCode(this, barcode);
            if (!TextUtils.isEmpty(updataBarcode)) {
                identify = updataBarcode;
            }
            String deviceDdi = barcode;

            // The identify value is appended to the barcode unless it is exactly "00000"; the
            // combined string is then encrypted by the SDK before the product-key lookup.
            if (!identify.equals("00000")) {
                deviceDdi += identify;
            }

            //调用SDK加密ddi
            deviceDdi = TDDataSDK.getInstance().encryPt(deviceDdi);

            // An empty encryption result skips navigation entirely, and the scanner page stays
            // open.
            if (!TextUtils.isEmpty(deviceDdi)) {
                String productKey = AppConfigUtil.getInstance().getProductKeyByDeviceType(deviceDdi, deviceType, isNewQrcode,isBarcodeReplace);
                Intent intent = new Intent(ADMZxingQRCode.this, ADMAddDeviceActivity.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("isNeedSearch", false);
                bundle.putInt("FromType", 2007);
                bundle.putString("productKey", productKey);
                bundle.putString("Code", barcode);
                bundle.putString("random", identify);
                bundle.putBoolean("isQrcode", true);
                bundle.putBoolean("isWifiDevice", isWifi(resultChar));
                // If the channel characters are not a valid integer the "channelCount" key is
                // simply left out of the bundle, and the other extras are still sent.
                try {
                    bundle.putInt("channelCount", Integer.parseInt(channelCountStr));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                intent.putExtras(bundle);
                startActivity(intent);
                BCLLog.logAction("[addDeviceHandleDecode]-Jump to DMAddDevice to add parameters isNeedSearch:false FromType:2007 productKey:" + productKey + " Code:" + barcode + " random:" + identify + " isQrcode:true isWifiDevice:" + isWifi(resultChar));
            }

        } else if (this.isWifi(resultChar)) {
            StatisticManager.getInstance().onEvent(this, "DM_qrcode_otherdevice", "QR code adding WIFI camera");

            // Characters 30..31 choose the connection type passed on: "02" maps to ALI and any
            // other value maps to P2P.
            int type = resultChar.substring(30, 32).equals("02") ? TDEnumeration.ConnType.ALI.getValue() : TDEnumeration.ConnType.P2P.getValue();
            // The AP SSID is "TAP" plus the first 17 characters. The password source is that SSID
            // reversed; for example, "TAP12345678901234567" becomes "76543210987654321PAT".
            String tempResultChar = "TAP" + resultChar.substring(0, 17);
            List<Character> apSsidList = new ArrayList<>();
            for (int i = 0; i < tempResultChar.length(); i++) {
                apSsidList.add(tempResultChar.charAt(i));
            }
            Collections.reverse(apSsidList);
            String apSsid = "";
            for (int i = 0; i < apSsidList.size(); i++) {
                apSsid += apSsidList.get(i);
            }
            // The MD5 of the reversed SSID is cut to its last 8 characters and upper-cased, and
            // only the unreversed SSID is sent as strAPSSID. The length check guards that cut.
            String apPwd = FileUtils.md5(apSsid);
            if (apPwd.length() >= 8) {
                String random = resultChar.substring(17, 22);
                String deviceType;
                //版本，false：不是新版，true：是新版二维码
                boolean isNewQrcode = false;
                if (resultChar.length() == 37) {
                    isNewQrcode = true;
                    deviceType = resultChar.substring(35, 37);
                } else {
                    deviceType = resultChar.substring(22, 24);
                }
                //取后8位
                apPwd = apPwd.substring(apPwd.length() - 8, apPwd.length()).toUpperCase();
                //跳转至设置添加方式页面
                ARouter.getInstance()
                        .build("/zalrevio/add/DMWifiIPCAddTypeSelectController")
                        .withInt("from", com.mobile.basesdk.config.AppMacro.SET_WIF_CAMA_FROM_ADD_DEVICE)
                        .withString("qrcode", resultChar)
                        .withString("strAPPwd", apPwd)
                        .withString("strAPSSID", tempResultChar)
                        .withString("random", random)
                        .withInt("connType", type)
                        .withString("deviceType", deviceType)
                        .withBoolean("isNewQrcode", isNewQrcode)
                        .navigation();
                // This branch finishes the scanner after navigating, so a later back press does
                // not return here.
                finish();
            }
        } else if (this.isSmartTian(resultChar)) {
            StatisticManager.getInstance().onEvent(this, "DM_qrcode_newsmart");
            // 三代配网
            String barcode = resultChar.substring(6, 17);
            if (!isNumeric(barcode)) {
                barcode = barcode.substring(barcode.length() - 3);
            } else {
                barcode = "";
            }
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt("from", iFlag);
            bundle.putString("barCode", barcode);
            bundle.putInt("searchType", 0);
            intent.putExtras(bundle);
            intent.setClass(getApplicationContext(), ADMSmartWIFISelectGuideController.class);
            startActivity(intent);
        } else if (result.contains("http://iot.qq.com/add?")) {
            StatisticManager.getInstance().onEvent(this, "DM_qrcode_oldsmart");
            // 二代配网
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt("from", iFlag);
            String barcode = "";
            bundle.putString("barCode", barcode);
            bundle.putInt("searchType", 0);
            intent.putExtras(bundle);
            intent.setClass(getApplicationContext(), ADMSmartWIFISelectGuideController.class);
            startActivity(intent);
        } else if (this.checkIELength(resultChar) || this.isShareJson(resultChar)) { // P2P设备
            StatisticManager.getInstance().onEvent(this, "DM_qrcode_otherdevice", "Add P2P device with QR code");
            Intent intent = new Intent(this, ADMAddDeviceActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("FromType", 2001);
            bundle.putString("Code", resultChar);
            intent.putExtras(bundle);
            startActivityForResult(intent, ADD_REQUSET);
        } else {
            // 无法识别的二维码，1秒后恢复识别
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mZXingView == null) {
                        return;
                    }
                    mZXingView.startSpot(); // 开始识别
                }
            }, 1000);

            ToastUtils.showShort(BCLStringUtils.getString(R.string.adm_device_device_qrcode_image_format_error));
        }
    }

    /**
     * Returns true only when every character is a digit. An empty string has no characters to
     * reject and yields true, so callers check for emptiness themselves.
     */
    public static boolean isNumeric(String target) {
        for (int i = 0; i < target.length(); ++i) {
            if (!Character.isDigit(target.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Matches only 30-character codes whose characters 22..23 are "03".
     */
    private boolean isSmartTian(String resultChar) {
        if (TextUtils.isEmpty(resultChar)) {
            return false;
        }
        if (resultChar.length() != 30) {
            return false;
        }
        String type = resultChar.substring(22, 24);
        return type.equals("03");
    }

    /**
     * Matches 35- or 37-character codes whose characters 30..31 are "02".
     */
    private boolean isAliyun(String resultChar) {
        if (TextUtils.isEmpty(resultChar)) {
            return false;
        }

        if (resultChar.length() != 35
                && resultChar.length() != 37) {
            return false;
        }
        String type = resultChar.substring(30, 32);
        return type.equals("02");
    }

    /**
     * Matches 35- or 37-character codes whose characters 32..34 are "001".
     */
    private boolean isWifi(String resultChar) {
        if (TextUtils.isEmpty(resultChar)) {
            return false;
        }

        if (resultChar.length() != 35
                && resultChar.length() != 37) {
            return false;
        }
        String type = resultChar.substring(32, 35);
        return type.equals("001");
    }

    /**
     * Requires non-blank input of at least 22 characters, all of them digits; for example, a
     * 21-digit string fails on length.
     */
    private boolean checkIELength(String qrCode) {

        if (qrCode == null || "".equals(qrCode.trim())) {
            return false;
        }

        if (qrCode.length() < 22) {
            return false;
        }
        return isNumeric(qrCode);
    }

    /**
     * Uses org.json, whose JSONObject constructor throws on anything that is not a JSON object, so
     * arrays and plain text return false. A parsed object must also contain an "address" key.
     */
    private boolean isShareJson(String shareJson) {
        if (shareJson == null || "".equals(shareJson.trim())) {
            return false;
        }

        JSONObject jo = null;
        try {
            jo = new JSONObject(shareJson);
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }

        if (!jo.has("address")) {
            return false;
        }
        return true;
    }

    /**
     * 处理找回设备密码的二维码，二维码无效时提示格式错误
     */
    public void findDevicePwdDecode(String result) {
        if (TextUtils.isEmpty(result)) {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.adm_device_device_qrcode_image_format_error));
            BCLLog.logAction("[findDevicePwdDecode]-The QR code is incorrect");
            return;
        }
        // For URLs with that fixed host, the payload is the Base64 text in the "pwreset" query
        // parameter, decoded without line wrapping into UTF-8. When decoding fails, result keeps
        // the still-encoded parameter value and is checked as is below.
        if (result.contains("weixin.qq.com")) {
            Uri uri = Uri.parse(result);
            if (uri.getQuery() != null) {
                result = uri.getQueryParameter("pwreset");
                if (TextUtils.isEmpty(result)) {
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.adm_device_device_qrcode_image_format_error));
                    BCLLog.logAction("[findDevicePwdDecode]-The QR code is incorrect");
                    return;
                }
                try {
                    result = new String(Base64.decode(result, Base64.NO_WRAP), "utf-8");
                } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                    e.printStackTrace();
                    BCLLog.logAction("[findDevicePwdDecode]-Parse result exception Message:" + e.getMessage() + " LocalizedMessage" + e.getLocalizedMessage());
                }
            }
        }
        // The JSON check runs first. The colon fallback sends any non-JSON text that contains ":"
        // on to the same page with the same extra.
        if (isGoodJson(result)) {
            ARouter.getInstance().build("/minemodule/devicefindpwd/MMDeviceFindPwdActivity")
                    .withString("result", result).navigation();
            BCLLog.logAction("[findDevicePwdDecode]-Jump to the device password retrieval page result:" + result);
        } else if (result.contains(":")) {
            ARouter.getInstance().build("/minemodule/devicefindpwd/MMDeviceFindPwdActivity")
                    .withString("result", result).navigation();
            BCLLog.logAction("[findDevicePwdDecode]-Jump to the device password retrieval page result:" + result);
        } else {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.adm_device_device_qrcode_image_format_error));
            BCLLog.logAction("[findDevicePwdDecode]-The QR code is incorrect");
        }
    }

    /**
     * Gson's JsonParser throws JsonParseException on malformed text, which is caught and turned
     * into false. Well-formed JSON that is not an object, such as an array or a number, also
     * returns false.
     */
    public static boolean isGoodJson(String json) {
        try {
            return new JsonParser().parse(json).isJsonObject();
        } catch (JsonParseException e) {
        }
        return false;
    }

    /**
     * If every character fits in ISO-8859-1, the string is re-read from its ISO-8859-1 bytes as
     * GB2312. Otherwise it is returned unchanged. Empty or null input gives "", and if the charset
     * is unavailable the method also returns "".
     */
    private String recode(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        String result = "";
        String formart;
        try {
            boolean isUTF = StandardCharsets.ISO_8859_1.newEncoder().canEncode(str);
            if (isUTF) {
                formart = new String(str.getBytes(StandardCharsets.ISO_8859_1), "GB2312");
                result = formart;
            } else {
                result = str;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * A "ShareCode:" prefix takes priority over fromType, so share codes are handled the same way
     * in both modes.
     */
    public void handleDecode(String result) {
        // 扫描分享设备二维码规则加/编码格式:"ShareCode:分享二维码唯一标识
        if (!TextUtils.isEmpty(result) && result.startsWith("ShareCode:")) {
            handleDecodeForShareQrCode(result);
        } else {
            if (fromType == 1) {
                findDevicePwdDecode(result);
            } else {
                addDeviceHandleDecode(result);
            }
        }
    }

    /**
     * 处理扫码添加分享设备
     */
    private void handleDecodeForShareQrCode(String result) {
        // Passes the whole string, prefix included, as "content" and closes the scanner.
        ARouter.getInstance().build("/sharemodule/sharedevice/SMRequestShareDeviceController")
                .withString("content", result).navigation();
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

    @Override
    public void onScanQRCodeOpenCameraError() {
        BCLLog.e(TAG, "Error opening camera"); // 打开相机出错
    }

    @Override
    public void setScanWorn(String scanWorn) {
    }

    /**
     * 释放定时关闭任务
     */
    private void disposeCloseTimer() {
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }

    /**
     * 设置显示二维码帮助
     */
    @Override
    public void setQrcodeHelp(boolean isShow) {
        txtQrcodeHelp.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The scanner is restarted on every returned result, including cancelled picks and the
        // ADD_REQUSET screen, before the request code is checked.
        super.onActivityResult(requestCode, resultCode, data);
        mZXingView.startSpotAndShowRect();
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE) {
            String photoPath = null;
            // Reads the file path from the media DATA column. If the cursor or the column value is
            // null, QRCodeScanUtils.getPath resolves the path from the Uri instead.
            String[] proj = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(data.getData(), proj, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    photoPath = cursor.getString(columnIndex);
                    photoPath = photoPath == null ? QRCodeScanUtils.getPath(getApplicationContext(), data.getData()) : photoPath;
                }
                cursor.close();
            } else {
                photoPath = QRCodeScanUtils.getPath(getApplicationContext(), data.getData());
            }

            Result result = scanningImage(photoPath);
            if (result == null) {
                ToastUtils.showShort(BCLStringUtils.getString(R.string.adm_device_device_qrcode_image_format_error));
            } else {
                Uri uri = Uri.parse(result.toString());
                String barcode;
                // A URL result uses its "qrcode" parameter. If that parameter is absent the value
                // is null, which recode turns into "" before routing.
                if (uri.getQuery() == null) {
                    barcode = result.toString();
                } else {
                    barcode = uri.getQueryParameter("qrcode");
                }
                handleDecode(recode(barcode));
            }
        }
    }

    /**
     * 解析二维码图片
     *
     * @param picturePath 要解析的二维码图片本地路径
     * @return 返回二维码图片里的内容 或 null
     */
    protected Result scanningImage(String picturePath) {
        if (TextUtils.isEmpty(picturePath)) {
            return null;
        }
        Hashtable<DecodeHintType, String> hints = new Hashtable<>();
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8"); // 设置二维码内容的编码

        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, the first decodeFile returns no bitmap and only fills
        // outWidth and outHeight, which calculateInSampleSize needs.
        options.inJustDecodeBounds = true; // 先获取原大小
        scanBitmap = BitmapFactory.decodeFile(picturePath, options);
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inSampleSize = calculateInSampleSize(options, 300, 300);
        options.inJustDecodeBounds = false; // 获取新的大小
        // The second decode loads pixels in RGB_565 at the chosen sample size. The result is then
        // rotated 90 degrees, and any null from decoding or rotation ends the scan.
        scanBitmap = BitmapFactory.decodeFile(picturePath, options);
        scanBitmap = adjustPhotoRotation(scanBitmap, 90);
        if (scanBitmap == null) {
            return null;
        }
        RGBLuminanceSource source = new RGBLuminanceSource(scanBitmap);
        BinaryBitmap bitmap1 = new BinaryBitmap(new HybridBinarizer(source));
        QRCodeReader reader = new QRCodeReader();
        try {
            // The reader is given a UTF-8 character-set hint. Not-found, checksum and format
            // failures all return null, which the caller shows as a format error.
            return reader.decode(bitmap1, hints);
        } catch (NotFoundException | ChecksumException | FormatException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Rotates about the bitmap's centre and returns a new filtered bitmap; a null input, or
     * running out of memory while building the copy, returns null.
     */
    Bitmap adjustPhotoRotation(Bitmap bm, final int orientationDegree) {
        if (bm == null) {
            return null;
        }

        Matrix m = new Matrix();
        m.setRotate(orientationDegree, (float) bm.getWidth() / 2, (float) bm.getHeight() / 2);

        try {
            return Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), m, true);
        } catch (OutOfMemoryError ex) {
            return null;
        }
    }

    /**
     * Doubles the sample size while both half-dimensions, divided by it, stay above the requested
     * size. For example, a 1200x1600 image with a 300x300 request gives halves 600 and 800. Size 2
     * passes the test, then 300 > 300 fails, so the method returns 2. Images within the request
     * keep 1.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {

        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            int halfWidth = width / 2;
            int halfHeight = height / 2;
            while (halfHeight / inSampleSize > reqHeight && halfWidth / inSampleSize > reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * Forwards flashlight-button taps to light().
     */
    class ClickLightSwitch implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            light();
        }
    }

    /**
     * The on-screen back control does the same as the back key: cancel the close timer, then
     * finish.
     */
    class ClickBack implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            disposeCloseTimer();
            finish();
        }
    }

    class OpenQRCodeHelp implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Opens the QR help page through ARouter with this activity as the navigation context.
            ARouter.getInstance().build("/zalrevio/ADMQRCodeHelpActivity").navigation(ADMZxingQRCode.this);
        }
    }

    /**
     * Logs the gallery tap and then starts the storage-permission request, which opens the picker
     * only if the permission is granted.
     */
    class OpenPicture implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            StatisticManager.getInstance().onEvent(ADMZxingQRCode.this, "android_gallery_btn_click", ViewMap.view(ADMZxingQRCode.class));
            requestStoragePremission();
        }
    }
}
