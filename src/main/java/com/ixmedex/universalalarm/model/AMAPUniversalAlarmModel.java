/*
 * Empty model implementation of the contract's model interface, with no state or behavior.
 */
package com.ixmedex.universalalarm.model;

import com.ixmedex.universalalarm.contract.AMAPUniversalAlarmContract;

public class AMAPUniversalAlarmModel implements AMAPUniversalAlarmContract.AMAPUniversalAlertModel {

}
