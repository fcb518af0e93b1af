/*
 * Reports location as on when the GPS or the network provider is enabled, using the system
 * LocationManager.
 */
package com.aliyun.aiot.lv.netdetect.utils;

import android.content.Context;
import android.location.LocationManager;

/**
 * Location switch check (the Wi-Fi name is readable only with location on).
 */
public final class LocationUtils2 {
    private LocationUtils2() {
    }

    public static boolean isLocationEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Without a location service the check answers false.
        if (manager == null) {
            return false;
        }
        // Either provider alone is enough.
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }
}
