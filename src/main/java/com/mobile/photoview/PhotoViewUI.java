package com.mobile.photoview;

import android.content.Context;
import android.util.AttributeSet;

import uk.co.senab.photoview.PhotoView;

/**
 * The zoomable image view of the image pager.
 */
public class PhotoViewUI extends PhotoView {

    public PhotoViewUI(Context context) {
        super(context);
    }

    public PhotoViewUI(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
