package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Root of the favourite group module: names its route group, which ARouter loads on first use of
 * a /favoritegroupmodel/ path.
 */
public class ARouter$$Root$$favoritegroupmodel implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("favoritegroupmodel", ARouter$$Group$$favoritegroupmodel.class);
  }
}
