/*
 * Holds six public int playback fields with no accessors; each is 0 until assigned directly.
 */
package com.mobile.common.po;

import java.io.Serializable;

public class RealPlayInfo implements Serializable {
    public int factory_index;
    public int m_count;
    public int m_iChannel;
    public int m_iDecode_type;
    public int m_iStream_type;
    public int m_lHwnd;
}
