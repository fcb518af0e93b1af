// Stand-in for the Aliyun IoT SDK (mobile channel), which no registry serves: only the members the app calls.
package com.aliyun.alink.linksdk.channel.mobile.api;

import com.aliyun.alink.linksdk.channel.core.base.AError;

public interface IMobileRequestListener {
    void onSuccess(String data);

    void onFailure(AError error);
}
