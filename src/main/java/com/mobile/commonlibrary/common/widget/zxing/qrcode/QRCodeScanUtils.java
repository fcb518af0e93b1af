package com.mobile.commonlibrary.common.widget.zxing.qrcode;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import org.json.JSONObject;

/**
 * What a scanned code holds, and the file behind a picked picture.
 */
public class QRCodeScanUtils {

    /** A P2P device id: at least 22 digits. */
    public static boolean checkIELength(String ie) {
        if (ie == null || ie.trim().isEmpty() || ie.length() < 22) {
            return false;
        }
        for (int i = 0; i < ie.length(); i++) {
            if (!Character.isDigit(ie.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /** A shared device: JSON with an "address". */
    public static boolean isShareJson(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        try {
            return new JSONObject(str).has("address");
        } catch (Exception e) {
            return false;
        }
    }

    /** The file path of a picked picture (file or media content URI), or null. */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                return index >= 0 ? cursor.getString(index) : null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
