/*
 * Registers the lunchmodule group's five startup screens: fingerprint, gesture, guide, protocol
 * page and welcome. All are activity routes, and they are loaded together the first time any
 * /lunchmodule/ path is navigated to.
 */
package com.alibaba.android.arouter.routes;

import com.mobile.main.authority.LoadHtmlActivity;
import com.mobile.main.fingerprint.view.LMFingerprintActivity;
import com.mobile.main.gesture.view.LMGestureActivity;
import com.mobile.main.guide.LMGuideActivity;
import com.mobile.main.welcome.view.LMWelcomeActivity;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/**
 * Routes of the lunchmodule group, for the paths the code opens that no other group lists.
 */
public class ARouter$$Group$$lunchmodule implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/lunchmodule/fingerprint/LMFingerprintActivity", RouteMeta.build(RouteType.ACTIVITY, LMFingerprintActivity.class, "/lunchmodule/fingerprint/lmfingerprintactivity", "lunchmodule", null, -1, Integer.MIN_VALUE));
    atlas.put("/lunchmodule/gesture/LMGestureActivity", RouteMeta.build(RouteType.ACTIVITY, LMGestureActivity.class, "/lunchmodule/gesture/lmgestureactivity", "lunchmodule", null, -1, Integer.MIN_VALUE));
    atlas.put("/lunchmodule/guide/LMGuideActivity", RouteMeta.build(RouteType.ACTIVITY, LMGuideActivity.class, "/lunchmodule/guide/lmguideactivity", "lunchmodule", null, -1, Integer.MIN_VALUE));
    // The key uses a protocol segment while the class lives in the authority package. Only the key
    // decides what callers navigate to.
    atlas.put("/lunchmodule/protocol/LoadHtmlActivity", RouteMeta.build(RouteType.ACTIVITY, LoadHtmlActivity.class, "/lunchmodule/protocol/loadhtmlactivity", "lunchmodule", null, -1, Integer.MIN_VALUE));
    // The group argument lunchmodule must match the key's first segment. If the two differed, the
    // entry would be filed where ARouter's group lookup for that path could not find it.
    atlas.put("/lunchmodule/welcome/LMWelcomeActivity", RouteMeta.build(RouteType.ACTIVITY, LMWelcomeActivity.class, "/lunchmodule/welcome/lmwelcomeactivity", "lunchmodule", null, -1, Integer.MIN_VALUE));
  }
}
