/*
 * Registers the fingerprintmodule group: four activity routes for fingerprint login and for
 * gesture login, reset and setting, plus one provider. ARouter picks the group from a path's first
 * segment, so every key here starts with /fingerprintmodule/ and all five load together on first
 * use.
 */
package com.alibaba.android.arouter.routes;

import com.mobile.fingerprintmodule.fingerprint.view.FPMFingerprintLoginActivity;
import com.mobile.fingerprintmodule.gesture.view.FPMGestureLoginActivity;
import com.mobile.fingerprintmodule.gesture.view.FPMGestureResetActivity;
import com.mobile.fingerprintmodule.gesture.view.FPMGestureSettingActivity;
import com.mobile.fingerprintmodule.service.provider.FingerPrintImpl;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/**
 * Routes of the fingerprintmodule group, for the paths the code opens that no other group lists.
 */
public class ARouter$$Group$$fingerprintmodule implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Keys are compared as exact strings, so callers must pass them as written, with the
    // capitalised class-style last segment.
    atlas.put("/fingerprintmodule/FPMFingerprintLoginActivity", RouteMeta.build(RouteType.ACTIVITY, FPMFingerprintLoginActivity.class, "/fingerprintmodule/fpmfingerprintloginactivity", "fingerprintmodule", null, -1, Integer.MIN_VALUE));
    atlas.put("/fingerprintmodule/FPMGestureLoginActivity", RouteMeta.build(RouteType.ACTIVITY, FPMGestureLoginActivity.class, "/fingerprintmodule/fpmgestureloginactivity", "fingerprintmodule", null, -1, Integer.MIN_VALUE));
    atlas.put("/fingerprintmodule/FPMGestureResetActivity", RouteMeta.build(RouteType.ACTIVITY, FPMGestureResetActivity.class, "/fingerprintmodule/fpmgestureresetactivity", "fingerprintmodule", null, -1, Integer.MIN_VALUE));
    atlas.put("/fingerprintmodule/FPMGestureSettingActivity", RouteMeta.build(RouteType.ACTIVITY, FPMGestureSettingActivity.class, "/fingerprintmodule/fpmgesturesettingactivity", "fingerprintmodule", null, -1, Integer.MIN_VALUE));
    // This is the only provider in the group and sits under a deeper service/provider path;
    // ARouter builds it once and gives each caller that instance.
    atlas.put("/fingerprintmodule/service/provider/FingerPrintImpl", RouteMeta.build(RouteType.PROVIDER, FingerPrintImpl.class, "/fingerprintmodule/service/provider/fingerprintimpl", "fingerprintmodule", null, -1, Integer.MIN_VALUE));
  }
}
