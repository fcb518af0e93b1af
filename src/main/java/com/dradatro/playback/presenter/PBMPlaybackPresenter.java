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

public class PBMPlaybackPresenter implements PlaybackContract.PlaybackPresenter, WeakNetworkStatisticalHandler.NetworkSpeedProvider, WeakNetworkStatisticalHandler.VideoPlayErrorProvider {
    public static final int SCREEN_SLIP = 1;
    private final static int MESS_UPDATE_PLAY_TIME = 0;
    private static final int HIDE_CAPTURE_MISSION = 2; // Hide screenshots, video
    private static final int HIDE_HOR_MENUS = 5; //Hidden cross screen landscape lower menu
    private static final int CHECK_FILE = 6; //check timetable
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
    private int mCurrentDecoderType;
    private AssOneBtnDialog notGetChannelDialog;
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
    private WifiBroadcastReceiver wifiBroadcastReceiver;

    private boolean isOnResume = false;
    //Reliability: Whether the device disconnected and relogged in
    private boolean mReLoginDev;
    private boolean stepState;
    //Whether the sound is turned on
    private boolean isOpenSound = true;

    private String keyMessCalendar = "calendar";
    private String keyMessPlayerId = "playerId";
    /**
     * These values are the ones stored per channel in playVideoStateMap.
     */
    private final int playVideo = 1, stopVideo = 2, noVideo = 0;

    //WiFi connection: connect to wifi
    private String strSSID, strAPPwd;
    private int autoNum = 0; //Auto reconnect times
    private TimerTask autoTask;
    private Timer     autoTimer;
    private boolean   isWifiDialog  = false;
    private boolean   isConnectWifi = false;
    /** Whether a Wi-Fi change is being handled
     */
    private boolean isDealWifiChange = false;
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    // Whether it can be played
    private HashMap<Integer, Integer> playVideoStateMap = new HashMap<>();
    //Save the videoRateIndex of each channel
    private HashMap<Integer, Integer> videoRateIndexMap = new HashMap<>();
    private int refreshTime = 0;
    /**
     * Delay in milliseconds before the max-retries tip is shown.
     */
    private final int DELAY_TIME_PLAYBACK_SLIP = 500;
    //Reconnect attempts before a failed playback is given up
    private final int PLAY_RE_CONNECT_TIMES = 5;
    //Failed to catch screen
    private final int CATCH_PIC_ERROR_NOT_PLAY = 1; //Not playing
    private final int CATCH_PIC_ERROR_HARD_DECODE = 2; //Hard decoding
    private final int CATCH_PIC_ERROR_NO_AUTH = 3; //Lack of permissions
    private final int CATCH_PIC_SUCCESS = 0; //Success
    private final int FISH_EYE_FAIL_LIMIT_TIMES = 3;
    private int wifiCount = 0;
    //Player and playback event notices
    private Handler sHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Every message is dropped while no view is attached, including CHECK_FILE and
            // SCREEN_SLIP.
            if (mView == null) {
                BCLLog.e("mView == null");
                return;
            }
            // Only String payloads are player ids. Any other obj gives "", so player lookups find
            // nothing instead of throwing a ClassCastException.
            final String playId;
            if (msg.obj instanceof String) {
                playId = (String) msg.obj;
            } else {
                playId = "";
            }

            BCLLog.e("handleMessage::" + msg.what);

