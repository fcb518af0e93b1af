/*
 * Wraps a list of PushMessageInfo with a ret code; getContent returns that same list, or null
 * until the field is filled reflectively.
 */
package com.mobile.basesdk.bean;

import java.io.Serializable;
import java.util.List;

public class PushMessageListRet implements Serializable {
    private List<PushMessageInfo> content;
    private int ret;

    public List<PushMessageInfo> getContent() {
        return content;
    }

    public int getRet() {
        return ret;
    }
}
