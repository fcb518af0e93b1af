/*
 * Exposes cloud binding to other modules as a provider that ARouter can create. Each method calls
 * getInstance on the manager every time and passes its arguments and result through unchanged. The
 * hosts waiting to bind or adjust, the try-bind thread and the stored bind and fail records
 * therefore all live in the manager, not here.
 */
package com.zalrevio.bind.provider;

import android.content.Context;

import com.zalrevio.bind.manager.ADMP2pBindAliManager;
import com.alibaba.android.arouter.facade.template.IProvider;
import com.mobile.commonlibrary.business.deviceModule.provider.P2pBindAliProvider;
import com.mobile.commonlibrary.common.callback.ManualBindSubDeviceCallBack;
import com.mobile.tddatasdk.bean.Host;

/**
 * The cloud-binding service other modules reach through ARouter; it hands every call to
 * ADMP2pBindAliManager.
 */
public class ADMP2PBindAliServiceProviderImpl implements P2pBindAliProvider, IProvider {

    /**
     * ARouter calls init when it creates the provider; nothing here needs the context, so the
     * provider needs no setup before use.
     */
    @Override
    public void init(Context context) {
    }

    public boolean isNeedToTryBindDevice(Host host) {
        return ADMP2pBindAliManager.getInstance().isNeedToTryBindDevice(host);
    }

    public boolean isNeedAdjustingChannel(Host host) {
        return ADMP2pBindAliManager.getInstance().isNeedAdjustingChannel(host);
    }

    public void setNeedTryBindHost(Host host, boolean isLogon) {
        ADMP2pBindAliManager.getInstance().setNeedTryBindHost(host, isLogon);
    }

    public void setNeedAdjustHost(Host host) {
        ADMP2pBindAliManager.getInstance().setNeedAdjustHost(host);
    }

    /**
     * The callback is handed straight to the manager, so when it fires and on which thread depends
     * on the manager.
     */
    public void startManualBindSubDevice(Host host, int channelSize, ManualBindSubDeviceCallBack callBack) {
        ADMP2pBindAliManager.getInstance().startManualBindSubDevice(host, channelSize, callBack);
    }

    public void stopTryBindThread() {
        ADMP2pBindAliManager.getInstance().stopTryBindThread();
    }

    public void clearBindAndFailDevices() {
        ADMP2pBindAliManager.getInstance().clearBindAndFailDevices();
    }
}
