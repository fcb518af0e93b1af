/*
 * Carries five address strings for a server change, set one at a time. No setter checks the format
 * of what it stores, so an empty or malformed value passes through unchanged.
 */
package com.mobile.common.po;

import java.io.Serializable;

public class ChangeSvrIPParam implements Serializable {
    private String m_DNS;
    private String m_Gateway;
    private String m_Mask;
    private String m_SvrIP;
    private String m_backDNS;

    public void setM_DNS(String m_DNS) {
        this.m_DNS = m_DNS;
    }

    public void setM_Gateway(String m_Gateway) {
        this.m_Gateway = m_Gateway;
    }

    public void setM_Mask(String m_Mask) {
        this.m_Mask = m_Mask;
    }

    public void setM_SvrIP(String m_SvrIP) {
        this.m_SvrIP = m_SvrIP;
    }

    public void setM_backDNS(String m_backDNS) {
        this.m_backDNS = m_backDNS;
    }
}
