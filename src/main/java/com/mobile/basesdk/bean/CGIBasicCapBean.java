/*
 * Read-only holder of one alarm-output count, which stays 0 until it is filled.
 */
package com.mobile.basesdk.bean;

import java.io.Serializable;

public class CGIBasicCapBean implements Serializable {
    private int iAlarmOutNums;

    public int getiAlarmOutNums() {
        return iAlarmOutNums;
    }
}
