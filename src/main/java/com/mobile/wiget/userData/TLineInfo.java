/*
 * Read-only line data: two int arrays x and y, an int point count and an int close value. The
 * count is stored apart from the arrays' lengths.
 */
package com.mobile.wiget.userData;

import java.io.Serializable;

public class TLineInfo implements Serializable {
    private int[] x;
    private int[] y;
    private int cClose;
    private int cPointNum;

    public int[] getX() {
        return x;
    }

    public int[] getY() {
        return y;
    }

    public int getcClose() {
        return cClose;
    }

    public int getcPointNum() {
        return cPointNum;
    }
}
