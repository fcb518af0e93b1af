package com.garsavia.realply.prenster;
import android.content.Context;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.pellarel.videoscreen.view.VideoSufaceView;
import com.mobile.basesdk.bean.RealPlayProgressInfo;
import com.mobile.basesdk.bean.TDEnumeration.DevType;
import com.mobile.basesdk.callback.TDDataSDKLisenter;
import com.mobile.basesdk.config.Enum.ConnType;
import com.mobile.basesdk.config.Enum.SubConnType;
import com.mobile.commonlibrary.business.authModule.provider.AuMAuthProvider;
import com.mobile.commonlibrary.business.realPlayModule.bean.PlayState;
import com.mobile.commonlibrary.common.common.User;
import com.mobile.commonlibrary.common.flavors.bean.AppConfigInfo;
import com.mobile.commonlibrary.common.flavors.bean.FunctionStatus;
import com.mobile.commonlibrary.common.flavors.util.AppConfigUtil;
import com.mobile.commonlibrary.common.utils.AppUtils;
import com.mobile.commonlibrary.common.utils.LoginUtils;
import com.mobile.commonlibrary.common.widget.dialog.AssOneBtnDialog;
import com.mobile.easysdk.sdk.TDEasyDevice;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.mobile.opensdk.bean.GroupInfo;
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
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Describe：实时预览逻辑类
 */
public class RPMRealPlayPresenter implements com.garsavia.realply.contract.RPMRealPlayPresenter, RealPlayProgressInfo.OnUpdateProgressListener {

    /**
     * 网络情况广播接收器
     */
    private WifiBroadcastReceiver wifiBroadcastReceiver;
    /**
     * 视图处理接口
     */
    private RPMRealPlayViewContract realPlayView;
    private List<TDPlayer> playerArr=new ArrayList<TDPlayer>();
    private Context mContext;
    private List<Channel> channelList=new ArrayList<>();
    private String deviceId;

    //增加AP通道，避免空通道的苦恼
    private long addAPChannels(String hostId){
        // This only fills a host that has no channels. It adds one channel with number 0, index 0,
        // status 1 and caption "Channel1", and returns the result of addChannels. If the host
        // already has channels, it returns 0L and adds nothing.
        List<Channel> channels = TDDataSDK.getInstance().getAllChannels(hostId);
        if(channels == null || channels.size()<=0 ){
            //没有通道，设置一个通道
            Channel[] newChannels = new Channel[1];
            Channel channel = new Channel();
            channel.setStrId(hostId);
            channel.setStrCaption("Channel1");
            channel.setiNum(0);
            channel.setStatus(1);
            channel.setIndex(0);
            newChannels[0] = channel;
            return TDDataSDK.getInstance().addChannels(hostId,newChannels);
        }
   return 0L;
    }

    /**
     * 更改通道名称
     * @param host
     * @param newChannel
     */
    private void updateHostChannels(Host host, Channel newChannel) {
        if(host == null){
            BCLLog.e("host == null");
            return;
        }

        if(newChannel == null){
            BCLLog.e("newChannel == null");
            return;
        }

        List<Channel> channels = host.getChannels();
        if(channels == null){
            BCLLog.e("channels == null");
            return;
        }

        for(Channel channel : channels){
            if(channel == null){
                continue;
            }

            // Channels are matched by number, not by id. Every matching entry gets the new
            // caption, and null entries are skipped.
            if(channel.getiNum() == newChannel.getiNum()){
                channel.setStrCaption(newChannel.getStrCaption());
            }else{
                continue;
            }
        }
    }
    /**
     * 刷新分享设备后，更新通道状态
     */
    private void onUpdateShareChannelChange() {
        if(realPlayView == null){
            BCLLog.e("realPlayView == null");
            return;
        }

        // Playback stops before channelList is cleared, because the players are still tied to the
        // old channels.
        stopAllRealPlay();

        channelList.clear();
        prepareForStartRealPlay();
        // A single channel forces a one-screen layout. Otherwise the view keeps its current screen
        // count.
        if (channelList.size() == 1) {
            realPlayView.setScreenNum(1);
        } else {
            int screenCount = realPlayView.getScreenCount();
            realPlayView.setScreenNum(screenCount);
        }
        startRealPlay(true);
        setSpliteMenuState();
    }
    private void refreshGroupList() {
        if(realPlayView == null){
            return;
        }

        User user = LoginUtils.getUserInfo(mContext);
        if(user == null){
            BCLLog.e("user == null");
            return;
        }

        int type = AppUtils.getDevSortType(mContext);
        TDDataSDK.getInstance().getGroupList(user.getStrId(), user.getLoginId(),type, true,new TDDataSDKLisenter.GetFavoriteGroupListListener() {
            @Override
            public void onSuccess(List<?> lst) {
                //刷新分屏模式
                onUpdateShareChannelChange();
              RefreshFavouriteGroupList RefreshFavouriteGroupList = new RefreshFavouriteGroupList();
                RefreshFavouriteGroupList.setFromWeb(false);
                EventBus.getDefault().post(RefreshFavouriteGroupList);

            }

            @Override
            public void onFailed(List<?> lst, int failedCode) {

            }
        });
    }


