package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Root of the usermodule group: ARouter loads the group on first use of a /usermodule/ path.
 */
public class ARouter$$Root$$usermodule implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("usermodule", ARouter$$Group$$usermodule.class);
  }
}
