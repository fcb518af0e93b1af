/*
 * Plays recorded video from one device in a grid of player windows. It resolves the host and its
 * channels and creates one player per visible window through PBMPlaybackModelManager. It looks up
 * recording files around a chosen time, then starts, seeks, pauses or changes the speed of
 * playback, and pushes every state change to the PlaybackView. Player events arrive as messages on
 * sHandler and device login events arrive as broadcasts, and both feed the same start and stop
 * helpers. Per-channel state (play state, speed index, cached record days) lives in maps keyed by
 * channel number, and lastPlayState remembers the visible page so a resume can rebuild it.
 * initWithDeviceId must run first, because many methods use playbackModelManager and mHost without
 * a check; onPause, onClickBack and onDetach release receivers, timers and subscriptions.
 */
package com.dradatro.playback.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.FrameLayout;
import com.pellarel.handler.WeakNetworkStatisticalHandler;
import com.pellarel.videoscreen.view.VideoSufaceView;
import com.mobile.basesdk.bean.RecordDaysInfo;
import com.mobile.basesdk.bean.TDHardPlayFile;
import com.mobile.basesdk.config.TDConstants;
import com.mobile.commonlibrary.common.utils.WifiSupportUtil;
import com.mobile.commonlibrary.common.widget.dialog.AssOneBtnDialog;
import com.mobile.opensdk.sdk.TDPlayer;
import com.mobile.tddatasdk.bean.Host;
import com.dradatro.R;
import com.dradatro.playback.bean.PlayState;
import com.dradatro.playback.contract.PlaybackContract;
import com.dradatro.playback.manager.PBMPlaybackModelManager;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import static com.mobile.basesdk.config.TDConstants.TDMessageCode.TD_VIDEO_CLOUD_PLAYBACK_COMPLET;
import static com.mobile.basesdk.config.TDConstants.TDMessageCode.TD_VIDEO_HARDPLAY_DECODE_BUFFER_FULL;
import static com.mobile.basesdk.config.TDConstants.TDMessageCode.TD_VIDEO_HARDPLAY_ERRURL;
import static com.mobile.basesdk.config.TDConstants.TDMessageCode.TD_VIDEO_HARDPLAY_FIRST_FRAME;
import static com.mobile.basesdk.config.TDConstants.TDMessageCode.TD_VIDEO_HARDPLAY_MAX_COUNT;
import static com.mobile.basesdk.config.TDConstants.TDMessageCode.TD_VIDEO_HARDPLAY_PLAY_FAILED;
import static com.mobile.basesdk.config.TDConstants.TDMessageCode.TD_VIDEO_HARDPLAY_PLAY_OVER;
import static com.mobile.basesdk.config.TDConstants.TDMessageCode.TD_VIDEO_HARDPLAY_SEEK_READY;
import static com.mobile.basesdk.config.TDConstants.TDMessageCode.TD_VIDEO_HARDPLAY_VIDEO_DECRYPT_FAILED;
import static com.mobile.basesdk.config.TDConstants.TDMessageCode.TD_VIDEO_HARDPLAY_VIDEO_ENCRYPT;
import static com.mobile.basesdk.config.TDConstants.TDMessageCode.TD_VIDEO_PLAYBACK_DEVICE_BUSY;
import static com.mobile.basesdk.config.TDConstants.TDMessageCode.TD_VIDEO_PLAYBACK_FIND_NO_FILE;
import static com.mobile.basesdk.config.TDConstants.TDMessageCode.TD_VIDEO_PLAYBACK_RECORD_FULL;
import static com.mobile.basesdk.config.TDConstants.TDMessageCode.TD_VIDEO_REALPLAY_VIDEO_DECRYPT_FAILED;
import static com.mobile.basesdk.config.TDConstants.TDMessageCode.TD_VIDEO_REALPLAY_VIDEO_ENCRYPT;

import android.content.IntentFilter;
import com.pellarel.calendar.RecordTypeUtils;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.basesdk.config.Enum.ConnType;
import com.mobile.basesdk.config.Enum.StorageType;
import com.mobile.basesdk.config.Enum.SubConnType;
import com.mobile.commonlibrary.common.utils.CommonUtil;
import com.mobile.commonlibrary.common.utils.MD5Utils;
import com.mobile.commonlibrary.common.utils.PayParamUtils;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.mobile.opensdk.bean.GroupChannel;
import com.mobile.opensdk.bean.TDDevConnInfo;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.dradatro.utils.PMLocalConfigUtil;
import android.content.SharedPreferences;
import com.blankj.utilcode.util.ToastUtils;
import com.mobile.basesdk.bean.PlayBackTimeZoomInfo;
import com.mobile.common.vo.SystemConfig;
import com.mobile.commonlibrary.common.bean.TimeZoneDayLightBean;
import com.mobile.commonlibrary.common.utils.FileUtils;
import com.mobile.commonlibrary.common.utils.TimeZomeUtil;
import io.reactivex.functions.Action;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import com.alibaba.android.arouter.launcher.ARouter;
import com.mobile.basesdk.bean.Client_DVR_TIME;
import com.mobile.commonlibrary.business.authModule.provider.AuMAuthProvider;
import com.mobile.commonlibrary.common.bean.AuMCheckAuthParam;
import com.mobile.commonlibrary.common.bean.CheckResult;
import com.mobile.commonlibrary.common.common.AppMacro;
import com.mobile.fisheyesdk.FishEyePlayerManage;
import com.dradatro.utils.TimeShow;
import java.io.File;
import com.mobile.commonlibrary.common.utils.AppUtils;
import com.mobile.commonlibrary.common.utils.IranDateConvertUtil;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import java.text.SimpleDateFormat;
import android.os.Build;
import com.mobile.commonlibrary.common.eventbus.TDAliPlayerPlayErrorMessage;
import com.mobile.commonlibrary.common.flavors.util.AppConfigUtil;
import com.mobile.commonlibrary.common.utils.WeakDataHolder;
import com.mobile.easysdk.sdk.TDEasyDevice;
import java.text.ParseException;
import java.util.Locale;
import com.pellarel.videoscreen.view.VideoPanel;
import com.mobile.basesdk.config.Enum;
import java.util.Collections;
import com.mobile.commonlibrary.common.utils.DateTimeUtil;
import android.net.wifi.WifiManager;
import com.blankj.utilcode.util.Utils;
import com.mobile.commonlibrary.common.flavors.bean.AppConfigInfo;
import com.mobile.commonlibrary.common.flavors.bean.FunctionStatus;
import com.mobile.fisheyesdk.FishEyeSDKMacro;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.os.Parcelable;
/**
 * The class also supplies WeakNetworkStatisticalHandler with a network speed and a map of
 * play-error counts. Both provider roles are set on the handler in initWithDeviceId, and onResume
 * and onPause start and stop that handler.
 */
public class PBMPlaybackPresenter implements PlaybackContract.PlaybackPresenter, WeakNetworkStatisticalHandler.NetworkSpeedProvider, WeakNetworkStatisticalHandler.VideoPlayErrorProvider {
    /**
     * SCREEN_SLIP is posted by screenDidSlip with the target page index boxed in obj. The handler
     * only acts on it when obj is an Integer. Local codes 0, 1, 2, 5 and 6 share the same what
     * space as the SDK event codes tested in handleMessage.
     */
    public static final int SCREEN_SLIP = 1;
    /**
     * The handler casts obj to Calendar for this code and passes it straight to the view, so any
     * sender must put a Calendar in obj.
     */
    private final static int MESS_UPDATE_PLAY_TIME = 0;
    private static final int HIDE_CAPTURE_MISSION = 2; // Hide screenshots, video
    private static final int HIDE_HOR_MENUS = 5; //Hidden cross screen landscape lower menu
    private static final int CHECK_FILE = 6; //check timetable
    /**
     * Counts retries of the fisheye ability query in getFishEyeModeEnable. Each failure below 3
     * schedules one more query 500 ms later. After the third retry fails, the counter returns to 0
     * and the selected window is marked as not supporting fisheye.
     */
    public int fishEyeEnableFailTimes;
    private PlaybackContract.PlaybackView mView;

    private Context mContext;
    private WeakNetworkStatisticalHandler netHandler;
    public Map<Integer, Integer> videoPlayError;
    private AssOneBtnDialog playLimitdialog;
    private PBMPlaybackModelManager playbackModelManager;
    private Disposable disposable;
    private String deviceId;
    private Host mHost;
    private Disposable mGetRecordDaysWithChannelNoDisposable;
    /**
     * Read once at the end of initWithDeviceId from PMLocalConfigUtil. The value 0 makes
     * catchPicture and videoFront refuse at once on any host that is not an ALI connection.
     */
    private int mCurrentDecoderType;
    private AssOneBtnDialog notGetChannelDialog;
    /**
     * Page index, window count and stream type of the last group that was started. startPlayback()
     * with no arguments restarts from it, and initPlaystate fills page 0 with one window when
     * nothing has been saved yet.
     */
    private PlayState lastPlayState;
    // Speed control, fast forward and fast backward are allowed at the same time
    private int[] playRateArray = {-16,-8,-4,-2,1,2,4,8,16};
    //The default speed index
    private int defaultVideoRateIndex = 4;
    /**
     * Cached record days information
     */
    private Map<Integer, HashMap<String, RecordDaysInfo>> mRecordMonthArrays = new HashMap<>();
    // Upper limit for the play rate
    private int playRateMaxLimit = 6;
    /**
     * Created anew by each registWifiBroad call and unregistered and cleared in onClickBack.
     */
    private WifiBroadcastReceiver wifiBroadcastReceiver;

    /**
     * Set to true by onPause. onResume restarts playback and re-registers the device receiver only
     * while it is true, and playbackFirstFrame sets it back to false once the first frame after a
     * resume is handled.
     */
    private boolean isOnResume = false;
    //Reliability: Whether the device disconnected and relogged in
    private boolean mReLoginDev;
    /**
     * Set to true after a pause, a rewind or any fast forward above 1x. videoStep then forces 1x
     * and resume once before the first step and flips the flag back to false. startPlayback also
     * sets it on success.
     */
    private boolean stepState;
    //Whether the sound is turned on
    private boolean isOpenSound = true;

    /**
     * Keys of the HashMap carried by CHECK_FILE messages from rePlayBack. Despite its name, the
     * second key holds a channel number, and checkTimeFileList reads it back as an int.
     */
    private String keyMessCalendar = "calendar";
    private String keyMessPlayerId = "playerId";
    /**
     * Named values for playVideoStateMap: 1 is playing, 2 is paused or stepping, 0 is no video.
     * Most call sites pass the bare literals instead of these names.
     */
    private final int playVideo = 1, stopVideo = 2, noVideo = 0;

    //WiFi connection: connect to wifi
    private String strSSID, strAPPwd;
    /**
     * Ticks of the Wi-Fi auto-connect timer. startAutoTimer resets it to 0, and autoConnectWifi
     * stops the timer and reports failure once the count passes 10.
     */
    private int autoNum = 0; //Auto reconnect times
    /**
     * autoTask and autoTimer are cancelled and set to null together in stopAutoTimer. A TimerTask
     * that has been scheduled cannot be scheduled again, so startAutoTimer must only follow a
     * stopAutoTimer call or a fresh start.
     */
    private TimerTask autoTask;
    private Timer     autoTimer;
    private boolean   isWifiDialog  = false;
    /**
     * Ensures a single connect request per timer run: autoConnectWifi sets it before calling
     * WifiSupportUtil, and startAutoTimer clears it.
     */
    private boolean   isConnectWifi = false;
    /** Whether a Wi-Fi change is being handled
     */
    private boolean isDealWifiChange = false;
    /**
     * Holds short delayed tasks: the first-frame sound check, the retry-limit notice and the
     * delayed mute in onPause. onDetach disposes the whole set, so none of them fires after
     * detach.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    // Whether it can be played
    private HashMap<Integer, Integer> playVideoStateMap = new HashMap<>();
    //Save the videoRateIndex of each channel
    private HashMap<Integer, Integer> videoRateIndexMap = new HashMap<>();
    /**
     * Rolling counter used by isNeedRefreshTime to pass only every n-th call.
     */
    private int refreshTime = 0;
    /**
     * Delay in milliseconds before the retry-limit state is shown after a player gives up
     * reconnecting.
     */
    private final int DELAY_TIME_PLAYBACK_SLIP = 500;
    //Reconnect attempts before a failed playback is given up
    private final int PLAY_RE_CONNECT_TIMES = 5;
    //Failed to catch screen
    private final int CATCH_PIC_ERROR_NOT_PLAY = 1; //Not playing
    /**
     * catchRealPictureBySurfaceView returns these same values as literals: 1 not playing, 2
     * hardware decoding, 3 no permission, 0 capture attempted.
     */
    private final int CATCH_PIC_ERROR_HARD_DECODE = 2; //Hard decoding
    private final int CATCH_PIC_ERROR_NO_AUTH = 3; //Lack of permissions
    private final int CATCH_PIC_SUCCESS = 0; //Success
    private final int FISH_EYE_FAIL_LIMIT_TIMES = 3;
    /**
     * Counts failed Wi-Fi connect callbacks where the phone is not on the device SSID. At 20 the
     * connection is reported as failed. The count only ever increases in this class.
     */
    private int wifiCount = 0;
    //Player and playback event notices
    private Handler sHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Every branch reads mView, so messages that arrive without a view are dropped. obj
            // carries a player id String for SDK events, a Calendar for MESS_UPDATE_PLAY_TIME, a
            // HashMap for CHECK_FILE and an Integer page for SCREEN_SLIP. playId falls back to an
            // empty string, so player lookups for the other kinds simply find nothing.
            if (mView == null) {
                BCLLog.e("mView == null");
                return;
            }
            final String playId;
            if (msg.obj instanceof String) {
                playId = (String) msg.obj;
            } else {
                playId = "";
            }

            BCLLog.e("handleMessage::" + msg.what);

