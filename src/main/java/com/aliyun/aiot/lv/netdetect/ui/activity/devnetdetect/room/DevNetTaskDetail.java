package com.aliyun.aiot.lv.netdetect.ui.activity.devnetdetect.room;

import java.util.List;

/**
 * A group task together with the sub tasks that belong to it.
 */
public class DevNetTaskDetail {
    public DevNetGroupTask groupTask;
    public List<DevNetSubTask> subTasks;

    @Override
    public String toString() {
        return "DevNetTaskDetail{groupTask=" + groupTask + ", subTasks=" + subTasks + "}";
    }
}
