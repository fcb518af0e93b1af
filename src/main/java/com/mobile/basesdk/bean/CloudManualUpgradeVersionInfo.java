/*
 * Serializable type with an empty body: no fields and no methods.
 */
package com.mobile.basesdk.bean;

import java.io.Serializable;

public class CloudManualUpgradeVersionInfo implements Serializable {
}
