/*
 * Exposes native player functions for OpenGL surfaces, audio record data and player handles
 * through a lazily created, stateless singleton. Some calls take an int handle and others a long,
 * so callers must pass the type each signature declares.
 */
package com.mobile.jni;

import android.view.Surface;
import com.mobile.wiget.audiovideo.SW_PlayerController;
import com.mobile.wiget.userData.IllegalArea;
import com.mobile.wiget.userData.InnerTargetAttr;
import com.mobile.wiget.userData.InnerTargetVca;
import com.mobile.wiget.userData.InnerVirtualRuleData;
import com.mobile.wiget.userData.UDRuleData;

public class SW_DecodePlayerJNIAPI {
    private static SW_DecodePlayerJNIAPI instance;

    public static synchronized SW_DecodePlayerJNIAPI GetInstance() {
        if (instance == null) {
            instance = new SW_DecodePlayerJNIAPI();
        }
        return instance;
    }

    public native void destorybufferOpenGL(int p0);

    public native int getOpenGLMaxSize();

    public native void initOpenGL(Surface surface, int p1, int p2, long p3);

    public native int registerPlayerController(int p0, String string1, SW_PlayerController sW_PlayerController2);

    public native void sendAudioRecordData(long p0, byte[] bytes1, int p2);

    public native void sendAudioRecordDataEx(long p0, int p1, byte[] bytes2, int p3);

    public native int setAudioPlayerHandle(long p0, byte[] bytes1);

    public native void setOpenGLwh(int p0, int p1, long p2, Surface surface3, int p4);

    public native void setVideoPlayerHandle(int p0, byte[] bytes1);

    /**
     * The compiler picks between the two setVideoPlayerHandle overloads by argument types: an int
     * and a byte array select the other one, while a long with the six rule and target objects
     * selects this one.
     */
    public native void setVideoPlayerHandle(long p0, byte[] bytes1, UDRuleData[] uDRuleDatas2, InnerTargetVca innerTargetVca3, InnerTargetAttr innerTargetAttr4, IllegalArea illegalArea5, InnerVirtualRuleData innerVirtualRuleData6);

    public native void updateSurfaceChangeOpenGL(int p0, int p1, int p2, int p3, int p4, long p5);
}
