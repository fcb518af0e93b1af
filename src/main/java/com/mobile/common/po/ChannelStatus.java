/*
 * Holds a channel, a stream type and an int array of states. getChnState returns the stored array,
 * so edits by a caller change this object.
 */
package com.mobile.common.po;

import java.io.Serializable;

public class ChannelStatus implements Serializable {
    private int[] chnState;
    private int channel;
    private int streamType;

    public int[] getChnState() {
        return chnState;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setChnState(int[] chnState) {
        this.chnState = chnState;
    }

    public void setStreamType(int streamType) {
        this.streamType = streamType;
    }
}
