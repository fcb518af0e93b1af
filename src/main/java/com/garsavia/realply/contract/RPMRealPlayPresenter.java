/*
 * Declares the operations a real-play presenter exposes to its screen, extending the shared
 * ImpBasePresenter contract. Setup starts from either a device id or a group id. After that,
 * callers drive playback, talk, recording, sound, PTZ, presets, cruise, fish-eye, favorites,
 * sharing and video blocking. Most methods act on a VideoSufaceView the caller passes in and
 * return void. The few that return values hand back a TDPlayer, channels, flags, PTZ ability info
 * or a last PlayState.
 */
package com.garsavia.realply.contract;

import android.content.Context;

import com.pellarel.channelmanager.bean.ChannelBean;
import com.pellarel.videoscreen.view.VideoPanel;
import com.pellarel.videoscreen.view.VideoSufaceView;
import com.mobile.basesdk.bean.LocationPoint;
import com.mobile.basesdk.bean.TDPtzAbilityInfo;
import com.mobile.commonlibrary.business.realPlayModule.bean.PlayState;
import com.mobile.commonlibrary.common.mvp.base.ImpBasePresenter;
import com.mobile.fisheyesdk.FishEyeSDKMacro;
import com.mobile.opensdk.bean.GroupInfo;
import com.mobile.opensdk.sdk.TDPlayer;
import com.mobile.tdalisdk.eventbus.DeviceIsEncryptMessage;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;

import java.util.List;

public interface RPMRealPlayPresenter extends ImpBasePresenter {


    /**
     * One of two entry points; initWithGroupId below takes a group id instead of a device id.
     */
    void initWithDeviceId(String deviceId);

    void setmContext(Context context);

    void initWithGroupId(String groupId);

    void unregisterReceiver();

    void unregisterDevicceReceiver();

    /**
     * Same signature as the view contract's startRealPlay, so both sides carry the
     * encryption-change flag.
     */
    void startRealPlay(boolean isChangeEncryption);

    void prepareForStartRealPlay();

    void registDevStatusBroadcast();

    /**
     * Here a single boolean chooses start or stop. startTalk, stopTalk and startTalkWithType split
     * the same action into separate calls with video and talk flags.
     */
    void startOrStopTalk(VideoSufaceView surfaceView, boolean isStartTalk);

    void startOrStopRecord(VideoSufaceView surfaceView);

    void openOrCloseSound(VideoSufaceView surfaceView);

    void stopTalk(VideoSufaceView sufaceView);

    void startTalk(VideoSufaceView sufaceView, boolean isVideo);

    void changePlaceType(FishEyeSDKMacro.FishEyePlaceType placeType, FishEyeSDKMacro.FishEyeShowType showType);

    void stopAllRealPlay();

    void noNetwork();

    /**
     * Looks up by the pair of host id and channel number, not by a surface view.
     */
    TDPlayer getPlayerWithHostIdAndChannelNo(String hostId, int channelNo);

    Channel getCurSelectedChannel(VideoSufaceView sufaceView);

    List<Channel> getChannelListWithDeviceId(String deviceId);

    /**
     * The caller supplies the admin flag, so the implementation receives the permission state as
     * an argument.
     */
    void controlPreset(VideoSufaceView surfaceView, int presetCmd, int presetNo, boolean isAdminDevice);

    void controlPTZ(VideoSufaceView surfaceView, int controlCmd);

    void controlCruise(VideoSufaceView surfaceView, int typeIndex, int curSelVideoViewIndex, boolean isAdmin);

    /**
     * Takes both the surface and its index, so the implementation can address the view and its
     * position together.
     */
    void setStreamType(VideoSufaceView surfaceView, int curSelVideoViewIndex, int streamType);

    void cm_cellPlayBackClicked(String hostId, int channelNo);

    void getFocusEnable();

    boolean videoDecrypt(String deviceId);

    boolean isChannelEmpty();

    void startTalkWithType(VideoSufaceView surfaceView, boolean isVideo, boolean isTalk);

