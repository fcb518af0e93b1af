/*
 * Registers the "devicemodule" route group: loadInto writes one path-to-RouteMeta entry per screen
 * into the map it is handed, and each entry points at an activity class.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.belrotor.manager.view.DMModelSelectViewController;
import com.belrotor.selfsort.view.DMDeviceManagerViewActivity;

import java.util.Map;

public class ARouter$$Group$$devicemodule implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key keeps its capitals while the RouteMeta path is lowercased, so callers must pass the
    // key exactly as written.
    atlas.put("/devicemodule/manager/DMDeviceManagerViewActivity", RouteMeta.build(RouteType.ACTIVITY, DMDeviceManagerViewActivity.class, "/devicemodule/manager/dmdevicemanagerviewactivity", "devicemodule", null, -1, Integer.MIN_VALUE));
    atlas.put("/devicemodule/manager/DMModelSelectViewController", RouteMeta.build(RouteType.ACTIVITY, DMModelSelectViewController.class, "/devicemodule/manager/dmmodelselectviewcontroller", "devicemodule", null, -1, Integer.MIN_VALUE));
  }
}
