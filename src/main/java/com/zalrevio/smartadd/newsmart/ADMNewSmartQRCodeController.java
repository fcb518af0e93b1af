/*
 * Shows the Wi‑Fi setup QR code for a new camera. The extras from the previous page supply the
 * network name, password, MAC and from value. getQRCodeString turns the name, password, phone IP
 * and a time-based id into a string through TDDataSDK, and setQRCodeImageSrc renders that string
 * to a bitmap file and hands its path to ADMNewSmartQRCodeView. Generation starts from a message
 * posted to MyHandler on the main looper, so it runs only after onCreateFunc has returned. Once
 * the picture exists the xiaotian sound plays, and the view's delegate callbacks then move on,
 * open help or go home.
 */
package com.zalrevio.smartadd.newsmart;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.zalrevio.R;
import com.mobile.commonlibrary.common.mvp.base.BaseController;
import com.zalrevio.smartadd.util.WifiUtils;
import com.alibaba.android.arouter.launcher.ARouter;
import com.mobile.commonlibrary.common.common.AppMacro;
import com.mobile.commonlibrary.common.widget.dialog.AssAlertDialog;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

import java.util.Date;

public class ADMNewSmartQRCodeController extends BaseController implements ADMNewSmartQRCodeView.ADMNewSmartQRCodeViewDelegate {
    private String TAG = "ADMSmartQRCodeCreateController";
    private ADMNewSmartQRCodeView smartQRCodeCreate;
    private String wlanUser = "";
    private String wlanpassword = "";
    private String localMacAddress = "";
    private int from;
    private String ip;
    private String uuid;
    /**
     * Message code handled by MyHandler; any other what value is ignored.
     */
    private static final int SHOW_QRCODE = 2;
    private Handler handler = null;
    /**
     * Created in onCreateFunc and released in onPause. After release it stays null, so later
     * playback requests do nothing.
     */
    MediaPlayer mediaAudioPlayer = null;

