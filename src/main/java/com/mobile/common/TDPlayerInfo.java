/*
 * Wraps one device channel's video for a player view. Live view, recorded playback, voice talk,
 * snapshots, local recording, pan-tilt control and picture streams all go through the
 * BusinessController SDK facade. Each start call gets an SDK handle and sets a few flags, and most
 * other calls check those flags and the handle before acting. playFd is shared by live view and
 * playback, while talk, picture stream, file search and 3D-location tasks each keep their own
 * handle. SDK events reach sendMainMessage, which updates state such as isPlay and playBackStatus
 * and forwards each event to the Handler as a Message tagged with playerId. Replies to a file
 * search arrive through MessageNotify on the controller built in the constructor and are handed to
 * the stored search callback.
 */
package com.mobile.common;

import android.content.Context;
import android.content.res.Resources;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.Utils;
import com.mobile.basesdk.bean.Client_DVR_TIME;
import com.mobile.basesdk.bean.Client_PTZ_Command;
import com.mobile.basesdk.bean.Client_PTZ_UserData;
import com.mobile.basesdk.bean.FacePicInfo;
import com.mobile.basesdk.bean.HardPlayFile;
import com.mobile.basesdk.bean.LocationConfig;
import com.mobile.basesdk.bean.LogonHostInfo;
import com.mobile.basesdk.bean.PlayBackTimeZoomInfo;
import com.mobile.basesdk.bean.RealPlayStageInfo;
import com.mobile.basesdk.bean.TDChannelAuth;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.basesdk.bean.TDHardPlayFile;
import com.mobile.basesdk.businness.TDBasePlayerInfo;
import com.mobile.basesdk.businness.TDDeviceBaseInfo;
import com.mobile.basesdk.businness.TDDeviceManage;
import com.mobile.basesdk.businness.TDPlayerManage;
import com.mobile.basesdk.callback.TDExternalRenderListener;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.basesdk.config.SDKMacro;
import com.mobile.basesdk.config.TDConstants;
import com.mobile.common.po.HardPlayInfo;
import com.mobile.common.po.RealPlayInfo;
import com.mobile.common.po.TalkInfo;
import com.mobile.opensdk.common.TDCommon;
import com.mobile.wiget.BusinessController;
import com.mobile.wiget.callback.MessageCallBackController;
import com.dranonix.bclloglibrary.core.BCLLog;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 回放播放
 * 直播播放
 *
 */

public class TDPlayerInfo extends TDBasePlayerInfo implements MessageCallBackController.MessageCallBackControllerListener {
    private static final int PTZ_CMD_CALL_CRUISE = 121;            //调用巡航线路
    private static final int PTZ_CMD_STOP_CRUISE = 123;            //停止巡航线路

    /**
     * Sent as Message.obj with every handler message, so one shared handler can tell several
     * players apart.
     */
    private String playerId;
    private String deviceId;
    /**
     * One-based channel number. Talk sends channelNo - 1 to the SDK, while live view and playback
     * send it as is. The file search may add a stream flag in the upper bits.
     */
    private int channelNo;
    private int streamType;


    private MessageCallBackController messageCallBack;
    private SurfaceView surface;

    /**
     * SDK handle of the current live or playback session, -1 when there is none. Sound, capture,
     * recording, PTZ and decrypt all act on it, so isPlay and isPlayBackPlay are what tell the two
     * modes apart.
     */
    private int playFd = -1;
    /**
     * Set only when the first live frame event reaches sendMainMessage, not when startRealPlay
     * succeeds. Until video shows, sound, talk, PTZ and live capture are refused. stopRealPlay
     * clears it.
     */
    private boolean isPlay = false;
    /**
     * True from a successful startRealPlay until a successful stopRealPlay. It blocks a second
     * live start and any playback start, and destroy uses it to decide whether to stop live play.
     */
    private boolean isStartPlay = false;

    /**
     * True from a successful startPlayback until stopPlayback gets 0 from the SDK. Live start,
     * picture stream start and stopRealPlay refuse while it is set.
     */
    private boolean isPlayBackPlay = false;

    /**
     * Login handle copied from the device record by the start and query methods.
     * findPlaybackFileList and set3DLocation read it without refreshing it, so a start or query
     * method must have run, or setLogonFd been called, before them.
     */
    private int logonFd = -1;
    private Handler playerHandler;
    /**
     * 0 after stop, 1 once the first playback frame arrives or resume succeeds, 2 after a
     * successful pause. pausePlayback needs 1, resumePlayback needs 2, and getPlayBackStatus
     * reports true only for 1.
     */
    private int playBackStatus;
    /**
     * Passed to the SDK as both factory index and decode type. A value of 0 makes capturePicture
     * refuse, and DDNS playback ignores this field and uses 1.
     */
    private int decoderType = 1;

    /**
     * Talk session handle, -1 when no talk runs. getTalkFd() != -1 is the "is talking" test used
     * throughout the class.
     */
    private int talkFd = -1;
    /**
     * Stored by startTalkWithType and answered later by the talk success, talk failure and
     * not-supported events in sendMainMessage.
     */
    private TDSDKListener.TDOpenTalkCallback openTalkCallback;
    /**
     * Stored only after the search task has started, and answered from MessageNotify when the
     * reply arrives.
     */
    private TDSDKListener.TDFindPlaybackFileListCallback findPlaybackFileListCallback;


    /**
     * Tracks local recording for either mode. stopPlayback ends a running recording before it
     * stops the stream.
     */
    private boolean recordStatus = false;

    /**
     * Cleared after every stop command (100). While it is true, PTZControl and setDDNSCruise
     * refuse to send anything.
     */
    private boolean isHaveHigherLevelUser = false;        //云台是否有用户取得控制权


    private FrameLayout contentView;
    private boolean isSoundStatus = false;          //声音播放状态

    private boolean blTalkIntercom = false;

    /**
     * When this is 0, PTZControl maps speed 5 to 3 and speed 7 to 4 before sending.
     */
    private int iConnType = -1;

    /**
     * Talk type codes kept in TDCurrentTalkType. Type 1 leaves the channel at 0, so the SDK gets
     * channel -1. Type 2 sends this player's channel. The start value 1 makes isSmartOpenSound
     * return true before any talk has run.
     */
    private int TDTalkToNVR = 1;
    private int TDTalkToChannel = 2;
    private int TDCurrentTalkType = 1;

    /**
     * Drives a simulated connection progress during playback start. startConnectTimer creates it
     * and stopConnectTimer tears it down.
     */
    private Timer connectTimer;
    private TimerTask connectTimerTask;
    private boolean isShowConnectProgress;//是否记显示连接进度条
    private int limitMaxConnectProgress = 90;//连接进度条进度最大限制
    /**
     * Current simulated percentage. It is reset to 0 on each timer start and never set to 100 or
     * more.
     */
    private int connectProgress = 0;
    private int connectRefreshTime = 200;//每次刷新的时间
    private TDSDKListener.TDConnectProgressCallBack tdConnectProgressCallBack;

    /**
     * Handle of the running file-search task, -1 when there is none. MessageNotify ignores replies
     * from any other handle, so stopping and replacing it drops stale results.
     */
    private long getHardPlayFileListFd = -1;
    /**
     * Picture-stream handle, kept apart from playFd so a picture stream can run next to live view.
     */
    private int picStreamFd = -1;

    private boolean isPicStream = false;

    /**
     * Starts true and is cleared by the first playback frame event. The getter and setter let
     * callers track the lost-video notice.
     */
    private boolean isHaveShowLostVideo = true;
    private TDSDKListener.TDGetPicStreamCallBack getPicStreamCallBack;
    /**
     * Handle of the pending 3D-location request. A new request stops the old one first.
     */
    private long mSet3dFd = -1;

    /**
     * Registers this object as listener on its own controller. findPlaybackFileList later hands
     * that controller to the SDK, so search replies come back to MessageNotify.
     */
    public TDPlayerInfo(String playerId, String deviceId, int channelNo, int streamType) {
        this.messageCallBack = new MessageCallBackController();
        this.playerId = playerId;
        this.deviceId = deviceId;
        this.channelNo = channelNo;
        this.streamType = streamType;
        messageCallBack.setOnRefreshListener(this);
    }

    /**
     * Puts a full-size SurfaceView into the given container and remembers the container for audio
     * focus and teardown.
     */
    @Override
    public boolean initWithFatherView(FrameLayout contentView) {
        this.contentView = contentView;
        // The surface is created only once. When one already exists, a later call just records the
        // container and leaves its children alone. The method returns true either way.
        if (this.surface == null && contentView != null) {
            SurfaceView surface = new SurfaceView(contentView.getContext());
            // The surface takes the container's id, which startRealPlay later passes to the SDK as
            // the window handle.
            surface.setId(contentView.getId());
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            surface.setLayoutParams(params);
            this.surface = surface;

            float density = Resources.getSystem().getDisplayMetrics().density;
            // One density-independent pixel rounded to whole pixels. At density 2.75 this is
            // (int)(2.75 + 0.5) = 3.
            int margin = (int) (1.0f * density + 0.5f);
            contentView.setPadding(margin, margin, margin, margin);
            // Earlier children are removed so the surface is the container's only child.
            contentView.removeAllViews();
            contentView.addView(surface);
        }
        return true;
    }

    @Override
    public String getPlayerId() {
        return playerId;
    }

    @Override
    public int getStreamType() {
        return streamType;
    }

    @Override
    public int getDecoderType() {
        return decoderType;
    }

    @Override
    public boolean isHaveShowLostVideo() {
        return isHaveShowLostVideo;
    }

    @Override
    public void setHaveShowLostVideo(boolean haveShowLostVideo) {
        isHaveShowLostVideo = haveShowLostVideo;
    }

    @Override
    public SurfaceView getSurface() {
        return surface;
    }

    @Override
    public String getDeviceId() {
        return deviceId;
    }

    @Override
    public int getPlayFd() {
        return playFd;
    }

    @Override
    public int getPicStreamFd() {
        return picStreamFd;
    }

    @Override
    public int getTalkFd() {
        return talkFd;
    }

    @Override
    public void setLogonFd(final int logonFd) {
        this.logonFd = logonFd;
    }

    @Override
    public void setHandler(Handler playerHandler) {
        this.playerHandler = playerHandler;
    }

    /**
     * When TDPlayerManage's check fails, the method returns false and keeps the previous surface.
     * True means the new surface is stored.
     */
    @Override
    public boolean setSurfaceView(SurfaceView surface) {
        if (!TDPlayerManage.getInstance().checkSurfaceViewCanUse(surface)) {
            BCLLog.e("!TDPlayerManage.getInstance().checkSurfaceViewCanUse(surface)");
            return false;
        }
        this.surface = surface;
        return true;
    }

    @Override
    public void setVideoStream(int streamType) {
        this.streamType = streamType;
    }

    /**
     * Writes the status directly. pausePlayback and resumePlayback test for 1 and 2, so a value
     * set here decides which of them is allowed.
     */
    @Override
    public void setPlayBackStatus(int status) {
        playBackStatus = status;
    }

