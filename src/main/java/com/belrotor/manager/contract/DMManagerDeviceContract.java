/*
 * Declares the MVP contract for the device manager screen as three nested interfaces: a model that
 * returns Host lists, a view that is told what to draw and asked about its own state, and a
 * presenter that receives the screen's lifecycle and click events. Only method signatures are
 * declared here, so no state or behaviour lives in this file. The view exposes both commands
 * (reset the list, stop or restart playback, show placeholders, navigate) and queries
 * (orientation, network speed, which item has its more panel open).
 */
package com.belrotor.manager.contract;

import com.mobile.commonlibrary.common.mvp.base.ImpBasePresenter;
import com.mobile.commonlibrary.common.mvp.base.ImpBaseView;
import com.mobile.tddatasdk.bean.Host;

import java.util.List;

public interface DMManagerDeviceContract {

    /**
     * Data side of the contract: getAllHost returns the Host entries selected by an int type
     * argument.
     */
    interface DMManagerDeviceModel {
        List<Host> getAllHost(int type);
    }

    /**
     * Surface the presenter drives: most methods change what is shown, while the getters and
     * boolean methods report view state back.
     */
    interface DMManagerDeviceView extends ImpBaseView {
        void resetAdapter(List<Host> list);

        void refreshDevUpload(int channelNo, boolean status);

        void hideGuidePlaceHolder(int channelNo);

        void showToast(String str);

        void stopRefreshLayout(int type);

        void showNormalView();

        void setDevStatusViewTxt(String errorMsg);

        void updateHostListItem(int position);

        void updateAllHostListItem();

        void jumpToDevSetting(int position, String strId, String strName);

        void jumpToDevUpdate(String resultHostId, int remotePlayChannel);

        /**
         * Pairs with isOnClickMore and the two hideDevMore overloads to track which list position
         * currently has its more panel open.
         */
        int getShowMorePosition();

        boolean isPort();

        void hideDevMore();

        /**
         * Overloaded with the (deviceId, permission, isAllPermission) version declared further
         * down, which identifies the device by id instead of by Host.
         */
        void jumpShareSuccess(Host host);

        void refreshAdState();

        void noNetwork(int errorCode);

        void autoEndRestartPlay(int remoteFullScreenChannel);

        void deleteHost(int deletePostion, List<Host> deleteHostList);

        void setOrientationListenerEnable(boolean isEnable);

        void restartPlay(boolean needAutoPlay);

        void initDevSortType(int devSortType);

        void openListRefreshEnable();

        void closeListRefreshEnable();

        void stopAllVideo(boolean showPlaceHolder);

        void showRefreshAnimation();

        void checkPush();

        void setDeviceNotActivation(Host curHost, int position);

        void jumpShareSuccess(String deviceId, String permission, boolean isAllPermission);

        void stopPlay(int position);

        void stopWIFIAPVideo(boolean isDestroyAP);

        void hideNormalView();

        String getRePlayHostId();

        //没有网络情况下隐藏掉刷新动画，如果目前页面已经显示了，就显示刷新失败
        void showRefreshFailedView(boolean isShow);

        void resetRestartPlayStatues();

        void showNormalEmptyView();

        void showPlaceHolder(int errorCode);

        void startAIPlay();

        void unRegistAlarmPush();

        void hideVideoTopTitle();

        void showRefreshAnimationOnly(boolean isHandleNetError);

        void showOpenVideoGuide();

        void hideRefreshFailedView();

        boolean isCurrentViewShow();

        int getNetworkSpeed();

        void showHostList(List<Host> cacheHostList);

        boolean isOnClickMore();

        /**
         * Overload that takes the previously opened position, while the no-argument hideDevMore
         * above takes none.
         */
        void hideDevMore(int oldClickMorePosition);
    }

    /**
     * Receives events from the view; lifecycle hooks such as onResume, onPause and initData sit
     * alongside click handlers that take host ids or list positions.
     */
    interface DMManagerDevicePresenter extends ImpBasePresenter {

        void checkChannelAndOpenVideoGuide(int errorCode);

        void onClickUpdate(String hostId, int channelId);

        void onClickSetting(String hostId);

        void updateShareHost();

        /**
         * isAllPermission is an int here while the view's matching jumpShareSuccess overload takes
         * a boolean, so both sides must be kept in step when either changes.
         */
        void refershShareHost(String deviceId, String permission, int isAllPermission);

        void destoryAPDevice(int clickPosition);

        /**
         * Takes an int, while the other presenter methods identify a host by its String id.
         */
        boolean checkDeviceExsitAtDragEndding(int clickHostId);
        /*
          开始拖动的时候回调
         */
        void onMoveDownRefresh(boolean isDown);

        void modifyDeviceUserPassword(Host curHost, String trim, String reg);

        boolean isNeedRestart(String strId, int channelNo);

        void hideDevMore(int clickPosition);

        void jumpShare(String strId);

        int getDeviceNum();

        void updateHostUseCount(String strId);

        void initData(boolean isRestart);

        void devSortByType(int devSortType);

        void onResume();

        void onVideoPlayError(int errorCode);

        void checkShowGuide(boolean showGuidePlaceHolder);

        void onPause();

        boolean isFragmentRelease();

        void setP2PAlarmPushEnable(String currentChooseDevice);

        boolean isNeedAutoPlay(String currentChooseDevice, int videoChannel);
    }
}
