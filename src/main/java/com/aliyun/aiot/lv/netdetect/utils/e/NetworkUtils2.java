/*
 * Maps the phone's active connection onto NetStateEvent, with mobile links split by radio subtype
 * into 2G to 5G, and reads the Wi-Fi SSID and the mobile operator name from system services. Each
 * method queries the service afresh and keeps no state.
 */
package com.aliyun.aiot.lv.netdetect.utils.e;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

/**
 * Reads the phone's current connection: its kind, the Wi-Fi name and the mobile operator.
 */
public final class NetworkUtils2 {
    private NetworkUtils2() {
    }

    @SuppressWarnings("deprecation")
    public static NetStateEvent getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and no active network both lead to TYPE_NONE.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NetStateEvent.TYPE_NONE;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return NetStateEvent.TYPE_WIFI;
            case ConnectivityManager.TYPE_ETHERNET:
                return NetStateEvent.TYPE_ETHERNET;
            case ConnectivityManager.TYPE_MOBILE:
                // Mobile links are graded by the radio subtype rather than the transport.
                return mobileType(info.getSubtype());
            default:
                // Any other transport type is reported as TYPE_OTHER.
                return NetStateEvent.TYPE_OTHER;
        }
    }

    private static NetStateEvent mobileType(int subtype) {
        switch (subtype) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return NetStateEvent.TYPE_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return NetStateEvent.TYPE_3G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return NetStateEvent.TYPE_4G;
            case TelephonyManager.NETWORK_TYPE_NR:
                return NetStateEvent.TYPE_5G;
            // Subtypes not listed, such as NETWORK_TYPE_UNKNOWN, become TYPE_OTHER rather than a
            // generation.
            default:
                return NetStateEvent.TYPE_OTHER;
        }
    }

    /**
     * The connected Wi-Fi's name without quotes, or null when it can't be read.
     */
    @SuppressWarnings("deprecation")
    public static String getWifiSsid(Context context) {
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wm == null ? null : wm.getConnectionInfo();
        // Android reports "<unknown ssid>" when the name is withheld, for example without location
        // access, so that case returns null like a missing name.
        if (info == null || info.getSSID() == null || "<unknown ssid>".equals(info.getSSID())) {
            return null;
        }
        // Android wraps a UTF-8 name in double quotes, e.g. "Home" becomes Home; every quote
        // character is removed, including any inside the name.
        return info.getSSID().replace("\"", "");
    }

    public static String getOperatorName(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Null only when the telephony service is unavailable; otherwise the platform's operator
        // name is returned as is.
        return tm == null ? null : tm.getNetworkOperatorName();
    }
}
