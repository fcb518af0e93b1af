package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Root of the networkdetection group: ARouter loads the group on first use of a /networkdetection/ path.
 */
public class ARouter$$Root$$networkdetection implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("networkdetection", ARouter$$Group$$networkdetection.class);
  }
}
