/*
 * Keeps the app's ARouter route paths as compile-time String constants in one final class, so
 * every module names its screens, fragments, controllers and providers through one shared table
 * instead of local literals. Each value has the "/group/rest" form, and ARouter takes the first
 * segment as the route's group. The constant's prefix and the section banner above it do not
 * decide the group; only the string does. Navigation resolves only when a destination is
 * registered under exactly the same string, character for character. Because these are static
 * final Strings set from literals, javac inlines them into calling classes, so a caller sees a
 * changed value only after it is recompiled.
 */
package com.mobile.commonlibrary.common.arouter;

/**
 * 重要！，所有路由路径统一在此管理！不要单独在成员变量里定义，不要移动类名，所有模块的接口定义都在这里！
 * arouter
 */

public final class ARouterInterface {

    //************************启动页模块*************************
    public static final String LM_ACTIVITY_WELCOME = "/lunchmodule/welcome/LMWelcomeActivity";
    /**
     * Like the welcome entry above, it sits in the lunchmodule group. The middle segments act as a
     * folder-like path, and the final segment names the target.
     */
    public static final String LM_ACTIVITY_GUIDE = "/lunchmodule/guide/LMGuideActivity";
    public static final String LM_ACTIVITY_AD = "/lunchmodule/ad/LMAdvertisementActivity";
    public static final String LM_ACTIVITY_GESTURE = "/lunchmodule/gesture/LMGestureActivity";
    public static final String LM_ACTIVITY_FINGERPRINT = "/lunchmodule/fingerprint/LMFingerprintActivity";
    public static final String LM_ACTIVITY_PROTOCOL = "/lunchmodule/protocol/LoadHtmlActivity";
    /**
     * Its first segment is launchmodule, not lunchmodule, so ARouter files this provider in a
     * different group from the activity routes above. A lookup must use this exact spelling.
     */
    public static final String WELCOME_PAGE_INSTANCE_PROVIDER = "/launchmodule/WelcomeClassProvider";

    //************************首页模块*************************
    public static final String HOME_PAGE_INSTANCE_PROVIDER = "/homemodule/HomeClassProvider";

    //************************公共模块*************************
    public static final String CW_ACTIVITY_H5 = "/commonwiget/webview/CommonH5Activity";

    //************************首页模块*************************
    public static final String HM_HOMEACTIVITY = "/homemodule/homemodule/main/HMHomeActivity";
    /**
     * It shares the homemodule group with HOME_PAGE_INSTANCE_PROVIDER and HM_HOMEACTIVITY. In
     * HM_HOMEACTIVITY, homemodule repeats as the second segment, but that repeat is only part of
     * the path and does not change the group.
     */
    public static final String HM_SERVER_NOTIFY = "/homemodule/MfrmServerNotifyController";

    //************************用户模块模块*************************
    public static final String UM_USERVERIFY = "/usermodule/userdevicemanager/UMUserVerifyActivity";
    public static final String UM_USERMANAGER = "/usermodule/mine/UMUserManagerActivity";
    public static final String UM_LOGIN_ACTIVITY = "/usermodule/login/UMUserLoginActivity";
    /**
     * Despite its MM prefix, the first segment places this route in the usermodule group with the
     * UM entries around it.
     */
    public static final String MM_ACTIVITY_UN_REGISTER_SUCCESS = "/usermodule/mine/UMAccountLogoutSuccessActivity";
    public static final String UM_VISITOR_ACTIVITY = "/usermodule/html/VisitorDetailActivity";
    public static final String UM_VISITOR_UPGRADE = "/usermodule/visitorupgrade/VisitorUpgradeActivity";


    //************************广告模块*************************
    public static final String AD_ACTIVITY_H5 ="/admodule/webview/AdH5DetailActivity";


