/*
 * Serializable type with no fields or methods declared.
 */
package com.mobile.basesdk.bean;

import java.io.Serializable;

public class ConfigBlackwhite implements Serializable {
}
