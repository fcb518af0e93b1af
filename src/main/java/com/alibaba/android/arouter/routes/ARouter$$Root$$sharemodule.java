package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Root of the sharemodule group: ARouter loads the group on first use of a /sharemodule/ path.
 */
public class ARouter$$Root$$sharemodule implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("sharemodule", ARouter$$Group$$sharemodule.class);
  }
}
