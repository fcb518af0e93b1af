/*
 * Other modules reach these add-device operations by looking the provider up through ARouter; the
 * interface only declares the calls and holds no state or logic of its own.
 */
package com.mobile.commonlibrary.business.deviceModule.provider;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.mobile.commonlibrary.common.callback.ManualBindSubDeviceCallBack;
import com.mobile.tddatasdk.bean.Host;

/**
 * Add-device module service (ARouter provider): binding of P2P devices to the Ali account.
 */
public interface P2pBindAliProvider extends IProvider {

    void clearBindAndFailDevices();

    void stopTryBindThread();

    boolean isNeedToTryBindDevice(Host host);

    void setNeedTryBindHost(Host host, boolean isLogon);

    boolean isNeedAdjustingChannel(Host host);

    void setNeedAdjustHost(Host host);

    /**
     * Because the method returns nothing, its outcome reaches the caller only through callBack.
     */
    void startManualBindSubDevice(Host host, int channelCount, ManualBindSubDeviceCallBack callBack);
}
