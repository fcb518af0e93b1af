/*
 * Registers the "nvralarmset" group with one activity route, keyed by a path whose first segment
 * equals the group name passed to RouteMeta.build, as in every entry of these groups.
 */
package com.alibaba.android.arouter.routes;

import com.ixmedex.nvralarmset.view.AMNVRAlarmSetActivity;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

public class ARouter$$Group$$nvralarmset implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/nvralarmset/AMNVRAlarmSetActivity", RouteMeta.build(RouteType.ACTIVITY, AMNVRAlarmSetActivity.class, "/nvralarmset/amnvralarmsetactivity", "nvralarmset", null, -1, Integer.MIN_VALUE));
  }
}
