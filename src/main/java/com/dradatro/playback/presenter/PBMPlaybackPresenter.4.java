package com.dradatro.playback.presenter;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pellarel.handler.WeakNetworkStatisticalHandler;
import com.pellarel.videoscreen.view.VideoSufaceView;
import com.mobile.basesdk.bean.Client_DVR_TIME;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.commonlibrary.business.authModule.provider.AuMAuthProvider;
import com.mobile.commonlibrary.common.bean.AuMCheckAuthParam;
import com.mobile.commonlibrary.common.bean.CheckResult;
import com.mobile.commonlibrary.common.common.AppMacro;
import com.mobile.commonlibrary.common.utils.FileUtils;
import com.mobile.commonlibrary.common.utils.PayParamUtils;
import com.mobile.fisheyesdk.FishEyePlayerManage;
import com.mobile.opensdk.sdk.TDPlayer;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.dradatro.R;
import com.dradatro.playback.contract.PlaybackContract;
import com.dradatro.playback.manager.PBMPlaybackModelManager;
import com.dradatro.utils.TimeShow;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

import java.io.File;
import java.util.Calendar;

public class PBMPlaybackPresenter implements PlaybackContract.PlaybackPresenter, WeakNetworkStatisticalHandler.NetworkSpeedProvider, WeakNetworkStatisticalHandler.VideoPlayErrorProvider {
    /**
     * 录像倍数范围
     */
    private int[] playRateArray = new int[]{-16, -8, -4, -2, 1, 2, 4, 8, 16};
    /**
     * 录像正放上限
     */
    private int playRateMaxLimit = 6;
    /**
     * 标记逐帧前是否需要恢复正常倍速
     */
    private boolean stepState;
    /**
     * 默认规则开启声音
     */
    private boolean isOpenSound = true;
    private Host mHost;
    private int mCurrentDecoderType;

    private PlaybackContract.PlaybackView mView;

    private String deviceId;
    private PBMPlaybackModelManager playbackModelManager;
    private Handler sHandler;

