/*
 * Declares the player contract used for live view, playback, PTZ control, voice talk, local
 * recording, picture streams and video decryption, leaving nearly all of it abstract. The concrete
 * part is an optional loading-progress tracker: initProgressInfo creates it once, startRealPlay
 * starts its timer, the hide, resume, stage and listener methods forward to it, and destroy
 * releases it. Each of these methods checks the tracker for null first, so before initProgressInfo
 * or after destroy they quietly do nothing. The non-abstract int methods here return -1 after any
 * tracker work, so a subclass that does not override them always reports -1.
 */
package com.mobile.basesdk.businness;

import android.content.Context;
import android.os.Handler;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.mobile.basesdk.bean.Client_DVR_TIME;
import com.mobile.basesdk.bean.Client_PTZ_UserData;
import com.mobile.basesdk.bean.FacePicInfo;
import com.mobile.basesdk.bean.LocationConfig;
import com.mobile.basesdk.bean.LogonHostInfo;
import com.mobile.basesdk.bean.PlayBackTimeZoomInfo;
import com.mobile.basesdk.bean.RealPlayProgressInfo;
import com.mobile.basesdk.bean.RealPlayStageInfo;
import com.mobile.basesdk.bean.TDPlaybackParam;
import com.mobile.basesdk.callback.TDExternalRenderListener;
import com.mobile.basesdk.callback.TDSDKListener;

import java.util.Calendar;

public abstract class TDBasePlayerInfo {
    /**
     * Null until initProgressInfo runs and null again after destroy, which is why every method
     * that touches it checks for null first.
     */
    protected RealPlayProgressInfo progressInfo;//加载进度与状态管理类

    /**
     * Defaults to false, and this class only stores it through setSupportRealTimePosAbility and
     * never reads it here.
     */
    protected boolean isSupportRealTimePosAbility = false;//是否支持同步直播位置能力集合

    /**
     * 初始化播放控件父view
     **/
    public abstract boolean initWithFatherView(FrameLayout playerWindowView);

    /**
     * 开始实时预览
     */
    public int startRealPlay() {
        // The timer starts only if initProgressInfo has already created the tracker; otherwise
        // live play starts with no progress timing.
        if (progressInfo != null) {
            progressInfo.startTimer();
        }

        // The base result is -1 even when the timer was started, so callers that test for success
        // get a failure unless a subclass overrides this.
        return -1;
    }

    public int stopRealPlay() {
        // The base version has no stop logic and does not stop the progress timer;
        // stopRealPlayProgress does that separately.
        return -1;
    }

    /**
     * 播放控件销毁时，释放资源
     **/
    public int destroy() {
        // Releases the tracker and clears the field, so a later initProgressInfo builds a fresh
        // tracker instead of reusing the destroyed one.
        if (progressInfo != null) {
            progressInfo.destroy();
            progressInfo = null;
        }

        // Returns -1 whether or not a tracker was released.
        return -1;
    }

    /**
     * 设置加载进度监听
     *
     * @param deviceId     设备ID
     * @param channelIndex 通道号
     */
    public void initProgressInfo(String deviceId, int channelIndex) {
        // The null guard makes repeated calls keep the first tracker: after initProgressInfo("A",
        // 1) then initProgressInfo("B", 2), the tracker still holds device A and channel 1 until
        // destroy clears it.
        if (progressInfo == null) {
            progressInfo = new RealPlayProgressInfo();
            // Each new tracker begins at the TEST_STAGE_INFO stage; updateNewStageInfo moves it on
            // later.
            progressInfo.setCurrentStageInfo(RealPlayStageInfo.TEST_STAGE_INFO);
            progressInfo.setDeviceId(deviceId);
            progressInfo.setChannelNo(channelIndex);
        }
    }

    /**
     * 设置加载过程中的回调
     */
    public void setUpdateLoadingProgressListener(RealPlayProgressInfo.OnUpdateProgressListener listener) {
        // A listener set before initProgressInfo is dropped, not stored for later, so
        // initProgressInfo must be called first.
        if (progressInfo != null) {
            progressInfo.setListener(listener);
        }
    }

    /**
     * 停止加载的进度
     */
    public void stopRealPlayProgress() {
        // Only the timer stops and the tracker is kept, so its device, channel, stage and listener
        // survive and startRealPlay can start the timer again.
        if (progressInfo != null) {
            progressInfo.stopTimer();
        }
    }

    /**
     * 隐藏加载进度view
     */
    public void hideRealPlayProgress() {
        if (progressInfo != null) {
            // Status 1 hides the progress view and resumeRealPlayProgress sets 0 to show it again;
            // the timer is not affected.
            progressInfo.setStatus(1);
        }
    }

    /**
     * 恢复加载进度view
     */
    public void resumeRealPlayProgress() {
        if (progressInfo != null) {
            // Restores status 0, undoing hideRealPlayProgress on the same tracker.
            progressInfo.setStatus(0);
        }
    }

