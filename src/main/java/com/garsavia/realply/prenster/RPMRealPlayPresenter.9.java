package com.garsavia.realply.prenster;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.pellarel.videoscreen.view.VideoSufaceView;
import com.mobile.basesdk.bean.RealPlayProgressInfo;
import com.mobile.basesdk.bean.TDChannelStatus;
import com.mobile.basesdk.bean.TDPtzPosInfo;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.basesdk.config.Enum.ConnType;
import com.mobile.basesdk.config.Enum.DevType;
import com.mobile.basesdk.config.TDConstants;
import com.mobile.commonlibrary.common.utils.CheckWgVersionUtil;
import com.mobile.commonlibrary.common.utils.NetworkUtils;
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
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Presenter for the live-play screen: sends PTZ, preset and cruise commands to the player behind a
 * surface view and polls channel online status for the view.
 */
public class RPMRealPlayPresenter implements com.garsavia.realply.contract.RPMRealPlayPresenter, RealPlayProgressInfo.OnUpdateProgressListener {
    private RPMRealPlayViewContract realPlayView;
    private TDEasyDevice tdDevice;
    private HashMap<String, TDEasyDevice> deviceMap;
    private String groupId;
    private Host host;
    private int lastOritation;// 上一次的方向



    private Context mContext;

    private List<Channel> channelList = new ArrayList<> ();

    private int currenntOritation;
    /**
     * Starts false, so the first PTZ command goes through the synchronous call below; after that,
     * each command waits for the previous one's callback before using the async path.
     */
    private boolean isHaveResponse;




    /**
     * Built without a Looper, so messages run on the thread that created the presenter, while
     * senders may be timer or SDK callback threads.
     */
    private Handler updateViewHandler = new Handler(new UpdateViewHandlerCallBack());
    private int whatNotifyPlayerDeviceOffLine = 0x01;

    /**
     * Sends a PTZ move only when the player bound to the view is playing; otherwise the user gets
     * a toast and nothing is sent.
     */
    @Override
    public void controlPTZ(VideoSufaceView v,int oritation) {
        if (realPlayView == null) return;
        TDPlayer player = getPlayerWithSufaceView(v);
        if (player == null) return;
        if (!player.getPlayStatus()){
            realPlayView.showToastMsg(BCLStringUtils.getString(R.string.rpm_device_videoplay_nostartplay));
            return;
        }
        // Stored before sending so callbacks and retries use the latest direction, even if later
        // calls changed it while a response was pending.
        currenntOritation = oritation;
        // Async path: isHaveResponse stays false until this callback arrives, so calls made
        // meanwhile take the synchronous branch.
        if (isHaveResponse){
            isHaveResponse = false;
            player.controlPTZ(oritation, getSpeed(player.getDeviceId()), new TDSDKListener.TDPTZControlCallBack() {
                @Override
                public void onSuccess(boolean success) {
                    if (realPlayView == null) {
                        return;
                    }
                    lastOritation = currenntOritation;
                    isHaveResponse = true;
                    // A negative result re-sends the latest requested direction, not necessarily
                    // the one this call sent.
                    if (!success){
                        controlPTZ(v,currenntOritation);
                    }
                }
                @Override
                public void onError(int errorCode) {
                    BCLLog.e("sdkPTZControl return errorCode:" + errorCode);
                    if (realPlayView == null) {
                        return;
                    }
                    if (errorCode == TDConstants.TDMessageCode.TD_DEVICE_PTZ_LOWER.getValue()){
                        realPlayView.showToastMsg(TDConstants.TDMessageCode.TD_DEVICE_PTZ_LOWER.getName());
                    }
                    lastOritation = currenntOritation;
                    isHaveResponse = true;
                    controlPTZ(v,oritation);
                }
            });
        }else{
            // The synchronous call returns a code; only TD_DEVICE_PTZ_LOWER is reported to the
            // user, and any other code is ignored.
            if ( player.controlPTZ(oritation, getSpeed(player.getDeviceId())) == TDConstants.TDMessageCode.TD_DEVICE_PTZ_LOWER.getValue()) {
                realPlayView.showToastMsg(TDConstants.TDMessageCode.TD_DEVICE_PTZ_LOWER.getName());
            }
            // Marks the channel ready so the next command uses the callback path.
            lastOritation = currenntOritation;
            isHaveResponse = true;
        }
    }

