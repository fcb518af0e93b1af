/*
 * Fills a caller-supplied map with eighteen route entries, and each RouteMeta value carries the
 * group name zalrevio. Each value holds the route type, the target class, a lowercased path and
 * the same null parameter-type map, priority -1 and extra Integer.MIN_VALUE. A lookup matches the
 * key text. For every entry but one, the stored path is the key lowercased. The provider entry's
 * key has a first segment that differs from both its stored path and its group.
 */
package com.alibaba.android.arouter.routes;

import com.zalrevio.activation.view.ADMDeviceActivationSearchActivity;
import com.zalrevio.add.view.ADMAddDeviceActivity;
import com.zalrevio.add.view.ADMAddDeviceGuideActivity;
import com.zalrevio.add.view.ADMAddEasyDDNSDeviceActivity;
import com.zalrevio.add.view.ADMNewWifiIPCAddTypeSelectController;
import com.zalrevio.add.view.ADMWifiIPCAddTypeSelectController;
import com.zalrevio.add.zxing.ADMNewQRCode;
import com.zalrevio.add.zxing.ADMZxingQRCode;
import com.zalrevio.bind.provider.ADMP2PBindAliServiceProviderImpl;
import com.zalrevio.changeip.view.ADMChangeDeviceIPInfoActivity;
import com.zalrevio.changeip.view.ADMLanDeviceSearchActivity;
import com.zalrevio.help.ADMQRCodeHelpActivity;
import com.zalrevio.unbind.view.ADMUNBindDeviceActivity;
import com.zalrevio.wificonnect.apconnect.WifiConnectDeviceByAPController;
import com.zalrevio.wificonnect.setting.WifiQRCodeController;
import com.zalrevio.wificonnect.setting.WifiResetController;
import com.zalrevio.wificonnect.setting.WifiResetNextController;
import com.zalrevio.wificonnect.wired.WifiConnectDeviceByWiredController;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/**
 * Registers every route of the zalrevio group into the shared path table. Each entry uses
 * the group name "zalrevio", which matches the first segment of its path.
 */
