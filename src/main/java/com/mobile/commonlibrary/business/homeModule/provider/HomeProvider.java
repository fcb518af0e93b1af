/*
 * ARouter service reporting an activity-exit flag and changing the SDK web host.
 */
package com.mobile.commonlibrary.business.homeModule.provider;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface HomeProvider extends IProvider {
    public boolean activityIsExit();
    public void changeSDKWebIp(String host);
}
