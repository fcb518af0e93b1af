/*
 * Registers the "minemodule" group: loadInto puts twenty-one path-to-RouteMeta entries into the
 * map it receives, twenty activities and one fragment. The keys are sorted by path and all
 * distinct, so no put in this call overwrites another, though a later put of an equal key into the
 * same map would replace it. Several keys end in a name that differs from their target class, so
 * the key, not the class name, is what callers must pass.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.bravobex.advertise.view.MMAdControlActivity;
import com.bravobex.album.album.view.MMAlbumActivity;
import com.bravobex.album.img.view.MMImageDetailsActivity;
import com.bravobex.album.search.view.MMAdvancedSearchActivity;
import com.bravobex.album.search.view.MMSearchActivityActivity;
import com.bravobex.areaselection.MMAreaSelectionActivity;
import com.bravobex.codeselection.MMCountryCodeSelectionActivity;
import com.bravobex.commonhorizon.view.MMCommonHorizonActivity;
import com.bravobex.commontools.MfrmCommonToolsActivity;
import com.bravobex.commontools.changeip.MMSameWifiActivity;
import com.bravobex.devicefindpassword.view.MMDeviceFindPwdActivity;
import com.bravobex.devicefindpwdsuccess.view.MMDeviceFindPwdSuccessActivity;
import com.bravobex.helpabout.view.MMHelpAboutActivity;
import com.bravobex.helpaboutfeedback.MMHAFeedbackActivity;
import com.bravobex.localconfig.view.MMLocalConfigActivity;
import com.bravobex.localconfiggesturereset.MMGestureResetActivity;
import com.bravobex.localconfiggestureresetting.MMGestureSettingActivity;
import com.bravobex.mine.view.MMMineFragment;
import com.bravobex.mysharedevice.MMMyShareDeviceActivity;
import com.bravobex.useraccountqrcode.MMShowAccountQRCodeController;
import com.bravobex.web.MMWebActivity;

import java.util.Map;

/**
 * Instances hold no state; loadInto can run more than once, and each run puts fresh RouteMeta
 * objects under the same keys.
 */
