/*
 * Empty model; the contract's model interface declares no methods.
 */
package com.ixmedex.messagenotify.model;

import com.ixmedex.messagenotify.contract.AMMessageNotifactionContract;

public class AMMessageNotifactionModel implements AMMessageNotifactionContract.AMMessageNotifactionModel {

}