    /**
     * 处理设备返回来的当前位置信息
     */
    private void dealTDDevicePositionCallback(final VideoSufaceView playerFocusView, int orientation, final TDPtzPosInfo position) {
        // -1 marks an axis the device did not report for this orientation.
        int horizontalPos = -1;
        int verticalPos = -1;
        if (orientation == -1) {
            return;
        }
        if (position == null) {
            BCLLog.e("dealTDDevicePositionCallback:position == null");
            return;
        }
        // 101 and 102 read tilt only, 103 and 104 pan only, 105 to 108 both axes; any other value
        // leaves both at -1.
        switch (orientation) {
            case 101:
            case 102:
                verticalPos = position.getUsTiltPosition();
                break;
            case 103:
            case 104:
                horizontalPos = position.getUsPanPosition();
                break;
            case 105:
            case 106:
            case 107:
            case 108:
                horizontalPos = position.getUsPanPosition();
                verticalPos = position.getUsTiltPosition();
                break;
            default:
                break;
        }
        if (position == null) {
            BCLLog.e("dealTDDevicePositionCallback：position == null");
            return;
        }
        if (realPlayView != null) {
            if (playerFocusView == null) {
                return;
            }
            realPlayView.resetDevicePosition(playerFocusView, horizontalPos, verticalPos, orientation);
        }
    }

    /**
     * On a host whose configured and current connection are both P2P, the device version is
     * checked before the preset command is sent; other hosts send it directly.
     */
    @Override
    public void controlPreset(VideoSufaceView v,int oritation, final int presetId, final boolean isSetting) {
        if (realPlayView == null) { return; }
        Channel channel = getCurSelectedChannel(v);
        if (channel == null) {
            return;
        }
        Host host = TDDataSDK.getInstance().getHostById(channel.getHostId());
        if (host == null) {
            return;
        }
        if (host.getiConnType() == ConnType.P2P.getValue() && host.getiCurConntype() == ConnType.P2P.getValue()) {
            TDEasyDevice device = TDEasySDK.getInstance().getEasyDevice(host.getStrId());
            if (device == null) {
                return;
            }
            device.getWgVersion(new TDSDKListener.TDGetDeviceWgVersionCallBack() {
                @Override
                public void onSuccess(String s) {
                    // 1008 is the minimum version accepted for presets; older devices get a "not
                    // supported" toast.
                    if (!CheckWgVersionUtil.isNewWgVersion(1008, s)) {
                        realPlayView.showToastMsg(BCLStringUtils.getString(R.string.rpm_device_not_support));
                        return;
                    }
                    dealControlPreset(v,oritation, presetId, isSetting);
                }
                @Override
                public void onError(int i) {
                    realPlayView.showToastMsg(BCLStringUtils.getString(R.string.rpm_device_not_support));
                }
            });
        } else {
            dealControlPreset(v,oritation, presetId, isSetting);
        }
    }

    private void dealControlPreset(VideoSufaceView v,int oritation,int presetId, boolean isSetting){
        if (realPlayView == null) {
            BCLLog.e("realPlayView == null");
            return;
        }
        TDPlayer player = getPlayerWithSufaceView(v);
        if (player == null) return;
        if (!player.getPlayStatus()){
            realPlayView.showToastMsg(BCLStringUtils.getString(R.string.rpm_device_videoplay_nostartplay));
            return;
        }
        int  result = player.controlPreset(oritation, getSpeed(player.getDeviceId()),presetId);
        // Any non-zero result counts as failure; the toast text depends on whether a preset was
        // being set or called.
        if (result != 0){
            BCLLog.e("sdkPTZControl return -1");
            ToastUtils.showShort(BCLStringUtils.getString(isSetting?R.string.rpm_ptz_set_preset_failed:R.string.rpm_ptz_call_preset_failed));
        }else{
            // The presetting view closes only after a successful set, so it stays open for a retry
            // on failure.
            if(isSetting){
                realPlayView.closeVideoPresettingView();
            }
        }
    }

