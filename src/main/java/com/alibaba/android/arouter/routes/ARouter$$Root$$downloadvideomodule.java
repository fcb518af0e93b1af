package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Root of the downloadvideomodule group: ARouter loads the group on first use of a /downloadvideomodule/ path.
 */
public class ARouter$$Root$$downloadvideomodule implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("downloadvideomodule", ARouter$$Group$$downloadvideomodule.class);
  }
}
