/*
 * Read-only area data: an int point count and two int arrays x and y. The count is stored apart
 * from the arrays' lengths.
 */
package com.mobile.wiget.userData;

import java.io.Serializable;

public class UserDataIllegalParkInfo implements Serializable {
    private int usPointNum;
    private int[] x;
    private int[] y;

    public int getUsPointNum() {
        return usPointNum;
    }

    public int[] getX() {
        return x;
    }

    public int[] getY() {
        return y;
    }
}
