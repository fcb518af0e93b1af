package com.garsavia.realply.prenster;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pellarel.videoscreen.view.VideoSufaceView;
import com.mobile.basesdk.bean.RealPlayProgressInfo;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.commonlibrary.business.torreZa.provider.CheckUpdateProvider;
import com.mobile.commonlibrary.common.bean.CloudUpdateInfo;
import com.mobile.commonlibrary.common.utils.WifiSupportUtil;
import com.mobile.easysdk.sdk.TDEasyDevice;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.mobile.opensdk.bean.TDDevConnInfo;
import com.mobile.opensdk.sdk.TDPlayer;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.garsavia.R;
import com.garsavia.realply.common.util.WindowStyleUtil;
import com.garsavia.realply.contract.RPMRealPlayViewContract;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class RPMRealPlayPresenter implements com.garsavia.realply.contract.RPMRealPlayPresenter, RealPlayProgressInfo.OnUpdateProgressListener {
    private RPMRealPlayViewContract realPlayView;

    private List<Channel> channelList = new ArrayList<>();
    private Context mContext;
    //设备
    private Host host;
    //创建连接的routerUP信息
    private String strSSID,strAPPwd;
    //是否已经连上Wifi
    private boolean isConnectWifi = false;

    //自动执行次数，大于10次停止
    private int autoNum = 0;
    private TimerTask autoTask;
    private Timer autoTimer;

    private boolean isDealWifiChange = false;
    private WifiSupportUtil.CallBack callBackWifi;
    //设备云更新状态监听的广播
    private CloudDeviceUpdateBroadcast cloudDeviceUpdateBroadcast;

    //选中的屏
    @Override
    public void onClickWindowStyle(VideoSufaceView mVideoSufaceView) {
        if (mVideoSufaceView == null) {
            BCLLog.e("surfaceView == null");
            return;
        }
        if (realPlayView == null) {
            BCLLog.e("realPlayView == null");
            return;
        }
        TDPlayer mPlayer = getPlayerWithSufaceView(mVideoSufaceView);
        if (mPlayer == null) {
            BCLLog.e("player == null");
            return;
        }
        // The channel comes from the view's selected surface, while the player comes from the
        // surface passed in.
        Channel curChannel = getCurSelectedChannel(realPlayView.getCurSelectedImageView());
        if (curChannel == null) {
            BCLLog.e("channel == null");
            return;
        }
        //获取设置区别选取哪种画面
        int windowStyle = WindowStyleUtil.getWindowStyleByChannelId(curChannel.getStrId());
        // This toggles between two styles. Style 0 becomes 1 with content mode 2 (fill the
        // screen), and style 1 becomes 0 with content mode 1 (keep aspect). Any other stored value
        // changes nothing.
        if (windowStyle == 0) {
            if (realPlayView != null) {
                realPlayView.setWindowStyleState(1);
            }
            //画面全屏铺满
            mPlayer.setPlayerContentMode(2);
            //保存通道的画面规则
            WindowStyleUtil.setWindowStyle(curChannel.getStrId(), 1);
        } else if (windowStyle == 1) {
            if (realPlayView != null) {
                realPlayView.setWindowStyleState(0);
            }
            //画面比例
            mPlayer.setPlayerContentMode(1);
            //保存通道的画面规则
            WindowStyleUtil.setWindowStyle(curChannel.getStrId(), 0);
        }
    }

    /**
     * 停止录像、对讲等
     */
    private void stopRecordAndTalk() {
        if (realPlayView == null) {
            BCLLog.e("realPlayView == null");
            return;
        }
        VideoSufaceView curSelectedImageView = realPlayView.getCurSelectedImageView();
        if (curSelectedImageView == null) {
            BCLLog.e("curSelectedImageView == null");
            return;
        }
        // 停止录像
        TDPlayer player = getPlayerWithSufaceView(curSelectedImageView);
        if (player == null) {
            BCLLog.e("player == null");
            return;
        }
        //录像
        if (player.getRecordStatus()) {
            stopRecord(player);
        }
        //对讲
        if (player.getTalkStatus()) {
            stopVoiceTalk(player);
        }
    }

    /**
     * 视频截断、异常状态
     */
    private void setVideoBlockState(boolean status, boolean isNotPlay, VideoSufaceView surfaceView, Host host) {
        if (realPlayView == null) {
            BCLLog.e("realPlayView == null");
            return;
        }
        if (surfaceView == null) {
            BCLLog.e("surfaceView == null");
            return;
        }
        if (host == null) {
            BCLLog.e("host == null");
            return;
        }
        Channel channel = getCurSelectedChannel(realPlayView.getCurSelectedImageView());
        if (channel == null) {
            return;
        }
        //如果当前选择的屏是断流、禁播，需要通知页面
        if (isCurrentSelectScreen(host.getStrId(), channel.getStrId())) {
            realPlayView.setVideoBlockState(status, isNotPlay);
        }

        // The block state is stored on the host before the overlay is changed.
        setVideoBlockOpenStateToHost(host, status);

        if (status) {
            showVideoBlockView(surfaceView);
        } else {
            dismissVideoBlockView(surfaceView);
        }
    }

    /**
     * 展示视频为受限视频状态
     */
    private void showVideoBlockView(VideoSufaceView surfaceView) {
        if (realPlayView == null) {
            return;
        }
        if (surfaceView == null) {
            return;
        }
        realPlayView.showVideoBlockView(surfaceView ,BCLStringUtils.getString(R.string.rpm_device_shied));
    }

    /**
     * 隐藏视频为受限视频状态
     */
    private void dismissVideoBlockView(VideoSufaceView surfaceView) {
        if (realPlayView == null) {
            return;
        }
        if (surfaceView == null) {
            return;
        }
        realPlayView.dismissVideoBlockView(surfaceView);
    }

    //获取路径重置返回当前状态是否可点（“该功能需要设备支持”）
    @Override
    public void getPTZPathResetAuthority() {
        if (realPlayView == null) {
            BCLLog.e("realPlayView == null");
            return;
        }
        TDPlayer player = getPlayerWithSufaceView(realPlayView.getCurSelectedImageView());
        if (player == null || realPlayView == null) {
            return;
        }
        //判断播放状态
        if (!player.getPlayStatus()) {
            realPlayView.showToastMsg(BCLStringUtils.getString(R.string.rpm_device_videoplay_nostartplay));
            return;
        }
        Host host = TDDataSDK.getInstance().getHostById(player.getDeviceId());
        //p2p设备无此功能
        if (host != null && host.getiConnType() == com.mobile.basesdk.config.Enum.ConnType.P2P.getValue()) {
            realPlayView.setPZTPathResetEnable(false);
            return;
        }
        // The split change and the progress bar happen before the device lookup. A missing device
        // hides the bar again.
        onClickSplitBtn(1);
        realPlayView.showProgressBar();
        TDEasyDevice device = TDEasySDK.getInstance().getEasyDevice(player.getDeviceId());
        if (device == null) {
            realPlayView.hideProgressBar();
            return;
        }
        device.getPTZPathResetEnable(player.getChannelNum(), new TDSDKListener.TDGetAbilityObjectCallBack() {
            @Override
            public void onSuccess(int resultValue) {
                if (realPlayView == null) {
                    BCLLog.e("realPlayView == null");
                    return;
                }
                // Only 1 means supported. Any other value, or an error, disables path reset.
                if (resultValue == 1) {
                    realPlayView.setPZTPathResetEnable(true);
                } else {
                    realPlayView.setPZTPathResetEnable(false);
                }
            }

            @Override
            public void onError(int errorCode) {
                if (realPlayView == null) {
                    BCLLog.e("realPlayView == null");
                    return;
                }
                realPlayView.setPZTPathResetEnable(false);
            }
        });
    }

    //PTZ路径重置
    @Override
    public void getPTZPathReset() {
        if (realPlayView == null) {
            BCLLog.e("realPlayView == null");
            return;
        }
        TDPlayer player = getPlayerWithSufaceView(realPlayView.getCurrentSufaceView());
        //判断播放状态
        if (!player.getPlayStatus()) {
            realPlayView.showToastMsg(BCLStringUtils.getString(R.string.rpm_device_videoplay_nostartplay));
            return;
        }
        TDEasyDevice device = TDEasySDK.getInstance().getEasyDevice(player.getDeviceId());
        if (device == null) {
            return;
        }
        //获取设备PTZ路径重置状态
        device.getPTZResetState(player.getChannelNum(), new TDSDKListener.TDGetPTZPathResetCallback() {
            @Override
            public void onSuccess(int resultValue) {
                if (realPlayView == null) {
                    return;
                }
                // 2 means a reset can be sent, and 3 means one is in progress. 4, any other value,
                // and onError all show the exceeded-max-count message.
                if (resultValue == 2) {
                    setPTZPahtReset();
                } else if (resultValue == 3) {
                    realPlayView.showToastMsg(BCLStringUtils.getString(R.string.rpm_ptz_reseting));
                } else if (resultValue == 4) {
                    realPlayView.showToastMsg(BCLStringUtils.getString(R.string.rpm_ptz_reset_exceed_max_count));
                } else {
                    realPlayView.showToastMsg(BCLStringUtils.getString(R.string.rpm_ptz_reset_exceed_max_count));
                }
            }

            @Override
            public void onError(int errorCode) {
                if (realPlayView == null) {
                    return;
                }
                realPlayView.showToastMsg(BCLStringUtils.getString(R.string.rpm_ptz_reset_exceed_max_count));
            }
        });
    }

    @Override
    public void onClickStartWiper() {
        if (realPlayView == null) {
            BCLLog.e("realPlayView == null");
            return;
        }
        TDPlayer player = getPlayerWithSufaceView(realPlayView.getCurrentSufaceView());
        if (player == null) {
            return;
        }
        //判断播放状态
        if (!player.getPlayStatus()) {
            realPlayView.showToastMsg(BCLStringUtils.getString(R.string.rpm_device_videoplay_nostartplay));
            return;
        }
        // A non-zero result from controlWiper(1) is followed by controlWiper(0), the same call
        // onClickStopWiper sends.
        if (player.controlWiper(1) != 0) {
            player.controlWiper(0);
        }
    }

    @Override
    public void onClickStopWiper() {
        if (realPlayView == null) {
            BCLLog.e("realPlayView == null");
            return;
        }
        TDPlayer player = getPlayerWithSufaceView(realPlayView.getCurrentSufaceView());
        if (player == null) {
            return;
        }
        //判断播放状态
        if (!player.getPlayStatus()) {
            realPlayView.showToastMsg(BCLStringUtils.getString(R.string.rpm_device_videoplay_nostartplay));
            return;
        }
        player.controlWiper(0);
    }

    //修改授权记录
    @Override
    public void adjustShareAuth() {
        // The method returns early only when a host is set and it is not shared. With no host,
        // every channel on the page is checked.
        if (host != null && !isShareDevice(host.getStrId())) {
            return;
        }
        if (realPlayView == null) {
            BCLLog.e("realPlayView == null");
            return;
        }
        List<Channel> curChannelList = getChannelNosWithGroupIndex(realPlayView.getCurOration(), realPlayView.getScreenCount());
        if (curChannelList == null || curChannelList.size() == 0) {
            return;
        }
        for (int i = 0; i < curChannelList.size(); i++) {
            Channel channel = curChannelList.get(i);
            if (channel == null) {
                continue;
            }
            if (isShareDevice(channel.getHostId())) {
                // Each shared channel that is getting auth restarts playback of the whole group.
                // For example, two such channels among four screens restart the group twice.
                if (channel.isGettingShareAuth()) {//需要更新授权码
                    int screenCount = realPlayView.getScreenCount();
                    startPlayChannelsWithGroupIndex(realPlayView.getCurOration(), realPlayView.getScreenCount(), getStreamType(screenCount));
                }
            }
        }
    }


    /**
     * 设置PTZ路径重置
     */
    private void setPTZPahtReset() {
        if (realPlayView == null) {
            BCLLog.e("realPlayView == null");
            return;
        }
        TDPlayer player = getPlayerWithSufaceView(realPlayView.getCurrentSufaceView());
        //判断播放状态
        if (!player.getPlayStatus()) {
            realPlayView.showToastMsg(BCLStringUtils.getString(R.string.rpm_device_videoplay_nostartplay));
            return;
        }
        TDEasyDevice device = TDEasySDK.getInstance().getEasyDevice(player.getDeviceId());
        if (device == null) {
            return;
        }
        device.setPTZPathReset(player.getChannelNum(), new TDSDKListener.TDSetPTZPathResetCallback() {
            @Override
            public void onSuccess(boolean resultValue) {
                if (realPlayView != null) {
                    realPlayView.showToastMsg(BCLStringUtils.getString(R.string.rpm_set_suc));
                }
            }
            @Override
            public void onError(int errorCode) {
                if (realPlayView != null) {
                    realPlayView.showToastMsg(BCLStringUtils.getString(R.string.rpm_set_fail));
                }
            }
        });
    }

    private void startAutoTimer() {
        // These resets let each new round attempt the Wi-Fi connection once and count its 11 runs
        // from zero.
        isConnectWifi = false;
        isDealWifiChange = false;
        autoNum = 0;
        // The task and timer are created only when null. This relies on stopAutoTimer having
        // cleared them after the previous round.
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
        // Runs immediately and then every 2000 ms on the Timer's own thread, not the UI thread.
        // With the autoNum > 10 check, a round ends on the 11th run, about 20 s after it starts
        // (runs at 0, 2, …, 20 s). Call this only after stopAutoTimer, because scheduling a task
        // that is already scheduled throws IllegalStateException.
        autoTimer.schedule(autoTask, 0, 2000);
    }

    private void autoConnectWifi() {
        if(WifiSupportUtil.isEffective(strSSID, mContext) || WifiSupportUtil.isExsits(strSSID, mContext) != null){
            // The task keeps firing every 2 s, so this flag limits the connect request to once per
            // round. The SSID check above is still repeated on each run.
            if (!isConnectWifi) {
                isConnectWifi = true;
                WifiSupportUtil.connectWifiApByNameAndPwd(mContext, strSSID, strAPPwd, callBackWifi);
            }
        }
        autoNum++;
        BCLLog.e("tag", "autoConnectWifi:Automatic connection wifi mode ");
        //大于10次就关闭定时器
        if (autoNum > 10) {
            stopAutoTimer();
            // This runs on the timer thread. A missing view still stops the timer but skips the
            // failure toast.
            if (realPlayView == null) {
                BCLLog.e("realPlayView == null");
                return;
            }
            realPlayView.showToastMsg(BCLStringUtils.getString(R.string.rpm_rm_connect_wifi_ap_failed));
            realPlayView.closeMoreView();
        }
    }

    //登录ddns设备
    private void loginDDNSHost() {
        if (host == null) {
            return;
        }
        // A null host returns before the binding. A null view returns after binding but before the
        // device is created.
        WifiSupportUtil.bindWIFIToNetwork(mContext);
        if (realPlayView == null) {
            BCLLog.e("realPlayView == null");
            return;
        }
        realPlayView.setPlayStatusWithImageView(
                realPlayView.getCurrentSufaceView(), 0
                , getEntry(R.string.rpm_wifi_state_connect_hot_spot));
        // The sub type is fixed to IPDOMAIN here. createEasyDeviceByHostId passes the host's own
        // sub type instead.
        TDEasySDK.getInstance().createEasyDevice(host.getStrId(), TDEnumeration.ConnType.DDNS.getValue()
                , TDDevConnInfo.getDDNSDeviceInfo(host.getStrAddress(), host.getiPort(), host.getUsername()
                        , host.getPassword(), com.mobile.basesdk.config.Enum.SubConnType.IPDOMAIN.getValue()));
    }

    /**
     * 使用设备创建服务
     * 对于设备添加服务
     */
    private TDEasyDevice createEasyDeviceByHostId(String hostId) {
        if (TextUtils.isEmpty(hostId)) {
            return null;
        }
        Host host = TDDataSDK.getInstance().getHostById(hostId);
        if (host == null) {
            return null;
        }
        if (host.getiConnType() == com.mobile.basesdk.config.Enum.ConnType.P2P.getValue()) {
            return TDEasySDK.getInstance().createEasyDevice(host.getStrId(), TDEnumeration.ConnType.P2P.getValue()
                    , TDDevConnInfo.getP2PDeviceInfo("", host.getStrId(), host.getUsername(), host.getPassword()));
        } else if(host.getiConnType() == com.mobile.basesdk.config.Enum.ConnType.ALI.getValue()) {
            return TDEasySDK.getInstance().createEasyDevice(host.getStrId(), TDEnumeration.ConnType.ALI.getValue()
                    , TDDevConnInfo.getAliDeviceInfo());
        } else if (isNeedDDNSLogin(host.getiConnType(), host.getiSubConnType())) {//判断是否需要DDNS登录
            return TDEasySDK.getInstance().createEasyDevice(host.getStrId(), TDEnumeration.ConnType.DDNS.getValue()
                    , TDDevConnInfo.getDDNSDeviceInfo(host.getStrAddress(), host.getiPort(), host.getUsername()
                            , host.getPassword(), host.getiSubConnType()));
        }
        // This is reached for non-P2P, non-ALI hosts whose sub type is AP, so no device is created
        // for them.
        return null;
    }


    /**
     * 判断是否需要DDNs登录
     *
     * @param iConnType    连接类型
     * @param iSubConnType ddns子连接类型
     * @return true 需要DDNs登录 false 不需要DDNS登录
     */
    private boolean isNeedDDNSLogin(int iConnType, int iSubConnType) {
        // Only the sub type decides the result, and iConnType is not read. Any sub type other than
        // the AP value counts as needing DDNS.
        return iSubConnType != com.mobile.basesdk.config.Enum.ConnType.AP.getValue();
    }

    private void stopAutoTimer() {
        // A cancelled TimerTask or Timer cannot be scheduled again. Both are therefore nulled so
        // that startAutoTimer builds fresh ones.
        if (autoTask != null) {
            autoTask.cancel();
            autoTask = null;
        }
        if (autoTimer != null) {
            autoTimer.cancel();
            autoTimer = null;
        }
    }

    private void registDevCloudUpdateBroadcast() {
        if (mContext == null) {
            BCLLog.e("mContext == null");
            return;
        }
        // The field keeps the receiver instance that is needed later to unregister it.
        cloudDeviceUpdateBroadcast = new CloudDeviceUpdateBroadcast();
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("dranonix.intent.action.UPLOAD_RESPONSE_DEVICE_MESSAGE");
        // Context.RECEIVER_NOT_EXPORTED exists from API 33. It limits the receiver to broadcasts
        // sent from inside this app.
        if(Build.VERSION.SDK_INT >= 33){
            mContext.registerReceiver(cloudDeviceUpdateBroadcast, mFilter, Context.RECEIVER_NOT_EXPORTED);
        }else{
            mContext.registerReceiver(cloudDeviceUpdateBroadcast, mFilter);
        }
    }
    @Override
    public List<Channel> getChannelListWithDeviceId(String hostId) {
        if (hostId == null) {
            return null;
        }
        if (channelList == null) {
            channelList = new ArrayList<>();
        }
        // The list is filled from the SDK only while it is empty. Once filled, it is returned for
        // any hostId, and only the update check uses the new id.
        if (channelList.size() == 0) {
            List<Channel> channels = TDDataSDK.getInstance().getAllChannels(hostId);
            if (channels == null) {
                // If the SDK returns null, the empty cached list is returned and the update check
                // is skipped.
                return channelList;
            }
            for (Channel channel : channels) {
                if(channel == null){
                    continue;
                }
                // The host id is stamped on each channel because adjustShareAuth reads
                // channel.getHostId().
                channel.setHostId(hostId);
                channelList.add(channel);
            }
        }
        //遍历检测通道
        checkChannelUpdateInfo(channelList,hostId);
        BCLLog.a("[getChannelListWithDeviceId]-Get channel list channelList.size:"+ channelList.size());
        return channelList;
    }

    //检测通道更新信息
    private void checkChannelUpdateInfo(List<Channel> channelList,String deviceId){
        if(realPlayView == null){
            return;
        }
        if (channelList == null || channelList.size() == 0) {
            BCLLog.e("channelList == null || channelList.size() == 0");
            return;
        }
        CheckUpdateProvider checkUpdateProvider = (CheckUpdateProvider)
                ARouter.getInstance().build("/branevio/checkupdate/provider/CheckUpdateProviderImpl")
                        .navigation();
        if(checkUpdateProvider == null) {
            return;
        }
        CloudUpdateInfo cloudUpdateInfo = checkUpdateProvider.getCloudUpdateInfoByDeviceId(deviceId);
        if (cloudUpdateInfo == null) {
            BCLLog.e("cloudUpdateInfo == null");
            return;
        }
        int[] needUpdateChn = cloudUpdateInfo.getNeedUpdateChn();
        if (needUpdateChn == null) {
            BCLLog.e("needUpdateChn == null");
            return;
        }
        // The flag is cleared before each comparison and set on a match, so it ends true only if
        // some number equals iNum. Example: needUpdateChn {2, 5} with iNum 5 gives true, and iNum
        // 3 gives false. An empty array leaves every channel's previous flag unchanged.
        for (Channel channel : channelList) {
            for (int num : needUpdateChn) {
                channel.setNeedUpGrade(false);
                if(num == channel.getiNum()){
                    channel.setNeedUpGrade(true);
                    break;
                }
            }
        }
        //刷新当前通道更新信息
        updateChannelManager(channelList);
    }
    /**
     * 刷新获取的通道信息
     */
    private void updateChannelManager(List<Channel> channelList) {
        if (realPlayView == null) {
            BCLLog.e("realPlayView == null");
            return;
        }
        if (host == null) {
            // -1 is passed for both the connection type and the device type when no host is set.
            realPlayView.updateChannelManager(channelList, -1, -1);
        } else {
            realPlayView.updateChannelManager(channelList, host.getiConnType(), host.getiDevTypeId());
        }
    }

    @Override
    public boolean getTalkStatus(VideoSufaceView surfaceView) {
        TDPlayer player = getPlayerWithSufaceView(surfaceView);
        if (player == null) {
            // A surface without a player is reported as not talking.
            return false;
        }
        return player.getTalkStatus();
    }
}
