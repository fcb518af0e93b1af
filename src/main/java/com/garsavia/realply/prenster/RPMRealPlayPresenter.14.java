package com.garsavia.realply.prenster;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.pellarel.videoscreen.view.VideoSufaceView;
import com.mobile.basesdk.bean.RealPlayProgressInfo;
import com.mobile.basesdk.bean.TDChannelAuth;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.basesdk.bean.TDPtzAbilityInfo;
import com.mobile.basesdk.bean.TDPtzPosInfo;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.basesdk.config.TDConstants;
import com.mobile.commonlibrary.business.authModule.provider.AuMAuthProvider;
import com.mobile.commonlibrary.common.bean.AuMCheckAuthParam;
import com.mobile.commonlibrary.common.bean.CheckResult;
import com.mobile.commonlibrary.common.common.AnimConfig;
import com.mobile.commonlibrary.common.utils.PayParamUtils;
import com.mobile.easysdk.sdk.TDEasyDevice;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.mobile.fisheyesdk.FishEyePlayerManage;
import com.mobile.fisheyesdk.FishEyeSDKMacro;
import com.mobile.opensdk.sdk.TDPlayer;
import com.mobile.tdalisdk.eventbus.DeviceIsEncryptMessage;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.garsavia.R;
import com.garsavia.realply.contract.RPMRealPlayViewContract;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;
import com.dranonix.statisticmodule.manager.StatisticManager;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class RPMRealPlayPresenter implements com.garsavia.realply.contract.RPMRealPlayPresenter,
        RealPlayProgressInfo.OnUpdateProgressListener {

    private RPMRealPlayViewContract realPlayView;
    private Context mContext;

    public Disposable mSubscribe;

    private TDPtzAbilityInfo mTDPtzAbilityInfo;

    private String deviceId;

    /**
     * Opens playback for the channel on the selected screen. Missing view, surface, channel, host
     * id or host only logs and returns. A missing or offline device also shows a toast. Statistics
     * are sent before any check.
     */
    @Override
    public void onClickPlayback() {
        StatisticManager.getInstance().onEvent(mContext, "realplay_onClickPlaybackBtn");
        if (mContext == null) {
            BCLLog.e("mContext == null");
            return;
        }

        if (realPlayView == null) {
            BCLLog.e("realPlayView == null");
            return;
        }

        VideoSufaceView currentSufaceView = realPlayView.getCurrentSufaceView();
        if (currentSufaceView == null) {
            BCLLog.e("currentSufaceView == null");
            return;
        }

        Channel channel = getCurSelectedChannel(currentSufaceView);
        if (channel == null) {
            BCLLog.e("channel == null");
            return;
        }

        String hostId = channel.getHostId();
        if (hostId == null || TextUtils.isEmpty(hostId)) {
            BCLLog.e("hostId == null || TextUtils.isEmpty(hostId)");
            return;
        }

        Host host = TDDataSDK.getInstance().getHostById(hostId);
        if (host == null) {
            BCLLog.e("host == null");
            return;
        }

        TDEasyDevice easyDevice = TDEasySDK.getInstance().getEasyDevice(hostId);
        if (easyDevice == null) {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.rpm_device_notonline));
            return;
        }

        // A device that is not logged on (status other than 1) may still open playback only over
        // the ALI connection type with cloud enabled. For example, status 0 with ALI and cloud on
        // proceeds, while status 0 with any other connection type shows the offline toast.
        if (easyDevice.getDeviceLogonStatus() != 1 && (host.getiConnType() != TDEnumeration.ConnType.ALI.getValue()
                || !PayParamUtils.isEnableCloud(mContext))) {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.rpm_device_notonline));
            return;
        }

        //播放按钮没权限不能点,toast提示
        AuMCheckAuthParam auMCheckAuthParam = new AuMCheckAuthParam();
        auMCheckAuthParam.setAuMAuthType(2);
        auMCheckAuthParam.setiChannelNo(channel.getiNum());
        auMCheckAuthParam.setStrHostId(hostId);

        // checkResult stays null when no auth provider is routed, and null counts as allowed. Only
        // an explicit "cannot" result blocks playback.
        CheckResult checkResult = null;
        AuMAuthProvider authProvider = (AuMAuthProvider) ARouter.getInstance().build("/authmodule/service/AuMAuthServiceImpl").navigation();
        if (authProvider != null) {
            checkResult = authProvider.checkAuthWithParam(auMCheckAuthParam, mContext);
        }
        if (checkResult != null && !checkResult.isCan()) {
            ToastUtils.showShort(checkResult.getMessage());
            BCLLog.a("[onClicPlayBack]-No permission:" + checkResult.getMessage());
            return;
        }

        // For AP sub-connections the receiver is unregistered before leaving for the playback
        // screen.
        if (host.getiSubConnType() == com.mobile.basesdk.config.Enum.ConnType.AP.getValue()) {
            unregisterReceiver();
        }

        ARouter.getInstance()
                .build("/dradatro/playback/view/PlaybackActivity")
                .withString("hostId", hostId)
                .withInt("channelNumber", channel.getiNum())
                .withTransition(AnimConfig.SLIDE_IN_FROM_RIGHT, AnimConfig.SLIDE_NO_ANIM)
                .navigation(mContext);
    }

    @Override
    public void changePlaceType(FishEyeSDKMacro.FishEyePlaceType newPlaceType, FishEyeSDKMacro.FishEyeShowType showType) {
        // This is a no-op only when both the place type and the show type already match. Changing
        // either one alone still calls through.
        if (FishEyePlayerManage.getInstance().getPlaceType() == newPlaceType && FishEyePlayerManage.getInstance().getShowType() == showType) {
            BCLLog.e("newPlaceType == this.placeType  && showType == this.showType");
            return;
        }

        FishEyePlayerManage.getInstance().changePlaceType(newPlaceType, showType);
    }

    /**
     * The view switches to fisheye mode only when startFishEyeRealPlay returns 0. It then locks
     * scrolling, forces a single screen and disables the split button.
     */
    private void doFishEyeRealPlay() {
        if (realPlayView == null) {
            BCLLog.e("realPlayView == null");
            return;
        }

        //启动鱼眼播放
        if (startFishEyeRealPlay() == 0) {
            realPlayView.setPlayFishEey(true);
            realPlayView.setNoScroll(true, true);
            //关闭分屏
            onClickSplitBtn(1);
            realPlayView.setSpliteBtnState(false);
        }
    }

    //启动鱼眼播放,这里仅适用于当前选中的时候起播
    private int startFishEyeRealPlay() {
        if (realPlayView == null) {
            BCLLog.e("realPlayView == null");
            return -1;
        }

        Channel channel = getCurrentSelectScreenChannel();
        if (channel == null) {
            BCLLog.e("channel == null");
            return -1;
        }

        //获取对应的播放器
        String hostId = channel.getHostId();
        if (TextUtils.isEmpty(hostId)) {
            BCLLog.e("hostId == null");
            return -1;
        }

        TDPlayer tdPlayer = getPlayerWithHostIdAndChannelNo(hostId, channel.getiNum());
        if (tdPlayer == null) {
            tdPlayer = TDEasySDK.getInstance().createPlayer(hostId, channel.getiNum(), getStreamType(realPlayView.getScreenCount()));
            if (tdPlayer == null) {
                return -1;
            }
        }

        VideoSufaceView surfaceView = realPlayView.getCurrentSufaceView();
        if (surfaceView == null) {
            BCLLog.e("surfaceView == null");
            return -1;
        }

        // For encrypted video this shows the encrypted status, disables stream switching and sets
        // only the surface background. Fisheye is not started in this case.
        if (tdPlayer.isVideoEncrypt()) {
            realPlayView.setPlayStatusWithImageView((VideoSufaceView) tdPlayer.getFrameLayout(),
                    TDConstants.TDMessageCode.TD_VIDEO_REALPLAY_VIDEO_ENCRYPT.getValue(),
                    getEntry(R.string.rpm_device_encrpt));

            realPlayView.setStreamTypeBtnEnable(false);

            //仅仅设置surfaceview背景
            realPlayView.setVideoPlaySurfaceBg((VideoSufaceView) tdPlayer.getSurfaceView(), null);
            return -1;
        }

        //添加渲染区域
        if (FishEyePlayerManage.getInstance().getPlaceType() != null
                && FishEyePlayerManage.getInstance().getShowType() != null) {
            FishEyePlayerManage.getInstance().createVideoView(surfaceView,
                    FishEyePlayerManage.getInstance().getPlaceType(),
                    FishEyePlayerManage.getInstance().getShowType(), null);

        } else {
            //默认为顶装鱼眼模式
            FishEyePlayerManage.getInstance().createVideoView(surfaceView,
                    FishEyeSDKMacro.FishEyePlaceType.PLACE_CEILING,
                    FishEyeSDKMacro.FishEyeShowType.TYPE_FISH, null);
        }

        //开启鱼眼
        return FishEyePlayerManage.getInstance().startRealPlay(tdPlayer.getPlayerId());
    }

    //停止鱼眼播放
    @Override
    public void stopFishEyeRealPlay() {
        if (realPlayView == null) {
            BCLLog.e("realPlayView == null");
            return;
        }

        Channel channel = getCurrentSelectScreenChannel();
        if (channel == null) {
            BCLLog.e("channel == null");
            return;
        }

        //获取对应的播放控制器
        String hostId = channel.getHostId();
        if (TextUtils.isEmpty(hostId)) {
            BCLLog.e("hostId == null");
            return;
        }

        TDPlayer player = getPlayerWithHostIdAndChannelNo(hostId, channel.getiNum());
        if (player == null) {
            BCLLog.e("player == null");
            return;
        }

        setSpliteMenuState();

        FishEyePlayerManage.getInstance().stopRealPlay(player.getPlayerId());
        realPlayView.setNoScroll(false, false);
        realPlayView.hideFishEyeView();

        //重新更新window
        VideoSufaceView surfaceView = realPlayView.getCurrentSufaceView();
        if (surfaceView == null) {
            BCLLog.e("surfaceView == null");
            return;
        }

        player.setPlayerWindowsChanged(surfaceView);
        BCLLog.e("startFishEyeRealPlay " + player.getSurfaceView().getId());
    }

    //改变是否支持鱼眼设备的状态
    private void changeDeviceFishEyeState(String deviceId, String channelId) {
        if (TextUtils.isEmpty(deviceId)) {
            BCLLog.e("TextUtils.isEmpty(hostId)");
            return;
        }

        if (TextUtils.isEmpty(channelId)) {
            BCLLog.e("TextUtils.isEmpty(channelId)");
            return;
        }

        Host host = TDDataSDK.getInstance().getHostById(deviceId);
        if (host == null) {
            BCLLog.e("host == null");
            return;
        }

        List<Channel> channels = host.getChannels();
        if (channels == null) {
            BCLLog.e("channels == null");
            return;
        }

        Channel matchChannel = null;
        for (int i = 0; i < channels.size(); i++) {
            Channel channelBean = channels.get(i);
            // Null entries and channels with empty ids are skipped. The first match wins.
            if (channelBean != null && !TextUtils.isEmpty(channelBean.getStrId()) && channelBean.getStrId().equals(channelId)) {
                matchChannel = channelBean;
                break;
            }
        }

        if (matchChannel == null) {
            BCLLog.e("channel == null");
            return;
        }

        if (realPlayView == null) {
            BCLLog.e("realPlayView == null");
            return;
        }

        //判断是否是当前选中的鱼眼设备
        if (isCurrentSelectScreen(host.getStrId(), matchChannel.getStrId())) {
            setCurDeviceFishEyeIsSupport(host.getStrId());
        }
    }

    //设置当前设备鱼眼支持状态
    private void setFishEyeStateToHost(Channel channel, boolean isSupport) {
        if (channel == null) {
            BCLLog.e("channel == null");
            return;
        }

        channel.setSupportFishEye(isSupport);
    }

    //从设备上获取当前鱼眼支持状态
    private boolean getFishEyeStateFromHost(Channel channel) {
        if (channel == null) {
            BCLLog.e("host == null");
            return false;
        }

        return channel.isSupportFishEye();
    }

    //设置当前选中设备的鱼眼状态
    private void setCurDeviceFishEyeIsSupport(String deviceId) {
        if (TextUtils.isEmpty(deviceId)) {
            BCLLog.e("iotId == null");
            return;
        }

        if (realPlayView == null) {
            BCLLog.e("realPlayView == null");
            return;
        }

        Channel channel = getCurrentSelectScreenChannel();
        if (channel == null) {
            BCLLog.e("channel == null");
            return;
        }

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

        if (host.getiConnType() == com.mobile.basesdk.config.Enum.ConnType.ALI.getValue()) {
            if (host.getiDevTypeId() != TDEnumeration.DevType.IpCamera.getValue()
                    && host.getiDevTypeId() != TDEnumeration.DevType.NetVideoServer.getValue()) {
                //仅IPC和NVS类型设备支持鱼眼
                realPlayView.setIsSupportFishEye(false, false);
            } else {
                boolean isSupportFishEye = getFishEyeStateFromHost(channel);

                TDPlayer player = getPlayerWithHostIdAndChannelNo(hostId, channel.getiNum());
                if (player != null) {
                    realPlayView.setIsSupportFishEye(isSupportFishEye, player.getPlayStatus());

                } else {
                    realPlayView.setIsSupportFishEye(isSupportFishEye, true);
                }
            }

        } else {
            //其它类型设备
            realPlayView.setIsSupportFishEye(false, false);
        }
    }

    @Override
    public void openChannelAndVideoGuide() {
        //延时一秒后显示引导
        mSubscribe = Single.create(new SingleOnSubscribe<Object>() {
            @Override
            public void subscribe(SingleEmitter<Object> emitter) throws Exception {
                emitter.onSuccess(1);
            }
        }).delay(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (realPlayView == null) {
                            BCLLog.e("realPlayView == null");
                            return;
                        }

                        Channel channel = getCurrentSelectScreenChannel();
                        if (channel == null) {
                            BCLLog.e("channel == null");
                            return;
                        }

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

                        // The channel guide is shown only when deviceId is set and the host has
                        // more than one channel. A single channel or a null list shows the video
                        // state guide instead.
                        if (deviceId != null && TDDataSDK.getInstance().getAllChannels(host.getStrId()) != null && TDDataSDK.getInstance().getAllChannels(host.getStrId()).size() > 1) {
                            //引导1. 开启多通道
                            if (realPlayView != null) realPlayView.channelGuide();
                        } else {
                            //直接显示
                            if (realPlayView != null) realPlayView.openVideoStateGuide();
                        }
                    }
                });
    }

    @Override
    public void isSupportRealTimePosAbility() {

        if (realPlayView == null) {
            BCLLog.e("realPlayView == null");
            return;
        }

        VideoSufaceView currentSufaceView = realPlayView.getCurrentSufaceView();

        TDPlayer tdPlayer = getPlayerWithSufaceView(currentSufaceView);
        if (tdPlayer == null) {
            return;
        }

        TDEasyDevice tdEasyDevice = TDEasySDK.getInstance().getEasyDevice(tdPlayer.getDeviceId());
        if (tdEasyDevice == null) {
            return;
        }

        tdEasyDevice.isSupportRealTimePosAbility(tdPlayer.getChannelNum(), new TDSDKListener.TDGetSupportRealTimePosCallBack() {

            @Override
            public void onSuccess(boolean status) {
                tdPlayer.setSupportRealTimePosAbility(status);
            }

            @Override
            public void onError(int code, String error) {
            }
        });
    }

    @Override
    public void hideDevicePosition() {
        // Hiding is done by sending a position callback of (-1, -1) for the current surface.
        dealTDDevicePositionCallback(realPlayView.getCurrentSufaceView(), 100, new TDPtzPosInfo(-1, -1));
    }

    /**
     * SDK接口-获取所有PTZ能力信息
     *
     * @param tdDevice     The device updating the TDPtzAbilityInfo.
     * @param channelNum   The channel number.
     * @param to           0 shows a toast when there is no PTZ permission.
     */
    private void getAllPTZAbility(TDEasyDevice tdDevice, int channelNum, int to) {
        // Requires a non-null device and channelNum >= 0, so channel 0 is accepted. Errors are
        // ignored, and the last stored ability info is kept.
        if (tdDevice != null && channelNum >= 0) {
            tdDevice.getAllPTZAbility(channelNum, new TDSDKListener.TDGetAllPTZAbilityCallBack() {

                @Override
                public void onSuccess(TDPtzAbilityInfo tdPtzAbilityInfo) {
                    setTDPtzAbilityInfo(tdPtzAbilityInfo, to);
                }

                @Override
                public void onError(int code, String error) {

                }
            });
        } else {
            BCLLog.e("getAllPTZAbility:device == null || channelNum < 0");
        }
    }

    /**
     * Null info is ignored. Non-null info replaces the stored value, is passed to the view, and
     * triggers a PTZ auth recheck with the same toast flag.
     */
    private void setTDPtzAbilityInfo(TDPtzAbilityInfo tdPtzAbilityInfo, int to) {
        if (tdPtzAbilityInfo != null) {
            mTDPtzAbilityInfo = tdPtzAbilityInfo;
            BCLLog.i("setTDPtzAbilityInfo:" + GsonUtils.toJson(mTDPtzAbilityInfo));
            if (realPlayView != null)
                realPlayView.setTDPtzAbilityInfo(mTDPtzAbilityInfo);
            checkAuthPTZ(to);
        }
    }

    @Override
    public void onDeviceEncrypt(final DeviceIsEncryptMessage deviceIsEncryptMessage) {
        if (deviceIsEncryptMessage == null) {
            BCLLog.e("deviceIsEncryptMessage == null");
            return;
        }

        TDPlayer player = getPlayerWithHostIdAndChannelNo(deviceIsEncryptMessage.getHostId(), deviceIsEncryptMessage.getiNum());
        if (player != null) {
            closeSound(player);
            player.stopRealPlay();
        }
        videoIsEncrypted(player);
    }

    /**
     * Checks run in this order: general auth type 6, then fisheye, then per-channel PTZ auth. Only
     * the general check hides the joystick, and it toasts only when to is 0. Smart cameras and
     * fisheye channels return with visibility left as it was.
     */
    public void checkAuthPTZ(int to) {
        if (realPlayView == null) {
            BCLLog.e("realPlayView == null");
            return;
        }

        //当前是否有正在播放的画面
        if (realPlayView.getCurrentSufaceView() == null) {
            BCLLog.e("currentSufaceView == null");
            return;
        }

        TDPlayer tdPlayer = getPlayerWithSufaceView(realPlayView.getCurSelectedImageView());
        if (tdPlayer == null) {
            BCLLog.e("tdPlayer == null");
            return;
        }

        TDEasyDevice tdEasyDevice = TDEasySDK.getInstance().getEasyDevice(tdPlayer.getDeviceId());
        if (tdEasyDevice == null) {
            BCLLog.e("tdDevice == null");
            return;
        }

        Host host = TDDataSDK.getInstance().getHostById(tdPlayer.getDeviceId());
        if (host == null) {
            BCLLog.e("host == null");
            return;
        }

        if (host.getiDevTypeId() == com.mobile.basesdk.config.Enum.DevType.SmartCamera.getValue()) {
            return;
        }

        //先查总的权限
        AuMCheckAuthParam auMCheckAuthParam = new AuMCheckAuthParam();
        auMCheckAuthParam.setAuMAuthType(6);

        auMCheckAuthParam.setiChannelNo(tdPlayer.getChannelNum());
        auMCheckAuthParam.setStrHostId(host.getStrId());

        CheckResult checkResult = null;
        AuMAuthProvider authProvider = (AuMAuthProvider) ARouter.getInstance().build("/authmodule/service/AuMAuthServiceImpl").navigation();
        if (authProvider != null) {
            checkResult = authProvider.checkAuthWithParam(auMCheckAuthParam, mContext);
        }

        if (checkResult != null && !checkResult.isCan()) {
            //没权限直接隐藏摇杆
            realPlayView.setPTZVisibility(false, mTDPtzAbilityInfo);
            if (to == 0) ToastUtils.showShort(checkResult.getMessage());
            return;
        }

        Channel channel = getCurrentSelectScreenChannel();

        //鱼眼的不能展示ptz
        if (channel != null && realPlayView.isAppSupportFishEyeMode() && channel.isSupportFishEye()) {
            return;
        }

        //再查通道的权限
        List<TDChannelAuth> tdChannelAuths = tdEasyDevice.getChannelAuths();

        // With no channel auths cached yet, this requests them and returns. The joystick stays as
        // it is until a later call finds the list.
        if (tdChannelAuths == null) {
            TDEasyDevice device = TDEasySDK.getInstance().getEasyDevice(host.getStrId());
            if (device != null) {
                device.getChannelAuth();
            }
            return;
        }

        if (channel == null) {
            BCLLog.e("channel == null");
            return;
        }

        //判断是否有PTZ权限
        for (TDChannelAuth tdChannelAuth : tdChannelAuths) {
            if (tdChannelAuth == null || tdChannelAuth.getiNum() != channel.getiNum()) {
                continue;
            }

            if (tdChannelAuth.getRmtPtzcontrolAuth() == TDEnumeration.TDChannelAuthStatus.TDChannelHaveAuth.getValue()) {
                //有摇杆转动权限
                realPlayView.setPTZVisibility(true, mTDPtzAbilityInfo);
            }
        }
    }

    @Override
    public TDPtzAbilityInfo getTDPtzAbilityInfo() {
        return mTDPtzAbilityInfo;
    }

    @Override
    public void reCheckIpcPTZAbility() {
        initIPCVerPTZ(1);
    }
}
