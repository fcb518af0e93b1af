/*
 * Hosts a SurfaceView for the camera preview with a tip text along the bottom, and ties the camera
 * to the surface. startCamera opens the default camera, and startPreview runs once the camera is
 * open and the surface exists, whichever happens last. Each preview frame reaches onPreviewFrame,
 * which decodes only while spotting is set. The first non-null result from processData stops
 * spotting and is posted to the delegate on the main thread. stopCamera clears the callback and
 * stops and releases the camera, so startCamera can open it again later.
 */
package com.mobile.commonlibrary.common.widget.zxing.qrcode;

import android.content.Context;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 扫码视图: the camera picture with a tip text over it; while spotting, each preview frame is
 * handed to {@link #processData} and a found code goes to the delegate.
 */
public abstract class QRCodeView extends FrameLayout implements Camera.PreviewCallback, SurfaceHolder.Callback {

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();

        void setScanWorn(String scanWorn);

        void setQrcodeHelp(boolean isShow);
    }

    /** The tip shown over the picture. */
    public static class ScanBoxView extends TextView {
        public ScanBoxView(Context context) {
            super(context);
            setTextColor(Color.WHITE);
            setGravity(Gravity.CENTER);
        }

        public String getTipText() {
            return getText().toString();
        }

        public void setTipText(String text) {
            setText(text);
        }
    }

    /**
     * May be null; every call site checks it first.
     */
    protected Delegate delegate;
    protected Camera camera;
    private final SurfaceView surfaceView;
    private final ScanBoxView scanBoxView;
    /**
     * Results are posted to the main thread so that the delegate may touch views.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * While false, frames still arrive but are ignored. startSpot sets it, and stopSpot or a found
     * code clears it.
     */
    private boolean spotting;
    /**
     * True between surfaceCreated and surfaceDestroyed; the preview can be attached only while it
     * holds.
     */
    private boolean surfaceReady;
    private boolean showLocationPoint;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        scanBoxView = new ScanBoxView(context);
        addView(scanBoxView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public ScanBoxView getScanBoxView() {
        return scanBoxView;
    }

    public void setQrcodeTip(String tip) {
        scanBoxView.setTipText(tip);
    }

    public void setShowLocationPoint(boolean show) {
        showLocationPoint = show;
    }

    public void startCamera() {
        // A camera that is already open is kept, so repeated calls do not open it twice.
        if (camera != null) {
            return;
        }
        try {
            // Camera.open() with no id opens the first back-facing camera and returns null when
            // there is none, so both a throw and a null lead to the error callback.
            camera = Camera.open();
        } catch (Exception e) {
            camera = null;
        }
        if (camera == null) {
            if (delegate != null) {
                delegate.onScanQRCodeOpenCameraError();
            }
            return;
        }
        startPreview();
    }

    private void startPreview() {
        // If the surface is not ready yet, surfaceCreated calls this method again later.
        if (camera == null || !surfaceReady) {
            return;
        }
        try {
            camera.setPreviewDisplay(surfaceView.getHolder());
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (Exception e) {
            // A failure here leaves the camera open; stopCamera still releases it.
            if (delegate != null) {
                delegate.onScanQRCodeOpenCameraError();
            }
        }
    }

    public void stopCamera() {
        stopSpot();
        if (camera != null) {
            // The callback is cleared before the preview stops and the camera is released, so no
            // more frames reach this view.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    public void startSpot() {
        // Spotting is set before the camera starts, so the first frame is already decoded.
        spotting = true;
        startCamera();
    }

    public void startSpotAndShowRect() {
        // Same as startSpot; no rectangle is drawn here.
        startSpot();
    }

    public void stopSpot() {
        spotting = false;
    }

    public void openFlashlight() {
        setTorch(Camera.Parameters.FLASH_MODE_TORCH);
    }

    public void closeFlashlight() {
        setTorch(Camera.Parameters.FLASH_MODE_OFF);
    }

    private void setTorch(String mode) {
        if (camera == null) {
            return;
        }
        try {
            Camera.Parameters p = camera.getParameters();
            p.setFlashMode(mode);
            camera.setParameters(p);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onDestroy() {
        stopCamera();
        // Cleared after the camera is released, so a result post that is still pending finds no
        // delegate and is dropped.
        delegate = null;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera cam) {
        if (!spotting || data == null || cam == null) {
            return;
        }
        // The preview size is read from the sending camera on each frame to give the decoder the
        // frame's dimensions.
        Camera.Size size = cam.getParameters().getPreviewSize();
        final String result = processData(data, size.width, size.height);
        if (result != null) {
            // Cleared at once so that frames still arriving while the post is pending are not
            // decoded or reported a second time.
            spotting = false;
            handler.post(() -> {
                // The delegate is checked again inside the post, because onDestroy may have
                // cleared it in the meantime.
                if (delegate != null) {
                    delegate.onScanQRCodeSuccess(result);
                }
            });
        }
    }

    /**
     * Decodes one preview frame (NV21); null when it holds no code.
     */
    protected abstract String processData(byte[] data, int width, int height);

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // When the camera opened before the surface existed, this is where its preview starts.
        surfaceReady = true;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only the flag changes here; stopping and releasing the camera is left to stopCamera.
        surfaceReady = false;
    }
}
