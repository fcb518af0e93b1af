package com.dradatro.playback.presenter;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.FrameLayout;
import com.blankj.utilcode.util.ToastUtils;
import com.pellarel.handler.WeakNetworkStatisticalHandler;
import com.pellarel.videoscreen.view.VideoSufaceView;
import com.mobile.basesdk.bean.PlayBackTimeZoomInfo;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.basesdk.bean.TDHardPlayFile;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.common.vo.SystemConfig;
import com.mobile.commonlibrary.common.bean.TimeZoneDayLightBean;
import com.mobile.commonlibrary.common.utils.FileUtils;
import com.mobile.commonlibrary.common.utils.TimeZomeUtil;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.mobile.opensdk.sdk.TDPlayer;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.dradatro.R;
import com.dradatro.playback.contract.PlaybackContract;
import com.dradatro.playback.manager.PBMPlaybackModelManager;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * @Description: 回放的Pre层
 */
public class PBMPlaybackPresenter implements PlaybackContract.PlaybackPresenter, WeakNetworkStatisticalHandler.NetworkSpeedProvider, WeakNetworkStatisticalHandler.VideoPlayErrorProvider {

    private PlaybackContract.PlaybackView mView;
    private PBMPlaybackModelManager playbackModelManager;
    private Context mContext;
    private Handler sHandler;
    /**
     * 设备ID
     */
    private String deviceId;
    /**
     * 设备参数
     */
    private Host mHost;
    private Disposable disposable;
    /**
     * 是否需要重新登录设备
     */
    private boolean mReLoginDev;
    /**
     * 默认视频速率
     */
    private int defaultVideoRateIndex = 4;
    private boolean stepState;
    private int refreshTime;
    /**
     * 当前解码类型
     * 硬解码
     * 0
     * 软解码
     * 1
     */
    private int mCurrentDecoderType;

    @Override
    public void checkDeviceOneHoleEnable(VideoSufaceView videoSufaceView) {
        if (mView == null) {
            BCLLog.e("mView == null");
            return;
        }
        if (videoSufaceView == null) {
            return;
        }
        if (playbackModelManager == null) {
            return;
        }
        // When the one-hole check fails, the device is flagged for re-login and a progress dialog
        // stays up while the device receiver is registered.
        if (!playbackModelManager.checkDeviceOneHoleEnable()) {
            mReLoginDev = true;
            mView.showMyProgressDialog();
            registerDeviceReceiver();
        }
    }

    public static int getCurrentDecoderType(Context context) {
        // Defaults to 1 (software decoding) when nothing has been saved.
        SharedPreferences sp = context.getSharedPreferences("decoderType", Context.MODE_PRIVATE);
        return sp.getInt("decoderType", 1);
    }

    private void startPlayback(int channelNum, Calendar startTime) {
        TimeZoneDayLightBean timeZoneDayLightBean;
        timeZoneDayLightBean = TimeZomeUtil.getPlayBackTimeZone(deviceId, startTime, true);
        // When the device has no daylight-saving entry for startTime, an empty zone string is
        // passed and playback is not forced.
        startPlayback(channelNum, startTime, ((timeZoneDayLightBean != null) ? timeZoneDayLightBean.getTimeZone() : ""), false);
    }

