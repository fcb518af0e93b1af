package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Root of the renvoro group: ARouter loads the group on first use of a /renvoro/ path.
 */
public class ARouter$$Root$$renvoro implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("renvoro", ARouter$$Group$$renvoro.class);
  }
}
