/*
 * Hosts a ZXing camera scanner inside a BaseView. It inflates its layout into itself, binds the
 * child views, and routes click and scan callbacks back to itself. Back and album taps and decoded
 * scan text are passed to the WifiQRDeleget given through setDeleget, while the flashlight toggle
 * and the help link are handled here. onStart and onStop bracket the camera preview, and onStop
 * also resets the flashlight state. scanningImage separately decodes a QR code from an image file,
 * downsampling it first with calculateInSampleSize.
 */
package com.zalrevio.wificonnect.setting;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrevio.R;
import com.zalrevio.smartadd.newsmart.base.BaseView;
import com.zalrevio.wificonnect.setting.constract.WifiSettingDeleget;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.mobile.commonlibrary.common.utils.RichEditorUtil;
import com.mobile.commonlibrary.common.widget.zxing.qrcode.QRCodeView;
import com.mobile.commonlibrary.common.widget.zxing.qrcode.RGBLuminanceSource;
import com.mobile.commonlibrary.common.widget.zxing.zxing.ZXingView;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

import java.util.Hashtable;

/**
 * Des:扫描二维码
 */

public class WifiQRCodeView extends BaseView implements View.OnClickListener ,QRCodeView.Delegate{

    /**
     * Receives back, album and scan-result events; onClick ignores every tap while this is null.
     */
    private WifiSettingDeleget.WifiQRDeleget deleget;
    private ZXingView mZXingView;
    private TextView tvScanWorn;
    private LinearLayout mLinLight,mAlbumLl;
    private RelativeLayout mQrcodeBackRl,mQrcodePhotoRl;
    private RelativeLayout mTextRl,mCropLayoutCapture;
    private ImageView lightImg,mBackQrcode;
    private FrameLayout mContainterCapture;
    private SurfaceView mSurfaceview;
    private RelativeLayout mQrcodeScanRl;
    private TextView txtQrcodeHelp;

    public WifiQRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDeleget(WifiSettingDeleget.WifiQRDeleget deleget){
        this.deleget = deleget;
    }

    @Override
    public void initData(Object... params) {
    }

    @Override
    protected void onClickListener(View view) {
    }

    @Override
    protected void setInflate() {
        // Passing this as the root attaches the inflated layout directly to this view.
        view = LayoutInflater.from(context).inflate(R.layout.wifi_qrcode, this);
    }

    @Override
    protected void initViews() {
        mZXingView = (ZXingView) findViewById(R.id.zxingview);
        // Sets the prompt shown in the scan box; onCameraAmbientBrightnessChanged later appends a
        // hint to this text or strips it off.
        mZXingView.setQrcodeTip(BCLStringUtils.getString(R.string.adm_device_device_qrcode_notice));
        mLinLight = (LinearLayout) findViewById(R.id.light_lin);
        lightImg = (ImageView) findViewById(R.id.light_img);
        mBackQrcode = (ImageView) findViewById(R.id.qrcode_back);
        mQrcodeBackRl = (RelativeLayout) findViewById(R.id.rl_qrcode_back);
        mQrcodePhotoRl = (RelativeLayout) findViewById(R.id.rl_qrcode_photo);
        mTextRl = (RelativeLayout) findViewById(R.id.rl_text);
        mAlbumLl = (LinearLayout) findViewById(R.id.ll_album);
        mContainterCapture = (FrameLayout) findViewById(R.id.capture_containter);
        tvScanWorn = (TextView) findViewById(R.id.tv_scan_worn);
        txtQrcodeHelp = (TextView) findViewById(R.id.txt_qrcode_help);
        // Must run after txtQrcodeHelp is looked up, because it writes the styled text into it.
        qrCodeHelpHint();
    }

    /**
     * 二维码帮助提示
     */
    private void qrCodeHelpHint() {
        String tip = BCLStringUtils.getString(R.string.adm_not_find_qrcode_tips);

        // Styles the whole tip with a translucent background and white text, and underlines the
        // full string so it reads as a link.
        RichEditorUtil.getInstance(tip)
                .builder()
                .setBackgroundColor(getResources().getColor(R.color.translucent))
                .setForegroundColor(getResources().getColor(R.color.white))
                .setUnderscore(tip)
                .setText(txtQrcodeHelp);
    }

    @Override
    protected void addListener() {
        mQrcodeBackRl.setOnClickListener(this);
        mLinLight.setOnClickListener(this);
        mQrcodePhotoRl.setOnClickListener(this);
        // Makes this view receive the scanner's success, brightness and camera-error callbacks.
        mZXingView.setDelegate(this);
        txtQrcodeHelp.setOnClickListener(this);
    }

    public void startSpotAndShowRect(){
        mZXingView.startSpotAndShowRect();
    }

    @Override
    public void onClick(View v) {
        // The flashlight and help taps are also dropped until a delegate is set, not just the ones
        // forwarded to it.
        if (deleget == null){
            return;
        }
        int i = v.getId();
        if (i == R.id.light_lin) {
            light();

        } else if (i == R.id.rl_qrcode_back) {
            deleget.onClickBack();

        } else if (i == R.id.rl_qrcode_photo) {
            deleget.onClickAlbum();

        } else if (i == R.id.txt_qrcode_help){
            //二维码帮助
            if (context == null){
                return;
            }

            // Opens the help page through an ARouter path using this view's context.
            ARouter.getInstance().build("/zalrevio/ADMQRCodeHelpActivity").navigation(context);
        }
    }

