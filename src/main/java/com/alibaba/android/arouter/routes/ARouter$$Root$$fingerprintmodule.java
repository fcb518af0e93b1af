package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Root of the fingerprintmodule group: ARouter loads the group on first use of a /fingerprintmodule/ path.
 */
public class ARouter$$Root$$fingerprintmodule implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("fingerprintmodule", ARouter$$Group$$fingerprintmodule.class);
  }
}
