package com.mobile.commonlibrary.common.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiNetworkSpecifier;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import java.util.List;

/**
 * Wi-Fi of the phone: the network it is on, scans, and joining a device's hotspot (SSID and
 * password) to set the device up.
 */
public class WifiSupportUtil {

    /** Result of joining a hotspot. */
    public interface CallBack {
        void connnectResult(boolean isSuccess);
    }

    /** The pending or active hotspot network request (Android 10 and later). */
    private static ConnectivityManager.NetworkCallback sHotspotCallback;

    private static void releaseHotspotRequest(Context context) {
        if (sHotspotCallback == null) {
            return;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
            cm.unregisterNetworkCallback(sHotspotCallback);
        } catch (IllegalArgumentException ignored) {
            // already released by the system
        }
        sHotspotCallback = null;
    }

    private static WifiManager wifi(Context context) {
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /** Whether Wi-Fi is switched on. */
    public static boolean isOpenWifi(Context context) {
        WifiManager manager = wifi(context);
        return manager != null && manager.isWifiEnabled();
    }

    /** SSID of the network the phone is on, without quotes; "" when none. */
    public static String getWIFIName(Context context) {
        WifiManager manager = wifi(context);
        WifiInfo info = manager == null ? null : manager.getConnectionInfo();
        String ssid = info == null ? null : info.getSSID();
        if (ssid == null || "<unknown ssid>".equals(ssid)) {
            return "";
        }
        if (ssid.length() >= 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    /** Whether the phone's Wi-Fi is a 5 GHz network (devices join 2.4 GHz only). */
    public static boolean is5G(Context context) {
        WifiManager manager = wifi(context);
        WifiInfo info = manager == null ? null : manager.getConnectionInfo();
        return info != null && info.getFrequency() > 4900 && info.getFrequency() < 5900;
    }

    /** Whether the phone is on the hotspot of this SSID. */
    public static boolean isEffective(String ssid, Context context) {
        return !TextUtils.isEmpty(ssid) && ssid.equals(getWIFIName(context));
    }

    /** Whether a network of this SSID is saved on the phone or seen in the last scan. */
    /** The saved network configuration of that SSID, or null when the phone has none. */
    public static WifiConfiguration isExsits(String ssid, Context context) {
        WifiManager manager = wifi(context);
        List<WifiConfiguration> configs;
        try {
            configs = manager == null || ssid == null ? null : manager.getConfiguredNetworks();
        } catch (SecurityException e) {
            configs = null;
        }
        if (configs != null) {
            for (WifiConfiguration config : configs) {
                if (("\"" + ssid + "\"").equals(config.SSID) || ssid.equals(config.SSID)) {
                    return config;
                }
            }
        }
        return null;
    }

    public static boolean startScan(Context context) {
        WifiManager manager = wifi(context);
        return manager != null && manager.startScan();
    }

    private static List<ScanResult> scanResults(Context context) {
        WifiManager manager = wifi(context);
        try {
            return manager == null ? null : manager.getScanResults();
        } catch (SecurityException e) {
            return null;
        }
    }

    public static boolean isExistInScanList(String ssid, Context context) {
        List<ScanResult> results = scanResults(context);
        if (results == null || ssid == null) {
            return false;
        }
        for (ScanResult r : results) {
            if (ssid.equals(r.SSID)) {
                return true;
            }
        }
        return false;
    }

    /** The SSIDs of the last scan, comma separated (for the logs). */
    public static String getWifiScanResultString(Context context) {
        List<ScanResult> results = scanResults(context);
        StringBuilder sb = new StringBuilder();
        if (results != null) {
            for (ScanResult r : results) {
                if (sb.length() > 0) {
                    sb.append(',');
                }
                sb.append(r.SSID);
            }
        }
        return sb.toString();
    }

    /** Whether the current network is protected by a password. */
    public static boolean isCurrentWifiHasPassword(Context context) {
        List<ScanResult> results = scanResults(context);
        String ssid = getWIFIName(context);
        if (results != null) {
            for (ScanResult r : results) {
                if (ssid.equals(r.SSID)) {
                    String caps = r.capabilities;
                    return caps.contains("WPA") || caps.contains("WEP") || caps.contains("SAE");
                }
            }
        }
        return false;
    }

    /** Whether the phone's network reaches the internet. */
    public static boolean isCurrentNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        Network network = cm.getActiveNetwork();
        NetworkCapabilities caps = network == null ? null : cm.getNetworkCapabilities(network);
        return caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    /** Whether location is on (Wi-Fi names need it). */
    public static boolean isOpenLocationService(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm != null && (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    /** Whether the app may read Wi-Fi names (location permission). */
    public static boolean applicationAuthority(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    /** Sends the app's traffic through Wi-Fi (the device hotspot has no internet). */
    public static void bindWIFIToNetwork(Context context) {
        NetworkUtils.bindProcssToWifi(context);
    }

    /** Leaves the hotspot of this SSID. */
    @SuppressWarnings("deprecation")
    public static void disConnectWifi(Context context, String ssid) {
        WifiManager manager = wifi(context);
        if (manager != null && isEffective(ssid, context)) {
            manager.disconnect();
        }
        releaseHotspotRequest(context);
        NetworkUtils.bindProcssToNormal(context);
    }

    /**
     * Joins the hotspot; the result comes through the callback.
     */
    @SuppressWarnings("deprecation")
    public static void connectWifiApByNameAndPwd(final Context context, String ssid, String pwd, final CallBack callBack) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            WifiNetworkSpecifier.Builder builder = new WifiNetworkSpecifier.Builder().setSsid(ssid);
            if (!TextUtils.isEmpty(pwd)) {
                builder.setWpa2Passphrase(pwd);
            }
            NetworkRequest request = new NetworkRequest.Builder()
                    .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                    .removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                    .setNetworkSpecifier(builder.build())
                    .build();
            releaseHotspotRequest(context);
            final ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            sHotspotCallback = new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(Network network) {
                    cm.bindProcessToNetwork(network);
                    callBack.connnectResult(true);
                }

                @Override
                public void onUnavailable() {
                    callBack.connnectResult(false);
                }
            };
            cm.requestNetwork(request, sHotspotCallback);
            return;
        }
        WifiManager manager = wifi(context);
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = "\"" + ssid + "\"";
        if (TextUtils.isEmpty(pwd)) {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        } else {
            config.preSharedKey = "\"" + pwd + "\"";
        }
        int id = manager.addNetwork(config);
        boolean ok = id != -1 && manager.enableNetwork(id, true);
        callBack.connnectResult(ok);
    }
}
