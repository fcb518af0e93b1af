/*
 * Contract for the NVR alarm settings screen. The presenter queries a host's device for face alarm
 * and port alarm support, then tells the view whether to show each entry. It also exposes the
 * beans those queries filled in.
 */
package com.ixmedex.nvralarmset.contract;

import com.ixmedex.common.bean.AMAPInfoBean;
import com.mobile.commonlibrary.common.mvp.base.ImpBasePresenter;
import com.mobile.commonlibrary.common.mvp.base.ImpBaseView;
import com.mobile.tddatasdk.bean.Host;

import io.reactivex.Observable;

public interface DCMNVRAlarmSetContract {
    interface Model {

    }

    interface View extends ImpBaseView {
        void setPortView(boolean show);
        void setFaceView(boolean show);
    }

    interface Presenter extends ImpBasePresenter {
        void getAlarmSetEnable(Host pushHost);  // 是否画面展示该类型的报警入口
        Observable<Object> p2PFaceAlarmEnableIsShow(int DeviceIndex, AMAPInfoBean curAMAPInfoBean);
        Observable<Object> p2PPortAlarmEnableIsShow(int DeviceIndex, AMAPInfoBean curAMAPInfoBean);

        AMAPInfoBean getPortInfoBean();
        AMAPInfoBean getFaceInfoBean();
    }
}
