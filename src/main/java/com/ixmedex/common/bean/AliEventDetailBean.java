/*
 * Plain holders that Gson fills by field name. The outer bean wraps the event list, and each
 * EventListBean gives one event's time, type, picture address and data.
 */
package com.ixmedex.common.bean;

import java.util.List;

/**
 * Event details returned for cloud (ALI) alarms, read with Gson.
 */
public class AliEventDetailBean {
    /**
     * Stays null when the payload has no eventList member, so callers must check before iterating.
     */
    private List<EventListBean> eventList;

    public List<EventListBean> getEventList() {
        return eventList;
    }

    public void setEventList(List<EventListBean> eventList) {
        this.eventList = eventList;
    }

    /**
     * Has getters only, since its fields are set by reflection; eventType reads 0 when the member
     * is absent.
     */
    public static class EventListBean {
        private String eventTime;
        private int eventType;
        private String eventPicUrl;
        private String eventData;

        public String getEventTime() {
            return eventTime;
        }

        public int getEventType() {
            return eventType;
        }

        public String getEventPicUrl() {
            return eventPicUrl;
        }

        public String getEventData() {
            return eventData;
        }
    }
}
