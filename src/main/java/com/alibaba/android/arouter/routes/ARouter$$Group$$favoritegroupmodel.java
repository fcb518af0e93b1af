/*
 * Fills the favoritegroupmodel group with one provider, one activity and one fragment route, and
 * ARouter gives a different navigation result for each kind.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.dranonix.favoritegroupmodel.add.view.FGMAddFavoriteGroupActivity;
import com.dranonix.favoritegroupmodel.list.provider.FGMFavoriteListProviderImpl;
import com.dranonix.favoritegroupmodel.list.view.FGMGroupListViewFragment;

import java.util.Map;

/**
 * Registers the favourite group list page, its add / edit screen and the provider that hands the
 * list to the sort screen.
 */
public class ARouter$$Group$$favoritegroupmodel implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // For a PROVIDER, navigation hands back a shared instance that ARouter creates and initialises
    // on first lookup; it does not open a screen.
    atlas.put("/favoritegroupmodel/list/FGMFavoriteListProviderImpl", RouteMeta.build(RouteType.PROVIDER, FGMFavoriteListProviderImpl.class, "/favoritegroupmodel/list/fgmfavoritelistproviderimpl", "favoritegroupmodel", null, -1, Integer.MIN_VALUE));
    atlas.put("/favoritegroupmodel/view/FGMAddFavoriteGroupActivity", RouteMeta.build(RouteType.ACTIVITY, FGMAddFavoriteGroupActivity.class, "/favoritegroupmodel/view/fgmaddfavoritegroupactivity", "favoritegroupmodel", null, -1, Integer.MIN_VALUE));
    // A FRAGMENT route makes navigation return a new fragment instance for the caller to attach,
    // and starts nothing by itself.
    atlas.put("/favoritegroupmodel/view/FGMGroupListViewFragment", RouteMeta.build(RouteType.FRAGMENT, FGMGroupListViewFragment.class, "/favoritegroupmodel/view/fgmgrouplistviewfragment", "favoritegroupmodel", null, -1, Integer.MIN_VALUE));
  }
}
