/*
 * Represents a schedule as a list of time blocks, each pairing an int day of week with a nested
 * TimeRange of begin and end time strings. All three levels have getters and setters, so the same
 * bean can be read back and rebuilt.
 */
package com.mobile.basesdk.bean;

import java.io.Serializable;
import java.util.List;

public class CGIScheduleRequestBean implements Serializable {
    private List<TimeBlock> timeBlockList;

    public List<TimeBlock> getTimeBlockList() {
        return timeBlockList;
    }

    public void setTimeBlockList(List<TimeBlock> timeBlockList) {
        this.timeBlockList = timeBlockList;
    }

    /**
     * Nothing here checks the day number or that the range's begin comes before its end; values
     * are stored as given.
     */
    public static class TimeBlock implements Serializable {
        private int dayOfWeek;
        private TimeRange timeRange;

        public int getDayOfWeek() {
            return dayOfWeek;
        }

        public TimeRange getTimeRange() {
            return timeRange;
        }

        public void setDayOfWeek(int dayOfWeek) {
            this.dayOfWeek = dayOfWeek;
        }

        public void setTimeRange(TimeRange timeRange) {
            this.timeRange = timeRange;
        }

        /**
         * Times are kept as raw strings, with no parsing or format check.
         */
        public static class TimeRange implements Serializable {
            private String beginTime;
            private String endTime;

            public String getBeginTime() {
                return beginTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public void setBeginTime(String beginTime) {
                this.beginTime = beginTime;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }
        }
    }
}
