/*
 * Empty model that only fulfils the port alarm contract's model type.
 */
package com.ixmedex.portalarm.model;

import com.ixmedex.portalarm.contract.AMAPPortAlarmContract;

public class AMAPPortAlarmModel implements AMAPPortAlarmContract.AMAPPortAlertModel {
}
