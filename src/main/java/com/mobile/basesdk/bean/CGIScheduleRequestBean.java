package com.mobile.basesdk.bean;

import java.io.Serializable;

public class CGIScheduleRequestBean implements Serializable {
    private String timeBlockList;

    public String getTimeBlockList() {
        return timeBlockList;
    }
}