    //************************报警模块*************************
    public static final String AM_ACTIVITY_PUSH_ALARM = "/ixmedex/alarmdetail/view/AMAlarmDetailActivity";
    public static final String AM_ACTIVITY_PUSH_FACEALARM = "/ixmedex/facealarmdetail/view/AMFaceAlarmDetailActivity";
    public static final String AM_ACTIVITY_ALARM_ARMED_TIME = "/ixmedex/AMAlarmArmedTimeActivity";
    /**
     * Its final segment, AMAlarmTimeSettingActivity, also ends DCM_ACTIVITY_VIDEO_SHIELD_TIME. The
     * groups differ (ixmedex here, torreza there), so the two full strings are separate routes and
     * may reach different destinations.
     */
    public static final String AM_ACTIVITY_ALARM_TIME_SETTING = "/ixmedex/AMAlarmTimeSettingActivity";
    public static final String AM_FRAGMENT_ALARM_LIST = "/ixmedex/alarmlist/view/AMAlarmManagerFragment";
    public static final String AM_ACTIVITY_REMOTE_PLAY = "/ixmedex/alarmdetail/view/MfrmAlarmRemotePlayController";
    /**
     * This route is in the amarmmodule group. Its last segment, PlaybackActivity, also ends
     * PM_ACTIVITY_PLAYBACK, but the full strings differ, so ARouter treats them as two unrelated
     * routes.
     */
    public static final String AM_ACTIVITY_VIDEO_PLAY = "/amarmmodule/videoplay/PlaybackActivity";
    /**
     * This constant has the AM prefix but its group is torreza.
     */
    public static final String AM_ACTIVITY_VIDEO_SHIELD_SETTING = "/torreza/DCMVideoTimeSettingActivity";
    /**
     * The last segment here reads AMAlarmTimeSettingActivity, while the entry above reads
     * DCMVideoTimeSettingActivity. A caller reaches whatever is registered under the string,
     * whatever the segment text suggests, so pick by constant.
     */
    public static final String DCM_ACTIVITY_VIDEO_SHIELD_TIME = "/torreza/AMAlarmTimeSettingActivity";
    /**
     * The five push-alarm routes share the /ixmedex/push prefix and differ only in their final
     * segment.
     */
    public static final String AM_ACTIVITY_ALARMPUSH = "/ixmedex/push/AMAlarmPushActivity";
    public static final String AM_ACTIVITY_ALARMPUSH_FACEALARM = "/ixmedex/push/AMAPPostFaceAlarmActivity";
    public static final String AM_ACTIVITY_ALARMPUSH_UNIVERSALALARM = "/ixmedex/push/AMAPUniversalAlarmActivity";
    public static final String AM_ACTIVITY_ALARMPUSH_PORTALARM = "/ixmedex/push/AMAPPortAlarmActivity";
    public static final String AM_ACTIVITY_ALARMPUSH_PORTALARMSET = "/ixmedex/push/AMAPPortAlarmSetActivity";
    /**
     * This entry and the next two each use their own one-word group (messagenotify, ipcalarmset
     * and nvralarmset) rather than ixmedex.
     */
    public static final String AM_MESSAGE_NOTIFACTIION = "/messagenotify/AMMessageNotifactionActivity";
    public static final String AM_IPC_ALARM_SET = "/ipcalarmset/AMIPCAlarmSetActivity";
    public static final String AM_NVR_ALARM_SET = "/nvralarmset/AMNVRAlarmSetActivity";



    //************************添加设备模块*************************
    public static final String ADM_ACTIVITY_QRCODE_HELP = "/zalrevio/ADMQRCodeHelpActivity";
    /**
     * These DM-prefixed entries route to zalrevio, the same group as the ADM entries.
     */
    public static final String DM_ACTIVITY_QR_CODE = "/zalrevio/ADMZxingQRCode";
    public static final String DM_ACTIVITY_NEW_QR_CODE = "/zalrevio/ADMNewQRCode";
    public static final String ADM_ADD_DEVICE = "/zalrevio/ADMAddDeviceActivity";
    public static final String DM_UNBIND_DEVICE = "/zalrevio/ADMUNBindDeviceActivity";
    public static final String ADD_WIFI_DEVICE_GUIDE = "/zalrevio/add/DMWifiIPCAddTypeSelectController";
    public static final String ADD_NEW_WIFI_DEVICE_GUIDE = "/zalrevio/add/DMNewWifiIPCAddTypeSelectController";
    public static final String ADD_DEVICE_GUIDE = "/zalrevio/add/ADMAddDeviceGuideActivity";
    public static final String ADD_EASY_DDNS_DEVICE = "/zalrevio/add/DMAddEasyDDNSDeviceActivity";
    /**
     * Unlike its zalrevio neighbours, this path starts with add, so ARouter places it in a
     * separate group named add.
     */
    public static final String ADD_DEVICE_SERIALNUMCODE = "/add/DMSerialnumberAddDevice";
    /**
     * The wificonnect routes stay in zalrevio. The reset and QR-code ones add a setting level,
     * which makes their strings distinct from similarly named entries.
     */
    public static final String WIFI_DEVICE_RESERT = "/zalrevio/wificonnect/WifiResetNextController";
    public static final String WIFI_DEVICE_WIRED_CONNECT = "/zalrevio/wificonnect/WifiConnectDeviceByWiredController";
    public static final String WIFI_DEVICE_AP_CONNECT = "/zalrevio/wificonnect/WifiConnectDeviceByAPController";
    public static final String WIFI_QRCODE_RESET = "/zalrevio/wificonnect/setting/WifiResetController";
    public static final String WIFI_QRCODE_CONTROLLER = "/zalrevio/wificonnect/setting/WifiQRCodeController";

