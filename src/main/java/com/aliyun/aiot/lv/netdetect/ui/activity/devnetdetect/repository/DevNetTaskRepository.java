/*
 * Sits between callers and DevNetDao. Queries pass straight through and return the DAO's Maybe,
 * Flowable or direct result. Inserts first build group or sub task entities and rewrite date text
 * into dash form: 年 and 月 become '-' and 日 is dropped, so 'a年b月c日' becomes 'a-b-c'.
 */
package com.aliyun.aiot.lv.netdetect.ui.activity.devnetdetect.repository;

import android.text.TextUtils;

import com.aliyun.aiot.lv.netdetect.ui.activity.devnetdetect.room.DevNetDao;
import com.aliyun.aiot.lv.netdetect.ui.activity.devnetdetect.room.DevNetGroupTask;
import com.aliyun.aiot.lv.netdetect.ui.activity.devnetdetect.room.DevNetTaskDetail;
import com.aliyun.aiot.lv.netdetect.ui.activity.devnetdetect.room.DevNetSubTask;

import io.reactivex.Flowable;
import io.reactivex.Maybe;

import java.util.List;

public class DevNetTaskRepository {
    private DevNetDao dao;

    public DevNetTaskRepository(DevNetDao dao) {
        this.dao = dao;
    }

    public Maybe<DevNetTaskDetail> queryTask(String groupTaskId, String subType) {
        return dao.getSubTask(groupTaskId, subType);
    }

    public DevNetSubTask queryLatestTask(String groupTaskId) {
        return dao.getSubTaskById(groupTaskId);
    }

    public Flowable<List<DevNetGroupTask>> observeTasks(String deviceName) {
        return dao.getGroupTasks(deviceName);
    }

    public long insertTask(String deviceName, String taskId, List<Integer> statusList,
                           Integer resultCode, String createTime) {
        // An empty or null createTime is stored as an empty string rather than null.
        DevNetGroupTask groupTask = new DevNetGroupTask(
                deviceName, taskId, statusList, resultCode,
                TextUtils.isEmpty(createTime) ? "" : createTime.replaceAll("年|月", "-").replaceAll("日", ""));
        return dao.insertGroupTask(groupTask);
    }

    public long insertPortTask(String taskId, int subType, String createTime, int errorCode,
                               String ipAddr, String detail) {
        DevNetSubTask task = new DevNetSubTask(taskId, subType);
        task.setCreateTime(createTime);
        task.setErrorCode(Integer.valueOf(errorCode));
        task.setIpAddr(ipAddr);
        // detail is the invoke time; insertPortEntity normalizes it as insertTask does.
        if (!TextUtils.isEmpty(detail)) {
            task.setNormalizedTime(detail);
        }
        if (!TextUtils.isEmpty(createTime)) {
            // createTime is the lookup key here. When a row comes back, its id is copied onto the
            // new entity before the insert.
            DevNetSubTask groupTask = queryLatestTask(createTime);
            if (groupTask != null) {
                task.setId(groupTask.getId());
            }
        }
        return insertPortEntity(task);
    }

    public long insertPortEntity(DevNetSubTask task) {
        if (task != null) {
            // invokeTime is read back from the entity, so whenever it is non-empty its normalized
            // form replaces any normalized time set earlier, including the one set by
            // insertPortTask.
            String invokeTime = task.getInvokeTime();
            if (!TextUtils.isEmpty(invokeTime)) {
                task.setNormalizedTime(normalizeDate(invokeTime));
            }
        }
        return dao.insertSubTask(task);
    }

    private String normalizeDate(String createTime) {
        // null or empty input is returned unchanged.
        return !TextUtils.isEmpty(createTime) ?
                createTime.replaceAll("年|月", "-").replaceAll("日", "") : createTime;
    }
}
