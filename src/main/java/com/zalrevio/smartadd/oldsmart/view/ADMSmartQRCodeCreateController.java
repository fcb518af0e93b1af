/*
 * Builds the Wi-Fi setup QR code for a camera and hands the result to the search screen.
 * onCreateFunc binds the QR view with this activity as its delegate, sets the music volume,
 * prepares a sound, and has a worker thread post SHOW_QRCODE to a main-looper handler. That
 * handler calls setQRCodeImageSrc, which encodes the Wi-Fi user, password, phone IP and a
 * time-based uuid through TDDataSDK, writes the code to a bitmap file, shows it and plays the
 * sound. The next step forwards the credentials, ip, uuid and searchType 1 to the guide
 * controller, and back leads through a confirm dialog to the home route.
 */
package com.zalrevio.smartadd.oldsmart.view;

import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.zalrevio.R;
import com.mobile.commonlibrary.common.mvp.base.BaseController;
import com.zalrevio.smartadd.util.WifiUtils;
import com.alibaba.android.arouter.launcher.ARouter;
import com.mobile.commonlibrary.common.common.AppMacro;
import com.mobile.commonlibrary.common.utils.StatusBarUtil;
import com.mobile.commonlibrary.common.widget.dialog.AssAlertDialog;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

import java.util.Date;

public class ADMSmartQRCodeCreateController extends BaseController implements ADMSmartQRCodeCreate.ADMSmartQRCodeCreateDelegate {

    private String TAG = ADMSmartQRCodeCreateController.class.getSimpleName();

    private ADMSmartQRCodeCreate smartQRCodeCreate;
    /**
     * These defaults hold only when there are no extras; getString can still leave null for a
     * missing key, and getQRCodeString turns a null password into "".
     */
    private String wlanUser = "";
    private String wlanpassword = "";
    private String localMacAddress = "";
    //二维码的IP地址、UUID
    private String ip;
    private String uuid;

    private int from;
    private static final int SHOW_QRCODE = 2;
    private Handler handler = null;
    MediaPlayer mediaAudioPlayer = null;

    @Override
    protected void onCreateFunc(Bundle savedInstanceState) {
        setContentView(R.layout.activity_smart_qrcode_create_controller);

        // The white window setup is applied only when the light-mode call returns a non-zero
        // result.
        if(StatusBarUtil.StatusBarLightMode(ADMSmartQRCodeCreateController.this) != 0){

            StatusBarUtil.initWindows(this,getResources().getColor(R.color.white));
        }

        smartQRCodeCreate = findViewById(R.id.smartQRCodeCreateADM);
        smartQRCodeCreate.setDelegate(this);

        AudioManager mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        // The music stream is set to half its maximum, truncated; for example, a maximum of 15
        // gives 7. FLAG_PLAY_SOUND plays a feedback tone on the change.
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2, AudioManager.FLAG_PLAY_SOUND);

