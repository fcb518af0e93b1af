/*
 * Holds seven public int audio settings with no accessors, each 0 until assigned.
 */
package com.mobile.common.po;

import java.io.Serializable;
import java.util.List;

public class TalkInfo implements Serializable {
    public int bit_per_sample;
    public int channels;
    public int factory_index;
    public int m_blCapture;
    public int m_blPlay;
    public int one_hole_enable;
    public int samples_per_sec;
}
