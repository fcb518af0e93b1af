/*
 * Hosts a QR scanner screen that reads a Wi-Fi camera code and hands the parsed setup data to the
 * next screen. On each start it either shows a camera-permission explanation dialog or, once the
 * user has confirmed it, checks or requests camera permission and starts the scanner view. Decoded
 * text arrives either live from the view through QRCodeSuccess or from an album image picked in
 * requestStoragePremission and read in onActivityResult, and both paths end in handleDecode.
 * handleDecode sends "ShareCode:" text to the share screen. Otherwise it accepts only 35- or
 * 37-character codes, applies barcode replacement, derives the AP SSID, AP password, random,
 * connection type and device type, then forwards them and finishes. Invalid codes show a toast and
 * restart scanning after one second.
 */
package com.zalrevio.wificonnect.setting;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.zalrevio.R;
import com.zalrevio.common.StatusBarUtils;
import com.zalrevio.wificonnect.setting.constract.WifiSettingDeleget;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.zxing.Result;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.basesdk.config.AppMacro;
import com.mobile.commonlibrary.common.flavors.util.AppConfigUtil;
import com.mobile.commonlibrary.common.utils.AppUtils;
import com.mobile.commonlibrary.common.utils.BarCodeReplaceUtil;
import com.mobile.commonlibrary.common.utils.MD5Utils;
import com.mobile.commonlibrary.common.utils.PermissionsUtils;
import com.mobile.commonlibrary.common.utils.ThemeUtils;
import com.mobile.commonlibrary.common.widget.dialog.AssAlertDialog;
import com.mobile.commonlibrary.common.widget.dialog.PermissionGetDialog;
import com.mobile.commonlibrary.common.widget.zxing.qrcode.QRCodeScanUtils;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WifiQRCodeController extends AppCompatActivity implements WifiSettingDeleget.WifiQRDeleget {

    /**
     * Tags the album picker launch so onActivityResult can tell its result apart.
     */
    private static final int REQUEST_CODE = 0;
    /**
     * Request code that onRequestPermissionsResult must match before it starts the scanner.
     */
    private static final int GET_WIFI_PERMISSION = 10;

    /**
     * Scanner view; this activity forwards lifecycle calls to it and receives its callbacks as the
     * delegate.
     */
    private WifiQRCodeView mQrViewWifi;
    //相机权限引导
    private PermissionGetDialog permissionGetDialog;
    // 新版二维码为37位长度
    private int WIFI_QRCODE_LENGTH = 35;
    /**
     * handleDecode accepts only these two lengths; the 37-character form carries the device type
     * in its last two characters.
     */
    private int WIFI_QRCODE_LENGTH_NEW = 37;

    /**
     * Set to true when the error-replacement lookup maps a scanned code, never reset in this
     * activity, and forwarded to the next screen.
     */
    private boolean isBarcodeReplace;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate so the layout inflated afterwards uses it.
        setTheme(ThemeUtils.getAppTheme());
        super.onCreate(savedInstanceState);
        StatusBarUtils.with(this).init();
        setContentView(R.layout.activity_wifi_qr_code_controller);
        // Runs after setContentView because findViewById needs the inflated layout.
        initView();
    }

    private void initView() {

        mQrViewWifi = (WifiQRCodeView) findViewById(R.id.wifi_qr_view);
        mQrViewWifi.setDeleget(this);

        // Called before any scan result can arrive, so the BarCodeReplaceUtil lookups in
        // handleDecode run after it.
        BarCodeReplaceUtil.updateLocalBarCodes(this);

        // "from" defaults to -1; the common-tools value changes the hint text here and later sends
        // the result to WifiResetController.
        if (getIntent().getIntExtra("from", -1) == AppMacro.SET_WIF_CAMA_FROM_COMMON_TOOLS) {
            mQrViewWifi.setScanWorn(BCLStringUtils.getString(R.string.adm_wifi_qr_wifi_msg));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs every time the activity becomes visible, so the permission check repeats after
        // returning from settings or the picker.
        showGetCameraPremissionDialog();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mQrViewWifi.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mQrViewWifi.onDestroy();
    }

    /**
     * Skips the explanation dialog when AppUtils reports the stored consent flag; only the
     * dialog's OK saves that flag and moves on to the system permission request.
     */
    private void showGetCameraPremissionDialog() {
        // 已经同意过相机权限提示,直接请求权限
        if(AppUtils.isCameraPermission(this)) {
            requestPermission();
            return ;
        }

        String dialogContent = BCLStringUtils.getString(R.string.cl_tip_camera_permission_content);
        dialogContent = com.mobile.commonlibrary.common.common.AppMacro.replaceProjectName(dialogContent)
                + "\n" + BCLStringUtils.getString(R.string.cl_tip_argment_and_privacy)
                + BCLStringUtils.getString(R.string.cl_tips_content_user_argment)
                + BCLStringUtils.getString(R.string.cl_tips_content_five)
                + BCLStringUtils.getString(R.string.cl_tips_content_privacy);

        // Created once and reused across onStart calls; the isShowing check keeps a second start
        // from showing it twice.
        if(permissionGetDialog == null){
            permissionGetDialog = new PermissionGetDialog(this,new PermissionGetDialog.DialogListener(){
                @Override
                public void onOk() {
                    AppUtils.saveCameraPermission(WifiQRCodeController.this,true);
                    requestPermission();
                }

                @Override
                public void onClickPrivate() {
                    // The same routed page opens with tag 1 from onClickPrivate and tag 2 from
                    // onClickUserArgment.
                    ARouter.getInstance().build("/lunchmodule/protocol/LoadHtmlActivity")
                            .withInt("tag",1)
                            .navigation();
                }

                @Override
                public void onClickUserArgment() {
                    ARouter.getInstance().build("/lunchmodule/protocol/LoadHtmlActivity")
                            .withInt("tag",2)
                            .navigation();
                }
            }, dialogContent);
        }

        if(!permissionGetDialog.isShowing()) {
            permissionGetDialog.show();
        }
    }

    /**
     * Starts the scanner at once if camera permission is already granted; otherwise asks through
     * PermissionUtils, and a denial leads to the settings hint dialog.
     */
    private void requestPermission() {
        if (ContextCompat.checkSelfPermission(WifiQRCodeController.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            mQrViewWifi.onStart();
        } else {
            PermissionUtils.permission("CAMERA")
                    .callback(new PermissionUtils.SimpleCallback() {
                        @Override
                        public void onGranted() {
                            mQrViewWifi.onStart();
                        }

                        @Override
                        public void onDenied() {
                            showSetPermissionDialog(Manifest.permission.CAMERA);
                        }
                    })
                    .request();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Starts the scanner only when the first two grant results are both granted.
        if (requestCode == GET_WIFI_PERMISSION && grantResults != null && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
            mQrViewWifi.onStart();
        }
    }

    private void handleDecodeForShareQrCode(String content) {
        ARouter.getInstance().build("/sharemodule/sharedevice/SMRequestShareDeviceController")
                .withString("content", content)
                .navigation();
        // Finishing removes the scanner from the back stack once the share screen is opened.
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for every result, including a cancelled pick, so spotting resumes after the picker
        // closes.
        mQrViewWifi.startSpotAndShowRect();
        //经测试，某些 Android 获取到的路径为null，导致无法解码图片路径
        // 有些时候，就导致解码直接提示二维码错误。此处增加判空
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE) {
            // Reads the file path from the DATA column; when the cursor is null or the column
            // value is null, QRCodeScanUtils.getPath resolves the URI instead.
            String[] proj = {MediaStore.Images.Media.DATA};

            Cursor cursor = getContentResolver().query(data.getData(), proj, null, null, null);
            String path = null;

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    path = cursor.getString(columnIndex);
                    if (path == null) { // 有些/个别 Android 通过上述方式获取的图片路径为null ，因此导致解码直接提示二维码错误。此处增加容错处理
                        path = QRCodeScanUtils.getPath(getApplicationContext(), data.getData());
                    }
                }
                cursor.close();
            } else { // 如果游标失效，通过工具类获取路径
                path = QRCodeScanUtils.getPath(getApplicationContext(), data.getData());
            }

            // A null path or undecodable image yields null, which shows the format-error toast and
            // stops here.
            Result result = mQrViewWifi.scanningImage(path);

            if (result == null) {
                com.mobile.commonlibrary.common.utils.T.showShort(this, BCLStringUtils.getString(R.string.adm_device_device_qrcode_image_format_error));
            } else {
                //重新组装解码后的字串
                Uri url = Uri.parse(result.toString());
                String content = result.toString();
                String params = url.getQuery();
                if (null != params) {
                    content = url.getQueryParameter("qrcode");
                }
                handleDecode(recode(content));
            }
        }
    }

    /**
     * Returns "" for null or empty input and keeps the initial "" if the charset is unsupported.
     * If every character fits ISO-8859-1, the bytes are reread as GB2312, otherwise the text is
     * returned unchanged; plain ASCII like "ABC" comes back as "ABC" because both encodings share
     * ASCII bytes.
     */
    private String recode(String str) {
        if (TextUtils.isEmpty(str))
            return "";
        String formart = "";

        try {
            boolean ISO = Charset.forName("ISO-8859-1").newEncoder()
                    .canEncode(str);
            if (ISO) {
                formart = new String(str.getBytes("ISO-8859-1"), "GB2312");

            } else {
                formart = str;
            }

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return formart;
    }

    /**
     * 处理二维码扫描结果
     * 此处有做原始二维码替换
     *
     * @param result 扫描结果
     */
    public void handleDecode(final String result) {
        // Share codes are routed before trimming and length checks, so their length does not
        // matter.
        if(!TextUtils.isEmpty(result) && result.startsWith("ShareCode:")) {
            handleDecodeForShareQrCode(result);
            return;
        }

        String strQrInfo = result.trim();

        if (strQrInfo.length() != WIFI_QRCODE_LENGTH && strQrInfo.length() != WIFI_QRCODE_LENGTH_NEW) {
            //解除扫描锁定，延时重新开始扫描
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mQrViewWifi == null) {
                        return;
                    }
                    mQrViewWifi.onStart();
                }
            }, 1000);
            ToastUtils.showShort(BCLStringUtils.getString(R.string.adm_device_device_qrcode_image_format_error));
            BCLLog.logAction("Wifi camera add","The QR code is incorrect");
            return;
        }

        //原始二维码替换检查
        String qrerrReplaceBarCode = BarCodeReplaceUtil.getQrerrReplaceBarCode(this, strQrInfo.substring(0, 17));
        if (!TextUtils.isEmpty(qrerrReplaceBarCode)) {
            strQrInfo = qrerrReplaceBarCode.trim();
            isBarcodeReplace = true;
        }

        // Characters 32–35 must be "001"; any other value falls through to the retry and error
        // toast at the end.
        if(strQrInfo.substring(32, 35).equals("001")){
            int connType = TDEnumeration.ConnType.ALI.getValue();
            // Characters 30–32 equal to "02" mean ALI, anything else means P2P, so the initial ALI
            // value is always overwritten.
            if (strQrInfo.substring(30, 32).equals("02")) {
                connType = TDEnumeration.ConnType.ALI.getValue();
            } else {
                connType = TDEnumeration.ConnType.P2P.getValue();
            }

            // 登录成功了，但是不是阿里登录
            if(connType == TDEnumeration.ConnType.ALI.getValue() && TDDataSDK.getInstance().isLogin() && !TDDataSDK.getInstance().isALiLogin()){
                //判断是否支持阿里登陆
                boolean isSupport = AppConfigUtil.getInstance().isSupportALi(this);
                if(!isSupport) {
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.adm_addAli_device_bind_window_error_not_support));
                } else {
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.adm_device_login_check_error));
                }
                return;
            }

            // Code layout: 0–17 barcode, 17–22 random, 22–24 device type in the old form, 30–32
            // connection type, 32–35 "001", and 35–37 device type in the new form.
            String strDeviceBarShort = strQrInfo.substring(0, 17);
            String deviceType ;// 设备类型
            boolean isNewQrcode = false; // 是否是新的二维码
            if(strQrInfo.length() == WIFI_QRCODE_LENGTH_NEW){
                isNewQrcode = true;
                deviceType = strQrInfo.substring(35, 37);
            }
            else {
                deviceType = strQrInfo.substring(22, 24);
            }

            //解析APPWD：反序后 MD5，取末8位
            String strNeedMd5 = "TAP" + strDeviceBarShort;
            List<Character> mstrPwdList = new ArrayList<>();
            for (int i = 0; i < strNeedMd5.length(); i++) {
                mstrPwdList.add(strNeedMd5.charAt(i));
            }
            Collections.reverse(mstrPwdList);
            String strReversePwd = "";
            for (int i = 0; i < mstrPwdList.size(); i++) {
                strReversePwd += mstrPwdList.get(i);
            }
            String strMD5Pwd = md5(strReversePwd);
            String strAPPwd = "";
            // A hash shorter than 8 characters returns silently, with no toast and no scan
            // restart.
            if(strMD5Pwd.length() >= 8)
                strAPPwd = strMD5Pwd.substring(strMD5Pwd.length() - 8).toUpperCase();
            else
                return;

            //解析APSSID
            String strAPSSID = "TAP" + strDeviceBarShort;

            int from = getIntent().getIntExtra("from", -1);

            // Random defaults to characters 17–22; for ALI codes, a replacement found by barcode
            // in the local table takes its place.
            String random = strQrInfo.substring(17, 22);
            if (connType == TDEnumeration.ConnType.ALI.getValue()) {
                String replaceRandomBarCode = BarCodeReplaceUtil.getReplaceBarCode(this, strDeviceBarShort);
                if (!TextUtils.isEmpty(replaceRandomBarCode)) {
                    random = replaceRandomBarCode;
                }
            }

            BCLLog.logAction("Wifi camera add", "QR code parsing information：strAPPwd = "
                    + strAPPwd + ", strAPSSID = " + strAPSSID + ", random = " + random + ", connType = " + connType + ", deviceType = " + deviceType);


            // Common-tools entry opens WifiResetController with explicit extras; every other entry
            // goes through the router and also passes the full code and the original "from".
            if (from == AppMacro.SET_WIF_CAMA_FROM_COMMON_TOOLS) {
                Intent intent = new Intent(this, WifiResetController.class);
                intent.putExtra("strAPPwd", strAPPwd);
                intent.putExtra("strAPSSID", strAPSSID);
                intent.putExtra("random", random);
                intent.putExtra("connType", connType);
                intent.putExtra("deviceType", deviceType);
                intent.putExtra("isNewQrcode", isNewQrcode);
                intent.putExtra("isBarcodeReplace", isBarcodeReplace);
                intent.putExtra("from", AppMacro.SET_WIF_CAMA_FROM_COMMON_TOOLS);
                startActivity(intent);
            } else {
                ARouter.getInstance()
                        .build("/zalrevio/add/DMWifiIPCAddTypeSelectController")
                        .withInt("from", from)
                        .withString("qrcode", strQrInfo)
                        .withString("strAPPwd", strAPPwd)
                        .withString("strAPSSID", strAPSSID)
                        .withString("random", random)
                        .withInt("connType", connType)
                        .withString("deviceType",deviceType)
                        .withBoolean("isNewQrcode", isNewQrcode)
                        .withBoolean("isBarcodeReplace", isBarcodeReplace)
                        .navigation();
            }

            // Both forward branches finish this screen and return before the error handling below.
            finish();
            return;
        }

        //解除扫描锁定，延时重新开始扫描
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mQrViewWifi == null) {
                    return;
                }
                mQrViewWifi.onStart();
            }
        }, 1000);
        ToastUtils.showShort(BCLStringUtils.getString(R.string.adm_device_device_qrcode_image_format_error));
        BCLLog.logAction("Wifi camera add","The QR code is incorrect");
    }

    @Override
    public void onClickBack() {
        finish();
    }

    @Override
    public void onClickAlbum() {
        requestStoragePremission();
    }

    @Override
    public void onClickLight() {

    }

    @Override
    public void QRCodeSuccess(String msg) {
        // Live scan text goes straight to handleDecode, unlike album results, which pass through
        // URL extraction and recode first.
        handleDecode(msg);
    }

    /**
     * Delegates to MD5Utils; handleDecode only relies on the result's length and its last 8
     * characters.
     */
    private String md5(String str) {

        return MD5Utils.stringToMD5(str);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through onClickBack, the same path as the view's back button, and super still
        // receives the event.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //此处点击的是返回键
            onClickBack();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 请求文件读写权限
     **/
    private void requestStoragePremission() {
        String[] storagePermission = null;
        // READ_MEDIA_IMAGES is requested only when both the target SDK and the device are API 33
        // or higher; otherwise PermissionUtils' "STORAGE" group is used.
        if (getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.TIRAMISU && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            storagePermission = new String[]{Manifest.permission.READ_MEDIA_IMAGES};
        }else {
            storagePermission = new String[]{"STORAGE"};
        }
        PermissionUtils.permission(storagePermission)
                .callback(new PermissionUtils.SimpleCallback() {
                    @Override
                    public void onGranted() {
                        // Opens the image picker; its result comes back to onActivityResult tagged
                        // with REQUEST_CODE.
                        Intent innerIntent = new Intent(Intent.ACTION_PICK, null);
                        innerIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        startActivityForResult(innerIntent, REQUEST_CODE);
                    }

                    @Override
                    public void onDenied() {
                        // This name only selects the storage message in showSetPermissionDialog,
                        // whichever permission was actually requested.
                        showSetPermissionDialog(Manifest.permission.READ_EXTERNAL_STORAGE);
                    }
                })
                .request();
    }

    /**
     * 提示用户到设置界面为APP赋予权限
     */
    private void showSetPermissionDialog(String permissionName) {

        // Only CAMERA selects the camera text; any other name shows the storage text.
        String content = permissionName.equals(Manifest.permission.CAMERA) ? BCLStringUtils.getString(R.string.cl_location_and_camera_permission_request) : BCLStringUtils.getString(R.string.cl_storage_permission_request);
        AssAlertDialog permissionHintDialog = new AssAlertDialog(this, new AssAlertDialog.DialogListener() {
            @Override
            public void onOk() {
                //系统权限设置
                PermissionsUtils.getInstance().jumpSysPermissionView(WifiQRCodeController.this);
            }

            @Override
            public void onCancel() {

            }
        }, BCLStringUtils.getString(R.string.cl_get_permission_request), content,BCLStringUtils.getString(R.string.cl_cancel), BCLStringUtils.getString(R.string.cl_permission_setting));
        permissionHintDialog.show();
    }
}
