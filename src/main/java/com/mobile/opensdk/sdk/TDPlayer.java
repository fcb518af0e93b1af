/*
 * Fronts one playback window of a device by forwarding live view, recorded playback, talk-back,
 * PTZ, recording, download and display calls to the TDBasePlayerInfo that TDPlayerManage holds
 * under playerId. Each forwarding method repeats that lookup on every call. When the lookup finds
 * nothing, the method falls back instead of failing: -1 for numbers, false for most booleans, null
 * or an empty string for references, and a bare return for void calls. A few values live only in
 * this object and never reach the delegate. releasePlayback runs the release on a new thread and
 * reports completion on the Android main thread.
 */
package com.mobile.opensdk.sdk;

import android.content.Context;
import android.os.Handler;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.mobile.basesdk.bean.Client_DVR_TIME;
import com.mobile.basesdk.bean.Client_PTZ_UserData;
import com.mobile.basesdk.bean.LocationConfig;
import com.mobile.basesdk.bean.LogonHostInfo;
import com.mobile.basesdk.bean.PlayBackTimeZoomInfo;
import com.mobile.basesdk.bean.RealPlayProgressInfo;
import com.mobile.basesdk.bean.RealPlayStageInfo;
import com.mobile.basesdk.bean.TDPlaybackParam;
import com.mobile.basesdk.businness.TDBasePlayerInfo;
import com.mobile.basesdk.businness.TDPlayerManage;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.common.vo.SurfaceViewEx;
import com.dranonix.bclloglibrary.core.BCLLog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;

/**
 * Keeps no reference to its delegate; playerId is the only link to TDPlayerManage. Replacing or
 * removing the manager's entry therefore changes what every method here reaches, without this
 * object being told.
 */
public class TDPlayer {

    /**
     * Key for every TDPlayerManage lookup. Only the constructor assigns it in this class, so it
     * stays fixed for the object's life even though the field is not final.
     */
    private String playerId;        //播放窗口Id
    /**
     * Taken from the constructor and returned as-is by getChannelNum; no method here passes it to
     * the delegate.
     */
    private int channelNum;         //当前播放频道
    /**
     * Holds the stream type given to the constructor. getStreamType asks the delegate instead of
     * reading this field, and setVideoStream does not write it, so after a stream switch the two
     * values can differ.
     */
    private int streamType;         //当前播放码流类型
    /**
     * Written by setVideoDecoderType only when a delegate was found; getDecoderType reports the
     * delegate's value rather than this one.
     */
    private int decoderType;        //当前解码类型
    /**
     * Parent container for the video. initWithFatherView and both window-changed setters assign it
     * before the delegate lookup, so it is updated even when they then bail out. getSurfaceView()
     * with no arguments returns it.
     */
    private FrameLayout frameLayout;
    /**
     * Final and only handed back by getDeviceId; the delegate is found by playerId, never by this
     * id.
     */
    private final String deviceId;
    /**
     * Recorded by setSurfaceView only after the lookup succeeds, unlike frameLayout, which is
     * stored before the lookup.
     */
    private SurfaceView surfaceView;
    /**
     * Purely local flag, false until setVideoEncrypt changes it; it does not affect, and is not
     * affected by, isRealPlayEncrypt, which asks the delegate.
     */
    private boolean isVideoEncrypt = false; // 视频是否加密

    /**
     * Local flag with no link to the delegate: it starts false and changes only through
     * setHasFirstFram, so callers must set it themselves when a first frame arrives.
     */
    private boolean isHasFirstFrame;
    /**
     * Local counter that starts at 0 and changes only through setCurrentPlayTime; no playback
     * method in this class updates it.
     */
    private int currentPlayTimeNum;

    public FrameLayout getFrameLayout() {
        return frameLayout;
    }

    public boolean isHasFirstFrame() {
        return isHasFirstFrame;
    }

    public void setHasFirstFram(boolean hasFirstFram){
        this.isHasFirstFrame = hasFirstFram;
    }

    public boolean initWithFatherView(FrameLayout frameLayout){
        // Stored before the lookup, so the container is kept even when false comes back because no
        // delegate is registered.
        this.frameLayout = frameLayout;
        TDBasePlayerInfo basePlayerInfo = TDPlayerManage.getInstance().getPlayerInfo(playerId);
        if (null == basePlayerInfo){
            return false;
        }
        // The boolean returned is the delegate's own answer for attaching to the container; false
        // here can mean either a missing delegate or a delegate refusal.
        return basePlayerInfo.initWithFatherView(frameLayout);
    }

    public TDPlayer(String playerId, int channelNum, int streamType, String deviceId) {
        // Nothing is created or registered here. The id must be known to TDPlayerManage for the
        // other methods to reach a delegate; until then they all take their fallback paths.
        this.playerId = playerId;
        this.channelNum = channelNum;
        this.deviceId = deviceId;
        this.streamType = streamType;
    }

    /**
     * 获取这个播放器的唯一ID
     */

    public String getPlayerId() {
        return playerId;
    }

    /**
     * 获取设备的ID
     */
    public String getDeviceId() {
        return deviceId;
    }

    /**
     * 获取该播放器对应的视频布局SurfaceView
     *
     * @return Player对应的SurfaceView，主要用于显示界面的视频捕获
     */

    public FrameLayout getSurfaceView() {
        // Returns the stored parent container set by initWithFatherView or a window-changed
        // setter. It is null until one of those runs, and the SurfaceView given to setSurfaceView
        // is not what this returns.
        return  frameLayout;
    }

    /**
     * 获取该播放器所绑定的通道号
     */

    public int getChannelNum() {
        // Answers from the constructor value without a lookup, so it still works after the
        // player's delegate is gone.
        return channelNum;
    }

    /**
     * 获取播放器当前播放视频的码流,0:流畅，1:清晰
     */

    public int getStreamType() {
        // Reads the live value from the delegate. -1 marks a missing delegate and lies outside the
        // 0 and 1 values listed above, so callers should check for it before using the result as a
        // stream type.
        TDBasePlayerInfo basePlayerInfo = TDPlayerManage.getInstance().getPlayerInfo(playerId);
        if (null == basePlayerInfo) {
            return -1;
        }
        return basePlayerInfo.getStreamType();
    }

    /**
     * 获取解码缓冲区帧数
     */
    public int getBufferedFrameCount() {
        // Same lookup-or-minus-one pattern: -1 means no delegate, otherwise the delegate's count
        // is returned unchanged.
        TDBasePlayerInfo basePlayerInfo = TDPlayerManage.getInstance().getPlayerInfo(playerId);
        if (null == basePlayerInfo) {
            return -1;
        }
        return basePlayerInfo.getBufferedFrameCount();
    }


    /**
     * 获取解码类型,0:系统,1:软解
     */
    public int getDecoderType() {
        // Reports the delegate's decoder type; the local decoderType field written by
        // setVideoDecoderType is not consulted.
        TDBasePlayerInfo basePlayerInfo = TDPlayerManage.getInstance().getPlayerInfo(playerId);
        if (null == basePlayerInfo) {
            return -1;
        }
        return basePlayerInfo.getDecoderType();
    }

    /**
     * 设置surfaceview
     */

    public boolean setSurfaceView(SurfaceView surfaceView) {
        TDBasePlayerInfo basePlayerInfo = TDPlayerManage.getInstance().getPlayerInfo(playerId);
        if (null == basePlayerInfo) {
            return false;
        }
        // Written only after the lookup succeeds, so a call that returns false leaves the
        // previously recorded SurfaceView in place.
        this.surfaceView = surfaceView;
        return basePlayerInfo.setSurfaceView(surfaceView);
    }

