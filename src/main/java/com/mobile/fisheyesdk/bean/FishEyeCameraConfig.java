package com.mobile.fisheyesdk.bean;

import java.io.Serializable;

/**
 * Camera settings handed to the fish-eye player when its view is created.
 */
public class FishEyeCameraConfig implements Serializable {
}
