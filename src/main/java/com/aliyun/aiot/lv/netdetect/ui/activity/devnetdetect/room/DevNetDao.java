/*
 * Declares the data access for the network-detection tables: inserts of group and sub tasks,
 * lookups of sub tasks, and a stream of a device's group tasks.
 */
package com.aliyun.aiot.lv.netdetect.ui.activity.devnetdetect.room;

import io.reactivex.Flowable;
import io.reactivex.Maybe;

import java.util.List;

public interface DevNetDao {
    long insertGroupTask(DevNetGroupTask groupTask);

    long insertSubTask(DevNetSubTask subTask);

    DevNetSubTask getSubTaskById(String id);

    Maybe<DevNetTaskDetail> getSubTask(String groupTaskId, String subTaskType);

    /**
     * Returns a Flowable, which can emit several lists over time rather than one result.
     */
    Flowable<List<DevNetGroupTask>> getGroupTasks(String iotId);

}
