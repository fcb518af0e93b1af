package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Root of the ixmedex group of the alarm module, which ARouter loads on first use of a /ixmedex/ path.
 */
public class ARouter$$Root$$ixmedex implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("ixmedex", ARouter$$Group$$ixmedex.class);
  }
}
