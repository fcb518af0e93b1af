/*
 * Serializable type that declares no fields or methods of its own.
 */
package com.mobile.basesdk.bean;

import java.io.Serializable;

public class Client_PTZ_UserData implements Serializable {
}
