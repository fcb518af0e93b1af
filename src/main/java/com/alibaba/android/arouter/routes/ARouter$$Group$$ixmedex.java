/*
 * Fills a caller-supplied map with eleven route entries, each tying a case-sensitive path key to a
 * RouteMeta that holds the target class, its route type, a lowercased copy of the path and the
 * group name ixmedex. No state is kept between calls. Each call puts the same entries again, and
 * Map.put replaces any value already held under an equal key. Ten entries are ACTIVITY routes and
 * one is a FRAGMENT route. Every entry passes the same null parameter-type map, priority -1 and
 * extra Integer.MIN_VALUE.
 */
package com.alibaba.android.arouter.routes;

import com.ixmedex.alarmdetail.view.AMAlarmDetailActivity;
import com.ixmedex.alarmlist.view.AMAlarmManagerFragment;
import com.ixmedex.alarmpush.view.AMAlarmPushActivity;
import com.ixmedex.facealarm.view.AMAPFaceAlarmActivity;
import com.ixmedex.facealarmdetail.view.AMFaceAlarmDetailActivity;
import com.ixmedex.playback.MfrmAlarmRemotePlayController;
import com.ixmedex.portalarm.view.AMAPPortAlarmActivity;
import com.ixmedex.portalarmset.view.AMAPPortAlarmSetActivity;
import com.ixmedex.smartalarm.view.AMAlarmArmedTimeActivity;
import com.ixmedex.smartalarm.view.AMAlarmTimeSettingActivity;
import com.ixmedex.universalalarm.view.AMAPUniversalAlarmActivity;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/**
 * Registers the ixmedex group. Keys follow no single package layout, so a path cannot be
 * derived from a class's package.
 */
public class ARouter$$Group$$ixmedex implements IRouteGroup {
  /**
   * If atlas is null, the first put throws NullPointerException before any entry is stored.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // A key with this same simple name also exists in torreza and opens a different
    // class there. Only the first path segment tells the two apart.
    atlas.put("/ixmedex/AMAlarmArmedTimeActivity", RouteMeta.build(RouteType.ACTIVITY, AMAlarmArmedTimeActivity.class, "/ixmedex/amalarmarmedtimeactivity", "ixmedex", null, -1, Integer.MIN_VALUE));
    atlas.put("/ixmedex/AMAlarmTimeSettingActivity", RouteMeta.build(RouteType.ACTIVITY, AMAlarmTimeSettingActivity.class, "/ixmedex/amalarmtimesettingactivity", "ixmedex", null, -1, Integer.MIN_VALUE));
    atlas.put("/ixmedex/alarmdetail/view/AMAlarmDetailActivity", RouteMeta.build(RouteType.ACTIVITY, AMAlarmDetailActivity.class, "/ixmedex/alarmdetail/view/amalarmdetailactivity", "ixmedex", null, -1, Integer.MIN_VALUE));
    // The key sits under alarmdetail/view although the imported class comes from the playback
    // package, and it is registered as an ACTIVITY. Callers must use this key and cannot build one
    // from the package.
    atlas.put("/ixmedex/alarmdetail/view/MfrmAlarmRemotePlayController", RouteMeta.build(RouteType.ACTIVITY, MfrmAlarmRemotePlayController.class, "/ixmedex/alarmdetail/view/mfrmalarmremoteplaycontroller", "ixmedex", null, -1, Integer.MIN_VALUE));
    // This is the only FRAGMENT route in the group, so it yields an instance to embed rather than
    // a screen to start.
    atlas.put("/ixmedex/alarmlist/view/AMAlarmManagerFragment", RouteMeta.build(RouteType.FRAGMENT, AMAlarmManagerFragment.class, "/ixmedex/alarmlist/view/amalarmmanagerfragment", "ixmedex", null, -1, Integer.MIN_VALUE));
    atlas.put("/ixmedex/facealarmdetail/view/AMFaceAlarmDetailActivity", RouteMeta.build(RouteType.ACTIVITY, AMFaceAlarmDetailActivity.class, "/ixmedex/facealarmdetail/view/amfacealarmdetailactivity", "ixmedex", null, -1, Integer.MIN_VALUE));
    atlas.put("/ixmedex/push/AMAPPortAlarmActivity", RouteMeta.build(RouteType.ACTIVITY, AMAPPortAlarmActivity.class, "/ixmedex/push/amapportalarmactivity", "ixmedex", null, -1, Integer.MIN_VALUE));
    atlas.put("/ixmedex/push/AMAPPortAlarmSetActivity", RouteMeta.build(RouteType.ACTIVITY, AMAPPortAlarmSetActivity.class, "/ixmedex/push/amapportalarmsetactivity", "ixmedex", null, -1, Integer.MIN_VALUE));
    // The key says AMAPPostFaceAlarmActivity, but the class registered under it is
    // AMAPFaceAlarmActivity. Lookups match the key text, so the class name alone will not find
    // this entry.
    atlas.put("/ixmedex/push/AMAPPostFaceAlarmActivity", RouteMeta.build(RouteType.ACTIVITY, AMAPFaceAlarmActivity.class, "/ixmedex/push/amappostfacealarmactivity", "ixmedex", null, -1, Integer.MIN_VALUE));
    atlas.put("/ixmedex/push/AMAPUniversalAlarmActivity", RouteMeta.build(RouteType.ACTIVITY, AMAPUniversalAlarmActivity.class, "/ixmedex/push/amapuniversalalarmactivity", "ixmedex", null, -1, Integer.MIN_VALUE));
    atlas.put("/ixmedex/push/AMAlarmPushActivity", RouteMeta.build(RouteType.ACTIVITY, AMAlarmPushActivity.class, "/ixmedex/push/amalarmpushactivity", "ixmedex", null, -1, Integer.MIN_VALUE));
  }
}
