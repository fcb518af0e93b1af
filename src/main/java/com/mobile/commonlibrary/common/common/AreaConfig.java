/*
 * Holds one service area, with separate plain and real forms of the name, code and domain. The
 * class does no conversion or checking between these forms: every field is set and read on its
 * own, and each stays null, 0 or false until its setter runs.
 */
package com.mobile.commonlibrary.common.common;

/**
 * 区域配置: the chosen service area (names, codes) and the server domain the app talks to. Saved as JSON.
 */
public class AreaConfig {
    private String areaName;
    /**
     * The field name is spelled as it stands, and its getter and setter keep the same spelling, so
     * callers must use getRealAreaNmae and setRealAreaNmae.
     */
    private String realAreaNmae;
    private String code;
    private String realCode;
    private String abbreviations;
    private String domainAbbreviation;
    private String realDomain;
    /**
     * Kept next to realDomain; nothing here resolves one from the other, so both must be set by
     * the caller.
     */
    private String domainIp;
    /**
     * type and tls are taken as given, with no range check.
     */
    private int type;
    private int tls;
    /**
     * Marks the chosen area in a list; nothing here stops more than one config from being marked
     * selected.
     */
    private boolean select;

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getRealAreaNmae() {
        return realAreaNmae;
    }

    public void setRealAreaNmae(String realAreaNmae) {
        this.realAreaNmae = realAreaNmae;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getRealCode() {
        return realCode;
    }

    public void setRealCode(String realCode) {
        this.realCode = realCode;
    }

    public String getAbbreviations() {
        return abbreviations;
    }

    public void setAbbreviations(String abbreviations) {
        this.abbreviations = abbreviations;
    }

    public String getDomainAbbreviation() {
        return domainAbbreviation;
    }

    public void setDomainAbbreviation(String domainAbbreviation) {
        this.domainAbbreviation = domainAbbreviation;
    }

    public String getRealDomain() {
        return realDomain;
    }

    public void setRealDomain(String realDomain) {
        this.realDomain = realDomain;
    }

    public String getDomainIp() {
        return domainIp;
    }

    public void setDomainIp(String domainIp) {
        this.domainIp = domainIp;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTls() {
        return tls;
    }

    public void setTls(int tls) {
        this.tls = tls;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