    /**
     * 主机上线后刷新该主机的画面，实现自动回复连接
     * @param hostId 主机ID
     */
    private void startRealPlayOnHostOnline(String hostId) {
        if (TextUtils.isEmpty(hostId)){
            return;
        }

        if(realPlayView == null){
            return;
        }

        getChannelStatus();

        // The saved play state is looked up by the deviceId field, not by hostId. With no saved
        // state, group 0 is used.
        PlayState lastPlayState = getLastPlayState(deviceId);
        int oration = 0;
        if(lastPlayState != null){
            oration = lastPlayState.getGroupIndex();
        }
        List<VideoSufaceView> imageViews = realPlayView.getImageViewsWithIndex(oration);
        if (imageViews==null||imageViews.size()==0) return;
        for (VideoSufaceView videoSufaceView : imageViews) {
            Channel channel = getCurSelectedChannel(videoSufaceView);
            if (channel==null) continue;
            // Only surfaces that currently show a channel of the host that came online are
            // retried. Other hosts' screens are left as they are.
            if (TextUtils.equals(channel.getHostId(),hostId)){
                retryStartPlay(videoSufaceView);
            }
        }

    }
    //显示无网络界面、并停止正在播放的界面
    @Override
    public void noNetwork() {
        if(realPlayView == null){
            return;
        }

        // Only the channels of the current group page are stopped, up to the current screen count.
        // Players outside that page stay untouched.
        List<Channel> channels = getChannelNosWithGroupIndex(realPlayView.getCurOration(),realPlayView.getScreenCount());
        if (channels==null||channels.size()==0) return;
        if (realPlayView.isPlayFishEey()) stopFishEyeRealPlay();
        for (int m = 0; m < channels.size(); m++) {
            Channel channel =channels.get(m);
            // Each channel is marked not playing before its player is looked up, so the UI is
            // updated even when no player exists.
            realPlayView.updateChannelPlayState(channel.getiNum(),false,-1,channel.getHostId());
            TDPlayer tdPlayer = getPlayerWithHostIdAndChannelNo(channel.getHostId(),channel.getiNum());
            if (tdPlayer!=null){
                realPlayView.setPlayStatusWithImageView((VideoSufaceView)tdPlayer.getFrameLayout(),4,getEntry(R.string.rpm_device_videoplay_player_unline));
                realPlayView.setVideoPlaySurfaceBg((VideoSufaceView) tdPlayer.getFrameLayout(),null);
                tdPlayer.stopRealPlay();
                stopTalk((VideoSufaceView) tdPlayer.getFrameLayout());
                // The player is destroyed and then removed from playerArr, so later lookups by
                // host and channel no longer find it.
                TDEasySDK.getInstance().destroyPlayer(tdPlayer);
                playerArr.remove(tdPlayer);
            }
        }
    }
    /**
     * 注册网络变化监听器
     */
    private void registWifiBroad() {
        // 注册wifi广播
        wifiBroadcastReceiver = new WifiBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        // 接受多个Action
        // 接收wifi状态变化的广播
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        // 接受已连接的wifi状态
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        // 周围wifi连接点信号扫描
        filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        mContext.registerReceiver(wifiBroadcastReceiver, filter);
    }
    /**
     * 显示无权限提示框
     * @param msg 提示内容
     */
    private void showNoPermissionDialog(String msg) {
        new AssOneBtnDialog(mContext, new AssOneBtnDialog.DialogListener() {
            @Override
            public void onOk() {

            }
        }, BCLStringUtils.getString(R.string.cl_tips), msg).show();
    }

