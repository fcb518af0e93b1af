// Stand-in for the Aliyun IoT SDK (LinkVisual media), which no registry serves: only the members the app calls.
package com.aliyun.iotx.linkvisual.media.video.beans;

import java.nio.ByteBuffer;

public class Yuv420pFrame {
    public int width;
    public int height;
    private final ByteBuffer buffer;

    public Yuv420pFrame(int width, int height) {
        this.width = width;
        this.height = height;
        this.buffer = ByteBuffer.allocateDirect(Math.max(0, width * height * 3 / 2));
    }

    public ByteBuffer getDirectBuffer() { return buffer; }
}
