package com.garsavia.realply.prenster;
import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.pellarel.videoscreen.view.VideoSufaceView;
import com.mobile.basesdk.bean.RealPlayProgressInfo;
import com.mobile.basesdk.bean.TDChannelAuth;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.basesdk.config.TDConstants;
import com.mobile.commonlibrary.common.utils.CommonUtil;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.mobile.opensdk.sdk.TDPlayer;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.garsavia.R;
import com.garsavia.realply.common.util.RPMLocalConfigUtil;
import com.garsavia.realply.common.util.WindowStyleUtil;
import com.garsavia.realply.contract.RPMRealPlayViewContract;
import com.dranonix.bclloglibrary.core.BCLLog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

/**
 * Presenter for the live-view screen. It keeps one TDPlayer per playing window, drives their
 * sound, talk and stop flows, and runs a once-a-second task for bit rate and the play-time limit.
 */
public class RPMRealPlayPresenter implements com.garsavia.realply.contract.RPMRealPlayPresenter,
        RealPlayProgressInfo.OnUpdateProgressListener {
    private RPMRealPlayViewContract realPlayView;

    private Context mContext;
    /**
     * Players are added here before they start, so a player whose start failed stays listed. An
     * entry is removed only by stopRealPlay with isStopPlayer set, after the player is destroyed.
     */
    private List<TDPlayer> playerArr = new ArrayList<>(); //播放器列表(统一存放播放器)
    /**
     * The key is the channel number alone, so channels with the same number on different hosts
     * share one entry.
     */
    private Map<Integer, Boolean> decryptMap = new HashMap<>();//播放器与解密状态map
    private Handler realPlayHandler = new Handler(new RealPlayHandelerCallBack());
    private Timer byteTimer; //实时计算码流流量
    private List<Channel> channelList = new ArrayList<>();  //通道列表
    /**
     * The user's last sound choice across all windows. It decides whether audio focus is taken
     * again and whether sound comes back after talk stops.
     */
    private boolean OPEN_SOUND = true; //声音状态，全局记录

    /**
     * 速率
     */
    private void getRxBytesPerSec() {
        if (null == realPlayView) {
            return;
        }
        // The timer is created once and reused. Each call schedules one more task on it.
        if (byteTimer == null) {
            byteTimer = new Timer();
        }
        // Limits are in minutes and are read once, when the task is scheduled. A value of 0, the
        // default, means no limit.
        int p2pLimitTime = SPUtils.getInstance().getInt("p2pTime", 0);   //P2P 限制时间
        int aliLimitTime = SPUtils.getInstance().getInt("aliTime", 0);   //阿里 限制时间
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                if (null == playerArr || playerArr.size() == 0) {
                    return;
                }
                for (int i = 0; i < playerArr.size(); i++) {
                    try {
                        TDPlayer player = playerArr.get(i);
                        // A one-element array, so the UI-thread lambda can write the rate. -1
                        // means not measured.
                        long[] iRxBytes = {-1};
                        if (player == null) {
                            continue;
                        }
                        Channel channel = getChannelWithHostIdAndChannelNum(player.getDeviceId(), player.getChannelNum());
                        if (channel == null) {
                            continue;
                        }
                        ThreadUtils.runOnUiThread(() -> {
                            if (realPlayView == null) {
                                return;
                            }
                            if (channel == null) {
                                return;
                            }
                            if (channel.getStatus() == 1 && player.getPlayStatus()) {
                                // Bytes per second to KB per second, truncated. For example,
                                // 204800 gives 200.
                                iRxBytes[0] = player.realPlayGetRxBytesPerSec() / 1024;
                                if (null != realPlayView && iRxBytes[0] != -1) {
                                    realPlayView.setCodeRate((VideoSufaceView) player.getFrameLayout(), (int) iRxBytes[0]);
                                }
                            } else {
                                //通道不在线
                                realPlayView.setCodeRate((VideoSufaceView) player.getFrameLayout(), -3);
                            }
                        });
                        if (player.getPlayStatus()) {
                            //设备不可用(已删除)
                            Host host = TDDataSDK.getInstance().getHostById(player.getDeviceId());
                            if (host == null) {
                                continue;
                            }
                            int limitTime = 0;
                            // Only P2P and ALI connections have a play-time limit. Every other
                            // type keeps limitTime at 0 and is skipped.
                            if (host.getiConnType() == com.mobile.basesdk.config.Enum.ConnType.P2P.getValue()) {
                                limitTime = p2pLimitTime;
                            } else if (host.getiConnType() == com.mobile.basesdk.config.Enum.ConnType.ALI.getValue()) {
                                limitTime = aliLimitTime;
                            }
                            if (limitTime <= 0) {
                                continue;
                            }
                            // The counter goes up by one per tick, so it counts seconds of
                            // playback. With a 5-minute limit, the tick that brings it to 301
                            // stops the player and resets the counter to 0.
                            int currentPlayTime = player.getCurrentPlayTime() + 1;
                            if (currentPlayTime > limitTime * 60) {
                                currentPlayTime = 0;
                                ThreadUtils.runOnUiThread(() -> {
                                    //断开连接
                                    if (null == realPlayView) {
                                        BCLLog.e("realPlayView == null");
                                        return;
                                    }
                                    realPlayView.setCodeRate((VideoSufaceView) player.getFrameLayout(), 0);
                                    realPlayView.setPlayStatusWithImageView((VideoSufaceView) player.getFrameLayout(), TDConstants.TDMessageCode.TD_VIDEO_REALPLAY_FRONT_NO_VIDEO
                                            .getValue(), getEntry(R.string.rpm_video_connect_long));
                                    // The stop runs on the UI thread, while the counter is reset
                                    // here on the timer thread.
                                    player.stopRealPlay();
                                    realPlayView.refreshMenuBean();
                                });
                            }
                            player.setCurrentPlayTime(currentPlayTime);
                        }
                    } catch (Exception e) {
                        // Caught per player, so one failing player does not skip the rest of the
                        // tick. An exception escaping a TimerTask would also end the Timer thread
                        // and stop all later ticks.
                        e.printStackTrace();
                    }
                }
            }
        };
        // Runs at once, then every 1000 ms. The one-second period is what makes the counter above
        // a seconds count.
        byteTimer.schedule(timerTask, 0, 1000);
    }

    //--------------------------------------- 播放处理  start ----------------------------------------------------

    /**
     * 获取TDPlayer
     */
    private TDPlayer getPlayerWithPlayerId(String playerId) {
        // Linear search. Returns null when no player has this id.
        for (int i = 0; i < playerArr.size(); i++) {
            TDPlayer player = playerArr.get(i);
            if (player.getPlayerId().equals(playerId)) {
                return player;
            }
        }
        return null;
    }


    private void startPlayWithHostIdAndChannelNo(Channel channel, String hostId, int channelNumber, VideoSufaceView videoSufaceView, int streamType) {
        BCLLog.a("[startPlayWithHostIdAndChannelNo]-Preview unicast");//播放逻辑
        if (null == realPlayView) {
            return;
        }
        if (TextUtils.isEmpty(hostId)) {
            //未添加设备
            return;
        }
        // A player already playing this host and channel is reused rather than created again.
        TDPlayer player = getPlayerWithHostIdAndChannelNo(hostId, channelNumber); //查找正在播放的player
        if (player != null) {
            //已播放处理逻辑
            //1.更新player的fathView(设置新的画面)
            if (player.getFrameLayout() == null || player.getFrameLayout().getId() != videoSufaceView.getId()) {
                setVideoPlaySurfaceBg(channel, videoSufaceView);//背景透明(UI逻辑　填充背景)
                player.setPlayerWindowsChanged(videoSufaceView);
            }
            //2.判断码流与设置的是否一致(码流变化的时候发送)
            if (streamType != player.getStreamType()) {
                // A stream-type change ends this call. The encryption check, first-frame handling
                // and window style below are skipped.
                setStreamType(videoSufaceView, streamType, player.getBufferedFrameCount());
                return;
            }
            //3.判断是否有解密权限(视频加密)
            if (player.isVideoEncrypt()) {
                realPlayView.setPlayStatusWithImageView((VideoSufaceView) player.getFrameLayout(), TDConstants.TDMessageCode.TD_VIDEO_REALPLAY_VIDEO_ENCRYPT
                        .getValue(), getEntry(R.string.rpm_device_encrpt));
                realPlayView.setStreamTypeBtnEnable(false);
                realPlayView.setVideoPlaySurfaceBg((VideoSufaceView) player.getSurfaceView(), null);
                // An encrypted stream stops here, with the stream-type button disabled and the
                // background cleared.
                return;
            }
            //4.已有第一帧处理逻辑
            final Host host = TDDataSDK.getInstance().getHostById(hostId);
            if (player.isHasFirstFrame()) {
                final FrameLayout playFrameLayout = player.getFrameLayout();
                final VideoSufaceView selectSurfaceView = realPlayView.getCurSelectedImageView();
                // Connections other than P2P and DDNS wait 500 ms on the main thread before the
                // first frame is shown again.
                if (null != host && host.getiConnType() != com.mobile.basesdk.config.Enum.ConnType.P2P.getValue()
                        && host.getiConnType() != com.mobile.basesdk.config.Enum.ConnType.DDNS.getValue()) {
                    //非P2P、DDNS连接时需要延时获取视频图像
                    //4.1 开了声音时需要重新抢占声音
                    if (null != selectSurfaceView && playFrameLayout != null && playFrameLayout.getId() == selectSurfaceView.getId()
                            && OPEN_SOUND) {
                        // Focus is taken only for the selected window, and only while sound is on.
                        player.audioFocus();
                    }
                    realPlayView.setPlayStatusWithImageView(videoSufaceView, 1, getEntry(R.string.rpm_device_videoplay_loading));
                    Observable.timer(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                            .doOnComplete(new Action() {
                                @Override
                                public void run() throws Exception {
                                    realPlayFirstFrame(player.getPlayerId(), false);
                                }
                            }).subscribe();

                } else {
                    realPlayView.setPlayStatusWithImageView(videoSufaceView, 1, getEntry(R.string.rpm_device_videoplay_loading));
                    realPlayView.setVideoPlaySurfaceBg(videoSufaceView, null);
                    //立即显示图像
                    if (null != selectSurfaceView && playFrameLayout != null && playFrameLayout.getId() == selectSurfaceView.getId()) {
                        realPlayFirstFrame(player.getPlayerId(), false);
                    }
                }
            }
            //设置window样式(设置通道窗口画面显示的样式)
            if (channel != null) {
                int windowStyle = WindowStyleUtil.getWindowStyleByChannelId(channel.getStrId());
                // Window style 0 maps to content mode 1, and style 1 to content mode 2. Any other
                // style leaves the mode as it is.
                if (windowStyle == 0) {
                    player.setPlayerContentMode(1);
                } else if (windowStyle == 1) {
                    player.setPlayerContentMode(2);
                }
            }
        } else {
            //未播放处理逻辑
            //1.判断播放通道的授权
            TDChannelAuth tChanAuth = getChannelAuthByHostIdAndChannelNo(hostId, channelNumber);
            // A missing auth record lets play go ahead. Any value other than 1 blocks it. An unset
            // auth gets its own message.
            if (null != tChanAuth && tChanAuth.getRmtRealplayAuth() != 1) {
                if (tChanAuth.getRmtRealplayAuth() == TDEnumeration.TDChannelAuthStatus.TDChannelNotSetAuth.getValue()) {
                    realPlayView.setPlayStatusWithImageView(videoSufaceView, 0, getEntry(R.string.rpm_get_channel_authority_get_fail));
                } else {
                    realPlayView.setPlayStatusWithImageView(videoSufaceView, 0, getEntry(R.string.rpm_channel_play_authority_no));
                }
                return;
            }
            //填充背景
            setVideoPlaySurfaceBg(channel, videoSufaceView);
            //2.创建新的播放器step1 创建播放器
            final TDPlayer newPlayer = TDEasySDK.getInstance().createPlayer(hostId, channelNumber, streamType);
            newPlayer.setUpdateLoadingProgressListener(this);

            BCLLog.a("Actively create a player" + " hostId:" + hostId + " channelNumber:" + channelNumber + " streamType:" + streamType);//播放逻辑
            if (newPlayer == null) {
                return;
            }
            //设置初始化静音，如果上层有保存上次手机音频状态，那么按照原来的设置
            if (mContext != null) {
                // The device mute setting is applied before the player is bound and started.
                if (!CommonUtil.isVideoSoundPlay(mContext)) {
                    newPlayer.setPlayerDefaultMute(true);//静音
                    BCLLog.a("[startPlayWithHostIdAndChannelNo]-Set default on/off audio");
                }
            }
            //设置软解还是硬解
            newPlayer.setVideoDecoderType(RPMLocalConfigUtil.getCurrentDecoderType(mContext));
            //step2 initWithFathView
            newPlayer.initWithFatherView(videoSufaceView); //开始初始化
            //设置handler
            newPlayer.setHandler(realPlayHandler);
            //step3 将其添加到播放组
            playerArr.add(newPlayer);
            // Starts every new channel as not decrypted.
            decryptMap.put(channelNumber, false);
            //step4  开始播放
            int result = doStartRealPlay(newPlayer);

            // Checks the currently selected window's player, which need not be newPlayer, and runs
            // whatever the start result was.
            checkIsSupportRealTimePosAbility();
            //step5  播放状态判断
            BCLLog.a("[startPlayWithHostIdAndChannelNo]-Add to Playgroup player:" + newPlayer);//播放逻辑
            // 0 shows loading and 4 shows offline. Already-playing only logs. Any other code shows
            // status 3, play failed.
            if (result == 0) {
                realPlayView.setPlayStatusWithImageView(videoSufaceView, 1, getEntry(R.string.rpm_device_videoplay_loading));
                BCLLog.a("[startPlayWithHostIdAndChannelNo]-Refresh window playback status Loading...");
            } else if (result == TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue()) {
                //设备不在线
                realPlayView.setPlayStatusWithImageView(videoSufaceView, 4, getEntry(R.string.rpm_device_videoplay_player_unline));
                realPlayView.setVideoPlaySurfaceBg(videoSufaceView, null);
                BCLLog.a("[startPlayWithHostIdAndChannelNo]-Refresh window playback status The camera doesn't seem to be connected. Please check");
            } else if (result == TDConstants.TDMessageCode.TD_SDK_DEVICE_ALREADY_PLAY.getValue()) {
                //播放中
                BCLLog.a("[startPlayWithHostIdAndChannelNo]-Refresh window playback status Playing");
            } else {
                realPlayView.setPlayStatusWithImageView(videoSufaceView, 3, getEntry(R.string.rpm_device_videoplay_play_video_failed));
                realPlayView.setVideoPlaySurfaceBg(videoSufaceView, null);
                BCLLog.a("[startPlayWithHostIdAndChannelNo]-Refresh window playback status Playback failed");
            }
        }
    }

    @Override
    public void checkIsSupportRealTimePosAbility() {
        if (realPlayView == null) {
            BCLLog.e("realPlayView == null");
            return;
        }
        VideoSufaceView curVideoSurface = null;
        curVideoSurface = realPlayView.getCurSelectedImageView();
        TDPlayer player = getPlayerWithSufaceView(curVideoSurface);
        if (player == null) {
            return;
        }
        final Host host = TDDataSDK.getInstance().getHostById(player.getDeviceId());
        if (host == null) {
            return;
        }
        //仅阿里连接的IPC
        if (host.getiConnType() == com.mobile.basesdk.config.Enum.ConnType.ALI.getValue()
                && host.getiDevTypeId() == com.mobile.basesdk.config.Enum.DevType.IpCamera.getValue()
                ) {
            if (channelList != null && channelList.size() > 0) {
                isSupportRealTimePosAbility();
            }
        }
    }

    /**
     * 开始播放
     *
     * @param player 播放器
     */
    private int startRealPlay(final TDPlayer player) {
        // Returns -1 when the view, player or channel is missing. Otherwise it returns the SDK
        // result, where 0 means started.
        if (null == realPlayView) {
            BCLLog.e("realPlayView == null");
            return -1;
        }
        if (player == null) {
            BCLLog.e("player == null");
            return -1;
        }
        Channel channel = getChannelWithHostIdAndChannelNum(player.getDeviceId(), player.getChannelNum());
        if (channel == null) {
            BCLLog.e("channel == null");
            return -1;
        }
        Host host = TDDataSDK.getInstance().getHostById(player.getDeviceId());
        // Editable state is reloaded only when this host and channel are the current screen.
        if (null != host && isCurrentSelectScreen(host.getStrId(), channel.getStrId())) {
            reLoadEditableBean(host.getStrId(), channel.getStrId());
        }
        setWindowStyle();
        //获取视频遮挡状态
        getVideoBlockAuthority(player.getDeviceId(), channel, false, true);
        //获取鱼眼状态
        getFishEyeModeEnable(player.getDeviceId(), channel, false, true);
        int result = player.startRealPlay();
        //播放声音
        if (null != host && host.getiConnType() == com.mobile.basesdk.config.Enum.ConnType.ALI.getValue()) {
            final VideoSufaceView selectSurfaceView = realPlayView.getCurSelectedImageView();
            FrameLayout playFrameLayout = player.getFrameLayout();
            if (null != selectSurfaceView && playFrameLayout != null && playFrameLayout.getId() == selectSurfaceView.getId()
                    && OPEN_SOUND) {
                player.audioFocus();
            }
        }
        int windowStyle = WindowStyleUtil.getWindowStyleByChannelId(channel.getStrId());
        //设置window样式
        if (windowStyle == 0) {
            player.setPlayerContentMode(1);
        } else if (windowStyle == 1) {
            player.setPlayerContentMode(2);
        }
        // Fisheye play starts only after a successful start.
        if (result == 0 && realPlayView.isPlayFishEey()) {
            doFishEyeRealPlay();
        }
        return result;
    }


    /**
     * 关闭/开启声音
     */
    @Override
    public void openOrCloseSound(final VideoSufaceView view) {
        BCLLog.a("[openOrCloseSound]-Click the sound switch button");//播放逻辑
        final TDPlayer curPlayer = getPlayerWithSufaceView(view);
        if (curPlayer == null) {
            return;
        }
        // Toggles the clicked player and closes sound on every other open one, so at most one
        // window plays sound. OPEN_SOUND follows the clicked player's new state.
        for (TDPlayer player : playerArr) {
            if (player == curPlayer) {
                if (player.getOpenSoundStatus()) {
                    closeSound(player);   //相机声音的开关
                    OPEN_SOUND = false;
                } else {
                    openSound(player, true);
                    OPEN_SOUND = true;
                }
                putSoundStateInPlayer(player);
            } else if (player.getOpenSoundStatus()) {
                //只有一个可以开声音
                closeSound(player);
            }
        }
    }

    //--------------------------------------- 播放处理 end  --------------------------------------------------

    //--------------------------------------- 对讲处理 start ------------------------------------------------

    @Override
    public void startTalk(VideoSufaceView view, boolean isNeedCache) {
        if (null == realPlayView) {
            return;
        }
        final Channel curChannel = getCurSelectedChannel(view);
        if (curChannel == null) {
            return;
        }
        Host host = TDDataSDK.getInstance().getHostById(curChannel.getHostId());
        BCLLog.a("[startTalk]-Open intercom");//播放逻辑
        // A net video server that is not on an AP connection opens the talk view directly. IPC,
        // smart camera or AP hosts first ask for audio permission. Other device types do nothing.
        if (host.getiDevTypeId() == TDEnumeration.DevType.NetVideoServer.getValue()
                && host.getiSubConnType() != com.mobile.basesdk.config.Enum.ConnType.AP.getValue()) {
            realPlayView.showVerTalkView(true, isNeedCache);
        } else if (host.getiDevTypeId() == TDEnumeration.DevType.IpCamera.getValue()
                || host.getiDevTypeId() == TDEnumeration.DevType.SmartCamera.getValue()
                || host.getiSubConnType() == com.mobile.basesdk.config.Enum.ConnType.AP.getValue()) {
            realPlayView.showGetAudioPermissionDialog(view, true, isNeedCache);
        }
    }

    /**
     * 设置扬声器
     *
     * @param isIPCTalk
     */
    private void setAudioSpeakerphoneOn(boolean isIPCTalk) {
        AudioManager audioManager =  (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        // Normal mode is set first. The speaker is used only for IPC talk.
        audioManager.setMode(AudioManager.MODE_NORMAL);
        if (isIPCTalk) {
            audioManager.setSpeakerphoneOn(true);   //设置扬声器
        } else {
            audioManager.setSpeakerphoneOn(false);
        }
    }

    /**
     * 打开/关闭声音
     */
    private void onClickSound(TDPlayer player, boolean isOpenSound) {
        if (null == realPlayView) {
            BCLLog.e("realPlayView == null");//播放逻辑
            return;
        }
        // Button state 0 disables sound while the player is not playing. State 1 shows sound off
        // and 2 shows sound on. On failure, the button shows the state that was not reached.
        if (!player.getPlayStatus()) {
            BCLLog.e("playStatus == null || !playStatus.isPlay()");//播放逻辑
            realPlayView.setSoundBtnEnable(0);
            return;
        }
        if (isOpenSound) {
            //有一个开其他的都关闭
            for (TDPlayer player1 : playerArr) {
                player1.closeSound();
            }
            if (player.openSound() != 0) {
                BCLLog.e("audio open failed");//播放逻辑
                realPlayView.setSoundBtnEnable(1);
            } else {
                realPlayView.setSoundBtnEnable(2);
            }
        } else {
            int ret = player.closeSound();
            if (ret != 0) {
                BCLLog.e("audio close failed");//播放逻辑
                realPlayView.setSoundBtnEnable(2);
            } else {
                realPlayView.setSoundBtnEnable(1);
            }
        }
    }

    /**
     * 停止播放
     */
    private void stopRealPlay(final TDPlayer player, boolean isStopPlayer) {
        if (null == realPlayView) {
            return;
        }
        if (player == null) {
            return;
        }
        //截图 在本地数据源中
        captureThumbnailImg(player, false);
        //关闭声音对讲
        stopVoiceTalk(player);
        closeSound(player);
        // 停止预览的时候 关闭电子放大
        realPlayView.closeZoom();
        //是否正在录像
        if (player.getRecordStatus()) {
            //结束录像
            stopRecord(player);
        }
        //关闭预览
        if (isStopPlayer) {
            player.stopRealPlay();
        }
        realPlayView.closeAllPopView();
        //停止播放 更新UI（如果需要，把背景设备为透明）
        realPlayView.setPlayStatusWithImageView((VideoSufaceView) player.getFrameLayout(), TDConstants.TDMessageCode.TD_VIDEO_REALPLAY_STOP.getValue(), "");
        //设置播放摄像机名称为空
        realPlayView.setHostChannelCaption((VideoSufaceView) player.getFrameLayout(), "");
        //遮挡状态
        dismissVideoBlockView((VideoSufaceView) player.getFrameLayout());

        //更新个数和通道选中状态
        Channel c = getChannelByTDPlayer(player);
        if (c != null) {
            realPlayView.updateChannelSelectedState(c.getiNum(), false, c.getHostId());
            //更新当前列表状态
            realPlayView.updateChannelPlayState(c.getiNum(), false, -1, c.getHostId());
            //隐藏通道列表
            realPlayView.hidChannelManager();
        }
        //各种码流重置
        realPlayView.setCodeRate((VideoSufaceView) player.getFrameLayout(), -3);
        if (player.getFrameLayout() != null) {
            realPlayView.setRecordState((VideoSufaceView) player.getFrameLayout(), false);
        }
        VideoSufaceView curSelectedImageView = realPlayView.getCurSelectedImageView();
        if (player.getFrameLayout() != null) {
            if (null != curSelectedImageView && curSelectedImageView.getId() == player.getFrameLayout().getId()) {
                // This runs only when the stopped window is the selected one.
                realPlayView.setStreamTypeBtnState(getStreamType(realPlayView.getScreenCount()), 5);
                realPlayView.setRecordBtnState(false);
                realPlayView.setMenuBtnEnable(false, false);
            }
            // Toggling GONE then VISIBLE makes the window lay out and redraw again.
            player.getFrameLayout().setVisibility(View.GONE);
            player.getFrameLayout().setVisibility(View.VISIBLE);
        }
        player.refreshSufaceView();
        // The player is destroyed first and then removed from the list, so no later lookup finds
        // it.
        if (isStopPlayer) {
            //销毁播放器
            TDEasySDK.getInstance().destroyPlayer(player);
            //停止播放之后，将管理数组中原有的播放组件对象删除
            this.playerArr.remove(player);
        }
    }

    @Override
    public void stopTalk(VideoSufaceView view) {
        TDPlayer player = getPlayerWithSufaceView(view);
        if (player == null) {
            return;
        }
        stopVoiceTalk(player);
        // The speaker is turned off after talk ends. Sound is then restored or kept closed
        // according to OPEN_SOUND.
        setAudioSpeakerphoneOn(false);
        if (OPEN_SOUND) {
            openSound(player, false);
        } else {
            closeSound(player);
        }
    }
}
