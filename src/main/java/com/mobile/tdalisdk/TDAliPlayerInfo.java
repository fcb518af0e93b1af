package com.mobile.tdalisdk;

import android.content.Context;
import android.content.res.Resources;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelCallback;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelEventCallback;
import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.aliyun.iot.aep.sdk.threadpool.ThreadPool;
import com.aliyun.iotx.linkvisual.media.audio.AudioParams;
import com.aliyun.iotx.linkvisual.media.liveintercom.LVLiveIntercom;
import com.aliyun.iotx.linkvisual.media.liveintercom.bean.LVLiveIntercomError;
import com.aliyun.iotx.linkvisual.media.liveintercom.bean.LVLiveIntercomMode;
import com.aliyun.iotx.linkvisual.media.liveintercom.listener.ILVLiveIntercomListener;
import com.aliyun.iotx.linkvisual.media.player.LVLivePlayer;
import com.aliyun.iotx.linkvisual.media.player.LVVodPlayer;
import com.aliyun.iotx.linkvisual.media.player.bean.LVDecoderStrategy;
import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerCode;
import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerError;
import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerState;
import com.aliyun.iotx.linkvisual.media.player.bean.LVStreamType;
import com.aliyun.iotx.linkvisual.media.player.bean.LVVideoScalingMode;
import com.aliyun.iotx.linkvisual.media.player.listener.ILVPlayerExternalRenderListener;
import com.aliyun.iotx.linkvisual.media.player.listener.ILVPlayerListener;
import com.aliyun.iotx.linkvisual.media.player.listener.ILVVodPlayerCompletionListener;
import com.aliyun.iotx.linkvisual.media.video.beans.Yuv420pFrame;
import com.aliyun.iotx.linkvisual.media.video.views.ZoomableTextureView;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.google.gson.reflect.TypeToken;
import com.mobile.basesdk.bean.Client_DVR_TIME;
import com.mobile.basesdk.bean.Client_PTZ_UserData;
import com.mobile.basesdk.bean.FacePicInfo;
import com.mobile.basesdk.bean.LocationConfig;
import com.mobile.basesdk.bean.LocationPoint;
import com.mobile.basesdk.bean.LogonHostInfo;
import com.mobile.basesdk.bean.PlayBackTimeZoomInfo;
import com.mobile.basesdk.bean.RealPlayStageInfo;
import com.mobile.basesdk.bean.TDChannelAuth;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.basesdk.bean.TDHardPlayFile;
import com.mobile.basesdk.bean.TDLdcInfo;
import com.mobile.basesdk.bean.TDPtzPosInfo;
import com.mobile.basesdk.bean.TalkEncoderInfo;
import com.mobile.basesdk.businness.TDBasePlayerInfo;
import com.mobile.basesdk.businness.TDDeviceBaseInfo;
import com.mobile.basesdk.businness.TDDeviceManage;
import com.mobile.basesdk.businness.TDPlayerManage;
import com.mobile.basesdk.callback.TDExternalRenderListener;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.basesdk.config.SDKMacro;
import com.mobile.basesdk.config.TDConstants;
import com.mobile.basesdk.utils.TimeZomeUtil;
import com.mobile.jni.CommonUtilJNIAPI;
import com.dranonix.bclloglibrary.core.BCLLog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Player for Aliyun LinkVisual devices: live view, playback, download, talk and PTZ control.
 */
public class TDAliPlayerInfo extends TDBasePlayerInfo {
    /**
     * The session of this player instance's last playback. RecordEvent, RecordEncryptEvent and
     * the "items" form of onPlayStateChange all compare against it.
     */
    public long sessonId = -1L;
    private String TAG = TDAliPlayerInfo.class.getSimpleName();
    /**
     * Container that receives the active player's texture view. When it is null the view is only
     * taken out of its old parent and not shown anywhere.
     */
    private FrameLayout contentView;
    /**
     * Result of the last sys_GetConnectState check in startRealPlay, kept for callers through
     * isRealPlayEncrypt().
     */
    private boolean isRealPlayEncrypt;
    private String playerId;
    private String iotId;
    private String parentId;
    private int channelNo;
    /**
     * 0 selects the main stream and any other value the sub stream (see convertStreamType). The
     * raw value is also sent as StreamType in playback requests and packed into the upper 16 bits
     * of the talk query's channel argument.
     */
    private int streamType;
    /**
     * Created once in the constructor for iotId. Every device service call and the event
     * subscription in this class go through it.
     */
    private PanelDevice panelDevice;
    /**
     * Seek offset of the last by-file playback. saveSessionId compares it to decide whether a new
     * request repeats the previous one.
     */
    private long playBackSeekToMs;
    /**
     * Set when a record or cloud-file playback is started and cleared by stopPlayback. Sound,
     * recording, pause, resume, speed and position calls check it before they touch the record or
     * cloud-file player.
     */
    private boolean isPlayBackPlay = false;
    /**
     * 1 means playing and 2 means paused. pausePlayback needs 1 and resumePlayback needs 2. The
     * first-frame and seek-ready events set it to 1.
     */
    private int playBackStatus;
    /**
     * True only after startRecordingContent returned success. stopLocalRecord refuses to run while
     * it is false, and stopPlayback uses it to decide whether to stop recording first.
     */
    private boolean recordStatus = false;
    /**
     * One-second timer that reports download progress and detects a stall. Created by
     * startUpdateProgressTimer and cancelled by stopTimerProgress.
     */
    private Timer downloadProgressTimer;
    /**
     * When true, startRealPlay skips player.start() and stopRealPlay keeps the listener attached.
     * videoDecrypt clears it after the device accepts a password.
     */
    private boolean isPlayerEncrypt;
    /**
     * Playback start time in epoch milliseconds. updateHardPlay adds the player's position to it
     * to get the absolute time being shown.
     */
    private long startPlayBackTime = 0;
    private boolean isSoundStatus = false;//Voice switch status
    /**
     * 1 forces software decoding; any other value asks for hardware first. It is read only when a
     * player is started.
     */
    private int decoderType = 1;
    private boolean isHaveHigherLevelUser = false;
    private String playBackPwd;
    private boolean isPlay = false;//Live play status
    private int logonFd = -1;
    /**
     * startTalkWithType sets it to 1 as soon as a talk is requested, so only the -1 versus not -1
     * test carries meaning.
     */
    private int talkFd = -1;//Talk handle, -1 when not talking
    private int connectProgress = 0;
    /**
     * Interval in milliseconds between fake connect-progress steps.
     */
    private int connectRefreshTime = 200;
    /**
     * Passed to setBufferedFrameCount. The value 5 also selects a 500 ms maximum jitter buffer;
     * any other value selects 1000 ms.
     */
    private int frameCount = 5;
    /**
     * Counts playback errors with sub code 1100 since the last first frame. It is sent as arg1 of
     * the play-failed message and as the second value of the connect-progress callback.
     */
    private int pbReConnectCount = 0;
    /**
     * Number of automatic live restarts done after errors 1000 or 1005. It is reset only in
     * destroy, so the cap covers every startRealPlay of this instance.
     */
    private int connectCount;
    /**
     * When true, every playback start runs the fake connect-progress timer until the first frame,
     * a seek-ready state or an error stops it.
     */
    private boolean isShowConnectProgress;
    /**
     * Shared live player for parentId, obtained lazily by getLivePlayer or
     * getExternalRenderPlayer.
     */
    private LVLivePlayer player;
    /**
     * Texture view of whichever player was set up last: live, record or cloud file.
     */
    private ZoomableTextureView zoomableTextureView;
    private LVLiveIntercom liveTalk;//live talk
    private LVVodPlayer vodPlayer;//vod player
    /**
     * Cloud-file player built directly by getHLSPlayer, not taken from TDAliPlayerManager.
     */
    private LVVodPlayer hlsPlayer;//hls player
    /**
     * Number of bits in an int, and also the number of ints in the channel mask sent with a UTC
     * search, so the mask covers 32 × 32 = 1024 channels.
     */
    private static final int LENGHT_OF_INT = 32;
    /**
     * Used both as the live player's own reconnect count and as the cap on restarts done by this
     * class after live errors.
     */
    private static final int RE_CONNECT_COUNT = 10;

    /**
     * Start and end of the current playback window. playBackSeek checks targets against them and
     * the download timer measures progress between them.
     */
    private Calendar playBackStartTime;
    private Calendar playBackEndTime;
    /**
     * Session ids sent with by-file playbacks of the same request. A RecordNoFileEvent stops
     * playback only when its SessionId is in this list or is -1.
     */
    private List<Long> sessionIds;

