/*
 * Registers the "ipcalarmset" group with one activity route; the trailing arguments leave the
 * parameter-type map null, priority at -1 and the extra field at Integer.MIN_VALUE, the same
 * values every entry in these groups uses.
 */
package com.alibaba.android.arouter.routes;

import com.ixmedex.ipcalarmset.view.AMIPCAlarmSetActivity;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

public class ARouter$$Group$$ipcalarmset implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/ipcalarmset/AMIPCAlarmSetActivity", RouteMeta.build(RouteType.ACTIVITY, AMIPCAlarmSetActivity.class, "/ipcalarmset/amipcalarmsetactivity", "ipcalarmset", null, -1, Integer.MIN_VALUE));
  }
}
