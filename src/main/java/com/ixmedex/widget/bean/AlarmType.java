package com.ixmedex.widget.bean;

/**
 * One entry of the alarm type filter: the type id (-1 for all types), its shown name and
 * whether it is the chosen one.
 */
public class AlarmType {
    private int alarmTypeId;
    private String alarmType;
    private boolean select;

    public AlarmType(int alarmTypeId, String alarmType, boolean select) {
        this.alarmTypeId = alarmTypeId;
        this.alarmType = alarmType;
        this.select = select;
    }

    public int getAlarmTypeId() {
        return alarmTypeId;
    }

    public String getAlarmType() {
        return alarmType;
    }

    public void setAlarmType(String alarmType) {
        this.alarmType = alarmType;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
