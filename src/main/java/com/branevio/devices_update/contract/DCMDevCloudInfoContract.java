/*
 * Declares an MVP contract for showing one device channel's cloud upgrade data. The presenter
 * fetches cloud version info and a channel version for a device id and channel number, and the
 * view receives a CloudVersionInfo and a kernel version string.
 */
package com.branevio.devices_update.contract;

import com.mobile.basesdk.bean.CloudVersionInfo;
import com.mobile.commonlibrary.common.mvp.base.ImpBasePresenter;
import com.mobile.commonlibrary.common.mvp.base.ImpBaseView;

public interface DCMDevCloudInfoContract {
    interface View extends ImpBaseView {
        void showDevCloudInfo(CloudVersionInfo cloudVersionInfo);
        void showKernelVersion(String kernelVersion);
    }

    interface Presenter extends ImpBasePresenter {
        void getDevCloudInfo(String deviceId,int channelId);
        void getChannelVersion(String deviceId,int channelId);
    }

    interface Model {

    }
}
