package com.ixmedex.widget.bean;

/**
 * One entry of the alarm type filter: the type id (-1 for all types), its shown name and
 * whether it is the chosen one.
 */
public class AlarmType {
    private int alarmTypeId;
    private String alarmTypeName;
    private boolean select;

    public AlarmType(int alarmTypeId, String alarmTypeName, boolean select) {
        this.alarmTypeId = alarmTypeId;
        this.alarmTypeName = alarmTypeName;
        this.select = select;
    }

    public int getAlarmTypeId() {
        return alarmTypeId;
    }

    public String getAlarmTypeName() {
        return alarmTypeName;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
