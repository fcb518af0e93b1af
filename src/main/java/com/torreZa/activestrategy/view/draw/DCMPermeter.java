package com.torreZa.activestrategy.view.draw;

/**
 * The allowed drawing area of a region: left ("lift"), right, top and bottom edges in pixels.
 */
public class DCMPermeter {
    public int lift;
    public int right;
    public int top;
    public int bottom;
}
