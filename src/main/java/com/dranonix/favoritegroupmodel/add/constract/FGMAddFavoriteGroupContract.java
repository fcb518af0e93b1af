/*
 * Declares the view and presenter interfaces of the favourite group edit screen. The presenter
 * saves a group or resets its channels, and the view answers with progress, success, failure or
 * deletion callbacks.
 */
package com.dranonix.favoritegroupmodel.add.constract;

import android.content.Context;

import com.mobile.commonlibrary.common.mvp.base.ImpBasePresenter;
import com.mobile.commonlibrary.common.mvp.base.ImpBaseView;
import com.mobile.opensdk.bean.GroupInfo;

/**
 * MVP contract of the add / edit favourite group screen.
 */
public class FGMAddFavoriteGroupContract {

    public interface View extends ImpBaseView {
        Context getContext();

        void showMyProgressDialog();

        void hiddenProgressDialog();

        void onSaveGroupSuccess(GroupInfo groupInfo);

        void onSaveGroupFailed();

        void onDeleteSuccess();
    }

    public interface Presenter extends ImpBasePresenter {
        void saveGroupInfo(GroupInfo groupInfo);

        void resetGroupChannels(GroupInfo groupInfo);
    }
}