    /**
     * These two carry DM prefixes but use the devicemodule group, separate from the zalrevio
     * add-device routes above.
     */
    public static final String DM_ACTIVITY_MODEL_SELECT= "/devicemodule/manager/DMModelSelectViewController";
    public static final String DM_ACTIVITY_SELF_SORT= "/devicemodule/manager/DMDeviceManagerViewActivity";
    /**
     * The constant is MM-prefixed and the final segment DM-prefixed, yet the string puts it in
     * minemodule.
     */
    public static final String MM_ACTIVITY_SHOW_ACCOUNT_QRCODE = "/minemodule/mine/DMShowAccountQRCodeController";


    //************************预览界面模块*************************
    public static final String RPM_REALPLAY_OTHER_MODEL = "/garsavia/RPMRealPlayActivity";
    /**
     * Both preview routes live in the garsavia group. Only the final segment chooses the plain or
     * fisheye screen.
     */
    public static final String RPM_FISHEYE_REALPLAY_MODEL = "/garsavia/RPMFishEyeRealPlayActivity";


    //************************回放界面模块*************************
    public static final String PM_ACTIVITY_PLAYBACK = "/dradatro/playback/view/PlaybackActivity";



    //************************deviceConfig界面模块*************************
    public static final String DCMNVRCONFIG = "/torreza/DCMNVRConfig";
    /**
     * Most device-config routes here share the torreza group and carry only two segments, group
     * and name. The exceptions are noted beside them.
     */
    public static final String DCMIPCCONFIG = "/torreza/DCMIPCConfig";
    public static final String DCMOFFLINECONFIG = "/torreza/DCMOfflineConfig";
    public static final String DCMSMARTCAMERACONFIG = "/torreza/DCMSmartCameraConfig";
    public static final String DCMSYSTEMCONFIGURATION = "/torreza/DCMSystemConfiguration";
    public static final String DCMWIFIAPCONFIG = "/torreza/DCMWIFIAPConfig";
    public static final String DCMDEVICE_NETWORK_CHECK = "/torreza/DCMDeviceNetCheckController";
    /**
     * Its group is devicenetcheckdetail, not torreza like the entry above.
     */
    public static final String DCMDEVICE_NETWORK_CHECK_DETAIL = "/devicenetcheckdetail/DCMDeviceNetCheckDetailActivity";

    /**
     * The transfer-account and transfer-verification routes stay in torreza, though the detail
     * route just above does not.
     */
    public static final String DCMDEVICE_TRANSFER_ACCOUNT = "/torreza/DCMDeviceTransferAccountActivity";
    public static final String DCMDEVICE_TRANSFER_VERIFICATION = "/torreza/DCMDeviceTransferVerificationActivity";
    /**
     * This entry sits in the deviceConfig section but routes to zalrevio.
     */
    public static final String DM_ACTIVITY_ACTIVATION_SEARCH = "/zalrevio/activation/DMDeviceActivationSearchActivity";