    @Override
    protected void onCreateFunc(Bundle savedInstanceState) {
        setContentView(R.layout.activity_new_smart_qrcode_create_controller);
        // Status-bar colour and the background flag need API 21; SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        // itself only takes effect from API 23.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.add_device_bg));
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        smartQRCodeCreate = (ADMNewSmartQRCodeView) findViewById(R.id.smartQRCodeCreateADM);
        smartQRCodeCreate.setDelegate(this);
        //媒体音量设为最大值的一半
        AudioManager mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (mAudioManager != null) {
            // Integer half of the music stream's maximum, e.g. a maximum of 15 gives 7.
            // FLAG_PLAY_SOUND plays the system volume-change sound.
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2, AudioManager.FLAG_PLAY_SOUND);
        }
        releasePlayer();
        mediaAudioPlayer = MediaPlayer.create(this, R.raw.xiaotian);
        // The handler is bound to the main looper, so although the message is sent from a worker
        // thread, setQRCodeImageSrc runs on the UI thread once onCreateFunc has returned.
        handler = new MyHandler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = SHOW_QRCODE;
                handler.sendMessage(msg);
            }
        }).start();
        // 195 of 255, about 0.76 of full window brightness.
        setWindowBrightness(195);
    }

    @Override
    protected void getBundleData() {
        //获取用户所填写的信息
        Bundle bundle = this.getIntent().getExtras();
        if (bundle == null) {
            BCLLog.e(TAG, "bundle == null");
            return;
        }
        wlanUser = bundle.getString("wlanUser");
        wlanpassword = bundle.getString("wlanPassword");
        localMacAddress = bundle.getString("localMacAddress");
        from = bundle.getInt("from");
    }

    /**
     * @return 由wifi信息生成的二维码字符串，失败时返回空串
     */
    private String getQRCodeString() {
        //手机wifi地址
        WifiUtils wifiUtils = new WifiUtils(this);
        // Kept in a field so onClickNextStep can forward the same IP that went into the code.
        ip = wifiUtils.getIPString();
        if (wlanpassword == null) {
            wlanpassword = "";
        }
        //以当前时间生成uuid
        uuid = Integer.toHexString((int) (new Date().getTime()));
        String qrCodeString = TDDataSDK.getInstance().getQrCodeEx(wlanUser, wlanpassword, ip, uuid);
        // A null or empty SDK result is normalized to an empty string.
        if ((qrCodeString == null) || ("".equals(qrCodeString))) {
            BCLLog.e(TAG, "qrCodeString == null");
            return "";
        }
        return qrCodeString;
    }

    /**
     * 生成二维码图片文件，并将其路径传入页面布局层
     */
    private void setQRCodeImageSrc() {
        //生成二维码文件
        String qrCodePictureAddress = AppMacro.QRCODE_IMAGE_PATH + System.currentTimeMillis() + ".bmp";
        String qrCodeString = getQRCodeString();
        // Only a return of 0 counts as success. Any other code leaves the view's image unchanged
        // and plays no sound.
        int iRet = TDDataSDK.getInstance().makeQrcodePicture(qrCodeString, qrCodePictureAddress);
        if (0 == iRet) {
            smartQRCodeCreate.setQRCodeImageSrc(qrCodePictureAddress);
            playXiaotianSound();
        } else {
            BCLLog.e(TAG, "iRet != 0");
        }
    }

    private void playXiaotianSound() {
        if (mediaAudioPlayer != null) {
            // Skips start while the clip is already playing, so a repeated call does not restart
            // it.
            if (!mediaAudioPlayer.isPlaying()) {
                mediaAudioPlayer.start();
            }
        }
    }

    @Override
    public void onClickNextStep() {
        // ip and uuid hold the values set when the QR string was built; if generation has not run
        // yet they are still null. searchType is always 1 from this page.
        Intent intentSettingWiFi = new Intent();
        intentSettingWiFi.setClass(this, ADMNewSmartConCloudSuccGuideController.class);
        //向下一页面传递参数
        intentSettingWiFi.putExtra("wlanUser", wlanUser);
        intentSettingWiFi.putExtra("wlanPassword", wlanpassword);
        intentSettingWiFi.putExtra("localMacAddress", localMacAddress);
        intentSettingWiFi.putExtra("searchType", 1);
        intentSettingWiFi.putExtra("from", from);
        intentSettingWiFi.putExtra("ip", ip);
        intentSettingWiFi.putExtra("uuid", uuid);
        startActivity(intentSettingWiFi);
        // Finishing here removes this page from the back stack, so Back on the next page does not
        // return to this QR code.
        finish();
    }

    @Override
    public void onClickHelp() {
        Intent intentSettingWiFi = new Intent();
        intentSettingWiFi.setClass(this, ADMNewSmartFailedHtmlInfo.class);
        // Unlike onClickNextStep, this page stays open, so Back from the help page returns here.
        intentSettingWiFi.putExtra("helpType", 1);
        intentSettingWiFi.putExtra("from", from);
        startActivity(intentSettingWiFi);
    }

    private void releasePlayer() {
        // Stops and frees the player, then nulls the field so playXiaotianSound and a second
        // release see no player.
        if (mediaAudioPlayer != null) {
            mediaAudioPlayer.stop();
            mediaAudioPlayer.release();
            mediaAudioPlayer = null;
        }
    }

    @Override
    public void onClickBack() {
        // Leaving needs confirmation: OK goes to the home screen, and cancel keeps the page.
        new AssAlertDialog(this, new AssAlertDialog.DialogListener() {
            @Override
            public void onOk() {
                activitySkipToMain(from);
            }

            @Override
            public void onCancel() {

            }
        }, BCLStringUtils.getString(R.string.adm_qure_quit_camera)).show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Only the first key-down of a Back press opens the dialog and consumes the event.
                // Auto-repeat events from a held key fall through to the default handling.
                if (event.getRepeatCount() == 0) {
                    onClickBack();
                    return true;
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 返回首页
     */
    private void activitySkipToMain(int from) {
        // Navigates by ARouter path, then closes this page.
        ARouter.getInstance().build("/homemodule/homemodule/main/HMHomeActivity").navigation(this);
        finish();
    }

    private void setWindowBrightness(int brightness) {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // 0到1,调整亮度暗到全亮
        float tmpInt = (float) brightness / 255;
        lp.screenBrightness = tmpInt;
        window.setAttributes(lp);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing here stops the sound when the page is left. Nothing recreates the player on
        // resume.
        releasePlayer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    //Handler来接受handler类发过来的消息
    public class MyHandler extends Handler {
        public MyHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SHOW_QRCODE:
                    setQRCodeImageSrc();
                    break;
            }
        }
    }
}
