package com.mobile.basesdk.bean;

import java.io.Serializable;

public class TaskSchedule implements Serializable, Cloneable {
    private RecRule[] rec_rule;

    public RecRule[] getRec_rule() {
        return rec_rule;
    }

    public void setRec_rule(RecRule[] rec_rule) {
        this.rec_rule = rec_rule;
    }

    /**
     * A copy with its own periods, so that changing the copy leaves this day as it is; null when
     * the copy cannot be made. Called by com.ixmedex SmartAlarmActivity and AMMotionAlarmActivity
     * to copy one day's plan to other days.
     */
    @Override
    public TaskSchedule clone() {
        try {
            TaskSchedule copy = (TaskSchedule) super.clone();
            if (rec_rule != null) {
                copy.rec_rule = new RecRule[rec_rule.length];
                for (int i = 0; i < rec_rule.length; i++) {
                    RecRule rule = rec_rule[i];
                    if (rule != null) {
                        RecRule ruleCopy = new RecRule();
                        ruleCopy.setEnable(rule.getEnable());
                        ruleCopy.setMode(rule.getMode());
                        ruleCopy.setStart_time(rule.getStart_time());
                        ruleCopy.setEnd_time(rule.getEnd_time());
                        copy.rec_rule[i] = ruleCopy;
                    }
                }
            }
            return copy;
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }
}
