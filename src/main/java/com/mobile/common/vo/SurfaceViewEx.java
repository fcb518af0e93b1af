/*
 * Gathers a hosting Activity, a SurfaceView, an SW_VideoPlayerByOpenGL, position and size ints, an
 * index and count, a decode type and three boolean flags. Every field has a getter and setter that
 * store values exactly as given.
 */
package com.mobile.common.vo;

import android.app.Activity;
import android.view.SurfaceView;
import com.mobile.fisheyesdk.view.FishEyeVideoView;
import com.mobile.wiget.audiovideo.SW_VideoPlayerByOpenGL;
import java.io.Serializable;

public class SurfaceViewEx implements Serializable {
    /**
     * The object keeps a strong reference to this Activity and to the views, so they stay
     * reachable for as long as this object does.
     */
    private Activity context;
    private int count;
    private int decodeType;
    private int height;
    /**
     * index is stored apart from count, and nothing here checks that index stays below count.
     */
    private int index;
    /**
     * surfaceView and sw_videoPlayerByOpenGL are separate fields, and nothing here requires one to
     * be null when the other is set.
     */
    private SurfaceView surfaceView;
    private SW_VideoPlayerByOpenGL sw_videoPlayerByOpenGL;
    private int width;
    /**
     * x, y, width and height are ints with no range check, so negative or zero sizes are stored as
     * given.
     */
    private int x;
    private int y;
    /**
     * All three flags start false until set.
     */
    private boolean illegalAreaLine;
    private boolean openSmartLine;
    private boolean openZoom;

    public Activity getContext() {
        return context;
    }

    public int getCount() {
        return count;
    }

    public int getDecodeType() {
        return decodeType;
    }

    public int getHeight() {
        return height;
    }

    public int getIndex() {
        return index;
    }

    public SurfaceView getSurfaceView() {
        return surfaceView;
    }

    public SW_VideoPlayerByOpenGL getSw_videoPlayerByOpenGL() {
        return sw_videoPlayerByOpenGL;
    }

    public int getWidth() {
        return width;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public boolean isIllegalAreaLine() {
        return illegalAreaLine;
    }

    public boolean isOpenSmartLine() {
        return openSmartLine;
    }

    public boolean isOpenZoom() {
        return openZoom;
    }

    public void setContext(Activity context) {
        this.context = context;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDecodeType(int decodeType) {
        this.decodeType = decodeType;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setIllegalAreaLine(boolean illegalAreaLine) {
        this.illegalAreaLine = illegalAreaLine;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setOpenSmartLine(boolean openSmartLine) {
        this.openSmartLine = openSmartLine;
    }

    public void setOpenZoom(boolean openZoom) {
        this.openZoom = openZoom;
    }

    public void setSurfaceView(SurfaceView surfaceView) {
        this.surfaceView = surfaceView;
    }

    public void setSw_videoPlayerByOpenGL(SW_VideoPlayerByOpenGL sw_videoPlayerByOpenGL) {
        this.sw_videoPlayerByOpenGL = sw_videoPlayerByOpenGL;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }
}
