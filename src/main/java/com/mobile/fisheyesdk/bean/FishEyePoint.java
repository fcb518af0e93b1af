/*
 * Holds one x,y pair of floats, set through the two-argument constructor or the setters; the
 * no-argument constructor leaves both at 0.
 */
package com.mobile.fisheyesdk.bean;

import java.io.Serializable;

/**
 * A point in the renderer's normalised coordinates.
 */
public class FishEyePoint implements Serializable {
    private float x;
    private float y;

    public FishEyePoint() {
    }

    public FishEyePoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }
}
