package com.mobile.bclfacedetection.bean;

/**
 * Time of a face record split into whole seconds and a millisecond part.
 */
public class BCLFaceTimestamp {
    private int iTimeSec;
    private int iTimeMsec;

    public int getiTimeSec() {
        return iTimeSec;
    }

    public void setiTimeSec(int iTimeSec) {
        this.iTimeSec = iTimeSec;
    }

    public int getiTimeMsec() {
        return iTimeMsec;
    }

    public void setiTimeMsec(int iTimeMsec) {
        this.iTimeMsec = iTimeMsec;
    }
}
