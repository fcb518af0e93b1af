package com.zalrevio.smartadd.util;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The phone's Wi-Fi as the smart-config screens need it: the network it is on, its address and
 * the networks in range.
 */
public class WifiUtils {

    private final WifiManager wifiManager;

    public WifiUtils(Context context) {
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * SSID of the network the phone is on, without the quotes Android adds; empty when none.
     */
    public String getConnectedSSID() {
        WifiInfo info = wifiManager == null ? null : wifiManager.getConnectionInfo();
        if (info == null || info.getSSID() == null || WifiManager.UNKNOWN_SSID.equals(info.getSSID())) {
            return "";
        }
        String ssid = info.getSSID();
        if (ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    /**
     * The phone's Wi-Fi IPv4 address as dotted text; "0.0.0.0" when it has none.
     */
    public String getIPString() {
        WifiInfo info = wifiManager == null ? null : wifiManager.getConnectionInfo();
        return NetWorkIPUtil.intToIp(info == null ? 0 : info.getIpAddress());
    }

    public List<ScanResult> getScanResults() {
        List<ScanResult> results = wifiManager == null ? null : wifiManager.getScanResults();
        return results == null ? new ArrayList<ScanResult>() : results;
    }
}
