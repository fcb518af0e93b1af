/*
 * Wraps one local recording playback session around a native play handle kept in playFd, where -1
 * means no file is open. The constructor adds a new SurfaceView to the given FrameLayout.
 * startLocalPlay registers that view with BusinessController under its view id, opens the file for
 * software decoding and starts playback. The other playback controls check playFd and forward it
 * to BusinessController. stopLocalPlay closes audio, stops and closes the file, then resets playFd
 * to -1, and destroy calls it. Native events arrive through sendMainMessage and are relayed as
 * Messages to the Handler given to setHandler.
 */
package com.mobile.wiget.audiovideo;

import android.os.Handler;
import android.os.Message;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import com.mobile.basesdk.bean.TDBaseLocalPlayerInfo;
import com.mobile.basesdk.config.TDConstants;
import com.mobile.common.po.PlayInfo;
import com.mobile.common.vo.SurfaceViewEx;
import com.mobile.wiget.BusinessController;
import com.dranonix.bclloglibrary.core.BCLLog;

public class TDLocalPlayerInfo extends TDBaseLocalPlayerInfo {

    private String playerId;
    private FrameLayout frameLayout;
    private SurfaceView surface;
    private long playFd = -1L;
    private int mIndex;
    private Handler localPlayerHandler;


    /**
     * The generated view id becomes the window handle key used by startLocalPlay, so it must be
     * unique among views.
     */
    public TDLocalPlayerInfo(String playerId, FrameLayout frameLayout){
        this.frameLayout = frameLayout;
        this.playerId = playerId;
        surface = new SurfaceView(frameLayout.getContext());
        surface.setId(View.generateViewId());
        frameLayout.addView(surface);
    }

    @Override
    public String getPlayerId(){
        return playerId;
    }

    @Override
    public SurfaceView getSurface(){
        return surface;
    }

    /**
     * 开始本地播放文件
     *
     * @param recordFilePath
     * @param openNew
     */
    @Override
    public int startLocalPlay(String recordFilePath, boolean openNew) {
        //入参检查
        if ("".equals(recordFilePath)) {
            BCLLog.e("recordFilePath == null");
            return TDConstants.TDMessageCode.TD_SDK_PARAM_ERROR.getValue();
        }

        // With openNew false, the already opened file simply resumes; play-failed is returned if
        // none is open. Only an empty path is rejected above; null passes on to the open call.
        if (!openNew) {
            //非第一次播放
            if (playFd == -1) {
                BCLLog.e("playFd == -1");
                return TDConstants.TDMessageCode.TD_SDK_LOCAL_PLAYBACK_PLAY_FAILED.getValue();
            }
            return BusinessController.getInstance().sdkPlayPlay(playFd);
        }

        //第一次播放
        // 绑定窗口
        SurfaceViewEx surfaceViewEx = new SurfaceViewEx();
        surfaceViewEx.setSurfaceView(surface);

        surfaceViewEx.setX(0);
        surfaceViewEx.setY(0);
        // Width and height are read now, so they are 0 if the SurfaceView has not been laid out
        // yet.
        surfaceViewEx.setWidth(surface.getWidth());
        surfaceViewEx.setHeight(surface.getHeight());

        // The same id is set as playInfo.Hwnd below, so the open call can find this SurfaceViewEx
        // by it.
        BusinessController.getInstance().setSurfaceView(surface.getId(), surfaceViewEx);

        PlayInfo playInfo = new PlayInfo();
        playInfo.Hwnd = surface.getId();
        //mIndex 0 硬 1 软
        mIndex = 1;
        // A file that is already open is stopped and closed first so its handle is not lost when
        // playFd is overwritten.
        if (playFd != -1) {
            stopLocalPlay();
        }
        playFd = BusinessController.getInstance().sdkPlayOpenFile(mIndex, playInfo, recordFilePath);
        if (playFd == -1) {
            BCLLog.e("playFd == -1");
            return TDConstants.TDMessageCode.TD_SDK_LOCAL_PLAYBACK_PLAY_FAILED.getValue();
        }

        return BusinessController.getInstance().sdkPlayPlay(playFd);
    }