    @Override
    public void controlCruise(VideoSufaceView v,int checkedId, final int cruiseId, final boolean isStart) {
        if (realPlayView == null) {
            return;
        }
        Channel channel = getCurSelectedChannel(v);
        if (channel == null) {
            return;
        }
        Host host = TDDataSDK.getInstance().getHostById(channel.getHostId());
        if (host == null) {
            BCLLog.e("host == null");
            return;
        }
        if (host.getiConnType() == ConnType.P2P.getValue() && host.getiCurConntype() == ConnType.P2P.getValue()) {
            TDEasyDevice device = TDEasySDK.getInstance().getEasyDevice(host.getStrId());
            if (device == null) {
                return;
            }
            device.getWgVersion(new TDSDKListener.TDGetDeviceWgVersionCallBack() {
                @Override
                public void onSuccess(String s) {
                    // Cruise needs version 1009, one above the preset check.
                    if (!CheckWgVersionUtil.isNewWgVersion(1009, s)) {
                        realPlayView.showToastMsg(BCLStringUtils.getString(R.string.rpm_device_not_support));
                        return;
                    }
                    dealControlCruise(v, checkedId, cruiseId, isStart);
                }

                @Override
                public void onError(int i) {
                    realPlayView.showToastMsg(BCLStringUtils.getString(R.string.rpm_device_not_support));
                }
            });
        } else {
            dealControlCruise(v,checkedId,cruiseId,isStart);
        }
    }

    private void dealControlCruise(VideoSufaceView v,int checkedId,final int cruiseId,final boolean isStart){
        if (realPlayView == null) {
            BCLLog.e("realPlayView == null");
            return;
        }
        TDPlayer player = getPlayerWithSufaceView(v);
        if (player == null) return;
        if (!player.getPlayStatus()){
            realPlayView.showToastMsg(BCLStringUtils.getString(R.string.rpm_device_videoplay_nostartplay));
            return;
        }
        Host host = TDDataSDK.getInstance().getHostById(player.getDeviceId());
        if (host == null) return;
        // DDNS in either the configured or current connection type uses the synchronous player
        // call, which shows no progress bar or toast.
        if (host.getiCurConntype() == ConnType.DDNS.getValue() || host.getiConnType() == ConnType.DDNS.getValue()){
            int result = player.setDDNSCruise(cruiseId, isStart);
            if (result != 0){
                BCLLog.e("sdkPTZControl return -1");
            }
        }else{
            realPlayView.showProgressBar();
            int chnNum = 2;
            // An IP camera with more than one channel always uses channel 2; other devices use the
            // selected channel's number.
            if (host.getiDevTypeId() == DevType.IpCamera.getValue()&&host.getChannels().size()>1) {
                chnNum = 2;
            } else {
                Channel channel = getCurSelectedChannel(v);
                if (channel == null) {
                    return;
                }
                chnNum = channel.getiNum();
            }
            TDEasyDevice device = TDEasySDK.getInstance().getEasyDevice(player.getDeviceId());
            if (device == null) {
                return;
            }
            // Both outcomes show a toast and hide the progress bar shown above.
            device.setP2PCruise(chnNum, cruiseId, isStart, new TDSDKListener.TDSetCruiseCallBack() {
                @Override
                public void onSuccess(int i) {
                    ToastUtils.showShort(BCLStringUtils.getString(isStart?R.string.rpm_ptz_start_cruise_success:R.string.rpm_ptz_stop_cruise_success));
                    realPlayView.hideProgressBar();
                }

                @Override
                public void onError(int i) {
                    ToastUtils.showShort(BCLStringUtils.getString(isStart?R.string.rpm_ptz_start_cruise_failed:R.string.rpm_ptz_stop_cruise_failed));
                    realPlayView.hideProgressBar();
                }
            });
            realPlayView.showProgressBar();
        }
    }

