/*
 * Loads the logged-in user's favorite groups through TDDataSDK and passes the result to the view,
 * builds cover image paths for a channel, and opens live playback for a group. The view reference
 * is set by the constructor and cleared by onDetach. Each SDK callback checks it first, so
 * responses that arrive after detach are dropped. Playback also raises the group's use count and
 * sends it to BusinessController.
 */
package com.dranonix.favoritegroupmodel.list.presenter;

import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.mobile.basesdk.callback.TDDataSDKLisenter;
import com.mobile.commonlibrary.common.common.AnimConfig;
import com.mobile.commonlibrary.common.common.AppMacro;
import com.mobile.commonlibrary.common.common.User;
import com.mobile.commonlibrary.common.utils.AppUtils;
import com.mobile.commonlibrary.common.utils.LoginUtils;
import com.mobile.opensdk.bean.GroupChannel;
import com.mobile.opensdk.bean.GroupInfo;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.mobile.wiget.BusinessController;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;
import com.dranonix.favoritegroupmodel.R;
import com.dranonix.favoritegroupmodel.list.contract.FGMGroupListViewContract;
import com.dranonix.statisticmodule.manager.StatisticManager;

import java.util.ArrayList;
import java.util.List;

public class FGMGroupListViewPresenter implements FGMGroupListViewContract.Presenter {
    /**
     * Static, so it is shared by every instance: the latest constructor call replaces it for all
     * of them, and onDetach on any instance clears it.
     */
    public static FGMGroupListViewContract.View mView;

    public FGMGroupListViewPresenter(FGMGroupListViewContract.View view) {
        mView = view;
    }

    @Override
    public boolean isViewAttach() {
        return false;
    }

    @Override
    public void onDetach() {
        mView = null;
    }

    //==========================================获取组组列表===================================================
    @Override
    public void getFavoriteGroupList(boolean updateSort) {
        if (mView == null){
            return;
        }
        // The progress dialog is shown only while the view is on screen, but it is hidden on every
        // outcome.
        if (mView.isCurrentViewShow()) {
            mView.showMyProgressDialog();
        }
        // With no logged-in user, the dialog is hidden and no request is made.
        User user = LoginUtils.getUserInfo(mView.getContext());
        if (user == null) {
            BCLLog.e("user == null");
            if (mView != null) {
                mView.hiddenProgressDialog();
            }
            return;
        }
        // 请求组组列表时，需要根据设置的排序方式进行
        int nSortType = AppUtils.getDevSortType(mView.getContext());
        boolean needRefreshFavoriteGroupListFromWeb = AppUtils.getNeedRefreshFavoriteGroupListFromWeb(mView.getContext());
        // A server fetch happens only when the stored flag asks for it and this call is not a
        // re-sort. For example, flag true with updateSort false gives a fetch, while flag true
        // with updateSort true uses local data.
        boolean isRefresh = needRefreshFavoriteGroupListFromWeb;
        if (updateSort) {// 修改完排序之后，不需要获取服务器版本，而是直接使用本地的的
            isRefresh = false;
        }
        TDDataSDK.getInstance().getGroupList(user.getStrId(), user.getLoginId(), nSortType, isRefresh, new TDDataSDKLisenter.GetFavoriteGroupListListener() {
            @Override
            public void onSuccess(List<?> arrGroup) {
                if (mView == null){
                    return;
                }
                mView.hiddenProgressDialog();
                mView.onGetGroupSuccess((List) arrGroup);
                // The refresh flag is cleared only after a successful load that was not a re-sort.
                // A failure or a sort-only reload leaves the server fetch pending for the next
                // call.
                if (!updateSort) {
                    AppUtils.setNeedRefreshFavoriteGroupListFromWeb(mView.getContext(), false);
                }
            }

            @Override
            public void onFailed(List<?> arrGroup, int error) {
                if (mView == null){
                    return;
                }
                mView.hiddenProgressDialog();
                mView.showToast(BCLStringUtils.getString(R.string.fgm_refresh_group_fail));
                // On failure the SDK may still return a list. A non-empty one is shown as a
                // success after the failure toast; otherwise the view gets onGetGroupFailed.
                if (arrGroup != null && !arrGroup.isEmpty()) {
                    mView.onGetGroupSuccess((List) arrGroup);
                } else {
                    mView.onGetGroupFailed();
                }
            }
        });
    }

    //==========================================获取组组封面图===================================================
    @Override
    public String getCoverFirstFromPath(String devId, int channelNo) {
        // Returns "" when the id is empty, the host is unknown, it has no channels, or no channel
        // has number channelNo.
        String coverFirstPath = "";
        if (TextUtils.isEmpty(devId)) {
            return coverFirstPath;
        }
        if (TDDataSDK.getInstance().getHostById(devId) == null) {
            // 可能没有主机信息
            return coverFirstPath;
        }
        List<Channel> allChannels = TDDataSDK.getInstance().getAllChannels(devId);
        if (allChannels == null || allChannels.isEmpty()) {
            return coverFirstPath;
        }
        Channel channel = null;
        // The first non-null channel whose number matches wins.
        for (Channel channelTmp : allChannels) {
            if (channelTmp != null && channelTmp.getiNum() == channelNo) {
                channel = channelTmp;
                break;
            }
        }
        if (channel == null) {
            return coverFirstPath;
        }
        // For devId "A" and a channel whose id is "7", this gives CHANNEL_IMAGE_PATH +
        // "A-7-v.jpg". Whether the file exists is left to the caller.
        coverFirstPath = AppMacro.CHANNEL_IMAGE_PATH + devId + "-" + channel.getStrId() + "-v.jpg";
        return coverFirstPath;
    }

    /**
     * Not declared in the contract, so callers need this class type.
     */
    public void onGroupClickPlay(GroupInfo item, int pos) {
        if (mView == null) {
            return;
        }
        ArrayList<GroupChannel> arrChannels = item.getGroup_channels();
        // A group with no channels, or whose channels resolve to none in the SDK, only shows a
        // toast and does not navigate.
        if (arrChannels == null || arrChannels.size() == 0) {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.fgm_can_not_play));
            return;
        }
        List<Channel> allChannelsByGroupChannels = TDDataSDK.getInstance().getAllChannelsByGroupChannels(arrChannels);
        if (allChannelsByGroupChannels == null || allChannelsByGroupChannels.size() == 0) {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.fgm_can_not_play));
            return;
        }
        // Opens the live-play screen with the whole group serialized under "groupInfo".
        ARouter.getInstance()
                .build("/garsavia/RPMRealPlayActivity")
                .withSerializable("groupInfo", item)// 组组打开
                .withTransition(AnimConfig.SLIDE_IN_FROM_RIGHT, AnimConfig.SLIDE_NO_ANIM)
                .navigation(mView.getContext());
        StatisticManager.getInstance().onEvent(mView.getContext(), "fgm_play_favorite_group");

        // The count is raised on the passed object itself, after navigation, and the new value is
        // sent to BusinessController.
        int nCount = item.getUse_count();
        item.setUse_count(nCount + 1);
        BusinessController.getInstance().updateUseCount(item.getGroup_id(), item.getUse_count());
    }
}