public class ARouter$$Group$$minemodule implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Paths are grouped by feature folder below "/minemodule/", and the third argument to build is
    // the key fully lowercased, e.g. ".../MMAdControlActivity" is stored as
    // ".../mmadcontrolactivity".
    atlas.put("/minemodule/advertise/MMAdControlActivity", RouteMeta.build(RouteType.ACTIVITY, MMAdControlActivity.class, "/minemodule/advertise/mmadcontrolactivity", "minemodule", null, -1, Integer.MIN_VALUE));
    atlas.put("/minemodule/album/MMAlbumActivity", RouteMeta.build(RouteType.ACTIVITY, MMAlbumActivity.class, "/minemodule/album/mmalbumactivity", "minemodule", null, -1, Integer.MIN_VALUE));
    atlas.put("/minemodule/album/img/MMImageDetailsActivity", RouteMeta.build(RouteType.ACTIVITY, MMImageDetailsActivity.class, "/minemodule/album/img/mmimagedetailsactivity", "minemodule", null, -1, Integer.MIN_VALUE));
    // The key ends in MMAdvSearchActivity but targets MMAdvancedSearchActivity; the stored path is
    // lowercased from the short key form.
    atlas.put("/minemodule/album/search/MMAdvSearchActivity", RouteMeta.build(RouteType.ACTIVITY, MMAdvancedSearchActivity.class, "/minemodule/album/search/mmadvsearchactivity", "minemodule", null, -1, Integer.MIN_VALUE));
    // The key ends in MMSearchActivity while the class is MMSearchActivityActivity.
    atlas.put("/minemodule/album/search/MMSearchActivity", RouteMeta.build(RouteType.ACTIVITY, MMSearchActivityActivity.class, "/minemodule/album/search/mmsearchactivity", "minemodule", null, -1, Integer.MIN_VALUE));
    atlas.put("/minemodule/areaselection/MMAreaSelectionActivity", RouteMeta.build(RouteType.ACTIVITY, MMAreaSelectionActivity.class, "/minemodule/areaselection/mmareaselectionactivity", "minemodule", null, -1, Integer.MIN_VALUE));
    // This route lives under "changeip" although its class sits in the commontools.changeip
    // package, so route folders do not follow package layout.
    atlas.put("/minemodule/changeip/MMSameWifiActivity", RouteMeta.build(RouteType.ACTIVITY, MMSameWifiActivity.class, "/minemodule/changeip/mmsamewifiactivity", "minemodule", null, -1, Integer.MIN_VALUE));
    atlas.put("/minemodule/codeselection/MMCountryCodeSelectionActivity", RouteMeta.build(RouteType.ACTIVITY, MMCountryCodeSelectionActivity.class, "/minemodule/codeselection/mmcountrycodeselectionactivity", "minemodule", null, -1, Integer.MIN_VALUE));
    atlas.put("/minemodule/commonhorizon/MMCommonHorizonActivity", RouteMeta.build(RouteType.ACTIVITY, MMCommonHorizonActivity.class, "/minemodule/commonhorizon/mmcommonhorizonactivity", "minemodule", null, -1, Integer.MIN_VALUE));
    atlas.put("/minemodule/commontools/MfrmCommonToolsActivity", RouteMeta.build(RouteType.ACTIVITY, MfrmCommonToolsActivity.class, "/minemodule/commontools/mfrmcommontoolsactivity", "minemodule", null, -1, Integer.MIN_VALUE));
    atlas.put("/minemodule/devicefindpwd/MMDeviceFindPwdActivity", RouteMeta.build(RouteType.ACTIVITY, MMDeviceFindPwdActivity.class, "/minemodule/devicefindpwd/mmdevicefindpwdactivity", "minemodule", null, -1, Integer.MIN_VALUE));
    // The key ends in MMDeviceFindPwdActivity, the same name as the route above, but targets the
    // success screen class; only the "devicefindpwdsuccess" folder keeps the two keys distinct.
    atlas.put("/minemodule/devicefindpwdsuccess/MMDeviceFindPwdActivity", RouteMeta.build(RouteType.ACTIVITY, MMDeviceFindPwdSuccessActivity.class, "/minemodule/devicefindpwdsuccess/mmdevicefindpwdactivity", "minemodule", null, -1, Integer.MIN_VALUE));
    // Both helpabout routes share one folder; entries follow key sort order, so the feedback
    // screen is listed before the main screen.
    atlas.put("/minemodule/helpabout/MMHAFeedbackActivity", RouteMeta.build(RouteType.ACTIVITY, MMHAFeedbackActivity.class, "/minemodule/helpabout/mmhafeedbackactivity", "minemodule", null, -1, Integer.MIN_VALUE));
    atlas.put("/minemodule/helpabout/MMHelpAboutActivity", RouteMeta.build(RouteType.ACTIVITY, MMHelpAboutActivity.class, "/minemodule/helpabout/mmhelpaboutactivity", "minemodule", null, -1, Integer.MIN_VALUE));
    // The gesture reset and gesture setting classes come from separate packages yet share the
    // "localconfig" folder with the main local-config screen.
    atlas.put("/minemodule/localconfig/MMGestureResetActivity", RouteMeta.build(RouteType.ACTIVITY, MMGestureResetActivity.class, "/minemodule/localconfig/mmgestureresetactivity", "minemodule", null, -1, Integer.MIN_VALUE));
    atlas.put("/minemodule/localconfig/MMGestureSettingActivity", RouteMeta.build(RouteType.ACTIVITY, MMGestureSettingActivity.class, "/minemodule/localconfig/mmgesturesettingactivity", "minemodule", null, -1, Integer.MIN_VALUE));
    atlas.put("/minemodule/localconfig/MMLocalConfigActivity", RouteMeta.build(RouteType.ACTIVITY, MMLocalConfigActivity.class, "/minemodule/localconfig/mmlocalconfigactivity", "minemodule", null, -1, Integer.MIN_VALUE));
    // The key uses a DM prefix while the class uses MM; the lowercased stored path follows the
    // key, giving "dmshowaccountqrcodecontroller".
    atlas.put("/minemodule/mine/DMShowAccountQRCodeController", RouteMeta.build(RouteType.ACTIVITY, MMShowAccountQRCodeController.class, "/minemodule/mine/dmshowaccountqrcodecontroller", "minemodule", null, -1, Integer.MIN_VALUE));
    // RouteType.FRAGMENT marks the only non-activity target in this group; ARouter returns a new
    // instance of such a target from navigation instead of starting it.
    atlas.put("/minemodule/mine/MMMineFragment", RouteMeta.build(RouteType.FRAGMENT, MMMineFragment.class, "/minemodule/mine/mmminefragment", "minemodule", null, -1, Integer.MIN_VALUE));
    atlas.put("/minemodule/mysharedevice/MMMyShareDeviceActivity", RouteMeta.build(RouteType.ACTIVITY, MMMyShareDeviceActivity.class, "/minemodule/mysharedevice/mmmysharedeviceactivity", "minemodule", null, -1, Integer.MIN_VALUE));
    // This is the last entry; loadInto returns nothing and only mutates the passed map, so the
    // caller decides when these routes become visible.
    atlas.put("/minemodule/web/MMWebActivity", RouteMeta.build(RouteType.ACTIVITY, MMWebActivity.class, "/minemodule/web/mmwebactivity", "minemodule", null, -1, Integer.MIN_VALUE));
  }
}
