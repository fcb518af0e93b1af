// Stand-in for the Aliyun IoT SDK (log), which no registry serves: only the members the app calls.
package com.aliyun.iot.aep.sdk.log;

import android.util.Log;

public class ALog {
    public static void w(String tag, String msg) { Log.w(tag, msg); }
    public static void e(String tag, String msg) { Log.e(tag, msg); }
}
