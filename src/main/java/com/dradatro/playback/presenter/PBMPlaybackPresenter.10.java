package com.dradatro.playback.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Parcelable;
import android.text.TextUtils;
import com.pellarel.handler.WeakNetworkStatisticalHandler;
import com.pellarel.videoscreen.view.VideoSufaceView;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.basesdk.config.Enum.ConnType;
import com.mobile.easysdk.sdk.TDEasyDevice;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.mobile.fisheyesdk.FishEyePlayerManage;
import com.mobile.fisheyesdk.FishEyeSDKMacro;
import com.mobile.opensdk.sdk.TDPlayer;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.dradatro.playback.contract.PlaybackContract;
import com.dradatro.playback.manager.PBMPlaybackModelManager;
import com.dranonix.bclloglibrary.core.BCLLog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Presenter for the playback screen. It also reacts to Wi-Fi broadcasts and tracks whether the
 * selected channel supports fisheye.
 */
public class PBMPlaybackPresenter implements PlaybackContract.PlaybackPresenter,
        WeakNetworkStatisticalHandler.NetworkSpeedProvider,
        WeakNetworkStatisticalHandler.VideoPlayErrorProvider {


    /**
     * Wi-Fi name without quotes. The comparison in the receiver adds them.
     */
    private String strSSID;

    /** 是否处理wifi变化 */
    private boolean isDealWifiChange;


    private PlaybackContract.PlaybackView mView;

    private PBMPlaybackModelManager playbackModelManager;

    /**
     * Counts consecutive failed fisheye-ability queries. It is shared by all hosts and channels.
     */
    public int fishEyeEnableFailTimes;

    /**
     * Returns null as soon as the view, manager, surface, player or device id is missing. It logs
     * the step that failed.
     */
    public Host getCurSelectedHost() {

        if (mView == null) {
            BCLLog.e("mView == null");
            return null;
        }

        if (playbackModelManager == null) {
            BCLLog.e("playbackModelManager == null");
            return null;
        }

        VideoSufaceView sufaceView = this.mView.getCurSelectedImageView();

        if (sufaceView == null) {
            BCLLog.e("sufaceView == null");
            return null;
        }

        TDPlayer player = playbackModelManager.getPlayerWithSufaceView(sufaceView);

        if (player == null) {
            BCLLog.e("player == null");
            return null;
        }

        String mHostId = player.getDeviceId();

        if (TextUtils.isEmpty(mHostId)) {
            BCLLog.e("TextUtils.isEmpty(deviceId)");
            return null;

        }

        return TDDataSDK.getInstance().getHostById(mHostId);

    }

    /**
     * Returns null if the view, manager or selected surface is missing.
     */
    public Channel getCurSelectedChannel() {

        if (mView == null) {
            BCLLog.e("mView == null");
            return null;
        }

        if (playbackModelManager == null) {
            BCLLog.e("playbackModelManager == null");
            return null;
        }

        VideoSufaceView sufaceView = this.mView.getCurSelectedImageView();

        if (sufaceView == null) {
            BCLLog.e("sufaceView == null");
            return null;
        }

        int channelNum = getCurSelectedChannelNum(sufaceView);

        return playbackModelManager.getChannelWithChannelNum(channelNum);
    }

    /**
     * Watches Wi-Fi state changes and network changes. It reacts only while the view is attached.
     */
    public class WifiBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (mView == null) {
                BCLLog.e("mView == null");
                return;
            }

            String action = intent.getAction();
            if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
                // A missing extra defaults to 0. That is not ENABLED or DISABLED, so the switch
                // does nothing.
                int state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
                switch (state) {
                    case WifiManager.WIFI_STATE_ENABLED:
                        // While the target Wi-Fi has not connected yet, re-enabling Wi-Fi restarts
                        // the auto timer from zero.
                        if (!isDealWifiChange) {
                            stopAutoTimer();
                            startAutoTimer();
                        }
                        break;
                    case WifiManager.WIFI_STATE_DISABLED:
                        // Wi-Fi turning off leaves the screen only after the target Wi-Fi has
                        // connected. Before that, the timer keeps running.
                        if (isDealWifiChange) {
                            stopAutoTimer();
                            mView.goBack();
                        }
                        break;
                }
            }
            // This is checked separately from the state change above, so one broadcast is handled
            // by at most one of the two branches.
            if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
                Parcelable parcelableExtra = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                if (null != parcelableExtra) {
                    NetworkInfo networkInfo = (NetworkInfo) parcelableExtra;
                    NetworkInfo.State state = networkInfo.getState();
                    //获取当前连接的wifi名称  这个才是准确的wifi的SSId
                    WifiManager wifimanger = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                    WifiInfo info = wifimanger.getConnectionInfo();

                    String SSId = info.getSSID();
                    boolean mConnected = state == NetworkInfo.State.CONNECTED;
                    // WifiInfo.getSSID() returns a UTF-8 SSID wrapped in double quotes, so strSSID
                    // is compared with quotes added. isDealWifiChange is set before
                    // loginDDNSHost() so that later CONNECTED broadcasts do not log in again.
                    if (mConnected && SSId.equals("\"" + strSSID + "\"") && !isDealWifiChange) {
                        isDealWifiChange = true;
                        stopAutoTimer();
                        loginDDNSHost();
                    }
                }
            }
        }
    }


    private int startFishEyeRealPlay() {

        int playId = -1;

        if (mView == null) {
            BCLLog.e("mView == null");
            return playId;
        }

        if (playbackModelManager == null) {
            BCLLog.e("playbackModelManager == null");
            return playId;
        }

        Channel channel = getCurSelectedChannel();

        if (channel == null) {
            BCLLog.e("channel == null");
            return playId;
        }

        String hostID = channel.getHostId();

        if (TextUtils.isEmpty(hostID)) {
            BCLLog.e("hostId == null");
            return playId;
        }

        VideoSufaceView sufaceView = this.mView.getCurSelectedImageView();

        if (sufaceView == null) {
            BCLLog.e("hostId == null");
            return playId;
        }
        TDPlayer player = playbackModelManager.getPlayerWithSufaceView(sufaceView);

        if (player == null) {
            BCLLog.e("player == null");
            return playId;
        }

        // The saved placement and show type are used only when both are set. Otherwise the view
        // starts as ceiling-mounted in fish mode.
        if (FishEyePlayerManage.getInstance().getPlaceType() != null && FishEyePlayerManage.getInstance().getShowType() != null) {

            FishEyePlayerManage.getInstance().createVideoView(sufaceView, FishEyePlayerManage.getInstance().getPlaceType(), FishEyePlayerManage.getInstance().getShowType(), null);

        } else {

            FishEyePlayerManage.getInstance().createVideoView(sufaceView,
                    FishEyeSDKMacro.FishEyePlaceType.PLACE_CEILING,
                    FishEyeSDKMacro.FishEyeShowType.TYPE_FISH, null);

        }

        // Returns -1 if any check above fails. Otherwise it returns whatever
        // FishEyePlayerManage.startRealPlay gives for this player.
        playId = FishEyePlayerManage.getInstance().startRealPlay(player.getPlayerId());

        return playId;

    }

    public void stopFishEyeRealPlay(boolean isFlymeStopPlay) {

        if (mView == null) {
            BCLLog.e("mView == null");
            return;
        }

        if (playbackModelManager == null) {
            BCLLog.e("playbackModelManager == null");
            return;
        }

        Channel channel = getCurSelectedChannel();

        if (channel == null) {
            BCLLog.e("channel == null");
            return;
        }

        String hostID = channel.getHostId();

        if (TextUtils.isEmpty(hostID)) {
            BCLLog.e("hostId == null");
            return;
        }

        VideoSufaceView sufaceView = this.mView.getCurSelectedImageView();

        if (sufaceView == null) {
            BCLLog.e("hostId == null");
            return;
        }
        TDPlayer player = playbackModelManager.getPlayerWithSufaceView(sufaceView);

        if (player == null) {
            BCLLog.e("player == null");
            return;
        }

        // Only a stop that is meant to end fisheye mode clears the flag. Other callers stop
        // playback but keep the mode set.
        if (isFlymeStopPlay) {
            playbackModelManager.setPlayFishEey(false);
        }

        // Fisheye playback is stopped before the split menu, scrolling and window style are
        // restored. The surface is handed back to the player last.
        FishEyePlayerManage.getInstance().stopRealPlay(player.getPlayerId());

        setSpliteMenuState();

        //分屏Adapter默认滑动
        mView.setNoScroll(false, false);

        mView.hideFishEyeView();

        mView.setFishEyeWindowStyle(false);

        player.setBackWindowsChanged(sufaceView);

        BCLLog.e("startFishEyeRealPlay " + player.getSurfaceView().getId());
    }

    public boolean isPlayFishEey() {

        if (playbackModelManager == null) {
            BCLLog.e("playbackModelManager == null");
            return false;
        }

        return playbackModelManager.isPlayFishEey();
    }

    @Override
    public void stopPlayFishEye() {

        if (playbackModelManager == null) {
            BCLLog.e("playbackModelManager == null");
            return;
        }

        stopFishEyeRealPlay(true);
    }


    @Override
    public void setCurDeviceFishEyeModeEnable(String iotId) {

        if (mView == null) {
            BCLLog.e("mView == null");
            return;
        }

        if (TextUtils.isEmpty(iotId)) {
            BCLLog.e("TextUtils.isEmpty(iotId)");
            return;
        }

        Host host = TDDataSDK.getInstance().getHostById(iotId);

        if (host == null) {
            BCLLog.e("host == null");
            return;
        }

        Channel channel = getCurSelectedChannel();

        if (channel == null) {
            BCLLog.e("host == null");
            return;
        }

        if (playbackModelManager == null) {
            BCLLog.e("playbackModelManager == null");
            return;
        }

        // A non-ALI host hides the fisheye option. An ALI host leaves the current state unchanged
        // here.
        if (host.getiConnType() != ConnType.ALI.getValue()) {
            this.mView.setIsSupportFishEye(false);
            return;
        }

    }


    /**
     * Asks the device whether the channel supports fisheye and stores the answer per channel. The
     * view changes only if the channel is still selected.
     */
    private void getFishEyeModeEnable(final String hostId, final Channel channel, final boolean isChangeChannel) {

        if (TextUtils.isEmpty(hostId)) {
            BCLLog.e("TextUtils.isEmpty(hostId)");
            return;
        }

        if (channel == null) {
            BCLLog.e("channel == null");
            return;
        }

        if (playbackModelManager == null) {
            BCLLog.e("playbackModelManager == null");
            return;
        }

        if (mView == null) {
            BCLLog.e("mView == null");
            return;
        }

        Host host = TDDataSDK.getInstance().getHostById(hostId);

        // A host that is missing or not an ALI connection is marked unsupported without asking the
        // device.
        if (host == null || host.getiConnType() != ConnType.ALI.getValue()) {
            // The query may finish after the user has switched windows, so the view is updated
            // only if this host and channel are still the selected ones. The cache is updated
            // either way.
            if (isCurrentSelectScreen(hostId, channel.getStrId())) {
                this.mView.setIsSupportFishEye(false);
            }
            playbackModelManager.setFishEyeStateToHost(channel, false);
            return;
        }

        TDEasyDevice device = TDEasySDK.getInstance().getEasyDevice(hostId);

        if (device == null) {
            BCLLog.e("device == null");
            return;
        }

        device.getFishEyeModeEnable(channel.getiNum(), new TDSDKListener.TDGetAbilityObjectCallBack() {
            @Override
            public void onSuccess(int support) {

                if (mView == null) {
                    BCLLog.e("mView == null");
                    return;
                }

                if (channel == null) {
                    BCLLog.e("channel == null");
                    return;
                }

                if (playbackModelManager == null) {
                    BCLLog.e("playbackModelManager == null");
                    return;
                }

                // Only the value 1 counts as supported. Any other value is stored as unsupported.
                if (support == 1) {

                    if (isCurrentSelectScreen(hostId, channel.getStrId())) {

                        VideoSufaceView curSuface = mView.getCurSelectedImageView();

                        if (curSuface == null) {
                            BCLLog.e("curSuface == null");
                            return;
                        }

                        if (playbackModelManager.getPlayerWithSufaceView(curSuface) != null) {
                            mView.setIsSupportFishEye(true);
                        } else {
                            mView.setIsSupportFishEye(true);
                        }

                    }
                    playbackModelManager.setFishEyeStateToHost(channel, true);

                } else {

                    if (isCurrentSelectScreen(hostId, channel.getStrId())) {
                        mView.setIsSupportFishEye(false);
                    }

                    playbackModelManager.setFishEyeStateToHost(channel, false);
                }

            }

            @Override
            public void onError(int errorValues) {

                if (mView == null) {
                    BCLLog.e("mView == null");
                    return;
                }

                if (channel == null) {
                    BCLLog.e("channel == null");
                    return;
                }

                if (playbackModelManager == null) {
                    BCLLog.e("playbackModelManager == null");
                    return;
                }

                // fishEyeEnableFailTimes is checked before it is incremented, so after the first
                // failure it allows three delayed retries: counts 0, 1 and 2 retry, and the error
                // at count 3 gives up. That is at most four queries in all before the channel is
                // marked unsupported.
                if (fishEyeEnableFailTimes < 3) {
                    // Each retry waits 500 ms and then runs the whole check again from the top,
                    // including the host and connection-type checks.
                    Observable.timer(500, TimeUnit.MILLISECONDS)
                            .subscribeOn(AndroidSchedulers.mainThread())
                            .doOnComplete(new Action() {
                                @Override
                                public void run() throws Exception {

                                    fishEyeEnableFailTimes++;

                                    getFishEyeModeEnable(hostId, channel, isChangeChannel);
                                }
                            })
                            .subscribe();

                } else {
                    // Reset only when the retries run out, so the next channel that fails starts
                    // again from zero retries.
                    fishEyeEnableFailTimes = 0;

                    if (isCurrentSelectScreen(hostId, channel.getStrId())) {
                        mView.setIsSupportFishEye(false);
                    }

                    playbackModelManager.setFishEyeStateToHost(channel, false);
                }
            }
        });
    }


    // 校验hostId channelId是否是当前选中的通道
    private boolean isCurrentSelectScreen(String hostId, String channelId) {

        if (TextUtils.isEmpty(hostId)) {
            BCLLog.e("TextUtils.isEmpty(hostId)");
            return false;
        }

        if (TextUtils.isEmpty(channelId)) {
            BCLLog.e("TextUtils.isEmpty(channelId)");
            return false;
        }

        Channel currentChannel = getCurSelectedChannel();

        if (currentChannel == null) {
            BCLLog.e("channel == null");
            return false;
        }

        // The host is looked up from channelId, not from the current selection. Both the host id
        // and the channel id must match for this to return true.
        Host host = TDDataSDK.getInstance().getHostByChannelId(channelId);

        if (host == null) {
            BCLLog.e("host == null");
            return false;
        }

        return hostId.equals(host.getStrId()) && channelId.equals(currentChannel.getStrId());
    }


    /**
     * 切换时候 获取设备是否支持鱼眼功能
     */
    private void changeDeviceFishEyeState(String hostId) {

        if (TextUtils.isEmpty(hostId)) {
            BCLLog.e("TextUtils.isEmpty(hostId)");
            return;
        }

        Channel channel = getCurSelectedChannel();

        if (channel == null) {
            BCLLog.e("curSelectedChannel == null");
            return;
        }

        String channelId = channel.getStrId();

        if (TextUtils.isEmpty(channelId)) {
            BCLLog.e("TextUtils.isEmpty(channelId)");
            return;
        }

        Host host = TDDataSDK.getInstance().getHostById(hostId);

        if (host == null) {
            BCLLog.e("host == null");
            return;
        }

        List<Channel> channelList = host.getChannels();

        if (channelList == null) {
            BCLLog.e("channels == null");
            return;
        }

        Channel selectedChannel = null;

        // Looks up the selected channel's id among the host's channels. Null items and items with
        // empty ids are skipped, and the first match wins.
        for (int i = 0; i < channelList.size(); i++) {

            Channel channelItem = channelList.get(i);

            if (channelItem == null) {
                continue;
            }

            String channelItemId = channelItem.getStrId();

            if (TextUtils.isEmpty(channelItemId)) {
                continue;
            }

            if (channelItemId.equals(channelId)) {
                selectedChannel = channelItem;
                break;
            }
        }

        if (selectedChannel == null) {
            BCLLog.e("channel == null");
            return;
        }

        // The update goes ahead only when the channel found belongs to this host and is still the
        // selected one.
        if (isCurrentSelectScreen(host.getStrId(), selectedChannel.getStrId())) {
            setCurDeviceFishEyeIsSupport(host.getStrId());
        }
    }

    /**
     * 根据本地缓存 获取设备是否支持鱼眼功能
     */
    private void setCurDeviceFishEyeIsSupport(String iotId) {

        if (TextUtils.isEmpty(iotId)) {
            BCLLog.e("iotId == null");
            return;
        }

        if (mView == null) {
            BCLLog.e("mView == null");
            return;
        }

        Channel channel = getCurSelectedChannel();

        if (channel == null) {
            BCLLog.e("channel == null");
            return;
        }

        // iotId is only checked for emptiness. The host actually used comes from the selected
        // channel.
        String hostId = channel.getHostId();

        if (TextUtils.isEmpty(hostId)) {
            BCLLog.e("TextUtils.isEmpty(hostId)");
            return;
        }

        Host host = TDDataSDK.getInstance().getHostById(hostId);

        if (host == null) {
            BCLLog.e("host == null");
            return;
        }

        // Only ALI IP cameras and network video servers read the cached per-channel fisheye state.
        // Every other host shows fisheye as unsupported.
        if (host.getiConnType() == ConnType.ALI.getValue()) {
            if (host.getiDevTypeId() == TDEnumeration.DevType.IpCamera.getValue() || host.getiDevTypeId() == TDEnumeration.DevType.NetVideoServer.getValue()) {


                boolean isSupport = playbackModelManager.getFishEyeStateFromHost(channel);

                VideoSufaceView curSuface = mView.getCurSelectedImageView();

                // Without a selected surface, fisheye is shown as unsupported.
                if (curSuface == null) {
                    mView.setIsSupportFishEye(false);
                    return;
                }

                if (playbackModelManager.getPlayerWithSufaceView(curSuface) != null) {
                    mView.setIsSupportFishEye(isSupport);
                } else {
                    mView.setIsSupportFishEye(isSupport);
                }

            } else {
                mView.setIsSupportFishEye(false);
            }
        } else {
            mView.setIsSupportFishEye(false);
        }

    }

}
