/*
 * Gathers the route strings under which provider services register and are looked up through
 * ARouter, so the caller and the implementation share one constant rather than two copies of a
 * literal. The class is final and holds only static String constants. Each value starts with a
 * slash and a first segment, which ARouter takes as the route group by default.
 */
package com.mobile.commonlibrary.common.provider;

/**
 * ARouter提供服务的path
 */
public final class IProviderPath {

    /**
     * A lookup finds a provider only when this string matches the path it was registered under
     * character for character, so renaming a segment here has to happen on both sides.
     */
    public static final String PATH_HOME_SERVICE = "/homemodule/homeservice";
    public static final String PATH_USER_SERVICE = "/usermodule/userservice";
    public static final String PATH_AUTH_MANAGER = "/authmodule/service/AuMAuthServiceImpl";
    public static final String PATH_FAVORITE_LIST = "/favoritegroupmodel/list/FGMFavoriteListProviderImpl";
    public static final String PATH_WELCOME_MANAGER = "/launchmodule/service/WelcomeImpl";
    public static final String PATH_DOWNLOAD_MANAGER = "/downloadvideomodule/service/DownloadVideoServiceImpl";

    public static final String PATH_AD_SERVICE = "/calnenor/service/AdServiceImpl";

    public static final String VSM_SERVICE = "/renvoro/manager/provider/VSMServiceProviderImpl";

    public static final String PATH_FINGERPRINT_SERVICE = "/fingerprintmodule/service/provider/FingerPrintImpl";

    /**
     * This and the next two paths share the "/garsavia" group, so ARouter loads their routes
     * together.
     */
    public static final String PATH_MANUAL_TIME_SERVICE = "/garsavia/service/ManualTimeServiceImpl";

    public static final String PATH_REAL_PLAY_SERVICE = "/garsavia/service/RealPlayServiceImpl";
    public static final String PATH_WINDOW_STYLE_SERVICE = "/garsavia/service/WindowStyleServiceImpl";
    public static final String PATH_CHECK_UPDATE_SERVICE = "/branevio/checkupdate/provider/CheckUpdateProviderImpl";
    public static final String PATH_CHECK_SD_FORMAT_SERVICE = "/torreza/checksd/provider/CheckSDFormatProviderImpl";
    public static final String PATH_SHARE_DEVICE = "/sharemodule/sharedevice/ShareDeviceProviderImpl";
    public static final String PATH_P2P_BIND_ALI_SERVICE = "/adddevicemodule/bind/provider/P2PBindAliServiceProviderImpl";
}
