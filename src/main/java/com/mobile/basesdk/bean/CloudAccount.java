/*
 * Serializable type whose body declares no fields or methods.
 */
package com.mobile.basesdk.bean;

import java.io.Serializable;

public class CloudAccount implements Serializable {
}
