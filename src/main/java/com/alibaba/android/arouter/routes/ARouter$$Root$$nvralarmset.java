package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Root of the nvralarmset group of the alarm module, which ARouter loads on first use of a /nvralarmset/ path.
 */
public class ARouter$$Root$$nvralarmset implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("nvralarmset", ARouter$$Group$$nvralarmset.class);
  }
}
