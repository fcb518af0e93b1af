// Stand-in for the Baidu location SDK (com.baidu.location), which no registry serves. There is no
// Baidu location service here: the client starts and stops but delivers no fix, so callers use
// their fallback (the platform LocationManager).
package com.baidu.location;

public abstract class BDAbstractLocationListener {

    public abstract void onReceiveLocation(BDLocation location);
}
