/*
 * Empty model for the alarm push screen; the contract it implements declares no methods.
 */
package com.ixmedex.alarmpush.model;

import com.ixmedex.alarmpush.contract.AMAlarmPushContract;

public class AMAlarmPushModel implements AMAlarmPushContract.AMAlarmPushModel {
}
