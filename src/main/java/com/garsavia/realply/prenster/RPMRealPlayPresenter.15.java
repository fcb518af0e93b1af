package com.garsavia.realply.prenster;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import com.pellarel.videoscreen.view.VideoSufaceView;
import com.mobile.basesdk.bean.RealPlayProgressInfo;
import com.mobile.basesdk.bean.TDChannelStatus;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.basesdk.config.TDConstants;
import com.mobile.commonlibrary.common.eventbus.TDAliPlayerPlayErrorMessage;
import com.mobile.commonlibrary.common.utils.WifiSupportUtil;
import com.mobile.easysdk.sdk.TDEasyDevice;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.mobile.opensdk.bean.GroupChannel;
import com.mobile.opensdk.sdk.TDPlayer;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.event_bus.RefreshFavouriteGroupList;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.garsavia.R;
import com.garsavia.realply.contract.RPMRealPlayViewContract;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Presenter for live play. It reacts to device status, channel list, cloud upload and Wi-Fi
 * broadcasts, and to player messages delivered through Handler callbacks. Playback is driven for
 * either a single device (deviceId/host) or cloud-shared devices tracked in deviceMap.
 */
public class RPMRealPlayPresenter implements RealPlayProgressInfo.OnUpdateProgressListener, com.garsavia.realply.contract.RPMRealPlayPresenter {


    private RPMRealPlayViewContract realPlayView;

    private String groupId;
    private String deviceId;
    private Context mContext;
    private Host host;

    private List<Channel> channelList = new ArrayList<>();
    private List<TDPlayer> playerArr = new ArrayList<>();
    private boolean isTalking = false;

    private String strSSID;


    //获取播放窗口播放状态，如果是未播放，进行提示用户播放
    private int whatSurfaceViewChangeChannelNotOnline = 2;
    //网络切换
    private boolean isDealWifiChange = false;

    //云设备分享的设备信息（由于用二维码分享的设备在本地都没有保存，只能从那边拿出来当前设备）
    private HashMap<String, TDEasyDevice> deviceMap;
    //分组列表
    private ArrayList<GroupChannel> groupChannels;


    /**
     * ///新接口 接入EasySDK设备
     */
    private TDEasyDevice tdDevice;


    /**
     * Message code for UpdateViewHandlerCallBack. It must differ from
     * whatSurfaceViewChangeChannelNotOnline (2), or the two branches would catch each other's
     * messages.
     */
    private int whatNotifyPlayerDeviceOffLine = 1;

    /**
     * 设备状态广播
     */
    private DeviceStatueBroadcast deviceStatueBroadcast;

    @Override
    public void unregisterDevicceReceiver() {
        // Nulling the receiver after unregistering lets a second call do nothing. Unregistering a
        // receiver that is not registered throws IllegalArgumentException.
        if (deviceStatueBroadcast != null && mContext != null) {
            mContext.unregisterReceiver(deviceStatueBroadcast);
            deviceStatueBroadcast = null;
        }
    }

    /**
     * 设备状态广播接收
     */
    private class DeviceStatueBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            if (realPlayView == null) {
                BCLLog.e("realPlayView == null");
                return;
            }

