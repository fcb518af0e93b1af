/*
 * Serializable type constructed from device and client ids plus a server address and port.
 */
package com.mobile.opensdk.sdk;

import java.io.Serializable;

public class TDMSDevice implements Serializable {

    public TDMSDevice(String deviceId, String deviceSupId, String clientId, String svrAddr, int svrPort) {
    }
}
