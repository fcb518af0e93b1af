/*
 * Indexes the commonwiget JSON service by interface name, so ARouter can find it by type as well
 * as by path.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.mobile.commonlibrary.common.arouter.JsonServiceImpl;

import java.util.Map;

/**
 * The shared widget module's services, by the interface ARouter looks them up with.
 */
public class ARouter$$Providers$$commonwiget implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // The key is the full class name of SerializationService, which navigation by that interface
    // looks up. The path matches the json route in the commonwiget group.
    providers.put("com.alibaba.android.arouter.facade.service.SerializationService", RouteMeta.build(RouteType.PROVIDER, JsonServiceImpl.class, "/commonwiget/service/json", "commonwiget", null, -1, Integer.MIN_VALUE));
  }
}
