package com.mobile.common.po;

import java.io.Serializable;

public class ChannelCaption implements Serializable {
    private boolean captionByte;

    public boolean getCaptionByte() {
        return captionByte;
    }
}
