/*
 * Registers the branevio group's two device update screens and its update-check provider in the
 * route table that ARouter fills the first time a /branevio/ path is used.
 */
package com.alibaba.android.arouter.routes;

import com.branevio.checkupdate.provider.CheckUpdateProviderImpl;
import com.branevio.devices_update.view.DUMDevicesUpdateActivity;
import com.branevio.deviceupdate.DUMDeviceUpdate;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/**
 * Routes of the branevio group, for the paths the code opens that no other group lists.
 */
public class ARouter$$Group$$branevio implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Each key is the exact, case-sensitive path callers navigate to, and the group argument
    // matches its first segment. The null gives no parameter types, and -1 and Integer.MIN_VALUE
    // are the priority and extra that every entry here shares.
    atlas.put("/branevio/DUMDeviceUpdate", RouteMeta.build(RouteType.ACTIVITY, DUMDeviceUpdate.class, "/branevio/dumdeviceupdate", "branevio", null, -1, Integer.MIN_VALUE));
    atlas.put("/branevio/DUMDevicesUpdateActivity", RouteMeta.build(RouteType.ACTIVITY, DUMDevicesUpdateActivity.class, "/branevio/dumdevicesupdateactivity", "branevio", null, -1, Integer.MIN_VALUE));
    // As a PROVIDER route, ARouter creates this class once on first lookup and returns that same
    // instance to each later caller.
    atlas.put("/branevio/checkupdate/provider/CheckUpdateProviderImpl", RouteMeta.build(RouteType.PROVIDER, CheckUpdateProviderImpl.class, "/branevio/checkupdate/provider/checkupdateproviderimpl", "branevio", null, -1, Integer.MIN_VALUE));
  }
}
