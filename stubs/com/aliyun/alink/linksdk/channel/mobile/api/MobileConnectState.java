// Stand-in for the Aliyun IoT SDK (mobile channel), which no registry serves: only the members the app calls.
package com.aliyun.alink.linksdk.channel.mobile.api;

public enum MobileConnectState {
    CONNECTING, CONNECTED, DISCONNECTED, CONNECTFAIL
}
