/*
 * Holds version details as three string arrays (dates, reserved entries and version strings) and
 * an int channel array, plus a count and a type. Getters return the stored arrays themselves, so
 * edits through them change this bean.
 */
package com.mobile.basesdk.bean;

import java.io.Serializable;

public class CloudVersionInfo implements Serializable {
    private String[] strDate;
    private String[] strReserv;
    private String[] strVer;
    private int[] iChn;
    /**
     * Set separately from the arrays; nothing in this class ties it to any array's length.
     */
    private int iCount;
    private int iType;

    public String[] getStrDate() {
        return strDate;
    }

    public String[] getStrReserv() {
        return strReserv;
    }

    public String[] getStrVer() {
        return strVer;
    }

    public int[] getiChn() {
        return iChn;
    }

    public void setStrDate(String[] strDate) {
        this.strDate = strDate;
    }

    public void setStrReserv(String[] strReserv) {
        this.strReserv = strReserv;
    }

    public void setStrVer(String[] strVer) {
        this.strVer = strVer;
    }

    public void setiChn(int[] iChn) {
        this.iChn = iChn;
    }

    public void setiCount(int iCount) {
        this.iCount = iCount;
    }

    public void setiType(int iType) {
        this.iType = iType;
    }
}
