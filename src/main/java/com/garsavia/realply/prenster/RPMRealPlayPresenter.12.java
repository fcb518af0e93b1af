package com.garsavia.realply.prenster;
import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.pellarel.videoscreen.view.VideoPanel;
import com.pellarel.videoscreen.view.VideoSufaceView;
import com.mobile.basesdk.bean.LocationConfig;
import com.mobile.basesdk.bean.LocationPoint;
import com.mobile.basesdk.bean.RealPlayProgressInfo;
import com.mobile.basesdk.bean.RealPlayStageInfo;
import com.mobile.basesdk.bean.TDChannelAuth;
import com.mobile.basesdk.bean.TDDeviceAuth;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.commonlibrary.business.authModule.provider.AuMAuthProvider;
import com.mobile.commonlibrary.business.realPlayModule.bean.PlayState;
import com.mobile.commonlibrary.common.bean.AuMCheckAuthParam;
import com.mobile.commonlibrary.common.bean.CheckResult;
import com.mobile.commonlibrary.common.utils.CheckWgVersionUtil;
import com.mobile.easysdk.sdk.TDEasyDevice;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.mobile.opensdk.sdk.TDPlayer;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.garsavia.R;
import com.garsavia.realply.common.util.RPMLocalConfigUtil;
import com.garsavia.realply.contract.RPMRealPlayViewContract;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;
import java.util.ArrayList;
import java.util.List;

/**
 * Presenter for the real-play screen. Every entry point returns quietly when realPlayView is null.
 */
