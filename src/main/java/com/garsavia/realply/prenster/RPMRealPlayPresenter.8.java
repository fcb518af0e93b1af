package com.garsavia.realply.prenster;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.pellarel.videoscreen.view.VideoSufaceView;
import com.mobile.basesdk.bean.Client_DVR_TIME;
import com.mobile.basesdk.bean.RealPlayProgressInfo;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.common.vo.SystemConfig;
import com.mobile.commonlibrary.business.authModule.provider.AuMAuthProvider;
import com.mobile.commonlibrary.common.bean.AuMCheckAuthParam;
import com.mobile.commonlibrary.common.bean.CheckResult;
import com.mobile.commonlibrary.common.common.AppMacro;
import com.mobile.commonlibrary.common.utils.FileUtils;
import com.mobile.fisheyesdk.FishEyePlayerManage;
import com.mobile.opensdk.sdk.TDPlayer;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.garsavia.R;
import com.garsavia.realply.bean.TimeShow;
import com.garsavia.realply.contract.RPMRealPlayViewContract;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Presenter for the real-time play screen: switches stream type, takes manual snapshots and
 * channel thumbnails, and starts or stops local recording for the player bound to a
 * VideoSufaceView. Every path returns early when the view contract, player, host or channel is
 * missing.
 */
public class RPMRealPlayPresenter implements com.garsavia.realply.contract.RPMRealPlayPresenter,
        RealPlayProgressInfo.OnUpdateProgressListener {
    private Context mContext;
    private String mPic_name;
    private MediaPlayer mediaAudioPlayer;
    private String pic_path;
    /**
     * new Handler(Callback) binds to the Looper of the constructing thread, so this presenter must
     * be created on a thread that has one (normally the main thread).
     */
    private Handler realPlayHandler = new Handler(new RealPlayHandelerCallBack());
    private RPMRealPlayViewContract realPlayView;

    @Override
    public void setStreamType(VideoSufaceView view, int stream, int bufferFrame) {
        if (realPlayView == null) {
            return;
        }

        if (view == null) {
            return;
        }
        TDPlayer player = getPlayerWithSufaceView(view);

        if (player == null) {
            return;
        }

        // Only a real change of stream or buffered frame count restarts playback; repeating the
        // current settings does nothing.
        if (stream != player.getStreamType() || bufferFrame != player.getBufferedFrameCount()) {

            //动态改变码流的时候，播放前 根据view的大小截图设置为背景
            captureThumbnailImg(player, false);

            // Recording, talk and sound are closed before the stream switch. If the host lookup
            // below fails, they stay closed and playback is not restarted.
            if (player.getRecordStatus()) {
                stopRecord(player);
            }

            if (player.getTalkStatus()) {
                stopVoiceTalk(player);
            }
            if (player.getOpenSoundStatus()) {
                player.closeSound();
            }
            realPlayView.closeZoom();

            if (realPlayView.isPlayFishEey()) {
                FishEyePlayerManage.getInstance().stopRealPlay(player.getPlayerId());
            }
            Host host = TDDataSDK.getInstance().getHostById(player.getDeviceId());

            if (host == null) {
                return;
            }

            setVideoPlaySurfaceBg(getChannelByTDPlayer(player), view);

            // For ALI hosts the player is not stopped before the new stream settings are applied
            // and playback is started again.
            if (host.getiConnType() != com.mobile.basesdk.config.Enum.ConnType.ALI.getValue()) {
                player.stopRealPlay();
            }
            player.setVideoStream(stream);
            player.setVideoBufferedFrameCount(bufferFrame);
            startRealPlay(player);
            realPlayView.setStreamTypeBtnState(stream, bufferFrame);
        }
    }

    //手动截图
    @Override
    public void catchPicture(VideoSufaceView view) {

        BCLLog.a("[catchPicture]-Click the capture button");

        if (realPlayView == null) {
            BCLLog.e("mView == null");
            return;
        }
        int screenCount = getScreenShotsNumber();
        List<VideoSufaceView> surfaceViews = null;

        SystemConfig systemConfig = TDDataSDK.getInstance().getSystemConfig();
        if (systemConfig == null) {
            return;
        }
        // With split_snap == 1, every selected view is captured once. Otherwise only the given
        // view is captured, screenshots_number times.
        if (systemConfig.split_snap == 1) {
            surfaceViews = realPlayView.getCurSelectedImageViews();
        } else {
            surfaceViews = new ArrayList<>();
            surfaceViews.add(view);
        }

        if (surfaceViews == null || surfaceViews.isEmpty()) {
            BCLLog.e("catchPicture:mView.getCurSelectedImageViews()views == null || views.isEmpty()");
            return;
        }

        boolean isScrennCatchSuccess = false;
        boolean isPermissionCatchFail = false;
        int delayOrStopFailCount = 0;
        int decodeHardCount = 0;
        for (int i = 0; i < surfaceViews.size(); i++) {
            int count;
            if (systemConfig.split_snap == 1) {
                count = 1;
            } else {
                count = screenCount;
            }
            // Only the result of the last capture in the inner loop counts toward the tallies.
            int flag = 0;
            for (int j = 0; j < count; j++) {
                // The success overlay is shown only for a single view with a single capture. The
                // flash effect is shown only on the first capture of each view.
                flag = catchRealPictureBySurfaceView(surfaceViews.get(i), surfaceViews.size() == 1 && count == 1, j == 0);
            }

            if (flag == 2) {
                decodeHardCount++;
            } else if (flag == 3) {
                isPermissionCatchFail = true;
            } else if (flag == 1) {
                delayOrStopFailCount++;
            } else if (flag == 0) {
                isScrennCatchSuccess = true;

            }
        }
        if (isScrennCatchSuccess) {
            playCatchPictureSound();
            FileUtils.setVibrator(mContext);
        }

        // A permission failure takes priority over every other message. The other two messages
        // need every counted failure to add up exactly to screenCount.
        if (isPermissionCatchFail) {
            realPlayView.showToastMsg(BCLStringUtils.getString(R.string.cl_no_capture_permision));
        } else if (delayOrStopFailCount == screenCount) {
            realPlayView.showToastMsg(BCLStringUtils.getString(R.string.rpm_device_videoplay_nostartplay));
        } else if (delayOrStopFailCount + decodeHardCount == screenCount) {
            realPlayView.showToastMsg(BCLStringUtils.getString(R.string.rpm_tip_decode_hard_no_support));
        }
    }

    /**
     * 获取截图个数
     *
     * @return int
     */
    private int getScreenShotsNumber() {
        if (realPlayView == null) {
            return 0;
        }

        SystemConfig systemConfig = TDDataSDK.getInstance().getSystemConfig();
        if (systemConfig == null) {
            BCLLog.e("systemConfig == null");
            return 0;
        }
        // With split_snap on, the count is the number of screens in the layout, not the configured
        // screenshot number. Returns 0 when the view or config is missing.
        if (systemConfig.split_snap == 1) {
            return realPlayView.getScreenCount();
        } else {
            return systemConfig.getScreenshots_number();
        }
    }

    /**
     * @param view
     * @return int 0：  直接执行截图保存
     * 1：表示 开始播放未完成，异常或手动停止
     * 2：表示硬解码不支持截图和电子放大
     * 3：表示没有截图权限
     */
    private int catchRealPictureBySurfaceView(VideoSufaceView view, boolean isShowCatchPicTipView, boolean isShowCatchEffect) {
        TDPlayer player = null;
        player = getPlayerWithSufaceView(view);

        if (player == null) {
            BCLLog.e("player == null");
            return 1;
        }

        Host host = TDDataSDK.getInstance().getHostById(player.getDeviceId());
        if (host == null) {
            BCLLog.e("catchRealPictureBySurfaceView:host == null");
            return 1;
        }
        if (!player.getPlayStatus()) {
            BCLLog.e("catchRealPictureBySurfaceView:getPlayStatus:false");
            return 1;
        }

        // Decoder type 0 is treated as hardware decoding, which cannot capture, except on ALI
        // hosts.
        if (player.getDecoderType() == 0 && host.getiConnType() != TDEnumeration.ConnType.ALI.getValue()) {
            BCLLog.a("[catchPicture]-One-screen capture hard decoding does not support capture and electronic amplification");
            return 2;
        }

        // Permission is checked last, so a player that is stopped or hardware-decoded reports
        // codes 1 or 2 even when permission is also missing.
        if (!checkVideoCaptureAuth(player.getDeviceId(), player.getChannelNum())) {
            return 3;
        }

        Channel channel = getChannelWithHostIdAndChannelNum(player.getDeviceId(), player.getChannelNum());
        catchRealPicture(player, channel, isShowCatchPicTipView, isShowCatchEffect);
        return 0;
    }

    /**
     * 检查当前通道视频抓图权限
     *
     * @param hostId    String
     * @param channelNo int
     * @return boolean
     */
    private boolean checkVideoCaptureAuth(String hostId, int channelNo) {

        if (TextUtils.isEmpty(hostId)) {
            return false;
        }
        if (mContext == null) {
            return false;
        }

        // Auth type 4 is the capture check. A missing auth provider or a null result counts as
        // denied.
        AuMCheckAuthParam paramHK = new AuMCheckAuthParam();
        paramHK.setAuMAuthType(4);
        paramHK.setiChannelNo(channelNo);
        paramHK.setStrHostId(hostId);

        AuMAuthProvider authProvider = (AuMAuthProvider) ARouter.getInstance().build("/authmodule/service/AuMAuthServiceImpl").navigation();
        CheckResult authResultHK = null;
        if (authProvider != null) {
            authResultHK = authProvider.checkAuthWithParam(paramHK, mContext);
        }

        if (authResultHK == null) {
            BCLLog.e("checkVideoCaptureAuth:checkResult == null");
            return false;
        }

        if (!authResultHK.isCan()) {
            BCLLog.a("[catchPicture]-No permission to capture:" + authResultHK.getMessage());
            return false;
        }

        return true;
    }

    /**
     * 截屏通道信息
     * @param isShowCatchPicTipView 是否显示截图成功浮层
     * @param isShowCatchEffect 是否显示截图效果
     */
    private void catchRealPicture(final TDPlayer player, Channel channel, boolean isShowCatchPicTipView, boolean isShowCatchEffect) {
        if (realPlayView == null) {
            return;
        }

        if (!player.getPlayStatus()) {
            BCLLog.e("playFd == -1");
            return;
        }

        if (channel == null) {
            return;
        }

        Client_DVR_TIME tm = getCurrentTime();
        // getPictureName always returns a non-empty path, so this check only guards against that
        // changing.
        pic_path = getPictureName(tm, channel.getHostId(), channel.getStrId());
        if (pic_path.isEmpty()) {
            return;
        }

        Host host = TDDataSDK.getInstance().getHostById(channel.getHostId());
        if (host == null) {
            return;
        }

        // Display name, e.g. host "Lobby", channel "Cam1", 9:05:03 gives "Lobby-Cam1(09:05:03)".
        mPic_name = host.getStrCaption() + "-" + channel.getStrCaption() + "(" + intFormat(tm.hour) + ":" + intFormat(tm.minute) + ":" + intFormat(tm.second) + ")";

        int ret = player.capturePicture(pic_path);
        if (ret != 0) {
            BCLLog.e("sdkRealplayCapturePic failed");
            BCLLog.a("[catchRealPicture]-Capture failed ret:" + ret);
            return;
        } else {
            if (isShowCatchPicTipView) {
                // Assumes the time string holds a date and a time separated by a space. With no
                // space, index 1 throws.
                String[] mDateTime = tm.client_DVR_TIME_To_String1().split(" ");
                String mDate = mDateTime[0];
                String mTime = mDateTime[1];
                realPlayView.showCatchPictureView(pic_path, mPic_name, mDate, mTime);
                realPlayHandler.sendEmptyMessageDelayed(5, 3000);

            }
            if (isShowCatchEffect) {
                realPlayView.catchEffectOnView();
            }
        }

        // The file is registered and handed to the media scanner only if it exists and is
        // non-empty, so the gallery never lists an empty image.
        if (!FileUtils.isFileExists(pic_path)) {
            BCLLog.e("!isFileExists(pic_path)");
            return;
        }

        int size = FileUtils.getFileSize(pic_path);
        if (size <= 0) {
            return;
        }

        // The argument 1 here marks a snapshot; stopRecord passes 0 for a recording.
        TDDataSDK.getInstance().addRecordFile(mPic_name, pic_path, tm, tm, size, channel.getStrId(), 1, pic_path);
        BCLLog.a("[catchRealPicture]-Captured successfully");

        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        android.net.Uri uri = android.net.Uri.fromFile(new File(pic_path));
        intent.setData(uri);
        mContext.sendBroadcast(intent);
    }

    /**
     * 截屏缩略图
     * @param player
     * @param channel
     */
    private void catchRealPictureWithChannel(final TDPlayer player, Channel channel, boolean isCatFilesType, boolean isSetBackBackground) {
        if (channel == null) {
            BCLLog.e("channel == null");
        } else {
            // The thumbnail path is fixed per host and channel, so each new capture overwrites the
            // previous one.
            String photoPath = getStartChannelPictureName(channel.getHostId(), channel.getStrId());
            catchRealPictureWithChannel(player, channel, isCatFilesType, isSetBackBackground, photoPath);
        }
    }

    /**
     * 截图当前通道（以通道为单位）
     * @param photoPath 图片保存路径
     */
    private void catchRealPictureWithChannel(final TDPlayer player, Channel channel, boolean isCatFilesType, boolean isSetBackBackground, String photoPath) {


        if (!player.getPlayStatus()) {
            BCLLog.e("playFd == -1");
            return;
        }

        if (realPlayView == null) {
            BCLLog.e("realPlayView == null");
            return;
        }

        if (channel == null) {
            return;
        }

        if (channel.getHostId() == null) {
            return;
        }

        if (photoPath.isEmpty()) {
            return;
        }


        int ret = player.capturePicture(photoPath);
        if (ret != 0) {
            BCLLog.e("sdkRealplayCapturePic failed");
        } else {
            int size = FileUtils.getFileSize(photoPath);

            if (size <= 0) {
                return;
            } else {
                // A channel number of -1 gets no thumbnail update in the view or in TDDataSDK.
                if (channel.getiNum() != -1) {
                    channel.setStrThumbnailPath(photoPath);
                    realPlayView.updateChannelImage(channel.getiNum(), channel.getStrThumbnailPath(), true, channel.getHostId());
                    TDDataSDK.getInstance().updateChannelThumbnail(player.getDeviceId(), player.getChannelNum(), channel.getStrThumbnailPath());
                }
            }
        }
    }

    /**
     * 获取截图文件名称，文件路径
     *
     * @param tm    Client_DVR_TIME
     * @param hosid String
     * @param cid   String
     * @return String
     */
    private String getPictureName(Client_DVR_TIME tm, String hosid, String cid) {
        // Each field is zero-padded to two digits, but milliseconds can produce one to three
        // characters: 5 gives "05" and 123 gives "123". This makes name lengths vary.
        String time_str = tm.year + intFormat(tm.month) + intFormat(tm.day) + intFormat(tm.hour) + intFormat(tm.minute) + intFormat(tm.second) + intFormat(tm.millisecond);
        // Suffix "-v" marks a snapshot; recording thumbnails use "-r".
        return AppMacro.PICTURE_PATH + hosid + "-" + cid + "-" + time_str + "-" + "v" + ".jpg";
    }

    /**
     * 获取通道截图文件名称，文件路径
     *
     * @param hosid String
     * @param cid   String
     * @return String
     */
    private String getChannelPictureName(String hosid, String cid) {
        return AppMacro.CHANNEL_IMAGE_PATH + hosid + "-" + cid + "-v.jpg";
    }

    private String getStartChannelPictureName(String hosid, String cid) {
        return AppMacro.CHANNEL_IMAGE_PATH + hosid + "-" + cid + "-start-" + "v.jpg";

    }

    /**
     * 播放截图声音
     */
    private void playCatchPictureSound() {
        AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return;
        }
        final int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_SYSTEM); //获取当前音量
        // The player is created once and reused. If creation returns null, it is retried on the
        // next snapshot.
        if (mediaAudioPlayer == null) {
            mediaAudioPlayer = MediaPlayer.create(mContext, R.raw.rm_zhuatu);
        }
        // The sound is skipped when the system stream volume is 0. If it is already playing, it
        // restarts from the beginning instead of overlapping.
        if (mediaAudioPlayer != null && currentVolume > 0) {

            if (mediaAudioPlayer.isPlaying()) {
                mediaAudioPlayer.seekTo(0);
            } else {
                mediaAudioPlayer.start();
            }
        }
    }

    /**
     * 手动视频录制
     */
    @Override
    public void startOrStopRecord(VideoSufaceView surfaceViewV) {
        BCLLog.a("[startOrStopRecord]-Click the video button");

        AuMCheckAuthParam paramHK = new AuMCheckAuthParam();
        // Auth type 5 is the record check. Unlike the capture check, a missing provider or null
        // result does not block; only an explicit refusal does.
        paramHK.setAuMAuthType(5);

        Channel channel = getCurSelectedChannel(surfaceViewV);
        if (channel == null) {
            return;
        }
        paramHK.setiChannelNo(channel.getiNum());
        paramHK.setStrHostId(channel.getHostId());

        AuMAuthProvider authProvider = (AuMAuthProvider) ARouter.getInstance().build("/authmodule/service/AuMAuthServiceImpl").navigation();
        CheckResult authResultHK = null;
        if (authProvider != null) {
            authResultHK = authProvider.checkAuthWithParam(paramHK, mContext);
        }

        if (authResultHK != null && !authResultHK.isCan()) {
            ToastUtils.showShort(authResultHK.getMessage());
            BCLLog.a("[startOrStopRecord]-No video permission:" + authResultHK.getMessage());
            return;
        }

        TDPlayer player = getPlayerWithSufaceView(surfaceViewV);

        if (player == null) {
            return;
        }
        //开始或结束录像
        if (!player.getRecordStatus()) {
            startRecord(player);
        } else {
            stopRecord(player);
        }
    }

    /**
     * 开始视频录制
     *
     * @param player
     */
    private void startRecord(TDPlayer player) {
        if (realPlayView == null) {
            return;
        }
        Channel channel = getChannelByTDPlayer(player);
        if (channel == null) {
            return;
        }
        // The start time and the file-name time come from two separate clock reads, so they can
        // differ slightly.
        Client_DVR_TIME start_time = getCurrentTime();

        String VideoName = getRecordFileName(channel.getHostId(), getCurrentTime(), channel.getHostId(), channel.getStrId());
        int ret = player.startLocalRecord(VideoName);
        if (ret != 0) {
            BCLLog.a("[startRecord]-Recording failed ret:"+ret);
            realPlayView.showToastMsg(BCLStringUtils.getString(R.string.rpm_device_videoplay_record_failed));
            realPlayView.setRecordBtnState(false);
            if (player != null && player.getFrameLayout() != null) {
                realPlayView.setRecordState((VideoSufaceView) player.getFrameLayout(), false);
            }
        } else {
            BCLLog.a("[startRecord]-Recording succeeded");
            realPlayView.setRecordBtnState(true);
            if (player != null && player.getFrameLayout() != null) {
                realPlayView.setRecordState((VideoSufaceView) player.getFrameLayout(), true);
            }
        }

        String recordFileImageName = getRecordFileImageName(channel.getHostId(), channel.getStrId());
        int pic_ret = player.capturePicture(recordFileImageName);
        if (pic_ret != 0) {
            BCLLog.e("sdkRealplayCapturePic failed");
            BCLLog.e("surfaceViewEx == null");
            // When capture fails under hardware decoding, the image path is set to the marker
            // "HW"; otherwise it is left empty.
            if (player.getDecoderType() == 0) {
                recordFileImageName = "HW";
            } else {
                recordFileImageName = "";
            }
        }

        // These channel fields are written even when startLocalRecord failed. stopRecord reads
        // them back to build the record entry.
        channel.setImagePath(recordFileImageName);
        channel.setRecordFileName(VideoName);
        channel.setRecordStartTime(start_time);
    }

    /**
     * 结束视频录制
     *
     * @param player
     */
    private void stopRecord(TDPlayer player) {
        if (player == null) {
            return;
        }

        if (realPlayView == null) {
            return;
        }

        Channel channel = getChannelWithHostIdAndChannelNum(player.getDeviceId(), player.getChannelNum());
        if (channel == null) {
            return;
        }

        int ret = player.stopLocalRecord();
        if (ret != 0) {
            realPlayView.showToastMsg(BCLStringUtils.getString(R.string.rpm_device_videoplay_stop_record_failed));
            BCLLog.a("[startRecord]-Failed to stop recording");
            // The record button tracks only the selected view. Other views only get their per-view
            // record indicator updated.
            if (player.getSurfaceView().getId() == realPlayView.getCurSelectedImageView().getId()) {
                realPlayView.setRecordBtnState(true);
            }
            if (player.getFrameLayout() != null) {
                realPlayView.setRecordState((VideoSufaceView) player.getFrameLayout(), true);
            }
        } else {
            if (player.getFrameLayout().getId() == realPlayView.getCurSelectedImageView().getId()) {
                realPlayView.setRecordBtnState(false);
                BCLLog.a("[startRecord]-Recording stopped successfully");
            }
            if (player.getFrameLayout() != null) {
                realPlayView.setRecordState((VideoSufaceView) player.getFrameLayout(), false);
            }
        }
        String imagePath;
        String recordFileName;
        String cid = null;
        Client_DVR_TIME startTime;
        String recordTitle;
        Client_DVR_TIME tm1;
        int size;

        imagePath = channel.getImagePath();
        recordFileName = channel.getRecordFileName();
        cid = channel.getStrId();
        startTime = channel.getRecordStartTime();
        // Without a start time from startRecord, nothing is registered, and no file cleanup is
        // done either.
        if (startTime == null) {
            BCLLog.e("recordStartTime == null");
            return;
        }

        // Assumes the host still exists; a missing host throws here.
        recordTitle = TDDataSDK.getInstance().getHostById(channel.getHostId()).getStrCaption()
                + "-" + channel.getStrCaption()
                + "("
                + intFormat(startTime.hour)
                + ":"
                + intFormat(startTime.minute)
                + ":"
                + intFormat(startTime.second)
                + ")";

        tm1 = getCurrentTime();

        if (!FileUtils.isFileExists(imagePath)) {
            BCLLog.e("!isFileExists(imagePath)");
        }
        size = FileUtils.getFileSize(recordFileName);
        // A recording of 40 bytes or less is treated as empty. It is deleted together with its
        // thumbnail and never registered.
        if (size <= 40) {
            FileUtils.deleteFiles(recordFileName);
            FileUtils.deleteFiles(imagePath);
            return;
        }
        // The record entry is added only when the channel has a non-empty id.
        if (cid != null && !"".equals(cid)) {
            TDDataSDK.getInstance().addRecordFile(recordTitle, recordFileName, startTime, tm1, size, cid, 0, imagePath);
        }

        if (ret != 0) {
            BCLLog.e("addRecordFile failed");
        }
    }

    private String intFormat(int minute) {
        // Pads 0–9 to two digits ("7" becomes "07"). Larger values are left unchanged.
        return (minute > 9 ? "" : "0") + minute;
    }

    private String getRecordFileImageName(String hosid, String cid) {
        java.util.Date now = new java.util.Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        String time_str = dateFormat.format(now);
        return AppMacro.IMAGE_PATH + hosid + "-" + cid + "-" + time_str + "-r.jpg";
    }

    private String getRecordFileName(String hosid, Client_DVR_TIME tm, String hostId, String cid) {

        if (TextUtils.isEmpty(hosid)) {
            return "";
        }

        Host host = TDDataSDK.getInstance().getHostById(hosid);
        if (host == null) {
            return "";
        }

        // Date takes years since 1900 and a 0-based month, while Client_DVR_TIME uses a 1-based
        // month (see getCurrentTime). Hence the -1900 and -1.
        java.util.Date now = new java.util.Date(tm.year - 1900, tm.month - 1, tm.day, tm.hour, tm.minute, tm.second);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        String time_str = dateFormat.format(now);
        // ALI hosts record to .mp4; all other connection types record to .sdv.
        if (host.getiConnType() == TDEnumeration.ConnType.ALI.getValue()) {
            return AppMacro.RECORDFILE_PATH + hostId + "-" + cid + "-" + time_str + ".mp4";
        }

        return AppMacro.RECORDFILE_PATH + hostId + "-" + cid + "-" + time_str + ".sdv";
    }

    private Client_DVR_TIME getCurrentTime() {
        TimeShow ts = new TimeShow();
        Client_DVR_TIME tm = new Client_DVR_TIME();

        tm.day = ts.getDay();
        // TimeShow gives a 0-based month, and Client_DVR_TIME stores it 1-based.
        tm.month = ts.getMonth() + 1;
        tm.year = ts.getYear();
        tm.hour = ts.getHour();
        tm.minute = ts.getMinute();
        tm.second = ts.getSecond();
        tm.millisecond = ts.getMilliSecond();
        return tm;
    }
}
