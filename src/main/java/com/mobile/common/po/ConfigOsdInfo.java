/*
 * Holds one public byte array, caption_byte, used directly with no accessors.
 */
package com.mobile.common.po;

import java.io.Serializable;

public class ConfigOsdInfo implements Serializable {
    public byte[] caption_byte;
}
