/*
 * Describes one channel within a group: its channel number, host id, position index and name, each
 * with a getter and setter. Because it is Serializable, it can travel inside the channel list of a
 * serialized GroupInfo.
 */
package com.mobile.opensdk.bean;

import java.io.Serializable;

public class GroupChannel implements Serializable {
    private int channel_no;
    private String host_id;
    private int index;
    private String name;

    public int getChannel_no() {
        return channel_no;
    }

    public String getHost_id() {
        return host_id;
    }

    public int getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }

    public void setChannel_no(int channel_no) {
        this.channel_no = channel_no;
    }

    public void setHost_id(String host_id) {
        this.host_id = host_id;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setName(String name) {
        this.name = name;
    }
}
