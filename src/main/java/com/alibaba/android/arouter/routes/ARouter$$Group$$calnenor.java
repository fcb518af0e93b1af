package com.alibaba.android.arouter.routes;

import com.calnenor.service.AdServiceImpl;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/**
 * Holds the single calnenor route, a PROVIDER. Its path yields a service instance rather than a
 * screen to start.
 */
public class ARouter$$Group$$calnenor implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/calnenor/service/AdServiceImpl", RouteMeta.build(RouteType.PROVIDER, AdServiceImpl.class, "/calnenor/service/adserviceimpl", "calnenor", null, -1, Integer.MIN_VALUE));
  }
}