public class ARouter$$Group$$zalrevio implements IRouteGroup {
  /**
   * The keys are distinct, so the order of the puts has no effect on the resulting map. Repeated
   * calls put equal entries again, and a null atlas throws NullPointerException on the first put.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The first five keys sit directly under /zalrevio/ and spell out the full class name, ADM
    // prefix included.
    atlas.put("/zalrevio/ADMAddDeviceActivity", RouteMeta.build(RouteType.ACTIVITY, ADMAddDeviceActivity.class, "/zalrevio/admadddeviceactivity", "zalrevio", null, -1, Integer.MIN_VALUE));
    atlas.put("/zalrevio/ADMNewQRCode", RouteMeta.build(RouteType.ACTIVITY, ADMNewQRCode.class, "/zalrevio/admnewqrcode", "zalrevio", null, -1, Integer.MIN_VALUE));
    atlas.put("/zalrevio/ADMQRCodeHelpActivity", RouteMeta.build(RouteType.ACTIVITY, ADMQRCodeHelpActivity.class, "/zalrevio/admqrcodehelpactivity", "zalrevio", null, -1, Integer.MIN_VALUE));
    atlas.put("/zalrevio/ADMUNBindDeviceActivity", RouteMeta.build(RouteType.ACTIVITY, ADMUNBindDeviceActivity.class, "/zalrevio/admunbinddeviceactivity", "zalrevio", null, -1, Integer.MIN_VALUE));
    atlas.put("/zalrevio/ADMZxingQRCode", RouteMeta.build(RouteType.ACTIVITY, ADMZxingQRCode.class, "/zalrevio/admzxingqrcode", "zalrevio", null, -1, Integer.MIN_VALUE));
    // From here on, the ADM classes get a package segment in their keys. Except for
    // ADMAddDeviceGuideActivity, their key names lose at least the leading A. For example,
    // ADMDeviceActivationSearchActivity is reached only through
    // /zalrevio/activation/DMDeviceActivationSearchActivity.
    atlas.put("/zalrevio/activation/DMDeviceActivationSearchActivity", RouteMeta.build(RouteType.ACTIVITY, ADMDeviceActivationSearchActivity.class, "/zalrevio/activation/dmdeviceactivationsearchactivity", "zalrevio", null, -1, Integer.MIN_VALUE));
    atlas.put("/zalrevio/add/ADMAddDeviceGuideActivity", RouteMeta.build(RouteType.ACTIVITY, ADMAddDeviceGuideActivity.class, "/zalrevio/add/admadddeviceguideactivity", "zalrevio", null, -1, Integer.MIN_VALUE));
    atlas.put("/zalrevio/add/DMAddEasyDDNSDeviceActivity", RouteMeta.build(RouteType.ACTIVITY, ADMAddEasyDDNSDeviceActivity.class, "/zalrevio/add/dmaddeasyddnsdeviceactivity", "zalrevio", null, -1, Integer.MIN_VALUE));
    atlas.put("/zalrevio/add/DMNewWifiIPCAddTypeSelectController", RouteMeta.build(RouteType.ACTIVITY, ADMNewWifiIPCAddTypeSelectController.class, "/zalrevio/add/dmnewwifiipcaddtypeselectcontroller", "zalrevio", null, -1, Integer.MIN_VALUE));
    atlas.put("/zalrevio/add/DMWifiIPCAddTypeSelectController", RouteMeta.build(RouteType.ACTIVITY, ADMWifiIPCAddTypeSelectController.class, "/zalrevio/add/dmwifiipcaddtypeselectcontroller", "zalrevio", null, -1, Integer.MIN_VALUE));
    // This is the only PROVIDER here. Its map key starts with /adddevicemodule and names
    // P2PBindAliServiceProviderImpl without the ADM prefix, while the path passed to build starts
    // with /zalrevio. A lookup in this map must use the /adddevicemodule key, because the
    // lowercased /zalrevio path is not a key.
    atlas.put("/adddevicemodule/bind/provider/P2PBindAliServiceProviderImpl", RouteMeta.build(RouteType.PROVIDER, ADMP2PBindAliServiceProviderImpl.class, "/zalrevio/bind/provider/p2pbindaliserviceproviderimpl", "zalrevio", null, -1, Integer.MIN_VALUE));
    atlas.put("/zalrevio/changeip/DMChangeDeviceIPInfoActivity", RouteMeta.build(RouteType.ACTIVITY, ADMChangeDeviceIPInfoActivity.class, "/zalrevio/changeip/dmchangedeviceipinfoactivity", "zalrevio", null, -1, Integer.MIN_VALUE));
    atlas.put("/zalrevio/changeip/DMLanDeviceSearchActivity", RouteMeta.build(RouteType.ACTIVITY, ADMLanDeviceSearchActivity.class, "/zalrevio/changeip/dmlandevicesearchactivity", "zalrevio", null, -1, Integer.MIN_VALUE));
    // The wificonnect keys use fewer segments than the packages do: the apconnect and wired
    // classes sit directly under /zalrevio/wificonnect/.
    atlas.put("/zalrevio/wificonnect/WifiConnectDeviceByAPController", RouteMeta.build(RouteType.ACTIVITY, WifiConnectDeviceByAPController.class, "/zalrevio/wificonnect/wificonnectdevicebyapcontroller", "zalrevio", null, -1, Integer.MIN_VALUE));
    atlas.put("/zalrevio/wificonnect/WifiConnectDeviceByWiredController", RouteMeta.build(RouteType.ACTIVITY, WifiConnectDeviceByWiredController.class, "/zalrevio/wificonnect/wificonnectdevicebywiredcontroller", "zalrevio", null, -1, Integer.MIN_VALUE));
    // WifiResetNextController comes from the setting package, but its key has no setting segment,
    // unlike WifiQRCodeController and WifiResetController below.
    atlas.put("/zalrevio/wificonnect/WifiResetNextController", RouteMeta.build(RouteType.ACTIVITY, WifiResetNextController.class, "/zalrevio/wificonnect/wifiresetnextcontroller", "zalrevio", null, -1, Integer.MIN_VALUE));
    atlas.put("/zalrevio/wificonnect/setting/WifiQRCodeController", RouteMeta.build(RouteType.ACTIVITY, WifiQRCodeController.class, "/zalrevio/wificonnect/setting/wifiqrcodecontroller", "zalrevio", null, -1, Integer.MIN_VALUE));
    atlas.put("/zalrevio/wificonnect/setting/WifiResetController", RouteMeta.build(RouteType.ACTIVITY, WifiResetController.class, "/zalrevio/wificonnect/setting/wifiresetcontroller", "zalrevio", null, -1, Integer.MIN_VALUE));
  }
}
