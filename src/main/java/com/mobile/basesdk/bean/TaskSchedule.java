package com.mobile.basesdk.bean;

import java.io.Serializable;

public class TaskSchedule implements Serializable {
    private RecRule[] rec_rule;

    public RecRule[] getRec_rule() {
        return rec_rule;
    }

    public void setRec_rule(RecRule[] rec_rule) {
        this.rec_rule = rec_rule;
    }
}
