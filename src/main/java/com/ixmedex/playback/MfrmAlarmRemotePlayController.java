package com.ixmedex.playback;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.ixmedex.R;
import com.ixmedex.videoplay.MdlgVideoEncryptController;
import com.ixmedex.widget.bean.TimeShow;
import com.ixmedex.widget.util.AMLocalUtil;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.pellarel.videoscreen.view.VideoSufaceView;
import com.mobile.basesdk.bean.Client_DVR_TIME;
import com.mobile.basesdk.bean.CloudVod;
import com.mobile.basesdk.bean.HardPlayFile;
import com.mobile.basesdk.bean.TDDeviceAuth;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.basesdk.bean.TDHardPlayFile;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.basesdk.config.TDConstants;
import com.mobile.common.po.DownloadRecordInfo;
import com.mobile.common.vo.SurfaceViewEx;
import com.mobile.commonlibrary.business.ixmeDex.bean.Alarm;
import com.mobile.commonlibrary.business.ixmeDex.bean.FaceAlarmInfo;
import com.mobile.commonlibrary.business.authModule.provider.AuMAuthProvider;
import com.mobile.commonlibrary.business.downloadVideoModule.provider.DownloadManagerProvider;
import com.mobile.commonlibrary.common.bean.AuMCheckAuthParam;
import com.mobile.commonlibrary.common.bean.CheckResult;
import com.mobile.commonlibrary.common.bean.TimeZoneDayLightBean;
import com.mobile.commonlibrary.common.callback.downloadmanager.OnTranscoderResultListener;
import com.mobile.commonlibrary.common.common.AppMacro;
import com.mobile.commonlibrary.common.common.TaskInfoConstant;
import com.mobile.commonlibrary.common.common.User;
import com.mobile.commonlibrary.common.init.InitApplication;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.mobile.commonlibrary.common.utils.CommonUtil;
import com.mobile.commonlibrary.common.utils.FileUtils;
import com.mobile.commonlibrary.common.utils.LoginUtils;
import com.mobile.commonlibrary.common.utils.ScreenUtils;
import com.mobile.commonlibrary.common.utils.T;
import com.mobile.commonlibrary.common.utils.TimeZomeUtil;
import com.mobile.commonlibrary.common.widget.dialog.AssAlertDialog;
import com.mobile.easysdk.sdk.TDEasyDevice;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.mobile.opensdk.bean.TDDevConnInfo;
import com.mobile.opensdk.sdk.TDPlayer;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.business.TDDataSDKManager;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;
import com.dranonix.statisticmodule.manager.StatisticManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.observers.DisposableObserver;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

/**
 * Description : 报警远程回放
 */
