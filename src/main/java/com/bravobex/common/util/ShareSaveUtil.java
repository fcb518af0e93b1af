/*
 * Stores JSON share data as text in a named SharedPreferences file and reads it back. Also
 * hex-encodes byte arrays and reads the device's Android ID into a 16-character string.
 * getAndroidId keeps its last result in a shared static field, so each call overwrites what the
 * previous call set.
 */
package com.bravobex.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

import org.json.JSONArray;


public class ShareSaveUtil {

    /**
     * Upper bound for the Android ID length. getAndroidId throws when the ID is longer than this.
     */
    private static final int keyLenght = 16;
    private static final String defaultV = "0";

    public static void saveShareTypeDataForSharedPreferences(Context context, JSONArray useridTypeDic,String xmlName,String flgGroupId){

        SharedPreferences sharedPreferences = context.getSharedPreferences(xmlName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        // String.valueOf on the JSONArray stores its JSON text. For a null array it stores the
        // text "null". commit() blocks until the write finishes.
        editor.putString(flgGroupId,String.valueOf(useridTypeDic));
        editor.commit();
    }
    public static String getShareTypeDataForSharedPreferences(Context context,String xmlName, String defGroupName) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(xmlName, Context.MODE_PRIVATE);
        // Returns an empty string when nothing is stored under the key. Callers must parse the
        // JSON text themselves.
        return sharedPreferences.getString(defGroupName, "");
    }

    // Pads the key by appending the fill text until it reaches the given length
    private static String toMakekey(String password , int i, String ivtext) {
        String currentKey = password;
        int currentKeyLen = currentKey.length();
        if (currentKeyLen < i) {
            while (currentKeyLen < i) {
                currentKey = new StringBuffer().append(currentKey).append(ivtext).toString();
                currentKeyLen = currentKey.length();
            }
        }
        return currentKey;
    }

    private static final String HEX = "0123456789ABCDEF";

    /**
     * Two uppercase hex digits are produced per byte, so the length is twice the array length. A
     * null array gives an empty string.
     */
    public static String toHex(byte[] buf) {
        if (buf == null)
            return "";
        StringBuffer result = new StringBuffer(2 * buf.length);
        for (int i = 0; i < buf.length; i++) {
            appendHex(result, buf[i]);
        }
        return result.toString();
    }

    private static void appendHex(StringBuffer sb, byte b) {
        // Masking after the shift turns negative bytes into their unsigned digits. For example, -1
        // gives (b >> 4) & 0x0f = 15 and b & 0x0f = 15, so "FF". 0x3C gives "3C".
        sb.append(HEX.charAt((b >> 4) & 0x0f)).append(HEX.charAt(b & 0x0f));
    }

    /**
     * Static and shared. Each getAndroidId call replaces it.
     */
    private static String SECRET_ID = "SECRET_ID";

    public static String getAndroidId(Context context) throws Exception {
        SECRET_ID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A shorter ID is parsed as a hex number and formatted with "%016x", a pattern that
        // left-pads with zeros to 16 hex digits. Text that is not valid hex makes Long.valueOf
        // throw NumberFormatException.
        if (SECRET_ID.length() < 16) {
            SECRET_ID = BCLStringUtils.format("%016x", Long.valueOf(SECRET_ID, 16));
        }

        // IDs longer than 16 characters are logged and rejected with an exception, so a returned
        // ID is always exactly 16 characters long.
        if (SECRET_ID.length() > keyLenght) {
            BCLLog.e("========android_ID===Error========", "length=" + SECRET_ID.length());
            throw (new Exception("ErrorAndroidID"));
        }
        return SECRET_ID;
    }

}
