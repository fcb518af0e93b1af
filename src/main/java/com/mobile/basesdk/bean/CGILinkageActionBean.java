/*
 * Describes linkage actions as a list of event trigger notifications. Each entry holds a
 * notification method, an output port, a sound id, a video input id and a string id. The outer
 * list and every entry field are filled through setters, while getters expose only the method and
 * the output port.
 */
package com.mobile.basesdk.bean;

import java.io.Serializable;
import java.util.List;

public class CGILinkageActionBean implements Serializable {
    /**
     * Stored and returned as the same List reference, so changes a caller makes to the returned
     * list show up in this bean.
     */
    private List<CGILinkageActionBean.EventTriggerNotification> eventTriggerNotifications;

    public List<CGILinkageActionBean.EventTriggerNotification> getEventTriggerNotifications() {
        return eventTriggerNotifications;
    }

    public void setEventTriggerNotifications(List<CGILinkageActionBean.EventTriggerNotification> eventTriggerNotifications) {
        this.eventTriggerNotifications = eventTriggerNotifications;
    }

    /**
     * One action entry; its int fields read 0 and its strings null until their setters run.
     */
    public static class EventTriggerNotification implements Serializable {
        private String notificationMethod;
        private int outputIOPortID;
        private String id;
        private int soundID;
        private int videoInputID;

        public String getNotificationMethod() {
            return notificationMethod;
        }

        public int getOutputIOPortID() {
            return outputIOPortID;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setNotificationMethod(String notificationMethod) {
            this.notificationMethod = notificationMethod;
        }

        public void setOutputIOPortID(int outputIOPortID) {
            this.outputIOPortID = outputIOPortID;
        }

        public void setSoundID(int soundID) {
            this.soundID = soundID;
        }

        public void setVideoInputID(int videoInputID) {
            this.videoInputID = videoInputID;
        }
    }
}
