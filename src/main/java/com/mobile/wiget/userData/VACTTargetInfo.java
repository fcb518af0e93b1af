package com.mobile.wiget.userData;

import java.io.Serializable;

public class VACTTargetInfo implements Serializable {
    private int flashcount;
    private boolean id;
    private int usBottom;
    private String usDirection;
    private int usLeft;
    private int usRight;
    private boolean usTop;

    public int getFlashcount() {
        return flashcount;
    }

    public boolean getId() {
        return id;
    }

    public int getUsBottom() {
        return usBottom;
    }

    public String getUsDirection() {
        return usDirection;
    }

    public int getUsLeft() {
        return usLeft;
    }

    public int getUsRight() {
        return usRight;
    }

    public boolean getUsTop() {
        return usTop;
    }

    public void setFlashcount(int flashcount) {
        this.flashcount = flashcount;
    }

    public void setId(boolean id) {
        this.id = id;
    }

    public void setUsBottom(int usBottom) {
        this.usBottom = usBottom;
    }

    public void setUsDirection(String usDirection) {
        this.usDirection = usDirection;
    }

    public void setUsLeft(int usLeft) {
        this.usLeft = usLeft;
    }

    public void setUsRight(int usRight) {
        this.usRight = usRight;
    }

    public void setUsTop(boolean usTop) {
        this.usTop = usTop;
    }
}
