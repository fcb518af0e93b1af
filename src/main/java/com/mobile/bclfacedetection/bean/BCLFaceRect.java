/*
 * Holds the four int edges of a face rectangle through setters only. Nothing checks that left is
 * at or below right, or that top is at or below bottom.
 */
package com.mobile.bclfacedetection.bean;

import java.io.Serializable;

public class BCLFaceRect implements Serializable {
    private int bottom;
    private int left;
    private int right;
    private int top;

    public void setBottom(int bottom) {
        this.bottom = bottom;
    }

    public void setLeft(int left) {
        this.left = left;
    }

    public void setRight(int right) {
        this.right = right;
    }

    public void setTop(int top) {
        this.top = top;
    }
}
