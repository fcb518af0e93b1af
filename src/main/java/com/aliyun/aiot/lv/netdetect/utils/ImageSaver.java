package com.aliyun.aiot.lv.netdetect.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves a result screenshot as a PNG in the app's pictures folder.
 */
public final class ImageSaver {
    private ImageSaver() {
    }

    /**
     * Returns the saved file's path, or null when the bitmap is missing or the file can't be
     * written.
     */
    public static String saveBitmap(Context context, Bitmap bitmap, String name) {
        if (context == null || bitmap == null) {
            return null;
        }
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        String fileName = (name == null || name.isEmpty() ? String.valueOf(System.currentTimeMillis()) : name)
                .replaceAll("[\\\\/:*?\"<>|\\s]", "_") + ".png";
        File file = new File(dir, fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                return null;
            }
        } catch (IOException e) {
            LogUtil.e("ImageSaver", "save failed: " + e);
            return null;
        }
        return file.getAbsolutePath();
    }
}
