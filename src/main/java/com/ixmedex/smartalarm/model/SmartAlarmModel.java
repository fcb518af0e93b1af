/*
 * Empty model that implements the smart-alarm contract's model interface and holds no state.
 */
package com.ixmedex.smartalarm.model;

import com.ixmedex.smartalarm.contract.SmartAlarmContract;

public class SmartAlarmModel implements SmartAlarmContract.SmartAlarmModel {
}
