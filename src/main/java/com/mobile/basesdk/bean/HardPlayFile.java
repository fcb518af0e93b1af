/*
 * Describes a recorded file by start and stop as separate date and time strings, plus size,
 * channel, type and file name, all stored by setters with no checks. Being Serializable, the
 * object carries every set field, including those with no getter here, when passed whole between
 * components.
 */
package com.mobile.basesdk.bean;

import java.io.Serializable;

public class HardPlayFile implements Serializable {
    /**
     * These four strings are public, so callers may assign them directly as well as through the
     * accessors; nothing here checks their format or that the stop follows the start.
     */
    public String m_strStartDate;
    public String m_strStartTime;
    public String m_strStopDate;
    public String m_strStopTime;
    private int m_iSize;
    private int m_iChannel;
    private int m_iType;
    private String m_strfilename;

    public int getM_iSize() {
        return m_iSize;
    }

    public String getM_strStartDate() {
        return m_strStartDate;
    }

    public String getM_strStartTime() {
        return m_strStartTime;
    }

    public String getM_strStopDate() {
        return m_strStopDate;
    }

    public String getM_strStopTime() {
        return m_strStopTime;
    }

    public void setM_iChannel(int m_iChannel) {
        this.m_iChannel = m_iChannel;
    }

    public void setM_iSize(int m_iSize) {
        this.m_iSize = m_iSize;
    }

    public void setM_iType(int m_iType) {
        this.m_iType = m_iType;
    }

    public void setM_strStartDate(String m_strStartDate) {
        this.m_strStartDate = m_strStartDate;
    }

    public void setM_strStartTime(String m_strStartTime) {
        this.m_strStartTime = m_strStartTime;
    }

    public void setM_strStopDate(String m_strStopDate) {
        this.m_strStopDate = m_strStopDate;
    }

    public void setM_strStopTime(String m_strStopTime) {
        this.m_strStopTime = m_strStopTime;
    }

    public void setM_strfilename(String m_strfilename) {
        this.m_strfilename = m_strfilename;
    }
}
