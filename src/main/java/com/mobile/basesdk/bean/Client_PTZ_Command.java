/*
 * Public int fields for a PTZ command: command code, parameter and speed.
 */
package com.mobile.basesdk.bean;

import java.io.Serializable;

public class Client_PTZ_Command implements Serializable {
    public int cmd;
    public int param;
    public int speed;
}
