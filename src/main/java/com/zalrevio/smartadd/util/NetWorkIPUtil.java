package com.zalrevio.smartadd.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * The phone's address on the Wi-Fi the camera is to join.
 */
public class NetWorkIPUtil {

    /**
     * The Wi-Fi IPv4 address as dotted text, or "" when Wi-Fi is off or has no address.
     */
    public static String getIp(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null || !wifiManager.isWifiEnabled()) {
            return "";
        }
        WifiInfo info = wifiManager.getConnectionInfo();
        if (info == null || info.getIpAddress() == 0) {
            return "";
        }
        return intToIp(info.getIpAddress());
    }

    /**
     * Android keeps the address little-endian: the lowest byte is the first part.
     */
    public static String intToIp(int ip) {
        return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >> 24) & 0xFF);
    }
}
