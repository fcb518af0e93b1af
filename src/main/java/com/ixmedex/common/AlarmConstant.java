/*
 * Defines fixed string keys for alarm event fields such as type, sub-type, status, mode,
 * parameter, time and channel, plus the alarm rule number and name; being compile-time constants,
 * they are inlined into each class that reads them.
 */
package com.ixmedex.common;

public class AlarmConstant { 
    public static final String EVENT_DATA_ALARM_TYPE = "alarm_type";
    public static final String EVENT_DATA_ALARM_SUB_TYPE = "alarm_sub_type";
    public static final String EVENT_DATA_ALARM_STATUS = "alarm_status";
    public static final String EVENT_DATA_ALARM_MODE = "alarm_mode";
    public static final String EVENT_DATA_ALARM_PARAM = "alarm_param";
    public static final String EVENT_DATA_ALARM_TIME = "alarm_time";
    public static final String EVENT_DATA_CHANNEL = "channel";
    public static final String EVENT_RULE_NUM = "alarm_rules_num";
    public static final String EVENT_RULE_NAME = "alarm_rule_name";

}
