/*
 * Serializable value object for one row of the fill light mode list. It holds a type code, a
 * title, two description texts, a picture resource, a selection flag and the infrared and white
 * light settings. The list adapter reads it to fill a row and passes it back when the row is
 * tapped. The second text appears only when it is set and either the row is selected or
 * content1AlwaysShow is true.
 */
package com.torreZa.filllight.bean;

import com.mobile.basesdk.bean.CGIIrLightBean;
import com.mobile.basesdk.bean.CGIWhiteLightBean;

import java.io.Serializable;

/**
 * One fill light mode row: its type (1 infrared, 2 full colour, 3 guard, 4 expert), texts, picture,
 * whether it is the mode in use, and (for the expert mode) the light settings read with it.
 */
public class FillLightBean implements Serializable {
    private int type;
    private String title;
    private String content;
    private String content1;
    /**
     * When true, the adapter shows content1 even on a row that is not selected; it has no effect
     * while content1 is null.
     */
    private boolean content1AlwaysShow;
    /**
     * This is a drawable resource id. A value of 0 means no picture, and the adapter then leaves
     * the row's mode image untouched.
     */
    private int imgSrc;
    /**
     * Marks the mode in use. The adapter shows the tick for it and, when content1 is set, the
     * extra text.
     */
    private boolean select;
    /**
     * Both light beans stay null unless set. As fields of a Serializable class, they must
     * themselves be serializable for this bean to serialize.
     */
    private CGIIrLightBean irLightBean;
    private CGIWhiteLightBean whiteLightBean;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent1() {
        return content1;
    }

    public void setContent1(String content1) {
        this.content1 = content1;
    }

    public boolean isContent1AlwaysShow() {
        return content1AlwaysShow;
    }

    public void setContent1AlwaysShow(boolean content1AlwaysShow) {
        this.content1AlwaysShow = content1AlwaysShow;
    }

    public int getImgSrc() {
        return imgSrc;
    }

    public void setImgSrc(int imgSrc) {
        this.imgSrc = imgSrc;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public CGIIrLightBean getIrLightBean() {
        return irLightBean;
    }

    public void setIrLightBean(CGIIrLightBean irLightBean) {
        this.irLightBean = irLightBean;
    }

    public CGIWhiteLightBean getWhiteLightBean() {
        return whiteLightBean;
    }

    public void setWhiteLightBean(CGIWhiteLightBean whiteLightBean) {
        this.whiteLightBean = whiteLightBean;
    }
}
