/*
 * Serializable description of one channel: a status, caption, id, parent id and number. Each value
 * is held in a field with a plain getter and setter and no checks.
 */
package com.mobile.basesdk.bean;

import java.io.Serializable;

public class TDChannel implements Serializable {

    /**
     * Defaults to 0 until set; this class gives the values no meaning of its own.
     */
    private int status;

    private String strCaption;
    private String strid;
    private String parentId;
    private int iNum;

    public TDChannel() {
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStrCaption() {
        return strCaption;
    }

    public void setStrCaption(String strCaption) {
        this.strCaption = strCaption;
    }

    public String getStrid() {
        return strid;
    }

    public void setStrid(String strid) {
        this.strid = strid;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public int getiNum() {
        return iNum;
    }

    public void setiNum(int iNum) {
        this.iNum = iNum;
    }

}
