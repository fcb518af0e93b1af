/*
 * Computes a lowercase hex HMAC of the concatenated, key-sorted params; signMethod picks the
 * algorithm, and any failure while signing is rethrown as IllegalStateException.
 */
package com.aliyun.aiot.lv.netdetect.mqtt.softmock;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Signs the MQTT connect parameters of the soft mock device: the parameters sorted by name are
 * joined as name+value and signed with the device secret (hex digest).
 */
public final class SignUtil {
    private SignUtil() {
    }

    public static String sign(Map<String, String> params, String deviceSecret, String signMethod) {
        StringBuilder content = new StringBuilder();
        // TreeMap orders keys by String natural order, e.g. {b=2, a=1} becomes "a1b2"; a null
        // value is appended as the text null, and params itself must not be null.
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            content.append(entry.getKey()).append(entry.getValue());
        }
        // Matching ignores case; any other or null method falls back to HmacSHA1.
        String algorithm = "hmacsha256".equalsIgnoreCase(signMethod) ? "HmacSHA256"
                : "hmacmd5".equalsIgnoreCase(signMethod) ? "HmacMD5" : "HmacSHA1";
        try {
            Mac mac = Mac.getInstance(algorithm);
            mac.init(new SecretKeySpec((deviceSecret == null ? "" : deviceSecret).getBytes(StandardCharsets.UTF_8), algorithm));
            byte[] digest = mac.doFinal(content.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // The & 0xff makes the byte unsigned and %02x pads to two digits, e.g. -1 gives ff
                // and 10 gives 0a.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException("sign failed", e);
        }
    }
}
