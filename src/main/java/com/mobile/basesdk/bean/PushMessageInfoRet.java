/*
 * Wraps one PushMessageInfo with a ret code; with no setter, getContent returns null until the
 * field is filled reflectively.
 */
package com.mobile.basesdk.bean;

import java.io.Serializable;

public class PushMessageInfoRet implements Serializable {
    private PushMessageInfo content;
    private int ret;

    public PushMessageInfo getContent() {
        return content;
    }

    public int getRet() {
        return ret;
    }
}
