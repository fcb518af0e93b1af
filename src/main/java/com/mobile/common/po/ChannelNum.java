/*
 * Holds one public int, num, read and written directly; it starts at 0.
 */
package com.mobile.common.po;

import java.io.Serializable;

public class ChannelNum implements Serializable {
    public int num;
}
