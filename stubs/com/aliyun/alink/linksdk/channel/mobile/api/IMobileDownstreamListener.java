// Stand-in for the Aliyun IoT SDK (mobile channel), which no registry serves: only the members the app calls.
package com.aliyun.alink.linksdk.channel.mobile.api;

public interface IMobileDownstreamListener {
    void onCommand(String topic, String data);

    boolean shouldHandle(String topic);
}
