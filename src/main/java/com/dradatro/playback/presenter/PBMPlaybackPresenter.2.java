package com.dradatro.playback.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.FrameLayout;
import com.pellarel.calendar.RecordTypeUtils;
import com.pellarel.handler.WeakNetworkStatisticalHandler;
import com.pellarel.videoscreen.view.VideoSufaceView;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.basesdk.config.Enum.ConnType;
import com.mobile.basesdk.config.Enum.StorageType;
import com.mobile.basesdk.config.Enum.SubConnType;
import com.mobile.basesdk.config.TDConstants;
import com.mobile.commonlibrary.common.utils.CommonUtil;
import com.mobile.commonlibrary.common.utils.MD5Utils;
import com.mobile.commonlibrary.common.utils.PayParamUtils;
import com.mobile.commonlibrary.common.utils.WifiSupportUtil;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.mobile.opensdk.bean.GroupChannel;
import com.mobile.opensdk.bean.TDDevConnInfo;
import com.mobile.opensdk.sdk.TDPlayer;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.dradatro.R;
import com.dradatro.playback.bean.PlayState;
import com.dradatro.playback.contract.PlaybackContract;
import com.dradatro.playback.manager.PBMPlaybackModelManager;
import com.dradatro.utils.PMLocalConfigUtil;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

public class PBMPlaybackPresenter implements PlaybackContract.PlaybackPresenter, WeakNetworkStatisticalHandler.NetworkSpeedProvider, WeakNetworkStatisticalHandler.VideoPlayErrorProvider {

    private int defaultVideoRateIndex = 4;                                                  //默认快进为4
    private boolean isOnResume = false;

    private Context mContext;

    private BroadcastReceiver mBroadcastReceiver;

    private Host                                    mHost;
    private Disposable                              disposable;

    private PlaybackContract.PlaybackView           mView;

    private String                                  deviceId;

    //是否打开声音标识
    private boolean                                 isOpenSound = true;

    //当前解码类型，硬解/软解
    private int                                     mCurrentDecoderType;

    //----------------------热点使用参数---------
    //wifi名称
    private String strSSID;
    //wifi密码
    private String strAPPwd;


    //是否已经处理完wifi
    private boolean isDealWifiChange;

    private Timer               autoTimer;
    private TimerTask           autoTask;
    private int                 autoNum;
    //避免wifi一直连接
    private boolean             isConnectWifi;
    private HashMap<Integer, Integer> playVideoStateMap;                            //key: 通道号，value：播放状态（1表示成功播放）
    private PBMPlaybackModelManager playbackModelManager;
    private HashMap<Integer, Integer> videoRateIndexMap;                            //key:通道号，value:当前通道的播放倍速

    private WeakNetworkStatisticalHandler netHandler;
    public Map<Integer, Integer>          videoPlayError;                           //视频播放异常错误类型
    private PlayState                     lastPlayState;

    private CompositeDisposable mCompositeDisposable;

    //获取录像天数的任务
    private Disposable                    mGetRecordDaysWithChannelNoDisposable;

    private Handler sHandler;

    private WifiSupportUtil.CallBack callBackWifi;

    /**
     * 检测当前显示播放器
     *
     * @param playerId
     * @return
     */
    private boolean checkIsCurrentPlayer(String playerId) {
        if (mView == null) {
            BCLLog.e("mView == null");
            return false;
        }

        TDPlayer player = playbackModelManager.getPlayerWithPlayerId(playerId);
        if (player == null) {
            BCLLog.e("player ==null");
            return false;
        }

        VideoSufaceView surfaceView = mView.getCurSelectedImageView();
        if (surfaceView == null) {
            BCLLog.e("surfaceView == null");
            return false;
        }

        // The player counts as current only when its frame layout and the selected surface view
        // share the same view id.
        return player.getFrameLayout().getId() == surfaceView.getId();
    }