    /**
     * 设置
     * @param hostId 主机Id
     */
    @Override
    public void onClickSetting(String hostId) {
        Host host = TDDataSDK.getInstance().getHostById(hostId);
        if (host == null) {
            return;
        }

        if(realPlayView == null){
            BCLLog.e("realPlayView == null");
            return;
        }

        // The AP check runs before the online check, so an AP host always opens settings with type
        // 4, even when it is not connected.
        if(host.getiSubConnType() == ConnType.AP.getValue()){//AP
            realPlayView.jumpToDevSetting(4 , hostId, host.getStrProductId());
            return;
        }
        // Any status other than 1 counts as offline and opens settings with -1.
        if(host.getConnectStatus() != 1){ //未在线
            realPlayView.jumpToDevSetting(-1 , hostId, host.getStrProductId());
            return;
        }

        // Hosts added through a share are recognised either by this fixed owner id or by
        // isShare(). Such hosts take this branch and never reach the admin and bind checks below.
        if (host.getStrOwnerId().equals("THIS_OWNER_ID_MEANS_THE_HOST_ADDED_BY_SHARED")
                || host.isShare()){
            //属于分享用户
            AuMAuthProvider authProvider = (AuMAuthProvider) ARouter.getInstance().build("/authmodule/service/AuMAuthServiceImpl").navigation();
            // If the auth service cannot be found, rights default to true, so the device-type
            // mapping below still applies.
            boolean hasRights = true;
            if(authProvider != null){
                hasRights = authProvider.checkHostHaveRemotePermission(mContext,host);
            }
            if(hasRights){
                if(host.getiDevTypeId() == DevType.IpCamera.getValue()){
                    realPlayView.jumpToDevSetting(DevType.IpCamera.getValue() , hostId, host.getStrProductId());
                }else if(host.getiDevTypeId() == DevType.NetVideoServer.getValue()){
                    realPlayView.jumpToDevSetting(DevType.NetVideoServer.getValue() , hostId, host.getStrProductId());
                }else{
                    realPlayView.jumpToDevSetting(-1 , hostId, host.getStrProductId());
                }
            }else{
                realPlayView.jumpToDevSetting(-1 , hostId, host.getStrProductId());
            }

            return;
        }

        // For non-shared hosts, settings by device type need an easy device with admin auth and a
        // bind status other than 2. If any of these fails, the page opens with -1.
        TDEasyDevice easyDevice = TDEasySDK.getInstance().getEasyDevice(host.getStrId());
        if(easyDevice == null || !easyDevice.isAdminAuth()){
            realPlayView.jumpToDevSetting(-1 , hostId, host.getStrProductId());
            return;
        }

        if(host.getBindStatus() == 2){//未绑定
            realPlayView.jumpToDevSetting(-1 , hostId, host.getStrProductId());
            return;
        }

        int type;
        // SmartCamera and IpCamera keep their own type. Every other device type is sent as
        // NetVideoServer.
        if(host.getiDevTypeId() == DevType.SmartCamera.getValue()){
            type = DevType.SmartCamera.getValue();
        }else if(host.getiDevTypeId() == DevType.IpCamera.getValue()){
            if(host.getiSubConnType()==ConnType.AP.getValue()){//AP
                type = 4;
            }else{
                type = DevType.IpCamera.getValue();
            }
        }else{
            type = DevType.NetVideoServer.getValue();
        }

        realPlayView.jumpToDevSetting(type , hostId, host.getStrProductId());
    }

    @Override
    public void jumpShare(String deviceId){
        Host host = TDDataSDK.getInstance().getHostById(deviceId);
        if (host == null) {
            return;
        }

        if(realPlayView == null){
            BCLLog.e("realPlayView == null");
            return;
        }

        // The checks run in a fixed order: active mode, admin auth, login, bind status, channels.
        // Only a host that passes all of them reaches the share controller.
        if(host.getiSubConnType() == SubConnType.ACTIVE.getValue()){//主动模式下
            realPlayView.showToastMsg(BCLStringUtils.getString(R.string.rpm_active_mode_cannot_share));
            return;
        }


        TDEasyDevice easyDevice = TDEasySDK.getInstance().getEasyDevice(host.getStrId());
        if(easyDevice == null || !easyDevice.isAdminAuth()){
            realPlayView.showToastMsg(BCLStringUtils.getString(R.string.rpm_current_user_is_not_admin));
            return;
        }

        // With neither login active, the unlogged share page opens before the bind check runs, so
        // an unbound host can still reach it.
        if(!TDDataSDK.getInstance().isLogin() && !TDDataSDK.getInstance().isALiLogin()){//未登录
            realPlayView.jumpShareSuccess("/sharemodule/share/SMShareDeviceUnLoginedActivity", host.getStrId(), false);
            return;
        }

        // The bind check applies only with a TDDataSDK login. A host reached through the ALi login
        // alone skips it.
        if(host.getBindStatus() != 1 && TDDataSDK.getInstance().isLogin()){//未绑定或未分享到自己名下设备且是已登陆状态显示toast
            realPlayView.showToastMsg(BCLStringUtils.getString(R.string.rpm_share_device_not_mine_message));
            return;
        }

        // Only an empty, non-null channel list blocks sharing. A null list falls through to the
        // share page.
        if(host.getChannels()!=null&&host.getChannels().size() <=0){
            realPlayView.showToastMsg(BCLStringUtils.getString(R.string.rpm_share_device_no_channel_message));
            return;
        }

        ARouter.getInstance().build("/sharemodule/sharedevice/SMShareDeviceController").withSerializable("host",host).navigation();

    }

