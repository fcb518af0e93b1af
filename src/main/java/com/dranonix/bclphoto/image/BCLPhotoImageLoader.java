package com.dranonix.bclphoto.image;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

/**
 * Loads a picture into an image view; the app supplies one (through Glide).
 */
public interface BCLPhotoImageLoader {

    void displayImage(Context context, ImageView imageView, Uri uri);
}