            // On the first decoded frame the window is marked playing. On the seek-ready branch,
            // which handles a re-seek point, the shown window's buttons are re-enabled and the
            // shared progress timer is restarted.
            if (msg.what == TD_VIDEO_HARDPLAY_FIRST_FRAME.getValue()) {
                BCLLog.e("playbackFirstFrame:" + playId);
                playbackFirstFrame(playId);
            } else if (msg.what == TD_VIDEO_HARDPLAY_SEEK_READY.getValue()){
                // re-seek point
                playbackSeekReady(playId);
            } else if (msg.what == MESS_UPDATE_PLAY_TIME) {
                // The cast throws if obj is not a Calendar, so only senders that attach a Calendar
                // may use this code.
                Calendar time = (Calendar) msg.obj;
                mView.updatePlayTime(time);
            } else if (msg.what == TD_VIDEO_HARDPLAY_PLAY_OVER.getValue()
                    || msg.what == TDConstants.TDMessageCode.TD_VIDEO_HARDPLAY_FILE_NOT_EXIST.getValue()) {

                // When a file ends or is missing, the play and menu buttons are turned off only
                // for the window currently selected; other windows keep their buttons as they
                // were.
                if (checkIsCurrentPlayer(playId)) {
                    mView.setVideoPlayState(false);
                    mView.setMenuBtnState(false);
                }
            } else if (msg.what == TD_VIDEO_HARDPLAY_MAX_COUNT.getValue()) {
                // These two SDK conditions only show the code's own name as a toast. The player is
                // not stopped here.
                mView.showToast(TD_VIDEO_HARDPLAY_MAX_COUNT.getName());
            } else if (msg.what == TD_VIDEO_HARDPLAY_DECODE_BUFFER_FULL.getValue()) {
                mView.showToast(TD_VIDEO_HARDPLAY_DECODE_BUFFER_FULL.getName());
            } else if (msg.what == HIDE_HOR_MENUS) {
                mView.hideHorMenus(true);
            } else if (msg.what == TD_VIDEO_PLAYBACK_FIND_NO_FILE.getValue()) {
                // No file at the chosen time: the channel is stored as 0 (no video) and the window
                // shows state 3 with the no-video text. The record icon is refreshed from the
                // player's actual record status, because recording may have been running.
                if (checkIsCurrentPlayer(playId)) {
                    mView.setVideoPlayState(false);
                }
                TDPlayer player = playbackModelManager.getPlayerWithPlayerId(playId);
                if (player != null) {
                    if (player.getFrameLayout() != null) {
                        mView.setRecordState((VideoSufaceView) player.getFrameLayout(), player.getRecordStatus());
                    }
                    setPlayVideoStateWithChannelNum(player.getChannelNum(), noVideo);
                    setPlayState(playId, 3, BCLStringUtils.getString(R.string.pbm_device_videoplay_no_video_on_time));
                }
            } else if (msg.what == TD_VIDEO_REALPLAY_VIDEO_ENCRYPT.getValue()) {
                videoIsEncrypted(playId);
            } else if (msg.what == TD_VIDEO_REALPLAY_VIDEO_DECRYPT_FAILED.getValue()) {
                videoDecryptFailed(playId);
            }  else if (msg.what == TD_VIDEO_HARDPLAY_PLAY_FAILED.getValue()) {
                // arg1 carries the player's reconnect attempt count. Up to PLAY_RE_CONNECT_TIMES
                // (5), the channel is restarted on its own window with its own stream type through
                // rePlayBack. From the sixth attempt, the player is stopped and, 500 ms later, the
                // window shows the busy state with the retry-limit text; the delayed task is added
                // to mCompositeDisposable so detach cancels it.
                BCLLog.e("TD_VIDEO_HARDPLAY_PLAY_FAILED:" + playId);
                //Give up after too many reconnect attempts
                if (msg.arg1 > PLAY_RE_CONNECT_TIMES) {
                    TDPlayer player = playbackModelManager.getPlayerWithPlayerId(playId);
                    if (player != null) {
                        stopPlayerPlay(player);
                    }
                    final String finalPlayId = playId;
                    Disposable disposable = Observable.timer(DELAY_TIME_PLAYBACK_SLIP, TimeUnit.MILLISECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Long>() {
                                @Override
                                public void accept(Long aLong) throws Exception {
                                    setPlayState(finalPlayId, TD_VIDEO_PLAYBACK_DEVICE_BUSY.getValue(), BCLStringUtils.getString(R.string.pbm_device_videoplay_no_video_retry_maxtimes));
                                }
                            });
                    mCompositeDisposable.add(disposable);
                } else {
                    rePlayBack(playId);
                }
            } else if (msg.what == TD_VIDEO_HARDPLAY_ERRURL.getValue()) {
                // A bad URL resets the buttons only for the selected window, but every affected
                // window shows state 3 with the code's name.
                if (checkIsCurrentPlayer(playId)) {
                    mView.setVideoPlayState(false);
                }
                setPlayState(playId, 3, TD_VIDEO_HARDPLAY_ERRURL.getName());
            }  else if (msg.what == TD_VIDEO_CLOUD_PLAYBACK_COMPLET.getValue()) {
                // Continues cloud playback across files. The stop time of the channel's current
                // file becomes the new start time, the player is stopped, and playback restarts
                // only if a cached file covers that moment. Example: a file ending at 10:15:00
                // makes 10:15:00 the next start; if no file covers it, the window stays stopped.
                TDPlayer player = playbackModelManager.getPlayerWithPlayerId(playId);
                if (player == null) {
                    return;
                }
                TDHardPlayFile file = playbackModelManager.getHaldFile(player.getChannelNum());
                if (file == null) {
                    return;
                }
                Calendar startTime = file.getCalendarStopTime();
                BCLLog.d("PBMDevicePlaybackModel.startPlayback" + ":startTime" + "TD_VIDEO_CLOUD_PLAYBACK_COMPLET" + "----" + player.getChannelNum() + "-----" + startTime.getTimeInMillis());
                playbackModelManager.setStartTime(player.getChannelNum(), startTime);
                onPlayerStopPlayback(player);
                if (playbackModelManager.checkFileExistWithPlayerId(playId, startTime)) {
                    startPlayback(player.getChannelNum(), startTime);
                }
            } else if (msg.what == CHECK_FILE) {
                // Delayed check posted by rePlayBack after the timeline moves; see
                // checkTimeFileList.
                checkTimeFileList(msg.obj);
            } else if (msg.what == TD_VIDEO_HARDPLAY_VIDEO_ENCRYPT.getValue()) {
                //Video encryption
                videoIsEncrypted(playId);
                BCLLog.e("Video encryption");
            } else if (msg.what == TD_VIDEO_HARDPLAY_VIDEO_DECRYPT_FAILED.getValue()) {
                //Video decryption failure
                videoDecryptFailed(playId);
                BCLLog.e("Decryption failed");
            } else if (msg.what == TD_VIDEO_PLAYBACK_RECORD_FULL.getValue()) {
                //Playback sessions or bandwidth of the device are exhausted
                BCLLog.e("The number of playback paths exceeds the limit");
                // The device has no playback session or bandwidth left. stopPlayerPlay already
                // ignores a null player. arg1 1 selects the session-full text and arg1 2 the
                // bandwidth-full text; any other value leaves the window in the stopped state that
                // stopPlayerPlay set.
                TDPlayer player = playbackModelManager.getPlayerWithPlayerId(playId);
                stopPlayerPlay(player);
                if(player != null) {
                    FrameLayout frameLayout = player.getSurfaceView();
                    if (frameLayout != null) {
                        String strTip = null;
                        if (msg.arg1 == 1) {
                            strTip = BCLStringUtils.getString(R.string.pbm_device_remoteplay_session_full);
                        } else if (msg.arg1 == 2) {
                            strTip = BCLStringUtils.getString(R.string.pbm_device_remoteplay_bandwidth_full);
                        }
                        if (!TextUtils.isEmpty(strTip)) {
                            mView.setPlayState((VideoSufaceView) frameLayout, TDConstants.TDMessageCode.TD_VIDEO_PLAYBACK_DEVICE_BUSY.getValue(), strTip);
                        }
                    }
                }
            } else if (msg.what == SCREEN_SLIP && msg.obj != null && msg.obj instanceof Integer) {
                // Starts the page whose index screenDidSlip placed in obj, after its 500 ms delay.
                startPlaybackWithOritation((Integer) msg.obj);
            }
        }
    };

    //Device login state and device binding notices
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts from the receiver are dropped while no view is attached, just like
            // handler messages.
            if (mView == null) {
                BCLLog.e("mView == null");
                return;
            }
            // Two ids are matched. deviceId with "pm" appended is the device used during relogin,
            // set up when checkDeviceOneHoleEnable raised mReLoginDev: online restarts the last
            // group and any other event stops all playback, and both hide the progress dialog
            // while relogin is pending.
            if ("dranonix.intent.action.DEVICE_MESSAGE".equals(intent.getAction())) {
                int event = intent.getIntExtra("event", -1);
                String strDeviceId = intent.getStringExtra("deviceId");
                if (TextUtils.equals(deviceId + "pm", strDeviceId)) {
                    if (event == TDConstants.TDDeviceLogonStatus.TDDeviceLogonOnline.getValue()) {
                        if (mReLoginDev) {
                            mView.hiddenProgressDialog();
                        }
                        startPlayback();
                    } else {
                        if (mReLoginDev) {
                            mView.hiddenProgressDialog();
                        }
                        stopPlayback();
                    }
                } else if (TextUtils.equals(deviceId, strDeviceId)) {
                    // For the plain deviceId, events are ignored during relogin. An AP host going
                    // online reloads the easy device, the AP channels and the channel list before
                    // it starts playback; any other event rebinds Wi-Fi when the current network
                    // is unusable. Other hosts replay everything when online, or mark every
                    // selected window failed with state 4.
                    if (mReLoginDev) {
                        return;
                    }
                    if (mHost.getiSubConnType() == com.mobile.basesdk.config.Enum.ConnType.AP.getValue()) {
                        if (event == TDConstants.TDDeviceLogonStatus.TDDeviceLogonOnline.getValue()) {
                            playbackModelManager.getEasyDevice(strDeviceId);
                            playbackModelManager.addAPChannels(strDeviceId);
                            playbackModelManager.getChannelsFromTDDataSDK();
                            mView.updateChannelManager(playbackModelManager.channelList);
                            startPlayback();
                        } else if (!WifiSupportUtil.isCurrentNetworkAvailable(mView.getContext())) {
                            WifiSupportUtil.bindWIFIToNetwork(mView.getContext());
                        }
                    } else if (event == TDConstants.TDDeviceLogonStatus.TDDeviceLogonOnline.getValue()) {
                        rePlayBackAll();
                    } else {
                        List<VideoSufaceView> views = mView.getCurSelectedImageViews();
                        if (views == null) {
                            return;
                        }
                        for (VideoSufaceView view : views) {
                            mView.setPlayState(view, 4, BCLStringUtils.getString(R.string.pbm_playback_content_video_failed));
                        }
                    }
                }
            } else if ("dranonix.intent.action.BIND_DEVICE_MESSAGE".equals(intent.getAction())) {
                // Binding changes only refresh the split button state, and only for this screen's
                // device.
                String strDeviceId = intent.getStringExtra("deviceId");
                BCLLog.d("ACTION_BIND_DEVICE_MESSAGE--" + strDeviceId + "--" + deviceId);
                if (TextUtils.equals(deviceId, strDeviceId)) {
                    setSpliteMenuState();
                }
            }
        }
    };

    //Result of connecting to the device's Wi-Fi
    private WifiSupportUtil.CallBack callBackWifi = new WifiSupportUtil.CallBack() {
        @Override
        public void connnectResult(boolean connected) {
            // A successful connect is only logged, because NETWORK_STATE_CHANGED in
            // WifiBroadcastReceiver drives the login. A failed result counts only when the current
            // SSID is missing, unknown or different from strSSID, and the twentieth such count
            // calls connectAPFailed, which shows a toast and leaves the screen.
            if (mView == null) {
                BCLLog.e("mView == null");
                return;
            }
            if (connected) {
                BCLLog.e("tag", "connnectResult:Connection wifi time" + System.currentTimeMillis());
                return;
            }
            String wifiName = WifiSupportUtil.getWIFIName(mView.getContext());
            if (wifiName == null || !wifiName.equals(strSSID) || wifiName.equals("<unknown ssid>")) {
                wifiCount++;
                if (wifiCount >= 20) {
                    connectAPFailed();
                }
            }
        }
    };

    /**
     * Only the constructor assigns mView in this class, so isViewAttach stays true for the
     * presenter's whole life.
     */
    public PBMPlaybackPresenter(PlaybackContract.PlaybackView view) {
        this.mView = view;
    }

    /**
     * Supplies the Context used to read the sound preference in defaultCloseVideoSound and
     * startPlaybackChannel. Without it, those methods skip the default mute and leave the
     * time-zone lookup in onUpdateProgressTimer without a context.
     */
    public void setContext(Context context){
        this.mContext = context;
    }

    /**
     * Restarts one channel on its own surface with its own stream type.
     * startPlaybackWithSufaceView derives the page from the channel's list index, so the view does
     * not scroll away.
     */
    private void rePlayBack(String strPlayerId) {
        TDPlayer player = playbackModelManager.getPlayerWithPlayerId(strPlayerId);
        if (player == null) {
            BCLLog.e("player == null");
            return;
        }
        int channelNum = player.getChannelNum();

        FrameLayout frameLayout = player.getSurfaceView();
        if (frameLayout == null) {
            BCLLog.e("Replay：surfaceView == null");
            return;
        }
        startPlaybackWithSufaceView(channelNum, (VideoSufaceView) frameLayout, player.getStreamType());
    }

    /**
     * The player has reached the point a seek asked for. The selected window's buttons come back,
     * every affected window gets state 2 with no text, as after a first frame, and the progress
     * timer restarts if a timeline move had stopped it.
     */
    private void playbackSeekReady(String strPlayerId) {

        if (mView == null) {
            BCLLog.e("mView == null");
            return;
        }

        if (checkIsCurrentPlayer(strPlayerId)) {
            mView.setMenuBtnState(true);
            mView.setVideoPlayState(true);
        }

        TDPlayer player = playbackModelManager.getPlayerWithPlayerId(strPlayerId);

        if (player == null) {
            BCLLog.e("player ==null");
            return;
        }

        mView.setPlayState((VideoSufaceView) player.getSurfaceView(), 2, "");

        startUpdateProgressTimer();
    }

    /**
     * Shared lookup from player id to its frame layout. A missing view, player or layout drops the
     * update with only a log line.
     */
    private void setPlayState(String strPlayerId, int status, String message) {
        if (mView == null) {
            BCLLog.e("mView == null");
            return;
        }
        TDPlayer player = playbackModelManager.getPlayerWithPlayerId(strPlayerId);
        if (player == null) {
            BCLLog.e("player == null");
            return;
        }
        FrameLayout frameLayout = player.getFrameLayout();
        if (frameLayout == null) {
            BCLLog.e("frameLayout == null");
            return;
        }

        mView.setPlayState((VideoSufaceView) frameLayout, status, message);
    }

    /**
     * 检测当前显示播放器
     *
     * @param playerId
     * @return
     */
    private boolean checkIsCurrentPlayer(String playerId) {
        // True only when the player's frame layout has the same view id as the window currently
        // selected. Any missing piece (view, player or selection) gives false, so callers treat
        // unknown players as background windows.
        if (mView == null) {
            BCLLog.e("mView == null");
            return false;
        }

        TDPlayer player = playbackModelManager.getPlayerWithPlayerId(playerId);
        if (player == null) {
            BCLLog.e("player ==null");
            return false;
        }

        VideoSufaceView surfaceView = mView.getCurSelectedImageView();
        if (surfaceView == null) {
            BCLLog.e("surfaceView == null");
            return false;
        }

        return player.getFrameLayout().getId() == surfaceView.getId();
    }

    /**
     * 设置播放视频获取状态的回调，记录
     *
     * @param channelNumber
     * @param state
     */
    public void setPlayVideoStateWithChannelNum(int channelNumber, int state) {
        // Values in use: 1 after a first frame or a successful start, 2 after a pause or a step, 0
        // after a stop, a failure or a missing file. startOrStopRecord refuses to record at 2, and
        // refreshBtns treats any value other than 0 as an active window.
        if (playVideoStateMap == null) {
            return;
        }
        playVideoStateMap.put(channelNumber, state);
        BCLLog.logAction("[setPlayVideoStateWithChannelNum]Playback Status Collection playVideoStateMap:" + playVideoStateMap);
    }

    /**
     * 获取当前通道的播放状态
     *
     * @param channelNumber
     * @return
     */
    public int getPlayVideoStateWithChannelNum(int channelNumber) {
        // A channel that was never recorded reads as 0, the same as stopped.
        if (playVideoStateMap == null) {
            return 0;
        }
        Integer value = playVideoStateMap.get(channelNumber);
        if (value == null) {
            return 0;
        }
        return value;
    }

    /**
     * Runs once the channel shows video. It marks the channel playing, clears the window's status
     * text, syncs the buttons when this is the selected window, applies the user's default mute,
     * and stores state 1 for the channel. Sound and the progress timer are decided 300 ms later.
     */
    private void playbackFirstFrame(final String playerId) {
        final TDPlayer player = playbackModelManager.getPlayerWithPlayerId(playerId);
        if (player == null) {
            BCLLog.e("player ==null");
            return;
        }
        if (mView == null) {
            BCLLog.e("mView == null");
            return;
        }

        mView.updateChannelPlayState(player.getChannelNum(), true);
        mView.setPlayState((VideoSufaceView)player.getSurfaceView(), 2, "");
        final VideoSufaceView view = mView.getCurSelectedImageView();
        if (view == null) {
            BCLLog.e("surfaceView == null");
            return;
        }

        if (player.getFrameLayout().getId() == view.getId()) {
            mView.setMenuBtnState(true);
            mView.setVideoPlayState(true);
        }

        //需要默认关闭视频声音
        defaultCloseVideoSound(player);

        // After 300 ms the selected window is checked again, because selection may have changed
        // meanwhile. The selected player gets the progress timer, audio focus when sound is on,
        // its sound restored and the stream button synced; every other player is muted.
        Disposable disposable = Observable.timer(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if (mView == null) {
                            BCLLog.e("mView == null");
                            return;
                        }

                        // 再次判断当前界面是否是显示的界面
                        if (checkIsCurrentPlayer(player.getPlayerId())) {
                            startUpdateProgressTimer();
                            if (isOpenSound) {
                                player.audioFocus();
                            }

                            // Both branches restore sound in the same way; isOnResume is cleared
                            // here once the first frame after a resume is handled.
                            if (isOnResume) {
                                resetSound(player, isOpenSound);
                                isOnResume = false;
                            } else {
                                resetSound(player, isOpenSound);
                            }
                            mView.setStreamTypeBtnState(player.getStreamType());
                        } else {
                            resetSound(player, false);
                        }
                    }
                });
        mCompositeDisposable.add(disposable);

        //设置成功播放的状态到map
        setPlayVideoStateWithChannelNum(player.getChannelNum(), 1);
    }

    /**
     * 默认关闭视频声音
     */
    private void defaultCloseVideoSound(final TDPlayer player) {
        // Reads the sound preference into isOpenSound, which playbackFirstFrame and
        // selectedPanelChanged later use. When the preference is off, the player is muted by
        // default and its sound closed. The button turns off if closing succeeds, or if the SDK
        // still reports sound off after a failed close. With no Context nothing changes.
        if (player == null) {
            BCLLog.e("player == null");
            return;
        }
        //获取声音开关配置
        if (mContext != null) {
            isOpenSound = CommonUtil.isVideoSoundPlay(mContext);
            if (!isOpenSound) {
                //需要默认关闭声音，然后设置按钮图标
                player.setPlayerDefaultMute(true);                                           //默认关声音
                if (player.closeSound() == 0) {
                    mView.setSoundBtnState(false);
                } else {
                    boolean sound = player.getOpenSoundStatus();
                    if (!sound) {
                        mView.setSoundBtnState(false);
                    }
                }
            }
        }
    }

    /**
     * Stops every player and starts the saved group again from lastPlayState.
     */
    private void rePlayBackAll() {
        if (mView == null) {
            BCLLog.e("mView == null");
            return;
        }

        stopPlayback();
        startPlayback();
    }

    /**
     * Called when the SDK reports encrypted video. It looks for a password stored for the channel
     * (type 2). With none, the window shows the encrypted state and waits for videoDecrypt; with
     * one, playback restarts with decryption along the same three paths that videoDecrypt uses.
     */
    private void videoIsEncrypted(String playerId) {
        if (mView == null) {
            BCLLog.e("mView == null");
            return;
        }
        if (playbackModelManager == null) {
            BCLLog.e("playbackModelManager == null");
            return;
        }
        final TDPlayer player = playbackModelManager.getPlayerWithPlayerId(playerId);
        if(player == null) {
            return;
        }

        final Calendar startTime = playbackModelManager.getStartTime(player.getChannelNum());
        if (startTime == null) {
            BCLLog.e("mStartTime == null");
            return;
        }

        Channel channel = playbackModelManager.getChannelWithChannelNum(player.getChannelNum());
        final String strId = channel.getStrId();
        if(strId == null){
            return;
        }
        // An empty result means no stored password, which is also what videoDecryptFailed leaves
        // behind after a wrong password.
        final String finalPassword = TDDataSDK.getInstance().getVideoDecryptWithType(2, strId);
        FrameLayout layout = player.getFrameLayout();
        if (TextUtils.isEmpty(finalPassword)) {
            if (layout != null) {
                mView.setPlayState((VideoSufaceView)layout, TDConstants.TDMessageCode.TD_VIDEO_REALPLAY_VIDEO_ENCRYPT.getValue(),
                        BCLStringUtils.getString(R.string.pbm_device_encrpt));
            }
        } else {
            //获取录像的开始结束时间点
            final Calendar endTime = Calendar.getInstance();
            // The plain decrypt paths end one hour after the current clock time.
            endTime.add(Calendar.HOUR_OF_DAY, 1);
            // By-file playback covers the whole day of the start time and passes the offset into
            // that day. Example: start 14:30:00 gives ds 00:00:00 the same day, de 00:00:00 the
            // next day and duration 52,200,000 ms. de is the same object as endTime, so endTime is
            // overwritten in this branch.
            if (isPlayBackByFileEnable(deviceId, finalPassword)) {
                //通过文件播放方式，播放开始时间所在的一整天
                final Calendar ds = Calendar.getInstance();
                ds.setTime(startTime.getTime());
                ds.set(Calendar.HOUR_OF_DAY, 0);
                ds.set(Calendar.MINUTE, 0);
                ds.set(Calendar.SECOND, 0);

                final Calendar de = endTime;
                de.setTime(startTime.getTime());
                de.add(Calendar.DAY_OF_MONTH, 1);
                de.set(Calendar.HOUR_OF_DAY, 0);
                de.set(Calendar.MINUTE, 0);
                de.set(Calendar.SECOND, 0);
                //获取开始播放点
                long duration = (startTime.getTimeInMillis() - ds.getTimeInMillis());
                player.playBackVideoDecryptByFile(ds, de, duration, finalPassword);
            } else {
                // Passwords longer than 8 characters require the current playback to be released
                // first, and decryption restarts in the release callback; shorter ones decrypt on
                // the running player.
                if (isShouldReCreatePlay(finalPassword)) {
                    //重新创建播放
                    player.releasePlayback(new TDSDKListener.TDReleasePlaybackCallBack() {
                        @Override
                        public void onSuccess() {
                            player.playBackVideoDecrypt(startTime, endTime, finalPassword);
                        }
                    });
                } else {
                    player.playBackVideoDecrypt(startTime, endTime, finalPassword);
                }
            }

            // State 1 with no text is shown right after decrypted playback is requested, as
            // videoDecrypt also does.
            if (layout != null) {
                mView.setPlayState((VideoSufaceView)layout, 1, "");
            }
        }
    }

    /**
     * 启动wifi连接定时器
     */
    private void startAutoTimer() {
        // The first tick runs at once and then every 2 s on the Timer's own thread, so
        // autoConnectWifi does not run on the main thread.
        isConnectWifi = false;
        autoNum = 0;
        if (autoTask == null) {
            autoTask = new TimerTask() {
                @Override
                public void run() {
                    autoConnectWifi();
                }
            };
        }

        if (autoTimer == null) {
            autoTimer = new Timer();
        }

        autoTimer.schedule(autoTask, 0, 2000L);
    }

    /**
     * A connect attempt is made when the SSID is effective or already known to the system, and at
     * most once per timer run, guarded by isConnectWifi.
     */
    private void autoConnectWifi() {
        if (mView == null) {
            BCLLog.e("mView == null");
            return;
        }
        boolean isContinue = WifiSupportUtil.isEffective(strSSID, mView.getContext());
        if (isContinue || WifiSupportUtil.isExsits(strSSID, mView.getContext()) != null) {
            if (!isConnectWifi) {
                isConnectWifi = true;
                WifiSupportUtil.connectWifiApByNameAndPwd(mView.getContext(), strSSID, strAPPwd, callBackWifi);
            }
        }

        autoNum++;
        BCLLog.e("tag", "autoConnectWifi:" + "Automatic connection wifi mode ");
        // The counter passes 10 on the eleventh tick, about 20 s after the timer starts. The timer
        // stops there, so the failure is reported once.
        if (autoNum > 10) {
            stopAutoTimer();
            //超过10次后也没连接成功，就提示连接wifi失败
            connectAPFailed();
        }
    }

    /**
     * 登录ddns域名
     */
    private void loginDDNSHost() {
        // Binds the process to Wi-Fi and then creates the easy device with DDNS connection info
        // from the host. An AP sub-connection type is replaced by IPDOMAIN, so the same address,
        // port and credentials are used as a domain login.
        if (mView == null) {
            BCLLog.e("mView == null");
            return;
        }
        WifiSupportUtil.bindWIFIToNetwork(mView.getContext());
        int iSubConnType = mHost.getiSubConnType();
        if (mHost.getiSubConnType() == ConnType.AP.getValue()) {
            iSubConnType = SubConnType.IPDOMAIN.getValue();
        }

        TDEasySDK.getInstance().createEasyDevice(mHost.getStrId(), TDEnumeration.ConnType.DDNS.getValue(),
                TDDevConnInfo.getDDNSDeviceInfo(mHost.getStrAddress(), mHost.getiPort(), mHost.getUsername(), mHost.getPassword(), iSubConnType));
    }

    /**
     * Cancels the task and the timer and drops both references, so the next startAutoTimer builds
     * fresh ones.
     */
    private void stopAutoTimer() {
        if (autoTask != null) {
            autoTask.cancel();
            autoTask = null;
        }

        if (autoTimer != null) {
            autoTimer.cancel();
            autoTimer = null;
        }

    }

    /**
     * Used both when the timer runs out and after 20 failed connect callbacks; it shows a toast
     * and leaves the screen.
     */
    private void connectAPFailed() {
        if (mView == null) {
            BCLLog.e("mView == null");
            return;
        }
        mView.showToast(BCLStringUtils.getString(R.string.pbm_connect_wifi_ap_failed));
        mView.goBack();
    }

    /**
     * 视频解密失败，需要重新输入视频解密密码
     */
    private void videoDecryptFailed(final String playerId) {
        // A wrong password shows a toast and returns the window to the encrypted prompt. The
        // stored password is then cleared, so the next videoIsEncrypted call prompts again instead
        // of reusing the bad one.
        if(mView == null){
            BCLLog.e("mView == null");
            return;
        }
        final TDPlayer player = playbackModelManager.getPlayerWithPlayerId(playerId);
        if (player == null) {
            return;
        }

        mView.showToast(BCLStringUtils.getString(R.string.pbm_video_encrypt_failed));
        FrameLayout frameLayout = player.getFrameLayout();
        if (frameLayout != null) {
            mView.setPlayState((VideoSufaceView)frameLayout, TDConstants.TDMessageCode.TD_VIDEO_REALPLAY_VIDEO_ENCRYPT.getValue(), BCLStringUtils.getString(R.string.pbm_device_encrpt));
        }

        if (player == null) {
            BCLLog.e("player == null");
            return;
        }

        Channel channel = playbackModelManager.getChannelWithChannelNum(player.getChannelNum());
        if (channel == null) {
            BCLLog.e("channel == null");
            return;
        }
        TDDataSDK.getInstance().setVideoDecryptWithType(2, channel.getStrId(), "");
    }
    @Override
    public void onDetach() {
        // Cancels the pending file check, the progress timer, the record-days query and all
        // handler messages. sHandler is then set to null, which screenDidSlip and
        // cancelCheckFileRunnable test for.
        cancelCheckFileRunnable();

        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }

        if (mGetRecordDaysWithChannelNoDisposable != null && !mGetRecordDaysWithChannelNoDisposable.isDisposed()) {
            mGetRecordDaysWithChannelNoDisposable.dispose();
        }

        if (sHandler != null) {
            sHandler.removeCallbacksAndMessages(null);
            sHandler = null;
        }

        if (mCompositeDisposable != null) {
            // A disposed CompositeDisposable also disposes anything added to it later, so delayed
            // tasks queued after detach never run.
            mCompositeDisposable.dispose();
        }

        //清空录像类型数据
        RecordTypeUtils.clearRecordTypes();
    }

    @Override
    public boolean isViewAttach() {
        // mView is only set in the constructor, so this reports whether a view was passed in.
        return mView != null;
    }

    @Override
    public void initWithDeviceId(String hostId, int channelNumber, GroupChannel groupChannel) {
        // Order matters: error counts and the network handler first, then the host and the model
        // manager, then relogin and AP setup, receiver registration, the playback type, and
        // finally the first channel's start. An unknown host returns early and leaves
        // playbackModelManager null.
        BCLLog.logAction("[initWithDeviceId]-Initialize device information hostId:" + hostId + " channelNumber:" + channelNumber + " groupChannel:" + groupChannel);
        if (mView == null) {
            BCLLog.e("mView == null");
            return;
        }

        clearVideoPlayErrorMap();
        netHandler = new WeakNetworkStatisticalHandler();
        netHandler.setNetworkSpeedProvider(this);
        netHandler.setVideoPlayErrorProvider(this);

        //分组播放时从分组通道中取设备和通道号
        if (TextUtils.isEmpty(hostId) && groupChannel != null) {
            // Group playback passes an empty host id, so the device and channel are taken from the
            // group channel.
            hostId = groupChannel.getHost_id();
            channelNumber = groupChannel.getChannel_no();
        }

        mHost = TDDataSDK.getInstance().getHostById(hostId);
        if(mHost == null){
            return;
        }

        deviceId = mHost.getStrId();

        playbackModelManager = new PBMPlaybackModelManager();
        playbackModelManager.init(mHost, deviceId, groupChannel);

        // May switch to relogin mode, showing the progress dialog until the device broadcast
        // arrives.
        checkDeviceOneHoleEnable(mView.getCurSelectedImageView());
        // A channel number of -1 means no choice was made, and the first listed channel is used.
        channelNumber = setChannelNum(channelNumber);

        // AP hosts take their SSID from the host's QR code value, and the Wi-Fi password is
        // derived from it by MD5Utils.getWifiPwd. The window shows state 5 with the hotspot text
        // until the device network is joined.
        if (mHost.getiSubConnType() == ConnType.AP.getValue()) {
            strSSID = mHost.getStrQrcode();
            strAPPwd = MD5Utils.getWifiPwd(strSSID);

            VideoSufaceView surfaceView = mView.getCurSelectedImageView();
            if(surfaceView != null){
                mView.setPlayState((VideoSufaceView)surfaceView, 5,
                        BCLStringUtils.getString(R.string.pbm_wifi_state_connect_hot_spot));
            }

            isDealWifiChange = false;
        }

        registerDeviceReceiver();

        // Cloud switching is offered only for ALI hosts with cloud enabled. If such a host is not
        // online (status other than 1), the switch opens on cloud playback. All other hosts are
        // pinned to device playback for this channel.
        if(mHost.getiConnType() == TDEnumeration.ConnType.ALI.getValue() && PayParamUtils.isEnableCloud(mView.getContext())){
            int playBackType = getPlayBackType(channelNumber);
            if(mHost.getConnectStatus() != 1){
                playBackType = StorageType.CLOUD_PLAY.getValue();
            }

            mView.showCloudPlayBackView(true, playBackType);
        }else {
            mView.showCloudPlayBackView(false, StorageType.PLAY_BACK.getValue());
            playbackModelManager.setStorageType(channelNumber, StorageType.PLAY_BACK.getValue());
        }
        refreshDownloadBtnVisible(channelNumber);

        // AP hosts skip both the channel list update and the first start here; the device
        // broadcast starts them once they are online.
        if(mHost.getiSubConnType() != ConnType.AP.getValue()){
            mView.updateChannelManager(playbackModelManager.channelList);
        }

        // The channel's list index is used as the page index for getImageViewsWithIndex, and the
        // first window of that page receives the channel. Example: index 0 plays in window 0 of
        // page 0, saved as a one-window group.
        int groupIndex = -1;
        if(mHost.getiSubConnType() != ConnType.AP.getValue()){
            groupIndex = playbackModelManager.getChannelIndexWithChannelNo(channelNumber);
            if(groupIndex == -1){
                BCLLog.e("groupIndex == -1");
                return;
            }
            List<VideoSufaceView> imageViews = mView.getImageViewsWithIndex(groupIndex);
            if(imageViews == null || imageViews.isEmpty()){
                BCLLog.e("views==null || views.isEmpty()");
                return;
            }
            if (groupIndex != -1 && channelNumber!=-1) {
                saveCurPlayStateToUserDefault(groupIndex, 1 , 0, 1);
                startPlaybackChannel(groupIndex, channelNumber, imageViews.get(0), 0);
            }
        }

        // Speed index 4 in playRateArray is 1x; it is reset here even when the start above
        // returned early.
        setVideoRateWithChannelNum(channelNumber, defaultVideoRateIndex);
        mCurrentDecoderType = PMLocalConfigUtil.getCurrentDecoderType(mView.getContext());
    }

    /**
     * Listens only for DEVICE_MESSAGE. It is called from init, from relogin setup and from
     * onResume, and is matched by the unregister calls in onPause and onClickBack.
     */
    private void registerDeviceReceiver(){
        if(mView == null){
            return;
        }

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("dranonix.intent.action.DEVICE_MESSAGE");
        mView.getContext().registerReceiver(mBroadcastReceiver, intentFilter);
    }

    /**
     * 通道号为-1时，取第一个通道的通道号
     *
     * @param channelNumber
     * @return
     */
    private int setChannelNum(int channelNumber){
        // Returns the input unchanged unless it is -1 and a first channel exists. Example: -1 with
        // channels numbered 3 and 5 returns 3; -1 with an empty list stays -1.
        int newChannelNumber = channelNumber;
        if (channelNumber == -1) {
            //通道号可以直接从list集合中获取
            List<Channel> channelList = playbackModelManager.channelList;
            if (channelList == null || channelList.isEmpty()) {
                return newChannelNumber;
            }

            Channel channel = channelList.get(0);
            if (channel != null) {
                newChannelNumber = channel.getiNum();
            }
        }

        return newChannelNumber;
    }

    /**
     * 设置当前视频播放的速度
     *
     * @param channelNumber
     */
    public void setVideoRateWithChannelNum(int channelNumber, int nSpeed) {
        // Stores an index into playRateArray {-16,-8,-4,-2,1,2,4,8,16}, not a multiple. For
        // example, 4 is 1x, 5 is 2x and 3 is -2x (rewind).
        if (videoRateIndexMap == null) {
            return;
        }

        videoRateIndexMap.put(channelNumber, nSpeed);
        BCLLog.logAction("[setVideoRateWithChannelNum]-Add fast-forward channel marker videoRateIndexMap:" + videoRateIndexMap);
    }

    /**
     * 获取当前通道的播放速度
     *
     * @param channelNumber
     * @return
     */
    public int getVideoRateWithChannelNum(int channelNumber) {
        // Channels without a stored speed read as index 4, which is normal speed.
        if (videoRateIndexMap == null) {
            return defaultVideoRateIndex;
        }

        Integer value = videoRateIndexMap.get(channelNumber);
        if (value == null) {
            return defaultVideoRateIndex;
        }

        BCLLog.logAction("[getVideoRateWithChannelNum]-Get the current speed value:" + value);
        return value;
    }

    /**
     * 从通道获取当前的存储类型
     * @param channelNumber
     * @return
     */
    private int getPlayBackType(int channelNumber){
        // Returns the channel's own storage type, or PLAY_BACK when the channel is unknown.
        int playBackType = StorageType.PLAY_BACK.getValue();
        Channel channel = playbackModelManager.getChannelWithChannelNum(channelNumber);
        if (channel == null){
            return playBackType;
        }

        playBackType = channel.getStorageType();
        return playBackType;
    }

    /**
     * Default group for the first resume: page 0, stream type 0, one window.
     */
    private void initPlaystate() {
        lastPlayState = new PlayState();
        lastPlayState.setDeviceId(deviceId);
        lastPlayState.setGroupIndex(0);
        lastPlayState.setStreamType(0);
        lastPlayState.setGroupCount(1);                                                         //每个分组默认播放的通道
        lastPlayState.setLastCount(1);                                                              //最后几个窗口不满一组，因为默认播放一个通道
    }

    /**
     * 清空视频播放错误id
     */
    private void clearVideoPlayErrorMap() {
        // Seeds codes 1009 and 1005 with zero. onVideoPlayError only increments codes already in
        // the map, so only these two are counted, and getVideoPlayError hands the live map to the
        // network handler.
        if (videoPlayError == null) {
            videoPlayError = new HashMap<>();
        }
        videoPlayError.put(1009, 0);
        videoPlayError.put(1005, 0);
    }

    @Override
    public void checkDeviceOneHoleEnable(VideoSufaceView videoSufaceView) {
        // When the manager reports false, the presenter enters relogin mode. It raises
        // mReLoginDev, shows the progress dialog and registers the device receiver, whose
        // broadcast for the "pm" id later hides the dialog and starts or stops playback.
        if (mView == null) {
            BCLLog.e("mView == null");
            return;
        }
        if (videoSufaceView == null) {
            return;
        }
        if (playbackModelManager == null) {
            return;
        }
        if (!playbackModelManager.checkDeviceOneHoleEnable()) {
            mReLoginDev = true;
            mView.showMyProgressDialog();
            registerDeviceReceiver();
        }
    }

    /**
     * Reads the decoder choice from the "decoderType" preferences with a default of 1.
     * startPlaybackChannel applies it to every player it prepares.
     */
    public static int getCurrentDecoderType(Context context) {
        SharedPreferences sp = context.getSharedPreferences("decoderType", Context.MODE_PRIVATE);
        return sp.getInt("decoderType", 1);
    }

    /**
     * Looks up the device time zone for the start moment, or uses an empty zone if none is known,
     * and starts without forcing.
     */
    private void startPlayback(int channelNum, Calendar startTime) {
        TimeZoneDayLightBean timeZoneDayLightBean;
        timeZoneDayLightBean = TimeZomeUtil.getPlayBackTimeZone(deviceId, startTime, true);
        startPlayback(channelNum, startTime, ((timeZoneDayLightBean != null) ? timeZoneDayLightBean.getTimeZone() : ""), false);
    }

    /**
     * Common start for one channel. The end is fixed two hours after the start (09:00 plays up to
     * 11:00). The fisheye ability is re-queried, the caption is set and a progress listener shows
     * connection progress; the manager's result code then decides the window state and the channel
     * state.
     */
    private void startPlayback(int channelNum, Calendar startTime, String timeZone, boolean isForce) {
        if (mView == null) {
            BCLLog.e("mView == null");
            return;
        }

        if (startTime == null) {
            BCLLog.e("startTime == null");
            return;
        }
        BCLLog.a("[startPlayback]-Playback starts after the player is created and associated channelNumber: " + channelNum + " startTime:" + startTime + " isForceStartPlay:" + isForce);
        Calendar e = Calendar.getInstance();
        e.setTime(startTime.getTime());
        e.add(Calendar.HOUR_OF_DAY, 2);
        final TDPlayer player = playbackModelManager.getPlayerWithChannelNo(channelNum);
        if (playbackModelManager == null || player == null) {
            BCLLog.e("playbackModelManager == null || playbackModelManager.getCurrentPlayer() == null");
            return;
        }
        Channel channel = playbackModelManager.getChannelWithChannelNum(player.getChannelNum());
        if (channel == null) {
            return;
        }

        final FrameLayout frameLayout = player.getSurfaceView();
        if (frameLayout == null) {
            return;
        }

        // Re-checked on every start, because the selected channel may differ from the last query.
        getFishEyeModeEnable(player.getDeviceId(), channel, true);

        final VideoSufaceView videoSufaceView = (VideoSufaceView) frameLayout;
        mView.setHostChannelCaption(videoSufaceView, channel.getStrCaption());
        player.setShowConnectProgress(true);
        // Progress text is written only while the window state is 0 or 1, so a final state is not
        // overwritten; -1 means the window has no state and is skipped. Example: rePlayTimes 2 and
        // progress 45 show the replay text, a comma, the transfer text and "45%".
        player.setConnectProgressListener(new TDSDKListener.TDConnectProgressCallBack() {
            @Override
            public void onProgressChange(int progress, int rePlayTimes) {
                if (frameLayout == null) {
                    return;
                }
                if (mView != null) {
                    int state = mView.getPlayState(((VideoSufaceView) frameLayout));
                    if (state == -1) {
                        return;
                    } else if (state == 0 || state == 1) {
                        String rePlayDesc = BCLStringUtils
                                .format(BCLStringUtils.getString(R.string.pbm_re_play_times), rePlayTimes);
                        String streamTransDesc = BCLStringUtils.getString(R.string.pbm_stream_trans_tips);
                        if (rePlayTimes > 0) {
                            mView.setPlayState(((VideoSufaceView) frameLayout), 1, BCLStringUtils.format("%s,%s %d%%", rePlayDesc, streamTransDesc, progress));
                        } else {
                            mView.setPlayState(((VideoSufaceView) frameLayout), 1, BCLStringUtils.format("%s %d%%", streamTransDesc, progress));
                        }
                        BCLLog.a("[startPlayback]-Video connection callback" + BCLStringUtils.format("%s,%s %d%%", rePlayDesc, streamTransDesc, progress));
                    }

                }
            }
        });
        int result = playbackModelManager.startPlayback(player.getChannelNum(), startTime, e, timeZone, isForce);

        // On success the window state is 0 with no text, the channel is marked playing, the
        // timeline is refreshed from cached files and fisheye resumes. On failure the result code
        // itself becomes the window state with the failure text, and the channel is stored as 0.
        if (result == 0) {
            mView.setPlayState(videoSufaceView, result, "");
            stepState = true;
            setPlayVideoStateWithChannelNum(channelNum, 1);
            refreshTimeShaft(playbackModelManager.getAllHardPlayFiles(channelNum), channelNum, startTime);
            player.audioFocus();
            BCLLog.a("[startPlayback]-Start playback");
            if (playbackModelManager.isPlayFishEey()) {
                doFishEyeRealPlay();
            }
        } else {
            if (playbackModelManager.isPlayFishEey()) {
                stopFishEyeRealPlay(false);
            }
            mView.setPlayState(videoSufaceView, result, BCLStringUtils.getString(R.string.pbm_rpm_play_failed));
            BCLLog.a("[startPlayback]-Playback failed");
            setPlayVideoStateWithChannelNum(channelNum, 0);
        }
    }

    /**
     * Tries an in-place seek first. Any non-zero result falls back to a full start at that time,
     * which looks up the time zone again.
     */
    private void playbackSeek(int channelNum, Calendar startTime) {
        if (mView == null) {
            BCLLog.e("mView == null");
            return;
        }

        if (playbackModelManager == null) {
            BCLLog.e("playbackModel == null || playbackModel.mPlayer == null");
            return;
        }
        // The menu stays disabled until the seek-ready or first-frame event re-enables it.
        mView.setMenuBtnState(false);

        int ret = playbackModelManager.playbackSeek(channelNum, startTime);

        if (ret != 0) {
            startPlayback(channelNum, startTime);
        }
    }

    /**
     * 开启进度条更新计时器
     */
    private void startUpdateProgressTimer() {
        // A single timer serves all players. The non-null check prevents a second timer, so every
        // stop path must dispose the timer and set the field to null before a restart can take
        // effect.
        if (disposable != null) {
            return;
        }

        // The first tick comes after 3 seconds and then once every second. Work runs on the
        // main thread, where the view and the player list are used.
        disposable = Observable.interval(3, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        List<TDPlayer> playerArray = playbackModelManager.getPlayerArray();
                        if (playerArray == null) {
                            return;
                        }
                        for (TDPlayer player : playerArray) {
                            if (player == null) {
                                continue;
                            }
                            if (player.getPlayBackStatus()) {
                                onUpdateProgressTimer(player.getPlayerId(), checkIsCurrentPlayer(player.getPlayerId()));

                                BCLLog.d("onUpdateProgressTimer:" + System.currentTimeMillis());
                            }
                        }
                    }
                });
    }

    /**
     * 更新播放时间
     */
    private void onUpdateProgressTimer(String playerId, boolean isCurPlayer) {
        // updateHardPlay writes the current play position, in seconds, into outValue[0]. A return
        // of -1 or a position of 0 means there is nothing to show this tick.
        if (mView == null) {
            BCLLog.e("mView == null");
            return;
        }
        TDPlayer player = playbackModelManager.getPlayerWithPlayerId(playerId);
        int[] outValue = new int[1];
        if (player == null) {
            return;
        }
        int nRet = player.updateHardPlay(outValue);
        if (nRet == -1 || outValue[0] == 0) {
            BCLLog.e("startUpdateProgressTimer error ret = " + nRet + " outValue=" + outValue[0]);
            return;
        }

        Date date = new Date();
        TimeZone aDefault = TimeZone.getDefault();
        int time;
        // For P2P hosts, the zone used comes from the device time-zone table instead of the phone.
        // A custom zone (type 3) has its raw offset subtracted first, so the lookup runs on the
        // right calendar day.
        if (mHost != null && mHost.getiConnType() == TDEnumeration.ConnType.P2P.getValue()) {
            PlayBackTimeZoomInfo currentTimeZone = TimeZomeUtil.getCurrentTimeZone(mContext, deviceId);
            int zone = 0;
            if (currentTimeZone != null && currentTimeZone.getType() == 3
                    && !TextUtils.isEmpty(currentTimeZone.getCustomTimeZone())) {
                TimeZone timeZone = TimeZone.getTimeZone(currentTimeZone.getCustomTimeZone());
                zone = timeZone.getRawOffset();
            }

            Calendar currentCalendar = Calendar.getInstance();
            currentCalendar.setTimeInMillis((outValue[0] - (zone / 1000)) * 1000L);
            TimeZoneDayLightBean timeZoneDayLightBean = TimeZomeUtil.getPlayBackTimeZone(deviceId, currentCalendar, true);
            if (timeZoneDayLightBean != null) {
                aDefault = TimeZone.getTimeZone(timeZoneDayLightBean.getTimeZone());
            }
        }
        // timezoneDiff is the chosen zone's current offset in seconds; the GMT0 offset is zero.
        // Example: UTC+8 gives 28800, so a position of 1,700,028,800 becomes 1,700,000,000 before
        // it is turned into a Calendar.
        int timezoneDiff = (aDefault.getOffset(date.getTime()) - TimeZone.getTimeZone("GMT0").getOffset(date.getTime())) / 1000;
        time = outValue[0] - timezoneDiff;
        BCLLog.d("onUpdateProgressTimertime:" + time + "-----outValue[0]:" + outValue[0] + "==timezoneDiff======" + timezoneDiff);
        Calendar playTime = Calendar.getInstance();
        Date d = new Date();
        d.setTime(time * 1000L);
        playTime.setTime(d);

        // Skipped when the easy device has gone away, because the zone lookup below needs it.
        if (TDEasySDK.getInstance().getEasyDevice(deviceId) == null) {
            return;
        }
        TimeZoneDayLightBean timeZoneDayLightBean = TimeZomeUtil.getPlayBackTimeZone(deviceId, playTime, true);
        updatePlayTime(playTime, timeZoneDayLightBean, player, isCurPlayer);
    }

    /**
     * The reported position becomes the channel's start time, so replays, speed resets and
     * restarts resume from here. Only the selected window moves the visible clock. A missing zone
     * bean drops the tick.
     */
    private void updatePlayTime(Calendar time, TimeZoneDayLightBean timeZoneDayLightBean,
                                TDPlayer player, boolean isCurPlayer) {
        if (timeZoneDayLightBean == null) {
            BCLLog.e("timeZoneDayLightBean == null");
            return;
        }
        time.setTimeZone(TimeZone.getTimeZone(timeZoneDayLightBean.getTimeZone()));
        playbackModelManager.setStartTime(player.getChannelNum(), time);
        BCLLog.d("onUpdateProgressTimer----" + player.getChannelNum() + "-----" + time.getTimeInMillis());
        if (isCurPlayer && mView != null) {
            mView.updatePlayTime(time);
        }
    }

    /**
     * Passes once every n calls, where n is the file count divided by 100, plus 1, capped at 20.
     * Example: 250 files give n = 3, so calls 3, 6 and 9 return true; 5000 files give 51, capped
     * to 20. A missing manager or file list always returns true.
     */
    private boolean isNeedRefreshTime(int channelNum) {
        if (playbackModelManager == null) {
            return true;
        }
        List<TDHardPlayFile> hardPlayFiles = playbackModelManager.getAllHardPlayFiles(channelNum);
        if (hardPlayFiles == null) {
            return true;
        }
        int interval = hardPlayFiles.size() / 100 + 1;
        if (interval > 20) {
            interval = 20;
        }
        refreshTime = ++refreshTime >= interval ? 0 : refreshTime;
        return refreshTime == 0;
    }

    /**
     * Fully removes one channel: the timeline is cleared, the player stopped, the SDK player
     * destroyed, and the player dropped from the manager's list.
     */
    private void stopPlaybackWithPlayer(TDPlayer player) {
        if (player == null) {
            BCLLog.e("player == null");
            return;
        }

        clearTimeShaftFileList(player.getChannelNum());
        onPlayerStopPlayback(player);
        onPlayerDestroy(player);
        if (playbackModelManager != null) {
            playbackModelManager.destroyPlayer(player);
        }
    }

    @Override
    public void stopPlayback() {
        if (mView == null) {
            BCLLog.e("mView == null");
            return;
        }
        mView.updateTimeShaft(null, null);

        if (playbackModelManager == null) {
            BCLLog.e("playbackModelManager == null");
            return;
        }
        BCLLog.i("stopPlayback");
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }

        final List<TDPlayer> list = playbackModelManager.getPlayerArray();
        if (list == null) {
            return;
        }

        for (TDPlayer player : list) {
            if (player == null) {
                BCLLog.e("player == null");
                return;
            }

            defaultCloseVideoSound(player);

            onPlayerStopPlayback(player);
            onPlayerDestroy(player);


            setVideoRateWithChannelNum(player.getChannelNum(), defaultVideoRateIndex);
            setPlayVideoStateWithChannelNum(player.getChannelNum(), 0);
        }

        list.clear();
        mView.setMenuBtnState(false);
    }

    /**
     * Stops one player and marks its channel as neither playing nor selected in the channel list.
     */
    private void onPlayerStopPlayback(TDPlayer player) {
        if (player == null) {
            BCLLog.e("player == null");
            return;
        }

        if (mView == null) {
            BCLLog.e("mView == null");
            return;
        }

        stopPlayerPlay(player);

        mView.updateChannelPlayState(player.getChannelNum(), false);
        mView.updateChannelSelectedState(player.getChannelNum(), false);
    }

    /**
     * Closes sound, stops a running local recording and resets the window to state 0. For an NVS
     * device over DDNS, the player is paused, its download stopped and it is dropped from the
     * manager at once; the real stop and destroy run 5 s later, and a fresh player is created
     * immediately on the same surface with sHandler. Fisheye playback is stopped without clearing
     * its flag.
     */
    private void stopPlayerPlay(final TDPlayer player) {
        if (player == null) {
            return;
        }

        if (playbackModelManager == null) {
            BCLLog.e("playbackModelManager == null");
            return;
        }

        player.closeSound();
        if (player.getRecordStatus()) {
            stopRecord(((VideoSufaceView) player.getSurfaceView()));
        }
        FrameLayout frameLayout = player.getFrameLayout();
        if (frameLayout != null) {
            mView.setPlayState(((VideoSufaceView) frameLayout), 0, "");
        }
        BCLLog.a("[stopPlayerPlay]Only stop player related player:" + player);
        Host host = TDDataSDK.getInstance().getHostById(deviceId);
        if (host != null && host.getiDevTypeId() == TDEnumeration.DevType.NetVideoServer.getValue()
                && host.getiConnType() == TDEnumeration.ConnType.DDNS.getValue()) {
            player.pausePlayback();
            player.stopDownloadPlayback();
            mView.setPlayState(((VideoSufaceView) player.getSurfaceView()), 1, "");
            playbackModelManager.destroyPlayer(player);
            Observable.timer(5L, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnComplete(new Action() {
                        @Override
                        public void run() throws Exception {
                            player.stopPlayback();
                            player.initWithFatherView(null);
                            TDEasySDK.getInstance().destroyPlayer(player);
                        }
                    })
                    .subscribe();
            FrameLayout surfaceView = player.getSurfaceView();
            TDPlayer tdPlayer = playbackModelManager.createPlayer(player.getChannelNum(), player.getStreamType());
            if (tdPlayer != null) {
                tdPlayer.initWithFatherView(surfaceView);
                tdPlayer.setHandler(sHandler);
            }
        } else {
            player.stopPlayback();
        }
        if (playbackModelManager.isPlayFishEey()) {
            stopFishEyeRealPlay(false);
        }
        BCLLog.a("Playback==================Playback ended==================");
    }

    /**
     * Clears the channel's cached files. The SDK player is destroyed here unless the host is an
     * NVS over DDNS, whose player is destroyed by the delayed task in stopPlayerPlay, or the host
     * cannot be found.
     */
    private void onPlayerDestroy(TDPlayer player) {
        if (player == null) {
            BCLLog.e("player == null");
            return;
        }

        playbackModelManager.clearPlaybackFiles(player.getChannelNum());
        Host host = TDDataSDK.getInstance().getHostById(deviceId);
        if (host != null && (host.getiDevTypeId() != TDEnumeration.DevType.NetVideoServer.getValue()
                || host.getiConnType() != TDEnumeration.ConnType.DDNS.getValue())) {
            TDEasySDK.getInstance().destroyPlayer(player);
        }
    }

    /**
     * 抓图
     */
    @Override
    public void catchPicture(VideoSufaceView vsv) {
        // Screenshot entry. Depending on split_snap it captures every window once, or the given
        // window several times, then plays feedback and shows at most one toast about failures.
        BCLLog.a("[catchPicture]-Click the capture button");

        if (mView == null) {
            BCLLog.e("mView == null");
            return;
        }


        if (mHost == null) {
            BCLLog.e("mHost == null");
            return;
        }


        // Decoder type 0 cannot capture except on ALI hosts, so the check happens before any
        // window is tried.
        if (mCurrentDecoderType == 0 && mHost.getiConnType() != TDEnumeration.ConnType.ALI.getValue()) {
            BCLLog.a("[catchPicture]" + BCLStringUtils.getString(R.string.pbm_rm_tip_decode_hard_no_support));
            ToastUtils.showShort(BCLStringUtils.getString(R.string.cs_video_hw_decoder_capture_picture));
            return;
        }

        // With split_snap 1 the count equals the window count; otherwise the configured number of
        // shots is taken of the given window. Zero returns without a capture.
        int screenShotsNumber = getScreenShotsNumber();
        if (screenShotsNumber == 0) {
            return;
        }

        SystemConfig systemConfig = TDDataSDK.getInstance().getSystemConfig();
        if (systemConfig == null) {
            return;
        }

        List<VideoSufaceView> videoSufaceViewList;
        if (systemConfig.split_snap == 1) {
            videoSufaceViewList = mView.getCurSelectedImageViews();
        } else {
            videoSufaceViewList = new ArrayList<>();
            videoSufaceViewList.add(vsv);
        }

        if (videoSufaceViewList == null || videoSufaceViewList.isEmpty()) {
            BCLLog.e("catchPicture:mView.getCurSelectedImageViews()views == null || views.isEmpty()");
            return;
        }

        int success = 0;
        int faildNoAuth = 0;
        int faildNoPlay = 0;
        int faildHardDecoder = 0;

        int shotsPerView, suc;
        // Each window is tallied by the result of its last shot only. A missing permission sets a
        // flag, while the other failures are counted per window.
        for (int i = 0; i < videoSufaceViewList.size(); i++) {
            shotsPerView = systemConfig.split_snap == 1 ? 1 : screenShotsNumber;
            suc = 0;
            for (int j = 0; j < shotsPerView; j++) {
                // The preview card appears only when a single window takes a single shot, and the
                // capture effect plays only on each window's first shot.
                suc = catchRealPictureBySurfaceView(videoSufaceViewList.get(i), videoSufaceViewList.size() == 1 && shotsPerView == 1, (j == 0));
            }
            if (suc == 2) {
                faildHardDecoder++;
            } else if (suc == 3) {
                faildNoAuth = 1;
            } else if (suc == 1) {
                faildNoPlay++;
            } else if (suc == 0) {
                success++;
            }
        }

        // Sound and vibration play if any window captured.
        if (success != 0) {
            playCatchPictureSound();
            FileUtils.setVibrator(mView.getContext());
        }

        // Only one toast appears: missing permission first, then not playing or hardware decoding,
        // each only when its count equals the expected shot count.
        if (faildNoAuth != 0) {
            mView.showToast(BCLStringUtils.getString(R.string.cl_no_capture_permision));
        } else if (faildNoPlay == screenShotsNumber) {
            mView.showToast(BCLStringUtils.getString(R.string.pbm_rm_device_videoplay_nostartplay));
        } else if (faildHardDecoder == screenShotsNumber) {
            mView.showToast(BCLStringUtils.getString(R.string.pbm_rm_tip_decode_hard_no_support));
        }

    }

    /**
     * Returns 0 without a view or configuration, which catchPicture treats as nothing to capture.
     */
    private int getScreenShotsNumber() {
        if (mView == null) {
            return 0;
        }

        SystemConfig systemConfig = TDDataSDK.getInstance().getSystemConfig();
        if (systemConfig == null) {
            BCLLog.e("systemConfig == null");
            return 0;
        }

        if (systemConfig.split_snap == 1) {
            return mView.getScreenCount();
        } else {
            return systemConfig.getScreenshots_number();
        }
    }

    /**
     * Result codes: 1 when there is no player, no host or no playback; 2 for decoder type 0 on a
     * non-ALI host; 3 without capture permission; 0 once catchRealPicture has been called, even if
     * the SDK capture then fails.
     */
    private int catchRealPictureBySurfaceView(VideoSufaceView view, boolean showImageNumber, boolean isPlaySound) {
        TDPlayer player = playbackModelManager.getPlayerWithSufaceView(view);
        if (player == null) {
            BCLLog.e("player == null");
            return 1;
        }

        if (mHost == null) {
            BCLLog.e("mHost == null");
            return 1;
        }

        if (!player.getPlayBackStatus()) {
            BCLLog.e("catchRealPictureBySurfaceView:getPlayBackStatus:false");
            return 1;
        }

        if (player.getDecoderType() == 0 && mHost.getiConnType() != TDEnumeration.ConnType.ALI.getValue()) {
            //提示该硬解码不支持截图和电子放大
            BCLLog.a("[catchPicture]-One-screen capture hard decoding does not support capture and electronic amplification");
            return 2;
        }

        Channel channel = playbackModelManager.getChannelWithChannelNum(player.getChannelNum());

        if (!checkVideoCaptureAuth(player.getDeviceId(), player.getChannelNum())) {
            return 3;
        }
        catchRealPicture(player, channel, showImageNumber, isPlaySound);
        return 0;
    }

    /**
     * Checks auth type 4 through the ARouter auth service. A missing provider or a null result
     * counts as denied, unlike the sound and record checks, which allow those cases.
     */
    private boolean checkVideoCaptureAuth(String deviceId,int channel) {
        if (mView == null){
            return false;
        }
        if (TextUtils.isEmpty(deviceId)){
            return false;
        }

        AuMCheckAuthParam authParam = new AuMCheckAuthParam();
        authParam.setAuMAuthType(4);
        authParam.setiChannelNo(channel);
        authParam.setStrHostId(deviceId);

        CheckResult checkResult = null;
        AuMAuthProvider provider = (AuMAuthProvider) ARouter.getInstance().build("/authmodule/service/AuMAuthServiceImpl").navigation();
        if (provider != null){
            checkResult = provider.checkAuthWithParam(authParam,mView.getContext());

        }
        if (checkResult == null){
            BCLLog.e("checkVideoCaptureAuth:checkResult == null");
            return false;
        }
        if (!checkResult.isCan()){
            BCLLog.logAction("[catchPicture]-No permission to capture:" + checkResult.getMessage());
            return false;
        }
        return true;
    }

    /**
     * 播放拍照音效
     */
    private void playCatchPictureSound() {
        if (mView == null) {
            BCLLog.e("mView == null");
            return;
        }
        // A new MediaPlayer is created for each capture, and it plays only when the system stream
        // volume is above zero.
        AudioManager audioManager = (AudioManager) mView.getContext().getSystemService(Context.AUDIO_SERVICE);
        int audioVolume = audioManager.getStreamVolume(AudioManager.STREAM_SYSTEM);
        MediaPlayer mPlayer = MediaPlayer.create(mView.getContext(), R.raw.pm_zhuatu);
        if (mPlayer != null && audioVolume > 0) {
            if (mPlayer.isPlaying()) {
                mPlayer.seekTo(0);
            } else {
                mPlayer.start();
            }
        }
    }


    /**
     * 抓取图片
     *
     * @param tdPlayer     player
     * @param channel      通道
     * @param isPlayback   是否是录像
     * @param isPlayEffect 是否需要抓拍的特效
     */
    private void catchRealPicture(TDPlayer tdPlayer, Channel channel,
                                  boolean isPlayback, boolean isPlayEffect) {
        // The file path comes from the local clock at capture time. After a successful capture,
        // the preview card and its hide message (what 2, after 3 s) appear only when isPlayback is
        // true. A file of positive size is then stored in the SDK record table as type 1 and
        // announced to the media scanner.
        if (mView == null) {
            BCLLog.e("mView == null");
            return;
        }
        if (channel == null) {
            return;
        }

        Client_DVR_TIME curTime = getCurrentTime();
        String realPath = getPictureName(curTime, mHost.getStrId(), channel.getStrId());
        if (realPath.isEmpty()) {
            return;
        }
        String channelName = mHost.getStrCaption() + "-" + channel.getStrCaption() + "(" + intFormat(curTime.hour) + ":" + intFormat(curTime.minute) + ":" + intFormat(curTime.second) + ")";
        boolean result = tdPlayer.capturePicture(realPath) == 0;
        if (!result) {
            BCLLog.e("sdkRealplayCapturePic failed");
            BCLLog.logAction("[catchRealPicture]" + BCLStringUtils.getString(R.string.pbm_rm_device_video_catchpicture_fail));
        } else {
            if (isPlayback) {
                String timeStr = curTime.client_DVR_TIME_To_String1();
                // Assumes the time string has a date and a time separated by a single space.
                String[] parts = timeStr.split(" ");
                String getDate = parts[0];
                String getMinute = parts[1];
                mView.showCatchPictureView(realPath, channelName, getDate, getMinute);
                sHandler.sendEmptyMessageDelayed(2, 3 * 1000L);
                if (isPlayEffect) {
                    mView.catchEffectOnView();
                }
            }
            if (!(FileUtils.isFileExists(realPath))) {
                BCLLog.e("!isFileExists(pic_path)");
                return;
            }
            int fileLength = FileUtils.getFileSize(realPath);
            if (fileLength <= 0) {
                return;
            }
            TDDataSDK.getInstance().addRecordFile(channelName, realPath, curTime, curTime, fileLength, channel.getStrId(), 1, realPath);
            BCLLog.logAction("[catchRealPicture]-Captured successfully");
            Intent localIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri localUri = Uri.fromFile(new File(realPath));
            localIntent.setData(localUri);
            mView.getContext().sendBroadcast(localIntent);
        }

    }

    /**
     * 获取图片保存路径
     *
     * @param curTime   拍照时间
     * @param devSN     设备id
     * @param channelSn 通道id
     * @return 图片保存路径
     */
    private String getPictureName(Client_DVR_TIME curTime, String devSN, String channelSn) {
        // Builds the file name from the year, two-digit month, day, hour, minute and second, then
        // the millisecond, which is padded only below 10 (5 becomes "05", 250 stays "250"). The
        // name ends in "-h.jpg" under AppMacro.PICTURE_PATH.
        String date = curTime.year + intFormat(curTime.month) +
                intFormat(curTime.day) + intFormat(curTime.hour) + intFormat(curTime.minute) + intFormat(curTime.second) + intFormat(curTime.millisecond);
        String curTimeStr = date;
        String imgPath =  AppMacro.PICTURE_PATH + devSN + "-" + channelSn + "-" + curTimeStr + "-h.jpg";
        return imgPath;
    }

    private String intFormat(int x) {
        // Adds a leading zero to single-digit values only: 7 becomes "07", and 12 stays "12".
        return (x > 9 ? "" : "0") + x;
    }

    private Client_DVR_TIME getCurrentTime() {
        // TimeShow months start at 0, so 1 is added to give months 1 to 12, which
        // getRecordFileName expects.
        TimeShow timeShow = new TimeShow();
        Client_DVR_TIME curTime = new Client_DVR_TIME();
        curTime.day = timeShow.getDay();
        curTime.month = timeShow.getMonth() + 1;
        curTime.year = timeShow.getYear();
        curTime.hour = timeShow.getHour();
        curTime.minute = timeShow.getMinute();
        curTime.second = timeShow.getSecond();
        curTime.millisecond = timeShow.getMilliSecond();
        return curTime;
    }

    /**
     * 开启或关闭除声音
     *
     * @param frameLayout frameLayout
     * @param isOpenSound isOpenSound
     */
    @Override
    public void openOrCloseSound(VideoSufaceView frameLayout, boolean isOpenSound) {
        // Finds the player behind the view and hands off to the player overload; views without a
        // player are ignored.
        TDPlayer mTDPlayer = playbackModelManager.getPlayerWithSufaceView(frameLayout);
        if (mTDPlayer == null) {
            return;
        }
        BCLLog.logAction("[openOrCloseSound]-Click the sound switch button");
        openOrCloseSound(mTDPlayer, isOpenSound);
    }


    /**
     * 开启或关闭除声音
     *
     * @param mTDPlayer   TDPlayer
     * @param isOpenSound isOpenSound
     */
    @Override
    public void openOrCloseSound(TDPlayer mTDPlayer, boolean isOpenSound) {
        // The button and isOpenSound change only when the SDK call returns 0, so a failed toggle
        // leaves both as they were.
        if (mTDPlayer == null) {
            return;
        }
        if (!isOpenSound) {
            int closeSound = mTDPlayer.closeSound();
            if (closeSound == 0) {
                mView.setSoundBtnState(false);
                this.isOpenSound = false;
            }
            BCLLog.logAction("[closeSound]-turn sound off ret:" + closeSound);
        } else {
            int openSound = mTDPlayer.openSound();
            if (openSound == 0) {
                mView.setSoundBtnState(true);
                this.isOpenSound = true;
            }
            BCLLog.logAction("[openSound]-Turn on sound ret:" + openSound);
        }
    }

    /**
     * Checks sound permission (auth type 8). Denied means sound is closed and the button turned
     * off; a missing provider or a null result allows sound. When sound is wanted, it is closed
     * and reopened to reset the audio route. Otherwise it is closed, and the button turns off if
     * closing succeeds or the SDK still reports sound off.
     */
    public void resetSound(TDPlayer mTDPlayer, boolean soundState) {
        if (mTDPlayer == null) {
            return;
        }
        if (mView == null) {
            BCLLog.e("mView == null");
            return;
        }



        AuMCheckAuthParam authParamSound = new AuMCheckAuthParam();
        authParamSound.setAuMAuthType(8);
        authParamSound.setiChannelNo(mTDPlayer.getChannelNum());
        authParamSound.setStrHostId(mHost.getStrId());

        CheckResult checkResultSound  = null;
        AuMAuthProvider provider = (AuMAuthProvider) ARouter.getInstance().build("/authmodule/service/AuMAuthServiceImpl").navigation();
        if (provider != null){
            checkResultSound  = provider.checkAuthWithParam(authParamSound ,mView.getContext());

        }

        if(checkResultSound !=null && !checkResultSound.isCan() ) { //无权限
            mTDPlayer.closeSound();
            mView.setSoundBtnState(false);
        } else {
            if (soundState) {
                mTDPlayer.closeSound();
                int ret = mTDPlayer.openSound();
                if (ret == 0) {
                    mView.setSoundBtnState(true);
                }
            } else {
                //不需要语音的时候按权限设置
                int closeSound = mTDPlayer.closeSound();
                if (closeSound == 0) {
                    mView.setSoundBtnState(false);
                } else {
                    if (!mTDPlayer.getOpenSoundStatus()) {//是否开启语音
                        mView.setSoundBtnState(false);
                    }
                }
            }
        }
    }





    /**
     * 是否可以设置码流类型
     *
     * @return bool
     */
    private boolean canSetStreamType(int channelNum,int streamType) {
        // Stream type 1 is refused on DDNS hosts, and on ALI hosts with cloud enabled while the
        // channel plays from cloud storage. Every other combination is allowed.
        if (mHost.getiConnType() == TDEnumeration.ConnType.ALI.getValue() && PayParamUtils.isEnableCloud(mView.getContext())) {//ALI
            int playBackType = getPlayBackType(channelNum);
            if (playBackType == com.mobile.basesdk.config.Enum.StorageType.CLOUD_PLAY.getValue()) {//当前播放的是 云录像
                if (streamType == 1) {
                    return false;
                }
            }
        }
        if (streamType == 1) {
            if (mHost.getiConnType() == TDEnumeration.ConnType.DDNS.getValue()) //设备连接类型是DDNS
                return false;
        }
        return true;
    }

    @Override
    public void setStreamType(VideoSufaceView frameLayout, int streamType) {
        // A stream change rebuilds the channel. Fisheye is stopped, the button updated, the player
        // destroyed, and playback restarted on the same surface with the new stream type; choosing
        // the current type does nothing.
        if (playbackModelManager == null) {
            BCLLog.e("playbackModelManager == null");
            return;
        }
        TDPlayer mTDPlayer = playbackModelManager.getPlayerWithSufaceView(frameLayout);
        if (mTDPlayer == null) {
            BCLLog.e("player == null");
            return;
        }
        if (!canSetStreamType(mTDPlayer.getChannelNum(),streamType)) {
            mView.showToast(BCLStringUtils.getString(R.string.pbm_rm_device_not_support));
            return;
        }

        //重置码流类型状态
        if (mTDPlayer.getStreamType() != streamType) {

            if(playbackModelManager.isPlayFishEey()){//关闭鱼眼矫正播放
                FishEyePlayerManage.getInstance().stopRealPlay(mTDPlayer.getPlayerId());
            }

            mView.setStreamTypeBtnState(streamType);
            if (mTDPlayer == null) {
                BCLLog.e("player == null");
                return;
            }
            stopPlaybackWithPlayer(mTDPlayer);

            startPlaybackWithSufaceView(mTDPlayer.getChannelNum(),frameLayout,streamType);
        }
    }

    /**
     * The page is the channel's list index divided by the window count. Example: index 6 with 4
     * windows gives page 1. A window count of zero stops the start before the division.
     */
    private  void startPlaybackWithSufaceView(int channelNum,VideoSufaceView frameLayout,int streamType){
        if (mView == null) {
            BCLLog.e("mView == null");
            return;
        }
        int channelIndex = playbackModelManager.getChannelIndexWithChannelNo(channelNum);
        int screenCount = mView.getScreenCount();
        if (screenCount == 0) {
            BCLLog.e("screenCount == 0");
            return;
        }
        int groupIndex = channelIndex/screenCount;
        startPlaybackChannel(groupIndex,channelNum,frameLayout,streamType);
    }


    /**
     * 录像按钮点击事件
     *
     * @param frameLayout frameLayout
     */
    @Override
    public void startOrStopRecord(VideoSufaceView frameLayout) {
        // Recording requires permission (auth type 5), normal speed (index 4) and a state other
        // than paused or stepping (2). Each refusal resets the record icon and shows a reason;
        // otherwise recording toggles.
        BCLLog.logAction("[startOrStopRecord]-Click the video button");
        if (mView == null) {
            BCLLog.e("mView == null");
            return;
        }
        TDPlayer mTDPlayer = playbackModelManager.getPlayerWithSufaceView(frameLayout);
        if (mTDPlayer == null) {
            return;
        }

        AuMCheckAuthParam checkAuthParam = new AuMCheckAuthParam();
        checkAuthParam.setAuMAuthType(5);
        checkAuthParam.setiChannelNo(mTDPlayer.getChannelNum());
        checkAuthParam.setStrHostId(mHost.getStrId());

        boolean hasAuth = true;

        CheckResult checkResult =null;
        AuMAuthProvider provider = (AuMAuthProvider) ARouter.getInstance().build("/authmodule/service/AuMAuthServiceImpl").navigation();
        if (provider != null){
            checkResult  = provider.checkAuthWithParam(checkAuthParam,mView.getContext());
        }

        if(checkResult !=null && !checkResult.isCan()){
            mView.showToast(checkResult.getMessage());
            BCLLog.logAction("[startOrStopRecord]-No video permission:" + checkResult.getMessage());
            hasAuth = false;
        }
        if(!hasAuth){
            return;
        }
        if (getVideoRateWithChannelNum(mTDPlayer.getChannelNum()) != 4) {
            mView.setRecordState((VideoSufaceView) mTDPlayer.getFrameLayout(), false);
            mView.showToast(BCLStringUtils.getString(R.string.pbm_device_videoplay_normal_first));
            return;
        }
        if (getPlayVideoStateWithChannelNum(mTDPlayer.getChannelNum()) == 2) {
            mView.setRecordState((VideoSufaceView) mTDPlayer.getFrameLayout(), false);
            mView.showToast(BCLStringUtils.getString(R.string.pbm_device_videoplay_normal_first));
            return;
        }
        if (mTDPlayer.getRecordStatus()) {
            stopRecord((VideoSufaceView) mTDPlayer.getSurfaceView());
        } else {
            startRecord((VideoSufaceView) mTDPlayer.getSurfaceView());
        }

    }

    /**
     * 录像播放后退
     *
     * @param frameLayout frameLayout
     */
    @Override
    public void videoBack(VideoSufaceView frameLayout) {
        // Rewinding is refused for decoder type 0, DDNS hosts and smart cameras. The speed index
        // steps 4 (1x) to 3 (-2x) to 2 (-4x), then back to 4. Any fast forward index above 4 also
        // jumps back to 4.
        if (mView == null) {
            BCLLog.e("mView == null");
            return;
        }
        TDPlayer mTDPlayer = playbackModelManager.getPlayerWithSufaceView(frameLayout);
        if (mTDPlayer == null) {
            return;
        }
        if (isHardDecoder(mTDPlayer) || mHost.getiConnType() == TDEnumeration.ConnType.DDNS.getValue() || mHost.getiDevTypeId() == TDEnumeration.DevType.SmartCamera.getValue()) {
            mView.showToast(BCLStringUtils.getString(R.string.pbm_rm_device_not_support));
            return;
        }
        if (mTDPlayer.getRecordStatus()) {
            stopRecord(frameLayout);
        }
        int curRate = getVideoRateWithChannelNum(mTDPlayer.getChannelNum());
        if (curRate <= 2 || curRate > 4) {
            curRate = 4;
        } else {
            curRate--;
        }
        // The SDK takes a positive multiple, so the sign from playRateArray is dropped: index 2
        // gives 4.
        int multiple = playRateArray[curRate];
        if (multiple < 0) {
            multiple = -multiple;
        }
        setVideoRateWithChannelNum(mTDPlayer.getChannelNum(), curRate);
        int successFlag;
        // Returning to 1x resumes playback, and P2P hosts also reset the forward multiple to 1
        // first. Other indices rewind, and stepState makes a later videoStep return to 1x first.
        if (curRate == 4) {
            if (mHost.getiConnType() == TDEnumeration.ConnType.P2P.getValue()) {
                mTDPlayer.playBackFastForward(multiple);
            }
            successFlag = mTDPlayer.resumeVideoPlayback();
        } else {
            successFlag = mTDPlayer.playBackWard(multiple);
            stepState = true;
        }
        // The speed index is saved before the SDK call, so a failed call still leaves the new
        // index stored.
        if (successFlag == 0) {
            if (curRate != 4) {
                mView.showPlayBtn();
                mView.showToast(Math.abs(playRateArray[curRate]) + BCLStringUtils.getString(R.string.pbm_device_remoteplay_player_back_mulriple));
            } else {
                mView.showPlayPausBtn();
                mView.showToast(BCLStringUtils.getString(R.string.pbm_device_remoteplay_player_normal));
            }
        } else {
            mView.showToast(BCLStringUtils.getString(R.string.pbm_device_remoteplay_player_slow_error));
        }
    }

    /**
     * Treats decoder type 0 as hardware decoding; a null player counts as not hardware.
     */
    private boolean isHardDecoder(TDPlayer player) {
        if (player == null) {
            return false;
        }
        return player.getDecoderType() == 0;
    }

    /**
     * 录像播放快进
     *
     * @param frameLayout frameLayout
     */
    @Override
    public void videoFront(VideoSufaceView frameLayout) {
        // Fast forward cycles index 4 (1x) to 5 (2x) to 6 (4x), then back to 4; playRateMaxLimit 6
        // caps it at 4x. A rewind index below 4 also resets to 4 first.
        if (mView == null) {
            BCLLog.e("mView == null");
            return;
        }
        TDPlayer mTDPlayer = playbackModelManager.getPlayerWithSufaceView(frameLayout);

        if (mTDPlayer == null) {
            return;
        }
        if (mCurrentDecoderType == 0 && mHost.getiConnType()!= TDEnumeration.ConnType.ALI.getValue()) {
            mView.showToast(BCLStringUtils.getString(R.string.pbm_rm_device_not_support));
            return;
        }
        if (mTDPlayer.getRecordStatus()) {
            stopRecord(frameLayout);
        }
        if (!mTDPlayer.getPlayBackStatus()) {
            mView.showToast(BCLStringUtils.getString(R.string.pbm_rm_device_videoplay_nostartplay));
            return;
        }
        int curRate = getVideoRateWithChannelNum(mTDPlayer.getChannelNum());
        if (curRate >= playRateMaxLimit || curRate < 4) {
            curRate = 4;
        } else {
            curRate++;
        }
        int multiple = playRateArray[curRate];
        if (multiple < 0) {
            multiple = -multiple;
        }
        int successFlag;
        // At 1x the player is set to forward 1 and then resumed. Higher multiples set stepState so
        // a later step returns to 1x first.
        if (multiple == 1) {
            successFlag = mTDPlayer.playBackFastForward(multiple);
            mTDPlayer.resumeVideoPlayback();
        } else {
            successFlag = mTDPlayer.playBackFastForward(multiple);
            stepState = true;
        }
        setVideoRateWithChannelNum(mTDPlayer.getChannelNum(), curRate);
        if (successFlag == 0) {
            if (curRate != 4) {
                mView.showPlayBtn();
                mView.showToast(playRateArray[curRate] + BCLStringUtils.getString(R.string.pbm_device_remoteplay_player_fast_mulriple));
            } else {
                mView.showPlayPausBtn();
                mView.showToast(BCLStringUtils.getString(R.string.pbm_device_remoteplay_player_normal));

                // Back at 1x on an ALI host, the stream is resynced at the last reported time. It
                // seeks when by-file playback is enabled and really started; otherwise it stops
                // and starts again.
                if (mHost == null || playbackModelManager == null ){
                    BCLLog.e("mHost == null || playbackModel == null");
                    return;
                }
                if (mHost.getiConnType() == TDEnumeration.ConnType.ALI.getValue()) {
                    Channel channel = playbackModelManager.getChannelWithChannelNum(mTDPlayer.getChannelNum());
                    String videKey = "";
                    if (channel != null) {
                        videKey = TDDataSDK.getInstance().getVideoDecryptWithType(2, channel.getStrId());
                    }

                    boolean isPlayBackByFile = isPlayBackByFileEnable(deviceId, videKey);

                    if (frameLayout == null) {
                        return;
                    }
                    if (mTDPlayer == null) {
                        return;
                    }
                    Calendar curTime = playbackModelManager.getStartTime(mTDPlayer.getChannelNum());
                    if (curTime == null) {
                        return;
                    }
                    if (isPlayBackByFile && playbackModelManager.isRealStartPlayBack(mTDPlayer.getChannelNum())) {
                        playbackSeek(mTDPlayer.getChannelNum(), curTime);
                    } else {
                        onPlayerStopPlayback(mTDPlayer);
                        startPlayback(mTDPlayer.getChannelNum(), curTime);
                    }

                }
            }
        } else {
            mView.showToast(BCLStringUtils.getString(R.string.pbm_device_remoteplay_player_fast_error));
        }

    }

    /**
     * 录像播放逐帧
     *
     * @param frameLayout frameLayout
     */
    @Override
    public void videoStep(VideoSufaceView frameLayout) {
        // Stepping pauses a playing player and stores state 2. If a speed change or pause happened
        // before, the player is first returned to 1x and resumed once. A successful step disables
        // both speed buttons.
        if (mView == null) {
            BCLLog.e("mView == null");
            return;
        }
        TDPlayer mTDPlayer = playbackModelManager.getPlayerWithSufaceView(frameLayout);
        if (mTDPlayer == null) {
            return;
        }
        if (mTDPlayer.getRecordStatus()) {
            stopRecord(frameLayout);
        }
        if (mTDPlayer.getPlayStatus()) {
            mTDPlayer.pausePlayback();
            mView.setVideoPlayState(false);
        }
        setPlayVideoStateWithChannelNum(mTDPlayer.getChannelNum(), 2);
        if (stepState) {
            mTDPlayer.playBackFastForward(1);
            mTDPlayer.resumeVideoPlayback();
            stepState = !stepState;
        }
        if (mTDPlayer.playBackStep() != 0) {
            mView.showToast(BCLStringUtils.getString(R.string.pbm_device_remoteplay_player_step_error));
        } else {
            mView.setBackwardBtnEnable(false);
            mView.setForwardBtnEnable(false);
        }
    }

    @Override
    public void playOrPause(VideoSufaceView surfaceView) {
        if (mView == null) {
            BCLLog.e("mView == null");
            return;
        }

        BCLLog.a("[playOrPause]-Click the pause play button");
        TDPlayer currentPlayer = playbackModelManager.getPlayerWithSufaceView(surfaceView);
        if (currentPlayer == null) {
            return;
        }
        // 录像时，停止录像
        if (currentPlayer.getRecordStatus()) {
            stopRecord(surfaceView);
        }

        int videoRateIndex = getVideoRateWithChannelNum(currentPlayer.getChannelNum());
        // 非正常倍速时，恢复正常速度播放
        if (videoRateIndex != 4) {
            int ret = currentPlayer.playBackFastForward(1); //正常速度播放
            if (ret != 0) {
                mView.showToast(BCLStringUtils.getString(R.string.pbm_device_remoteplay_start_playback_failed));
                mView.setBackwardBtnEnable(true);
                mView.setForwardBtnEnable(true);
                BCLLog.a("[playOrPause]-Failed to start playback ret:" + ret);
            } else {
                // Only leaving the maximum forward index (6, 4x) on an ALI host triggers a resync
                // at the last reported time; leaving a rewind index does not.
                if (videoRateIndex == playRateMaxLimit) {
                    if (mHost == null || playbackModelManager == null) {
                        BCLLog.e("mHost == null || playbackModel == null");
                        return;
                    }

                    if (mHost.getiConnType() == TDEnumeration.ConnType.ALI.getValue()) {
                        Channel mChannel = playbackModelManager.getChannelWithChannelNum(currentPlayer.getChannelNum());
                        String deviceDecryptedKey = "";
                        if(mChannel != null){
                            deviceDecryptedKey = TDDataSDK.getInstance().getVideoDecryptWithType(2, mChannel.getStrId());
                        }
                        boolean isByTime = isPlayBackByFileEnable(deviceId,deviceDecryptedKey);

                        if (mView.getCurSelectedImageView() == null) {
                            return ;
                        }

                        if (currentPlayer == null) {
                            return;
                        }

                        Calendar startTime = playbackModelManager.getStartTime(currentPlayer.getChannelNum());
                        if (startTime == null) {
                            return;
                        }

                        if (isByTime && playbackModelManager.isRealStartPlayBack(currentPlayer.getChannelNum())) {
                            playbackSeek(currentPlayer.getChannelNum(), startTime);
                        } else {
                            onPlayerStopPlayback(currentPlayer);
                            startPlayback(currentPlayer.getChannelNum(), startTime);
                        }
                    }
                }
                setVideoRateWithChannelNum(currentPlayer.getChannelNum(), 4);
                mView.setVideoPlayState(true);
                mView.setBackwardBtnEnable(true);
                mView.setForwardBtnEnable(true);
                // 视频播放后，恢复视频状态
                setPlayVideoStateWithChannelNum(currentPlayer.getChannelNum(), 1);
            }
            return;
        }

        if (currentPlayer.getPlayBackStatus()) { // 视频正在播放，点击暂停播放
            // 暂停播放
            int pauseRet = currentPlayer.pausePlayback();
            if (pauseRet != 0) {
                mView.showToast(BCLStringUtils.getString(R.string.pbm_device_remoteplay_player_pause_error));
                mView.setBackwardBtnEnable(true);
                mView.setForwardBtnEnable(true);
            } else {
                // 重置视频播放的倍速
                setVideoRateWithChannelNum(currentPlayer.getChannelNum(), 4);
                // 切换播放状态为视频暂停状态
                mView.setVideoPlayState(false);
                mView.setBackwardBtnEnable(false);
                mView.setForwardBtnEnable(false);
                stepState = true;

                // 视频暂停时，保存视频状态
                setPlayVideoStateWithChannelNum(currentPlayer.getChannelNum(), 2);
            }
        } else { // 视频停止播放，点击恢复播放
            // The outcome depends on resumePlayback alone, because its result replaces the fast
            // forward result.
            int ret = currentPlayer.playBackFastForward(1); //正常速度播放
            ret = currentPlayer.resumePlayback();
            if (ret != 0) {
                mView.showToast(BCLStringUtils.getString(R.string.pbm_device_remoteplay_start_playback_failed));
                mView.setBackwardBtnEnable(true);
                mView.setForwardBtnEnable(true);
            } else {
                // 重置视频播放的倍速
                setVideoRateWithChannelNum(currentPlayer.getChannelNum(), 4);
                // 切换播放状态为视频播放状态
                mView.setVideoPlayState(true);
                mView.setBackwardBtnEnable(true);
                mView.setForwardBtnEnable(true);

                // 视频播放后，恢复视频状态
                setPlayVideoStateWithChannelNum(currentPlayer.getChannelNum(), 1);
            }
        }
    }

    @Override
    public void timeShaftMoved(VideoSufaceView surfaceView, Calendar time) {
        if(time == null){
            BCLLog.e("time == null");
            return;
        }

        TDPlayer currentPlayer = playbackModelManager.getPlayerWithSufaceView(surfaceView);

        rePlayBack(currentPlayer, time);
    }


    /**
     * 选择回放时间点
     * @param currentPlayer
     * @param time
     */
    private void rePlayBack(final TDPlayer currentPlayer, Calendar time) {
        // Moves one player to a new time. The progress timer is dropped (the next first frame or
        // seek-ready restarts it), the speed is reset if playing and any recording is stopped. A
        // future time stops playback and shows no file; any other time is checked after a delay.
        if (currentPlayer == null) {
            return;
        }

        if (mView == null) {
            BCLLog.e("mView == null");
            return;
        }

        if (playbackModelManager == null) {
            BCLLog.e("playbackModelManager == null");
            return;
        }

        if(disposable != null){
            disposable.dispose();
            disposable = null;
        }

        if(currentPlayer.getPlayBackStatus()){
            setVideoRateWithChannelNum(currentPlayer.getChannelNum(), defaultVideoRateIndex);
        }

        final int channelNum = currentPlayer.getChannelNum();
        if (currentPlayer.getRecordStatus()) {
            VideoSufaceView surfaceView = (VideoSufaceView) currentPlayer.getSurfaceView();
            // 视频播放时录像，停止录像
            stopRecord(surfaceView);
        }
        // A time later than now cannot have recordings. The player is stopped, with the delayed
        // destroy and immediate re-create for NVS over DDNS, and the window shows the no-file
        // state with channel state 0.
        if (time.getTimeInMillis() > Calendar.getInstance().getTimeInMillis()) {
            //目标时间大于当前系统时间
            Host host = TDDataSDK.getInstance().getHostById(deviceId);
            if(host != null && host.getiDevTypeId() == TDEnumeration.DevType.NetVideoServer.getValue() && host.getiConnType() == TDEnumeration.ConnType.DDNS.getValue()){
                //DDNS接入的NVS设备特殊处理方式
                currentPlayer.pausePlayback();//暂停播放
                currentPlayer.stopDownloadPlayback();//停止下载

                //设置当前窗口播放状态
                mView.setPlayState((VideoSufaceView) currentPlayer.getSurfaceView(), 1, "");

                //销毁当前Player
                playbackModelManager.destroyPlayer(currentPlayer);
                Observable.timer(5, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        //延时停止当前回放并销毁player
                        currentPlayer.stopPlayback();
                        currentPlayer.initWithFatherView(null);
                        TDEasySDK.getInstance().destroyPlayer(currentPlayer);
                    }
                }).subscribe();

                FrameLayout frameLayout = currentPlayer.getSurfaceView();
                //重新创建player
                TDPlayer newPlayer = playbackModelManager.createPlayer(currentPlayer.getChannelNum(), currentPlayer.getStreamType());
                if (newPlayer != null) {
                    newPlayer.initWithFatherView(frameLayout);
                    newPlayer.setHandler(sHandler);
                }
            }else{
                //正常设备方式
                currentPlayer.stopPlayback();
            }

            FrameLayout fatherView = currentPlayer.getFrameLayout();
            if (null != fatherView) {
                if(playbackModelManager.isPlayFishEey()){
                    stopFishEyeRealPlay(false);
                }

                //未查询到可播放文件
                mView.setPlayState((VideoSufaceView) fatherView, TDConstants.TDMessageCode.TD_VIDEO_PLAYBACK_FIND_NO_FILE.getValue(), BCLStringUtils.getString(R.string.pbm_device_remoteplay_query_null));
                //未查询到可播放文件，保存视频状态为未播放状态
                setPlayVideoStateWithChannelNum(channelNum, 0);
            }

            return;
        }

        // Debounce: any pending check is removed, so only the last timeline move within the delay
        // is checked. The delay is 500 ms for ALI hosts and 1000 ms for others.
        cancelCheckFileRunnable();

        // 延时检测该时间点的文件
        Message msg = new Message();
        HashMap<String, Object> mess = new HashMap<>();
        mess.put(keyMessCalendar,time);
        mess.put(keyMessPlayerId,channelNum);
        msg.obj = mess;
        // what 6 matches CHECK_FILE, which removeMessages in cancelCheckFileRunnable also uses.
        msg.what = 6;

        if (mHost.getiConnType() == TDEnumeration.ConnType.ALI.getValue()) {
            sHandler.sendMessageDelayed(msg, 500L);
        } else {
            sHandler.sendMessageDelayed(msg, 1000L);
        }
    }

    /**
     * 取消查询任务
     */
    private void cancelCheckFileRunnable() {
        //移除查询任务，重新计时查询
        if(sHandler != null){
            // Removes queued CHECK_FILE messages; it is safe after detach because sHandler is
            // tested for null.
            sHandler.removeMessages(6);
        }
    }

    /**
     * 检测文件列表中的对应时间是否有文件，有则回放，无则重新查询
     * @param obj
     */
    private void checkTimeFileList(Object obj) {
        // Reads the channel and time back from the message map. If a cached file covers the time,
        // the player seeks or restarts there. Otherwise it is stopped and the device is queried
        // around that time.
        if(obj == null || !(obj instanceof HashMap)){
            return;
        }

        if (mView == null) {
            BCLLog.e("mView == null");
            return;
        }

        Calendar time;
        int channelNum ;
        HashMap<String, Object> mess = (HashMap<String, Object>)obj;

        if(mess != null && mess.containsKey(keyMessCalendar) && mess.containsKey(keyMessPlayerId)){
            channelNum = (int)mess.get(keyMessPlayerId);
            time = (Calendar) mess.get(keyMessCalendar);
        }else{
            return;
        }

        if(time == null){
            BCLLog.e("checkTimeFileList   time == null");
            return;
        }

        if(playbackModelManager == null){
            BCLLog.e("playbackModel == null");
            return;
        }

        TDPlayer currentPlayer = playbackModelManager.getPlayerWithChannelNo(channelNum);
        if(currentPlayer == null){
            BCLLog.e("player == null");
            return;
        }

        final Channel mChannel = playbackModelManager.getChannelWithChannelNum(channelNum);
        if(mChannel == null){
            BCLLog.e("mChannel == null");
            return;
        }

        String temptime = "checkTimeFileList startTime="+ new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(time.getTime());
        BCLLog.i(temptime);
        // Despite its name, the flag holds whether a cached file covers the time on this channel.
        boolean isAlibabaIPC = playbackModelManager.checkFileExistWithChannelNo(channelNum,time);

        if (isAlibabaIPC) {
            //文件存在，定位或重新开始回放
            String deviceDecryptedKey =TDDataSDK.getInstance().getVideoDecryptWithType(2, mChannel.getStrId());
            boolean isByTime = isPlayBackByFileEnable(deviceId,deviceDecryptedKey);

            // Seeking is only used when by-file playback is enabled and the player has really
            // started; otherwise the player stops and starts fresh at the time.
            if (isByTime && playbackModelManager.isRealStartPlayBack(mChannel.getiNum())) {
                playbackSeek(channelNum, time);
            } else {
                stopPlayerPlay(currentPlayer);
                startPlayback(channelNum, time);
            }
        } else {
            //没有查询到文件
            stopPlayerPlay(currentPlayer);
            //对当前视频指定时间轴重新进行查询
            searchPlaybackFileList(mHost, mChannel, time);
        }
    }



    @Override
    public void clearSearchedFilesAndRefreshTimeShaft(Calendar time) {
        // The channel's cached file list is emptied in place, and the timeline then receives that
        // now empty list with the new time.
        if (mView == null) {
            BCLLog.e("mView == null");
            return;
        }
        final VideoSufaceView surfaceView = mView.getCurSelectedImageView();
        if (surfaceView == null) {
            return;
        }

        TDPlayer currentPlayer = playbackModelManager.getPlayerWithSufaceView(surfaceView);
        if(currentPlayer == null){
            return;
        }
        //清空当前通道的回放文件并刷新时间轴

        if(playbackModelManager.getAllHardPlayFiles(currentPlayer.getChannelNum()) != null){
            playbackModelManager.getAllHardPlayFiles(currentPlayer.getChannelNum()).clear();
        }

        mView.updateTimeShaft(playbackModelManager.getAllHardPlayFiles(currentPlayer.getChannelNum()), time);
    }

    @Override
    public void getRecordDaysWithChannelNo(final VideoSufaceView surfaceView, int year, int month, int day, final int recordType) {
        if(playbackModelManager == null){
            BCLLog.e("playbackModelManager == null");
            return;
        }
        final TDPlayer player = playbackModelManager.getPlayerWithSufaceView(surfaceView);
        if(player == null){
            return;
        }

        if (mView == null) {
            BCLLog.e("mView == null");
            return;
        }
        // With the Iranian calendar on, the date is converted and the query covers the two
        // Gregorian months that hold the first and last day of that Iranian month. The cache key
        // uses the Iranian year and month. Otherwise a single Gregorian month is queried, and
        // eDate stays null.
        boolean isOpenIran = AppUtils.getIranTimeSwitch(mView.getContext());
        int[] cDate = new int[3];
        // 开启了伊朗时间,使用伊朗时间查询
        final int []sDate;
        final int []eDate;
        String cacheKey = "";
        if (isOpenIran) {
            cDate = IranDateConvertUtil.getDateByStringValue(IranDateConvertUtil.dateToIRANDate(year, month, day));
            sDate = IranDateConvertUtil.getDateByStringValue(IranDateConvertUtil.iRANDateToDate(cDate[0], cDate[1], 1));
            eDate= IranDateConvertUtil.getDateByStringValue(IranDateConvertUtil.iRANDateToDate(cDate[0], cDate[1], IranDateConvertUtil.getDayNumInIRANMonth(cDate[0], cDate[1])));

            cacheKey = cDate[0]+"_"+cDate[1]+"_"+recordType;
        } else {
            sDate = new int[]{year, month};
            eDate= null;
            cacheKey = year+"_"+month+"_"+recordType;
        }

        final int channelNum = player.getChannelNum();
        final Channel mChannel = playbackModelManager.getChannelWithChannelNum(channelNum);

        // Any previous record-days query is cancelled, so only the latest month answers.
        if (null != mGetRecordDaysWithChannelNoDisposable && !mGetRecordDaysWithChannelNoDisposable.isDisposed()) {
            mGetRecordDaysWithChannelNoDisposable.dispose();
        }

        //设备对象为空时不查询
        if(playbackModelManager.tdEasyDevice == null){
            return;
        }

        // Only NVS and IP camera device types are queried, when the host is known.
        if(mHost != null && mHost.getiDevTypeId() != com.mobile.basesdk.config.Enum.DevType.NetVideoServer.getValue() && mHost.getiDevTypeId() != com.mobile.basesdk.config.Enum.DevType.IpCamera.getValue()){
            return;
        }
        final int[] finalCDate = cDate;
        final String key = cacheKey;
        // retry(3) runs the SDK query again up to three more times after an error. Only the last
        // failure reaches doOnError and its toast, and onErrorResumeNext then ends the stream
        // quietly.
        mGetRecordDaysWithChannelNoDisposable = Observable.create(new ObservableOnSubscribe<List<RecordDaysInfo>>() {
            @Override
            public void subscribe(final ObservableEmitter<List<RecordDaysInfo>> emitter) throws Exception {
                // The first month is emitted as it is when there is no second month, the months
                // are the same, or the result is null.
                playbackModelManager.getRecordDaysWithChannelNo(mChannel.getiNum(), player.getStreamType(), sDate[0], sDate[1], recordType,
                        new TDSDKListener.TDGetRecordDaysCallBack() {
                            @Override
                            public void onError(int errorCode) {
                                emitter.onError(new Throwable(BCLStringUtils.getString(R.string.pbm_find_record_fail)));
                            }

                            @Override
                            public void onSuccess(final List<RecordDaysInfo> startRecordDays) {
                                if(eDate == null || (sDate[0] == eDate[0] && sDate[1] == eDate[1]) || startRecordDays==null){
                                    BCLLog.d(startRecordDays.toString());
                                    emitter.onNext(startRecordDays);
                                    emitter.onComplete();
                                    return;
                                }

                                playbackModelManager.getRecordDaysWithChannelNo(mChannel.getiNum(), player.getStreamType(), eDate[0], eDate[1], recordType,
                                        new TDSDKListener.TDGetRecordDaysCallBack() {
                                            @Override
                                            public void onError(int errorCode) {
                                                emitter.onError(new Throwable(BCLStringUtils.getString(R.string.pbm_find_record_fail)));
                                            }

                                            @Override
                                            public void onSuccess(List<RecordDaysInfo> eRecordDays) {
                                                // Merging needs three-part dates and non-empty
                                                // results with day lists on both sides. Otherwise
                                                // the first month's result is used alone.
                                                if((sDate.length != 3) || (eDate.length != 3) || eRecordDays==null || startRecordDays == null || startRecordDays.size() == 0 || eRecordDays.size()==0 ||  startRecordDays.get(0).dayList == null || eRecordDays.get(0).dayList == null){
                                                    emitter.onNext(startRecordDays);
                                                    emitter.onComplete();
                                                    return;
                                                }

                                                //获取当前月份对应的最大天数
                                                Calendar cal = Calendar.getInstance();
                                                // Finds the number of days in the start month so the
                                                // tail of that month can be copied.
                                                cal.set(Calendar.DAY_OF_MONTH,1);
                                                cal.set(Calendar.YEAR,sDate[0]);
                                                cal.set(Calendar.MONTH,sDate[1]-1);
                                                int daysNum = cal.getActualMaximum(Calendar.DAY_OF_MONTH);

                                                int[] oMonthDays = startRecordDays.get(0).dayList;
                                                int[] nMonthDays = eRecordDays.get(0).dayList;

                                                // Length is the days from the start day to month end
                                                // plus the end day. Example: start day 21 in a
                                                // 31-day month and end day 20 give (31 - 21 + 1) +
                                                // 20 = 31 entries.
                                                int size = (daysNum-sDate[2]+1) + eDate[2];

                                                int[] dayList = new int[size];

                                                int offset = 0;
                                                // Day d sits at index d - 1 in each month's list.
                                                // The copy takes the start month from the start day
                                                // to its end, then the first eDate[2] days of the
                                                // next month.
                                                for (int i = sDate[2]-1; i < daysNum && offset <= size-1; i++,offset++) {
                                                    dayList[offset] = oMonthDays[i];
                                                }

                                                for (int i = 0; i < eDate[2] && offset <= size-1; i++,offset++) {
                                                    dayList[offset] = nMonthDays[i];
                                                }

                                                RecordDaysInfo day = new RecordDaysInfo();
                                                // The merged entry is labelled with the Iranian year
                                                // and month, so the calendar view shows it as a
                                                // single month.
                                                if (null != finalCDate) {
                                                    day.year = finalCDate[0];
                                                    day.month = finalCDate[1];
                                                    day.dayList = dayList;
                                                    day.recordDayCount = size;
                                                }
                                                List<RecordDaysInfo> infoList = new ArrayList<>();
                                                infoList.add(day);

                                                emitter.onNext(infoList);

                                                emitter.onComplete();
                                            }
                                        }
                                );
                            }
                        }
                );
            }
        }).retry(3).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).doOnDispose(new Action() {
            @Override
            public void run() throws Exception {
                BCLLog.d("doOnDispose");
            }
        }).doOnError(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (mView == null) {
                    return;
                }
                mView.showToast(throwable.getMessage());
            }
        }).doOnNext(new Consumer<List<RecordDaysInfo>>() {
            @Override
            public void accept(List<RecordDaysInfo> recordDaysInfos) throws Exception {
                // Each result is cached per channel under the year, month and record-type key and
                // passed to the calendar.
                if (mView == null) {
                    return;
                }

                if(null == recordDaysInfos){
                    mView.showToast(BCLStringUtils.getString(R.string.pbm_find_record_fail));
                    return;
                }

                // 缓存当月有视频的天数
                for (RecordDaysInfo day : recordDaysInfos) {
                    getRecordMonthArrayWithChannelNo(channelNum).put(key,day);
                    // 设置当月有视频的天数
                    mView.setMonthDaysHaveRecordFile(day);
                }
            }
            // A failure, already shown by doOnError, ends the query here instead of reaching a
            // subscribe() that has no error handler.
        }).onErrorResumeNext(Observable.<List<RecordDaysInfo>>empty()).subscribe();
    }

    /**
     * 获取缓存数据
     */
    private HashMap<String, RecordDaysInfo> getRecordMonthArrayWithChannelNo(int channelNo) {
        // Creates and stores an empty map on first access, so callers never get null.
        HashMap<String, RecordDaysInfo> hashMap= mRecordMonthArrays.get(channelNo);
        if(hashMap == null){
            hashMap = new HashMap<>();
            mRecordMonthArrays.put(channelNo,hashMap);
        }
        return hashMap;
    }
    @Override
    public void clearTimeShaftFileList(int channelNum) {
        // Clears the channel's cached files, the timeline and the cached month days. The calendar
        // view is destroyed only when this channel is in the selected window.
        if (mView == null) {
            BCLLog.e("mView == null");
            return;
        }

        TDPlayer player = playbackModelManager.getPlayerWithChannelNo(channelNum);
        if (player == null) {
            BCLLog.e("player == null");
            return;
        }
        List<TDHardPlayFile> hardFileList = playbackModelManager.getAllHardPlayFiles(channelNum);
        if (hardFileList != null && hardFileList.size() != 0) {
            hardFileList.clear();
        }
        // 刷新时间轴
        refreshTimeShaft(null, channelNum, playbackModelManager.getStartTime(channelNum));
        HashMap<String, RecordDaysInfo> recordMonth = getRecordMonthArrayWithChannelNo(channelNum);
        if (recordMonth != null) {
            recordMonth.clear();
            if (checkIsCurrentPlayer(player.getPlayerId())) {
                mView.destoryCalendar();
            }
        }
    }

    /**
     * 日期选择
     *
     * @param chooseTimeString
     */
    @Override
    public void onDayClick(VideoSufaceView sufaceView, String chooseTimeString, String chooseDayString) {
        // The chosen day is joined with the view's seconds and parsed. A parse failure keeps the
        // current time. The time is then stored, the files cleared, the timeline moved and
        // playback moved, before the calendar closes.
        if (mView == null) {
            BCLLog.e("mView == null");
            return;
        }
        SimpleDateFormat spf = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss", Locale.CHINA);
        Date date = new Date();
        try {
            String chooseTime = chooseDayString + "-" + mView.getSeconds();
            date = spf.parse(chooseTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar time = Calendar.getInstance();
        time.setTime(date);
        if (sufaceView == null) {
            BCLLog.e("sufaceView == null");
            return;
        }

        TDPlayer player = playbackModelManager.getPlayerWithSufaceView(sufaceView);
        if (player == null) {
            BCLLog.e("sufaceView == null");
            return;
        }

        // 设置时间
        playbackModelManager.setStartTime(player.getChannelNum(), time);
        // 刷新文件
        clearSearchedFilesAndRefreshTimeShaft(time);
        // 选择了时间后刷新时间轴
        mView.onMoveTimeShaftChange(time);
        // 开启滑动定位到指定时间点
        timeShaftMoved(sufaceView, time);
        // 移除日历视图
        mView.removeCalendarView();

    }

    @Override
    public void onResume(VideoSufaceView curSelSurfaceView) {
        // AP hosts reconnect first. On Android 10 and later without auto-connect support, the host
        // is logged in directly over DDNS. Otherwise the Wi-Fi receiver is registered when access
        // is granted, with a prompt if Wi-Fi is off, or the location dialog is shown.
        if (mView == null) {
            BCLLog.e("mView == null");
            return;
        }
        BCLLog.i("onResume isOnResume=" + isOnResume);
        if (mHost == null) {
            BCLLog.e("mHost == null");
            return;
        }
        //网络登录方式
        if (mHost.getiSubConnType() == ConnType.AP.getValue()) {
            if (!AppConfigUtil.getInstance().isSupportAutoConnectWifi() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Android10 无法自动连接Wifi 用另外方式连接
                loginDDNSHost();
            } else {
                if (WifiSupportUtil.applicationAuthority(mView.getContext())) {
                    registWifiBroad();
                    if (!WifiSupportUtil.isOpenWifi(mView.getContext())) {
                        mView.showNoWifiDialog();
                    }
                } else {
                    mView.showLocationDialog();
                }
            }
        }

        // Only a resume after onPause restarts the saved group and re-registers the device
        // receiver, because onPause stopped and unregistered both.
        if (isOnResume) {
            startPlayback();
            registerDeviceReceiver();
        }
        if (netHandler != null) {
            netHandler.start();
        }
    }

    /**
     * Restarts the saved page with its window count; startPlayBack with true stops all players
     * first.
     */
    private void startPlayback() {
        if (lastPlayState == null) {
            initPlaystate();
        }
        startPlayBack(lastPlayState.getGroupIndex(), lastPlayState.getGroupCount(), true);
    }

    @Override
    public void onPause(VideoSufaceView curSelSurfaceView) {
        // isOnResume is raised first so the next onResume restarts playback. Sound is closed 300
        // ms later, while every queued handler message is dropped at once. Fisheye and all players
        // then stop, along with the network handler and the progress timer.
        BCLLog.i("onPause");
        if (playbackModelManager == null) {
            BCLLog.e("playbackModelManager == null");
            return;
        }
        isOnResume = true;
        TDPlayer player = playbackModelManager.getPlayerWithSufaceView(curSelSurfaceView);

        if (player == null) {
            BCLLog.e("player == null");
            return;
        }

        // 延迟300毫秒关闭声音
        final TDPlayer finalPlayer = player;
        Disposable disposable = Observable.timer(300, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                if (finalPlayer != null) {
                    finalPlayer.closeSound();
                }
            }
        });
        mCompositeDisposable.add(disposable);
        if (sHandler != null) {
            sHandler.removeCallbacksAndMessages(null);
        }

        if (playbackModelManager != null && playbackModelManager.isPlayFishEey()) {
            stopFishEyeRealPlay(false);
        }

        stopPlayback();
        if (netHandler != null) {
            netHandler.stop();
        }

        if (this.disposable != null) {
            this.disposable.dispose();
            this.disposable = null;
        }

        //本地广播取消注册
        // The receiver is kept, as onResume registers it again.
        if (mBroadcastReceiver != null && mView != null) {
            mView.getContext().unregisterReceiver(mBroadcastReceiver);
        }
    }

    @Override
    public void hideHorMenusDelay() {
        // Restarts the 10-second countdown for hiding the landscape menu on every call.
        sHandler.removeMessages(5);
        sHandler.sendEmptyMessageDelayed(5, 10000L);
    }

    @Override
    public void cellDidSelected(int channelNum) {
        if (mView == null) {
            return;
        }

        if (lastPlayState == null) {
            BCLLog.e("lastPlayState == null");
            return;
        }

        if (playbackModelManager == null) {
            BCLLog.e("playbackModelManager == null");
            return;
        }


        int screenCount = mView.getScreenCount();
        int groupIndex = channelNum / screenCount;
        List<TDPlayer> playerTempList = playbackModelManager.getPlayerArray();

        if (groupIndex == lastPlayState.getGroupIndex() && playerTempList.size() > 0) {
            return;
        }

        //如果当前正在播放鱼眼则停止。
        if (playbackModelManager.isPlayFishEey()) {
            stopFishEyeRealPlay(true);
        }

        mView.updateChannelSelectedStateWithGroupIndex(groupIndex, screenCount, true);
        startPlayBack(groupIndex, screenCount, true);
    }

    @Override
    public void onClickBack() {
        // unregisterReceiver throws if the receiver is not registered, as after onPause, and the
        // catch absorbs that. Both receivers are set to null so they are not unregistered twice.
        // The device is released with the relogin flag before the flag is cleared.
        cancelCheckFileRunnable();
        if (mView == null) {
            BCLLog.e("mView == null");
            return;
        }

        isDealWifiChange = false;
        stopPlayback();
        stopAutoTimer();
        try {
            if (mBroadcastReceiver != null) {
                mView.getContext().unregisterReceiver(mBroadcastReceiver);
                mBroadcastReceiver = null;
            }

            if (wifiBroadcastReceiver != null) {
                mView.getContext().unregisterReceiver(wifiBroadcastReceiver);
                wifiBroadcastReceiver = null;
            }
        } catch (Exception e) {
        }
        playbackModelManager.destoryDevice(mReLoginDev);
        mReLoginDev = false;
    }

    @Override
    public void screenDidSlip(int playType, List<VideoSufaceView> showSurfaceViews, List<VideoSufaceView> destorySufaceViewList) {
        // Debounce: all players stop at once, and the new page starts 500 ms after the last slide,
        // since any earlier slide message is removed.
        if (mView == null) {
            BCLLog.e("mView == null");
            return;
        }

        if (sHandler == null) {
            return;
        }
        sHandler.removeMessages(1);
        stopPlayback();
        Message msg = sHandler.obtainMessage();
        msg.what = 1;
        msg.obj = playType;
        sHandler.sendMessageDelayed(msg, 500);
    }

    /**
     * Starts the page whose index arrived with the slide. An empty page only shows the no-channel
     * dialog on ALI hosts.
     */
    private void startPlaybackWithOritation(int orientation) {
        List<Channel> channelList = getChannelNosWithGroupIndex(orientation, mView.getScreenCount());
        if (channelList == null || channelList.size() == 0) {
            if (mHost != null && mHost.getiConnType() == ConnType.ALI.getValue()) {
                showNotGetChannelDialog();
            }
        } else {
            startPlayChannelsWithGroupIndex(orientation, mView.getScreenCount(), 0);
        }
    }

    /**
     * 视频解密
     *
     * @param password      密码
     * @param sufaceView    显示的Sufaceview
     * @return true 已按密码开始解密播放
     */
    @Override
    public boolean videoDecrypt(String password, VideoSufaceView sufaceView) {
        // Starts decrypted playback with a password the user typed. The path is chosen as in
        // videoIsEncrypted: whole-day by file, release and recreate for passwords longer than 8
        // characters, or decryption in place. It returns false when the player, channel or start
        // time is missing.
        if (mView == null) {
            return false;
        }
        TDPlayer player = playbackModelManager.getPlayerWithSufaceView(sufaceView);
        if (player == null) {
            mView.showToast(BCLStringUtils.getString(R.string.pbm_rm_device_videoplay_nostartplay));
            return false;
        }
        Channel mChannel = playbackModelManager.getChannelWithChannelNum(player.getChannelNum());
        if (mChannel == null) {
            BCLLog.e("channel == null");
            return false;
        }
        final Calendar startTime = playbackModelManager.getStartTime(player.getChannelNum());
        if (startTime == null) {
            BCLLog.e("mStartTime == null");
            return false;
        }

        final Calendar endTime = Calendar.getInstance();
        endTime.add(Calendar.HOUR_OF_DAY, 1);

        // Same whole-day window as videoIsEncrypted. Example: start 08:15:00 gives an offset of
        // 29,700,000 ms from midnight.
        if (isPlayBackByFileEnable(deviceId, password)) {
            Calendar startTime0 = Calendar.getInstance();
            startTime0.setTime(startTime.getTime());
            startTime0.set(Calendar.HOUR_OF_DAY, 0);
            startTime0.set(Calendar.MINUTE, 0);
            startTime0.set(Calendar.SECOND, 0);

            endTime.setTime(startTime.getTime());
            endTime.add(Calendar.DAY_OF_MONTH, 1);
            endTime.set(Calendar.HOUR_OF_DAY, 0);
            endTime.set(Calendar.MINUTE, 0);
            endTime.set(Calendar.SECOND, 0);

            long starttime = startTime.getTimeInMillis() - startTime0.getTimeInMillis(); // 单位ms
            player.playBackVideoDecryptByFile(startTime0, endTime, starttime, password);
        } else if (isShouldReCreatePlay(password)) {
            // 释放回放后重新开始播放
            final TDPlayer finalPlayer = player;
            player.releasePlayback(new TDSDKListener.TDReleasePlaybackCallBack() {
                @Override
                public void onSuccess() {
                    finalPlayer.startPlayback("", startTime, endTime, password);
                }
            });
        } else {
            player.playBackVideoDecrypt(startTime, endTime, password);
        }
        //  保存 视频存储解密密码
        TDDataSDK.getInstance().setVideoDecryptWithType(2, mChannel.getStrId(), password);
        // The password was stored for the channel just above, so a later encrypt event reuses it
        // through videoIsEncrypted; videoDecryptFailed clears a wrong one.
        FrameLayout layout = player.getFrameLayout();
        if (layout != null) {
            mView.setPlayState((VideoSufaceView) layout, 1, "");
        }
        return true;
    }

    /**
     * 是否可以通过文件回放
     */
    private boolean isPlayBackByFileEnable(String deviceId, String password) {
        // Playback by file needs a device id, a password of at most 8 characters (an empty one
        // counts), and a device that reports support.
        if (TextUtils.isEmpty(deviceId)) {
            return false;
        }

        // 密码长度大于8位时不通过文件回放
        if (!TextUtils.isEmpty(password) && password.length() > 8) {
            return false;
        }

        boolean boolResult = false;

        TDEasyDevice tdEasyDevice = TDEasySDK.getInstance().getEasyDevice(deviceId);
        if (tdEasyDevice != null) {
            boolResult = tdEasyDevice.isPlayBackByFileEnable();
        }

        return boolResult;
    }

    /**
     * 是否需要重新创建播放
     */
    private boolean isShouldReCreatePlay(String password) {
        // True only for passwords longer than 8 characters, so it never overlaps with by-file
        // playback. Example: a 12-character password recreates the player, while a 6-character one
        // plays by file if the device allows, and otherwise decrypts in place.
        if (TextUtils.isEmpty(password)) {
            return false;
        }

        if (password.length() > 8) {
            return true;
        }

        return false;
    }

    @Override
    public void connectAPWIFI() {
        // Registers the Wi-Fi receiver again and prompts when Wi-Fi is off.
        if (mView == null) {
            BCLLog.e("mView == null");
            return;
        }

        registWifiBroad();
        if (!WifiSupportUtil.isOpenWifi(mView.getContext())) {
            mView.showNoWifiDialog();
        }
    }

    @Override
    public void setPlayBackType(VideoSufaceView sufaceView, int playBackType) {
        // Switches a channel between device and cloud recordings. The choice is saved per device,
        // the player removed and the storage type changed. Non-AP hosts restart on the same
        // surface with stream type 0, and the record type text is refreshed.
        if (mView == null) {
            BCLLog.e("mView == null");
            return;
        }
        TDPlayer player = playbackModelManager.getPlayerWithSufaceView(sufaceView);
        if (player == null) {
            return;
        }
        int channelNum = player.getChannelNum();
        if (getPlayBackType(channelNum) == playBackType) {
            return;
        }
        //保存回放类型
        CommonUtil.savePlayBackType(mView.getContext(), deviceId, playBackType);

        Channel mChannel = playbackModelManager.getChannelWithChannelNum(channelNum);
        if (mChannel == null) {
            BCLLog.e("mChannel == null");
            return;
        }

        if (playbackModelManager != null) {
            stopPlaybackWithPlayer(player);
        }

        //修改当前通道的回放类型
        playbackModelManager.setStorageType(channelNum, playBackType);

        //云存储/录像机/设备 下载按钮显示
        refreshDownloadBtnVisible(channelNum);
        //非AP连接时重新开始播放
        if (mHost.getiSubConnType() != ConnType.AP.getValue()) {
            startPlaybackWithSufaceView(channelNum, sufaceView, 0);
        }
        int recordType = getRecordTypeBySurfaceView((VideoSufaceView) player.getSurfaceView());
        boolean isSmart = isCurrentSelectChannelSmart();
        mView.changeRecordTypeText(RecordTypeUtils.getRecordTypeName(recordType, isSmart));
    }

    @Override
    public void onClickDownCloud(VideoSufaceView sufaceView) {
        // Cloud channels copy their file list into WeakDataHolder for the selection screen. Other
        // channels open the disk download screen at the channel's last start time. An empty file
        // list, or a missing channel or host, shows the no-download toast.
        if (mView == null) {
            BCLLog.e("mView == null");
            return;
        }
        TDPlayer player = playbackModelManager.getPlayerWithSufaceView(sufaceView);
        if (player == null) {
            BCLLog.e("player == null");
            return;
        }
        Channel mChannel = playbackModelManager.getChannelWithChannelNum(player.getChannelNum());
        if (mView == null || mHost == null || mChannel == null) {
            if (mView != null) {
                mView.showToast(BCLStringUtils.getString(R.string.pbm_playback_cloud_no_download));
            }
            return;
        }

        if (playbackModelManager != null) {
            List<TDHardPlayFile> playFiles = playbackModelManager.getAllHardPlayFiles(mChannel.getiNum());
            if (playFiles == null || playFiles.size() < 1) {
                if (mView != null) {
                    mView.showToast(BCLStringUtils.getString(R.string.pbm_playback_cloud_no_download));
                }
                return;
            }

            if (mChannel.getStorageType() == StorageType.CLOUD_PLAY.getValue()) {
                List<TDHardPlayFile> mTdHardPlayFiles = new ArrayList<>();
                mTdHardPlayFiles.addAll(playFiles);
                //把集合保存到内存
                WeakDataHolder.getInstance().saveData("playBackHardPlayFiles", mTdHardPlayFiles);
                ARouter.getInstance().build("/ixrovex/downselect/view/TIMDownloadSelectActivity")
                        .withString("downType", "")
                        .withSerializable("mHost", mHost)
                        .withSerializable("mChannel", mChannel)
                        .navigation(mView.getContext());
            } else {
                Calendar chooseCalendar = playbackModelManager.getStartTime(mChannel.getiNum());
                if (chooseCalendar != null) {
                    ARouter.getInstance().build("/ixrovex/downloadvideo/view/TIMDownloadDiskVideoActivity")
                            .withString("downType", "")
                            .withInt("streamType", player.getStreamType())
                            .withLong("time", chooseCalendar.getTimeInMillis())
                            .withString("hostId", mHost.getStrId())
                            .withInt("channelNumber", mChannel.getiNum())
                            .withInt("recordType", getRecordTypeBySurfaceView(sufaceView))
                            .withBoolean("isSmartChannel", isCurrentSelectChannelSmart())
                            .navigation(mView.getContext());
                }
            }
        } else {
            if (mView != null) {
                mView.showToast(BCLStringUtils.getString(R.string.pbm_playback_cloud_no_download));
            }
        }
    }

    @Override
    public void onVideoPlayError(TDAliPlayerPlayErrorMessage obj) {
        // Codes that clearVideoPlayErrorMap did not seed are ignored.
        Integer times = videoPlayError.get(obj.errorCode);
        if (times == null) {
            return;
        }
        videoPlayError.put(obj.errorCode, ++times);
    }                                 //是否打开语音

    @Override
    public void onClickSplitBtn(int num) {
        if (mView == null) {
            return;
        }
        Host host = TDDataSDK.getInstance().getHostById(deviceId);
        if (host == null) {
            BCLLog.e("host == null");
            return;
        }
        int connType = host.getiConnType();
        int id = host.getiDevTypeId();
        if (connType != Enum.ConnType.ALI.getValue() || id != Enum.DevType.NetVideoServer.getValue()|| !getLimitReportEnable()) {
            BCLLog.e("connType != Enum.ConnType.ALI.getValue() || id == Enum.DevType.NetVideoServer.getValue()|| !getLimitReportEnable()");
            return;
        }
        if (num == mView.getScreenCount()) {
            return;
        }
        VideoSufaceView sufaceView = mView.getCurSelectedImageView();
        if (sufaceView == null) {
            BCLLog.e("sufaceView == null");
            return;
        }
        // 1分屏
        if (num == 1) {
            // The selected player stays in the emptied list, so later lookups still find it.
            TDPlayer player = playbackModelManager.getPlayerWithSufaceView(sufaceView);
            if (player == null) {
                BCLLog.e("player == null");
                return;
            }
            int channelIndex = playbackModelManager.getChannelIndexWithChannelNo(player.getChannelNum());
            List<TDPlayer> playerArray = playbackModelManager.getPlayerArray();
            if (playerArray == null) {
                BCLLog.e("playerArray == null");
                return;
            }
            mView.setScreenNum(num);
            mView.scrollVideoScreenToIndex(channelIndex, false);
            mView.updateChannelSelectedStateWithGroupIndex(channelIndex, num, true);
            // 清空所有播放器只保留一个
            for (TDPlayer item : playerArray) {
                if (item == player) {
                    continue;
                }
                onPlayerStopPlayback(item);
                onPlayerDestroy(item);
            }
            playerArray.clear();
            playerArray.add(player);
            return;
        } else {
            // A device that is not logged in only triggers a warning toast here, and the start
            // below still runs.
            if (!TextUtils.isEmpty(deviceId)) {
                TDEasyDevice easyDevice = TDEasySDK.getInstance().getEasyDevice(deviceId);
                if (easyDevice != null && easyDevice.getDeviceLogonStatus() != 1 && host.getiSubConnType() != Enum.ConnType.AP.getValue()) {
                    if (mView != null) {
                        mView.showToast(BCLStringUtils.getString(R.string.pbm_device_videoplay_player_unline));
                    }
                }
            }
        }
        TDPlayer player = playbackModelManager.getPlayerWithSufaceView(sufaceView);
        if (player == null) {
            BCLLog.e("player == null");
            return;
        }
        // Example: channel index 5 with num 4 gives page 1. The flag false keeps running players,
        // and startPlayChannelsWithGroupIndex creates players only for channels that lack one.
        int channelIndex = playbackModelManager.getChannelIndexWithChannelNo(player.getChannelNum());
        int selectGroupIndex = channelIndex / num;
        startPlayBack(selectGroupIndex, num, false);
    }

    @Override
    public void selectedPanelChanged(VideoSufaceView lastView, VideoSufaceView curView) {
        // Identical views change nothing. When sound is on, the new window gets audio focus and
        // the old one is muted. Buttons, fisheye support, the timeline and the record type text
        // then follow the new window; a window without a player clears the timeline.
        if (mView == null) {
            return;
        }
        int lastId = lastView.getId();
        int curId = curView.getId();
        if (lastId == curId) {
            return;
        }
        TDPlayer lastPlayer = playbackModelManager.getPlayerWithSufaceView(lastView);
        TDPlayer tdPlayer = playbackModelManager.getPlayerWithSufaceView(curView);
        boolean isEnable = this.isOpenSound;
        // 切换屏幕
        if (lastPlayer != null && isEnable) {
            if (tdPlayer != null) {
                tdPlayer.audioFocus();
            }
            resetSound(lastPlayer, false);
        }
        refreshBtns(tdPlayer, isEnable);
        refreshChannelPlayTypeBtn(tdPlayer);

        if (tdPlayer != null) {
            String newDeviceId = tdPlayer.getDeviceId();
            if (!TextUtils.isEmpty(newDeviceId)) {
                changeDeviceFishEyeState(newDeviceId);
            }
            //更新时间轴
            List<TDHardPlayFile> files = playbackModelManager.getAllHardPlayFiles(tdPlayer.getChannelNum());
            Calendar time = playbackModelManager.getStartTime(tdPlayer.getChannelNum());
            mView.updateTimeShaft(files, time);
            mView.changeRecordTypeText(RecordTypeUtils.getRecordTypeName(getRecordTypeBySurfaceView(curView), isCurrentSelectChannelSmart()));
        } else {
            mView.updateTimeShaft(null, null);
        }
    }

    /**
     * A window with no player or state 0 gets all play buttons off. Otherwise sound follows
     * isEnable only while playing, and the play button shows playing only at normal speed.
     */
    private void refreshBtns(TDPlayer tdPlayer, boolean isEnable) {
        if (tdPlayer == null) {
            mView.setVideoPlayState(false);
            mView.setBackwardBtnEnable(false);
            mView.setForwardBtnEnable(false);
            mView.setMenuBtnState(false);
            mView.setStreamTypeBtnState(0);
        } else {
            int state = getPlayVideoStateWithChannelNum(tdPlayer.getChannelNum());
            boolean isPlaying = state == 1;
            if (tdPlayer == null || state != 0) {
                if (isPlaying) {
                    if (isEnable) {
                        resetSound(tdPlayer, true);
                    } else {
                        resetSound(tdPlayer, false);
                    }
                } else {
                    resetSound(tdPlayer, false);
                }
                boolean isVideoState = getVideoRateWithChannelNum(tdPlayer.getChannelNum()) != defaultVideoRateIndex;
                mView.setMenuBtnState(true);
                mView.setVideoPlayState(isPlaying & !(isVideoState));
                mView.setBackwardBtnEnable(isPlaying);
                mView.setForwardBtnEnable(isPlaying);
                if (tdPlayer.getFrameLayout() != null) {
                    mView.setRecordState((VideoSufaceView) tdPlayer.getFrameLayout(), tdPlayer.getRecordStatus());
                }
                mView.setStreamTypeBtnState(tdPlayer.getStreamType());
            } else {
                mView.setStreamTypeBtnState(tdPlayer.getStreamType());
                mView.setVideoPlayState(false);
                mView.setBackwardBtnEnable(false);
                mView.setForwardBtnEnable(false);
                mView.setMenuBtnState(false);
            }
        }
    }

    /**
     * Shows the channel's storage type and download button. A missing player passes -1, which
     * hides the download button.
     */
    private void refreshChannelPlayTypeBtn(TDPlayer tdPlayer) {
        if (mView == null){
            BCLLog.e("mView == null");
            return;
        }
        if(tdPlayer != null){
            Channel curChannel = playbackModelManager.getChannelWithChannelNum(tdPlayer.getChannelNum());
            if(curChannel != null){
                mView.setChannelPlayType(curChannel.getStorageType());
            }
            refreshDownloadBtnVisible(tdPlayer.getChannelNum());
        }else {
            refreshDownloadBtnVisible(-1);
        }
    }

    /**
     * Uses the selected window's channel; without a player the button is left as it is.
     */
    public void refreshDownloadBtnVisible() {
        if (mView == null) {
            return;
        }
        VideoSufaceView sufaceView = mView.getCurSelectedImageView();
        if (sufaceView == null) {
            return;
        }
        TDPlayer tdPlayer = playbackModelManager.getPlayerWithSufaceView(sufaceView);
        if (tdPlayer == null) {
            return;
        }
        refreshDownloadBtnVisible(tdPlayer.getChannelNum());
    }

    /**
     * The download button appears only for ALI hosts that are not shared and only for a real
     * channel. Any non-device storage type forces it on. Otherwise the manager's download flag
     * decides, and an unknown channel hides it.
     */
    private void refreshDownloadBtnVisible(int cur) {
        boolean isVisible = false;
        if (cur != -1 && mHost.getiConnType() == Enum.ConnType.ALI.getValue() && !mHost.isShare()) {
            isVisible = playbackModelManager.getPlaybackDownloadEnable();
            Channel channel = playbackModelManager.getChannelWithChannelNum(cur);
            if(channel != null){
                if(channel.getStorageType() != Enum.StorageType.PLAY_BACK.getValue()){
                    isVisible = true;
                }
            }else {
                isVisible = false;
            }
        }
        if (mView == null){
            BCLLog.e("mView == null");
            return;
        }
        BCLLog.logAction("[refreshDownloadBtnVisible]-Set whether the download button is visible isVisible:" + isVisible);
        mView.setDownloadBtnVisible(isVisible);
    }

    @Override
    public void doubleClickPanel(VideoPanel videoViewPanel) {
        if (mView == null){
            return;
        }
        if (mView.getScreenCount() > 1) {
            onClickSplitBtn(1);
        } else {
            onClickSplitBtn(4);
        }
    }

    @Override
    public boolean getLimitReportEnable() {
        return playbackModelManager.getLimitReportEnable();
    }

    /**
     * 判断设备是否支持时区
     */
    @Override
    public void checkIsSupportTimeZone() {
        // Both view calls take the app configuration's device-zone flag.
        if (mView == null) {
            return;
        }
        mView.updateTimeZoneView(isSupportTimeZone());
        mView.supportTimeZone(isSupportTimeZone());
    }

    // ------------------------------------------
    // 开始播放
    // ------------------------------------------
    private void startPlayBack(int selectGroupIndex, int num, boolean flag) {
        // Accepts 1 to 16 windows. With flag set, all players stop first. The layout is rebuilt
        // when the count or page count changes. A page beyond the last is reset to 0: 10 channels
        // with 4 windows give a last page of 2, so page 3 becomes 0.
        if (mView == null) {
            return;
        }
        if (selectGroupIndex < 0) {
            BCLLog.e("selectGroupIndex < 0");
            return;
        }
        if (num <= 0 || num > 16) {
            BCLLog.e("num < =0 || num > 16");
            return;
        }
        if (flag) {
            stopPlayback();
        }
        // 上一次的页码
        double lastPage = mView.getPage();
        // 总页数
        double maxPage = Math.ceil(playbackModelManager.channelList.size() / (double) mView.getScreenCount());
        if (num != mView.getScreenCount() || lastPage != maxPage) {
            // 设置播放窗口样式
            mView.setScreenNum(num);
        }
        //重设置选择的播放组
        double maxIndex = Math.ceil(playbackModelManager.channelList.size() / (double) num) - 1;
        if (selectGroupIndex > maxIndex) {
            selectGroupIndex = 0;
        }

        if (selectGroupIndex != mView.getCurOration()) {
            mView.scrollVideoScreenToIndex(selectGroupIndex, false);
        }
        // 开始播放
        startPlayChannelsWithGroupIndex(selectGroupIndex, num, 0);
    }

    // ------------------------------------------
    // 播放一组通道
    // ------------------------------------------
    private void startPlayChannelsWithGroupIndex(int mCurGroupIndex, int groupCount, int streamType) {
        // Starts players for one page. The state is saved, channels marked selected, and a
        // file-descriptor limit applied for ALI hosts. Only channels without a player are started,
        // each in the window at the same position.
        if (mView == null) {
            return;
        }
        if (playbackModelManager == null) {
            BCLLog.e("playbackModelManager == null");
            return;
        }
        List<Channel> channelNos = playbackModelManager.getChannelNosWithGroupIndex(mCurGroupIndex, groupCount);
        if (channelNos == null || channelNos.size() == 0) {
            Host host = playbackModelManager.getHost();
            if (host != null && host.getiConnType() == Enum.ConnType.ALI.getValue()) {
                showNotGetChannelDialog();
            }
            return;
        }
        // 获取当前realPlayView的播放通道数
        int screenCount = mView.getScreenCount();
        // 保存播放记录
        saveCurPlayStateToUserDefault(mCurGroupIndex, groupCount, streamType, screenCount);
        mView.updateChannelSelectedStateWithGroupIndex(mCurGroupIndex, screenCount, true);
        // 获取当前realPlayView的imageview列表
        List<VideoSufaceView> imageViews = mView.getImageViewsWithIndex(mCurGroupIndex);
        if (imageViews == null || imageViews.size() == 0) {
            return;
        }
        // Counts open file descriptors in /proc for this process. The limit is passed above 700
        // for 16 windows, 850 for 9, 950 for 4 and 1000 for 1; other counts are not limited. An
        // unreadable directory stops the start.
        if (playbackModelManager.getHost().getiConnType() == Enum.ConnType.ALI.getValue()) {
            // 根据进程已打开的文件描述符数量限制播放
            File fdFile = new File("/proc/" + android.os.Process.myPid() + "/" + "fd");
            File[] files = fdFile.listFiles();
            if (files == null) {
                return;
            }
            BCLLog.d("files.lingth:" + files.length);

            int length = files.length;
            BCLLog.d("fdFile.listFiles:" + screenCount + "---length:" + length);
            if (screenCount == 16 && length > 700
                    || screenCount == 9 && length > 850 ||
                    screenCount == 4 && length > 950 || screenCount == 1 && length > 1000) {
                showLimitDialog();
                BCLLog.d("realPlayView.getScreenCount() >= 16 && files.length > 700");
                return;
            }
        }

        for (int recordStatusIndex = 0; recordStatusIndex < channelNos.size(); recordStatusIndex++) {
            Channel channel = channelNos.get(recordStatusIndex);
            if (channel == null) {
                continue;
            }
            TDPlayer tdPlayer = playbackModelManager.getPlayerWithChannelNo(channel.getiNum());
            if (tdPlayer == null) {
                VideoSufaceView curImagerView = imageViews.get(recordStatusIndex);
                int channelNo = channel.getiNum();
                if (curImagerView != null) {
                    startPlaybackChannel(mCurGroupIndex, channelNo, curImagerView, streamType);
                }
            }
        }
        mView.changeRecordTypeText(RecordTypeUtils.getRecordTypeName(getRecordTypeBySurfaceView(mView.getCurSelectedImageView()), isCurrentSelectChannelSmart()));
    }

    /**
     * The dialog is built once and reused, and it is shown only if not already visible.
     */
    private void showLimitDialog() {
        if (mView == null) {
            BCLLog.e("mView == null");
            return;
        }
        if (playLimitdialog == null) {
            playLimitdialog = new AssOneBtnDialog(mView.getContext(), new AssOneBtnDialog.DialogListener() {
                @Override
                public void onOk() {
                }
            }, BCLStringUtils.getString(R.string.cl_tips), BCLStringUtils.getString(R.string.pbm_device_play_limit));
        }
        if (!playLimitdialog.isShowing()) {
            playLimitdialog.show();
        }
    }

    /**
     * Pressing OK broadcasts a host change with an empty host id; an open dialog is not shown
     * twice.
     */
    private void showNotGetChannelDialog() {
        if (mView == null) {
            BCLLog.e("mView == null");
            return;
        }
        final Context context = mView.getContext();
        if (context == null) {
            BCLLog.e("mContext == null");
            return;
        }
        if (notGetChannelDialog != null && notGetChannelDialog.isShowing()) {
            return;
        }
        notGetChannelDialog = new AssOneBtnDialog(context, new AssOneBtnDialog.DialogListener() {
            @Override
            public void onOk() {
                Intent intent = new Intent();
                intent.setAction("dranonix.intent.action.DEVICE_CHANGE_MESSAGE");
                intent.putExtra("isFrom", "hostChange");
                intent.putExtra("hostStrId", "");
                context.sendBroadcast(intent);
            }
        }, BCLStringUtils.getString(R.string.cl_tips), BCLStringUtils.getString(R.string.pbm_not_get_channel));
        notGetChannelDialog.show();
    }

    /**
     * The split button is hidden for single-channel devices and cameras. On ALI hosts it follows
     * the limit report flag, and its enabled state is left alone during fisheye playback. Other
     * hosts hide it.
     */
    public void setSpliteMenuState() {
        String deviceId = this.deviceId;
        Host host = TDDataSDK.getInstance().getHostById(deviceId);
        if (host == null) {
            return;
        }
        if (playbackModelManager == null) {
            BCLLog.e("playbackModelManager == null");
            return;
        }
        if(mView == null){
            BCLLog.e("mView == null");
            return;
        }

        int devId = host.getiDevTypeId();
        //单通道设备隐藏分割按钮
        if (playbackModelManager.channelList.size() == 1
                || devId == Enum.DevType.IpCamera.getValue()
                || devId == Enum.DevType.SmartCamera.getValue()) {
            mView.setSpliteBtnState(false);
        } else {
            int connType = host.getiConnType();
            if (connType == TDEnumeration.ConnType.ALI.getValue()) {
                boolean limitReportEnable = getLimitReportEnable();
                mView.setSpliteBtnState(limitReportEnable);
                //鱼眼播放时不改变分屏按钮的可用状态
                if (!playbackModelManager.isPlayFishEey()) {
                    mView.setSplitBtnBtnEnable(limitReportEnable);
                }

            } else {
                mView.setSpliteBtnState(false);
            }
        }
    }

    private void setChanleSelect(int mCurGroupIndex, boolean isStart) {
        if (mView == null) {
            return;
        }
        // 设置通道选择状态
        mView.updateChannelSelectedStateWithGroupIndex(mCurGroupIndex, mView.getScreenCount(), isStart);
        // 设置通道播放状态
        mView.updateChannelPlayStateWithGroupIndex(mCurGroupIndex, mView.getScreenCount(), isStart);
    }

    /**
     * Saves to lastPlayState in memory; startPlayback() reads it back when it resumes or relogs
     * in.
     */
    public void saveCurPlayStateToUserDefault(int mCurGroupIndex, int groupCount, int streamType, int screenCount) {
        if (lastPlayState == null) {
            lastPlayState = new PlayState();
        }

        lastPlayState.setDeviceId(deviceId);
        lastPlayState.setGroupIndex(mCurGroupIndex);
        lastPlayState.setGroupCount(groupCount);
        lastPlayState.setLastCount(screenCount);
        lastPlayState.setStreamType(streamType);
    }

    /**
     * 通道号确定
     */
    @Override
    public int getCurSelectedChannelNum(VideoSufaceView view) {
        // The list index is page times window count plus the window's position. Example: page 2, 4
        // windows, position 1 gives index 9. An index past the list returns -1.
        if(view !=null && mView != null) {
            int index = mView.getCurOration() * mView.getScreenCount() + view.getCurIndex();
            if (index > playbackModelManager.channelList.size() - 1) {
                return -1;
            }
            return playbackModelManager.channelList.get(index).getiNum();
        }
        return -1;
    }



    // ------------------------------------------
    // 获取一页的通道号
    // ------------------------------------------
    private List<Channel> getChannelNosWithGroupIndex(int mCurGroupIndex, int groupCount) {
        // Takes the slice of the channel list that starts at group times count and is cut at the
        // list end. Example: 10 channels, group 2, count 4 give indices 8 and 9. A page past the
        // end gives an empty list.
        List<Channel> channels = new ArrayList<>();
        //开始的位置
        int st = mCurGroupIndex * groupCount;
        //结束的位置
        int end;
        if(playbackModelManager.channelList != null && playbackModelManager.channelList.size() != 0){
            int size = playbackModelManager.channelList.size();
            if (size <= (st + groupCount)) {
                end = playbackModelManager.channelList.size();
            } else {
                end = st + groupCount;
            }
            for (int index = st; index < end; index++) {
                Channel item = playbackModelManager.channelList.get(index);
                channels.add(item);
            }
            return channels;
        }else {
            return Collections.emptyList();
        }

    }

    /**
     * Searches only when the easy device exists, using the device zone for that moment.
     */
    private void searchPlaybackFileList(final Host host,final Channel channel,final Calendar calendar) {
        if (mHost == null) {
            return;
        }
        if (mView == null) {
            BCLLog.e("mView == null");
            return;
        }
        BCLLog.logAction("[searchPlaybackFileList]-Query video files host:" + host + " channel:" + channel + " time:" + calendar);

        TDEasyDevice easyDevice = TDEasySDK.getInstance().getEasyDevice(deviceId);
        if (easyDevice == null) {
            return;
        }

        searchPlaybackFileListByZone(host, channel, calendar, TimeZomeUtil.getPlayBackTimeZone(deviceId, calendar, true));
    }


    /**
     * Queries two hours either side of the time in the device zone. Example: 10:00 searches 08:00
     * to 12:00. ALI device-storage channels start playing at once and then query; all others query
     * first and start only when files are found.
     */
    private void searchPlaybackFileListByZone(Host host, Channel channel, Calendar time, TimeZoneDayLightBean timeZoneDayLightBean) {
        if (mHost == null) {
            return;
        }
        if (mView == null) {
            BCLLog.e("mView == null");
            return;
        }
        if (timeZoneDayLightBean == null) {
            BCLLog.e("timeZoneDayLightBean == null");
            return;
        }
        BCLLog.logAction("[searchPlaybackFileListByZone]-Query video files according to time zone host:" + host + " channel:" + channel + "time" + time);
        TimeZone timeZone = TimeZone.getTimeZone(timeZoneDayLightBean.getTimeZone());
        // The Calendar passed in is changed in place to the device zone.
        time.setTimeZone(timeZone);

        Calendar start_time = Calendar.getInstance();
        Calendar stop_time = Calendar.getInstance();
        long timeInMillis = 0;
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            simpleDateFormat.setTimeZone(timeZone);
            timeInMillis = DateTimeUtil.timeToString(simpleDateFormat.format(time.getTime()), "yyyy-MM-dd HH:mm:ss");
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // If the format and parse above fail, timeInMillis stays 0 and the window is built around
        // zero.
        start_time.setTimeInMillis(timeInMillis - (2 * 60 * 60 * 1000));
        stop_time.setTimeInMillis(timeInMillis + (2 * 60 * 60 * 1000));

        //通知播放器开始查询文件
        TDPlayer player = playbackModelManager.getPlayerWithChannelNo(channel.getiNum());
        if (player == null) {
            BCLLog.e("player == null");
            return;
        }
        FrameLayout frameLayout = player.getFrameLayout();
        if (frameLayout == null) {
            BCLLog.e("frameLayout == null");
            return;
        }

        // State 5 with the searching text, shown until the query answers.
        mView.setPlayState((VideoSufaceView) frameLayout, 5, BCLStringUtils.getString(R.string.pbm_device_videoplay_player_search_file));

        if (channel == null) {
            BCLLog.e("channel == null");
            return;
        }
        if (host == null) {
            BCLLog.e("host == null");
            return;
        }
        mView.setHostChannelCaption((VideoSufaceView) frameLayout, channel.getStrCaption());
        if (host.getiConnType() == com.mobile.basesdk.config.Enum.ConnType.ALI.getValue()) {
            if (channel.getStorageType() == com.mobile.basesdk.config.Enum.StorageType.PLAY_BACK.getValue()) {
                findPlaybackFileAndPlay(channel.getiNum(), start_time, stop_time, time);
            } else {
                findPlaybackFileList(channel.getiNum(), start_time, stop_time, time, "");
            }
        } else {
//      根据时间点获取时区

            TimeZoneDayLightBean timeZoneDayLightBean_new = TimeZomeUtil.getPlayBackTimeZone(host.getStrId(), time, true);
            if (timeZoneDayLightBean_new != null) {
                findPlaybackFileList(channel.getiNum(), start_time, stop_time, time, timeZoneDayLightBean_new.getTimeZone());
            } else {
                findPlaybackFileList(channel.getiNum(), start_time, stop_time, time, "");
            }
        }
    }

    /**
     * @param channelNo    通道索引
     * @param start_time   查找起始时间
     * @param stop_time    查找结束时间
     * @param current_Time 开始查找播放的时间点，相对时间点
     * @description 开始播放，并查找用户指定时间段的文件列表
     */
    private void findPlaybackFileAndPlay(final int channelNo, final Calendar start_time, final Calendar stop_time, final Calendar current_Time) {
        // Starts playback immediately, forced and with an empty zone, and then fetches the file
        // list to draw the timeline. With no files, the player is stopped again and the channel
        // stored as 0.
        BCLLog.e("playbackModelManager:findPlaybackFileAndPlay" + channelNo + "---");
        BCLLog.logAction("[findPlaybackFileAndPlay]Query file channelNo:" + channelNo + " start_time:" + start_time + " stop_time:" + stop_time + " current_Time:" + current_Time);
        if (playbackModelManager == null || start_time == null || stop_time == null || current_Time == null) {
            BCLLog.e("playbackModel == null || start_time == null || stop_time == null || current_Time == null");
            return;
        }
        BCLLog.e("playbackModelManager:findPlaybackFileAndPlay:---" + channelNo);

        startPlayback(channelNo, current_Time, "", true);

        BCLLog.d("findPlaybackFileAndPlay:" + channelNo + "-----" + current_Time.getTimeInMillis());
        playbackModelManager.findPlaybackFileList(channelNo, start_time, stop_time, current_Time, "", new TDSDKListener.TDFindPlaybackFileListCallback() {
            @Override
            public void onSuccess(List<TDHardPlayFile> hardPlayFiles, int type) {
                BCLLog.e("playbackModelManager:findPlaybackFileAndPlay:success---" + channelNo + "hardPlayFiles:" + (hardPlayFiles == null ? 0 : hardPlayFiles.size()));
                BCLLog.logAction("[findPlaybackFileAndPlay]Query file onSuccess callback hardPlayFiles:" + hardPlayFiles + " type:" + type);
                if (mView == null) {
                    BCLLog.e("mView == null");
                    return;
                }
                //保存文件列表数据
                List<TDHardPlayFile> allHardPlayFiles = playbackModelManager.getAllHardPlayFiles(channelNo);
                // New files are appended to the cached list, the whole list is reversed, and the
                // result is redrawn and stored back.
                if (allHardPlayFiles == null) {
                    allHardPlayFiles = new ArrayList<>();
                }
                if (hardPlayFiles != null && hardPlayFiles.size() > 0) {
                    allHardPlayFiles.addAll(hardPlayFiles);
                    //从后到前，最近时间点开始
                    Collections.reverse(allHardPlayFiles);
                    //刷新时间轴
                    refreshTimeShaft(allHardPlayFiles, channelNo, current_Time);
                    //保存播放文件列表
                    playbackModelManager.putAllHardPlayFiles(channelNo, allHardPlayFiles);
                    return;
                }

                //未查询到文件----停止硬件视频流，刷新视图状态
                TDPlayer player = playbackModelManager.getPlayerWithChannelNo(channelNo);
                if (player != null) {
                    stopPlayerPlay(player);
                    mView.setPlayState((VideoSufaceView) player.getSurfaceView(), TDConstants.TDMessageCode.TD_VIDEO_PLAYBACK_FIND_NO_FILE.getValue(), BCLStringUtils.getString(R.string.pbm_device_remoteplay_query_null));
                    BCLLog.logAction("[findPlaybackFileAndPlay]Query file\n " + BCLStringUtils.getString(R.string.pbm_device_remoteplay_query_null));
                    //更新播放状态数据
                    setPlayVideoStateWithChannelNum(player.getChannelNum(), 0);
                }
            }

            @Override
            public void onError(int errorCode) {
                BCLLog.logAction("[findPlaybackFileAndPlay]Query file onError callback errorCode:" + errorCode);
                // Four error codes each map to a window state with a text. Any other code leaves
                // the window as it was.
                TDPlayer player = playbackModelManager.getPlayerWithChannelNo(channelNo);
                if (player == null) {
                    return;
                }
                FrameLayout frameLayout = player.getFrameLayout();
                if (frameLayout == null) {
                    return;
                }
                BCLLog.e("playbackModelManager:findPlaybackFileAndPlay:Error---" + channelNo);
                if (mView == null) {
                    BCLLog.e("mView == null");
                    return;
                }
                BCLLog.e("saearch errorCode=" + errorCode);
                if (errorCode == TDConstants.TDMessageCode.TD_VIDEO_PLAYBACK_FIND_FAILED.getValue()) {
                    //查询失败
                    mView.setPlayState((VideoSufaceView) frameLayout, TDConstants.TDMessageCode.TD_VIDEO_PLAYBACK_FIND_FAILED.getValue(), TDConstants.TDMessageCode.TD_VIDEO_PLAYBACK_FIND_FAILED.getName());
                    BCLLog.logAction("[findPlaybackFileAndPlay]Query file onError callback errorCode:" + TDConstants.TDMessageCode.TD_VIDEO_PLAYBACK_FIND_FAILED.getName());

                } else if (errorCode == TDConstants.TDMessageCode.TD_VIDEO_PLAYBACK_FIND_NO_FILE.getValue()) {
                    //未查询到文件
                    refreshTimeShaft(null, channelNo, current_Time);
                    mView.setPlayState((VideoSufaceView) frameLayout, TDConstants.TDMessageCode.TD_VIDEO_PLAYBACK_FIND_NO_FILE.getValue(), BCLStringUtils.getString(R.string.pbm_device_remoteplay_query_null));
                    BCLLog.logAction("[findPlaybackFileAndPlay]Query file onError callback errorCode:" + BCLStringUtils.getString(R.string.pbm_device_remoteplay_query_null));
                } else if (errorCode == TDConstants.TDMessageCode.TD_VIDEO_PLAYBACK_OTHERS_USING.getValue()) {
                    //视频被占用
                    mView.setPlayState((VideoSufaceView) frameLayout, TDConstants.TDMessageCode.TD_VIDEO_PLAYBACK_OTHERS_USING.getValue(), TDConstants.TDMessageCode.TD_VIDEO_PLAYBACK_OTHERS_USING.getName());
                    BCLLog.logAction("[findPlaybackFileAndPlay]Query file onError callback errorCode:" + TDConstants.TDMessageCode.TD_VIDEO_PLAYBACK_OTHERS_USING.getName());
                } else if (errorCode == TDConstants.TDMessageCode.TD_VIDEO_PLAYBACK_DEVICE_BUSY.getValue()) {
                    //通道忙
                    mView.setPlayState((VideoSufaceView) frameLayout, TDConstants.TDMessageCode.TD_VIDEO_PLAYBACK_DEVICE_BUSY.getValue(), TDConstants.TDMessageCode.TD_VIDEO_PLAYBACK_DEVICE_BUSY.getName());
                    BCLLog.logAction("[findPlaybackFileAndPlay]Query file onError callback errorCode:" + TDConstants.TDMessageCode.TD_VIDEO_PLAYBACK_DEVICE_BUSY.getName());
                }
            }
        });
    }

    /**
     * @param allHardPlayFiles 查询的设备录像文件列表数据
     * @param channelNo        选中通道索引
     * @param current_Time     选择播放时间点
     * @description 刷新时间轴列表，仅当该通道为当前选中画面时更新时间轴
     */
    private void refreshTimeShaft(List<TDHardPlayFile> allHardPlayFiles, int channelNo, Calendar current_Time) {
        // Redraws the timeline only when this channel's surface is the selected view, compared by
        // reference.
        BCLLog.logAction("[refreshTimeShaft]-Refresh Timeline allHardPlayFiles:" + allHardPlayFiles + " channelNo:" + channelNo + " current_Time:" + current_Time);
        if (mView == null) {
            BCLLog.e("mView == null");
            return;
        }
        TDPlayer player = playbackModelManager.getPlayerWithChannelNo(channelNo);
        if (player == null) {
            BCLLog.e("player == null");
            return;
        }
        if (player.getSurfaceView() == mView.getCurSelectedImageView()) {
            mView.updateTimeShaft(allHardPlayFiles, current_Time);
        }
    }

    /**
     * @param channelNo    通道索引
     * @param start_time   查找起始时间
     * @param stop_time    查找结束时间
     * @param current_Time 开始查找播放的时间点，相对时间点
     * @param timeZone     查询使用的时区
     * @description 查找用户指定时间段的文件列表，
     */
    private void findPlaybackFileList(
            final int channelNo, final Calendar start_time, final Calendar stop_time, final Calendar current_Time, String timeZone) {
        // Unlike findPlaybackFileAndPlay, playback starts only after files arrive, through
        // startPlayback, which looks up the time zone again.
        BCLLog.e("playbackModelManager:findPlaybackFileList:---" + channelNo);
        BCLLog.logAction("[findPlaybackFileAndPlay]Query file channelNo:" + channelNo + " start_time:" + start_time + " stop_time:" + stop_time + " current_Time:" + current_Time);
        if (playbackModelManager == null || start_time == null || stop_time == null || current_Time == null) {
            BCLLog.e("playbackModel == null || start_time == null || stop_time == null || current_Time == null");
            return;
        }
        playbackModelManager.findPlaybackFileList(channelNo, start_time, stop_time, current_Time, timeZone, new TDSDKListener.TDFindPlaybackFileListCallback() {
            @Override
            public void onSuccess(List<TDHardPlayFile> hardPlayFiles, int type) {
                BCLLog.e("playbackModelManager:findPlaybackFileList:Success---" + channelNo);
                BCLLog.logAction("[findPlaybackFileAndPlay]Query file onSuccess callback hardPlayFiles:" + hardPlayFiles + " type:" + type);
                if (mView == null) {
                    BCLLog.e("mView == null");
                    return;
                }
                //保存文件列表数据
                List<TDHardPlayFile> allHardPlayFiles = playbackModelManager.getAllHardPlayFiles(channelNo);
                if (allHardPlayFiles == null) {
                    allHardPlayFiles = new ArrayList<>();
                }
                BCLLog.e("playbackModelManager:findPlaybackFileList:Success---size" + (hardPlayFiles == null ? 0 : hardPlayFiles.size()));

                if (hardPlayFiles != null && hardPlayFiles.size() > 0) {
                    allHardPlayFiles.addAll(hardPlayFiles);
                    //从后到前，最近时间点开始
                    Collections.reverse(allHardPlayFiles);
                    //保存播放文件列表
                    playbackModelManager.putAllHardPlayFiles(channelNo, allHardPlayFiles);
                    //刷新时间轴
                    refreshTimeShaft(allHardPlayFiles, channelNo, current_Time);
                    startPlayback(channelNo, current_Time);
                    return;
                }

                //未查询到文件----停止硬件视频流，刷新视图状态
                TDPlayer player = playbackModelManager.getPlayerWithChannelNo(channelNo);
                if (player == null) {
                    BCLLog.e("player == null");
                    return;
                }
                stopPlayerPlay(player);
                FrameLayout frameLayout = player.getFrameLayout();
                if (frameLayout == null) {
                    return;
                }

                mView.setPlayState((VideoSufaceView) frameLayout, TDConstants.TDMessageCode.TD_VIDEO_PLAYBACK_FIND_NO_FILE.getValue(), BCLStringUtils.getString(R.string.pbm_device_remoteplay_query_null));
                BCLLog.logAction("[findPlaybackFileAndPlay]Query file " + BCLStringUtils.getString(R.string.pbm_device_remoteplay_query_null));
            }

            @Override
            public void onError(int errorCode) {
                BCLLog.logAction("[findPlaybackFileAndPlay]Query file onError callback errorCode:" + errorCode);
                TDPlayer player = playbackModelManager.getPlayerWithChannelNo(channelNo);
                if (player == null) {
                    BCLLog.e("player == null");
                    return;
                }
                FrameLayout frameLayout = player.getFrameLayout();
                if (frameLayout == null) {
                    return;
                }
                BCLLog.e("playbackModelManager:findPlaybackFileList:Error---" + channelNo);
                if (mView == null) {
                    BCLLog.e("mView == null");
                    return;
                }
                BCLLog.e("saearch errorCode=" + errorCode);
                if (errorCode == TDConstants.TDMessageCode.TD_VIDEO_PLAYBACK_FIND_FAILED.getValue()) {
                    //查询失败
                    mView.setPlayState((VideoSufaceView) frameLayout, TDConstants.TDMessageCode.TD_VIDEO_PLAYBACK_FIND_FAILED.getValue(), TDConstants.TDMessageCode.TD_VIDEO_PLAYBACK_FIND_FAILED.getName());
                    BCLLog.logAction("[findPlaybackFileAndPlay]Query file onError callback errorCode:" + TDConstants.TDMessageCode.TD_VIDEO_PLAYBACK_FIND_FAILED.getName());
                } else if (errorCode == TDConstants.TDMessageCode.TD_VIDEO_PLAYBACK_FIND_NO_FILE.getValue()) {
                    //未查询到文件
                    refreshTimeShaft(null, channelNo, current_Time);
                    mView.setPlayState((VideoSufaceView) frameLayout, TDConstants.TDMessageCode.TD_VIDEO_PLAYBACK_FIND_NO_FILE.getValue(), BCLStringUtils.getString(R.string.pbm_device_remoteplay_query_null));
                    BCLLog.logAction("[findPlaybackFileAndPlay]Query file onError callback errorCode:" + BCLStringUtils.getString(R.string.pbm_device_remoteplay_query_null));
                } else if (errorCode == TDConstants.TDMessageCode.TD_VIDEO_PLAYBACK_OTHERS_USING.getValue()) {
                    //视频被占用
                    mView.setPlayState((VideoSufaceView) frameLayout, TDConstants.TDMessageCode.TD_VIDEO_PLAYBACK_OTHERS_USING.getValue(), TDConstants.TDMessageCode.TD_VIDEO_PLAYBACK_OTHERS_USING.getName());
                    BCLLog.logAction("[findPlaybackFileAndPlay]Query file onError callback errorCode:" + TDConstants.TDMessageCode.TD_VIDEO_PLAYBACK_OTHERS_USING.getName());
                } else if (errorCode == TDConstants.TDMessageCode.TD_VIDEO_PLAYBACK_DEVICE_BUSY.getValue()) {
                    //通道忙
                    mView.setPlayState((VideoSufaceView) frameLayout, TDConstants.TDMessageCode.TD_VIDEO_PLAYBACK_DEVICE_BUSY.getValue(), TDConstants.TDMessageCode.TD_VIDEO_PLAYBACK_DEVICE_BUSY.getName());
                    BCLLog.logAction("[findPlaybackFileAndPlay]Query file onError callback errorCode:" + TDConstants.TDMessageCode.TD_VIDEO_PLAYBACK_DEVICE_BUSY.getName());
                }
            }
        });
    }

    /**
     * @param imageView 图片实体
     * @description 开始录像
     */
    private void startRecord(VideoSufaceView imageView) {
        // Starts local recording into a file named after the current time. It then captures a
        // thumbnail and stores the file name, thumbnail path and start time on the channel for
        // stopRecord.
        if (mView == null) {
            BCLLog.e("mView == null");
            return;
        }
        TDPlayer player = playbackModelManager.getPlayerWithSufaceView(imageView);
        if (player == null) {
            return;
        }

        if (mHost == null) {
            return;
        }

        Channel channel = playbackModelManager.getChannelWithChannelNum(player.getChannelNum());
        if (channel == null) {
            BCLLog.e("channel == null");
            return;
        }
        Client_DVR_TIME time = getCurrentTime();
        // On ALI hosts every "sdv" in the path, including the extension, becomes "mp4".
        String recordFileName = getRecordFileName(getCurrentTime(), mHost.getStrId(), channel.getStrId());
        if (mHost != null && mHost.getiConnType() == com.mobile.basesdk.config.Enum.ConnType.ALI.getValue()) {
            recordFileName = recordFileName.replace("sdv", "mp4");
        }
        int startLocalRecord = player.startLocalRecord(recordFileName);
        if (startLocalRecord != 0) {
            //录像失败
            mView.showToast(BCLStringUtils.getString(R.string.pbm_rm_device_videoplay_record_failed));
            BCLLog.logAction("[startRecord]-Recording failed ret:" + startLocalRecord);
            mView.setRecordState((VideoSufaceView) player.getFrameLayout(), false);
        } else {
            //录像成功
            BCLLog.logAction("[startRecord]-Recording succeeded");
            mView.setRecordState((VideoSufaceView) player.getFrameLayout(), true);
        }


        // If the thumbnail capture fails, the path is set to "HW" for decoder type 0 and to empty
        // otherwise.
        String imageName_landscape = getRecordFileImageName(mHost.getStrId(), channel.getStrId());
        //保存视频截图成本地图片
        if (player.capturePicture(imageName_landscape) != 0) {
            BCLLog.e("sdkRealplayCapturePic failed");
            BCLLog.e("surfaceViewEx == null");
            if (player.getDecoderType() == 0) {
                imageName_landscape = "HW";
            } else {
                imageName_landscape = "";
            }
        }
        channel.setImagePath(imageName_landscape);
        channel.setRecordFileName(recordFileName);
        channel.setRecordStartTime(time);
    }

    /**
     * Names the thumbnail after the device, the channel and the local time, with "-r.jpg" under
     * AppMacro.IMAGE_PATH.
     */
    private String getRecordFileImageName(String devName,String channelName)
    {
        Date date=new Date();
        SimpleDateFormat sdf=new SimpleDateFormat("yyyyMMddHHmmss");
        String timeString=sdf.format(date);
        String szFilePath=AppMacro.IMAGE_PATH+devName+"-"+channelName+"-"+timeString+"-r"+".jpg";
        return szFilePath;
    }


    /**
     * Date takes years counted from 1900 and 0-based months, so the 1-based fields are converted
     * back before formatting.
     */
    private String getRecordFileName(Client_DVR_TIME beginTime,String devName,String channelName)
    {
        Date date=new Date(beginTime.year-1900, beginTime.month-1, beginTime.day, beginTime.hour, beginTime.minute, beginTime.second);
        SimpleDateFormat sdf=new SimpleDateFormat("yyyyMMddHHmmss");
        String szTimeStr=sdf.format(date);

        String szFilePath=AppMacro.RECORDFILE_PATH+devName+"-"+channelName+"-"+szTimeStr+".sdv";

        return szFilePath;
    }

    /**
     * Stops local recording and sets the icon to the result. Then, with the channel's saved start
     * time, it either deletes a recording of 40 bytes or less together with its thumbnail, or
     * stores it in the SDK record table when the channel id is not empty.
     */
    private void stopRecord(VideoSufaceView videoSufaceView){
        if (null == mView) {
            BCLLog.e("mView == null");
            return;
        }
        TDPlayer player = playbackModelManager.getPlayerWithSufaceView(videoSufaceView);
        if(null == player) return;
        Channel channel = playbackModelManager.getChannelWithChannelNum(player.getChannelNum());
        if(null == channel) return;
        // 停本地录像
        int result = player.stopLocalRecord();

        if (result != 0) {
            mView.showToast(BCLStringUtils.getString(R.string.pbm_rm_device_videoplay_stop_record_failed));
            BCLLog.a("[startRecord]-Failed to stop recording");
            // 停录像失败，只需正确设置图标即可
            mView.setRecordState((VideoSufaceView) player.getFrameLayout(), true);
        } else {
            mView.setRecordState((VideoSufaceView) player.getFrameLayout(), false);
            BCLLog.a("[startRecord]-Recording stopped successfully");
        }

        String imagePath = channel.getImagePath();
        String recordFilePath = channel.getRecordFileName();
        String strId = channel.getStrId();
        Client_DVR_TIME beginTime = channel.getRecordStartTime();

        if (beginTime == null) {
            BCLLog.e("recordStartTime == null");
            return;
        }

        String strRecordFileCaption = mHost.getStrCaption() + "-" + channel.getStrCaption() + "("
                + intFormat(beginTime.hour) + ":" + intFormat(beginTime.minute) + ":" + intFormat(beginTime.second) + ")";

        Client_DVR_TIME endTime = getCurrentTime();

        // A missing thumbnail is only logged, and the recording is still stored with that path.
        if (!FileUtils.isFileExists(imagePath)) {
            BCLLog.e("!isFileExists(imagePath)");
        }

        // 获取到录像文件大小
        int iFileSize = FileUtils.getFileSize(recordFilePath);

        // 判断录入的文件有效性
        if (iFileSize <= 40) {
            FileUtils.deleteFiles(recordFilePath);
            FileUtils.deleteFiles(imagePath);
            return;
        } else {
            // 录入文件到SDK本地数据库
            if (strId != null && !"".equals(strId))
                TDDataSDK.getInstance().addRecordFile(strRecordFileCaption, recordFilePath, beginTime, endTime,
                        iFileSize, strId, 0, imagePath);
        }

        if (result != 0) {
            BCLLog.e("addRecordFile failed");
        }
    }

    /**
     * Cancels the pending menu-hide message.
     */
    public void removeMessage(){
        sHandler.removeMessages(5);
    }


    /**
     * 注册wifi状态改变广播
     */
    private void registWifiBroad(){
        // Listens for Wi-Fi on/off, network state and scan results on the activity. A new receiver
        // object is registered on each call.
        if (null == mView) {
            BCLLog.e("mView == null");
            return;
        }
        wifiBroadcastReceiver = new WifiBroadcastReceiver();
        IntentFilter mWiFiFilter = new IntentFilter();
        mWiFiFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);// WIFI开关
        mWiFiFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);// 网络状态变化
        mWiFiFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);// 扫描结果可用
        mView.getActivity().registerReceiver(wifiBroadcastReceiver, mWiFiFilter);
    }

    @Override
    public int getNetworkSpeed() {
        if (mView != null){
            return mView.getNetworkSpeed();
        }
        return Integer.MAX_VALUE;
    }

    @Override
    public Map<Integer, Integer> getVideoPlayError() {
        return videoPlayError;
    }

    @Override
    public int getRecordTypeBySurfaceView(VideoSufaceView surfaceView) {
        if (surfaceView == null){
            BCLLog.e("surfaceView == null");
            return TDEnumeration.RecordType.RecordAll.getValue();
        }
        if (playbackModelManager == null){
            BCLLog.e("playbackModelManager == null");
            return TDEnumeration.RecordType.RecordAll.getValue();
        }
        TDPlayer player = playbackModelManager.getPlayerWithSufaceView(surfaceView);
        if (player == null){
            BCLLog.e("player == null");
            return TDEnumeration.RecordType.RecordAll.getValue();
        }
        int recordType = playbackModelManager.getQueryRecordType(player.getChannelNum());
        return recordType;
    }

    /**
     * Replays the view's channel from its last stored time.
     */
    public void rePlayBack(VideoSufaceView videoSufaceView){
        TDPlayer player = playbackModelManager.getPlayerWithSufaceView(videoSufaceView);
        if(null == player){
            BCLLog.e("player == null");
            return;
        }
        Calendar startTime = playbackModelManager.getStartTime(player.getChannelNum());
        if(startTime == null) return;
        rePlayBack(player,startTime);
    }

    /**
     * Moves a channel in the list and saves the new order of every channel. Playback restarts only
     * when the move touches the current page. Example: with 4 windows on page 1, moving index 0 to
     * 2 stays on page 0 and changes nothing, while moving 2 to 5 restarts page 1.
     */
    public void cellDidMovedFromIndex(int fromIndex, int toIndex) {
        if(mView == null) return;
        List<Channel> channelList = playbackModelManager.channelList;
        if(channelList == null) return;
        channelList.add(toIndex, channelList.remove(fromIndex));

        for (int i = 0; i < channelList.size(); i++) {
            Channel channel = channelList.get(i);
            int result = TDDataSDK.getInstance().updateChannelWithDeviceId(deviceId, channel.getiNum(), i);
            if (result == 0) {
                mView.updateChannelPlayState(channel.getiNum(), false);
                mView.updateChannelSelectedState(channel.getiNum(),false);
            }
        }

        int screenCurOration = mView.getCurOration();
        int screenCount = mView.getScreenCount();

        int screenIndex1 = fromIndex / screenCount;
        int screenIndex2 = toIndex / screenCount;
        if ((screenIndex1 < screenCurOration && screenIndex2 < screenCurOration)
                || (screenIndex1 > screenCurOration && screenIndex2 > screenCurOration))
            return;

        // 停止播放
        stopPlayback();
        startPlayChannelsWithGroupIndex(screenCurOration, mView.getScreenCount(), 0);
    }

    /**
     * start play single channel
     */
    @Override
    public void startPlaybackChannel(int groupIndex, int channelNo, VideoSufaceView videoSufaceView, int streamType) {
        // Prepares and starts one channel in a given window. It checks playback permission, device
        // presence and channel authority, and reuses or creates the player. Then it plays from
        // cached files or searches the device.
        if (null == mView) {
            BCLLog.e("mView == null");
            return;
        }
        if (null == mHost) {
            BCLLog.e("mHost == null");
            return;
        }
        if(null == videoSufaceView){
            BCLLog.e("videoSufaceView==null");
            return;
        }
        BCLLog.a("[startPlaybackChannel]-Playback: play single channel groupIndex:" + groupIndex + " channelNum:" + channelNo + " streamType:" + streamType + " videoSufaceView:" + videoSufaceView);
        BCLLog.i("startPlaybackChannel channelNum=" + channelNo);
        // 云回放-拦截：返回值，真能播，假不能播
        AuMCheckAuthParam authParam = new AuMCheckAuthParam();
        // Auth type 2. A denial shows the service's message with state 0, and the window stays
        // empty.
        authParam.setAuMAuthType(2);
        authParam.setiChannelNo(channelNo);
        authParam.setStrHostId(mHost.getStrId());

        CheckResult checkResult = null;
        AuMAuthProvider authProvider = (AuMAuthProvider)ARouter.getInstance().build("/authmodule/service/AuMAuthServiceImpl").navigation();
        if(null != authProvider) {
            checkResult = authProvider.checkAuthWithParam(authParam,mView.getContext());
        }
        if(null != checkResult && !checkResult.isCan()){
            mView.setPlayState(videoSufaceView, 0, checkResult.getMessage());
            BCLLog.a("[startPlaybackChannel]-The current channel has no playback permission:" + checkResult.getMessage());
            return;
        }

        Channel channel = playbackModelManager.getChannelWithChannelNum(channelNo);
        mView.updateChannelSelectedState(channelNo, true);
        if (groupIndex != mView.getCurOration()) {
            mView.scrollVideoScreenToIndex(groupIndex, false);
        }
        // A missing easy device or channel is reported as the device being offline.
        if (null == playbackModelManager.tdEasyDevice) {
            mView.showToast(BCLStringUtils.getString(R.string.pbm_device_not_online));
            return;
        }
        if(channel == null) {
            mView.showToast(BCLStringUtils.getString(R.string.pbm_device_not_online));
            return;
        }
        TDEasyDevice device = playbackModelManager.getTdEasyDevice();
        if (device == null) return;
        // During relogin, only the "pm" device is used, and only once it is online.
        if (mReLoginDev && device.getDeviceId().equals(deviceId + "pm")) {
            if (device.getDeviceLogonStatus() != TDConstants.TDDeviceLogonStatus.TDDeviceLogonOnline.getValue()) {
                return;
            }
        }

        if (!TextUtils.isEmpty(deviceId)) {
            //查询设备配置信息（是否支持鱼眼）
            setCurDeviceFishEyeModeEnable(deviceId);
        }

        boolean isAuth = playbackModelManager.checkAuth(channelNo, mReLoginDev);
        if (!isAuth) {
            mView.showToast(BCLStringUtils.getString(R.string.pbm_channel_remoteplay_authority_no));
            BCLLog.a("[startPlaybackChannel]-" + BCLStringUtils.getString(R.string.pbm_channel_remoteplay_authority_no));
            mView.updateChannelPlayState(channelNo, false);
            return;
        } else {
            // An existing player for the channel is reused; otherwise a new one is created and
            // bound to the window.
            TDPlayer player = playbackModelManager.getPlayerWithChannelNo(channelNo);
            if (player == null) {
                player = playbackModelManager.createPlayer(channelNo, streamType);
                BCLLog.a("[startPlaybackChannel]-Start creating initialization TDPlayer:" + player);
                if (player == null) {
                    return;
                }
                player.initWithFatherView(videoSufaceView);
            }
            if (mContext != null && !CommonUtil.isVideoSoundPlay(mContext)) {
                player.setPlayerDefaultMute(true);
                BCLLog.a("[startPlaybackChannel]-Set default on/off audio");
            }
            boolean isSelect = videoSufaceView == mView.getCurSelectedImageView();
            if (isSelect) {
                refreshChannelPlayTypeBtn(player);
                mView.setStreamTypeBtnState(streamType);
            }
            player.setHandler(sHandler);
            player.setVideoDecoderType(getCurrentDecoderType(Utils.getApp()));
            // Without a stored time, playback starts one hour before now. The time is stored, so
            // later replays resume from it.
            Calendar startTime = playbackModelManager.getStartTime(player.getChannelNum());
            if(startTime == null) startTime = getDefaultStartTime();
            BCLLog.d("getStartTime:" + channelNo + "-----" + startTime.getTimeInMillis());
            playbackModelManager.setStartTime(player.getChannelNum(),startTime);
            boolean isFileExist = playbackModelManager.checkFileExistWithChannelNo(channelNo,startTime);
            if (isFileExist) {
                startPlayback(channelNo,startTime);
            }else {
                searchPlaybackFileList(mHost,channel,startTime);
            }
        }
    }

    @Override
    public boolean isSupportPlaybackByRecordType(VideoSufaceView surfaceView) {
        if (surfaceView == null){
            BCLLog.e("sufaceView == null");
            return false;
        }
        if (playbackModelManager == null){
            BCLLog.e("playbackModelManager == null");
            return false;
        }
        TDPlayer player = playbackModelManager.getPlayerWithSufaceView(surfaceView);
        if (player == null){
            BCLLog.e("player == null");
            return false;
        }
        if (playbackModelManager != null){
            return playbackModelManager.isSupportPlaybackByRecordType(player.getChannelNum());
        }
        return false;
    }

    @Override
    public void onResetQueryParameters(VideoSufaceView fatherView, String timedate, String timeMinute,int qyeryType) {
        if(mView == null){
            BCLLog.e("mView == null");
            return;
        }
        if (playbackModelManager == null){
            BCLLog.e("playbackModelManager == null");
            return;
        }

        Date date = new Date();
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss", Locale.CHINA);
            date = format.parse(timeMinute + "-" + mView.getSeconds());
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            TimeZoneDayLightBean zone = TimeZomeUtil.getPlayBackTimeZone(deviceId,cal ,true);
            if(zone != null){
                format.setTimeZone(TimeZone.getTimeZone(zone.getTimeZone()));
            }
            date = format.parse(timeMinute + "-" + mView.getSeconds());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        if(fatherView == null){
            BCLLog.e("sufaceView == null");
            return;
        }
        TDPlayer player = playbackModelManager.getPlayerWithSufaceView(fatherView);
        if(player == null){
            BCLLog.e("sufaceView == null");
            return;
        }
        playbackModelManager.setQueryRecordType(player.getChannelNum(),qyeryType);
        playbackModelManager.setStartTime(player.getChannelNum(),cal);
        clearSearchedFilesAndRefreshTimeShaft(cal);
        mView.onMoveTimeShaftChange(cal);
        timeShaftMoved(fatherView,cal);
    }

    /**
     * 当前选中的频道的IdeIntelAlarm
     */
    @Override
    public boolean isCurrentSelectChannelSmart() {
        // Any failure, such as a missing device or channel, is caught and reported as false.
        boolean result = false;
        try {
            VideoSufaceView curSelectedImageView = mView.getCurSelectedImageView();
            int channel = getCurSelectedChannelNum(curSelectedImageView);
            TDEasyDevice device = playbackModelManager.getTdEasyDevice();
            result = device.getChannelAuth(channel).isEnableIntelAlarm();
        }catch (Exception e){
            BCLLog.e("isSmartChannel:" + e.getMessage());
            result = false;
        }
        return result;
    }

    /**
     * 展示鱼眼视图
     */
    @Override
    public void onClickFishEyeBtn(boolean isHorizontal) {
        // Fisheye only starts on ALI hosts that are not smart cameras and whose player is already
        // playing. Landscape or portrait decides which fisheye view opens.
        if (mView == null){
            BCLLog.e("mView == null");
            return;
        }
        VideoSufaceView videoSufaceView = mView.getCurSelectedImageView();
        if(videoSufaceView == null) {
            mView.showToast(BCLStringUtils.getString(R.string.pbm_rm_device_not_support));
            return;
        }
        TDPlayer player = playbackModelManager.getPlayerWithSufaceView(videoSufaceView);
        if (player == null) {
            mView.showToast(BCLStringUtils.getString(R.string.pbm_rm_device_not_support));
            return;
        }

        TDEasyDevice device = TDEasySDK.getInstance().getEasyDevice(player.getDeviceId());
        if (device == null){
            mView.showToast(BCLStringUtils.getString(R.string.pbm_rm_device_not_support));
            return;
        }

        Host host = TDDataSDK.getInstance().getHostById(player.getDeviceId());
        if (host == null){
            mView.showToast(BCLStringUtils.getString(R.string.pbm_rm_device_not_support));
            return;
        }
        if(host.getiDevTypeId() == com.mobile.basesdk.config.Enum.DevType.SmartCamera.getValue()) {
            mView.showToast(BCLStringUtils.getString(R.string.pbm_rm_device_not_support));
            return;
        }
        //判断是否已经播放，关闭之后鱼眼不播放了不能在点击了
        if(!player.getPlayBackStatus()){
            mView.showToast(BCLStringUtils.getString(R.string.pbm_rm_device_videoplay_nostartplay));
            return;
        }
        if(host.getiConnType() == com.mobile.basesdk.config.Enum.ConnType.ALI.getValue()) {
            //开始播放鱼眼
            if(!playbackModelManager.isPlayFishEey()){
                doFishEyeRealPlay();
            }
            if(isHorizontal){
                mView.showHorFishEyeView();
            }else {
                mView.showVarFishEyeView();
            }
        }
    }

    /**
     *播放鱼眼视图
     */
    private void doFishEyeRealPlay() {
        // A result of 0 counts as success. The flag is raised, scrolling locked, the grid reduced
        // to one window and splitting disabled.
        if(mView == null){
            BCLLog.e("realPlayView == null");
            return;
        }
        if (playbackModelManager == null){
            BCLLog.e("playbackModelManager == null");
            return;
        }
        int result1 = startFishEyeRealPlay();
        if(result1 == 0){
            playbackModelManager.setPlayFishEey(true);
            mView.setNoScroll(true,true);
            //选中的的画屏和鱼眼画屏都播放，全屏播放
            onClickSplitBtn(1);
            mView.setSplitBtnBtnEnable(false);
            mView.setFishEyeWindowStyle(true);
        }
    }

    /**
     * 改变鱼眼播放视图
     */
    @Override
    public void changePlaceType(FishEyeSDKMacro.FishEyePlaceType placeType,FishEyeSDKMacro.FishEyeShowType showType) {
        // Does nothing when both place and show type are unchanged.
        if(FishEyePlayerManage.getInstance().getPlaceType() == placeType &&
                FishEyePlayerManage.getInstance().getShowType() == showType){
            BCLLog.e("newPlaceType == this.placeType  && showType == this.showType");
            return;
        }
        //改变播放模式
        FishEyePlayerManage.getInstance().changePlaceType(placeType,showType);
    }

    @Override
    public Calendar getPlayBackTimeZone(Calendar calendar) {
        TimeZoneDayLightBean bean = TimeZomeUtil.getPlayBackTimeZone(deviceId,calendar,true );
        if( calendar != null && bean != null){
            calendar.setTimeZone(TimeZone.getTimeZone(bean.getTimeZone()));
        }
        return calendar;
    }

    /**
     * One hour before now.
     */
    private Calendar getDefaultStartTime(){
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.HOUR, -1);
        return calendar;
    }

    private boolean isSupportTimeZone(){

        // True only when the app configuration sets the device-zone flag to 1.
        AppConfigInfo appConfigInfo = AppConfigUtil.getInstance().getAppConfigInfo();
        if(appConfigInfo != null){
            FunctionStatus functionStatus = appConfigInfo.getFunctionStatus();
            if(functionStatus != null && functionStatus.getSupportDeviceZone() == 1 ){
                return true ;
            }else {
                return false;
            }
        }else {
            return false;
        }
    }

    /**
     * The host comes from the selected player's device id, not from mHost.
     */
    public Host getCurSelectedHost() {

        if (mView == null) {
            BCLLog.e("mView == null");
            return null;
        }

        if (playbackModelManager == null) {
            BCLLog.e("playbackModelManager == null");
            return null;
        }

        VideoSufaceView sufaceView = this.mView.getCurSelectedImageView();

        if (sufaceView == null) {
            BCLLog.e("sufaceView == null");
            return null;
        }

        TDPlayer player = playbackModelManager.getPlayerWithSufaceView(sufaceView);

        if (player == null) {
            BCLLog.e("player == null");
            return null;
        }

        String mHostId = player.getDeviceId();

        if (TextUtils.isEmpty(mHostId)) {
            BCLLog.e("TextUtils.isEmpty(deviceId)");
            return null;

        }

        return TDDataSDK.getInstance().getHostById(mHostId);

    }

    /**
     * The channel number comes from the page and window position, not from the player.
     */
    public Channel getCurSelectedChannel() {

        if (mView == null) {
            BCLLog.e("mView == null");
            return null;
        }

        if (playbackModelManager == null) {
            BCLLog.e("playbackModelManager == null");
            return null;
        }

        VideoSufaceView sufaceView = this.mView.getCurSelectedImageView();

        if (sufaceView == null) {
            BCLLog.e("sufaceView == null");
            return null;
        }

        int channelNum = getCurSelectedChannelNum(sufaceView);

        return playbackModelManager.getChannelWithChannelNum(channelNum);
    }

    /**
     * Drives the AP Wi-Fi flow: it restarts the connect timer when Wi-Fi turns on and logs in once
     * the device SSID is joined.
     */
    public class WifiBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (mView == null) {
                BCLLog.e("mView == null");
                return;
            }

            String action = intent.getAction();
            if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
                int state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
                switch (state) {
                    // The task is cancelled before a new timer starts, because a TimerTask that
                    // was already scheduled cannot be scheduled again.
                    case WifiManager.WIFI_STATE_ENABLED:
                        if (!isDealWifiChange) {
                            stopAutoTimer();
                            startAutoTimer();
                        }
                        break;
                    // Wi-Fi turning off after the device network was joined leaves the screen.
                    case WifiManager.WIFI_STATE_DISABLED:
                        if (isDealWifiChange) {
                            stopAutoTimer();
                            mView.goBack();
                        }
                        break;
                }
            }
            if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
                Parcelable parcelableExtra = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                if (null != parcelableExtra) {
                    NetworkInfo networkInfo = (NetworkInfo) parcelableExtra;
                    NetworkInfo.State state = networkInfo.getState();
                    //获取当前连接的wifi名称  这个才是准确的wifi的SSId
                    WifiManager wifimanger = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                    WifiInfo info = wifimanger.getConnectionInfo();

                    String SSId = info.getSSID();
                    boolean mConnected = state == NetworkInfo.State.CONNECTED;
                    // WifiInfo reports the SSID inside double quotes, so strSSID is wrapped the
                    // same way. The first match stops the timer and logs in, and isDealWifiChange
                    // blocks repeat logins.
                    if (mConnected && SSId.equals("\"" + strSSID + "\"") && !isDealWifiChange) {
                        isDealWifiChange = true;
                        stopAutoTimer();
                        loginDDNSHost();
                    }
                }
            }
        }
    }


    /**
     * Returns -1 when any input is missing, and otherwise the fisheye manager's result. The last
     * place and show types are reused, or ceiling and fish view by default.
     */
    private int startFishEyeRealPlay() {

        int playId = -1;

        if (mView == null) {
            BCLLog.e("mView == null");
            return playId;
        }

        if (playbackModelManager == null) {
            BCLLog.e("playbackModelManager == null");
            return playId;
        }

        Channel channel = getCurSelectedChannel();

        if (channel == null) {
            BCLLog.e("channel == null");
            return playId;
        }

        String hostID = channel.getHostId();

        if (TextUtils.isEmpty(hostID)) {
            BCLLog.e("hostId == null");
            return playId;
        }

        VideoSufaceView sufaceView = this.mView.getCurSelectedImageView();

        if (sufaceView == null) {
            BCLLog.e("hostId == null");
            return playId;
        }
        TDPlayer player = playbackModelManager.getPlayerWithSufaceView(sufaceView);

        if (player == null) {
            BCLLog.e("player == null");
            return playId;
        }

        if (FishEyePlayerManage.getInstance().getPlaceType() != null && FishEyePlayerManage.getInstance().getShowType() != null) {

            FishEyePlayerManage.getInstance().createVideoView(sufaceView, FishEyePlayerManage.getInstance().getPlaceType(), FishEyePlayerManage.getInstance().getShowType(), null);

        } else {

            FishEyePlayerManage.getInstance().createVideoView(sufaceView,
                    FishEyeSDKMacro.FishEyePlaceType.PLACE_CEILING,
                    FishEyeSDKMacro.FishEyeShowType.TYPE_FISH, null);

        }

        playId = FishEyePlayerManage.getInstance().startRealPlay(player.getPlayerId());

        return playId;

    }

    /**
     * Stops fisheye on the selected player and restores the split state, scrolling, the window
     * style and the player's window. Only a true argument clears the manager's fisheye flag, so
     * callers passing false keep it raised.
     */
    public void stopFishEyeRealPlay(boolean isFlymeStopPlay) {

        if (mView == null) {
            BCLLog.e("mView == null");
            return;
        }

        if (playbackModelManager == null) {
            BCLLog.e("playbackModelManager == null");
            return;
        }

        Channel channel = getCurSelectedChannel();

        if (channel == null) {
            BCLLog.e("channel == null");
            return;
        }

        String hostID = channel.getHostId();

        if (TextUtils.isEmpty(hostID)) {
            BCLLog.e("hostId == null");
            return;
        }

        VideoSufaceView sufaceView = this.mView.getCurSelectedImageView();

        if (sufaceView == null) {
            BCLLog.e("hostId == null");
            return;
        }
        TDPlayer player = playbackModelManager.getPlayerWithSufaceView(sufaceView);

        if (player == null) {
            BCLLog.e("player == null");
            return;
        }

        if (isFlymeStopPlay) {
            playbackModelManager.setPlayFishEey(false);
        }

        FishEyePlayerManage.getInstance().stopRealPlay(player.getPlayerId());

        setSpliteMenuState();

        //分屏Adapter默认滑动
        mView.setNoScroll(false, false);

        mView.hideFishEyeView();

        mView.setFishEyeWindowStyle(false);

        player.setBackWindowsChanged(sufaceView);

        BCLLog.e("startFishEyeRealPlay " + player.getSurfaceView().getId());
    }

    /**
     * False when no manager exists.
     */
    public boolean isPlayFishEey() {

        if (playbackModelManager == null) {
            BCLLog.e("playbackModelManager == null");
            return false;
        }

        return playbackModelManager.isPlayFishEey();
    }

    @Override
    public void stopPlayFishEye() {

        if (playbackModelManager == null) {
            BCLLog.e("playbackModelManager == null");
            return;
        }

        stopFishEyeRealPlay(true);
    }


    @Override
    public void setCurDeviceFishEyeModeEnable(String iotId) {

        if (mView == null) {
            BCLLog.e("mView == null");
            return;
        }

        if (TextUtils.isEmpty(iotId)) {
            BCLLog.e("TextUtils.isEmpty(iotId)");
            return;
        }

        Host host = TDDataSDK.getInstance().getHostById(iotId);

        if (host == null) {
            BCLLog.e("host == null");
            return;
        }

        Channel channel = getCurSelectedChannel();

        if (channel == null) {
            BCLLog.e("host == null");
            return;
        }

        if (playbackModelManager == null) {
            BCLLog.e("playbackModelManager == null");
            return;
        }

        if (host.getiConnType() != ConnType.ALI.getValue()) {
            this.mView.setIsSupportFishEye(false);
            return;
        }

    }


    /**
     * Asks the device whether the channel supports fisheye and stores the answer per channel. The
     * support icon changes only when that channel is selected. Non-ALI or unknown hosts are stored
     * as unsupported without asking.
     */
    private void getFishEyeModeEnable(final String hostId, final Channel channel, final boolean isChangeChannel) {

        if (TextUtils.isEmpty(hostId)) {
            BCLLog.e("TextUtils.isEmpty(hostId)");
            return;
        }

        if (channel == null) {
            BCLLog.e("channel == null");
            return;
        }

        if (playbackModelManager == null) {
            BCLLog.e("playbackModelManager == null");
            return;
        }

        if (mView == null) {
            BCLLog.e("mView == null");
            return;
        }

        Host host = TDDataSDK.getInstance().getHostById(hostId);

        if (host == null || host.getiConnType() != ConnType.ALI.getValue()) {
            if (isCurrentSelectScreen(hostId, channel.getStrId())) {
                this.mView.setIsSupportFishEye(false);
            }
            playbackModelManager.setFishEyeStateToHost(channel, false);
            return;
        }

        TDEasyDevice device = TDEasySDK.getInstance().getEasyDevice(hostId);

        if (device == null) {
            BCLLog.e("device == null");
            return;
        }

        device.getFishEyeModeEnable(channel.getiNum(), new TDSDKListener.TDGetAbilityObjectCallBack() {
            @Override
            public void onSuccess(int support) {

                if (mView == null) {
                    BCLLog.e("mView == null");
                    return;
                }

                if (channel == null) {
                    BCLLog.e("channel == null");
                    return;
                }

                if (playbackModelManager == null) {
                    BCLLog.e("playbackModelManager == null");
                    return;
                }

                if (support == 1) {

                    if (isCurrentSelectScreen(hostId, channel.getStrId())) {

                        VideoSufaceView curSuface = mView.getCurSelectedImageView();

                        if (curSuface == null) {
                            BCLLog.e("curSuface == null");
                            return;
                        }

                        if (playbackModelManager.getPlayerWithSufaceView(curSuface) != null) {
                            mView.setIsSupportFishEye(true);
                        } else {
                            mView.setIsSupportFishEye(true);
                        }

                    }
                    playbackModelManager.setFishEyeStateToHost(channel, true);

                } else {

                    if (isCurrentSelectScreen(hostId, channel.getStrId())) {
                        mView.setIsSupportFishEye(false);
                    }

                    playbackModelManager.setFishEyeStateToHost(channel, false);
                }

            }

            @Override
            public void onError(int errorValues) {

                if (mView == null) {
                    BCLLog.e("mView == null");
                    return;
                }

                if (channel == null) {
                    BCLLog.e("channel == null");
                    return;
                }

                if (playbackModelManager == null) {
                    BCLLog.e("playbackModelManager == null");
                    return;
                }

                // Retries every 500 ms up to three times, sharing fishEyeEnableFailTimes across
                // calls. After that the counter resets and the channel is stored as unsupported.
                if (fishEyeEnableFailTimes < 3) {
                    Observable.timer(500, TimeUnit.MILLISECONDS)
                            .subscribeOn(AndroidSchedulers.mainThread())
                            .doOnComplete(new Action() {
                                @Override
                                public void run() throws Exception {

                                    fishEyeEnableFailTimes++;

                                    getFishEyeModeEnable(hostId, channel, isChangeChannel);
                                }
                            })
                            .subscribe();

                } else {
                    fishEyeEnableFailTimes = 0;

                    if (isCurrentSelectScreen(hostId, channel.getStrId())) {
                        mView.setIsSupportFishEye(false);
                    }

                    playbackModelManager.setFishEyeStateToHost(channel, false);
                }
            }
        });
    }


    // 校验hostId channelId是否是当前选中的通道
    private boolean isCurrentSelectScreen(String hostId, String channelId) {

        // True only when the host that owns channelId is hostId and channelId is the selected
        // channel.
        if (TextUtils.isEmpty(hostId)) {
            BCLLog.e("TextUtils.isEmpty(hostId)");
            return false;
        }

        if (TextUtils.isEmpty(channelId)) {
            BCLLog.e("TextUtils.isEmpty(channelId)");
            return false;
        }

        Channel currentChannel = getCurSelectedChannel();

        if (currentChannel == null) {
            BCLLog.e("channel == null");
            return false;
        }

        Host host = TDDataSDK.getInstance().getHostByChannelId(channelId);

        if (host == null) {
            BCLLog.e("host == null");
            return false;
        }

        return hostId.equals(host.getStrId()) && channelId.equals(currentChannel.getStrId());
    }


    /**
     * 切换时候 获取设备是否支持鱼眼功能
     */
    private void changeDeviceFishEyeState(String hostId) {

        // Finds the selected channel in the host's channel list by id and applies the stored
        // fisheye support when it is the selected window.
        if (TextUtils.isEmpty(hostId)) {
            BCLLog.e("TextUtils.isEmpty(hostId)");
            return;
        }

        Channel channel = getCurSelectedChannel();

        if (channel == null) {
            BCLLog.e("curSelectedChannel == null");
            return;
        }

        String channelId = channel.getStrId();

        if (TextUtils.isEmpty(channelId)) {
            BCLLog.e("TextUtils.isEmpty(channelId)");
            return;
        }

        Host host = TDDataSDK.getInstance().getHostById(hostId);

        if (host == null) {
            BCLLog.e("host == null");
            return;
        }

        List<Channel> channelList = host.getChannels();

        if (channelList == null) {
            BCLLog.e("channels == null");
            return;
        }

        Channel selectedChannel = null;

        for (int i = 0; i < channelList.size(); i++) {

            Channel channelItem = channelList.get(i);

            if (channelItem == null) {
                continue;
            }

            String channelItemId = channelItem.getStrId();

            if (TextUtils.isEmpty(channelItemId)) {
                continue;
            }

            if (channelItemId.equals(channelId)) {
                selectedChannel = channelItem;
                break;
            }
        }

        if (selectedChannel == null) {
            BCLLog.e("channel == null");
            return;
        }

        if (isCurrentSelectScreen(host.getStrId(), selectedChannel.getStrId())) {
            setCurDeviceFishEyeIsSupport(host.getStrId());
        }
    }

    /**
     * 根据本地缓存 获取设备是否支持鱼眼功能
     */
    private void setCurDeviceFishEyeIsSupport(String iotId) {

        // Uses the stored per-channel answer instead of asking the device. Only ALI IP cameras and
        // NVS devices can show support; any other host, or no selected view, shows it as
        // unsupported.
        if (TextUtils.isEmpty(iotId)) {
            BCLLog.e("iotId == null");
            return;
        }

        if (mView == null) {
            BCLLog.e("mView == null");
            return;
        }

        Channel channel = getCurSelectedChannel();

        if (channel == null) {
            BCLLog.e("channel == null");
            return;
        }

        String hostId = channel.getHostId();

        if (TextUtils.isEmpty(hostId)) {
            BCLLog.e("TextUtils.isEmpty(hostId)");
            return;
        }

        Host host = TDDataSDK.getInstance().getHostById(hostId);

        if (host == null) {
            BCLLog.e("host == null");
            return;
        }

        if (host.getiConnType() == ConnType.ALI.getValue()) {
            if (host.getiDevTypeId() == TDEnumeration.DevType.IpCamera.getValue() || host.getiDevTypeId() == TDEnumeration.DevType.NetVideoServer.getValue()) {


                boolean isSupport = playbackModelManager.getFishEyeStateFromHost(channel);

                VideoSufaceView curSuface = mView.getCurSelectedImageView();

                if (curSuface == null) {
                    mView.setIsSupportFishEye(false);
                    return;
                }

                if (playbackModelManager.getPlayerWithSufaceView(curSuface) != null) {
                    mView.setIsSupportFishEye(isSupport);
                } else {
                    mView.setIsSupportFishEye(isSupport);
                }

            } else {
                mView.setIsSupportFishEye(false);
            }
        } else {
            mView.setIsSupportFishEye(false);
        }

    }

}
