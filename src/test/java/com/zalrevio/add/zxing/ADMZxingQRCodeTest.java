/*
 * Turns a device id into a QR image file, passes it to the scan screen as a picked picture, and
 * checks that the add screen opens with that id. A second test feeds the scan callback a link that
 * lacks the reset value and expects a format-error toast with no new screen. Native graphics mode
 * gives bitmaps real pixel storage, so the drawn picture can be decoded again.
 */
package com.zalrevio.add.zxing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.widget.TextView;

import com.zalrevio.R;

import com.zalrevio.add.view.ADMAddDeviceActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;

/** A QR picture made from a device id is decoded by zxing and opens the add screen for it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ADMZxingQRCodeTest {

    /**
     * Draws the 300×300 QR matrix into a bitmap one pixel at a time, black for set modules and
     * white for the rest, and writes it to qr.png in dir.
     */
    private static File qrPicture(File dir, String content) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, 300, 300);
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        File file = new File(dir, "qr.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect and the pixels are saved
            // exactly.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void pictureOfADeviceQrCodeOpensTheAddScreenWithItsId() throws Exception {
        ADMZxingQRCode activity = Robolectric.buildActivity(ADMZxingQRCode.class).setup().get();
        File picture = qrPicture(activity.getCacheDir(), "1234567890123456789012");

        // Looked up by reflection because the test cannot call onActivityResult directly; request
        // code 0 and RESULT_OK are passed with the file's URI as the result data.
        Method onResult = ADMZxingQRCode.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
        onResult.setAccessible(true);
        onResult.invoke(activity, 0, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ADMAddDeviceActivity.class.getName(), next.getComponent().getClassName());
        // The id decoded from the picture must come through unchanged as the Code extra.
        assertEquals("1234567890123456789012", next.getStringExtra("Code"));
    }

    @Test
    public void passwordLinkWithoutResetValueShowsTheFormatError() {
        // fromType 1 puts the screen in the mode where a scanned link is checked for a reset
        // value.
        ADMZxingQRCode activity = Robolectric.buildActivity(ADMZxingQRCode.class,
                new Intent().putExtra("fromType", 1)).setup().get();

        activity.onScanQRCodeSuccess("https://weixin.qq.com/q/abc?from=share");
        ShadowLooper.idleMainLooper();

        // The toast is read through its android.R.id.message view, so it must have a view that
        // holds that id.
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals(activity.getString(R.string.adm_device_device_qrcode_image_format_error), toast.getText().toString());
        // A null here means the refused link started no screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