public class RPMRealPlayPresenter implements com.garsavia.realply.contract.RPMRealPlayPresenter,
        RealPlayProgressInfo.OnUpdateProgressListener {
    private Context mContext;
    private boolean OPEN_SOUND = true;
    private String deviceId;

    /**
     * List order follows panel order: the position computed in doubleClickPanel indexes this list.
     */
    private List<Channel> channelList = new ArrayList<>();

    private RPMRealPlayViewContract realPlayView;

    private void dealNewStageInfo(TDPlayer player, RealPlayStageInfo info) {
        // A null player or null stage info is ignored.
        if (player != null && info != null) {
            player.updateNewStageInfo(info);
        }
    }

    private String getEntry(int resId) {
        return BCLStringUtils.getString(resId);
    }

    /**
     * 单屏且配置了默认单屏码流标志时返回0，否则返回1
     */
    private int getStreamType(int screenCount) {
        if (RPMLocalConfigUtil.getDefaultOneScreenStreamFlagInfo(mContext) == 1 && screenCount == 1) {
            return 0;
        }
        return 1;
    }

    @Override
    public void onClickPTZBtn(boolean isVertical) {
        if (realPlayView == null) {
            return;
        }
        if (realPlayView.getCurrentSufaceView() == null) {
            return;
        }

        TDPlayer tdPlayer = getPlayerWithSufaceView(realPlayView.getCurSelectedImageView());
        if (tdPlayer == null) {
            return;
        }
        TDEasyDevice tdEasyDevice = TDEasySDK.getInstance().getEasyDevice(tdPlayer.getDeviceId());
        if (tdEasyDevice == null) {
            return;
        }
        Host host = TDDataSDK.getInstance().getHostById(tdPlayer.getDeviceId());
        if (host == null) {
            realPlayView.showToastMsg(BCLStringUtils.getString(R.string.rpm_device_not_support));
            return;
        }
        if (host.getiDevTypeId() == com.mobile.basesdk.config.Enum.DevType.SmartCamera.getValue()) {
            realPlayView.showToastMsg(BCLStringUtils.getString(R.string.rpm_device_not_support));
            return;
        }
        AuMCheckAuthParam checkAuthParam = new AuMCheckAuthParam();
        checkAuthParam.setAuMAuthType(6);
        checkAuthParam.setiChannelNo(tdPlayer.getChannelNum());
        checkAuthParam.setStrHostId(host.getStrId());


        AuMAuthProvider authProvider = ((AuMAuthProvider) ARouter.getInstance().build("/authmodule/service/AuMAuthServiceImpl").navigation());
        CheckResult checkResult = null;
        if (authProvider != null) {
            checkResult = authProvider.checkAuthWithParam(checkAuthParam, mContext);
        }

        // A missing auth provider or a null result counts as allowed. Only an explicit refusal
        // stops here, showing its message.
        if (checkResult == null || checkResult.isCan()) {
        } else {
            ToastUtils.showShort(checkResult.getMessage());
            return;
        }
        if (!tdPlayer.getPlayStatus()) {
            realPlayView.showToastMsg(BCLStringUtils.getString(R.string.rpm_device_videoplay_nostartplay));
            return;
        }

        //判斷是否是魚眼模式下的雙目畫面
        Channel channel = getCurrentSelectScreenChannel();
        // A fisheye channel shown in the app's fisheye mode does not accept PTZ.
        if (channel != null && realPlayView.isAppSupportFishEyeMode() && channel.isSupportFishEye()) {
            realPlayView.showToastMsg(BCLStringUtils.getString(R.string.rpm_no_support_ptz));
            return;
        }

        // ALI connections open PTZ without the per-channel auth list.
        if (host.getiConnType() == com.mobile.basesdk.config.Enum.ConnType.ALI.getValue()) {
            realPlayView.closeZoom();
            if (isVertical) {
                realPlayView.showVerPTZView();
            } else {
                realPlayView.showHorPTZView();
            }
            return;
        }

        List<TDChannelAuth> authList = tdEasyDevice.getChannelAuths();
        // When channel auths are not loaded yet, a fetch is started and the user is told to wait.
        // The next tap uses the loaded list.
        if (authList == null) {
            TDEasyDevice device1 = TDEasySDK.getInstance().getEasyDevice(host.getStrId());
            if (device1 != null) {
                device1.getChannelAuth();
            }
            realPlayView.showToastMsg(BCLStringUtils.getString(R.string.rpm_channel_authority_getting_auth));
            return;
        }
        // With no channel, or no auth entry matching its number, nothing is shown. The same holds
        // for an auth status other than the three handled.
        if (channel != null) {
            for (TDChannelAuth tdAuth : authList) {
                if (tdAuth.getiNum() == channel.getiNum()) {
                    if (tdAuth.getRmtPtzcontrolAuth() == TDEnumeration.TDChannelAuthStatus.TDChannelHaveAuth.getValue()) {
                        //有云台权限,显示云台控制界面
                        realPlayView.closeZoom();
                        if (isVertical) {
                            realPlayView.showVerPTZView();
                        } else {
                            realPlayView.showHorPTZView();
                        }
                    } else if (tdAuth.getRmtPtzcontrolAuth() == TDEnumeration.TDChannelAuthStatus.TDChannelNoAuth.getValue()) {
                        realPlayView.showToastMsg(BCLStringUtils.getString(R.string.rpm_channel_PTZ_authority_no));
                    } else if (tdAuth.getRmtPtzcontrolAuth() == TDEnumeration.TDChannelAuthStatus.TDChannelNotSetAuth.getValue()) {
                        realPlayView.showToastMsg(BCLStringUtils.getString(R.string.rpm_channel_authority_getting_auth));
                    }
                }
            }
        }
    }

    /*
     * 魚眼點擊事件
     * */
    @Override
    public void onClickFishEyeBtn(boolean isVertical) {
        if (realPlayView == null) {
            BCLLog.e("realPlayView == null");
            return;
        }
        if (realPlayView.getCurrentSufaceView() == null) {
            BCLLog.e("currentSufaceView == null");
            return;
        }

        TDPlayer tdPlayer = getPlayerWithSufaceView(realPlayView.getCurSelectedImageView());
        if (tdPlayer == null) {
            BCLLog.e("tdPlayer == null");
            return;
        }
        TDEasyDevice tdDevice = TDEasySDK.getInstance().getEasyDevice(tdPlayer.getDeviceId());
        if (tdDevice == null) {
            BCLLog.e("tdDevice == null");
            return;
        }
        Host host = TDDataSDK.getInstance().getHostById(tdPlayer.getDeviceId());
        if (host == null) {
            realPlayView.showToastMsg(BCLStringUtils.getString(R.string.rpm_device_not_support));
            return;
        }
        if (host.getiDevTypeId() == com.mobile.basesdk.config.Enum.DevType.SmartCamera.getValue()) {
            realPlayView.showToastMsg(BCLStringUtils.getString(R.string.rpm_device_not_support));
            return;
        }
        if (!tdPlayer.getPlayStatus()) {
            realPlayView.showToastMsg(BCLStringUtils.getString(R.string.rpm_device_videoplay_nostartplay));
            return;
        }

        //判断是否加密
        if(tdPlayer.isRealPlayEncrypt()){
            realPlayView.showToastMsg(BCLStringUtils.getString(R.string.rpm_device_not_support_fish_with_encrypt));
            return;
        }
        // Fisheye is offered only over ALI connections. Every other connection type gets the
        // not-supported message.
        if (host.getiConnType() == com.mobile.basesdk.config.Enum.ConnType.ALI.getValue()) {
            if (!realPlayView.isPlayFishEey()) {
                realPlayView.closeZoom();
                // Fisheye needs stream type 0. The fisheye flag is set before the stream switch is
                // requested. When the stream is already 0, fisheye starts at once.
                if (tdPlayer.getStreamType() != 0) {//码流类型不为0时先切换码流
                    realPlayView.setPlayFishEey(true);
                    VideoSufaceView surfaceView = realPlayView.getCurrentSufaceView();
                    if (surfaceView == null) {
                        BCLLog.e("surfaceView == null");
                        return;
                    }

                    setStreamType(surfaceView, 0, 5);
                } else {//直接执行操作
                    doFishEyeRealPlay();
                }
            }
            // The fisheye view is shown even when fisheye mode was already on. In that case the
            // stream is left as it is.
            if (isVertical) {
                realPlayView.showVerFishEyeView();
            } else {
                realPlayView.showHorFishEyeView();
            }
            return;
        } else {
            realPlayView.showToastMsg(BCLStringUtils.getString(R.string.rpm_device_not_support));
            return;
        }
    }

    @Override
    public void get3DPresetCruiseAuthority() {
        if (realPlayView == null) {
            BCLLog.e("realPlayView == null");
            return;
        }
        TDPlayer tdPlayer = getPlayerWithSufaceView(realPlayView.getCurSelectedImageView());
        if (tdPlayer == null){
            return;
        }
        if (!tdPlayer.getPlayStatus()) {
            realPlayView.showToastMsg(BCLStringUtils.getString(R.string.rpm_device_videoplay_nostartplay));
            return;
        }

        TDEasyDevice device = TDEasySDK.getInstance().getEasyDevice(tdPlayer.getDeviceId());
        if (device == null) return;

        TDDeviceAuth deviceAuth = device.getDeviceAuth();

        Host host = TDDataSDK.getInstance().getHostById(tdPlayer.getDeviceId());
        if (host == null) return;
        // A P2P device without the new ability flag cannot report 3D preset rights. The buttons
        // are disabled before the layout is changed.
        if (host.getiConnType() == com.mobile.basesdk.config.Enum.ConnType.P2P.getValue() && !deviceAuth.isNewAbilityGetEnable()) { //wouldn't get 3d preset auth
            realPlayView.setPresetBtnEnable(false, false, false);
            return;
        }


        //修改多窗口为一个窗口
        realPlayView.setLastScreenCount();
        onClickSplitBtn(1);
        realPlayView.showProgressBar();
        TDEasyDevice easyDevice = TDEasySDK.getInstance().getEasyDevice(tdPlayer.getDeviceId());
        if (easyDevice == null)
            return;
        easyDevice.get3DPresetCruiseEnable(tdPlayer.getChannelNum(), new TDSDKListener.TDGet3DPresetCruiseAuthorityListener() {
            @Override
            public void onSuccess(int iChannel, int[] iOutEnable) {
                // Callbacks arrive after the request was made, so realPlayView is checked again
                // here.
                if (realPlayView == null) return;
                realPlayView.hideProgressBar();
                boolean p3DEnable = false;
                boolean p3DPreset = false;
                boolean p3DCruise = false;
                boolean isCheckPTZ = false;
                boolean isCheckCruise = false;

                // The flags are read only for channel 0. For any other value all flags stay false
                // and all three buttons end up disabled.
                if (iChannel == 0) {
                    int count = iOutEnable.length;
                    for (int i = 0; i < count; i++) {
                        // Slot 0 is the 3D switch. Slots 1 and 2 are preset and cruise, where 1
                        // and 0 are final answers and any other value means undecided. Entries
                        // past slot 2 are ignored, and a short array leaves the remaining flags
                        // false.
                        switch (i) {
                            case 0:
                                p3DEnable = iOutEnable[i] == 1 ? true : false;
                                break;
                            case 1:
                                if (iOutEnable[i] == 1) {
                                    p3DPreset = true;
                                } else if (iOutEnable[i] == 0) {
                                    p3DPreset = false;
                                } else {
                                    isCheckPTZ = true;
                                }
                                break;
                            case 2:
                                if (iOutEnable[i] == 1) {
                                    p3DCruise = true;
                                } else if (iOutEnable[i] == 0) {
                                    p3DCruise = false;
                                } else {
                                    // A cruise value of -1 or 2 takes the preset result as its
                                    // provisional value. Any other unknown value keeps cruise
                                    // false. Both cases still ask for a further check.
                                    if (iOutEnable[i] == -1 || iOutEnable[i] == 2) {
                                        p3DCruise = p3DPreset;
                                    }
                                    isCheckCruise = true;
                                }
                                break;
                        }
                    }
                }
                // An undecided preset or cruise flag is settled by checkPreSettingCruiseAuth. When
                // everything is decided, the values go straight to the buttons.
                if (isCheckPTZ || isCheckCruise) {
                    checkPreSettingCruiseAuth(p3DEnable, p3DPreset, p3DCruise, isCheckPTZ, isCheckCruise);
                } else
                    //直接返回状态，不进行文件校验
                    realPlayView.setPresetBtnEnable(p3DEnable, p3DPreset, p3DCruise);
            }

            @Override
            public void onError(int iError) {
                if (realPlayView == null) {
                    BCLLog.e("realPlayView == null");
                    return;
                }
                realPlayView.hideProgressBar();
                realPlayView.setPresetBtnEnable(false, false, false);
            }
        });
    }

    /**
     * Settles undecided preset and cruise flags. A missing host, an older WgVersion, or a version
     * lookup error turns undecided flags off. A non-P2P host, or a P2P host above version 1008 by
     * CheckWgVersionUtil, ORs preset and cruise with isCheckPreset.
     */
    private void checkPreSettingCruiseAuth(final boolean p3DCown, final boolean p3dPreset, final boolean p3dLoop, final boolean isCheckPreset, final boolean isCheckCruise) {
        if (realPlayView == null) return;
        Channel channel = getCurSelectedChannel(realPlayView.getCurSelectedImageView());
        if (channel == null) return;
        Host host = TDDataSDK.getInstance().getHostById(channel.getHostId());

        if (host == null) {
            realPlayView.setPresetBtnEnable(p3DCown, !isCheckPreset && p3dPreset, !isCheckCruise && p3dLoop);
            return;
        }

        if (host.getiConnType() == com.mobile.basesdk.config.Enum.ConnType.P2P.getValue()) {
            TDEasyDevice device = TDEasySDK.getInstance().getEasyDevice(host.getStrId());
            if (device == null)
                return;
            device.getWgVersion(new TDSDKListener.TDGetDeviceWgVersionCallBack() {
                @Override
                public void onSuccess(final String version) {
                    if (realPlayView == null) {
                        BCLLog.e("realPlayView == null");
                        return;
                    }
                    if (CheckWgVersionUtil.isNewWgVersion(1008, version)) {
                        // Both preset and cruise use isCheckPreset here. isCheckCruise does not
                        // affect this branch.
                        realPlayView.setPresetBtnEnable(p3DCown, isCheckPreset || p3dPreset, isCheckPreset || p3dLoop);
                        return;
                    }
                    realPlayView.setPresetBtnEnable(p3DCown, !isCheckPreset && p3dPreset, !isCheckCruise && p3dLoop);
                }

                @Override
                public void onError(int iError) {
                    if (realPlayView == null) {
                        BCLLog.e("realPlayView == null");
                        return;
                    }
                    realPlayView.setPresetBtnEnable(p3DCown, !isCheckPreset && p3dPreset, !isCheckCruise && p3dLoop);
                }
            });
            return;
        }
        realPlayView.setPresetBtnEnable(p3DCown, isCheckPreset || p3dPreset, isCheckPreset || p3dLoop);
    }


    /*
     * 开始对讲
     * */
    @Override
    public void startTalkToSmart(VideoSufaceView curSelectedImageView) {
        if (realPlayView == null) {
            BCLLog.e("realPlayView == null");
            return;
        }

        TDPlayer tdPlayer = getPlayerWithSufaceView(curSelectedImageView);
        if (tdPlayer == null) return;

        if (!tdPlayer.getPlayStatus()) {
            realPlayView.showToastMsg(BCLStringUtils.getString(R.string.rpm_device_videoplay_nostartplay));
            return;
        }
        // Talk state is set before the host lookup, so it changes even when the host is missing.
        tdPlayer.setVoiceTalkStatus(true, false);

        Host host = TDDataSDK.getInstance().getHostById(tdPlayer.getDeviceId());
        if (host == null) return;

        // On DDNS connections the live sound is muted while talking. endTalkToSmart turns it back
        // on.
        if (host.getiCurConntype() == TDEnumeration.ConnType.DDNS.getValue()) {
            closeSound(tdPlayer);
        }
    }

    /*
     * 结束对讲
     * */
    @Override
    public void endTalkToSmart(VideoSufaceView currentSufaceView) {
        if (realPlayView == null) {
            BCLLog.e("realPlayView == null");
            return;
        }


        TDPlayer tdPlayer = getPlayerWithSufaceView(currentSufaceView);
        if (tdPlayer == null) return;

        if (!tdPlayer.getPlayStatus()) {
            realPlayView.showToastMsg(BCLStringUtils.getString(R.string.rpm_device_videoplay_nostartplay));
            return;
        }
        tdPlayer.setVoiceTalkStatus(false, true);


        Host host = TDDataSDK.getInstance().getHostById(tdPlayer.getDeviceId());
        if (host == null) return;

        if (host.getiCurConntype() == TDEnumeration.ConnType.DDNS.getValue()) {
            // Sound is restored after talking only when OPEN_SOUND is set.
            if (OPEN_SOUND) {
                openSound(tdPlayer, false);
            }
        }
    }

    /**
     * 智能对象关闭语音对话后重置
     */
    @Override
    public void onSmartTalkViewDismiss() {
        if (realPlayView == null) return;

        Channel channel = getCurSelectedChannel(realPlayView.getCurrentSufaceView());
        if (channel == null) return;
        Host host = TDDataSDK.getInstance().getHostById(channel.getHostId());
        // Only a SmartCamera with smart IPC type 1 has its talk button reset.
        if (host != null && realPlayView != null && host.getiDevTypeId() == TDEnumeration.DevType.SmartCamera.getValue() && host.getSmartIpcType() == 1) {
            realPlayView.setTalkBtnState(false);
        }

    }

    /*
     * set3DLocation
     * */

    @Override
    public void onClickSet3DPoint(VideoSufaceView curSelectedImageView, int iCount, LocationPoint[] site) {
        if (realPlayView == null) {
            BCLLog.e("realPlayView == null");
            return;
        }

        TDPlayer tdPlayer = getPlayerWithSufaceView(curSelectedImageView);
        if (tdPlayer == null) return;

        LocationConfig locationConfig = new LocationConfig();
        locationConfig.setChnNum(tdPlayer.getChannelNum());
        // The result field starts at 0. Point count and sites are passed through unchanged.
        locationConfig.setResult(0);
        locationConfig.setPointCount(iCount);
        locationConfig.setSites(site);


        // The progress bar is shown on start and hidden on both success and error.
        TDSDKListener.TDSet3DCallBack set3DCallBack = new TDSDKListener.TDSet3DCallBack() {
            @Override
            public void onStart() {
                if (realPlayView == null) {
                    BCLLog.e("realPlayView == null");
                    return;
                }
                realPlayView.showProgressBar();
            }

            @Override
            public void onSuccess() {
                if (realPlayView == null) {
                    BCLLog.e("realPlayView == null");
                    return;
                }
                realPlayView.hideProgressBar();
            }

            @Override
            public void onError(int iError) {
                if (realPlayView == null) {
                    BCLLog.e("realPlayView == null");
                    return;
                }
                realPlayView.hideProgressBar();
            }
        };


        tdPlayer.set3DLocation(tdPlayer.getChannelNum(), locationConfig, set3DCallBack);

    }

    @Override
    public void doubleClickPanel(com.pellarel.videoscreen.view.VideoPanel videoPanel) {
        if (realPlayView == null) return;
        //如果只有一个直接返回
        if (channelList.size() == 1) {
            return;
        }

        PlayState playState = getLastPlayState(deviceId);

        //获取当前选中屏幕位置
        VideoSufaceView curSufaceView = realPlayView.getCurSelectedImageView();

        // Absolute channel index is page times screens per page plus the slot on that page. For
        // example, page 2 with 4 screens and slot 1 gives 2 * 4 + 1 = 9, which must be below
        // channelList.size().
        int index = realPlayView.getCurOration() * realPlayView.getScreenCount() + curSufaceView.getCurIndex();
        int needCount = 1;
        boolean needStartPlay = true;

        if (index > (channelList.size() - 1)) {
            realPlayView.showToastMsg(getEntry(R.string.rpm_panel_channel_notfound));
            return;
        }

        BCLLog.d("DoubleClickPanel current window subscript:" + realPlayView.getCurrentSufaceView().getCurIndex());
        BCLLog.d("doubleClickPanel:" + realPlayView.getScreenCount());
        Channel channel = getChannelWithIndex(index);
        if (channel == null) return;
        TDPlayer player = getPlayerWithHostIdAndChannelNo(channel.getHostId(), channel.getiNum());
        // The current frame is saved as a thumbnail before the layout changes.
        if (player != null) {
            //保存当前播放的缩略图
            captureThumbnailImg(player, false);
        }
        if (realPlayView.getScreenCount() > 1) {//现在是多屏幕的状态下，切换为单屏幕
            // Going from several screens to one passes the channel index itself as the page, with
            // one screen per page.
            startPlayVideo(index, needCount, false);
            changeWindowStyleAndVideoBlockState(channel);
        } else {//单屏幕状态下，还原为之前的屏幕数
            realPlayView.removePTZView();
            // Going back to the saved layout passes the page that holds the channel: index 9 with
            // a last count of 4 gives page 9 / 4 = 2. Play starts again only when no player exists
            // yet for that channel.
            startPlayVideo(index / playState.getLastCount(), playState.getLastCount(), player != null ? false : needStartPlay);
            changeWindowStyleAndVideoBlockState(channel);
        }
    }

}
