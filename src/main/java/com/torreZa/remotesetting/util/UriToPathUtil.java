/*
 * Turns an image Uri into a file path: a file Uri gives its path directly, and any other Uri is
 * queried through the content resolver for the media DATA column.
 */
package com.torreZa.remotesetting.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * File path of a picked or captured image.
 */
public class UriToPathUtil {
    public static String getImageAbsolutePath(Context context, Uri uri) {
        if (context == null || uri == null) {
            return null;
        }
        // The scheme match ignores case.
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                // Takes the DATA column of the first row; getColumnIndexOrThrow throws if the
                // column is missing, and the catch below handles that.
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        } catch (RuntimeException e) {
            // If the query throws, or returns no row, the Uri's own path is returned instead.
            return uri.getPath();
        }
        return uri.getPath();
    }
}