    /**
     * Checks run in a fixed order: a missing device record wins over offline, and offline wins
     * over playback-in-progress or already-started. Success only means the SDK returned a handle,
     * while isPlay waits for the first-frame event.
     */
    @Override
    public int startRealPlay() {
        super.startRealPlay();
        // The device record is looked up on each call so the current login handle is used.
        TDDeviceBaseInfo baseInfo = TDDeviceManage.getInstance().getDeviceInfoByDeviceId(deviceId);
        if (baseInfo == null) {
            BCLLog.e("baseInfo == null");
            return TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue();
        }
        logonFd = baseInfo.getLogonFd();
        if (logonFd == -1) {
            BCLLog.e("LogonFd== -1 The device is not logged in");
            return TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue();
        }

        if (isPlayBackPlay) {
            BCLLog.e("Currently playing remote playback");
            return TDConstants.TDMessageCode.TD_SDK_DEVICE_PLAYBACK_ISPLAY.getValue();
        }

        if (isStartPlay) {
            BCLLog.e("isStartPlay");
            return TDConstants.TDMessageCode.TD_SDK_DEVICE_ALREADY_PLAY.getValue();
        }
        RealPlayInfo realPlayInfo = new RealPlayInfo();
        realPlayInfo.factory_index = decoderType;
        realPlayInfo.m_iDecode_type = decoderType;
        realPlayInfo.m_iStream_type = streamType;
        // Without a surface the window handle is 0. Otherwise it is the surface id set in
        // initWithFatherView or setPlayerWindowsChanged.
        if (surface == null) {
            realPlayInfo.m_lHwnd = 0;
        } else {
            realPlayInfo.m_lHwnd = surface.getId();
        }
        realPlayInfo.m_iChannel = channelNo;
        realPlayInfo.m_count = 0;
        // -1 from the SDK means failure. Any other value is kept as playFd.
        int fd = BusinessController.getInstance().sdkRealplayStart(logonFd, realPlayInfo, surface);
        if (fd != -1) {
            playFd = fd;
            isStartPlay = true;
            return 0;
        }
        return -1;
    }

    /**
     * Refuses during playback or before a start. Sound is closed and any talk stopped before the
     * stream itself, because both use playFd and stopVoiceTalk requires isPlay. The SDK result is
     * returned when it is 0 or more, else -1, and state is reset only on that success.
     */
    @Override
    public int stopRealPlay() {
        super.stopRealPlay();
        if (isPlayBackPlay) {
            BCLLog.e("isPlayBackPlay");
            return TDConstants.TDMessageCode.TD_SDK_DEVICE_ALREADY_PLAYBACK.getValue();
        }
        if (!isStartPlay) {
            BCLLog.e("!isStartPlay");
            return TDConstants.TDMessageCode.TD_SDK_DEVICE_VIDEO_NOT_PLAY.getValue();
        }
        closeSound();
        if (getTalkFd() != -1) {
            stopVoiceTalk();
        }
        int result = BusinessController.getInstance().sdkRealplayStop(playFd);
        if (result >= 0) {
            isPlay = false;
            isStartPlay = false;
            playFd = -1;
            return result;
        }
        return -1;
    }

    /**
     * Needs playFd. In playback it first calls the live close-sound on playFd and then sends
     * playback control 7. In live view it needs isPlay. With neither flag, result stays -1 and is
     * returned. A zero result marks sound on.
     */
    @Override
    public int openSound() {
        if (playFd < 0) {
            BCLLog.e("playFd < 0");
            return TDConstants.TDMessageCode.TD_SDK_DEVICE_VIDEO_NOT_PLAY.getValue();
        }
        if (isSoundStatus) {
            BCLLog.e("isSoundStatus !");
            return TDConstants.TDMessageCode.TD_SDK_DEVICE_ALREADY_OPEN_SOUND.getValue();
        }
        int result = -1;
        if (isPlayBackPlay) {
            BusinessController.getInstance().sdkRealplayCloseSound(playFd);
            result = BusinessController.getInstance().sdkHardplayControl(playFd, 7, null, 0, null);
        }
        if (isPlay) {
            result = BusinessController.getInstance().sdkRealplayOpenSound(playFd);
        }
        if (result == 0) {
            isSoundStatus = true;
        }
        // Any non-zero SDK result is passed through unchanged. Only a zero result requests audio
        // focus.
        int ret = 0;
        if (result != ret) {
            ret = result;
        } else {
            requestAudioFocus();
        }
        return ret;
    }

    /**
     * Mirrors openSound, using playback control 8. It returns -1 without a handle, and clears
     * isSoundStatus only when the SDK returns 0, so the flag stays set after a failed close.
     */
    @Override
    public int closeSound() {
        if (playFd < 0) {
            return -1;
        }
        if (!isSoundStatus) {
            BCLLog.e("!isSoundStatus");
            return TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_OPEN_SOUND.getValue();
        }
        int result = -1;
        if (isPlayBackPlay) {
            result = BusinessController.getInstance().sdkHardplayControl(playFd, 8, null, 0, null);
        }
        if (isPlay) {
            result = BusinessController.getInstance().sdkRealplayCloseSound(playFd);
        }
        int ret = 0;
        if (result != ret) {
            ret = result;
        } else {
            isSoundStatus = false;
        }
        return ret;
    }

    /**
     * Talk goes through three stages: precondition checks, a per-device-type permission check,
     * then routing to startTalkWithType with talk type 1 or 2. Errors found before the SDK call go
     * to talkCallback.onError. A request that was sent is answered later from sendMainMessage.
     */
    @Override
    public void startVoiceTalk(boolean isChannelTalk, TDSDKListener.TDOpenTalkCallback talkCallback) {
        // Each failing check below overwrites result, so the last failing check decides the code.
        // For example, a device that is offline while another device already talks reports
        // TD_SDK_DEVICE_OTHERDEVICE_TALK.
        int result = 0;
        // A null callback sets an error that no later check clears. The method therefore returns
        // at the first error gate without starting anything and without reporting.
        if (talkCallback == null) {
            BCLLog.e("talkCallback == null");
            result = TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue();
        }
        TDDeviceBaseInfo baseInfo = TDDeviceManage.getInstance().getDeviceInfoByDeviceId(deviceId);
        if (baseInfo == null) {
            BCLLog.e("baseInfo == null");
            result = TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue();
            if (talkCallback != null) {
                talkCallback.onError(result);
            }
            return;
        }
        logonFd = baseInfo.getLogonFd();
        if (logonFd == -1) {
            BCLLog.e("_logonFd == -1");
            result = TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue();
        }
        if (!isPlay) {
            BCLLog.e("!isPlay");
            result = TDConstants.TDMessageCode.TD_SDK_DEVICE_VIDEO_NOT_PLAY.getValue();
        }
        if (playFd == -1) {
            BCLLog.e("_playFd == -1");
            result = TDConstants.TDMessageCode.TD_SDK_DEVICE_VIDEO_NOT_PLAY.getValue();
        }
        if (getTalkFd() != -1) {
            BCLLog.e("isTalk");
            result = TDConstants.TDMessageCode.TD_SDK_DEVICE_ALREADY_TALK.getValue();
        }
        if (TDPlayerManage.getInstance().checkExistDeviceHasTalk()) {
            result = TDConstants.TDMessageCode.TD_SDK_DEVICE_OTHERDEVICE_TALK.getValue();
        }
        if (result != 0) {
            if (talkCallback != null) {
                talkCallback.onError(result);
            }
            return;
        }

        // Network video servers are settled in this branch. Channel talk needs the channel's
        // front-talk permission to be neither "not set" nor "not held"; a missing channel record
        // also lets it through. Device talk needs talk enabled on the device.
        if (baseInfo.getiDevTypeId() == TDEnumeration.DevType.NetVideoServer.getValue()) {
            if (isChannelTalk) {
                if (getTDChannelAuth() != null) {
                    if (getTDChannelAuth().getRmtFrontTalkAuth() == TDConstants.TDMessageCode.TD_DEVICE_NOT_SET_AUTH.getValue()) {
                        result = TDConstants.TDMessageCode.TD_DEVICE_NOT_SET_AUTH.getValue();
                    } else if (getTDChannelAuth().getRmtFrontTalkAuth() == TDConstants.TDMessageCode.TD_DEVICE_NOT_HAVE_AUTH.getValue()) {
                        result = TDConstants.TDMessageCode.TD_DEVICE_NOT_HAVE_AUTH.getValue();
                    } else {
                        startTalkWithType(TDTalkToChannel, baseInfo, talkCallback);
                    }
                } else {
                    startTalkWithType(TDTalkToChannel, baseInfo, talkCallback);
                }
            } else {
                //设备对讲
                if (!baseInfo.getDeviceAuth().isTalkEnable()) {
                    result = TDConstants.TDMessageCode.TD_VIDEO_NOT_SUPPORT_TALK.getValue();
                } else {
                    startTalkWithType(TDTalkToNVR, baseInfo, talkCallback);
                }
            }
        } else if (baseInfo.getiAddType() == TDEnumeration.ConnType.DDNS.getValue()) {

            // Domain-connected IP cameras and smart cameras talk to the device at once and return.
            // Other DDNS device types fall through with result 0.
            if (baseInfo.getiDevTypeId() == TDEnumeration.DevType.IpCamera.getValue() || baseInfo.getiDevTypeId() == TDEnumeration.DevType.SmartCamera.getValue()) {
                startTalkWithType(TDTalkToNVR, baseInfo, talkCallback);
                return;
            }
        } else if (baseInfo.getiAddType() == TDEnumeration.ConnType.P2P.getValue()) {
            // Servers were handled by the first branch, so here the device-type test holds for
            // every device and only the talk-enabled flag decides.
            if (!baseInfo.getDeviceAuth().isTalkEnable() && baseInfo.getiDevTypeId() != TDEnumeration.DevType.NetVideoServer.getValue()) {
                result = TDConstants.TDMessageCode.TD_VIDEO_NOT_SUPPORT_TALK.getValue();
            }
        }

        if (result != 0) {
            if (talkCallback != null) {
                talkCallback.onError(result);
            }
            return;
        }

        // Second routing step, reached after the permission checks. Smart-type-1 IP cameras and
        // smart cameras talk to the device over DDNS and to the channel otherwise. Plain IP
        // cameras talk per channel. Other device types start nothing here, so a server request is
        // not started twice.
        if (baseInfo.getiDevTypeId() == TDEnumeration.DevType.IpCamera.getValue()) {
            //ipc设备
            if (baseInfo.getSmartIpcType() == 1) {
                //智能设备
                if (baseInfo.getiAddType() == TDEnumeration.ConnType.DDNS.getValue()) {
                    //域名直连
                    startTalkWithType(TDTalkToNVR, baseInfo, talkCallback);
                } else {
                    //平台转发
                    startTalkWithType(TDTalkToChannel, baseInfo, talkCallback);
                }
            } else {
                //普通设备，通道对讲
                startTalkWithType(TDTalkToChannel, baseInfo, talkCallback);
            }
        } else if (baseInfo.getiDevTypeId() == TDEnumeration.DevType.SmartCamera.getValue()) {
            if (baseInfo.getiAddType() == TDEnumeration.ConnType.DDNS.getValue()) {
                //域名直连
                startTalkWithType(TDTalkToNVR, baseInfo, talkCallback);
            } else {
                //平台转发
                startTalkWithType(TDTalkToChannel, baseInfo, talkCallback);
            }
        }

    }


    /**
     * Talk without video is not offered by this player, and calling it throws.
     */
    @Override
    public void startVoiceTalkWithoutVideo(boolean isChannelTalk, TDSDKListener.TDOpenTalkCallback talkCallback) {
        throw new RuntimeException("The device does not support this method");
    }

