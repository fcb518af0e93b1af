/*
 * Adds the commonwiget group's shared web page activity and its JSON service to the route table
 * the first time a /commonwiget/ path is used.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.mobile.commonlibrary.common.arouter.JsonServiceImpl;
import com.pellarel.webview.CommonH5Activity;

import java.util.Map;

/**
 * Registers the shared web page screen and the JSON service.
 */
public class ARouter$$Group$$commonwiget implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/commonwiget/webview/CommonH5Activity", RouteMeta.build(RouteType.ACTIVITY, CommonH5Activity.class, "/commonwiget/webview/commonh5activity", "commonwiget", null, -1, Integer.MIN_VALUE));
    // This path is the same one the providers index uses, so a lookup by path or by the
    // serialization interface reaches this one class.
    atlas.put("/commonwiget/service/json", RouteMeta.build(RouteType.PROVIDER, JsonServiceImpl.class, "/commonwiget/service/json", "commonwiget", null, -1, Integer.MIN_VALUE));
  }
}