    /**
     * Checks auth type 4. A missing provider or a null result counts as denied, unlike resetSound
     * and startOrStopRecord, which treat a null result as allowed.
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
        AudioManager audioManager = (AudioManager) mView.getContext().getSystemService(Context.AUDIO_SERVICE);
        int audioVolume = audioManager.getStreamVolume(AudioManager.STREAM_SYSTEM);
        MediaPlayer mPlayer = MediaPlayer.create(mView.getContext(), R.raw.pm_zhuatu);
        // Nothing is played when the system stream volume is zero. A new player is created on
        // every call.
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
        // Caption shown with the snapshot. For example, host "A" and channel "B" at 9:05:03 gives
        // "A-B(09:05:03)".
        String channelName = mHost.getStrCaption() + "-" + channel.getStrCaption() + "(" + intFormat(curTime.hour) + ":" + intFormat(curTime.minute) + ":" + intFormat(curTime.second) + ")";
        boolean result = tdPlayer.capturePicture(realPath) == 0;
        if (!result) {
            BCLLog.e("sdkRealplayCapturePic failed");
            BCLLog.logAction("[catchRealPicture]" + BCLStringUtils.getString(R.string.pbm_rm_device_video_catchpicture_fail));
        } else {
            if (isPlayback) {
                String timeStr = curTime.client_DVR_TIME_To_String1();
                // Expects a space between the date and the time in the string. Without one,
                // parts[1] throws ArrayIndexOutOfBoundsException.
                String[] parts = timeStr.split(" ");
                String getDate = parts[0];
                String getMinute = parts[1];
                mView.showCatchPictureView(realPath, channelName, getDate, getMinute);
                sHandler.sendEmptyMessageDelayed(2, 3 * 1000L);
                if (isPlayEffect) {
                    mView.catchEffectOnView();
                }
            }
            // The capture is registered and scanned only if the file exists with a nonzero size.
            // The record uses the capture time as both start and end.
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
            // Asks the media scanner to index the new file so it appears in the device gallery.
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
        // Timestamp fields are concatenated with two-digit padding; for example, hour 9 and minute
        // 5 give "0905". Milliseconds get the same padding, so 7 ms becomes "07" while 123 ms
        // stays "123", and the name length varies.
        String date = curTime.year + intFormat(curTime.month) +
                intFormat(curTime.day) + intFormat(curTime.hour) + intFormat(curTime.minute) + intFormat(curTime.second) + intFormat(curTime.millisecond);
        String curTimeStr = date;
        String imgPath =  AppMacro.PICTURE_PATH + devSN + "-" + channelSn + "-" + curTimeStr + "-h.jpg";
        return imgPath;
    }

    private String intFormat(int x) {
        // Pads 0–9 to two digits: 7 → "07" and 12 → "12". Values of 100 or more are returned
        // unpadded.
        return (x > 9 ? "" : "0") + x;
    }

    private Client_DVR_TIME getCurrentTime() {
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
        if (mTDPlayer == null) {
            return;
        }
        if (!isOpenSound) {
            int closeSound = mTDPlayer.closeSound();
            // The button and isOpenSound change only when the SDK returns 0. On failure both keep
            // their previous value and only the return code is logged.
            if (closeSound == 0) {
                mView.setSoundBtnState(false);
                this.isOpenSound = false;
            }
            BCLLog.logAction("[closeSound]-turn sound off ret:" + closeSound);
        } else {
            int openSound = mTDPlayer.openSound();
            // The button and isOpenSound change only when the SDK returns 0. On failure both keep
            // their previous value and only the return code is logged.
            if (openSound == 0) {
                mView.setSoundBtnState(true);
                this.isOpenSound = true;
            }
            BCLLog.logAction("[openSound]-Turn on sound ret:" + openSound);
        }
    }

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

        // Only an explicit denial forces sound off. A null result falls through to the requested
        // state.
        if(checkResultSound !=null && !checkResultSound.isCan() ) { //无权限
            mTDPlayer.closeSound();
            mView.setSoundBtnState(false);
        } else {
            if (soundState) {
                // Sound is closed first so openSound always starts from a closed player.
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
        // Stream type 1 is refused on ALI hosts with cloud enabled while the channel plays a cloud
        // recording, and always on DDNS hosts. The cloud check needs mView to be set.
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

            // Playback is restarted only when the stream type actually changes. Fisheye correction
            // is stopped before the player itself is stopped.
            if(playbackModelManager.isPlayFishEey()){//关闭鱼眼矫正播放
                FishEyePlayerManage.getInstance().stopRealPlay(mTDPlayer.getPlayerId());
            }

            // The button shows the new type before the restart, even if the restart later fails.
            mView.setStreamTypeBtnState(streamType);
            if (mTDPlayer == null) {
                BCLLog.e("player == null");
                return;
            }
            stopPlaybackWithPlayer(mTDPlayer);

            startPlaybackWithSufaceView(mTDPlayer.getChannelNum(),frameLayout,streamType);
        }
    }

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
        // Screen group holding the channel. For example, channel index 5 with 4 screens per group
        // falls in group 1. The zero check above prevents a division by zero.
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

        // Only an explicit denial blocks recording. When no provider or result is available, the
        // button still works.
        if(checkResult !=null && !checkResult.isCan()){
            mView.showToast(checkResult.getMessage());
            BCLLog.logAction("[startOrStopRecord]-No video permission:" + checkResult.getMessage());
            hasAuth = false;
        }
        if(!hasAuth){
            return;
        }
        // Recording is allowed only at normal speed (index 4) and not while frame stepping (state
        // 2, set by videoStep).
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
        if (mView == null) {
            BCLLog.e("mView == null");
            return;
        }
        TDPlayer mTDPlayer = playbackModelManager.getPlayerWithSufaceView(frameLayout);
        if (mTDPlayer == null) {
            return;
        }
        // Backward play is refused for a hard decoder (decoder type 0), for DDNS hosts and for
        // SmartCamera devices.
        if (isHardDecoder(mTDPlayer) || mHost.getiConnType() == TDEnumeration.ConnType.DDNS.getValue() || mHost.getiDevTypeId() == TDEnumeration.DevType.SmartCamera.getValue()) {
            mView.showToast(BCLStringUtils.getString(R.string.pbm_rm_device_not_support));
            return;
        }
        // Any running recording is stopped before the speed changes.
        if (mTDPlayer.getRecordStatus()) {
            stopRecord(frameLayout);
        }
        int curRate = getVideoRateWithChannelNum(mTDPlayer.getChannelNum());
        // Cycles the index 4 → 3 → 2 → 4, that is 1x, -2x, -4x, then back to normal. A forward
        // index above 4 also resets to normal.
        if (curRate <= 2 || curRate > 4) {
            curRate = 4;
        } else {
            curRate--;
        }
        // The sign is dropped because the direction comes from which SDK call is made, not from
        // the multiple.
        int multiple = playRateArray[curRate];
        if (multiple < 0) {
            multiple = -multiple;
        }
        // The index is saved before the SDK call, so it is kept even when the call fails.
        setVideoRateWithChannelNum(mTDPlayer.getChannelNum(), curRate);
        int successFlag;
        if (curRate == 4) {
            // On P2P hosts the rate is forced back to 1x before resuming. Other connection types
            // only resume.
            if (mHost.getiConnType() == TDEnumeration.ConnType.P2P.getValue()) {
                mTDPlayer.playBackFastForward(multiple);
            }
            successFlag = mTDPlayer.resumeVideoPlayback();
        } else {
            successFlag = mTDPlayer.playBackWard(multiple);
            // Makes the next videoStep restore 1x before it steps.
            stepState = true;
        }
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
     * Decoder type 0 counts as a hard decoder, and a null player counts as not one.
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
        if (mView == null) {
            BCLLog.e("mView == null");
            return;
        }
        TDPlayer mTDPlayer = playbackModelManager.getPlayerWithSufaceView(frameLayout);

        if (mTDPlayer == null) {
            return;
        }
        // This uses the presenter's stored decoder type, not the player's. Decoder type 0 blocks
        // fast forward except on ALI hosts.
        if (mCurrentDecoderType == 0 && mHost.getiConnType()!= TDEnumeration.ConnType.ALI.getValue()) {
            mView.showToast(BCLStringUtils.getString(R.string.pbm_rm_device_not_support));
            return;
        }
        if (mTDPlayer.getRecordStatus()) {
            stopRecord(frameLayout);
        }
        // Fast forward requires playback to be running. Any recording has already been stopped by
        // this point.
        if (!mTDPlayer.getPlayBackStatus()) {
            mView.showToast(BCLStringUtils.getString(R.string.pbm_rm_device_videoplay_nostartplay));
            return;
        }
        int curRate = getVideoRateWithChannelNum(mTDPlayer.getChannelNum());
        // Cycles the index 4 → 5 → 6 → 4. Any index below 4, which is a backward speed, also
        // resets to normal first.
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
        if (multiple == 1) {
            successFlag = mTDPlayer.playBackFastForward(multiple);
            mTDPlayer.resumeVideoPlayback();
        } else {
            successFlag = mTDPlayer.playBackFastForward(multiple);
            // Makes the next videoStep restore 1x before it steps.
            stepState = true;
        }
        // The index is saved even when the SDK call failed, so the next press continues from it.
        setVideoRateWithChannelNum(mTDPlayer.getChannelNum(), curRate);
        if (successFlag == 0) {
            if (curRate != 4) {
                mView.showPlayBtn();
                mView.showToast(playRateArray[curRate] + BCLStringUtils.getString(R.string.pbm_device_remoteplay_player_fast_mulriple));
            } else {
                mView.showPlayPausBtn();
                mView.showToast(BCLStringUtils.getString(R.string.pbm_device_remoteplay_player_normal));

                if (mHost == null || playbackModelManager == null ){
                    BCLLog.e("mHost == null || playbackModel == null");
                    return;
                }
                // On ALI hosts, returning to normal speed reloads the stream at the channel's
                // start time. It seeks when file-based playback is enabled and playback has really
                // started; otherwise it does a full stop and restart.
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
        // State 2 marks frame stepping, and startOrStopRecord refuses to record while it is set.
        setPlayVideoStateWithChannelNum(mTDPlayer.getChannelNum(), 2);
        // After a fast-forward or backward speed change, the player is set back to 1x and resumed
        // once before stepping. The flag is then cleared so later steps skip this.
        if (stepState) {
            mTDPlayer.playBackFastForward(1);
            mTDPlayer.resumeVideoPlayback();
            stepState = !stepState;
        }
        if (mTDPlayer.playBackStep() != 0) {
            mView.showToast(BCLStringUtils.getString(R.string.pbm_device_remoteplay_player_step_error));
        } else {
            // After a successful step, the backward and forward buttons stay disabled.
            mView.setBackwardBtnEnable(false);
            mView.setForwardBtnEnable(false);
        }
    }

}
