/*
 * One push message of content text, an sId and a status int, readable through getters only; they
 * stay null and 0 unless filled reflectively.
 */
package com.mobile.basesdk.bean;

import java.io.Serializable;
import java.util.List;

public class PushMessageInfo implements Serializable {
    private String content;
    private String sId;
    private int status;

    public String getContent() {
        return content;
    }

    public int getStatus() {
        return status;
    }

    public String getsId() {
        return sId;
    }
}
