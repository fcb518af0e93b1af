package com.torreZa.transfer.account.bean;

import com.mobile.tddatasdk.bean.Channel;

/**
 * A channel of the device being transferred and its position in the channel list.
 */
public class DCMChannelBean {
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
