/*
 * Links a channel number to a caption string and a strId; channelCaption and channelNo are public,
 * so they may be assigned directly, and channelNo, having no getter, is read as the field.
 */
package com.mobile.basesdk.bean;

import com.mobile.tddatasdk.bean.Channel;
import java.io.Serializable;
import java.util.List;

public class TDChannelCaption implements Serializable {
    public String channelCaption;
    public int channelNo;
    private String strId;

    public String getChannelCaption() {
        return channelCaption;
    }

    public String getStrId() {
        return strId;
    }

    public void setChannelCaption(String channelCaption) {
        this.channelCaption = channelCaption;
    }

    public void setChannelNo(int channelNo) {
        this.channelNo = channelNo;
    }

    public void setStrId(String strId) {
        this.strId = strId;
    }
}
