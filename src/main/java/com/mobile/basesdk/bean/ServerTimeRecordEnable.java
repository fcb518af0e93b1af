/*
 * Plain holder for a type, a task-enable flag, a storage time and an array of TaskSchedule
 * entries. The fields are public, so callers may bypass the getters and setters.
 */
package com.mobile.basesdk.bean;

public class ServerTimeRecordEnable {


    public int type;
    public int task_enable;
    public int storage_time;
    /**
     * Stored and returned as the same array reference; null until set.
     */
    public TaskSchedule[] time_record;

    public ServerTimeRecordEnable() {
    }


    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTask_enable() {
        return task_enable;
    }

    public void setTask_enable(int task_enable) {
        this.task_enable = task_enable;
    }

    public int getStorage_time() {
        return storage_time;
    }

    public void setStorage_time(int storage_time) {
        this.storage_time = storage_time;
    }

    public TaskSchedule[] getTime_record() {
        return time_record;
    }

    public void setTime_record(TaskSchedule[] time_record) {
        this.time_record = time_record;
    }

}