    /**
     * 设置播放视频获取状态的回调，记录
     *
     * @param channelNumber
     * @param state
     */
    public void setPlayVideoStateWithChannelNum(int channelNumber, int state) {
        if (playVideoStateMap == null) {
            return;
        }
        // Only the latest state per channel is kept. 0 is returned for channels never recorded.
        playVideoStateMap.put(channelNumber, state);
        BCLLog.logAction("[setPlayVideoStateWithChannelNum]Playback Status Collection playVideoStateMap:" + playVideoStateMap);
    }

    /**
     * 获取当前通道的播放状态
     *
     * @param channelNumber
     * @return
     */
    public int getPlayVideoStateWithChannelNum(int channelNumber) {
        // With no map, every channel reads as state 0.
        if (playVideoStateMap == null) {
            return 0;
        }
        Integer value = playVideoStateMap.get(channelNumber);
        if (value == null) {
            return 0;
        }
        return value;
    }

    private void playbackFirstFrame(final String playerId) {
        final TDPlayer player = playbackModelManager.getPlayerWithPlayerId(playerId);
        if (player == null) {
            BCLLog.e("player ==null");
            return;
        }
        if (mView == null) {
            BCLLog.e("mView == null");
            return;
        }

        mView.updateChannelPlayState(player.getChannelNum(), true);
        mView.setPlayState((VideoSufaceView)player.getSurfaceView(), 2, "");
        final VideoSufaceView view = mView.getCurSelectedImageView();
        if (view == null) {
            BCLLog.e("surfaceView == null");
            return;
        }

        if (player.getFrameLayout().getId() == view.getId()) {
            mView.setMenuBtnState(true);
            mView.setVideoPlayState(true);
        }

        //需要默认关闭视频声音
        defaultCloseVideoSound(player);

        // Selection can change during the 300 ms delay, so the current-player check is repeated
        // when the timer fires. Players that are not selected are always muted.
        Disposable disposable = Observable.timer(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if (mView == null) {
                            BCLLog.e("mView == null");
                            return;
                        }

                        // 再次判断当前界面是否是显示的界面
                        if (checkIsCurrentPlayer(player.getPlayerId())) {
                            startUpdateProgressTimer();
                            if (isOpenSound) {
                                player.audioFocus();
                            }

                            // isOnResume is cleared by the first selected player whose first frame
                            // arrives. Sound is reset the same way in both branches.
                            if (isOnResume) {
                                resetSound(player, isOpenSound);
                                isOnResume = false;
                            } else {
                                resetSound(player, isOpenSound);
                            }
                            mView.setStreamTypeBtnState(player.getStreamType());
                        } else {
                            resetSound(player, false);
                        }
                    }
                });
        // The timer is added to the composite so onDetach cancels it if the view goes away before
        // it fires.
        mCompositeDisposable.add(disposable);

        //设置成功播放的状态到map
        setPlayVideoStateWithChannelNum(player.getChannelNum(), 1);
    }

    /**
     * 默认关闭视频声音
     */
    private void defaultCloseVideoSound(final TDPlayer player) {
        if (player == null) {
            BCLLog.e("player == null");
            return;
        }
        //获取声音开关配置
        if (mContext != null) {
            // The sound setting is read again on every first frame. isOpenSound is shared by all
            // players, so the latest first frame decides it. With no context, the previous value
            // is kept.
            isOpenSound = CommonUtil.isVideoSoundPlay(mContext);
            if (!isOpenSound) {
                //需要默认关闭声音，然后设置按钮图标
                player.setPlayerDefaultMute(true);                                           //默认关声音
                // A closeSound result of 0 turns the sound button off. For any other result, the
                // button is turned off only if the player reports its sound as off.
                if (player.closeSound() == 0) {
                    mView.setSoundBtnState(false);
                } else {
                    boolean sound = player.getOpenSoundStatus();
                    if (!sound) {
                        mView.setSoundBtnState(false);
                    }
                }
            }
        }
    }

    private void rePlayBackAll() {
        if (mView == null) {
            BCLLog.e("mView == null");
            return;
        }

        // Stop comes before start so every player is torn down before playback is created again.
        stopPlayback();
        startPlayback();
    }

    private void videoIsEncrypted(String playerId) {
        if (mView == null) {
            BCLLog.e("mView == null");
            return;
        }
        if (playbackModelManager == null) {
            BCLLog.e("playbackModelManager == null");
            return;
        }
        final TDPlayer player = playbackModelManager.getPlayerWithPlayerId(playerId);
        if(player == null) {
            return;
        }

        final Calendar startTime = playbackModelManager.getStartTime(player.getChannelNum());
        if (startTime == null) {
            BCLLog.e("mStartTime == null");
            return;
        }

        Channel channel = playbackModelManager.getChannelWithChannelNum(player.getChannelNum());
        final String strId = channel.getStrId();
        if(strId == null){
            return;
        }
        final String finalPassword = TDDataSDK.getInstance().getVideoDecryptWithType(2, strId);
        FrameLayout layout = player.getFrameLayout();
        // An empty stored password leaves the view in the encrypted state instead of starting
        // playback.
        if (TextUtils.isEmpty(finalPassword)) {
            if (layout != null) {
                mView.setPlayState((VideoSufaceView)layout, TDConstants.TDMessageCode.TD_VIDEO_REALPLAY_VIDEO_ENCRYPT.getValue(),
                        BCLStringUtils.getString(R.string.pbm_device_encrpt));
            }
        } else {
            //获取录像的开始结束时间点
            final Calendar endTime = Calendar.getInstance();
            endTime.add(Calendar.HOUR_OF_DAY, 1);
            if (isPlayBackByFileEnable(deviceId, finalPassword)) {
                //通过文件播放方式，播放开始时间所在的一整天
                final Calendar ds = Calendar.getInstance();
                ds.setTime(startTime.getTime());
                ds.set(Calendar.HOUR_OF_DAY, 0);
                ds.set(Calendar.MINUTE, 0);
                ds.set(Calendar.SECOND, 0);

                final Calendar de = endTime;
                // de is the same object as endTime, so this overwrites the one-hour end set above.
                // Both ends become whole-day bounds: a start of 14:30 on day D gives ds = D
                // 00:00:00 and de = D+1 00:00:00.
                de.setTime(startTime.getTime());
                de.add(Calendar.DAY_OF_MONTH, 1);
                de.set(Calendar.HOUR_OF_DAY, 0);
                de.set(Calendar.MINUTE, 0);
                de.set(Calendar.SECOND, 0);
                //获取开始播放点
                long duration = (startTime.getTimeInMillis() - ds.getTimeInMillis());
                player.playBackVideoDecryptByFile(ds, de, duration, finalPassword);
            } else {
                if (isShouldReCreatePlay(finalPassword)) {
                    //重新创建播放
                    player.releasePlayback(new TDSDKListener.TDReleasePlaybackCallBack() {
                        @Override
                        public void onSuccess() {
                            player.playBackVideoDecrypt(startTime, endTime, finalPassword);
                        }
                    });
                } else {
                    player.playBackVideoDecrypt(startTime, endTime, finalPassword);
                }
            }

            if (layout != null) {
                mView.setPlayState((VideoSufaceView)layout, 1, "");
            }
        }
    }

    /**
     * 启动wifi连接定时器
     */
    private void startAutoTimer() {
        // The flag and counter are reset so each timer run may issue one connect request and gets
        // a fresh retry count.
        isConnectWifi = false;
        autoNum = 0;
        if (autoTask == null) {
            autoTask = new TimerTask() {
                @Override
                public void run() {
                    autoConnectWifi();
                }
            };
        }

        if (autoTimer == null) {
            autoTimer = new Timer();
        }

        // The task runs at once and then every 2 s on the Timer's own thread, not the main thread.
        autoTimer.schedule(autoTask, 0, 2000L);
    }

    private void autoConnectWifi() {
        if (mView == null) {
            BCLLog.e("mView == null");
            return;
        }
        boolean isContinue = WifiSupportUtil.isEffective(strSSID, mView.getContext());
        if (isContinue || WifiSupportUtil.isExsits(strSSID, mView.getContext()) != null) {
            // isConnectWifi limits this to one connect request per timer run, even though the
            // check repeats on every tick.
            if (!isConnectWifi) {
                isConnectWifi = true;
                WifiSupportUtil.connectWifiApByNameAndPwd(mView.getContext(), strSSID, strAPPwd, callBackWifi);
            }
        }

        autoNum++;
        BCLLog.e("tag", "autoConnectWifi:" + "Automatic connection wifi mode ");
        // The counter passes 10 on the eleventh tick, about 20 s after the timer starts.
        if (autoNum > 10) {
            //超过10次后也没连接成功，就提示连接wifi失败
            connectAPFailed();
        }
    }

    /**
     * 登录ddns域名
     */
    private void loginDDNSHost() {
        if (mView == null) {
            BCLLog.e("mView == null");
            return;
        }
        // The process is bound to Wi-Fi before the device is created, so the DDNS login goes over
        // the hotspot.
        WifiSupportUtil.bindWIFIToNetwork(mView.getContext());
        int iSubConnType = mHost.getiSubConnType();
        // A hotspot device is created with the IPDOMAIN sub-connection type instead of its stored
        // AP value.
        if (mHost.getiSubConnType() == ConnType.AP.getValue()) {
            iSubConnType = SubConnType.IPDOMAIN.getValue();
        }

        TDEasySDK.getInstance().createEasyDevice(mHost.getStrId(), TDEnumeration.ConnType.DDNS.getValue(),
                TDDevConnInfo.getDDNSDeviceInfo(mHost.getStrAddress(), mHost.getiPort(), mHost.getUsername(), mHost.getPassword(), iSubConnType));
    }

    private void stopAutoTimer() {
        if (autoTask != null) {
            autoTask.cancel();
            // Both fields are nulled because a cancelled TimerTask or Timer cannot be scheduled
            // again. The next startAutoTimer then builds new ones.
            autoTask = null;
        }

        if (autoTimer != null) {
            autoTimer.cancel();
            autoTimer = null;
        }

    }

    private void connectAPFailed() {
        if (mView == null) {
            BCLLog.e("mView == null");
            return;
        }
        mView.showToast(BCLStringUtils.getString(R.string.pbm_connect_wifi_ap_failed));
        mView.goBack();
    }

    /**
     * 视频解密失败，需要重新输入视频解密密码
     */
    private void videoDecryptFailed(final String playerId) {
        if(mView == null){
            BCLLog.e("mView == null");
            return;
        }
        final TDPlayer player = playbackModelManager.getPlayerWithPlayerId(playerId);
        if (player == null) {
            return;
        }

        mView.showToast(BCLStringUtils.getString(R.string.pbm_video_encrypt_failed));
        FrameLayout frameLayout = player.getFrameLayout();
        if (frameLayout != null) {
            mView.setPlayState((VideoSufaceView)frameLayout, TDConstants.TDMessageCode.TD_VIDEO_REALPLAY_VIDEO_ENCRYPT.getValue(), BCLStringUtils.getString(R.string.pbm_device_encrpt));
        }

        if (player == null) {
            BCLLog.e("player == null");
            return;
        }

        Channel channel = playbackModelManager.getChannelWithChannelNum(player.getChannelNum());
        if (channel == null) {
            BCLLog.e("channel == null");
            return;
        }
        // The stored decrypt password for this channel is cleared so the rejected value is not
        // used again.
        TDDataSDK.getInstance().setVideoDecryptWithType(2, channel.getStrId(), "");
    }
    @Override
    public void onDetach() {
        cancelCheckFileRunnable();

        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }

        // The record-days task is disposed separately because it is not part of the composite.
        if (mGetRecordDaysWithChannelNoDisposable != null && !mGetRecordDaysWithChannelNoDisposable.isDisposed()) {
            mGetRecordDaysWithChannelNoDisposable.dispose();
        }

        if (sHandler != null) {
            // A null token removes every pending callback and message on this handler.
            sHandler.removeCallbacksAndMessages(null);
            sHandler = null;
        }

        if (mCompositeDisposable != null) {
            // A disposed CompositeDisposable also disposes anything added to it later, so this
            // presenter cannot start new timers after detach.
            mCompositeDisposable.dispose();
        }

        //清空录像类型数据
        RecordTypeUtils.clearRecordTypes();
    }

    @Override
    public boolean isViewAttach() {
        return mView != null;
    }

    @Override
    public void initWithDeviceId(String hostId, int channelNumber, GroupChannel groupChannel) {
        BCLLog.logAction("[initWithDeviceId]-Initialize device information hostId:" + hostId + " channelNumber:" + channelNumber + " groupChannel:" + groupChannel);
        if (mView == null) {
            BCLLog.e("mView == null");
            return;
        }

        // Error counters are reset before the new handler is given this presenter as its error
        // provider.
        clearVideoPlayErrorMap();
        netHandler = new WeakNetworkStatisticalHandler();
        netHandler.setNetworkSpeedProvider(this);
        netHandler.setVideoPlayErrorProvider(this);

        //分组播放时从分组通道中取设备和通道号
        if (TextUtils.isEmpty(hostId) && groupChannel != null) {
            hostId = groupChannel.getHost_id();
            channelNumber = groupChannel.getChannel_no();
        }

        mHost = TDDataSDK.getInstance().getHostById(hostId);
        // For an unknown host, initialisation stops here, before the model manager is created.
        if(mHost == null){
            return;
        }

        deviceId = mHost.getStrId();

        playbackModelManager = new PBMPlaybackModelManager();
        playbackModelManager.init(mHost, deviceId, groupChannel);

        checkDeviceOneHoleEnable(mView.getCurSelectedImageView());
        // A channel number of -1 is replaced by the first channel in the list.
        channelNumber = setChannelNum(channelNumber);

        // For a hotspot device, the SSID comes from the QR code and the Wi-Fi password is derived
        // from the SSID.
        if (mHost.getiSubConnType() == ConnType.AP.getValue()) {
            strSSID = mHost.getStrQrcode();
            strAPPwd = MD5Utils.getWifiPwd(strSSID);

            VideoSufaceView surfaceView = mView.getCurSelectedImageView();
            if(surfaceView != null){
                mView.setPlayState((VideoSufaceView)surfaceView, 5,
                        BCLStringUtils.getString(R.string.pbm_wifi_state_connect_hot_spot));
            }

            isDealWifiChange = false;
        }

        registerDeviceReceiver();

        if(mHost.getiConnType() == TDEnumeration.ConnType.ALI.getValue() && PayParamUtils.isEnableCloud(mView.getContext())){
            int playBackType = getPlayBackType(channelNumber);
            // Any connect status other than 1 forces cloud playback for this device.
            if(mHost.getConnectStatus() != 1){
                playBackType = StorageType.CLOUD_PLAY.getValue();
            }

            mView.showCloudPlayBackView(true, playBackType);
        }else {
            mView.showCloudPlayBackView(false, StorageType.PLAY_BACK.getValue());
            playbackModelManager.setStorageType(channelNumber, StorageType.PLAY_BACK.getValue());
        }
        refreshDownloadBtnVisible(channelNumber);

        // In hotspot mode the channel list is not shown and no channel is started here.
        if(mHost.getiSubConnType() != ConnType.AP.getValue()){
            mView.updateChannelManager(playbackModelManager.channelList);
        }

        int groupIndex = -1;
        if(mHost.getiSubConnType() != ConnType.AP.getValue()){
            groupIndex = playbackModelManager.getChannelIndexWithChannelNo(channelNumber);
            // Returning here also skips the default speed and the decoder-type read below.
            if(groupIndex == -1){
                BCLLog.e("groupIndex == -1");
                return;
            }
            List<VideoSufaceView> imageViews = mView.getImageViewsWithIndex(groupIndex);
            if(imageViews == null || imageViews.isEmpty()){
                BCLLog.e("views==null || views.isEmpty()");
                return;
            }
            if (groupIndex != -1 && channelNumber!=-1) {
                // The saved state marks group 0 with one window, matching initPlaystate.
                saveCurPlayStateToUserDefault(groupIndex, 1 , 0, 1);
                startPlaybackChannel(groupIndex, channelNumber, imageViews.get(0), 0);
            }
        }

        // A new session always starts the channel at speed index 4.
        setVideoRateWithChannelNum(channelNumber, defaultVideoRateIndex);
        mCurrentDecoderType = PMLocalConfigUtil.getCurrentDecoderType(mView.getContext());
    }

    private void registerDeviceReceiver(){
        if(mView == null){
            return;
        }

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("dranonix.intent.action.DEVICE_MESSAGE");
        mView.getContext().registerReceiver(mBroadcastReceiver, intentFilter);
    }

    /**
     * 通道号为-1时，取第一个通道的通道号
     *
     * @param channelNumber
     * @return
     */
    private int setChannelNum(int channelNumber){
        int newChannelNumber = channelNumber;
        // -1 is returned unchanged when the channel list is empty or its first entry is null.
        if (channelNumber == -1) {
            //通道号可以直接从list集合中获取
            List<Channel> channelList = playbackModelManager.channelList;
            if (channelList == null || channelList.isEmpty()) {
                return newChannelNumber;
            }

            Channel channel = channelList.get(0);
            if (channel != null) {
                newChannelNumber = channel.getiNum();
            }
        }

        return newChannelNumber;
    }

    /**
     * 设置当前视频播放的速度
     *
     * @param channelNumber
     */
    public void setVideoRateWithChannelNum(int channelNumber, int nSpeed) {
        // With no map, speed changes are dropped and reads fall back to the default index 4.
        if (videoRateIndexMap == null) {
            return;
        }

        videoRateIndexMap.put(channelNumber, nSpeed);
        BCLLog.logAction("[setVideoRateWithChannelNum]-Add fast-forward channel marker videoRateIndexMap:" + videoRateIndexMap);
    }

    /**
     * 获取当前通道的播放速度
     *
     * @param channelNumber
     * @return
     */
    public int getVideoRateWithChannelNum(int channelNumber) {
        if (videoRateIndexMap == null) {
            return defaultVideoRateIndex;
        }

        Integer value = videoRateIndexMap.get(channelNumber);
        if (value == null) {
            return defaultVideoRateIndex;
        }

        BCLLog.logAction("[getVideoRateWithChannelNum]-Get the current speed value:" + value);
        return value;
    }

    /**
     * 从通道获取当前的存储类型
     * @param channelNumber
     * @return
     */
    private int getPlayBackType(int channelNumber){
        int playBackType = StorageType.PLAY_BACK.getValue();
        Channel channel = playbackModelManager.getChannelWithChannelNum(channelNumber);
        // An unknown channel falls back to ordinary device playback.
        if (channel == null){
            return playBackType;
        }

        playBackType = channel.getStorageType();
        return playBackType;
    }

    /**
     * Default state: group 0 with stream type 0, and one channel per group with one window in the
     * last group.
     */
    private void initPlaystate() {
        lastPlayState = new PlayState();
        lastPlayState.setDeviceId(deviceId);
        lastPlayState.setGroupIndex(0);
        lastPlayState.setStreamType(0);
        lastPlayState.setGroupCount(1);                                                         //每个分组默认播放的通道
        lastPlayState.setLastCount(1);                                                              //最后几个窗口不满一组，因为默认播放一个通道
    }

    /**
     * 清空视频播放错误id
     */
    private void clearVideoPlayErrorMap() {
        if (videoPlayError == null) {
            videoPlayError = new HashMap<>();
        }
        // Only these two counters are reset to 0. Any other keys keep their counts.
        videoPlayError.put(1009, 0);
        videoPlayError.put(1005, 0);
    }
}
