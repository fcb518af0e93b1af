/*
 * Serializable event message that exposes an iotId and is built from one string argument.
 */
package com.mobile.tdalisdk.eventbus;

import java.io.Serializable;

public class ChannelChangeMessage implements Serializable {
    private String iotId;

    public ChannelChangeMessage(String string) {
    }

    public String getIotId() {
        return iotId;
    }
}
