package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Root of the lunchmodule group: ARouter loads the group on first use of a /lunchmodule/ path.
 */
public class ARouter$$Root$$lunchmodule implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("lunchmodule", ARouter$$Group$$lunchmodule.class);
  }
}
