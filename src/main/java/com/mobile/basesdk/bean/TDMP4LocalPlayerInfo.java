/*
 * Plays a local MP4 recording inside a caller-supplied FrameLayout by building a MyVideoView and
 * driving the MediaPlayer that the view hands back once it is prepared. startLocalPlay builds the
 * view, or restarts the one that exists. The completion listener, stopLocalPlay and destroy each
 * remove the view and set it to null, so the next start builds a fresh one. playFd is the shared
 * state flag: it is -1 when nothing is playing and 0 after a start, and most controls return a
 * not-playing code while it is -1. The start percentage pos and the sound flag are stored first
 * and applied in onPrepared, and events go to a caller-set Handler with playFd as the payload.
 */
package com.mobile.basesdk.bean;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.MediaController;

import com.mobile.basesdk.config.TDConstants;
import com.mobile.basesdk.view.MyVideoView;
import com.dranonix.bclloglibrary.core.BCLLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class TDMP4LocalPlayerInfo extends TDBaseLocalPlayerInfo {

    /**
     * Null until startLocalPlay builds it, and null again after completion, stop or destroy; every
     * use below checks for null first.
     */
    private MyVideoView videoView;
    private FrameLayout frameLayout;
    private MediaController mediaController;
    /**
     * Assigned only in onPrepared, so it stays null between building a view and its preparation,
     * and again after teardown.
     */
    private MediaPlayer mediaPlayer;
    /**
     * 0 until the first startLocalPlay sets it to 1; it is never reset, and it gates getDecodeType
     * and capturePicture.
     */
    private int mIndex;
    private String playerId;
    private SurfaceView surface;

    /**
     * -1 means no playback. startLocalPlay sets it to 0 and stopLocalPlay sets it back to -1.
     * setPlayFd may overwrite it, and getPlayStatus returns it as is.
     */
    private long playFd = -1;
    private String recordFilePath;
    private boolean isNeedOpenFile;
    private boolean isPlayEnd = false;
    /**
     * Start point as a percent of the duration, applied when a view is prepared and reset to 0 on
     * completion; for example, 25 on an 80000 ms file seeks to 20000 ms.
     */
    private int pos = 0;
    /**
     * Millisecond position saved by sdkPlayPause; startLocalPlay seeks back to it when
     * isNeedOpenFile is false.
     */
    private int currentPosition;
    /**
     * True means sound on; when it is false, onPrepared sets the volume to 0.
     */
    private boolean isSound = true;
    private Handler localPlayerHandler;

    /**
     * 播放视频初始化
     *
     * @param playerId
     * @param frameLayout
     */
    public TDMP4LocalPlayerInfo(String playerId, FrameLayout frameLayout) {
        this.playerId = playerId;
        this.frameLayout = frameLayout;
        // One controller is created here and attached to each new view that initPlayView builds.
        mediaController = new MediaController(frameLayout.getContext());

    }

    @Override
    public String getPlayerId() {
        return playerId;
    }

    @Override
    public SurfaceView getSurface() {
        return surface;
    }

    /**
     * 文件本地播放
     *
     * @param recordFilePath
     * @param isNeedOpenFile
     */
    @Override
    public int startLocalPlay(String recordFilePath, boolean isNeedOpenFile) {
        // Only the empty string is rejected; a null path gets past this check, because equals on
        // the literal returns false for null.
        if ("".equals(recordFilePath)) {
            BCLLog.e("recordFilePath == null");
            return TDConstants.TDMessageCode.TD_SDK_PARAM_ERROR.getValue();
        }
        this.recordFilePath = recordFilePath;
        this.isNeedOpenFile = isNeedOpenFile;
        // Setting mIndex to 1 moves getDecodeType from 2 to 1 and lets capturePicture past its
        // mIndex check.
        mIndex = 1;
        // videoView is null on the first call and again after completion, stop or destroy, so a
        // fresh view is built then.
        if (videoView == null) {
            //初始化VideoView
            initPlayView(recordFilePath);
        } else {
            // sdkPlayFast(0) pauses the player and sets 1x speed; videoView.start() below then
            // resumes playback at that speed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && videoView.isPlaying()) {
                sdkPlayFast(0);
            }

            if (!isNeedOpenFile) {
                //如果不需要打开文件 从当前位置播放
                videoView.seekTo(currentPosition);
            }
            // When isNeedOpenFile is true, the seek is skipped and the view starts from wherever
            // it currently stands.
            videoView.start();
        }
        // Clearing isPlayEnd stops sdkPlayGetPos from reporting 100. Setting playFd to 0 opens up
        // the controls guarded by playFd == -1.
        isPlayEnd = false;
        playFd = 0;

        return 0;
    }

    /**
     * 初始化VideoView及添加事件监听
     *
     * @param path
     */
    private void initPlayView(String path) {
        // A new view is built on each call; any earlier one has already been removed from
        // frameLayout by the teardown paths.
        videoView = new MyVideoView(frameLayout.getContext());

        // The controller is attached but kept invisible, so the view shows no on-screen controls.
        mediaController.setVisibility(View.INVISIBLE);
        videoView.setMediaController(mediaController);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mediaPlayer = mp;
                //判断是否需要静音
                if (!isSound) {
                    mediaPlayer.setVolume(0, 0);
                }

                //设置默认速度
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // setPlaybackParams needs API 23 or later, so below that the player keeps its
                    // own default speed.
                    mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setSpeed(1f));
                }

                //进度设置
                mediaPlayer.seekTo(pos * videoView.getDuration() / 100);
                // Playback begins only when the seek finishes, so the first frame shown is at the
                // requested position.
                mediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                    @Override
                    public void onSeekComplete(MediaPlayer mp) {
                        mediaPlayer.start();
                    }
                });
            }
        });

        // On completion, isPlayEnd makes sdkPlayGetPos report 100, and pos returns to 0. The view
        // and player are torn down, but playFd stays 0, so the next startLocalPlay builds a fresh
        // view from the start of the file.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                isPlayEnd = true;
                pos  = 0;
                if (videoView != null) {
                    videoView.suspend();
                    frameLayout.removeView(videoView);
                    videoView = null;
                }
                if (mediaPlayer != null) {
                    mediaPlayer.release(); // 回收释放mediaplayer资源
                    mediaPlayer = null;
                }
            }
        });

        // The path is set before the view is added to the layout; preparation then calls
        // onPrepared above.
        videoView.setVideoPath(path);
        frameLayout.addView(videoView);

    }

    @Override
    public int setLocalPlayPos(int pos) {
        // The value takes effect only when a new view is prepared; the call always returns -1.
        this.pos = pos;
        return -1;
    }

    @Override
    public int getLocalPlayPos() {
        return -1;
    }

    @Override
    public int getLocalPlayTime() {
        return -1;
    }

    @Override
    public long getPlayFd() {
        return playFd;
    }

    @Override
    public void setPlayFd(int playFd) {
        this.playFd = playFd;
    }

    /**
     * 停止本地播放媒体文件
     *
     * @return
     * @see #startLocalPlay(String, boolean)
     */
    @Override
    public int stopLocalPlay() {

        // Stopping when nothing is playing is reported as an error rather than ignored.
        if (playFd == -1) {
            BCLLog.e("playFd == -1");
            return TDConstants.TDMessageCode.TD_SDK_LOCAL_PLAYBACK_NOT_PLAY.getValue();
        }

        // closeSound only changes the volume while the view reports it is playing.
        closeSound();

        if (videoView != null) {
            videoView.stopPlayback();
            frameLayout.removeView(videoView);
            videoView = null;
        }
        // The reference is cleared here without release; destroy's release block therefore finds
        // null after this method has run.
        mediaPlayer = null;

        // The view is dropped, so a later startLocalPlay builds a new one.
        playFd = -1;
        return 0;
    }

    @Override
    public void setPlayerDefaultMute(boolean isSound) {
        // Read only in onPrepared, so a change made during playback applies from the next
        // preparation.
        this.isSound = isSound;
    }

    /**
     * 打开声音
     *
     * @return 0，是成功   其余为错误码
     * @see #closeSound()
     */
    @Override
    public long openSound() {
        if (playFd == -1) {
            return TDConstants.TDMessageCode.TD_SDK_LOCAL_PLAYBACK_NOT_PLAY.getValue();
        }
        // The volume changes only while the view is playing; a paused view returns 0 and keeps its
        // volume.
        if (videoView != null && mediaPlayer != null && videoView.isPlaying()) {
            mediaPlayer.setVolume(1f, 1f);
        }

        return 0;
    }

    /**
     * 关闭语音，即静音状态
     *
     * @return 0，是成功   其余为错误码
     * @see #openSound()
     */
    @Override
    public int closeSound() {
        if (playFd == -1) {
            return TDConstants.TDMessageCode.TD_SDK_LOCAL_PLAYBACK_NOT_PLAY.getValue();
        }
        // As in openSound, a paused view is left at its current volume even though 0 is returned.
        if (videoView != null && mediaPlayer != null && videoView.isPlaying()) {
            mediaPlayer.setVolume(0f, 0f);
        }

        return 0;
    }

    /**
     * 恢复播放视频
     *
     * @return 0，是成功   其余为错误码
     */
    @Override
    public int resumeLocalPlay() {
        if (playFd == -1) {
            return TDConstants.TDMessageCode.TD_SDK_LOCAL_PLAYBACK_NOT_PLAY.getValue();
        }
        // Only a view that is not playing is resumed; a playing one is left as it is.
        if (videoView != null && !videoView.isPlaying()) {
            videoView.resume();
        }
        return 0;
    }

    @Override
    public int pauseLocalPlay() {
        return -1;
    }

    /**
     * 销毁播放，释放资源
     *
     * @return 停止播放的结果，未播放时为-1
     */
    @Override
    public int destroy() {
        int result = -1;

        // stopLocalPlay runs only while playback is active, and its code becomes the result;
        // otherwise destroy returns -1.
        if (playFd != -1) {
            result = stopLocalPlay();
        }

        // These blocks cover the case where stopLocalPlay was skipped, and they release a player
        // that only completion or this method ever releases.
        if (videoView != null) {
            videoView.suspend();
            frameLayout.removeView(videoView);
            videoView = null;
        }

        if (mediaPlayer != null) {
            mediaPlayer.release(); // 回收释放mediaplayer资源
            mediaPlayer = null;
        }

        return result;
    }

    /**
     * 获取解码器类型
     * <p>
     * 0：硬解 1：软解  2：没有播放
     *
     * @return 解码器的类型
     */
    @Override
    public int getDecodeType() {
        // 2 before the first startLocalPlay, and 1 from then on.
        return mIndex == 0 ? 2 : mIndex;
    }

    /**
     * 截图
     *
     * @param Path 需要将图片另存的路径
     * @return 0，是截图成功   -1，截图失败   其余为错误码
     */
    @Override
    public int capturePicture(String Path) {
        // An empty path gives -1; a null path passes this check.
        if ("".equals(Path)) {
            return -1;
        }
        // This branch is reachable only before any startLocalPlay, because mIndex becomes 1 there
        // and is never reset.
        if (mIndex == 0) {
            return TDConstants.TDMessageCode.TD_VIDEO_HW_DECODER_CAPTURE_PICTURE.getValue();
        }

        if (playFd == -1) {
            BCLLog.e("playFd == -1");
            return TDConstants.TDMessageCode.TD_SDK_DEVICE_VIDEO_NOT_PLAY.getValue();
        }

        int result = -1;
        // A frame is grabbed only once the view exists and its player has been prepared.
        if (videoView == null || mediaPlayer == null) {
            return result;
        }
        // The frame is read from recordFilePath by a separate retriever, not from the view's own
        // surface.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(recordFilePath);
            // getFrameAtTime takes microseconds, so 12345 ms becomes 12345000 µs;
            // OPTION_CLOSEST_SYNC returns the nearest sync frame rather than the exact one.
            Bitmap bitmap = retriever.getFrameAtTime(videoView.getCurrentPosition() * 1000L, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            saveToLocal(bitmap, Path);
            result = 0;
        } catch (IllegalArgumentException | IOException e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 保存图片
     *
     * @param bitmap
     * @param path
     * @throws IOException
     */
    private void saveToLocal(Bitmap bitmap, String path) throws IOException {
        File file = new File(path);
        // The old file is removed before the null check, so a missing frame leaves no file at the
        // path.
        if (file.exists()) {
            file.delete();
        }

        if (bitmap == null) {
            throw new IOException("no frame");
        }

        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                // Writes JPEG at quality 90, and a false return from compress is turned into an
                // IOException.
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                    throw new IOException("compress failed");
                }
                out.flush();
            } finally {
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * 初始化视频播放路径
     */
    public void initVideoPath(String recordFilePath) {
        // Does nothing until a view exists, and it leaves recordFilePath unchanged, so
        // capturePicture still reads the earlier path.
        File file = new File(recordFilePath);
        if (videoView != null) {
            videoView.setVideoPath(file.getPath());
        }
    }

    @Override
    public long startAudioRecordingPlay(int audioId, String mp3FileName) {
        return -1;
    }

    @Override
    public long startAudioAMRPlay(String amrFileName) {
        return -1;
    }

    @Override
    public long stopAudioRecordingPlay(long AudioPlayID) {
        return -1;
    }

    /**
     * 快进播放，播放速度为 FastRate + 1 倍
     *
     * @return 0成功 其余都是异常
     */
    @Override
    public int sdkPlayFast(int FastRate) {
        if (playFd == -1) {
            BCLLog.e("playFd == -1");
            return TDConstants.TDMessageCode.TD_SDK_DEVICE_VIDEO_NOT_PLAY.getValue();
        }
        // Below API 23 the speed cannot be set, and the method returns 0 with no change.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // A playing player is paused and then set to FastRate + 1 (FastRate 1 gives 2x); it is
            // not restarted here, and startLocalPlay calls start() after this.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setSpeed((float) FastRate + 1));
            }
        }

        return 0;
    }

    /**
     * 快退播放，不支持
     *
     * @return -1
     */
    @Override
    public int sdkPlayFastbackward() {
        return -1;
    }

    /**
     * 暂停播放录像文件
     *
     * @return
     */
    @Override
    public int sdkPlayPause() {
        if (playFd == -1) {
            return TDConstants.TDMessageCode.TD_SDK_LOCAL_PLAYBACK_NOT_PLAY.getValue();
        }
        if (videoView == null) {
            return TDConstants.TDMessageCode.TD_SDK_LOCAL_PLAYBACK_NOT_PLAY.getValue();
        }

        // The speed is put back to 1x before pausing, so a later start resumes at normal speed.
        if (videoView.isPlaying()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                //暂停时恢复默认速度
                sdkPlayFast(0);
            }
            videoView.pause();
        }
        // The position is saved even when the view was already paused; startLocalPlay seeks to it
        // when isNeedOpenFile is false.
        currentPosition = videoView.getCurrentPosition();
        return 0;
    }

    /**
     * 单帧播放
     */
    @Override
    public int playLocalStep() {
        return -1;
    }

    /**
     * 录像文件播放--指定位置
     *
     * @param pos  0-100   播放的位置
     * @return 0，成功   其余为错误码
     */
    @Override
    public int sdkPlaySetPos(float pos) {
        if (playFd == -1) {
            BCLLog.e("playFd == -1");
            return TDConstants.TDMessageCode.TD_SDK_DEVICE_VIDEO_NOT_PLAY.getValue();
        }
        // With no prepared player, the percent is truncated (37.9 becomes 37) and stored, and
        // startLocalPlay applies it. A null view gets it through onPrepared; an existing view is
        // simply restarted.
        if (videoView == null || mediaPlayer == null) {
            this.pos = (int) pos;
            startLocalPlay(recordFilePath, isNeedOpenFile);
            return 0;
        }

        videoView.pause();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //设置默认速度
            mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setSpeed(1f));
        }

        // Worked example: 37.5 percent of 80000 ms is 30000 ms.
        videoView.seekTo((int) (pos * videoView.getDuration() / 100));
        // This replaces the listener set in onPrepared, so later seek completions start playback
        // through the view.
        mediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mp) {
                videoView.start();
            }
        });

        return 0;
    }

    /**
     * 录像文件播放--获取播放状态
     *
     * @return
     * @see #sdkPlaySetPos(float)
     */
    @Override
    public long getPlayStatus() {
        // -1 means not playing and 0 means started, unless setPlayFd stored something else.
        return playFd;
    }

    /**
     * 录像文件播放--获取播放进度
     *
     * @return 0-100  播放的位置
     * @see #sdkPlaySetPos(float)
     */
    @Override
    public float sdkPlayGetPos() {
        if (playFd == -1) {
            BCLLog.e("playFd == -1");
            // The not-playing code is returned as a float in place of a percent.
            return TDConstants.TDMessageCode.TD_SDK_DEVICE_VIDEO_NOT_PLAY.getValue();
        }

        // After completion the player is gone, so the end is reported as a fixed 100.
        if (isPlayEnd) {
            return 100f;
        }

        try {
            if (mediaPlayer == null) {
                return 0f;
            } else {
                // The cast to float comes before the division; for example, 30000 / 120000 gives
                // 0.25, which becomes 25.0.
                return (float) mediaPlayer.getCurrentPosition() / mediaPlayer.getDuration() * 100;
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
            return 0f;
        }

    }

    /**
     * 录像文件播放--获取播放时间
     *
     * @return
     * @see #sdkPlaySetPos(float)
     */
    @Override
    public int sdkPlayGetPlayTime() {
        if (playFd == -1) {
            BCLLog.e("playFd == -1");
            return TDConstants.TDMessageCode.TD_SDK_DEVICE_VIDEO_NOT_PLAY.getValue();
        }

        try {
            // A paused player reports 0 here, not its position; the value is in milliseconds.
            if (mediaPlayer == null || !mediaPlayer.isPlaying()) {
                return 0;
            } else {
                return mediaPlayer.getCurrentPosition();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
            return 0;
        }
    }


    //----------回调设置------------//

    //----------播放加密开始
    @Override
    public boolean sdkLocalPlayVideoDecryptWithPwd(String password) {
        return false;
    }

    @Override
    public void setHandler(Handler handler) {
        localPlayerHandler = handler;
    }

    @Override
    public void sendMainMessage(int msgType, String message, int iErrNo) {
        // Without a handler the event is logged and dropped.
        if (localPlayerHandler == null) {
            BCLLog.e("localPlayerHandler == null)");
            return;
        }
        // Only these four msgType values are forwarded; any other value is ignored. Each message
        // carries playFd, boxed as a Long, in obj.
        switch (msgType) {
            case 26: {
                // 录像加密
                Message msg = new Message();
                msg.what = TDConstants.TDMessageCode.TD_SDK_LOCAL_PLAYBACK_VIDEO_ENCRYPT.getValue();
                msg.obj = playFd;
                localPlayerHandler.sendMessage(msg);
                break;
            }
            case 27: {
                // 解密失败
                Message msg = new Message();
                msg.what = TDConstants.TDMessageCode.TD_SDK_LOCAL_PLAYBACK_VDECRYPT_FAILED.getValue();
                msg.obj = playFd;
                localPlayerHandler.sendMessage(msg);
                break;
            }
            case 28: {
                // 播放结束
                Message msg = new Message();
                msg.what = TDConstants.TDMessageCode.TD_SDK_LOCAL_PLAYBACK_PLAY_END.getValue();
                msg.obj = playFd;
                localPlayerHandler.sendMessage(msg);
                break;
            }
            case 55: {
                // 硬解码错误
                Message msg = new Message();
                msg.what = TDConstants.TDMessageCode.TD_SDK_HW_LOCAL_DECODER_ERROR.getValue();
                msg.obj = playFd;
                localPlayerHandler.sendMessage(msg);
                break;
            }
        }
    }

}