    //************************minemodule界面模块*************************
    public static final String MM_ACTIVITY_ALBUM = "/minemodule/album/MMAlbumActivity";
    public static final String MM_ACTIVITY_ADVERTISE_MANAGE = "/minemodule/advertise/MMAdControlActivity";
    public static final String MM_ACTIVITY_IMAGE_DETAIL = "/minemodule/album/img/MMImageDetailsActivity";
    public static final String MM_ACTIVITY_ALBUM_SEARCH = "/minemodule/album/search/MMSearchActivity";
    public static final String MM_ACTIVITY_ALBUM_ADV_SEARCH = "/minemodule/album/search/MMAdvSearchActivity";
    /**
     * This entry and the next two sit in the mine section but route to the renvoro group.
     */
    public static final String MM_ACTIVITY_ORDERDETAIL = "/renvoro/order/VSMOrderDetailActivity";
    /**
     * Its final segment names a service rather than an activity. The string form is the same, and
     * what the path resolves to depends only on what is registered under it.
     */
    public static final String MM_ACTIVITY_ORDERDETAIL_SERVICE = "/renvoro/order/OrderDetailService";
    public static final String MM_ACTIVITY_ORDERLIST = "/renvoro/order/VSMOrderListActivity";
    public static final String MM_ACTIVITY_COUNTRY_CODE_SELECT = "/minemodule/codeselection/MMCountryCodeSelectionActivity";
    /**
     * This route points at a fragment, like AM_FRAGMENT_ALARM_LIST and FGM_Fragment_GroupList.
     * With ARouter, navigation to such a route yields a fragment object instead of starting a
     * screen, so callers use the returned value.
     */
    public static final String MM_FRAGMENT_MINE = "/minemodule/mine/MMMineFragment";

    public static final String MM_ACTIVITY_HELP_ABOUT = "/minemodule/helpabout/MMHelpAboutActivity";
    public static final String MM_ACTIVITY_HELP_ABOUT_FEEDBACK = "/minemodule/helpabout/MMHAFeedbackActivity";
    public static final String MM_ACTIVITY_DEVICE_FIND_PWD = "/minemodule/devicefindpwd/MMDeviceFindPwdActivity";
    /**
     * Its last segment matches MM_ACTIVITY_DEVICE_FIND_PWD's, but the middle segment
     * devicefindpwdsuccess makes it a distinct string, so the two constants name separate routes.
     */
    public static final String MM_ACTIVITY_DEVICE_FIND_PWD_SUCCESS = "/minemodule/devicefindpwdsuccess/MMDeviceFindPwdActivity";
    public static final String MM_ACTIVITY_LOCALCONFIG = "/minemodule/localconfig/MMLocalConfigActivity";
    /**
     * Starting with localthemecolor gives this theme route its own group instead of minemodule,
     * unlike the localconfig entries around it.
     */
    public static final String MM_ACTIVITY_LOCAL_THEME_COLOR_SET= "/localthemecolor/MMThemeColorSetActivity";
    /**
     * These gesture routes sit under minemodule/localconfig. The fingerprintmodule gesture routes
     * below have similar names but other strings, so they are separate routes.
     */
    public static final String MM_ACTIVITY_LOCALCONFIG_GESTURE_SETTING = "/minemodule/localconfig/MMGestureSettingActivity";
    public static final String MM_ACTIVITY_LOCALCONFIG_GESTURE_RESET = "/minemodule/localconfig/MMGestureResetActivity";
    public static final String MM_ACTIVITY_LOCALCONFIG_AREA_SELECT = "/minemodule/areaselection/MMAreaSelectionActivity";
    public static final String MM_ACTIVITY_COMMONTOOLS = "/minemodule/commontools/MfrmCommonToolsActivity";
    public static final String MM_ACTIVITY_WEB = "/minemodule/web/MMWebActivity";


    public static final String MM_ACTIVITY_MY_SHARE_DEVICE = "/minemodule/mysharedevice/MMMyShareDeviceActivity";
    /**
     * This route stays in minemodule, while the two changeip entries after it route to zalrevio.
     */
    public static final String MM_ACTIVITY_SAME_WIFI = "/minemodule/changeip/MMSameWifiActivity";
    /**
     * This entry and the next route to zalrevio even though they sit with the mine entries.
     */
    public static final String DM_ACTIVITY_CHANGEIP_LAN_SEARCH = "/zalrevio/changeip/DMLanDeviceSearchActivity";
    public static final String DM_ACTIVITY_CHANGE_DEVICEIP_INFO = "/zalrevio/changeip/DMChangeDeviceIPInfoActivity";

    public static final String MM_ACTIVITY_COMMON_HORIZON = "/minemodule/commonhorizon/MMCommonHorizonActivity";


