/*
 * Takes the frame at time 0 with MediaMetadataRetriever and writes it as a JPEG at quality 90 to
 * the thumbnail path, creating parent folders first. The work runs on the calling thread, and the
 * listener is told the result once, at the end.
 */
package com.ixrovex.utils;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves the first frame of a downloaded video as its JPEG thumbnail. Any failure (no frame,
 * unreadable video, unwritable file) is reported as onShotScreenFail.
 */
public final class FFmpegScreenshotUtils {

    public interface OnShotScreenListener {
        void onShotScreenSuccess();

        void onShotScreenFail();
    }

    private FFmpegScreenshotUtils() {
    }

    public static void screenShot(String videoPath, String thumbPath, OnShotScreenListener listener) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        Bitmap frame = null;
        try {
            retriever.setDataSource(videoPath);
            // Time 0 with the default option returns the sync frame closest to the start, which
            // need not be exactly the first decoded frame.
            frame = retriever.getFrameAtTime(0);
        } catch (RuntimeException e) {
            frame = null;
        } finally {
            // Release runs in finally, so the retriever is freed on every path, including when
            // setDataSource throws.
            try {
                retriever.release();
            } catch (IOException | RuntimeException ignored) {
                // nothing to release
            }
        }
        boolean saved = false;
        if (frame != null) {
            File out = new File(thumbPath);
            if (out.getParentFile() != null) {
                // If mkdirs fails, the FileOutputStream below throws FileNotFoundException, which
                // the IOException catch turns into a failure.
                out.getParentFile().mkdirs();
            }
            try (FileOutputStream stream = new FileOutputStream(out)) {
                saved = frame.compress(Bitmap.CompressFormat.JPEG, 90, stream);
            } catch (IOException e) {
                saved = false;
            }
        }
        // A null listener means the outcome is dropped, though the thumbnail may still have been
        // written.
        if (listener != null) {
            if (saved) {
                listener.onShotScreenSuccess();
            } else {
                listener.onShotScreenFail();
            }
        }
    }
}
