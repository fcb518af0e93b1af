/*
 * Plays the live view of one device channel and lets the user make the camera sound an alarm
 * during a 60-second countdown. getBundleData resolves the host, product id, channel and device
 * before onCreateFunc builds the view and the main-thread handler; onResume then recreates the
 * player inside the view's frame. The player posts first-frame and encryption messages to
 * AlertHandler, which marks playback as started or drives decryption, first with a saved password
 * and otherwise through a password dialog. Pressing the alarm button while playing toggles a
 * one-second timer whose messages, sent through the same handler, update the countdown and request
 * the sound every five seconds.
 */
package com.torreZa.remotesetting.alert;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.torreZa.R;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.basesdk.config.TDConstants;
import com.mobile.commonlibrary.common.mvp.base.BaseController;
import com.mobile.commonlibrary.common.utils.T;
import com.mobile.commonlibrary.common.widget.dialog.DecrpyAlertDialog;
import com.mobile.easysdk.sdk.TDEasyDevice;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.mobile.opensdk.sdk.TDPlayer;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 智能布防实时预览界面的页面控制器
 */
public class MfrmSmartAlertSetController extends BaseController implements MfrmSmartAlertSetView.MfrmSmartAlertSetViewDelegate, DecrpyAlertDialog.DialogListener {
    /**
     * Button states passed to setAlertStatus; the view restyles the button only for 1 and 2.
     */
    private final static int BUTTEN_ABLE = 1;//按钮可点击
    private final static int BUTTEN_UNABLE = 0;//按钮不可点击
    private final static int BUTTEN_USED = 2;//按钮被点击

    private MfrmSmartAlertSetView mfrmAlertSetView;
    private DecrpyAlertDialog decrpyAlertDialog;
    private Host host;
    private TDPlayer player;
    private TDEasyDevice easyDevice;
    /**
     * isPlay turns true on the first frame or a successful decrypt and gates the alarm button;
     * isDecryptDialog keeps a second password dialog from opening while one is up.
     */
    private boolean isPlay, isDecryptDialog;
    private Handler MyHandler;
    private Channel channel;
    private String strProductId;

    private boolean isClosing;
    /**
     * The timer's message codes share AlertHandler with the player's message codes, so they must
     * stay distinct from those values.
     */
    private final static int HANDLE_UPDATE_SMART_CAMERA_ALARM_TIME = 12;
    private final static int HANDLE_SEND_SMART_CAMERA_ALARM_SOUND = 13;
    private final static int HANDLE_SEND_SMART_CAMERA_ALARM_SOUND_CLOSED = 14;
    /**
     * Shared between the timer thread and the UI thread: the flag decides whether the timer task
     * counts down, and the seconds field holds the remaining time, with -1 marking a stopped
     * countdown.
     */
    private boolean isOpenSmartCameraAlarmSound;
    private Timer smartCameraAlarmSoundTimer;
    private int smartCameraAlarmSeconds = 0;

    //当前界面播放视频的channel值
    private int channelNum = -1;
    //关闭远程预览成功
    private boolean stopVideoSuc = false;
    //视频视频解析状态
    private final int VIDEO_PRASE_ABLE = 1;
    private final int VIDEO_PRASE_UNABLE = 0;

    @Override
    protected void getBundleData() {
        Intent intent = getIntent();
        if (null == intent) {
            BCLLog.e("intent == null");
            return;
        }
        Bundle bundle = intent.getExtras();
        if (null == bundle) {
            BCLLog.e("bundle == null");
            return;
        }
        host = (Host) bundle.getSerializable("Host");
        strProductId = bundle.getString("StrProductId");
        channelNum = bundle.getInt("ChannelNum", -1);
        // A missing channel number, read as -1, falls back to channel 1.
        if (channelNum == -1) {
            channelNum = 1;
        }
        // The device registered under the product id with a yk suffix is preferred; if it is
        // absent or its logon status is not 1, the device under the plain product id is used,
        // which may itself be null and is checked in startPlay.
        easyDevice = TDEasySDK.getInstance().getEasyDevice(strProductId + "yk");
        if (easyDevice == null || easyDevice.getDeviceLogonStatus() != 1) {
            easyDevice = TDEasySDK.getInstance().getEasyDevice(strProductId);
        }
    }

