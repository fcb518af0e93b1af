/*
 * Describes one target as plain ints: an id, a flash count, a direction and four edge values named
 * left, top, right and bottom. Every field has a getter and a setter, and none of them checks its
 * range or whether left stays below right.
 */
package com.mobile.wiget.userData;

import java.io.Serializable;

public class VACTTargetInfo implements Serializable {
    private int flashcount;
    private int id;
    /**
     * The four edges are set one by one, so the box is only whole once all four setters have run.
     */
    private int usBottom;
    private int usDirection;
    private int usLeft;
    private int usRight;
    private int usTop;

    public int getFlashcount() {
        return flashcount;
    }

    public int getId() {
        return id;
    }

    public int getUsBottom() {
        return usBottom;
    }

    public int getUsDirection() {
        return usDirection;
    }

    public int getUsLeft() {
        return usLeft;
    }

    public int getUsRight() {
        return usRight;
    }

    public int getUsTop() {
        return usTop;
    }

    public void setFlashcount(int flashcount) {
        this.flashcount = flashcount;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setUsBottom(int usBottom) {
        this.usBottom = usBottom;
    }

    public void setUsDirection(int usDirection) {
        this.usDirection = usDirection;
    }

    public void setUsLeft(int usLeft) {
        this.usLeft = usLeft;
    }

    public void setUsRight(int usRight) {
        this.usRight = usRight;
    }

    public void setUsTop(int usTop) {
        this.usTop = usTop;
    }
}