    /**
     * 判断设备是否可以显示分享按钮
     * @param host
     * @return
     */
    @Override
    public boolean checkIsCanShowShare(Host host) {
        if (host == null) {
            return false;
        }

        if(host.getiSubConnType() == ConnType.AP.getValue()){//AP
            return false;
        }

        // Shared hosts, AP hosts and DDNS hosts never show the share button. Any other host shows
        // it unless its bind status is 2.
        if(host.getStrOwnerId().equals("THIS_OWNER_ID_MEANS_THE_HOST_ADDED_BY_SHARED")
                || host.isShare()){
            //属于分享用户
            return false;
        }

        if(host.getiConnType() == ConnType.DDNS.getValue()){
            return false;
        }

        return host.getBindStatus() != 2;
    }

    /**
     * 是否权限更改
     * @param host
     * @return
     */
    @Override
    public boolean isAdminAuthChange(Host host){
        if (host == null) {
            return false;
        }

        TDEasyDevice easyDevice = TDEasySDK.getInstance().getEasyDevice(host.getStrId());
        if(easyDevice == null){
            return false;
        }

        // Without an easy device for the host, this reports no change.
        return easyDevice.isAdminAuthChange();
    }

    @Override
    public void setAdminAuthChangeState(Host host, boolean state) {
        if (host == null) {
            return;
        }

        TDEasyDevice easyDevice = TDEasySDK.getInstance().getEasyDevice(host.getStrId());
        if(easyDevice == null){
            return;
        }

        // Without an easy device for the host, the state is not stored anywhere.
        easyDevice.setAdminAuthChange(state);
    }

    /**
     * 是否显示实时预览加载图标
     * @return
     */
    @Override
    public boolean isShowRealPlayLoading(){
        AppConfigInfo appConfigInfo = AppConfigUtil.getInstance().getAppConfigInfo();
        if(appConfigInfo == null){
            return false;
        }

        FunctionStatus functionStatus = appConfigInfo.getFunctionStatus();
        if(functionStatus == null){
            return false;
        }

        // Loading is shown only when the config exists and its flag is exactly 1. A missing
        // config, a missing function status or any other value means no loading icon.
        return functionStatus.getSupportRealPlayLoading() == 1;
    }

    /**
     * 停止播放进度显示
     * @param videoSufaceView
     */
    @Override
    public void stopRealPlayProgress(VideoSufaceView videoSufaceView) {
        // Without a player for the surface, this does nothing.
        TDPlayer tdPlayer = getPlayerWithSufaceView(videoSufaceView);
        if(tdPlayer != null){
            tdPlayer.stopRealPlayProgress();
        }
    }

