/*
 * One detected face: its rectangle, landmark values, an overall quality score, detailed quality
 * angles and a timestamp. The system detector sets only the rectangle; the native path pre-builds
 * rect, quality and timestamp before native detection fills them.
 */
package com.mobile.bclfacedetection.bean;

public class BCLFaceInfo {
    private BCLFaceRect stFaceRect;
    private int iLandmarkLen;
    /**
     * Starts with FACE_LANDMARK_MAX_LEN (48) floats; the getter returns this array itself, so
     * changes by callers are seen by the object.
     */
    private float[] afLandmark = new float[BCLFaceDetectionMacro.FACE_LANDMARK_MAX_LEN];
    private float f32Quality;
    private BCLFaceQuality stFaceDetailQuality;
    private BCLFaceTimestamp stTimeStamp;

    public BCLFaceRect getStFaceRect() {
        return stFaceRect;
    }

    public void setStFaceRect(BCLFaceRect stFaceRect) {
        this.stFaceRect = stFaceRect;
    }

    public int getiLandmarkLen() {
        return iLandmarkLen;
    }

    public void setiLandmarkLen(int iLandmarkLen) {
        this.iLandmarkLen = iLandmarkLen;
    }

    public float[] getAfLandmark() {
        return afLandmark;
    }

    public void setAfLandmark(float[] afLandmark) {
        this.afLandmark = afLandmark;
    }

    public float getF32Quality() {
        return f32Quality;
    }

    public void setF32Quality(float f32Quality) {
        this.f32Quality = f32Quality;
    }

    public BCLFaceQuality getStFaceDetailQuality() {
        return stFaceDetailQuality;
    }

    public void setStFaceDetailQuality(BCLFaceQuality stFaceDetailQuality) {
        this.stFaceDetailQuality = stFaceDetailQuality;
    }

    public BCLFaceTimestamp getStTimeStamp() {
        return stTimeStamp;
    }

    public void setStTimeStamp(BCLFaceTimestamp stTimeStamp) {
        this.stTimeStamp = stTimeStamp;
    }
}
