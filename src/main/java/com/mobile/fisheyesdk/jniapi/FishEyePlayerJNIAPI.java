/*
 * Declares the native renderer calls behind a lazily created singleton that holds no state of its
 * own. Most calls are keyed by an int surfaceViewId, which FishEyeVideoPanel supplies through
 * getSurfaceViewId, so one renderer can serve several panels at once.
 */
package com.mobile.fisheyesdk.jniapi;

import android.view.Surface;

import com.mobile.fisheyesdk.bean.FishEyePoint;

/**
 * Java entry points of the native fish-eye renderer. The library is loaded by
 * FishEyePlayerController.loadLib before the first call.
 */
public class FishEyePlayerJNIAPI {
    private static FishEyePlayerJNIAPI instance;

    public static synchronized FishEyePlayerJNIAPI GetInstance() {
        if (instance == null) {
            instance = new FishEyePlayerJNIAPI();
        }
        return instance;
    }

    public native int initOpenGL(Surface surface, int width, int height, int surfaceViewId);

    public native int setOpenGLwh(int width, int height, Surface surface, int surfaceViewId);

    public native int updateSurfaceChangeOpenGL(int width, int height, int left, int top, int surfaceViewId);

    public native int destorybufferOpenGL(int surfaceViewId);

    public native int getOpenGLMaxSize();

    /**
     * The type arguments are plain ints, so enum values from FishEyeSDKMacro have to be passed as
     * their getType() codes.
     */
    public native int createPlayer(int surfaceViewId, int correctType, int returnType);

    public native int destroyPlayer(int surfaceViewId);

    public native int pushYuv(int surfaceViewId, byte[] yuv, int width, int height, float ptzX, float ptzY,
                              int fovWidth, int fovHeight, boolean show, float angle);

    public native int updatePtzPoint(int surfaceViewId, float x, float y);

    public native int updateHeightAiResver(int surfaceViewId, float value);

    /**
     * The native side builds and returns a new FishEyePoint for the mapped position rather than
     * changing an input object.
     */
    public native FishEyePoint transform(float x, float y, int placeType, int correctType, int fromPattern, int toPattern);

    public native int releaseAlgo();
}
