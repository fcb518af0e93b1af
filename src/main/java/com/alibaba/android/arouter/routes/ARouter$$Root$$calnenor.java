package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Root of the calnenor group: ARouter loads the group on first use of a /calnenor/ path.
 */
public class ARouter$$Root$$calnenor implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("calnenor", ARouter$$Group$$calnenor.class);
  }
}
