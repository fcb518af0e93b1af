/*
 * Defines the MVP roles of the change-IP screen: the presenter takes the selected devices with a
 * new IP, mask, gateway and DNS, and the view shows messages and returns to LAN search.
 */
package com.zalrevio.changeip.contract;

import com.zalrevio.common.bean.DeviceNetConfig;
import com.mobile.commonlibrary.common.mvp.base.ImpBasePresenter;
import com.mobile.commonlibrary.common.mvp.base.ImpBaseView;

import java.util.ArrayList;

public interface ADMChangeDeviceIPInfoContract {

    interface Model {

    }

    interface View extends ImpBaseView {

        void showToast(String msg);

        void gotoLanAutoSearchView();
    }

    interface Presenter extends ImpBasePresenter {

        void onClickChangeIp(ArrayList<DeviceNetConfig> deviceNetConfigList, String ip, String mask, String gateway, String dns);
    }
}
