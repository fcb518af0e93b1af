package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Root of the minemodule group: ARouter loads the group on first use of a /minemodule/ path.
 */
public class ARouter$$Root$$minemodule implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("minemodule", ARouter$$Group$$minemodule.class);
  }
}