    @Override
    protected void onCreateFunc(Bundle savedInstanceState) {
        BarUtils.setStatusBarLightMode(this, true);
        setContentView(R.layout.activity_smart_alert_controller);
        mfrmAlertSetView = findViewById(R.id.mfrmSmartAlertView);
        mfrmAlertSetView.setDelegate(this);
        // Created on the main thread, so messages posted from the timer thread run their view
        // updates there.
        MyHandler = new AlertHandler();
    }

    @Override
    public void onOk(final String strPwd) {
        // channel is only set in videoIsEncrypted; without it there is no channel id to store the
        // password under.
        if (channel == null) {
            return;
        }

        player.videoDecrypt(strPwd, new TDSDKListener.TDRealPlayDecryptCallBack() {
            @Override
            public void onSuccess(boolean result) {
                if (result) {
                    // The accepted password is saved for this channel id with type 0, which lets
                    // videoIsEncrypted decrypt without a dialog next time.
                    TDDataSDK.getInstance().setVideoDecryptWithType(0, channel.getStrId(), strPwd);
                    isPlay = true;
                    mfrmAlertSetView.setFirstFrame(true);
                }
            }
        });

        // Cleared at once, before the decrypt callback runs, so a later failure message can open
        // the dialog again.
        isDecryptDialog = false;
    }

    @Override
    public void onCancel() {
        isDecryptDialog = false;
    }

    private class AlertHandler extends Handler {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);

