/*
 * Fills a caller-supplied map with twenty-two route entries for the torreza group, keyed by
 * case-sensitive path strings. Each value is a RouteMeta built from a route type, the target
 * class, the key lowercased, the group name and three settings that are the same in every entry: a
 * null parameter-type map, priority -1 and extra Integer.MIN_VALUE. All keys are distinct, so the
 * order of the puts does not change the resulting map, and a second call only puts the same values
 * again. Twenty-one entries are ACTIVITY routes and one is a PROVIDER.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.torreZa.activestrategy.conditionlist.view.DCMTriggerConditionListActivity;
import com.torreZa.activestrategy.strategylist.view.DCMActiveStrategyActivity;
import com.torreZa.advancedconfig.view.DCMAdvancedConfigActivity;
import com.torreZa.checksd.service.CheckSDFormatProviderImpl;
import com.torreZa.devicenetcheck.DCMDeviceNetCheckController;
import com.torreZa.filllight.view.DCMFillLightExpertConfigActivity;
import com.torreZa.ipcconfig.DCMIPCConfig;
import com.torreZa.ipcconfig.DCMVideoEncryptionSettingActivity;
import com.torreZa.nvrconfig.DCMNVRConfig;
import com.torreZa.offlineConfig.DCMOfflineConfig;
import com.torreZa.remotesetting.MfrmRemoteSettingRecordModeConfigrationCopyToSelect;
import com.torreZa.remotesetting.MfrmRemoteSettingRecordModeConfigrationWeekSelect;
import com.torreZa.remotesetting.RsMfrmRemoteSettingRecordConfigurationController;
import com.torreZa.smartcameraconfig.DCMSmartCameraConfig;
import com.torreZa.speechedit.view.DCMEditSpeechNameActivity;
import com.torreZa.speechlist.view.DCMSpeechListActivity;
import com.torreZa.timezone.view.DCMPlayBackTimeZoneActivity;
import com.torreZa.transfer.account.view.DCMDeviceTransferAccountActivity;
import com.torreZa.transfer.verification.view.DCMDeviceTransferVerificationActivity;
import com.torreZa.videoblock.view.DCMVideoTimeActivity;
import com.torreZa.videoblock.view.DCMVideoTimeSettingActivity;
import com.torreZa.wifiapconfig.DCMWIFIAPConfig;

import java.util.Map;

/**
 * Registers the torreza group. The package root is com.torreZa with a
 * capital M, but the group name and every path here are lowercase "torreza".
 */
