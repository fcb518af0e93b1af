/*
 * Holds a speech entry's id, name, customName, channelNum and two flags, select and supportCustom,
 * each read and written through its accessor with no checks. The no-argument constructor leaves
 * ints at 0, strings at null and flags at false until setters run. Nothing here links customName
 * to supportCustom.
 */
package com.mobile.basesdk.bean;

import java.io.Serializable;

public class Speech implements Serializable {
    private int channelNum;
    private String customName;
    private int id;
    private String name;
    private boolean select;
    private boolean supportCustom;

    public Speech() {
    }

    public Speech(String string) {
    }

    public int getChannelNum() {
        return channelNum;
    }

    public String getCustomName() {
        return customName;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isSelect() {
        return select;
    }

    public boolean isSupportCustom() {
        return supportCustom;
    }

    public void setChannelNum(int channelNum) {
        this.channelNum = channelNum;
    }

    public void setCustomName(String customName) {
        this.customName = customName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public void setSupportCustom(boolean supportCustom) {
        this.supportCustom = supportCustom;
    }
}
