/*
 * Declares the MVP contract for the channel-sharing page: the presenter looks up a host by id and
 * the view receives it. The model declares no methods.
 */
package com.braleria.sharedevicetdlogined.contract;

import com.mobile.commonlibrary.common.mvp.base.ImpBasePresenter;
import com.mobile.commonlibrary.common.mvp.base.ImpBaseView;
import com.mobile.tddatasdk.bean.Host;

public interface SMShareDeviceTdLoginedContract {

    interface SMShareDeviceLoginedView extends ImpBaseView {

        void getHostChannelsSuccess(Host host);
    }

    interface SMShareDeviceLoginedModel {

    }

    interface SMShareDeviceLoginedPresenter extends ImpBasePresenter {

        void getHostChannels(String hostId);
    }
}