public class ARouter$$Group$$torreza implements IRouteGroup {
  /**
   * The map is not cleared first, so entries already held under other keys stay in place, and an
   * entry already held under one of these keys is replaced. A null atlas fails with
   * NullPointerException on the first put.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // This key carries the name AMAlarmTimeSettingActivity yet opens DCMVideoTimeActivity. It
    // differs from the ixmedex key of the same simple name only by its first segment, so the
    // full path decides which screen opens. DCMVideoTimeSettingActivity has its own key further
    // down.
    atlas.put("/torreza/AMAlarmTimeSettingActivity", RouteMeta.build(RouteType.ACTIVITY, DCMVideoTimeActivity.class, "/torreza/amalarmtimesettingactivity", "torreza", null, -1, Integer.MIN_VALUE));
    // From here on, the keys lie directly under /torreza/ and repeat the target class's simple
    // name. The stored path is the same text lowercased, so /torreza/DCMActiveStrategyActivity is
    // stored as /torreza/dcmactivestrategyactivity. That lowercase form is not itself a key, so a
    // map lookup must keep the original case.
    atlas.put("/torreza/DCMActiveStrategyActivity", RouteMeta.build(RouteType.ACTIVITY, DCMActiveStrategyActivity.class, "/torreza/dcmactivestrategyactivity", "torreza", null, -1, Integer.MIN_VALUE));
    atlas.put("/torreza/DCMAdvancedConfigActivity", RouteMeta.build(RouteType.ACTIVITY, DCMAdvancedConfigActivity.class, "/torreza/dcmadvancedconfigactivity", "torreza", null, -1, Integer.MIN_VALUE));
    // This target is registered as an ACTIVITY even though its class name ends in Controller, so
    // it is started like the other screens here.
    atlas.put("/torreza/DCMDeviceNetCheckController", RouteMeta.build(RouteType.ACTIVITY, DCMDeviceNetCheckController.class, "/torreza/dcmdevicenetcheckcontroller", "torreza", null, -1, Integer.MIN_VALUE));
    atlas.put("/torreza/DCMDeviceTransferAccountActivity", RouteMeta.build(RouteType.ACTIVITY, DCMDeviceTransferAccountActivity.class, "/torreza/dcmdevicetransferaccountactivity", "torreza", null, -1, Integer.MIN_VALUE));
    atlas.put("/torreza/DCMDeviceTransferVerificationActivity", RouteMeta.build(RouteType.ACTIVITY, DCMDeviceTransferVerificationActivity.class, "/torreza/dcmdevicetransferverificationactivity", "torreza", null, -1, Integer.MIN_VALUE));
    atlas.put("/torreza/DCMEditSpeechNameActivity", RouteMeta.build(RouteType.ACTIVITY, DCMEditSpeechNameActivity.class, "/torreza/dcmeditspeechnameactivity", "torreza", null, -1, Integer.MIN_VALUE));
    atlas.put("/torreza/DCMFillLightExpertConfigActivity", RouteMeta.build(RouteType.ACTIVITY, DCMFillLightExpertConfigActivity.class, "/torreza/dcmfilllightexpertconfigactivity", "torreza", null, -1, Integer.MIN_VALUE));
    // DCMIPCConfig, DCMNVRConfig, DCMOfflineConfig, DCMSmartCameraConfig and DCMWIFIAPConfig are
    // all ACTIVITY routes. Each key equals its class name, which has no Activity suffix.
    atlas.put("/torreza/DCMIPCConfig", RouteMeta.build(RouteType.ACTIVITY, DCMIPCConfig.class, "/torreza/dcmipcconfig", "torreza", null, -1, Integer.MIN_VALUE));
    atlas.put("/torreza/DCMNVRConfig", RouteMeta.build(RouteType.ACTIVITY, DCMNVRConfig.class, "/torreza/dcmnvrconfig", "torreza", null, -1, Integer.MIN_VALUE));
    atlas.put("/torreza/DCMOfflineConfig", RouteMeta.build(RouteType.ACTIVITY, DCMOfflineConfig.class, "/torreza/dcmofflineconfig", "torreza", null, -1, Integer.MIN_VALUE));
    atlas.put("/torreza/DCMPlayBackTimeZoneActivity", RouteMeta.build(RouteType.ACTIVITY, DCMPlayBackTimeZoneActivity.class, "/torreza/dcmplaybacktimezoneactivity", "torreza", null, -1, Integer.MIN_VALUE));
    atlas.put("/torreza/DCMSmartCameraConfig", RouteMeta.build(RouteType.ACTIVITY, DCMSmartCameraConfig.class, "/torreza/dcmsmartcameraconfig", "torreza", null, -1, Integer.MIN_VALUE));
    atlas.put("/torreza/DCMSpeechListActivity", RouteMeta.build(RouteType.ACTIVITY, DCMSpeechListActivity.class, "/torreza/dcmspeechlistactivity", "torreza", null, -1, Integer.MIN_VALUE));
    atlas.put("/torreza/DCMTriggerConditionListActivity", RouteMeta.build(RouteType.ACTIVITY, DCMTriggerConditionListActivity.class, "/torreza/dcmtriggerconditionlistactivity", "torreza", null, -1, Integer.MIN_VALUE));
    atlas.put("/torreza/DCMVideoTimeSettingActivity", RouteMeta.build(RouteType.ACTIVITY, DCMVideoTimeSettingActivity.class, "/torreza/dcmvideotimesettingactivity", "torreza", null, -1, Integer.MIN_VALUE));
    atlas.put("/torreza/DCMWIFIAPConfig", RouteMeta.build(RouteType.ACTIVITY, DCMWIFIAPConfig.class, "/torreza/dcmwifiapconfig", "torreza", null, -1, Integer.MIN_VALUE));
    // This is the one PROVIDER in the group. Its key uses checksd/provider segments although the
    // imported class sits in a checksd.service package, so the key must be copied exactly rather
    // than derived from the package.
    atlas.put("/torreza/checksd/provider/CheckSDFormatProviderImpl", RouteMeta.build(RouteType.PROVIDER, CheckSDFormatProviderImpl.class, "/torreza/checksd/provider/checksdformatproviderimpl", "torreza", null, -1, Integer.MIN_VALUE));
    // This entry comes from the same ipcconfig package as DCMIPCConfig, whose key is flat, yet
    // this key carries an ipcconfig segment.
    atlas.put("/torreza/ipcconfig/DCMVideoEncryptionSettingActivity", RouteMeta.build(RouteType.ACTIVITY, DCMVideoEncryptionSettingActivity.class, "/torreza/ipcconfig/dcmvideoencryptionsettingactivity", "torreza", null, -1, Integer.MIN_VALUE));
    // The three remotesetting entries share a remotesetting segment that matches their package.
    // Their keys keep the class names' own spelling, Configration included, so a lookup must use
    // that exact spelling.
    atlas.put("/torreza/remotesetting/MfrmRemoteSettingRecordModeConfigrationCopyToSelect", RouteMeta.build(RouteType.ACTIVITY, MfrmRemoteSettingRecordModeConfigrationCopyToSelect.class, "/torreza/remotesetting/mfrmremotesettingrecordmodeconfigrationcopytoselect", "torreza", null, -1, Integer.MIN_VALUE));
    atlas.put("/torreza/remotesetting/MfrmRemoteSettingRecordModeConfigrationWeekSelect", RouteMeta.build(RouteType.ACTIVITY, MfrmRemoteSettingRecordModeConfigrationWeekSelect.class, "/torreza/remotesetting/mfrmremotesettingrecordmodeconfigrationweekselect", "torreza", null, -1, Integer.MIN_VALUE));
    // The key keeps the Rs prefix of RsMfrmRemoteSettingRecordConfigurationController. Like the
    // entries above, it is an ACTIVITY route with the same shared settings.
    atlas.put("/torreza/remotesetting/RsMfrmRemoteSettingRecordConfigurationController", RouteMeta.build(RouteType.ACTIVITY, RsMfrmRemoteSettingRecordConfigurationController.class, "/torreza/remotesetting/rsmfrmremotesettingrecordconfigurationcontroller", "torreza", null, -1, Integer.MIN_VALUE));
  }
}