            if (message.what == TDConstants.TDMessageCode.TD_VIDEO_REALPLAY_FIRST_FRAME.getValue()) {
                isPlay = true;
                mfrmAlertSetView.setFirstFrame(true);
            } else if (message.what == HANDLE_UPDATE_SMART_CAMERA_ALARM_TIME) {
                int arg1 = message.arg1;
                if (arg1 < 0) {
                    mfrmAlertSetView.hideSmartCameraAlarmView();
                    if (isPlay) {
                        mfrmAlertSetView.setAlertStatus(BUTTEN_ABLE);
                    }
                } else {
                    mfrmAlertSetView.updateSmartCameraAlarmTime(arg1);
                }
            } else if (message.what == HANDLE_SEND_SMART_CAMERA_ALARM_SOUND) {
                sendSmartCameraAlarmSound();
            } else if (message.what == HANDLE_SEND_SMART_CAMERA_ALARM_SOUND_CLOSED) {
                // The timer sends this when the count reaches zero; the button is restored only if
                // playback is running.
                if (isPlay) {
                    mfrmAlertSetView.setAlertStatus(BUTTEN_ABLE);
                }
                mfrmAlertSetView.hideSmartCameraAlarmView();
            } else if (message.what == TDConstants.TDMessageCode.TD_VIDEO_REALPLAY_VIDEO_ENCRYPT.getValue()) {//视频已加密
                videoIsEncrypted();
            } else if (message.what == TDConstants.TDMessageCode.TD_VIDEO_REALPLAY_VIDEO_DECRYPT_FAILED.getValue()) {//解密失败
                videoDecryptFailed();
            }
        }
    }

    /**
     * 视频已加密，尝试解密
     */
    public void videoIsEncrypted() {
        //查找当前通道
        for (Channel channel : TDDataSDK.getInstance().getAllChannels(strProductId)) {
            // The loop variable shadows the field; only a match with channelNum is copied into the
            // field, so with no match the field keeps its earlier value, which may still be null.
            if (channel.getiNum() == channelNum) {
                this.channel = channel;
                break;
            }
        }
        if (null == channel) {
            return;
        }

        //有保存的密码则直接解密，否则弹出输入密码框
        if (!isDecryptDialog) {
            // A non-empty saved password is tried directly, and a rejected one falls through to
            // videoDecryptFailed; otherwise the user is asked for one. Nothing happens while a
            // dialog is already open.
            String strChannelId = channel.getStrId();
            String strPwd = TDDataSDK.getInstance().getVideoDecryptWithType(0, strChannelId);
            if (null != strPwd && !"".equals(strPwd)) {
                player.videoDecrypt(strPwd, new TDSDKListener.TDRealPlayDecryptCallBack() {
                    @Override
                    public void onSuccess(boolean result) {
                        if (result) {
                            isPlay = true;
                            mfrmAlertSetView.setFirstFrame(true);
                        } else {
                            videoDecryptFailed();
                        }
                    }
                });

            } else {
                isDecryptDialog = true;
                decrpyAlertDialog = new DecrpyAlertDialog(this, this);
                decrpyAlertDialog.show();
            }
        }
    }

    /**
     * 解密失败
     */
    public void videoDecryptFailed() {
        // Acts only once a channel has been found, and the flag keeps repeated failure messages
        // from stacking toasts and dialogs.
        if (channel == null) {
            return;
        }

        if (!isDecryptDialog) {
            T.showShort(this, BCLStringUtils.getString(R.string.dcm_video_encrypt_failed));
            isDecryptDialog = true;
            decrpyAlertDialog = new DecrpyAlertDialog(this, this);
            decrpyAlertDialog.show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume tears down any existing player and starts a fresh one in the view's frame.
        if (null == mfrmAlertSetView || null == host) {
            BCLLog.e("channel == null || host == null");
        } else {
            stopPlay();
            if (null != mfrmAlertSetView) {
                FrameLayout mFrameLayout = mfrmAlertSetView.getFrameLayout();
                startPlay(mFrameLayout);
            }
        }
    }

    //准备停止视频通道
    private void setVideoPrase(final int alert) {
        showMyProgressDialog();
        if (null == easyDevice) {
            return;
        }
        easyDevice.setVideoAlertPause(channelNum, alert, new TDSDKListener.TDSetVideoAlertPauseCallBack() {

            @Override
            public void onSuccess(int i) {
                hiddenProgressDialog();
                if (stopVideoSuc) {
                    //设置视频暂停成功后关闭当前界面
                    finish();
                } else {
                    stopVideoSuc = true;
                }
            }

            @Override
            public void onError(int i) {
                hiddenProgressDialog();
                stopVideoSuc = false;
            }
        });
    }

    private void startPlay(FrameLayout mFrameLayout) {
        // With no device, the screen reports the device as offline and closes.
        if (null == easyDevice) {
            BCLLog.e("easyDevice == null");
            ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_notonline));
            finish();
            return;
        }

        // A player left from an earlier start is destroyed and playback is marked as not started,
        // so the alarm button waits for the new first frame.
        if (null != player) {
            TDEasySDK.getInstance().destroyPlayer(player);
            isPlay = false;
        }
        player = TDEasySDK.getInstance().createPlayer(easyDevice.getDeviceId(), channelNum, 0);
        // The handler is attached before the player is bound to its frame and started, so
        // first-frame and encryption messages reach AlertHandler.
        player.setHandler(MyHandler);
        player.initWithFatherView(mFrameLayout);
        player.startRealPlay();
    }

    private void stopPlay() {
        if (null != player) {
            TDEasySDK.getInstance().destroyPlayer(player);
        }
    }

    @Override
    public void onClickBack() {
        finish();
    }

    @Override
    public void onClickPlayAlertSound() {
        // Ignored until the first frame or a successful decrypt has set isPlay.
        if (!isPlay) {
            return;
        }

        // 播放/关闭智能摄像头报警声
        startSmartCameraAlarmSound();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back goes through onClickBack and finishes the screen; returning false skips the
            // superclass handling.
            case KeyEvent.KEYCODE_BACK:
                onClickBack();
                return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 智能报警录播
     */
    private void startSmartCameraAlarmSound() {
        // A second press stops the countdown: -1 and the cleared flag make the timer task skip its
        // work, and the button returns to its normal style.
        if (isOpenSmartCameraAlarmSound) {
            mfrmAlertSetView.hideSmartCameraAlarmView();
            smartCameraAlarmSeconds = -1;
            isOpenSmartCameraAlarmSound = false;
            mfrmAlertSetView.setAlertStatus(BUTTEN_ABLE);
        } else {
            isOpenSmartCameraAlarmSound = true;
            /** 60秒*/
            smartCameraAlarmSeconds = 61;
            startSmartCameraAlarmSoundTimer();
            mfrmAlertSetView.showSmartCameraAlarmView();
            mfrmAlertSetView.setAlertStatus(BUTTEN_USED);
        }
    }

    /**
     * 启动定时器，播放智能摄像头录播声
     */
    private void startSmartCameraAlarmSoundTimer() {
        // One timer exists until closeSmartCameraAlarmSoundTimer runs; stopping the countdown
        // leaves it running idle, so a restart only resets the seconds and the same task counts
        // again.
        if (null != smartCameraAlarmSoundTimer) {
            return;
        }

        smartCameraAlarmSoundTimer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                if (!isOpenSmartCameraAlarmSound) {
                    return;
                }
                // Trace: 60, 59, down to 1 each post an update, the sound is requested at 60, 55,
                // down to 5 (twelve times), and the tick that reaches 0 posts the closed message
                // instead.
                smartCameraAlarmSeconds--;
                if (smartCameraAlarmSeconds <= 0) {
                    smartCameraAlarmSeconds = -1;
                    isOpenSmartCameraAlarmSound = false;

                    Message message = new Message();
                    message.what = HANDLE_SEND_SMART_CAMERA_ALARM_SOUND_CLOSED;
                    MyHandler.sendMessage(message);
                    return;
                } else {
                    Message message = new Message();
                    message.what = HANDLE_UPDATE_SMART_CAMERA_ALARM_TIME;
                    message.arg1 = smartCameraAlarmSeconds;
                    MyHandler.sendMessage(message);

                    if (smartCameraAlarmSeconds % 5 == 0) {
                        Message message1 = new Message();
                        message1.what = HANDLE_SEND_SMART_CAMERA_ALARM_SOUND;
                        MyHandler.sendMessage(message1);
                    }
                }
            }
        };
        // First run immediately, then once per second on the timer's own thread.
        smartCameraAlarmSoundTimer.schedule(timerTask, 0, 1000);
    }

    private void sendSmartCameraAlarmSound() {
        if (null == easyDevice) {
            return;
        }
        // The device is asked to play the localized alarm text; only a failure is reported, as a
        // toast.
        easyDevice.playSmartAudio(BCLStringUtils.getString(com.mobile.commonlibrary.R.string.cl_alarm), new TDSDKListener.TDPlaySmartAudioCallBack() {
            @Override
            public void onSuccess(int i) {

            }

            @Override
            public void onError(int i) {
                ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_audioAuditionFail));
            }
        });
    }

    /**
     * 关闭定时器，停止播放智能摄像头录播声
     */
    private void closeSmartCameraAlarmSoundTimer() {
        if (null != smartCameraAlarmSoundTimer) {
            smartCameraAlarmSoundTimer.cancel();
            // The field is cleared so that the next start creates a new timer.
            smartCameraAlarmSoundTimer = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        //界面隐藏的时候停止播放时取视频通道
        stopPlay();
        // The first-frame flag is cleared along with the player, while the countdown timer is left
        // running until onDestroy.
        mfrmAlertSetView.setFirstFrame(false);
    }

    @Override
    protected void onDestroy() {
        // Releases the player and cancels the countdown timer before the superclass teardown.
        stopPlay();
        closeSmartCameraAlarmSoundTimer();
        super.onDestroy();
    }
}
