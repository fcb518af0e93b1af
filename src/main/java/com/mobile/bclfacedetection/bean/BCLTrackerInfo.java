package com.mobile.bclfacedetection.bean;

/**
 * Pairs an integer track id with a face; the detector copies out only the face info.
 */
public class BCLTrackerInfo {
    private int iTrackID;
    private BCLFaceInfo stFaceInfo;

    public int getiTrackID() {
        return iTrackID;
    }

    public void setiTrackID(int iTrackID) {
        this.iTrackID = iTrackID;
    }

    public BCLFaceInfo getStFaceInfo() {
        return stFaceInfo;
    }

    public void setStFaceInfo(BCLFaceInfo stFaceInfo) {
        this.stFaceInfo = stFaceInfo;
    }
}
