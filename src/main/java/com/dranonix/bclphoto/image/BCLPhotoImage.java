package com.dranonix.bclphoto.image;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

/**
 * Picture loading of the photo screens, through the loader the app sets; without one the picture
 * is set directly.
 */
public class BCLPhotoImage {

    private static BCLPhotoImageLoader imageLoader;

    public static void setImageLoader(BCLPhotoImageLoader loader) {
        imageLoader = loader;
    }

    public static void displayImage(Context context, ImageView imageView, Uri uri) {
        if (imageLoader != null) {
            imageLoader.displayImage(context, imageView, uri);
        } else {
            imageView.setImageURI(uri);
        }
    }
}
