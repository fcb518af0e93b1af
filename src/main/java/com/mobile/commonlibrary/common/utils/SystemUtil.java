/*
 * Collects device and locale facts for the rest of the app: language, OS version, brand and model,
 * a persisted device identifier, the wlan0 MAC address and a display name for the device. Each
 * method is static and keeps no state, except getIMEINormale. That method reads and writes the
 * identifier through AppUtils and leaves the TelephonyManager it fetched in the shared manager
 * field. The language lookup goes through ActivityUtils' top activity, so it needs an activity on
 * screen when called.
 */
package com.mobile.commonlibrary.common.utils;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.dranonix.bclstring.BCLStringUtils;

import java.lang.reflect.Field;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.Locale;

public class SystemUtil {

    /**
     * Holds the TelephonyManager from the last pre-Q run of getIMEINormale; nothing else in this
     * class reads it.
     */
    private static TelephonyManager manager = null;

    /**
     * 获取系统语言
     *
     * @return
     */
    public static String getSystemLanguage() {
        // Reads the locale from the top activity's resources and returns only its lowercase
        // language code, such as "en", without the country.
        return ActivityUtils.getTopActivity().getResources().getConfiguration().locale.getLanguage();
    }

    /**
     * 获取系统支持的语言列表
     *
     * @return
     */
    public static Locale[] getSystemLanguageList() {
        return Locale.getAvailableLocales();
    }

    /**
     * 获取系统版本号
     *
     * @return
     */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 获取手机型号
     *
     * @return
     */
    public static String getSystemModel() {
        // Joins brand and model with a hyphen, so brand "Acme" and model "X1" give "Acme-X1".
        return Build.BRAND + "-" + Build.MODEL;
    }

    /**
     * 获取手机品牌
     *
     * @return
     */
    public static String getDeviceBrand() {
        return android.os.Build.BRAND;
    }

    public static String getPhoneBrand() {
        StringBuilder phoneBrandInfo = new StringBuilder();
        // Finds BRAND among Build's public fields by reflection; the field is static, so the
        // argument to field.get is ignored. The loop stops at the first match and leaves an empty
        // string if none is found.
        Field[] fields = android.os.Build.class.getFields();
        for (Field field : fields) {
            try {
                String name = field.getName();
                if ("BRAND".equals(name)) {
                    String value = field.get(name).toString();
                    phoneBrandInfo.append(value);
                    break;
                }
            } catch (IllegalAccessException iae) {
                iae.printStackTrace();
            }
        }
        return phoneBrandInfo.toString();
    }

    /**
     * 获取设备的唯一标识
     *
     * @param context
     * @return
     */
    public static String getIMEINormale(Context context) {
        String appimei = AppUtils.getSipId(context);
        // A stored id always wins; only a null or empty value starts a fresh lookup, and whatever
        // is found is saved afterwards so later calls return the same id.
        if (appimei == null || "".equals(appimei)) {
            // From Android 10 the hardware device id is not readable by ordinary apps, so the
            // Android ID setting is read instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                appimei = android.provider.Settings.System.getString(context.getContentResolver(),
                        Settings.Secure.ANDROID_ID);
            } else {
                try {
                    manager = (TelephonyManager) context.getSystemService(
                                    Context.TELEPHONY_SERVICE);
                    if (manager != null && manager.getDeviceId() != null &&
                            !manager.getDeviceId().isEmpty()) {
                        // Some devices prefix the id with "IMEI:"; the prefix is stripped, so
                        // "IMEI:123" is stored as "123".
                        if (manager.getDeviceId().contains("IMEI:")) {
                            appimei = manager.getDeviceId().replace("IMEI:", "");
                        } else {
                            appimei = manager.getDeviceId();
                        }
                    } else {
                        // Without a telephony id, or if the lookup throws (for example without the
                        // phone-state permission), a random UUID with its hyphens removed is used.
                        appimei = CommonUtil.getUUID().replace("-", "");
                    }

                } catch (Exception e) {
                    appimei = CommonUtil.getUUID().replace("-", "");
                }
            }
            AppUtils.setSipId(context, appimei);
        }


        return appimei;
    }

    /**
     * 获取设备mac地址
     *
     * @return
     */
    public static String getMacAddress() {
        String strMacAddr = "";
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            while (interfaces.hasMoreElements()) {
                NetworkInterface iF = interfaces.nextElement();
                // Interfaces with no hardware address, such as loopback, are skipped.
                byte[] addr = iF.getHardwareAddress();
                if (addr == null || addr.length == 0) {
                    continue;
                }
                StringBuilder buf = new StringBuilder();
                for (byte b : addr) {
                    // Each byte becomes two hex digits plus a colon, and the trailing colon is
                    // dropped below, so bytes 0A 1B 2C give "0A:1B:2C".
                    buf.append(BCLStringUtils.format("%02X:", b));
                }
                if (buf.length() > 0) {
                    buf.deleteCharAt(buf.length() - 1);
                }
                String mac = buf.toString();
                // Only the wlan0 interface counts; if it is absent or enumeration throws, the
                // result is an empty string.
                if (iF.getName().equals("wlan0")) {
                    strMacAddr = mac;
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return strMacAddr;
    }

    /**
     * 获取设备别名
     *
     * @return
     */
    public static String getDeviceCaption() {
        // Prefers the Bluetooth adapter's name and falls back to Build.DEVICE when that name is
        // empty or any exception is raised.
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        try {
            String caption;
            caption = mBluetoothAdapter.getName();
            if (mBluetoothAdapter == null) {
                return Build.DEVICE;
            }
            if (TextUtils.isEmpty(caption)) {
                caption = Build.DEVICE;
            }
            return caption;
        } catch (Exception e) {
            e.getMessage();
            return Build.DEVICE;
        }
    }
}