    /**
     * 获取收藏分组列表
     * @param hostId
     * @param channelNo
     * @param channelName
     */
    @Override
    public void getFavoriteGroupList(String hostId, int channelNo, String channelName) {

        if(mContext == null){
            BCLLog.e("mContext == null");
            return;
        }

        if(realPlayView == null){
            BCLLog.e("realPlayView == null");
            return;
        }

        if(TextUtils.isEmpty(hostId)){
            BCLLog.e("TextUtils.isEmpty(hostId)");
            return;
        }

        User user = LoginUtils.getUserInfo(mContext);
        if(user == null){
            BCLLog.e("user == null");
            return;
        }
        int type = AppUtils.getDevSortType(mContext);
        TDDataSDK.getInstance().getGroupList(user.getStrId(), user.getLoginId(),type, true,new TDDataSDKLisenter.GetFavoriteGroupListListener() {
            @Override
            public void onSuccess(List<?> lst) {
                // The callback checks realPlayView again instead of relying on the check made
                // before the request.
                if(realPlayView!=null){
                    realPlayView.showAddFavoriteDialog(hostId,channelNo,channelName,lst);
                }
            }

            @Override
            public void onFailed(List<?> lst, int failedCode) {
                if(realPlayView!=null){
                    realPlayView.showToastMsg(BCLStringUtils.getString(R.string.rm_get_favorite_list_fail));
                }
            }
        });
    }
    /**
     * 添加通道到收藏
     * @param hostId
     * @param channelNo
     * @param groupInfo
     */
    @Override
    public void addChannelToFavorite(String hostId, int channelNo, GroupInfo groupInfo) {

        if(mContext == null){
            BCLLog.e("mContext == null");
            return;
        }

        if(realPlayView == null){
            BCLLog.e("realPlayView == null");
            return;
        }

        if(TextUtils.isEmpty(hostId)){
            BCLLog.e("TextUtils.isEmpty(hostId)");
            return;
        }

        if(groupInfo == null){
            BCLLog.e("groupInfo == null");
            return;
        }

        User user = LoginUtils.getUserInfo(mContext);
        if(user == null){
            BCLLog.e("user == null");
            return;
        }

        // The progress bar is shown before the request. Both callbacks hide it and call
        // addFavoriteComplete.
        realPlayView.showProgressBar();
        TDDataSDK.getInstance().addGroup(user.getStrId(), user.getLoginId(), groupInfo, new TDDataSDKLisenter.listener() {
            @Override
            public void onSuccess(String lst) {
                if(realPlayView == null){
                    return;
                }
                // Only on success is the group list marked for a web refresh and the add dialog
                // dismissed.
                AppUtils.setNeedRefreshFavoriteGroupListFromWeb(mContext,true);
                realPlayView.hideProgressBar();
                ToastUtils.showShort(BCLStringUtils.getString(R.string.rpm_add_success));
                realPlayView.addFavoriteComplete();
                realPlayView.dismissAddFavoriteDialog();
            }

            @Override
            public void onFailed(int errorCode) {
                if(realPlayView == null){
                    return;
                }
                realPlayView.hideProgressBar();
                // Only -47 and -48 get their own messages. Any other error code shows the generic
                // add-failure text.
                if(errorCode == -47){
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.rpm_favorite_exist));
                }else if(errorCode == -48){
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.rpm_most_add_favorite));
                }else{
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.rpm_add_fail));
                }
                realPlayView.addFavoriteComplete();
            }
        });
    }
    /**
     * 编辑收藏
     * @param hostId
     * @param channelNo
     * @param groupInfo
     */
    @Override
    public void updateChannelToFavorite(String hostId, int channelNo, GroupInfo groupInfo) {

        if(mContext == null){
            BCLLog.e("mContext == null");
            return;
        }

        if(realPlayView == null){
            BCLLog.e("realPlayView == null");
            return;
        }

        if(TextUtils.isEmpty(hostId)){
            BCLLog.e("TextUtils.isEmpty(hostId)");
            return;
        }

        if(groupInfo == null){
            BCLLog.e("groupInfo == null");
            return;
        }

        // Besides the checks used when adding, editing also needs a non-null group_channels list.
        if(groupInfo.getGroup_channels() == null){
            BCLLog.e("group_channels == null");
            return;
        }

        User user = LoginUtils.getUserInfo(mContext);
        if(user == null){
            BCLLog.e("user == null");
            return;
        }

        realPlayView.showProgressBar();
        TDDataSDK.getInstance().updateGroup(user.getStrId(), user.getLoginId(), groupInfo, new TDDataSDKLisenter.listener() {
            @Override
            public void onSuccess(String lst) {
                if(realPlayView == null){
                    return;
                }
                AppUtils.setNeedRefreshFavoriteGroupListFromWeb(mContext,true);
                realPlayView.hideProgressBar();
                ToastUtils.showShort(BCLStringUtils.getString(R.string.rpm_add_success));
                realPlayView.addFavoriteComplete();
                // On success this dismisses the select dialog, not the add dialog, but shows the
                // same add-success text.
                realPlayView.dismissSelectFavoriteDialog();
            }

            @Override
            public void onFailed(int errorCode) {
                if(realPlayView == null){
                    return;
                }
                realPlayView.hideProgressBar();
                // Only -49 and -47 get their own messages. Any other code falls back to the
                // generic failure text.
                if(errorCode == -49){
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.rpm_favorite_not_exist));
                }else if(errorCode == -47){
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.rpm_favorite_exist));
                }else{
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.rpm_add_fail));
                }
                realPlayView.addFavoriteComplete();
            }
        });
    }


    /**
     * 隐藏播放进度显示
     * @param videoSufaceView
     */
    @Override
    public void hideRealPlayProgress(VideoSufaceView videoSufaceView) {
        TDPlayer tdPlayer = getPlayerWithSufaceView(videoSufaceView);
        if(tdPlayer != null){
            tdPlayer.hideRealPlayProgress();
        }
    }

}
