package com.mobile.commonlibrary.common.eventbus;

/**
 * Event bus message: The screen turned to landscape (hor) or portrait.
 */
public class OrientationEventNoticeMessage {

    private final boolean hor;

    public OrientationEventNoticeMessage(boolean hor) {
        this.hor = hor;
    }

    public boolean isHor() {
        return hor;
    }
}