            // Handles login status changes pushed for a device. A missing "event" extra gives
            // -100, and such intents are ignored.
            if (action.equals("dranonix.intent.action.DEVICE_MESSAGE")) {
                String hostId = intent.getStringExtra("deviceId");
                int status = intent.getIntExtra("event", -100);
                if (status != -100 && hostId != null) {
                    // With no single deviceId, only devices already in deviceMap are handled. If
                    // deviceMap is also null, every device passes this check.
                    if (deviceId == null && deviceMap != null && !deviceMap.containsKey(hostId)) {
                        return;
                    }
                    if (deviceId != null && !TextUtils.equals(hostId, deviceId)) {
                        return;
                    }

                    BCLLog.i(BCLStringUtils.format("loginStatus:%d,hostId:%s", status, hostId));
                    if (status == TDConstants.TDDeviceLogonStatus.TDDeviceLogonOnline.getValue()) {
                        if (host != null) {
                            //在线
                            tdDevice = TDEasySDK.getInstance().getEasyDevice(deviceId);
                            startRealPlay(true);
                        } else if (deviceMap != null) {
                            TDEasyDevice easyDevice = TDEasySDK.getInstance().getEasyDevice(hostId);
                            deviceMap.put(hostId, easyDevice);
                            //云设备分享
                            startRealPlayOnHostOnline(hostId);
                        }

                    } else if (status == TDConstants.TDDeviceLogonStatus.TDDeviceLogonOffline.getValue()) {
                        //离线
                        if (host != null) {
                            noNetwork();
                        }
                    } else {
                        // For any other status, the Wi-Fi network is bound only when the current
                        // network is unavailable.
                        if (!WifiSupportUtil.isCurrentNetworkAvailable(mContext))
                            WifiSupportUtil.bindWIFIToNetwork(mContext);
                    }
                }
            }

        }
    }


    @Override
    public boolean isViewAttach() {
        return false;
    }

    private class UpdateChannelListBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            int type = intent.getIntExtra("Type", -1);
            String hostId = intent.getStringExtra("HostId");
            if (hostId == null) {
                return;
            }
            // 属于其他云分享设备的通知不处理
            if (!TextUtils.equals(hostId, deviceId) && deviceMap != null && deviceMap.containsKey(hostId)) {
                return;
            }
            if (realPlayView == null) {
                return;
            }
            // Channel rename. Each device channel is matched against channelList by channel number
            // and host, and only the first match is updated, because of the break.
            if (type == 3) {//频道改名更新
                if (TextUtils.isEmpty(hostId)) {
                    return;
                }
                // This local host shadows the field. updateHostChannels below receives this
                // lookup, not the presenter's host.
                Host host = TDDataSDK.getInstance().getHostById(hostId);
                if (host != null) {
                    if (host.getiConnType() == com.mobile.basesdk.config.Enum.ConnType.P2P.getValue()) {
                        TDDataSDK.getInstance().syncChannelName(hostId);
                    }
                }

                List<Channel> hostChannelList = TDDataSDK.getInstance().getAllChannels(hostId);
                for (int i = hostChannelList.size() - 1; i >= 0; i--) {
                    Channel channel = hostChannelList.get(i);
                    for (int j = channelList.size() - 1; j >= 0; j--) {
                        Channel subChannel = channelList.get(j);
                        if (channel.getiNum() == subChannel.getiNum() && TextUtils.equals(subChannel.getHostId(), hostId)) {
                            if (groupChannels != null) {
                                Host categroyHost = TDDataSDK.getInstance().getHostById(subChannel.getHostId());
                                //IpCamera IPC 不带主机前缀
                                if (categroyHost.getiDevTypeId() == TDEnumeration.DevType.IpCamera.getValue()) {
                                    subChannel.setStrCaption(categroyHost.getStrCaption());
                                    continue;
                                } else {
                                    // In group view the caption is "host-channel", so a host
                                    // "Lobby" with channel "Cam1" shows as "Lobby-Cam1".
                                    subChannel.setStrCaption(categroyHost.getStrCaption() + "-" + channel.getStrCaption());
                                }
                            } else {
                                subChannel.setStrCaption(channel.getStrCaption());
                                //云设备分享的设备信息((由于用二维码分享的设备在本地都没有保存，只能从那边拿出来当前设备))
                                updateHostChannels(host, subChannel);
                            }
                            realPlayView.updateChannelName(subChannel.getiNum(), subChannel.getStrCaption(), subChannel.getHostId());

                            TDPlayer player = getPlayerWithHostIdAndChannelNo(subChannel.getHostId(), subChannel.getiNum());
                            if (player != null) {
                                realPlayView.setHostChannelCaption((VideoSufaceView) player.getFrameLayout(), subChannel.getStrCaption());
                            }

                            break;
                        }
                    }
                }
            } else if (type == 4) {
                if (!TextUtils.isEmpty(groupId)) {
                    refreshGroupList();
                } else {
                    //实时播放画面，分享人权限改变了的通知消息
                    if (!TextUtils.isEmpty(hostId) && hostId.equals(deviceId)) {
                        RefreshFavouriteGroupList refreshFavouriteGroupList = new RefreshFavouriteGroupList();
                        refreshFavouriteGroupList.setFromWeb(true);
                        EventBus.getDefault().post(refreshFavouriteGroupList);
                        onUpdateShareChannelChange();
                    }
                }

            }
        }
    }


    //云设备上传广播通知
    private class CloudDeviceUpdateBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) {
                BCLLog.e("action= null");
                return;
            }

            if (action.equals("dranonix.intent.action.UPLOAD_RESPONSE_DEVICE_MESSAGE")) {
                int[] needUpdateChn = intent.getIntArrayExtra("DEVICE_UPLOAD_CHN");
                String upDeviceId = intent.getStringExtra("DEVICE_UPLOAD_ID");
                if (deviceId == null || !deviceId.equals(upDeviceId)) {
                    BCLLog.e("deviceId == null || !deviceId.equals(upDeviceId)");
                    return;
                }
                // The channel numbers are only checked for null. The whole channelList of deviceId
                // is then rechecked.
                if (needUpdateChn == null) {
                    BCLLog.e("needUpdateChn= null");
                    return;
                }
                checkChannelUpdateInfo(channelList, deviceId);
            }

        }
    }


    /**
     * Per-window state for talk and sound. Sound starts as on (tempSoundState = true).
     */
    private static class StateHolder {
        private String deviceId;
        private int channelNo;
        private boolean isTalking = false;
        private boolean tempSoundState = true;

        public boolean isTalking() {
            return isTalking;
        }

        public void setTalking(boolean isTalking) {
            this.isTalking = isTalking;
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


    private class UpdateViewHandlerCallBack implements Handler.Callback {
        @Override
        public boolean handleMessage(Message message) {
            // Returning false lets the Handler's own handleMessage also run after this callback.
            if (message.what == whatNotifyPlayerDeviceOffLine) {
                if (message.obj instanceof TDChannelStatus) {
                    TDChannelStatus channelStatus = (TDChannelStatus) message.obj;
                    notifyPlayerDeviceOffLine(channelStatus);
                } else {
                    return false;
                }
            } else if (message.what == whatSurfaceViewChangeChannelNotOnline) {
                if (message.obj != null && message.obj instanceof TDPlayer) {
                    TDPlayer player = (TDPlayer) message.obj;
                    if (realPlayView == null) {
                        BCLLog.e("realPlayView == null");
                        return false;
                    }
                    // A player that is still not playing by the time this message arrives gets the
                    // offline hint, passed as status 4.
                    if (player != null && !player.getPlayStatus()) {
                        realPlayView.setPlayStatusWithImageView((VideoSufaceView) player.getSurfaceView(), 4, getEntry(R.string.rpm_device_videoplay_player_unline));
                    }
                    
                } else {
                    return false;
                }
            }
            return false;
        }
    }


    private class RealPlayHandelerCallBack implements Handler.Callback {
        @Override
        public boolean handleMessage(Message message) {
            //对应相关信息变更
            //SurfaceView二级封装对应
            if (realPlayView == null) {
                return false;
            }
            String playerId;
            TDPlayer player;
            // Every message handled here must carry the player id as a String in obj, or this cast
            // throws ClassCastException.
            playerId = (String) message.obj;
            BCLLog.d("TD_VIDEO_LOST_VIDEO_FRAME", "what : " + message.what);
            if (message.what == TDConstants.TDMessageCode.TD_VIDEO_REALPLAY_FIRST_FRAME.getValue()) {
                //第一帧回调
                realPlayFirstFrame(playerId, true);
            } else if (message.what == TDConstants.TDMessageCode.TD_VIDEO_REALPLAY_STOP.getValue()) {
                realplaystop(getPlayerWithPlayerId(playerId));

            } else if (message.what == TDConstants.TDMessageCode.TD_VIDEO_REALPLAY_FRONT_NO_VIDEO.getValue()) {
                player = getPlayerWithPlayerId(playerId);
                if (player == null) {
                    return false;
                }
                // The player is stopped before it is destroyed and dropped from playerArr. Its
                // frame layout is still read afterwards to reset the window's status, code rate
                // and background.
                player.stopRealPlay();
                TDEasySDK.getInstance().destroyPlayer(player);
                playerArr.remove(player);
                realPlayView.setPlayStatusWithImageView((VideoSufaceView) player.getFrameLayout(), TDConstants.TDMessageCode.TD_VIDEO_REALPLAY_FRONT_NO_VIDEO.getValue(), getEntry(R.string.rpm_device_videoplay_no_video_signal));
                realPlayView.setCodeRate((VideoSufaceView) player.getFrameLayout(), 0);
                realPlayView.setVideoPlaySurfaceBg((VideoSufaceView) player.getFrameLayout(), null);

            } else if (message.what == TDConstants.TDMessageCode.TD_VIDEO_REALPLAY_DEVICE_BUSY.getValue()) {
                player = getPlayerWithPlayerId(playerId);
                if (player == null) {
                    return false;
                }
                player.stopRealPlay();
                TDEasySDK.getInstance().destroyPlayer(player);
                playerArr.remove(player);
                realPlayView.setPlayStatusWithImageView((VideoSufaceView) player.getFrameLayout(), TDConstants.TDMessageCode.TD_VIDEO_REALPLAY_DEVICE_BUSY.getValue(), getEntry(R.string.rpm_device_remoteplay_connect_full));
                realPlayView.setCodeRate((VideoSufaceView) player.getFrameLayout(), 0);

                realPlayView.setVideoPlaySurfaceBg((VideoSufaceView) player.getFrameLayout(), null);
            } else if (message.what == TDConstants.TDMessageCode.TD_VIDEO_REALPLAY_DECODE_BUFFER_FULL.getValue()) {
                realPlayDecodeBufferFull(getPlayerWithPlayerId(playerId));

            } else if (message.what == TDConstants.TDMessageCode.TD_VIDEO_REALPLAY_HW_REAL_DECODER_ERROR.getValue()) {
                hwRealDecoderError(getPlayerWithPlayerId(playerId));


            } else if (message.what == TDConstants.TDMessageCode.TD_VIDEO_REALPLAY_VIDEO_ENCRYPT.getValue()) {
                BCLLog.d("TD_VIDEO_LOST_VIDEO_FRAME", "TD_VIDEO_REALPLAY_VIDEO_ENCRYPT");
                player = getPlayerWithPlayerId(playerId);
                videoIsEncrypted(player);
            } else if (message.what == TDConstants.TDMessageCode.TD_VIDEO_REALPLAY_VIDEO_DECRYPT_FAILED.getValue()) {
                BCLLog.d("TD_VIDEO_LOST_VIDEO_FRAME", "TD_VIDEO_REALPLAY_VIDEO_DECRYPT_FAILED");
                if (getPlayerWithPlayerId(playerId) != null) {
                    videoDecryptFailed(getPlayerWithPlayerId(playerId));
                }
            } else if (message.what == TDConstants.TDMessageCode.TD_VIDEO_PLAYER_PLAY_ERROR.getValue()) {
                // arg1 carries the player error code, which is forwarded unchanged through
                // EventBus.
                int errorCode = message.arg1;
                TDAliPlayerPlayErrorMessage errorMessage = new TDAliPlayerPlayErrorMessage(errorCode);
                EventBus.getDefault().post(errorMessage);
            }
            else if (message.what == TDConstants.TDMessageCode.TD_VIDEO_LOST_VIDEO_FRAME.getValue()) {

                player = getPlayerWithPlayerId(playerId);
                if (player == null) {
                    return false;
                }

                // The bad-network toast is shown once per player. Stream type 0 gets one message
                // and every other stream type gets the one-screen message.
                if (!player.isHaveShowLostVideo()) {
                    if (player.getStreamType() == 0) {
                        realPlayView.showToastMsg(BCLStringUtils.getString(R.string.rpm_video_net_is_bad));
                    } else {
                        realPlayView.showToastMsg(BCLStringUtils.getString(R.string.rpm_video_net_is_bad_one_screen));
                    }

                    player.setHaveShowLostVideo(true);
                }

            } else if (message.what == TDConstants.TDMessageCode.TD_VIDEO_REALPLAY_UPDATE_LOADING_STAGE.getValue()) {
                player = getPlayerWithPlayerId(playerId);
                if (player == null) {
                    return false;
                }
                setNewStageInfo(player, message);
            } else if (message.what == TDConstants.TDMessageCode.TD_VIDEO_REALPLAY_UPDATE_DEVICE_POSITION.getValue()) {
                player = getPlayerWithPlayerId(playerId);
                if (player == null) {
                    return false;
                }
                dealTDDevicePosition(player, message);
            } else if (message.what == TDConstants.TDMessageCode.TD_VIDEO_REALPLAY_STOP_PLAY.getValue()) {
                player = getPlayerWithPlayerId(playerId);
                if (player == null) {
                    return false;
                }
                // A stop-play message also ends any talk session on that player's window.
                stopTalk((VideoSufaceView) player.getFrameLayout());
            }

            return false;
        }
    }


    public class WifiBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
                // The default 0 is not WIFI_STATE_ENABLED, so an intent without the extra never
                // restarts the timer.
                int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
                if (wifiState == WifiManager.WIFI_STATE_ENABLED) {
                    // Once the target Wi-Fi has been handled, later enable events no longer
                    // restart the auto timer.
                    if (isDealWifiChange) {
                        return;
                    }

                    stopAutoTimer();
                    startAutoTimer();
                }
            }
            if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
                Parcelable parcelableExtra = intent
                        .getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                if (null != parcelableExtra) {
                    NetworkInfo networkInfo = (NetworkInfo) parcelableExtra;
                    NetworkInfo.State state = networkInfo.getState();
                    boolean isConnected = state == NetworkInfo.State.CONNECTED;
                    if (isConnected) {
                        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                        if (wifiManager == null) {
                            return;
                        }
                        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                        // WifiInfo.getSSID() returns a UTF-8 SSID wrapped in double quotes, so
                        // strSSID is quoted before comparing.
                        if (wifiInfo.getSSID().equals("\"" + strSSID + "\"")) {
                            if (isDealWifiChange) {
                                return;
                            }
                            // The flag is set before the login so repeated CONNECTED broadcasts
                            // for the same SSID start only one login. The auto timer is stopped
                            // because the login is started directly.
                            isDealWifiChange = true;
                            stopAutoTimer();
                            loginDDNSHost();
                        }
                    }
                }
            }
        }
    }

}
