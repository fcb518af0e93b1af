package com.zalrevio.smartadd.newsmart;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.mobile.commonlibrary.common.common.AppMacro;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;

/** Job 17: the smart-config QR shown to the camera encodes the Wi-Fi name and password typed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ADMNewSmartQRCodeControllerTest {

    @Test
    public void qrPictureHoldsTheTypedWifi() throws Exception {
        // The screen plays a sound clip; the player stand-in is told each clip lasts one second.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ADMNewSmartQRCodeController.class)
                .putExtra("wlanUser", "HomeNet").putExtra("wlanPassword", "secret123");
        Robolectric.buildActivity(ADMNewSmartQRCodeController.class, intent).setup();
        // The picture is made on the main thread after a message from a worker thread.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();

        File[] pictures = new File(AppMacro.QRCODE_IMAGE_PATH).listFiles();
        assertNotNull(pictures);
        assertTrue(pictures.length > 0);
        Bitmap bitmap = BitmapFactory.decodeFile(pictures[pictures.length - 1].getPath());
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        String content = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        assertTrue(content, content.contains("HomeNet") && content.contains("secret123"));
    }
}
