/*
 * Builds an alarm link configuration from four ints (link type, alarm type, edev_id and link
 * enable) and a recording name string. Each is written through its own setter, and no getters
 * exist. Unset ints stay 0 and the name stays null.
 */
package com.mobile.basesdk.bean;

import java.io.Serializable;

public class ConfigAlarmLink implements Serializable {
    private int alarm_link_type;
    private int alarm_type;
    private int edev_id;
    private int link_enable;
    private String recording_name;

    public void setAlarm_link_type(int alarm_link_type) {
        this.alarm_link_type = alarm_link_type;
    }

    public void setAlarm_type(int alarm_type) {
        this.alarm_type = alarm_type;
    }

    public void setEdev_id(int edev_id) {
        this.edev_id = edev_id;
    }

    public void setLink_enable(int link_enable) {
        this.link_enable = link_enable;
    }

    public void setRecording_name(String recording_name) {
        this.recording_name = recording_name;
    }
}
