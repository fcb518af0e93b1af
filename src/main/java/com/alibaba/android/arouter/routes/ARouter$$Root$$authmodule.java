package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Root of the authmodule group: ARouter loads the group on first use of a /authmodule/ path.
 */
public class ARouter$$Root$$authmodule implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("authmodule", ARouter$$Group$$authmodule.class);
  }
}