    private void startPlayback(int channelNum, Calendar startTime, String timeZone, boolean isForce) {
        if (mView == null) {
            BCLLog.e("mView == null");
            return;
        }

        if (startTime == null) {
            BCLLog.e("startTime == null");
            return;
        }
        BCLLog.a("[startPlayback]-Playback starts after the player is created and associated channelNumber: " + channelNum + " startTime:" + startTime + " isForceStartPlay:" + isForce);
        // Playback is requested as a two-hour window, so a 10:00 start asks for 10:00 to 12:00.
        Calendar e = Calendar.getInstance();
        e.setTime(startTime.getTime());
        e.add(Calendar.HOUR_OF_DAY, 2);
        final TDPlayer player = playbackModelManager.getPlayerWithChannelNo(channelNum);
        if (playbackModelManager == null || player == null) {
            BCLLog.e("playbackModelManager == null || playbackModelManager.getCurrentPlayer() == null");
            return;
        }
        Channel channel = playbackModelManager.getChannelWithChannelNum(player.getChannelNum());
        if (channel == null) {
            return;
        }

        final FrameLayout frameLayout = player.getSurfaceView();
        if (frameLayout == null) {
            return;
        }

        getFishEyeModeEnable(player.getDeviceId(), channel, true);

        final VideoSufaceView videoSufaceView = (VideoSufaceView) frameLayout;
        mView.setHostChannelCaption(videoSufaceView, channel.getStrCaption());
        player.setShowConnectProgress(true);
        player.setConnectProgressListener(new TDSDKListener.TDConnectProgressCallBack() {
            @Override
            public void onProgressChange(int progress, int rePlayTimes) {
                if (frameLayout == null) {
                    return;
                }
                if (mView != null) {
                    int state = mView.getPlayState(((VideoSufaceView) frameLayout));
                    // State -1 means the view is not tracked, so no text is shown. Progress text
                    // is written only while the view is in state 0 or 1.
                    if (state == -1) {
                        return;
                    } else if (state == 0 || state == 1) {
                        String rePlayDesc = BCLStringUtils
                                .format(BCLStringUtils.getString(R.string.pbm_re_play_times), rePlayTimes);
                        String streamTransDesc = BCLStringUtils.getString(R.string.pbm_stream_trans_tips);
                        // The retry count is shown only after at least one replay.
                        if (rePlayTimes > 0) {
                            mView.setPlayState(((VideoSufaceView) frameLayout), 1, BCLStringUtils.format("%s,%s %d%%", rePlayDesc, streamTransDesc, progress));
                        } else {
                            mView.setPlayState(((VideoSufaceView) frameLayout), 1, BCLStringUtils.format("%s %d%%", streamTransDesc, progress));
                        }
                        BCLLog.a("[startPlayback]-Video connection callback" + BCLStringUtils.format("%s,%s %d%%", rePlayDesc, streamTransDesc, progress));
                    }

                }
            }
        });
        int result = playbackModelManager.startPlayback(player.getChannelNum(), startTime, e, timeZone, isForce);

        // A result of 0 means the stream opened. Only then is the channel marked playing, the time
        // shaft loaded and fisheye playback started. Any other code stops fisheye playback and
        // marks the channel stopped.
        if (result == 0) {
            mView.setPlayState(videoSufaceView, result, "");
            stepState = true;
            setPlayVideoStateWithChannelNum(channelNum, 1);
            refreshTimeShaft(playbackModelManager.getAllHardPlayFiles(channelNum), channelNum, startTime);
            player.audioFocus();
            BCLLog.a("[startPlayback]-Start playback");
            if (playbackModelManager.isPlayFishEey()) {
                doFishEyeRealPlay();
            }
        } else {
            if (playbackModelManager.isPlayFishEey()) {
                stopFishEyeRealPlay(false);
            }
            mView.setPlayState(videoSufaceView, result, BCLStringUtils.getString(R.string.pbm_rpm_play_failed));
            BCLLog.a("[startPlayback]-Playback failed");
            setPlayVideoStateWithChannelNum(channelNum, 0);
        }
    }

    private void playbackSeek(int channelNum, Calendar startTime) {
        if (mView == null) {
            BCLLog.e("mView == null");
            return;
        }

        if (playbackModelManager == null) {
            BCLLog.e("playbackModel == null || playbackModel.mPlayer == null");
            return;
        }
        mView.setMenuBtnState(false);

        int ret = playbackModelManager.playbackSeek(channelNum, startTime);

        // A failed seek falls back to a fresh start at the same time, with the zone looked up
        // again.
        if (ret != 0) {
            startPlayback(channelNum, startTime);
        }
    }

