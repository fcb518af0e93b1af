package com.alibaba.android.arouter.routes;

import com.dranonix.authmodule.service.AuMAuthServiceImpl;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/**
 * Routes of the authmodule group, for the paths the code opens that no other group lists.
 */
public class ARouter$$Group$$authmodule implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/authmodule/service/AuMAuthServiceImpl", RouteMeta.build(RouteType.PROVIDER, AuMAuthServiceImpl.class, "/authmodule/service/aumauthserviceimpl", "authmodule", null, -1, Integer.MIN_VALUE));
  }
}
