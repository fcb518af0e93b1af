/*
 * Holds one public int, Hwnd, accessed directly and 0 until assigned.
 */
package com.mobile.common.po;

import java.io.Serializable;

public class PlayInfo implements Serializable {
    public int Hwnd;
}