    /**
     * Replaces any running talk, picks audio parameters, turns on Bluetooth SCO, then asks the SDK
     * to open the talk. The handle is stored even when it is -1. Success is reported later by the
     * talk-success event, while failure here goes straight to the callback.
     */
    private void startTalkWithType(int talkType, TDDeviceBaseInfo baseInfo, TDSDKListener.TDOpenTalkCallback talkCallback) {
        if (getTalkFd() != -1) {
            stopVoiceTalk();
            talkFd = -1;
        }
        TDCurrentTalkType = talkType;
        TDChannelAuth authInfo = null;
        int channelNo = 0;
        if (talkType == this.TDTalkToChannel) {
            channelNo = this.channelNo;
            // The loop does not stop at a match, so with duplicate channel entries the last one
            // wins. getTDChannelAuth returns the first.
            if (baseInfo.getChannelAuthList() != null) {
                for (TDChannelAuth auth : baseInfo.getChannelAuthList()) {
                    if (auth.getiNum() == channelNo) {
                        authInfo = auth;
                    }
                }
            }
        }
        this.openTalkCallback = talkCallback;
        TalkInfo talkInfo = new TalkInfo();
        talkInfo.factory_index = 1;
        talkInfo.m_blCapture = 1;
        talkInfo.m_blPlay = 1;
        talkInfo.one_hole_enable = baseInfo.getDeviceAuth().isOneHoleEnable() ? 1 : 0;

        if (talkType == this.TDTalkToChannel) {
            if (authInfo == null) {
                // Zero means unset, and the defaults are 16 bits, 1 channel and 8000 Hz. A record
                // holding 0, 0 and 0 therefore talks at 16-bit mono 8 kHz.
                talkInfo.bit_per_sample = baseInfo.getBit_per_sample() != 0 ? baseInfo.getBit_per_sample() : 16;
                talkInfo.channels = baseInfo.getChannelAudioSample() == 0 ? 1 : baseInfo.getChannelAudioSample();
                talkInfo.samples_per_sec = baseInfo.getSamples_per_sec() != 0 ? baseInfo.getSamples_per_sec() : 8000;
                channelNo = this.channelNo;
            } else {
                channelNo = authInfo.getiNum();
                talkInfo.bit_per_sample = authInfo.getBit_per_sample() != 0 ? authInfo.getBit_per_sample() : 16;
                talkInfo.channels = authInfo.getChannelAudioSample() == 0 ? 1 : authInfo.getChannelAudioSample();
                talkInfo.samples_per_sec = authInfo.getSamples_per_sec() != 0 ? authInfo.getSamples_per_sec() : 8000;
            }
        } else {
            talkInfo.bit_per_sample = baseInfo.getBit_per_sample() != 0 ? baseInfo.getBit_per_sample() : 16;
            talkInfo.channels = baseInfo.getChannelAudioSample() == 0 ? 1 : baseInfo.getChannelAudioSample();
            talkInfo.samples_per_sec = baseInfo.getSamples_per_sec() != 0 ? baseInfo.getSamples_per_sec() : 8000;
        }
        startBluetoothSco();
        // The SDK takes a zero-based channel, so channel 3 is sent as 2. Device talk, which leaves
        // channelNo at 0, sends -1.
        int fd = BusinessController.getInstance().sdkStartTalkByType(logonFd, channelNo - 1, talkInfo, 0, null);
        int result = 0;
        if (fd == -1) {
            // A -1 handle is reported as TD_HTTPS_REQUEST_ERROR, and Bluetooth SCO is turned off
            // again before the callback.
            result = TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue();
        }
        talkFd = fd;
        if (result != 0) {
            stopBluetoothSco();
            talkCallback.onError(result);
        }
    }
    /**
     * Needs a play handle and a running talk. The two flags go to the SDK as 1 or 0 for uplink and
     * downlink.
     */
    @Override
    public int setVoiceTalkStatus(boolean isOpenVoiceUpLoad, boolean isOpenVoiceDownLoad) {
        if (playFd == -1) {
            BCLLog.e("!isPlay");
            return TDConstants.TDMessageCode.TD_SDK_DEVICE_VIDEO_NOT_PLAY.getValue();
        }
        if (getTalkFd() == -1) {
            BCLLog.e("!isTalk");
            return TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_TALK.getValue();
        }
        return BusinessController.getInstance().sdkTalkControl(talkFd, isOpenVoiceUpLoad ? 1 : 0, isOpenVoiceDownLoad ? 1 : 0);
    }

    /**
     * Returns the first auth entry whose number equals channelNo. It returns null when the list is
     * missing or has no match. The device record is fetched again on each call.
     */
    private TDChannelAuth getTDChannelAuth() {
        List<TDChannelAuth> channelAuthList = TDDeviceManage.getInstance().getDeviceInfoByDeviceId(deviceId).getChannelAuthList();
        if (channelAuthList == null) {
            return null;
        }
        for (TDChannelAuth auth : channelAuthList) {
            if (auth.getiNum() == channelNo) {
                return auth;
            }
        }
        return null;
    }

    /**
     * Requires isPlay as well as a talk handle, so it returns an error once live video is no
     * longer marked playing. SCO is stopped before the SDK call, and talkFd is cleared whatever
     * the SDK returns.
     */
    @Override
    public int stopVoiceTalk() {
        if (!isPlay) {
            BCLLog.e("!isPlay");
            return TDConstants.TDMessageCode.TD_SDK_DEVICE_VIDEO_NOT_PLAY.getValue();
        }
        if (getTalkFd() == -1) {
            BCLLog.e("!isTalk");
            return TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_TALK.getValue();
        }

        stopBluetoothSco();
        BusinessController.getInstance().sdkStopTalk(talkFd);
        talkFd = -1;
        return 0;
    }

