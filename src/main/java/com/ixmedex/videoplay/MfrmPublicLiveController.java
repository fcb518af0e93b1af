/*
 * Shows live video from one channel of a device and offers capture, recording, sound, stream
 * switching and two-way talk. The channel comes from one of two entry modes. In the share mode
 * (fromType 1), the intent carries P2P credentials and a private easy device is created. In the
 * push mode (fromType 2), host and channel are resolved from an Alarm in the intent. initVariables
 * reads the target, loadData builds the view and registers receivers, and playback starts in
 * onResume or on a device-online event; the player then reports through realPlayHandler. Shared
 * flags such as frameHasBack, isVoiceOn, isRecorderOn, isTalkOn and isMainRateOn gate the button
 * actions, and onFinish tears down timers, handler, recording and player in that order before
 * finishing.
 */
package com.ixmedex.videoplay;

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
import android.view.SurfaceHolder;
import android.view.View;
import android.view.WindowManager;

import com.ixmedex.R;
import com.ixmedex.widget.SplashView;
import com.ixmedex.widget.bean.TimeShow;
import com.ixmedex.widget.util.AMLocalUtil;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.pellarel.videoscreen.view.VideoSufaceView;
import com.mobile.basesdk.bean.Client_DVR_TIME;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.basesdk.config.Enum.ConnType;
import com.mobile.basesdk.config.Enum.DevType;
import com.mobile.basesdk.config.TDConstants;
import com.mobile.common.vo.SystemConfig;
import com.mobile.commonlibrary.business.ixmeDex.bean.Alarm;
import com.mobile.commonlibrary.business.authModule.provider.AuMAuthProvider;
import com.mobile.commonlibrary.common.bean.AuMCheckAuthParam;
import com.mobile.commonlibrary.common.bean.CheckResult;
import com.mobile.commonlibrary.common.common.AppMacro;
import com.mobile.commonlibrary.common.common.AreaConfig;
import com.mobile.commonlibrary.common.common.UIMacro;
import com.mobile.commonlibrary.common.init.InitApplication;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.mobile.commonlibrary.common.mvp.base.BaseBean;
import com.mobile.commonlibrary.common.mvp.net.OkHttpTool;
import com.mobile.commonlibrary.common.mvp.net.otherInterface.MyHttpCallback;
import com.mobile.commonlibrary.common.utils.AppUtils;
import com.mobile.commonlibrary.common.utils.AreaUtil;
import com.mobile.commonlibrary.common.utils.CommonUtil;
import com.mobile.commonlibrary.common.utils.FileUtils;
import com.mobile.commonlibrary.common.utils.PermissionsUtils;
import com.mobile.commonlibrary.common.utils.ScreenUtils;
import com.mobile.commonlibrary.common.utils.T;
import com.mobile.commonlibrary.common.widget.dialog.AssAlertDialog;
import com.mobile.commonlibrary.common.widget.dialog.PermissionGetDialog;
import com.mobile.easysdk.sdk.TDEasyDevice;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.mobile.opensdk.bean.TDDevConnInfo;
import com.mobile.opensdk.sdk.TDPlayer;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;
import com.dranonix.statisticmodule.manager.StatisticManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Implements the view's click delegate, the decrypt dialog's cancel/confirm delegate,
 * SurfaceHolder.Callback with empty bodies and the splash delegate with an empty
 * onSetAnimationEnd, so all user actions reach this class as the onClick methods below.
 */
public class MfrmPublicLiveController extends BaseActivity implements MfrmPublicLiveView.MfrmPublicLiveViewDelegate, MdlgVideoEncryptController.MdlgVideoDecryptDelegate, SurfaceHolder.Callback, SplashView.MdlgSplashViewDelegate {

    /**
     * Owns every button, the status and speed text and the video surface; it is found and given
     * this activity as delegate in loadData, so it is null until then.
     */
    private MfrmPublicLiveView mfrmPublicLiveView;

    private VideoSufaceView surfaceView;

    /**
     * Created lazily by whichever of videoIsEncrypted, videoDecryptFailed or onClickPlayview first
     * needs it, then reused, so its delegate is set exactly once.
     */
    private MdlgVideoEncryptController mdlgVideoDecrypt;

    /**
     * Message codes handled by InnerHandler's switch; they only need to differ from each other and
     * from HANDLE_CLOSE_CIRCLE.
     */
    private static final int WHAT_HIDE_TITLEBOTTOM_LAND = 101;//标题栏消失

    private static final int WHAT_SHOW_TITLEBOTTOM_LAND = 102;//标题栏出现

    private static final int WHAT_HIDE_TITLEBOTTOM_PORT = 103;//竖屏标题栏消失

    private static final int WHAT_SHOW_TITLEBOTTOM_PORT = 104;//竖屏标题栏出现

    private static final int WHAT_GET_SPEED = 105;//获取网速信息

    /**
     * Posted by the ten-second talk timer in startTalk; InnerHandler treats it as a failed talk
     * start and undoes it.
     */
    private static final int HANDLE_CLOSE_CIRCLE = 10;//隐藏进度条

    /**
     * Matched against the "stop_video" extra of the push-mode device broadcast; a bundle with that
     * value stops play and shows the offline status.
     */
    private static final int STOP_VIDEO_PLAY = 11;

    /**
     * Entry mode values read from the "fromType" extra; the -1 default or any other value matches
     * neither, so neither mode's setup runs and the player is never created.
     */
    private static final int FROM_PUBLICMANAGER_VIEW = 1;//从公众管理页面来
    private static final int FROM_PUSHMESSAGE_VIEW = 2;//从推送消息来

    /**
     * Created in startPlay and destroyed and set to null in stopPlay; it posts its play events to
     * realPlayHandler and is reused in place by onClickRate and hwRealDecoderError.
     */
    private TDPlayer player;

    /**
     * Set while the decrypt dialog is up so repeated encrypt or decrypt-failed events do not open
     * it again; cleared only by the dialog's cancel and confirm callbacks.
     */
    private boolean isDecryptDialog;
    /**
     * Written by onConfigurationChanged; decides which title bar a tap on the video toggles and
     * whether Back rotates to portrait or leaves the screen.
     */
    private boolean isLand;

    /**
     * The sound state the user wants; realPlayFirstFrame seeds it from the saved sound preference,
     * and closeTalk and stream switches restore sound to match it.
     */
    private boolean isVoiceOn = false;//音频
    private boolean isRecorderOn = false;//录制
    /**
     * true selects stream index 0 and false index 1, the same mapping used for currentStream and
     * createPlayer; toggled only by onClickRate.
     */
    private boolean isMainRateOn = false;
    private boolean isTalkOn = false;

    /**
     * Share-mode login credentials from the intent, passed to createEasyDevice; a missing value
     * makes initVariables finish the screen.
     */
    private String username;
    private String password;

    /**
     * Share mode takes it from the intent, push mode from the resolved alarm host; it feeds every
     * auth check, file name and the upload parameters.
     */
    private String hostId;//设备id

    private String shareName;//视频名称

    /**
     * Share mode reads it from the intent, where -1 means missing; push mode takes the first
     * linked video or else the alarm's own channel number.
     */
    private int channelNum;

    private String sipServerId;

    /**
     * True once the first frame arrives or a decryption succeeds; capture, recording, voice and
     * talk all refuse to run before it, and onClickRate resets it because the stream restarts.
     */
    private boolean frameHasBack = false;
    /**
     * When true, uploadImage returns at once; the extra defaults to true, so an upload only
     * happens when the intent explicitly passes false.
     */
    private boolean haveImage;
    /**
     * Set only in dealDevStatus on an online event for this device; in share mode onResume starts
     * play only after it is true, and onPause only stops play then.
     */
    private boolean loginHasBack = false;

    /**
     * Taken at record start; stopRecorder uses it for the stored start time and the camera name,
     * and skips saving when it is null.
     */
    private Client_DVR_TIME recordStartTime;

    private String recordFileName;

    /**
     * Thumbnail captured right after recording starts, or "" when that capture failed;
     * stopRecorder deletes it along with a too-small video.
     */
    private String recordImagePath;

    /**
     * Shutter sound created in loadData and released in onDestroy; playCatchPictureSound only
     * plays it when it is non-null.
     */
    MediaPlayer mediaAudioPlayer = null;

    /**
     * Registered only in push mode, so onDestroy unregisters it only when non-null.
     */
    private BroadcastReceiver broadcastReceiver;

    private DeviceStatueBroadcast deviceStatusBroadcast;//主要是监听，设备下线的广播接收器

    /**
     * Share mode only; its id is hostId + "pl", and onFinish destroys it on a timer thread.
     */
    private TDEasyDevice tdDevice;
    /**
     * Created only after loadData passes the alarmChannel check; onResume re-registers it and
     * onDestroy stops it.
     */
    private RotationObserver mRotationObserver;
    /**
     * Starts at 1, matching isMainRateOn false; startPlay and onClickRate rewrite it and
     * realPlayFirstFrame derives the rate icon from it.
     */
    private int currentStream = 1;
    /**
     * The alarm host's channel whose number equals channelNum; in push mode a null value means no
     * playback, capture, record or decryption.
     */
    private Channel alarmChannel;
    private int fromType = -1;
    private Alarm alarm = null;
    private Host alarmHost;
    /**
     * 0 selects hardware decoding (see startPlay) and 1 the fallback hwRealDecoderError switches
     * to; it is re-read from local settings on each resume.
     */
    private int decoderType = 1;
    /**
     * The 300 ms delayed sound setup started on first frame; videoDecryptFailed disposes it so
     * sound is not opened for a stream that cannot be decoded.
     */
    private Disposable firstFrameSubscribe;
    /**
     * Given to the player in startPlay; it is built during construction, so it uses the activity's
     * main looper and every player event is handled on the main thread.
     */
    private Handler realPlayHandler = new Handler(new RealPlayHandelerCallBack());

