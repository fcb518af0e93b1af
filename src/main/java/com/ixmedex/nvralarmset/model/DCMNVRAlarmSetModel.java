/*
 * Empty implementation of the contract's Model interface, which declares no methods.
 */
package com.ixmedex.nvralarmset.model;

import com.ixmedex.nvralarmset.contract.DCMNVRAlarmSetContract;

public class DCMNVRAlarmSetModel implements DCMNVRAlarmSetContract.Model {

}
