package com.braleria.sharedeviceunlogined.model;

import com.braleria.sharedeviceunlogined.contract.SMShareDeviceUnLoginedContract;

/**
 * Has no members; the presenter creates one.
 */
public class SMShareDeviceUnLoginedModel implements SMShareDeviceUnLoginedContract.SMShareDeviceUnLoginedModel {
}