    @Override
    public int getLayout() {
        return R.layout.layout_public_live_controller;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Share mode copies the target and credentials from the intent and finishes when any required
     * value is missing. Push mode resolves host and channel from the Alarm. When the bundle,
     * alarm, host or channel is missing it returns with alarmChannel still null, which loadData
     * and startPlay then treat as "no playback".
     */
    @Override
    protected void initVariables() {
        Intent intent = getIntent();
        fromType = intent.getIntExtra("fromType", -1);
        if (fromType == FROM_PUBLICMANAGER_VIEW) {
            hostId = intent.getStringExtra("hostId");
            channelNum = intent.getIntExtra("channelNum", -1);
            username = intent.getStringExtra("username");
            password = intent.getStringExtra("password");
            shareName = intent.getStringExtra("shareName");
            sipServerId = intent.getStringExtra("sipServerId");
            haveImage = intent.getBooleanExtra("haveImage", true);
            // getIntExtra returns -1 when the channel extra is absent, so a missing channel counts
            // as failure here just like a null string.
            if (hostId == null || channelNum == -1 || username == null || password == null || shareName == null) {
                T.showShort(this, BCLStringUtils.getString(R.string.am_get_data_fail));
                onFinish();
            }
        }
        else if (fromType == FROM_PUSHMESSAGE_VIEW) {
            Bundle bundle = getIntent().getExtras();
            if (bundle == null) {
                BCLLog.e("bundle == null");
                return;
            }
            alarm = (Alarm) bundle.getSerializable("Alarm");
            if(alarm==null) return;
            alarmHost = TDDataSDK.getInstance().getHostById(alarm.getStrHostId());
            // A non-empty linked-video list wins over the alarm's channel: an alarm on channel 3
            // with linked videos [5, 7] plays channel 5.
            if (alarm.getArrayLinkVideo().size() == 0) {
                channelNum = alarm.getiChannelNum();
            } else {
                channelNum = alarm.getArrayLinkVideo().get(0);
            }
            // When the host is not in the local data store, hostId and alarmChannel both stay
            // null.
            if(alarmHost!=null){
                hostId = alarmHost.getStrId();
                List<Channel> channels = alarmHost.getChannels();
                // The first non-null channel with a matching number wins; later duplicates are
                // ignored.
                for (Channel channel : channels) {
                    if (channel != null && channel.getiNum() == channelNum) {
                        alarmChannel = channel;
                        break;
                    }
                }
                // The screen stays open with only a toast; loadData later skips all player setup
                // because alarmChannel is still null.
                if (alarmChannel == null) {
                    T.showShort(this, BCLStringUtils.getString(R.string.am_channel_play_authority_no));
                    return;
                }
                shareName = alarmChannel.getStrCaption();
            }
        }
    }
    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    /**
     * Runs after initVariables. It wires the view and registers the device-status receiver, keeps
     * the screen on and locks portrait before any player exists. Playback itself is left to
     * onResume and dealDevStatus.
     */
    @Override
    protected void loadData() {
        mfrmPublicLiveView = findViewById(R.id.layout_publicLive_view);
        mfrmPublicLiveView.setDelegate(this);
        mfrmPublicLiveView.initData(fromType);
        //注册广播接收器，主要是用来监听设备的上线下线状态
        registDevStatusBroadcast();
        //设置屏幕常量，屏幕一直亮着
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The handler is created here, so speed-timer ticks from onResume only post once loadData
        // has run; onFinish sets it to null so late ticks are dropped.
        handler = new InnerHandler();
        // Starts in portrait; two seconds later the sensor takes over again if system auto-rotate
        // is on.
        setDelayOrientationPort();
        setdelayTitleBottomPort();
        // Outside the share path everything below needs alarmChannel. When it is null there the
        // screen keeps only the view, the device-status receiver and the orientation setup.
        if(fromType != FROM_PUBLICMANAGER_VIEW && alarmChannel==null) return;
        // Not registered here; onResume starts it, after first unregistering any earlier
        // registration.
        mRotationObserver = new RotationObserver(new Handler());
        mfrmPublicLiveView.updateStatus(BCLStringUtils.getString(R.string.am_share_live_islogin));
        surfaceView = mfrmPublicLiveView.getSurfaceView();
        // Loaded once and replayed by playCatchPictureSound, which rewinds it instead of creating
        // a new player per capture.
        mediaAudioPlayer = MediaPlayer.create(this, R.raw.amzhuatu);
        if (fromType == FROM_PUBLICMANAGER_VIEW) {
            mfrmPublicLiveView.setTitle(shareName);
            mfrmPublicLiveView.setRemotePlayBtnOnShow(false);
            mfrmPublicLiveView.setTalkBtnOnShow(false);
            // Creates a private device whose id is hostId + "pl", for example "A1pl" for hostId
            // "A1". Play waits for a matching online event in dealDevStatus, which accepts either
            // id.
            tdDevice = TDEasySDK.getInstance().createEasyDevice(hostId + "pl",
                    TDEnumeration.ConnType.P2P.getValue(), TDDevConnInfo.getP2PDeviceInfo("", hostId, username, password));
        }else if(fromType == FROM_PUSHMESSAGE_VIEW){
            mfrmPublicLiveView.setRemotePlayBtnOnShow(false);
            mfrmPublicLiveView.setTalkBtnOnShow(true);
            // Push-mode receiver with three cases. Type 1 carries a host id and its deleted
            // channels, and closes the screen when this channel is among them. Type 2 closes it
            // when the alarm host is no longer in the local data store. Any other bundle stops
            // play when stop_video equals STOP_VIDEO_PLAY.
            broadcastReceiver  = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    Bundle bundle = intent.getExtras();
                    if (bundle == null) {
                        return;
                    }
                    if (bundle.getInt("type") == 1) {
                        String hostid = bundle.getString("hostId");
                        List<Channel> deleteChannels = (List<Channel>) bundle.getSerializable("deleteChannel");
                        if (TextUtils.isEmpty(hostid)) {
                            return;
                        }
                        if (deleteChannels == null) {
                            return;
                        }
                        // Only deletions on the alarm's own host matter, and channels are matched
                        // by number, not by string id.
                        if (hostid.equals(alarm.getStrHostId())) {
                            for (int i = 0; i < deleteChannels.size(); i++) {
                                if (channelNum == deleteChannels.get(i).getiNum()) {
                                    T.showShort(InitApplication.getInstance().getContext(), "device_not_share_3");
                                    finish();
                                    return;
                                }
                            }
                        }
                    } else if (bundle.getInt("type") == 2) {
                        Host host = TDDataSDK.getInstance().getHostById(alarm.getStrHostId());
                        if (host == null) {
                            T.showShort(InitApplication.getInstance().getContext(), "device_not_share_3");
                            finish();
                        }
                    } else {
                        // getInt yields 0 for a missing key, which never equals 11, so bundles
                        // without "stop_video" are ignored.
                        int stopvideo = bundle.getInt("stop_video");
                        if (stopvideo == STOP_VIDEO_PLAY) {
                            stopVideoPlay(alarmHost);
                        }
                    }
                }
            };
            IntentFilter intentFilter = new IntentFilter("com.mobile.device.device");
            // From API 33 on, the receiver is registered as not exported, so broadcasts from other
            // apps do not reach it; older versions use the plain overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(broadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(broadcastReceiver, intentFilter);
            }
            // A logon status other than 1 shows the offline toast and finishes the screen before
            // any play is attempted.
            TDEasyDevice easyDevice = TDEasySDK.getInstance().getEasyDevice(alarmHost.getStrId());
            if(easyDevice.getDeviceLogonStatus() != 1){
                T.showShort(this,BCLStringUtils.getString(R.string.am_device_videoplay_player_unline));
                onFinish();
            }
        }
    }

    /**
     * Every resume first stops any existing player, so a resume after onPause or a stream change
     * never leaves two players. Share mode then restarts play only after login; push mode restarts
     * it straight away. Finally a fresh speed timer ticks first after 100 ms and then every 1000
     * ms.
     */
    @Override
    protected void onResume() {
        super.onResume();
        decoderType = AMLocalUtil.getCurrentDecoderType(this);
        // Stopping before starting means a resume never registers the same observer twice.
        if(mRotationObserver!=null){
            mRotationObserver.stopObserver();
            mRotationObserver.startObserver();
        }
        // Shows the loading status before play starts; realPlayFirstFrame clears it to "" when
        // video arrives.
        mfrmPublicLiveView.updateStatus(BCLStringUtils.getString(R.string.am_device_alarm_load));
        stopPlay();
        if (fromType == FROM_PUBLICMANAGER_VIEW) {
            if (loginHasBack) {
               startPlay(mfrmPublicLiveView.getSurfaceView(),decoderType);
            }
        }else if(fromType == FROM_PUSHMESSAGE_VIEW){
            startPlay(mfrmPublicLiveView.getSurfaceView(),decoderType);
        }
        if (speedTimer != null) {
            speedTimer.cancel();
            speedTimer = null;
        }
        // The task runs on the Timer's own thread, so it only posts WHAT_GET_SPEED and leaves
        // updateSpeed and the view access to the handler's main thread.
        speedTimer = new Timer();
        speedTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (null != handler) {
                    handler.sendEmptyMessage(WHAT_GET_SPEED);
                }
            }
        }, 100, 1000);
    }
    /**
     * Recording is stopped first because stopRecorder needs the player, which stopPlay destroys.
     * Share mode only stops play after login, since onResume starts no player before that. Push
     * mode also hides the progress dialog, cancels a pending talk timeout and closes talk. The
     * speed timer is cancelled and buttons disabled until the next first frame.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (isRecorderOn) {
            stopRecorder();
        }
        if (fromType == FROM_PUBLICMANAGER_VIEW) {
            if (loginHasBack) {
                stopPlay();
            }
        }
        else if(fromType == FROM_PUSHMESSAGE_VIEW){
            hiddenProgressDialog();
            if (closeCircleProgressBarTimer != null) {
                closeCircleProgressBarTimer.cancel();
                closeCircleProgressBarTimer = null;
            }
            if (isTalkOn) {
                closeTalk();
            }
            if (alarmHost != null && alarmHost.getiDevTypeId() == DevType.SmartCamera.getValue()) {
                if (mfrmPublicLiveView != null && mfrmPublicLiveView.isTianTalkShow()) {
                    // SmartCamera hosts can have the separate talk view open; it is closed along
                    // with talk so it does not outlive the player.
                    mfrmPublicLiveView.closeTianTalkView();
                }
            }
            stopPlay();
        }
        if (speedTimer != null) {
            speedTimer.cancel();
            speedTimer = null;
        }
        // Buttons stay disabled until realPlayFirstFrame enables them again.
        mfrmPublicLiveView.setButtonsUnClickAble();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }
    /**
     * In push mode, talk and the talk view are closed first because they use the player. The
     * player is then stopped, destroyed through the SDK and set to null, so a second call leaves
     * the player alone.
     */
    private void stopPlay() {
        if (fromType == FROM_PUSHMESSAGE_VIEW) {
            if (isTalkOn) {
                closeTalk();
            }
            if (alarmHost != null && alarmHost.getiDevTypeId() == DevType.SmartCamera.getValue()) {
                if (mfrmPublicLiveView != null && mfrmPublicLiveView.isTianTalkShow()) {
                    mfrmPublicLiveView.closeTianTalkView();
                }
            }
        }
        if (null != player) {
            player.stopRealPlay();
            TDEasySDK.getInstance().destroyPlayer(player);
            player = null;
        }
    }

    /**
     * Timers and the handler go first so no tick posts into a closing screen. Recording is stopped
     * before stopPlay because stopRecorder needs the player. In share mode the easy device is
     * destroyed from a Timer task with delay 0, so that call runs on the timer thread and finish()
     * does not wait for it.
     */
    private void onFinish() {
        if (speedTimer != null) {
            speedTimer.cancel();
            speedTimer = null;
        }
        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (isRecorderOn) {
            stopRecorder();
        }
        stopPlay();
        if (fromType == FROM_PUBLICMANAGER_VIEW) {
            Timer closeTimer = new Timer();
            closeTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (tdDevice != null) {
                        TDEasySDK.getInstance().destroyEasyDevice(tdDevice);
                        tdDevice = null;
                    }
                }
            }, 0);
        }
        finish();
    }
    @Override
    protected void addListener() {

    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void onDetach() {

    }
    /**
     * Releases what loadData created: both receivers, the rotation observer and the shutter sound.
     * The player and the device are released by stopPlay and onFinish instead.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null in share mode, where only the device-status receiver was registered.
        if (broadcastReceiver != null) {
            unregisterReceiver(broadcastReceiver);
        }
        if(mRotationObserver!=null){
            mRotationObserver.stopObserver();
        }
        if (deviceStatusBroadcast != null) {
            unregisterReceiver(deviceStatusBroadcast);
        }
        if (mediaAudioPlayer != null) {
            mediaAudioPlayer.release();
            mediaAudioPlayer = null;
        }
    }

    /**
     * Runs on the first frame or after a successful decryption. It marks the stream ready, clears
     * the status and reads the saved sound preference. It then opens or closes sound 300 ms later
     * on the main thread, and updates and enables the buttons at once.
     */
    private void realPlayFirstFrame() {
        // 播放成功
        frameHasBack = true;
        //设置状态
        mfrmPublicLiveView.updateStatus("");
        //设置声音状态
        if(context!=null){
            isVoiceOn = CommonUtil.isVideoSoundPlay(context);
        }
        // Bound to the activity lifecycle so the delayed callback is dropped when the screen ends,
        // and kept in a field so videoDecryptFailed can cancel it.
        firstFrameSubscribe = Observable.timer(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if (isVoiceOn) {
                            if (openSound(false) != 0) {
                                ToastUtils.showShort(BCLStringUtils.getString(R.string.am_share_channel_open_voice_open_failed));
                                mfrmPublicLiveView.setVoiceImage(false);
                            } else {
                                isVoiceOn = true;
                                mfrmPublicLiveView.setVoiceImage(true);
                                // The share thumbnail is only taken here: in share mode, with the
                                // sound preference on and sound opened successfully.
                                if (fromType == FROM_PUBLICMANAGER_VIEW) {
                                    catchPicture();
                                }
                            }
                        } else {
                            closeSound(player);
                        }
                    }
                });

        // currentStream 1 gives false and any other value gives true, so the rate icon matches the
        // stream actually requested.
        isMainRateOn = currentStream == 1 ? false : true;
        mfrmPublicLiveView.setRateImage(isMainRateOn);
        mfrmPublicLiveView.setCapPicImage(frameHasBack);
        mfrmPublicLiveView.setRecorderImage(false);
        mfrmPublicLiveView.setTalkImage(false);
        mfrmPublicLiveView.setButtonsClickAble();//按钮全部可以点击
        mfrmPublicLiveView.setSpeedPortState(true);
    }
    /**
     * Checks auth type 8 for this channel before opening player sound. It returns 0 on success or
     * when the SDK says sound is already open. It returns -1 with no player or on denial, and any
     * other SDK code as is. isMustGo only decides whether a denial is toasted: onClickVoice passes
     * true, automatic reopenings pass false.
     */
    private int openSound(boolean isMustGo) {
        if (player == null) {
            return -1;
        }
        AuMCheckAuthParam param = new AuMCheckAuthParam();
        param.setAuMAuthType(8);
        param.setiChannelNo(channelNum);
        param.setStrHostId(hostId);
        CheckResult checkResult = null;
        AuMAuthProvider auMAuthProvider = (AuMAuthProvider) ARouter.getInstance().build("/authmodule/service/AuMAuthServiceImpl").navigation();
        // A missing provider or a null result counts as allowed; only an explicit refusal stops
        // sound.
        if (auMAuthProvider != null) {
            checkResult = auMAuthProvider.checkAuthWithParam(param, ((MfrmPublicLiveController) this));
        }
        if (checkResult != null && !checkResult.isCan()) {
            if (isMustGo) {
                ToastUtils.showShort(checkResult.getMessage());
            }
            return -1;
        }
        int result = player.openSound();
        if (result == TDConstants.TDMessageCode.TD_SDK_DEVICE_ALREADY_OPEN_SOUND.getValue() || result == 0) {
            return 0;
        } else {
            return result;
        }
    }
    /**
     * Checks playback permission, then creates a player for channelNum and starts live play. A
     * null auth provider or null result counts as allowed. Returns -1 on denial, on a missing
     * alarmChannel outside the share path or on a null player; otherwise it returns the
     * startRealPlay result.
     */
    private int startPlay(VideoSufaceView surfaceView,int decoderType) {
        AuMCheckAuthParam param = new AuMCheckAuthParam();
        param.setAuMAuthType(1);
        param.setiChannelNo(channelNum);
        param.setStrHostId(hostId);
        AuMAuthProvider auMAuthProvider = (AuMAuthProvider) ARouter.getInstance().build("/authmodule/service/AuMAuthServiceImpl").navigation();
        CheckResult checkResult = null;
        if (auMAuthProvider != null) {
            checkResult = auMAuthProvider.checkAuthWithParam(param, this);
        }
        if (checkResult != null && !checkResult.isCan()) {
            ToastUtils.showShort(checkResult.getMessage());
            return -1;
        }
        //硬解码
        if (decoderType == 0) {
            // For hardware decoding the surface is set GONE and then VISIBLE, so it always ends up
            // visible whatever its state was.
            if (surfaceView.getVisibility() != View.GONE) {
                surfaceView.setVisibility(View.GONE);
            }
            if (surfaceView.getVisibility() != View.VISIBLE) {
                surfaceView.setVisibility(View.VISIBLE);
            }
        }

        // In push mode without a resolved channel nothing is created, so player stays null.
        if (fromType != FROM_PUBLICMANAGER_VIEW && alarmChannel == null) {
            return -1;
        }
        // Mirrors isMainRateOn: false gives stream 1, true gives stream 0; the same mapping is
        // passed to createPlayer.
        currentStream = isMainRateOn == false ? 1 : 0;
        // Share mode plays through the private device's id; otherwise the alarm's host id is used.
        if (fromType == FROM_PUBLICMANAGER_VIEW && tdDevice != null) {
            player = TDEasySDK.getInstance().createPlayer(tdDevice.getDeviceId(), channelNum, isMainRateOn == false ? 1 : 0);
        } else {
            player = TDEasySDK.getInstance().createPlayer(alarm.getStrHostId(), channelNum, isMainRateOn == false ? 1 : 0);
        }
        if(player == null){
            BCLLog.e("player == null");
            return -1;
        }
        if(context!=null){
            // When the user's preference is sound off, the player starts muted, so nothing plays
            // before realPlayFirstFrame applies that preference.
            if(!CommonUtil.isVideoSoundPlay(context)){
                player.setPlayerDefaultMute(true);
            }
        }
        player.setVideoDecoderType(decoderType);
        player.initWithFatherView(surfaceView);
        player.setHandler(realPlayHandler);
        // The start code is returned as is, and audioFocus runs whatever that code is.
        int ret = player.startRealPlay();
        player.audioFocus();
        return ret;
    }
    /**
     * Calls onPause directly to stop recording, talk, play and the speed timer, then shows "0KB/s"
     * and the offline status; the speed stays at zero until the next resume restarts the timer. A
     * null host does nothing.
     */
    public void stopVideoPlay(Host host) {
        if (host == null) {
            return;
        }
        if (mfrmPublicLiveView != null) {
            onPause();
            mfrmPublicLiveView.updateSpeed("0KB/s");
            mfrmPublicLiveView.updateStatus(BCLStringUtils.getString(R.string.am_device_videoplay_player_unline));
        }
    }
    /**
     * Push mode only, since it needs alarmChannel's id. With no saved password the dialog is shown
     * once; otherwise the saved password is tried. Success continues as a first frame, and failure
     * goes to videoDecryptFailed, which opens the dialog because the flag is still clear.
     */
    public void videoIsEncrypted() {
        if(alarmChannel==null) return;
        if (!isDecryptDialog) {
            String decrypt = TDDataSDK.getInstance().getVideoDecryptWithType(0,alarmChannel.getStrId());
            // Both null and "" mean no password is saved for this channel.
            if (decrypt == null || "".equals(decrypt)) {
                mfrmPublicLiveView.updateStatus(BCLStringUtils.getString(R.string.am_device_encrpt));
                isDecryptDialog = true;
                if (mdlgVideoDecrypt == null) {
                    mdlgVideoDecrypt = new MdlgVideoEncryptController(this);
                    mdlgVideoDecrypt.setDecryptDelegate(this);
                }
                mdlgVideoDecrypt.showDialog();
            } else {
                player.videoDecrypt(decrypt, new TDSDKListener.TDRealPlayDecryptCallBack() {
                    @Override
                    public void onSuccess(boolean isSuccess) {
                        if (isSuccess) {
                            mfrmPublicLiveView.updateStatus(BCLStringUtils.getString(R.string.am_device_alarm_load));
                            realPlayFirstFrame();
                        } else {
                            videoDecryptFailed();
                        }
                    }
                });
            }
        }
    }
    /**
     * Cancels the pending sound setup, disables buttons and the speed display, and opens the
     * decrypt dialog with a failure toast unless the dialog is already up.
     */
    public void videoDecryptFailed() {
        if (mfrmPublicLiveView == null) {
            BCLLog.e("mfrmPublicLiveView == null");
            return;
        }
        if(alarmChannel==null) return;
        if(firstFrameSubscribe!=null){
            firstFrameSubscribe.dispose();
        }
        mfrmPublicLiveView.setButtonsUnClickAble();
        mfrmPublicLiveView.setSpeedPortState(false);

        if(!isDecryptDialog) {

            mfrmPublicLiveView.updateStatus(BCLStringUtils.getString(R.string.am_device_encrpt));
            T.showShort(this,BCLStringUtils.getString(R.string.am_video_encrypt_failed));

            isDecryptDialog = true;
            if (mdlgVideoDecrypt == null) {
                mdlgVideoDecrypt = new MdlgVideoEncryptController(this);
                mdlgVideoDecrypt.setDecryptDelegate(this);
            }
            mdlgVideoDecrypt.showDialog();
        }
    }
    /**
     * Sound counts as closed when the SDK returns 0, or when it returns an error but reports sound
     * closed afterwards; otherwise the icon is left unchanged.
     */
    private void closeSound(TDPlayer tdPlayer) {
        if (tdPlayer == null || mfrmPublicLiveView == null) {
            BCLLog.e("tdPlayer == null || mfrmPublicLiveView == null");
            return;
        }
        int result = tdPlayer.closeSound();
        if (result == 0) {
            mfrmPublicLiveView.setVoiceImage(false);
        } else {
            boolean isOpen = tdPlayer.getOpenSoundStatus();
            if (!isOpen) {
                mfrmPublicLiveView.setVoiceImage(false);
            }
        }
    }
    private void setdelayTitleBottomLand() {
    }
    /**
     * The SDK's -1 means no figure and leaves the last shown speed. Otherwise bytes per second
     * become KB with integer division: 153600 gives "150KB/s", and 1000 gives "0KB/s".
     */
    private void updateSpeed() {
        if (player == null) {
            return;
        }
        long speed = player.realPlayGetRxBytesPerSec();
        if (speed != -1) {
            mfrmPublicLiveView.updateSpeed(speed / 1024 + "KB/s");
        }
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Landscape wins when the orientation is undefined, equals 11, or the window is wider than
        // tall. So a wide window counts as landscape even when orientation says portrait, and
        // portrait needs both checks to agree.
        if (newConfig.orientation == Configuration.ORIENTATION_UNDEFINED ||
                newConfig.orientation == 11 ||
                (ScreenUtils.getScreenWidth(this) >
                        ScreenUtils.getScreenHeight(this))) {
            mfrmPublicLiveView.toLand();
            toggleFullscreen(true);
            isLand = true;
            setdelayTitleBottomLand();
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            mfrmPublicLiveView.toPort();
            toggleFullscreen(false);
            isLand = false;
            setdelayTitleBottomPort();
        }
        // The view is switched before the framework call; with neither branch taken, the layout
        // and isLand stay as they were.
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Sets or clears FLAG_FULLSCREEN in the current window attributes; setAttributes applies the
     * change.
     */
    private void toggleFullscreen(boolean fullscreen) {
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        if (fullscreen) {
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        } else {
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        getWindow().setAttributes(attrs);
    }

    @Override
    public void onSetAnimationEnd(int type) {

    }

    @Override
    public void onClickBack() {
        // Both modes run onFinish; push mode also sets the zoom exit transition, which applies
        // because it follows finish().
        if (fromType == FROM_PUBLICMANAGER_VIEW) {
            onFinish();
        }else if(fromType == FROM_PUSHMESSAGE_VIEW){
            onFinish();
            overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
        }
    }

    @Override
    public void onClickPlayview(boolean isShowEncryptDialog) {
        // When the view asks for the decrypt dialog, the dialog is created if needed and shown,
        // and the title bars are left as they are.
        if (isShowEncryptDialog) {
            if (mdlgVideoDecrypt == null) {
                mdlgVideoDecrypt = new MdlgVideoEncryptController(this);
                mdlgVideoDecrypt.setDecryptDelegate(this);
            }
            mdlgVideoDecrypt.showDialog();
            return;
        }
        // Otherwise a tap toggles the title and bottom bars of the current orientation.
        if (isLand) {
            if (mfrmPublicLiveView.isLandTitleBottomOnShow()) {
                mfrmPublicLiveView.setLandTitleBottomOnShow(false);
            } else {
                mfrmPublicLiveView.setLandTitleBottomOnShow(true);
                setdelayTitleBottomLand();
            }
        }else{
            if (mfrmPublicLiveView.isPortTitleBottomOnShow()) {
                mfrmPublicLiveView.setPortTitleBottomOnShow(false);
            } else {
                mfrmPublicLiveView.setPortTitleBottomOnShow(true);
                setdelayTitleBottomPort();
            }
        }
    }

    /**
     * Switches talk status to (true, false) while the talk button is held. On DDNS connections
     * playback sound is closed during the hold and onTouchTianTalkCannel reopens it. Without an
     * alarm host only the status changes.
     */
    @Override
    public void onTouchTianTalkDown() {
        player.setVoiceTalkStatus(true, false);
        if (alarmHost == null) {
            return;
        }
        if (alarmHost.getiCurConntype() == ConnType.DDNS.getValue()) {
            int result = player.closeSound();
            if (result != 0) {
                T.showShort(this, BCLStringUtils.getString(R.string.am_share_channel_open_voice_close_failed));
            } else {
                isVoiceOn = false;
                mfrmPublicLiveView.setVoiceImage(false);
            }
        }
    }

    /**
     * Switches talk status to (false, true) on release. On DDNS connections it reopens sound
     * without a denial toast and updates isVoiceOn and the icon.
     */
    @Override
    public void onTouchTianTalkCannel() {
        player.setVoiceTalkStatus(false, true);
        if (alarmHost == null) {
            return;
        }
        if (alarmHost.getiCurConntype() == ConnType.DDNS.getValue()) {
            int result = openSound(false);
            if (result != 0) {
                T.showShort(this, BCLStringUtils.getString(R.string.am_share_channel_open_voice_open_failed));
            } else {
                isVoiceOn = true;
                mfrmPublicLiveView.setVoiceImage(true);
            }
        }
    }

    /**
     * Closes talk only for SmartCamera hosts in TALK_MODEL 0, the mode in which startTalk shows
     * the separate talk view.
     */
    @Override
    public void onTouchTianTalkClose() {
        if (alarmHost == null) {
            return;
        }
        if (alarmHost.getiDevTypeId() == DevType.SmartCamera.getValue()) {
            if (UIMacro.TALK_MODEL == 0) {
                closeTalk();
            }
        }
    }

    /**
     * Follows the system auto-rotate setting: SENSOR when it is on, NOSENSOR when it is off. It is
     * registered again on each resume, after the previous registration is dropped, and stopped
     * in onDestroy.
     */
    private class RotationObserver extends ContentObserver {
        ContentResolver mResolver;

        public RotationObserver(Handler handler) {
            super(handler);
            mResolver = getContentResolver();
        }

        /**
         * The setting is re-read on each change rather than taken from the notification, so the
         * result always matches the current value.
         */
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            boolean rotation = ScreenUtils.isScreenAutoRotate(InitApplication.getInstance().getApplication().getApplicationContext());
            if (rotation) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
            }
        }

        /**
         * notifyForDescendants is false, so only changes to the accelerometer-rotation setting
         * itself reach onChange.
         */
        public void startObserver() {
            mResolver.registerContentObserver(Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION), false, this);
        }

        public void stopObserver() {
            mResolver.unregisterContentObserver(this);
        }
    }

    /**
     * Logs the tap, then forces landscape; the sensor takes over again two seconds later only if
     * system auto-rotate is on.
     */
    @Override
    public void onClick2Land() {
        mob("AM_rotate_btn_2land");
        setDelayOrientationLand();
    }

    @Override
    public void onClick2Port() {
        // Mirrors onClick2Land for portrait; Back in landscape uses the same path.
        mob("AM_rotate_btn_2port");
        setDelayOrientationPort();
    }

    /**
     * Refuses before the first frame, without the view, the alarm host or a system config.
     * alarmHost is only set in push mode, so share mode returns here. Hardware decoding is only
     * allowed on ALI connections. split_snap 1 takes one capture; otherwise screenshots_number
     * captures are taken, and a value of 0 takes none. The sound and vibration still run once.
     */
    @Override
    public void onClickPicture() {
        if (!frameHasBack) {
            T.showLong(this, BCLStringUtils.getString(R.string.am_share_channel_play_not_start));
            return;
        }
        if (mfrmPublicLiveView == null) {
            BCLLog.e("mfrmPublicLiveView == null");
            return;
        }
        if(alarmHost==null){
            BCLLog.e("alarmHost == null");
            return;
        }
        SystemConfig sysConfig = TDDataSDK.getInstance().getSystemConfig();
        if (sysConfig == null) {
            BCLLog.e("sysConfig == null");
            return;
        }
        if (player.getDecoderType() == 0) {
            if (alarmHost.getiConnType() != TDEnumeration.ConnType.ALI.getValue()) {
                T.showShort(this, BCLStringUtils.getString(R.string.am_tip_decode_hard_no_support));
                return;
            }
        }
        if (sysConfig.split_snap == 1) {
            clickCapture();
        } else {
            int num = sysConfig.getScreenshots_number();
            // Each capture re-reads the clock, and the millisecond part of the name is what
            // separates shots taken within the same second.
            for (int i = 0; i < num; i++) {
                clickCapture();
            }
        }
        playCatchPictureSound();
        FileUtils.setVibrator(MfrmPublicLiveController.this);
    }

    /**
     * Unlike the other auth checks, a null provider or null result stops capture here. A capture
     * that succeeds is stored only when the file exists and is non-empty. It is then saved as
     * record type 1 with the picture as its own thumbnail, the flash is shown, and the media
     * scanner is told.
     */
    private void clickCapture() {
        AuMCheckAuthParam param = new AuMCheckAuthParam();
        param.setAuMAuthType(4);
        param.setiChannelNo(channelNum);
        param.setStrHostId(hostId);
        CheckResult checkResult = null;
        AuMAuthProvider auMAuthProvider = (AuMAuthProvider) ARouter.getInstance().build("/authmodule/service/AuMAuthServiceImpl").navigation();
        if (auMAuthProvider != null) {
            checkResult = auMAuthProvider.checkAuthWithParam(param, this);
        }
        if (checkResult == null) {
            BCLLog.e("checkResult == null");
            return;
        }
        if (!checkResult.isCan()) {
            ToastUtils.showShort(checkResult.getMessage());
            return;
        }
        Client_DVR_TIME dvrTime = getCurrentTime();
        String picPath = getPictureName(dvrTime, hostId, channelNum + "");
        if (picPath.isEmpty()) {
            return;
        }
        String cameraName = "";
        if (fromType == FROM_PUBLICMANAGER_VIEW) {
            // Share mode names the entry after the share, for example "Gate" at 9:05:07 gives
            // "Gate(09:05:07)".
            cameraName = shareName + "("+intFormat(dvrTime.hour)+":"+intFormat(dvrTime.minute)+":"+intFormat(dvrTime.second)+")";
        } else if (fromType == FROM_PUSHMESSAGE_VIEW) {
            // Push mode uses "host-channel(hh:mm:ss)", built from the host and channel captions.
            cameraName = alarmHost.getStrCaption() + "-" + alarmChannel.getStrCaption() + "("+intFormat(dvrTime.hour)+":"+intFormat(dvrTime.minute)+":"+intFormat(dvrTime.second)+")";
        }
        if (player.capturePicture(picPath) != 0) {
            T.showShort(this, BCLStringUtils.getString(R.string.am_device_video_catchpicture_fail));
            BCLLog.e("sdkRealplayCapturePic failed");
            return;
        }
        if (!FileUtils.isFileExists(picPath)) {
            BCLLog.e("!isFileExists(pic_path)");
            return;
        }
        int size = FileUtils.getFileSize(picPath);
        if (size <= 0) {
            return;
        }
        // Push mode stores the channel's string id; share mode stores the channel number as text,
        // for example "3".
        String channelId = fromType == FROM_PUSHMESSAGE_VIEW ? alarmChannel.getStrId() : channelNum + "";
        TDDataSDK.getInstance().addRecordFile(cameraName, picPath, dvrTime, dvrTime, size, channelId, 1, picPath);
        mfrmPublicLiveView.showFlashViewAnimator();
        // The media scanner broadcast makes the new picture appear in the device gallery.
        Intent intentBc = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intentBc.setData(Uri.fromFile(new File(picPath)));
        sendBroadcast(intentBc);
    }

    /**
     * Refuses unless the player is playing and the first frame has arrived. It then toggles sound,
     * and isVoiceOn and the icon change only when the SDK call succeeds. Opening passes true so an
     * auth denial is toasted.
     */
    @Override
    public void onClickVoice() {
        mob("AM_voice_btn_click");
        if (!player.getPlayStatus()) {
            T.showLong(this, BCLStringUtils.getString(R.string.am_share_channel_play_not_start));
            return;
        }
        if (!frameHasBack) {
            T.showLong(this, BCLStringUtils.getString(R.string.am_share_channel_play_not_start));
            return;
        }

        if (isVoiceOn) {
            int result = player.closeSound();
            if (result != 0) {
                T.showShort(this, BCLStringUtils.getString(R.string.am_share_channel_open_voice_close_failed));
            } else {
                isVoiceOn = false;
                mfrmPublicLiveView.setVoiceImage(false);
            }
        } else {
            int result = openSound(true);
            if (result != 0) {
                T.showShort(this, BCLStringUtils.getString(R.string.am_share_channel_open_voice_open_failed));
            } else {
                isVoiceOn = true;
                mfrmPublicLiveView.setVoiceImage(true);
            }
        }
    }

    /**
     * Refuses before the first frame; otherwise toggles recording according to isRecorderOn.
     */
    @Override
    public void onClickRecorder() {
        mob("AM_record_btn_click");
        if (!frameHasBack) {
            T.showLong(this, BCLStringUtils.getString(R.string.am_share_channel_play_not_start));
            return;
        }
        if (isRecorderOn) {
            stopRecorder();
        } else {
            startRecorder();
        }
    }

    @Override
    public void onClickPlayback() {
        if (!loginHasBack) {
            return;
        }
    }

    /**
     * Flips the stream choice and restarts play on the same player. Recording and, in push mode,
     * talk are stopped first because the stream restarts. Play is stopped before restarting only
     * when the alarm host exists and is not on ALI, so share mode skips that stop. frameHasBack is
     * reset so features wait for the new stream's first frame, which reapplies the sound
     * preference.
     */
    @Override
    public void onClickRate() {
        if (player == null) {
            BCLLog.e("player == null");
            return;
        }
        isMainRateOn = !isMainRateOn;
        if (isMainRateOn) {
            mob("AM_quality_hd_click");
        } else {
            mob("AM_quality_sd_click");
        }
        if (isRecorderOn) {
            stopRecorder();
        }
        if (fromType == FROM_PUSHMESSAGE_VIEW) {
            if (isTalkOn) {
                closeTalk();
            }
            if (alarmHost != null && alarmHost.getiDevTypeId() == DevType.SmartCamera.getValue()) {
                if (mfrmPublicLiveView != null && mfrmPublicLiveView.isTianTalkShow()) {
                    mfrmPublicLiveView.closeTianTalkView();
                }
            }
        }
        currentStream = (isMainRateOn == false ? 1 : 0);
        player.setVideoStream(currentStream);
        player.closeSound();
        if (alarmHost != null && alarmHost.getiConnType() != ConnType.ALI.getValue()) {
            player.stopRealPlay();
        }
        player.startRealPlay();
        player.audioFocus();
        frameHasBack = false;
        mfrmPublicLiveView.updateStatus(BCLStringUtils.getString(R.string.am_device_alarm_load));
        mfrmPublicLiveView.setRateImage(isMainRateOn);
    }

    /**
     * Closing is immediate; opening goes through the permission explanation and system request
     * before startTalk runs.
     */
    @Override
    public void onClickTalk() {
        mob("AM_alarm_talk_click");
        if (isTalkOn) {
            closeTalk();
        } else {
            showGetAudioPremissionDialog();
        }
    }

    /**
     * Cancels the talk timeout and stops SDK talk. It then returns the audio manager to normal
     * mode with speakerphone off, and restores playback sound to match isVoiceOn.
     */
    private void closeTalk() {
        if (closeCircleProgressBarTimer != null) {
            closeCircleProgressBarTimer.cancel();
            closeCircleProgressBarTimer = null;
        }
        sdkStopTalk();
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            audioManager.setMode(AudioManager.MODE_NORMAL);
            audioManager.setSpeakerphoneOn(false);
        }
        mfrmPublicLiveView.setTalkImage(false);
        isTalkOn = false;
        if (isVoiceOn) {
            int result = openSound(false);
            // A failed reopen is ignored here and leaves the icon as it was.
            if (result != 0) {

            } else {
                mfrmPublicLiveView.setVoiceImage(true);
            }
        } else {
            closeSound(player);
        }
    }

    /**
     * Requests the MICROPHONE permission group at runtime; granted leads to startTalk, and denied
     * offers the system settings screen.
     */
    private void requestRudioPremission(){
        PermissionUtils.permission("MICROPHONE")
                .callback(new PermissionUtils.SimpleCallback() {
                    @Override
                    public void onGranted() {
                        startTalk();
                    }
                    @Override
                    public void onDenied() {
                        showSetAudioPermissionDialog();
                    }
                }).request();
    }
    /**
     * Once the explanation has been accepted (the flag saved in onOk), it goes straight to the
     * system request. Otherwise it first shows the explanation text with agreement and privacy
     * links.
     */
    private void showGetAudioPremissionDialog(){
        //判断权限
        if(AppUtils.isAudioPermission(context)){
            requestRudioPremission();
            return;
        }
        String privacy = AppMacro.replaceProjectName(BCLStringUtils.getString(R.string.cl_tip_audio_permission_content)) +"\n"+ BCLStringUtils.getString(R.string.cl_tip_argment_and_privacy);
        privacy +=  BCLStringUtils.getString(R.string.cl_tips_content_user_argment) + BCLStringUtils.getString(R.string.cl_tips_content_five) + BCLStringUtils.getString(R.string.cl_tips_content_privacy);
        PermissionGetDialog getDialog = new PermissionGetDialog(this, new PermissionGetDialog.DialogListener() {
            @Override
            public void onOk() {
                //保存仅获取权限
                AppUtils.saveAudioPermission(context,true);
                requestRudioPremission();
            }

            @Override
            public void onClickPrivate() {
                // onClickPrivate opens the protocol page with tag 1 and onClickUserArgment with
                // tag 2.
                ARouter.getInstance().build("/lunchmodule/protocol/LoadHtmlActivity").withInt("tag", 1).navigation();
            }

            @Override
            public void onClickUserArgment() {
                ARouter.getInstance().build("/lunchmodule/protocol/LoadHtmlActivity").withInt("tag", 2).navigation();
            }
        }, privacy);
        getDialog.show();
    }
    private void showSetAudioPermissionDialog(){
        // OK jumps to this app's permission settings; cancel just closes the dialog.
        AssAlertDialog dialog = new AssAlertDialog(this, new AssAlertDialog.DialogListener() {
            @Override
            public void onOk() {
                PermissionsUtils.getInstance().jumpSysPermissionView(MfrmPublicLiveController.this);
            }

            @Override
            public void onCancel() {

            }
        }, BCLStringUtils.getString(R.string.cl_get_permission_request), BCLStringUtils.getString(R.string.cl_audio_permission_request), BCLStringUtils.getString(R.string.cl_cancel), BCLStringUtils.getString(R.string.cl_permission_setting));
        dialog.show();
    }
    /**
     * Needs the first frame, a player that is playing and an alarm host, so only push mode can
     * talk. SmartCamera or smart IPC hosts take TALK_MODEL from the local intercom setting (true
     * gives 1, false gives 0); all others use 1. A progress dialog and a ten-second timeout cover
     * the SDK call until it answers.
     */
    private void startTalk() {
        if (!frameHasBack) {
            T.showShort(this, BCLStringUtils.getString(R.string.am_share_channel_play_not_start));
            return;
        }
        if (null == player) {
            return;
        }
        showMyProgressDialog();
        if (!player.getPlayStatus()) {
            T.showShort(this, BCLStringUtils.getString(R.string.am_share_channel_play_not_start));
            hiddenProgressDialog();
            return;
        }
        if (alarmHost == null) {
            hiddenProgressDialog();
            return;
        }
        if (alarmHost.getiDevTypeId() == DevType.SmartCamera.getValue() || alarmHost.getSmartIpcType() == 1) {
            if (AMLocalUtil.getIntercomType(this)) {
                UIMacro.TALK_MODEL = 1;
            } else {
                UIMacro.TALK_MODEL = 0;
            }
        } else {
            UIMacro.TALK_MODEL = 1;
        }
        if (null != closeCircleProgressBarTimer) {
            closeCircleProgressBarTimer.cancel();
            closeCircleProgressBarTimer = null;
        }
        // 10 * 1000 ms is ten seconds; with no callback by then, InnerHandler reports failure,
        // stops talk and hides the dialog. Either callback cancels this timer first.
        closeCircleProgressBarTimer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = HANDLE_CLOSE_CIRCLE;
                handler.sendMessage(message);
            }
        };
        closeCircleProgressBarTimer.schedule(task, 10 * 1000);
        // On success the timeout is cancelled, talk is marked on and audio switches to
        // communication mode with speakerphone on. Playback sound, the talk view and the talk
        // status are then set according to the device type and TALK_MODEL.
        player.startVoiceTalk(true, new TDSDKListener.TDOpenTalkCallback() {
            @Override
            public void onSuccess() {
                if (null != closeCircleProgressBarTimer) {
                    closeCircleProgressBarTimer.cancel();
                    closeCircleProgressBarTimer = null;
                }
                hiddenProgressDialog();
                isTalkOn = true;
                AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                if (audioManager != null) {
                    audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                    audioManager.setSpeakerphoneOn(true);
                }
                mfrmPublicLiveView.setTalkImage(true);

                if (alarmHost == null) {
                    return;
                }
                if (player == null) {
                    return;
                }
                // Smart devices with smart sound reopen playback sound during talk; other devices
                // close it, but only while the stream is playing.
                if ((alarmHost.getiDevTypeId() == DevType.SmartCamera.getValue() || alarmHost.getSmartIpcType() == 1)
                        && player.isOpenSmartSound()) {
                    int result = openSound(false);
                    if (result != 0) {
                        T.showShort(MfrmPublicLiveController.this, BCLStringUtils.getString(R.string.am_share_channel_open_voice_open_failed));
                    } else {
                        isVoiceOn = true;
                        mfrmPublicLiveView.setVoiceImage(true);
                    }
                } else {
                    if (frameHasBack && player.getPlayStatus()) {
                        int result = player.closeSound();
                        if (result != 0) {
                            BCLLog.e("audio close failed");
                        } else {
                            isVoiceOn = false;
                            mfrmPublicLiveView.setVoiceImage(false);
                        }
                    }
                }
                // In TALK_MODEL 0 the separate talk view is shown: the vertical version when the
                // screen is taller than wide, otherwise the horizontal one. That mode starts with
                // status (false, true), and all other cases use (true, true).
                if (alarmHost.getiDevTypeId() == DevType.SmartCamera.getValue() || alarmHost.getSmartIpcType() == 1) {
                    if (UIMacro.TALK_MODEL == 0) {
                        int heightPixels = ScreenUtils.getScreenHeight(context);
                        int widthPixels = ScreenUtils.getScreenWidth(context);
                        if (heightPixels > widthPixels) {
                            mfrmPublicLiveView.showTianTalkView(true);
                        } else {
                            mfrmPublicLiveView.showHorTianTalk();
                        }
                    }
                    if (UIMacro.TALK_MODEL == 0) {
                        player.setVoiceTalkStatus(false, true);
                    } else {
                        player.setVoiceTalkStatus(true, true);
                    }
                } else {
                    player.setVoiceTalkStatus(true, true);
                }

                // On ALI connections sound is reopened when the SDK reports it closed; the icon
                // changes only on success and isVoiceOn is left as is.
                if (!player.getOpenSoundStatus() && alarmHost.getiConnType() == TDEnumeration.ConnType.ALI.getValue()) {
                    int result = openSound(false);
                    if (result != 0) {
                    } else {
                        mfrmPublicLiveView.setVoiceImage(true);
                    }
                }
            }

            // Cancels the timeout and restores normal audio. A talk-start failure also stops talk
            // and, while playing with sound off, tries to reopen sound. Other codes map to their
            // own toasts, and a code equal to 3 shows none. The progress dialog is hidden in every
            // case.
            @Override
            public void onError(int error) {
                if (null != closeCircleProgressBarTimer) {
                    closeCircleProgressBarTimer.cancel();
                    closeCircleProgressBarTimer = null;
                }
                AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                if (audioManager != null) {
                    audioManager.setMode(AudioManager.MODE_NORMAL);
                    audioManager.setSpeakerphoneOn(false);
                }
                if (error == TDConstants.TDMessageCode.TD_VIDEO_START_TALK_FAILED.getValue()) {
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.am_device_videoplay_talk_failed));
                    isTalkOn = false;
                    sdkStopTalk();
                    mfrmPublicLiveView.setTalkImage(false);
                    if (frameHasBack && player.getPlayStatus()) {
                        if (!isVoiceOn) {
                            int result = openSound(false);
                            if (result != 0) {
                                ToastUtils.showShort(BCLStringUtils.getString(R.string.am_share_channel_open_voice_open_failed));
                            } else {
                                isVoiceOn = true;
                            }
                            mfrmPublicLiveView.setVoiceImage(isVoiceOn);
                        }
                    }
                } else if (error == TDConstants.TDMessageCode.TD_SDK_DEVICE_OTHERDEVICE_TALK.getValue()) {
                    ToastUtils.showShort(TDConstants.TDMessageCode.TD_SDK_DEVICE_OTHERDEVICE_TALK.getName());
                } else if (error == TDConstants.TDMessageCode.TD_SDK_DEVICE_ALREADY_TALK.getValue()) {
                    ToastUtils.showShort(TDConstants.TDMessageCode.TD_SDK_DEVICE_ALREADY_TALK.getName());
                } else if (error == TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_TALK.getValue()) {
                    ToastUtils.showShort(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_TALK.getName());
                } else if (error == TDConstants.TDMessageCode.TD_VIDEO_NOT_SUPPORT_TALK.getValue() ||
                        error == TDConstants.TDMessageCode.TD_DEVICE_NOT_HAVE_AUTH.getValue()) {
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.am_device_videoplay_talkdisable));
                } else if (error == TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue()) {
                    ToastUtils.showShort(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
                } else if (error == TDConstants.TDMessageCode.TD_DEVICE_NOT_SET_AUTH.getValue()) {
                    ToastUtils.showShort(TDConstants.TDMessageCode.TD_DEVICE_NOT_SET_AUTH.getName());
                } else if (error == TDConstants.TDDeviceLogonStatus.TDDeviceLogonBusy.getValue()) {
                    ToastUtils.showShort(TDConstants.TDMessageCode.TD_VIDEO_REALPLAY_DEVICE_BUSY.getName());
                } else if (error != 3) {
                    ToastUtils.showShort(TDConstants.TDMessageCode.TD_VIDEO_START_TALK_FAILED.getName());
                }
                hiddenProgressDialog();
            }
        });
    }

    /**
     * Sends a named statistics event for this screen; the two-argument form adds a message.
     */
    public void mob(String event) {
        StatisticManager.getInstance().onEvent(this, event);
    }

    public void mob(String event, String message) {
        StatisticManager.getInstance().onEvent(this, event, message);
    }

    /**
     * Null-safe, so closeTalk and the timeout path can call it after the player is gone.
     */
    private void sdkStopTalk() {
        if (player != null) {
            player.stopVoiceTalk();
        }
    }

    /**
     * Checks auth type 5, where a null provider or result counts as allowed. Only -1 from
     * startLocalRecord counts as failure; other values mark recording on. A failed thumbnail
     * capture leaves recordImagePath as "" but recording continues.
     */
    private void startRecorder() {
        AuMCheckAuthParam param = new AuMCheckAuthParam();
        param.setAuMAuthType(5);
        param.setiChannelNo(channelNum);
        param.setStrHostId(hostId);
        CheckResult checkResult = null;
        AuMAuthProvider auMAuthProvider = (AuMAuthProvider) ARouter.getInstance().build("/authmodule/service/AuMAuthServiceImpl").navigation();
        if (auMAuthProvider != null) {
            checkResult = auMAuthProvider.checkAuthWithParam(param, ((MfrmPublicLiveController) this));
        }
        if (checkResult != null && !checkResult.isCan()) {
            ToastUtils.showShort(checkResult.getMessage());
            return;
        }

        recordStartTime = getCurrentTime();
        // getRecordFileName reads the clock again, so the seconds in the file name can be one
        // later than recordStartTime. Callers pass hostId as shareName and the channel number as
        // localIP.
        recordFileName = getRecordFileName(getCurrentTime(),hostId, channelNum+"");
        if (player.startLocalRecord(recordFileName) == -1) {
            T.showLong(this, BCLStringUtils.getString(R.string.am_device_videoplay_record_failed));
            return;
        }
        isRecorderOn = true;
        mfrmPublicLiveView.setRecorderImage(true);
        recordImagePath = getRecordFileImageName(hostId,channelNum+"");
        if (player.capturePicture(recordImagePath) != 0) {
            recordImagePath = "";
            BCLLog.e("sdkRealplayCapturePic failed");
        }
    }

    /**
     * When the SDK stop fails, isRecorderOn stays true so the next tap tries again. A file of 40
     * bytes or less is deleted with its thumbnail and not stored. Otherwise it is saved as record
     * type 0, from recordStartTime to the current time.
     */
    private void stopRecorder() {
        if(player == null) return;
        int ret = player.stopLocalRecord();
        if (ret != 0) {
            BCLLog.e("sdkStopRecord failed");
            T.showLong(this, BCLStringUtils.getString(R.string.am_device_videoplay_stop_record_failed));
            return;
        }
        isRecorderOn = false;
        mfrmPublicLiveView.setRecorderImage(false);

        String imagePath = recordImagePath;
        String filePath = recordFileName;
        Client_DVR_TIME startTime = recordStartTime;
        if (startTime == null) {
            BCLLog.e("recordStartTime == null");
            return;
        }
        Client_DVR_TIME endTime = getCurrentTime();

        String cameraName = "";
        // This local shadows the field and holds the channel id to store: the channel's string id
        // in push mode, the channel number as text in share mode.
        String hostId = channelNum + "";
        if (fromType == FROM_PUBLICMANAGER_VIEW) {
            cameraName = shareName + "("+intFormat(startTime.hour)+":"+intFormat(startTime.minute)+":"+intFormat(startTime.second)+")";
            hostId = channelNum + "";
        } else if (fromType == FROM_PUSHMESSAGE_VIEW) {
            cameraName = alarmHost.getStrCaption() + "-" + alarmChannel.getStrCaption() + "("+intFormat(startTime.hour)+":"+intFormat(startTime.minute)+":"+intFormat(startTime.second)+")";
            hostId = alarmChannel.getStrId();
        }
        if (!FileUtils.isFileExists(imagePath)) {
            BCLLog.e("!isFileExists(imagePath)");
        }
        int size = FileUtils.getFileSize(filePath);
        if (size<=40) {
            FileUtils.deleteFiles(filePath);
            FileUtils.deleteFiles(imagePath);
            return;
        }
        int addRet;
        if(hostId != null && !"".equals(hostId)){
            addRet = TDDataSDK.getInstance().addRecordFile(cameraName, filePath, startTime, endTime, size, hostId, 0,imagePath);
        }else{
            // With no id, addRet takes ret, which is 0 at this point, so nothing is logged.
            addRet = ret;
        }
        if (addRet != 0) {
            BCLLog.e("addRecordFile failed");
        }
    }
    /**
     * Pads 0 to 9 with a leading zero: 7 gives "07", 12 gives "12", and a millisecond value of 123
     * stays "123", so millisecond width varies from two to three digits.
     */
    private String intFormat(int i) {
        return (i > 9 ? "" : "0") + i;
    }
    private Client_DVR_TIME getCurrentTime() {
        Client_DVR_TIME dvrTime = null;
        TimeShow timeShow = new TimeShow();
        dvrTime = new Client_DVR_TIME();
        dvrTime.day = timeShow.getDay();
        // The month is stored 1-based; getRecordFileName subtracts 1 again for the Date
        // constructor.
        dvrTime.month = timeShow.getMonth()+1;
        dvrTime.year = timeShow.getYear();
        dvrTime.hour = timeShow.getHour();
        dvrTime.minute = timeShow.getMinute();
        dvrTime.second = timeShow.getSecond();
        dvrTime.millisecond = timeShow.getMilliSecond();
        return dvrTime;
    }
    /**
     * 取得录制文件的名称
     *
     * @param time 当前时间
     */
    private String getRecordFileName(Client_DVR_TIME time, String shareName, String localIP) {
        // The deprecated Date constructor takes the year minus 1900 and a 0-based month, hence
        // both subtractions; the result is formatted as yyyyMMddHHmmss.
        Date date = new Date(time.year - 1900, time.month - 1, time.day, time.hour, time.minute, time.second);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        String dateStr = sdf.format(date);
        // ALI connections record to .mp4 and all others to .sdv, under the same path and name
        // pattern.
        if(alarmHost.getiConnType() == TDEnumeration.ConnType.ALI.getValue()){
            return AppMacro.RECORDFILE_PATH + shareName + "-" + localIP + "-" + dateStr + ".mp4";
        }else{
            return AppMacro.RECORDFILE_PATH + shareName + "-" + localIP + "-" + dateStr + ".sdv";
        }
    }

    private String getRecordFileImageName(String shareName, String localIP) {
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        String dateStr = sdf.format(date);
        // Uses the current clock and the "-r.jpg" suffix to tell record thumbnails apart from
        // "-v.jpg" captures.
        return AppMacro.IMAGE_PATH + shareName + "-" + localIP + "-" + dateStr + "-r.jpg";
    }
    private String getPictureName(Client_DVR_TIME dvrTime, String shareName, String localIP) {
        //获取图片名称
        String picPath = dvrTime.year + intFormat(dvrTime.month)  + intFormat(dvrTime.day)  + intFormat(dvrTime.hour)  + intFormat(dvrTime.minute)  + intFormat(dvrTime.second)  + intFormat(dvrTime.millisecond);
        // Builds PICTURE_PATH + host + "-" + channel + "-" + the time stamp + "-v.jpg"; the stamp
        // is the year followed by padded month, day, hour, minute, second and millisecond.
        return AppMacro.PICTURE_PATH + shareName + "-" + localIP + "-" + picPath + "-v" + ".jpg";
    }


    /**
     * Share mode only, called from the first-frame sound setup. It captures to one fixed path per
     * host and channel, notifies the media scanner, and passes the file on for upload; a failed
     * capture is only logged.
     */
    private void catchPicture() {
        mob("AM_capture_btn_click");
        if (frameHasBack) {
            String picPath = null;
            picPath = AppMacro.SHARE_IMAGE_PATH + hostId + "-" +channelNum+".jpg";
            if (player.capturePicture(picPath) != 0) {
                BCLLog.e("sdkRealplayCapturePic failed");
            } else {
                Intent intentBc = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                File filePic = new File(picPath);
                Uri uri = Uri.fromFile(filePic);
                intentBc.setData(uri);
                sendBroadcast(intentBc);
                //进行图片上传
                uploadImage(filePic);
            }
        }
    }

    /**
     * 上传图片
     */
    private void uploadImage(File file){
        // Skipped when the share already has an image, for a missing or empty file, or without
        // area config. Otherwise it posts the file with hostId, channelNum and single=true to the
        // shareChannelForPt endpoint, and every callback ignores the result.
        if(haveImage) return;
        if(!file.exists() || FileUtils.getFileSize(file.getAbsolutePath()) < 1) return;
        AreaConfig configInfo = AreaUtil.getAreaConfig(context);
        if(configInfo == null) return;
        String domain = configInfo.getRealDomain();
        String url = AppMacro.NETWORK_PROTOCOL + domain + AppMacro.NETWORK_PROTOCOL_PORT + "/wsp2p/rest/public/shareChannelForPt";
        OkHttpTool okHttpTool = OkHttpTool.getInstance();
        okHttpTool.getOkHttpClient();
        Map<String,String> paramMap = new HashMap<>();
        paramMap.put("hostId",hostId);
        paramMap.put("channelNum",channelNum+"");
        paramMap.put("single","true");
        okHttpTool.uploadFile(file, url, paramMap, new MyHttpCallback<BaseBean>(){

            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onError(Response response, int errorCode) {

            }

            @Override
            public void onSuccess(Response response, BaseBean bean) {

            }

            @Override
            public void onFailure(Call call, IOException e) {

            }
        },this);
    }

    /**
     * play catch picture sound!
     */

    private void playCatchPictureSound() {
        // Plays only when the system stream volume is above 0; a sound still playing is rewound to
        // the start instead of started twice.
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return;
        }
        int volume = audioManager.getStreamVolume(AudioManager.STREAM_SYSTEM);
        if (mediaAudioPlayer != null && volume > 0) {
            if (mediaAudioPlayer.isPlaying()) {
                mediaAudioPlayer.seekTo(0);
            } else {
                mediaAudioPlayer.start();
            }
        }
    }

    /**
     * Restarts the same player with decoder type 1 and does not change the decoderType field, so
     * the next resume again uses the saved setting.
     */
    private void hwRealDecoderError(TDPlayer player) {
        player.stopRealPlay();
        player.setVideoDecoderType(1);
        player.startRealPlay();
        player.audioFocus();
    }

    /**
     * Routes player events by msg.what and returns false, so the handler's own handleMessage still
     * runs afterwards.
     */
    private class RealPlayHandelerCallBack implements Handler.Callback {
        @Override
        public boolean handleMessage(Message msg) {
            String ip = (String) msg.obj;
            if (msg.what == TDConstants.TDMessageCode.TD_VIDEO_REALPLAY_FIRST_FRAME.getValue()) {
                realPlayFirstFrame();
            } else if (msg.what == TDConstants.TDMessageCode.TD_VIDEO_REALPLAY_HW_REAL_DECODER_ERROR.getValue()) {
                //hw decode failed to be switched to soft decode
                hwRealDecoderError(player);
            } else if (msg.what == TDConstants.TDMessageCode.TD_VIDEO_REALPLAY_VIDEO_ENCRYPT.getValue()) {
                //if video encrypt, show video decrypt dialog to decode
                videoIsEncrypted();
            } else if (msg.what == TDConstants.TDMessageCode.TD_VIDEO_REALPLAY_VIDEO_DECRYPT_FAILED.getValue()) {
                //当前设备加密密码错误，或者解码失败,设备视频解码错误，无法继续预览
                videoDecryptFailed();
            } else if (msg.what == TDConstants.TDMessageCode.TD_VIDEO_REALPLAY_FRONT_NO_VIDEO.getValue()) {
                // No front-end video reuses onPause like stopVideoPlay: recording, talk, play and
                // the speed timer stop, and the status shows no signal.
                onPause();
                mfrmPublicLiveView.updateSpeed("0KB/s");
                mfrmPublicLiveView.updateStatus(BCLStringUtils.getString(R.string.am_device_videoplay_no_video_signal));
            }
            return false;
        }
    }
    /**
     * Runs on the main thread for messages posted from Timer threads; it exists from loadData
     * until onFinish sets the field to null.
     */
    private class InnerHandler extends android.os.Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case WHAT_HIDE_TITLEBOTTOM_LAND:
                    mfrmPublicLiveView.setLandTitleBottomOnShow(false);
                    break;
                case WHAT_SHOW_TITLEBOTTOM_LAND:
                    mfrmPublicLiveView.setLandTitleBottomOnShow(true);
                    break;
                case WHAT_HIDE_TITLEBOTTOM_PORT:
                    mfrmPublicLiveView.setPortTitleBottomOnShow(false);
                    break;
                case WHAT_SHOW_TITLEBOTTOM_PORT:
                    mfrmPublicLiveView.setPortTitleBottomOnShow(true);
                    break;
                case WHAT_GET_SPEED:
                    updateSpeed();
                    break;
                // The talk timeout does the same cleanup as a failed talk start, so the talk
                // button and SDK state are consistent again.
                case HANDLE_CLOSE_CIRCLE:
                    if (null != closeCircleProgressBarTimer) {
                        closeCircleProgressBarTimer.cancel();
                        closeCircleProgressBarTimer = null;
                    }
                    T.showShort(MfrmPublicLiveController.this, BCLStringUtils.getString(R.string.am_device_videoplay_talk_failed));
                    isTalkOn = false;
                    mfrmPublicLiveView.setTalkImage(false);
                    sdkStopTalk();
                    hiddenProgressDialog();
                    break;
                default:
                    break;
            }
        }
    }
    private void setdelayTitleBottomPort() {
    }
    /**
     * 竖屏变横屏之后需要设置 2秒后让屏幕方向自动旋转
     */
    private void setDelayOrientationLand() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // Bound to the activity lifecycle so it does not fire after the screen ends; with
        // auto-rotate off the forced landscape simply stays.
        Observable.timer(2, TimeUnit.SECONDS)
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        boolean isLandAuto = ScreenUtils.isScreenAutoRotate(getApplicationContext());
                        if (isLandAuto) {
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                        }
                    }
                });
    }

    /**
     * 横屏变竖屏之后需要设置 2秒后让屏幕方向自动旋转
     */
    private void setDelayOrientationPort() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Same two-second hand-back to the sensor as the landscape version, applied after forcing
        // portrait.
        Observable.timer(2, TimeUnit.SECONDS)
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        boolean isLandAuto = ScreenUtils.isScreenAutoRotate(getApplicationContext());
                        if (isLandAuto) {
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                        }
                    }
                });
    }

    /**
     * Null before loadData and after onFinish; the speed and talk timer tasks depend on it to post
     * their messages.
     */
    private Handler handler;
    private Timer closeCircleProgressBarTimer;
    private Timer speedTimer;

    /**
     * Back in landscape rotates to portrait instead of leaving; in portrait it runs onFinish. The
     * key is consumed in both cases, and other keys go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isLand) {
                onClick2Port();
                return true;
            } else {
                onFinish();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Clearing the flag lets the next encrypt or decrypt-failed event show the dialog again.
     */
    @Override
    public void onClickDialogCancel() {
        isDecryptDialog = false;
        if (mdlgVideoDecrypt.isShowing()) {
            mdlgVideoDecrypt.dismiss();
        }
    }

    /**
     * Tries the entered password and saves it for the channel only when the SDK reports success,
     * so videoIsEncrypted can reuse it next time. The dialog is dismissed and the flag cleared at
     * once, before the result arrives; a false result does nothing here.
     */
    @Override
    public void onClickDialogConfirm(String decrypt) {
        if(alarmChannel==null) return;
        player.videoDecrypt(decrypt, new TDSDKListener.TDRealPlayDecryptCallBack() {
            @Override
            public void onSuccess(boolean success) {
                if(success){
                    mfrmPublicLiveView.updateStatus(BCLStringUtils.getString(R.string.am_device_alarm_load));
                    TDDataSDK.getInstance().setVideoDecryptWithType(0,alarmChannel.getStrId(),decrypt);
                    realPlayFirstFrame();
                }
            }
        });
        isDecryptDialog = false;
        if (mdlgVideoDecrypt.isShowing()) {
            mdlgVideoDecrypt.dismiss();
        }
    }

    /**
     * 监听设备实时的上下线状态
     */
    private void registDevStatusBroadcast() {
        deviceStatusBroadcast = new DeviceStatueBroadcast();
        IntentFilter deviceStatusFilter = new IntentFilter();
        deviceStatusFilter.addAction("dranonix.intent.action.DEVICE_MESSAGE");
        // Same API 33 split as the push-mode receiver: not exported from then on, plain
        // registration before.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(deviceStatusBroadcast, deviceStatusFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(deviceStatusBroadcast, deviceStatusFilter);
        }
    }

    /**
     * 设备上线 下线 断线的广播接收器
     */
    private class DeviceStatueBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The -100 default marks a missing event, and without both an event and a device id
            // the broadcast is dropped.
            if (intent.getAction() == null) {
                return;
            }
            String remoteID = intent.getStringExtra("deviceId");
            int event = intent.getIntExtra("event", -100);
            if (event != -100 && remoteID != null) {
                dealDevStatus(event, remoteID);
            }
        }
    }
    /**
     * Push entry ignores every status. On the share path only events for this screen's device are
     * acted on.
     */
    private void dealDevStatus(int conEvent, String remoteID) {
        if(fromType == FROM_PUSHMESSAGE_VIEW){
            return;
        }
        // Events are accepted for the private device id (hostId + "pl") or for the plain hostId;
        // anything else is ignored.
        if (tdDevice == null || !(remoteID.equals(tdDevice.getDeviceId()) || remoteID.equals(hostId))) {
            return;
        }
        if (conEvent == TDConstants.TDDeviceLogonStatus.TDDeviceLogonOnline.getValue()) {//设备在线
            // Online sets loginHasBack, which also lets later resumes start play, and restarts the
            // player on the current surface and decoder.
            loginHasBack = true;
            stopPlay();
            startPlay(surfaceView, decoderType);
        } else if (conEvent == TDConstants.TDDeviceLogonStatus.TDDeviceLogonOffline.getValue()) {//设备掉线
            // Offline, password or user-name mismatch and a locked device all show a toast and
            // close the screen through onFinish.
            T.showShort(this, BCLStringUtils.getString(R.string.am_device_videoplay_player_unline));
            onFinish();
        } else if (conEvent == TDConstants.TDDeviceLogonStatus.TDDeviceLogonPwdError.getValue()) {//设备连接密码不匹配
            T.showShort(this, BCLStringUtils.getString(R.string.am_share_video_longoninfo_error));
            onFinish();
        } else if (conEvent == TDConstants.TDDeviceLogonStatus.TDDeviceLogonUserNameError.getValue()) { //设备连接用户名不匹配
            T.showShort(this, BCLStringUtils.getString(R.string.am_share_video_longoninfo_error));
            onFinish();
        } else if (conEvent == TDConstants.TDDeviceLogonStatus.TDDeviceLogonDisconnect.getValue()) {//设备断线
            // A disconnect keeps the screen open: stopVideoPlay stops play and shows offline, and
            // does nothing when the host is not in the local data store.
            if(fromType == FROM_PUBLICMANAGER_VIEW){
                stopVideoPlay(TDDataSDK.getInstance().getHostById(remoteID));
            }else if(fromType == FROM_PUSHMESSAGE_VIEW){
                stopVideoPlay(alarmHost);
            }
        }else if(conEvent == TDConstants.TDDeviceLogonStatus.TDDeviceLogonLock.getValue()){
            T.showShort(this, BCLStringUtils.getString(R.string.am_device_state_locked));
            onFinish();
        }
    }
}