    /**
     * 设置handler
     */

    public void setHandler(Handler mHandler) {
        // With no delegate the handler is dropped, not kept for a later registration; the caller
        // must set it again once a delegate exists.
        TDBasePlayerInfo basePlayerInfo = TDPlayerManage.getInstance().getPlayerInfo(playerId);
        if (null == basePlayerInfo) {
            return;
        }
        basePlayerInfo.setHandler(mHandler);
    }

    /**
     * 设置视频显示方式
     */

    public void setPlayerContentMode(int contentMode) {
        // contentMode is passed through without validation; which values are accepted is decided
        // by the delegate.
        TDBasePlayerInfo basePlayerInfo = TDPlayerManage.getInstance().getPlayerInfo(playerId);
        if (null == basePlayerInfo) {
            return;
        }
        basePlayerInfo.setPlayerContentMode(contentMode);
    }

    /**
     * 开始实时监控
     *
     * @return 0表示开始监控实时监控成功
     */

    public int startRealPlay() {
        // With no delegate, -1 is returned without any contact with the device; otherwise the
        // delegate's code comes back unchanged.
        TDBasePlayerInfo basePlayerInfo = TDPlayerManage.getInstance().getPlayerInfo(playerId);
        if (null == basePlayerInfo) {
            return -1;
        }
        return basePlayerInfo.startRealPlay();
    }

    /**
     * 停止实时监听
     *
     * @return 0表示停止实时监控成功
     */

    public int stopRealPlay() {
        // A player whose delegate is already gone gets -1 here rather than 0, so a caller treating
        // non-zero as failure will report one for a player that has nothing left to stop.
        TDBasePlayerInfo basePlayerInfo = TDPlayerManage.getInstance().getPlayerInfo(playerId);
        if (null == basePlayerInfo) {
            return -1;
        }
        return basePlayerInfo.stopRealPlay();
    }


    /**
     * 设备抓拍接口
     *
     * @param path 设置抓拍图片存放路径
     * @return 0表示抓拍成功，其它表示失败
     */

    public int capturePicture(String path) {
        // path goes to the delegate without a null or existence check here.
        TDBasePlayerInfo basePlayerInfo = TDPlayerManage.getInstance().getPlayerInfo(playerId);
        if (null == basePlayerInfo) {
            return -1;
        }
        return basePlayerInfo.capturePicture(path);
    }


    /**
     * 打开声音
     *
     * @return 0表示打开成功
     */

    public int openSound() {
        // Sound on/off is tracked by the delegate, and getOpenSoundStatus reads it back from
        // there, not from this object.
        TDBasePlayerInfo basePlayerInfo = TDPlayerManage.getInstance().getPlayerInfo(playerId);
        if (null == basePlayerInfo) {
            return -1;
        }
        return basePlayerInfo.openSound();
    }

    /**
     * 关闭声音
     *
     * @return 0表示关闭成功
     */

    public int closeSound() {
        // Counterpart of openSound with the same -1 fallback when no delegate exists.
        TDBasePlayerInfo basePlayerInfo = TDPlayerManage.getInstance().getPlayerInfo(playerId);
        if (null == basePlayerInfo) {
            return -1;
        }
        return basePlayerInfo.closeSound();
    }

    /**
     * 获取音频焦点
     */

    public void audioFocus() {
        // Nothing is returned, so a caller cannot tell a missing delegate from a completed call.
        TDBasePlayerInfo basePlayerInfo = TDPlayerManage.getInstance().getPlayerInfo(playerId);
        if (null == basePlayerInfo) {
            return;
        }
        basePlayerInfo.audioFocus();
    }

    /**
     * 设备切换码流功能
     *
     * @param streamType 主子码流类型 0：主码流
     */

    public void setVideoStream(int streamType) {
        // Only the delegate's stream changes; the local streamType field keeps its constructor
        // value, while getStreamType reflects the delegate.
        TDBasePlayerInfo basePlayerInfo = TDPlayerManage.getInstance().getPlayerInfo(playerId);
        if (null == basePlayerInfo) {
            return;
        }
        basePlayerInfo.setVideoStream(streamType);
    }

    /**
     * 设置解码缓冲区
     *
     * @param bufferedFrameCount 解码缓冲区大小
     */

    public void setVideoBufferedFrameCount(int bufferedFrameCount) {
        // The count is forwarded as given, including zero or negative values; any range rule
        // belongs to the delegate.
        TDBasePlayerInfo basePlayerInfo = TDPlayerManage.getInstance().getPlayerInfo(playerId);
        if (null == basePlayerInfo) {
            return;
        }
        basePlayerInfo.setVideoBufferedFrameCount(bufferedFrameCount);
    }

    /**
     * 设置回放状态
     *
     * @param playBackSatus 空闲状态值
     */

    public void setPlayBackStatus(int playBackSatus) {
        // Forwarded unchanged; the status codes are interpreted by the delegate.
        TDBasePlayerInfo basePlayerInfo = TDPlayerManage.getInstance().getPlayerInfo(playerId);
        if (null == basePlayerInfo) {
            return;
        }
        basePlayerInfo.setPlayBackStatus(playBackSatus);
    }


    /**
     * 设备流媒体打开语音对讲
     */

    public void startVoiceTalk(boolean enAudio, final TDSDKListener.TDOpenTalkCallback talkCallback) {
        // The null-callback check comes before the lookup, so talk is never started without a way
        // to report its outcome. Both early exits are logged at error level.
        if (null == talkCallback) {
            BCLLog.e("talkCallback == null");
            return;
        }
        TDBasePlayerInfo basePlayerInfo = TDPlayerManage.getInstance().getPlayerInfo(playerId);
        // When the delegate is missing the callback is not invoked at all, so the caller receives
        // neither a success nor an error notification and needs its own timeout.
        if (null == basePlayerInfo) {
            BCLLog.e("TDBasePlayerInfo == null");
            return;
        }
        basePlayerInfo.startVoiceTalk(enAudio, talkCallback);
    }

    /**
     * 设备流媒体打开语音对讲
     */

    public void startVoiceTalkWithoutVideo(boolean enAudio, TDSDKListener.TDOpenTalkCallback talkCallback) {
        // Same two checks and logging as startVoiceTalk; the two methods differ only in which
        // delegate method they reach.
        if (null == talkCallback) {
            BCLLog.e("talkCallback == null");
            return;
        }
        TDBasePlayerInfo basePlayerInfo = TDPlayerManage.getInstance().getPlayerInfo(playerId);
        if (null == basePlayerInfo) {
            BCLLog.e("TDBasePlayerInfo == null");
            return;
        }
        basePlayerInfo.startVoiceTalkWithoutVideo(enAudio, talkCallback);
    }

    /**
     * 停止语音对讲
     *
     * @return 0表示停止成功
     */

    public int stopVoiceTalk() {
        // Pairs with startVoiceTalk; returns -1 when no delegate exists, otherwise the delegate's
        // code.
        TDBasePlayerInfo basePlayerInfo = TDPlayerManage.getInstance().getPlayerInfo(playerId);
        if (null == basePlayerInfo) {
            return -1;
        }
        return basePlayerInfo.stopVoiceTalk();
    }


    /**
     * 停止语音对讲
     *
     * @return 0表示停止成功
     */

    public int stopVoiceTalkWithoutVideo() {
        // Pairs with startVoiceTalkWithoutVideo and uses the same -1 fallback.
        TDBasePlayerInfo basePlayerInfo = TDPlayerManage.getInstance().getPlayerInfo(playerId);
        if (null == basePlayerInfo) {
            return -1;
        }
        return basePlayerInfo.stopVoiceTalkWithoutVideo();
    }


