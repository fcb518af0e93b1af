/*
 * Plain value holder pairing an integer code with a type string and an optional name. The
 * two-argument constructor leaves name null, and the no-argument one leaves code at 0 and both
 * strings null.
 */
package com.aliyun.aiot.lv.netdetect.beans;

public class NetInfo {
    public NetInfo() {
    }
    public NetInfo(int code, String type) {
        this.code = code;
        this.type = type;
    }

    public NetInfo(int code, String type, String name) {
        this.code = code;
        this.type = type;
        this.name = name;
    }

    private int code;
    private String type;
    private String name;

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }
}
