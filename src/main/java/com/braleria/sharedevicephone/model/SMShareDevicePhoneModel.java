/*
 * Empty model for the recipient lookup; it holds no state and no behavior.
 */
package com.braleria.sharedevicephone.model;

import com.braleria.sharedevicephone.contract.SMShareDevicePhoneContract;

public class SMShareDevicePhoneModel implements SMShareDevicePhoneContract.SMShareDevicePhoneModel {
}
