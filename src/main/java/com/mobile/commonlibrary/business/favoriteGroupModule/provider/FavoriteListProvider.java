/*
 * ARouter service contract that returns the favorite group list, using a Fragment as context.
 */
package com.mobile.commonlibrary.business.favoriteGroupModule.provider;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.mobile.opensdk.bean.GroupInfo;

import java.util.List;

public interface FavoriteListProvider extends IProvider {
    public List<GroupInfo> getFavoriteList(Fragment fragment);
}
