/*
 * Draws text as a black-on-white QR code bitmap with ZXing and writes bitmaps to PNG files. The
 * two steps are independent, and each reports failure by returning null or false instead of
 * throwing.
 */
package com.mobile.commonlibrary.common.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * QR code pictures (device sharing, hotspot set-up).
 */
public class MakeQrcode {

    /**
     * A black-on-white QR code of the text, or null when it cannot be made.
     */
    public static Bitmap generateQRCode(String text, int width, int height) {
        if (text == null) {
            return null;
        }
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // A margin of 1 keeps a narrow quiet border of one module around the code.
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height, hints);
            // Pixels are stored row by row at index y * width + x, so a 200 x 200 code fills
            // 40,000 ints.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Saves the picture as PNG.
     */
    public static boolean savePicpath(Bitmap bitmap, String path) {
        if (bitmap == null || path == null) {
            return false;
        }
        File file = new File(path);
        if (file.getParentFile() != null) {
            // Missing parent folders are created so the output stream can open the file.
            file.getParentFile().mkdirs();
        }
        try (FileOutputStream fos = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 does not change the output. The return
            // value is compress's own success flag.
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
