// Stand-in for the Aliyun IoT SDK (tmp), which no registry serves: only the members the app calls.
package com.aliyun.alink.linksdk.tmp.device.panel.listener;

public interface IPanelCallback {
    void onComplete(boolean isSuccess, Object data);
}
