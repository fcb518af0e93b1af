package com.ixmedex.common.bean;

import com.mobile.tddatasdk.bean.Channel;

/**
 * A channel together with its position in the shown list.
 */
public class IndexChannelBean {
    private int index;
    private Channel channel;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public Channel getChannel() {
        return channel;
    }

    public void setChannel(Channel channel) {
        this.channel = channel;
    }
}
