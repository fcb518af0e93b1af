package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Root of the add-device module. Its routes are in group zalrevio; the cloud-binding provider is
 * reached by the path /adddevicemodule/bind/provider/..., whose first segment names the group, so
 * that group name loads the same route group.
 */
public class ARouter$$Root$$zalrevio implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("zalrevio", ARouter$$Group$$zalrevio.class);
    routes.put("adddevicemodule", ARouter$$Group$$zalrevio.class);
  }
}
