// Stand-in for the Aliyun IoT SDK (tmp), which no registry serves: only the members the app calls.
package com.aliyun.alink.linksdk.tmp;

public class TmpSdk {
    public static String getCloudProxy() { return "stand-in"; }
}