    /**
     * 设置语音对讲状态
     *
     * @param enableSendAudio true 允许发送语音 false 禁止发送语音
     * @param enableRecvAudio true 允许接收语音 false 禁止接收语音
     */

    public int setVoiceTalkStatus(boolean enableSendAudio, boolean enableRecvAudio) {
        // Both flags are forwarded as given; -1 only signals that no delegate was found.
        TDBasePlayerInfo basePlayerInfo = TDPlayerManage.getInstance().getPlayerInfo(playerId);
        if (null == basePlayerInfo) {
            return -1;
        }
        return basePlayerInfo.setVoiceTalkStatus(enableSendAudio, enableRecvAudio);
    }

    /**
     * 查询远程回放文件列表
     *
     * @param queryTime   查询时间
     * @param startTime   开始时间
     * @param endTime     结束时间
     * @param channel     频道号
     * @param recordFlags 查询那个盒子录像
     *                    0:硬盘录像
     *                    1:sd卡录像
     *                    2:硬盘和sd卡录像
     *                    3人脸识别
     *                    4人头人像录像
     *                    5车辆车牌录像
     * @param pageIndex   页码
     */

    public void findPlaybackFileList(Calendar queryTime, Calendar startTime, Calendar endTime,
                                     String channel, int recordFlags, int pageIndex,
                                     PlayBackTimeZoomInfo timeZoomInfo, TDSDKListener.TDFindPlaybackFileListCallback tdFindPlaybackFileListCallback) {
        // startTime, endTime and the callback are mandatory; queryTime, channel and timeZoomInfo
        // are forwarded even when null. Every early exit, including the missing delegate below,
        // returns without calling the callback.
        if (null == startTime || null == endTime || null == tdFindPlaybackFileListCallback)
            return;

        TDBasePlayerInfo basePlayerInfo = TDPlayerManage.getInstance().getPlayerInfo(playerId);
        if (null == basePlayerInfo) {
            return;
        }
        basePlayerInfo.findPlaybackFileList(queryTime, startTime, endTime,
                channel, recordFlags, pageIndex, timeZoomInfo, tdFindPlaybackFileListCallback);
    }


    /**
     * 设置是否显示转菊花状态
     */

    public void setShowConnectProgress(boolean isShowConnectProgress) {
        // Only toggles the delegate's setting; nothing is stored in this object.
        TDBasePlayerInfo basePlayerInfo = TDPlayerManage.getInstance().getPlayerInfo(playerId);
        if (null == basePlayerInfo) {
            return;
        }
        basePlayerInfo.setShowConnectProgress(isShowConnectProgress);
    }

    /**
     * 设置等待回调监听
     */

    public void setConnectProgressListener(TDSDKListener.TDConnectProgressCallBack tdConnectProgressCallBack) {
        // A null listener is logged and ignored, so this method cannot be used to clear a listener
        // set earlier.
        if (null == tdConnectProgressCallBack) {
            BCLLog.e("tdConnectProgressCallBack == null");
            return;
        }
        TDBasePlayerInfo basePlayerInfo = TDPlayerManage.getInstance().getPlayerInfo(playerId);
        if (null == basePlayerInfo) {
            return;
        }
        basePlayerInfo.setConnectProgressListener(tdConnectProgressCallBack);
    }

    /**
     * 远程回放视频
     */

    public int startPlayback(String checkIn, Calendar startCal, Calendar endCal, String channel) {
        // Convenience overload that fixes recordFlags at 0 and otherwise forwards every argument.
        return startPlayback(checkIn, startCal, endCal, channel, 0);
    }

    /**
     * @param checkIn     根据时间远程回放
     * @param startCal    录像开始时间
     * @param endCal      录像截至时间
     * @param channel     对应通道( 默认从0通道开始 )
     * @param recordFlags 查询哪个盒子录像
     */
    public int startPlayback(String checkIn, Calendar startCal, Calendar endCal, String channel, int recordFlags) {
        // Only the two times are validated; checkIn and channel reach the delegate even when null.
        if (null == startCal || null == endCal)
            return -1;

        TDBasePlayerInfo basePlayerInfo = TDPlayerManage.getInstance().getPlayerInfo(playerId);
        if (null == basePlayerInfo) {
            return -1;
        }
        return basePlayerInfo.startPlayback(checkIn, startCal, endCal, channel, recordFlags);
    }

    /*
      根据文件远程回放
     */
    public int startPlaybackByFile(Calendar startCal, Calendar endCal, long recordId, String recordName, int recordType) {
        if (null == startCal || null == endCal)
            return -1;

        // result starts at -1 but is overwritten as soon as a delegate exists, so the returned
        // value is exactly the delegate's.
        int result = -1;
        TDBasePlayerInfo basePlayerInfo = TDPlayerManage.getInstance().getPlayerInfo(playerId);
        if (null == basePlayerInfo) {
            return -1;
        }
        result = basePlayerInfo.startPlaybackByFile(startCal, endCal, recordId, recordName, recordType);
        return result;
    }


    /**
     * 远程回放视频(加密)
     *
     * @param startCal 录像开始时间
     * @param endCal   录像截至时间
     * @param strKey   解密key
     * @param channel  对应通道( 默认从0通道开始 )
     */

    public int startPlayback(Calendar startCal, Calendar endCal, String strKey, String channel) {
        // Key-based overload that also fixes recordFlags at 0. Its parameter order (Calendar,
        // Calendar, String, String) keeps it distinct from the four-argument checkIn overload,
        // which begins with a String.
        return startPlayback(startCal, endCal, strKey, channel, 0);
    }

    /**
     * @param startCal    录像开始时间
     * @param endCal      录像截至时间
     * @param strKey      解密key
     * @param channel     对应通道( 默认从0通道开始 )
     * @param recordFlags 查询哪个盒子录像
     */
    public int startPlayback(Calendar startCal, Calendar endCal, String strKey, String channel, int recordFlags) {
        // strKey and channel are not checked here; only a null start or end time is rejected with
        // -1.
        if (null == startCal || null == endCal)
            return -1;

        TDBasePlayerInfo basePlayerInfo = TDPlayerManage.getInstance().getPlayerInfo(playerId);
        if (null == basePlayerInfo) {
            return -1;
        }
        return basePlayerInfo.startPlayback(startCal, endCal, strKey, channel, recordFlags);
    }

    /**
     * 客户端录像远程回放视频 (加密)
     * @param startCal 录像开始时间
     * @param endCal 录像截至时间
     * @param strKey 解密key
     * @param channel 对应通道( 默认从0通道开始 )
     * @param framerate 多倍速参数
     */
    public int startClientPlayback(Calendar startCal, Calendar endCal, String strKey, String channel, int framerate) {
        // framerate is forwarded as given, with no range check; the time checks match the other
        // playback starters.
        if (null == startCal || null == endCal)
            return -1;

        TDBasePlayerInfo basePlayerInfo = TDPlayerManage.getInstance().getPlayerInfo(playerId);
        if (null == basePlayerInfo) {
            return -1;
        }
        return basePlayerInfo.startClientPlayback(startCal, endCal, strKey, channel, framerate);
    }

    /*
     * 远程回放视频
     */

