/*
 * Answers each compress call through the listener on the calling thread. A missing file fails, and
 * a file already within maxSize is returned unchanged. A larger file is decoded with a
 * power-of-two sample size, re-encoded as JPEG at falling quality, and written to a new file in
 * the app's cache directory, whose path is reported.
 */
package com.dranonix.bclphoto.compress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * Compresses a picture to the size of a {@link CompressConfig}: scaled down to the longest side,
 * then saved as JPEG with lower quality until it fits.
 */
public class CompressImageUtil {

    public interface CompressListener {
        void onCompressSuccess(String filePath);

        void onCompressFailed(String filePath, String error);
    }

    private final Context context;
    private final CompressConfig config;

    public CompressImageUtil(Context context, CompressConfig config) {
        this.context = context;
        // A null config means the defaults, 200 KB and 1280 px.
        this.config = config == null ? CompressConfig.ofDefaultConfig() : config;
    }

    public void compress(String path, CompressListener listener) {
        File file = path == null ? null : new File(path);
        if (file == null || !file.exists()) {
            listener.onCompressFailed(path, "file not found");
            return;
        }
        // Small files skip decoding entirely, so even a file under the limit that is not a picture
        // is reported as success.
        if (file.length() <= config.getMaxSize()) {
            listener.onCompressSuccess(path);
            return;
        }
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            // Reads only the width and height, without allocating pixels.
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, bounds);
            BitmapFactory.Options options = new BitmapFactory.Options();
            int sample = 1;
            // Doubles the sample size until the longest side fits. For example, 4000 px with
            // maxPixel 1280 goes 4000, then 2000, then 1000, giving sample 4. A file that cannot
            // be read as a picture has no positive size, so its sample stays 1.
            while (Math.max(bounds.outWidth, bounds.outHeight) / sample > config.getMaxPixel()) {
                sample *= 2;
            }
            options.inSampleSize = sample;
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap == null) {
                listener.onCompressFailed(path, "not a picture");
                return;
            }
            int quality = 90;
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
            // Quality steps down 90, 80 and so on to 10. At 10 the result is kept even if it is
            // still larger than maxSize.
            while (bytes.size() > config.getMaxSize() && quality > 10) {
                quality -= 10;
                bytes.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
            }
            // A new time-stamped file in the cache directory, so the original file is left
            // untouched.
            File out = new File(context.getCacheDir(), "compress_" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream fos = new FileOutputStream(out)) {
                bytes.writeTo(fos);
            }
            listener.onCompressSuccess(out.getAbsolutePath());
        } catch (Exception e) {
            listener.onCompressFailed(path, e.getMessage());
        }
    }
}
