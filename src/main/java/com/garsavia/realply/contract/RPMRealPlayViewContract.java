/*
 * Declares what a real-play screen must offer its presenter. Most methods are void setters that
 * push state onto buttons, channel lists, popups and video surfaces, each identified by an index,
 * a channel string id or a VideoSufaceView. A smaller set of getters lets the presenter read back
 * screen count, orientation, current surfaces, page and channel beans. A nested IRPMModel declares
 * one asynchronous cloud-record fetch whose result arrives through a MyHttpCallback.
 */
package com.garsavia.realply.contract;

import com.pellarel.channelmanager.bean.ChannelBean;
import com.pellarel.channelmanager.bean.CloudRecordInfo;
import com.pellarel.videoscreen.view.VideoSufaceView;
import com.mobile.basesdk.bean.TDChannelStatus;
import com.mobile.basesdk.bean.TDPtzAbilityInfo;
import com.mobile.commonlibrary.common.mvp.base.BaseBean;
import com.mobile.commonlibrary.common.mvp.net.otherInterface.MyHttpCallback;
import com.mobile.tdalisdk.eventbus.DeviceIsEncryptMessage;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;

import java.util.ArrayList;
import java.util.List;

public interface RPMRealPlayViewContract {

    /**
     * Shares its signature with the presenter's startRealPlay.
     */
    void startRealPlay(boolean isChangeEncryption);

    /**
     * updateChannelManager is overloaded three ways: from a Host, from ChannelBean items, or from
     * Channel items with an index and a group index.
     */
    void updateChannelManager(Host host);

    void updateChannelManager(List<ChannelBean> channelBeans);

    void setScreenNum(int num);

    void setTDPtzAbilityInfo(TDPtzAbilityInfo tdPtzAbilityInfo);

    void setPTZVisibility(boolean isVisibility, TDPtzAbilityInfo tdPtzAbilityInfo);

    void setWindowStyleState(int state);

    void setTalkBtnEnable(boolean isEnable);

    void getChannelNum(int channelNum);

    void hideProgressBar();

    void showProgressBar();

    void updateChannelSelectedState(int index, boolean isSelect, String channelStrId);

    /**
     * Status arrives as an int code with an error string for the given surface;
     * updateChannelPlayState below uses a channel index instead.
     */
    void setPlayStatusWithImageView(VideoSufaceView sufaceView, int playStatus, String errorString);

    void updateChannelPlayState(int index, boolean isPlaying, int playStatus, String errorString);

    void setSoundBtnEnable(int index);

    void setWiperEnable(boolean isEnable);

    void setTalkBtnState(boolean isTalk);

    void setSoundBtnState(boolean isOpen);

    void setCodeRate(VideoSufaceView mCurSufaceView, int curSelVideoViewIndex);

    /**
     * setStreamTypeBtnState takes a specific index and type, while setStreamTypeBtnEnable toggles
     * the control as a whole.
     */
    void setStreamTypeBtnState(int index, int streamType);

    void setStreamTypeBtnEnable(boolean isEnable);

    void updateChannelName(int channel, String channelStrId, String deviceName);

    void hidChannelManager();

    void updateChannelManager(List<Channel> channels, int index, int groupIndex);

    void setVideoPlaySurfaceBg(VideoSufaceView videoViews, ArrayList<String> path);

    void scrollVideoScreenToIndex(int scrollIndex, boolean isSmoothScroll);

    void refreshMenuBean();

    void setHostChannelCaption(VideoSufaceView mCurSelSurfaceView, String channelCaption);

    void channelGuide();

    void setIsSupportFishEye(boolean isSupport, boolean isVerScreen);

    void showVerFishEyeView();

    void showHorFishEyeView();

    void setFishEyeState(boolean isOpen);

    void setRecordBtnState(boolean isRecord);

    /**
     * Getter and setter pair for the fish-eye play state.
     */
    boolean isPlayFishEey();

    void setPlayFishEey(boolean isRecord);

    void reLoadEditableBean(String mDeviceId);

    /**
     * Same signature as the presenter's initWithDeviceId.
     */
    void initWithDeviceId(String deviceId);

    void setIsSupportVideoBlock(String channelStrId, boolean isSupport, boolean isVerScreen);

    void showVideoBlockView(VideoSufaceView surfaceView, String channelStrId);

    void dismissVideoBlockView(VideoSufaceView mCurSelSurfaceView);

    void removeVideoBlock();

    void showCatchPictureView(String channelStrId, String hostId, String nodeType, String imagePath);

    void setAlarmState(boolean isAlarm);

    void closeZoom();