    public int startPlayback(TDPlaybackParam tdPlaybackParam) {
        // Only the parameter object itself is checked; its fields are left for the delegate to
        // validate.
        if (null == tdPlaybackParam) {
            return -1;
        }
        TDBasePlayerInfo basePlayerInfo = TDPlayerManage.getInstance().getPlayerInfo(playerId);
        if (null == basePlayerInfo) {
            return -1;
        }
        return basePlayerInfo.startPlayback(tdPlaybackParam);
    }

    /**
     * 回放seek
     *
     * @param seekTime seek时间点
     */


    public int playBackSeek(Calendar seekTime) {
        // Both failure paths are logged before returning -1, unlike most forwarding methods in
        // this class.
        if (null == seekTime) {
            BCLLog.e("seekTime == null");
            return -1;
        }
        TDBasePlayerInfo basePlayerInfo = TDPlayerManage.getInstance().getPlayerInfo(playerId);
        if (null == basePlayerInfo) {
            BCLLog.e("TDBasePlayerInfo == null");
            return -1;
        }
        return basePlayerInfo.playBackSeek(seekTime);
    }

    /**
     * 是否已真正开始回放
     */

    public boolean isRealStartPlayBack() {
        // A missing delegate is logged and reported as not started.
        TDBasePlayerInfo basePlayerInfo = TDPlayerManage.getInstance().getPlayerInfo(playerId);
        if (null == basePlayerInfo) {
            BCLLog.e("TDBasePlayerInfo == null");
            return false;
        }
        return basePlayerInfo.isRealStartPlayBack();
    }

    /**
     * 接收和播放HLS视频流
     *
     * @param checkTime 视频时间
     * @param fileName  文件名
     * @param recordId  录像ID  传入-1 根据视频时间和文件名进行回放，否则根据recordId 回放
     */

    public int startHlsPlayWithFileName(Calendar checkTime, String fileName, long recordId) {
        // Only checkTime is required; fileName is passed on even when null.
        if (null == checkTime) {
            return -1;
        }
        TDBasePlayerInfo basePlayerInfo = TDPlayerManage.getInstance().getPlayerInfo(playerId);
        if (null == basePlayerInfo) {
            return -1;
        }
        return basePlayerInfo.startHlsPlayWithFileName(checkTime, fileName, recordId);
    }


    /**
     * 流媒体缓存策略
     *
     * @param hardPlay 参数数组
     */

    public int updateHardPlay(int[] hardPlay) {
        // The array goes to the delegate without a null or length check; its element layout is
        // defined there.
        TDBasePlayerInfo basePlayerInfo = TDPlayerManage.getInstance().getPlayerInfo(playerId);
        if (null == basePlayerInfo) {
            return -1;
        }
        return basePlayerInfo.updateHardPlay(hardPlay);
    }

    /**
     * 获得遥控器画面类
     */

    public SurfaceViewEx getSurfaceView(int iIndex) {
        // The delegate serves only as a gate. The SurfaceViewEx itself comes from the TDOpenSDK
        // singleton by iIndex, so the result is not tied to this player's id.
        TDBasePlayerInfo basePlayerInfo = TDPlayerManage.getInstance().getPlayerInfo(playerId);
        if (null == basePlayerInfo) {
            return null;
        }
        return TDOpenSDK.getInstance().getSurfaceView(iIndex);
    }

    /**
     * 设置遥控器画面类
     */

    public void setSurfaceViewEx(int iIndex, SurfaceViewEx surfaceViewEx) {
        // As with getSurfaceView(int), the view is stored in TDOpenSDK by index, which every
        // player shares; this player's delegate only decides whether the call is made.
        TDBasePlayerInfo basePlayerInfo = TDPlayerManage.getInstance().getPlayerInfo(playerId);
        if (null == basePlayerInfo) {
            return;
        }
        TDOpenSDK.getInstance().setSurfaceViewEx(iIndex, surfaceViewEx);
    }

    /**
     * 暂停播放录像文件
     *
     * @return 0表示暂停成功，其它表示失败
     */

    public int pausePlayback() {
        // -1 when no delegate exists, otherwise the delegate's pause result.
        TDBasePlayerInfo basePlayerInfo = TDPlayerManage.getInstance().getPlayerInfo(playerId);
        if (null == basePlayerInfo) {
            return -1;
        }
        return basePlayerInfo.pausePlayback();
    }

    /**
     * 暂停下载
     *
     * @return 0表示暂停成功，其它表示失败
     */
    public int stopDownloadPlayback() {
        // Same fallback; the delegate decides what a stop means for a download in progress.
        TDBasePlayerInfo basePlayerInfo = TDPlayerManage.getInstance().getPlayerInfo(playerId);
        if (null == basePlayerInfo) {
            return -1;
        }
        return basePlayerInfo.stopDownloadPlayback();
    }

    /**
     * 重新开始录像文件播放
     *
     * @return 0表示恢复成功，其它表示失败
     */


    public int resumePlayback() {
        // Returns -1 when no delegate exists; otherwise the delegate's resume code.
        TDBasePlayerInfo basePlayerInfo = TDPlayerManage.getInstance().getPlayerInfo(playerId);
        if (null == basePlayerInfo) {
            return -1;
        }
        return basePlayerInfo.resumePlayback();
    }

    /**
     * 停止播放录像文件
     *
     * @return 0表示停止播放成功，其它表示失败
     */
    public int stopPlayback() {
        // Synchronous stop, returning the delegate's code; releasePlayback below is the separate,
        // asynchronous release step.
        TDBasePlayerInfo basePlayerInfo = TDPlayerManage.getInstance().getPlayerInfo(playerId);
        if (null == basePlayerInfo) {
            return -1;
        }
        return basePlayerInfo.stopPlayback();
    }


