/*
 * A Serializable type with no fields or methods; an instance carries no data of its own.
 */
package com.mobile.basesdk.bean;

import java.io.Serializable;

public class SetManualRecord implements Serializable {
}
