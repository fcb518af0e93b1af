/*
 * Registers the "sharemodule" group: loadInto puts fifteen entries into the given map, fourteen
 * activities and one provider. Classes named as controllers are registered with
 * RouteType.ACTIVITY, so they are launched like the other screens. The folders under the group
 * root ("myshare", "share", "sharedevice") follow features, not always the target's package. Each
 * stored path is its key lowercased, with a null parameter map, priority -1 and extra
 * Integer.MIN_VALUE.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.braleria.myshare.view.SMMyShareActivity;
import com.braleria.qrcode.SMShareQRCode;
import com.braleria.shareauthset.view.SMShareAuthSetViewActivity;
import com.braleria.sharecapacity.view.SMShareCapacityActivity;
import com.braleria.sharedevice.provider.ShareDeviceProviderImpl;
import com.braleria.sharedevice.view.SMAuthSetTemplateController;
import com.braleria.sharedevice.view.SMDealShareRequestController;
import com.braleria.sharedevice.view.SMRequestShareDeviceController;
import com.braleria.sharedevice.view.SMShareDeviceController;
import com.braleria.sharedevice.view.SMShowShareDeviceQRCodeController;
import com.braleria.sharedevicealilogined.view.SMShareDeviceAliLoginedActivity;
import com.braleria.sharedevicephone.view.SMShareDevicePhoneActivity;
import com.braleria.sharedevicetdlogined.view.SMShareDeviceTdLoginedActivity;
import com.braleria.sharedeviceunlogined.view.SMShareDeviceUnLoginedActivity;
import com.braleria.sharetimeset.view.SMShareTimeSetViewActivity;

import java.util.Map;

public class ARouter$$Group$$sharemodule implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // This is the only key placed directly under the group root; its class lives in a qrcode
    // package with no view subpackage.
    atlas.put("/sharemodule/SMShareQRCode", RouteMeta.build(RouteType.ACTIVITY, SMShareQRCode.class, "/sharemodule/smshareqrcode", "sharemodule", null, -1, Integer.MIN_VALUE));
    atlas.put("/sharemodule/myshare/SMMyShareActivity", RouteMeta.build(RouteType.ACTIVITY, SMMyShareActivity.class, "/sharemodule/myshare/smmyshareactivity", "sharemodule", null, -1, Integer.MIN_VALUE));
    // The "share" folder gathers seven entries whose classes come from seven different packages,
    // from shareauthset through sharetimeset.
    atlas.put("/sharemodule/share/SMShareAuthSetViewActivity", RouteMeta.build(RouteType.ACTIVITY, SMShareAuthSetViewActivity.class, "/sharemodule/share/smshareauthsetviewactivity", "sharemodule", null, -1, Integer.MIN_VALUE));
    atlas.put("/sharemodule/share/SMShareCapacityActivity", RouteMeta.build(RouteType.ACTIVITY, SMShareCapacityActivity.class, "/sharemodule/share/smsharecapacityactivity", "sharemodule", null, -1, Integer.MIN_VALUE));
    // The AliLogined, Phone, TdLogined and UnLogined share-device screens are separate routes; a
    // caller picks one by key, since nothing here chooses between them.
    atlas.put("/sharemodule/share/SMShareDeviceAliLoginedActivity", RouteMeta.build(RouteType.ACTIVITY, SMShareDeviceAliLoginedActivity.class, "/sharemodule/share/smsharedevicealiloginedactivity", "sharemodule", null, -1, Integer.MIN_VALUE));
    atlas.put("/sharemodule/share/SMShareDevicePhoneActivity", RouteMeta.build(RouteType.ACTIVITY, SMShareDevicePhoneActivity.class, "/sharemodule/share/smsharedevicephoneactivity", "sharemodule", null, -1, Integer.MIN_VALUE));
    atlas.put("/sharemodule/share/SMShareDeviceTdLoginedActivity", RouteMeta.build(RouteType.ACTIVITY, SMShareDeviceTdLoginedActivity.class, "/sharemodule/share/smsharedevicetdloginedactivity", "sharemodule", null, -1, Integer.MIN_VALUE));
    atlas.put("/sharemodule/share/SMShareDeviceUnLoginedActivity", RouteMeta.build(RouteType.ACTIVITY, SMShareDeviceUnLoginedActivity.class, "/sharemodule/share/smsharedeviceunloginedactivity", "sharemodule", null, -1, Integer.MIN_VALUE));
    atlas.put("/sharemodule/share/SMShareTimeSetViewActivity", RouteMeta.build(RouteType.ACTIVITY, SMShareTimeSetViewActivity.class, "/sharemodule/share/smsharetimesetviewactivity", "sharemodule", null, -1, Integer.MIN_VALUE));
    // The five entries under "sharedevice" that precede the provider come from one view package
    // and are all registered as ACTIVITY despite their Controller suffix.
    atlas.put("/sharemodule/sharedevice/SMAuthSetTemplateController", RouteMeta.build(RouteType.ACTIVITY, SMAuthSetTemplateController.class, "/sharemodule/sharedevice/smauthsettemplatecontroller", "sharemodule", null, -1, Integer.MIN_VALUE));
    atlas.put("/sharemodule/sharedevice/SMDealShareRequestController", RouteMeta.build(RouteType.ACTIVITY, SMDealShareRequestController.class, "/sharemodule/sharedevice/smdealsharerequestcontroller", "sharemodule", null, -1, Integer.MIN_VALUE));
    atlas.put("/sharemodule/sharedevice/SMRequestShareDeviceController", RouteMeta.build(RouteType.ACTIVITY, SMRequestShareDeviceController.class, "/sharemodule/sharedevice/smrequestsharedevicecontroller", "sharemodule", null, -1, Integer.MIN_VALUE));
    atlas.put("/sharemodule/sharedevice/SMShareDeviceController", RouteMeta.build(RouteType.ACTIVITY, SMShareDeviceController.class, "/sharemodule/sharedevice/smsharedevicecontroller", "sharemodule", null, -1, Integer.MIN_VALUE));
    // Lowercasing turns QRCode into "qrcode" in the stored path, so
    // "smshowsharedeviceqrcodecontroller" differs from the key in case only.
    atlas.put("/sharemodule/sharedevice/SMShowShareDeviceQRCodeController", RouteMeta.build(RouteType.ACTIVITY, SMShowShareDeviceQRCodeController.class, "/sharemodule/sharedevice/smshowsharedeviceqrcodecontroller", "sharemodule", null, -1, Integer.MIN_VALUE));
    // This is the only PROVIDER in this group: it shares the "sharedevice" folder with the screens
    // but is resolved as a service implementation rather than launched.
    atlas.put("/sharemodule/sharedevice/ShareDeviceProviderImpl", RouteMeta.build(RouteType.PROVIDER, ShareDeviceProviderImpl.class, "/sharemodule/sharedevice/sharedeviceproviderimpl", "sharemodule", null, -1, Integer.MIN_VALUE));
  }
}
