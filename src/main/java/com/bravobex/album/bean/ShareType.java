package com.bravobex.album.bean;

import java.io.Serializable;

/**
 * A tab of typed content: the album's photo and video pages, or a public-share category
 * (oid, Chinese and English name).
 */
public class ShareType implements Serializable {
    private String oid;
    private String nameCN;
    private String name;
    private boolean select;

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public String getNameCN() {
        return nameCN;
    }

    public void setNameCN(String nameCN) {
        this.nameCN = nameCN;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
