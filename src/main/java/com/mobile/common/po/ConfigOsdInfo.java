package com.mobile.common.po;

import java.io.Serializable;

public class ConfigOsdInfo implements Serializable {
    public String caption_byte;
}
