package com.torreZa.volumectr.model;

import com.torreZa.volumectr.contract.DCMVolumeCtrContract;

/**
 * Model of the volume screen; the presenter talks to the device itself.
 */
public class DCMVolumeCtrModel implements DCMVolumeCtrContract.VolumeCtrModel {
}
