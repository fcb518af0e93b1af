package com.dranonix.bclphoto;

import android.net.Uri;

/**
 * Event bus message: a picture or video was taken or chosen for the request with this id.
 */
public class BCLPhotoAddItemEvent {

    private final BCLPhotoConstant.TakePhotoType type;
    private final Uri uri;
    private final String requestId;

    public BCLPhotoAddItemEvent(BCLPhotoConstant.TakePhotoType type, Uri uri, String requestId) {
        this.type = type;
        this.uri = uri;
        this.requestId = requestId;
    }

    public BCLPhotoConstant.TakePhotoType getType() {
        return type;
    }

    public Uri getUri() {
        return uri;
    }

    public String getRequestId() {
        return requestId;
    }
}
