// Stand-in for the product's cloud REST server: the device unbinding of the add-device
// screens (ADMUNBindDevicePresenter). /wsp2p/rest/device/restGetImageCode hands out a picture of a
// random four-digit code (PNG, Base64) under a code id; /wsp2p/rest/device/unbindDevice frees the
// device when the code typed matches the one of that id (ret 0), else answers ret -21. The code is also
// printed ("stand-in verification code for unbinding <device id>: NNNN"); an unbinding takes the device off
// its owner's account (ShadowBusinessJNIAPI.unbindDevice).
package com.mobile.standin;

import org.json.JSONException;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class UnbindRestStore {
    /** Wrong or unknown verification code. */
    static final int RET_CODE_ERROR = -21;

    private static final Map<String, String> CODES = new ConcurrentHashMap<>();
    private static final Map<String, String> UNBOUND = new ConcurrentHashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();

    private UnbindRestStore() {
    }

    static void clear() {
        CODES.clear();
        UNBOUND.clear();
    }

    /** The code behind a code id (for the start command's operator and tests), or null. */
    public static String codeOf(String codeId) {
        return CODES.get(codeId);
    }

    /** The answer for device/{action}, or null when the action is not one of the unbinding's. */
    static JSONObject answer(String action, Map<String, String> params) throws JSONException {
        if ("restGetImageCode".equals(action)) {
            String code = String.format("%04d", RANDOM.nextInt(10000));
            String codeId = UUID.randomUUID().toString();
            CODES.put(codeId, code);
            // the code is drawn only in the picture: printed for the person at the start command (as the account codes)
            System.out.println("stand-in verification code for unbinding "
                    + com.mobile.jni.ShadowBusinessJNIAPI.aesDecrypt(params.get("deviceId")) + ": " + code);
            JSONObject content = new JSONObject().put("identifyCodeId", codeId).put("base64Content", picture(code));
            return new JSONObject().put("ret", 0).put("content", content);
        }
        if ("unbindDevice".equals(action)) {
            String expected = CODES.get(String.valueOf(params.get("verificationCodeId")));
            if (expected == null || !expected.equals(params.get("code"))) {
                return new JSONObject().put("ret", RET_CODE_ERROR);
            }
            CODES.remove(params.get("verificationCodeId"));
            UNBOUND.put(String.valueOf(params.get("deviceId")), String.valueOf(params.get("userAccount")));
            // the device leaves its owner's account
            com.mobile.jni.ShadowBusinessJNIAPI.unbindDevice(com.mobile.jni.ShadowBusinessJNIAPI.aesDecrypt(params.get("deviceId")));
            return new JSONObject().put("ret", 0);
        }
        return null;
    }

    private static String picture(String code) {
        BufferedImage image = new BufferedImage(120, 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.setColor(Color.BLACK);
        g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 32));
        g.drawString(code, 12, 36);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(image, "png", out);
        } catch (IOException e) {
            return "";
        }
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }
}
