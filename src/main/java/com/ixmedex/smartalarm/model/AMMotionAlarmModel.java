/*
 * Empty model that implements the motion-alarm contract's model interface and holds no state.
 */
package com.ixmedex.smartalarm.model;

import com.ixmedex.smartalarm.contract.AMMotionAlarmContract;

public class AMMotionAlarmModel implements AMMotionAlarmContract.AMMotionAlarmModel {
}
