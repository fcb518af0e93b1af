package com.zalrevio.smartadd.util;

import java.security.SecureRandom;
import java.util.Locale;

/**
 * A random, locally administered unicast MAC address, used to tag one smart-config run.
 */
public class RandomMacAddress {

    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * Six bytes in upper-case hex joined by the separator, e.g. "02:1A:...".
     */
    public static String getMacAddrWithFormat(String separator) {
        byte[] mac = new byte[6];
        RANDOM.nextBytes(mac);
        // Locally administered (bit 1 set), unicast (bit 0 clear).
        mac[0] = (byte) ((mac[0] & 0xFC) | 0x02);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < mac.length; i++) {
            if (i > 0) {
                sb.append(separator);
            }
            sb.append(String.format(Locale.US, "%02X", mac[i]));
        }
        return sb.toString();
    }
}