    /**
     * True means the next light() call turns the flashlight on; onStop sets it back to true.
     */
    boolean flag = true;
    /**
     * Set together with flag; true while the flashlight is on.
     */
    private boolean isOpen = false;
    /**
     * 闪光灯
     */
    protected void light() {

        if (mZXingView == null){
            return;
        }

        // Toggles on each call: the first tap opens the light and shows the open icon, and the
        // second closes it and shows the closed icon.
        if(flag==true){
            flag=false;
            mZXingView.openFlashlight();
            isOpen = true;
            setLightState(true);

        }else {
            flag=true;

            mZXingView.closeFlashlight();
            isOpen = false;
            setLightState(false);
        }
    }

    @Override
    public void onScanQRCodeSuccess(String strResult) {
        // Passes the decoded text on unchanged.
        deleget.QRCodeSuccess(strResult);
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
        String tipText = mZXingView.getScanBoxView().getTipText();
        // The leading line break puts the darkness hint on its own line below the current tip.
        String ambientBrightnessTip = "\n" + BCLStringUtils.getString(R.string.adm_zxing_sacn_qrcode_tip);
        if (isDark) {

            // The contains check stops repeated dark callbacks from appending the hint more than
            // once.
            if (!tipText.contains(ambientBrightnessTip)) {
                mZXingView.getScanBoxView().setTipText(tipText + ambientBrightnessTip);
            }
        } else {
            if (tipText.contains(ambientBrightnessTip)) {
                // Cuts at the first occurrence of the hint, so "tip\nhint" becomes "tip" again.
                tipText = tipText.substring(0, tipText.indexOf(ambientBrightnessTip));
                mZXingView.getScanBoxView().setTipText(tipText);
            }
        }
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        BCLLog.e("TAG", "Error opening camera");
    }

    public void onStart() {
        if (mZXingView == null){
            return;
        }
        // The camera is started before spotting begins, and location points are hidden on every
        // start.
        mZXingView.startCamera();
        mZXingView.startSpotAndShowRect();
        mZXingView.setShowLocationPoint(false);
    }

    public Result scanningImage(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        Hashtable<DecodeHintType, String> hints = new Hashtable<>();
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8"); //设置二维码内容的编码

        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, this pass only fills options.outWidth and outHeight and
        // returns no pixels.
        options.inJustDecodeBounds = true;
        scanBitmap = BitmapFactory.decodeFile(path, options);
        // RGB_565 stores two bytes per pixel, half of ARGB_8888.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        // For example, a 4000x3000 photo gets 8 here and then decodes at about 500x375.
        options.inSampleSize = calculateInSampleSize(options, 300, 300);
        options.inJustDecodeBounds = false;
        // The second pass produces the scaled bitmap; it is null when the file cannot be decoded,
        // which ends the scan with null.
        scanBitmap = BitmapFactory.decodeFile(path, options);
        if (scanBitmap == null) {
            return null;
        }
        RGBLuminanceSource source = new RGBLuminanceSource(scanBitmap);
        // HybridBinarizer turns the luminance values into the black-and-white matrix that
        // QRCodeReader reads.
        BinaryBitmap bitmap1 = new BinaryBitmap(new HybridBinarizer(source));
        QRCodeReader reader = new QRCodeReader();
        try {
            return reader.decode(bitmap1, hints);
        } catch (NotFoundException | ChecksumException | FormatException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Holds the bitmap most recently decoded by scanningImage.
     */
    private Bitmap scanBitmap;

    private Bitmap adjustPhotoRotation(Bitmap bm, final int orientationDegree) {
        Matrix matrix = new Matrix();
        // Rotates about the bitmap centre so the image keeps its position; memory exhaustion
        // returns null instead of throwing.
        matrix.setRotate(orientationDegree, bm.getWidth() / 2F, bm.getHeight() / 2F);
        try {
            return Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    /**
     * 计算inSampleSize，用于压缩图片
     */
    public static int calculateInSampleSize(BitmapFactory.Options options,
                                            int reqWidth, int reqHeight) {

        // 源图片的高度和宽度
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        // An image within 300x300 in both dimensions keeps 1, which means no downsampling.
        if (height > reqHeight || width > reqWidth) {
            // 取实际宽高的一半
            int heightRatio = height / 2;
            int widthRatio = width / 2;
            // 选择宽和高中最小的比率作为inSampleSize的值，这样可以保证最终图片的宽和高
            // 一定都会大于等于目标的宽和高。
            while ( heightRatio / inSampleSize > reqHeight && widthRatio / inSampleSize > reqWidth) {
                inSampleSize  = inSampleSize *2;
            }
        }
        return inSampleSize;
    }

    /**更新开闭状态背景*/
    private void setLightState(boolean isOpen) {
        // Only swaps the icon; light() switches the lamp itself.
        if (isOpen) {
            lightImg.setImageResource(R.drawable.light_open);
        } else {
            lightImg.setImageResource(R.drawable.light_close);
        }
    }

    @Override
    public void setScanWorn(String strScanWorn) {
        // Null or empty text keeps the warning already shown.
        if(TextUtils.isEmpty(strScanWorn)) {
            return;
        }
        tvScanWorn.setText(strScanWorn);
    }

    @Override
    public void setQrcodeHelp(boolean isFromSmartConfig) {
        if (isFromSmartConfig) {
           txtQrcodeHelp.setVisibility(VISIBLE);
        } else {
            txtQrcodeHelp.setVisibility(GONE);
        }
    }

    /**
     * 关闭预览
     */
    protected void onStop() {
        if (mZXingView == null){
            return;
        }
        mZXingView.stopCamera();
        // Resetting flag means that after a restart the next light() call opens the flashlight
        // again, and the icon matches.
        flag = true;
        isOpen = false;
        setLightState(false);
    }

    protected void onDestroy() {
        if (mZXingView == null){
            return;
        }
        mZXingView.onDestroy();
    }
}
