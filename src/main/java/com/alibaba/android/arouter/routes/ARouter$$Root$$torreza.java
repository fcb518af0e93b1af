package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Root of the device settings module: names its route group, which ARouter loads on first use of
 * a /torreza path.
 */
public class ARouter$$Root$$torreza implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("torreza", ARouter$$Group$$torreza.class);
  }
}
