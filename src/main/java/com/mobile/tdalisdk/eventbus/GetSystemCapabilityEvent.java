/*
 * Serializable event that carries a device id, kept in a public field set at construction.
 */
package com.mobile.tdalisdk.eventbus;

import java.io.Serializable;

public class GetSystemCapabilityEvent implements Serializable {
    public String deviceId;

    public GetSystemCapabilityEvent(String string) {
        this.deviceId = string;
    }
}