    /**
     * 获取播放的位置
     */
    @Override
    public int getLocalPlayPos() {
        // Returns a bare -1 when nothing is open rather than a message code; the code value only
        // appears in the log.
        if (playFd == -1) {
            BCLLog.e("playFd == -1" + TDConstants.TDMessageCode.TD_SDK_LOCAL_PLAYBACK_NOT_PLAY.getValue());
            return -1;
        }

        return BusinessController.getInstance().sdkPlayGetPos(playFd);
    }

    @Override
    public int getLocalPlayTime() {
        if (playFd == -1) {
            BCLLog.e("playFd == -1" + TDConstants.TDMessageCode.TD_SDK_LOCAL_PLAYBACK_NOT_PLAY.getValue());
            return -1;
        }

        return BusinessController.getInstance().sdkPlayGetPlayTime(playFd);
    }

    /**
     * 设置本地播放位置
     *
     * @param position
     */
    @Override
    public int setLocalPlayPos(int position) {
        if (playFd == -1) {
            BCLLog.e("playFd == -1" + TDConstants.TDMessageCode.TD_SDK_LOCAL_PLAYBACK_NOT_PLAY.getValue());
            return -1;
        }

        return BusinessController.getInstance().sdkPlaySetPos(playFd, position);
    }

    /**
     * 获取本地播放Fd
     */
    @Override
    public long getPlayFd() {
        return playFd;
    }


    /**
     * 设置本地播放Fd
     *
     * @param playFd
     */
    @Override
    public void setPlayFd(int playFd) {
        // The int is widened to long; setting -1 makes every other control report "not playing".
        this.playFd = playFd;
    }

    /**
     * 结束本地播放并释放资源
     */
    @Override
    public int stopLocalPlay() {
        //入参有效性检查
        if (playFd == -1) {
            BCLLog.e("playFd == -1");
            return TDConstants.TDMessageCode.TD_SDK_LOCAL_PLAYBACK_NOT_PLAY.getValue();
        }

        // Audio is closed before the stream is stopped and the file closed.
        closeSound();

        // A stop failure is only logged and its result is then overwritten. The method returns 0
        // when the close succeeds and the stop-failed code otherwise, and playFd is reset to -1 in
        // either case.
        int iRet = BusinessController.getInstance().sdkPlayStop(playFd);
        if (iRet == -1) {
            BCLLog.e("iRet == -1");
        }

        iRet = BusinessController.getInstance().sdkPlayCloseFile(playFd);
        if (iRet != 0) {
            BCLLog.e("iRet != 0 ");
            iRet = TDConstants.TDMessageCode.TD_SDK_LOCAL_PLAYBACK_STOP_FAILED.getValue();
        }

        playFd = -1;
        return iRet;
    }

    /**
     * 开始本地播放声音
     */
    @Override
    public long openSound() {
        //入参有效性检查
        if (playFd == -1) {
            return TDConstants.TDMessageCode.TD_SDK_LOCAL_PLAYBACK_NOT_PLAY.getValue();
        }

        return BusinessController.getInstance().sdkPlayOpenAudio(playFd);
    }

    /**
     * 结束本地播放声音
     */
    @Override
    public int closeSound() {
        //入参有效性检查
        if (playFd == -1) {
            return TDConstants.TDMessageCode.TD_SDK_LOCAL_PLAYBACK_NOT_PLAY.getValue();
        }

        return BusinessController.getInstance().sdkPlayCloseAudio(playFd);
    }

    /**
     * 本地播放暂停
     */
    @Override
    public int pauseLocalPlay() {
        //入参有效性检查
        if (playFd == -1) {
            return TDConstants.TDMessageCode.TD_SDK_LOCAL_PLAYBACK_NOT_PLAY.getValue();
        }

        return BusinessController.getInstance().sdkPlayPause(playFd);
    }

