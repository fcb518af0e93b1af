/*
 * Bridges one video panel's SurfaceView to the native OpenGL renderer reached through
 * FishEyePlayerJNIAPI. createVideo or setPlayerWindowsChanged looks up the panel by surface id,
 * hands its Surface and current size to native code, and registers this object as the holder
 * callback, so that later size changes arrive through surfaceChanged. The panel field is the
 * shared state: every other method works on the panel last looked up and only logs when none was
 * found. destroyVideo or destroyListener unregisters the callback.
 */
package com.mobile.fisheyesdk.jniapi;

import android.view.SurfaceHolder;

import com.mobile.fisheyesdk.FishEyePlayerManage;
import com.mobile.fisheyesdk.view.FishEyeVideoPanel;
import com.dranonix.bclloglibrary.core.BCLLog;

public class VideoPlayerByOpenGL implements SurfaceHolder.Callback {


    public static final String TAG = "VideoPlayerByOpenGL";


    private FishEyeVideoPanel panel = null;

    /**
     * Returns -1 when no panel is registered under the id; otherwise native OpenGL is initialised
     * with the view's size as measured now, which is 0 by 0 if the view has not been laid out yet.
     */
    public int createVideo(int surfaceViewId) {
        panel = FishEyePlayerManage.getInstance().getVideoPanelBySurfaceId(surfaceViewId);
        if (panel == null) {
            BCLLog.e(TAG, "panel == null");
            return -1;
        }
        FishEyePlayerJNIAPI.GetInstance().initOpenGL(panel.getSurfaceView().getHolder().getSurface(), panel.getSurfaceView().getWidth(), panel.getSurfaceView().getHeight(),surfaceViewId);
        addListener();
        return 0;
    }

    public int setPlayerWindowsChanged(int surfaceViewId) {
        if (panel != null) {
            // Detach from the previous panel's holder first, so that its surface changes are no
            // longer forwarded once this object serves another panel.
            panel.getSurfaceView().getHolder().removeCallback(this);
        }
        panel = FishEyePlayerManage.getInstance().getVideoPanelBySurfaceId(surfaceViewId);
        if (panel == null) {
            BCLLog.e(TAG, "surfaceView == null || surfaceViewEx.surfaceView == null");
            return -1;
        }
        panel.setVideoPlayerByOpenGL(this);

        FishEyePlayerJNIAPI.GetInstance().setOpenGLwh(panel.getSurfaceView().getWidth(), panel.getSurfaceView().getHeight(), panel.getSurfaceView().getHolder().getSurface(),surfaceViewId);
        addListener();
        return 0;
    }

    /**
     * Needs panel to be set; callers in this class only reach it after a successful lookup.
     */
    public void addListener() {
        panel.getSurfaceView().getHolder().addCallback(this);
    }

    public int destroyVideo() {
        try {
            if (panel == null) {
                BCLLog.e(TAG, "panel == null");
                return -1;
            }
            panel.getSurfaceView().getHolder().removeCallback(this);
            // The native buffer is released under the SurfaceView's own view id.
            FishEyePlayerJNIAPI.GetInstance().destorybufferOpenGL(panel.getSurfaceView().getId());
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public int setRecordStatus(int b) {
        return 0;
    }

    public int refreashNoVideoViewBlack(int n, int color) {
        return 0;
    }


    @Override
    public void surfaceCreated(SurfaceHolder holder) {


    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int i, int w, int h) {
        if (panel == null) {
            BCLLog.e(TAG, "panel == null");
            return;
        }
        // Forwards the new width and height from the holder callback together with the same
        // Surface, keyed by the SurfaceView's id.
        FishEyePlayerJNIAPI.GetInstance().setOpenGLwh(w, h, panel.getSurfaceView().getHolder().getSurface(),panel.getSurfaceView().getId());
    }

    public void updateSurfaceChange(int w, int h, int left, int top) {

        if (panel == null) {
            BCLLog.e(TAG, "panel == null");
            return;
        }

        FishEyePlayerJNIAPI.GetInstance().updateSurfaceChangeOpenGL(w, h, left, top,panel.getSurfaceView().getId());
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    public void destroyListener() {
        if (panel == null) {
            BCLLog.e(TAG, "panel == null");
            return;
        }
        panel.getSurfaceView().getHolder().removeCallback(this);
    }

    public int getOpenGLMaxSize() {
        return FishEyePlayerJNIAPI.GetInstance().getOpenGLMaxSize();
    }

}
