package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Root of the alarm module: names its four route groups, which ARouter loads on first use of a
 * path in one of them.
 */
public class ARouter$$Root$$ixmedex implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("ixmedex", ARouter$$Group$$ixmedex.class);
    routes.put("ipcalarmset", ARouter$$Group$$ipcalarmset.class);
    routes.put("nvralarmset", ARouter$$Group$$nvralarmset.class);
    routes.put("messagenotify", ARouter$$Group$$messagenotify.class);
  }
}
