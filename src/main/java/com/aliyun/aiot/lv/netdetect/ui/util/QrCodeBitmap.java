package com.aliyun.aiot.lv.netdetect.ui.util;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

/**
 * QrCodeBitmap
 * <p>
 * Desc:二维码图片生成工具
 */
public class QrCodeBitmap {

    /**
     * 把文字转成二维码
     *
     * @param qrCodeStr 文字
     * @param width     二维码图片宽度
     * @param height    二维码图片高度
     * @return 二维码
     */
    public static Bitmap encodeQr(String qrCodeStr, int width, int height) {
        QRCodeWriter writer = new QRCodeWriter();
        Map<EncodeHintType, Object> hintMap = new HashMap<>();

        // 容错率L（7%）、M（15%）、Q（25%）、H（30%）
        hintMap.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        // A margin of 0 removes the quiet zone, so the modules fill the whole bitmap.
        hintMap.put(EncodeHintType.MARGIN, 0);
        // 设置生成的二维码的编码
        hintMap.put(EncodeHintType.CHARACTER_SET, "utf-8");

        BitMatrix matrix = null;
        try {
            matrix = writer.encode(qrCodeStr, BarcodeFormat.QR_CODE, width, height, hintMap);
        } catch (WriterException e) {
            // When encoding fails, the method returns null.
            e.printStackTrace();
        }
        if (null == matrix) {
            return null;
        }
        // Pixels are stored row by row. For example, with width 200, column 3 of row 2 lands at
        // index 2 * 200 + 3 = 403.
        int[] pixels = new int[width * height];
        for (int i = 0; i < width; i++) {
            for (int j = 0; j < height; j++) {
                // 按行存放像素：第 j 行第 i 列
                if (matrix.get(i, j)) {
                    pixels[j * width + i] = 0xff000000;
                } else {
                    pixels[j * width + i] = 0xffffffff;
                }
            }
        }
        // Every pixel is opaque black or white, so RGB_565 loses nothing.
        return Bitmap.createBitmap(pixels, width, height,
                Bitmap.Config.RGB_565);
    }
}
