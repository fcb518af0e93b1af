/*
 * An empty serializable type that declares no fields and no methods.
 */
package com.mobile.opensdk.bean;

import java.io.Serializable;

public class TDAreaConfig implements Serializable {
}