    /**
     * Switches talk audio to Bluetooth SCO only when A2DP output is active; otherwise nothing
     * changes.
     */
    private void startBluetoothSco() {
        AudioManager audioManager = (AudioManager) Utils.getApp().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            boolean bluetoothA2dpOn = audioManager.isBluetoothA2dpOn();//判断蓝牙是否打开
            if (bluetoothA2dpOn) {
                audioManager.startBluetoothSco();
                audioManager.setBluetoothScoOn(true);
            }
        }
    }

    /**
     * Turns SCO off only when it is on, so it can follow a failed talk or one that never used SCO.
     */
    private void stopBluetoothSco() {
        AudioManager audioManager = (AudioManager) Utils.getApp().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            boolean scoOn = audioManager.isBluetoothScoOn();
            if (scoOn){
                audioManager.stopBluetoothSco();
                audioManager.setBluetoothScoOn(false);
            }
        }
    }
    /**
     * Talk without video is not offered by this player, and calling it throws.
     */
    @Override
    public int stopVoiceTalkWithoutVideo() {
        throw new RuntimeException("The device does not support this method");
    }

    /**
     * Checks run in this order: an empty name returns -1 (a null name passes this test), decoder
     * type 0 is refused, then a play handle is required. Live capture needs isPlay and playback
     * capture needs isPlayBackPlay. With neither flag set, -1 is returned.
     */
    @Override
    public int capturePicture(String capturePictureName) {
        int result;
        if ("".equals(capturePictureName)) {
            return -1;
        }
        if(decoderType == 0) {
            return TDConstants.TDMessageCode.TD_VIDEO_HW_DECODER_CAPTURE_PICTURE.getValue();
        }
        if (playFd == -1) {
            BCLLog.e("playFd == -1");
            return TDConstants.TDMessageCode.TD_SDK_DEVICE_VIDEO_NOT_PLAY.getValue();
        }
        result = -1;
        if (isPlay) {
            result = BusinessController.getInstance().sdkRealplayCapturePic(playFd, 0, capturePictureName);
        }
        if (isPlayBackPlay) {
            result = BusinessController.getInstance().sdkHardplayCapturePic(playFd, 0, capturePictureName);
        }
        return result;
    }

    /**
     * Converts the time range to device time structs and starts an SDK search task, whose reply
     * arrives in MessageNotify. Null times or callback, or a missing login, return silently with
     * no callback. The channel and stream type come from the fields.
     */
    @Override
    public void findPlaybackFileList(Calendar calendar, Calendar startTime, Calendar endTime, String filename, int fileType, int streamType, PlayBackTimeZoomInfo findPlaybackFileListTimeZoomInfo, TDSDKListener.TDFindPlaybackFileListCallback findPlaybackFileListCallback) {
        if (startTime == null || endTime == null || findPlaybackFileListCallback == null) {
            BCLLog.e("startTime == null || endTime == null || findPlaybackFileListCallback == null");
            return;
        }
        if (logonFd == -1) {
            BCLLog.e("logonFd == -1");
            return;
        }
        int channelNo = this.channelNo;
        // With stream type 1, the low 16 bits keep the channel and bit 16 is set. Channel 5
        // becomes 0x00010005, which is 65541.
        if (this.streamType == 1) {
            channelNo = channelNo & 0xFFFF;
            channelNo |= 0x00010000;
        }
        Client_DVR_TIME sta = new Client_DVR_TIME();
        Client_DVR_TIME stp = new Client_DVR_TIME();
        // Both times are read in the phone's default zone. Calendar months are 0-based, hence the
        // +1, so January gives 1.
        Calendar calendarTime = Calendar.getInstance();
        calendarTime.setTimeInMillis(startTime.getTimeInMillis());
        sta.day = calendarTime.get(Calendar.DAY_OF_MONTH);
        sta.month = calendarTime.get(Calendar.MONTH) + 1;
        sta.year = calendarTime.get(Calendar.YEAR);
        sta.hour = calendarTime.get(Calendar.HOUR_OF_DAY);
        sta.minute = calendarTime.get(Calendar.MINUTE);
        sta.second = calendarTime.get(Calendar.SECOND);
        calendarTime.setTimeInMillis(endTime.getTimeInMillis());
        stp.day = calendarTime.get(Calendar.DAY_OF_MONTH);
        stp.month = calendarTime.get(Calendar.MONTH) + 1;
        stp.year = calendarTime.get(Calendar.YEAR);
        stp.hour = calendarTime.get(Calendar.HOUR_OF_DAY);
        stp.minute = calendarTime.get(Calendar.MINUTE);
        stp.second = calendarTime.get(Calendar.SECOND);

        // A search still running is stopped first, so MessageNotify accepts only the newest
        // handle's reply.
        if (getHardPlayFileListFd != -1) {
            BusinessController.getInstance().stopTaskEx(getHardPlayFileListFd);
            getHardPlayFileListFd = -1;
        }
        getHardPlayFileListFd = BusinessController.getInstance().sdkFindFile(logonFd, channelNo, 0, null, sta, stp, messageCallBack);
        if (getHardPlayFileListFd != -1) {
            long result = BusinessController.getInstance().startTask(getHardPlayFileListFd);
            // The callback is stored only when the task starts. A failed start leaves the previous
            // callback in place and reports nothing to the new one.
            if (result == 0) {
                this.findPlaybackFileListCallback = findPlaybackFileListCallback;
            } else {
                BCLLog.e("startTask ! 0");
            }
        }
    }

    @Override
    public void setShowConnectProgress(boolean isShowConnectProgress) {
        this.isShowConnectProgress = isShowConnectProgress;
    }

    @Override
    public void setConnectProgressListener(TDSDKListener.TDConnectProgressCallBack connectProgressCallBack) {
        this.tdConnectProgressCallBack = connectProgressCallBack;
    }


    /**
     * Stops any pending request even when the callback is null, and with a null callback returns
     * before sending a new one. The request goes to the SDK as config type 71 for the channel
     * passed in, not for the field channelNo.
     */
    @Override
    public void set3DLocation(int channelNo, LocationConfig locationConfig, final TDSDKListener.TDSet3DCallBack tdSet3DCallBack) {
        if (logonFd == -1) {
            BCLLog.e("logonFd == -1");
            return;
        }
        if (mSet3dFd != -1) {
            BusinessController.getInstance().stopTaskEx(mSet3dFd);
            mSet3dFd = -1;
        }
        if (tdSet3DCallBack == null) {
            return;
        }
        // Each reply first calls onStart, then reports the result. ret 0 is success, ret -2 gives
        // error -1, and ret -1 or any other value gives the SDK's last error code. An empty reply,
        // a reply without ret, or one with bad JSON also gives the last error code.
        mSet3dFd = BusinessController.getInstance().sdkSetconfigEx(logonFd, channelNo, 71, locationConfig, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long sdkFd, String buf, int msgCode, int value) {
                tdSet3DCallBack.onStart();
                if (buf == null || buf.equals("")) {
                    int lastErrorCode = BusinessController.getInstance().getLastErrorCode();
                    tdSet3DCallBack.onError(lastErrorCode);
                    BCLLog.e("buf == null || buf.equals('')");
                } else {
                    try {
                        JSONObject jObject = new JSONObject(buf);
                        if (jObject.has("ret")) {
                            if (jObject.getInt("ret") == 0) {
                                tdSet3DCallBack.onSuccess();
                            } else if (jObject.getInt("ret") == -1) {
                                int lastErrorCode = BusinessController.getInstance().getLastErrorCode();
                                tdSet3DCallBack.onError(lastErrorCode);
                            } else if (jObject.getInt("ret") == -2) {
                                tdSet3DCallBack.onError(-1);
                            } else {
                                int lastErrorCode = BusinessController.getInstance().getLastErrorCode();
                                tdSet3DCallBack.onError(lastErrorCode);
                            }
                        } else {
                            tdSet3DCallBack.onError(BusinessController.getInstance().getLastErrorCode());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        tdSet3DCallBack.onError(BusinessController.getInstance().getLastErrorCode());
                    }
                }
            }
        }));
        // Only a task that starts can reach the callback. A failed start is logged, and the
        // callback hears nothing.
        if (mSet3dFd != -1) {
            long result = BusinessController.getInstance().startTask(mSet3dFd);
            if (result != 0) {
                BCLLog.e("startTask ! 0");
            }
        }
    }

    /**
     * 转换成回放文件对象，按开始时间倒序排列
     */
    private List<HardPlayFile> parseJsonToHardPlayFileList(JSONArray jSONArray) {
        List<HardPlayFile> hardPlayFileList = new ArrayList<HardPlayFile>();
        // A missing key or a time without a space skips that entry. The other files are still
        // sorted and returned.
            HardPlayFile hardPlayFile;
            JSONObject fileJSONObject;
            String[] temp = null;
            for (int i = 0; i < jSONArray.length(); i++) {
              try {
                hardPlayFile = new HardPlayFile();
                fileJSONObject = jSONArray.optJSONObject(i);
                hardPlayFile.setM_iSize(fileJSONObject.getInt("size"));
                // Entries whose result_simple is 0 and whose size is under 51200 bytes are
                // dropped; a missing result_simple also counts as 0, because optInt returns 0. A
                // 40000-byte file without that key is skipped, while a 60000-byte one is kept.
                if(fileJSONObject.optInt("result_simple") == 0 && hardPlayFile.getM_iSize() < 50 * 1024){
                    continue;
                }
                hardPlayFile.setM_strfilename(fileJSONObject.getString("filename"));
                hardPlayFile.setM_iType(fileJSONObject.getInt("filetype"));
                hardPlayFile.setM_iChannel(fileJSONObject.getInt("ch"));
                // Times must look like "date time" with one space between. The two parts are
                // stored separately and rejoined for sorting and in MessageNotify.
                temp = fileJSONObject.getString("starttime").toString().split("\\ ");
                hardPlayFile.setM_strStartDate(temp[0]);
                hardPlayFile.setM_strStartTime(temp[1]);
                temp = fileJSONObject.getString("endtime").toString().split("\\ ");
                hardPlayFile.setM_strStopDate(temp[0]);
                hardPlayFile.setM_strStopTime(temp[1]);
                hardPlayFileList.add(hardPlayFile);
              } catch (Exception e) {
                e.printStackTrace();
              }
            }

        // With two or more entries, sorting parses each start with Timestamp.valueOf, which needs
        // the yyyy-mm-dd hh:mm:ss form. A kept entry in another form throws
        // IllegalArgumentException here, outside the per-entry catch, and MessageNotify then
        // reports a failed search.
        Collections.sort(hardPlayFileList, new Comparator<HardPlayFile>() {
            @Override
            public int compare(HardPlayFile arg0, HardPlayFile arg1) {
                String hiredate1 = arg0.m_strStartDate + " " + arg0.m_strStartTime;
                String hiredate2 = arg1.m_strStartDate + " " + arg1.m_strStartTime;
                Timestamp o1 = Timestamp.valueOf(hiredate1);
                Timestamp o2 = Timestamp.valueOf(hiredate2);
                // Arguments are swapped so the latest start comes first.
                return o2.compareTo(o1);
            }
        });
        return hardPlayFileList;
    }

    /**
     * Needs a surface and no running live or playback session. The stream starts at once and
     * isPlayBackPlay is set, while playBackStatus keeps its old value until the first playback
     * frame sets it to 1.
     */
    @Override
    public int startPlayback(String timezone, Calendar startTime, Calendar endTime, String PlayBackParam, int streamType) {
        if (surface == null) {
            BCLLog.e("surface == null");
            return -1;
        }
        if (isPlayBackPlay) {
            BCLLog.e("isPlayBackPlay");
            return TDConstants.TDMessageCode.TD_SDK_DEVICE_VIDEO_ISPLAY.getValue();
        }
        if (isStartPlay) {
            BCLLog.e("isStartPlay");
            return TDConstants.TDMessageCode.TD_SDK_DEVICE_VIDEO_ISPLAY.getValue();
        }

        if (startTime == null) {
            BCLLog.e("TAG", "startTime == null");
            return TDConstants.TDMessageCode.TD_SDK_PARAM_ERROR.getValue();
        }
        if (endTime == null) {
            BCLLog.e("TAG", "endTime == null");
            return TDConstants.TDMessageCode.TD_SDK_PARAM_ERROR.getValue();
        }
        HardPlayInfo hardPlayInfo = new HardPlayInfo();
        hardPlayInfo.filename = "";
        hardPlayInfo.m_iChannel = channelNo;
        TDDeviceBaseInfo baseInfo = TDDeviceManage.getInstance().getDeviceInfoByDeviceId(deviceId);
        if (baseInfo == null) {
            BCLLog.e("baseInfo == null");
            return TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue();
        }
        // DDNS devices play back with decoder 1, and other devices use the configured decoderType.
        if (baseInfo.getiAddType() == TDEnumeration.ConnType.DDNS.getValue()) {
            hardPlayInfo.factory_index = 1;
            hardPlayInfo.m_iDecodeType = 1;
        }else {
            hardPlayInfo.factory_index = decoderType;
            hardPlayInfo.m_iDecodeType = decoderType;
        }
        // The range is formatted as wall-clock text in the given zone, or in the phone's zone when
        // timezone is empty, and Client_DVR_TIME parses that text. A start of 12:00:00 UTC
        // formatted with zone GMT+8 becomes text ending in 20:00:00.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        if (!TextUtils.isEmpty(timezone)) {
            TimeZone timeZoneUTC = TimeZone.getTimeZone(timezone);
            sdf.setTimeZone(timeZoneUTC);
        }
        String startStr = sdf.format(startTime.getTime());
        String endStr = sdf.format(endTime.getTime());
        Client_DVR_TIME start = new Client_DVR_TIME(startStr);
        Client_DVR_TIME stop = new Client_DVR_TIME(endStr);

        hardPlayInfo.m_iStarttime = start;
        hardPlayInfo.m_iStoptime = stop;
        hardPlayInfo.m_iType = 1;
        hardPlayInfo.m_iAlarmType = 0;
        hardPlayInfo.m_iVideoQuality = 0;
        hardPlayInfo.m_iRetransmit = 0;
        hardPlayInfo.m_iStreamType = this.streamType;
        if (baseInfo.getDeviceAuth().isOneHoleEnable()) {
            hardPlayInfo.one_hole_enable = 1;
        } else {
            hardPlayInfo.one_hole_enable = 0;
        }
        hardPlayInfo.deviceId = deviceId;

        // The channel's one-hole playback flag is 1 only when the channel record holds exactly 1.
        // No record gives 0.
        int oneHoleAuth = 0;
        if(getTDChannelAuth() != null){
            oneHoleAuth = getTDChannelAuth().getPlaybackOneHoleAuth() == 1 ? 1:0 ;
        }
        // Any handle of 0 or more counts as success.
        int fd = BusinessController.getInstance().sdkHardplayStartEx2(logonFd, 0,oneHoleAuth, hardPlayInfo, surface);
        if (fd >= 0) {
            isPlayBackPlay = true;
            playFd = fd;
            // The simulated progress runs only when enabled. It is stopped by the first playback
            // frame, the encrypted-video or decrypt-failed events, pause, or stop.
            if (isShowConnectProgress) {
                startConnectTimer();
            }
            return 0;
        }
        isPlayBackPlay = false;
        return -1;
    }

    /**
     * Restarts the simulation from 0. Every 200 ms a random step of 1 to 10 (Math.random()*10+1,
     * truncated) is added unless the sum would reach 100, and the value is then posted on the UI
     * thread. From 95, a step of 7 gives 102, so 95 is reported again.
     */
    private void startConnectTimer() {
        stopConnectTimer();
        connectProgress = 0;
        this.connectTimer = new Timer();
        this.connectTimerTask = new TimerTask() {
            @Override
            public void run() {
                double randomNum = Math.random() * 10 + 1;
                int progress = connectProgress + (int) randomNum;
                if (progress < 100) {
                    connectProgress = progress;
                }
                // Copied into a final local because the runnable runs later on the UI thread, and
                // the timer may change connectProgress in the meantime.
                final int progress1 = connectProgress;
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (tdConnectProgressCallBack != null) {
                            tdConnectProgressCallBack.onProgressChange(progress1, 0);
                        }
                    }
                });
            }
        };
        this.connectTimer.schedule(this.connectTimerTask, this.connectRefreshTime, this.connectRefreshTime);
    }

    /**
     * Each part is cancelled only when present, so repeated calls find nothing left to do. Purge
     * drops cancelled tasks from the timer's queue before the timer is released.
     */
    private void stopConnectTimer() {
        if (this.connectTimerTask != null) {
            this.connectTimerTask.cancel();
            this.connectTimerTask = null;
        }
        if (this.connectTimer != null) {
            this.connectTimer.cancel();
            this.connectTimer.purge();
            this.connectTimer = null;
        }
    }

    /**
     * Stops the progress timer before any check, so even a refused pause ends it. It needs a
     * handle, no live play, a playback session and status 1. Control 2 is sent, and the status
     * becomes 2 only on a 0 result.
     */
    @Override
    public int pausePlayback() {
        stopConnectTimer();
        if (playFd == -1) {
            return -1;
        }
        if (isPlay) {
            BCLLog.e("surface == null");
            return TDConstants.TDMessageCode.TD_SDK_DEVICE_VIDEO_ISPLAY.getValue();
        }
        if (!isPlayBackPlay) {
            BCLLog.e("!isPlayBackPlay");
            return TDConstants.TDMessageCode.TD_SDK_DEVICE_VIDEO_NOT_PLAY.getValue();
        }
        if (playBackStatus != 1) {
            BCLLog.e("PlayBackStatus != 1");
            return -1;
        }
        int result = -1;
        result = BusinessController.getInstance().sdkHardplayControl(playFd, 2, null, 0, null);
        if (result == 0) {
            playBackStatus = 2;
        }
        return result;
    }

    /**
     * Sends playback control 26 after checking only for a handle; no playback flag is required.
     */
    @Override
    public int stopDownloadPlayback() {
        if (playFd == -1) {
            return -1;
        }
        return BusinessController.getInstance().sdkHardplayControl(playFd, 26, null, 0, null);
    }

    /**
     * Needs status 2 from a successful pause. Control 1 is sent, and the status returns to 1 on a
     * 0 result.
     */
    @Override
    public int resumePlayback() {
        if (playFd == -1) {
            return TDConstants.TDMessageCode.TD_SDK_DEVICE_VIDEO_NOT_PLAY.getValue();
        }
        if (isPlay) {
            BCLLog.e("surface == null");
            return TDConstants.TDMessageCode.TD_SDK_DEVICE_VIDEO_ISPLAY.getValue();
        }
        if (!isPlayBackPlay) {
            BCLLog.e("!isPlayBackPlay");
            return TDConstants.TDMessageCode.TD_SDK_DEVICE_PLAYBACK_ISPLAY.getValue();
        }
        if (playBackStatus != 2) {
            BCLLog.e("PlayBackStatus != 2");
            return TDConstants.TDMessageCode.TD_SDK_PARAM_ERROR.getValue();
        }
        int result = -1;
        result = BusinessController.getInstance().sdkHardplayControl(playFd, 1, null, 0, null);
        if (result == 0) {
            playBackStatus = 1;
        }
        return result;
    }

    /**
     * Sound is closed before the playback flag is checked, so a call during live view turns live
     * sound off and then returns an error. A running recording is stopped first, and state is
     * reset only when the SDK returns 0.
     */
    @Override
    public int stopPlayback() {
        if (isShowConnectProgress) {
            stopConnectTimer();
        }
        if (playFd == -1) {
            BCLLog.e("playFd == -1");
            return TDConstants.TDMessageCode.TD_SDK_DEVICE_VIDEO_NOT_PLAY.getValue();
        }

        closeSound();
        if (!isPlayBackPlay) {
            BCLLog.e("!isPlayBackPlay");
            return TDConstants.TDMessageCode.TD_SDK_DEVICE_VIDEO_ISPLAY.getValue();
        }
        if (recordStatus) {
            stopLocalRecord();
        }
        int result = BusinessController.getInstance().sdkHardplayStop(playFd, false);
        if (result == 0) {
            playBackStatus = 0;
            playFd = -1;
            isPlayBackPlay = false;
        }else {
            BCLLog.e("sdkHardplayStop false");
        }
        return result;
    }

    /**
     * An empty name is rejected. The SDK call depends on the mode, and only -1 counts as failure,
     * so any other return code marks recording on.
     */
    @Override
    public int startLocalRecordWithFile(String recordFilename) {
        if ("".equals(recordFilename)) {
            BCLLog.e("equals(recordFileNameWithPath) null");
            return TDConstants.TDMessageCode.TD_SDK_PARAM_ERROR.getValue();
        }
        if (playFd == -1) {
            BCLLog.e("playFd == -1");
            return TDConstants.TDMessageCode.TD_SDK_DEVICE_VIDEO_NOT_PLAY.getValue();
        }
        int result = -1;
        if (isPlay) {
            result = BusinessController.getInstance().sdkStartRecord(playFd, recordFilename);
        }
        if (isPlayBackPlay) {
            result = BusinessController.getInstance().sdkPlaybackStartRecord(playFd, recordFilename, 0);
        }

        if (result == -1) {
            recordStatus = false;
            return TDConstants.TDMessageCode.TD_SDK_DEVICE_VIDEO_RECORD_FAILED.getValue();
        }
        recordStatus = true;
        return 0;
    }

    /**
     * Passes the int array to the SDK's time-based playback control; the array layout belongs to
     * the SDK.
     */
    @Override
    public int updateHardPlay(int[] arrtime) {
        if (playFd == -1) {
            BCLLog.e("playFd == -1");
            return TDConstants.TDMessageCode.TD_SDK_DEVICE_VIDEO_NOT_PLAY.getValue();
        }
        if (!isPlayBackPlay) {
            BCLLog.e("!isPlayBackPlay");
            return TDConstants.TDMessageCode.TD_SDK_DEVICE_VIDEO_ISPLAY.getValue();
        }
        return BusinessController.getInstance().sdkHardplayControl(playFd, SDKMacro.HARD_PLAYER_BY_TIME_PLAY_TIME_EX, null, 0, arrtime);
    }

    /**
     * On failure recordStatus stays true, so a later stop can try again. With neither the live nor
     * the playback flag set, result stays -1 and the failure code is returned.
     */
    @Override
    public int stopLocalRecord() {
        if (playFd == -1) {
            return TDConstants.TDMessageCode.TD_SDK_DEVICE_VIDEO_NOT_PLAY.getValue();
        }
        if (!recordStatus) {
            BCLLog.e("!recordStatus");
            return TDConstants.TDMessageCode.TD_SDK_DEVICE_VIDEO_NOT_RECORD.getValue();
        }
        int result = -1;
        if (isPlay) {
            result = BusinessController.getInstance().sdkStopRecord(playFd);
        }

        if (isPlayBackPlay) {
            result = BusinessController.getInstance().sdkPlaybackStopRecord(playFd);
        }

        if (result == -1) {
            recordStatus = true;
            return TDConstants.TDMessageCode.TD_SDK_DEVICE_VIDEO_RECORD_FAILED.getValue();
        }
        recordStatus = false;
        return 0;
    }

    /**
     * PTZ commands are sent only while live video is marked playing; otherwise the method returns
     * -1.
     */
    @Override
    public int controlPTZ(int commandID, int level) {
        int result = -1;
        if (isPlay) {
            return onPTZControl(commandID, level);
        }
        return result;
    }

    /**
     * The command runs even when the callback is null. A 0 result is reported as onSuccess(true).
     * Any other result, including -1 when not playing, goes to onError.
     */
    @Override
    public void controlPTZCallback(int commandID, int level, TDSDKListener.TDPTZControlCallBack ptzControlCallBack) {
        int result = -1;
        if (isPlay) {
            result = onPTZControl(commandID, level);
        }
        if (ptzControlCallBack == null) {
            return;
        }
        if (result == 0) {
            ptzControlCallBack.onSuccess(true);
        } else {
            ptzControlCallBack.onError(result);
        }
    }

    /**
     * Zoom uses the same command table as controlPTZ and the same live-playing check.
     */
    @Override
    public int controlZoom(int commandID, int level) {
        int result = -1;
        if (isPlay) {
            return onPTZControl(commandID, level);
        }
        return result;
    }

    /**
     * userData is not forwarded, so this behaves like the two-argument form.
     */
    @Override
    public int controlPTZ(int commandID, int level, Client_PTZ_UserData userData) {
        return controlPTZ(commandID, level);
    }

    @Override
    public int controlZoom(int commandID, int level, Client_PTZ_UserData userData) {
        return controlZoom(commandID, level);
    }

    /**
     * Preset commands also need live video marked playing.
     */
    @Override
    public int controlPreset(int commandID, int level, int param) {
        int result = -1;
        if (isPlay) {
            return onPreSetting(commandID, level, param);

        }
        return result;
    }

    /**
     * Translates the caller's command. Commands 100 to 108 pass through with the given speed. 111
     * and 112 are swapped and sent at speed 2. 113 and 114 keep their code at speed 2. Anything
     * else becomes command 100 at speed 2. For example, controlPTZ(111, 6) sends command 112 at
     * speed 2.
     */
    private int onPTZControl(final int commandID, int level) {
        if (playFd == -1) {
            BCLLog.e("playFd == -1");
            return TDConstants.TDMessageCode.TD_SDK_DEVICE_VIDEO_NOT_PLAY.getValue();
        }
        int cmd, result, speed = level;
        switch (commandID) {
            case 100:
                cmd = 100;
                break;
            case 101:
                cmd = 101;
                break;
            case 102:
                cmd = 102;
                break;
            case 103:
                cmd = 103;
                break;
            case 104:
                cmd = 104;
                break;
            case 105:
                cmd = 105;
                break;
            case 106:
                cmd = 106;
                break;
            case 107:
                cmd = 107;
                break;
            case 108:
                cmd = 108;
                break;
            case 111:
                speed = 2;
                cmd = 112;
                break;
            case 112:
                speed = 2;
                cmd = 111;
                break;
            case 113:
                speed = 2;
                cmd = 113;
                break;
            case 114:
                speed = 2;
                cmd = 114;
                break;
            default:
                speed = 2;
                cmd = 100;
                break;
        }

        result = PTZControl(cmd, speed, 0);
        // 100 为停止命令
        if (cmd == 100) {
            isHaveHigherLevelUser = false;
        }
        return result;
    }

    /**
     * Builds the command, applies the connection-type speed mapping, and refuses while
     * isHaveHigherLevelUser is set. It then sends the command and turns any non-zero SDK result
     * into TD_DEFAULT_ERROR.
     */
    private int PTZControl(int cmd,int level, int param) {
        if (playFd == -1) {
            BCLLog.e("playFd == -1");
            return TDConstants.TDMessageCode.TD_SDK_DEVICE_VIDEO_NOT_PLAY.getValue();
        }
        int result = -1;
        Client_PTZ_Command ptz_command = new Client_PTZ_Command();
        ptz_command.cmd = cmd;
        // With iConnType 0, speeds 5 and 7 become 3 and 4, and other speeds pass unchanged.
        if (iConnType == 0) {
            if (level == 5) {
                level = 3;
            } else if (level == 7) {
                level = 4;
            }
        }
        ptz_command.speed = level;
        ptz_command.param = param;
        int controlLevel = 0;
        if (isHaveHigherLevelUser) {
            BCLLog.e("isHaveHigherLevelUser");
            return TDConstants.TDMessageCode.TD_DEVICE_PTZ_LOWER.getValue();
        }

        //重试机制
        if (ptz_command.cmd == 100) {
            // Command 100 is sent three times in a row, and only the last attempt's result is
            // kept.
            int i = 0;
            while (i < 3) {
                result = BusinessController.getInstance().sdkPTZControlEx2(playFd, ptz_command, controlLevel);
                BCLLog.e("QQQ" + "   command.speed=" + ptz_command.speed + "command.cmd=" + ptz_command.cmd + "  command.param=" + ptz_command.param + "  level=" + controlLevel);
                i++;
            }
        } else {
            result = BusinessController.getInstance().sdkPTZControlEx2(playFd, ptz_command, controlLevel);
            BCLLog.e("QQQ" + "   command.speed=" + ptz_command.speed + "command.cmd=" + ptz_command.cmd + "  command.param=" + ptz_command.param + "  level=" + controlLevel);
        }

        if (result != 0) {
            BCLLog.e("sdkPTZControl return -1");
            result = TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue();
        }
        return result;
    }

    /**
     * Commands 100, 115 and 116 pass with the given level and param. Any other command becomes 100
     * at level 2, still carrying param.
     */
    private int onPreSetting(int commandID, int level, int param) {
        if (playFd == -1) {
            BCLLog.e("playFd == -1");
            return TDConstants.TDMessageCode.TD_SDK_DEVICE_VIDEO_NOT_PLAY.getValue();
        }
        int rightCommand;
        switch (commandID) {
            case 100:
                rightCommand = 100;
                break;
            case 115:
                rightCommand = 115;
                break;
            case 116:
                rightCommand = 116;
                break;
            default:
                level = 2;
                rightCommand = 100;
                break;
        }
        int result = PTZControl(rightCommand, level, param);

        if (rightCommand == 100) {
            isHaveHigherLevelUser = false;
        }
        return result;
    }

    /**
     * Handles only replies whose handle matches the current search. Empty buffers and other
     * handles are dropped, and 3D replies use their own listener. An object reply carries an error
     * status: -2 means another user, -1 a failed search, and any other value ends without a
     * callback. An array reply is parsed, sorted newest first, and returned as TDHardPlayFile
     * items.
     */
    @Override
    public void MessageNotify(long fd, String buf, int msgCode, int value) {
        if (buf == null || buf.equals("")) {
            BCLLog.e("buf == null || buf.equals()");
            return;
        }
        try {
            if (getHardPlayFileListFd == fd) {
                try {
                    // list 回放文件列表
                    Object json = new JSONTokener(buf).nextValue();
                    if (json instanceof JSONObject) {
                        JSONObject jObject = (JSONObject) json;
                        int status = jObject.getInt("ret");
                        if (status == -2) {
                            findPlaybackFileListCallback.onError(TDConstants.TDMessageCode.TD_VIDEO_PLAYBACK_OTHERS_USING.getValue());
                        } else if (status == -1) {
                            findPlaybackFileListCallback.onError(TDConstants.TDMessageCode.TD_VIDEO_PLAYBACK_FIND_FAILED.getValue());
                        }
                        return;
                    }
                    // An empty array and a list that is empty after filtering both report no file.
                    JSONArray jSONArray = new JSONArray(buf);
                    if (jSONArray.length() == 0) {
                        findPlaybackFileListCallback.onError(TDConstants.TDMessageCode.TD_VIDEO_PLAYBACK_FIND_NO_FILE.getValue());
                        return;
                    }
                    List<HardPlayFile> hardPlayFileList = parseJsonToHardPlayFileList(jSONArray);
                    if (hardPlayFileList == null || hardPlayFileList.size() == 0) {
                        findPlaybackFileListCallback.onError(TDConstants.TDMessageCode.TD_VIDEO_PLAYBACK_FIND_NO_FILE.getValue());
                        return;
                    }
                    HardPlayFile file;
                    String startTime;
                    String stopTime;
                    List<TDHardPlayFile> tdHardPlayFileList = new ArrayList<>();
                    for (int i = 0; i < hardPlayFileList.size(); i++) {
                        file = hardPlayFileList.get(i);
                        TDHardPlayFile tdHardPlayFile = new TDHardPlayFile();
                        startTime = file.getM_strStartDate() + " " + file.getM_strStartTime();
                        stopTime = file.getM_strStopDate() + " " + file.getM_strStopTime();
                        tdHardPlayFile.setStrStartTime(startTime);
                        tdHardPlayFile.setStrStopTime(stopTime);
                        Calendar startCalendar = Calendar.getInstance();
                        Calendar stopCalendar = Calendar.getInstance();
                        // Start and stop text are turned into epoch milliseconds by
                        // TDCommon.dateToStamp and stored as Calendars next to the text.
                        long startTimes = TDCommon.dateToStamp(startTime);
                        long stopTimes = TDCommon.dateToStamp(stopTime);
                        startCalendar.setTimeInMillis(startTimes);
                        stopCalendar.setTimeInMillis(stopTimes);
                        tdHardPlayFile.setCalendarStartTime(startCalendar);
                        tdHardPlayFile.setCalendarStopTime(stopCalendar);
                        tdHardPlayFileList.add(tdHardPlayFile);
                    }
                    if (tdHardPlayFileList.size() > 0) {
                        findPlaybackFileListCallback.onSuccess(tdHardPlayFileList, 1);
                    } else {
                        findPlaybackFileListCallback.onError(TDConstants.TDMessageCode.TD_VIDEO_PLAYBACK_FIND_NO_FILE.getValue());
                    }
                } catch (Exception e) {
                    // Any parse error, including a missing ret or a bad timestamp during sorting,
                    // reports a failed search.
                    e.printStackTrace();
                    findPlaybackFileListCallback.onError(TDConstants.TDMessageCode.TD_VIDEO_PLAYBACK_FIND_FAILED.getValue());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            findPlaybackFileListCallback.onError(TDConstants.TDMessageCode.TD_VIDEO_PLAYBACK_FIND_FAILED.getValue());
        }
    }

    /**
     * Turns SDK events into handler messages whose what is a TDMessageCode and whose obj is
     * playerId, updating state on the way. The first live frame sets isPlay. The first playback
     * frame sets playBackStatus to 1 and stops the progress timer. Talk events answer
     * openTalkCallback. Without a handler the event is dropped, state updates included.
     */
    @Override
    public void sendMainMessage(int messageCode, String errorCode, int value) {
        if (playerHandler == null) {
            BCLLog.e("playerHandler == null)");
            return;
        }
        switch (messageCode) {
            case SDKMacro.CLIENT_EVENT_REALPLAY_FIRST_FRAME:
                //显示直播第一帧
                isPlay = true;
                Message message = new Message();
                message.what = TDConstants.TDMessageCode.TD_VIDEO_REALPLAY_FIRST_FRAME.getValue();
                message.obj = playerId;
                playerHandler.sendMessage(message);
                break;
            // Codes 14 and 23 are matched as literal numbers; they forward the live-stop and
            // no-file messages.
            case 14:
                Message message1 = new Message();
                message1.what = TDConstants.TDMessageCode.TD_VIDEO_REALPLAY_STOP.getValue();
                message1.obj = playerId;
                playerHandler.sendMessage(message1);
                break;
            case SDKMacro.CLIENT_EVENT_FRONT_NO_VIDEO:
                Message message2 = new Message();
                message2.what = TDConstants.TDMessageCode.TD_VIDEO_REALPLAY_FRONT_NO_VIDEO.getValue();
                message2.obj = playerId;
                playerHandler.sendMessage(message2);
                break;
            case 23:
                Message messageNoFile = new Message();
                messageNoFile.what = TDConstants.TDMessageCode.TD_VIDEO_PLAYBACK_FIND_NO_FILE.getValue();
                messageNoFile.obj = playerId;
                playerHandler.sendMessage(messageNoFile);
                break;
            case SDKMacro.CLIENT_EVENT_VIDEO_ENCRYPT:
                // Encrypted video ends the connect-progress simulation before the message goes
                // out.
                stopConnectTimer();
                Message message3 = new Message();
                message3.what = TDConstants.TDMessageCode.TD_VIDEO_REALPLAY_VIDEO_ENCRYPT.getValue();
                message3.obj = playerId;
                playerHandler.sendMessage(message3);
                break;
            case SDKMacro.CLIENT_EVENT_TALK_FAILED:
                int code = 0;
                // Error text "486" or "406" is reported as the device-busy login status. Any other
                // text, or none, is reported as a talk start failure.
                if (errorCode != null && !"".equals(errorCode)) {
                    if ("486".equals(errorCode) || "406".equals(errorCode)) {
                        code = TDConstants.TDDeviceLogonStatus.TDDeviceLogonBusy.getValue();
                    } else {
                        code = TDConstants.TDMessageCode.TD_VIDEO_START_TALK_FAILED.getValue();
                    }
                } else {
                    code = TDConstants.TDMessageCode.TD_VIDEO_START_TALK_FAILED.getValue();
                }
                openTalkCallback.onError(code);
                Message message4 = new Message();
                message4.what = code;
                message4.obj = playerId;
                playerHandler.sendMessage(message4);
                // After a failed talk, the session is closed and SCO turned off. talkFd is cleared
                // either way, so a new talk can start.
                if (talkFd != -1) {
                    stopBluetoothSco();
                    BusinessController.getInstance().sdkStopTalk(talkFd);
                }
                talkFd = -1;
                break;
            case SDKMacro.CLIENT_EVENT_HW_REAL_DECODER_ERROR:
                Message message6 = new Message();
                message6.what = TDConstants.TDMessageCode.TD_VIDEO_REALPLAY_HW_REAL_DECODER_ERROR.getValue();
                message6.obj = playerId;
                playerHandler.sendMessage(message6);
                break;
            case SDKMacro.CLIENT_EVENT_TALK_SUCCESS:
                openTalkCallback.onSuccess();
                Message message7 = new Message();
                message7.what = TDConstants.TDMessageCode.TD_VIDEO_START_TALK_SUCCESS.getValue();
                message7.obj = playerId;
                playerHandler.sendMessage(message7);
                break;
            case SDKMacro.CLIENT_EVENT_START_TALK_NO_SUPPORT:
                openTalkCallback.onError(TDConstants.TDMessageCode.TD_VIDEO_NOT_SUPPORT_TALK.getValue());
                Message message8 = new Message();
                message8.what = TDConstants.TDMessageCode.TD_VIDEO_NOT_SUPPORT_TALK.getValue();
                message8.obj = playerId;
                playerHandler.sendMessage(message8);

                if (talkFd != -1) {
                    stopBluetoothSco();
                    BusinessController.getInstance().sdkStopTalk(talkFd);
                }
                talkFd = -1;
                break;

            case SDKMacro.CLIENT_EVENT_HARDPLAY_FIRST_FRAME:
                // The first playback frame clears isHaveShowLostVideo and marks playback running,
                // which is the state pausePlayback checks.
                isHaveShowLostVideo = false;
                if (isShowConnectProgress) {
                    stopConnectTimer();
                }
                //回放开头
                playBackStatus = 1;
                Message message9 = new Message();
                message9.what = TDConstants.TDMessageCode.TD_VIDEO_HARDPLAY_FIRST_FRAME.getValue();
                message9.obj = playerId;
                playerHandler.sendMessage(message9);

                break;
            case SDKMacro.CLIENT_EVENT_HARDPLAY_MAX_COUNT:
                Message message10 = new Message();
                message10.what = TDConstants.TDMessageCode.TD_VIDEO_HARDPLAY_MAX_COUNT.getValue();
                message10.obj = playerId;
                playerHandler.sendMessage(message10);

                break;

            case SDKMacro.CLIENT_EVENT_HARDPLAY_PLAY_OVER:
                //回放结束
                Message message11 = new Message();
                message11.what = TDConstants.TDMessageCode.TD_VIDEO_HARDPLAY_PLAY_OVER.getValue();
                message11.obj = playerId;
                playerHandler.sendMessage(message11);
                break;

            case SDKMacro.CLIENT_EVENT_FILE_NOT_EXIST:
                Message message12 = new Message();
                message12.what = TDConstants.TDMessageCode.TD_VIDEO_HARDPLAY_FILE_NOT_EXIST.getValue();
                message12.obj = playerId;
                playerHandler.sendMessage(message12);
                break;

            case SDKMacro.CLIENT_EVENT_HW_HARD_DECODER_ERROR:
                Message message13 = new Message();
                message13.what = TDConstants.TDMessageCode.TD_VIDEO_HW_HARD_DECODER_ERROR.getValue();
                message13.obj = playerId;
                playerHandler.sendMessage(message13);
                break;

            case SDKMacro.CLIENT_EVENT_HARDPLAY_ENCRYPT:
                Message message14 = new Message();
                message14.what = TDConstants.TDMessageCode.TD_VIDEO_HARDPLAY_VIDEO_ENCRYPT.getValue();
                message14.obj = playerId;
                playerHandler.sendMessage(message14);
                break;
            case SDKMacro.CLIENT_EVENT_LOST_VIDEO_FRAME:
                BCLLog.d("p2p CLIENT_EVENT_LOST_VIDEO_FRAME");
                Message message15 = new Message();
                message15.what = TDConstants.TDMessageCode.TD_VIDEO_LOST_VIDEO_FRAME.getValue();
                message15.obj = playerId;
                playerHandler.sendMessage(message15);
                break;
            case SDKMacro.CLIENT_EVENT_HARDPLAY_DECRYPT_FAILED:
                Message messageDecryptFailed = new Message();
                messageDecryptFailed.what = TDConstants.TDMessageCode.TD_VIDEO_HARDPLAY_VIDEO_DECRYPT_FAILED.getValue();
                messageDecryptFailed.obj = playerId;
                playerHandler.sendMessage(messageDecryptFailed);
                break;
            case SDKMacro.CLIENT_EVENT_DECRYPT_FAILED:
                // Live decryption failure also ends the connect-progress simulation before
                // reporting.
                stopConnectTimer();
                Message messageRealPlayDecryptFailed = new Message();
                messageRealPlayDecryptFailed.what = TDConstants.TDMessageCode.TD_VIDEO_REALPLAY_VIDEO_DECRYPT_FAILED.getValue();
                messageRealPlayDecryptFailed.obj = playerId;
                playerHandler.sendMessage(messageRealPlayDecryptFailed);
                break;
            default:
                break;
        }
    }

    /**
     * Sets the surface GONE and back to VISIBLE in one call; nothing happens without a surface.
     */
    @Override
    public void refreshSufaceView() {
        if (surface != null) {
            surface.setVisibility(View.GONE);
            surface.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showSurfaceView(int show) {
        if (surface != null) {
            surface.setVisibility(show);

        }
    }

    /**
     * Starts a picture stream on its own handle. Only playback blocks it, so it may run next to
     * live view. It uses the field streamType and channelNo and no surface.
     */
    @Override
    public int startPicStream() {
        TDDeviceBaseInfo baseInfo = TDDeviceManage.getInstance().getDeviceInfoByDeviceId(deviceId);
        if (baseInfo == null) {
            BCLLog.e("baseInfo == null");
            return TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue();
        }
        logonFd = baseInfo.getLogonFd();
        if (logonFd == -1) {
            BCLLog.e("logonFd == -1Device not logged in");
            return TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue();
        }

        if (isPlayBackPlay) {
            BCLLog.e("Currently playing remote playback");
            return TDConstants.TDMessageCode.TD_SDK_DEVICE_PLAYBACK_ISPLAY.getValue();
        }

        if (isPicStream) {
            BCLLog.e("isPicStream");
            return TDConstants.TDMessageCode.TD_SDK_DEVICE_ALREADY_PLAY.getValue();
        }
        RealPlayInfo realPlayInfo = new RealPlayInfo();
        realPlayInfo.m_iStream_type = streamType;
        realPlayInfo.m_iChannel = channelNo;
        realPlayInfo.m_count = 0;
        int fd = BusinessController.getInstance().sdkStartPicStream(logonFd, realPlayInfo);
        BCLLog.i("TDPlayerInfo--picStreamFd" + fd);
        if (fd != -1) {
            picStreamFd = fd;
            isPicStream = true;
            return 0;
        }
        return -1;
    }

    /**
     * Closes sound and stops talk first; both act on playFd, not picStreamFd. It then stops the
     * picture stream through the live-stop SDK call and clears the state on a result of 0 or more.
     */
    @Override
    public int stopPicStream() {
        if (isPlayBackPlay) {
            BCLLog.e("isPlayBackPlay");
            return TDConstants.TDMessageCode.TD_SDK_DEVICE_ALREADY_PLAYBACK.getValue();
        }
        if (!isPicStream) {
            BCLLog.e("!isPicStream");
            return TDConstants.TDMessageCode.TD_SDK_DEVICE_VIDEO_NOT_PLAY.getValue();
        }
        closeSound();
        if (getTalkFd() != -1) {
            stopVoiceTalk();
        }
        int result = BusinessController.getInstance().sdkRealplayStop(picStreamFd);
        if (result >= 0) {
            isPicStream = false;
            picStreamFd = -1;
            return result;
        }
        return -1;
    }

    @Override
    public void setPicStreamCallBack(TDSDKListener.TDGetPicStreamCallBack getPicStreamCallBack) {
        this.getPicStreamCallBack = getPicStreamCallBack;
    }

    /**
     * Hands picture data to the registered callback; with none set, the data is dropped.
     */
    @Override
    public void sendPicStreamData(FacePicInfo facePicInfo) {
        if (getPicStreamCallBack != null) {
            getPicStreamCallBack.onPicStreamCallBack(facePicInfo);
        }
    }

    /**
     * Returns 2 when the login's media transport address appears in the proxy's serverAddressList.
     * It returns 1 when it does not, or when reading fails. It returns -1 when the device record,
     * the proxy content or the address list is missing.
     */
    @Override
    public int getStreamConnectType(Context context) {
        TDDeviceBaseInfo baseInfo = TDDeviceManage.getInstance().getDeviceInfoByDeviceId(deviceId);
        if (baseInfo == null) {
            return -1;
        }
        logonFd = baseInfo.getLogonFd();
        return sdkGetMedTransportIp(context, logonFd);
    }

    private int sdkGetMedTransportIp(Context context, int handle) {
        try {
            TDCommon tdCommon = TDCommon.getInstance();
            String proxyString = tdCommon.getProxyString(context);
            JSONObject jsonObject = new JSONObject(proxyString);
            JSONObject obj = jsonObject.optJSONObject("content");
            if (obj == null) {
                return -1;
            }
            JSONArray jsonArray = obj.optJSONArray("serverAddressList");
            if (jsonArray == null) {
                return -1;
            }
            String ip = BusinessController.getInstance().getMedTransportIp(handle);
            for (int i = 0; i < jsonArray.length(); i++) {
                if (jsonArray.get(i).equals(ip)) {
                    return 2;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 1;
    }

    /**
     * Returns the SDK's media transport address for the current login, or an empty string when
     * there is no device record.
     */
    @Override
    public String getVideoConnectIp(Context context) {
        TDDeviceBaseInfo baseInfo = TDDeviceManage.getInstance().getDeviceInfoByDeviceId(deviceId);
        if (baseInfo == null) {
            return "";
        }
        logonFd = baseInfo.getLogonFd();
        return BusinessController.getInstance().getMedTransportIp(logonFd);
    }

    /**
     * A null container detaches the surface and tells the SDK to render to no surface. A new
     * container gets a fresh surface as in initWithFatherView, and the SDK is told only after the
     * surface has been added, through post.
     */
    @Override
    public void setPlayerWindowsChanged(FrameLayout contentView) {
        if (contentView == null) {
            surface = null;
            if (this.contentView != null) {
                this.contentView.removeAllViews();
            }
            this.contentView = null;
            BusinessController.getInstance().sdkSetPlayerWindowsChanged(playFd, surface, decoderType);
        } else{

            this.contentView = contentView;
            SurfaceView surface = new SurfaceView(contentView.getContext());
            surface.setId(contentView.getId());
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            surface.setLayoutParams(params);
            this.surface = surface;

            float density = Resources.getSystem().getDisplayMetrics().density;
            int margin = (int) (1.0f * density + 0.5f);
            contentView.setPadding(margin, margin, margin, margin);
            contentView.removeAllViews();
            contentView.addView(surface);
            // Posting defers the SDK call onto the UI queue after the add. The field is read when
            // the runnable runs, so if another change happened in between, the newest surface is
            // used.
            surface.post(new Runnable() {
                @Override
                public void run() {
                    BusinessController.getInstance().sdkSetPlayerWindowsChanged(playFd, TDPlayerInfo.this.surface, decoderType);
                }
            });
        }
    }

    /**
     * After the base setup, the stage starts as buffering.
     */
    @Override
    public void initProgressInfo(String player, int type) {
        super.initProgressInfo(player, type);
        progressInfo.setCurrentStageInfo(RealPlayStageInfo.STAGE_STATE_BUFFERING);
    }

    /**
     * Tears down in this order: live play, the container's views, any file search, playback,
     * picture stream, then audio focus. The return value comes from the last stop that ran, or is
     * -1 when nothing was running.
     */
    @Override
    public int destroy() {
        super.destroy();
        int ret = -1;
        if (isStartPlay) {
            ret = stopRealPlay();
        }
        if (this.contentView != null) {
            this.contentView.removeAllViews();
        }
        if (getHardPlayFileListFd != -1) {
            BusinessController.getInstance().stopTaskEx(getHardPlayFileListFd);
            getHardPlayFileListFd = -1;
        }
        if (isPlayBackPlay) {
            ret = stopPlayback();
        }
        if (isPicStream) {
            ret = stopPicStream();
        }
        abandonAudioFocus();
        return ret;
    }

    /**
     * Returns -1 unless there is a handle and the first live frame has arrived.
     */
    @Override
    public long realPlayGetRxBytesPerSec() {
        if (playFd == -1) {
            BCLLog.e("playFd == -1" + TDConstants.TDMessageCode.TD_SDK_DEVICE_VIDEO_NOT_PLAY.getValue());
            return -1;
        }
        if (!isPlay) {
            BCLLog.e("!isPlay" + TDConstants.TDMessageCode.TD_SDK_DEVICE_VIDEO_NOT_PLAY.getValue());
            return -1;
        }
        return BusinessController.getInstance().sdkRealplayGetRxBytesPerSec(playFd);
    }

    /**
     * The argument i is passed to the SDK ahead of the handle. The method returns -1 when no
     * playback runs.
     */
    @Override
    public long remotePlayGetRxBytesPerSec(int i) {
        if (playFd == -1) {
            BCLLog.e("playFd == -1" + TDConstants.TDMessageCode.TD_SDK_DEVICE_VIDEO_NOT_PLAY.getValue());
            return -1;
        }
        if (!isPlayBackPlay) {
            BCLLog.e("!_isPlayBackPlay" + TDConstants.TDMessageCode.TD_SDK_DEVICE_VIDEO_NOT_PLAY.getValue());
            return -1;
        }
        return BusinessController.getInstance().sdkGetRxBytesPerSec(i, playFd);
    }

    /**
     * Negative values are ignored. 0 is accepted and makes capturePicture refuse. The new type
     * applies to later starts and window changes.
     */
    @Override
    public void setVideoDecoderType(int decoderType) {
        if (decoderType < 0) {
            BCLLog.e("decoderType < 0");
            return;
        }
        this.decoderType = decoderType;
    }

    /**
     * Returns true once the password has been sent to the SDK. Whether decryption worked goes to
     * the callback as onSuccess(true) or onSuccess(false).
     */
    @Override
    public boolean videoDecrypt(String pwd, TDSDKListener.TDRealPlayDecryptCallBack decryptCallBack) {
        int result;
        if (pwd == null || "".equals(pwd)) {
            BCLLog.e("pwd == null");
            return false;
        }
        TDDeviceBaseInfo baseInfo = TDDeviceManage.getInstance().getDeviceInfoByDeviceId(deviceId);
        if (baseInfo == null) {
            BCLLog.e("baseInfo == null");
            return false;
        }
        logonFd = baseInfo.getLogonFd();
        if (logonFd == -1) {
            BCLLog.e("logonFd == -1");
            return false;
        }
        if (playFd == -1) {
            BCLLog.e("playFd == -1");
            return false;
        }
        result = BusinessController.getInstance().sdkVideoDecrypt(playFd, pwd);
        if (result == 0) {
            decryptCallBack.onSuccess(true);
        } else {
            decryptCallBack.onSuccess(false);
        }
        return true;
    }

    /**
     * Returns true only when the SDK returns 0 for the password on the current play handle.
     */
    @Override
    public boolean sdkLocalPlayVideoDecryptWithPwd(String pwd) {
        if (pwd == null || "".equals(pwd)) {
            BCLLog.e("pwd == null");
            return false;
        }
        TDDeviceBaseInfo baseInfo = TDDeviceManage.getInstance().getDeviceInfoByDeviceId(deviceId);
        logonFd = baseInfo.getLogonFd();
        if (logonFd == -1) {
            BCLLog.e("logonFd == -1");
            return false;
        }
        if (playFd == -1) {
            BCLLog.e("playFd == -1");
            return false;
        }
        long result = BusinessController.getInstance().sdkLocalPlayVideoDecrypt(playFd, pwd);
        if (result == 0) {
            return true;
        }
        return false;
    }

    /**
     * Returns false without a live handle and first frame, even when talkFd is set. Otherwise it
     * is true while a talk handle exists.
     */
    @Override
    public boolean getTalkStatus() {
        if (playFd == -1) {
            BCLLog.e("playFd == -1");
            return false;
        }
        if (!isPlay) {
            BCLLog.e("!_isPlay");
            return false;
        }
        boolean isTalk = true;
        if (talkFd == -1) {
            isTalk = false;
        }
        return isTalk;
    }

    /**
     * True only with a play handle and after the first live frame; playback alone gives false.
     */
    @Override
    public boolean getPlayStatus() {
        if (playFd == -1) {
            return false;
        }
        if (!isPlay) {
            return false;
        }
        return true;
    }

    /**
     * True only in the running state 1; paused (2) and stopped (0) give false.
     */
    @Override
    public boolean getPlayBackStatus() {
        if (playBackStatus == 1) {
            return true;
        }
        return false;
    }

    @Override
    public boolean getOpenSoundStatus() {
        if (playFd == -1) {
            BCLLog.e("playFd == -1");
            return false;
        }
        return isSoundStatus;
    }

    @Override
    public boolean getRecordStatus() {
        return recordStatus;
    }

    /**
     * Starts or stops cruise route level - 1 at speed 2, so level 1 sends param 0. Before sending,
     * only isHaveHigherLevelUser is checked; there is no playFd check. A non-zero SDK result
     * becomes TD_DEFAULT_ERROR.
     */
    @Override
    public int setDDNSCruise(int level, boolean isOpen) {
        Client_PTZ_Command ptz_command = new Client_PTZ_Command();
        ptz_command.cmd = PTZ_CMD_CALL_CRUISE;
        if (!isOpen) {
            ptz_command.cmd = PTZ_CMD_STOP_CRUISE;
        }
        ptz_command.speed = 2;
        ptz_command.param = level - 1;
        int controlLevel = 0;
        if (isHaveHigherLevelUser) {
            return TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue();
        }
        if (BusinessController.getInstance().sdkPTZControlEx2(playFd, ptz_command, controlLevel) != 0) {
            BCLLog.e("sdkPTZControl return -1");
            return TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue();
        }
        return 0;
    }


    /**
     * True when the latest talk used type 1, and also before any talk, since the field starts at
     * 1.
     */
    @Override
    public boolean isSmartOpenSound() {
        if (TDCurrentTalkType == this.TDTalkToNVR) {
           return true;
        }
       return false;
    }



    /**
     * The level is sent as its decimal text, so 2 becomes "2", with playback control 24. Fast
     * forward does the same with 23.
     */
    @Override
    public int playBackRewind(int level) {
        int result = 0;
        if (playFd == -1) {
            BCLLog.e("playFd == -1");
            return TDConstants.TDMessageCode.TD_SDK_DEVICE_VIDEO_NOT_PLAY.getValue();
        }

        if (!isPlayBackPlay) {
            BCLLog.e("!_isPlayBackPlay");
            return TDConstants.TDMessageCode.TD_SDK_DEVICE_VIDEO_NOT_PLAY.getValue();
        }
        result = BusinessController.getInstance().sdkHardplayControl(playFd, 24, String.valueOf(level), 0, null);
        return result;
    }

    @Override
    public int playBackFastForward(int level) {
        int result = 0;
        if (playFd == -1) {
            BCLLog.e("playFd == -1");
            return TDConstants.TDMessageCode.TD_SDK_DEVICE_VIDEO_NOT_PLAY.getValue();
        }
        if (!isPlayBackPlay) {
            BCLLog.e("!_isPlayBackPlay");
            return TDConstants.TDMessageCode.TD_SDK_DEVICE_VIDEO_NOT_PLAY.getValue();
        }
        result = BusinessController.getInstance().sdkHardplayControl(playFd, 23, String.valueOf(level), 0, null);
        return result;
    }


    /**
     * Sends playback control 25 when a playback session exists.
     */
    @Override
    public int playBackStep() {
        if (playFd == -1) {
            BCLLog.e("playFd == -1");
            return TDConstants.TDMessageCode.TD_SDK_DEVICE_VIDEO_NOT_PLAY.getValue();
        }
        if (!isPlayBackPlay) {
            BCLLog.e("!_isPlayBackPlay");
            return TDConstants.TDMessageCode.TD_SDK_DEVICE_VIDEO_NOT_PLAY.getValue();
        }
        return BusinessController.getInstance().sdkHardplayControl(playFd, 25, null, 0, null);
    }

    /**
     * Sends the same control 1 as resumePlayback but skips the status check and leaves
     * playBackStatus unchanged, so getPlayBackStatus can stay false afterwards.
     */
    @Override
    public int resumeVideoPlayback() {
        if(playFd == -1 ){
            BCLLog.e("playFd == -1");
            return TDConstants.TDMessageCode.TD_SDK_DEVICE_VIDEO_NOT_PLAY.getValue();
        }
        return BusinessController.getInstance().sdkHardplayControl(playFd, 1, null, 0, null);
    }

    /* 音频焦点监听回调 */
    AudioManager.OnAudioFocusChangeListener mAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {

        // Compares against the raw values 1 and -1, the values of the AudioManager constants named
        // in the comments. Focus changes are only logged, and sound keeps playing.
        @Override
        public void onAudioFocusChange(int focusChange) {
            if (focusChange == /*AudioManager.AUDIOFOCUS_GAIN*/1) {
                // 重新获得焦点,
                BCLLog.e("AudioManager-Get focus");
            } else if (focusChange == /*AudioManager.AUDIOFOCUS_LOSS*/ -1) {
                BCLLog.e("AudioManager-Lose focus");
            }
        }
    };

    /**
     * Fetched lazily from the container's context and released in abandonAudioFocus.
     */
    private AudioManager audioManager;

    /**
     * Called after sound opens. Without a container and with no cached manager, nothing is
     * requested. A refused request is only logged, and sound stays on.
     */
    private void requestAudioFocus() {
        if(audioManager == null && contentView != null){
            audioManager = (AudioManager) contentView.getContext().getSystemService(Context.AUDIO_SERVICE);
        }
        if (audioManager != null) {
            // Request audio focus for playback
            int result = audioManager.requestAudioFocus(mAudioFocusChangeListener,
                    // Use the music stream.
                    AudioManager.STREAM_MUSIC,
                    // Request permanent focus.
                    AudioManager.AUDIOFOCUS_GAIN);
            if (result != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                BCLLog.i("TAG", "request audio focus fail. " + result);
            }
        }
    }

    /**
     * Called from destroy. Clearing the manager makes the next request fetch it again.
     */
    private void abandonAudioFocus() {
        if (audioManager != null) {
            audioManager.abandonAudioFocus(mAudioFocusChangeListener);
            audioManager = null;
        }
    }

    @Override
    public void audioFocus() {

    }

    @Override
    public void setVideoBufferedFrameCount(int vidioBufferedFrameCount) {

    }

    /**
     * A fixed 5. setVideoBufferedFrameCount stores nothing, so this value cannot change.
     */
    @Override
    public int getBufferedFrameCount() {
        return 5;
    }

    @Override
    public void setPlayerContentMode(int tdPlayerContentMode) {

    }

    @Override
    public void setPlayerDefaultMute(boolean defaultMute) {

    }

    /**
     * Always false for this player, and no encryption state is tracked here.
     */
    @Override
    public boolean isRealPlayEncrypt() {
        return false;
    }

    @Override
    public int startClientPlayback(Calendar startTime, Calendar endTime, String timeZone, String pwd, int streamType) {
        return 0;
    }

    @Override
    public int startPlaybackByFile(Calendar startTime, Calendar endTime, long fileId, String pwd) {
        return 0;
    }

    @Override
    public void setUseExternalRender(boolean beUse, TDExternalRenderListener externalRenderListener) {

    }




    @Override
    public boolean isRealStartPlayBack() {
        return false;
    }


    @Override
    public int startHlsPlayWithFileName(Calendar startTime, String fileName, long hlsContext) {
        return 0;
    }

    @Override
    public void setBackWindowsChanged(FrameLayout superLayout) {

    }

    @Override
    public void ptSdkFindFileEx(Client_DVR_TIME client_dvr_time, Client_DVR_TIME client_dvr_time1, String s, int i, int i1, LogonHostInfo logonHostInfo, TDSDKListener.TDGetPTSDKFileCallBack callBack,int frontDeviceSupportAudioTent) {

    }

    /**
     * This four-argument form sends nothing and returns 0, unlike the two- and three-argument
     * forms, which send a command.
     */
    @Override
    public int controlPTZ(int nPTZCommand, int nSpeed, int extendId, Client_PTZ_UserData para) {
        return 0;
    }

    /**
     * Returns -1 for wiper control, and no command is sent.
     */
    @Override
    public int controlWiper(int type) {
        return -1;
    }


    /**
     * Seeking by calendar returns -1; time-based moves go through updateHardPlay instead.
     */
    @Override
    public int playBackSeek(Calendar calendar) {
        return -1;
    }

    @Override
    public int isShowPlayBackSmartLine(boolean isShow) {
        return 0;
    }

    @Override
    public int isShowSmartLine(boolean isShow) {
        return 0;
    }

    @Override
    public void releasePlayback() {

    }

    @Override
    public void downloadVideo(Calendar startTime, Calendar stopTime, String deviceId, String streamFileName, String savePath, TDSDKListener.TDDownloadVideoCallback callback) {

    }

    @Override
    public void stopDownloadVideo() {

    }

    @Override
    public int startPlayback(Calendar startTime, Calendar endTime, String timeZone, String pwd, int streamType) {
        return 0;
    }

    @Override
    public void getPlayBackSesson(String deviceId, int channelNo, TDSDKListener.TDGetPlayBackSessonIdCallBack callBack) {

    }

    /**
     * Sends the password to the SDK for the current play handle. An empty password, a missing
     * login or no handle returns silently, and no result reaches the caller.
     */
    @Override
    public void playBackVideoDecrypt(Calendar calendar, Calendar calendar1, String pwd) {
        if (TextUtils.isEmpty(pwd)) {
            BCLLog.e("TextUtils.isEmpty(pwd)");
            return;
        }
        TDDeviceBaseInfo baseInfo = TDDeviceManage.getInstance().getDeviceInfoByDeviceId(deviceId);
        logonFd = baseInfo.getLogonFd();
        if (logonFd == -1) {
            BCLLog.e("logonFd == -1");
            return;
        }
        if (playFd == -1) {
            BCLLog.e("playFd == -1");
            return;
        }
        BusinessController.getInstance().sdkPlaybackDecrypt(playFd, pwd);
    }

    @Override
    public void playBackVideoDecryptByFile(Calendar startTime, Calendar stopTime, long fileId, String pwd) {

    }
}