    /**
     * 继续本地播放
     */
    @Override
    public int resumeLocalPlay() {
        //入参有效性检查
        if (playFd == -1) {
            return TDConstants.TDMessageCode.TD_SDK_LOCAL_PLAYBACK_NOT_PLAY.getValue();
        }

        return BusinessController.getInstance().sdkPlayPlay(playFd);
    }

    /**
     * 本地播放单帧
     */
    @Override
    public int playLocalStep() {
        if (playFd == -1) {
            return TDConstants.TDMessageCode.TD_SDK_LOCAL_PLAYBACK_NOT_PLAY.getValue();
        }

        return BusinessController.getInstance().sdkPlayStep(playFd);
    }

    @Override
    public int destroy(){
        // Returns the stopLocalPlay result, or -1 when nothing is open.
        if (playFd != -1){
            return stopLocalPlay();
        }
        return -1;
    }

    /**
     * 设置播放器默认是否静音
     */
    @Override
    public void setPlayerDefaultMute(boolean mute){

    }

    /**
     * 验证解码和密码是否正确
     **/
    @Override
    public boolean sdkLocalPlayVideoDecryptWithPwd(String passwd) {
        long iRet = BusinessController.getInstance().sdkLocalPlayVideoDecrypt(playFd, passwd);
        // True only when the native decrypt call returns 0.
        if (iRet == 0) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public int getDecodeType() {
        return mIndex;
    }


    /**
     * 录像抓拍
     */
    @Override
    public int capturePicture( String capturePicFilePath) {
        if ("".equals(capturePicFilePath)) {
            return -1;
        }

        // mIndex stays 0 until startLocalPlay sets it to 1, so a capture before the first start
        // returns this hardware-decoder code.
        if (mIndex == 0) {
            return TDConstants.TDMessageCode.TD_VIDEO_HW_DECODER_CAPTURE_PICTURE.getValue();
        }

        if (playFd == -1) {
            BCLLog.e("playFd == -1");
            return TDConstants.TDMessageCode.TD_SDK_DEVICE_VIDEO_NOT_PLAY.getValue();
        }

        // Captures with 0 as the second argument to sdkPlayCapturePic.
        return BusinessController.getInstance().sdkPlayCapturePic(playFd, 0, capturePicFilePath);
    }

    /**
     * 设置视频快退
     *
     */
    @Override
    public int sdkPlayFastbackward() {
        if (playFd == -1) {
            BCLLog.e("playFd == -1");
            return TDConstants.TDMessageCode.TD_SDK_DEVICE_VIDEO_NOT_PLAY.getValue();
        }

        return BusinessController.getInstance().sdkPlayFastbackward(playFd);
    }

    /**
     * 设置视频快进
     *
     */
    @Override
    public int sdkPlayFast(int iSpeed) {
        if (playFd == -1) {
            BCLLog.e("playFd == -1");
            return TDConstants.TDMessageCode.TD_SDK_DEVICE_VIDEO_NOT_PLAY.getValue();
        }

        return BusinessController.getInstance().sdkPlayFast(playFd, iSpeed);
    }

    /**
     * 设置视频暂停
     *
     */
    @Override
    public int sdkPlayPause() {
        if (playFd == -1) {
            BCLLog.e("playFd == -1");
            return TDConstants.TDMessageCode.TD_SDK_DEVICE_VIDEO_NOT_PLAY.getValue();
        }

        return BusinessController.getInstance().sdkPlayPause(playFd);

    }

    /**
     * 设置回放位置
     *
     */
    @Override
    public int sdkPlaySetPos(float fPos) {
        if (playFd == -1) {
            BCLLog.e("playFd == -1");
            return TDConstants.TDMessageCode.TD_SDK_DEVICE_VIDEO_NOT_PLAY.getValue();
        }

        // The cast truncates toward zero; for example, 37.9 becomes position 37.
        return BusinessController.getInstance().sdkPlaySetPos(playFd, (int)fPos);
    }

    /**
     * 获取播放器当前播放fd
     *
     */
    @Override
    public long getPlayStatus() {
        // Returns the handle itself; -1 means no file is open.
        return  playFd;
    }

    /**
     * 获取回放位置
     *
     */
    @Override
    public float sdkPlayGetPos() {
        // When nothing is open, the not-play code is returned as a float; otherwise the integer
        // position is widened to float.
        int iRet = TDConstants.TDMessageCode.TD_SDK_DEVICE_VIDEO_NOT_PLAY.getValue();
        float fPos = 0;
        if (playFd == -1) {
            BCLLog.e("playFd == -1");
            return iRet;
        }

        fPos = BusinessController.getInstance().sdkPlayGetPos(playFd);

        return fPos;
    }

    /**
     * 获取播放时间
     *
     */
    @Override
    public int sdkPlayGetPlayTime() {
        if (playFd == -1) {
            BCLLog.e("playFd == -1");
            return TDConstants.TDMessageCode.TD_SDK_DEVICE_VIDEO_NOT_PLAY.getValue();
        }

        return BusinessController.getInstance().sdkPlayGetPlayTime(playFd);
    }

    @Override
    public long startAudioRecordingPlay(int iHwnd, String recordingAudioFile) {
        // playFd is reused for the audio handle, so any open video file is stopped first; the
        // returned handle is stored without checking it.
        if (playFd != -1) {
            stopLocalPlay();
        }
        playFd = BusinessController.getInstance().sdkStartAudioRecordingPlayEx(1, iHwnd, recordingAudioFile);
        return playFd;
    }

    @Override
    public long stopAudioRecordingPlay(long lHandle) {
        // playFd is cleared only when the native stop returns 0; lHandle is not compared with
        // playFd.
        long ret = BusinessController.getInstance().sdkStopAudioRecordingPlayEx(lHandle);
        if (ret == 0) {
            playFd = -1;
        }

        return ret;
    }

    @Override
    public long startAudioAMRPlay(String recordingAudioFile) {
        // Leaves playFd untouched, so the returned handle is the caller's to manage.
        return BusinessController.getInstance().sdkStartAudioAMRPlay(1, recordingAudioFile);//hwnd 传1
    }

    @Override
    public void setHandler(Handler handler) {
        localPlayerHandler = handler;
    }

    @Override
    public void sendMainMessage(int index, String e, int alarmType) {
        // Event codes 28, 26, 27 and 55 are mapped to the play-end, video-encrypted,
        // decrypt-failed and hardware-decoder-error message codes; any other index is ignored.
        if (localPlayerHandler == null) {
            BCLLog.e("localPlayerHandler == null)");
            return;
        }
        Message message;
        switch (index) {
            case 28:
                message = new Message();
                message.what = TDConstants.TDMessageCode.TD_SDK_LOCAL_PLAYBACK_PLAY_END.getValue();
                // playFd is autoboxed, so receivers get a Long in obj.
                message.obj = playFd;
                if (localPlayerHandler != null) {
                    localPlayerHandler.sendMessage(message);
                }
                break;
            case 26:
                message = new Message();
                message.what = TDConstants.TDMessageCode.TD_SDK_LOCAL_PLAYBACK_VIDEO_ENCRYPT.getValue();
                message.obj = playFd;
                if (localPlayerHandler != null) {
                    localPlayerHandler.sendMessage(message);
                }
                break;
            case 27:
                message = new Message();
                message.what = TDConstants.TDMessageCode.TD_SDK_LOCAL_PLAYBACK_VDECRYPT_FAILED.getValue();
                message.obj = playFd;
                if (localPlayerHandler != null) {
                    localPlayerHandler.sendMessage(message);
                }
                break;
            case 55:
                message = new Message();
                message.what = TDConstants.TDMessageCode.TD_SDK_HW_LOCAL_DECODER_ERROR.getValue();
                message.obj = playFd;
                if (localPlayerHandler != null) {
                    localPlayerHandler.sendMessage(message);
                }
                break;
            default:
                break;
        }
    }
}
