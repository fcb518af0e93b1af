/*
 * One country entry with public areaName, code and domainAbbreviation strings, null until
 * assigned.
 */
package com.mobile.basesdk.bean;

import java.io.Serializable;

public class TDCountry implements Serializable {
    public String areaName;
    public String code;
    public String domainAbbreviation;
}
