package com.dranonix.bclphoto.compress;

/**
 * How far pictures are compressed: the largest size in bytes and the longest side in pixels.
 */
public class CompressConfig {

    private int maxSize = 200 * 1024;
    private int maxPixel = 1280;

    public static CompressConfig ofDefaultConfig() {
        return new CompressConfig();
    }

    public int getMaxSize() {
        return maxSize;
    }

    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }

    public int getMaxPixel() {
        return maxPixel;
    }

    public void setMaxPixel(int maxPixel) {
        this.maxPixel = maxPixel;
    }
}
