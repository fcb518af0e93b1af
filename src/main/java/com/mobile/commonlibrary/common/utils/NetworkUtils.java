/*
 * Reports the active connection's type and the phone's IP address, turns connectivity broadcasts
 * into connected or disconnected callbacks, and binds the whole process to a Wi-Fi network or
 * unbinds it. Listeners are kept in a static map to their receivers, so unregistering must pass
 * the same listener object. Each receiver re-reads the type through getNetworkType on every
 * broadcast. The two bind methods change process-wide state: after bindProcssToWifi, new sockets
 * use that Wi-Fi network until bindProcssToNormal clears the binding.
 */
package com.mobile.commonlibrary.common.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 网络: the phone's connection type and address, changes of the connection, and which network the
 * app's sockets go through (the device's Wi-Fi hotspot, which has no internet, or the normal one).
 */
public class NetworkUtils {

    public enum NetworkType {
        NETWORK_ETHERNET, NETWORK_WIFI, NETWORK_MOBILE, NETWORK_UNKNOWN, NETWORK_NO
    }

    public interface OnNetworkStatusChangedListener {
        void onDisconnected();

        void onConnected(NetworkType networkType);
    }

    /**
     * The listener-to-receiver map blocks a second registration of the same listener and lets
     * unregistering find the receiver to remove.
     */
    private static final Map<OnNetworkStatusChangedListener, BroadcastReceiver> RECEIVERS = new HashMap<>();

    public static boolean isConnected(Context context) {
        return NetUtils.isConnected(context);
    }

    public static NetworkType getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // Having no active network and being not connected both count as NETWORK_NO.
        if (info == null || !info.isConnected()) {
            return NetworkType.NETWORK_NO;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return NetworkType.NETWORK_WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return NetworkType.NETWORK_MOBILE;
            case ConnectivityManager.TYPE_ETHERNET:
                return NetworkType.NETWORK_ETHERNET;
            default:
                // Any other legacy type, such as a VPN or Bluetooth link, maps to NETWORK_UNKNOWN.
                return NetworkType.NETWORK_UNKNOWN;
        }
    }

    /**
     * The phone's first non-loopback address (IPv4, or IPv6 when asked for), "" without one.
     */
    public static String getIPAddress(boolean useIPv4) {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // Down and loopback interfaces are skipped, and the first matching address in
                // enumeration order wins.
                if (!ni.isUp() || ni.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (address.isLoopbackAddress()) {
                        continue;
                    }
                    boolean isIPv4 = address instanceof Inet4Address;
                    if (useIPv4 == isIPv4) {
                        String host = address.getHostAddress();
                        // IPv6 link-local addresses carry a scope suffix after '%', so
                        // fe80::1%wlan0 becomes fe80::1.
                        int scope = host.indexOf('%');
                        return scope < 0 ? host : host.substring(0, scope);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static void registerNetworkStatusChangedListener(final OnNetworkStatusChangedListener listener, final Context context) {
        // A null or already registered listener is ignored, so repeated calls do not register
        // extra receivers.
        if (listener == null || RECEIVERS.containsKey(listener)) {
            return;
        }
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                NetworkType type = getNetworkType(c);
                if (type == NetworkType.NETWORK_NO) {
                    listener.onDisconnected();
                } else {
                    listener.onConnected(type);
                }
            }
        };
        RECEIVERS.put(listener, receiver);
        // The receiver is registered on the application context, so it outlasts the caller's
        // activity until it is unregistered below.
        context.getApplicationContext().registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static void unregisterNetworkStatusChangedListener(OnNetworkStatusChangedListener listener, Context context) {
        // remove returns null for an unknown listener, so unregistering twice, or without
        // registering, does nothing.
        BroadcastReceiver receiver = RECEIVERS.remove(listener);
        if (receiver != null) {
            context.getApplicationContext().unregisterReceiver(receiver);
        }
    }

    /** Sends the app's traffic through the Wi-Fi network (a device hotspot). */
    public static void bindProcssToWifi(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return;
        }
        for (Network network : cm.getAllNetworks()) {
            NetworkCapabilities caps = cm.getNetworkCapabilities(network);
            if (caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                // Only the first network with Wi-Fi transport is bound. With none, the process
                // binding is left as it was.
                cm.bindProcessToNetwork(network);
                return;
            }
        }
    }

    /** Lets the system choose the network again. */
    public static void bindProcssToNormal(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            // Passing null clears the process binding, so the default network is used again.
            cm.bindProcessToNetwork(null);
        }
    }
}
