/*
 * Plays one locally stored recording through the SDK's local player, wiring the player view's
 * button and slider callbacks to player calls and the password dialog's callbacks to decryption.
 * getBundleData reads the RecodeFile and chooses the file type, and onCreateFunc then builds the
 * player with that type, so the type must be set first. Starting playback goes through a one-shot
 * 100 ms timer that posts MESS_START_PLAY to MyHandler, which opens the file, sets sound and the
 * time shaft, and starts a one-second progress timer. That timer samples position and play time on
 * its own thread into shared fields (pos, iCurTime, currentStartTime) and posts
 * MESS_UPDATE_PLAY_TIME, where the handler updates the view or decides playback has finished.
 * onPause records in isRestart whether video was playing, and onResume uses it to restart or keep
 * it paused.
 */
package com.bravobex.album.video;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.bravobex.R;
import com.mobile.basesdk.bean.Client_DVR_TIME;
import com.mobile.basesdk.bean.TDHardPlayFile;
import com.mobile.basesdk.config.TDConstants;
import com.mobile.common.vo.RecodeFile;
import com.mobile.common.vo.SystemConfig;
import com.mobile.commonlibrary.common.common.AppMacro;
import com.mobile.commonlibrary.common.mvp.base.BaseController;
import com.mobile.commonlibrary.common.utils.CommonUtil;
import com.mobile.commonlibrary.common.utils.FileUtils;
import com.mobile.commonlibrary.common.utils.StatusBarUtil;
import com.mobile.commonlibrary.common.utils.T;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.mobile.opensdk.sdk.TDLocalPlayer;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;
import com.dranonix.statisticmodule.manager.StatisticManager;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 说明:本地视频播放
 */
public class MfrmLocalPlayController extends BaseController implements MfrmLocalPlayView.MfrmLocalPlayViewDelegate, MdlgVideoEncryptController.MdlgVideoDecryptDelegate {
    /**
     * Short capture sound, played only when the system stream volume is above zero; released in
     * onDestroy.
     */
    MediaPlayer mediaAudioPlayer = null;//声音播放器
    private MfrmLocalPlayView mfrmLoaclPlayView;
    private RecodeFile recodeFile;//录像文件
    private String capturetime;//抓图时间
    private MdlgVideoEncryptController mdlgVideoDecrypt;//解密弹出框
    /**
     * Keeps a second password dialog from opening while one is up; set when a dialog is shown and
     * cleared only in onClickDialogConfirm.
     */
    private boolean isDecryptDialog;//解密弹出框状态
    /**
     * Exponent of the fast-forward multiple (2 to this power); 0 is normal speed, and pausing,
     * seeking, stepping and backward play reset it.
     */
    private int playSpeed = 0;//播放速度
    private boolean isPlayBackward = false;// 是否正在倒放
    /**
     * 0 until the first onPause, then 1 if video was playing at pause time and 2 if not;
     * startPlayVideo only starts playback while it is still 0.
     */
    private int isRestart = 0;
    /**
     * Replaced in onCreateFunc by HwDecoderUtils' choice and forced to 1 after a hardware decoder
     * error, so later restarts use software decoding.
     */
    private int decoderType = 1;//硬解码=0/软解码=1
    /**
     * Progress percentage: written by the progress timer thread from sdkPlayGetPos and by seeking,
     * and set to 100 by playSuccess to mark the end.
     */
    private float pos;
    /**
     * Length of the recording in milliseconds, used to scale the time shaft and progress display.
     */
    private long timeLength = 0;
    /**
     * Written by the progress timer thread and read by MyHandler for both the display and stall
     * detection.
     */
    int iCurTime;//距离开始点的相对时间(毫秒数)
    /**
     * One-shot timer that delays the start of playback; its task cancels it once the start message
     * is posted.
     */
    private Timer startPlayTimer;
    private TimerTask task;
    private Timer timer;
    /**
     * Null until the first progress tick, after which each tick sets it to the record's start time
     * plus iCurTime.
     */
    private Calendar currentStartTime;//当前播放时间
    private int iLastTime = 0;//最近一次回调的时间
    /**
     * Counts consecutive progress ticks whose play time did not change; at 5, about five seconds
     * without progress, playback counts as finished.
     */
    private int iEndSameTimes = 0;//时间回调不变化次数,大到一定数量,播放完成
    /**
     * True after the first frame step has restarted the player for stepping, so later steps only
     * advance one frame; playPause(true), startPlay and stopPlay clear it.
     */
    private boolean stepState = false;//单帧播放的状态
    /**
     * True while video is playing; the progress task skips sampling when false, and onPause reads
     * it to fill isRestart.
     */
    private boolean isPlayPause = false;
    private int fileType = 0;//文件类型,0：h264,1：mp4
    private final int FILE_TYPE_MP4 = 1;
    /**
     * Set to null in onClickBack and onDestroy; timer tasks check for null before posting, so late
     * ticks are dropped after teardown.
     */
    private Handler handler;


