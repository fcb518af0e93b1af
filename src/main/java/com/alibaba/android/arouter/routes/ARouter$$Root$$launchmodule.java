package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Root of the launchmodule group: ARouter loads the group on first use of a /launchmodule/ path.
 */
public class ARouter$$Root$$launchmodule implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("launchmodule", ARouter$$Group$$launchmodule.class);
  }
}
