package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Root of the device module: names its route group, which ARouter loads on first use of a
 * /devicemodule/ path.
 */
public class ARouter$$Root$$devicemodule implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("devicemodule", ARouter$$Group$$devicemodule.class);
  }
}