    /**
     * 释放远程回放资源
     */
    public void releasePlayback(final TDSDKListener.TDReleasePlaybackCallBack tdReleasePlaybackCallBack) {

        // Looked up on the calling thread and captured as final, so the background task uses this
        // instance even if the manager's entry changes later. With no delegate, the callback is
        // never called.
        final TDBasePlayerInfo playerInfo = TDPlayerManage.getInstance().getPlayerInfo(playerId);
        if (null == playerInfo) {
            return;
        }

        // subscribeOn(Schedulers.newThread()) runs the release on a freshly created thread, and
        // observeOn(AndroidSchedulers.mainThread()) moves completion to the main thread so
        // onSuccess may touch views. This method returns before the release finishes.
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> e) throws Exception {
                // onComplete is emitted only after releasePlayback returns. If it throws, the
                // emitter reports an error instead, the completion action is skipped, and because
                // subscribe() is given no error consumer, RxJava passes the error to its global
                // handler.
                playerInfo.releasePlayback();
                e.onComplete();
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).doOnComplete(new Action() {
            @Override
            public void run() throws Exception {
                // The callback is optional; a null one just means nobody is notified.
                if (null != tdReleasePlaybackCallBack) {
                    tdReleasePlaybackCallBack.onSuccess();
                }
            }
        }).subscribe();
    }

    /**
     * 开始本地录像
     *
     * @param recordFile 指定本地录像的文件的路径
     */
    public int startLocalRecord(String recordFile) {
        // recordFile is handed to startLocalRecordWithFile without a null check.
        TDBasePlayerInfo basePlayerInfo = TDPlayerManage.getInstance().getPlayerInfo(playerId);
        if (null == basePlayerInfo) {
            return -1;
        }
        return basePlayerInfo.startLocalRecordWithFile(recordFile);
    }

    /**
     * 停止本地录像
     */
    public int stopLocalRecord() {
        // -1 when no delegate exists, otherwise the delegate's code.
        TDBasePlayerInfo basePlayerInfo = TDPlayerManage.getInstance().getPlayerInfo(playerId);
        if (null == basePlayerInfo) {
            return -1;
        }
        return basePlayerInfo.stopLocalRecord();
    }

    /**
     * 控制云台
     *
     * @param dwPTZCommand 控制命令
     * @param dwStop       是否停止 0：开启 1：停止
     */
    public int controlPTZ(final int dwPTZCommand, final int dwStop, final TDSDKListener.TDPTZControlCallBack ptzControlCallBack) {
        // The callback is mandatory because both branches report through it; a null callback
        // returns -1 before any lookup.
        if (null == ptzControlCallBack) {
            return -1;
        }
        TDBasePlayerInfo basePlayerInfo = TDPlayerManage.getInstance().getPlayerInfo(playerId);
        if (null == basePlayerInfo) return -1;

        // These four command codes take the zoom path through controlZoom; every other code goes
        // through the callback-based controlPTZCallback. controlPTZ(int, int) and
        // controlPTZWithUserData use the same split.
        if (dwPTZCommand == 112
                || dwPTZCommand == 111
                || dwPTZCommand == 113
                || dwPTZCommand == 114
        ) {//电动变倍相关操作
            int result = basePlayerInfo.controlZoom(dwPTZCommand, dwStop);
            // The zoom path finishes synchronously: onSuccess runs on the calling thread before
            // this method returns, true only when controlZoom returned 0. For example, a result of
            // -1 gives onSuccess(false). onError is never used on this path.
            ptzControlCallBack.onSuccess(result == 0 ? true : false);
        } else {
            // The wrapper forwards success unchanged but replaces whatever errorCode the delegate
            // reports with -1, so callers see the same code for every PTZ failure.
            basePlayerInfo.controlPTZCallback(dwPTZCommand, dwStop, new TDSDKListener.TDPTZControlCallBack() {
                @Override
                public void onSuccess(boolean isControl) {
                    if (null != ptzControlCallBack) {
                        ptzControlCallBack.onSuccess(isControl);
                    }
                }

                @Override
                public void onError(int errorCode) {
                    if (null != ptzControlCallBack) {
                        ptzControlCallBack.onError(-1);
                    }
                }
            });
        }
        // 0 means only that the command was dispatched; the real outcome arrives through the
        // callback, possibly after this return.
        return 0;
    }

    /**
     * 控制云台
     *
     * @param dwPTZCommand 控制命令
     * @param dwStop       是否停止 0：开启 1：停止
     */
    public int controlPTZ(int dwPTZCommand, int dwStop) {
        // Synchronous variant with the same zoom-code split, returning the delegate's result
        // directly instead of reporting through a callback.
        TDBasePlayerInfo basePlayerInfo = TDPlayerManage.getInstance().getPlayerInfo(playerId);
        if (null == basePlayerInfo) {
            return -1;
        }

        if (dwPTZCommand == 112
                || dwPTZCommand == 111
                || dwPTZCommand == 113
                || dwPTZCommand == 114
        ) {//电动变倍相关操作
            return basePlayerInfo.controlZoom(dwPTZCommand, dwStop);
        } else {
            return basePlayerInfo.controlPTZ(dwPTZCommand, dwStop);
        }
    }

    //电动变倍
    public int controlZoom(int ptzCmd, int action) {
        // Skips the command split: any ptzCmd goes to controlZoom, including codes that controlPTZ
        // would route elsewhere.
        TDBasePlayerInfo basePlayerInfo = TDPlayerManage.getInstance().getPlayerInfo(playerId);
        if (null == basePlayerInfo) {
            return -1;
        }

        return basePlayerInfo.controlZoom(ptzCmd, action);
    }


    /**
     * 控制云台（3D）
     *
     * @param dwPTZCommand 控制命令
     * @param dwStop       是否停止 0：开启 1：停止
     * @param dwStep       移动步长，精度0.1度，范围 0.1 - 255度
     */
    public int control3D(int dwPTZCommand, int dwStop, int dwStep, Client_PTZ_UserData client_ptz_userData) {
        // Reaches the delegate's four-argument controlPTZ, passing dwStep and the user data
        // unchanged; this method does not check the step range.
        TDBasePlayerInfo basePlayerInfo = TDPlayerManage.getInstance().getPlayerInfo(playerId);
        if (null == basePlayerInfo) {
            return -1;
        }
        return basePlayerInfo.controlPTZ(dwPTZCommand, dwStop, dwStep, client_ptz_userData);
    }


    /**
     * 控制云台（带自定义数据）
     *
     * @param dwPTZCommand 控制命令
     * @param dwStop       是否停止 0：开启 1：停止
     */
    public int controlPTZWithUserData(int dwPTZCommand, int dwStop, Client_PTZ_UserData ptzUserData) {
        // Same zoom-code split as controlPTZ, with ptzUserData forwarded to whichever branch runs.
        TDBasePlayerInfo basePlayerInfo = TDPlayerManage.getInstance().getPlayerInfo(playerId);
        if (null == basePlayerInfo) {
            return -1;
        }

        if (dwPTZCommand == 112
                || dwPTZCommand == 111
                || dwPTZCommand == 113
                || dwPTZCommand == 114
        ) {//电动变倍相关操作
            return basePlayerInfo.controlZoom(dwPTZCommand, dwStop, ptzUserData);
        } else {
            return basePlayerInfo.controlPTZ(dwPTZCommand, dwStop, ptzUserData);
        }
    }

    /**
     * 控制云台（带自定义数据）
     */
    public int controlZoomWithUserData(int dwPTZCommand, int dwStop, Client_PTZ_UserData ptzUserData) {
        // Always takes the zoom path, whatever dwPTZCommand is.
        TDBasePlayerInfo basePlayerInfo = TDPlayerManage.getInstance().getPlayerInfo(playerId);
        if (null == basePlayerInfo) {
            return -1;
        }

        return basePlayerInfo.controlZoom(dwPTZCommand, dwStop, ptzUserData);
    }

    /**
     * 设置预制点
     *
     * @param dwPTZCmd   控制命令
     * @param dwIndex    预制点索引
     * @param dwRectCorX 框区域时,表示X 坐标,其余时候这个值无效
     */
    public int controlPreset(int dwPTZCmd, int dwIndex, int dwRectCorX) {
        // All three values are forwarded as given; whether dwRectCorX matters is decided by the
        // delegate.
        TDBasePlayerInfo basePlayerInfo = TDPlayerManage.getInstance().getPlayerInfo(playerId);
        if (null == basePlayerInfo) {
            return -1;
        }
        return basePlayerInfo.controlPreset(dwPTZCmd, dwIndex, dwRectCorX);
    }

    /**
     * 获取实时视频下行流量
     *
     * @return strByServer 下行流量
     */
    public long realPlayGetRxBytesPerSec() {
        // Returns the delegate's rate as a long, or -1 when no delegate exists.
        TDBasePlayerInfo playerInfo = TDPlayerManage.getInstance().getPlayerInfo(playerId);
        if (null == playerInfo) {
            return -1;
        }
        return playerInfo.realPlayGetRxBytesPerSec();
    }

    /**
     * 录像回放获取回放视频下行流量
     *
     * @param playType 回放类型
     * @return strByServer 下行流量
     */
    public long remotePlayGetRxBytesPerSec(int playType) {
        // playType is forwarded unchanged; same -1 fallback as realPlayGetRxBytesPerSec.
        TDBasePlayerInfo playerInfo = TDPlayerManage.getInstance().getPlayerInfo(playerId);
        if (null == playerInfo) {
            return -1;
        }
        return playerInfo.remotePlayGetRxBytesPerSec(playType);
    }

    /**
     * 设置视频解码类型
     */

    public void setVideoDecoderType(int iIndex) {
        // The local field is set after the lookup succeeds and before the delegate call, so it
        // records the requested index whatever the delegate then does with it.
        TDBasePlayerInfo basePlayerInfo = TDPlayerManage.getInstance().getPlayerInfo(playerId);
        if (null == basePlayerInfo) {
            return;
        }
        decoderType = iIndex;
        basePlayerInfo.setVideoDecoderType(iIndex);
    }

    /**
     * 设置实时视频解密
     *
     * @param strKey                   解密Key
     * @param realPlayDecryptCallBack 视频解密回调
     */

    public boolean videoDecrypt(String strKey, TDSDKListener.TDRealPlayDecryptCallBack realPlayDecryptCallBack) {
        // Without a delegate, false is returned and realPlayDecryptCallBack is never invoked;
        // neither the key nor the callback is null-checked here.
        TDBasePlayerInfo basePlayerInfo = TDPlayerManage.getInstance().getPlayerInfo(playerId);
        if (null == basePlayerInfo) {
            return false;
        }
        return basePlayerInfo.videoDecrypt(strKey, realPlayDecryptCallBack);
    }

    /**
     * 回放视频解密
     *
     * @param startTime 回放开始时间
     * @param stopTime  回放结束时间
     * @param strKey    解密Key
     */

    public void playBackVideoDecrypt(Calendar startTime, Calendar stopTime, String strKey) {
        // No result is returned, so the caller cannot tell whether the key reached a delegate.
        TDBasePlayerInfo basePlayerInfo = TDPlayerManage.getInstance().getPlayerInfo(playerId);
        if (null == basePlayerInfo) {
            return;
        }
        basePlayerInfo.playBackVideoDecrypt(startTime, stopTime, strKey);
    }

    /**
     * 根据fileid回放视频解密
     *
     * @param startTime 回放开始时间
     * @param stopTime  回放结束时间
     * @param fileID    文件id
     * @param strKey    解密Key
     */

    public void playBackVideoDecryptByFile(Calendar startTime, Calendar stopTime, long fileID, String strKey) {
        // Forwards fileID and the key with no checks; a missing delegate is a bare return.
        TDBasePlayerInfo basePlayerInfo = TDPlayerManage.getInstance().getPlayerInfo(playerId);
        if (null == basePlayerInfo) {
            return;
        }
        basePlayerInfo.playBackVideoDecryptByFile(startTime, stopTime, fileID, strKey);
    }

    /**
     * 设备云台控制雨刷
     */
    public int controlWiper(int iControlCode) {
        // iControlCode is forwarded as given; -1 only means no delegate.
        TDBasePlayerInfo basePlayerInfo = TDPlayerManage.getInstance().getPlayerInfo(playerId);
        if (null == basePlayerInfo) {
            return -1;
        }
        return basePlayerInfo.controlWiper(iControlCode);
    }

    /**
     * 获得播放器对讲状态
     *
     * @return true 表示对讲已经打开
     */
    public boolean getTalkStatus() {
        // This and the status getters that follow all report false for a missing delegate, so a
        // destroyed player looks idle rather than unknown.
        TDBasePlayerInfo basePlayerInfo = TDPlayerManage.getInstance().getPlayerInfo(playerId);
        if (null == basePlayerInfo) {
            return false;
        }
        return basePlayerInfo.getTalkStatus();
    }


    /**
     * 获得播放器播放状态，实时播放和云存储回放通用
     *
     * @return true 表示播放已经打开
     */
    public boolean getPlayStatus() {
        // Reads the delegate's shared play flag; false when no delegate exists.
        TDBasePlayerInfo basePlayerInfo = TDPlayerManage.getInstance().getPlayerInfo(playerId);
        if (null == basePlayerInfo) {
            return false;
        }
        return basePlayerInfo.getPlayStatus();
    }


    /**
     * 获得播放器回放状态
     *
     * @return true 表示回放已经打开
     */
    public boolean getPlayBackStatus() {
        // Playback flag from the delegate; false when no delegate exists.
        TDBasePlayerInfo basePlayerInfo = TDPlayerManage.getInstance().getPlayerInfo(playerId);
        if (null == basePlayerInfo) {
            return false;
        }
        return basePlayerInfo.getPlayBackStatus();
    }


    /**
     * 获得播放器声音打开状态
     *
     * @return true 表示声音已经打开
     */
    public boolean getOpenSoundStatus() {
        // Reflects the sound state the delegate keeps after openSound or closeSound.
        TDBasePlayerInfo basePlayerInfo = TDPlayerManage.getInstance().getPlayerInfo(playerId);
        if (null == basePlayerInfo) {
            return false;
        }
        return basePlayerInfo.getOpenSoundStatus();
    }

    /**
     * 获得播放器录像状态
     *
     * @return true 表示打开本地录像已经打开
     */
    public boolean getRecordStatus() {
        // Local-record flag from the delegate; false when no delegate exists.
        TDBasePlayerInfo basePlayerInfo = TDPlayerManage.getInstance().getPlayerInfo(playerId);
        if (null == basePlayerInfo) {
            return false;
        }
        return basePlayerInfo.getRecordStatus();
    }

    /**
     * 设置巡航功能
     */
    public int setDDNSCruise(int strCruisePointList, boolean bLoop) {
        // strCruisePointList, an int despite the prefix, and bLoop are forwarded unchanged.
        TDBasePlayerInfo basePlayerInfo = TDPlayerManage.getInstance().getPlayerInfo(playerId);
        if (null == basePlayerInfo) {
            return -1;
        }
        return basePlayerInfo.setDDNSCruise(strCruisePointList, bLoop);
    }

    /**
     * 是否打开了声音进行监控且设备检测到人才打开声音
     *
     * @return true 表示智能声音已经打开
     */

    public boolean isOpenSmartSound() {
        // Forwards to the delegate's isSmartOpenSound, whose name differs from this method's.
        TDBasePlayerInfo basePlayerInfo = TDPlayerManage.getInstance().getPlayerInfo(playerId);
        if (null == basePlayerInfo) {
            return false;
        }
        return basePlayerInfo.isSmartOpenSound();
    }

    /**
     * 远程回放快退
     *
     * @param iPosition 快退因子
     */

    public int playBackWard(int iPosition) {
        // Forwards to the delegate's playBackRewind; iPosition is not range-checked here.
        TDBasePlayerInfo basePlayerInfo = TDPlayerManage.getInstance().getPlayerInfo(playerId);
        if (null == basePlayerInfo) {
            return -1;
        }
        return basePlayerInfo.playBackRewind(iPosition);
    }

    /**
     * 远程回放快进
     *
     * @param iPosition 快进因子
     */

    public int playBackFastForward(int iPosition) {
        // iPosition is forwarded unchanged; -1 when no delegate exists.
        TDBasePlayerInfo basePlayerInfo = TDPlayerManage.getInstance().getPlayerInfo(playerId);
        if (null == basePlayerInfo) {
            return -1;
        }
        return basePlayerInfo.playBackFastForward(iPosition);
    }

    /**
     * 远程回放逐帧
     */

    public int playBackStep() {
        // One step per call; -1 when no delegate exists.
        TDBasePlayerInfo basePlayerInfo = TDPlayerManage.getInstance().getPlayerInfo(playerId);
        if (null == basePlayerInfo) {
            return -1;
        }
        return basePlayerInfo.playBackStep();
    }

    /**
     * 继续播放视频
     *
     * @return 0.表示继续播放视频成功
     */
    public int resumeVideoPlayback() {
        // Returns the delegate's result for resuming video, or -1 without a delegate.
        TDBasePlayerInfo basePlayerInfo = TDPlayerManage.getInstance().getPlayerInfo(playerId);
        if (null == basePlayerInfo) {
            return -1;
        }
        return basePlayerInfo.resumeVideoPlayback();
    }

    /**
     * 云台3D定位
     */

    public void set3DLocation(int handler, LocationConfig locationCfg, TDSDKListener.TDSet3DCallBack callBack) {
        // callBack is not null-checked, and it is not invoked when no delegate exists.
        TDBasePlayerInfo basePlayerInfo = TDPlayerManage.getInstance().getPlayerInfo(playerId);
        if (null == basePlayerInfo) {
            return;
        }
        basePlayerInfo.set3DLocation(handler, locationCfg, callBack);
    }

    /**
     * 刷新surfaceview(只能刷新到软解码的画面)
     */
    public void refreshSufaceView() {
        // Bare return without a delegate; otherwise the delegate redraws.
        TDBasePlayerInfo basePlayerInfo = TDPlayerManage.getInstance().getPlayerInfo(playerId);
        if (null == basePlayerInfo) {
            return;
        }
        basePlayerInfo.refreshSufaceView();
    }

    /**
     * 显示下一个界面(只能刷新到软解码的画面)
     */
    public void showSurfaceView(int playMode) {
        // playMode goes to the delegate unchanged.
        TDBasePlayerInfo basePlayerInfo = TDPlayerManage.getInstance().getPlayerInfo(playerId);
        if (null == basePlayerInfo) {
            return;
        }
        basePlayerInfo.showSurfaceView(playMode);
    }


    /**
     * 查询存储文件 ptsdk  云存储专用接口
     *
     * @param startTime beginTime 开始时间
     * @param stopTime  stopTime 结束时间
     * @param channelID 通道号
     * @param pageIndex pageIndex 页码值
     * @param flag      flag 0       查询当天
     *                  flag 1      查询一周，默认星期日开始，周六结束
     */
    public void ptSdkFindFileEx(Client_DVR_TIME startTime, Client_DVR_TIME stopTime, final String channelID,
                                final int pageIndex, int flag, LogonHostInfo logonHostInfo, final TDSDKListener.TDGetPTSDKFileCallBack callBack) {
        // Short overload fixing recordFlags at 0 and otherwise passing every argument through.
        ptSdkFindFileEx(startTime, stopTime, channelID, pageIndex, flag, logonHostInfo, callBack, 0);
    }

    /**
     * @param startTime   开始时间
     * @param stopTime    结束时间
     * @param channelID   通道号
     * @param pageIndex   页码值
     * @param flag        flag 0      查询当天
     *                    flag 1      查询一周，默认星期日开始，周六结束
     * @param recordFlags 查询哪个盒子录像，默认查询全部，0：查询BOX0(上一代硬盘盒,SD卡) 1：查询BOX1(硬盘盒, 树莓派NVR录像) 2:BOX0 + BOX1
     */
    public void ptSdkFindFileEx(Client_DVR_TIME startTime, Client_DVR_TIME stopTime, final String channelID,
                                final int pageIndex, int flag, LogonHostInfo logonHostInfo,
                                final TDSDKListener.TDGetPTSDKFileCallBack callBack, int recordFlags) {
        TDBasePlayerInfo basePlayerInfo = TDPlayerManage.getInstance().getPlayerInfo(playerId);
        if (null == basePlayerInfo) {
            return;
        }
        // No argument is validated here, and when no delegate is found the callback is never
        // invoked.
        basePlayerInfo.ptSdkFindFileEx(startTime, stopTime, channelID, pageIndex, flag, logonHostInfo, callBack, recordFlags);
    }


    /**
     * 设备监听是否destroy
     */
    public boolean isDestroyed() {
        // Destroyed here means only that TDPlayerManage has no entry for playerId, the same
        // condition that makes every other method take its fallback.
        TDBasePlayerInfo basePlayerInfo = TDPlayerManage.getInstance().getPlayerInfo(playerId);
        return null == basePlayerInfo;
    }

    /**
     * 设置是否显示智能线
     */

    public void isShowSmartLine(boolean isSmart) {
        TDBasePlayerInfo basePlayerInfo = TDPlayerManage.getInstance().getPlayerInfo(playerId);
        if (null == basePlayerInfo) {
            return;
        }
        // Toggles the live-view setting on the delegate; isShowPlayBackSmartLine covers playback
        // separately.
        basePlayerInfo.isShowSmartLine(isSmart);
    }

    /**
     * 设置回放是否显示智能线
     */

    public void isShowPlayBackSmartLine(boolean isSmart) {
        TDBasePlayerInfo basePlayerInfo = TDPlayerManage.getInstance().getPlayerInfo(playerId);
        if (null == basePlayerInfo) {
            return;
        }
        // Playback counterpart of isShowSmartLine, forwarded the same way.
        basePlayerInfo.isShowPlayBackSmartLine(isSmart);
    }

    /**
     * 下载录像
     */

    public void downloadVideo(Calendar dowTime, Calendar endTime, String strName, String strPath, String strKey, final TDSDKListener.TDDownloadVideoCallback callback) {
        TDBasePlayerInfo basePlayerInfo = TDPlayerManage.getInstance().getPlayerInfo(playerId);
        if (null == basePlayerInfo) {
            return;
        }
        // Times, names, path and key are forwarded unchecked, and the callback is not invoked when
        // no delegate exists.
        basePlayerInfo.downloadVideo(dowTime, endTime, strName, strPath, strKey, callback);
    }

    /**
     * 停止下载录像
     */

    public void stopDownloadVideo() {
        TDBasePlayerInfo basePlayerInfo = TDPlayerManage.getInstance().getPlayerInfo(playerId);
        if (null == basePlayerInfo) {
            return;
        }
        // Bare return without a delegate; otherwise the delegate stops the download.
        basePlayerInfo.stopDownloadVideo();
    }


    /**
     * 加载视频视窗,通过获取视频视窗连接类型
     * 0:WIFI
     * 1:P2P
     * 2:CS中转(中心服务器)
     * 3:第三方外网二段流中转
     */

    public int getStreamConnectType(Context context) {
        TDBasePlayerInfo basePlayerInfo = TDPlayerManage.getInstance().getPlayerInfo(playerId);
        if (null == basePlayerInfo) {
            return -1;
        }
        // -1 when no delegate exists, outside the 0 to 3 values listed above.
        return basePlayerInfo.getStreamConnectType(context);
    }

    public int getCurrentPlayTime() {
        // Local value; no lookup, so it survives the delegate's removal.
        return currentPlayTimeNum;
    }

    public void setCurrentPlayTime(int currentPlayTimeNum) {
        // Only stores the number; nothing is sent to the delegate.
        this.currentPlayTimeNum = currentPlayTimeNum;
    }

    /**
     * 获取视频连接IP
     */

    public String getVideoConnectIp(Context context) {
        TDBasePlayerInfo basePlayerInfo = TDPlayerManage.getInstance().getPlayerInfo(playerId);
        if (null == basePlayerInfo) {
            return "";
        }
        // An empty string, not null, comes back when no delegate exists, so callers can use the
        // result without a null check.
        return basePlayerInfo.getVideoConnectIp(context);
    }


    /**
     * 下载图片流
     */
    public int startPicStream() {
        TDBasePlayerInfo basePlayerInfo = TDPlayerManage.getInstance().getPlayerInfo(playerId);
        if (null == basePlayerInfo) {
            return -1;
        }
        // -1 when no delegate exists, otherwise the delegate's code.
        return basePlayerInfo.startPicStream();
    }

    /**
     * 停止下载图片流
     */
    public int stopPicStream() {
        TDBasePlayerInfo basePlayerInfo = TDPlayerManage.getInstance().getPlayerInfo(playerId);
        if (null == basePlayerInfo) {
            return -1;
        }
        // Counterpart of startPicStream with the same fallback.
        return basePlayerInfo.stopPicStream();
    }

    /**
     * 下载图片流回调监听
     */
    public void setPicStreamCallBack(TDSDKListener.TDGetPicStreamCallBack tdGetPicStreamCallBack) {
        TDBasePlayerInfo basePlayerInfo = TDPlayerManage.getInstance().getPlayerInfo(playerId);
        if (null == basePlayerInfo) {
            // Logged at info level rather than error; the listener is dropped, not kept for later.
            BCLLog.i("setPicStreamCallBack-TDBasePlayerInfo == null");
            return;
        }
        basePlayerInfo.setPicStreamCallBack(tdGetPicStreamCallBack);
    }

    /**
     * 获取对应的视频句柄
     */
    public int getPlayFd() {
        TDBasePlayerInfo basePlayerInfo = TDPlayerManage.getInstance().getPlayerInfo(playerId);
        if (null == basePlayerInfo) {
            // Also logged at info level before returning -1.
            BCLLog.i("getPlayFd-TDBasePlayerInfo == null");
            return -1;
        }
        return basePlayerInfo.getPlayFd();
    }

    /**
     * 播放窗口发生了变化
     */
    public void setPlayerWindowsChanged(FrameLayout frameLayout) {
        // Like initWithFatherView, the container is stored before the lookup, so it changes even
        // when no delegate is found.
        this.frameLayout = frameLayout;
        TDBasePlayerInfo basePlayerInfo = TDPlayerManage.getInstance().getPlayerInfo(playerId);
        if (null == basePlayerInfo) {
            return;
        }
        basePlayerInfo.setPlayerWindowsChanged(frameLayout);
    }

    /**
     *  设置回放窗口挂载的父控件
     */
    public void setBackWindowsChanged(FrameLayout frameLayout) {
        // Stores the container first, then logs at error level if the delegate is missing.
        this.frameLayout = frameLayout;
        TDBasePlayerInfo basePlayerInfo = TDPlayerManage.getInstance().getPlayerInfo(playerId);
        if (null == basePlayerInfo) {
            BCLLog.e("TDBasePlayerInfo == null");
            return;
        }
        basePlayerInfo.setBackWindowsChanged(frameLayout);
    }

    public boolean isVideoEncrypt() {
        // Local flag only; no delegate lookup.
        return isVideoEncrypt;
    }

    public void setVideoEncrypt(boolean videoEncrypt) {
        // Changes only this object's flag; the delegate is not told.
        isVideoEncrypt = videoEncrypt;
    }

    /**
     * 实时预览的视频画面是否加密
     */

    public boolean isRealPlayEncrypt() {
        // Asks the delegate and is independent of the local isVideoEncrypt flag; false when no
        // delegate exists.
        TDBasePlayerInfo basePlayerInfo = TDPlayerManage.getInstance().getPlayerInfo(playerId);

        if (null == basePlayerInfo) {
            return false;
        }
        return basePlayerInfo.isRealPlayEncrypt();
    }

    /**
     * 监控视窗是否默认静音
     */

    public void setPlayerDefaultMute(boolean defaultMute) {
        // Bare return without a delegate; the mute default is held by the delegate.
        TDBasePlayerInfo basePlayerInfo = TDPlayerManage.getInstance().getPlayerInfo(playerId);
        if (null == basePlayerInfo) {
            return;
        }
        basePlayerInfo.setPlayerDefaultMute(defaultMute);
    }

    /**
     * 是否展示过视频流丢失
     */
    public boolean isHaveShowLostVideo() {
        TDBasePlayerInfo basePlayerInfo = TDPlayerManage.getInstance().getPlayerInfo(playerId);
        if (null == basePlayerInfo) {
            // Reports true when no delegate exists, the opposite default from the other boolean
            // getters in this class.
            return true;
        }
        return basePlayerInfo.isHaveShowLostVideo();
    }

    /**
     *  重置是否显示过视窗丢失视频流
     */
    public void setHaveShowLostVideo(boolean haveShowLostVideo) {
        TDBasePlayerInfo basePlayerInfo = TDPlayerManage.getInstance().getPlayerInfo(playerId);
        if (null == basePlayerInfo) {
            return;
        }
        // Forwarded as given; nothing is stored here.
        basePlayerInfo.setHaveShowLostVideo(haveShowLostVideo);
    }

    /**
     * 监控视窗添加更新加载进度监听
     */
    public void setUpdateLoadingProgressListener(RealPlayProgressInfo.OnUpdateProgressListener updateProgressListener){
        TDBasePlayerInfo basePlayerInfo = TDPlayerManage.getInstance().getPlayerInfo(playerId);
        if (null == basePlayerInfo) {
            return;
        }
        // The listener is passed through without a null check, and it is dropped when no delegate
        // exists.
        basePlayerInfo.setUpdateLoadingProgressListener(updateProgressListener);
    }

    /**
     * 停止预览进度条计时
     */
    public void stopRealPlayProgress() {
        TDBasePlayerInfo basePlayerInfo = TDPlayerManage.getInstance().getPlayerInfo(playerId);
        if (null == basePlayerInfo) {
            return;
        }
        // Bare return without a delegate; the delegate owns the progress timer.
        basePlayerInfo.stopRealPlayProgress();
    }

    /**
     * 预览成功以后需要隐藏进度条
     */
    public void hideRealPlayProgress() {
        TDBasePlayerInfo basePlayerInfo = TDPlayerManage.getInstance().getPlayerInfo(playerId);
        if (null == basePlayerInfo) {
            return;
        }
        // Same pattern: the delegate hides its own progress display.
        basePlayerInfo.hideRealPlayProgress();
    }

    /**
     * 窗口恢复聚焦以后需要继续恢复预览进度条
     */
    public void resumeRealPlayProgress() {
        TDBasePlayerInfo basePlayerInfo = TDPlayerManage.getInstance().getPlayerInfo(playerId);
        if (null == basePlayerInfo) {
            return;
        }
        // Pairs with stopRealPlayProgress; the timer state lives in the delegate.
        basePlayerInfo.resumeRealPlayProgress();
    }

    /**
     *  外部修改阶段状态，即时更新回调时间
     *
     */
    public void updateNewStageInfo(RealPlayStageInfo realPlayStageInfo) {
        TDBasePlayerInfo basePlayerInfo = TDPlayerManage.getInstance().getPlayerInfo(playerId);
        if (null == basePlayerInfo) {
            return;
        }
        // The stage object is forwarded as given, with no null check.
        basePlayerInfo.updateNewStageInfo(realPlayStageInfo);
    }


    /**
     * 支持倍速功能，数据支持时刻，用于进度条位置
     */
    public void setSupportRealTimePosAbility(boolean isSupport){
        TDBasePlayerInfo basePlayerInfo = TDPlayerManage.getInstance().getPlayerInfo(playerId);
        if (null == basePlayerInfo) {
            return;
        }
        // Forwarded unchanged; nothing about the ability is cached in this object.
        basePlayerInfo.setSupportRealTimePosAbility(isSupport);
    }

}
