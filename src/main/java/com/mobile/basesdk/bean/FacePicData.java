package com.mobile.basesdk.bean;

import java.io.Serializable;

/**
 * Serializable type declaring no fields or methods in its body.
 */
public class FacePicData implements Serializable {
}
