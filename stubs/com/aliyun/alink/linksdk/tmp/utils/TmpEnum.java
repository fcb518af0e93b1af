// Stand-in for the Aliyun IoT SDK (tmp), which no registry serves: only the members the app calls.
package com.aliyun.alink.linksdk.tmp.utils;

public class TmpEnum {
    public enum ChannelStrategy {
        CLOUD_CHANNEL_ONLY, LOCAL_CHANNEL_FIRST
    }
}