    private TDLocalPlayer mTdLocalPlayer;

    /**
     * 更新播放进度
     */
    public final static int MESS_UPDATE_PLAY_TIME = 0;
    private static final int TIMER_SECOND = 1000;
    /**
     * 开始播放
     */
    public final static int MESS_START_PLAY = 1;


    @Override
    protected void onCreateFunc(Bundle savedInstanceState) {
        setContentView(R.layout.activity_filemanage_localplay_controller);
        mfrmLoaclPlayView = (MfrmLocalPlayView) findViewById(R.id.filemanage_localplay_view);
        mfrmLoaclPlayView.setDelegate(this);
        if (StatusBarUtil.StatusBarLightMode(this) != 0) {
            StatusBarUtil.initWindows(this, Color.WHITE);
        }
        // Type 0 (h264) files resize the frame layout before the player is created.
        if (fileType == 0) {
            mfrmLoaclPlayView.changeFramLayoutSize();
        }
        // The player is created for the file type from getBundleData and draws into the view's
        // play window fragment.
        mTdLocalPlayer = TDEasySDK.getInstance().createLocalPlayer(fileType, mfrmLoaclPlayView.getPlayWindowFragment());

        mediaAudioPlayer = MediaPlayer.create(getApplicationContext(), R.raw.zhuatu);
        handler = new MyHandler();
        // The SDK posts its own codes to this handler (encrypted video, decrypt failure, hardware
        // decoder error), next to the start and progress messages.
        mTdLocalPlayer.setHandler(handler);

        // The decoder type has to be known before startPlayVideo below schedules the first start.
        decoderType = HwDecoderUtils.getCurrentDecoderType(this);//判断解码方式
        try {
            mfrmLoaclPlayView.setTitleInfo(recodeFile);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Runs only on first creation, since isRestart is still 0 here.
        startPlayVideo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //恢复后重新播放
        if (isRestart == 1) {
            if (mfrmLoaclPlayView != null && mfrmLoaclPlayView.isPlayState()) {
                // With hardware decoding the player is fully stopped and reopened through the same
                // 100 ms MESS_START_PLAY path as startPlay. stopPlay leaves pos unchanged, so the
                // handler seeks back to it; a pause at 40% resumes at 40%.
                if (decoderType == 0) {//硬解码
                    stopPlay();
                    if (null != startPlayTimer) {
                        startPlayTimer.cancel();
                        startPlayTimer = null;
                    }
                    startPlayTimer = new Timer();
                    startPlayTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            if (null != handler) {
                                Message message = new Message();
                                message.what = MESS_START_PLAY;
                                handler.sendMessage(message);
                            }
                            if (null != startPlayTimer) {
                                startPlayTimer.cancel();
                                startPlayTimer = null;
                            }
                        }
                    }, 100);
                } else {
                    //同步显示界面
                    playPause(true);
                }

                mfrmLoaclPlayView.setVideoPlayState(true);
            }
        } else if (isRestart == 2) {
            // Video was not playing at pause time; after 500 ms it is paused again. If no playback
            // is open, playPause starts one instead.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    playPause(false);
                }
            }, 500);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Must be read before playPause(false) below, which sets isPlayPause to false.
        if (isPlayPause) {
            isRestart = 1;
        } else {
            isRestart = 2;//播放停止
        }

        if (null != mfrmLoaclPlayView) {
            playPause(false);
            mfrmLoaclPlayView.setVideoPlayState(false);
        }
    }

    @Override
    protected void getBundleData() {
        recodeFile = (RecodeFile) getIntent().getSerializableExtra("bundleRecord");
        // With no record, fileType keeps its default of 0.
        if (recodeFile == null) {
            BCLLog.e("listRecodeFile == null");
            return;
        }
        //根据保存路径判断文件类型
        if (recodeFile.getStrSavePath().contains("mp4")) {
            fileType = FILE_TYPE_MP4;
        } else {
            fileType = 0;
        }
    }

    @Override
    public void onClickDialogConfirm(String pwd) {
        if (recodeFile == null) return;
        // The typed password is tried on the player; if it works it is stored under type 1 and the
        // record's channel, so videoIsEncrypted can reuse it later without asking.
        boolean devVideoPwd = mTdLocalPlayer.sdkLocalPlayVideoDecrypt(pwd);
        BCLLog.d(BCLStringUtils.format("%s,devVideoPwd:%s", recodeFile.getStrChannelId(), devVideoPwd));
        if (devVideoPwd) {
            TDDataSDK.getInstance().setVideoDecryptWithType(1, recodeFile.getStrChannelId(), pwd);
        } else {
            BCLLog.e("devVideoPwd != 0");
        }

        // Cleared whether or not the password worked, so a later decrypt-failure message can show
        // the dialog again.
        isDecryptDialog = false;
        if (mdlgVideoDecrypt.isShowing()) {
            mdlgVideoDecrypt.dismiss();
        }
    }

    /**
     * Called on the SDK's encrypted-video message. A password stored for the channel is tried
     * silently, and the dialog opens only when none is stored.
     */
    public void videoIsEncrypted() {
        if (recodeFile == null) {
            return;
        }
        //弹框连续只出现一次
        if (!isDecryptDialog) {
            String strChannelId = recodeFile.getStrChannelId();
            String videoDecrypt = TDDataSDK.getInstance().getVideoDecryptWithType(1, strChannelId);
            BCLLog.d(strChannelId, videoDecrypt);
            if (videoDecrypt == null || "".equals(videoDecrypt)) {
                isDecryptDialog = true;
                mdlgVideoDecrypt = new MdlgVideoEncryptController(this);
                mdlgVideoDecrypt.setDecryptDelegate(this);
                mdlgVideoDecrypt.showDialog();
            } else {
                boolean devVideoPwd = mTdLocalPlayer.sdkLocalPlayVideoDecrypt(videoDecrypt);
                BCLLog.d(BCLStringUtils.format("devVideoPwd:%s", devVideoPwd));
                if (!devVideoPwd) {
                    BCLLog.e("devVideoPwd !=0");
                }
            }
        }
    }

    /**
     * Called on the SDK's decrypt-failure message; it asks the user without checking the store,
     * since the password just tried failed.
     */
    public void videoDecryptFailed() {
        if (!isDecryptDialog) {
            isDecryptDialog = true;
            mdlgVideoDecrypt = new MdlgVideoEncryptController(this);
            mdlgVideoDecrypt.setDecryptDelegate(this);
            mdlgVideoDecrypt.showDialog();
        }
    }


    @Override
    public void onClickCatchPicture() {
        mob("mine_localplay_catchpicture");
        // A status of -1 means no playback is open, so there is no frame to capture.
        if (mTdLocalPlayer.getPlayStatus() == -1L) {
            BCLLog.e("playFd == -1");
            T.showShort(this, BCLStringUtils.getString(R.string.mm_device_videoplay_nostartplay));
            return;
        }

        //硬解码下没法抓图
        if (mTdLocalPlayer.getDecodeType() == 0) {
            T.showShort(this, BCLStringUtils.getString(R.string.mm_tip_decode_hard_no_support));
            return;
        }
        SystemConfig sysConfig = TDDataSDK.getInstance().getSystemConfig();
        if (sysConfig == null) {
            BCLLog.e("sysConfig == null");
            return;
        }
        // Takes the configured number of captures in a row; the sound and vibration come once
        // after the loop, and play even when the count is 0.
        int screenshots_number = sysConfig.getScreenshots_number();
        for (int i = 0; i < screenshots_number; i++) {
            catchPicture();
        }
        playCatchPictureSound();
        FileUtils.setVibrator(this);
    }


    public void catchPicture() {
        // 获取当前时间
        Client_DVR_TIME playtime = getCurrentTime();
        //照片存取路径
        String pic_path = getPictureName();// 设置图片名称
        // Display name is the recording's base name plus the playback clock, for example base
        // "a-b" at 9:05:30 gives "a-b(09:05:30)".
        String name = getFileName() + "(" + intFormat(playtime.hour) + ":"
                + intFormat(playtime.minute) + ":" + intFormat(playtime.second) + ")";// 设置显示名称

        // A return value of 0 means the capture was written to pic_path.
        int iRet = mTdLocalPlayer.capturePicture(pic_path);//抓图
        if (iRet != 0) {
            BCLLog.e("catch picture failed");
        } else {
            Intent i = new Intent();
            // Broadcast action is this class's simple name, with isNeedRefresh set so receivers
            // reload their lists.
            i.setAction(MfrmLocalPlayController.class.getSimpleName());
            i.putExtra("isNeedRefresh", true);
            sendBroadcast(i);// 发送广播刷新界面

            if (!FileUtils.isFileExists(pic_path)) {
                BCLLog.e("!isFileExists(pic_path)");
                return;
            }

            int fileSize = FileUtils.getFileSize(pic_path);
            //记录抓图文件
            TDDataSDK.getInstance().addRecordFile(name, pic_path, playtime, playtime, fileSize, recodeFile.getStrChannelId(),
                    1, pic_path);

            // Asks the media scanner to index the new JPG so it shows in the gallery.
            Intent intentBroadcast = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(new File(pic_path));
            intentBroadcast.setData(uri);
            this.sendBroadcast(intentBroadcast);// 刷新相册
        }
    }


    /**
     * 抓取的日期时间
     *
     * @param time:需要转换的数据
     * @return 转换后的时间
     */
    private String intFormat(int time) {
        // Pads one-digit values with a leading zero: 7 gives "07", 12 stays "12".
        String str = time > 9 ? "" : "0";
        return str + time;
    }

    /**
     * 生成JPG文件名称
     *
     * @return
     */
    private String getPictureName() {
        String pictureName = getFileName();

        // 时间拼接
        SimpleDateFormat f = new SimpleDateFormat("yyyyMMddHHmmss");
        Date d = new Date();
        // Sets the capturetime field as a side effect, as a 14-digit yyyyMMddHHmmss stamp.
        capturetime = f.format(d);

        // Result is PICTURE_PATH, then the base name, a dash, the stamp and "-l.jpg".
        String fn = AppMacro.PICTURE_PATH + pictureName + "-" + capturetime + "-l.jpg";
        return fn;
    }

    /**
     * 获取视频文件名称
     *
     * @return
     */
    private String getFileName() {
        String fn;
        // Uses the recording rule (item 0) on the save path.
        fn = splitFileName(0, recodeFile.getStrSavePath());
        return fn;
    }

    /**
     * 将字符按一定的规则拆分，采用“-”作为间断符
     *
     * @param item     1为照片，0为录像
     * @param filename
     * @return
     */
    private String splitFileName(int item, String filename) {

        // Null or empty input returns "" without splitting.
        String subname = "";
        if (filename == null || filename.equals("")) {
            BCLLog.e("filename == null || filename.equals");
            return subname;
        }

        // Photo rule: strips the PICTURE_PATH prefix and drops the last two dash-separated pieces;
        // the name must start with that prefix.
        if (item == 1) {
            String str = filename.substring(AppMacro.PICTURE_PATH.length(),
                    filename.length());

            String[] list = str.split("\\-");
            for (int i = 0; i < (list.length - 2); i++) {
                subname += list[i] + "-";
            }

        } else if (item == 0) {
            // Recording rule: strips the RECORDFILE_PATH prefix and drops the last piece. For
            // prefix plus "a-b-c.mp4", the pieces are a, b, c.mp4, the loop builds "a-b-", and the
            // trailing dash is cut to give "a-b".
            String str = filename.substring(AppMacro.RECORDFILE_PATH.length(),
                    filename.length());

            String[] list = str.split("\\-");
            for (int i = 0; i < (list.length - 1); i++) {
                subname += list[i] + "-";
            }
        }
        // Assumes the loop added at least one piece; a name with no dash leaves subname empty, and
        // substring(0, -1) throws.
        subname = subname.substring(0, subname.length() - 1);

        return subname;
    }

    /**
     * 播放抓图音效
     */
    private void playCatchPictureSound() {
        AudioManager mgr = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // A system stream volume of 0 (silent) skips the sound.
        int streamVolume = mgr.getStreamVolume(AudioManager.STREAM_SYSTEM);
        if (mediaAudioPlayer != null && streamVolume > 0) {
            // A sound still playing from an earlier capture is restarted from its beginning
            // instead of started twice.
            if (mediaAudioPlayer.isPlaying()) {
                mediaAudioPlayer.seekTo(0);
            } else {
                mediaAudioPlayer.start();
            }
        }
    }

    /**
     * 获取当前时间
     *
     * @return
     */
    private Client_DVR_TIME getCurrentTime() {
        TimeShow time = new TimeShow();
        Client_DVR_TIME playtime = new Client_DVR_TIME();
        playtime.day = time.getDay();
        // The month from TimeShow is shifted up by one before being stored in Client_DVR_TIME.
        playtime.month = time.getMonth() + 1;
        playtime.year = time.getYear();
        playtime.hour = time.getHour();
        playtime.minute = time.getMinute();
        playtime.second = time.getSecond();
        return playtime;
    }

    @Override
    public void onClickStepping() {
        mob("mine_localplay_step");
        // The first step pauses, reopens the file without the start flag that sdkStartPlay passes,
        // and resets speed; stepState keeps later presses from repeating this, so they only
        // advance one frame.
        if (stepState == false) {
            playPause(false);
            mTdLocalPlayer.startLocalPlay(recodeFile.getStrSavePath(), false);
            playSpeed = 0;
            stepState = !stepState;
        }
        int iRet = mTdLocalPlayer.sdkPlayStep();
        if (iRet == -1) {
            BCLLog.e("iRet == -1");
        }
    }

    @Override
    public void onClickPlayPause(boolean play) {
        mob("mine_localplay_playpause");
        // Pausing always goes to playPause. Resuming does too while the player has a nonzero
        // position short of 100%. At position 0, or after playSuccess set pos to 100, playback
        // starts over from the beginning.
        if ((mTdLocalPlayer.sdkPlayGetPos() != 0 && pos != 100) || !play) {
            playPause(play);
        } else {
            pos = 0;
            playSpeed = 0;
            startPlay(decoderType);
        }
    }

    @Override
    public void onMoveTimeShaftChange(int pos) {
        mob("mine_localplay_onSliderValueChange");
        try {
            // pos is stored before seeking so the next MESS_START_PLAY restore and the completion
            // check see the new value.
            this.pos = pos;
            int iRet = mTdLocalPlayer.sdkPlaySetPos(pos);
            if (iRet != 0) {
                BCLLog.e("iRet != 0");
            }
            // Seeking ends fast-forward and backward play, and the play button shows playing.
            playSpeed = 0;
            isPlayBackward = false;
            mfrmLoaclPlayView.setVideoPlayBtnState(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Created with no looper argument in onCreateFunc, so messages posted from the timer threads
     * are handled on the thread that created it.
     */
    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MESS_UPDATE_PLAY_TIME) {
                BCLLog.i("currentStartTime=" + CommonUtil.CalendarToStringEx(currentStartTime) + " pos=" + pos + " timeLength=" + timeLength + " iCurTime=" + iCurTime);
                // The record's end date and time form the limit that playback is compared against
                // below.
                String endTime = recodeFile.getStrEndDate() + " " + recodeFile.getStrEndTime();
                Calendar temp = CommonUtil.calendarFromString(endTime);

                // A play time of 0 is not counted, so a player that has not started yet is never
                // taken as stalled.
                if (iLastTime == iCurTime && iCurTime != 0) {
                    iEndSameTimes++;
                } else {
                    iEndSameTimes = 0;
                }

                iLastTime = iCurTime;

                //播放时间多次不变或进度已到100%，视为播放完成
                if (iEndSameTimes >= 5 || (pos >= 100 && pos != TDConstants.TDMessageCode.TD_SDK_DEVICE_VIDEO_NOT_PLAY.getValue())) {
                    playSuccess();
                    return;
                } else if (isPlayBackward && pos == 0) {//倒放状态
                    playPause(false);
                    mfrmLoaclPlayView.setVideoPlayState(false);
                }
                // Playback also ends once the computed wall time reaches the record's end time.
                if (currentStartTime.equals(temp) || currentStartTime.after(temp)) {//播放完成
                    playSuccess();
                } else {
                    try {
                        mfrmLoaclPlayView.updatePlayTime(timeLength, pos, iCurTime);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            } else if (msg.what == MESS_START_PLAY) {//开始播放
                // startPlay zeroes pos before scheduling this message, so only the onResume
                // hardware restart carries a nonzero position to seek back to.
                int lastPos = (int) pos;
                int iRet = sdkStartPlay();
                if (lastPos != 0) {
                    mTdLocalPlayer.sdkPlaySetPos(lastPos);
                }
                // On start failure nothing further runs: no progress timer starts and isPlayPause
                // keeps its value.
                if (iRet == -1 || iRet == TDConstants.TDMessageCode.TD_SDK_LOCAL_PLAYBACK_PLAY_FAILED.getValue()) {
                    return;
                }
                isPlayPause = true;
                startUpdateProgressTimer();
                onClickSound(isVideoSoundPlay());

                mfrmLoaclPlayView.setVideoPlayState(true);

                // Single-entry list spanning the record's start and stop times, used to draw the
                // time shaft.
                List<TDHardPlayFile> tdHardPlayFileList = new ArrayList<>();
                TDHardPlayFile tdHardPlayFile = new TDHardPlayFile();
                tdHardPlayFile.setStrStopTime(recodeFile.getStrEndTime());
                tdHardPlayFile.setStrStartTime(recodeFile.getStrStartTime());
                tdHardPlayFileList.add(tdHardPlayFile);

                long startTimeMillis;
                long endTimeMillis;
                try {
                    String startTime = recodeFile.getStrStartDate() + " " + recodeFile.getStrStartTime();
                    startTimeMillis = CommonUtil.dateToString(startTime);
                    String stopTime = recodeFile.getStrEndDate() + " " + recodeFile.getStrEndTime();
                    endTimeMillis = CommonUtil.dateToString(stopTime);
                    // Length is the difference between the record's end and start timestamps.
                    timeLength = endTimeMillis - startTimeMillis;

                    // For .mp4 files the length comes from the file instead, and is 0 if it cannot
                    // be read.
                    if (recodeFile.getStrSavePath().contains(".mp4")) {//mp4文件
                        timeLength = getLocalVideoDuration(recodeFile.getStrSavePath());
                    }

                    mfrmLoaclPlayView.refreshTimeShaft(tdHardPlayFileList, timeLength);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else if (msg.what == TDConstants.TDMessageCode.TD_SDK_LOCAL_PLAYBACK_VIDEO_ENCRYPT.getValue()) {
                videoIsEncrypted();
            } else if (msg.what == TDConstants.TDMessageCode.TD_SDK_LOCAL_PLAYBACK_VDECRYPT_FAILED.getValue()) {
                videoDecryptFailed();
            } else if (msg.what == TDConstants.TDMessageCode.TD_SDK_HW_LOCAL_DECODER_ERROR.getValue()) {//切换播放，由硬解码播放变为软解码播放
                if (mTdLocalPlayer.getPlayStatus() != -1L) {
                    stopPlay();
                }
                startPlay(1);//软解码播放
                decoderType = 1;//切换为软解码
            }
        }
    }

    /**
     * 恢复正常速度播放
     */
    private void playWithNormalSpeed() {
        if (mTdLocalPlayer == null) {
            BCLLog.e("playWithNormalSpeed:mTdLocalPlayer == null");
            return;
        }
        // mp4 playback returns to normal through sdkPlayFast(0), h264 through resumeLocalPlay.
        if (fileType == FILE_TYPE_MP4) {
            mTdLocalPlayer.sdkPlayFast(0);
        } else {
            mTdLocalPlayer.resumeLocalPlay();//正常速度播放
        }
        playSpeed = 0;
        ToastUtils.showShort(BCLStringUtils.getString(R.string.mm_device_remoteplay_player_normal));
    }

    @Override
    public void onClickFastForward() {
        mob("mine_localplay_forward");
        try {
            if (mTdLocalPlayer.getPlayStatus() != -1) {
                BCLLog.e("playFd != -1");
            }
            // Hardware decoding allows up to playSpeed 1 (2x), software up to 3 (8x). One press
            // past the cap goes back to normal: software presses give 2x, 4x, 8x, then normal.
            if (decoderType == 0) {//硬解码
                if ((playSpeed + 1) > 1) {
                    playWithNormalSpeed();
                    return;
                }
            } else {//软解码
                if ((playSpeed + 1) > 3) {
                    playWithNormalSpeed();
                    return;
                }
            }
            playSpeed += 1;
            // Multiple shown to the user is 2 to the power of playSpeed, for example 4 for
            // playSpeed 2.
            int multiple = (int) Math.pow(2, playSpeed);
            ToastUtils.showShort(multiple + BCLStringUtils.getString(R.string.mm_device_remoteplay_player_fast_mulriple));

            int iRet = mTdLocalPlayer.sdkPlayFast(playSpeed);
            if (iRet == -1) {
                BCLLog.e("iRet == -1");
            }
            isPlayBackward = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void startPlayVideo() {
        // After any pause, onResume handles playback, so this only starts the first time.
        if (isRestart == 0) {
            startPlay(decoderType);
        }
    }

    @Override
    public void onClickBack() {
        // Setting handler to null drops pending timer messages and makes onDestroy skip its own
        // teardown, so the player is destroyed only once.
        stopPlay();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        TDEasySDK.getInstance().destroyLocalPlayer(mTdLocalPlayer);
        finish();
    }

    @Override
    public void onClickSound(boolean on) {
        mob("mine_localplay_sound");
        // With no open playback it only shows a toast and leaves the icon as it is.
        if (mTdLocalPlayer.getPlayStatus() == -1L) {
            T.showShort(this, BCLStringUtils.getString(R.string.mm_device_videoplay_nostartplay));
            return;
        }
        // The icon follows the real result: a failed open leaves sound shown off, and a failed
        // close leaves it shown on.
        if (on) {
            long iret = mTdLocalPlayer.openSound();
            if (iret != 0) {
                BCLLog.e("audio open failed");
                mfrmLoaclPlayView.setVoiceBtnImg(false);
            } else {
                mfrmLoaclPlayView.setVoiceBtnImg(true);
            }
        } else {
            int iret;
            iret = mTdLocalPlayer.closeSound();
            if (iret != 0) {
                BCLLog.e("audio close failed");
                mfrmLoaclPlayView.setVoiceBtnImg(true);
            } else {
                mfrmLoaclPlayView.setVoiceBtnImg(false);
            }
        }
    }

    @Override
    public void onClickFastBackward() {
        mob("mine_localplay_backforward");
        // Pressing again while already playing backward only shows a toast; playPause, seeking and
        // fast-forward clear the flag.
        if (isPlayBackward) {
            T.showShort(this, BCLStringUtils.getString(R.string.mm_filemanage_localplay_backward_already));
            return;
        }
        isPlayBackward = true;
        int iRet = mTdLocalPlayer.sdkPlayFastbackward();
        if (iRet == -1) {
            BCLLog.e("iRet == -1");
        }
        playSpeed = 0;
    }

    @Override
    public void onClickDialogCancel() {
        // Only closes the dialog; isDecryptDialog stays true, so later encrypted-video messages do
        // not reopen it.
        if (mdlgVideoDecrypt.isShowing()) {
            mdlgVideoDecrypt.dismiss();
        }
    }

    /**
     * 视频是否播放声音
     */
    private boolean isVideoSoundPlay() {
        // Reads the user's setting for whether video plays with sound.
        return CommonUtil.isVideoSoundPlay(this);
    }

    private void playSuccess() {
        BCLLog.i("play success");
        try {
            // Shows the time shaft at full length and 100%.
            mfrmLoaclPlayView.updatePlayTime(timeLength, 100, timeLength);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        mfrmLoaclPlayView.setVideoPlayState(false);
        iEndSameTimes = 0;//复位时间相同计数
        // pos 100 makes the next play press in onClickPlayPause restart from the beginning.
        pos = 100;//回调数据为100%
    }

    private void playPause(boolean flag) {
        // With no open playback the flag is ignored and playback starts fresh.
        if (mTdLocalPlayer.getPlayStatus() == -1L) {
            BCLLog.d("playFd == -1");
            startPlay(decoderType);
            return;
        }
        if (flag) {
            stepState = false;
            // Resuming reopens the file without the start flag, and clears stepState so the next
            // step press sets up stepping again.
            mTdLocalPlayer.startLocalPlay(recodeFile.getStrSavePath(), false);
            mfrmLoaclPlayView.setVideoPlayState(true);
        } else {
            mTdLocalPlayer.sdkPlayPause();
            mfrmLoaclPlayView.setVideoPlayState(false);
        }
        // Every play or pause also ends fast-forward and backward modes.
        isPlayPause = flag;
        playSpeed = 0;
        isPlayBackward = false;
    }

    private boolean startPlay(int decoderType) {
        stepState = false;
        // Zeroed so the MESS_START_PLAY handler does not seek.
        pos = 0;
        if (mTdLocalPlayer.getPlayStatus() != -1) {
            BCLLog.e("playFd != -1");
            stopPlay();
        }
        // A play window is required; without one nothing is scheduled and false is returned.
        if (mfrmLoaclPlayView.getPlayWindowFragment() == null) {
            BCLLog.e("mfrmLoaclPlayView.getSurfaceView() == null");
            return false;
        }
        if (null != startPlayTimer) {
            startPlayTimer.cancel();
            startPlayTimer = null;
        }
        // Starts 100 ms later on the handler's thread. True means only that the start was
        // scheduled; success or failure is known in MESS_START_PLAY.
        startPlayTimer = new Timer();
        startPlayTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (null != handler) {
                    Message message = new Message();
                    message.what = MESS_START_PLAY;
                    handler.sendMessage(message);
                }
                if (null != startPlayTimer) {
                    startPlayTimer.cancel();
                    startPlayTimer = null;
                }
            }
        }, 100);
        return true;
    }

    private int sdkStartPlay() {
        String savePath = recodeFile.getStrSavePath();
        // The play window is made visible before the file is opened with the start flag set.
        mfrmLoaclPlayView.getPlayWindowFragment().setVisibility(View.VISIBLE);
        int startLocalPlay = mTdLocalPlayer.startLocalPlay(savePath, true);
        //mp4文件需设置默认静音属性
        if (fileType != 0) {
            if (mTdLocalPlayer != null) {
                mTdLocalPlayer.setPlayerDefaultMute(isVideoSoundPlay());
                // 声音初始化
                onClickSound(isVideoSoundPlay());
            }
        } else {
            onClickSound(isVideoSoundPlay());
        }
        return startLocalPlay;
    }

    private void startUpdateProgressTimer() {
        // Cancels any earlier timer so only one progress task runs at a time.
        stopUpdateProgressTimer();
        timer = new Timer();

        task = new TimerTask() {
            @Override
            public void run() {
                // No sampling while paused, so pos keeps its last value.
                if (!isPlayPause) return;
                // Runs on the timer thread; the fields written here are read by MyHandler after
                // the message below.
                pos = mTdLocalPlayer.sdkPlayGetPos();
                iCurTime = mTdLocalPlayer.sdkPlayGetPlayTime();
                String string = recodeFile.getStrStartDate() + " " + recodeFile.getStrStartTime();
                Calendar temp = CommonUtil.calendarFromString(string);

                // Wall time is the record start plus the play offset, for example start 10:00:00
                // plus 65000 ms gives 10:01:05.
                long startTimeMillis = temp.getTimeInMillis();
                startTimeMillis += iCurTime;

                Calendar currentTimeCalendar = Calendar.getInstance();
                Date date = new Date();
                date.setTime(startTimeMillis);
                currentTimeCalendar.setTime(date);
                currentStartTime = currentTimeCalendar;

                Message message = new Message();
                message.what = MESS_UPDATE_PLAY_TIME;//更新播放进度
                if (handler != null) {
                    handler.sendMessage(message);
                } else {
                    BCLLog.e("handler = null");
                }
            }
        };
        // First tick runs at once, then every 1000 ms.
        timer.schedule(task, 0, TIMER_SECOND);
    }

    private void stopUpdateProgressTimer() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
        if (task != null) {
            task.cancel();
            task = null;
        }
    }

    private void stopPlay() {
        if (mTdLocalPlayer.getPlayStatus() != -1) {
            BCLLog.e("playFd != -1");
        }
        // Sound is closed before stopping, which also sets the sound icon off.
        onClickSound(false);
        int iRet = mTdLocalPlayer.stopLocalPlay();
        if (iRet != 0) {
            BCLLog.e("iRet != 0 ");
        }
        // pos is not reset here, so a restart from onResume can seek back to it.
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
        if (task != null) {
            task.cancel();
            task = null;
        }
        mfrmLoaclPlayView.setVideoPlayState(false);

        stepState = false;
    }

    @Override
    protected void onDestroy() {
        // A non-null handler means onClickBack has not already stopped playback and destroyed the
        // player.
        if (handler != null) {
            stopPlay();
            handler.removeCallbacksAndMessages(null);
            handler = null;
            TDEasySDK.getInstance().destroyLocalPlayer(mTdLocalPlayer);
        }
        if (mediaAudioPlayer != null) {
            mediaAudioPlayer.release();
            mediaAudioPlayer = null;
        }
        super.onDestroy();
    }

    private void mob(String clickMobpath) {
        // Records an analytics event under the given key.
        StatisticManager.getInstance().onEvent(this, clickMobpath);
    }

    /**
     * 获得视频时长
     *
     * @param filePath 视频路径
     */
    public static int getLocalVideoDuration(String filePath) {
        // Estimates length from file size and the bitrate metadata, in bits per second; any
        // failure, such as a missing file, absent bitrate or bitrate 0, is caught and returns 0.
        int duration = 0;
        try {
            File file = new File(filePath);
            long fileSize = file.length();
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            String bitrate_str;
            try {
                mmr.setDataSource(filePath);
                bitrate_str = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
            } finally {
                // The retriever is released even when reading metadata throws.
                mmr.release();
            }
            long bitrate = Long.parseLong(bitrate_str);
            // The division is in whole seconds before scaling: 3,750,000 bytes times 8 is
            // 30,000,000 bits, divided by 1,000,000 bps gives 30, so 30000 ms; a 30.9 s file also
            // gives 30000.
            duration = (int) (((fileSize * 8) / bitrate) * 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return duration;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through onClickBack so playback is torn down, and returns true to
        // consume the event; other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onClickBack();
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }
}
