/*
 * Round-trips a device share QR code between two screens under Robolectric. The owner's screen is
 * built with a host and a saved user, and its QR image is decoded back into text with ZXing. That
 * text is then passed as the content extra to the request screen, which must show the device id
 * and the owner's name. The decode helper turns the drawn bitmap into the pixel array that ZXing's
 * reader expects.
 */
package com.braleria.sharedevice.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.braleria.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.mobile.commonlibrary.common.common.User;
import com.mobile.commonlibrary.common.utils.LoginUtils;
import com.mobile.tddatasdk.bean.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Share by QR code: the owner's screen draws the share QR code of a device, and the
 * scanning side, given what the code holds, shows that device and its owner before requesting
 * the share.
 */
@RunWith(RobolectricTestRunner.class)
public class SMShowShareDeviceQRCodeControllerTest {

    @Test
    public void theScannedShareCodeShowsTheDeviceAndItsOwner() throws Exception {
        // This saved user is the owner whose name the request screen must show at the end, so it
        // is saved before the QR screen is built.
        User owner = new User();
        owner.setStrId("owner-1");
        owner.setUserName("alice");
        LoginUtils.saveUserInfo(RuntimeEnvironment.getApplication(), owner);
        Host host = new Host();
        host.setStrId("DEV12345");
        host.setStrCaption("Front door");
        host.setiConnType(1);

        Intent show = new Intent(RuntimeEnvironment.getApplication(), SMShowShareDeviceQRCodeController.class)
                .putExtra("host", host);
        SMShowShareDeviceQRCodeController owners = Robolectric.buildActivity(SMShowShareDeviceQRCodeController.class, show).setup().get();
        ImageView qr = owners.findViewById(R.id.iv_qr_code);
        assertNotNull(qr.getDrawable());
        // The drawable is cast to BitmapDrawable to reach its bitmap; any other drawable type
        // fails the test here with a ClassCastException.
        String content = decode(((BitmapDrawable) qr.getDrawable()).getBitmap());
        // The decoded text is passed as the assertion message, so a failing run shows what the
        // code held.
        assertTrue(content, content.startsWith("ShareCode:"));

        // Only the decoded text is passed, so the device id and the owner shown must both come
        // from the QR content.
        Intent scanned = new Intent(RuntimeEnvironment.getApplication(), SMRequestShareDeviceController.class)
                .putExtra("content", content);
        SMRequestShareDeviceController requester = Robolectric.buildActivity(SMRequestShareDeviceController.class, scanned).setup().get();
        assertEquals("DEV12345", ((TextView) requester.findViewById(R.id.tv_device_id)).getText().toString());
        // endsWith allows a label before the owner's name in the same text view.
        assertTrue(((TextView) requester.findViewById(R.id.tv_user_name)).getText().toString().endsWith("alice"));
    }

    private static String decode(Bitmap bitmap) throws Exception {
        // One int per pixel, row by row; with the stride equal to the width, getPixels fills the
        // array with no gaps between rows.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // RGBLuminanceSource reduces each ARGB pixel to a luminance value, and HybridBinarizer
        // then splits those values into black and white for the reader.
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        // decode throws if no QR code is found, which fails the test rather than returning empty
        // text.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }
}
