/*
 * Read-only rule record: line count, OSD, rule number and type ints, and an array of TLineInfo.
 * The line count is stored apart from the array's length.
 */
package com.mobile.wiget.userData;

import java.io.Serializable;

public class UDRuleData implements Serializable {
    private int cLineNum;
    private int cOsd;
    private int cRuleNo;
    private int cVcaType;
    private TLineInfo[] tLineInfos;

    public int getcLineNum() {
        return cLineNum;
    }

    public int getcOsd() {
        return cOsd;
    }

    public int getcRuleNo() {
        return cRuleNo;
    }

    public int getcVcaType() {
        return cVcaType;
    }

    public TLineInfo[] gettLineInfos() {
        return tLineInfos;
    }
}
