/*
 * Lets the photo screens load pictures through Glide by implementing their loader interface with a
 * single Glide call.
 */
package com.mobile.commonlibrary.common.glide;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dranonix.bclphoto.image.BCLPhotoImageLoader;

/**
 * Glide as the picture loader of the photo screens.
 */
public class BCLPhotoGlideImageLoader implements BCLPhotoImageLoader {

    @Override
    public void displayImage(Context context, ImageView imageView, Uri uri) {
        // No size, placeholder or transform is given, so Glide's defaults apply and the load
        // follows the lifecycle of context.
        Glide.with(context).load(uri).into(imageView);
    }
}
