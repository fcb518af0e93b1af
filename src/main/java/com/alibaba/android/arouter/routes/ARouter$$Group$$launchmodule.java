package com.alibaba.android.arouter.routes;

import com.mobile.main.service.WelcomeImpl;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/**
 * Routes of the launchmodule group, for the paths the code opens that no other group lists.
 */
public class ARouter$$Group$$launchmodule implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/launchmodule/service/WelcomeImpl", RouteMeta.build(RouteType.PROVIDER, WelcomeImpl.class, "/launchmodule/service/welcomeimpl", "launchmodule", null, -1, Integer.MIN_VALUE));
  }
}
