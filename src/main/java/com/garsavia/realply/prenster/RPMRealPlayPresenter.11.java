package com.garsavia.realply.prenster;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.pellarel.videoscreen.view.VideoSufaceView;
import com.mobile.basesdk.bean.RealPlayProgressInfo;
import com.mobile.basesdk.bean.RealPlayStageInfo;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.basesdk.bean.TDPtzPosInfo;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.basesdk.config.TDConstants;
import com.mobile.commonlibrary.business.authModule.provider.AuMAuthProvider;
import com.mobile.commonlibrary.common.ability.TDCommonAbilityManager;
import com.mobile.commonlibrary.common.bean.AuMCheckAuthParam;
import com.mobile.commonlibrary.common.bean.CheckResult;
import com.mobile.easysdk.sdk.TDEasyDevice;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.mobile.opensdk.sdk.TDPlayer;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.garsavia.R;
import com.garsavia.realply.common.util.TDLinkIntercomUtil;
import com.garsavia.realply.contract.RPMRealPlayViewContract;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public class RPMRealPlayPresenter implements com.garsavia.realply.contract.RPMRealPlayPresenter, RealPlayProgressInfo.OnUpdateProgressListener {

    private RPMRealPlayViewContract realPlayView;
    private Context mContext;

    /**
     * The handler is bound to the looper of the thread that builds this presenter. Messages with
     * what == 1 are cleared whenever the page is swiped.
     */
    private Handler realPlayHandler = new Handler(new RealPlayHandelerCallBack());
    private List<Channel> channelList = new ArrayList<>();
    private Host host;
    private int currenntOritation;
    private String deviceId;
    private TDEasyDevice tdDevice;
    private boolean isTalking = false;
    /**
     * Gates reopening live sound for smart devices after their talk starts. ALI devices ignore it.
     */
    private boolean OPEN_SOUND = true;
    /**
     * Holds the per-player talk and sound state. startOrStopTalk reads it to find which player is
     * currently talking.
     */
    private HashMap<String,StateHolder> mHolderSparseArray;


    /**
     * Per-player talk and sound snapshot. Sound defaults to on and talk to off until set.
     */
    private static class StateHolder {
        private boolean tempSoundState = true;
        private boolean isTalking = false;
        private int channelNo;
        private String deviceId;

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

    @Override
    public void onClickSplitBtn(int screenCount) {
        if (this.realPlayView == null) {
            return;
        }
        // A single channel can never move to another page, so changing the split count is ignored.
        if (this.channelList.size() == 1) {
            return;
        }
        // Choosing the current split count does nothing, which avoids restarting the streams.
        if (screenCount == this.realPlayView.getScreenCount()) {
            return;
        }

        VideoSufaceView curSelectedImageView = this.realPlayView.getCurSelectedImageView();
        if (curSelectedImageView == null) {
            return;
        }
        // Linear channel index is page times windows per page plus the window's slot. For example,
        // page 2 with 4 windows and slot 1 gives 9. Values past the end are clamped to the last
        // channel.
        int channelIndex = (this.realPlayView.getCurOration() * this.realPlayView.getScreenCount() + curSelectedImageView.getCurIndex());

        if (channelIndex > this.channelList.size() - 1) {
            channelIndex = this.channelList.size() - 1;
        }
        // The group (page) to show under the new layout is the one that holds that channel. For
        // example, index 9 with 9 windows gives group 1, so the selected channel stays visible.
        int curGroupIndex = channelIndex / screenCount;
        startPlayVideo(curGroupIndex, screenCount, false);
        changeWindowStyleAndVideoBlockState(getChannelWithIndex(channelIndex));
    }


    @Override
    public Channel getCurSelectedChannel(VideoSufaceView surfaceView) {
        if (null == surfaceView || null == realPlayView) {
            return null;
        }
        if (channelList == null) {
            return null;
        }
        // A window past the last channel, such as an empty slot on the final page, has no channel
        // and yields null.
        int sel = (this.realPlayView.getCurOration() * this.realPlayView.getScreenCount() + surfaceView.getCurIndex());
        if (sel > channelList.size() - 1) {
            return null;
        }
        BCLLog.logAction("[getCurSelectedChannel]-Get the channel number of the currently selected window channel:" + channelList.get(sel));
        return channelList.get(sel);
    }

    @Override
    public void startOrStopTalk(VideoSufaceView surfaceView, boolean isChannelTalk) {
        BCLLog.logAction("[startOrStopTalk]-Click the intercom button");
        if (null == realPlayView) return;

        AuMCheckAuthParam param = new AuMCheckAuthParam();
        param.setAuMAuthType(3);

        Channel channel = getCurSelectedChannel(surfaceView);
        if (null == channel) return;

        param.setiChannelNo(channel.getiNum());
        param.setStrHostId(channel.getHostId());
        CheckResult checkResult = null;
        AuMAuthProvider authProvider = (AuMAuthProvider) ARouter.getInstance().build("/authmodule/service/AuMAuthServiceImpl").navigation();
        if (authProvider != null) {
            checkResult = authProvider.checkAuthWithParam(param, mContext);
        }
        // A missing provider leaves checkResult null, and talk then proceeds without a permission
        // check.
        if (checkResult != null && !checkResult.isCan()) {
            ToastUtils.showShort(checkResult.getMessage());
            BCLLog.logAction("[startOrStopTalk]-Failed to obtain permissions:" + checkResult.getMessage());
            return;
        }
        TDPlayer tdPlayer = getPlayerWithSufaceView(surfaceView);
        if (tdPlayer == null) {
            BCLLog.e("tdPlayer == null");
            return;
        }
        // While the selected player is talking, this click only stops talk. It stops the first
        // holder marked as talking and returns without starting a new talk.
        if (tdPlayer.getTalkStatus() && mHolderSparseArray!=null) {
            Collection<StateHolder> values = mHolderSparseArray.values();
            if(values==null){
                return;
            }
            for (StateHolder holder : values) {
                if(!holder.isTalking()){
                    continue;
                }
                int channelNo = holder.getChannelNo();
                TDPlayer player = getPlayerWithHostIdAndChannelNo(holder.getDeviceId(), channelNo);
                if (player != null) {
                    stopTalk((VideoSufaceView) player.getFrameLayout());
                    Host deviceInfoById = TDDataSDK.getInstance().getHostById(player.getDeviceId());
                    // The menu buttons follow the play state of the clicked window and the
                    // video-block state of the host whose talk was stopped.
                    realPlayView.setMenuBtnEnable(getPlayerWithSufaceView(surfaceView) != null && getPlayerWithSufaceView(surfaceView).getPlayStatus(), getVideoBlockOpenStateFromHost(deviceInfoById));
                }
                // The loop ends after the first talking holder even when its player is not found,
                // so at most one talk is stopped per click.
                break;
            }
            return;
        }
        // Reached only when no holder map exists or the player is not talking. With no map, an
        // active talk is stopped directly.
        if (!tdPlayer.getTalkStatus()) {
            startTalk(surfaceView, isChannelTalk);
        } else {
            stopTalk(surfaceView);
        }
    }

    @Override
    public void startTalkWithType(final VideoSufaceView surfaceView, final boolean isChannelTalk, final boolean isHor) {
        final TDPlayer tdPlayer = getPlayerWithSufaceView(surfaceView);
        if (null == tdPlayer) {
            return;
        }
        if (null == realPlayView) {
            return;
        }
        realPlayView.showProgressBar();
        Channel channel = getCurSelectedChannel(surfaceView);
        if (null == channel) {
            return;
        }
        final Host deviceInfoById = TDDataSDK.getInstance().getHostById(channel.getHostId());
        if (null == deviceInfoById) {
            return;
        }
        //设备是IPC
        if (deviceInfoById.getiConnType() == com.mobile.basesdk.config.Enum.ConnType.DDNS.getValue() && (deviceInfoById.getiDevTypeId() == com.mobile.basesdk.config.Enum.DevType.IpCamera.getValue() || deviceInfoById.getiDevTypeId() == com.mobile.basesdk.config.Enum.DevType.SmartCamera.getValue())) {
            // 查询设备是否支持对讲协议参数
            TDEasyDevice tdEasyDevice = TDEasySDK.getInstance().getEasyDevice(deviceInfoById.getStrId());
            if (tdEasyDevice == null) {
                return;
            }
            // Talk is refused only when the query returns result 0 and the first ability entry is
            // 2. Empty abilities, a non-zero result or an error all go on to start talk.
            tdEasyDevice.getDeviceTalkAbility(tdPlayer.getChannelNum(), new TDSDKListener.TDGetDeviceTalkAbilityListener() {
                @Override
                public void onSuccess(int iResult, int[] talkAbilities) {
                    // 能力为2时不支持对讲，其余情况都可以对讲
                    if (iResult == 0) {
                        if (null == realPlayView) {
                            BCLLog.e("realPlayView == null");
                            return;
                        }
                        if (talkAbilities != null && talkAbilities.length != 0) {
                            if (talkAbilities[0] == 2) {
                                realPlayView.hideProgressBar();
                                realPlayView.showToastMsg(TDConstants.TDMessageCode.TD_VIDEO_NOT_SUPPORT_TALK.getName());
                            } else {
                                startTalkWithType(tdPlayer, surfaceView, isChannelTalk, isHor);
                            }
                        } else {
                            startTalkWithType(tdPlayer, surfaceView, isChannelTalk, isHor);
                        }
                    } else {
                        // 失败了也可以对讲
                        startTalkWithType(tdPlayer, surfaceView, isChannelTalk, isHor);
                    }
                }

                @Override
                public void onError(int errorCode) {
                    // 失败也可以对讲
                    startTalkWithType(tdPlayer, surfaceView, isChannelTalk, isHor);
                }
            });
        } else if (deviceInfoById.getiConnType() == com.mobile.basesdk.config.Enum.ConnType.ALI.getValue() && deviceInfoById.getiDevTypeId() == com.mobile.basesdk.config.Enum.DevType.IpCamera.getValue()) {
            // For ALI cameras, talk parameters are set first when supported. Talk starts whether
            // setting them succeeds or fails.
            TDCommonAbilityManager.getInstance().getIsSupportSettingTalkParam(tdDevice, deviceId, tdPlayer.getChannelNum(), new TDCommonAbilityManager.TDGetAbilityObjectCallBack() {
                @Override
                public void isSupport(boolean isSupport) {
                    if (isSupport) {
                        tdDevice.setTalkParam(new TDSDKListener.TDSetTalkParamCallBack() {
                            @Override
                            public void onSuccess(int iResult) {
                                startTalkWithType(tdPlayer, surfaceView, isChannelTalk, isHor);
                            }

                            @Override
                            public void onError(int iResult) {
                                startTalkWithType(tdPlayer, surfaceView, isChannelTalk, isHor);
                            }
                        });
                    } else {
                        startTalkWithType(tdPlayer, surfaceView, isChannelTalk, isHor);
                    }

                }
            });
        } else {
            startTalkWithType(tdPlayer, surfaceView, isChannelTalk, isHor);
        }
    }

    /**
     * Opens the voice talk and adjusts live sound and talk mode for the device type. The public
     * overload only runs the ability checks before reaching here.
     */
    private void startTalkWithType(final TDPlayer tdPlayer, final VideoSufaceView surfaceView, final boolean isChannelTalk, final boolean isHor) {
        if (null == realPlayView) {
            BCLLog.e("realPlayView == null");
            return;
        }
        if (tdPlayer == null) {
            realPlayView.hideProgressBar();
            return;
        }

        String deviceId = tdPlayer.getDeviceId();

        final Host deviceInfoById = TDDataSDK.getInstance().getHostById(deviceId);
        if (null == deviceInfoById) {
            return;
        }
        tdPlayer.startVoiceTalk(isChannelTalk, new TDSDKListener.TDOpenTalkCallback() {
            @Override
            public void onSuccess() {
                if (null == realPlayView) {
                    BCLLog.e("realPlayView == null");
                    return;
                }
                realPlayView.hideProgressBar();
                isTalking = true;
                realPlayView.setTalkBtnState(true);
                putTalkStateInPlayer(getPlayerWithSufaceView(surfaceView));
                // If live sound is already open, it is closed while talking, except for smart
                // cameras and for smart IPCs currently on a DDNS connection.
                if (tdPlayer.getOpenSoundStatus()) {
                    if (deviceInfoById.getiDevTypeId() != TDEnumeration.DevType.SmartCamera.getValue() && (deviceInfoById.getSmartIpcType() != 1 || deviceInfoById.getiCurConntype() != TDEnumeration.ConnType.DDNS.getValue())) {
                        closeSound(tdPlayer);
                    }
                } else {
                    // && binds tighter than ||, so this reads as: smart camera, or a smart IPC
                    // currently on DDNS. Those reopen sound only when OPEN_SOUND is set.
                    if (deviceInfoById.getiDevTypeId() == TDEnumeration.DevType.SmartCamera.getValue() || deviceInfoById.getSmartIpcType() == 1 && deviceInfoById.getiCurConntype() == TDEnumeration.ConnType.DDNS.getValue()) {
                        if (OPEN_SOUND) {
                            openSound(tdPlayer, false);
                        }
                    }
                    // ALI-connected devices reopen sound regardless of OPEN_SOUND.
                    if (deviceInfoById.getiConnType() == TDEnumeration.ConnType.ALI.getValue()) {
                        openSound(tdPlayer, false);
                    }
                }
                // Smart devices pick the talk mode from the stored intercom type. When it is
                // false, the smart talk view is shown and the first talk flag is cleared. All
                // other devices always get (true, true).
                if (deviceInfoById.getiDevTypeId() == TDEnumeration.DevType.SmartCamera.getValue() || deviceInfoById.getSmartIpcType() == 1) {
                    boolean intercomType = TDLinkIntercomUtil.getIntercomType(mContext);
                    if (!intercomType) {
                        realPlayView.showSmartTalkView(isHor);
                        tdPlayer.setVoiceTalkStatus(false, true);
                    } else {
                        tdPlayer.setVoiceTalkStatus(true, true);
                    }
                } else {
                    tdPlayer.setVoiceTalkStatus(true, true);
                }
            }

            @Override
            public void onError(int errcode) {
                if (null == realPlayView) {
                    BCLLog.e("realPlayView == null");
                    return;
                }
                realPlayView.hideProgressBar();
                if (errcode == TDConstants.TDMessageCode.TD_SDK_DEVICE_OTHERDEVICE_TALK.getValue()) {
                    realPlayView.showToastMsg(TDConstants.TDMessageCode.TD_SDK_DEVICE_OTHERDEVICE_TALK.getName());
                } else if (errcode == TDConstants.TDMessageCode.TD_SDK_DEVICE_ALREADY_TALK.getValue()) {
                    realPlayView.showToastMsg(TDConstants.TDMessageCode.TD_SDK_DEVICE_ALREADY_TALK.getName());
                } else if (errcode == TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_TALK.getValue()) {
                    realPlayView.showToastMsg(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_TALK.getName());
                } else if (errcode == TDConstants.TDMessageCode.TD_VIDEO_NOT_SUPPORT_TALK.getValue() || errcode == TDConstants.TDMessageCode.TD_DEVICE_NOT_HAVE_AUTH.getValue()) {
                    realPlayView.showToastMsg(BCLStringUtils.getString(R.string.rpm_device_videoplay_talkdisable));
                } else if (errcode == TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue()) {
                    realPlayView.showToastMsg(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
                } else if (errcode == TDConstants.TDMessageCode.TD_DEVICE_NOT_SET_AUTH.getValue()) {
                    realPlayView.showToastMsg(TDConstants.TDMessageCode.TD_DEVICE_NOT_SET_AUTH.getName());
                } else if (errcode == TDConstants.TDDeviceLogonStatus.TDDeviceLogonBusy.getValue()) {
                    realPlayView.showToastMsg(TDConstants.TDMessageCode.TD_VIDEO_REALPLAY_DEVICE_BUSY.getName());
                } else if (errcode == 3) {
                    // no toast for error code 3
                } else {
                    realPlayView.showToastMsg(TDConstants.TDMessageCode.TD_VIDEO_START_TALK_FAILED.getName());
                }
            }
        });
    }

    @Override
    public void screenDidSelected(int orientation, List<VideoSufaceView> selectedImageViews, List<VideoSufaceView> unselectedImageViews) {
        setPlaysSurfaceBgAndChannelName(orientation, realPlayView.getScreenCount());
    }

    @Override
    public void screenDidSlip(int orientation, List<VideoSufaceView> unSelectedImageViews, List<VideoSufaceView> allSufaceViews) {
        // A null object matches every message with what == 1, so all pending ones are dropped
        // before the new page starts playing.
        if (realPlayHandler != null) {
            realPlayHandler.removeMessages(1, null);
        }
        if (null == realPlayView) {
            BCLLog.e("realPlayView == null");
            return;
        }
        List<Channel> channelArray = getChannelNosWithGroupIndex(orientation, realPlayView.getScreenCount());
        // A page with no channels plays nothing. Only ALI hosts get the no-channel dialog; other
        // hosts return silently.
        if (null == channelArray || channelArray.size() == 0) {
            if (null != host && host.getiConnType() == com.mobile.basesdk.config.Enum.ConnType.ALI.getValue()) {
                showNotGetChannelDialog();
            }
            return;
        }
        startPlayChannelsWithGroupIndex(orientation, realPlayView.getScreenCount(), getStreamType(realPlayView.getScreenCount()));

        VideoSufaceView videoSufaceView = realPlayView.getCurSelectedImageView();
        if (videoSufaceView == null) {
            return;
        }
        // Same page-times-windows-plus-slot index as in onClickSplitBtn, computed after the new
        // page has started.
        int sel = (realPlayView.getCurOration() * realPlayView.getScreenCount() + videoSufaceView.getCurIndex());
        Channel curSelectedChannel = getChannelWithIndex(sel);
        changeWindowStyleAndVideoBlockState(curSelectedChannel);
    }

    // set the visibility of every VideoSufaceView in the list
    private void hideSufaceView(List<VideoSufaceView> imageViewList, int visible) {
        for (int i = 0; i < imageViewList.size(); i++) {
            imageViewList.get(i).setVisibility(visible);
        }
    }

    /**
     * Linear scan where the first match wins. Host ids are compared with TextUtils.equals, so a
     * null id only matches a channel whose host id is also null.
     */
    public Channel getChannelWithHostIdAndChannelNum(String hostId, int channelNum) {
        if (this.channelList != null && this.channelList.size() > 0) {
            for (int i = 0; i < this.channelList.size(); i++) {
                Channel _channel = this.channelList.get(i);
                if (channelNum == _channel.getiNum() && TextUtils.equals(hostId, _channel.getHostId())) {
                    return _channel;
                }
            }
        }
        return null;
    }

    /**
     * 截取缩略图
     *
     * @param tdPlayer
     */
    private void captureThumbnailImg(TDPlayer tdPlayer, boolean isHandler) {
        if (null == tdPlayer) {
            BCLLog.e("player == null");
            return;
        }
        Channel channel = getChannelByTDPlayer(tdPlayer);
        if (null == channel) {
            BCLLog.e("channel == null");
            return;
        }
        // The handler path captures without an explicit file name. The other path names the
        // picture from the channel's host id and channel id.
        if (isHandler) {
            catchRealPictureWithChannel(tdPlayer, channel, false, false);
        } else {
            catchRealPictureWithChannel(tdPlayer, channel, false, false, getChannelPictureName(channel.getHostId(), channel.getStrId()));
        }

    }

    private Channel getChannelByTDPlayer(TDPlayer tdPlayer) {
        if (tdPlayer == null) {
            return null;
        }
        return getChannelWithHostIdAndChannelNum(tdPlayer.getDeviceId(), tdPlayer.getChannelNum());
    }

    @Override
    public void updateLoadingProgress(String hostId, int channelNum, int percent) {
        TDPlayer tdPlayer = getPlayerWithHostIdAndChannelNo(hostId, channelNum);
        if (null == tdPlayer) {
            BCLLog.e("updateLoadingProgress:player == null");
            return;
        }
        if (null != realPlayView) {
            // The percentage is sent as text alongside the loading-stage code.
            realPlayView.setPlayStatusWithImageView((VideoSufaceView) tdPlayer.getSurfaceView(), TDConstants.TDMessageCode.TD_VIDEO_REALPLAY_UPDATE_LOADING_STAGE.getValue(), "" + percent);
        }
    }

    private void dealTDDevicePosition(TDPlayer tdPlayer, Message msg) {
        if (tdPlayer == null || msg == null) {
            return;
        }
        TDPtzPosInfo tdPtzPosInfo = null;

        try {
            Bundle bundle = msg.getData();
            // Any failure while reading the "position" entry is logged and leaves the info null,
            // which then ends the method below.
            tdPtzPosInfo = (TDPtzPosInfo) bundle.get("position");
            BCLLog.d("onPTZControl:dealTDDevicePosition:" + GsonUtils.toJson(tdPtzPosInfo));
        } catch (Exception e) {
            BCLLog.e("dealTDDevicePosition---" + e.getMessage());
        }
        // Position updates are dropped while the player is not playing.
        if (!tdPlayer.getPlayStatus()) {
            return;
        }
        if (tdPtzPosInfo == null) {
            return;
        }
        FrameLayout frameLayout = tdPlayer.getSurfaceView();
        if (frameLayout != null) {
            // The stored orientation field is passed on, not one carried in the message.
            dealTDDevicePositionCallback((VideoSufaceView) frameLayout, currenntOritation, tdPtzPosInfo);
        }
    }

    private void setNewStageInfo(TDPlayer tdPlayer, Message msg) {
        RealPlayStageInfo rpsInfo = null;

        try {
            Bundle bundle = msg.getData();
            // Any failure while reading the "StageInfo" entry or logging it is caught. If no stage
            // info was read, nothing is dispatched.
            rpsInfo = (RealPlayStageInfo) bundle.get("StageInfo");
            BCLLog.e("setNewStageInfo---id:" + tdPlayer.getDeviceId() + "cn:" + tdPlayer.getChannelNum() + "----:playerId:" + tdPlayer.getPlayerId() + "----" + GsonUtils.toJson(rpsInfo));
        } catch (Exception e) {
            BCLLog.e("setNewStageInfo---" + e.getMessage());
        }
        if (rpsInfo == null) {
            return;
        }
        dealNewStageInfo(tdPlayer, rpsInfo);
    }
}
