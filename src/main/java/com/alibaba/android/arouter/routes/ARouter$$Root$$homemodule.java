package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Root of the homemodule group: ARouter loads the group on first use of a /homemodule/ path.
 */
public class ARouter$$Root$$homemodule implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("homemodule", ARouter$$Group$$homemodule.class);
  }
}
