package com.braleria.sharedevicetdlogined.model;

import com.braleria.sharedevicetdlogined.contract.SMShareDeviceTdLoginedContract;

/**
 * Has no members; the presenter creates one.
 */
public class SMShareDeviceTdLoginedModel implements SMShareDeviceTdLoginedContract.SMShareDeviceLoginedModel {
}
