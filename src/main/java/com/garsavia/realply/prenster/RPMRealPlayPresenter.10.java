package com.garsavia.realply.prenster;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.pellarel.videoscreen.view.VideoSufaceView;
import com.mobile.basesdk.bean.RealPlayProgressInfo;
import com.mobile.basesdk.bean.TDChannelAuth;
import com.mobile.basesdk.bean.TDChannelStatus;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.basesdk.config.TDConstants;
import com.mobile.commonlibrary.business.authModule.provider.AuMAuthProvider;
import com.mobile.commonlibrary.business.realPlayModule.bean.PlayState;
import com.mobile.commonlibrary.common.bean.AuMCheckAuthParam;
import com.mobile.commonlibrary.common.bean.CheckResult;
import com.mobile.commonlibrary.common.utils.SavePlayStatusUtils;
import com.mobile.easysdk.sdk.TDEasyDevice;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.mobile.opensdk.sdk.TDPlayer;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.garsavia.R;
import com.garsavia.realply.contract.RPMRealPlayViewContract;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;
import io.reactivex.disposables.Disposable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

/**
 * 功能：MVP实时播放逻辑实现
 */
public class RPMRealPlayPresenter implements com.garsavia.realply.contract.RPMRealPlayPresenter,
        RealPlayProgressInfo.OnUpdateProgressListener {

    private RPMRealPlayViewContract realPlayView;
    private Context mContext;
    private List<Channel> channelList = new ArrayList<>();
    private Timer channeltimer;
    private Timer byteTimer;
    private BroadcastReceiver broadcastReceiver;
    private String deviceId;
    private String groupId;
    private Disposable playDisposable;
    private Handler updateViewHandler = new Handler(new UpdateViewHandlerCallBack());
    private int whatSurfaceViewChangeChannelNotOnline = 2;
    private boolean OPEN_SOUND = true;
    /**
     * Keyed by channel number only, not by device.
     */
    private Map<Integer, Boolean> decryptMap = new HashMap<>(); // 解密状态保存
    public Disposable mSubscribe;
    private CloudDeviceUpdateBroadcast cloudDeviceUpdateBroadcast;

    private List<TDPlayer> playerArr = new ArrayList<>();

    /**
     * Created lazily; keys are "deviceId_channelNo".
     */
    private HashMap<String, StateHolder> mHolderSparseArray;

    private static class StateHolder {

        private String deviceId;
        private int channelNo;
        private boolean tempSoundState = true; // 用于保存声音状态
        private boolean isTalking = false; // 是否正在对讲

        public boolean isTalking() {
            return isTalking;
        }

        public void setTalking(boolean talking) {
            isTalking = talking;
        }

        boolean isTempSoundState() {
            return tempSoundState;
        }

        void setTempSoundState(boolean tempSoundState) {
            this.tempSoundState = tempSoundState;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public int getChannelNo() {
            return channelNo;
        }

        public void setChannelNo(int channelNo) {
            this.channelNo = channelNo;
        }
    }

    /** 通道离线时停止该通道的播放并刷新界面 */
    private void notifyPlayerDeviceOffLine(TDChannelStatus status) {
        if (status == null) {
            return;
        }
        if (realPlayView == null) {
            return;
        }
        TDPlayer player = getPlayerWithHostIdAndChannelNo(status.getHostId(), status.getChannelNo());
        if (player == null) {
            return;
        }
        // Talk, sound and recording are stopped while the player still exists, before stopRealPlay
        // and destroyPlayer release it.
        if (isTalking && player.getTalkStatus()) {
            stopVoiceTalk(player);
        }
        if (player.getFrameLayout() != null
                && player.getFrameLayout().getId() == realPlayView.getCurSelectedImageView().getId()) {
            closeSound(player);
        }
        if (player.getRecordStatus()) {
            stopRecord(player);
        }
        player.stopRealPlay();
        TDEasySDK.getInstance().destroyPlayer(player);
        // Removing the player means later lookups by host and channel or by view no longer return
        // the destroyed instance.
        playerArr.remove(player);
        realPlayView.setCodeRate((VideoSufaceView) player.getFrameLayout(), -3);
        if (player.getFrameLayout() != null) {
            realPlayView.setRecordState((VideoSufaceView) player.getFrameLayout(), false);
        }

        VideoSufaceView curSurfaceView = realPlayView.getCurSelectedImageView();
        VideoSufaceView surfaceView = (VideoSufaceView) player.getFrameLayout();
        if (curSurfaceView != null && surfaceView != null && curSurfaceView.getId() == surfaceView.getId()) {
            realPlayView.setStreamTypeBtnState(getStreamType(realPlayView.getScreenCount()), 5);
            realPlayView.setRecordBtnState(false);
            realPlayView.setMenuBtnEnable(false, false);
        }
        if (realPlayView != null) {
            realPlayView.setPlayStatusWithImageView(surfaceView, 4,
                    getEntry(R.string.rpm_device_videoplay_player_unline));
            realPlayView.setVideoPlaySurfaceBg(surfaceView, null);
        }
    }

    /** 将通道状态列表按通道号整理成表，并填入设备id */
    private HashMap<Integer, TDChannelStatus> formatChannelStatusMap(String hostId, List<TDChannelStatus> statusList) {
        // Returns null, not an empty map, for a null or empty list or an empty host id, so callers
        // must check for null.
        if (statusList == null || statusList.isEmpty() || TextUtils.isEmpty(hostId)) {
            return null;
        }
        HashMap<Integer, TDChannelStatus> statusMap = new HashMap<>();
        for (TDChannelStatus status : statusList) {
            if (status == null) {
                continue;
            }
            // The host id is written into each status object passed in. A repeated channel number
            // keeps the last entry.
            status.setHostId(hostId);
            statusMap.put(status.getChannelNo(), status);
        }
        return statusMap;
    }

    @Override
    public void onDetach() {

        if(realPlayView != null) {
            realPlayView.clearPlaceInfo();
        }

        if (playDisposable != null) {
            playDisposable.dispose();
        }

        if (broadcastReceiver != null && mContext != null) {
            mContext.unregisterReceiver(broadcastReceiver);
            broadcastReceiver = null;
        }

        if (cloudDeviceUpdateBroadcast != null) {
            // unregisterReceiver throws if the receiver is not registered; the field is cleared
            // only when a context is present.
            try {
                if(mContext != null) {
                    mContext.unregisterReceiver(cloudDeviceUpdateBroadcast);
                    cloudDeviceUpdateBroadcast = null;
                }
            }catch (Exception exception) {
                BCLLog.e(exception.getMessage());
            }
        }

        // Timers and the limit dialog are stopped before realPlayView is cleared.
        stopTimer();

        realPlayView = null;
        // Pending delayed messages are removed first so none fire after detach. retryStartPlay
        // returns early once realPlayView is null, so it never reaches the cleared handler.
        if (updateViewHandler != null) {
            updateViewHandler.removeCallbacksAndMessages(null);
            updateViewHandler = null;
        }

        if (mSubscribe != null) {
            mSubscribe.dispose();
        }

    }

    @Override
    public void retryStartPlay(final VideoSufaceView surfaceView) {
        // 调用重新开始播放
        if (surfaceView == null || realPlayView == null) {
            return;
        }

        final Channel channel = getCurSelectedChannel(surfaceView);
        if (channel == null) {
            return;
        }

        TDChannelAuth authStatus = getChannelAuthByHostIdAndChannelNo(channel.getHostId(), channel.getiNum());
        // Any realplay auth value other than 1 blocks playback; a null auth object lets playback
        // continue. A channel with no auth set gets its own message.
        if(authStatus != null && authStatus.getRmtRealplayAuth() != 1) {
            if (authStatus.getRmtRealplayAuth() == TDEnumeration.TDChannelAuthStatus.TDChannelNotSetAuth.getValue()) {
                realPlayView.setPlayStatusWithImageView(surfaceView, 0, getEntry(R.string.rpm_get_channel_authority_get_fail));
            } else {
                realPlayView.setPlayStatusWithImageView(surfaceView, 0, getEntry(R.string.rpm_channel_play_authority_no));
            }
            if(realPlayView != null) {
                realPlayView.setVideoPlaySurfaceBg(surfaceView, null);
            }
            return;
        }

        realPlayView.setPlayStatusWithImageView(surfaceView, 1, getEntry(R.string.rpm_device_videoplay_loading));
        final TDPlayer player = getPlayerWithSufaceView(surfaceView);
        // With no player bound to this view yet, a fresh play is started after 3 s. The lambda
        // checks realPlayView again because the presenter may have detached meanwhile.
        if (player == null) {
            new Handler().postDelayed(() -> {

                if (realPlayView == null) {
                    BCLLog.e("realPlayView == null");
                    return;
                }
                int screenCount = realPlayView.getScreenCount();
                startPlayChannelWithGroupIndex(surfaceView, channel, getStreamType(realPlayView.getScreenCount()), screenCount);
            }, 3000L);
        } else {
            // The player is stopped before restarting so doStartRealPlay always starts from a
            // stopped state, and stopped again if the start fails.
            player.stopRealPlay();
            int ret = doStartRealPlay(player);
            if (ret == 0) {
                realPlayView.setPlayStatusWithImageView(surfaceView, 1, getEntry(R.string.rpm_device_videoplay_loading));
            } else {
                player.stopRealPlay();
                if (ret == TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue()) {
                    // An offline device is reported 3 s later through the handler, with the player
                    // carried in message.obj.
                    Message message = updateViewHandler.obtainMessage();
                    message.what = whatSurfaceViewChangeChannelNotOnline;
                    message.obj = player;
                    updateViewHandler.sendMessageDelayed(message, 3000);
                } else {
                    realPlayView.setPlayStatusWithImageView(surfaceView, 3, getEntry(R.string.rpm_device_videoplay_play_video_failed));
                }

                realPlayView.setCodeRate(surfaceView, -3);
            }
            realPlayView.setHostChannelCaption(surfaceView, channel.getStrCaption());
        }
    }

    /** 获取通道权限，设备id为空或设备不存在时返回空权限对象 */
    private TDChannelAuth getChannelAuthByHostIdAndChannelNo(String hostId, int channelNo) {
        // An empty host id or unknown device gives a fresh auth object instead of null.
        if (TextUtils.isEmpty(hostId)) {
            return new TDChannelAuth();
        }
        TDEasyDevice easyDevice = TDEasySDK.getInstance().getEasyDevice(hostId);
        if (easyDevice == null) {
            return new TDChannelAuth();
        }
        return easyDevice.getChannelAuth(channelNo);
    }

    @Override
    public boolean videoDecrypt(final String decryptPwd) {
        if(realPlayView == null) {
            return false;
        }

        VideoSufaceView surfaceView = realPlayView.getCurSelectedImageView();
        if(surfaceView == null) {
            return false;
        }

        final TDPlayer player = getPlayerWithSufaceView(surfaceView);
        if(player == null) {
            return false;
        }

        String hostId = player.getDeviceId();
        Host host = TDDataSDK.getInstance().getHostById(hostId);
        boolean isAli = host.getiConnType() == TDEnumeration.ConnType.ALI.getValue() ;
        // Alibaba-type connections are checked only for a player; other types also need an open
        // play fd, where -1 means not playing.
        if(isAli) {
            if(player == null) {
                realPlayView.showToastMsg(getEntry(R.string.rpm_device_videoplay_nostartplay));
                return false;
            }
        }else {
            if (player.getPlayFd() == -1) {
                realPlayView.showToastMsg(getEntry(R.string.rpm_device_videoplay_nostartplay));
                return false;
            }
        }

        final Channel channel = getChannelWithHostIdAndChannelNum(player.getDeviceId(), player.getChannelNum());
        if(channel == null) {
            return false;
        }
        // The decrypt result arrives asynchronously; the return value of this method only means
        // the request was sent.
        player.videoDecrypt(decryptPwd, new TDSDKListener.TDRealPlayDecryptCallBack() {
            @Override
            public void onSuccess(boolean decryptOK) {
                // The channel is marked as not needing decryption on every callback, whether or
                // not the password was accepted.
                decryptMap.put(channel.getiNum(), false);

                if(decryptOK) {
                    if (player == null) {
                        return;
                    }

                    // On success the encrypted flag is cleared and, for Alibaba-type hosts, the
                    // first frame is treated as already received before progress resumes.
                    player.setVideoEncrypt(false);

                    Host host = TDDataSDK.getInstance().getHostById(player.getDeviceId());
                    if(host != null && host.getiConnType() == TDEnumeration.ConnType.ALI.getValue()) {
                        player.setHasFirstFram(true);
                    }

                    player.resumeRealPlayProgress();

                    // The password is stored under the channel string id so later plays of this
                    // channel can use it, then play restarts on the same view and stream type.
                    TDDataSDK.getInstance().setVideoDecryptWithType(0, channel.getStrId(), decryptPwd);

                    realPlayView.setPlayStatusWithImageView((VideoSufaceView) player.getFrameLayout(), 1, BCLStringUtils.getString(R.string.rpm_device_videoplay_loading));

                    startPlayWithHostIdAndChannelNo(channel, channel.getHostId(), channel.getiNum(), (VideoSufaceView) player.getFrameLayout(), player.getStreamType());
                }
            }
        });

        // Video block authority and fisheye mode are queried right away, without waiting for the
        // decrypt result.
        getVideoBlockAuthority(player.getDeviceId(), channel, false, true);
        getFishEyeModeEnable(player.getDeviceId(), channel, false, true);
        return true;
    }

    @Override
    public boolean isChannelEmpty() {
        if(channelList == null || channelList.size() == 0) {
            return true;
        }
        return false;
    }

    @Override
    public void stopTimer() {
        // A cancelled java.util.Timer cannot be rescheduled, so both timers are nulled to be
        // recreated later.
        if (channeltimer != null) {
            channeltimer.cancel();
            channeltimer = null;
        }
        if (byteTimer != null) {
            byteTimer.cancel();
            byteTimer = null;
        }
        closeLimitDialog();
    }

    /**
     * One talk flag for the whole presenter, not per player.
     */
    private boolean isTalking = false;

    @Override
    public void selectedPanelChanged(VideoSufaceView oldV, VideoSufaceView curV) {
        if (realPlayView == null) {
            return;
        }
        if (oldV.getId() == curV.getId()) {
            return;
        }

        TDPlayer oldPlayer = getPlayerWithSufaceView(oldV);
        TDPlayer curPlayer = getPlayerWithSufaceView(curV);

        // Sound follows the selected panel, so the old panel is muted before the new one may be
        // opened.
        if (oldPlayer != null) {
            if (oldPlayer.getOpenSoundStatus()) {
                closeSound(oldPlayer);
            }
        }

        if (curPlayer != null && curPlayer.getPlayStatus()) {
            // 根据当前正在播放的TDPlayer的状态，来改变底部的按钮图标显示和点击事件
            Host host = TDDataSDK.getInstance().getHostById(curPlayer.getDeviceId());
            realPlayView.setMenuBtnEnable(true, getVideoBlockOpenStateFromHost(host));
            realPlayView.setStreamTypeBtnState(curPlayer.getStreamType(), curPlayer.getBufferedFrameCount());
            if (OPEN_SOUND) {
                // Audio focus is taken before opening sound on the newly selected panel.
                curPlayer.audioFocus();
                // No tip here, so a denied sound permission does not toast on every panel switch.
                openSound(curPlayer, false);
            } else {
                closeSound(curPlayer);
            }
            realPlayView.setRecordBtnState(curPlayer.getRecordStatus());
            if (curPlayer.getFrameLayout() != null) {
                realPlayView.setRecordState((VideoSufaceView) curPlayer.getFrameLayout(), curPlayer.getRecordStatus());
            }
            // The presenter-wide talk flag wins; only when it is false does the new panel's own
            // talk status decide.
            realPlayView.setTalkBtnState(isTalking ? isTalking : curPlayer.getTalkStatus());
        } else {
            realPlayView.setRecordBtnState(false);
            realPlayView.setStreamTypeBtnState(getStreamType(realPlayView.getScreenCount()), 5);
            realPlayView.setMenuBtnEnable(false, false);
            realPlayView.setTalkBtnEnable(isTalking);
        }

        VideoSufaceView surfaceView = realPlayView.getCurSelectedImageView();
        if (surfaceView != null) {
            // Flat channel index is page times screens per page plus slot: page 2 with 4 screens
            // and slot 1 gives 2 * 4 + 1 = 9.
            Channel channelDTO = getChannelWithIndex((realPlayView.getCurOration() * realPlayView.getScreenCount()) + surfaceView.getCurIndex());
            if(channelDTO != null) {
                Host hostDTO = TDDataSDK.getInstance().getHostByChannelId(channelDTO.getStrId());
                if(hostDTO != null) {
                    realPlayView.changeWindowStyle(hostDTO.getStrId(), channelDTO.getStrId());
                }

                changeWindowStyleAndVideoBlockState(channelDTO);
            }
        }

        // Stream type can only be switched in single-screen mode.
        if(realPlayView.getScreenCount() == 1) {
            realPlayView.setStreamTypeBtnEnable(true);

        }else {
            realPlayView.setStreamTypeBtnEnable(false);
        }

    }

    private void openSound(TDPlayer player, boolean needShowTip) {
        if (player == null || realPlayView == null) {
            return;
        }

        // Sound permission is checked through the ARouter auth service. If the service or its
        // result is missing, sound opens without a check.
        AuMCheckAuthParam checkAuthParam = new AuMCheckAuthParam();
        checkAuthParam.setAuMAuthType(8);

        // The permission is checked for the channel of the current view but the device id of the
        // given player.
        Channel channel = getCurSelectedChannel(realPlayView.getCurrentSufaceView());
        if(channel == null) {
            return;
        }

        checkAuthParam.setiChannelNo(channel.getiNum());
        checkAuthParam.setStrHostId(player.getDeviceId());

        CheckResult checkResult = null;
        AuMAuthProvider providers = (AuMAuthProvider) ARouter.getInstance()
                .build("/authmodule/service/AuMAuthServiceImpl").navigation();
        if (providers != null) {
            checkResult = providers.checkAuthWithParam(checkAuthParam, mContext);
        }

        if (checkResult != null && !checkResult.isCan()) {
            realPlayView.setSoundBtnState(false);
            if (needShowTip) {
                ToastUtils.showShort(checkResult.getMessage());
            }
            return;
        }

        int ret = player.openSound();
        BCLLog.a("[openSound]-Turn on sound ret:" + ret);

        // A sound that is already open counts as success for the button state.
        if (ret == 0 || ret == TDConstants.TDMessageCode.TD_SDK_DEVICE_ALREADY_OPEN_SOUND.getValue()) {
            realPlayView.setSoundBtnState(true);
        }
    }

    private void closeSound(TDPlayer player) {
        if (player == null || realPlayView == null) {
            return;
        }

        int ret = player.closeSound();
        BCLLog.a("[closeSound]-turn sound off ret:" + ret);
        if (ret == 0) {
            realPlayView.setSoundBtnState(false);
        } else {
            // When closing fails, the button is still switched off if the player reports its sound
            // as closed.
            if (!player.getOpenSoundStatus()) {
                realPlayView.setSoundBtnState(false);
            }
        }
    }

    private void putSoundStateInPlayer(TDPlayer player) {
        if (player == null) {
            return;
        }

        if (mHolderSparseArray == null) {
            mHolderSparseArray = new HashMap<>();
        }

        // Holders are keyed "deviceId_channelNo", e.g. device "D1" channel 2 gives "D1_2". An
        // existing holder is reused so the talk state saved separately survives.
        StateHolder stateHolder = mHolderSparseArray.get(player.getDeviceId() + "_" + player.getChannelNum());
        if (stateHolder == null) {
            stateHolder = new StateHolder();
        }
        stateHolder.setChannelNo(player.getChannelNum());
        stateHolder.setDeviceId(player.getDeviceId());
        stateHolder.setTempSoundState(player.getOpenSoundStatus());
        mHolderSparseArray.put(player.getDeviceId() + "_" + player.getChannelNum(), stateHolder);
    }



    private void putTalkStateInPlayer(TDPlayer player) {
        if (player == null) {
            return;
        }
        if (mHolderSparseArray == null) {
            mHolderSparseArray = new HashMap<>();
        }

        // Shares the holder with the sound state; only the talk flag is updated here.
        StateHolder stateHolder = mHolderSparseArray.get(player.getDeviceId() + "_" + player.getChannelNum());
        if (stateHolder == null) {
            stateHolder = new StateHolder();
        }
        stateHolder.setChannelNo(player.getChannelNum());
        stateHolder.setDeviceId(player.getDeviceId());
        stateHolder.setTalking(player.getTalkStatus());
        mHolderSparseArray.put(player.getDeviceId() + "_" + player.getChannelNum(), stateHolder);
    }

    public void saveCurPlayStateToUserDefault(int index, int count, int streamtype, int screencount) {
        PlayState state = new PlayState();
        // The state is saved under the device id when one is set, otherwise under the group id.
        if (!TextUtils.isEmpty(deviceId)) {
            state.setId(deviceId);
        } else {
            state.setId(groupId);
        }
        state.setGroupIndex(index);
        state.setGroupCount(count);

        PlayState playState = getLastPlayState(deviceId);
        if (playState != null) {
            if (channelList.size() == 1) {
                state.setLastCount(1);
            } else {    // 如果他不是单通道播放，那我记录他原本的状态是几屏幕
                // A multi-screen layout is carried over as the one to return to; a single-screen
                // one passes on its own remembered value. Previous groupCount 4 gives lastCount 4;
                // previous groupCount 1 with lastCount 9 gives 9.
                state.setLastCount(playState.getGroupCount() == 1 ? playState.getLastCount() : playState.getGroupCount());
            }
        } else {
            if (channelList.size() == 1) {
                state.setLastCount(1);
            } else {
                state.setLastCount(4);
            }
        }
        state.setStreamType(streamtype);
        SavePlayStatusUtils.saveLastPlayStatusInfo(mContext, state);
    }

}
