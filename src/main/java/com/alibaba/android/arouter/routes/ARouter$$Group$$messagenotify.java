/*
 * Registers the "messagenotify" group with one activity route; the key's last segment is spelled
 * exactly like the activity class, and the RouteMeta stores the same path lowercased alongside
 * group "messagenotify".
 */
package com.alibaba.android.arouter.routes;

import com.ixmedex.messagenotify.view.AMMessageNotifactionActivity;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

public class ARouter$$Group$$messagenotify implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/messagenotify/AMMessageNotifactionActivity", RouteMeta.build(RouteType.ACTIVITY, AMMessageNotifactionActivity.class, "/messagenotify/ammessagenotifactionactivity", "messagenotify", null, -1, Integer.MIN_VALUE));
  }
}