    boolean isAdminDevice(String mDeviceId);

    boolean isShareDevice(String deviceId);

    void setAdminAuthChangeState(Host host, boolean isAdminAuthChangeState);

    boolean isAdminAuthChange(Host host);

    void createAPPlay();

    void doubleClickPanel(VideoPanel panel);

    void selectedPanelChanged(VideoSufaceView oldSufaceView, VideoSufaceView newSufaceView);

    void addChannelToFavorite(String deviceId, int channelNo, GroupInfo groupInfo);

    boolean isShowRealPlayLoading();

    void getCloudRecordOrderInfo(String channelId, String channelName, List<ChannelBean> channelBeans);

    void updateChannelToFavorite(String deviceId, int channelNo, GroupInfo groupInfo);

    void cellDidSelected(int index);

    /**
     * Both screen callbacks receive the full list of views and the currently shown subset
     * alongside the index.
     */
    void screenDidSlip(int index, List<VideoSufaceView> sufaceViews, List<VideoSufaceView> cur_sufaceViews);

    void screenDidSelected(int index, List<VideoSufaceView> sufaceViews, List<VideoSufaceView> cur_sufaceViews);

    void cellDidMovedFromIndex(int from, int to);

    void connectWifi();

    void startTalkToSmart(VideoSufaceView sufaceView);

    void onSmartTalkViewDismiss();

    void endTalkToSmart(VideoSufaceView sufaceView);

    boolean getTalkStatus(VideoSufaceView sufaceView);

    TDPtzAbilityInfo getTDPtzAbilityInfo();

    PlayState getLastPlayState(String channelId);

    /**
     * Mirrors the view contract's getChannelStrId, taking a device id and a share flag.
     */
    String getChannelStrId(String deviceId, boolean isShare);

    void isSupportRealTimePosAbility();

    void checkIsSupportRealTimePosAbility();

    void onClickSetting(String deviceId);

    void onClickPlayback();

    void onClickSplitBtn(int splitType);

    void onClickStartWiper();

    void onClickStopWiper();

    /**
     * Carries an array of LocationPoint together with the index of the active PTZ control view.
     */
    void onClickSet3DPoint(VideoSufaceView sufaceView, int mCurrentPtzControlView, LocationPoint[] points);

    void retryStartPlay(VideoSufaceView sufaceView);

    void onClickWindowStyle(VideoSufaceView sufaceView);

    void onClickPTZBtn(boolean isVisibility);

    void onClickFishEyeBtn(boolean isVisibility);

    void getFavoriteGroupList(String deviceId, int channelNo, String channelStrId);

    /**
     * This method and getVideoBlockAuthority take the channel, the screen orientation and the
     * admin flag explicitly.
     */
    void getFishEyeModeEnable(String groupId, Channel mChannel, boolean isVerScreen, boolean mIsAdminDevice);

    void getVideoBlockAuthority(String deviceId, Channel mChannel, boolean isVerScreen, boolean isAdminDevice);

    void onClickVideoBlock(VideoSufaceView mCurSelSurfaceView, boolean isBlock);

    void onDeviceEncrypt(DeviceIsEncryptMessage message);

    void jumpShare(String deviceId);

    void getPTZPathReset();

    void get3DPresetCruiseAuthority();

    void getWiperEnable();

    void adjustShareAuth();

    /**
     * Takes a Host and returns a boolean, unlike most of the void operations here.
     */
    boolean checkIsCanShowShare(Host mHost);

    void hideDevicePosition();

    void reCheckIpcPTZAbility();

    void hideRealPlayProgress(VideoSufaceView mCurSelSurfaceView);

    void stopRealPlayProgress(VideoSufaceView mCurSelSurfaceView);

    void stopFishEyeRealPlay();

    void stopTimer();

    void openChannelAndVideoGuide();

    void getPTZPathResetAuthority();

    void catchPicture(VideoSufaceView mCurSelSurfaceView);


}
