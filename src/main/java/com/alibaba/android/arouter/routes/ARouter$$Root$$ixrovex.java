package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Root of the ixrovex group: ARouter loads the group on first use of a /ixrovex/ path.
 */
public class ARouter$$Root$$ixrovex implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("ixrovex", ARouter$$Group$$ixrovex.class);
  }
}
