/*
 * A point of a region as integer X and Y positions, both 0 until set; the setters accept any int,
 * negatives included.
 */
package com.mobile.basesdk.bean;

import java.io.Serializable;

public class RegionCoordinates implements Serializable {
    private int positionX;
    private int positionY;

    public int getPositionX() {
        return positionX;
    }

    public int getPositionY() {
        return positionY;
    }

    public void setPositionX(int positionX) {
        this.positionX = positionX;
    }

    public void setPositionY(int positionY) {
        this.positionY = positionY;
    }
}