        // Any earlier player is stopped and released before a new one is created.
        releasePlayer();
        mediaAudioPlayer = MediaPlayer.create(this,R.raw.xiaotian);
        // The handler runs on the main looper, so even though a worker thread sends the message,
        // QR generation and the image update run on the main thread.
        handler = new MyHandler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = SHOW_QRCODE;
                handler.sendMessage(msg);
            }
        }).start();

        //设置屏幕亮度
        setWindowBrightness(195);
    }

    private int getSystemBrightness() {
        // Returns 0 when the brightness setting is missing.
        int value = 0;
        try {
            value = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return value;
    }

    @Override
    protected void getBundleData() {
        Bundle arguments = getIntent().getExtras();
        // Without extras, the fields keep their "" defaults and from stays 0.
        if (arguments == null) {
            BCLLog.e(TAG,"bundle == null");
            return;
        }

        wlanUser = arguments.getString("wlanUser");
        wlanpassword = arguments.getString("wlanPassword");
        localMacAddress = arguments.getString("localMacAddress");
        from = arguments.getInt("from");
    }

    /**
     * 获取二维码字符串
     *
     * @return 二维码字符串
     */
    private String getQRCodeString() {
        WifiUtils mWifiUtils = new WifiUtils(ADMSmartQRCodeCreateController.this);
        ip = mWifiUtils.getIPString();

        if (wlanpassword == null) {
            wlanpassword = "";
        }


        long time = new Date().getTime();
        // Only the low 32 bits of the millisecond time survive the cast, so 0x1000000FF ms gives
        // "ff"; a negative int gives eight hex digits.
        uuid = Integer.toHexString((int) time);

        String qrCodeString = TDDataSDK.getInstance().getQrCodeEx(wlanUser, wlanpassword, ip, uuid);
        // A null or empty SDK result is turned into "", and that empty string is what
        // makeQrcodePicture then receives.
        if (qrCodeString == null || "".equals(qrCodeString)) {
            BCLLog.e(TAG,"qrCodeString == null");
            return "";
        }

        return qrCodeString;
    }

    private void setQRCodeImageSrc() {
        // A millisecond timestamp in the name gives each generated code its own bitmap file under
        // the app's QR image path.
        String FileOfQRCodeBmp = AppMacro.QRCODE_IMAGE_PATH + System.currentTimeMillis() + ".bmp";
        String qrCodeString = getQRCodeString();

        int iRet = TDDataSDK.getInstance().makeQrcodePicture(qrCodeString, FileOfQRCodeBmp);
        // The SDK returns 0 on success; only then is the image shown and the sound played, and any
        // other value is only logged.
        if (iRet == 0) {
            smartQRCodeCreate.setQRCodeImageSrc(FileOfQRCodeBmp);
            playXiaotianSound();
        } else {
            BCLLog.e(TAG,"iRet != 0");
        }
    }

    private void playXiaotianSound() {
        // A released (null) player or one that is already playing is skipped, so the sound never
        // overlaps itself.
        if(mediaAudioPlayer != null && !mediaAudioPlayer.isPlaying()) {
            mediaAudioPlayer.start();
        }
    }

    /**
     * 点击"下一步"按钮
     */
    @Override
    public void onClickNextStep() {
        Intent intent = new Intent();
        intent.setClass(this, ADMSmartConCloudSuccGuideController.class);
        intent.putExtra("wlanUser", wlanUser);
        intent.putExtra("wlanPassword", wlanpassword);
        intent.putExtra("localMacAddress",localMacAddress);
        // searchType 1 makes the guide controller's loadData also request the camera info for this
        // uuid. The guide reads the password under the same "wlanPassword" key.
        intent.putExtra("searchType",1);
        intent.putExtra("from",from);
        intent.putExtra("ip",ip);
        intent.putExtra("uuid",uuid);
        startActivity(intent);
    }

    @Override
    public void onClickHelp() {
        Intent intent = new Intent();
        intent.setClass(this, ADMSmartQRCodeHelp.class);
        startActivity(intent);
    }

    private void releasePlayer() {
        if (mediaAudioPlayer != null) {
            mediaAudioPlayer.stop();
            mediaAudioPlayer.release();
            mediaAudioPlayer = null;
        }
    }

    @Override
    public void onClickBack() {
        new AssAlertDialog(this, new AssAlertDialog.DialogListener() {
            @Override
            public void onOk() {
                activitySkipToMain();
            }

            @Override
            public void onCancel() {

            }
        },BCLStringUtils.getString(R.string.adm_qure_quit_camera)).show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down event counts, so holding back does not open several dialogs.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            onClickBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void activitySkipToMain() {
        ARouter.getInstance().build("/homemodule/homemodule/main/HMHomeActivity").navigation(ADMSmartQRCodeCreateController.this);
        finish();
    }

    /**
     * 设置窗口亮度
     *
     * @param value 亮度值（0-255）
     */
    private void setWindowBrightness(int value) {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Maps the 0–255 range onto the 0.0–1.0 range that screenBrightness uses.
        lp.screenBrightness = value / 255.0f;
        window.setAttributes(lp);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing here leaves the player null, and only onCreateFunc creates it, so no sound
        // plays after a pause and resume.
        releasePlayer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    public class MyHandler extends Handler {
        public MyHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only SHOW_QRCODE does any work; every other message code is ignored.
            switch (msg.what) {
                case SHOW_QRCODE: {
                    setQRCodeImageSrc();
                    break;
                }
                default:
                    break;
            }

        }
    }
}
