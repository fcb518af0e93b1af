/*
 * Empty implementation of the contract's model interface, holding no state.
 */
package com.ixmedex.ipcalarmset.model;

import com.ixmedex.ipcalarmset.contract.AMIPCAlarmSetContract;

public class AMIPCAlarmSetModel implements AMIPCAlarmSetContract.AMIPCAlarmSetModel {
}