    /**
     * 开启进度条更新计时器
     */
    private void startUpdateProgressTimer() {
        // A non-null disposable means the timer is already running. stopPlayback disposes it and
        // sets it to null so a later start can create a new one.
        if (disposable != null) {
            return;
        }

        // The first tick comes after 3 seconds and then once every second. Work runs on the
        // computation scheduler, not the main thread.
        disposable = Observable.interval(3, 1, TimeUnit.SECONDS)
                .observeOn(Schedulers.computation())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        List<TDPlayer> playerArray = playbackModelManager.getPlayerArray();
                        if (playerArray == null) {
                            return;
                        }
                        for (TDPlayer player : playerArray) {
                            if (player == null) {
                                continue;
                            }
                            // Only players whose playback is active are polled. Each one updates
                            // its own channel's start time, and only the current player updates
                            // the view.
                            if (player.getPlayBackStatus()) {
                                onUpdateProgressTimer(player.getPlayerId(), checkIsCurrentPlayer(player.getPlayerId()));

                                BCLLog.d("onUpdateProgressTimer:" + System.currentTimeMillis());
                            }
                        }
                    }
                });
    }

    /**
     * 更新播放时间
     */
    private void onUpdateProgressTimer(String playerId, boolean isCurPlayer) {
        if (mView == null) {
            BCLLog.e("mView == null");
            return;
        }
        TDPlayer player = playbackModelManager.getPlayerWithPlayerId(playerId);
        int[] outValue = new int[1];
        if (player == null) {
            return;
        }
        int nRet = player.updateHardPlay(outValue);
        // A return of -1 or a zero timestamp means no playing position is available, so the time
        // shown stays unchanged.
        if (nRet == -1 || outValue[0] == 0) {
            BCLLog.e("startUpdateProgressTimer error ret = " + nRet + " outValue=" + outValue[0]);
            return;
        }

        Date date = new Date();
        TimeZone aDefault = TimeZone.getDefault();
        int time;
        // P2P hosts take the zone from the device's daylight-saving table. Other connection types
        // keep the phone's default zone.
        if (mHost != null && mHost.getiConnType() == TDEnumeration.ConnType.P2P.getValue()) {
            PlayBackTimeZoomInfo currentTimeZone = TimeZomeUtil.getCurrentTimeZone(mContext, deviceId);
            int zone = 0;
            // Only a type 3 setting with a non-empty custom zone shifts the lookup instant.
            // Otherwise the zone stays 0 and the raw stamp is used.
            if (currentTimeZone != null && currentTimeZone.getType() == 3
                    && !TextUtils.isEmpty(currentTimeZone.getCustomTimeZone())) {
                TimeZone timeZone = TimeZone.getTimeZone(currentTimeZone.getCustomTimeZone());
                zone = timeZone.getRawOffset();
            }

            Calendar currentCalendar = Calendar.getInstance();
            // outValue holds seconds while getRawOffset is in milliseconds, so the offset is
            // divided by 1000. With a custom UTC+8 zone (28,800,000 ms) and a stamp of 1,000,000,
            // the lookup instant is 971,200 s.
            currentCalendar.setTimeInMillis((outValue[0] - (zone / 1000)) * 1000L);
            TimeZoneDayLightBean timeZoneDayLightBean = TimeZomeUtil.getPlayBackTimeZone(deviceId, currentCalendar, true);
            if (timeZoneDayLightBean != null) {
                aDefault = TimeZone.getTimeZone(timeZoneDayLightBean.getTimeZone());
            }
        }
        // The offset is taken at the current instant, not at the playback time, and GMT0
        // contributes zero. For UTC+8 this gives 28800, so a device stamp of 1,000,000 becomes
        // 971,200 epoch seconds.
        int timezoneDiff = (aDefault.getOffset(date.getTime()) - TimeZone.getTimeZone("GMT0").getOffset(date.getTime())) / 1000;
        time = outValue[0] - timezoneDiff;
        BCLLog.d("onUpdateProgressTimertime:" + time + "-----outValue[0]:" + outValue[0] + "==timezoneDiff======" + timezoneDiff);
        Calendar playTime = Calendar.getInstance();
        Date d = new Date();
        d.setTime(time * 1000L);
        playTime.setTime(d);

        if (TDEasySDK.getInstance().getEasyDevice(deviceId) == null) {
            return;
        }
        TimeZoneDayLightBean timeZoneDayLightBean = TimeZomeUtil.getPlayBackTimeZone(deviceId, playTime, true);
        updatePlayTime(playTime, timeZoneDayLightBean, player, isCurPlayer);
    }

    private void updatePlayTime(Calendar time, TimeZoneDayLightBean timeZoneDayLightBean,
                                TDPlayer player, boolean isCurPlayer) {
        if (timeZoneDayLightBean == null) {
            BCLLog.e("timeZoneDayLightBean == null");
            return;
        }
        // The zone is set before storing, so the calendar fields read in the device's zone. With
        // no daylight-saving entry the time is not stored at all.
        time.setTimeZone(TimeZone.getTimeZone(timeZoneDayLightBean.getTimeZone()));
        playbackModelManager.setStartTime(player.getChannelNum(), time);
        BCLLog.d("onUpdateProgressTimer----" + player.getChannelNum() + "-----" + time.getTimeInMillis());
        if (isCurPlayer && mView != null) {
            mView.updatePlayTime(time);
        }
    }

    private boolean isNeedRefreshTime(int channelNum) {
        // A missing manager or file list means refresh on every call.
        if (playbackModelManager == null) {
            return true;
        }
        List<TDHardPlayFile> hardPlayFiles = playbackModelManager.getAllHardPlayFiles(channelNum);
        if (hardPlayFiles == null) {
            return true;
        }
        // One step is added per 100 files and capped at 20, and the counter wraps at the interval.
        // With 250 files the interval is 3, so every third call returns true. The counter is
        // shared by all channels.
        int interval = hardPlayFiles.size() / 100 + 1;
        if (interval > 20) {
            interval = 20;
        }
        refreshTime = ++refreshTime >= interval ? 0 : refreshTime;
        return refreshTime == 0;
    }

    private void stopPlaybackWithPlayer(TDPlayer player) {
        if (player == null) {
            BCLLog.e("player == null");
            return;
        }

        // Order: the time shaft is cleared, the stream is stopped, the SDK player is destroyed,
        // and then the manager drops the player.
        clearTimeShaftFileList(player.getChannelNum());
        onPlayerStopPlayback(player);
        onPlayerDestroy(player);
        if (playbackModelManager != null) {
            playbackModelManager.destroyPlayer(player);
        }
    }

    @Override
    public void stopPlayback() {
        if (mView == null) {
            BCLLog.e("mView == null");
            return;
        }
        mView.updateTimeShaft(null, null);

        if (playbackModelManager == null) {
            BCLLog.e("playbackModelManager == null");
            return;
        }
        BCLLog.i("stopPlayback");
        // The progress timer is stopped before the players, so no tick polls a player that is
        // being torn down.
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }

        final List<TDPlayer> list = playbackModelManager.getPlayerArray();
        if (list == null) {
            return;
        }

        for (TDPlayer player : list) {
            // A null entry ends the whole method, so later players, list.clear and the menu reset
            // are skipped.
            if (player == null) {
                BCLLog.e("player == null");
                return;
            }

            defaultCloseVideoSound(player);

            onPlayerStopPlayback(player);
            onPlayerDestroy(player);


            // Each stopped channel goes back to rate index 4 and play state 0.
            setVideoRateWithChannelNum(player.getChannelNum(), defaultVideoRateIndex);
            setPlayVideoStateWithChannelNum(player.getChannelNum(), 0);
        }

        list.clear();
        mView.setMenuBtnState(false);
    }

    private void onPlayerStopPlayback(TDPlayer player) {
        if (player == null) {
            BCLLog.e("player == null");
            return;
        }

        if (mView == null) {
            BCLLog.e("mView == null");
            return;
        }

        stopPlayerPlay(player);

        mView.updateChannelPlayState(player.getChannelNum(), false);
        mView.updateChannelSelectedState(player.getChannelNum(), false);
    }

    private void stopPlayerPlay(final TDPlayer player) {
        if (player == null) {
            return;
        }

        if (playbackModelManager == null) {
            BCLLog.e("playbackModelManager == null");
            return;
        }

        // Sound and any running recording are closed before the stream stops.
        player.closeSound();
        if (player.getRecordStatus()) {
            stopRecord(((VideoSufaceView) player.getSurfaceView()));
        }
        FrameLayout frameLayout = player.getFrameLayout();
        if (frameLayout != null) {
            mView.setPlayState(((VideoSufaceView) frameLayout), 0, "");
        }
        BCLLog.a("[stopPlayerPlay]Only stop player related player:" + player);
        Host host = TDDataSDK.getInstance().getHostById(deviceId);
        // NetVideoServer over DDNS is not stopped at once. It is paused and dropped from the
        // manager, and its real stop and SDK destroy run 5 seconds later on the main thread. A new
        // player for the same channel and stream type takes over the same surface and handler.
        if (host != null && host.getiDevTypeId() == TDEnumeration.DevType.NetVideoServer.getValue()
                && host.getiConnType() == TDEnumeration.ConnType.DDNS.getValue()) {
            player.pausePlayback();
            player.stopDownloadPlayback();
            mView.setPlayState(((VideoSufaceView) player.getSurfaceView()), 1, "");
            playbackModelManager.destroyPlayer(player);
            Observable.timer(5L, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnComplete(new Action() {
                        @Override
                        public void run() throws Exception {
                            player.stopPlayback();
                            player.initWithFatherView(null);
                            TDEasySDK.getInstance().destroyPlayer(player);
                        }
                    })
                    .subscribe();
            FrameLayout surfaceView = player.getSurfaceView();
            TDPlayer tdPlayer = playbackModelManager.createPlayer(player.getChannelNum(), player.getStreamType());
            if (tdPlayer != null) {
                tdPlayer.initWithFatherView(surfaceView);
                tdPlayer.setHandler(sHandler);
            }
        } else {
            player.stopPlayback();
        }
        if (playbackModelManager.isPlayFishEey()) {
            stopFishEyeRealPlay(false);
        }
        BCLLog.a("Playback==================Playback ended==================");
    }

    private void onPlayerDestroy(TDPlayer player) {
        if (player == null) {
            BCLLog.e("player == null");
            return;
        }

        playbackModelManager.clearPlaybackFiles(player.getChannelNum());
        Host host = TDDataSDK.getInstance().getHostById(deviceId);
        // This is the complement of the branch in stopPlayerPlay. NetVideoServer over DDNS players
        // are destroyed by the delayed timer there, not here. With no host, nothing is destroyed.
        if (host != null && (host.getiDevTypeId() != TDEnumeration.DevType.NetVideoServer.getValue()
                || host.getiConnType() != TDEnumeration.ConnType.DDNS.getValue())) {
            TDEasySDK.getInstance().destroyPlayer(player);
        }
    }

    /**
     * 抓图
     */
    @Override
    public void catchPicture(VideoSufaceView vsv) {
        BCLLog.a("[catchPicture]-Click the capture button");

        if (mView == null) {
            BCLLog.e("mView == null");
            return;
        }


        if (mHost == null) {
            BCLLog.e("mHost == null");
            return;
        }


        // Hardware decoding (0) cannot capture unless the host connects through ALI.
        if (mCurrentDecoderType == 0 && mHost.getiConnType() != TDEnumeration.ConnType.ALI.getValue()) {
            BCLLog.a("[catchPicture]" + BCLStringUtils.getString(R.string.pbm_rm_tip_decode_hard_no_support));
            ToastUtils.showShort(BCLStringUtils.getString(R.string.cs_video_hw_decoder_capture_picture));
            return;
        }

        int screenShotsNumber = getScreenShotsNumber();
        if (screenShotsNumber == 0) {
            return;
        }

        SystemConfig systemConfig = TDDataSDK.getInstance().getSystemConfig();
        if (systemConfig == null) {
            return;
        }

        List<VideoSufaceView> videoSufaceViewList;
        // With split_snap 1, each selected view is captured once. Otherwise only the given view is
        // captured, screenShotsNumber times.
        if (systemConfig.split_snap == 1) {
            videoSufaceViewList = mView.getCurSelectedImageViews();
        } else {
            videoSufaceViewList = new ArrayList<>();
            videoSufaceViewList.add(vsv);
        }

        if (videoSufaceViewList == null || videoSufaceViewList.isEmpty()) {
            BCLLog.e("catchPicture:mView.getCurSelectedImageViews()views == null || views.isEmpty()");
            return;
        }

        int success = 0;
        int faildNoAuth = 0;
        int faildNoPlay = 0;
        int faildHardDecoder = 0;

        int i1, suc;
        for (int i = 0; i < videoSufaceViewList.size(); i++) {
            i1 = systemConfig.split_snap == 1 ? 1 : screenShotsNumber;
            suc = 0;
            for (int j = 0; j < i1; j++) {
                // The image number is shown only for a single view with a single shot, and the
                // sound plays only on the first shot. suc keeps the last shot's result.
                suc = catchRealPictureBySurfaceView(videoSufaceViewList.get(i), videoSufaceViewList.size() == 1 && i1 == 1, (j == 0));
            }
            if (suc == 2) {
                faildHardDecoder++;
            } else if (suc == 3) {
                // Missing permission is a flag, not a count. Any one such view selects that toast.
                faildNoAuth = 1;
            } else if (suc == 1) {
                faildNoPlay++;
            } else if (suc == 0) {
                success++;
            }
        }

        if (success != 0) {
            playCatchPictureSound();
            FileUtils.setVibrator(mView.getContext());
        }

        // Toast precedence is permission first, then not playing, then hardware decoding. The last
        // two appear only when every counted capture failed for that reason.
        if (faildNoAuth != 0) {
            mView.showToast(BCLStringUtils.getString(R.string.cl_no_capture_permision));
        } else if (faildNoPlay == screenShotsNumber) {
            mView.showToast(BCLStringUtils.getString(R.string.pbm_rm_device_videoplay_nostartplay));
        } else if (faildHardDecoder == screenShotsNumber) {
            mView.showToast(BCLStringUtils.getString(R.string.pbm_rm_tip_decode_hard_no_support));
        }

    }

    private int getScreenShotsNumber() {
        if (mView == null) {
            return 0;
        }

        SystemConfig systemConfig = TDDataSDK.getInstance().getSystemConfig();
        if (systemConfig == null) {
            BCLLog.e("systemConfig == null");
            return 0;
        }

        if (systemConfig.split_snap == 1) {
            // In split mode the count is the number of screens. Otherwise it is the configured
            // screenshot count.
            return mView.getScreenCount();
        } else {
            return systemConfig.getScreenshots_number();
        }
    }

    /**
     * Returns 0 when the capture was taken, 1 when the view has no player, there is no host or
     * playback is not running, 2 when hardware decoding blocks capture, and 3 when the channel
     * lacks capture permission. catchPicture counts failures by these codes.
     */
    private int catchRealPictureBySurfaceView(VideoSufaceView view, boolean showImageNumber, boolean isPlaySound) {
        TDPlayer player = playbackModelManager.getPlayerWithSufaceView(view);
        if (player == null) {
            BCLLog.e("player == null");
            return 1;
        }

        if (mHost == null) {
            BCLLog.e("mHost == null");
            return 1;
        }

        if (!player.getPlayBackStatus()) {
            BCLLog.e("catchRealPictureBySurfaceView:getPlayBackStatus:false");
            return 1;
        }

        if (player.getDecoderType() == 0 && mHost.getiConnType() != TDEnumeration.ConnType.ALI.getValue()) {
            //提示该硬解码不支持截图和电子放大
            BCLLog.a("[catchPicture]-One-screen capture hard decoding does not support capture and electronic amplification");
            return 2;
        }

        Channel channel = playbackModelManager.getChannelWithChannelNum(player.getChannelNum());

        if (!checkVideoCaptureAuth(player.getDeviceId(), player.getChannelNum())) {
            return 3;
        }
        catchRealPicture(player, channel, showImageNumber, isPlaySound);
        return 0;
    }

}
