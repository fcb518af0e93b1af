package com.renvoro.utils;

import android.net.Uri;
import android.text.TextUtils;

/**
 * URL checks for pages the cloud storage screens open in a WebView.
 */
public final class UrlUtils {
    private UrlUtils() {
    }

    /**
     * True for an http or https address with a host.
     */
    public static boolean isUrlValid(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url.trim());
        String scheme = uri.getScheme();
        return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) && !TextUtils.isEmpty(uri.getHost());
    }
}
