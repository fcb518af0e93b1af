/*
 * Carries one public int array, alarmEnabled, which stays null until something assigns it.
 */
package com.mobile.opensdk.bean;

import java.io.Serializable;

public class AlarmChannelInfo implements Serializable {
    public int[] alarmEnabled;
}
