/*
 * Opens a link in whatever app handles it, usually the browser, as a new task so that a
 * non-activity context also works.
 */
package com.mobile.commonlibrary.common.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opening pages outside the app.
 */
public class WebUtils {

    public static void openWebWithUrlInBrowser(Context context, String url) {
        if (url == null) {
            return;
        }
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = "http://" + url;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // When no app can handle the link, startActivity throws; the error is only printed and the
        // call returns quietly.
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
