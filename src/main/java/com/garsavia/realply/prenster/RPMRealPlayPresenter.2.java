package com.garsavia.realply.prenster;
import android.text.TextUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.pellarel.videoscreen.view.VideoSufaceView;
import com.mobile.basesdk.bean.RealPlayProgressInfo;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.commonlibrary.business.realPlayModule.bean.PlayState;
import com.mobile.commonlibrary.common.common.AppMacro;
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

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Presenter for the real-play screen. It reads device abilities (focus, wiper, video block,
 * fish-eye) and pushes them to the view. It also receives play progress updates.
 */
public class RPMRealPlayPresenter implements com.garsavia.realply.contract.RPMRealPlayPresenter,
        RealPlayProgressInfo.OnUpdateProgressListener {

    private RPMRealPlayViewContract realPlayView;
    /**
     * Channel cache for deviceId, read by getChannelStrId and filterChannelListByDeviceId.
     */
    private List<Channel> channelList = new ArrayList<Channel>();
    private String deviceId;

    @Override
    public String getChannelStrId(String sHostId, boolean isLoadAllChannel) {
        // Without a saved play state the group page is unknown, so no thumbnail path can be built
        // and "" is returned.
        PlayState playState = getLastPlayState(sHostId);
        if (playState == null){
            BCLLog.e("lastPlayState == null");
            return "";
        }
        List<Channel> hostChannelList = new ArrayList<>();
        // The cached channelList is used only for the host it was loaded for, and only when it is
        // non-empty. Any other host is read from TDDataSDK each time.
        if (deviceId != null && deviceId.equals(sHostId)) {
            if (channelList.size() != 0) {
                hostChannelList = channelList;
            } else {
                hostChannelList = TDDataSDK.getInstance().getAllChannels(sHostId);
            }
        } else {
            hostChannelList = TDDataSDK.getInstance().getAllChannels(sHostId);
        }

        int groupIndex = playState.getGroupIndex();
        int groupCount = playState.getGroupCount();

        List<Channel> list = new ArrayList<>();
        // Channels are paged by group. With groupIndex 2 and groupCount 4 the page covers indexes
        // 8 to 11, and endIndex is clamped to the list size. If startIndex is past the end, the
        // loop adds nothing and "" is returned.
        int startIndex = groupIndex * groupCount;
        if (hostChannelList == null || hostChannelList.size() == 0) {
            return "";
        } else {
            int endIndex = (groupCount + startIndex) > hostChannelList.size() ? hostChannelList.size() : (groupCount + startIndex);
            for (int i = startIndex; i < endIndex; i++) {
                list.add(hostChannelList.get(i));
            }
            if (list.size() == 0) {
                return "";
            }
            Channel channel = list.get(0);
            if (channel == null || channel.getStrId().isEmpty()) {
                return "";
            }
            // Thumbnail path built from the first channel of the current page, as
            // CHANNEL_IMAGE_PATH + hostId + "-" + channelStrId + "-v.jpg".
            return AppMacro.CHANNEL_IMAGE_PATH + sHostId + "-" + list.get(0).getStrId() + "-v.jpg";
        }
    }

    @Override
    public void getFocusEnable() {
        if (realPlayView == null) {
            BCLLog.e("realPlayView == null");
            return;
        }
        TDPlayer playerView = getPlayerWithSufaceView(realPlayView.getCurSelectedImageView());
        if (playerView == null) {
            return;
        }
        // Focus is only queried once the selected player is actually playing. Otherwise the user
        // gets a toast.
        if (!playerView.getPlayStatus()) {//设备未开始播放
            realPlayView.showToastMsg(BCLStringUtils.getString(R.string.rpm_device_videoplay_nostartplay));
            return;
        }
        Host host = TDDataSDK.getInstance().getHostById(playerView.getDeviceId());
        if (host == null) {
            return;
        }
        int iConnType = host.getiConnType();
        // Focus ability is only asked of IP cameras that are not connected over P2P. Other devices
        // return silently and leave the view unchanged.
        if (iConnType == com.mobile.basesdk.config.Enum.ConnType.P2P.getValue()) {
            return;
        }
        int iDevTypeId = host.getiDevTypeId();
        if (iDevTypeId != com.mobile.basesdk.config.Enum.DevType.IpCamera.getValue()) {
            return;
        }
        // The progress bar is shown only after the cheap local checks pass. Every later exit path
        // hides it again.
        realPlayView.showProgressBar();
        TDEasyDevice tdDevice = TDEasySDK.getInstance().getEasyDevice(playerView.getDeviceId());
        if (tdDevice == null) {
            realPlayView.hideProgressBar();
            return;
        }
        tdDevice.getFocusingEnable(new TDSDKListener.TDGetAbilityObjectCallBack() {
            @Override
            public void onSuccess(int i) {
                // The view may be detached before the device answers, so every callback checks it
                // first and then does nothing further.
                if (realPlayView == null) {
                    BCLLog.e("realPlayView == null");
                    return;
                }
                // The device reports 1 for enabled. Any other value, or an error, disables the
                // control.
                realPlayView.setFocusEnable(i == 1);
                realPlayView.hideProgressBar();
            }

            @Override
            public void onError(int i) {
                if (realPlayView == null) {
                    BCLLog.e("realPlayView == null");
                    return;
                }
                realPlayView.setFocusEnable(false);
                realPlayView.hideProgressBar();
            }
        });
    }

    @Override
    public void getWiperEnable() {
        if (realPlayView == null) {
            BCLLog.e("realPlayView == null");
            return;
        }
        // The wiper query uses the current surface view, while focus uses the selected image view.
        // Wiper has no play, connection or device-type checks.
        TDPlayer playerView = getPlayerWithSufaceView(realPlayView.getCurrentSufaceView());
        if (playerView == null) {
            return;
        }
        realPlayView.showProgressBar();
        TDEasyDevice tdDevice = TDEasySDK.getInstance().getEasyDevice(playerView.getDeviceId());
        if (tdDevice == null) {
            realPlayView.hideProgressBar();
            return;
        }
        tdDevice.getWiperEnable(new TDSDKListener.TDGetAbilityObjectCallBack() {
            @Override
            public void onSuccess(int i) {
                if (realPlayView == null) {
                    BCLLog.e("realPlayView == null");
                    return;
                }
                realPlayView.setWiperEnable(i == 1);
                realPlayView.hideProgressBar();
            }

            @Override
            public void onError(int i) {
                if (realPlayView == null) {
                    BCLLog.e("realPlayView == null");
                    return;
                }
                realPlayView.setWiperEnable(false);
                realPlayView.hideProgressBar();
            }
        });
    }

    /**
     * Retry counters live on the presenter, not per request, so concurrent queries for different
     * channels count against the same limit.
     */
    private int videoBlockEnableFailTimes = 0;
    private int videoBlockStateFailTimes = 0;

    @Override
    public void getVideoBlockAuthority(final String hostId, final Channel channel, final boolean showProgress, final boolean isPlay) {
        if (realPlayView == null) {
            BCLLog.e("realPlayView == null");
            return;
        }
        if (TextUtils.isEmpty(hostId)) {
            BCLLog.e("TextUtils.isEmpty(hostId)");
            return;
        }
        if (channel == null) {
            BCLLog.e("channel == null");
            return;
        }
        Host host = TDDataSDK.getInstance().getHostById(hostId);
        // Only ALI-connected hosts are asked about video block. Any other host, or an unknown one,
        // is marked unsupported in its Host cache. The on-screen state changes only if this
        // channel is the selected screen.
        if (host == null || host.getiConnType() != com.mobile.basesdk.config.Enum.ConnType.ALI.getValue()) {
            if (isCurrentSelectScreen(hostId, channel.getStrId())) {
                realPlayView.setIsSupportVideoBlock(hostId, false, false);
            }
            setVideoBlockStateToHost(host, false);
            return;
        }
        if (showProgress) {
            realPlayView.showProgressBar();
        }
        final TDEasyDevice tdDevice = TDEasySDK.getInstance().getEasyDevice(hostId);
        if (tdDevice == null) {
            // With no device handle the request ends here and nothing is cached. A later call can
            // try again.
            realPlayView.hideProgressBar();
            return;
        }
        tdDevice.getVideoBlockEnable(new TDSDKListener.TDGetAbilityObjectCallBack() {
            @Override
            public void onSuccess(int i) {
                if (realPlayView == null) {
                    BCLLog.e("realPlayView == null");
                    return;
                }
                if (i == 1) {
                    if (isCurrentSelectScreen(hostId, channel.getStrId())) {
                        TDPlayer tdPlayer = getPlayerWithHostIdAndChannelNo(hostId, channel.getiNum());
                        if (tdPlayer != null) {
                            realPlayView.setIsSupportVideoBlock(hostId, true, tdPlayer.getPlayStatus());
                        } else {
                            realPlayView.setIsSupportVideoBlock(hostId, true, false);
                        }
                    }
                    // The Host cache is updated whether or not this channel is on screen. The
                    // current block state is only fetched when a player exists for this host and
                    // channel number.
                    setVideoBlockStateToHost(host, true);
                    TDPlayer tdPlayer = getPlayerWithHostIdAndChannelNo(hostId, channel.getiNum());
                    if (tdPlayer != null) {
                        getVideoBlockState(hostId, channel, tdDevice, isPlay, tdPlayer);
                    }
                } else {
                    if (isCurrentSelectScreen(hostId, channel.getStrId())) {
                        realPlayView.setIsSupportVideoBlock(hostId, false, false);
                    }
                    setVideoBlockStateToHost(host, false);
                    realPlayView.hideProgressBar();
                }
            }

            @Override
            public void onError(int i) {
                if (realPlayView == null) {
                    BCLLog.e("realPlayView == null");
                    return;
                }
                if (videoBlockEnableFailTimes < 3) {
                    // Retries up to three more times, 500 ms apart, so a failing device gets four
                    // queries in all before being reported unsupported. The counter is a field
                    // shared by every host and channel, and is only reset after the last failure.
                    Observable.timer(500, TimeUnit.MILLISECONDS).subscribeOn(AndroidSchedulers.mainThread()).doOnComplete(new Action() {
                        @Override
                        public void run() throws Exception {
                            videoBlockEnableFailTimes++;
                            getVideoBlockAuthority(hostId, channel, showProgress, isPlay);
                        }
                    }).subscribe();
                } else {
                    videoBlockEnableFailTimes = 0;
                    if (realPlayView == null) {
                        BCLLog.e("realPlayView == null");
                        return;
                    }
                    if (isCurrentSelectScreen(hostId, channel.getStrId())) {
                        realPlayView.setIsSupportVideoBlock(hostId, false, false);
                    }
                    setVideoBlockStateToHost(host, false);
                    realPlayView.hideProgressBar();
                }
            }
        });
    }

    @Override
    public void getFishEyeModeEnable(final String hostId, final Channel channel, final boolean showProgress, final boolean isPlay) {
        if (realPlayView == null) {
            BCLLog.e("realPlayView == null");
            return;
        }
        if (TextUtils.isEmpty(hostId)) {
            BCLLog.e("TextUtils.isEmpty(hostId)");
            return;
        }
        if (channel == null) {
            BCLLog.e("channel == null");
            return;
        }
        Host host = TDDataSDK.getInstance().getHostById(hostId);
        // Same rule as video block: only ALI hosts are queried. The result is cached on the
        // Channel rather than the Host, because the query is per channel number.
        if (host == null || host.getiConnType() != com.mobile.basesdk.config.Enum.ConnType.ALI.getValue()) {
            if (isCurrentSelectScreen(hostId, channel.getStrId())) {
                realPlayView.setIsSupportFishEye(false, false);
            }
            setFishEyeStateToHost(channel, false);
            return;
        }
        if (showProgress) {
            realPlayView.showProgressBar();
        }
        final TDEasyDevice tdDevice = TDEasySDK.getInstance().getEasyDevice(hostId);
        if (tdDevice == null) {
            realPlayView.hideProgressBar();
            return;
        }
        tdDevice.getFishEyeModeEnable(channel.getiNum(), new TDSDKListener.TDGetAbilityObjectCallBack() {
            @Override
            public void onSuccess(int i) {
                if (realPlayView == null) {
                    BCLLog.e("realPlayView == null");
                    return;
                }
                if (i == 1) {
                    if (isCurrentSelectScreen(hostId, channel.getStrId())) {
                        // The player is looked up by host and channel number to pass its current
                        // play status to the view. Without a player, fish-eye is shown as
                        // supported but not playing.
                        TDPlayer tdPlayer = getPlayerWithHostIdAndChannelNo(hostId, channel.getiNum());
                        if (tdPlayer != null) {
                            realPlayView.setIsSupportFishEye(true, tdPlayer.getPlayStatus());
                        } else {
                            realPlayView.setIsSupportFishEye(true, false);
                        }
                    }
                    setFishEyeStateToHost(channel, true);
                } else {
                    if (isCurrentSelectScreen(hostId, channel.getStrId())) {
                        realPlayView.setIsSupportFishEye(false, false);
                    }
                    setFishEyeStateToHost(channel, false);
                    realPlayView.hideProgressBar();
                }
            }

            @Override
            public void onError(int i) {
                if (realPlayView == null) {
                    BCLLog.e("realPlayView == null");
                    return;
                }
                // Same retry rule as video block, with its own shared counter: up to three retries
                // 500 ms apart, reset to 0 once it gives up.
                if (fishEyeEnableFailTimes < 3) {
                    Observable.timer(500, TimeUnit.MILLISECONDS).subscribeOn(AndroidSchedulers.mainThread()).doOnComplete(new Action() {
                        @Override
                        public void run() throws Exception {
                            fishEyeEnableFailTimes++;
                            getFishEyeModeEnable(hostId, channel, showProgress, isPlay);
                        }
                    }).subscribe();
                } else {
                    fishEyeEnableFailTimes = 0;
                    if (isCurrentSelectScreen(hostId, channel.getStrId())) {
                        realPlayView.setIsSupportFishEye(false, false);
                    }
                    setFishEyeStateToHost(channel, false);
                    realPlayView.hideProgressBar();
                }
            }
        });
    }

    private int fishEyeEnableFailTimes = 0;

    private boolean isCurrentSelectScreen(String hostId, String channelId) {
        if (TextUtils.isEmpty(hostId)) {
            BCLLog.e("TextUtils.isEmpty(hostId)");
            return false;
        }
        if (TextUtils.isEmpty(channelId)) {
            BCLLog.e("TextUtils.isEmpty(channelId)");
            return false;
        }
        Channel selectChannel = getCurrentSelectScreenChannel();
        if (selectChannel == null) {
            BCLLog.e("channel == null");
            return false;
        }
        Host host = TDDataSDK.getInstance().getHostByChannelId(channelId);
        if (host == null) {
            BCLLog.e("host == null");
            return false;
        }
        // True only when the channel belongs to hostId and is the channel shown on the currently
        // selected screen. Empty ids, or no selection, give false.
        return hostId.equals(host.getStrId()) && channelId.equals(selectChannel.getStrId());
    }

    private void setVideoBlockStateToHost(Host host, boolean isSupport) {
        if (host == null) {
            return;
        }
        host.setSupportVideoBlock(isSupport);
    }

    /**
     * A missing host reads as not supported, and as not open in the matching getter below.
     */
    private boolean getVideoBlockStateFromHost(Host host) {
        if (host == null) {
            BCLLog.e("host == null");
            return false;
        }
        return host.isSupportVideoBlock();
    }

    private void setVideoBlockOpenStateToHost(Host host, boolean isOpen) {
        if (host == null) {
            BCLLog.e("host == null");
            return;
        }
        host.setOpenVideoBlock(isOpen);
    }

    private boolean getVideoBlockOpenStateFromHost(Host host) {
        if (host == null) {
            BCLLog.e("host == null");
            return false;
        }
        return host.isOpenVideoBlock();
    }

    /**
     * Keeps only non-null cached channels whose host id equals deviceId. TextUtils.equals also
     * matches two nulls. Null is returned only when the cache itself is null.
     */
    private List<Channel> filterChannelListByDeviceId(String deviceId) {
        if (channelList == null) {
            return null;
        }
        List<Channel> filterChannelList = new ArrayList<>();
        for (Channel channel : channelList) {
            if (channel == null) {
                continue;
            }
            if (TextUtils.equals(deviceId, channel.getHostId())) {
                filterChannelList.add(channel);
            }
        }
        return filterChannelList;
    }

    private void getVideoBlockState(final String hostId, final Channel channel, final TDEasyDevice tdDevice, final boolean isPlay, final TDPlayer tdPlayer) {
        if (tdDevice == null) {
            BCLLog.e("tdDevice == null");
            return;
        }
        if (tdPlayer == null) {
            return;
        }
        tdDevice.getVideoBlockState(new TDSDKListener.TDGetVideoBlockCallBack() {
            @Override
            public void onSuccess(boolean isOpen) {
                if (realPlayView == null) {
                    BCLLog.e("realPlayView == null");
                    return;
                }
                Host host = TDDataSDK.getInstance().getHostById(hostId);
                // The host is looked up again at answer time, because the device reply can arrive
                // after the earlier lookup.
                setVideoBlockState(isOpen, isPlay, (VideoSufaceView) tdPlayer.getSurfaceView(), host);
                realPlayView.hideProgressBar();
            }

            @Override
            public void onError(int i) {
                if (realPlayView == null) {
                    BCLLog.e("realPlayView == null");
                    return;
                }
                // Separate counter from the capability check, so a state failure does not use up
                // the capability retries. After the last retry the block is treated as closed.
                if (videoBlockStateFailTimes < 3) {
                    Observable.timer(500, TimeUnit.MILLISECONDS).subscribeOn(AndroidSchedulers.mainThread()).doOnComplete(new Action() {
                        @Override
                        public void run() throws Exception {
                            videoBlockStateFailTimes++;
                            getVideoBlockState(hostId, channel, tdDevice, isPlay, tdPlayer);
                        }
                    }).subscribe();
                } else {
                    videoBlockStateFailTimes = 0;
                    Host host = TDDataSDK.getInstance().getHostById(hostId);
                    setVideoBlockState(false, isPlay, (VideoSufaceView) tdPlayer.getSurfaceView(), host);
                    realPlayView.hideProgressBar();
                }
            }
        });
    }

    @Override
    public void onClickVideoBlock(VideoSufaceView videoSufaceView, final boolean isOpen) {
        if (realPlayView == null) {
            BCLLog.e("realPlayView == null");
            return;
        }
        // The channel is taken from the current surface view, not from the videoSufaceView
        // argument.
        final Channel channel = getCurSelectedChannel(realPlayView.getCurrentSufaceView());
        if (channel == null) {
            BCLLog.e("channel == null");
            return;
        }
        TDEasyDevice tdDevice = TDEasySDK.getInstance().getEasyDevice(channel.getHostId());
        if (tdDevice == null) {
            BCLLog.e("tdDevice == null");
            return;
        }
        int channelNo = channel.getiNum();
        realPlayView.showProgressBar();
        tdDevice.setVideoBlockState(channelNo, isOpen, new TDSDKListener.TDSetVideoBlockCallBack() {
            @Override
            public void onSuccess(boolean isSuccess) {
                if (realPlayView == null) {
                    BCLLog.e("realPlayView == null");
                    return;
                }
                // onSuccess can still report a rejected change. isSuccess false gets the same
                // failure toast as onError.
                if (isSuccess) {
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.rmp_set_video_block_success));
                    // Turning the block on first stops recording and talk, then refreshes the view
                    // state. isPlay is passed as false here.
                    if (isOpen) {
                        stopRecordAndTalk();
                    }
                    Host host = TDDataSDK.getInstance().getHostById(channel.getHostId());
                    setVideoBlockState(isOpen, false, realPlayView.getCurSelectedImageView(), host);
                } else {
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.rmp_set_video_block_fail));
                }
                realPlayView.hideProgressBar();
            }

            @Override
            public void onError(int i) {
                if (realPlayView == null) {
                    BCLLog.e("realPlayView == null");
                    return;
                }
                ToastUtils.showShort(BCLStringUtils.getString(R.string.rmp_set_video_block_fail));
                realPlayView.hideProgressBar();
            }
        });
    }
}
