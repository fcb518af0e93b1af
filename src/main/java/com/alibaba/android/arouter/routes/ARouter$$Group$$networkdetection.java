package com.alibaba.android.arouter.routes;

import com.torreZa.networkdetection.view.DCMNetWorkDetectionActivity;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/**
 * Routes of the networkdetection group, for the paths the code opens that no other group lists.
 */
public class ARouter$$Group$$networkdetection implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/networkdetection/DCMNetWorkDetectionActivity", RouteMeta.build(RouteType.ACTIVITY, DCMNetWorkDetectionActivity.class, "/networkdetection/dcmnetworkdetectionactivity", "networkdetection", null, -1, Integer.MIN_VALUE));
  }
}