            // Branch order matters. The local codes (0, 1, 2, 5, 6) share the what space with
            // TDMessageCode values, and only the first matching branch runs.
            if (msg.what == TD_VIDEO_HARDPLAY_FIRST_FRAME.getValue()) {
                BCLLog.e("playbackFirstFrame:" + playId);
                playbackFirstFrame(playId);
            } else if (msg.what == TD_VIDEO_HARDPLAY_SEEK_READY.getValue()){
                // re-seek point
                playbackSeekReady(playId);
            } else if (msg.what == MESS_UPDATE_PLAY_TIME) {
                // For this code obj must be a Calendar, or the cast throws.
                Calendar time = (Calendar) msg.obj;
                mView.updatePlayTime(time);
            } else if (msg.what == TD_VIDEO_HARDPLAY_PLAY_OVER.getValue()) {

                // Only the visible player's play button and menus are reset. Other players keep
                // their state.
                if (checkIsCurrentPlayer(playId)) {
                    mView.setVideoPlayState(false);
                    mView.setMenuBtnState(false);
                }
            } else if (msg.what == TD_VIDEO_HARDPLAY_MAX_COUNT.getValue()) {
                mView.showToast(TD_VIDEO_HARDPLAY_MAX_COUNT.getName());
            } else if (msg.what == TD_VIDEO_HARDPLAY_DECODE_BUFFER_FULL.getValue()) {
                mView.showToast(TD_VIDEO_HARDPLAY_DECODE_BUFFER_FULL.getName());
            } else if (msg.what == HIDE_HOR_MENUS) {
                mView.hideHorMenus(true);
            } else if (msg.what == TD_VIDEO_PLAYBACK_FIND_NO_FILE.getValue()) {
                if (checkIsCurrentPlayer(playId)) {
                    mView.setVideoPlayState(false);
                }
                // The player is looked up even when it is not current, so every window can show
                // its own no-video tip.
                TDPlayer player = playbackModelManager.getPlayerWithPlayerId(playId);
                if (player != null) {
                    if (player.getFrameLayout() != null) {
                        mView.setRecordState((VideoSufaceView) player.getFrameLayout(), player.getRecordStatus());
                    }
                    // The channel is stored as noVideo in playVideoStateMap.
                    setPlayVideoStateWithChannelNum(player.getChannelNum(), noVideo);
                    setPlayState(playId, 3, BCLStringUtils.getString(R.string.pbm_device_videoplay_no_video_on_time));
                }
            } else if (msg.what == TD_VIDEO_REALPLAY_VIDEO_ENCRYPT.getValue()) {
                videoIsEncrypted(playId);
            } else if (msg.what == TD_VIDEO_REALPLAY_VIDEO_DECRYPT_FAILED.getValue()) {
                videoDecryptFailed(playId);
            }  else if (msg.what == TD_VIDEO_HARDPLAY_PLAY_FAILED.getValue()) {
                BCLLog.e("TD_VIDEO_HARDPLAY_PLAY_FAILED:" + playId);
                //Give up after too many reconnect attempts
                if (msg.arg1 > PLAY_RE_CONNECT_TIMES) {
                    // With PLAY_RE_CONNECT_TIMES at 5, failures reported with arg1 from 1 to 5 go
                    // to rePlayBack, and arg1 of 6 or more stops the player and shows the
                    // max-retries tip.
                    TDPlayer player = playbackModelManager.getPlayerWithPlayerId(playId);
                    if (player != null) {
                        stopPlayerPlay(player);
                    }
                    final String finalPlayId = playId;
                    // The busy tip is posted DELAY_TIME_PLAYBACK_SLIP (500 ms) after the stop and
                    // observed on the main thread. The subscription is kept in
                    // mCompositeDisposable so it can be cancelled along with the others.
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
                    // Replays on the same channel, surface and stream type as before.
                    rePlayBack(playId);
                }
            } else if (msg.what == TD_VIDEO_HARDPLAY_ERRURL.getValue()) {
                if (checkIsCurrentPlayer(playId)) {
                    mView.setVideoPlayState(false);
                }
                setPlayState(playId, 3, TD_VIDEO_HARDPLAY_ERRURL.getName());
            }  else if (msg.what == TD_VIDEO_CLOUD_PLAYBACK_COMPLET.getValue()) {
                TDPlayer player = playbackModelManager.getPlayerWithPlayerId(playId);
                if (player == null) {
                    return;
                }
                TDHardPlayFile file = playbackModelManager.getHaldFile(player.getChannelNum());
                if (file == null) {
                    return;
                }
                // The next segment starts at the stop time of the finished file. The start time is
                // stored before the player is stopped, and playback restarts only if a file exists
                // at that time.
                Calendar startTime = file.getCalendarStopTime();
                BCLLog.d("PBMDevicePlaybackModel.startPlayback" + ":startTime" + "TD_VIDEO_CLOUD_PLAYBACK_COMPLET" + "----" + player.getChannelNum() + "-----" + startTime.getTimeInMillis());
                playbackModelManager.setStartTime(player.getChannelNum(), startTime);
                onPlayerStopPlayback(player);
                if (playbackModelManager.checkFileExistWithPlayerId(playId, startTime)) {
                    startPlayback(player.getChannelNum(), startTime);
                }
            } else if (msg.what == CHECK_FILE) {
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
                TDPlayer player = playbackModelManager.getPlayerWithPlayerId(playId);
                stopPlayerPlay(player);
                if(player != null) {
                    FrameLayout frameLayout = player.getSurfaceView();
                    if (frameLayout != null) {
                        String strTip = null;
                        // arg1 1 means the session limit is reached and 2 means the bandwidth
                        // limit. Any other value leaves the surface without a tip.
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
                startPlaybackWithOritation((Integer) msg.obj);
            }
        }
    };

