package com.ixmedex.portalarm.contract;

import com.ixmedex.common.bean.PortAlarmEnableInfo;
import com.mobile.commonlibrary.common.mvp.base.ImpBasePresenter;
import com.mobile.commonlibrary.common.mvp.base.ImpBaseView;
import com.mobile.tddatasdk.bean.Host;

import java.util.List;

/**
 * Contract for the port alarm screen, which lists a device's alarm input ports.
 */
public interface AMAPPortAlarmContract {

    interface AMAPPortAlertModel {
    }

    interface AMAPPortAlertView extends ImpBaseView {
        // 显示端口列表
        void showList(List<PortAlarmEnableInfo> list);
    }

    interface AMAPPortAlertPresenter extends ImpBasePresenter {
        // 获取端口报警能力
        void getP2PPortAlarmAbility(Host host);
    }
}