    /**
     * 当前状态变化
     */
    public void updateNewStageInfo(RealPlayStageInfo info) {
        // Stage changes are lost while no tracker exists, and the next initProgressInfo starts
        // again from TEST_STAGE_INFO.
        if (progressInfo != null) {
            progressInfo.setCurrentStageInfo(info);
        }
    }

    /**
     * Plain setter; overwrites the flag with no check and no effect on the progress tracker.
     */
    public void setSupportRealTimePosAbility(boolean isSupportRealTimePosAbility) {
        this.isSupportRealTimePosAbility = isSupportRealTimePosAbility;
    }

    /**
     * 清除BackWindow 当播放器的画中画大小发生改变的时候
     */
    public abstract void setBackWindowsChanged(FrameLayout playerWindow);

    /**
     * 显示LoginSdk 解码之后的surface的视频
     */
    public abstract void showSurfaceView(int visable);

    /**
     * 播放SurfaceView刷新，播放器播放画面停留在最后一帧
     */
    public abstract void refreshSufaceView();

    /**
     * 设置播放器父控件
     */
    public abstract void setPlayerWindowsChanged(FrameLayout playerWindow);

    public abstract SurfaceView getSurface();

    public abstract void setHandler(Handler handler);

    public abstract int getDecoderType();

    public abstract int getBufferedFrameCount();

    public abstract int getPlayFd();

    public abstract int getPicStreamFd();

    public abstract String getPlayerId();

    public abstract String getDeviceId();

    /**
     * 设置播放器默认静音
     *
     * @param defaultMute 是否默认静音
     */
    public abstract void setPlayerDefaultMute(boolean defaultMute);

    //设置窗口缩放
    public abstract void setPlayerContentMode(int tdPlayerContentMode);

    public abstract boolean setSurfaceView(SurfaceView surface);

    public abstract void releasePlayback();

    /**
     * 开启本地录像
     *
     * @return 0:开启成功；-1:开启失败
     */
    public abstract int startLocalRecordWithFile(String fileName);

    /**
     * 开启本地录像结束
     *
     * @return 0:关闭成功；-1:关闭失败
     */
    public abstract int stopLocalRecord();

    /**
     * 播放器开启3D定位
     *
     * @param isShow 是否打开3D画框
     */
    public abstract int isShowSmartLine(boolean isShow);


    public abstract int isShowPlayBackSmartLine(boolean isShow);

    /**
     * 设置3D定位
     */
    public abstract void set3DLocation(int channelNo, LocationConfig config, TDSDKListener.TDSet3DCallBack tdSet3DCallBack);

    /**
     * 开启视频解密
     */
    public abstract boolean videoDecrypt(String pwd, TDSDKListener.TDRealPlayDecryptCallBack callBack);

    public abstract void playBackVideoDecrypt(Calendar starTime, Calendar stopTime, String pwd);

    public abstract void playBackVideoDecryptByFile(Calendar starTime, Calendar stopTime, long fileSize, String pwd);

    /**
     * 设备本地播放视频解密
     * @return true: 成功，false：失败
     */
    public abstract boolean sdkLocalPlayVideoDecryptWithPwd(String pwd);

    /**
     * 向播放器输入图片流数据
     */
    public abstract void sendPicStreamData(FacePicInfo facePicinfo);

    public abstract void setPicStreamCallBack(TDSDKListener.TDGetPicStreamCallBack callBack);

    public abstract int startPicStream();

    public abstract int stopPicStream();

    /**
     * 设置当前播放器的码流类型
     *
     * @param streamType 码流类型
     */
    public abstract void setVideoStream(int streamType);

    public abstract int getStreamType();

    public abstract long realPlayGetRxBytesPerSec();

    public abstract int setDDNSCruise(int enable, boolean isSoncai);

    /**
     * 远程回放和文件回放 查询每秒获取到的字节数
     */
    public abstract long remotePlayGetRxBytesPerSec(int channelNo);

    public abstract void setVideoBufferedFrameCount(int providerType);

    public abstract int getStreamConnectType(Context context);

    public abstract String getVideoConnectIp(Context context);

    public abstract void setHaveShowLostVideo(boolean isHaveShowLostVideo);

    public abstract boolean isHaveShowLostVideo();

    public abstract void setConnectProgressListener(TDSDKListener.TDConnectProgressCallBack progressCallBack);

    public abstract void setShowConnectProgress(boolean isShow);

    public abstract void setVideoDecoderType(int videoDecoderType);

    /**
     * 控制PTZ
     *
     * @param nPTZCommand PTZ控制指令
     */
    public abstract int controlPTZ(int nPTZCommand, int nSpeed, int extendId, Client_PTZ_UserData para);

    /**
     * 移动PTZ
     */
    public abstract int controlPTZ(int direction, int value, Client_PTZ_UserData ptz_UserData);

    public abstract int controlPTZ(int nPTZCommand, int nSpeed);

