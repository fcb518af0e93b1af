package com.mobile.common.po;

import java.io.Serializable;
import java.util.List;

public class TalkInfo implements Serializable {
    public String bit_per_sample;
    public String channels;
    public int factory_index;
    public int m_blCapture;
    public int m_blPlay;
    public String one_hole_enable;
    public String samples_per_sec;
}
