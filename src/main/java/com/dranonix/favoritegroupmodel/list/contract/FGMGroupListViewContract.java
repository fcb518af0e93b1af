/*
 * Declares the MVP roles for the favorite group list: the view shows progress, toasts and load
 * results and reports whether it is on screen, the presenter loads groups and resolves cover
 * paths, and Model declares nothing.
 */
package com.dranonix.favoritegroupmodel.list.contract;

import android.content.Context;

import com.mobile.commonlibrary.common.mvp.base.ImpBasePresenter;
import com.mobile.commonlibrary.common.mvp.base.ImpBaseView;
import com.mobile.opensdk.bean.GroupInfo;

import java.util.List;

public class FGMGroupListViewContract {

    public interface View extends ImpBaseView {
        void showToast(String stringShow);

        void onGetGroupSuccess(List<GroupInfo> data);

        void onGetGroupFailed();

        Context getContext();

        boolean isCurrentViewShow();
    }

    public interface Model {
    }

    public interface Presenter extends ImpBasePresenter {
        void getFavoriteGroupList(boolean updateSort);

        String getCoverFirstFromPath(String devId, int channelNo);

    }
}