    //************************sharemodule界面模块*************************
    public static final String SM_ACTIVITY_MY_SHARE = "/sharemodule/myshare/SMMyShareActivity";
    /**
     * Share routes use three layouts inside the sharemodule group: a sharedevice folder, a share
     * folder, and the two-segment QR-code path.
     */
    public static final String SM_ACTIVITY_REQUEST_SHARE_DEVICE = "/sharemodule/sharedevice/SMRequestShareDeviceController";
    public static final String SM_ACTIVITY_SHARE_CAPACITY = "/sharemodule/share/SMShareCapacityActivity";
    public static final String SM_ACTIVITY_SHARE_DEVICE = "/sharemodule/sharedevice/SMShareDeviceController";
    public static final String SM_ACTIVITY_SHARE_DEVICE_ALI_LOGINED = "/sharemodule/share/SMShareDeviceAliLoginedActivity";
    public static final String SM_ACTIVITY_SHARE_DEVICE_TD_LOGINED = "/sharemodule/share/SMShareDeviceTdLoginedActivity";
    public static final String SM_ACTIVITY_SHARE_DEVICE_PHONE = "/sharemodule/share/SMShareDevicePhoneActivity";
    public static final String SM_ACTIVITY_SHARE_DEVICE_UNLOGINED = "/sharemodule/share/SMShareDeviceUnLoginedActivity";
    /**
     * It has only two segments, group sharemodule and the name, with no folder between them.
     */
    public static final String SM_ACTIVITY_SHARE_QR_CODE = "/sharemodule/SMShareQRCode";
    public static final String SM_ACTIVITY_DEAL_SHARE_DEVICE_REQUEST = "/sharemodule/sharedevice/SMDealShareRequestController";
    public static final String SM_ACTIVITY_SHARE_DEVICE_SET_AUTH_TEMPLATE = "/sharemodule/sharedevice/SMAuthSetTemplateController";
    public static final String SM_ACTIVITY_SHOW_SHARE_DEVICE_QRCODE = "/sharemodule/sharedevice/SMShowShareDeviceQRCodeController";
    public static final String SM_ACTIVITY_SHARE_AUTH_SET = "/sharemodule/share/SMShareAuthSetViewActivity";
    public static final String SM_ACTIVITY_SHARE_TIME_SET = "/sharemodule/share/SMShareTimeSetViewActivity";
    //************************fingerprintmodule界面模块*************************
    public static final String FPM_FINGERPRINT_LOGIN = "/fingerprintmodule/FPMFingerprintLoginActivity";
    /**
     * The gesture and fingerprint routes share the fingerprintmodule group, and each path has
     * exactly two segments.
     */
    public static final String FPM_GESTURE_LOGIN = "/fingerprintmodule/FPMGestureLoginActivity";
    public static final String FPM_GESTURE_RESET = "/fingerprintmodule/FPMGestureResetActivity";
    public static final String FPM_GESTURE_SETTING = "/fingerprintmodule/FPMGestureSettingActivity";


    //*************************devicetask模块*******************************
    public static final String TIM_ACTIVITY_DOWNLOAD_SELECT = "/ixrovex/downselect/view/TIMDownloadSelectActivity";
    /**
     * The download routes form the ixrovex group. Each adds a feature folder and a view folder
     * before the activity name.
     */
    public static final String TIM_ACTIVITY_DOWNLOAD_LIST = "/ixrovex/downloadinfo/view/TIMDownloadListActivity";
    public static final String TIM_ACTIVITY_DOWNLOAD_DISK_VIDEO = "/ixrovex/downloadvideo/view/TIMDownloadDiskVideoActivity";


