package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Root of the branevio group: ARouter loads the group on first use of a /branevio/ path.
 */
public class ARouter$$Root$$branevio implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("branevio", ARouter$$Group$$branevio.class);
  }
}
