/*
 * Serializable holder of integer alarm settings (follow, sensitivity, record, capture, sound and
 * white light), an area given by top, left, width and height, a multi-line support flag and a
 * TaskSchedule array. Each accessor reads or writes a single field with no checks, so any range
 * rules must be kept by callers.
 */
package com.mobile.basesdk.bean;

import java.io.Serializable;

public class SmartAlarmEnable implements Serializable {
    private int alert_follow;
    private int alert_sensitive;
    private int alert_record;
    private int alert_capture;
    private int sound_enable;
    private int sound_number;
    /**
     * The four area values default to 0 and are not checked against each other or against any
     * bounds.
     */
    private int area_height;
    private int area_width;
    private int area_top;
    private int area_left;
    /**
     * Its accessors follow the JavaBeans boolean pattern, isSupportMultiLineEnable and
     * setSupportMultiLineEnable; it defaults to false.
     */
    private boolean isSupportMultiLineEnable;
    private int alert_white_light;

    /**
     * Unlike the other fields, this array is public, so it can be read or replaced without the
     * accessors. The getter and setter pass the same array reference, and it is null by default.
     */
    public TaskSchedule[] time_record;

    public int getAlert_follow() {
        return alert_follow;
    }

    public void setAlert_follow(int alert_follow) {
        this.alert_follow = alert_follow;
    }

    public int getAlert_sensitive() {
        return alert_sensitive;
    }

    public void setAlert_sensitive(int alert_sensitive) {
        this.alert_sensitive = alert_sensitive;
    }

    public int getAlert_record() {
        return alert_record;
    }

    public void setAlert_record(int alert_record) {
        this.alert_record = alert_record;
    }

    public int getAlert_capture() {
        return alert_capture;
    }

    public void setAlert_capture(int alert_capture) {
        this.alert_capture = alert_capture;
    }

    public int getSound_enable() {
        return sound_enable;
    }

    public void setSound_enable(int sound_enable) {
        this.sound_enable = sound_enable;
    }

    public int getSound_number() {
        return sound_number;
    }

    public void setSound_number(int sound_number) {
        this.sound_number = sound_number;
    }

    public TaskSchedule[] getTime_record() {
        return time_record;
    }

    public void setTime_record(TaskSchedule[] time_record) {
        this.time_record = time_record;
    }

    public int getArea_height() {
        return area_height;
    }

    public void setArea_height(int area_height) {
        this.area_height = area_height;
    }

    public int getArea_width() {
        return area_width;
    }

    public void setArea_width(int area_width) {
        this.area_width = area_width;
    }

    public int getArea_top() {
        return area_top;
    }

    public void setArea_top(int area_top) {
        this.area_top = area_top;
    }

    public int getArea_left() {
        return area_left;
    }

    public void setArea_left(int area_left) {
        this.area_left = area_left;
    }

    public boolean isSupportMultiLineEnable() {
        return isSupportMultiLineEnable;
    }

    public void setSupportMultiLineEnable(boolean supportMultiLineEnable) {
        isSupportMultiLineEnable = supportMultiLineEnable;
    }

    public int getAlert_white_light() {
        return alert_white_light;
    }

    public void setAlert_white_light(int alert_white_light) {
        this.alert_white_light = alert_white_light;
    }
}
