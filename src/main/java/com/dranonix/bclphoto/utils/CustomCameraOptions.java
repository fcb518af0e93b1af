/*
 * Carries the custom camera screen's options through an intent as a Parcelable. The parcel
 * constructor reads the fields in exactly the order writeToParcel writes them, with each boolean
 * stored as one byte. Any field that is added or moved must change in both places the same way.
 * Every field starts at zero, false or null until it is set.
 */
package com.dranonix.bclphoto.utils;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What the custom camera screen does: tip and background, crop ratio, compression size (KB), face
 * detection and its minimum quality, live face scanning, and the request the result belongs to.
 */
public class CustomCameraOptions implements Parcelable {
    private String requestId;
    private String tipText;
    private int bgResourceId;
    /**
     * A size in KB; it stays 0 when never set.
     */
    private int compressImageSize;
    /**
     * The width and height parts of the crop ratio, for example 3 and 4.
     */
    private int cropAspectRatioX;
    private int cropAspectRatioY;
    private int faceQuality;
    private boolean detectFace;
    private boolean needCrop;
    private boolean scanAnalysis;

    public CustomCameraOptions() {
    }

    protected CustomCameraOptions(Parcel in) {
        requestId = in.readString();
        tipText = in.readString();
        bgResourceId = in.readInt();
        compressImageSize = in.readInt();
        cropAspectRatioX = in.readInt();
        cropAspectRatioY = in.readInt();
        faceQuality = in.readInt();
        // Booleans are read back from single bytes, and any non-zero byte means true.
        detectFace = in.readByte() != 0;
        needCrop = in.readByte() != 0;
        scanAnalysis = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the parcel constructor field for field. A mismatch silently
        // shifts every later value.
        dest.writeString(requestId);
        dest.writeString(tipText);
        dest.writeInt(bgResourceId);
        dest.writeInt(compressImageSize);
        dest.writeInt(cropAspectRatioX);
        dest.writeInt(cropAspectRatioY);
        dest.writeInt(faceQuality);
        dest.writeByte((byte) (detectFace ? 1 : 0));
        dest.writeByte((byte) (needCrop ? 1 : 0));
        dest.writeByte((byte) (scanAnalysis ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no special content flags.
        return 0;
    }

    /**
     * Parcelable needs this creator to rebuild the object from an intent, and newArray builds
     * typed arrays.
     */
    public static final Creator<CustomCameraOptions> CREATOR = new Creator<CustomCameraOptions>() {
        @Override
        public CustomCameraOptions createFromParcel(Parcel in) {
            return new CustomCameraOptions(in);
        }

        @Override
        public CustomCameraOptions[] newArray(int size) {
            return new CustomCameraOptions[size];
        }
    };

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getTipText() {
        return tipText;
    }

    public void setTipText(String tipText) {
        this.tipText = tipText;
    }

    public int getBgResourceId() {
        return bgResourceId;
    }

    public void setBgResourceId(int bgResourceId) {
        this.bgResourceId = bgResourceId;
    }

    public int getCompressImageSize() {
        return compressImageSize;
    }

    public void setCompressImageSize(int compressImageSize) {
        this.compressImageSize = compressImageSize;
    }

    public int getCropAspectRatioX() {
        return cropAspectRatioX;
    }

    public void setCropAspectRatioX(int cropAspectRatioX) {
        this.cropAspectRatioX = cropAspectRatioX;
    }

    public int getCropAspectRatioY() {
        return cropAspectRatioY;
    }

    public void setCropAspectRatioY(int cropAspectRatioY) {
        this.cropAspectRatioY = cropAspectRatioY;
    }

    public int getFaceQuality() {
        return faceQuality;
    }

    public void setFaceQuality(int faceQuality) {
        this.faceQuality = faceQuality;
    }

    public boolean isDetectFace() {
        return detectFace;
    }

    public void setDetectFace(boolean detectFace) {
        this.detectFace = detectFace;
    }

    public boolean isNeedCrop() {
        return needCrop;
    }

    public void setNeedCrop(boolean needCrop) {
        this.needCrop = needCrop;
    }

    public boolean isScanAnalysis() {
        return scanAnalysis;
    }

    public void setScanAnalysis(boolean scanAnalysis) {
        this.scanAnalysis = scanAnalysis;
    }
}
