// Stand-in for the Aliyun IoT SDK (tools), which no registry serves: only the members the app calls.
package com.aliyun.alink.linksdk.tools;

import android.util.Log;

public class ALog {
    public static void w(String tag, String msg) { Log.w(tag, msg); }
}
