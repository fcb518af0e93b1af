package com.alibaba.android.arouter.routes;

import com.zalrevio.add.view.ADMSerialnumberAddDevice;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/**
 * Routes of the add group, for the paths the code opens that no other group lists.
 */
public class ARouter$$Group$$add implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/add/DMSerialnumberAddDevice", RouteMeta.build(RouteType.ACTIVITY, ADMSerialnumberAddDevice.class, "/add/dmserialnumberadddevice", "add", null, -1, Integer.MIN_VALUE));
  }
}
