// Stand-in for the Aliyun IoT SDK (LinkVisual media), which no registry serves: only the members the app calls.
package com.aliyun.iotx.linkvisual.media.video.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

/** The player's video surface; tracks the zoom the user applies. */
public class ZoomableTextureView extends TextureView {
    private float scale = 1.0f;

    public ZoomableTextureView(Context context) { super(context); }

    public ZoomableTextureView(Context context, AttributeSet attrs) { super(context, attrs); }

    public float getScale() { return scale; }

    public void setScale(float scale) { this.scale = scale; }

    public void zoomOut(boolean animate) { scale = 1.0f; }
}