    public abstract void controlPTZCallback(int nPTZCommand, int nSpeed, TDSDKListener.TDPTZControlCallBack tdptzControlCallBack);

    public abstract void getPlayBackSesson(String deviceId, int channelNo, TDSDKListener.TDGetPlayBackSessonIdCallBack callBack);

    public abstract int getTalkFd();

    public abstract int controlPreset(int nPTZCommand, int nPreset, int extend_id);

    public abstract int controlZoom(int value, int speed);

    public abstract int controlZoom(int nPTZCommand, int nSpeed, Client_PTZ_UserData para);

    public abstract int controlWiper(int type);

    public abstract void downloadVideo(Calendar startTime, Calendar stopTime, String deviceId, String streamFileName, String savePath, TDSDKListener.TDDownloadVideoCallback callback);

    public abstract void stopDownloadVideo();

    public abstract void findPlaybackFileList(Calendar startTime, Calendar stopTime, Calendar enLargeTime, String deviceId, int scale, int isCloud, PlayBackTimeZoomInfo zoomInfo, TDSDKListener.TDFindPlaybackFileListCallback callback);

    /**
     * The four-argument form is abstract, so every concrete player must supply it, unlike the
     * five-argument overload below.
     */
    public abstract int startPlaybackByFile(Calendar startTime, Calendar stopTime, long startPos, String fileName);

    //文件快拉合一接口
    public int startPlaybackByFile(Calendar startTime, Calendar stopTime, long startPos, String fileName,int isCloud) {
        // The base overload that takes isCloud does not forward to the four-argument
        // startPlaybackByFile; without an override it just returns -1.
        return -1;
    }

    /**
     * Seeking takes a Calendar point in time, not a byte offset like the startPos given to
     * startPlaybackByFile.
     */
    public abstract int playBackSeek(Calendar seekTime);

    public abstract int pausePlayback();

    public abstract int resumePlayback();

    public abstract int playBackFastForward(int nSpeed);

    public abstract int playBackRewind(int nSpeed);

    /**
     * 单帧播放
     */
    public abstract int playBackStep();

    /**
     * 停止回放
     */
    public abstract int stopPlayback();

    /**
     * 停止下载回放
     */
    public abstract int stopDownloadPlayback();

    public abstract void setPlayBackStatus(int playBackStatus);

    public abstract boolean isRealStartPlayBack();

    //开始回放
    public abstract int startPlayback(Calendar startTime, Calendar endTime, String deviceId, String fileName, int streamType);

    //开始回放
    public int startPlayback(TDPlaybackParam param){
        // The parameter-object overload is not routed to either abstract startPlayback; without an
        // override it returns -1 and starts nothing.
        return -1;
    }


    /**
     * Shares the name startPlayback with the other two forms but takes the device ID first, then
     * times, a file URL and a record type.
     */
    public abstract int startPlayback(String deviceId, Calendar time, Calendar stopTime, String fileUrl, int recordType);

    public abstract int startClientPlayback(Calendar startTime, Calendar endTime, String deviceId, String fileName, int streamType);

    public abstract void startVoiceTalk(boolean isDeviceTalk, TDSDKListener.TDOpenTalkCallback callback);

    public abstract void startVoiceTalkWithoutVideo(boolean isDeviceTalk, TDSDKListener.TDOpenTalkCallback callback);

    public abstract int stopVoiceTalk();

    public abstract int stopVoiceTalkWithoutVideo();

    public abstract int startHlsPlayWithFileName(Calendar startTime, String devId, long fileSize);

    public abstract boolean getTalkStatus();

    public abstract boolean getRecordStatus();

    public abstract boolean getPlayStatus();

    public abstract boolean getPlayBackStatus();

    public abstract int openSound();

    public abstract int closeSound();

    public abstract int setVoiceTalkStatus(boolean isOpen, boolean isNeedTwoWay);

    public abstract boolean getOpenSoundStatus();

    public abstract int capturePicture(String fileName);

    /**
     * Takes an int array of steps whose meaning is left to each implementation.
     */
    public abstract int updateHardPlay(int[] specialSteps);

    public abstract boolean isRealPlayEncrypt();

    public abstract boolean isSmartOpenSound();

    public abstract void setLogonFd(int m_LoginFd);

    /**
     * Unlike the Calendar-based search methods, this one takes Client_DVR_TIME bounds, a record
     * mask, login details and an explicit timeout, and reports through a callback.
     */
    public abstract void ptSdkFindFileEx(Client_DVR_TIME startTime, Client_DVR_TIME endTime, String devId, int recMask, int streamType, LogonHostInfo loginInfo, TDSDKListener.TDGetPTSDKFileCallBack callBack, int timeout);

    public abstract int resumeVideoPlayback();


    public abstract void setUseExternalRender(boolean useExternalRender, TDExternalRenderListener tdExternalRenderListener);

    public abstract void sendMainMessage(int what, String obj, int arg1);

    public abstract void audioFocus();
}
