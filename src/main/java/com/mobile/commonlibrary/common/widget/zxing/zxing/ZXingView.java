/*
 * Decodes camera preview frames into text with ZXing. The constructor sets up one shared
 * MultiFormatReader. For each frame, processData treats the luminance plane as a full-frame
 * source, binarizes it and asks that reader for a result.
 */
package com.mobile.commonlibrary.common.widget.zxing.zxing;

import android.content.Context;
import android.util.AttributeSet;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.mobile.commonlibrary.common.widget.zxing.qrcode.QRCodeView;

import java.util.EnumMap;
import java.util.Map;

/**
 * The scan view decoding with ZXing.
 */
public class ZXingView extends QRCodeView {

    /**
     * The same reader handles every frame, so it is reset after each attempt to keep one frame's
     * state from carrying into the next.
     */
    private final MultiFormatReader reader = new MultiFormatReader();

    public ZXingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // TRY_HARDER trades speed for a better chance of finding a code, and CHARACTER_SET makes
        // byte content decode as UTF-8.
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
        reader.setHints(hints);
    }

    @Override
    protected String processData(byte[] data, int width, int height) {
        try {
            // The crop covers the whole frame (0, 0, width, height) with no mirroring, so data
            // must hold at least width*height luminance bytes.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            return result == null ? null : result.getText();
        } catch (Exception e) {
            return null;
        } finally {
            reader.reset();
        }
    }
}