    /**
     * Chooses between polling and a one-off online report depending on the host type.
     */
    public void getChannelStatus() {
        if (realPlayView == null) {
            BCLLog.e("realPlayView == null");
            return;
        }
        if (host != null) {
            // A network video server not connected in AP mode is polled; any other host is
            // reported as a single channel 1 that is online.
            if (host.getiDevTypeId() == DevType.NetVideoServer.getValue() && host.getiSubConnType() != ConnType.AP.getValue()) {
                channelStatusTimers();
            } else {
                List<TDChannelStatus> statusList = new ArrayList<> ();
                statusList.add(getIPCChannelStatus());
                realPlayView.updateChannelOnLineStatus(statusList);
            }
        } else {
            // With no host, polling runs only when a group is set; otherwise the view gets no
            // status.
            if (!TextUtils.isEmpty(groupId)) {
                channelStatusTimers();
            }
        }
    }

    /**
     * 默认为在线
     * @return 通道状态
     */
    private TDChannelStatus getIPCChannelStatus(){
        TDChannelStatus channelStatus=new TDChannelStatus ();
        channelStatus.setChannelNo(1);
        channelStatus.setStatus(1);
        return channelStatus;
    }


    private Timer channeltimer;
    /**
     * 请求通道状态信息的定时器
     */
    private void channelStatusTimers() {
        // One Timer is reused across calls.
        if (channeltimer == null) {
            channeltimer = new Timer();
        }
        TimerTask mTask = new TimerTask() {
            @Override
            public void run() {
                ChannelStatus();
            }
        };

        // Runs at once and then every 3000 ms; each call adds another task to the same timer.
        channeltimer.schedule(mTask, 0, 3000);
    }

    private void ChannelStatus() {
        // A single device takes precedence; the device map is only polled when tdDevice is null.
        if (tdDevice!=null){
            getChannelsByTdDevice(tdDevice);
        } else {
            if (deviceMap==null){return;}
            Collection<TDEasyDevice> deviceMapValue = deviceMap.values();//获取所有的tddevice
            if (deviceMapValue == null || deviceMapValue.isEmpty()){return;}
            Iterator<TDEasyDevice> iterator = deviceMapValue.iterator();
            while (iterator.hasNext()) {
                TDEasyDevice device = iterator.next();
                getChannelsByTdDevice(device);
            }
        }
    }