public class MfrmAlarmRemotePlayController extends
        BaseActivity implements MfrmAlarmRemotePlayView.MfrmAlarmRemotePlayViewDelegate,
        MdlgVideoEncryptController.MdlgVideoDecryptDelegate {

    public static final int VALUE_TYPE_ALARM_VIDEO = 1;
    /**
     * Used as both the first delay and the period, in milliseconds, of the progress Timer started
     * by startUpdateProgressTimer.
     */
    private static final int TIMER_SECOND = 1000;
    /**
     * Message code handled by MyHandler; onClickSettingStream posts it 800 ms after a stream
     * switch to turn the stream buttons back on.
     */
    private static final int UPDATE_BOTTOM_BTN_STATUS = 104;
    /**
     * Values stored in FROM_WHERE_SWITCH: onPause writes the first one, and onPause skips its
     * simulated pause only when the field holds the second.
     */
    private static final int SWITCH_FROM_ONPAUSE = 3;
    private static final int SWITCH_FROM_DEVICELIST = 4;
    private static final int PLAYBACK_ENDTIME_ADDITIONAL_TIME = 10;//录像结束时间添加时间

    /**
     * Message code for a play-time update; the message's obj is the Calendar built by the progress
     * Timer task.
     */
    private static final int MESS_UPDATE_PLAY_TIME = 0;
    /**
     * Created from a raw resource in loadData, replayed from the start on each snapshot by
     * playCatchPictureSound, and released and nulled in onDestroy.
     */
    MediaPlayer mediaAudioPlayer = null;

    //主机对象
    private Host currentHost = null;
    /**
     * Read from the "Alarm" extra in initVariables; most playback methods log and return early
     * when it is null.
     */
    private Alarm alarm = null;
    /**
     * Start position of the most recent play request, set at the end of startHardPlayFromAlarm and
     * when a seek restarts playback; the decrypt retries and the cloud seek offset measure from
     * it.
     */
    private Calendar currentPlayTime;
    /**
     * When its file name is non-empty, playback goes through the cloud file path instead of the
     * device; the handler clears the name after a URL failure so that the next start falls back to
     * the device.
     */
    private CloudVod cloudVod;

    private AssAlertDialog mAssAlertDialog;

    /**
     * videoPlayStatus takes the value 0 after a reset, 1 (playVideo) once a start has been issued,
     * 3 after a failed start and 4 when the device is offline; onMoveUpDestroy skips its
     * stop-failure log when the value is 3.
     */
    private static final int noVideo = 0;
    private static final int playVideo = 1;
    private static final int stopVideo = 2;

    private static MfrmAlarmRemotePlayController instance;

    /* 播放状态 */
    private int videoPlayStatus = 0;
    /**
     * playState 2 also blocks onClickRecord, so recording cannot start while the stream is paused
     * or being stepped.
     */
    private int playState = -1;//0 停止 1 播放 2 暂停

    /* 保存点击上一个界面（设备列表） */
    private int FROM_WHERE_SWITCH = -1;
    /**
     * True while the screen is in landscape; set by onConfigurationChanged and recomputed in
     * onPause, and read by the back key and by onClickScreen to pick which overlay to toggle.
     */
    private boolean island = false;

    /**
     * Chosen by startAlarmPlay from the host's channels; startRecord also stores the record file
     * path, thumbnail path and start time on it so stopRecord can read them back.
     */
    private Channel currentChannel = null;

    /**
     * Stream index passed to createPlayer and setVideoStream; onClickSettingStream replaces it,
     * and for cloud files loadData fixes it and disables the stream button.
     */
    private int stream = 0;//默认高清

    /* 解码类型 0为硬解，1为软解 */

    private int decoderType = 1;//默认软解


    /**
     * Length of the playback window that backs the seekbar; a percentage p maps to p / 100 *
     * timeLength past startTimeEx.
     */
    private long timeLength = 0;

    /* 起始时间 */
    private long startTime = 0;
    /**
     * Start of the playback window, the seekbar's zero point; seeks add the dragged offset to it.
     */
    private long startTimeEx = 0;

    /* 播放按钮是否处于打开状态 */

    private boolean isOpen = false;

    /**
     * Set when onPause simulates a pause, so onResume knows to resume the existing stream instead
     * of starting over.
     */
    private boolean isOnPause = false;
    /**
     * Makes the next progress tick re-anchor startTime from the frame time and the current
     * progress; reset whenever the progress Timer is restarted.
     */
    private boolean isFirstFrame = true;

    /**
     * While true, MyHandler ignores play-time updates so a pending seek does not bounce the
     * seekbar back; the first tick after the restart clears it.
     */
    private boolean isMoveSeekBar = false;


    /* 播放速率 */
    private int playRate;

    /**
     * Progress Timer; cancelled on seek, at the end of playback, when progress reaches 100 and on
     * teardown, and replaced by startUpdateProgressTimer.
     */
    private Timer timer;

    private TDEasyDevice tdEasyDevice;

    /**
     * The one player for this screen, created lazily by whichever start path runs first and
     * destroyed in onMoveUpDestroy; the Timer thread reads it under the activity monitor.
     */
    private TDPlayer player;

    private Timer changeOrientationTimer;//2秒转向定时器
    /**
     * Receives the player's SDK messages; setHandler attaches it to every newly created player.
     */
    private Handler realPlayHandler = new Handler(new HardPlayHandelerCallBack());
    /**
     * The 30-second play timeout stops playback only while this is false.
     */
    private boolean isPaySuccess = false;

    private MfrmAlarmRemotePlayView mfrmAlarmRemotePlayView;
    private BroadcastReceiver broadcastReceiver;
    /**
     * True once a first frame or seek-ready event arrives or after a resume, false after any stop;
     * onResume resumes only when it is still true.
     */
    private boolean isPlay;
    /**
     * Current position as a whole percentage from 0 to 100; set by drags, pause calls and
     * MyHandler, and reset to 0 on teardown and stream switch.
     */
    private long progress;
    /**
     * Set by pause; the next frame step first resumes at rate 1 and then clears it, so later steps
     * only step.
     */
    private boolean stepState;

    private AssAlertDialog askIfDownloadAgainDialog;
    private RotationObserver mRotationObserver;//屏幕转向
    private MdlgVideoEncryptController mdlgVideoDecrypt;
    /**
     * True only during onDestroy, so the record and sound handlers skip their "not playing" toasts
     * while teardown calls them.
     */
    private boolean isDestroy = false;

    private Handler handler;

    private Timer titleBottomTimer;
    private Timer tmrOnMoveUpInterval;

    private BroadcastReceiver mBroadcastReceiver;
    /**
     * True while the extra device created in startAlarmPlay exists; onDestroy destroys that device
     * only in this case.
     */
    private boolean mReLoginDev;
    private TDEasyDevice mEasyDevice;

    /**
     * Built once and reused, so a single removeCallbacks call removes every pending post of it.
     */
    private Runnable playTimeOutRunnable;

    /**
     * Creates the static instance with new on the first call and returns the same object on every
     * later call.
     */
    public static MfrmAlarmRemotePlayController getInstance() {

        if (instance == null) {

            instance = new MfrmAlarmRemotePlayController();
        }

        return instance;
    }

    @Override
    protected void initVariables() {
        // Without extras the method returns early and alarm stays null; a serialized Alarm without
        // a cloud file leaves cloudVod null.
        Bundle bundle = getIntent().getExtras();
        if (null == bundle) {
            BCLLog.e("bundle == null");
            return;
        }

        alarm = (Alarm) bundle.getSerializable("Alarm");
        if (alarm != null) {
            cloudVod = alarm.getCloudVod();
        }
    }

    //布局文件
    @Override
    public int getLayout() {
        return R.layout.activity_alarm_remote_play;
    }

    //初始化布局
    @Override
    protected void initView(Bundle savedInstanceState) {
        mfrmAlarmRemotePlayView = (MfrmAlarmRemotePlayView) findViewById(R.id.device_alarm_remoteplay_view);
        //设置代理对象
        mfrmAlarmRemotePlayView.setDelegate(this);
    }

    @Override
    protected void loadData() {
        // The handler is created here before startPlayTimeOut runs, so the timeout is posted to
        // MyHandler instead of a fresh plain Handler.
        mediaAudioPlayer = MediaPlayer.create(this, R.raw.amzhuatu);
        handler = new MyHandler();

        //保持常亮
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        mRotationObserver = new RotationObserver(new Handler());

        // Listens for device changes: type 1 lists deleted channels of a host and type 2 reports a
        // host change; either can close the screen.
        IntentFilter intentFilter = new IntentFilter("com.mobile.device.device");
        broadcastReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {

                Bundle bundle = intent.getExtras();
                if (bundle == null) {
                    return;
                }

                // Closes the screen only when the broadcast's host is this alarm's host and one of
                // the deleted channels has the same number as the playing channel.
                if (bundle.getInt("type") == 1) {
                    String strHostId = bundle.getString("hostId");
                    List<Channel> deleteChannel = (List<Channel>) bundle.getSerializable("deleteChannel");
                    if (TextUtils.isEmpty(strHostId) || currentChannel == null) {
                        return;
                    }
                    if (deleteChannel == null) {
                        return;
                    }
                    if (strHostId.equals(alarm.getStrHostId())) {
                        for (int i = 0; i < deleteChannel.size(); i++) {
                            int iChannelNumBroadcastCrash = deleteChannel.get(i).getiNum();
                            if (currentChannel.getiNum() == iChannelNumBroadcastCrash) {
                                T.showShort(InitApplication.getInstance().getContext(), "device_not_share_3");
                                finish();
                                return;
                            }
                        }
                    }
                } else if (bundle.getInt("type") == 2) {
                    // Type 2 closes the screen when the alarm's host can no longer be found in the
                    // data SDK.
                    Host host = TDDataSDK.getInstance().getHostById(alarm.getStrHostId());
                    if (null == host) {
                        T.showShort(InitApplication.getInstance().getContext(), "device_not_share_3");
                        finish();
                    }

                }
            }
        };
        // From Android 13 the flag argument is passed at registration; older versions take the
        // two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.registerReceiver(broadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED /*仅接收本应用广播*/);
        } else {
            this.registerReceiver(broadcastReceiver, intentFilter);
        }

        // Cloud playback fixes the stream, disables the stream switch and shows the download
        // button, which device playback hides.
        if (cloudVod != null && !TextUtils.isEmpty(cloudVod.getFileName())) {
            mfrmAlarmRemotePlayView.setStreamView(stream, false);
            mfrmAlarmRemotePlayView.setStreamBtnEnable(false);
            mfrmAlarmRemotePlayView.setIsShowDownloadImg(true);
        } else {
            mfrmAlarmRemotePlayView.setIsShowDownloadImg(false);
        }

        // Starts the 30-second limit for the first frame right away, before onResume begins the
        // start attempts.
        startPlayTimeOut();

    }

    private void stopPlayTimeOut() {
        // Removing the shared runnable cancels every pending timeout post at once.
        if (handler != null && playTimeOutRunnable != null) {
            handler.removeCallbacks(playTimeOutRunnable);
        }
    }

    private void startPlayTimeOut() {
        // Fallback for calls before loadData has created MyHandler.
        if (handler == null) {
            handler = new Handler();
        }
        if (playTimeOutRunnable == null) {
            playTimeOutRunnable = new Runnable() {
                @Override
                public void run() {
                    // When it fires without a first frame, and with both the view and the player
                    // present, playback is stopped and the failure text shown.
                    if (!isPaySuccess) {
                        if (mfrmAlarmRemotePlayView != null && player != null) {
                            mfrmAlarmRemotePlayView.setButtonBackgroundStatusClose();
                            player.stopPlayback();
                            isPlay = false;
                            mfrmAlarmRemotePlayView.updateState(BCLStringUtils.getString(R.string.am_device_videoplay_play_video_failed));
                        }
                    }
                }
            };
        }
        // Each call posts one more delayed run; realPlayFirstFrame, playbackSeekReady and the
        // no-file paths remove them.
        handler.postDelayed(playTimeOutRunnable, 30000);
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void addListener() {

    }

    @Override
    protected void onDetach() {

    }

    /**
     * Observes the system auto-rotate setting from onResume to onPause and mirrors it in the
     * requested orientation.
     */
    private class RotationObserver extends ContentObserver {
        ContentResolver mResolver;

        public RotationObserver(Handler handler) {
            super(handler);
            mResolver = getContentResolver();
        }

        /**
         * Follows changes to the system auto-rotate setting while observing, which runs from
         * onResume to onPause.
         */
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);

            if (ScreenUtils.isScreenAutoRotate(InitApplication.getInstance().getApplication().getApplicationContext())) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
            }
        }

        public void startObserver() {
            // Passing false registers for this exact setting URI only, not for URIs below it.
            mResolver.registerContentObserver(Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION), false, this);
        }

        public void stopObserver() {
            mResolver.unregisterContentObserver(this);
        }
    }

    /**
     * Fallback for a hardware decoder error: stops recording and sound, stops playback, switches
     * to software decoding (type 1) and starts the alarm playback again.
     */
    private void changeSWVideo() {
        if (null == player) {
            return;
        }
        resetViewBtnStatus();
        player.stopPlayback();
        isPlay = false;
        decoderType = 1;
        player.setVideoDecoderType(decoderType);
        startAlarmPlay();

    }

    /**
     * 播放配置信息更新
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (titleBottomTimer != null) {
            titleBottomTimer.cancel();
            titleBottomTimer = null;
        }
        // The screen-size test also picks landscape whenever width exceeds height, whatever the
        // orientation value; the portrait branch needs the value to equal the portrait constant,
        // and any other value changes neither layout.
        if ((newConfig.orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                || newConfig.orientation == ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE)
                || (ScreenUtils.getScreenWidth(this) > ScreenUtils.getScreenHeight(this))) {
            mfrmAlarmRemotePlayView.toLandView();
            island = true;
            toggleFullscreen(true);
            setdelayTitleBottomLand();

        } else if (newConfig.orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            mfrmAlarmRemotePlayView.toPortView();
            island = false;
            toggleFullscreen(false);
            setdelayTitleBottomPort();
        }
        // The base class is called only after the view layout and fullscreen state have been
        // switched.
        super.onConfigurationChanged(newConfig);
    }

    /**
     * To set the full screen and quit the full screen
     */
    private void toggleFullscreen(boolean fullscreen) {
        // Sets or clears the fullscreen bit on the window attributes; writing them back with
        // setAttributes is what applies the change.
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        if (fullscreen) {
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        } else {
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        }
        getWindow().setAttributes(attrs);
    }

    private void startAlarmPlayTimer() {
        // Polls so playback starts only after the device reports logon status 1, or at once for a
        // cloud file, disposing itself after the first start.
        DisposableObserver<Long> disposableObserver = new DisposableObserver<Long>() {
            @Override
            public void onNext(Long aLong) {
                if (currentHost == null) return;
                TDEasyDevice easyDevice = TDEasySDK.getInstance().getEasyDevice(currentHost.getStrId());
                // A cloud file does not need a logged-on device, so it starts on the first tick.
                if (easyDevice.getDeviceLogonStatus() == 1 || (cloudVod != null && !TextUtils.isEmpty(cloudVod.getFileName()))) {
                    startAlarmPlay();
                    this.dispose();
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            // Reached only when all ten ticks pass without a start, because disposing on success
            // stops completion; it shows the offline text and disables the stream switch.
            @Override
            public void onComplete() {
                mfrmAlarmRemotePlayView.updateState(BCLStringUtils.getString(R.string.am_device_videoplay_player_unline));
                videoPlayStatus = 4;
                mfrmAlarmRemotePlayView.setStreamView(stream, false);
                mfrmAlarmRemotePlayView.setStreamBtnEnable(false);
            }
        };
        // Ticks 0 to 9 pass the filter, one per second after a 1-second delay, and the emission at
        // 10 ends the stream; bindToLifecycle also stops it when the activity ends.
        Observable.interval(1, 1, TimeUnit.SECONDS).compose(this.bindToLifecycle()).takeWhile(new Predicate<Long>() {
            @Override
            public boolean test(Long t) throws Exception {
                return t < 10;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeWith(disposableObserver);
    }

    /**
     * Builds the seekbar window around the given alarm time and stores its start in startTimeEx
     * and its span in timeLength.
     */
    private void refreshAlarmFileTimeShaft(Calendar calendar) {
        if (alarm == null) {
            BCLLog.e("alarm == null");
            return;
        }
        Calendar calendarTime = Calendar.getInstance();
        List<HardPlayFile> playbackFileAry = new ArrayList<HardPlayFile>();
        HardPlayFile netPlayFile = new HardPlayFile();
        long millis = calendar.getTimeInMillis();
        // With both pre- and post-record times set, the window runs from pre seconds before to
        // post seconds after the alarm; with pre 10 and post 20 it spans 30 s.
        if (alarm.getPreRecordTime() > 0 && alarm.getPostRecordTime() > 0) {
            calendarTime.setTimeInMillis(millis + alarm.getPostRecordTime() * 1000);
            netPlayFile.m_strStopDate = calendarTime.get(Calendar.YEAR) + "-" + (calendarTime.get(Calendar.MONTH) + 1) + "-" + calendarTime.get(Calendar.DAY_OF_MONTH);
            netPlayFile.m_strStopTime = calendarTime.get(Calendar.HOUR_OF_DAY) + ":" + calendarTime.get(Calendar.MINUTE) + ":" + calendarTime.get(Calendar.SECOND)
                    + ":" + calendarTime.get(Calendar.MILLISECOND);
            calendarTime.setTimeInMillis(millis - alarm.getPreRecordTime() * 1000);
            netPlayFile.m_strStartDate = calendarTime.get(Calendar.YEAR) + "-" + (calendarTime.get(Calendar.MONTH) + 1) + "-" + calendarTime.get(Calendar.DAY_OF_MONTH);
            netPlayFile.m_strStartTime = calendarTime.get(Calendar.HOUR_OF_DAY) + ":" + calendarTime.get(Calendar.MINUTE) + ":" + calendarTime.get(Calendar.SECOND)
                    + ":" + calendarTime.get(Calendar.MILLISECOND);
        } else {
            // Without both record times, the window is 30 s on each side, a 60 s span.
            calendarTime.setTimeInMillis(millis + 30000);
            netPlayFile.m_strStopDate = calendarTime.get(Calendar.YEAR) + "-" + (calendarTime.get(Calendar.MONTH) + 1) + "-" + calendarTime.get(Calendar.DAY_OF_MONTH);
            netPlayFile.m_strStopTime = calendarTime.get(Calendar.HOUR_OF_DAY) + ":" + calendarTime.get(Calendar.MINUTE) + ":" + calendarTime.get(Calendar.SECOND)
                    + ":" + calendarTime.get(Calendar.MILLISECOND);
            calendarTime.setTimeInMillis(millis - 30000);
            netPlayFile.m_strStartDate = calendarTime.get(Calendar.YEAR) + "-" + (calendarTime.get(Calendar.MONTH) + 1) + "-" + calendarTime.get(Calendar.DAY_OF_MONTH);
            netPlayFile.m_strStartTime = calendarTime.get(Calendar.HOUR_OF_DAY) + ":" + calendarTime.get(Calendar.MINUTE) + ":" + calendarTime.get(Calendar.SECOND)
                    + ":" + calendarTime.get(Calendar.MILLISECOND);
        }
        playbackFileAry.add(netPlayFile);
        try {
            // The date and time strings are built without zero padding and the time carries
            // milliseconds after a third colon; a parse failure leaves startTimeEx, timeLength and
            // the seekbar unchanged.
            startTimeEx = CommonUtil.dateToString(netPlayFile.m_strStartDate + " " + netPlayFile.m_strStartTime);
            timeLength = CommonUtil.dateToString(netPlayFile.m_strStopDate + " " + netPlayFile.m_strStopTime) - startTimeEx;
            mfrmAlarmRemotePlayView.initSeekBar(timeLength);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置自动转向
     */
    public void changeOrientationSet() {
        // Replaces any pending timer; two seconds after a forced rotation it hands orientation
        // back to the sensor when auto-rotate is on, then cancels and clears itself.
        if (changeOrientationTimer != null) {
            changeOrientationTimer.cancel();
            changeOrientationTimer = null;
        }
        changeOrientationTimer = new Timer();
        changeOrientationTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (ScreenUtils.isScreenAutoRotate(getApplicationContext())) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                }
                // Clears the field from inside the task so the next call starts from null.
                if (changeOrientationTimer != null) {
                    changeOrientationTimer.cancel();
                    changeOrientationTimer = null;
                }
            }
        }, 2000);
    }


    private String getPictureName(Client_DVR_TIME time, String strHostId, String strChannelId) {
        // The name joins host id, channel id, a zero-padded timestamp and "-h" under the picture
        // directory, ending in .jpg.
        String strTime = time.year + "" + intFormat(time.month) + "" + intFormat(time.day) + "" + intFormat(time.hour) + "" + intFormat(time.minute) + "" + intFormat(time.second) + "" + intFormat(time.millisecond);
        return AppMacro.PICTURE_PATH + strHostId + "-" + strChannelId + "-" + strTime + "-h" + ".jpg";
    }

    private String intFormat(int value) {
        // Pads single digits only: 5 gives "05" and 12 gives "12"; a millisecond value of 123
        // stays "123".
        return value > 9 ? value + "" : 0 + "" + value;
    }

    /**
     * Stores a month one higher than TimeShow returns, which getRecordFileName undoes when it
     * builds a Date.
     */
    private Client_DVR_TIME getCurrentTime() {
        TimeShow timeShow = new TimeShow();
        Client_DVR_TIME time = new Client_DVR_TIME();
        time.day = timeShow.getDay();
        time.month = timeShow.getMonth() + 1;
        time.year = timeShow.getYear();
        time.hour = timeShow.getHour();
        time.minute = timeShow.getMinute();
        time.second = timeShow.getSecond();
        time.millisecond = timeShow.getMilliSecond();

        return time;
    }

    /**
     * Starts device playback and returns the SDK result, or -1 when the surface, a time, the alarm
     * or the channel is missing; needNewPlay false lets a running file playback just seek.
     */
    private int sdkHardplayStart(Channel iChannelNo, int iStreamNo, int iMediaNo, Calendar startTime, Calendar endTime, VideoSufaceView
            surface, int iDecodeType, boolean needNewPlay) {

        if (surface == null) {
            BCLLog.e("surface == null");
            return -1;
        }

        if (startTime == null) {
            BCLLog.e("TAG", "startTime == null");
            return -1;
        }
        if (endTime == null) {
            BCLLog.e("TAG", "endTime == null");
            return -1;
        }
        if (alarm == null) {
            BCLLog.e("TAG", "alarm == null");
            return -1;
        }
        if (iChannelNo == null) {
            BCLLog.e("TAG", "channel == null");
            return -1;
        }

        /* 播放 */
        if (player == null) {
            // The player is created once and bound to the surface and realPlayHandler; later calls
            // reuse it and only update stream and decoder.
            player = TDEasySDK.getInstance().createPlayer(alarm.getStrHostId(), iChannelNo.getiNum(), iMediaNo);
            player.initWithFatherView(surface);
            player.setHandler(realPlayHandler);
        }
        /* 设置码流 */
        player.setVideoStream(stream);
        player.setVideoDecoderType(iDecodeType);
        setPlayerDefaultMute();
        //判断是否加密
        String finalPassword = TDDataSDK.getInstance().getVideoDecryptWithType(2, iChannelNo.getStrId());
        // Copied so that adding the extra seconds does not change the caller's endTime.
        Calendar futureEndTime = Calendar.getInstance();
        futureEndTime.setTimeInMillis(endTime.getTimeInMillis());
        // Outside file mode the device gets the end time plus PLAYBACK_ENDTIME_ADDITIONAL_TIME
        // seconds, so an end of 10:01:00 becomes 10:01:10.
        futureEndTime.add(Calendar.SECOND, PLAYBACK_ENDTIME_ADDITIONAL_TIME);
        // File mode asks for the whole day of the start time: from that day's midnight to the next
        // midnight, with the start position passed as an offset.
        if (isPlayBackByFileEnable(player.getDeviceId(), finalPassword)) {
            Calendar zeroStartTime = Calendar.getInstance();
            zeroStartTime.setTimeInMillis(startTime.getTimeInMillis());
            zeroStartTime.set(Calendar.HOUR_OF_DAY, 0);
            zeroStartTime.set(Calendar.MINUTE, 0);
            zeroStartTime.set(Calendar.SECOND, 0);
            futureEndTime.setTimeInMillis(startTime.getTimeInMillis());
            futureEndTime.add(Calendar.DAY_OF_MONTH, 1);
            futureEndTime.set(Calendar.HOUR_OF_DAY, 0);
            futureEndTime.set(Calendar.MINUTE, 0);
            futureEndTime.set(Calendar.SECOND, 0);
            // For a start at 10:15:30 the offset is 10 h 15 m 30 s, that is 36930000 ms; the
            // milliseconds cancel because both calendars were copied from startTime.
            long seekTime = startTime.getTimeInMillis() - zeroStartTime.getTimeInMillis();
            // Reuses a running file playback by seeking; if the seek fails it stops and starts the
            // whole day again at the same offset.
            if (player.isRealStartPlayBack() && !needNewPlay) {
                int ret = player.playBackSeek(startTime);
                if (ret != 0) {
                    player.stopPlayback();
                    ret = player.startPlaybackByFile(zeroStartTime, futureEndTime, seekTime, finalPassword, TDEnumeration.RecordType.RecordAll.getValue());
                }
                return ret;
            }
            int ret = player.startPlaybackByFile(zeroStartTime, futureEndTime, seekTime, finalPassword, TDEnumeration.RecordType.RecordAll.getValue());
            return ret;
        } else {
            // Time-range mode plays only from startTime to the extended end time.
            return player.startPlayback("", startTime, futureEndTime, finalPassword);
        }
    }

    /**
     * Mutes the player by default when the app's video-sound setting is off, and leaves the
     * player's sound state untouched otherwise.
     */
    private void setPlayerDefaultMute() {
        if (player == null) {
            BCLLog.e("player == null");
            return;
        }
        if (context != null && !CommonUtil.isVideoSoundPlay(context)) {
            player.setPlayerDefaultMute(true);
        }
    }

    /**
     * Checks permission and device state, works out the end time, then starts either the cloud
     * file or the device playback; returns true when a start was issued, and records currTime as
     * currentPlayTime either way once past the checks.
     */
    private boolean startHardPlayFromAlarm(Host currentHost, Channel currentChannel, Calendar currTime, VideoSufaceView surface, int iStreamNo,
                                           boolean forceNew) {
        if (currentHost == null) {
            BCLLog.e("host == null");
            return false;
        }
        if (currentChannel == null) {
            BCLLog.e("channel == null");
            return false;
        }

        AuMCheckAuthParam param = new AuMCheckAuthParam();
        param.setAuMAuthType(2);
        param.setiChannelNo(currentChannel.getiNum());
        param.setStrHostId(currentHost.getStrId());
        CheckResult result = null;
        // When the routing service is missing, result stays null and playback goes on without the
        // check.
        AuMAuthProvider service = (AuMAuthProvider) ARouter.getInstance().build("/authmodule/service/AuMAuthServiceImpl").navigation();
        if (service != null) {
            result = service.checkAuthWithParam(param, this);
        }
        if (result != null && !result.isCan()) {
            ToastUtils.showShort(result.getMessage());
            return false;
        }

        // Device playback needs a device logged on with status 1; cloud playback skips this check.
        if (cloudVod == null || TextUtils.isEmpty(cloudVod.getFileName())) {
            if (tdEasyDevice == null || tdEasyDevice.getDeviceLogonStatus() != 1) {
                mfrmAlarmRemotePlayView.updateState(BCLStringUtils.getString(R.string.am_device_videoplay_player_unline));
                videoPlayStatus = 4;
                mfrmAlarmRemotePlayView.setStreamView(stream, false);
                mfrmAlarmRemotePlayView.setStreamBtnEnable(false);
                return false;
            }
        }
        int playHandle = -1;
        Calendar endTime = Calendar.getInstance();
        // The end time comes from aliEndTime for isAliDevice alarms, from the alarm time plus the
        // post-record seconds when both record times are set, and otherwise from one minute past
        // currTime.
        if (alarm.isAliDevice()) {
            if (aliEndTime != null)
                endTime.setTime(aliEndTime.getTime());
        } else {
            if (alarm.getPreRecordTime() > 0 && alarm.getPostRecordTime() > 0) {
                endTime.setTimeInMillis(CommonUtil.calendarFromString(alarm.getDtTime()).getTimeInMillis() + alarm.getPostRecordTime() * 1000);
            } else {
                endTime.setTimeInMillis(currTime.getTimeInMillis() + 1 * 60 * 1000);
            }
        }

        // The seekbar spans the cloud file's begin-to-end time, and timeLength is set to the same
        // value.
        if (cloudVod != null && !TextUtils.isEmpty(cloudVod.getFileName())) {
            long tiemLen = TimeUtils.string2Millis(cloudVod.getEndTime()) - TimeUtils.string2Millis(cloudVod.getBeginTime());
            mfrmAlarmRemotePlayView.initSeekBar(tiemLen);
            timeLength = TimeUtils.string2Millis(cloudVod.getEndTime()) - TimeUtils.string2Millis(cloudVod.getBeginTime());
            long startTime = 0;
            if (currentPlayTime != null) {
                // The file offset is how far currentPlayTime is past aliStartTime; on the first
                // start currentPlayTime is still null and the offset is 0.
                startTime = currentPlayTime.getTimeInMillis() - aliStartTime.getTimeInMillis();
            }
            playHandle = startHlsPlayWithFileName(currentChannel, currTime, cloudVod.getFileName(), startTime);
        } else {
            playHandle = sdkHardplayStart(currentChannel, 0, iStreamNo, currTime, endTime, surface, decoderType, forceNew);
        }
        // Cleared before each start so a failure message after a previous end-of-file is shown
        // again.
        isPlayComplete = false;
        boolean started = false;
        // Only -1 counts as a failed start here; every other return value is treated as started
        // and moves the audio focus to this player.
        if (playHandle == -1) {
            BCLLog.e("sdkHardplayStart playFd == -1");
            mfrmAlarmRemotePlayView.updateState(BCLStringUtils.getString(R.string.am_device_remoteplay_start_playback_failed));
            videoPlayStatus = 3;
        } else {
            player.audioFocus();

            mfrmAlarmRemotePlayView.updateState(BCLStringUtils.getString(R.string.am_device_remoteplay_start_playback));
            videoPlayStatus = playVideo;
            started = true;
        }
        // Stored even after a failed start, so a retry or decrypt attempt resumes from the same
        // position.
        currentPlayTime = currTime;
        return started;
    }

    /**
     * Replaces the progress Timer with one that reads the player's time every second and posts it
     * to MyHandler, re-anchoring startTime on its first successful read.
     */
    private void startUpdateProgressTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }


        isFirstFrame = true;
        timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                int[] outValue = new int[1];
                int ret;
                // Taken together with onMoveUpDestroy's lock so the Timer thread never calls a
                // player that teardown is destroying.
                synchronized (MfrmAlarmRemotePlayController.this) {
                    if (null == player) {
                        return;
                    }
                    ret = player.updateHardPlay(outValue);
                }
                // A failed read or a zero time skips the tick without posting anything.
                if (ret == -1 || outValue[0] == 0) {
                    BCLLog.e("error ret = " + ret + " outValue=" + outValue[0]);
                    return;
                }
                Date date = new Date();
                TimeZone timeZone1 = TimeZone.getDefault();
                TimeZone timeZone2 = TimeZone.getTimeZone("GMT0");
                // The difference between the phone's zone and GMT, in seconds, is taken off the
                // reported value; at UTC+8 it is 28800, so a reported 1000000 becomes 971200.
                int rawOffset = (timeZone1.getOffset(date.getTime()) - timeZone2.getOffset(date.getTime())) / 1000;
                int time = outValue[0] - rawOffset;
                Calendar calendar = Calendar.getInstance();
                Date currentDate = new Date();
                currentDate.setTime(time * 1000L);
                calendar.setTime(currentDate);
                if (isFirstFrame) {
                    // Anchors startTime so the elapsed time matches the current percentage: with
                    // progress 50 and timeLength 60000 the anchor sits 30000 ms before the frame
                    // time, clamped at 0.
                    long startTimeTemp = time * 1000L - (long) (progress / 100.0f * timeLength);
                    startTime = startTimeTemp > 0 ? startTimeTemp : 0L;
                    isFirstFrame = false;
                    isMoveSeekBar = false;
                }
                Message message = new Message();
                message.what = MESS_UPDATE_PLAY_TIME;
                message.obj = calendar;
                // The message carries the frame time as a Calendar for MyHandler on the main
                // thread.
                if (handler != null) {
                    handler.sendMessage(message);
                } else {
                    BCLLog.e("handler = null");
                }
            }
        };
        // The task runs on the Timer's own thread, first after one second and then every second.
        timer.schedule(task, TIMER_SECOND, TIMER_SECOND);
    }

    /**
     * Plays the snapshot sound only when the system stream volume is above zero, restarting it
     * from the beginning if it is still playing.
     */
    private void playCatchPictureSound() {
        AudioManager mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int media_v = mAudioManager.getStreamVolume(AudioManager.STREAM_SYSTEM);//当前音量
        if (mediaAudioPlayer != null && media_v > 0) {
            if (mediaAudioPlayer.isPlaying()) {
                mediaAudioPlayer.seekTo(0);
            } else {
                mediaAudioPlayer.start();
            }
        }
    }

    private void setSoundViewState(boolean isOpened) {
        mfrmAlarmRemotePlayView.setSoundViewState(isOpened);
    }

    /**
     * Goes through the click handlers so the buttons and player agree; both return early without
     * effect when nothing is playing.
     */
    private void resetViewBtnStatus() {
        onClickRecord(false);
        onClickSound(false, false);
    }

    /**
     * Seeks to a dragged percentage after a one-second pause in dragging, stopping recording and
     * the progress Timer first so the bar does not move underneath the user.
     */
    @Override
    public void onMoveSeekBarChange(int progress, int seekState) {
        FROM_WHERE_SWITCH = -1;
        if (player == null) {
            return;
        }
        // Recording is stopped before the jump so a local recording never spans a seek.
        stopRecord();

        if (timer != null && player.getPlayBackStatus()) {
            timer.cancel();
            timer = null;
            playRate = 4;
        }
        if (tmrOnMoveUpInterval != null) {
            tmrOnMoveUpInterval.cancel();
            tmrOnMoveUpInterval = null;
        }

        this.progress = progress;
        isMoveSeekBar = true;
        // The percentage becomes an offset into the window: progress 25 with timeLength 60000
        // gives 15000.
        long millis = (long) (progress / 100.0f * timeLength);

        // Formatting to whole seconds and parsing back drops the milliseconds of the target; with
        // startTimeEx at 10:00:00 and an offset of 15000 it is 10:00:15.
        final Calendar timeTem = CommonUtil.calendarFromString(CommonUtil.timeToString(startTimeEx + millis, "yyyy-MM-dd HH:mm:ss"));
        final Activity activity = MfrmAlarmRemotePlayController.this;
        // Each new drag event cancels the pending timer, so only the last position within one
        // second triggers a seek.
        tmrOnMoveUpInterval = new Timer();
        tmrOnMoveUpInterval.schedule(new TimerTask() {
            @Override
            public void run() {
                activity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (player == null) {
                            return;
                        }
                        String finalPassword = "";
                        if (currentChannel != null) {
                            finalPassword = TDDataSDK.getInstance().getVideoDecryptWithType(2, currentChannel.getStrId());
                        }

                        //判断通道是否支持按文件回放
                        boolean playbackByFile = isPlayBackByFileEnable(player.getDeviceId(), finalPassword);
                        boolean sdkHardplayStart = false;
                        int ret = -1;
                        // File playback that has really started can seek in place; if that seek
                        // fails, playback is restarted from the target with the existing player.
                        if (playbackByFile && player.isRealStartPlayBack()) {
                            ret = player.playBackSeek(timeTem);
                            if (ret != 0) {
                                sdkHardplayStart = startHardPlayFromAlarm(currentHost, currentChannel, timeTem, mfrmAlarmRemotePlayView.getCurSurfaceView(), player.getStreamType(), false);
                            }
                        } else {
                            // Other cases stop playback and start fresh from the target; the
                            // button and playState reset only when the stop succeeded.
                            ret = player.stopPlayback();
                            if (ret == 0) {
                                mfrmAlarmRemotePlayView.setVideoPlayState(false, true);
                                mfrmAlarmRemotePlayView.setButtonBackgroundStatusClose();
                                playState = 0;
                            }
                            mfrmAlarmRemotePlayView.updateState("");
                            videoPlayStatus = 0;
                            currentPlayTime = timeTem;
                            sdkHardplayStart = startHardPlayFromAlarm(currentHost, currentChannel, timeTem, mfrmAlarmRemotePlayView.getCurSurfaceView(), player.getStreamType(), false);
                        }
                        // Restarting the progress Timer re-arms isFirstFrame, which re-anchors
                        // startTime and clears isMoveSeekBar on the next tick.
                        if (ret == 0 || sdkHardplayStart) {
                            startUpdateProgressTimer();
                        }
                    }
                });
            }
        }, 1000);
    }

    @Override
    public void onProgressChanged(int progress) {

        if (mfrmAlarmRemotePlayView == null) {
            BCLLog.e("mfrmAlarmRemotePlayView == null");
            return;
        }

        // Shows the time for a percentage while dragging without seeking; the seek itself waits
        // for onMoveSeekBarChange.
        mfrmAlarmRemotePlayView.updateTime(timeLength, progress, (long) (progress / 100.0f * timeLength));
    }

    /**
     * Advances one frame while playback is running; playState becomes 2 so recording stays
     * blocked, and the first step after a pause first resumes at rate 1.
     */
    @Override
    public boolean onClickStepping(int stepIndex) {
        mob("AM_play_stip_click");
        if (player == null || !player.getPlayBackStatus()) {
            BCLLog.e("player == null || !player.getPlayBackStatus()");
            return false;
        }
        //如果正在录像 停止录像
        if (player.getRecordStatus())
            stopRecord();

        mfrmAlarmRemotePlayView.setStepVideoPlayState(false);
        playState = 2;//step控制时状态，视为暂停
        player.setPlayBackStatus(2);
        // Only the first step after a pause resumes the stream; a failed resume aborts with a
        // toast before any step.
        if (stepState) {
            player.playBackFastForward(1);
            int regReal1 = player.resumePlayback();
            if (regReal1 != 0) {
                T.showShort(this, BCLStringUtils.getString(R.string.am_device_remoteplay_player_step_error));
                return false;
            }
            mfrmAlarmRemotePlayView.onClickStepSetVideoPlayState();
            stepState = !stepState;
        }
        setdelayTitleBottomLand();
        // A nonzero step result shows the step error and reports failure to the view.
        int regReal = player.playBackStep();
        if (regReal != 0) {
            T.showShort(this, BCLStringUtils.getString(R.string.am_device_remoteplay_player_step_error));
            return false;
        }
        return true;
    }

    /**
     * Sends an analytics event through StatisticManager; the overload below adds one attribute.
     */
    public void mob(String event) {
        StatisticManager.getInstance().onEvent(this, event);
    }

    public void mob(String event, String attribute) {
        StatisticManager.getInstance().onEvent(this, event, attribute);
    }

    /**
     * isOpen true asks for a pause, which works only while the player reports playback; false asks
     * for a resume, and the current percentage decides between resuming and starting over.
     */
    @Override
    public boolean onClickPlayPause(boolean isOpen, int isChecked, final long progressEx) {
        mob("AM_play_pause_click");
        if (player == null) {
            BCLLog.e("playStatus == null");
            return false;
        }

        this.progress = progressEx;
        // A failed pause returns false and keeps the previous state; a successful one stops
        // recording, arms stepState and sets this.isOpen to false.
        if (isOpen) {
            if (player.getPlayBackStatus()) {
                int regPause = player.pausePlayback();
                if (regPause != 0) {
                    T.showShort(this, BCLStringUtils.getString(R.string.am_device_remoteplay_player_pause_error));
                    return false;
                }
                //如果正在录像 停止录像
                if (player.getRecordStatus())
                    stopRecord();
                playState = 2;
                stepState = true;
                playRate = 4;
                this.isOpen = !isOpen;
            }
        } else {
            // At 100 percent the stream has ended, so the player is torn down and the polling
            // start runs again instead of resuming.
            if (progressEx >= 100L) {
                onMoveUpDestroy();

                startAlarmPlayTimer();
                mfrmAlarmRemotePlayView.initSeekBar(timeLength);
                return true;
            }
            // A failed resume stops playback entirely and reports the failure; success sets
            // playState 1 and this.isOpen to true.
            int regReal = player.resumePlayback();
            if (regReal != 0) {
                player.stopPlayback();
                isPlay = false;
                T.showShort(this, BCLStringUtils.getString(R.string.am_device_videoplay_play_video_failed));
                return false;
            }
            playState = 1;
            playRate = 4;
            isPlay = true;
            this.isOpen = !isOpen;
        }
        return true;
    }

    /**
     * Captures the current frame to a JPEG after a permission check and registers it with the data
     * SDK and the media scanner; it needs currentChannel, currentHost and player to be set.
     */
    public void CatchPicture() {
        AuMCheckAuthParam param = new AuMCheckAuthParam();
        param.setAuMAuthType(4);
        param.setiChannelNo(currentChannel.getiNum());
        param.setStrHostId(currentHost.getStrId());
        CheckResult result = null;
        AuMAuthProvider service = (AuMAuthProvider) ARouter.getInstance().build("/authmodule/service/AuMAuthServiceImpl").navigation();
        if (service != null) {
            result = service.checkAuthWithParam(param, this);
        }
        if (result != null && !result.isCan()) {
            ToastUtils.showShort(result.getMessage());
            return;
        }
        // The alias and stored times use this first reading, while the file name uses a second
        // reading taken a moment later.
        Client_DVR_TIME time = getCurrentTime();
        String path = getPictureName(getCurrentTime(), currentHost.getStrId(), currentChannel.getStrId());
        if (path.isEmpty()) {
            return;
        }
        String alias = currentHost.getStrCaption() + "-" + currentChannel.getStrCaption() + "(" + intFormat(time.hour) + ":" + intFormat(time.minute) + ":" + intFormat(time.second) + ")";
        // A nonzero capture result shows the failure toast; success continues only if the file
        // exists and has a size above zero.
        int result2 = player.capturePicture(path);
        if (result2 != 0) {
            T.showShort(this, BCLStringUtils.getString(R.string.am_device_video_catchpicture_fail));
        } else {
            boolean exist = FileUtils.isFileExists(path);
            if (!exist) {
                BCLLog.e("!isFileExists(pic_path)");
                return;
            }
            int fileSize = FileUtils.getFileSize(path);
            if (fileSize <= 0) {
                return;
            }
            //存到数据库中
            TDDataSDK.getInstance().addRecordFile(alias, path, time, time, fileSize, currentChannel.getStrId(), 1, path);
            // Asks the media scanner to index the new file so gallery apps can see it.
            Intent broadcastIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            broadcastIntent.setData(Uri.fromFile(new File(path)));
            sendBroadcast(broadcastIntent);
        }

    }

    /**
     * Guards the snapshot: a system config and a host must exist, hardware decoding is refused
     * unless the host uses the ALI connection type, and playback must be running; on success it
     * also plays the shutter animation, sound and vibration.
     */
    @Override
    public void onClickCatchPicture(int isChecked) {
        mob("AM_remote_capture_btn_click");
        if (TDDataSDK.getInstance().getSystemConfig() == null) {
            BCLLog.e("sysConfig == null");
            return;
        }

        if (currentHost == null) {
            BCLLog.e("currentHost == null");
            return;
        }

        // decoderType 0 is hardware decoding, per the field comment.
        if (decoderType == 0 && currentHost.getiConnType() != TDEnumeration.ConnType.ALI.getValue()) {
            T.showShort(this, BCLStringUtils.getString(R.string.am_tip_decode_hard_no_support));
            return;
        }

        if (player == null || !player.getPlayBackStatus()) {
            BCLLog.e("playStatus == null || !playStatus.isPlay()");
            T.showShort(this, BCLStringUtils.getString(R.string.am_device_videoplay_nostartplay));
            return;
        }
        CatchPicture();
        mfrmAlarmRemotePlayView.showAnimation(0);
        playCatchPictureSound();
        FileUtils.setVibrator(this);
    }

    /**
     * Starts or stops local recording for the checked state; refused while paused or stepping,
     * which also resets the record button.
     */
    @Override
    public void onClickRecord(boolean isChecked) {
        mob("AM_remote_record_btn_click");
        if (player == null || !player.getPlayBackStatus()) {
            BCLLog.e("player == null || !player.getPlayStatus()");
            if (!isDestroy) {
                T.showShort(this, BCLStringUtils.getString(R.string.am_device_videoplay_nostartplay));
            }
            return;
        }


        // playState 2 means paused or stepping, so the button is switched back off and a hint
        // shown.
        if (playState == 2) {
            mfrmAlarmRemotePlayView.setRecordState(false);
            T.showShort(this, BCLStringUtils.getString(R.string.am_device_videoplay_normal_first));
            return;
        }


        if (isChecked)
            startRecord();
        else
            stopRecord();
    }

    /**
     * Stops local recording, then either deletes a near-empty result or registers the file with
     * its start time and thumbnail; returns false when nothing was recording or no start time was
     * stored.
     */
    private boolean stopRecord() {
        if (player == null || !player.getRecordStatus())
            return false;

        int index = player.stopLocalRecord();
        // The "not recording" code counts as a stop like 0; any other code keeps the button on
        // while the player still reports recording.
        if (index != 0 && index != TDConstants.TDMessageCode.TD_SDK_DEVICE_VIDEO_NOT_RECORD.getValue()) {
            BCLLog.e("sdkStopRecord failed index=");
            T.showLong(this, BCLStringUtils.getString(R.string.am_device_videoplay_stop_record_failed));
            if (player.getRecordStatus())
                mfrmAlarmRemotePlayView.setRecordState(true);
        } else {
            mfrmAlarmRemotePlayView.setRecordState(false);
        }

        String path;
        String picPath;
        String alias;
        String recordId;
        Client_DVR_TIME recordStartTime;
        // The paths and start time come from currentChannel, where startRecord left them.
        if (currentChannel == null) {
            BCLLog.e("channel == null");
            picPath = "";
            path = "";
            alias = "";
            recordId = "";
            recordStartTime = null;
        } else {
            picPath = currentChannel.getImagePath();
            path = currentChannel.getRecordFileName();
            recordId = currentChannel.getStrId();
            recordStartTime = currentChannel.getRecordStartTime();
            if (recordStartTime == null) {
                BCLLog.e("recordStartTime == null");
                return false;
            }
            alias = currentHost.getStrCaption() + "-" + currentChannel.getStrId() + "(" + intFormat(recordStartTime.hour) + ":" + intFormat(recordStartTime.minute) + ":" + intFormat(recordStartTime.second) + ")";
        }
        Client_DVR_TIME endTime = getCurrentTime();
        boolean exist = FileUtils.isFileExists(picPath);
        if (!exist) {
            BCLLog.e("!isFileExists(imagePath)");
        }
        int fileSize = FileUtils.getFileSize(path);
        // A record file of 40 bytes or less, or a missing one whose size reads as 0 or less, is
        // deleted together with its thumbnail and not registered.
        if (fileSize <= 40) {
            FileUtils.deleteFiles(path);
            FileUtils.deleteFiles(picPath);
            return true;
        }
        // Without a channel id the file stays on disk unregistered and only a log line is written.
        if (recordId == null || "".equals(recordId)) {
            if (index != 0) {
                BCLLog.e("addRecordFile failed");
            }
        } else {
            if (TDDataSDK.getInstance().addRecordFile(alias, path, recordStartTime, endTime, fileSize, recordId, 0, picPath) != 0) {
                BCLLog.e("addRecordFile failed");
            }

        }
        return true;
    }

    /**
     * Checks permission, starts recording to a timestamped path, captures a thumbnail and stores
     * path, thumbnail and start time on currentChannel for stopRecord.
     */
    private boolean startRecord() {
        AuMCheckAuthParam param = new AuMCheckAuthParam();
        param.setAuMAuthType(5);
        param.setiChannelNo(currentChannel.getiNum());
        param.setStrHostId(currentHost.getStrId());
        CheckResult result = null;
        AuMAuthProvider service = (AuMAuthProvider) ARouter.getInstance().build("/authmodule/service/AuMAuthServiceImpl").navigation();
        if (service != null) {
            result = service.checkAuthWithParam(param, this);
        }
        if (result != null && !result.isCan()) {
            ToastUtils.showShort(result.getMessage());
            return false;
        }

        Client_DVR_TIME startTime = getCurrentTime();
        String path = getRecordFileName(getCurrentTime(), currentHost.getStrId(), currentChannel.getStrId());
        if (player == null) {
            return false;
        }
        // Only -1 counts as a failed start; the button follows the result.
        if (player.startLocalRecord(path) == -1) {
            T.showShort(this, BCLStringUtils.getString(R.string.am_device_videoplay_record_failed));
            mfrmAlarmRemotePlayView.setRecordState(false);
        } else {
            mfrmAlarmRemotePlayView.setRecordState(true);
        }
        //保存录像缩略图
        String imagePath = getRecordFileImageName(currentHost.getStrId(), currentHost.getStrCaption(), currentChannel.getStrCaption());
        // The thumbnail is taken right after recording starts; on failure the stored path becomes
        // "HW" for a surface with decode type 0 and empty otherwise.
        int result2 = player.capturePicture(imagePath);
        if (result2 != 0) {
            BCLLog.e("sdkRealplayCapturePic failed");
            int viewId = mfrmAlarmRemotePlayView.getCurSurfaceView().getId();
            SurfaceViewEx surfaceViewEx = TDEasySDK.getInstance().getSurfaceView(viewId);
            if (surfaceViewEx != null) {
                BCLLog.e("surfaceViewEx == null");
                if (surfaceViewEx.getDecodeType() == 0) {
                    imagePath = "HW";
                } else {
                    imagePath = "";
                }
            } else {
                imagePath = "";
            }

        }
        // Stored even if starting the recording failed, so stopRecord still finds the values.
        if (currentChannel != null) {
            currentChannel.setImagePath(imagePath);
            currentChannel.setRecordFileName(path);
            currentChannel.setRecordStartTime(startTime);
        }
        return true;
    }

    /**
     * Builds the record path from host id, channel id and the time; hosts with the ALI connection
     * type get .mp4 and all others .sdv.
     */
    private String getRecordFileName(Client_DVR_TIME time, String strHostId, String strChannelID) {
        // The deprecated Date constructor wants the year minus 1900 and a zero-based month, so the
        // stored one-based month is lowered by one.
        Date date = new Date(time.year - 1900, time.month - 1, time.day, time.hour, time.minute, time.second);
        SimpleDateFormat mYmdhms = new SimpleDateFormat("yyyyMMddHHmmss");
        String strTime = mYmdhms.format(date);
        if (currentHost.getiConnType() == TDEnumeration.ConnType.ALI.getValue()) {
            return AppMacro.RECORDFILE_PATH + strHostId + "-" + strChannelID + "-" + strTime + ".mp4";
        }
        return AppMacro.RECORDFILE_PATH + strHostId + "-" + strChannelID + "-" + strTime + ".sdv";
    }

    /**
     * Names the thumbnail by host caption, channel caption and the current time, with "-r" before
     * .jpg.
     */
    private String getRecordFileImageName(String strHostId, String strHostCaption, String strChannelCaption) {
        Date date = new Date();
        SimpleDateFormat mYmdhms = new SimpleDateFormat("yyyyMMddHHmmss");
        String strTime = mYmdhms.format(date);
        return AppMacro.IMAGE_PATH + strHostCaption + "-" + strChannelCaption + "-" + strTime + "-r" + ".jpg";
    }

    //声音
    @Override
    public void onClickSound(boolean isChecked, boolean showToast) {
        mob("AM_remote_voice_btn_click");

        // Without playback the view is set back to the opposite of the request, so the toggle the
        // user pressed flips back.
        if (player == null || !player.getPlayBackStatus()) {
            BCLLog.e("player == null || !player.getPlayStatus()");
            setSoundViewState(!isChecked);
            if (!isDestroy) {
                T.showShort(this, BCLStringUtils.getString(R.string.am_device_videoplay_nostartplay));
            }
            return;
        }

        // The auth check runs after the player checks. A denial switches sound off on the player
        // and shows the message only when showToast is set.
        AuMCheckAuthParam param = new AuMCheckAuthParam();
        param.setAuMAuthType(8);
        param.setiChannelNo(currentChannel.getiNum());
        param.setStrHostId(currentHost.getStrId());
        CheckResult result = null;
        AuMAuthProvider service = (AuMAuthProvider) ARouter.getInstance().build("/authmodule/service/AuMAuthServiceImpl").navigation();
        if (service != null) {
            result = service.checkAuthWithParam(param, this);
        }
        if (result != null && !result.isCan()) {
            setSoundViewState(false);
            player.closeSound();
            if (showToast) {
                ToastUtils.showShort(result.getMessage());
            }
            return;
        }
        // Opening sound updates the view to on only when the player accepts; a failed close leaves
        // the view as it was.
        if (isChecked) {
            int voice = player.openSound();
            if (voice != 0) {
                BCLLog.e("audio open failed");
                setSoundViewState(false);
            } else {
                setSoundViewState(isChecked);
            }
        } else {
            int voice = player.closeSound();
            if (voice != 0) {
                BCLLog.e("audio close failed");
            } else {
                setSoundViewState(isChecked);
            }
        }
    }

    /*
     * 停止并释放回放
     */
    @Override
    public void onMoveUpDestroy() {
        // Tears down the player: stops recording and sound, stops and releases playback, destroys
        // the player and resets the view, state, progress Timer and seekbar to zero.
        if (player == null) {
            BCLLog.e("playStatus == null");
            return;
        }
        // Recording and sound go through the click handlers first so their files and buttons are
        // finalized while the player still exists.
        if (player.getRecordStatus())
            onClickRecord(false);
        if (player.getOpenSoundStatus())
            onClickSound(false, false);
        // A nonzero stop result is logged unless the last start already failed.
        int regReal = player.stopPlayback();
        player.releasePlayback(null);
        isPlay = false;
        if (regReal != 0) {
            if (videoPlayStatus != 3) {
                BCLLog.e("sdkRealplayStop failed");
            }

        }
        // Nulled under the same monitor as the progress Timer's read, so the Timer sees either a
        // live player or null.
        synchronized (this) {
            TDEasySDK.getInstance().destroyPlayer(player);
            player = null;
        }

        // Cleared before the fields so the view shows an empty state even while some fields are
        // still being reset.
        mfrmAlarmRemotePlayView.setMiddleRemotePlayView(0);
        mfrmAlarmRemotePlayView.updateState("");
        videoPlayStatus = 0;
        playState = 0;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        progress = 0;
        if (mfrmAlarmRemotePlayView != null) {
            mfrmAlarmRemotePlayView.initSeekBar(0);
        }
    }

    //返回
    @Override
    public void onClickBack() {
        // Cancels a pending orientation timer so it cannot touch the finishing activity, then
        // closes with the zoom animation.
        if (changeOrientationTimer != null) {
            changeOrientationTimer.cancel();
            changeOrientationTimer = null;
        }
        finish();
        overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
    }

    //报警云录像下载
    @Override
    public void onClickDownloadVideo() {
        // Starts a cloud download, asking first when another file is being downloaded or when
        // records for this file already exist.
        StatisticManager.getInstance().onEvent(this, "AM_alarm_detail_video_downloadVideoBtn");
        DownloadManagerProvider manager = (DownloadManagerProvider) ARouter.getInstance().build("/downloadvideomodule/service/DownloadVideoServiceImpl").navigation();
        DownloadRecordInfo info = null;
        if (manager != null) {
            info = manager.getTasking();
        }
        // A running task for a different cloud file leads to the switch-task dialog instead of a
        // new task.
        if (null != info && null != info.getTransFileName() && !info.getTransFileName().equals(cloudVod.getFileName())) {
            showChangeTaskDialog();
        } else {

            if (cloudVod != null && !TextUtils.isEmpty(cloudVod.getFileName())) {
                // Existing download records for the same file name lead to the download-again
                // question; confirming deletes them first.
                final List<DownloadRecordInfo> deleteRecords = TDDataSDKManager.getInstance().getDownRecordByFileName(cloudVod.getFileName());
                if (null != deleteRecords && !deleteRecords.isEmpty()) {
                    showAskIfDownloadAgainDialog(deleteRecords);
                    return;
                }
            }

            startTask();
        }
    }

    /**
     * The dialog is created once; later calls only replace its listener so Ok acts on the records
     * passed this time.
     */
    private void showAskIfDownloadAgainDialog(final List<DownloadRecordInfo> deleteRecords) {
        if (null == askIfDownloadAgainDialog) {
            askIfDownloadAgainDialog = new AssAlertDialog(this, new AssAlertDialog.DialogListener() {
                @Override
                public void onOk() {
                    doDownloadAgain(deleteRecords);
                }

                @Override
                public void onCancel() {
                }
            }, BCLStringUtils.getString(R.string.am_rm_public_file_haved));
        } else {
            askIfDownloadAgainDialog.setListener(new AssAlertDialog.DialogListener() {
                @Override
                public void onOk() {
                    doDownloadAgain(deleteRecords);
                }

                @Override
                public void onCancel() {
                }
            });
        }
        askIfDownloadAgainDialog.show();
    }

    /**
     * Deletes the listed records and their files, then starts a new download task.
     */
    private void doDownloadAgain(List<DownloadRecordInfo> deleteRecords) {
        deleteDownLoadInfos(deleteRecords);
        startTask();
    }


    /**
     * Returns how many records were deleted; an empty or null list deletes nothing and returns 0.
     */
    private int deleteDownLoadInfos(List<DownloadRecordInfo> deleteRecords) {
        int countClear = 0;
        if (deleteRecords == null || deleteRecords.isEmpty()) {
            BCLLog.e("deleteRecords == null || deleteRecords.isEmpty()");
            return countClear;
        }

        for (DownloadRecordInfo info : deleteRecords) {
            if (doDeleteDownloadRecord(info))
                countClear += 1;
        }

        return countClear;
    }

    /**
     * Deletes one download record; a paused running task for the same file is cleared first, and
     * the video file entry and file are removed only if the record delete returns 0.
     */
    private boolean doDeleteDownloadRecord(DownloadRecordInfo recorInfo) {
        DownloadManagerProvider downloadService = (DownloadManagerProvider) ARouter.getInstance().build("/downloadvideomodule/service/DownloadVideoServiceImpl").navigation();
        DownloadRecordInfo info = null;
        if (downloadService != null) {
            info = downloadService.getTasking();
        }
        // Only a paused task for this file is cleared; a task in any other state is left running.
        if (null != info && info.getFileId().equals(recorInfo.getFileId())) {
            if (info.getTaskStatus() == TaskInfoConstant.TaskState.DownVideoPause.getValue()) {
                if (downloadService != null)
                    downloadService.clearDownloadTask();
            }
        }
        // The file path is the record directory plus the stored video file name.
        if (TDDataSDK.getInstance().deleteDownRecordById(recorInfo.getFileId()) == 0) {

            String filepath = AppMacro.RECORDFILE_PATH + recorInfo.getVideoFileName();
            TDDataSDK.getInstance().deleteRecordFileByPath(filepath);
            FileUtils.deleteFiles(filepath);
            return true;
        }
        return false;
    }

    /**
     * Created once and shown again on later calls; Ok pauses and clears the running task before
     * starting this file's task.
     */
    private void showChangeTaskDialog() {

        if (null == mAssAlertDialog) {
            mAssAlertDialog = new AssAlertDialog(this, new AssAlertDialog.DialogListener() {
                @Override
                public void onCancel() {
                    mAssAlertDialog.dismiss();

                }

                @Override
                public void onOk() {
                    DownloadManagerProvider service = (DownloadManagerProvider) ARouter.getInstance().build("/downloadvideomodule/service/DownloadVideoServiceImpl").navigation();
                    if (service != null) {
                        service.pauseDownload();
                        service.clearDownloadTask();
                    }
                    startTask();

                }
            }, BCLStringUtils.getString(R.string.cl_tips), BCLStringUtils.getString(R.string.am_info_change_task_worn), BCLStringUtils.getString(R.string.cl_cancel), BCLStringUtils.getString(R.string.cl_sure));
            mAssAlertDialog.show();
        } else {
            mAssAlertDialog.show();
        }

    }


    /**
     * Called from onDestroy so the dialog is closed before the activity goes away.
     */
    private void dismissChangeTaskDialog() {
        if (null != this.mAssAlertDialog) {
            mAssAlertDialog.dismiss();
        }
    }

    /**
     * Builds a download record for the cloud file and starts transcoding; on success it starts the
     * download, opens the download list with this screen's extras and closes the screen.
     */
    private void startTask() {
        User user = LoginUtils.getUserInfo(context);
        if (user == null) return;
        String userId = user.getStrId();
        if (userId == null) return;
        if (currentChannel == null || alarm == null) return;
        // Device-only alarms cannot be downloaded here; the user gets the cloud-not-enabled
        // message.
        if (cloudVod == null || TextUtils.isEmpty(cloudVod.getFileName())) {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.am_device_alarm_remote_play_not_open_cloud));
            return;
        }
        final Host host = TDDataSDK.getInstance().getHostById(alarm.getStrHostId());
        if (host == null) return;
        // Both names come from the cloud file's begin time; a null name from a missing host or
        // channel stops the task.
        String videoFileName = getVideoFileName(host, currentChannel, cloudVod.getBeginTime());
        String picFileName = getPicFileName(host, currentChannel, cloudVod.getBeginTime());
        if (videoFileName == null || picFileName == null) return;

        final DownloadManagerProvider manager = (DownloadManagerProvider) ARouter.getInstance().build("/downloadvideomodule/service/DownloadVideoServiceImpl").navigation();
        String fileId = "";
        if (manager != null) {
            // The file id comes from the download service; without the service it stays empty.
            fileId = manager.getDownFileId();
        }
        final DownloadRecordInfo downRecord = new DownloadRecordInfo();
        downRecord.setUserId(userId);
        downRecord.setFileId(fileId);
        downRecord.setSuccessStatus(TaskInfoConstant.TaskSuccessState.TASK_NO_SUCCESS.getValue());

        downRecord.setTransIotId(currentChannel.getStrId());
        downRecord.setTransFileName(cloudVod.getFileName());
        downRecord.setVideoFileDir(AppMacro.RECORDFILE_PATH);
        downRecord.setVideoFileName(videoFileName);
        downRecord.setCreateTime(TimeUtils.getNowString());
        downRecord.setBeginTime(cloudVod.getBeginTime());
        downRecord.setEndTime(cloudVod.getEndTime());
        downRecord.setThumbFileDir(AppMacro.IMAGE_PATH);
        downRecord.setThumbFileName(picFileName);
        downRecord.setThumbUrl(alarm.getEventPicUrl());
        downRecord.setThumbLocalPath(alarm.getStrImage());
        downRecord.setRecordType(1);
        downRecord.setStorageType(1);
        //下载视频转码
        showMyProgressDialog();
        // Each transcoder callback hides the progress dialog shown just before.
        if (manager != null) {
            manager.startTranscoder(downRecord, new OnTranscoderResultListener() {
                @Override
                public void onTranscoderSuccess(DownloadRecordInfo downRecord) {
                    hiddenProgressDialog();
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.am_transcoder_success));
                    if (manager != null)
                        manager.startDownload(downRecord);
                    // The original extras are forwarded so the download list can return to this
                    // alarm.
                    Bundle bundle = getIntent().getExtras();
                    ARouter.getInstance().build("/ixrovex/downloadinfo/view/TIMDownloadListActivity").withBoolean("isFromAlarm", true)
                            .withBoolean("isShowCloud", true)
                            .withBundle("alarmBundle", bundle)
                            .navigation(context);
                    finish();
                }

                // A failed transcode or lack of space only shows a message, and this screen stays
                // open.
                @Override
                public void onTranscoderFailed() {
                    hiddenProgressDialog();
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.am_transcoder_failed));
                }

                @Override
                public void onSpaceNotEnough() {
                    hiddenProgressDialog();
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.am_transcoder_not_enough));
                }
            });
        }
    }

    /**
     * 获取截图文件名
     */
    private String getPicFileName(Host currentHost, Channel currentChannel, String beginTime) {
        // Returns null when host or channel is missing and an empty string when the begin time
        // does not parse.
        if (null == currentHost || null == currentChannel) {
            return null;
        }
        SimpleDateFormat simpleDateFormatBeginTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String strTime = "";
        try {
            // Reformats "yyyy-MM-dd HH:mm:ss" into the same digits run together as yyyyMMddHHmmss,
            // giving names like alarm-host-channel-digits.jpg.
            strTime = new SimpleDateFormat("yyyyMMddHHmmss").format(simpleDateFormatBeginTime.parse(beginTime));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return "alarm" + "-" + currentHost.getStrCaption() + "-" + currentChannel.getStrCaption() + "-" + strTime + ".jpg";
    }

    /**
     * 获取视频文件名
     */
    private String getVideoFileName(Host currentHost, Channel currentChannel, String beginTime) {
        // Builds the video name the same way as the picture name, ending in .mp4.
        if (null == currentHost || null == currentChannel) {
            return null;
        }
        SimpleDateFormat simpleDateFormatBeginTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String strTime = "";
        try {
            strTime = new SimpleDateFormat("yyyyMMddHHmmss").format(simpleDateFormatBeginTime.parse(beginTime));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return "alarm" + "-" + currentHost.getStrCaption() + "-" + currentChannel.getStrCaption() + "-" + strTime + ".mp4";
    }


    /**
     * Returns the host channel whose number matches the alarm's channel number, or null when none
     * matches or alarm or host is missing.
     */
    private Channel getCurrChannel() {
        if (null == alarm || null == currentHost) return null;
        Channel reChannel = null;
        for (Channel channel : currentHost.getChannels()) {
            if (null != channel && channel.getiNum() == alarm.getiChannelNum()) {
                reChannel = channel;
                break;
            }
        }
        return reChannel;
    }


    /**
     * Alarm type 10001 uses the alarm's own channel id; every other type looks the channel up by
     * number and falls back to that id when no channel matches.
     */
    private String getChannelId() {
        if (null == alarm || null == currentHost) return null;
        String channelId = alarm.getChannelId();
        if (alarm.getiAlarmTypeId() != 10001) {
            Channel reChannel = null;
            for (Channel channel : currentHost.getChannels()) {
                if (null != channel && channel.getiNum() == alarm.getiChannelNum()) {
                    reChannel = channel;
                    break;
                }
            }
            channelId = null == reChannel ? alarm.getChannelId() : reChannel.getStrId();
        }
        return channelId;
    }

    /**
     * Toggles the overlay for the current orientation; showing it calls the delayed-hide hook for
     * that orientation.
     */
    @Override
    public void onClickScreen() {
        if (island) {
            if (mfrmAlarmRemotePlayView.isLandTitleBottomOnShow()) {
                mfrmAlarmRemotePlayView.setLandTitleBottomOnShow(false);
            } else {
                mfrmAlarmRemotePlayView.setLandTitleBottomOnShow(true);
                setdelayTitleBottomLand();
            }
        } else {
            if (mfrmAlarmRemotePlayView.isPortTitleBottomOnShow()) {
                mfrmAlarmRemotePlayView.setPortTitleBottomOnShow(false);
            } else {
                mfrmAlarmRemotePlayView.setPortTitleBottomOnShow(true);
                setdelayTitleBottomPort();
            }
        }
    }

    /**
     * Forces landscape now, and changeOrientationSet returns control to the sensor two seconds
     * later when auto-rotate is on.
     */
    @Override
    public void onClickToLand() {
        StatisticManager.getInstance().onEvent(this, "AM_remote_fullScreen_btn_click");
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        changeOrientationSet();
    }

    @Override
    public void onClickToPort() {
        StatisticManager.getInstance().onEvent(this, "AM_remote_Portrait_btn_click");
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        changeOrientationSet();
    }

    /**
     * Switches stream quality by stopping and fully restarting playback on the new stream; picking
     * the current stream does nothing.
     */
    @Override
    public void onClickSettingStream(int index, VideoSufaceView videoSurFaceView, int stream) {
        mob((stream == 0) ? "AM_remote_quality_hd_click" : "AM_remote_quality_sd_click");
        if (player == null) {
            BCLLog.e("player == null");
            return;
        }

        // The buttons stay disabled until UPDATE_BOTTOM_BTN_STATUS is handled 800 ms later.
        if (stream != player.getStreamType()) {
            mfrmAlarmRemotePlayView.setStreamBtnEnable(false);
            mfrmAlarmRemotePlayView.setStreamView(stream, false);
            //如果正在录像 停止录像
            if (player.getRecordStatus()) {
                onClickRecord(false);
            }
            if (player.getOpenSoundStatus()) {
                onClickSound(false, false);
            }
            mfrmAlarmRemotePlayView.setMiddleRemotePlayView(0);
            videoPlayStatus = 0;
            playState = 0;
            isPlay = false;
            mfrmAlarmRemotePlayView.initSeekBar(0);
            player.stopPlayback();

            progress = 0;
            this.stream = stream;
            // The seekbar is resized from the saved window for isAliDevice alarms and rebuilt from
            // the alarm time otherwise, before playback restarts.
            if (alarm.isAliDevice()) {
                if (null != aliEndTime && null != aliStartTime) {
                    mfrmAlarmRemotePlayView.initSeekBar(aliEndTime.getTimeInMillis() - aliStartTime.getTimeInMillis());
                }
            } else {
                refreshAlarmFileTimeShaft(CommonUtil.calendarFromString(alarm.getDtTime()));
            }
            if (handler != null) {
                handler.sendEmptyMessageDelayed(UPDATE_BOTTOM_BTN_STATUS, 800);
            }
            // The new stream is set on the player before startAlarmPlay so the restart uses it.
            player.setVideoStream(stream);
            startAlarmPlay();
        }
    }

    /**
     * Returns -1 when no player exists, otherwise the player's stream.
     */
    @Override
    public int getCurrentIndexStreamType(int index) {
        if (player == null) {
            BCLLog.e("playStatus == null");
            return -1;
        }
        return player.getStreamType();

    }

    /**
     * The decrypt dialog is created once with this activity as its delegate and shown again on
     * later calls.
     */
    @Override
    public void onClickShowEncryptDialog() {
        if (null == mdlgVideoDecrypt) {
            mdlgVideoDecrypt = new MdlgVideoEncryptController(MfrmAlarmRemotePlayController.this);
            mdlgVideoDecrypt.setDecryptDelegate(this);
        }
        mdlgVideoDecrypt.showDialog();
    }

    /**
     * Retry repeats the full start sequence, including channel choice and file search.
     */
    @Override
    public void onClickRetry() {
        startAlarmPlay();
    }


    /**
     * Teardown order: timeout and timers first, then receivers and the handler, then the player,
     * and finally the rotation observer, extra device, dialog and sound.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        // Set before onMoveUpDestroy so its record and sound calls do not show toasts.
        isDestroy = true;
        stopPlayTimeOut();

        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (broadcastReceiver != null) {
            unregisterReceiver(broadcastReceiver);
            broadcastReceiver = null;
        }
        // Unregistering a receiver that is not registered throws, so any failure here is only
        // printed.
        try {
            if (mBroadcastReceiver != null) {
                unregisterReceiver(mBroadcastReceiver);
                mBroadcastReceiver = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (tmrOnMoveUpInterval != null) {
            tmrOnMoveUpInterval.cancel();
            tmrOnMoveUpInterval = null;
        }
        // Removing all callbacks and messages drops pending play-time updates and the delayed
        // button message before the handler is nulled.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        onMoveUpDestroy();
        if (mRotationObserver != null)
            mRotationObserver.stopObserver();
        // The extra device created for playback exists only when mReLoginDev is true.
        if (mReLoginDev) {
            TDEasySDK.getInstance().destroyEasyDevice(mEasyDevice);
            mEasyDevice = null;
            mReLoginDev = false;
        }

        dismissChangeTaskDialog();
        if (mediaAudioPlayer != null) {
            mediaAudioPlayer.release();
            mediaAudioPlayer = null;
        }
        // Cleared again at the end of teardown.
        isDestroy = false;
    }

    private void setdelayTitleBottomLand() {
    }


    private void setdelayTitleBottomPort() {
    }


    @Override
    public void onLowMemory() {
        super.onLowMemory();
        T.showShort(this, BCLStringUtils.getString(R.string.am_device_memory_insufficient));
    }

    /**
     * Pauses playback as if the button were pressed, stops the rotation observer and remembers the
     * orientation.
     */
    @Override
    public void onPause() {
        super.onPause();

        // Measured here because no configuration change reaches a paused activity.
        island = ScreenUtils.getScreenWidth(this) > ScreenUtils.getScreenHeight(this);
        // The simulated pause overwrites this.isOpen, so the value is saved before and restored
        // after, letting onResume know whether playback was running.
        if (FROM_WHERE_SWITCH != SWITCH_FROM_DEVICELIST) {
            //模拟暂停点击操作；
            isOnPause = true;
            boolean isOpen = this.isOpen;
            onClickPlayPause(true, 0, progress);
            this.isOpen = isOpen;
        }
        FROM_WHERE_SWITCH = SWITCH_FROM_ONPAUSE;
        if (mRotationObserver != null)
            mRotationObserver.stopObserver();
    }

    /**
     * Re-enables orientation and rotation observing, reloads the decoder type, then either resumes
     * the paused stream or starts the whole alarm playback.
     */
    @Override
    public void onResume() {
        super.onResume();

        changeOrientationSet();
        // The decoder type is reread on each resume, so a change made elsewhere applies to the
        // next start.
        decoderType = AMLocalUtil.getCurrentDecoderType(this);
        if (mRotationObserver != null)
            mRotationObserver.startObserver();

        // If playback was running, isOpen is true and !isOpen asks for a resume; if it had been
        // paused, it asks for a pause, which does nothing while playback is stopped.
        if (isOnPause && isPlay) {
            isOnPause = false;
            onClickPlayPause(!isOpen, 0, progress);
        } else {
            // On first resume, or when nothing was playing, the host and device are looked up
            // again and the seekbar sized before the polling start.
            getHostByAlarmId();
            mfrmAlarmRemotePlayView.updateState(BCLStringUtils.getString(R.string.am_device_remoteplay_start_playback));
            if (alarm.isAliDevice()) {
                if (null != aliEndTime && null != aliStartTime) {
                    mfrmAlarmRemotePlayView.initSeekBar(aliEndTime.getTimeInMillis() - aliStartTime.getTimeInMillis());
                }
            } else {
                refreshAlarmFileTimeShaft(CommonUtil.calendarFromString(alarm.getDtTime()));
            }
            startAlarmPlayTimer();

        }
    }


    /**
     * Refreshes the host and device objects from the SDKs using the alarm's host id.
     */
    private void getHostByAlarmId() {
        currentHost = TDDataSDK.getInstance().getHostById(alarm.getStrHostId());
        tdEasyDevice = TDEasySDK.getInstance().getEasyDevice(alarm.getStrHostId());
    }

    /**
     * In landscape the back key returns to portrait instead of leaving; in portrait it finishes
     * the activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (island) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                this.changeOrientationSet();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Dispatches the player's SDK messages on the looper of the thread that built the activity;
     * every branch returns false.
     */
    private class HardPlayHandelerCallBack implements Handler.Callback {
        @Override
        public boolean handleMessage(Message msg) {
            // A first frame and a seek-ready event both cancel the timeout and apply the sound
            // setting.
            if (msg.what == TDConstants.TDMessageCode.TD_VIDEO_HARDPLAY_FIRST_FRAME.getValue()) {
                realPlayFirstFrame();
            } else if (msg.what == TDConstants.TDMessageCode.TD_VIDEO_HARDPLAY_SEEK_READY.getValue()) {

                playbackSeekReady();
            } else if (msg.what == TDConstants.TDMessageCode.TD_VIDEO_HARDPLAY_PLAY_FAILED.getValue()) {

                if (mfrmAlarmRemotePlayView != null) {
                    mfrmAlarmRemotePlayView.setButtonBackgroundStatusClose();
                }

                if (player != null) {
                    player.stopPlayback();
                }
                isPlay = false;

                // After an end-of-file, a following failure stops the player quietly without the
                // failure text.
                if (isPlayComplete) return false;

                // 播放视频窗口提示
                if (mfrmAlarmRemotePlayView != null) {
                    mfrmAlarmRemotePlayView.updateState(BCLStringUtils.getString(R.string.am_device_videoplay_play_video_failed));
                }
            } else if (msg.what == TDConstants.TDMessageCode.TD_VIDEO_REALPLAY_STOP.getValue()) {
                // A stop notice is treated like a failure, but always shows the failure text.
                if (mfrmAlarmRemotePlayView != null) {
                    mfrmAlarmRemotePlayView.setButtonBackgroundStatusClose();
                }

                if (player != null) {
                    player.stopPlayback();
                }
                isPlay = false;

                // 播放视频窗口提示
                if (mfrmAlarmRemotePlayView != null) {
                    mfrmAlarmRemotePlayView.updateState(BCLStringUtils.getString(R.string.am_device_videoplay_play_video_failed));
                }
            } else if (msg.what == TDConstants.TDMessageCode.TD_VIDEO_HARDPLAY_PLAY_OVER.getValue() ||
                    msg.what == TDConstants.TDMessageCode.TD_VIDEO_CLOUD_PLAYBACK_COMPLET.getValue()) {
                // The end flag is set even if playback has already stopped; the timer, recording
                // and sound are shut down only while playback still runs.
                isPlayComplete = true;
                if (player != null && player.getPlayBackStatus()) {
                    // 定时器
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                    // 如果正在录像 停止录像
                    stopRecord();

                    if (player != null)
                        player.closeSound();
                    if (mfrmAlarmRemotePlayView != null) {
                        // Forces the view to 100 percent so the end is shown even if the last
                        // timer tick fell short.
                        mfrmAlarmRemotePlayView.updatePlayTime(currentHost.getiConnType(), timeLength, 100,
                                timeLength);
                    }
                }
            } else if (msg.what == TDConstants.TDMessageCode.TD_VIDEO_HW_HARD_DECODER_ERROR.getValue()) {
                // A hardware decoder error switches to software decoding and restarts.
                changeSWVideo();
            } else if (msg.what == TDConstants.TDMessageCode.TD_VIDEO_HARDPLAY_MAX_COUNT.getValue()) {
                ToastUtils.showShort(BCLStringUtils.getString(R.string.am_device_remoteplay_connect_full));
            } else if (msg.what == TDConstants.TDMessageCode.TD_VIDEO_HARDPLAY_FILE_NOT_EXIST.getValue()) {
                ToastUtils.showShort(BCLStringUtils.getString(R.string.am_device_alarm_remote_play_file_not_exists));
            } else if (msg.what == TDConstants.TDMessageCode.TD_VIDEO_REALPLAY_VIDEO_ENCRYPT.getValue()) {
                videoIsEncrypted();
            } else if (msg.what == TDConstants.TDMessageCode.TD_VIDEO_REALPLAY_VIDEO_DECRYPT_FAILED.getValue()) {
                videoDecryptFailed();
            } else if (msg.what == TDConstants.TDMessageCode.TD_VIDEO_PLAYBACK_FIND_NO_FILE.getValue()) {
                //多编码查找不到录像文件时需要先移除播放超时的定时器
                if (mfrmAlarmRemotePlayView != null) {
                    mfrmAlarmRemotePlayView.updateState(BCLStringUtils.getString(R.string.am_device_alarm_remote_play_file_not_exists));
                }
                if (handler != null) {
                    handler.removeCallbacks(playTimeOutRunnable);
                }
            } else if (msg.what == TDConstants.TDMessageCode.TD_VIDEO_HARDPLAY_GETURL_FAILED.getValue() ||
                    msg.what == TDConstants.TDMessageCode.TD_VIDEO_HARDPLAY_ERRURL.getValue()) {
                // 云录像地址获取失败时清空文件名，改为设备回放
                if (mfrmAlarmRemotePlayView != null) {
                    mfrmAlarmRemotePlayView.setButtonBackgroundStatusClose();
                }
                if (player != null)
                    player.stopPlayback();
                isPlay = false;
                // Clearing the name makes startAlarmPlay take the device path on this retry and on
                // later ones.
                if (cloudVod != null) {
                    cloudVod.setFileName("");
                }
                startAlarmPlay();
            } else if (msg.what == TDConstants.TDMessageCode.TD_VIDEO_HARDPLAY_VIDEO_ENCRYPT.getValue()) {
                videoIsEncrypted();
                BCLLog.e("Alarm video decryption");
            } else if (msg.what == TDConstants.TDMessageCode.TD_VIDEO_HARDPLAY_VIDEO_DECRYPT_FAILED.getValue()) {
                videoDecryptFailed();
                BCLLog.e("Failed to decrypt alarm video");
            } else if (msg.what == TDConstants.TDMessageCode.TD_VIDEO_PLAYBACK_RECORD_FULL.getValue()) {
                // Shows a reason only for arg1 1 (session limit) or 2 (bandwidth limit) and only
                // when the player still has a surface.
                BCLLog.e("The number of playback paths exceeds the limit");
                if (player != null)
                    player.stopPlayback();
                isPlay = false;
                //提示
                String errorString = null;
                if (player != null && player.getSurfaceView() != null) {
                    // Any other arg1 leaves errorString null, so no text is shown.
                    if (msg.arg1 == 1) {
                        errorString = BCLStringUtils.getString(R.string.am_device_remoteplay_session_full);
                    } else if (msg.arg1 == 2) {
                        errorString = BCLStringUtils.getString(R.string.am_device_remoteplay_bandwidth_full);
                    }
                    if (!TextUtils.isEmpty(errorString))
                        mfrmAlarmRemotePlayView.updateState(errorString);
                }

            }


            // Returning false lets the Handler's own handleMessage run too.
            return false;
        }
    }

    /**
     * Runs on the main thread: turns the Timer's frame time into elapsed time and percentage, and
     * re-enables the stream buttons after a switch.
     */
    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MESS_UPDATE_PLAY_TIME) {
                if (isMoveSeekBar) {// 处在滑动seekbar
                    return;
                }
                Calendar cal = (Calendar) msg.obj;
                try {
                    // Elapsed time is the frame time minus startTime, clamped at zero.
                    long timeSec = CommonUtil.dateToString(CommonUtil.CalendarToStringEx(cal)) - startTime;
                    if (timeSec <= 0) timeSec = 0;

                    // With timeSec 15000 and timeLength 60000 this gives 25.0; the long field
                    // keeps 25 while the view gets the float.
                    float progress = (timeSec / (float) timeLength) * 100;
                    MfrmAlarmRemotePlayController.this.progress = (long) progress;
                    // At 100 percent or more the Timer stops and recording and sound are closed,
                    // while the view still gets the last value.
                    if (MfrmAlarmRemotePlayController.this.progress >= 100) {
                        if (timer != null) {
                            timer.cancel();
                            timer = null;
                        }
                        stopRecord();
                        onClickSound(false, false);
                    }
                    mfrmAlarmRemotePlayView.updatePlayTime(currentHost.getiConnType(), timeLength, progress, timeSec);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            } else if (msg.what == UPDATE_BOTTOM_BTN_STATUS) {
                // Re-enables the stream buttons that onClickSettingStream disabled.
                mfrmAlarmRemotePlayView.setStreamView(stream, true);
                mfrmAlarmRemotePlayView.setStreamBtnEnable(true);
            }
        }
    }

    /**
     * Handles the first frame: cancels the timeout, marks playback open and running, and 300 ms
     * later opens or closes sound per the app setting, opening it when there is no context.
     */
    private void realPlayFirstFrame() {
        stopPlayTimeOut();
        mfrmAlarmRemotePlayView.setButtonBackgroundStatusOpen();
        isOpen = true;
        mfrmAlarmRemotePlayView.updateState("");
        // The delay runs on the main thread and is bound to the lifecycle, so it is dropped if the
        // activity ends first.
        Observable.timer(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread()).compose(bindToLifecycle()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                if (context != null) {
                    if (!CommonUtil.isVideoSoundPlay(context)) {
                        onClickSound(false, false);
                    } else {
                        onClickSound(true, false);
                    }
                } else {
                    onClickSound(true, false);
                }
            }
        });

        isPlay = true;
        playState = 1;
    }


    /**
     * 回放时间轴跳转时准备
     */
    private void playbackSeekReady() {
        // Like the first-frame handler, but sound is switched only when its current state differs
        // from the setting, since a seek keeps the player's sound.
        if (mfrmAlarmRemotePlayView == null) {
            BCLLog.e("mfrmAlarmRemotePlayView == null");
            return;
        }
        stopPlayTimeOut();
        mfrmAlarmRemotePlayView.setButtonBackgroundStatusOpen();
        isOpen = true;
        mfrmAlarmRemotePlayView.updateState("");
        Observable.timer(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread()).compose(bindToLifecycle()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                if (context != null) {
                    if (!CommonUtil.isVideoSoundPlay(context)) {
                        if (null != player && player.getOpenSoundStatus()) {
                            onClickSound(false, false);
                        }

                    } else {
                        if (null != player && !player.getOpenSoundStatus()) {
                            onClickSound(true, false);
                        }
                    }
                } else {
                    if (null != player && !player.getOpenSoundStatus()) {
                        onClickSound(true, false);
                    }
                }
            }
        });

        isPlay = true;
        playState = 1;
    }

    /**
     * Retries playback with the password stored for the channel; without a password it stops the
     * timeout and shows the encrypted prompt so the user can enter one through the dialog.
     */
    private void videoIsEncrypted() {
        if (null == player) {
            return;
        }
        if (null == alarm) {
            return;
        }
        String recodeId = currentChannel.getStrId();
        if (null == recodeId) {
            return;
        }

        // Passwords are stored per channel id under type 2.
        String finalPassword = TDDataSDK.getInstance().getVideoDecryptWithType(2, recodeId);
        if (TextUtils.isEmpty(finalPassword)) {
            mfrmAlarmRemotePlayView.updateState(BCLStringUtils.getString(R.string.am_device_encrpt));
            stopPlayTimeOut();
        } else {
            // The end time follows the same three cases as startHardPlayFromAlarm.
            final Calendar tmpEndTime = Calendar.getInstance();
            if (alarm.isAliDevice()) {
                if (null != aliEndTime)
                    tmpEndTime.setTime(aliEndTime.getTime());
            } else {
                if (alarm.getPreRecordTime() > 0 && alarm.getPostRecordTime() > 0) {
                    tmpEndTime.setTimeInMillis(CommonUtil.calendarFromString(alarm.getDtTime()).getTimeInMillis() + alarm.getPostRecordTime() * 1000);
                } else {
                    tmpEndTime.setTimeInMillis(currentPlayTime.getTimeInMillis() + 1 * 60 * 1000);
                }
            }
            final Calendar endTime = tmpEndTime;
            mfrmAlarmRemotePlayView.updateState(BCLStringUtils.getString(R.string.am_device_remoteplay_start_playback));
            startPlayTimeOut();
            // Short passwords on file-capable devices replay the whole day with the offset of
            // currentPlayTime from midnight.
            if (isPlayBackByFileEnable(player.getDeviceId(), finalPassword)) {
                Calendar zeroStartTime = Calendar.getInstance();
                zeroStartTime.setTime(currentPlayTime.getTime());
                zeroStartTime.set(Calendar.HOUR_OF_DAY, 0);
                zeroStartTime.set(Calendar.MINUTE, 0);
                zeroStartTime.set(Calendar.SECOND, 0);
                endTime.setTime(currentPlayTime.getTime());
                endTime.add(Calendar.DAY_OF_MONTH, 1);
                endTime.set(Calendar.HOUR_OF_DAY, 0);
                endTime.set(Calendar.MINUTE, 0);
                endTime.set(Calendar.SECOND, 0);
                long seekTime = currentPlayTime.getTimeInMillis() - zeroStartTime.getTimeInMillis();
                player.playBackVideoDecryptByFile(zeroStartTime, endTime, seekTime, finalPassword);
            } else {
                // Passwords over 8 characters release the playback first and retry in the release
                // callback.
                if (isShouldReCreatePlay(finalPassword)) {
                    player.releasePlayback(new TDSDKListener.TDReleasePlaybackCallBack() {
                        @Override
                        public void onSuccess() {
                            player.playBackVideoDecrypt(currentPlayTime, endTime, finalPassword);
                        }
                    });
                } else {
                    player.playBackVideoDecrypt(currentPlayTime, endTime, finalPassword);
                }
            }

        }
    }

    /**
     * 是否按文件回放：无密码或密码不超过8位，且设备支持按文件回放
     */
    private boolean isPlayBackByFileEnable(String deviceId, String password) {
        // A missing device id or an unknown device gives false; a 9-character password gives false
        // however the device is set, while 8 or fewer, or none, defer to the device.
        if (TextUtils.isEmpty(deviceId)) return false;
        if (!TextUtils.isEmpty(password)) {
            if (password.length() > 8) {
                return false;
            }
        }
        TDEasyDevice easyDevice = TDEasySDK.getInstance().getEasyDevice(deviceId);
        return easyDevice != null && easyDevice.isPlayBackByFileEnable();
    }

    /**
     * 通过长密码回放
     */
    private boolean isShouldReCreatePlay(String password) {
        // True only for non-empty passwords longer than 8 characters: 8 gives false and 9 gives
        // true.
        if (!TextUtils.isEmpty(password)) {
            return password.length() > 8;
        }
        return false;
    }

    /**
     * Shows the encrypted prompt, stops the timeout and clears the stored password, so the next
     * encrypted event asks the user again.
     */
    private void videoDecryptFailed() {
        if (null == player) {
            return;
        }
        mfrmAlarmRemotePlayView.updateState(BCLStringUtils.getString(R.string.am_device_encrpt));
        stopPlayTimeOut();
        T.showShort(this, BCLStringUtils.getString(R.string.am_video_encrypt_failed));

        if (currentChannel == null) {
            BCLLog.e("currentChannel == null");
            return;
        }

        TDDataSDK.getInstance().setVideoDecryptWithType(2, currentChannel.getStrId(), "");
    }

    /**
     * Closes the decrypt dialog if it is showing.
     */
    @Override
    public void onClickDialogCancel() {
        if (mdlgVideoDecrypt.isShowing()) {
            mdlgVideoDecrypt.dismiss();
        }
    }

    /**
     * Replays with the entered password and stores it for the channel; the play calls are issued
     * before it is saved, and the dialog then closes.
     */
    @Override
    public void onClickDialogConfirm(String dialogVideoPassword) {
        if (currentChannel == null) {
            return;
        }
        if (alarm == null) {
            BCLLog.e("alarm == null");
            return;
        }
        Calendar tmpEndTime = Calendar.getInstance();
        if (alarm.isAliDevice()) {
            if (null != aliEndTime)
                tmpEndTime.setTime(aliEndTime.getTime());
        } else {
            if (alarm.getPreRecordTime() > 0 && alarm.getPostRecordTime() > 0) {
                tmpEndTime.setTimeInMillis(CommonUtil.calendarFromString(alarm.getDtTime()).getTimeInMillis() + alarm.getPostRecordTime() * 1000);
            } else {
                tmpEndTime.setTimeInMillis(currentPlayTime.getTimeInMillis() + 1 * 60 * 1000);
            }
        }

        final Calendar endTime = tmpEndTime;

        // Same split as videoIsEncrypted: whole-day file replay for short passwords on capable
        // devices, otherwise time-range replay.
        if (isPlayBackByFileEnable(player.getDeviceId(), dialogVideoPassword)) {
            Calendar zeroStartTime = Calendar.getInstance();
            zeroStartTime.setTime(currentPlayTime.getTime());
            zeroStartTime.set(Calendar.HOUR_OF_DAY, 0);
            zeroStartTime.set(Calendar.MINUTE, 0);
            zeroStartTime.set(Calendar.SECOND, 0);
            endTime.setTime(currentPlayTime.getTime());
            endTime.add(Calendar.DAY_OF_MONTH, 1);
            endTime.set(Calendar.HOUR_OF_DAY, 0);
            endTime.set(Calendar.MINUTE, 0);
            endTime.set(Calendar.SECOND, 0);
            final long seekTime = currentPlayTime.getTimeInMillis() - zeroStartTime.getTimeInMillis();
            player.playBackVideoDecryptByFile(zeroStartTime, endTime, seekTime, dialogVideoPassword);
        } else {
            // Long passwords restart plain playback with the password after the release callback,
            // instead of the decrypt call.
            if (isShouldReCreatePlay(dialogVideoPassword)) {
                player.releasePlayback(new TDSDKListener.TDReleasePlaybackCallBack() {
                    @Override
                    public void onSuccess() {
                        player.startPlayback("", currentPlayTime, endTime, dialogVideoPassword);
                    }
                });
            } else {
                player.playBackVideoDecrypt(currentPlayTime, endTime, dialogVideoPassword);
            }
        }
        // Saved right away, so a later decrypt-failed event clears it again.
        TDDataSDK.getInstance().setVideoDecryptWithType(2, currentChannel.getStrId(), dialogVideoPassword);
        mfrmAlarmRemotePlayView.updateState(BCLStringUtils.getString(R.string.am_device_remoteplay_start_playback));

        if (mdlgVideoDecrypt.isShowing()) {
            mdlgVideoDecrypt.dismiss();
        }
    }


    /**
     * Entry point for each start: may set up a second device login first, then picks the channel
     * and starts either a file search or a time-based start.
     */
    private void startAlarmPlay() {
        if (currentHost == null) {
            BCLLog.e("currentHost == null");
            return;
        }
        // Runs only on the first call; once mEasyDevice is set, later calls go straight to channel
        // selection.
        if (mEasyDevice == null) {
            mEasyDevice = TDEasySDK.getInstance().getEasyDevice(currentHost.getStrId());
            TDDeviceAuth auth = mEasyDevice.getDeviceAuth();
            // A separate P2P device is created only when the main connection lacks the first
            // capability but has the playback one.
            if (!auth.isOneHoleEnable() && auth.isPlaybackOneHoleEnable() && currentHost.getiConnType() == TDEnumeration.ConnType.P2P.getValue()) {
                mReLoginDev = true;
                showMyProgressDialog();

                // The extra device's id is the host's device id with "am" appended; the receiver
                // below matches on the same id.
                mEasyDevice = TDEasySDK.getInstance().createEasyDevice(currentHost.getDeviceId() + "am", TDEnumeration.ConnType.P2P.getValue(), TDDevConnInfo.getP2PDeviceInfo(
                        currentHost.getServerId(), currentHost.getStrProductId(), currentHost.getUsername(), currentHost.getPassword()));
                IntentFilter filter = new IntentFilter();
                filter.addAction("dranonix.intent.action.DEVICE_MESSAGE");
                mBroadcastReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        if ("dranonix.intent.action.DEVICE_MESSAGE".equals(intent.getAction())) {
                            int event = intent.getIntExtra("event", -1);
                            String deviceId = intent.getStringExtra("deviceId");
                            // On logon the progress dialog is hidden and startAlarmPlay runs
                            // again; any other event shows the offline text.
                            if (TextUtils.equals(currentHost.getDeviceId() + "am", deviceId)) {
                                if (event == TDConstants.TDDeviceLogonStatus.TDDeviceLogonOnline.getValue()) {
                                    if (mReLoginDev)
                                        hiddenProgressDialog();
                                    // A player that exists but is not playing is torn down so the
                                    // new start creates a fresh one.
                                    if (player != null && !player.getPlayStatus()) {
                                        onMoveUpDestroy();
                                    }
                                    startAlarmPlay();
                                } else {
                                    mfrmAlarmRemotePlayView.updateState(BCLStringUtils.getString(R.string.am_device_notonline));
                                }
                            }
                        }
                    }
                };
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    registerReceiver(mBroadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
                } else {
                    registerReceiver(mBroadcastReceiver, filter);
                }
                // Playback waits for the logon broadcast instead of starting now.
                return;
            }
        }
        if (alarm == null) {
            return;
        }

        // Parse errors in the alarm time strings end up here. The activity then shows the start
        // failure text.
        try {
            // Hosts with the ALI connection type use the alarm's channel; others use the first
            // linked video channel, or the alarm's channel when none is linked.
            int iChannelNum;
            //如果是阿里设备设备，使用绑定的通道
            if (currentHost.getiConnType() == TDEnumeration.ConnType.ALI.getValue()) {
                iChannelNum = alarm.getiChannelNum();
            } else {

                //关联通道为空时使用报警绑定的通道
                if (alarm.getArrayLinkVideo().size() == 0) {
                    iChannelNum = alarm.getiChannelNum();
                } else {
                    iChannelNum = alarm.getArrayLinkVideo().get(0);
                }

            }
            if (currentHost.getChannels() == null) {
                return;
            }

            int channelTotalNumer = currentHost.getChannels().size();
            // A channel number above the channel count falls back to channel 1.
            if (iChannelNum > channelTotalNumer) {
                iChannelNum = 1;
            }

            // currentChannel keeps its previous value when no channel matches.
            for (Channel channel : currentHost.getChannels()) {
                if (channel == null) {
                    continue;
                }
                if (channel.getiNum() == iChannelNum) {
                    currentChannel = channel;
                    break;
                }
            }
            // Still null means this host has no matching channel for the user.
            if (currentChannel == null) {
                T.showShort(this, BCLStringUtils.getString(R.string.am_channel_remoteplay_authority_no));
                return;
            }

            Calendar timeEx = Calendar.getInstance();

            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            if (currentHost.getiConnType() == TDEnumeration.ConnType.ALI.getValue()) {
                Date time = null;
                // Alarm type 7 takes its time from FaceAlarmInfo, and without that info the start
                // stops quietly.
                if (alarm.getiAlarmTypeId() == 7) {
                    FaceAlarmInfo faceAlarmInfo = alarm.getFaceAlarmInfo();
                    if (null != faceAlarmInfo) {
                        time = format.parse(faceAlarmInfo.getFaceAlarmTime());
                    }

                } else {
                    if (TextUtils.isEmpty(alarm.getEventTime()))
                        time = format.parse(alarm.getDtTime());
                    else
                        time = format.parse(alarm.getEventTime());
                }
                // For other types the event time is used when present, otherwise the alarm time.
                if (time == null) {
                    return;
                }
                Calendar alarmTime = Calendar.getInstance();
                alarmTime.setTime(time);
                int iTimezone = 0;
                int localTimezone = 0;
                // Both offsets stay 0 when no zone data is found, leaving only the daylight term.
                TimeZoneDayLightBean timeZoneDayLightBean = TimeZomeUtil.getPlayBackTimeZone(currentHost.getStrId(), alarmTime, false);
                if (timeZoneDayLightBean != null) {
                    iTimezone = TimeZone.getTimeZone(timeZoneDayLightBean.getTimeZone()).getRawOffset();
                    localTimezone = TimeZone.getDefault().getRawOffset();
                }
                //增加夏令时时间，将报警时间转为设备时间再传给设备
                long devDenstartTime = time.getTime() + localTimezone + TimeZomeUtil.getRealSystemdDayLightLong() - iTimezone;
                // At a phone raw offset of +8 h, a device zone of 0 and no daylight term, the
                // epoch value moves 8 hours later before the search.
                timeEx.setTimeInMillis(devDenstartTime);
                // Searches for files around the converted time instead of starting directly.
                searchFileWithChannelNo(currentChannel.getiNum(), stream, mfrmAlarmRemotePlayView.getCurSurfaceView(), timeEx);


            } else {
                Date time = format.parse(alarm.getDtTime());
                if (time == null) {
                    return;
                }
                timeEx.setTime(time);
                // Starts pre-record seconds before the alarm, or 30 s before when the record times
                // are not both set, forcing a new playback.
                if (alarm.getPreRecordTime() > 0 && alarm.getPostRecordTime() > 0) {
                    timeEx.add(Calendar.SECOND, -alarm.getPreRecordTime());
                } else {
                    timeEx.add(Calendar.SECOND, -30);
                }
                // The progress Timer starts only when a start request was issued.
                boolean sdkHardplayStart = startHardPlayFromAlarm(currentHost, currentChannel, timeEx, mfrmAlarmRemotePlayView.getCurSurfaceView(), stream, true);
                if (sdkHardplayStart) {
                    startUpdateProgressTimer();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            mfrmAlarmRemotePlayView.updateState(BCLStringUtils.getString(R.string.am_device_remoteplay_start_playback_failed));
            videoPlayStatus = 3;
        }
    }

    /**
     * Starts cloud playback of the named file at seekTime milliseconds into it, creating the
     * player on the current surface if needed; returns -1 without a surface.
     */
    private int startHlsPlayWithFileName(Channel iChannelNo, Calendar currentPlayTime, String hlsFileName, long seekTime) {

        if (mfrmAlarmRemotePlayView.getCurSurfaceView() == null) {
            BCLLog.e("mfrmAlarmRemotePlayView.getCurSurfaceView() == null");
            return -1;
        }

        /* 播放 */
        if (player == null) {
            // The stream index is passed as the media number when the player is created here.
            player = TDEasySDK.getInstance().createPlayer(alarm.getStrHostId(), iChannelNo.getiNum(), stream);
            player.initWithFatherView(mfrmAlarmRemotePlayView.getCurSurfaceView());
            player.setHandler(realPlayHandler);
        }

        /* 设置码流 */
        player.setVideoStream(stream);
        player.setVideoDecoderType(decoderType);
        setPlayerDefaultMute();
        // The SDK's return value becomes the play handle checked by startHardPlayFromAlarm.
        return player.startHlsPlayWithFileName(currentPlayTime, hlsFileName, seekTime);
    }

    /**
     * Searches the device for files within 30 s of the given time, choosing the search type by
     * device capability and, for one device type, the record type by kernel version.
     */
    private void searchFileWithChannelNo(int channelNo, final int streamType, VideoSufaceView videoSurFaceView, Calendar calendar) {
        if (null == mfrmAlarmRemotePlayView) {
            return;
        }
        if (alarm == null) {
            BCLLog.e("alarm == null");
            return;
        }
        if (tdEasyDevice == null) {
            BCLLog.e("tdEasyDevice == null");
            return;
        }
        if (player == null) {
            player = TDEasySDK.getInstance().createPlayer(alarm.getStrHostId(), channelNo, streamType);
            if (player != null) {
                player.initWithFatherView(mfrmAlarmRemotePlayView.getCurSurfaceView());
                player.setHandler(realPlayHandler);
            }
        }
        final Host host = TDDataSDK.getInstance().getHostById(alarm.getStrHostId());
        if (player == null) {
            mfrmAlarmRemotePlayView.updateState(BCLStringUtils.getString(R.string.am_device_remoteplay_start_playback_failed));
            videoPlayStatus = 3;
            return;
        }
        mfrmAlarmRemotePlayView.updateState(BCLStringUtils.getString(R.string.am_device_remoteplay_start_playback));
        videoPlayStatus = 1;
        setPlayerDefaultMute();
        final Calendar startAlarmTime = Calendar.getInstance();
        final Calendar endAlarmTime = Calendar.getInstance();
        startAlarmTime.setTime(calendar.getTime());
        endAlarmTime.setTime(calendar.getTime());
        // The search window is the given time minus and plus 30 s.
        startAlarmTime.add(Calendar.SECOND, -30);
        endAlarmTime.add(Calendar.SECOND, 30);
        final int[] searchType = new int[1];
        // A device that reports the capability as 1 is searched by UTC time, others by local time;
        // a failed capability query also uses local time.
        tdEasyDevice.getFileDayMapUTCEnable(new TDSDKListener.TDGetAbilityObjectCallBack() {
            @Override
            public void onSuccess(int enable) {
                if (enable == 1) {
                    searchType[0] = TDEnumeration.SearchType.SearchByUTCTime.getValue();
                } else {
                    searchType[0] = TDEnumeration.SearchType.SearchByTime.getValue();
                }
                // Passed as the default record type; the kernel check below can replace it.
                final int[] recordType = {65535};
                // Only hosts of type NetVideoServer query the kernel version; an empty version or
                // a failed query searches with the default.
                if (host != null && host.getiDevTypeId() == TDEnumeration.DevType.NetVideoServer.getValue()) {
                    final int finalSearchType = searchType[0];
                    tdEasyDevice.getKernelVersion(new TDSDKListener.TDGetDeviceKernelVersionCallBack() {
                        @Override
                        public void onSuccess(String kernelVersion) {
                            if (TextUtils.isEmpty(kernelVersion)) {
                                findPlaybackFileList(player, calendar, startAlarmTime, endAlarmTime, finalSearchType, recordType[0]);
                                return;
                            }
                            // The version is read only when the string contains NVR_VER_HEAD and
                            // is longer than 12 characters.
                            if (kernelVersion.contains(NVR_VER_HEAD)) {
                                if (kernelVersion.length() > 12) {
                                    // Takes the six characters at index 6 to 11, which follow the
                                    // head when the head starts the string.
                                    String subVer = kernelVersion.substring(6, 12);
                                    if (isGreaterThanVersion(subVer, NVR_VER_BASE)) {
                                        recordType[0] = TDEnumeration.RecordType.RecordAllAlarm.getValue();
                                    }
                                }
                            }
                            findPlaybackFileList(player, calendar, startAlarmTime, endAlarmTime, finalSearchType, recordType[0]);
                        }

                        @Override
                        public void onError(int errorCode) {
                            findPlaybackFileList(player, calendar, startAlarmTime, endAlarmTime, finalSearchType, recordType[0]);
                        }
                    });
                } else {
                    findPlaybackFileList(player, calendar, startAlarmTime, endAlarmTime, searchType[0], recordType[0]);
                }
            }

            // The failure path repeats the success logic with local-time search fixed.
            @Override
            public void onError(int errorCode) {
                searchType[0] = TDEnumeration.SearchType.SearchByTime.getValue();
                final int[] recordType = {65535};
                if (host != null && host.getiDevTypeId() == TDEnumeration.DevType.NetVideoServer.getValue()) {
                    final int finalSearchType = searchType[0];
                    tdEasyDevice.getKernelVersion(new TDSDKListener.TDGetDeviceKernelVersionCallBack() {
                        @Override
                        public void onSuccess(String kernelVersion) {
                            if (TextUtils.isEmpty(kernelVersion)) {
                                findPlaybackFileList(player, calendar, startAlarmTime, endAlarmTime, finalSearchType, recordType[0]);
                                return;
                            }
                            if (kernelVersion.contains(NVR_VER_HEAD)) {
                                if (kernelVersion.length() > 12) {
                                    String subVer = kernelVersion.substring(6, 12);
                                    if (isGreaterThanVersion(subVer, NVR_VER_BASE)) {
                                        recordType[0] = TDEnumeration.RecordType.RecordAllAlarm.getValue();
                                    }
                                }
                            }
                            findPlaybackFileList(player, calendar, startAlarmTime, endAlarmTime, finalSearchType, recordType[0]);
                        }

                        @Override
                        public void onError(int errorCode) {
                            findPlaybackFileList(player, calendar, startAlarmTime, endAlarmTime, finalSearchType, recordType[0]);
                        }
                    });
                } else {
                    findPlaybackFileList(player, calendar, startAlarmTime, endAlarmTime, searchType[0], recordType[0]);
                }
            }
        });

    }

    /**
     * Version prefix looked for in the kernel string and the dotted version compared against.
     */
    private final String NVR_VER_HEAD = "DVRS_V";
    private final String NVR_VER_BASE = "13.0.0";

    /**
     * Returns true when, at the first differing dotted component, latestVerString is the larger;
     * equal components over the shorter length give false, as do empty inputs.
     */
    private boolean isGreaterThanVersion(String curVerString, String latestVerString) {
        if ((!TextUtils.isEmpty(curVerString)) && (!TextUtils.isEmpty(latestVerString))) {
            String[] curVer = curVerString.split("\\.");
            String[] latestVer = latestVerString.split("\\.");
            // Only as many components as the shorter string has are compared; a non-numeric
            // component throws NumberFormatException.
            int len = curVer.length <= latestVer.length ? curVer.length : latestVer.length;
            for (int i = 0; i < len; i++) {
                if (Integer.parseInt(latestVer[i]) > Integer.parseInt(curVer[i])) {
                    return true;
                } else if (Integer.parseInt(latestVer[i]) < Integer.parseInt(curVer[i])) {
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * Asks the player for recordings in the window, then plays the file that contains startTime,
     * the first file, or the bare window, depending on the result.
     */
    private void findPlaybackFileList(TDPlayer tdPlayer, final Calendar startTime,
                                      final Calendar startAlarmTime,
                                      final Calendar endAlarmTime,
                                      int searchType,
                                      int recordType) {
        if (tdPlayer == null) {
            return;
        }
        if (startTime == null) {
            return;
        }
        if (startAlarmTime == null) {
            return;
        }
        if (endAlarmTime == null) {
            return;
        }
        // The host's time zone is passed when a host exists, otherwise null.
        tdPlayer.findPlaybackFileList(startTime, startAlarmTime, endAlarmTime, "",
                searchType, recordType, currentHost != null ? TimeZomeUtil.getCurrentTimeZone(this, currentHost.getStrId()) : null,
                new TDSDKListener.TDFindPlaybackFileListCallback() {
                    @Override
                    public void onError(int errorType) {
                        // A failed search still tries to play the plain 60 s window.
                        aliStartHardPlayByTime(startAlarmTime, endAlarmTime);
                        videoPlayStatus = 1;
                    }

                    @Override
                    public void onSuccess(List<TDHardPlayFile> files, int number) {
                        boolean hasFilesInTimeScope = false;
                        if (files != null && files.size() != 0) {
                            Calendar startTimeList;
                            Calendar endTimeList;
                            for (TDHardPlayFile file : files) {
                                startTimeList = file.getCalendarStartTime();
                                endTimeList = file.getCalendarStopTime();
                                // The first file whose start and stop include startTime, both ends
                                // inclusive, is played in full.
                                if (startTime.compareTo(startTimeList) >= 0
                                        && startTime.compareTo(endTimeList) <= 0) {
                                    aliStartHardPlayByTime(startTimeList, endTimeList);
                                    hasFilesInTimeScope = true;
                                    break;
                                }
                            }
                            if (!hasFilesInTimeScope) {
                                // With UTC search and no matching file, the view shows the no-file
                                // text and the timeout is removed instead of playing anything.
                                if (searchType == TDEnumeration.SearchType.SearchByUTCTime.getValue()) {
                                    if (mfrmAlarmRemotePlayView != null) {
                                        mfrmAlarmRemotePlayView.updateState(BCLStringUtils.getString(R.string.am_device_alarm_remote_play_file_not_exists));
                                    }
                                    //多编码没有找到文件
                                    if (handler != null) {
                                        handler.removeCallbacks(playTimeOutRunnable);
                                    }
                                } else {
                                    // With local-time search, the first file returned is played
                                    // when none contains the alarm time.
                                    Calendar defaultStartItem = files.get(0).getCalendarStartTime();
                                    Calendar defaultStopItem = files.get(0).getCalendarStopTime();
                                    aliStartHardPlayByTime(defaultStartItem, defaultStopItem);
                                }
                            }
                        } else {
                            // An empty or null list also plays the plain window.
                            aliStartHardPlayByTime(startAlarmTime, endAlarmTime);
                            videoPlayStatus = 1;
                        }
                    }
                });
    }

    /**
     * Plays a chosen time range: stores it in aliStartTime and aliEndTime, sizes the seekbar to it
     * and starts a fresh playback at its start.
     */
    private void aliStartHardPlayByTime(Calendar startTime, Calendar stopTime) {
        if (alarm == null) {
            BCLLog.e("alarm == null");
            return;
        }
        // Copies are taken so later changes to the callers' calendars do not move the saved range.
        aliStartTime = Calendar.getInstance();
        aliEndTime = Calendar.getInstance();
        aliStartTime.setTime(startTime.getTime());
        aliEndTime.setTime(stopTime.getTime());
        // The seekbar window becomes exactly this range, so percentages map onto it.
        startTimeEx = aliStartTime.getTimeInMillis();
        timeLength = aliEndTime.getTimeInMillis() - aliStartTime.getTimeInMillis();
        mfrmAlarmRemotePlayView.initSeekBar(timeLength);
        // forceNew true always starts a new playback rather than seeking a running one.
        boolean sdkHardplayStart = startHardPlayFromAlarm(currentHost, currentChannel, aliStartTime, mfrmAlarmRemotePlayView.getCurSurfaceView(), stream, true);
        if (sdkHardplayStart) {
            startUpdateProgressTimer();
        }
    }

    /**
     * Hold the range last chosen by aliStartHardPlayByTime; until then they hold the time the
     * activity object was created.
     */
    private Calendar aliStartTime = Calendar.getInstance();
    private Calendar aliEndTime = Calendar.getInstance();
    /**
     * Set when the player reports the end and cleared on each start; a failure message after the
     * end is then not shown.
     */
    private boolean isPlayComplete = false;


}
