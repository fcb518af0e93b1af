package com.mobile.basesdk.bean;

import java.io.Serializable;
import java.util.List;

public class PushMessageInfo implements Serializable {
    private String content;
    private String sId;

    public String getContent() {
        return content;
    }

    public String getsId() {
        return sId;
    }
}
