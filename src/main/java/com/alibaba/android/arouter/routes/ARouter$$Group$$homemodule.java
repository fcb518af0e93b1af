/*
 * Registers the homemodule group's home activity and its two providers, which load when a
 * /homemodule/ path is first used.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.zenbeto.common.HomeClassProvoder;
import com.zenbeto.main.HMHomeActivity;
import com.zenbeto.main.HMHomeService;

import java.util.Map;

/**
 * Registers the home module's screen and its two providers.
 */
public class ARouter$$Group$$homemodule implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The path has homemodule twice, but the group is still homemodule, because only the first
    // segment chooses the group.
    atlas.put("/homemodule/homemodule/main/HMHomeActivity", RouteMeta.build(RouteType.ACTIVITY, HMHomeActivity.class, "/homemodule/homemodule/main/hmhomeactivity", "homemodule", null, -1, Integer.MIN_VALUE));
    atlas.put("/homemodule/homeservice", RouteMeta.build(RouteType.PROVIDER, HMHomeService.class, "/homemodule/homeservice", "homemodule", null, -1, Integer.MIN_VALUE));
    // The key's last segment is spelled differently from the class it maps to, and lookups go by
    // the key as written.
    atlas.put("/homemodule/HomeClassProvider", RouteMeta.build(RouteType.PROVIDER, HomeClassProvoder.class, "/homemodule/homeclassprovider", "homemodule", null, -1, Integer.MIN_VALUE));
  }
}
