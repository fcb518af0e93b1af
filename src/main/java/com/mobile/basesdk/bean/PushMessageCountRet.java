/*
 * Read-only pair of a ret code and countFirst; with no setters, both stay 0 unless filled
 * reflectively.
 */
package com.mobile.basesdk.bean;

import java.io.Serializable;

public class PushMessageCountRet implements Serializable {
    private int countFirst;
    private int ret;

    public int getCountFirst() {
        return countFirst;
    }

    public int getRet() {
        return ret;
    }
}
