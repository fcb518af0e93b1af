/*
 * Reads two app-private preference flags, each stored in its own file under a key of the same
 * name.
 */
package com.ixmedex.widget.util;

import android.content.Context;
import android.content.SharedPreferences;

public class AMLocalUtil {

    public static boolean getIntercomType(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("intercomType", Context.MODE_PRIVATE);
        // Returns false when the flag was never written.
        return  preferences.getBoolean("intercomType",false);
    }

    public static int getCurrentDecoderType(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("decoderType", Context.MODE_PRIVATE);
        // Falls back to 1 when no decoder type has been stored.
        return  preferences.getInt("decoderType",1);
    }
}
