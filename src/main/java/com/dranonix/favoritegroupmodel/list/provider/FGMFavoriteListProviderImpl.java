/*
 * Returns the favorite groups currently shown by a group list screen to callers that hold only a
 * Fragment. Any other fragment, or null, yields null. init only stores the context, and the lookup
 * does not read it.
 */
package com.dranonix.favoritegroupmodel.list.provider;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.mobile.commonlibrary.business.favoriteGroupModule.provider.FavoriteListProvider;
import com.mobile.opensdk.bean.GroupInfo;
import com.dranonix.favoritegroupmodel.list.view.FGMGroupListViewFragment;

import java.util.List;

public class FGMFavoriteListProviderImpl implements FavoriteListProvider {

    private Context mContext;
    @Override
    public void init(Context context) {
        mContext = context;
    }

    @Override
    public List<GroupInfo> getFavoriteList(Fragment fragment) {
        if(fragment instanceof FGMGroupListViewFragment){
            FGMGroupListViewFragment groupListViewFragment = (FGMGroupListViewFragment) fragment;
            if(groupListViewFragment != null){
                return groupListViewFragment.getGroupList();
            }
        }
        return null;
    }
}
