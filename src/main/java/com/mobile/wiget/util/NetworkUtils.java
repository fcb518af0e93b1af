/*
 * Classifies the device's active network and tells a listener when connectivity changes.
 * getNetworkType asks ConnectivityManager for the active network and maps its type to the enum,
 * with NETWORK_NO meaning no connected network. isNetWorkOnLine is only that check. The register
 * method installs a broadcast receiver for connectivity broadcasts; on each broadcast the receiver
 * runs the same classification again and calls onDisconnected or onConnected with the type.
 */
package com.mobile.wiget.util;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state of the phone, and a listener told when the connection drops or comes back.
 */
public class NetworkUtils {

    public enum NetworkType {
        NETWORK_WIFI, NETWORK_MOBILE, NETWORK_ETHERNET, NETWORK_UNKNOWN, NETWORK_NO
    }

    public interface OnNetworkStatusChangedListener {
        void onDisconnected();

        void onConnected(NetworkType networkType);
    }

    /**
     * True for any type other than NETWORK_NO, so NETWORK_UNKNOWN counts as online.
     */
    public static boolean isNetWorkOnLine(Application application) {
        return getNetworkType(application) != NetworkType.NETWORK_NO;
    }

    public static NetworkType getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and no active network both count as offline; the null check on cm
        // keeps this method from throwing.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A network that exists but is not connected yet is also reported as NETWORK_NO.
        if (info == null || !info.isConnected()) {
            return NetworkType.NETWORK_NO;
        }
        // Only Wi-Fi, mobile and Ethernet get their own values; any other type, such as Bluetooth
        // or VPN, becomes NETWORK_UNKNOWN.
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return NetworkType.NETWORK_WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return NetworkType.NETWORK_MOBILE;
            case ConnectivityManager.TYPE_ETHERNET:
                return NetworkType.NETWORK_ETHERNET;
            default:
                return NetworkType.NETWORK_UNKNOWN;
        }
    }

    /** Tells the listener of every connectivity change from now on. */
    public static void registerNetworkStatusChangedListener(final OnNetworkStatusChangedListener listener, Context context) {
        // Registers on the application context when there is one, so the receiver is not bound to
        // an Activity. The same context is used for each later lookup.
        final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // The broadcast's extras are ignored and the state is read fresh each time, so
                // several broadcasts in a row can each report the same type. The listener runs on
                // the main thread, because registerReceiver is given no Handler.
                NetworkType type = getNetworkType(app);
                if (type == NetworkType.NETWORK_NO) {
                    listener.onDisconnected();
                } else {
                    listener.onConnected(type);
                }
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }
}