    void setVideoBlockState(boolean isOpen, boolean isVerScreen);

    void updateChannelOnLineStatus(List<TDChannelStatus> channelStatusArray);

    void addFavoriteComplete();

    void showLocationDialog();

    void setFocusEnable(boolean isEnable);

    void getShareAuthComplete();

    void setPresetBtnEnable(boolean isEnable, boolean isAdmin, boolean isShared);

    void setMenuBtnEnable(boolean isEnable, boolean isAdmin);

    void removePTZView();

    List<ChannelBean> getChannelBeanList();

    void setPZTPathResetEnable(boolean isEnable);

    void jumpToDevSetting(int pageIndex, String channelId, String name);

    void onDeviceEncrypt(DeviceIsEncryptMessage message);

    /**
     * setLastScreenCount and getScreenCount let the presenter record and read back the screen
     * count.
     */
    void setLastScreenCount();

    int getScreenCount();

    /**
     * Orientation is reported as an int for both the current and the previous state, so the
     * presenter can compare them.
     */
    int getCurOration();

    int getLastOration();

    void jumpShareSuccess(String deviceId, String shareUserName, boolean isAdMin);

    boolean isAppSupportFishEyeMode();

    void setNoScroll(boolean isNoScroll, boolean isAdmin);

    void initWindowStyle(String channelStrId, String windowStyle, boolean isAdmin);

    void changeWindowStyle(String channelStrId, String windowStyle);

    void removeWindowStyle();

    void closeMoreView();

    void showHorPTZView();

    void showVerPTZView();

    void updateChannelPlayStateWithGroupIndex(int filterGroupIndex, int curSelIndex, boolean isPlay);

    void showHorStreamTypeJView(boolean isVerScreen);

    void showVerStreamTypeView(boolean isVerScreen);

    /**
     * The group-index variants address a channel by filtered group index and selected index rather
     * than by one flat index.
     */
    void updateChannelSelectedStateWithGroupIndex(int filterGroupIndex, int curSelIndex, boolean isSelect);

    void closeVerIpcPTZView();

    void closeVideoPresettingView();

    void closeAllPopView();

    void hideFishEyeView();

    void setCurrentChannelIndexChangeWindow(int index);

    List<VideoSufaceView> getCurSelectedImageViews();

    /**
     * catchEffectOnView is overloaded: without arguments, or with a window index.
     */
    void catchEffectOnView();

    /**
     * Passes an output width and height along with the starting video index and the surface.
     */
    void resetDevicePosition(VideoSufaceView curSelSurfaceView, int startVideoIndex, int outputWidth, int outputHeight);

    void catchEffectOnView(int index);

    VideoSufaceView getCurrentSufaceView();

    List<VideoSufaceView> getImageViewsWithIndex(int index);

    void setDeviceisShare(boolean isShare);

    void setAdminDevice(boolean isAdmin);

    void setHardCode(VideoSufaceView mCurSelSurfaceView, int type);

    void setRecordState(VideoSufaceView videoViews, boolean isRecord);

    void clearPlaceInfo();

    void dismissAddFavoriteDialog();

    void dismissSelectFavoriteDialog();

    String getChannelStrId(String deviceId, boolean isShareDevice);

    void setSpliteBtnState(boolean isOpen);

    void showAddFavoriteDialog(String deviceId, int channelNo, String channelId, List<?> groupInfos);

    VideoSufaceView getCurSelectedImageView();

    /**
     * Returns a double rather than an int.
     */
    double getPage();

    /**
     * Carries the same video-talk and talk flags as the presenter's startTalkWithType.
     */
    void showGetAudioPermissionDialog(VideoSufaceView surfaceView, boolean isVideoTalk, boolean isTalk);

    void createPlayerByAP();

    void showNoWifiDialog();

    void updateChannelImage(int channelIndex, String channelStrId, boolean isApPlay, String deviceName);

    void showVerTalkView(boolean isShow, boolean isAp);

    void showSmartTalkView(boolean isShow);

    void stopRealPlay();

    /**
     * Same name as the presenter's unregisterDevicceReceiver.
     */
    void unregisterDevicceReceiver();

    void showToastMsg(String retCodeMessage);

    void openVideoStateGuide();

    /**
     * Model layer for cloud-record data; the presenter's getCloudRecordOrderInfo takes the same
     * channel id and channel name.
     */
    interface IRPMModel {
        /**
         * The result arrives through the callback as a BaseBean wrapping a list of
         * CloudRecordInfo, not as a return value.
         */
        void getCloudOrderInfo(String channelId, String channelName, final MyHttpCallback<BaseBean<List<CloudRecordInfo>>> callback);
    }
}
