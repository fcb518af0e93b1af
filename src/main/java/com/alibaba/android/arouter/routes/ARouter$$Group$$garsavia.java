/*
 * Registers the "garsavia" group: loadInto puts one activity route and three PROVIDER routes into
 * the map it is given, each as a path-to-RouteMeta entry.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.garsavia.realply.service.ManualTimeServiceImpl;
import com.garsavia.realply.service.RealPlayServiceImpl;
import com.garsavia.realply.service.WindowStyleServiceImpl;
import com.garsavia.realply.view.RPMRealPlayActivity;

import java.util.Map;

public class ARouter$$Group$$garsavia implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The activity key sits directly under the group root, one level shallower than the service
    // paths below it.
    atlas.put("/garsavia/RPMRealPlayActivity", RouteMeta.build(RouteType.ACTIVITY, RPMRealPlayActivity.class, "/garsavia/rpmrealplayactivity", "garsavia", null, -1, Integer.MIN_VALUE));
    // The three PROVIDER entries name service implementation classes rather than screens, so they
    // are resolved as services instead of launched as activities; their paths share the
    // "/garsavia/service/" prefix.
    atlas.put("/garsavia/service/ManualTimeServiceImpl", RouteMeta.build(RouteType.PROVIDER, ManualTimeServiceImpl.class, "/garsavia/service/manualtimeserviceimpl", "garsavia", null, -1, Integer.MIN_VALUE));
    atlas.put("/garsavia/service/RealPlayServiceImpl", RouteMeta.build(RouteType.PROVIDER, RealPlayServiceImpl.class, "/garsavia/service/realplayserviceimpl", "garsavia", null, -1, Integer.MIN_VALUE));
    atlas.put("/garsavia/service/WindowStyleServiceImpl", RouteMeta.build(RouteType.PROVIDER, WindowStyleServiceImpl.class, "/garsavia/service/windowstyleserviceimpl", "garsavia", null, -1, Integer.MIN_VALUE));
  }
}
