/*
 * Per-face detail values: a confidence, three head-angle values and a clarity score, each a float
 * with a plain getter and setter. An empty one is attached to every pre-built face info before
 * native detection.
 */
package com.mobile.bclfacedetection.bean;

public class BCLFaceQuality {
    private float f32Confidence;
    private float f32Yaw;
    private float f32Pitch;
    private float f32Roll;
    private float f32Clarity;

    public float getF32Confidence() {
        return f32Confidence;
    }

    public void setF32Confidence(float f32Confidence) {
        this.f32Confidence = f32Confidence;
    }

    public float getF32Yaw() {
        return f32Yaw;
    }

    public void setF32Yaw(float f32Yaw) {
        this.f32Yaw = f32Yaw;
    }

    public float getF32Pitch() {
        return f32Pitch;
    }

    public void setF32Pitch(float f32Pitch) {
        this.f32Pitch = f32Pitch;
    }

    public float getF32Roll() {
        return f32Roll;
    }

    public void setF32Roll(float f32Roll) {
        this.f32Roll = f32Roll;
    }

    public float getF32Clarity() {
        return f32Clarity;
    }

    public void setF32Clarity(float f32Clarity) {
        this.f32Clarity = f32Clarity;
    }
}
