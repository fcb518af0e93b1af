/*
 * Empty model that only fulfils the alarm detail contract's model type.
 */
package com.ixmedex.alarmdetail.model;

import com.ixmedex.alarmdetail.contract.AMAlarmDetailContract;

public class AMAlarmDetailModel implements AMAlarmDetailContract.AMAlarmDetailModel {
}