    //Device login state and device binding notices
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (mView == null) {
                BCLLog.e("mView == null");
                return;
            }
            if ("dranonix.intent.action.DEVICE_MESSAGE".equals(intent.getAction())) {
                int event = intent.getIntExtra("event", -1);
                String strDeviceId = intent.getStringExtra("deviceId");
                // The "pm"-suffixed id and the plain id can never be equal, so the two branches
                // are exclusive. For the suffixed id, the progress dialog is hidden after a
                // re-login whichever event arrives.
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
                    // The plain-id events are ignored while a re-login is in progress.
                    if (mReLoginDev) {
                        return;
                    }
                    // mHost must be set before any plain-id event arrives, or this throws.
                    if (mHost.getiSubConnType() == com.mobile.basesdk.config.Enum.ConnType.AP.getValue()) {
                        if (event == TDConstants.TDDeviceLogonStatus.TDDeviceLogonOnline.getValue()) {
                            // The device, its AP channels and the channel list are refreshed
                            // before the view is updated and playback starts. This way
                            // startPlayback sees the new channels.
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
            if (mView == null) {
                BCLLog.e("mView == null");
                return;
            }
            if (connected) {
                BCLLog.e("tag", "connnectResult:Connection wifi time" + System.currentTimeMillis());
                return;
            }
            String wifiName = WifiSupportUtil.getWIFIName(mView.getContext());
            // A failure counts only if the current SSID is missing, differs from strSSID, or is
            // "<unknown ssid>". Android reports that value when the SSID cannot be read.
            if (wifiName == null || !wifiName.equals(strSSID) || wifiName.equals("<unknown ssid>")) {
                wifiCount++;
                // The check is >= 20, so connectAPFailed runs on the 20th counted failure and
                // again on every later one unless wifiCount is reset.
                if (wifiCount >= 20) {
                    connectAPFailed();
                }
            }
        }
    };

    /**
     * mContext is not set here. It has to be supplied through setContext.
     */
    public PBMPlaybackPresenter(PlaybackContract.PlaybackView view) {
        this.mView = view;
    }

    public void setContext(Context context){
        this.mContext = context;
    }

    /**
     * Replay needs both the player and its surface view. If either is missing, nothing happens and
     * only a log line is written.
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
     * The menus and play button are enabled only for the current player. The surface state and the
     * progress timer are set for any player that reaches seek-ready.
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
     * The state is drawn on getFrameLayout(), whereas other paths use getSurfaceView(). If the
     * view, the player or its layout is gone, the call returns without drawing.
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

}
