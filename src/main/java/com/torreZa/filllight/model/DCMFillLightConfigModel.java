package com.torreZa.filllight.model;

import com.torreZa.filllight.contract.DCMFillLightConfigContract;

/**
 * Model of the fill light screen; the presenter talks to the device itself.
 */
public class DCMFillLightConfigModel implements DCMFillLightConfigContract.FillLightSettingModel {
}
