/*
 * Read-side description of one strategy condition: a nested Color with opt and value strings,
 * event, index, sensitivity and time ints, a region coordinate list, a type string and a select
 * flag. Only event, region list, select, sensitivity and time have setters. Color, index and type
 * are read-only here, though Color's own fields can be edited through the object getColor returns.
 */
package com.mobile.basesdk.bean;

import java.io.Serializable;
import java.util.List;

public class Condition implements Serializable {
    private Color color;
    private int event;
    private int index;
    private List<RegionCoordinates> regionCoordinatesList;
    private int sensitivity;
    private int time;
    private String type;
    /**
     * Selection flag kept alongside the condition data; it is false until setSelect is called.
     */
    private boolean select;

    public Color getColor() {
        return color;
    }

    public int getEvent() {
        return event;
    }

    public int getIndex() {
        return index;
    }

    public List<RegionCoordinates> getRegionCoordinatesList() {
        return regionCoordinatesList;
    }

    public int getSensitivity() {
        return sensitivity;
    }

    public int getTime() {
        return time;
    }

    public String getType() {
        return type;
    }

    public boolean isSelect() {
        return select;
    }

    public void setEvent(int event) {
        this.event = event;
    }

    public void setRegionCoordinatesList(List<RegionCoordinates> regionCoordinatesList) {
        this.regionCoordinatesList = regionCoordinatesList;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public void setSensitivity(int sensitivity) {
        this.sensitivity = sensitivity;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public static class Color implements Serializable {
        private String opt;
        private String value;

        public String getOpt() {
            return opt;
        }

        public String getValue() {
            return value;
        }

        public void setOpt(String opt) {
            this.opt = opt;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
