/*
 * ARouter service with one call that takes user and device ids, answers through StringCallback and
 * carries a tag.
 */
package com.mobile.commonlibrary.business.renvoRo.provider;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.mobile.commonlibrary.common.mvp.net.otherInterface.StringCallback;

public interface IVSMProvider extends IProvider {
    public void getCloudOrderActiveSimple(String userID, String deviceID, StringCallback iStringCallback, Object tag);
}
