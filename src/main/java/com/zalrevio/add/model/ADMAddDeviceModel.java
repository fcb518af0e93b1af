package com.zalrevio.add.model;

import com.zalrevio.add.contract.ADMAddDeviceContract;

/**
 * Model of the add-device screen; the contract's Model holds no calls.
 */
public class ADMAddDeviceModel implements ADMAddDeviceContract.Model {
}
