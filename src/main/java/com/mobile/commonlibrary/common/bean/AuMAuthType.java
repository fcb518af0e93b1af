package com.mobile.commonlibrary.common.bean;

/**
 * A share permission (live view, playback, PTZ ...) and whether it is granted.
 */
public class AuMAuthType {
    private int id;
    private String caption;
    private String previewTime;
    private boolean select;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getPreviewTime() {
        return previewTime;
    }

    public void setPreviewTime(String previewTime) {
        this.previewTime = previewTime;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