    //**************************deviceConfig界面模块**********************************
    //PlayBackTimeZone
    public static final String DCMDEVICE_PLAYBACK_TIMEZONE = "/torreza/DCMPlayBackTimeZoneActivity";
    /**
     * Despite the mixed-case constant name, the value is an ordinary two-segment torreza path.
     */
    public static final String DCMDEVICE_Edit_Speech_Name = "/torreza/DCMEditSpeechNameActivity";
    /**
     * The remote-setting routes add a remotesetting level under torreza. The record-configuration,
     * copy-to and week-select targets differ only in their last segment.
     */
    public static final String DEVICE_CONFIG_RECORD_CONFIG = "/torreza/remotesetting/RsMfrmRemoteSettingRecordConfigurationController";
    public static final String DEVICE_CONFIG_COPPY = "/torreza/remotesetting/MfrmRemoteSettingRecordModeConfigrationCopyToSelect";
    public static final String DEVICE_CONFIG_WEEK_SELECT = "/torreza/remotesetting/MfrmRemoteSettingRecordModeConfigrationWeekSelect";
    public static final String DCMDEVICE_CONDITION_LIST = "/torreza/DCMTriggerConditionListActivity";
    public static final String DCMDEVICE_ACTIVITY_FILLLIGHT = "/torreza/DCMFillLightExpertConfigActivity";
    public static final String DCMDEVICE_SPEECH_LIST = "/torreza/DCMSpeechListActivity";

    /**
     * The advanced-config and active-strategy routes return to plain two-segment torreza paths.
     */
    public static final String DCMDEVICE_ADVANCED_CONFIG = "/torreza/DCMAdvancedConfigActivity";
    public static final String DCMDEVICE_ACTIVE_STRATEGY = "/torreza/DCMActiveStrategyActivity";


    /**
     * The device-update routes form the branevio group. The dialog entry's final segment names a
     * controller rather than an activity.
     */
    public static final String DUM_DEVICES_UPDATE = "/branevio/DUMDevicesUpdateActivity";
    public static final String DUM_DEVICEUPDATE = "/branevio/DUMDeviceUpdate";
    public static final String DUM_DEVICE_UPADATE_DIALOG = "/branevio/MfrmDeviceUpdateDialogController";

    /**
     * This entry and the two network and summer-time entries below each form their own group
     * outside torreza.
     */
    public static final String DCM_DEVICE_NETWORK_DETECTION = "/devicedetection/DCMDeviceNetWorkDetectionActivity";

    /**
     * This route and the summer-time one below each sit alone in their own group, outside torreza
     * and apart from devicedetection.
     */
    public static final String DCM_NETWORK_DETECTION = "/networkdetection/DCMNetWorkDetectionActivity";
    public static final String DCM_SUMMER_TIME = "/summertime/DCMSummerTimeViewActivity";

    //***************************视频监控*********************************
    public static final String DCM_ACTIVITY_VIDEO_ENCRYPTION_SETTING = "/torreza/ipcconfig/DCMVideoEncryptionSettingActivity";

    //***************************收藏夹模块*********************************
    public static final String FGM_Fragment_GroupList = "/favoritegroupmodel/view/FGMGroupListViewFragment";
    /**
     * It shares favoritegroupmodel and the view folder with the fragment route above, but this one
     * targets an activity.
     */
    public static final String FGM_ADD_FAVORITE_GROUP = "/favoritegroupmodel/view/FGMAddFavoriteGroupActivity";


    //*********************************云服务包模块********************************
    public static final String VSM_BUY_SELECT_PACKAGE = "/renvoro/buy/VSMSelectPackageActivity";
    /**
     * The cloud-package routes all sit in renvoro. Order routes in the mine section and
     * MM_ACTIVITY_PAYMENT below use the same group, so renvoro entries are spread across several
     * sections.
     */
    public static final String VSM_BUY_PAY_RESULT = "/renvoro/buy/VSMPayResultActivity";
    public static final String VSM_INVOICE_REQUEST = "/renvoro/invoice/VSMRequestInvoiceActivity";
    public static final String VSM_INVOICE_SELECT = "/renvoro/invoice/VSMInvoiceActivity";
    public static final String VSM_CLOUD_SET = "/renvoro/cloud/VSMCloudSetActivity";
    public static final String VSM_MANAGER_CLOUD_STORAGE = "/renvoro/manager/CloudStorageActivity";
    public static final String VSM_TRANSFER = "/renvoro/transfer/view/VSMTransferActivity";
    /**
     * The transfer-record list adds its own transferrecord folder, separate from VSM_TRANSFER's
     * transfer/view path, so the two strings stay distinct.
     */
    public static final String VSM_TRANSFER_CLOUD_LIST = "/renvoro/transferrecord/VSMCloudStorageTransferListActivity";
    /**
     * The MM prefix notwithstanding, this route belongs to renvoro.
     */
    public static final String MM_ACTIVITY_PAYMENT = "/renvoro/payment/PaymentActivity";

}
