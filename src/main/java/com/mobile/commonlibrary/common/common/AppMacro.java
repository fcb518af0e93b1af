package com.mobile.commonlibrary.common.common;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.mobile.commonlibrary.common.init.InitApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

/**
 * 全局宏: folders, server addresses and product values shared by every module.
 */
public class AppMacro {

    /** Product (flavour) type; AppApplication sets it from the build config. */
    public static int APP_VERSION_TYPE = 1;
    /** Name shown for the product in texts (see {@link #replaceProjectName}). */
    public static String APP_NAME = "EasyLive";
    /** The word standing for the product name in the texts. */
    public static final String PROJECT_NAME = "EasyLive";

    /** Server scheme and port; switched between http :7000 and https :8000 by the server config. */
    public static String NETWORK_PROTOCOL = "https://";
    public static String NETWORK_PROTOCOL_PORT = ":8000";
    /** Address of the cloud REST service (scheme + domain + port). */
    public static String WEB_SERVICE_URL = "";
    /** Address of the cloud REST service for P2P devices. */
    public static String WEB_SERVICE_URL_P2P = "";
    /** Help pages server used while no area is chosen. */
    public static String WEN_HTTPD_URL = "http://maintenance.cloud.example:7090";
    /** Host of the maintenance notice page. */
    public static String WEB_DEFAULT_MAINTENANCE = "maintenance.cloud.example";
    /** Host of the privacy server (system/getPrivacyUrl names the privacy documents). */
    public static String WEB_PRIVACY = "privacy.cloud.example";
    /** True while the server reports maintenance. */
    public static boolean SERVER_INFO_MAINTENANCE = false;
    /** 1 once the app resources (entries, ad) were requested in this run. */
    public static int REQUEST_APP_RESOURCE = 0;
    /** True when the device list must be cleared on the next load (user changed). */
    public static boolean blCleanDeviceList = false;
    /** This phone's id, used as the owner id of the devices it adds. */
    public static String APP_DEVICE_ID = "";

    // Folders ---------------------------------------------------------------------------------------
    public static String APP_PATH = appRoot();
    public static String DATABASE_PATH = APP_PATH + "Database/";
    public static String IMAGE_PATH = APP_PATH + "Image/";
    public static String PICTURE_PATH = APP_PATH + "Picture/";
    public static String RECORDFILE_PATH = APP_PATH + "RecordFile/";
    public static String CHANNEL_IMAGE_PATH = APP_PATH + "ChannelImage/";
    public static String AD_IMAGE_PATH = APP_PATH + "AdImage/";
    public static String QRCODE_IMAGE_PATH = APP_PATH + "QRCode/";
    public static String SHARE_IMAGE_PATH = APP_PATH + "ShareImage/";
    public static String FACE_PATH = APP_PATH + "Face/";
    public static String APP_ENTRY_DIRNAME = APP_PATH + "Entry/";
    public static String APP_CACAHE_DIRNAME = APP_PATH + "Cache/";
    public static String LOG = APP_PATH + "log/";
    public static String CRASH_MESSAGE_PATH = APP_PATH + "CrashMeaasge/";
    public static String CRASH_MESSAGE_BUSSINESS_PATH = APP_PATH + "BusinessJNI/";
    public static String CRASH_MESSAGE_HWDECODE_PATH = APP_PATH + "HWDecodeJNI/";
    public static String CRASH_MESSAGE_SWDECODE_PATH = APP_PATH + "SWDecodeJNI/";

    /** Phone / e-mail account types of the login and register screens (isLoginType: 1 phone, 2 e-mail). */
    public static final int ACCOUNT_TYPE_PHONE = 1;
    public static final int ACCOUNT_TYPE_EMAIL = 2;

    private static String appRoot() {
        File base = null;
        try {
            android.content.Context context = InitApplication.getInstance().getContext();
            if (context == null) {
                context = Utils.getApp();
            }
            base = context.getExternalFilesDir(null);
        } catch (Throwable ignored) {
        }
        if (base == null) {
            base = new File(Environment.getExternalStorageDirectory(), "EasyLive");
        }
        return base.getAbsolutePath() + "/";
    }

    /**
     * Software type the cloud knows this app by (one per product).
     */
    public static int getIdentifySoftType() {
        return 100 + APP_VERSION_TYPE;
    }

    /**
     * Language code sent to the servers: 0 simplified Chinese, 1 English, 2 traditional Chinese,
     * then other languages.
     */
    public static int getLanguageType() {
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        if ("zh".equals(language)) {
            String country = locale.getCountry();
            return ("TW".equals(country) || "HK".equals(country) || "MO".equals(country)) ? 2 : 0;
        }
        switch (language) {
            case "ja": return 3;
            case "ko": return 4;
            case "es": return 5;
            case "fr": return 6;
            case "de": return 7;
            case "ru": return 8;
            case "pt": return 9;
            case "it": return 10;
            case "vi": return 11;
            default: return 1;
        }
    }

    /**
     * The account shown for a user: the phone number, else the e-mail, else the user name.
     */
    public static String getUserName(Context context, User user) {
        if (user == null) {
            return "";
        }
        if (!TextUtils.isEmpty(user.getPhoneNum())) {
            return user.getPhoneNum();
        }
        if (!TextUtils.isEmpty(user.getEmail())) {
            return user.getEmail();
        }
        return user.getUserName() == null ? "" : user.getUserName();
    }

    /**
     * Whether the account type chosen on the login/register screens is the phone number.
     */
    public static boolean isCheckPhoneType(Context context, int selectType) {
        return selectType == ACCOUNT_TYPE_PHONE;
    }

    /**
     * Puts the product's name where the texts name the project.
     */
    public static String replaceProjectName(String text) {
        if (text == null || TextUtils.isEmpty(APP_NAME)) {
            return text;
        }
        return text.replace(PROJECT_NAME, APP_NAME);
    }

    /**
     * Vietnamese numbers (country code 84) are written without the national leading 0.
     */
    public static String replaceVNPhone(String countryCode, String phone) {
        if (phone == null) {
            return null;
        }
        if (countryCode != null && countryCode.replace("+", "").equals("84") && phone.startsWith("0")) {
            return phone.substring(1);
        }
        return phone;
    }

    /**
     * Longest device name accepted.
     */
    public static int getDeviceNameMaxSize() {
        return 32;
    }

    /**
     * Test accounts that log in without a verification code.
     */
    public static ArrayList<String> getNoNeedVerCodeAccount() {
        return new ArrayList<>();
    }

    /**
     * Phone id sent for the accounts that need no verification code.
     */
    public static String getNoNeedVerCodeEquipment() {
        return APP_DEVICE_ID;
    }

    /** Keys of the location service. */
    public static String getBaiduAk() {
        return "";
    }

    public static String getBaiduMcode() {
        return "";
    }
}
