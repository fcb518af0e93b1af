package com.mobile.commonlibrary.business.alarmModule.event;

/**
 * Event bus message: The alarm list must reload.
 */
public class AlarmListMessage {
}
