/*
 * Scans a QR code, either from the camera preview or from a picked gallery image, to find a user
 * name for sharing. It then forwards the host from the launching intent, together with that name,
 * to a device-sharing screen. Camera scans arrive through the scanner view's delegate callbacks.
 * Gallery picks go through storage permission, onActivityResult and scanningImage. Both paths end
 * in recode and then handleDecode. A five-minute timer started in loadData closes the screen, and
 * destroy_2 disposes that timer on every exit path; flag and isOpen hold the flashlight state and
 * are reset in onStop.
 */
package com.braleria.qrcode;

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
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.mobile.commonlibrary.common.common.AppMacro;
import com.mobile.commonlibrary.common.common.ViewMap;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.mobile.commonlibrary.common.utils.AESUtil;
import com.mobile.commonlibrary.common.utils.AppUtils;
import com.mobile.commonlibrary.common.utils.BarCodeReplaceUtil;
import com.mobile.commonlibrary.common.utils.PermissionsUtils;
import com.mobile.commonlibrary.common.utils.StatusBarUtil;
import com.mobile.commonlibrary.common.widget.dialog.AssAlertDialog;
import com.mobile.commonlibrary.common.widget.dialog.PermissionGetDialog;
import com.mobile.commonlibrary.common.widget.zxing.qrcode.QRCodeScanUtils;
import com.mobile.commonlibrary.common.widget.zxing.qrcode.QRCodeView;
import com.mobile.commonlibrary.common.widget.zxing.qrcode.RGBLuminanceSource;
import com.mobile.commonlibrary.common.widget.zxing.zxing.ZXingView;
import com.mobile.tddatasdk.bean.Host;
import com.braleria.R;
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
import java.util.Hashtable;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class SMShareQRCode extends BaseActivity implements QRCodeView.Delegate {

    /**
     * Tags the gallery pick in startActivityForResult so that onActivityResult can recognise it.
     */
    private final static int REQUEST_CODE = 0;
    /**
     * True means the next light() call turns the flashlight on, so it always holds the opposite of
     * isOpen.
     */
    boolean flag = true;
    private ImageView selectPicImg;
    private ImageView lightImg;
    private RelativeLayout backRL;

    private ZXingView mZXingView;
    /**
     * Holds the most recent gallery image; scanningImage reassigns it at each decode and rotate
     * step.
     */
    private Bitmap scanBitmap;
    /**
     * Five-minute auto-close timer; destroy_2 sets it to null so that later calls do nothing.
     */
    private Disposable disposable;
    private boolean isOpen = false;
    private PermissionGetDialog permissionGetDialog;
    private static final String TAG = SMShareQRCode.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From Android 6.0 the status bar is made translucent with light mode turned off. Older
        // versions get a black status bar colour only when the helper call returns a nonzero
        // value.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            BarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.translucent));
            BarUtils.setStatusBarLightMode(this, false);
        } else {
            //此处兼容 没有6.0方法的浅色模式
            int current = StatusBarUtil.StatusBarLightMode(this);
            if (current != 0) {
                StatusBarUtil.initWindows(this, getResources().getColor(com.mobile.commonlibrary.R.color.colorBlack));
            }
        }
    }

    @Override
    public void addListener() {
        // Uses the views assigned in initView, so initView must run before this method.
        selectPicImg.setOnClickListener(new OpenPicture());
        lightImg.setOnClickListener(new ClickLightSwitch());
        backRL.setOnClickListener(new ClickBack());
    }

    @Override
    public int getLayout() {
        return R.layout.sm_activity_shareqrcode;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    public void initVariables() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initView();
    }

    private void initView() {
        mZXingView = findViewById(R.id.sm_zxingview);
        mZXingView.setQrcodeTip(BCLStringUtils.getString(R.string.sm_device_device_qrcode_notice));
        // Sends scan results, camera errors and ambient-brightness changes to this activity's
        // delegate methods.
        mZXingView.setDelegate(this);

        selectPicImg = (ImageView) findViewById(R.id.img_openpic);
        lightImg = (ImageView) findViewById(R.id.light_img);
        backRL = (RelativeLayout) findViewById(R.id.rl_qrcode_back);
    }

    @Override
    public void loadData() {
        BarCodeReplaceUtil.updateLocalBarCodes(SMShareQRCode.this);
        // Emits once after five minutes on the main thread, then disposes itself and finishes, so
        // the screen closes whether or not a code was scanned.
        disposable = Observable.timer(5, TimeUnit.MINUTES)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        destroy_2();
                        finish();
                    }
                });
    }

    class OpenPicture implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            StatisticManager.getInstance().onEvent(SMShareQRCode.this, "android_gallery_btn_click", ViewMap.view(SMShareQRCode.class));
            // The click is recorded before the permission request, so it is counted even if
            // permission is then denied.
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
            destroy_2();
            finish();
        }
    }

    protected void light() {
        // The event is logged even when the scanner view is null and nothing is toggled.
        StatisticManager.getInstance().onEvent(SMShareQRCode.this, "android_light_btn_click", ViewMap.view(SMShareQRCode.class));
        if (mZXingView == null) {
            return;
        }
        if (flag) {
            flag = false;
            mZXingView.openFlashlight(); // 打开闪光灯
            isOpen = true;
            setLightState(isOpen);
        } else {
            flag = true;
            mZXingView.closeFlashlight(); // 关闭闪光灯
            isOpen = false;
            setLightState(isOpen);
        }
    }

    /**
     * Changes only the icon; onResume calls it to match the icon to isOpen, which onStop sets back
     * to false.
     */
    private void setLightState(boolean isOpen) {
        if (isOpen) {
            lightImg.setImageResource(R.drawable.sm_light_open);
        } else {
            lightImg.setImageResource(R.drawable.sm_light_close);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatisticManager.getInstance().onPageStart("QR code scanning");
        StatisticManager.getInstance().onResume(this);
        setLightState(isOpen);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticManager.getInstance().onPageEnd("QR code scanning");
        StatisticManager.getInstance().onPause(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here: the timer is disposed and the activity finishes instead of using
        // the default back handling.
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
        // Spotting starts before camera permission is settled; the preview itself only starts in
        // the permission onGranted callback.
        mZXingView.startSpotAndShowRect();
        mZXingView.setShowLocationPoint(false);
        showGetCameraPremissionDialog();
    }

    /**
     * Once the user has agreed to the explanation (a saved flag), each onStart goes straight to
     * the system request. Until then, the explanatory dialog is shown, and it is created once and
     * then reused.
     */
    private void showGetCameraPremissionDialog() {
        if (AppUtils.isCameraPermission(this)) {
            requestCameraPremission();
            return;
        }

        // The message is the camera-permission text with the project name substituted, followed on
        // a new line by the agreement and privacy link texts.
        String content = AppMacro.replaceProjectName(BCLStringUtils.getString(R.string.cl_tip_camera_permission_content)) + "\n";
        content = content + BCLStringUtils.getString(R.string.cl_tip_argment_and_privacy) + BCLStringUtils.getString(R.string.cl_tips_content_user_argment) + BCLStringUtils.getString(R.string.cl_tips_content_five) + BCLStringUtils.getString(R.string.cl_tips_content_privacy);

        if (permissionGetDialog == null) {
            permissionGetDialog = new PermissionGetDialog(this, new PermissionGetDialog.DialogListener() {
                @Override
                public void onOk() {
                    // The agreement is saved before the request, so later starts skip this dialog
                    // even if the system request is then denied.
                    AppUtils.saveCameraPermission(SMShareQRCode.this, true);
                    requestCameraPremission();
                }

                @Override
                public void onClickPrivate() {
                    // Tag 1 from the privacy link and tag 2 from the user-agreement link tell the
                    // same HTML screen which page to load.
                    ARouter.getInstance().build("/lunchmodule/protocol/LoadHtmlActivity").withInt("tag", 1).navigation();
                }

                @Override
                public void onClickUserArgment() {
                    ARouter.getInstance().build("/lunchmodule/protocol/LoadHtmlActivity").withInt("tag", 2).navigation();
                }
            }, content);
        }
        // Stops the dialog being shown a second time when onStart runs again while it is still
        // open.
        if (!permissionGetDialog.isShowing())
            permissionGetDialog.show();
    }

    private void requestCameraPremission() {
        // If granted, the camera preview starts. If denied, a dialog is offered that leads to the
        // system settings.
        PermissionUtils.permission("CAMERA").callback(new PermissionUtils.SimpleCallback() {
            @Override
            public void onGranted() {
                if (mZXingView == null) {
                    return;
                }
                mZXingView.startCamera();
            }

            @Override
            public void onDenied() {
                showSetPermissionDialog(Manifest.permission.CAMERA);
            }
        }).request();
    }

    private void requestStoragePremission() {
        String[] permission ;
        // READ_MEDIA_IMAGES is used only when both the app's target SDK and the device are at API
        // 33 or above. For example, an app targeting 33 on an API 31 device still asks for the
        // "STORAGE" group.
        if (getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.TIRAMISU && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permission = new String[]{Manifest.permission.READ_MEDIA_IMAGES};
        } else {
            permission = new String[]{"STORAGE"};
        }
        PermissionUtils.permission(permission).callback(new PermissionUtils.SimpleCallback() {
            @Override
            public void onGranted() {
                // The picked image comes back in onActivityResult under REQUEST_CODE.
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        , "image/*");
                startActivityForResult(intent, REQUEST_CODE);
            }

            @Override
            public void onDenied() {
                // showSetPermissionDialog only tests for CAMERA, so any other type, this one
                // included, gets the storage wording.
                showSetPermissionDialog(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
        }).request();
    }

    private void showSetPermissionDialog(String type) {
        // Cancel does nothing. OK opens the system permission settings, and the user has to return
        // and try again.
        AssAlertDialog dialog = new AssAlertDialog(this, new AssAlertDialog.DialogListener() {
            @Override
            public void onOk() {
                PermissionsUtils.getInstance().jumpSysPermissionView(SMShareQRCode.this);
            }

            @Override
            public void onCancel() {

            }
        }, BCLStringUtils.getString(R.string.cl_get_permission_request), type.equals(Manifest.permission.CAMERA) ? BCLStringUtils.getString(R.string.cl_camera_permission_request) : BCLStringUtils.getString(R.string.cl_storage_permission_request), BCLStringUtils.getString(R.string.cl_cancel), BCLStringUtils.getString(R.string.cl_permission_setting));
        dialog.show();
    }

    @Override
    protected void onStop() {
        if (mZXingView == null) {
            return;
        }
        // After the camera stops, both flashlight fields are reset, so the icon shows off on
        // resume and the next tap turns the light on.
        mZXingView.stopCamera(); // 关闭摄像头预览，并且隐藏扫描框
        flag = true;
        isOpen = false;
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The timer is disposed before the null check, so it is released even if the view was
        // never found.
        destroy_2();
        if (mZXingView == null) {
            return;
        }
        mZXingView.onDestroy(); // 销毁二维码扫描控件
        super.onDestroy();
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        // The camera path applies the same recoding as the gallery path before decoding the user
        // name.
        String str = recode(result);
        handleDecode(str);
    }

    /**
     * If every character fits in ISO-8859-1, the text is turned back into those bytes and re-read
     * as GB2312; otherwise it is returned unchanged. ASCII such as "abc" comes out the same
     * because GB2312 shares those bytes. Null or empty input gives "", and so does an encoding
     * exception.
     */
    private String recode(String st) {
        if (TextUtils.isEmpty(st)) {
            return "";
        }
        String formart = "";
        try {
            boolean ISO = StandardCharsets.ISO_8859_1.newEncoder().canEncode(st);
            if (ISO) {
                formart = new String(st.getBytes(StandardCharsets.ISO_8859_1), "GB2312");
            } else {
                return st;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return formart;
    }


    /**
     * Without a "host" extra the method only logs and returns, and spotting is not restarted. On
     * success it navigates away and does not restart spotting itself.
     */
    public void handleDecode(String result) {
        Host host = (Host) getIntent().getSerializableExtra("host");
        if (host == null) {
            BCLLog.e("dealAccountQRCode:host == null");
            return;
        }

        String userName = getUserNameFromQRCode(result);
        if (TextUtils.isEmpty(userName)) {
            // 没有识别到二维码
            new Handler().postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            if (mZXingView == null) {
                                return;
                            }
                            mZXingView.startSpot();
                        }
                    }, 1000);

            ToastUtils.showShort(BCLStringUtils.getString(R.string.sm_device_device_qrcode_image_format_error));
            BCLLog.e("dealAccountQRCode:TextUtils.isEmpty(userName)");
            return;
        }
        // This local flag shadows the flashlight field. It is true only when the host's connection
        // type equals the ALI value, and it is passed to the share screen.
        boolean flag = host.getiConnType() == com.mobile.basesdk.config.Enum.ConnType.ALI.getValue();
        ARouter.getInstance().build("/sharemodule/share/SMShareDevicePhoneActivity")
                .withSerializable("host", host)
                .withBoolean("flag", flag)
                .withString("shareToUserName", userName)
                .navigation();
    }

    /**
     * The content is AES-decrypted and then parsed as JSON. optString gives "" when "userName" is
     * missing, and any exception, such as a failed decrypt or text that is not JSON, is logged and
     * also gives "". handleDecode treats "" as an unrecognised code.
     */
    private String getUserNameFromQRCode(String result) {
        String userName = "";
        try {
            String decryptResult = AESUtil.decrypt(result);
            JSONObject jsonObject = new JSONObject(decryptResult);
            userName = jsonObject.optString("userName");
        } catch (Exception e) {
            BCLLog.e("getUserNameFromQRCode:" + e.getMessage());
        }
        return userName;
    }

    /**
     * When it is dark, the tip gets a newline plus a hint, added only once. When it is bright
     * again, the text is cut at the first occurrence of that hint, which also removes anything
     * appended after it.
     */
    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
        String tipText = mZXingView.getScanBoxView().getTipText();
        String ambientBrightnessTip = "\n" + BCLStringUtils.getString(R.string.sm_zxing_sacn_qrcode_tip);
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
     * Safe to call repeatedly from the back button, back key, timer and onDestroy; after the first
     * call, later calls do nothing.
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
    public void setScanWorn(String message) {

    }

    @Override
    public void setQrcodeHelp(boolean isCaution) {

    }

    @Override
    protected void onDetach() {

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Spotting restarts for every result, including a cancelled pick, before the result code
        // is checked.
        mZXingView.startSpotAndShowRect();
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE:
                    if (resultCode == RESULT_OK) { // 获取选中图片的路径
                        Cursor cursor = null;
                        String path = null;
                        // The file path is read from the media DATA column. If that is null, or no
                        // cursor comes back, QRCodeScanUtils.getPath resolves it from the URI
                        // instead.
                        String[] proj = {MediaStore.Images.Media.DATA};
                        cursor = getContentResolver().query(
                                data.getData(), proj, null, null, null);

                        if (cursor != null) {
                            if (cursor.moveToFirst()) {
                                int column_index = cursor
                                        .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                                path = cursor.getString(column_index);
                                if (path == null) {
                                    path = QRCodeScanUtils.getPath(getApplicationContext(),
                                            data.getData());
                                }
                            }
                            cursor.close();
                        } else {
                            path = QRCodeScanUtils.getPath(getApplicationContext(), data.getData());
                        }
                        // An empty path or an unreadable image also gives null here, so both show
                        // the format-error toast.
                        Result result = scanningImage(path);
                        if (result == null) {
                            ToastUtils.showShort(BCLStringUtils.getString(R.string.sm_device_device_qrcode_image_format_error));
                        } else {
                            // Decoded text with a query string is reduced to its "qrcode"
                            // parameter: "scan?qrcode=ABC" gives "ABC", while plain "ABC" is used
                            // whole. A query without that parameter yields null, and recode turns
                            // that into "", so handleDecode reports an unrecognised code.
                            Uri uri = Uri.parse(result.toString());
                            String st = uri.getQuery();
                            String str = "";
                            if (st == null) {
                                str = result.toString();
                            } else {
                                str = uri.getQueryParameter("qrcode");
                            }
                            String recodeStr = recode(str);
                            handleDecode(recodeStr);
                        }

                    }

                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 扫描二维码图片的方法
     */
    protected Result scanningImage(String path) {
        // Returns null for an empty path, an image that cannot be decoded or rotated, or a failed
        // QR decode; the three ZXing decode exceptions are only printed.
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        Hashtable<DecodeHintType, String> hints = new Hashtable<DecodeHintType, String>();
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8"); // 设置二维码内容的编码

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true; // 先获取原大小
        // With bounds-only decoding, this call just fills outWidth and outHeight and does not
        // allocate pixels.
        scanBitmap = BitmapFactory.decodeFile(path, options);
        options.inJustDecodeBounds = false; // 获取新的大小
        // The second decode uses the sample size computed against 300×300 and RGB_565, which uses
        // half the memory of ARGB_8888.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        //这里限制了bitmap的大小 不让内存占用过大导致解析过程中OOM内存溢出
        int sampleSize = calculateInSampleSize(options, 300, 300);
        options.inSampleSize = sampleSize;
        scanBitmap = BitmapFactory.decodeFile(path, options);
        // Every picked image is rotated 90 degrees before decoding, whatever its orientation.
        scanBitmap = adjustPhotoRotation(scanBitmap, 90);
        if (scanBitmap == null) {
            return null;
        }
        // The pixels become a luminance source, which is binarised and passed to the QR reader
        // together with the UTF-8 character-set hint.
        RGBLuminanceSource source = new RGBLuminanceSource(scanBitmap);
        BinaryBitmap bitmap1 = new BinaryBitmap(new HybridBinarizer(source));
        QRCodeReader reader = new QRCodeReader();
        try {
            return reader.decode(bitmap1, hints);
        } catch (NotFoundException e) {
            e.printStackTrace();
        } catch (ChecksumException e) {
            e.printStackTrace();
        } catch (FormatException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 旋转一定角度
     */
    Bitmap adjustPhotoRotation(Bitmap bm,
                               final int orientationDegree) {
        // Rotates about the image centre with filtering on; a null input, or running out of memory
        // while creating the bitmap, gives null.
        if (bm == null) {
            return null;
        }
        Matrix m = new Matrix();
        m.setRotate(orientationDegree, (float) bm.getWidth() / 2,
                (float) bm.getHeight() / 2);
        try {
            return Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), m, true);
        } catch (OutOfMemoryError e) {
        }
        return null;
    }

    /**
     * 通过设置inSampleSize的值来获取内存中图片的大小
     *
     * @param options 第一次获取的bitmap
     * @param reqWidth  请求宽度
     * @param reqHeight 请求高度
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;
            //压缩倍数值每次增加一倍
            while ((halfHeight / inSampleSize) > reqHeight && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }
}
