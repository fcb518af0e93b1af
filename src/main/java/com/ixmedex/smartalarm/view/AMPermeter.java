package com.ixmedex.smartalarm.view;

/**
 * Bounds (in pixels) that area points are kept inside.
 */
public class AMPermeter {
    public int lift;
    public int right;
    public int top;
    public int bottom;
}
