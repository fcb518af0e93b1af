/*
 * Empty Serializable class whose instances carry no data beyond their type.
 */
package com.mobile.common.po;

import java.io.Serializable;

public class DeviceFactoryInfo implements Serializable {
}
