/*
 * Builds a strategy condition update as a list of SetCondition entries. Each entry carries a color
 * string, event, index, region coordinate list, sensitivity, time and type, all written only
 * through setters. It matches the read-side Condition bean in shape, except that color here is a
 * plain string instead of a nested object and there is no select flag.
 */
package com.mobile.basesdk.bean;

import java.io.Serializable;
import java.util.List;

public class CGISetStrategyConditionBean implements Serializable {
    private List<SetCondition> conditionList;

    public void setConditionList(List<SetCondition> conditionList) {
        this.conditionList = conditionList;
    }

    /**
     * Int fields default to 0 and object fields to null until their setters run.
     */
    public static class SetCondition implements Serializable {
        private String color;
        private int event;
        private int index;
        private List<RegionCoordinates> regionCoordinatesList;
        private int sensitivity;
        private int time;
        private String type;

        public void setColor(String color) {
            this.color = color;
        }

        public void setEvent(int event) {
            this.event = event;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public void setRegionCoordinatesList(List<RegionCoordinates> regionCoordinatesList) {
            this.regionCoordinatesList = regionCoordinatesList;
        }

        public void setSensitivity(int sensitivity) {
            this.sensitivity = sensitivity;
        }

        public void setTime(int time) {
            this.time = time;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
