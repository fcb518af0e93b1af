/*
 * Output buffer handed to native faceDetect, which fills counts and tracker entries.
 * BCLFaceDetection reads iTrackerCount and copies that many face infos from astTrackerInfos.
 */
package com.mobile.bclfacedetection.bean;

//算法结果
public class BCLFaceOutBean {
    private int iSize;
    private int iTrackerCount;
    private int iDropCount;
    /**
     * Fixed at FACE_MAX_NUM (64) entries, like astTrackerInfos.
     */
    private int[] aiDropArray = new int[BCLFaceDetectionMacro.FACE_MAX_NUM];
    private int[] aiReserved = new int[BCLFaceDetectionMacro.FACE_RESERVED_LEN];
    /**
     * Starts with 64 null slots; BCLFaceDetection.getEmptyBean fills every slot before the array
     * is used.
     */
    private BCLTrackerInfo[] astTrackerInfos = new BCLTrackerInfo[BCLFaceDetectionMacro.FACE_MAX_NUM];

    public int getiSize() {
        return iSize;
    }

    public void setiSize(int iSize) {
        this.iSize = iSize;
    }

    public int getiTrackerCount() {
        return iTrackerCount;
    }

    public void setiTrackerCount(int iTrackerCount) {
        this.iTrackerCount = iTrackerCount;
    }

    public int getiDropCount() {
        return iDropCount;
    }

    public void setiDropCount(int iDropCount) {
        this.iDropCount = iDropCount;
    }

    public int[] getAiDropArray() {
        return aiDropArray;
    }

    public void setAiDropArray(int[] aiDropArray) {
        this.aiDropArray = aiDropArray;
    }

    public int[] getAiReserved() {
        return aiReserved;
    }

    public void setAiReserved(int[] aiReserved) {
        this.aiReserved = aiReserved;
    }

    public BCLTrackerInfo[] getAstTrackerInfos() {
        return astTrackerInfos;
    }

    public void setAstTrackerInfos(BCLTrackerInfo[] astTrackerInfos) {
        this.astTrackerInfos = astTrackerInfos;
    }
}
