/*
 * Holds two strings with getters only. Because there is no setter, each reads null unless filled
 * by other means.
 */
package com.mobile.common.po;

import java.io.Serializable;

public class BarCode implements Serializable {
    private String cAliSn;
    private String cBarCode;

    public String getcAliSn() {
        return cAliSn;
    }

    public String getcBarCode() {
        return cBarCode;
    }
}