    private Timer connectTimer;
    private TimerTask connectTimerTask;
    /**
     * Error message that, with sub code 1009, is reported as device busy instead of being ignored.
     */
    private final String CONNECT_MORE = "stream count exceed quota";
    /**
     * True while a download runs. It sends playback errors to onDownloadVideoError and makes the
     * first-frame event start recording.
     */
    private boolean downloadVideo;
    private String filePath;
    private TDSDKListener.TDDownloadVideoCallback downloadVideoCallback;
    /**
     * Number of one-second ticks with unchanged progress after which a download is ended, so a
     * stall is detected after about 12 seconds.
     */
    private static final int SAME_PROGRESS_COUNT = 12;
    private AudioManager audioManager;
    /**
     * While true, DevicePositionHandler sends the current PTZ position every 500 ms.
     */
    private boolean isShowDevicePosition = false;
    private DevicePositionHandler devicePositionHandler;
    /**
     * Last pan, tilt and zoom position decoded from stream SEI data, or null before the first
     * successful decode.
     */
    private TDPtzPosInfo devicePosition;
    private Handler playerHandler;
    /**
     * Cleared when the first live frame is drawn. Callers read and set it through the accessor
     * pair.
     */
    private boolean isHaveShowLostVideo = true;
    /**
     * Only logs focus changes. The same instance must be passed to abandonAudioFocus for the
     * request to be released, so it is kept as a field.
     */
    AudioManager.OnAudioFocusChangeListener mAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                //失去焦点
                BCLLog.e("TDAliPlayerInfo-AudioManager-Lose focus");
            } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                //获得焦点
                BCLLog.e("TDAliPlayerInfo-AudioManager-Get focus");
            }
        }
    };
    /**
     * True between onTalkReady and the end of the talk. closeSound refuses to mute while it is
     * set.
     */
    private boolean isTalkState;
    /**
     * Receives the fake connect progress on the UI thread.
     */
    private TDSDKListener.TDConnectProgressCallBack tdConnectProgressCallBack;
    /**
     * Start offset in milliseconds given to the cloud-file player. updateHardPlay subtracts it
     * from that player's position.
     */
    private long seekToPosition;
    /**
     * Elapsed playback time at the previous download tick. It is compared with the current tick to
     * detect that the position has stopped moving.
     */
    private long lastTimeTimeInMillis;
    private int currentSameProgressCount;
    /**
     * Lens correction values from the first SEI payload that decoded. GetYuvThread sends them with
     * every frame.
     */
    private TDLdcInfo seiLdcInfo;
    /**
     * Caller's frame sink. When it is set, startRealPlay takes the external-render path with no
     * on-screen view.
     */
    private TDExternalRenderListener externalRenderListener;
    /**
     * Created once and passed to both players when external rendering is switched on or off.
     */
    private ILVPlayerExternalRenderListener aliExternalRenderListener;
    private String thumbImagePath;
    /**
     * Capacity 1: a timestamp offered while one is still waiting is dropped, so the reader thread
     * never falls behind by more than one frame.
     */
    private ArrayBlockingQueue<Long> feedFrameQueue;
    private GetYuvThread getYuvThread;
    /**
     * Set by the playback-over event. A later 1100 error or a stalled download then counts as
     * finished, not failed.
     */
    private boolean isPlayBackStop;
    /**
     * Reset at each live start so lens values are decoded again. Frames reach the external
     * renderer only after it is true.
     */
    private boolean isHaveGetSei;
    private TDAliPlayerManager.VodPlayerEx vodPlayerEx;
    private TDAliPlayerManager.LivePlayerEx livePlayerEx;

    /**
     * Stores the identifiers and creates the PanelDevice for iotId. No player is obtained until
     * playback or talk starts.
     */
    public TDAliPlayerInfo(String playerId, String iotId, String parentId, int mChannel, int streamType) {
        this.playerId = playerId;
        this.channelNo = mChannel;
        this.streamType = streamType;
        this.iotId = iotId;
        this.parentId = parentId;
        panelDevice = new PanelDevice(this.iotId);
    }

    /**
     * Stores the container and makes it fully opaque. It always returns true, and a null container
     * is accepted.
     */
    public boolean initWithFatherView(FrameLayout contentView) {
        this.contentView = contentView;
        if (contentView != null) {
            contentView.setAlpha(1.0F);
        }
        return true;
    }

    /**
     * Fetches the live player and its view only on the first call; later calls just mute again.
     */
    private void getLivePlayer() {
        if (player == null) {
            livePlayerEx = TDAliPlayerManager.getInstance().getAliPlayer(parentId);
            zoomableTextureView = livePlayerEx.getZoomableTextureView();
            player = livePlayerEx.getLivePlayer();
            // One density-independent pixel rounded to whole pixels: with density 2.75, 2.75 + 0.5
            // = 3.25 gives 3 px.
            int padding = (int) (1.0f * Resources.getSystem().getDisplayMetrics().density + 0.5f);
            if (contentView != null) {
                contentView.setPadding(padding, padding, padding, padding);
                contentView.removeAllViews();
                // A view that still has a parent cannot be added to another one, so the old
                // FrameLayout parent is emptied first; that also removes any other children it
                // held.
                ViewParent parent = zoomableTextureView.getParent();
                if (parent instanceof FrameLayout) {
                    ((FrameLayout) parent).removeAllViews();
                }
                contentView.addView(zoomableTextureView);
            }

            // Set only when the player is first fetched here; getExternalRenderPlayer sets the
            // same count on its own path.
            player.setReconnectCount(RE_CONNECT_COUNT);
        }
        // Runs on every call, so each live start begins silent until openSound unmutes it.
        player.mute(true);
    }

    /**
     * Moves the record player's view into contentView in the same way as the live path and returns
     * the player muted. It runs on every call, so getVodPlayer calls it only when vodPlayer is
     * null.
     */
    private LVVodPlayer getOrCreateVodPlayer() {
        vodPlayerEx = TDAliPlayerManager.getInstance().getOrCreateVodPlayer(parentId);
        zoomableTextureView = vodPlayerEx.getZoomableTextureView();
        vodPlayer = vodPlayerEx.getVodPlayer();
        if (contentView != null) {
            int padding = (int) (1.0f * Resources.getSystem().getDisplayMetrics().density + 0.5f);
            contentView.setPadding(padding, padding, padding, padding);
            contentView.removeAllViews();
            ViewParent parent = zoomableTextureView.getParent();
            if (parent != null && parent instanceof FrameLayout) {
                ((FrameLayout) parent).removeAllViews();
            }
            contentView.addView(zoomableTextureView);
        }
        vodPlayer.mute(true);
        return vodPlayer;
    }

    /**
     * Moves the record player's view into another container, or with null only detaches it. The
     * new container is stored even when it returns early for a missing player or view.
     */
    public void setBackWindowsChanged(FrameLayout backFrameLayout) {
        this.contentView = backFrameLayout;
        int padding = (int) (1.0f * Resources.getSystem().getDisplayMetrics().density + 0.5f);
        if (vodPlayer == null) {
            BCLLog.e("vodPlayer == null");
            return;
        }
        if (zoomableTextureView == null) {
            BCLLog.e("zoomableTextureView == null");
            return;
        }

        if (this.contentView != null) {
            this.contentView.setPadding(padding, padding, padding, padding);
            this.contentView.removeAllViews();
            ViewParent parent =  zoomableTextureView.getParent();
            if (parent instanceof FrameLayout) {
                ((FrameLayout) parent).removeAllViews();
            }
            this.contentView.addView(zoomableTextureView);
            // Rebinds the player to the view after the move.
            vodPlayer.setTextureView(zoomableTextureView);
        } else {
            ViewParent parent =  zoomableTextureView.getParent();
            if (parent instanceof FrameLayout) {
                ((FrameLayout) parent).removeAllViews();
            }
        }
    }

    public boolean isRealPlayEncrypt() {
        return isRealPlayEncrypt;
    }

    public String getPlayerId() {
        return playerId;
    }

    public int getStreamType() {
        return streamType;
    }

    public int getBufferedFrameCount() {
        return frameCount;
    }

    public int getDecoderType() {
        return decoderType;
    }

    public String getDeviceId() {
        return iotId;
    }

    public int getTalkFd() {
        return talkFd;
    }

    @Override
    public void setHandler(Handler handler) {
        this.playerHandler = handler;
    }

    public boolean isHaveShowLostVideo() {
        return isHaveShowLostVideo;
    }

    public void setHaveShowLostVideo(boolean haveShowLostVideo) {
        isHaveShowLostVideo = haveShowLostVideo;
    }

    /**
     * Set the stream type and stop the live player if it is playing
     * 设置码流类型，正在播放时停止播放
     *
     * @param streamType stream type
     */
    public void setVideoStream(int streamType) {
        // The new type is read only by the next startRealPlay, which passes it to
        // setLiveDataSource; stopping here ends the old stream.
        this.streamType = streamType;
        if (isPlay) {
            if (player != null) {
                player.stop();
            }
        }
    }

    /**
     * @param bufferedFrameCount Cache frame interval
     *                           缓存帧区间
     */
    public void setVideoBufferedFrameCount(int bufferedFrameCount) {
        // Like setVideoStream, the new count is applied only when startRealPlay runs again.
        this.frameCount = bufferedFrameCount;

        if (isPlay) {
            if (player != null) {
                player.stop();
            }
        }
    }

    /**
     * Set the current state of playback, playback,
     * pause, etc., "1" means playback
     * 设置当前回放的状态，回放，暂停等， 1为回放
     *
     * @param playBackStatus playBackStatus
     */
    public void setPlayBackStatus(int playBackStatus) {
        this.playBackStatus = playBackStatus;
    }

    /**
     * Set the video screen scaling mode 1 fill 2 fit
     * 设置视频画面缩放模式  1 填充  2 适应
     *
     * @param contentMode scaling mode
     */
    public void setPlayerContentMode(int contentMode) {
        // Only the live player is changed; record and cloud-file players keep their own mode.
        if (player != null) {
            player.setVideoScalingMode(converScalingMode(contentMode));
        }

    }

    private LVVideoScalingMode converScalingMode(int oriType) {
        LVVideoScalingMode scalingMode;//1 fill, 2 fit, others fill
        if (oriType == 1) {
            scalingMode = LVVideoScalingMode.LV_VIDEO_SCALING_MODE_FILL;
        } else if (oriType == 2) {
            scalingMode = LVVideoScalingMode.LV_VIDEO_SCALING_MODE_FIT;
        } else {
            scalingMode = LVVideoScalingMode.LV_VIDEO_SCALING_MODE_FILL;
        }
        return scalingMode;
    }

    /**
     * Initiate real-time video playback
     * 发起实时视频播放
     *
     * @return Result code TDCode
     */
    public int startRealPlay() {
        // Flow: get the player (on screen or external render), install a fresh listener, set
        // source, buffer and decoder, ask the device whether the live stream is encrypted, then
        // start and subscribe to device events. It returns 0 once the start is requested; the
        // first frame arrives later through the listener.
        super.startRealPlay();
        // With an external render listener the player is used without a view and decoded frames go
        // to GetYuvThread.
        if(externalRenderListener==null) {
            getLivePlayer();
        }else{
            getExternalRenderPlayer();
            setUseExternalRender();
        }
        // The player is fetched before iotId is checked, so the view may already be in the
        // container when -1 is returned.
        if (TextUtils.isEmpty(iotId)) {
            BCLLog.e("PlayerException IoTID= NULL");
            return -1;
        }
        if (player == null) {
            BCLLog.e("PlayerException player= NULL");
            return -1;
        }
        isHaveGetSei = false;
        // A new listener is set on every start, replacing the one from any earlier start on this
        // shared player.
        player.setPlayerListener(new ILVPlayerListener() {
            @Override
            public void onVideoJitterBufferEmpty() {
                BCLLog.d("ali TD_VIDEO_LOST_VIDEO_FRAME");
                // Jitter buffer ran empty; reported to the caller as a lost video frame.
                sendMainMessage(SDKMacro.CLIENT_EVENT_LOST_VIDEO_FRAME, "", 0);
            }

            @Override
            public void onError(LVPlayerError e) {
                BCLLog.e("PlayerException e:" + e.getMessage() + "\n" + e.getSubCode() + "\n" + e.getCode());
                int subCode = e.getSubCode();
                // Sub codes 1000 and 1005 report an error and restart the stream, 1009 reports
                // busy only with the quota message, and other codes are ignored.
                switch (subCode) {
                    case 1000:
                    case 1005:
                        sendVideoPlayError(e.getSubCode());
                        // The restart goes through getLivePlayer, which mutes the player, so the
                        // sound flag is cleared to match.
                        isSoundStatus = false;

                        // Counts the entries under /proc/<pid>/fd, which is the number of file
                        // descriptors this process has open.
                        File[] files = new File("/proc/" + android.os.Process.myPid() + "/fd").listFiles();
                        BCLLog.d("files.lingth:" + files.length);
                        //Too many open file descriptors: stop reconnecting
                        if (files.length >= 1000) {
                            // Neither a restart nor a further report happens here; the error was
                            // already sent above.
                            return;
                        }
                        // Example: with RE_CONNECT_COUNT 10, the eleventh qualifying error still
                        // reaches the caller but no restart follows.
                        if (connectCount < RE_CONNECT_COUNT) {
                            connectCount++;
                            if (player != null) {
                                // The player is reset and startRealPlay runs again from the top,
                                // which installs a new listener and sets the source again.
                                player.reset();
                            }
                            startRealPlay();
                        }
                        break;
                    case 1009:
                        // The text must match CONNECT_MORE exactly; other 1009 errors are dropped.
                        if (e.getMessage() != null && e.getMessage().equals(CONNECT_MORE)) {
                            Message message = new Message();
                            message.what = TDConstants.TDMessageCode.TD_VIDEO_REALPLAY_DEVICE_BUSY.getValue();
                            message.obj = playerId;
                            // The busy message goes straight to playerHandler, and then the
                            // generic play error is sent as well.
                            playerHandler.sendMessage(message);

                            sendVideoPlayError(e.getSubCode());
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onVideoSizeChanged(int width, int height) {

            }


            @Override
            public void onSeiInfoUpdate(final byte[] bytes, int length, long timestamp) {
                // Both SEI callbacks feed the same parser, which extracts PTZ position and lens
                // values.
                setSeiInfo(bytes);
            }

            @Override
            public void onStandardSeiInfoUpdate(final byte[] bytes, int length, long timestamp) {
                setSeiInfo(bytes);
            }

            @Override
            public void onPlayerStateChange(LVPlayerState playerState) {
                BCLLog.d("onPlayerStateChange:" + playerState);
                // Only the buffering state reaches the caller, as a loading-stage message; the
                // others are logged.
                switch (playerState) {
                    case STATE_IDLE: {
                        BCLLog.i(TAG, "STATE_IDLE");
                    }
                    break;
                    case STATE_READY: {
                        BCLLog.i(TAG, "STATE_READY");
                    }
                    break;
                    case STATE_BUFFERING: {
                        BCLLog.i(TAG, "STATE_BUFFERING");
                        sendMainMessage(SDKMacro.UPDATE_LOADING_STAGE_STATE_BUFFERING, "", 0);
                    }
                    break;
                    case STATE_ENDED: {
                        BCLLog.i(TAG, "STATE_ENDED");
                    }
                    break;
                    default:
                        break;
                }
            }


            @Override
            public void onRenderedFirstFrame(int time) {
                BCLLog.e(TAG, "onRenderedFirstFrame:--" + "First frame ");
                // isPlay turns true only here, so talk, PTZ, capture and live recording are
                // refused until a frame has been drawn.
                isHaveShowLostVideo = false;
                isPlay = true;
                sendMainMessage(SDKMacro.CLIENT_EVENT_REALPLAY_FIRST_FRAME, "", 0);
            }
        });
        // Source uses iotId and the mapped stream type; the last argument is passed to the SDK as
        // is.
        player.setLiveDataSource(iotId, convertStreamType(streamType), 3000);
        player.setBufferedFrameCount(frameCount);
        // Example: frameCount 5 gives a 500 ms cap; 3 or 10 both give 1000 ms.
        if (frameCount == 5) {
            player.setMaxJitterBufferSizeInMs(500);

        } else {
            player.setMaxJitterBufferSizeInMs(1000);
        }
        BCLLog.e("Set playback source：iotid:" + iotId + "---streamType:" + streamType + "---frameCount:" + frameCount);

        //软硬解码
        if (decoderType == 1) {
            // decoderType 1 forces software decoding; every other value lets the player try
            // hardware first.
            player.setDecoderStrategy(LVDecoderStrategy.LV_DECODER_STRATEGY_FORCE_SOFT);
        } else {
            player.setDecoderStrategy(LVDecoderStrategy.LV_DECODER_STRATEGY_HARDWARE_FIRST);
        }

        // Cleared before the device is asked. If the reply has already arrived and reported
        // encryption, the start below is skipped; if it arrives later, the callback stops the
        // playback.
        isPlayerEncrypt = false;
        getRealPlayIsEncrypt(new TDSDKListener.TDGetRealPlayEncryptCallBack() {
            @Override
            public void onSuccess(boolean isEncrypt) {
                isPlayerEncrypt = isEncrypt;
                isRealPlayEncrypt = isEncrypt;
                if (isPlayerEncrypt) {
                    // An encrypted stream is muted and stopped, and the caller gets the encrypt
                    // message; videoDecrypt with a password restarts it.
                    closeSound();
                    stopRealPlay();
                    Message message = new Message();
                    message.what = TDConstants.TDMessageCode.TD_VIDEO_REALPLAY_VIDEO_ENCRYPT.getValue();
                    message.obj = playerId;
                    playerHandler.sendMessage(message);
                }
            }

            @Override
            public void onError(int errorCode) {

            }
        });

        // Also guards against a player that the encryption callback or another call has cleared
        // meanwhile.
        if (!isPlayerEncrypt && player != null) {
            player.start();
            // Subscribes to device events on every start, so playback-over, encryption and
            // talk-stop events reach sendMainMessage.
            onPlayStateChange();
        }
        return 0;
    }


    /**
     * PTZ position is decoded from every SEI payload; lens values only until one decode succeeds.
     */
    private void setSeiInfo(byte[] bytes) {
        getPTZInfo(bytes);
        if (!isHaveGetSei) {
            TDLdcInfo seiIdcInfo =new TDLdcInfo();
            // A result of 0 means the lens values were read; otherwise the next payload is tried.
            int result = CommonUtilJNIAPI.getInstance().get_sei_ldc_info(bytes, bytes.length,seiIdcInfo);
            if(result==0) {
                isHaveGetSei = true;
                seiLdcInfo=seiIdcInfo;
            }
        }
    }


    /**
     * Decodes pan, tilt and zoom only when the base class reports real-time position ability.
     * Fields preset to -1 stay -1 if the payload lacks them, and devicePosition changes only on
     * result 0.
     */
    private void getPTZInfo(byte[] bytes) {
        if (bytes == null) {
            return;
        }
        if(!isSupportRealTimePosAbility){
            return;
        }
        // Logs the payload as an unsigned hexadecimal number; leading zero bytes are not shown.
        BCLLog.i("setSeiInfo:" + new BigInteger(1, bytes).toString(16));
        TDPtzPosInfo tdPtzPosInfo = new TDPtzPosInfo();
        tdPtzPosInfo.setUsPanPosition(-1);
        tdPtzPosInfo.setUsTiltPosition(-1);
        tdPtzPosInfo.setUsZoomPosition(-1);
        int result = CommonUtilJNIAPI.getInstance().get_sei_ptz_info(bytes, bytes.length, tdPtzPosInfo);
        if (result == 0) {
            devicePosition = tdPtzPosInfo;
            BCLLog.i("setSeiInfo:devicePosition->"+GsonUtils.toJson(devicePosition));
        }
    }

    /**
     * Anything other than 0 or 1 falls back to the sub stream, so 2 also maps to
     * LV_STREAM_TYPE_MINOR.
     */
    private LVStreamType convertStreamType(int streamType) {
        LVStreamType streamType1 = LVStreamType.LV_STREAM_TYPE_MINOR;
        if (streamType == 0) {//main stream
            streamType1 = LVStreamType.LV_STREAM_TYPE_MAJOR;
        } else if (streamType == 1) {//sub stream
            streamType1 = LVStreamType.LV_STREAM_TYPE_MINOR;
        }
        return streamType1;
    }

    private void sendVideoPlayError(int errorCode) {
        // The code travels as a decimal string and sendMainMessage parses it back into arg1, so it
        // must stay numeric.
        sendMainMessage(SDKMacro.CLIENT_EVENT_PLAYER_PLAY_ERROR, "" + errorCode, 0);
    }

    /**
     * Stop instant video playback
     * 停止即时视频播放
     *
     * @return Result code TDCode
     */
    public int stopRealPlay() {
        // Stops the live stream but keeps the player reference, so videoDecrypt can start it
        // again. While the stream is encrypted the listener stays attached and false is passed to
        // the manager.
        super.stopRealPlay();
        if (player != null) {
            player.stop();
            if (!isPlayerEncrypt) {
                player.setPlayerListener(null);
            }
            TDAliPlayerManager.getInstance().setPlayerState(player, !isPlayerEncrypt);
        }

        isPlay = false;
        return 0;
    }

    /**
     * Asks the device for its connection state. An empty iotId, a failed call or a null response
     * all report -1; a response without a data object would throw from the fastjson chain.
     */
    private void getRealPlayIsEncrypt(final TDSDKListener.TDGetRealPlayEncryptCallBack callBack) {
        if (TextUtils.isEmpty(iotId)) {
            callBack.onError(-1);
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        invokeServiceParam.setIotId(iotId);
        invokeServiceParam.setIdentifier("sys_GetConnectState");
        invokeServiceParam.setArgs(map);
        panelDevice.invokeService(JSON.toJSONString(invokeServiceParam), new IPanelCallback() {
            @Override
            public void onComplete(boolean isSuccess, Object response) {
                if (!isSuccess) {
                    callBack.onError(-1);
                    return;
                }
                if (response != null) {
                    //State 10 means the live stream is encrypted
                    if (JSON.parseObject(response.toString()).getJSONObject("data").getIntValue("State") == 10) {
                        callBack.onSuccess(true);
                    } else {
                        callBack.onSuccess(false);
                    }
                } else {
                    callBack.onError(-1);
                }
            }
        });
    }

    /**
     * Returns the already-open code without changing anything when the flag is set. Otherwise it
     * unmutes the record and cloud-file players during playback and the live player if it exists,
     * then asks for audio focus.
     */
    public int openSound() {
        if (isSoundStatus) {
            BCLLog.e("isSoundStatus !");
            return TDConstants.TDMessageCode.TD_SDK_DEVICE_ALREADY_OPEN_SOUND.getValue();
        }
        if (isPlayBackPlay) {
            if (vodPlayer != null) {
                vodPlayer.audioFocus();
                vodPlayer.mute(false);
            }
            if (hlsPlayer != null) {
                hlsPlayer.audioFocus();
                hlsPlayer.mute(false);
            }
        }
        if (player != null) {
            player.audioFocus();
            player.mute(false);
        }
        // The flag is set even if audio focus is refused; a refusal is only logged.
        requestAudioFocus();
        isSoundStatus = true;
        return 0;
    }

    /**
     * Gets AudioManager once from the application and asks for music-stream focus with the
     * listener above.
     */
    private void requestAudioFocus() {
        if (audioManager == null) {
            audioManager = (AudioManager) AApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
        }
        if (audioManager != null) {
            int result = audioManager.requestAudioFocus(mAudioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            if (result != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                BCLLog.i("TAG", "request audio focus fail. " + result);
            }
        }
    }

    /**
     * Close sound
     * 关闭声音
     *
     * @return Result code TDCode
     */
    public int closeSound() {
        // While a talk is active it returns -1 and leaves every player as it is; stopPlayback
        // calls this, so playback sound is not muted during a talk.
        if (isTalkState) {
            return -1;
        }
        if (isPlayBackPlay) {
            if (vodPlayer != null) {
                vodPlayer.mute(true);
            }
            if (hlsPlayer != null) {
                hlsPlayer.mute(true);
            }
        }
        if (player != null) {
            player.mute(true);
        }

        isSoundStatus = false;
        return 0;
    }

    /*
     * Initiate Voice Intercom
     * 发起语音对讲
     *
     */
    public void startVoiceTalk(final boolean isSupportTalk, final TDSDKListener.TDOpenTalkCallback talkCallback) {
        // Without a callback nothing can be reported, so it only logs and returns.
        if (talkCallback == null) {
            BCLLog.e("talkCallback == null");
            TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue();
            return;
        }
        // The device record is looked up by parentId, not iotId, because talk rights and type
        // belong to the parent device.
        final TDDeviceBaseInfo deviceInfoByDeviceId = TDDeviceManage.getInstance().getDeviceInfoByDeviceId(parentId);
        if (deviceInfoByDeviceId == null) {
            BCLLog.e("baseInfo == null");
            talkCallback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }
        int mLogonFd = deviceInfoByDeviceId.getLogonFd();
        // The logon handle is copied into the field for later checks.
        logonFd = mLogonFd;
        // Each failing check overwrites code, so the last failure wins. Example: offline and not
        // playing at the same time reports the not-playing code.
        int code = 0;

        //Channel talk
        if (isSupportTalk) {
            //If the equipment is not online
            if (mLogonFd == -1) {
                BCLLog.e("_logonFd == -1");
                code = TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue();
            }
            //video not Play
            if (!isPlay) {
                BCLLog.e("!isPlay");
                code = TDConstants.TDMessageCode.TD_SDK_DEVICE_VIDEO_NOT_PLAY.getValue();
            }

            // Only one talk is allowed across all players managed by TDPlayerManage.
            if (TDPlayerManage.getInstance().checkExistDeviceHasTalk()) {
                code = TDConstants.TDMessageCode.TD_SDK_DEVICE_OTHERDEVICE_TALK.getValue();
            }
            //Check whether the camera supports voice intercom
            if (deviceInfoByDeviceId.getiDevTypeId() == TDEnumeration.DevType.IpCamera.getValue()) {
                // For an IP camera the device-level talk flag must be set for channel talk.
                if (!deviceInfoByDeviceId.getDeviceAuth().isTalkEnable()) {

                    code = TDConstants.TDMessageCode.TD_VIDEO_NOT_SUPPORT_TALK.getValue();
                }
            }
        }

        // For a network video server, channel talk checks the channel's front-talk right and
        // device talk checks the device-level talk flag.
        if (deviceInfoByDeviceId.getiDevTypeId() == TDEnumeration.DevType.NetVideoServer.getValue()) {
            if (isSupportTalk) {
                //Check the specified channel for support voice intercom
                TDChannelAuth tdChannelAuth = getTDChannelAuth();
                if (tdChannelAuth != null) {
                    if (tdChannelAuth.getRmtFrontTalkAuth() == TDConstants.TDMessageCode.TD_DEVICE_NOT_SET_AUTH.getValue()) {
                        code = TDConstants.TDMessageCode.TD_DEVICE_NOT_SET_AUTH.getValue();//"Device not set authentication"
                    } else if (getTDChannelAuth().getRmtFrontTalkAuth() == TDConstants.TDMessageCode.TD_DEVICE_NOT_HAVE_AUTH.getValue()) {
                        code = TDConstants.TDMessageCode.TD_DEVICE_NOT_HAVE_AUTH.getValue();//"device does not have permission"
                    }
                }
            } else {
                //Check whether the device supports voice intercom
                if (!deviceInfoByDeviceId.getDeviceAuth().isTalkEnable()) {
                    code = TDConstants.TDMessageCode.TD_VIDEO_NOT_SUPPORT_TALK.getValue();//"The device does not support two-way intercom"
                }
            }
        }

        // Any non-zero code ends the request before an intercom is created.
        if (code != 0) {
            if (talkCallback != null) {
                talkCallback.onError(code);
            }
            return;
        }

        // A previous intercom is stopped and released first, so only one exists per player.
        if (liveTalk != null) {
            liveTalk.stop();
            liveTalk.release();
            liveTalk = null;
            talkFd = -1;
            isTalkState = false;
        }

        //Channel talk
        if (isSupportTalk) {
            //Net video servers report their talk encoders, so query them first
            if (deviceInfoByDeviceId.getiDevTypeId() == TDEnumeration.DevType.NetVideoServer.getValue()) {
                // A network video server lists its talk encoders, and the choice below uses them
                // to build the audio parameters.
                getTalkEncoderInfo(new TDSDKListener.TDGetTalkEncoderCallBack() {
                    @Override
                    public void onSuccess(List<TalkEncoderInfo> talkEncoderInfoList) {
                        // Default used when the list is null or empty: mono, 8 kHz, G711A.
                        AudioParams audioParams = AudioParams.AUDIOPARAM_MONO_8K_G711A;
                        int audioCoder = 0;
                        int audioSample = 0;
                        if (talkEncoderInfoList != null && talkEncoderInfoList.size() > 0) {
                            //First look for coder 1 with a sample rate in SDKMacro.ALI_AUDIO_SAMPLE_ARR
                            boolean isFirstChoice = false;
                            // Preference order: coder 1 at a supported rate, then coder 2 at a
                            // supported rate, then any encoder at a supported rate, else coder 1
                            // at 8000. Example: [(2, 16000), (1, 8000)] with 8000 supported picks
                            // (1, 8000) in the first pass.
                            for (int i = 0; i < talkEncoderInfoList.size(); i++) {
                                TalkEncoderInfo talkEncoderInfo = talkEncoderInfoList.get(i);
                                audioCoder = talkEncoderInfo.getAudioCoder();
                                audioSample = talkEncoderInfo.getAudioSample();
                                if (audioCoder == 1 && isSupportAudioSample(audioSample)) {
                                    isFirstChoice = true;
                                    break;
                                }
                            }

                            //Then look for coder 2 with a supported sample rate
                            boolean isSecondChoice = false;
                            if (!isFirstChoice) {
                                for (int i = 0; i < talkEncoderInfoList.size(); i++) {
                                    TalkEncoderInfo talkEncoderInfo = talkEncoderInfoList.get(i);
                                    audioCoder = talkEncoderInfo.getAudioCoder();
                                    audioSample = talkEncoderInfo.getAudioSample();
                                    if (audioCoder == 2 && isSupportAudioSample(audioSample)) {
                                        isSecondChoice = true;
                                        break;
                                    }
                                }
                            }


                            //Otherwise take any encoder with a supported sample rate, or default to coder 1 at 8000
                            if (!isFirstChoice && !isSecondChoice) {
                                boolean isSupportSample = false;
                                for (int i = 0; i < talkEncoderInfoList.size(); i++) {
                                    TalkEncoderInfo talkEncoderInfo = talkEncoderInfoList.get(i);
                                    audioCoder = talkEncoderInfo.getAudioCoder();
                                    audioSample = talkEncoderInfo.getAudioSample();
                                    if (isSupportAudioSample(audioSample)) {
                                        isSupportSample = true;
                                        break;
                                    }
                                }
                                // No listed rate matched SDKMacro.ALI_AUDIO_SAMPLE_ARR, so the
                                // fixed default is used whatever the device listed.
                                if (!isSupportSample) {
                                    audioCoder = 1;
                                    audioSample = 8000;//default mode
                                }
                            }


                            // The chosen coder selects the last AudioParams argument: 2 gives 3, 3
                            // gives 0, 22 gives 2 and all others give 1; the sample rate comes
                            // from the chosen entry.
                            if (audioCoder == 2) {
                                audioParams = new AudioParams(audioSample, 1, 2, 3);
                            } else if (audioCoder == 3) {
                                audioParams = new AudioParams(audioSample, 1, 2, 0);
                            } else if (audioCoder == 22) {
                                audioParams = new AudioParams(audioSample, 1, 2, 2);
                            } else {
                                audioParams = new AudioParams(audioSample, 1, 2, 1);
                            }
                        }
                        // All paths use the same mode and gain 3; setVoiceTalkStatus switches
                        // between gain 3 and 0.
                        liveTalk = new LVLiveIntercom(AApplication.getInstance().getApplicationContext(), audioParams);
                        liveTalk.setLiveIntercomMode(LVLiveIntercomMode.DoubleTalkWithLive);
                        liveTalk.setGainLevel(3);
                        // Channel talk addresses the channel device iotId.
                        startTalkWithType(isSupportTalk, deviceInfoByDeviceId, talkCallback, iotId);
                    }

                    @Override
                    public void onError(int errorCode) {
                        //Fall back to the default audio parameters
                        liveTalk = new LVLiveIntercom(AApplication.getInstance().getApplicationContext(), AudioParams.AUDIOPARAM_MONO_8K_G711A);
                        liveTalk.setLiveIntercomMode(LVLiveIntercomMode.DoubleTalkWithLive);
                        liveTalk.setGainLevel(3);
                        startTalkWithType(isSupportTalk, deviceInfoByDeviceId, talkCallback, iotId);
                    }
                });
            } else {
                // Channel talk on any other device type uses the default parameters without asking
                // the device.
                AudioParams audioParams = AudioParams.AUDIOPARAM_MONO_8K_G711A;
                liveTalk = new LVLiveIntercom(AApplication.getInstance().getApplicationContext(), audioParams);
                liveTalk.setLiveIntercomMode(LVLiveIntercomMode.DoubleTalkWithLive);
                liveTalk.setGainLevel(3);
                startTalkWithType(isSupportTalk, deviceInfoByDeviceId, talkCallback, iotId);
            }

        }
        //Device talk, addressed to the parent device
        else {
            AudioParams audioParams = AudioParams.AUDIOPARAM_MONO_8K_G711A;
            liveTalk = new LVLiveIntercom(AApplication.getInstance().getApplicationContext(), audioParams);
            liveTalk.setLiveIntercomMode(LVLiveIntercomMode.DoubleTalkWithLive);
            liveTalk.setGainLevel(3);
            // Device talk addresses the parent device instead of the channel.
            startTalkWithType(isSupportTalk, deviceInfoByDeviceId, talkCallback, parentId);
        }
    }

    @Override
    public void startVoiceTalkWithoutVideo(boolean isSupportTalk, TDSDKListener.TDOpenTalkCallback talkCallback) {
        // Not supported for this device family; callers get a RuntimeException.
        throw new RuntimeException("The device does not support this method");
    }

    /**
     * Linear search of SDKMacro.ALI_AUDIO_SAMPLE_ARR; returns true on the first equal value.
     */
    private boolean isSupportAudioSample(int audioSample) {
        boolean isSupport = false;
        int[] sampleArr = SDKMacro.ALI_AUDIO_SAMPLE_ARR;
        for (int i = 0; i < sampleArr.length; i++) {
            if(sampleArr[i]==audioSample){
                return true;
            }
        }
        return isSupport;
    }

    private void getTalkEncoderInfo(final TDSDKListener.TDGetTalkEncoderCallBack tdGetTalkEncoderCallBack) {
        // Stream type in the upper 16 bits, channel in the lower: streamType 1 with channelNo 3
        // gives 65536 + 3 = 65539.
        int chn = (streamType << 16) | channelNo;
        Map<String, Object> map = new HashMap<>();
        map.put("Chn", chn);

        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        invokeServiceParam.setIotId(iotId);
        invokeServiceParam.setIdentifier("talk_GetChnParaList");
        invokeServiceParam.setArgs(map);
        // Success needs the call to succeed, code 200 and a data.TalkParaList array, which Gson
        // turns into TalkEncoderInfo objects. Every other outcome reports -1.
        panelDevice.invokeService(JSON.toJSONString(invokeServiceParam), new IPanelCallback() {
            @Override
            public void onComplete(boolean isSuccess, Object response) {
                if (!isSuccess) {
                    if (tdGetTalkEncoderCallBack != null) {
                        tdGetTalkEncoderCallBack.onError(-1);
                    }
                    return;
                }
                if (response != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.toString());
                        int code = jsonObject.optInt("code");
                        if (code == 200) {
                            String dataString = jsonObject.getJSONObject("data").getJSONArray("TalkParaList").toString();
                            List<TalkEncoderInfo> gdmTalkEncoderBeans
                                    = GsonUtils.fromJson(dataString, new TypeToken<List<TalkEncoderInfo>>() {
                            }.getType());
                            if (tdGetTalkEncoderCallBack != null) {
                                tdGetTalkEncoderCallBack.onSuccess(gdmTalkEncoderBeans);
                            }

                        } else {
                            if (tdGetTalkEncoderCallBack != null) {
                                tdGetTalkEncoderCallBack.onError(-1);
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (tdGetTalkEncoderCallBack != null) {
                            tdGetTalkEncoderCallBack.onError(-1);
                        }
                    }

                } else {
                    if (tdGetTalkEncoderCallBack != null) {
                        tdGetTalkEncoderCallBack.onError(-1);
                    }
                }
            }
        });
    }

    /**
     * Returns the entry whose iNum equals channelNo, or null when the parent device has no list or
     * no entry matches.
     */
    private TDChannelAuth getTDChannelAuth() {
        TDDeviceBaseInfo deviceInfoByDeviceId = TDDeviceManage.getInstance().getDeviceInfoByDeviceId(parentId);
        List<TDChannelAuth> channelAuthList = deviceInfoByDeviceId.getChannelAuthList();
        if (channelAuthList == null) {
            return null;
        }
        for (TDChannelAuth tdChannelAuth : channelAuthList) {
            if (tdChannelAuth.getiNum() == channelNo) {
                return tdChannelAuth;
            }
        }
        return null;
    }

    /**
     * Starts the intercom toward deviceId and reports through talkCallback. Success arrives only
     * in onTalkReady; a failure clears the talk state and reports a code.
     */
    private void startTalkWithType(boolean isSupportTalk, final TDDeviceBaseInfo deviceInfoByDeviceId, final TDSDKListener.TDOpenTalkCallback talkCallback, String deviceId) {
        if (liveTalk == null) {
            return;
        }
        // A talk that is still marked active is stopped before the new start.
        int fd = getTalkFd();
        if (fd != -1) {
            liveTalk.stop();
            talkFd = -1;
        }
        // The start is requested before the listener is attached.
        liveTalk.start(deviceId);
        liveTalk.setLiveIntercomListener(new ILVLiveIntercomListener() {
            @Override
            public void onError(LVLiveIntercomError error) {
                isTalkState = false;
                talkFd = -1;
                // Error code 2 with sub code 9543 is reported as already talking; all other errors
                // pass their main code.
                if (error.getCode() == 2 && error.getSubCode() == 9543) {
                    talkCallback.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_ALREADY_TALK.getValue());
                } else {
                    talkCallback.onError(error.getCode());
                }
            }

            @Override
            public void onRecorderStart() {

            }

            @Override
            public void onRecorderEnd() {

            }

            @Override
            public void onTalkReady() {
                // Talk is usable from here on; closeSound refuses to mute until it is cleared.
                isTalkState = true;
                talkCallback.onSuccess();
            }

            @Override
            public void onRecorderVolume(int volume) {

            }
        });
        // Marked active as soon as start is requested, before onTalkReady, so getTalkStatus is
        // true during setup.
        talkFd = 1;

        if (isSupportTalk) {
            int channelNumStart = channelNo;
            List<TDChannelAuth> channelAuthList = deviceInfoByDeviceId.getChannelAuthList();
            if (channelAuthList != null) {
                for (TDChannelAuth auth : channelAuthList) {
                    int iNum = auth.getiNum();
                }
            }
        }
    }


    /**
     * Turns the talk's microphone (upload) and the device's sound (download) on or off while a
     * talk runs. A closed microphone sends silence (gain 0).
     */
    @Override
    public int setVoiceTalkStatus(boolean isOpenVoiceUpLoad, boolean isOpenVoiceDownLoad) {
        // Requires live video and an active talk. The microphone is switched by gain and the
        // device sound by muting the live player.
        if (!isPlay) {
            BCLLog.e("!isPlay");
            return TDConstants.TDMessageCode.TD_SDK_DEVICE_VIDEO_NOT_PLAY.getValue();
        }
        if (getTalkFd() == -1 || liveTalk == null) {
            BCLLog.e("!isTalk");
            return TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_TALK.getValue();
        }
        liveTalk.setGainLevel(isOpenVoiceUpLoad ? 3 : 0);
        if (player != null) {
            player.mute(!isOpenVoiceDownLoad);
        }
        return 0;
    }

    /**
     * Needs live video and an active talk; only then are the intercom stopped, released and the
     * talk state cleared.
     */
    public int stopVoiceTalk() {
        if (!isPlay) {
            BCLLog.e("!isPlay");
            return TDConstants.TDMessageCode.TD_SDK_DEVICE_VIDEO_NOT_PLAY.getValue();
        }
        int fd = getTalkFd();
        if (fd == -1) {
            BCLLog.e("!isTalk");
            return TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_TALK.getValue();
        }

        if (liveTalk != null) {
            liveTalk.stop();
            liveTalk.release();
            liveTalk = null;
        }
        talkFd = -1;
        isTalkState = false;
        return 0;
    }

    @Override
    public int stopVoiceTalkWithoutVideo() {
        // Nothing to stop here; always returns 0.
        return 0;
    }

    /**
     * Capture
     * 截图
     *
     * @param fileNameWithPath
     * @return
     */
    public int capturePicture(String fileNameWithPath) {
        // Live takes priority: while live plays, the snapshot comes from the live player and 0 is
        // returned whatever snapShotToFile reports. Playback is tried only when live is not
        // playing or creating the file failed. It returns -1 when neither applies.
        File source;

        // An empty path returns -1 at once.
        if ("".equals(fileNameWithPath)) {
            return -1;
        }

        if (isPlay) {
            source = new File(fileNameWithPath);
            if (source.exists()) {
                // Delete local files of the same name
                boolean isDelete = source.delete();
            }
            try {
                // An existing file of the same name is deleted and an empty one created before the
                // snapshot is written to it.
                source.createNewFile();
                // The returned code is not checked; success is assumed once the call returns.
                LVPlayerCode lvPlayerCode = player.snapShotToFile(source.getAbsolutePath());
                return 0;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (isPlayBackPlay) {
            source = new File(fileNameWithPath);
            if (source.exists()) {
                // Delete local files of the same name
                boolean isDelete = source.delete();
            }
            try {
                source.createNewFile();
                // During playback both record and cloud-file players are asked; when both exist
                // the second snapshot writes over the first.
                if (vodPlayer != null) {
                    vodPlayer.snapShotToFile(source.getAbsolutePath());
                }
                if (hlsPlayer != null) {
                    hlsPlayer.snapShotToFile(source.getAbsolutePath());
                }
                return 0;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return -1;
    }

    /**
     * Find video list
     * 查找视频列表
     *
     * @param currentTime                    当前时间
     * @param beginTime                      开始时间
     * @param endTime                        结束时间
     * @param fileNameWildcard               文件名通配符
     * @param searchType                     查询类型
     * @param recordType                     录像类型
     * @param info                           时区信息
     * @param findPlaybackFileListCallback
     */
    public void findPlaybackFileList(final Calendar currentTime, Calendar beginTime, Calendar endTime, String fileNameWildcard, final int searchType, int recordType, final PlayBackTimeZoomInfo info, final TDSDKListener.TDFindPlaybackFileListCallback findPlaybackFileListCallback) {
        // First step of a two-step search: playback_GetSession opens a search session, then
        // getPlaybackFileListWithSessionId reads its pages. Without a callback nothing is sent.
        if (findPlaybackFileListCallback == null) {
            return;
        }

        // Midpoint of the range picks the calendar day: 00:00:00 to 23:59:59 of one day gives
        // about 12:00 of that day, which fills Year, Mon and Day.
        long between = (beginTime.getTimeInMillis() + endTime.getTimeInMillis()) / 2;
        Calendar queryCalendar = Calendar.getInstance();
        queryCalendar.setTimeInMillis(between);

        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("identifier", "playback_GetSession");
        requestMap.put("iotId", iotId);
        Map<String, Object> args = new HashMap<>();
        // Epoch seconds are cast to int, as the request format uses.
        int beginTimeSeconds = (int) (beginTime.getTimeInMillis() / 1000);
        int endTimeSeconds = (int) (endTime.getTimeInMillis() / 1000);
        args.put("BeginTime", beginTimeSeconds);
        args.put("EndTime", endTimeSeconds);
        args.put("RecordType", recordType);//record type
        args.put("Year", queryCalendar.get(Calendar.YEAR));
        // Calendar.MONTH counts from 0, so 1 is added.
        args.put("Mon", queryCalendar.get(Calendar.MONTH) + 1);
        args.put("Day", queryCalendar.get(Calendar.DAY_OF_MONTH));
        args.put("SearchType", searchType);//search type
        args.put("FileType", 1);//record files
        args.put("StreamType", streamType);
        if (searchType == TDEnumeration.SearchType.SearchByUTCTime.getValue()) {
            //Channel bit mask, 32 channels per int
            int chnNumArr[] = new int[LENGHT_OF_INT];
            JSONArray jsonArray = new JSONArray();
            int chnNum = channelNo;
            // One bit per channel, 32 channels per int: channel 5 sets bit 4 of element 0 (value
            // 16), channel 33 sets bit 0 of element 1, and channel 32 shifts by -1, which Java
            // masks to 31, setting bit 31 of element 0.
            chnNumArr[(chnNum - 1) / LENGHT_OF_INT] = 1 << (chnNum % LENGHT_OF_INT - 1);
            for (int i = 0; i < LENGHT_OF_INT; i++) {
                jsonArray.add(chnNumArr[i]);
            }
            args.put("ChnOffSet", 0);//必需参数，目前给0
            args.put("chn_arry", jsonArray);//必需参数
            // The day from the midpoint is expanded to its first and last second in the default
            // time zone, then sent as seconds.
            String todayStr = TimeUtils.date2String(queryCalendar.getTime(), "yyyy-MM-dd");
            String startTimeStr = todayStr + " 00:00:00";
            String endTimeStr = todayStr + " 23:59:59";
            long beginTimes = TimeUtils.string2Millis(startTimeStr);
            long endTimes = TimeUtils.string2Millis(endTimeStr);
            args.put("llBeginTm", beginTimes / 1000);//必需参数 需要获取到这一天的起始时间点
            args.put("llEndTm", endTimes / 1000);//必需参数 需要获取到这一天的结束时间点
        }
        requestMap.put("args", args);

        panelDevice.invokeService(JSON.toJSONString(requestMap), new IPanelCallback() {
            @Override
            public void onComplete(boolean isSuccess, Object response) {
                if (!isSuccess) {
                    findPlaybackFileListCallback.onError(TDConstants.TDMessageCode.TD_VIDEO_PLAYBACK_FIND_FAILED.getValue());
                    return;
                }
                // A null response ends the search without calling back.
                if (response != null) {
                    String s = response.toString();
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        JSONObject data = jsonObject.getJSONObject("data");
                        // The session id is read as a string and passed on unchanged.
                        String sessionId = data.getString("SessionId");
                        BCLLog.e("findPlaybackFileList:mPlayer:invokeService:sessionId:" + sessionId);
                        List<TDHardPlayFile> list = new ArrayList<>();
                        // The list starts empty and every page of the session is appended to it.
                        getPlaybackFileListWithSessionId(currentTime, sessionId, searchType, list, recordType, info, findPlaybackFileListCallback);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        findPlaybackFileListCallback.onError(TDConstants.TDMessageCode.TD_VIDEO_PLAYBACK_FIND_FAILED.getValue());
                    }
                }
            }
        });
    }

    public void setShowConnectProgress(boolean isShowConnectProgress) {
        this.isShowConnectProgress = isShowConnectProgress;
    }

    public void setConnectProgressListener(TDSDKListener.TDConnectProgressCallBack tdConnectProgressCallBack) {
        this.tdConnectProgressCallBack = tdConnectProgressCallBack;
    }


    /**
     * Reads one page of the search session. State 1 appends it and requests the next page with the
     * same session; state 0 appends the last page and reports the whole list on the main thread;
     * state 2 reports failure; any other state ends with no callback.
     */
    private void getPlaybackFileListWithSessionId(final Calendar queryCalendar, final String sessionId, final int searchType, final List<TDHardPlayFile> list, final int recordType, final PlayBackTimeZoomInfo info, final TDSDKListener.TDFindPlaybackFileListCallback findPlaybackFileListCallback) {
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("identifier", "playback_QueryList");
        requestMap.put("iotId", iotId);
        Map<String, Object> args = new HashMap<>();
        args.put("SessionId", sessionId);
        requestMap.put("args", args);
        BCLLog.e("findPlaybackFileList:mPlayer:invokeService:sessionId:" + sessionId + "----iotId:" + iotId);
        panelDevice.invokeService(JSON.toJSONString(requestMap), new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean isSuccess, Object response) {
                BCLLog.e("findPlaybackFileList:mPlayer：+getPlaybackFileListWithSessionId：" + isSuccess + "---" + GsonUtils.toJson(response));
                if (!isSuccess) {
                    findPlaybackFileListCallback.onError(TDConstants.TDMessageCode.TD_VIDEO_PLAYBACK_FIND_FAILED.getValue());
                    return;
                }
                if (response != null) {
                    String s = response.toString();
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(s);
                        JSONObject dataObject = jsonObject.getJSONObject("data");
                        int state = dataObject.optInt("State");
                        //0 finished, 1 more pages to fetch, 2 failed
                        switch (state) {
                            case 0:
                                List<TDHardPlayFile> playbackFileList = getHadFile(dataObject.toString(), searchType, info, queryCalendar);
                                list.addAll(playbackFileList);
                                // Record types are rewritten for the requested kind: manual makes
                                // every file 0, time makes every file 2, any other kind except
                                // RecordAll turns 0 and 2 into 1, and RecordAll keeps them.
                                // Example: an alarm-type request with a file of type 2 gives 1.
                                ThreadPool.MainThreadHandler.getInstance().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        for (int j = 0; j < list.size(); j++) {
                                            TDHardPlayFile tdHardPlayFile = list.get(j);
                                            if (tdHardPlayFile != null) {
                                                if (recordType == TDEnumeration.RecordType.RecordManual.getValue()) {
                                                    tdHardPlayFile.setRecordType(0);
                                                } else if (recordType == TDEnumeration.RecordType.RecordTime.getValue()) {
                                                    tdHardPlayFile.setRecordType(2);
                                                } else if (recordType != TDEnumeration.RecordType.RecordAll.getValue()) {
                                                    if (tdHardPlayFile.getRecordType() == 0 || tdHardPlayFile.getRecordType() == 2) {
                                                        tdHardPlayFile.setRecordType(1);
                                                    }
                                                }
                                            }
                                        }
                                        // The whole list is reported once, with 1 as the second
                                        // argument.
                                        findPlaybackFileListCallback.onSuccess(list, 1);
                                    }
                                });

                                break;
                            case 1:
                                List<TDHardPlayFile> fileList = getHadFile(dataObject.toString(), searchType, info, queryCalendar);
                                list.addAll(fileList);
                                // The same list and session are passed on, so the final callback
                                // holds all pages.
                                getPlaybackFileListWithSessionId(queryCalendar, sessionId, searchType, list, recordType, info, findPlaybackFileListCallback);
                                break;
                            case 2:
                                findPlaybackFileListCallback.onError(TDConstants.TDMessageCode.TD_VIDEO_PLAYBACK_FIND_FAILED.getValue());
                                break;
                            default:
                                break;
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        findPlaybackFileListCallback.onError(TDConstants.TDMessageCode.TD_VIDEO_PLAYBACK_FIND_FAILED.getValue());
                    }

                }
            }
        });
    }

    /**
     * 返回查询到的录像文件列表
     */
    private List<TDHardPlayFile> getHadFile(String string, final int searchType, final PlayBackTimeZoomInfo info, final Calendar queryCalendar) {
        // Turns the page's List into TDHardPlayFile objects. If a JSONException is thrown, the
        // entries already built are still returned.
        List<TDHardPlayFile> tdHardPlayFiles = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(string);
            org.json.JSONArray list = jsonObject.optJSONArray("List");
            for (int index = 0; index < list.length(); index++) {
                JSONObject object = list.optJSONObject(index);
                long start_time = object.optLong("start_time");//record file start time stamp
                long stop_time = object.optLong("stop_time");

                //The daylight-saving offset is applied only when searching by day
                if (searchType == TDEnumeration.SearchType.SearchByDay.getValue()) {
                    // Only a search by day is shifted, and only when the offset is non-zero; the
                    // offset is in minutes, so 60 moves both times back 3600 seconds.
                    long timezone = TimeZomeUtil.getCurrentFileDayLight(info, iotId, start_time, stop_time, queryCalendar);
                    if (timezone != 0) {
                        start_time -= timezone * 60;
                        stop_time -= timezone * 60;
                    }
                }

                TDHardPlayFile tdHardPlayFile = new TDHardPlayFile();
                int record_type = object.optInt("record_type");
                tdHardPlayFile.setRecordType(record_type);

                // The device record is looked up again for each entry, to check whether the parent
                // is an IP camera.
                TDDeviceBaseInfo deviceInfoByDeviceId = TDDeviceManage.getInstance().getDeviceInfoByDeviceId(parentId);
                if (deviceInfoByDeviceId != null) {
                    if (deviceInfoByDeviceId.getiDevTypeId() == TDEnumeration.DevType.IpCamera.getValue()) {
                        // IP camera types are mapped: 1 becomes 0, 2 becomes 1, 3 becomes 2, and
                        // anything else becomes 1.
                        if(record_type==1){
                            tdHardPlayFile.setRecordType(0);
                        }else if(record_type==2){
                            tdHardPlayFile.setRecordType(1);
                        }else
                        if(record_type==3){
                            tdHardPlayFile.setRecordType(2);

                        }else{
                            tdHardPlayFile.setRecordType(1);
                        }
                    }
                }

                // The device's times are in seconds; Date and Calendar take milliseconds.
                Date start_date = new Date(start_time * 1000);
                Date stop_date = new Date(stop_time * 1000);
                // The text times use the phone's default time zone.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String strStartTime = simpleDateFormat.format(start_date);//record file start time
                String strStopTime = simpleDateFormat.format(stop_date);
                tdHardPlayFile.setStrStartTime(strStartTime);
                tdHardPlayFile.setStrStopTime(strStopTime);
                Calendar calendarStartTime = Calendar.getInstance();
                calendarStartTime.setTimeInMillis(start_time * 1000);
                tdHardPlayFile.setCalendarStartTime(calendarStartTime);
                Calendar calendarStoptTime = Calendar.getInstance();
                calendarStoptTime.setTimeInMillis(stop_time * 1000);
                tdHardPlayFile.setCalendarStopTime(calendarStoptTime);
                int file_size = object.optInt("file_size");//file_size
                tdHardPlayFile.setFileSize(file_size);
                String file_name = object.optString("file_name");//file_name
                tdHardPlayFile.setFileName(file_name);
                tdHardPlayFiles.add(tdHardPlayFile);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return tdHardPlayFiles;

    }

    /**
     * Start Playback
     * 开始回放
     *
     * @param fileName  文件名
     * @param startTime 开始时间
     * @param endTime   结束时间
     * @param pwd       播放密码
     * @return Result code TDCode
     */
    public int startPlayback(String fileName, Calendar startTime, Calendar endTime, String pwd, int seekToMs) {
        // Time-range playback. The record player is reset and given a new listener, then a session
        // is requested; the source is set and the player started only when the session callback
        // succeeds, so 0 here means requested, not playing.
        BCLLog.e("PBMDevicePlaybackModel.startPlayback:startPlayback");
        if (startTime == null || endTime == null) {
            BCLLog.e("startTime == null || endTime == null");
            return -1;
        }
        playBackPwd = pwd;
        startPlayBackTime = startTime.getTimeInMillis();
        // Reset clears the previous source before the new listener and source are set.
        getVodPlayer().reset();
        getVodPlayer().setPlayerListener(new ILVPlayerListener() {
            @Override
            public void onVideoJitterBufferEmpty() {

            }

            @Override
            public void onError(LVPlayerError e) {
                BCLLog.e("PlayerException e:" + e.getSubCode());
                int subCode = e.getSubCode();
                // Sub codes 1009 and 1005 are reported as play errors; 1100 counts another
                // reconnect and sends play failed with the count in arg1; others are ignored.
                switch (subCode) {

                    case 1009:
                        sendVideoPlayError(e.getSubCode());
                        break;
                    case 1100:
                        pbReConnectCount++;
                        Message message = new Message();
                        message.what = TDConstants.TDMessageCode.TD_VIDEO_HARDPLAY_PLAY_FAILED.getValue();
                        message.obj = playerId;
                        message.arg1 = pbReConnectCount;
                        playerHandler.sendMessage(message);
                        break;

                    case 1005:
                        sendVideoPlayError(e.getSubCode());
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onVideoSizeChanged(int width, int height) {

            }

            @Override
            public void onPlayerStateChange(LVPlayerState playerState) {

            }

            @Override
            public void onSeiInfoUpdate(final byte[] bytes, int length, long timestamp) {
                setSeiInfo(bytes);
            }

            @Override
            public void onStandardSeiInfoUpdate(byte[] bytes, int length, long timestamp) {
                setSeiInfo(bytes);
            }


            @Override
            public void onRenderedFirstFrame(int time) {
                // A drawn frame resets the reconnect count, ends fake progress, and through
                // sendMainMessage sets playBackStatus to 1.
                pbReConnectCount = 0;
                BCLLog.e("vodPlayer onRenderedFirstFrame:--" + "First frame ");
                if (isShowConnectProgress) {
                    stopConnectTimer();
                }
                sendMainMessage(SDKMacro.CLIENT_EVENT_HARDPLAY_FIRST_FRAME, "", 0);
            }
        });

        //软硬解码
        if (decoderType == 1) {
            getVodPlayer().setDecoderStrategy(LVDecoderStrategy.LV_DECODER_STRATEGY_FORCE_SOFT);
        } else {
            getVodPlayer().setDecoderStrategy(LVDecoderStrategy.LV_DECODER_STRATEGY_HARDWARE_FIRST);
        }

        getPlayBackSesson(pwd, streamType, new TDSDKListener.TDGetPlayBackSessonIdCallBack() {
            @Override
            public void onSuccess(long sesson) {
                sessonId = sesson;
                // Start and end go in as epoch seconds and the session id is cast to int for the
                // player.
                getVodPlayer().setDataSourceByLocalRecordTime(getDeviceId(), (int) (startTime.getTimeInMillis() / 1000), (int) (endTime.getTimeInMillis() / 1000), 0, (int) sesson);
                getVodPlayer().start();
                onPlayStateChange();
                // Marked playing only after the session succeeds; until then playback calls are
                // refused.
                isPlayBackPlay = true;
            }

            @Override
            public void onError(int errorCode) {
                if (isShowConnectProgress) {
                    stopConnectTimer();
                }
                sendVideoPlayError(errorCode);
            }
        });

        // The window is stored at once, before the session reply, so seek and progress use it as
        // soon as playback begins.
        playBackStartTime = startTime;
        playBackEndTime = endTime;
        if (isShowConnectProgress) {
            startConnectTimer();
        }
        return 0;
    }

    /**
     * Same as the five-argument form with RecordAll as the record type.
     */
    public int startPlaybackByFile(final Calendar startTime, Calendar endTime, long position, String pwd) {
        return startPlaybackByFile(startTime, endTime, position, pwd, TDEnumeration.RecordType.RecordAll.getValue());
    }

    /**
     * By-file playback with no session request: a local session id goes into a Base64 JSON source
     * and the player starts at once. During a download every player error goes to
     * onDownloadVideoError instead of the normal reports.
     */
    public int startPlaybackByFile(final Calendar startTime, Calendar endTime, long seekToMs, String pwd, int recordType) {
        BCLLog.e("PBMDevicePlaybackModel.startPlayback:startPlaybackByFile");
        if (startTime == null || endTime == null) {
            BCLLog.e("startTime == null || endTime == null");
            return -1;
        }
        playBackPwd = pwd;
        startPlayBackTime = startTime.getTimeInMillis();
        getVodPlayer().reset();

        getVodPlayer().setPlayerListener(new ILVPlayerListener() {
            @Override
            public void onVideoJitterBufferEmpty() {

            }

            @Override
            public void onError(LVPlayerError e) {
                BCLLog.e("PlayerException e:" + e.getSubCode());
                if (downloadVideo) {
                    onDownloadVideoError(e);
                    return;
                }
                int subCode = e.getSubCode();
                switch (subCode) {
                    case 1009:
                        sendVideoPlayError(e.getSubCode());
                        break;
                    case 1100:
                        pbReConnectCount++;
                        Message message = new Message();
                        message.what = TDConstants.TDMessageCode.TD_VIDEO_HARDPLAY_PLAY_FAILED.getValue();
                        message.obj = playerId;
                        message.arg1 = pbReConnectCount;
                        playerHandler.sendMessage(message);
                        break;

                    case 1005:
                        sendVideoPlayError(e.getSubCode());
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onVideoSizeChanged(int width, int height) {

            }

            @Override
            public void onPlayerStateChange(LVPlayerState playerState) {

            }

            @Override
            public void onSeiInfoUpdate(final byte[] bytes, int length, long timestamp) {
                setSeiInfo(bytes);
            }
            @Override
            public void onStandardSeiInfoUpdate(byte[] bytes, int length, long timestamp) {
                setSeiInfo(bytes);
            }

            @Override
            public void onRenderedFirstFrame(int time) {
                pbReConnectCount = 0;
                if (isShowConnectProgress) {
                    stopConnectTimer();
                }
                sendMainMessage(SDKMacro.CLIENT_EVENT_HARDPLAY_FIRST_FRAME, "", 0);
            }
        });
        if (decoderType == 1) {
            getVodPlayer().setDecoderStrategy(LVDecoderStrategy.LV_DECODER_STRATEGY_FORCE_SOFT);
        } else {
            getVodPlayer().setDecoderStrategy(LVDecoderStrategy.LV_DECODER_STRATEGY_HARDWARE_FIRST);
        }
        long beginTm = startTime.getTimeInMillis() / 1000;
        long endTm = endTime.getTimeInMillis() / 1000;
        // The local session id stays below one billion: 5000123456 % 1000000000 gives 123456.
        sessonId = System.currentTimeMillis() % 1000000000;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", 1);
            jsonObject.put("BT", beginTm);
            jsonObject.put("ET", endTm);
            jsonObject.put("seekToMs", seekToMs);
            jsonObject.put("SID", sessonId);
            jsonObject.put("streamType", streamType);
            jsonObject.put("pwd", pwd);
            jsonObject.put("RT", recordType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String s = jsonObject.toString();
        // NO_WRAP keeps the Base64 text on one line without a trailing newline.
        String sourceData = Base64.encodeToString(s.getBytes(), Base64.NO_WRAP);
        // The time-range source is set with zeros before the file-name source is set.
        getVodPlayer().setDataSourceByLocalRecordTime(getDeviceId(), 0, 0, 0, 0);
        getVodPlayer().setDataSourceByLocalRecordFileName(getDeviceId(), sourceData);

        getVodPlayer().start();
        // Called before playBackStartTime, playBackEndTime and playBackSeekToMs are updated, so it
        // compares the new request with the previous one.
        saveSessionId(startTime, endTime, playerId, seekToMs, sessonId);
        onPlayStateChange();
        isPlayBackPlay = true;
        playBackStartTime = startTime;
        playBackEndTime = endTime;
        playBackSeekToMs = seekToMs;
        if (isShowConnectProgress) {
            startConnectTimer();
        }
        return 0;
    }

    /**
     * Keeps the ids of repeated identical requests. The first call creates the list; later calls
     * clear it unless start, end, player and seek all match the stored ones, with null stored
     * times counting as a match. Example: playing the same window from the same offset twice gives
     * [a, b]; a new window gives [b].
     */
    private void saveSessionId(Calendar startTime, Calendar endTime, String playerId, long seekToMs, long sessonId) {
        if (startTime == null || endTime == null) {
            return;
        }
        if (TextUtils.isEmpty(iotId)) {
            return;
        }
        if (sessionIds == null) {
            sessionIds = new ArrayList<>();
        } else {
            if (playBackStartTime == null || playBackStartTime.equals(startTime)) {
                if (playBackEndTime == null || playBackEndTime.equals(endTime)) {
                    if (TextUtils.equals(playerId, this.playerId) && playBackSeekToMs == seekToMs) {
                        //Same playback request: keep the earlier session ids
                    } else {
                        sessionIds.clear();
                    }
                } else {
                    sessionIds.clear();
                }
            } else {
                sessionIds.clear();
            }
        }
        sessionIds.add(sessonId);
    }

    /**
     * Empties the list but keeps it allocated, so saveSessionId compares on the next call instead
     * of creating a new list.
     */
    private void clearSessionIds() {
        if (sessionIds != null) {
            sessionIds.clear();
        }
    }


    /**
     * Ends a download after a player error: stops recording, playback and the progress timer. Sub
     * code 1100 after a playback-over event counts as finished; anything else as failed. The
     * callback is then dropped.
     */
    private void onDownloadVideoError(LVPlayerError e) {
        if (e == null) {
            return;
        }
        downloadVideo = false;
        stopLocalRecord();
        stopPlayback();
        stopTimerProgress();
        if (e.getSubCode() == 1100 && isPlayBackStop) {
            isPlayBackStop = false;
            if (downloadVideoCallback != null) {
                downloadVideoCallback.onFinished();
            }
        } else {
            if (downloadVideoCallback != null) {
                downloadVideoCallback.onFailed(TDConstants.TDMessageCode.TD_VIDEO_HARDPLAY_PLAY_FAILED.getValue());
            }
        }
        downloadVideoCallback = null;
    }

    /**
     * Fake progress: every 200 ms it adds a random step from 1 to 10 and posts the value to the UI
     * thread. A step that would reach 100 is skipped, so it stops below 100: at 95 a step of 7
     * (102) leaves 95.
     */
    private void startConnectTimer() {
        stopConnectTimer();
        connectProgress = 0;
        connectTimer = new Timer();
        connectTimerTask = new TimerTask() {
            @Override
            public void run() {
                double v = Math.random();
                // Math.random() is below 1, so 1 + v × 10 ranges from 1.0 to just under 11 and
                // truncates to 1 to 10.
                int i = (int) (1 + v * 10);
                int tempProgress = connectProgress + i;
                if (tempProgress < 100) {
                    connectProgress = tempProgress;
                }
                final int finalProgress = connectProgress;
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (tdConnectProgressCallBack != null) {
                            tdConnectProgressCallBack.onProgressChange(finalProgress, pbReConnectCount);
                        }
                    }
                });
            }
        };
        // First run at once, then every connectRefreshTime ms, until stopConnectTimer cancels it.
        connectTimer.schedule(connectTimerTask, 0, connectRefreshTime);
    }

    /**
     * Cancels the task and the timer and drops both, so startConnectTimer always begins a new
     * pair.
     */
    private void stopConnectTimer() {
        if (connectTimerTask != null) {
            connectTimerTask.cancel();
            connectTimerTask = null;
        }
        if (connectTimer != null) {
            connectTimer.cancel();
            connectTimer.purge();
            connectTimer = null;
        }
    }

    /**
     * Drag anywhere
     * 拖动到任意位置
     *
     * @param calendar 时间
     * @return Result code TDCode
     */
    public int playBackSeek(Calendar calendar) {
        // Replaces the record player's listener with one that reports only seek-ready and SEI, so
        // playback errors after a seek are ignored. It seeks only when the player is ready or
        // buffering and the target lies strictly inside the window, counted in whole seconds.
        int seekTime = -1;
        if (calendar == null) {
            return -1;
        }

        if (getVodPlayer() == null) {
            return -1;
        }

        if (playBackStartTime == null) {
            return -1;
        }
        if (playBackEndTime == null) {
            return -1;
        }
        getVodPlayer().setPlayerListener(new ILVPlayerListener() {
            @Override
            public void onVideoJitterBufferEmpty() {

            }

            @Override
            public void onError(LVPlayerError e) {

            }

            @Override
            public void onVideoSizeChanged(int width, int height) {

            }

            @Override
            public void onPlayerStateChange(LVPlayerState playerState) {
                switch (playerState) {
                    case STATE_IDLE:
                        break;
                    case STATE_READY:
                        if (isShowConnectProgress) {
                            stopConnectTimer();
                        }
                        sendMainMessage(SDKMacro.CLIENT_EVENT_HARDPLAY_SEEK_READY, "", 0);
                        break;
                    case STATE_BUFFERING:
                        break;
                    case STATE_ENDED:
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onSeiInfoUpdate(final byte[] bytes, int length, long timestamp) {
                setSeiInfo(bytes);
            }

            @Override
            public void onStandardSeiInfoUpdate(byte[] bytes, int length, long timestamp) {
                setSeiInfo(bytes);
            }

            @Override
            public void onRenderedFirstFrame(int time) {

            }
        });

        // Example: start 10:00:00, end 10:30:00, target 10:05:30 is inside, so seekTime becomes 0
        // and the player seeks 330000 ms from the start.
        if (isRealStartPlayBack()) {
            seekTime = calendar.getTimeInMillis() / 1000 > playBackStartTime.getTimeInMillis() / 1000
                    && calendar.getTimeInMillis() / 1000 < playBackEndTime.getTimeInMillis() / 1000 ?
                    0 : seekTime;
        }
        if (seekTime == 0) {
            long seekTimeMS = calendar.getTimeInMillis() - playBackStartTime.getTimeInMillis();
            getVodPlayer().seekTo(seekTimeMS);
            return 0;
        }
        // -1 when the player is not ready or the target is on or outside a boundary.
        return seekTime;
    }


    /**
     * Only the record player is asked; cloud-file playback always gives false here.
     */
    public boolean isRealStartPlayBack() {
        if (vodPlayer == null) {
            return false;
        }
        return getVodPlayer().getPlayerState() == LVPlayerState.STATE_READY
                || getVodPlayer().getPlayerState() == LVPlayerState.STATE_BUFFERING;
    }

    /**
     * pause
     * 暂停
     *
     * @return Result code TDCode
     */
    public int pausePlayback() {
        // Allowed only while playing (status 1); pauses both players and sets status 2.
        if (!isPlayBackPlay) {
            BCLLog.e("!isPlayBackPlay");
            return TDConstants.TDMessageCode.TD_SDK_DEVICE_VIDEO_NOT_PLAY.getValue();
        }
        if (playBackStatus != 1) {
            BCLLog.e("PlayBackStatus != 1");
            return -1;
        }

        if (vodPlayer != null) {
            vodPlayer.pause();
        }
        if (hlsPlayer != null) {
            hlsPlayer.pause();
        }
        playBackStatus = 2;
        return 0;
    }


    /**
     * resume
     * 恢复
     *
     * @return Result code TDCode
     */
    public int resumePlayback() {
        // Allowed only while paused (status 2); the error codes differ from pausePlayback's.
        if (!isPlayBackPlay) {
            BCLLog.e("!isPlayBackPlay");
            return TDConstants.TDMessageCode.TD_SDK_DEVICE_PLAYBACK_ISPLAY.getValue();
        }

        if (playBackStatus != 2) {
            BCLLog.e("PlayBackStatus != 2");
            return TDConstants.TDMessageCode.TD_SDK_PARAM_ERROR.getValue();
        }

        if (vodPlayer != null) {
            vodPlayer.resume();
        }
        if (hlsPlayer != null) {
            hlsPlayer.resume();
        }

        playBackStatus = 1;
        return 0;
    }

    /**
     * stop
     * 停止
     *
     * @return Result code TDCode
     */
    public int stopPlayback() {
        // Stops record and cloud-file playback but keeps both players for reuse. playBackStatus is
        // not changed here.
        pbReConnectCount = 0;
        if (isShowConnectProgress) {
            stopConnectTimer();
        }
        // closeSound returns -1 during a talk, and then playback sound stays on.
        closeSound();
        if (recordStatus) {
            stopLocalRecord();
        }
        if (vodPlayer != null) {
            vodPlayer.stop();
        }
        if (hlsPlayer != null) {
            hlsPlayer.stop();
        }
        isPlayBackPlay = false;
        return 0;
    }

    /**
     * Release Backstage Resources
     * 释放后台资源
     */
    public void releasePlayback() {
        // Stops, releases and forgets both players, so the next playback creates or fetches them
        // again.
        if (vodPlayer != null) {
            vodPlayer.stop();
            vodPlayer.release();
            vodPlayer = null;
        }
        if (hlsPlayer != null) {
            hlsPlayer.stop();
            hlsPlayer.release();
            hlsPlayer = null;
        }
    }


    /**
     * Start local video recording
     * 开始本地录像
     *
     * @return Result code TDCode
     */
    public int startLocalRecordWithFile(String recordFileNameWithPath) {
        // Records the playing stream into the given file, replacing any file of that name. Live is
        // tried when isPlay; playback when isPlayBackPlay and playBackStatus is 1. If both apply,
        // the playback result decides; if none applies, the code stays null and failure is
        // returned.
        File source;

        if (null == recordFileNameWithPath || "".equals(recordFileNameWithPath)) {
            BCLLog.e("equals(recordFileNameWithPath) null");
            return TDConstants.TDMessageCode.TD_SDK_PARAM_ERROR.getValue();
        }
        source = new File(recordFileNameWithPath);
        if (source.exists()) {
            boolean isDeleted = source.delete();
        }
        try {
            source.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            recordStatus = false;
            return TDConstants.TDMessageCode.TD_SDK_DEVICE_VIDEO_RECORD_FAILED.getValue();
        }
        try {
            LVPlayerCode lvPlayerCode = null;
            if (isPlay) {
                if (player != null) {
                    if (!getPlayStatus()) {
                        return TDConstants.TDMessageCode.TD_SDK_DEVICE_VIDEO_NOT_PLAY.getValue();
                    }
                    lvPlayerCode = player.startRecordingContent(source.getAbsolutePath());
                }
            }
            if (isPlayBackPlay) {
                if (!getPlayBackStatus()) {
                    return TDConstants.TDMessageCode.TD_SDK_DEVICE_VIDEO_NOT_PLAY.getValue();
                }
                if (vodPlayer != null) {
                    lvPlayerCode = vodPlayer.startRecordingContent(source.getAbsolutePath());
                }
                if (hlsPlayer != null) {
                    lvPlayerCode = hlsPlayer.startRecordingContent(source.getAbsolutePath());
                }
            }
            if (lvPlayerCode != LVPlayerCode.LV_PLAYER_SUCCESS) {
                recordStatus = false;
                return TDConstants.TDMessageCode.TD_SDK_DEVICE_VIDEO_RECORD_FAILED.getValue();
            } else {
                recordStatus = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            recordStatus = false;
            return TDConstants.TDMessageCode.TD_SDK_DEVICE_VIDEO_RECORD_FAILED.getValue();
        }

        return 0;
    }

    /**
     * Writes the current playback position, in local-time seconds, to date[0]
     * 返回播放的时间点（秒）
     */
    public int updateHardPlay(int[] date) {
        // Writes the shown time, in seconds shifted to local time, to date[0]. When the record
        // player is not ready or buffering, or reports position 0, it returns 0 without writing,
        // so callers must start with date[0] at 0.
        if (!isPlayBackPlay) {
            BCLLog.e("!isPlayBackPlay");
            return TDConstants.TDMessageCode.TD_SDK_DEVICE_VIDEO_ISPLAY.getValue();
        }
        if (vodPlayer == null && hlsPlayer == null) {
            BCLLog.e("vodPlayer == null && hlsPlayer == null");
            return TDConstants.TDMessageCode.TD_SDK_DEVICE_VIDEO_NOT_PLAY.getValue();
        }
        Date date1 = new Date();
        // Offset of the default zone from GMT in seconds: in a zone 8 hours ahead this gives
        // 28800.
        int timeZome = (TimeZone.getDefault().getOffset(date1.getTime()) - TimeZone.getTimeZone("GMT0").getOffset(date1.getTime())) / 1000;
        long currentPosition = 0;
        if (vodPlayer != null) {
            LVPlayerState playerState = vodPlayer.getPlayerState();
            if (playerState == LVPlayerState.STATE_BUFFERING || playerState == LVPlayerState.STATE_READY) {

            } else {
                return 0;
            }
            // Example: start at epoch second S and position 15000 ms give S × 1000 + 15000 ms, so
            // date[0] is S + 15 + the zone offset.
            currentPosition = vodPlayer.getCurrentPositionMs();
            if (currentPosition == 0) {
                return 0;
            }
            currentPosition += startPlayBackTime;
        }
        if (hlsPlayer != null) {
            // For cloud-file playback the start offset is subtracted, since the player position
            // includes the seek given at start.
            currentPosition = startPlayBackTime + hlsPlayer.getCurrentPositionMs() - seekToPosition;
        }
        int second = (int) (currentPosition / 1000);
        date[0] = second + timeZome;
        return 0;
    }

    /**
     * Stop local recording
     * 停止本地录像
     *
     * @return Result code TDCode
     */
    public int stopLocalRecord() {
        // Stops recording on the live player when live plays and on both playback players when
        // playback runs, then clears the flag.
        if (!recordStatus) {
            BCLLog.e("!recordStatus");
            return TDConstants.TDMessageCode.TD_SDK_DEVICE_VIDEO_NOT_RECORD.getValue();
        }
        if (isPlay) {
            player.stopRecordingContent();
        }
        if (isPlayBackPlay) {
            if (vodPlayer != null) {
                vodPlayer.stopRecordingContent();
            }
            if (hlsPlayer != null) {
                hlsPlayer.stopRecordingContent();
            }
        }
        recordStatus = false;
        return 0;
    }

    /**
     * 云台常规控制
     *
     * @param ucommand 控制指令
     * @param uspeed   速度
     * @return
     */
    public int controlPTZ(int ucommand, int uspeed) {
        // Needs live video. Its callback ignores the result, so the 0 returned means only that the
        // command was sent.
        if (!isPlay) {
            return -1;
        }
        return onPTZControl(ucommand, uspeed, new TDSDKListener.TDPTZControlCallBack() {
            @Override
            public void onSuccess(boolean isSupport) {

            }

            @Override
            public void onError(int errorCode) {

            }
        });
    }

    /**
     * 控制雨刷
     *
     * @param nOperType 操作类型
     * @return
     */
    public int controlWiper(int nOperType) {
        if (!isPlay) {
            return -1;
        }
        // onPreWiper checks isPlay again and sends the wiper code.
        return onPreWiper(nOperType);
    }

    /**
     * Like controlPTZ but reports through the callback; without a callback nothing is sent.
     */
    public void controlPTZCallback(int ucommand, int uspeed, final TDSDKListener.TDPTZControlCallBack tdptzControlCallBack) {
        if (tdptzControlCallBack == null) {
            return;
        }
        if (!isPlay) {
            tdptzControlCallBack.onError(-1);
        } else {
            onPTZControl(ucommand, uspeed, tdptzControlCallBack);
        }
    }

    /**
     * @param command  控制指令 100 停止，101-108 方向移动
     * @param cmdParam 速度
     * @return
     */
    private int onPTZControl(int command, int cmdParam, TDSDKListener.TDPTZControlCallBack callBack) {
        // Maps the command to a device code and a four-slot parameter. Commands 101 and 102 put
        // the speed in the second slot (codes 1, 2), 103 and 104 in the first (codes 3, 4), and
        // 105 to 108 in both (codes 6, 8, 5, 7). 100 and unknown commands send code 9 with zeros.
        BCLLog.d("onPTZControl-commonand:" + command);
        int[] param;
        int code = 9;
        boolean hasPositionAbility = true;
        switch (command) {
            case 100:
                param = new int[]{0, 0, 0, 0};
                hasPositionAbility = false;
                break;
            case 101:
                param = new int[]{0, cmdParam, 0, 0};
                code = 1;
                break;
            case 102:
                param = new int[]{0, cmdParam, 0, 0};
                code = 2;
                break;
            case 103:
                param = new int[]{cmdParam, 0, 0, 0};
                code = 3;
                break;
            case 104:
                param = new int[]{cmdParam, 0, 0, 0};
                code = 4;
                break;
            case 105:
                code = 6;
                param = new int[]{cmdParam, cmdParam, 0, 0};
                break;
            case 106:
                code = 8;
                param = new int[]{cmdParam, cmdParam, 0, 0};
                break;
            case 107:
                code = 5;
                param = new int[]{cmdParam, cmdParam, 0, 0};
                break;
            case 108:
                code = 7;
                param = new int[]{cmdParam, cmdParam, 0, 0};
                break;
            default:
                param = new int[]{0, 0, 0, 0};
                hasPositionAbility = false;
                break;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("Code", code);
        map.put("Param", param);

        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        invokeServiceParam.setIotId(iotId);
        invokeServiceParam.setIdentifier("ptz_Control");
        invokeServiceParam.setArgs(map);
        // Moving commands start the 500 ms position reports and code 9 stops them, but only when
        // the device reports real-time position.
        if (isSupportRealTimePosAbility) {
            sendDevicePositionMessage(hasPositionAbility);
        }
        return PTZControl(invokeServiceParam, callBack);
    }

    private void sendDevicePositionMessage(boolean isControl) {
        if (!isControl) {
            stopSendDevicePositionMessage();
        } else {
            startSendDevicePositionMessage();
        }
    }

    /**
     * Sends one ptz_Control or similar request and turns the reply into a callback. It returns 0
     * at once; success means the call succeeded, code 200, a data object and Result 0.
     */
    private int PTZControl(final InvokeServiceParam invokeServiceParam, final TDSDKListener.TDPTZControlCallBack callBack) {

        final String requestStr = GsonUtils.toJson(invokeServiceParam);

        // The service call runs on the Android main thread, and a reply slower than 3 seconds
        // becomes onError through the timeout; with no panelDevice nothing is emitted and the
        // timeout reports the error.
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(final ObservableEmitter<Object> e) throws Exception {
                if (panelDevice != null) {
                    panelDevice.invokeService(requestStr, new IPanelCallback() {
                        @Override
                        public void onComplete(boolean success, Object o) {
                            if (!success) {
                                e.onError(new Throwable());
                            } else {
                                if (o != null) {
                                    try {
                                        JSONObject jsonObject = new JSONObject(o.toString());
                                        int code = jsonObject.optInt("code");
                                        if (code == 200) {
                                            JSONObject data = jsonObject.optJSONObject("data");
                                            if (data == null) {
                                                e.onError(new Throwable());
                                            } else {
                                                int result = data.optInt("Result");
                                                if (result == 0) {
                                                    e.onNext(true);
                                                } else {
                                                    e.onError(new Throwable());
                                                }
                                            }
                                        } else {
                                            e.onError(new Throwable());
                                        }
                                    } catch (JSONException e1) {
                                        e1.printStackTrace();
                                        e.onError(e1.getCause());
                                    }
                                } else {
                                    e.onError(new Throwable());
                                }
                            }
                            // After onError the emitter ignores this onComplete, so each request
                            // gives the callback at most one result.
                            e.onComplete();
                        }
                    });
                }
            }
        }).timeout(3, TimeUnit.SECONDS).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                if (callBack != null) {
                    callBack.onSuccess(true);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Every failure, timeout included, reaches the caller as TD_DEFAULT_ERROR.
                if (callBack != null) {
                    callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            }

            @Override
            public void onComplete() {

            }
        });
        return 0;
    }

    /**
     * 控制云台缩放
     *
     * @param command
     * @param nParam
     * @return
     */
    public int controlZoom(int command, int nParam) {
        // Zoom and focus share ptz_Control: 111 gives code 13, 112 gives 14, 113 gives 10, 114
        // gives 11, anything else 9. nParam goes in the first slot and the result is not reported.
        if (!isPlay) {
            BCLLog.e(TAG, "!isPlay");
            return TDConstants.TDMessageCode.TD_SDK_DEVICE_VIDEO_NOT_PLAY.getValue();
        }
        int controlNo = 9;
        int[] zoomParam = {nParam, 0, 0, 0};

        switch (command) {
            case 111:
                controlNo = 13;
                break;
            case 112:
                controlNo = 14;
                break;
            case 113:
                controlNo = 10;
                break;
            case 114:
                controlNo = 11;
                break;
            default:
                break;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("Code", controlNo);
        map.put("Param", zoomParam);

        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        invokeServiceParam.setIotId(iotId);
        invokeServiceParam.setIdentifier("ptz_Control");
        invokeServiceParam.setArgs(map);
        PTZControl(invokeServiceParam, new TDSDKListener.TDPTZControlCallBack() {
            @Override
            public void onSuccess(boolean isSuccess) {

            }

            @Override
            public void onError(int errorCode) {

            }
        });

        if (controlNo == 100) {
            isHaveHigherLevelUser = false;
        }

        return 0;
    }

    /**
     * 云台预置压入调用函数
     *
     * @param ucommand  控制指令
     * @param nPreIndex 预置位置索引
     * @param nParam    附带参数
     * @return
     */
    public int controlPreset(int ucommand, int nPreIndex, int nParam) {
        // Needs live video; onPreSetting checks it again.
        if (isPlay) {
            return onPreSetting(ucommand, nPreIndex, nParam);
        } else {
            return -1;
        }
    }

    /**
     * 控制雨刷
     *
     * @param nOperType 操作类型
     * @return
     */
    private int onPreWiper(int nOperType) {
        if (!isPlay) {
            BCLLog.e(TAG, "!isPlay");
            return TDConstants.TDMessageCode.TD_SDK_DEVICE_VIDEO_NOT_PLAY.getValue();
        }
        int[] nParam = {0, 0};
        int controlNo = 0, tdCode;
        // Operation 0 sends code 20 and any other value code 19, with a two-slot zero parameter
        // and no callback.
        if (nOperType == 0) {
            tdCode = 20;
            controlNo = tdCode;
        } else {
            tdCode = 19;
            controlNo = tdCode;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("Code", controlNo);
        map.put("Param", nParam);
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        invokeServiceParam.setIotId(iotId);
        invokeServiceParam.setIdentifier("ptz_Control");
        invokeServiceParam.setArgs(map);
        PTZControl(invokeServiceParam, null);
        return 0;
    }


    /**
     * 云台预置调用函数
     *
     * @param ucommand  控制指令
     * @param nPreIndex 预置位置索引
     * @param nParam    附带参数
     * @return
     */
    private int onPreSetting(int ucommand, int nPreIndex, int nParam) {
        // Preset commands: 115 sends code 28 and 116 code 25, others code 9, with nParam in the
        // first slot.
        if (!isPlay) {
            BCLLog.e(TAG, "!isPlay");
            return TDConstants.TDMessageCode.TD_SDK_DEVICE_VIDEO_NOT_PLAY.getValue();
        }
        int commandNo = 9;
        int[] presetParam = {nParam, 0, 0, 0};

        switch (ucommand) {

            case 115:
                commandNo = 28;
                break;

            case 116:
                commandNo = 25;
                break;

            default:
                break;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("Code", commandNo);
        map.put("Param", presetParam);
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        invokeServiceParam.setIotId(iotId);
        invokeServiceParam.setIdentifier("ptz_Control");
        invokeServiceParam.setArgs(map);
        PTZControl(invokeServiceParam, null);

        if (commandNo == 100) {
            isHaveHigherLevelUser = false;
        }
        return 0;
    }

    /**
     * Gives the record player back to the manager and drops it. The live player is dropped only
     * when no playback is marked running; otherwise the reference and its listener stay. The
     * container, session ids and audio focus are released as well.
     */
    public int destroy() {
        super.destroy();
        if (vodPlayer != null) {
            TDAliPlayerManager.getInstance().setVodPlayerState(vodPlayer, true);
            vodPlayer.setPlayerListener(null);
            vodPlayer = null;
        }
        if (player != null && !isPlayBackPlay) {
            player.setPlayerListener(null);
            connectCount = 0;
            player = null;
        }
        if (contentView != null) {
            contentView.removeAllViews();
            contentView = null;
        }
        clearSessionIds();
        abandonAudioFocus();
        return 0;
    }

    /**
     * Releases the focus taken by requestAudioFocus and forgets the manager, so the next openSound
     * asks again.
     */
    private void abandonAudioFocus() {
        if (audioManager != null) {
            audioManager.abandonAudioFocus(mAudioFocusChangeListener);
            audioManager = null;
        }
    }

    @Override
    public void setVideoDecoderType(int decoderType) {
        // Negative values are ignored; the value is read at the next player start.
        if (decoderType < 0) {
            BCLLog.e("decoderType < 0");
            return;
        }
        this.decoderType = decoderType;
    }

    /**
     * Play status   true play, false do not play
     * 播放状态
     *
     * @return true为正在播放  false不播放
     */
    public boolean getPlayStatus() {
        return isPlay;
    }

    /**
     * Play back status
     * 回放状态
     */
    public boolean getPlayBackStatus() {
        // True only while playing; paused (2) or any other value gives false.
        return playBackStatus == 1;
    }

    /**
     * Voice switch status
     * 声音开关状态
     */
    public boolean getOpenSoundStatus() {
        return isSoundStatus;
    }

    public boolean getRecordStatus() {
        return recordStatus;
    }

    /**
     * Playback speed
     * 回放速度
     *
     * @param speed 播放速度
     * @return result TDCode
     */
    public int playBackFastForward(int speed) {
        if (!isPlayBackPlay) {
            BCLLog.e("!_isPlayBackPlay");
            return TDConstants.TDMessageCode.TD_SDK_DEVICE_VIDEO_NOT_PLAY.getValue();
        }
        if (vodPlayer != null) {
            // The speed is passed to both players unchanged; downloadVideo uses 2.
            vodPlayer.setPlaybackSpeed(speed);
        }
        if (hlsPlayer != null) {
            hlsPlayer.setPlaybackSpeed(speed);
        }
        return 0;
    }

    public void setPlayerDefaultMute(boolean isMute) {
        if (player != null) {
            player.mute(isMute);
        }
    }

    // Divides d1 by d2, rounded half-up to the given scale
    public static float divide(double d1, double d2, int scale) {
        BigDecimal b1 = new BigDecimal(Double.toString(d1));
        BigDecimal b2 = new BigDecimal(Double.toString(d2));
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).floatValue();
    }


    /**
     * Sends the live password with sys_SetLivePassword. It returns true at once; the answer comes
     * through the callback and, on failure, a decrypt-failed message.
     */
    @Override
    public boolean videoDecrypt(String pwd, final TDSDKListener.TDRealPlayDecryptCallBack realPlayDecryptCallBack) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("Password", pwd);

        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        invokeServiceParam.setIotId(iotId);
        invokeServiceParam.setIdentifier("sys_SetLivePassword");
        invokeServiceParam.setArgs(map);

        panelDevice.invokeService(JSON.toJSONString(invokeServiceParam), new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean isSuccess, Object response) {
                if (!isSuccess) {
                    sendMainMessage(SDKMacro.CLIENT_EVENT_DECRYPT_FAILED, "", 0);
                    realPlayDecryptCallBack.onSuccess(false);
                    return;
                }
                if (response != null) {
                    // Result 0 accepts the password: the encrypt flag is cleared, isPlay is set
                    // before any frame arrives, and the kept live player is started again.
                    int result = JSON.parseObject(response.toString()).getJSONObject("data").getIntValue("result");
                    if (result == 0) {
                        isPlayerEncrypt = false;
                        isPlay = true;
                        if (player != null) {
                            player.start();
                        }

                        realPlayDecryptCallBack.onSuccess(true);

                    } else {
                        sendMainMessage(SDKMacro.CLIENT_EVENT_DECRYPT_FAILED, "", 0);
                        realPlayDecryptCallBack.onSuccess(false);
                    }
                }
            }
        });
        // The return value only says the request was sent.
        return true;
    }

    @Override
    public boolean sdkLocalPlayVideoDecryptWithPwd(String pwd) {
        return false;
    }

    @Override
    public void playBackVideoDecrypt(final Calendar startTime, final Calendar endTime, final String pwd) {
        playBackPwd = pwd;
        // Repeats time-range playback with a new password: the listener reports the first frame
        // and SEI only, and the player is neither reset nor subscribed to device events again.
        getVodPlayer().setPlayerListener(new ILVPlayerListener() {
            @Override
            public void onVideoJitterBufferEmpty() {

            }

            @Override
            public void onError(LVPlayerError e) {

            }

            @Override
            public void onVideoSizeChanged(int width, int height) {

            }

            @Override
            public void onPlayerStateChange(LVPlayerState playerState) {

            }

            @Override
            public void onRenderedFirstFrame(int time) {
                BCLLog.e("vodPlayer onRenderedFirstFrame:- First frame ");
                if (isShowConnectProgress) {
                    stopConnectTimer();
                }
                sendMainMessage(SDKMacro.CLIENT_EVENT_HARDPLAY_FIRST_FRAME, "", 0);

            }

            @Override
            public void onSeiInfoUpdate(final byte[] bytes, int length, long timestamp) {
                setSeiInfo(bytes);
            }

            @Override
            public void onStandardSeiInfoUpdate(byte[] bytes, int length, long timestamp) {
                setSeiInfo(bytes);
            }
        });

        getPlayBackSesson(pwd, streamType, new TDSDKListener.TDGetPlayBackSessonIdCallBack() {
            @Override
            public void onSuccess(long sesson) {
                sessonId = sesson;
                // Same source and start as startPlayback once the new session succeeds.
                getVodPlayer().setDataSourceByLocalRecordTime(getDeviceId(), (int) (startTime.getTimeInMillis() / 1000), (int) (endTime.getTimeInMillis() / 1000), 0, (int) sesson);
                getVodPlayer().start();
                isPlayBackPlay = true;
            }

            @Override
            public void onError(int errorCode) {
                if (isShowConnectProgress) {
                    stopConnectTimer();
                }
                sendVideoPlayError(errorCode);
            }
        });

        playBackStartTime = startTime;
        playBackEndTime = endTime;
        if (isShowConnectProgress) {
            startConnectTimer();
        }
    }

    @Override
    public void playBackVideoDecryptByFile(Calendar startTime, Calendar endTime, long seekTimeMS, String pwd) {
        playBackPwd = pwd;
        // Repeats by-file playback with a new password: same JSON source, but without a record
        // type, a reset or a saved session id.
        getVodPlayer().setPlayerListener(new ILVPlayerListener() {
            @Override
            public void onVideoJitterBufferEmpty() {

            }

            @Override
            public void onError(LVPlayerError e) {

            }

            @Override
            public void onVideoSizeChanged(int width, int height) {

            }

            @Override
            public void onPlayerStateChange(LVPlayerState playerState) {

            }

            @Override
            public void onRenderedFirstFrame(int time) {
                if (isShowConnectProgress) {
                    stopConnectTimer();
                }
                sendMainMessage(SDKMacro.CLIENT_EVENT_HARDPLAY_FIRST_FRAME, "", 0);
            }

            @Override
            public void onSeiInfoUpdate(final byte[] bytes, int length, long timestamp) {
                setSeiInfo(bytes);
            }

            @Override
            public void onStandardSeiInfoUpdate(byte[] bytes, int length, long timestamp) {
                setSeiInfo(bytes);
            }
        });

        // Times and session id are made the same way as in startPlaybackByFile.
        long beginTm = startTime.getTimeInMillis() / 1000;
        long endTm = endTime.getTimeInMillis() / 1000;
        sessonId = System.currentTimeMillis() % 1000000000;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", 1);
            jsonObject.put("BT", beginTm);
            jsonObject.put("ET", endTm);
            jsonObject.put("seekToMs", seekTimeMS);
            jsonObject.put("SID", sessonId);
            jsonObject.put("streamType", streamType);
            jsonObject.put("pwd", pwd);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String s = jsonObject.toString();
        String sourceData = Base64.encodeToString(s.getBytes(), Base64.NO_WRAP);
        getVodPlayer().setDataSourceByLocalRecordFileName(getDeviceId(), sourceData);
        getVodPlayer().start();
        isPlayBackPlay = true;
        playBackStartTime = startTime;
        playBackEndTime = endTime;
        // Unlike playBackVideoDecrypt, this path also updates the start used for position reports.
        startPlayBackTime = startTime.getTimeInMillis();
        if (isShowConnectProgress) {
            startConnectTimer();
        }
    }

    @Override
    public int isShowSmartLine(boolean isShowSmartLine) {
        // Fixed return; nothing is sent to the device.
        return 0;
    }

    @Override
    public int isShowPlayBackSmartLine(boolean isShowSmartLine) {
        return 0;
    }

    @Override
    public boolean isSmartOpenSound() {
        return false;
    }

    @Override
    public void setLogonFd(int logonFd) {

    }

    @Override
    public int getPlayFd() {
        return 0;
    }

    @Override
    public int getPicStreamFd() {
        return 0;
    }

    @Override
    public boolean getTalkStatus() {
        //Talk state only applies while live video is playing
        if (!isPlay) {
            BCLLog.e("!_isPlay");
            // The talk flag itself is not changed when live video has stopped.
            return false;
        }
        return talkFd != -1;
    }

    /**
     * Turns an internal event number into a Handler message whose obj is playerId. Some cases also
     * change state or drive a download. Without a handler the event is dropped before the switch,
     * including those side effects.
     */
    public void sendMainMessage(int Type, String id, int arg) {
        if (playerHandler == null) {
            BCLLog.e("playerHandler == null)");
            return;
        }
        switch (Type) {
            // Literal event numbers used in this class: 14 sends real-play stop, 23 sends
            // no-file-found, and 68, sent on TalkStopEvent, sends stop-play.
            case 14: {
                Message message = new Message();
                message.what = TDConstants.TDMessageCode.TD_VIDEO_REALPLAY_STOP.getValue();
                message.obj = playerId;
                playerHandler.sendMessage(message);
                break;
            }
            case SDKMacro.CLIENT_EVENT_FRONT_NO_VIDEO: {
                Message message = new Message();
                message.what = TDConstants.TDMessageCode.TD_VIDEO_REALPLAY_FRONT_NO_VIDEO.getValue();
                message.obj = playerId;
                playerHandler.sendMessage(message);
                break;
            }
            case 23: {
                BCLLog.e("PlayerException：No video");
                Message message = new Message();
                message.what = TDConstants.TDMessageCode.TD_VIDEO_PLAYBACK_FIND_NO_FILE.getValue();
                message.obj = playerId;
                playerHandler.sendMessage(message);
                break;
            }
            case SDKMacro.CLIENT_EVENT_HARDPLAY_MAX_COUNT: {
                //Client maximum connection count
                Message message = new Message();
                message.what = TDConstants.TDMessageCode.TD_VIDEO_HARDPLAY_MAX_COUNT.getValue();
                message.obj = playerId;
                playerHandler.sendMessage(message);
                break;
            }
            case SDKMacro.CLIENT_EVENT_HARDPLAY_PLAY_OVER: {
                BCLLog.d("AliPlayerInfo Receive playback stop event");
                Message message = new Message();
                message.what = TDConstants.TDMessageCode.TD_VIDEO_HARDPLAY_PLAY_OVER.getValue();
                message.obj = playerId;
                playerHandler.sendMessage(message);
                // Marks that the device ended the session, so a stalled or failing download then
                // counts as finished.
                isPlayBackStop = true;
                break;
            }
            case SDKMacro.CLIENT_EVENT_HARDPLAY_SEEK_READY: {
                // A seek that reached ready means playback runs again.
                playBackStatus = 1;
                Message message = new Message();
                message.what = TDConstants.TDMessageCode.TD_VIDEO_HARDPLAY_SEEK_READY.getValue();
                message.obj = playerId;
                playerHandler.sendMessage(message);
                break;
            }
            case SDKMacro.CLIENT_EVENT_VIDEO_ENCRYPT: {
                Message message = new Message();
                message.what = TDConstants.TDMessageCode.TD_VIDEO_REALPLAY_VIDEO_ENCRYPT.getValue();
                message.obj = playerId;
                playerHandler.sendMessage(message);
                break;
            }
            case SDKMacro.CLIENT_EVENT_DECRYPT_FAILED: {
                Message message = new Message();
                message.what = TDConstants.TDMessageCode.TD_VIDEO_REALPLAY_VIDEO_DECRYPT_FAILED.getValue();
                message.obj = playerId;
                playerHandler.sendMessage(message);
                break;
            }
            case SDKMacro.CLIENT_EVENT_REALPLAY_FIRST_FRAME: {
                Message message = new Message();
                message.what = TDConstants.TDMessageCode.TD_VIDEO_REALPLAY_FIRST_FRAME.getValue();
                message.obj = playerId;
                playerHandler.sendMessage(message);
                break;
            }
            case SDKMacro.CLIENT_EVENT_HARDPLAY_FIRST_FRAME: {
                // The first recorded frame sets status 1. During a download it takes the
                // thumbnail, starts recording into filePath, and starts the progress timer even
                // when recording failed.
                playBackStatus = 1;
                Message message = new Message();
                message.what = TDConstants.TDMessageCode.TD_VIDEO_HARDPLAY_FIRST_FRAME.getValue();
                message.obj = playerId;
                playerHandler.sendMessage(message);
                if (downloadVideo) {
                    if (!TextUtils.isEmpty(thumbImagePath)) {
                        capturePicture(thumbImagePath);
                    }
                    int startRecord = startLocalRecordWithFile(filePath);
                    if (startRecord != 0) {
                        if (downloadVideoCallback != null) {
                            downloadVideoCallback.onFailed(startRecord);
                        }
                    }
                    startUpdateProgressTimer();
                }
                break;
            }
            case SDKMacro.CLIENT_EVENT_HW_REAL_DECODER_ERROR: {
                Message message = new Message();
                message.what = TDConstants.TDMessageCode.TD_VIDEO_REALPLAY_HW_REAL_DECODER_ERROR.getValue();
                message.obj = playerId;
                playerHandler.sendMessage(message);
                break;
            }
            case SDKMacro.CLIENT_EVENT_HW_HARD_DECODER_ERROR: {
                Message message = new Message();
                message.what = TDConstants.TDMessageCode.TD_VIDEO_HW_HARD_DECODER_ERROR.getValue();
                message.obj = playerId;
                playerHandler.sendMessage(message);
                break;
            }
            case SDKMacro.CLIENT_EVENT_FILE_NOT_EXIST: {
                Message message = new Message();
                message.what = TDConstants.TDMessageCode.TD_VIDEO_HARDPLAY_FILE_NOT_EXIST.getValue();
                message.obj = playerId;
                playerHandler.sendMessage(message);
                break;
            }
            case SDKMacro.CLIENT_EVENT_LOST_VIDEO_FRAME: {
                Message message = new Message();
                message.what = TDConstants.TDMessageCode.TD_VIDEO_LOST_VIDEO_FRAME.getValue();
                message.obj = playerId;
                playerHandler.sendMessage(message);
                break;
            }
            case SDKMacro.CLIENT_EVENT_PLAYER_PLAY_ERROR: {
                Message message = new Message();
                message.what = TDConstants.TDMessageCode.TD_VIDEO_PLAYER_PLAY_ERROR.getValue();
                message.obj = playerId;
                // id must hold a decimal integer; sendVideoPlayError always sends one.
                message.arg1 = Integer.parseInt(id);
                playerHandler.sendMessage(message);
                // The download callback is told but kept, so the progress timer can still report
                // on it later.
                TDSDKListener.TDDownloadVideoCallback playErrorCallback = this.downloadVideoCallback;
                if (playErrorCallback != null) {
                    playErrorCallback.onFailed(TDConstants.TDMessageCode.TD_VIDEO_PLAYER_PLAY_ERROR.getValue());
                }
                break;
            }
            case 68: {
                Message message = new Message();
                message.what = TDConstants.TDMessageCode.TD_VIDEO_REALPLAY_STOP_PLAY.getValue();
                message.obj = playerId;
                playerHandler.sendMessage(message);
                break;
            }
            case SDKMacro.CLIENT_EVENT_HARDPLAY_ENCRYPT: {
                Message message = new Message();
                message.what = TDConstants.TDMessageCode.TD_VIDEO_HARDPLAY_VIDEO_ENCRYPT.getValue();
                message.obj = playerId;
                playerHandler.sendMessage(message);
                TDSDKListener.TDDownloadVideoCallback failed = this.downloadVideoCallback;
                if (failed != null) {
                    failed.onFailed(TDConstants.TDMessageCode.TD_VIDEO_HARDPLAY_VIDEO_ENCRYPT.getValue());
                }
                break;
            }
            case SDKMacro.CLIENT_EVENT_HARDPLAY_DECRYPT_FAILED: {
                Message message = new Message();
                message.what = TDConstants.TDMessageCode.TD_VIDEO_HARDPLAY_VIDEO_DECRYPT_FAILED.getValue();
                message.obj = playerId;
                playerHandler.sendMessage(message);

                TDSDKListener.TDDownloadVideoCallback downloadVideoFailed = this.downloadVideoCallback;
                if (downloadVideoFailed != null) {
                    downloadVideoFailed.onFailed(TDConstants.TDMessageCode.TD_VIDEO_HARDPLAY_VIDEO_DECRYPT_FAILED.getValue());
                }
                break;
            }
            case SDKMacro.CLIENT_EVENT_RECORD_EVENT_FAILED: {
                Message message = new Message();
                message.what = TDConstants.TDMessageCode.TD_VIDEO_PLAYBACK_RECORD_FULL.getValue();
                message.obj = playerId;
                message.arg1 = Integer.parseInt(id);//Storage record overflow
                playerHandler.sendMessage(message);
                BCLLog.e("CLIENT_EVENT_RECORD_EVENT_FAILED:Playback connection overrun");
                if (this.downloadVideoCallback != null) {
                    // For a download, value 1 is reported as session limit and 2 as bandwidth
                    // limit; other values only send the message.
                    if (message.arg1 == 1) {
                        this.downloadVideoCallback.onFailed(TDConstants.TDMessageCode.TD_VIDEO_PLAYBACK_RECORD_FULL_SESSION.getValue());
                    } else if (message.arg1 == 2) {
                        this.downloadVideoCallback.onFailed(TDConstants.TDMessageCode.TD_VIDEO_PLAYBACK_RECORD_FULL_BANDWIDTH.getValue());
                    }
                }
                break;
            }
            case SDKMacro.UPDATE_LOADING_STAGE_STATE_BUFFERING: {
                Message message = new Message();
                message.what = TDConstants.TDMessageCode.TD_VIDEO_REALPLAY_UPDATE_LOADING_STAGE.getValue();
                message.obj = playerId;
                Bundle bundleBuffer = new Bundle();
                // The stage rides in the message's Bundle under "StageInfo".
                bundleBuffer.putSerializable("StageInfo", RealPlayStageInfo.STAGE_STATE_BUFFERING);
                message.setData(bundleBuffer);
                playerHandler.sendMessage(message);
                break;
            }
            case SDKMacro.CLIENT_EVENT_SHOW_DEVICE_POSITION: {
                // Nothing is sent until a SEI payload has given a position.
                if (devicePosition == null) {
                    return;
                }
                Message message = new Message();
                message.what = TDConstants.TDMessageCode.TD_VIDEO_REALPLAY_UPDATE_DEVICE_POSITION.getValue();
                message.obj = playerId;
                Bundle bundleUI = new Bundle();
                bundleUI.putSerializable("position", devicePosition);
                message.setData(bundleUI);
                playerHandler.sendMessage(message);
                break;
            }
            case SDKMacro.CLIENT_EVENT_HIDE_DEVICE_POSITION: {
                Message messageDevice = new Message();
                messageDevice.what = TDConstants.TDMessageCode.TD_VIDEO_REALPLAY_UPDATE_DEVICE_POSITION.getValue();
                messageDevice.obj = playerId;
                Bundle bundleDevice = new Bundle();
                // A position of (-1, -1) tells the caller to hide the marker.
                bundleDevice.putSerializable("position", new TDPtzPosInfo(-1, -1));
                messageDevice.setData(bundleDevice);
                playerHandler.sendMessage(messageDevice);
                break;
            }
            default:
                break;
        }
    }

    /*
     * Get a playback session, then set its password or stream type
     * 获取回放会话
     */
    public void getPlayBackSesson(String pwd, final int streamType, final TDSDKListener.TDGetPlayBackSessonIdCallBack getPlayBackSessonIdCallBack) {
        // playback_GetPlaySession takes no arguments.
        Map<String, Object> map = new HashMap<>();
        map.put("identifier", "playback_GetPlaySession");
        map.put("iotId", iotId);
        map.put("args", new HashMap<>());
        String queryStr = JSON.toJSONString(map);
        panelDevice.invokeService(queryStr, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean isSuccess, Object response) {
                if (!isSuccess) {
                    getPlayBackSessonIdCallBack.onError(-1);
                    return;
                }
                if (response != null) {
                    String string = response.toString();
                    // The session id is read as an int and widened into sessonId.
                    sessonId = JSON.parseObject(string).getJSONObject("data").getIntValue("SessionId");
                    //Set the password first when there is one
                    String password = pwd;
                    // Chain: get session, then set the password when one is given, then set the
                    // stream type. A failed session request calls onError. A failure while setting
                    // the password ends the chain without a callback.
                    if (!password.isEmpty()) {
                        setPlayBackPassword(sessonId, password, getPlayBackSessonIdCallBack);
                    } else {
                        setPlayBackStreamType(sessonId, streamType, getPlayBackSessonIdCallBack);
                    }
                }
            }
        });
    }

    private void setPlayBackPassword(final long sesson, final String pwd, final TDSDKListener.TDGetPlayBackSessonIdCallBack getPlayBackSessonIdCallBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("SessionId", sesson);
        map.put("Password", pwd);
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        invokeServiceParam.setIotId(iotId);
        invokeServiceParam.setIdentifier("playback_SetPassword");
        invokeServiceParam.setArgs(map);
        panelDevice.invokeService(JSON.toJSONString(invokeServiceParam), new IPanelCallback() {
            @Override
            public void onComplete(boolean isSuccess, Object response) {
                if (!isSuccess) {
                    return;
                }
                if (response != null) {
                    // Moves on to the stream-type step whenever a response arrives, whatever
                    // Result holds, using the streamType field.
                    int result = JSON.parseObject(response.toString()).getJSONObject("data").getIntValue("Result");
                    setPlayBackStreamType(sesson, streamType, getPlayBackSessonIdCallBack);
                }
            }
        });
    }

    private void setPlayBackStreamType(final long sesson, final int streamType, final TDSDKListener.TDGetPlayBackSessonIdCallBack getPlayBackSessonIdCallBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("SessionId", sesson);
        map.put("StreamType", streamType);
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        invokeServiceParam.setIotId(iotId);
        invokeServiceParam.setIdentifier("playback_SetStreamType");
        invokeServiceParam.setArgs(map);
        String queryStr = JSON.toJSONString(invokeServiceParam);
        panelDevice.invokeService(queryStr, new IPanelCallback() {
            @Override
            public void onComplete(boolean isSuccess, Object response) {
                // The success callback runs first, before the reply is checked, so playback starts
                // even when this call failed.
                getPlayBackSessonIdCallBack.onSuccess(sesson);
                if (!isSuccess) {
                    return;
                }
                if (response != null) {
                    String string = response.toString();
                    JSON.parseObject(string).getJSONObject("data");
                }
            }
        });
    }

    /**
     * Plays a cloud-stored file from seekToPosition ms. An empty name stops playback and sends
     * no-file-found instead. Errors 1009 and 1100 become get-address and play-failed messages, and
     * the end of the file sends cloud-playback-complete.
     */
    public int startHlsPlayWithFileName(Calendar startCalendar, String fileName, long seekToPosition) {
        if (TextUtils.isEmpty(fileName)) {
            stopPlayback();
            sendMainMessage(23, "", 0);
            return 0;
        }
        this.seekToPosition = seekToPosition;
        startPlayBackTime = startCalendar.getTimeInMillis();
        getHLSPlayer().setPlayerListener(new ILVPlayerListener() {
            @Override
            public void onVideoJitterBufferEmpty() {

            }

            @Override
            public void onError(LVPlayerError e) {
                BCLLog.e("PlayerException e:" + e.getSubCode());
                Message message = new Message();
                int subCode = e.getSubCode();
                switch (subCode) {
                    case 1009:
                        //获取地址失败
                        message.what = TDConstants.TDMessageCode.TD_VIDEO_HARDPLAY_GETURL_FAILED.getValue();
                        message.obj = playerId;
                        playerHandler.sendMessage(message);
                        break;
                    case 1100:
                        message.what = TDConstants.TDMessageCode.TD_VIDEO_HARDPLAY_PLAY_FAILED.getValue();
                        message.obj = playerId;
                        playerHandler.sendMessage(message);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onVideoSizeChanged(int width, int height) {

            }

            @Override
            public void onPlayerStateChange(LVPlayerState playerState) {
                BCLLog.d(TAG, "play state= " + playerState);
                switch (playerState) {
                    case STATE_IDLE:
                        break;
                    case STATE_READY:
                        break;
                    case STATE_BUFFERING:
                        break;
                    case STATE_ENDED:
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onSeiInfoUpdate(final byte[] bytes, int length, long timestamp) {
                setSeiInfo(bytes);
            }

            @Override
            public void onStandardSeiInfoUpdate(byte[] bytes, int length, long timestamp) {
                setSeiInfo(bytes);
            }

            @Override
            public void onRenderedFirstFrame(int time) {
                BCLLog.e("vodPlayer onRenderedFirstFrame:--" + "First frame ");
                if (isShowConnectProgress) {
                    stopConnectTimer();
                }
                sendMainMessage(SDKMacro.CLIENT_EVENT_HARDPLAY_FIRST_FRAME, "", 0);
            }
        });
        getHLSPlayer().setVodCompletionListener(new ILVVodPlayerCompletionListener() {
            @Override
            public void onCompletion() {
                BCLLog.i("End of file playback");
                Message message = new Message();
                message.what = TDConstants.TDMessageCode.TD_VIDEO_CLOUD_PLAYBACK_COMPLET.getValue();
                message.obj = playerId;
                playerHandler.sendMessage(message);
            }
        });
        // hlsPlayer is non-null here because getHLSPlayer created it for the listener calls above.
        hlsPlayer.setDataSourceByCloudRecordFileName(iotId, fileName, seekToPosition);
        // Marked playing before start, so playback calls work at once.
        isPlayBackPlay = true;
        hlsPlayer.start();
        onPlayStateChange();
        if (isShowConnectProgress) {
            startConnectTimer();
        }
        return 0;
    }

    /**
     * Downloads a time range by playing it and recording it: devices able to play by file use
     * startPlaybackByFile, others time-range playback; the speed is then set to 2. Recording and
     * progress begin at the first frame. An unknown device fails at once with the not-online code.
     */
    public void downloadVideo(Calendar startTime, Calendar endTime, String pwd, String filePath, String thumbImagePath, TDSDKListener.TDDownloadVideoCallback downloadVideoCallback) {
        downloadVideo = true;
        isPlayBackStop = false;
        this.filePath = filePath;
        this.thumbImagePath = thumbImagePath;
        this.downloadVideoCallback = downloadVideoCallback;
        TDDeviceBaseInfo deviceInfoByDeviceId = TDDeviceManage.getInstance().getDeviceInfoByDeviceId(parentId);
        if (deviceInfoByDeviceId != null) {
            if (deviceInfoByDeviceId.isPlayBackByFileEnable()) {
                startPlaybackByFile(startTime, endTime, 0, pwd);
            } else {
                startPlayback("", startTime, endTime, pwd, 0);
            }
            // Applied right after the start request, so by-time playback may still be waiting for
            // its session.
            playBackFastForward(2);
        } else {
            if (this.downloadVideoCallback != null) {
                this.downloadVideoCallback.onFailed(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            }
        }
    }

    /*
     *
     * Stop Download the video.
     * */
    public void stopDownloadVideo() {
        // Stops recording, playback and the progress timer, then drops the callback, so neither
        // finished nor failed is reported.
        stopLocalRecord();
        stopPlayback();
        stopTimerProgress();
        downloadVideoCallback = null;
    }

    /**
     * Nothing to refresh; the texture view is handled by the players.
     */
    public void refreshSufaceView() {

    }

    public SurfaceView getSurface(){
        return null;
    }


    @Override
    public long remotePlayGetRxBytesPerSec(int index) {
        return 0;
    }

    @Override
    public long realPlayGetRxBytesPerSec() {
        if (player == null) {
            return 0;
        }
        // Divides the player's bitRate by 8 to turn bits into bytes: 1600000 gives 200000.
        return player.getCurrentPlayInfo().bitRate / 8;
    }


    @Override
    public int getStreamConnectType(Context context) {
        // Needs a live player.
        return player.getStreamConnectType().getValue();
    }


    @Override
    public String getVideoConnectIp(Context context) {
        return "";
    }

    @Override
    public int setDDNSCruise(int cruiseNo, boolean isStop) {
        return 0;
    }

    @Override
    public int resumeVideoPlayback() {
        return 0;
    }

    @Override
    public boolean setSurfaceView(SurfaceView surfaceView) {
        return false;
    }

    @Override
    public void showSurfaceView(int flag) {

    }

    @Override
    public void ptSdkFindFileEx(Client_DVR_TIME dvrStartTime, Client_DVR_TIME dvrEndTime, String sdkInitStatus, int type, int chn, LogonHostInfo logonHostInfo, TDSDKListener.TDGetPTSDKFileCallBack tdGetPTSDKFileCallBack, int streamType) {

    }

    @Override
    public int startPlayback(Calendar startTime, Calendar endTime, String fileName, String pwd, int resumeType) {
        return 0;
    }

    @Override
    public int startClientPlayback(Calendar cStartTime, Calendar cEndTime, String pwd, String fileId, int seekToMs) {
        return 0;
    }

    @Override
    public int stopDownloadPlayback() {
        return 0;
    }

    @Override
    public void sendPicStreamData(FacePicInfo facePicStream) {

    }

    @Override
    public int startPicStream() {
        return 0;
    }

    @Override
    public int stopPicStream() {
        return 0;
    }

    @Override
    public void setPicStreamCallBack(TDSDKListener.TDGetPicStreamCallBack picStreamCallBack) {

    }

    @Override
    public int playBackRewind(int playRewind) {
        return 0;
    }

    @Override
    public int playBackStep() {
        return 0;
    }

    /**
     * Reports the PTZ position every 500 ms while isShowDevicePosition holds. Its no-argument
     * Handler constructor binds it to the looper of the thread that creates it in
     * startSendDevicePositionMessage.
     */
    public class DevicePositionHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (isShowDevicePosition) {
                sendMainMessage(SDKMacro.CLIENT_EVENT_SHOW_DEVICE_POSITION, "", 0);
                // Re-posts itself, which makes the loop; stopSendDevicePositionMessage removes the
                // pending post.
                sendEmptyMessageDelayed(0, 500);
            }
        }
    }

    /**
     * Every second it reads the shown time, turns it into progress over the window, and ends the
     * download at 100% or after 12 unchanged ticks. Ticks with no position read are skipped
     * without counting toward the stall.
     */
    private void startUpdateProgressTimer() {
        if (downloadProgressTimer != null) {
            downloadProgressTimer.cancel();
        }
        downloadProgressTimer = new Timer();
        downloadProgressTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                int[] date = new int[1];
                // updateHardPlay leaves date[0] at 0 when the player is not ready or reports
                // position 0.
                int position = updateHardPlay(date);
                if (position == -1) {
                    return;
                }
                if (date[0] != 0) {
                    Date date1 = new Date();
                    int timeZome = (TimeZone.getDefault().getOffset(date1.getTime()) - TimeZone.getTimeZone("GMT0").getOffset(date1.getTime())) / 1000;
                    // Removes the zone shift updateHardPlay added, giving epoch milliseconds
                    // again.
                    long updateHardPlayTime = (date[0] - timeZome) * 1000L;
                    Calendar updateCalendar = Calendar.getInstance();
                    Date date2 = new Date();
                    date2.setTime(updateHardPlayTime);
                    updateCalendar.setTime(date2);
                    long playBackTime = updateCalendar.getTimeInMillis() - playBackStartTime.getTimeInMillis();//The duration of playback
                    long allTime = playBackEndTime.getTimeInMillis() - playBackStartTime.getTimeInMillis();//Total duration
                    float progress = 0;
                    // Example: window 10:00 to 10:10 and position 10:03 give 180000 / 600000 × 100
                    // = 30. A zero or negative span or elapsed time leaves 0.
                    if (allTime > 0 && playBackTime > 0) {
                        progress = ((float) playBackTime / allTime) * 100;
                    }
                    BCLLog.d("Download front-end video progress：" + progress);
                    if (downloadVideoCallback != null) {
                        downloadVideoCallback.onProgress((int) progress);
                    }
                    // At 100% the download is finished: recording and playback stop and the
                    // callback is told once, then dropped.
                    if (progress >= 100) {
                        stopLocalRecord();
                        stopPlayback();
                        stopTimerProgress();
                        if (downloadVideoCallback != null) {
                            downloadVideoCallback.onFinished();
                            downloadVideoCallback = null;
                        }
                    }
                    // Example: twelve ticks in a row at the same elapsed time end the job, as
                    // finished when a playback-over event came and as failed otherwise.
                    if (playBackTime == lastTimeTimeInMillis) {
                        currentSameProgressCount++;
                        if (currentSameProgressCount >= SAME_PROGRESS_COUNT) {
                            if (isPlayBackStop) {
                                BCLLog.d("The progress of the player remains unchanged for 12 seconds. The player thinks that there is no flow, stops, and succeeds");
                                stopLocalRecord();
                                stopPlayback();
                                stopTimerProgress();
                                if (downloadVideoCallback != null) {
                                    downloadVideoCallback.onFinished();
                                    downloadVideoCallback = null;
                                }
                            } else {
                                BCLLog.d("The progress of the player remains unchanged for 12 seconds. The player thinks that it will not flow, stops and fails");
                                stopLocalRecord();
                                stopPlayback();
                                stopTimerProgress();
                                if (downloadVideoCallback != null) {
                                    downloadVideoCallback.onFailed(TDConstants.TDMessageCode.TD_VIDEO_HARDPLAY_PLAY_FAILED.getValue());
                                    downloadVideoCallback = null;
                                }
                            }
                        }
                    } else {
                        currentSameProgressCount = 0;
                    }
                    // Stored after each read tick; it is the base for the next comparison.
                    lastTimeTimeInMillis = playBackTime;

                }
            }
        }, 0, 1000);
    }


    private void stopTimerProgress() {
        if (downloadProgressTimer != null) {
            downloadProgressTimer.cancel();
            downloadProgressTimer = null;
        }
    }

    /**
     * Sends ptz_3DLocation with one or two points; one point sends zeros for the second. No or
     * null sites fail with -1 at once. More than two sites send no point fields.
     */
    public void set3DLocation(int controlMode, LocationConfig locationConfig, TDSDKListener.TDSet3DCallBack callBack) {
        LocationPoint[] sites = locationConfig.getSites();
        if (sites == null || sites.length == 0) {
            callBack.onError(-1);
            return;
        }

        Map<String, Object> map = new HashMap<>();
        if (sites.length == 1) {
            LocationPoint locationPoint = sites[0];
            if (locationPoint == null) {
                callBack.onError(-1);
                return;
            }
            map.put("PointCnt", 1);
            map.put("P1LocX", locationPoint.getXP());
            map.put("P1LocY", locationPoint.getYP());
            map.put("P2LocX", 0);
            map.put("P2LocY", 0);
        } else if (sites.length == 2) {
            LocationPoint locationPoint1 = sites[0];
            LocationPoint locationPoint2 = sites[1];
            if (locationPoint1 == null || locationPoint2 == null) {
                callBack.onError(-1);
                return;
            }
            map.put("PointCnt", 2);
            map.put("P1LocX", locationPoint1.getXP());
            map.put("P1LocY", locationPoint1.getYP());
            map.put("P2LocX", locationPoint2.getXP());
            map.put("P2LocY", locationPoint2.getYP());
        }

        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        invokeServiceParam.setIotId(iotId);
        invokeServiceParam.setIdentifier("ptz_3DLocation");
        invokeServiceParam.setArgs(map);
        final String queryStr = GsonUtils.toJson(invokeServiceParam);
        if (panelDevice != null) {
            panelDevice.invokeService(queryStr, new IPanelCallback() {
                @Override
                public void onComplete(boolean isSuccess, Object response) {
                    if (!isSuccess) {
                        callBack.onError(-1);
                        return;
                    }
                    // Code 200 with Result 0 succeeds, a non-zero Result is passed as the error,
                    // another code is passed as the error, and parse errors give -1; a null
                    // response gives no callback.
                    if (response != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.toString());
                            int code = jsonObject.optInt("code");
                            if (code == 200) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                if (data != null) {
                                    int result = data.optInt("Result");
                                    if (result == 0) {
                                        callBack.onSuccess();
                                    } else {
                                        callBack.onError(result);
                                    }

                                }
                            } else {
                                callBack.onError(code);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            callBack.onError(-1);
                        }
                    }
                }
            });
        }
    }

    /**
     * Live counterpart of setBackWindowsChanged: moves the live view into the new container and
     * rebinds it, or only detaches it when the container is null.
     */
    public void setPlayerWindowsChanged(FrameLayout backFrameLayout) {
        this.contentView = backFrameLayout;
        int padding = (int) (1.0f * Resources.getSystem().getDisplayMetrics().density + 0.5f);
        if (player == null) {
            return;
        }
        if (zoomableTextureView == null) {
            return;
        }

        if (this.contentView != null) {
            this.contentView.setPadding(padding, padding, padding, padding);
            this.contentView.removeAllViews();
            ViewParent parent =  zoomableTextureView.getParent();
            if (parent instanceof FrameLayout) {
                ((FrameLayout) parent).removeAllViews();
            }
            this.contentView.addView(zoomableTextureView);
            player.setTextureView(zoomableTextureView);
        } else {
            ViewParent parent =  zoomableTextureView.getParent();
            if (parent instanceof FrameLayout) {
                ((FrameLayout) parent).removeAllViews();
            }

        }
    }

    @Override
    public int controlPTZ(int controlMode, int magnification, int ease, Client_PTZ_UserData userData) {
        // Fixed return; nothing is sent to the device.
        return 0;
    }

    @Override
    public int controlPTZ(int controlMode, int moveSpeed, Client_PTZ_UserData userData) {
        return 0;
    }

    @Override
    public int controlZoom(int command, int nParam, Client_PTZ_UserData userData) {
        return 0;
    }

    @Override
    public void audioFocus() {
        // Forwards to every player that exists.
        if (player != null) {
            player.audioFocus();
        }
        if (vodPlayer != null) {
            vodPlayer.audioFocus();
        }
        if (hlsPlayer != null) {
            hlsPlayer.audioFocus();
        }
    }

    /**
     * Switching on stores the listener and starts the frame pipeline on the current player.
     * Switching off drops the queue, turns external render off on the live and record players with
     * the same listener object, and ends the reader thread.
     */
    public void setUseExternalRender(boolean isUseExternalRender, TDExternalRenderListener externalRenderListener) {
        if (isUseExternalRender) {
            this.externalRenderListener = externalRenderListener;
            setUseExternalRender();
        } else {
            this.externalRenderListener = null;
            feedFrameQueue = null;
            if (player != null) {
                player.setUseExternalRender(false, false, aliExternalRenderListener);
            }
            if (vodPlayer != null) {
                vodPlayer.setUseExternalRender(false, false, aliExternalRenderListener);
            }
            if (getYuvThread != null) {
                // Setting the flag and interrupting wakes a thread blocked in take(), so it leaves
                // its loop.
                getYuvThread.isInterrupt = true;
                getYuvThread.interrupt();
                getYuvThread = null;
            }
        }
    }

    /**
     * External-render version of getLivePlayer: fetches the live player once without putting its
     * view in the container. With no player available it logs and returns, and startRealPlay then
     * returns -1.
     */
    public void getExternalRenderPlayer() {
        if (player == null) {
            livePlayerEx = TDAliPlayerManager.getInstance().getAliPlayer(parentId);
            if (livePlayerEx == null) {
                BCLLog.e("livePlayerEx == null");
                return;
            }
            player = livePlayerEx.getLivePlayer();
            if (player == null) {
                BCLLog.e("livePlayerEx == null");
                return;
            }

            player.setReconnectCount(RE_CONNECT_COUNT);
        }
        if (player == null) {
            BCLLog.e("livePlayerEx == null");
            return;
        }
        player.mute(true);
    }

    /**
     * Created once. Each frame notification only offers its timestamp to the queue; audio is not
     * handled and onAudioData returns false.
     */
    private ILVPlayerExternalRenderListener getOrCreateAliExternalRenderListener() {
        if (aliExternalRenderListener == null) {
            aliExternalRenderListener = new ILVPlayerExternalRenderListener() {
                @Override
                public void onVideoFrameUpdate(int width, int height, long timestamp) {
                    ArrayBlockingQueue<Long> queue = feedFrameQueue;
                    if (queue == null) {
                        BCLLog.e("feedFrameQueue == null");
                        return;
                    }
                    // offer does not block: when the single slot is full the new timestamp is
                    // dropped and the reader fetches the latest frame anyway.
                    queue.offer(timestamp);
                }

                @Override
                public void onAudioHeader(int sampleRate, int channel, int bitPerSample) {

                }

                @Override
                public boolean onAudioData(byte[] data, int length) {
                    return false;
                }

            };
        }
        return aliExternalRenderListener;
    }

    /**
     * Takes decoded YUV frames from the player and hands them to the external render listener
     */
    class GetYuvThread extends Thread {

        boolean isInterrupt;

        @Override
        public void run() {
            // Each timestamp taken triggers one frame fetch, with the live player preferred over
            // the record player. Frames are passed on only once lens values exist.
            while (!isInterrupt) {
                ArrayBlockingQueue<Long> queue = feedFrameQueue;
                if (queue == null) {
                    BCLLog.e("feedFrameQueue == null");
                    isInterrupt = true;
                    return;
                }
                Long timestamp;
                try {
                    // take() blocks until a frame is signalled; an interrupt goes back to the loop
                    // test, which ends the thread after interrupt().
                    timestamp = queue.take();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    continue;
                }
                Yuv420pFrame yuv420pFrame;
                if (player != null) {
                    yuv420pFrame = player.getYuv420pFrame();
                } else if (vodPlayer != null) {
                    yuv420pFrame = vodPlayer.getYuv420pFrame();
                } else {
                    BCLLog.e("GetYuvThread:player == null");
                    continue;
                }
                if (yuv420pFrame == null) {
                    continue;
                }
                ByteBuffer directBuffer = yuv420pFrame.getDirectBuffer();
                if (directBuffer != null) {
                    // The direct buffer is copied into a new array of its capacity before being
                    // handed to the caller.
                    byte[] data = new byte[directBuffer.capacity()];
                    directBuffer.get(data, 0, data.length);
                    if (externalRenderListener != null) {
                        // Lens values are divided by 10000 to 8 places: 12345678 gives 1234.5678.
                        if (seiLdcInfo != null && isHaveGetSei) {
                            externalRenderListener.onReceiveYuvFrame(divide(seiLdcInfo.getF64Fx(), 10000.00, 8),
                                    divide(seiLdcInfo.getF64Cx(), 10000.00, 8),
                                    divide(seiLdcInfo.getF64Fy(), 10000.00, 8),
                                    divide(seiLdcInfo.getF64Cy(), 10000.00, 8),
                                    yuv420pFrame.width,
                                    yuv420pFrame.height, data);
                        }
                    }
                }
            }
        }

        @Override
        public void interrupt() {
            // The flag is set before the interrupt, so the loop ends even if the thread is not
            // blocked.
            isInterrupt = true;
            super.interrupt();
        }
    }

    /**
     * Restarts the frame pipeline: ends any reader thread, creates a one-slot queue and a new
     * reader, and turns on external render on the live player, or on the record player when there
     * is no live player. With neither, nothing starts.
     */
    public void setUseExternalRender() {
        if (getYuvThread != null) {
            getYuvThread.interrupt();
            getYuvThread = null;
        }
        if (player != null) {
            // A new queue per start; the old reader sees its flag and stops.
            feedFrameQueue = new ArrayBlockingQueue<>(1);
            getYuvThread = new GetYuvThread();
            getYuvThread.start();
            player.setUseExternalRender(true, false, getOrCreateAliExternalRenderListener());
        } else if (vodPlayer != null) {
            feedFrameQueue = new ArrayBlockingQueue<>(1);
            getYuvThread = new GetYuvThread();
            getYuvThread.start();
            vodPlayer.setUseExternalRender(true, false, getOrCreateAliExternalRenderListener());
        } else {
            BCLLog.e("onVideoFrameUpdate:setUseExternalRender:vodPlayer == null");
        }
    }

    private void startSendDevicePositionMessage() {
        if (isShowDevicePosition) {
            return;
        }
        // Already running means one message loop exists, so a second start returns before posting
        // again.
        if (!isShowDevicePosition) {
            isShowDevicePosition = true;
        }
        if (devicePositionHandler == null) {
            devicePositionHandler = new DevicePositionHandler();
        }
        devicePositionHandler.sendEmptyMessage(0);
    }

    /**
     * Clears the flag and removes pending posts, so the loop stops at once.
     */
    private void stopSendDevicePositionMessage() {
        if (isShowDevicePosition) {
            isShowDevicePosition = false;
        }
        if (devicePositionHandler != null) {
            devicePositionHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Subscribes to device events that end, fail or encrypt playback and talk
     */
    private void onPlayStateChange() {
        // Subscribes on every start. The handler reacts to named device events and to the "items"
        // property form when items is an array; property changes whose items is an object pass.
        panelDevice.subAllEvents(new IPanelEventCallback() {
            @Override
            public void onNotify(String deviceId, String topic, Object response) {
                // Each event is parsed as JSON; a null payload is ignored.
                if (response == null) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    // Named events are handled by identifier and then end processing; only
                    // payloads without an identifier reach the "items" check.
                    if (jsonObject.has("identifier")) {
                        String identifier = jsonObject.optString("identifier");
                        switch (identifier) {
                            // Not matched to a session; sets isPlayBackStop through
                            // sendMainMessage.
                            case "RecordSessionEndEvent":
                                sendMainMessage(SDKMacro.CLIENT_EVENT_HARDPLAY_PLAY_OVER, "", 0);
                                break;
                            case "RecordNoFileEvent": {
                                JSONObject value = jsonObject.optJSONObject("value");
                                if (value != null && value.has("SessionId")) {
                                    long eventSessionId = value.optLong("SessionId");
                                    // && binds before ||, so the event acts when its id is one of
                                    // sessionIds or is -1. Example: sessionIds [123456] and event
                                    // 123456 stop playback.
                                    if (sessionIds != null && sessionIds.contains(eventSessionId) || eventSessionId == -1L) {
                                        clearSessionIds();
                                        stopPlayback();
                                        sendMainMessage(23, "", 0);
                                    }
                                }
                                break;
                            }
                            case "RecordEvent": {
                                BCLLog.e("RecordEvent:" + response.toString());
                                JSONObject value = jsonObject.optJSONObject("value");
                                if (value != null && value.has("Param")) {
                                    String paramStr = value.optString("Param");
                                    if (!TextUtils.isEmpty(paramStr)) {
                                        // Param holds a JSON string of its own, which is parsed
                                        // again; only RecordErrEvent stops playback.
                                        JSONObject paramObject = new JSONObject(paramStr);
                                        if (paramObject.has("SessionId")) {
                                            long eventSessionId = paramObject.optLong("SessionId");
                                            // -1 applies to any session; otherwise the id must
                                            // equal sessonId.
                                            if (sessonId == eventSessionId || eventSessionId == -1L) {
                                                String eventName = paramObject.optString("EventName");
                                                int errCode = paramObject.optInt("ErrCode");
                                                if (TextUtils.equals(eventName, "RecordErrEvent")) {
                                                    stopPlayback();
                                                    sendMainMessage(SDKMacro.CLIENT_EVENT_RECORD_EVENT_FAILED, "" + errCode, 0);
                                                }
                                            }
                                        }
                                    }
                                }
                                break;
                            }
                            case "RecordEncryptEvent": {
                                JSONObject value = jsonObject.optJSONObject("value");
                                if (value != null && value.has("SessionId")) {
                                    long eventSessionId = value.optLong("SessionId");
                                    // Needs an exact match, with no -1 case. Without a stored
                                    // password the caller gets an encrypt message; with one,
                                    // decrypt failed.
                                    if (sessonId == eventSessionId) {
                                        stopPlayback();
                                        if (TextUtils.isEmpty(playBackPwd)) {
                                            sendMainMessage(SDKMacro.CLIENT_EVENT_HARDPLAY_ENCRYPT, "", 0);
                                        } else {
                                            sendMainMessage(SDKMacro.CLIENT_EVENT_HARDPLAY_DECRYPT_FAILED, "", 0);
                                        }
                                    }
                                }
                                break;
                            }
                            case "TalkStopEvent":
                                // Only the message is sent; talk fields here are not changed.
                                sendMainMessage(68, "", 0);
                                break;
                            default:
                                break;
                        }
                        return;
                    }
                    org.json.JSONArray items = jsonObject.optJSONArray("items");
                    if (items != null) {
                        for (int i = 0; i < items.length(); i++) {
                            JSONObject item = items.optJSONObject(i);
                            // Only items that carry RecordEncrypt are checked; the first match
                            // stops playback and ends processing.
                            if (item.has("RecordEncrypt")) {
                                int value = item.optInt("value");
                                // The "items" form compares value with sessonId.
                                if (sessonId == value) {
                                    stopPlayback();
                                    if (playBackPwd.isEmpty()) {
                                        sendMainMessage(SDKMacro.CLIENT_EVENT_HARDPLAY_ENCRYPT, "", 0);
                                        return;
                                    }
                                    sendMainMessage(SDKMacro.CLIENT_EVENT_HARDPLAY_DECRYPT_FAILED, "", 0);
                                    return;
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new IPanelCallback() {
            // The subscription result is not checked.
            @Override
            public void onComplete(boolean isSuccess, Object response) {

            }
        });
    }

    private LVVodPlayer getVodPlayer() {
        if (vodPlayer == null) {
            // Fetched from the manager only while null; releasePlayback and destroy set it back to
            // null.
            vodPlayer = getOrCreateVodPlayer();
        }
        return vodPlayer;
    }

    private LVVodPlayer getHLSPlayer() {
        if (hlsPlayer == null) {
            // Built directly here and reused until releasePlayback.
            hlsPlayer = new LVVodPlayer(AApplication.getInstance());
            // A view is made and attached only when a container exists; without one the player has
            // no texture view.
            if (contentView != null) {
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                zoomableTextureView = new ZoomableTextureView(AApplication.getInstance().getApplicationContext());
                zoomableTextureView.setLayoutParams(layoutParams);
                int padding = (int) (1.0f * Resources.getSystem().getDisplayMetrics().density + 0.5f);
                contentView.setPadding(padding, padding, padding, padding);
                contentView.removeAllViews();
                contentView.addView(zoomableTextureView);
                hlsPlayer.setVideoScalingMode(LVVideoScalingMode.LV_VIDEO_SCALING_MODE_FILL);
                hlsPlayer.setTextureView(zoomableTextureView);
            }
        }
        return hlsPlayer;
    }


}