    private void getChannelsByTdDevice( TDEasyDevice device) {
        if (device == null) {
            return;
        }
        final String deviceId = device.getDeviceId();
        if (TextUtils.isEmpty(deviceId)) {
            return;
        }
        Host host = TDDataSDK.getInstance().getHostById(deviceId);
        if (host == null) {
            return;
        }
        final List<TDChannelStatus> statusList = new ArrayList<> ();
        // Server channels come from an async query; any other host type is read from the device's
        // logon status.
        if (host.getiDevTypeId() == DevType.NetVideoServer.getValue() && host.getiSubConnType() != ConnType.AP.getValue()) {
            device.getChannelsStatus(new TDSDKListener.TDGetChannelsStatusCallback() {
                @Override
                public void onSuccess(List<TDChannelStatus> statusList2) {
                    if (statusList2 == null) {
                        return;
                    }
                    // The list is shared by this device's callbacks and refilled on each result.
                    statusList.clear();
                    HashMap<Integer, TDChannelStatus> statusList3 = formatChannelStatusMap(deviceId, statusList2);
                    if (statusList3 == null){return;}
                    for (int i = 0; i < channelList.size(); i++) {
                        Channel channel = channelList.get(i);
                        if (channel == null) {
                            continue;
                        }
                        if (TextUtils.equals(deviceId, channel.getHostId())) {
                            // The map is keyed by channel number, matched against channels of this
                            // host only.
                            TDChannelStatus channelStatus = statusList3.get(channel.getiNum());
                            if (channelStatus != null) {
                                statusList.add(channelStatus);
                                // Any status other than 1 counts as offline.
                                if (channelStatus.getStatus() != 1) {// 通道掉线
                                    notifyPlayerDeviceOffLineHandler(channelStatus);
                                }
                                if (channel.getStatus() != channelStatus.getStatus()) {
                                    // Updates the channel model in place so later reads see the
                                    // polled status.
                                    channel.setStatus(channelStatus.getStatus());
                                }
                            }
                        }
                    }
                    if (realPlayView == null) {
                        return;
                    }
                    realPlayView.updateChannelOnLineStatus(statusList);
                }

                @Override
                public void onError(int errorCode) {
                    if (realPlayView == null) {
                        BCLLog.e("realPlayView == null");
                        return;
                    }
                    // 主机不在线，则所有通道都回主机不在线的通知
                    if (errorCode == TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue()) {
                        // Every channel of this host is reported with a fresh status object whose
                        // status is never set, and each gets an offline notice.
                        statusList.clear();
                        for (int i = 0; i < channelList.size(); i++) {
                            Channel channel = channelList.get(i);
                            if (channel != null && TextUtils.equals(deviceId, channel.getHostId())) {
                                TDChannelStatus channelStatus = new TDChannelStatus();
                                channelStatus.setHostId(deviceId);
                                channelStatus.setChannelNo(channel.getiNum());
                                notifyPlayerDeviceOffLineHandler(channelStatus);
                                statusList.add(channelStatus);
                            }
                        }
                        realPlayView.updateChannelOnLineStatus(statusList);
                    } else {
                        BCLLog.e("tag---", "onError: Get failed");
                        // Other errors change the view only when the network is down; then every
                        // channel in the list, from any host, is reported with an unset status and
                        // no offline notice.
                        if (!NetworkUtils.isConnected(mContext)) {
                            statusList.clear();
                            for (int i = 0; i < channelList.size(); i++) {
                                TDChannelStatus channelStatus = new TDChannelStatus();
                                channelStatus.setChannelNo(channelList.get(i).getiNum());
                                channelStatus.setHostId(channelList.get(i).getHostId());
                                statusList.add(channelStatus);
                            }
                            realPlayView.updateChannelOnLineStatus(statusList);
                        }
                    }
                }
            });
        } else {//ipc
            // The device's logon status is used as channel 1's status, with 1 meaning online.
            int deviceLogonStatus = device.getDeviceLogonStatus();//登陆状态
            final TDChannelStatus channelStatus = new TDChannelStatus();
            channelStatus.setHostId(host.getStrId());
            channelStatus.setChannelNo(1);
            channelStatus.setStatus(deviceLogonStatus);
            Channel channel = getChannelWithHostIdAndChannelNum(host.getStrId(), 1);
            if (channel != null) {
                channel.setStatus(channelStatus.getStatus());
            }
            // The view is updated on the UI thread because this runs on the timer thread.
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (realPlayView == null) {
                        return;
                    }
                    statusList.add(channelStatus);
                    realPlayView.updateChannelOnLineStatus(statusList);
                    // 设备断线发送通知
                    if (channelStatus.getStatus() != 1) {
                        notifyPlayerDeviceOffLineHandler(channelStatus);
                    }
                }
            });
        }
    }

    /**
     * Posts the offline status to updateViewHandler so it is handled on the handler's thread.
     */
    private void notifyPlayerDeviceOffLineHandler(TDChannelStatus channelStatus) {
        if (updateViewHandler != null) {
            Message msg = updateViewHandler.obtainMessage();
            msg.what = whatNotifyPlayerDeviceOffLine;
            msg.obj = channelStatus;
            updateViewHandler.sendMessage(msg);
        }
    }

}
