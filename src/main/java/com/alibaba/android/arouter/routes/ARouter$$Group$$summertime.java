package com.alibaba.android.arouter.routes;

import com.torreZa.summertime.view.DCMSummerTimeViewActivity;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/**
 * Routes of the summertime group, for the paths the code opens that no other group lists.
 */
public class ARouter$$Group$$summertime implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/summertime/DCMSummerTimeViewActivity", RouteMeta.build(RouteType.ACTIVITY, DCMSummerTimeViewActivity.class, "/summertime/dcmsummertimeviewactivity", "summertime", null, -1, Integer.MIN_VALUE));
  }
}
