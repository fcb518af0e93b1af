/*
 * Drives the add/edit favorite group screen and group deletion through TDDataSDK. saveGroupInfo
 * shows progress and loads the logged-in user. It then adds the group when it has no group id, or
 * updates it otherwise. The asynchronous callbacks hide the progress, show a toast chosen by
 * result code, and tell the view whether the save succeeded. deleteGroupInfo follows the same
 * progress, user and callback pattern. resetGroupChannels reloads a saved group's channels from
 * the local database.
 */
package com.dranonix.favoritegroupmodel.add.presenter;

import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.mobile.basesdk.callback.TDDataSDKLisenter;
import com.mobile.commonlibrary.common.common.User;
import com.mobile.commonlibrary.common.utils.AppUtils;
import com.mobile.commonlibrary.common.utils.LoginUtils;
import com.mobile.opensdk.bean.GroupInfo;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;
import com.dranonix.favoritegroupmodel.R;
import com.dranonix.favoritegroupmodel.add.constract.FGMAddFavoriteGroupContract;
import com.dranonix.favoritegroupmodel.add.model.FGMAddFavoriteGroupModel;
import com.dranonix.statisticmodule.manager.StatisticManager;

public class FGMAddFavoriteGroupPresenter implements FGMAddFavoriteGroupContract.Presenter {

    public FGMAddFavoriteGroupContract.View mView;
    public FGMAddFavoriteGroupModel model;

    public FGMAddFavoriteGroupPresenter(FGMAddFavoriteGroupContract.View view) {
        this.mView = view;
        model = new FGMAddFavoriteGroupModel();
    }

    @Override
    public void saveGroupInfo(GroupInfo groupInfo) {
        if (mView == null) return;
        if (groupInfo == null) return;

        // Progress is shown before the user lookup, so the missing-user path below has to hide it
        // again.
        mView.showMyProgressDialog();

        User user = LoginUtils.getUserInfo(mView.getContext());
        if (user == null) {
            BCLLog.e("user == null");
            // The same empty-group-id rule as the add/update choice decides whether the failure
            // reads as an add or an update.
            if(TextUtils.isEmpty(groupInfo.getGroup_id())){
                ToastUtils.showShort(BCLStringUtils.getString(R.string.fgm_add_group_failed));
            }else{
                ToastUtils.showShort(BCLStringUtils.getString(R.string.fgm_update_group_failed));
            }
            if (mView != null) {
                mView.hiddenProgressDialog();
            }
            return;
        }
        
        // A null or empty group id marks a group not yet created on the server.
        if (TextUtils.isEmpty(groupInfo.getGroup_id())) {
            addGroup(user, groupInfo);
        } else {
            updateGroup(user, groupInfo);
        }
    }

    @Override
    public boolean isViewAttach() {
        return false;
    }

    @Override
    public void onDetach() {

    }

    @Override
    public void resetGroupChannels(GroupInfo groupInfo) {
        if (mView == null) return;
        if(groupInfo == null)return;
        String group_id = groupInfo.getGroup_id();
        if(TextUtils.isEmpty(group_id))return;

        // Replaces the channel list on the passed GroupInfo in place with the stored copy. Nothing
        // happens for a group without an id.
        groupInfo.setGroup_channels(TDDataSDK.getInstance().getGroupChannelListFromDB(group_id));
    }

    private void updateGroup(User user, GroupInfo groupInfo) {
        if (user == null || groupInfo == null) return;
        if (mView == null) return;
        // The statistics event is recorded before the request, whatever its outcome.
        StatisticManager.getInstance().onEvent(mView.getContext(), "fgm_update_favorite_group");
        //修改分组信息
        TDDataSDK.getInstance().updateGroup(user.getStrId(), user.getLoginId(), groupInfo, new TDDataSDKLisenter.listener() {
            @Override
            public void onSuccess(String msg) {
                if (mView == null) return;
                mView.hiddenProgressDialog();
                ToastUtils.showShort(BCLStringUtils.getString(R.string.fgm_update_group_success));
                // The view gets back the same GroupInfo object it passed in.
                mView.onSaveGroupSuccess(groupInfo);
            }

            @Override
            public void onFailed(int code) {
                if (mView == null) return;
                mView.hiddenProgressDialog();
                // Updates single out a missing group and a duplicate name. Every failure code
                // still ends in onSaveGroupFailed after the toast.
                if(code == -49){//分组不存在
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.fgm_update_group_failed)+"，"+BCLStringUtils.getString(R.string.fgm_group_not_exist));
                }else if(code == -47){//组名字重复
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.fgm_group_name_exist));
                }else{
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.fgm_update_group_failed));
                }
                mView.onSaveGroupFailed();
            }
        });
    }

    private void addGroup(User user, GroupInfo groupInfo) {
        if (user == null || groupInfo == null) return;
        if (mView == null) return;
        StatisticManager.getInstance().onEvent(mView.getContext(), "fgm_add_favorite_group");
        //添加分组信息
        TDDataSDK.getInstance().addGroup(user.getStrId(), user.getLoginId(), groupInfo, new TDDataSDKLisenter.listener() {
            @Override
            public void onSuccess(String msg) {
                if (mView == null) return;
                // Only the add path marks the favorite group list as needing a reload from the
                // server; the update path does not set this flag.
                AppUtils.setNeedRefreshFavoriteGroupListFromWeb(mView.getContext(),true);
                mView.hiddenProgressDialog();
                mView.onSaveGroupSuccess(groupInfo);
                ToastUtils.showShort(BCLStringUtils.getString(R.string.fgm_add_group_success));
            }

            @Override
            public void onFailed(int code) {
                if (mView == null) return;
                mView.hiddenProgressDialog();
                // Adds single out a duplicate name and the group count limit. Other codes get the
                // generic add-failed toast.
                if(code == -47){//组名字重复
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.fgm_group_name_exist));
                }else if(code == -48) {//分组数量达到上限
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.fgm_group_count_limit));
                }else{
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.fgm_add_group_failed));
                }
                mView.onSaveGroupFailed();
            }
        });
    }

    public void deleteGroupInfo(String groupId) {
        if (TextUtils.isEmpty(groupId)) return;
        if (mView == null) return;
        StatisticManager.getInstance().onEvent(mView.getContext(), "fgm_delete_favorite_group");
        //删除分组
        mView.showMyProgressDialog();
        User user = LoginUtils.getUserInfo(mView.getContext());
        if (user == null) {
            BCLLog.e("user == null");
            ToastUtils.showShort(BCLStringUtils.getString(R.string.fgm_delete_group_failed));
            if (mView != null) {
                mView.hiddenProgressDialog();
            }
            return;
        }
        TDDataSDK.getInstance().deleteGroup(user.getStrId(), user.getLoginId(), groupId, new TDDataSDKLisenter.listener() {
            @Override
            public void onSuccess(String s) {
                if (mView == null) return;
                mView.hiddenProgressDialog();
                mView.onDeleteSuccess();
                ToastUtils.showShort(BCLStringUtils.getString(R.string.fgm_delete_group_success));
            }

            @Override
            public void onFailed(int i) {
                if (mView == null) return;
                mView.hiddenProgressDialog();
                ToastUtils.showShort(BCLStringUtils.getString(R.string.fgm_delete_group_failed));
            }
        });
    }

}
