package com.zalrevio.smartadd.newsmart;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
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
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.util.Collections;

/** The smart-config QR shown to the camera encodes the Wi-Fi name and password typed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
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
        java.awt.image.BufferedImage image = javax.imageio.ImageIO.read(pictures[pictures.length - 1]);
        int[] pixels = image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
        String content = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels))),
                // a picture of the code alone: the finder-pattern search misses about one code in 200
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
        assertTrue(content, content.contains("HomeNet") && content.contains("secret123"));
    }
}
