package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Root of the garsavia module: names its one route group, which ARouter loads on first use of a
 * /garsavia/ path.
 */
public class ARouter$$Root$$garsavia implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("garsavia", ARouter$$Group$$garsavia.class);
  }
}
