// Stand-in for the Baidu location SDK (com.baidu.location), which no registry serves. There is no
// Baidu location service here: the client starts and stops but delivers no fix, so callers use
// their fallback (the platform LocationManager).
package com.baidu.location;

public class BDLocation {

    private double latitude = Double.MIN_VALUE;
    private double longitude = Double.MIN_VALUE;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
