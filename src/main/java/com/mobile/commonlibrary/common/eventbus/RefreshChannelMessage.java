package com.mobile.commonlibrary.common.eventbus;

/**
 * Event bus message: The channels changed; position names the one concerned.
 */
public class RefreshChannelMessage {

    private final int position;

    public RefreshChannelMessage(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
