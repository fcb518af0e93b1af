/*
 * Provides two independent static helpers: one copies a bundled model asset into app-private
 * storage on first use and returns its path, and the other repacks a bitmap's four-byte pixels
 * into a three-byte array.
 */
package com.mobile.bclfacedetection.util;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;

public class BCLFaceUtil {

    private static final String MODIFY_FACE_MODEL_NAME = "TdAlgo_Model_FaceSnap_V1.0.bin";

    /**
     * Copy model from asset file to storage location
     *
     * @return return model's path
     */
    public static String checkModelFilePath(Context context) {

        File modelFile = new File(context.getFilesDir(), MODIFY_FACE_MODEL_NAME);
        // The copy runs only when the file is missing, so an existing file is reused unchanged.
        if (!modelFile.exists()) {
            try (InputStream assetsInputStream = context.getAssets().open(MODIFY_FACE_MODEL_NAME);
                 FileOutputStream fileOutputStream = new FileOutputStream(modelFile)) {
                byte[] temp = new byte[1024];
                int len;
                while ((len = assetsInputStream.read(temp)) != -1) {
                    fileOutputStream.write(temp, 0, len);
                }
                fileOutputStream.flush();
            } catch (Exception ex) {
                // Failures are logged and the partial file removed; the path is returned regardless.
                modelFile.delete();
                ex.printStackTrace();
            }
        }

        return modelFile.getAbsolutePath();
    }

    /**
     * bitmap to byte[]
     */
    public static byte[] bitmap2RGB(Bitmap face) {
        int bytes = face.getByteCount();
        // A heap buffer is needed so that array() can return the copied pixel bytes.
        ByteBuffer buffer = ByteBuffer.allocate(bytes);

        face.copyPixelsToBuffer(buffer);
        byte[] temp = buffer.array();

        // Assumes four bytes per pixel, so a 2x2 bitmap's 16 bytes become 12.
        byte[] rgb = new byte[temp.length / 4 * 3];
        int length = temp.length / 4;
        for (int i = 0; i < length; i++) {
            // Each pixel's first three bytes are written in reverse order and the fourth is
            // dropped, so 10,20,30,40 becomes 30,20,10.
            rgb[i * 3] = temp[i * 4 + 2];
            rgb[i * 3 + 1] = temp[i * 4 + 1];
            rgb[i * 3 + 2] = temp[i * 4 + 0];
        }
        return rgb;
    }
}
