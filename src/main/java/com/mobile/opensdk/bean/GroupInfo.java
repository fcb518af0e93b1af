/*
 * Describes a channel group: its id, name, owner's user id, time added, use count and list of
 * GroupChannel entries. The channel list starts null. The getter and setter pass the list by
 * reference, so edits to the returned list change the group itself. user_id can be set but has no
 * getter.
 */
package com.mobile.opensdk.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class GroupInfo implements Serializable {
    private long add_time;
    private ArrayList<GroupChannel> group_channels;
    private String group_id;
    private String group_name;
    private int use_count;
    private String user_id;

    public long getAdd_time() {
        return add_time;
    }

    public ArrayList<GroupChannel> getGroup_channels() {
        return group_channels;
    }

    public String getGroup_id() {
        return group_id;
    }

    public String getGroup_name() {
        return group_name;
    }

    public int getUse_count() {
        return use_count;
    }

    public void setAdd_time(long add_time) {
        this.add_time = add_time;
    }

    public void setGroup_channels(ArrayList<GroupChannel> group_channels) {
        this.group_channels = group_channels;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public void setUse_count(int use_count) {
        this.use_count = use_count;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
