/*
 * Queries a device for its port alarm ability and turns the answer into one PortAlarmEnableInfo
 * per alarm input of the host. The result is passed to the view's showList. Only hosts whose
 * connection type equals ConnType.ALI read enable bits from the returned list; for every other
 * host all ports are enabled. onDetach clears the view and the model, and the callback checks the
 * view before using it, so a reply that arrives late is dropped.
 */
package com.ixmedex.portalarm.presenter;

import com.ixmedex.common.bean.PortAlarmEnableInfo;
import com.ixmedex.portalarm.contract.AMAPPortAlarmContract;
import com.ixmedex.portalarm.model.AMAPPortAlarmModel;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.easysdk.sdk.TDEasyDevice;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.mobile.tddatasdk.bean.Host;
import com.dranonix.bclloglibrary.core.BCLLog;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc   : 端口报警presenter
 * </pre>
 */

public class AMAPPortAlarmPresenter implements AMAPPortAlarmContract.AMAPPortAlertPresenter {
    private AMAPPortAlarmContract.AMAPPortAlertView mView;
    private AMAPPortAlarmContract.AMAPPortAlertModel model;

    public AMAPPortAlarmPresenter(AMAPPortAlarmContract.AMAPPortAlertView view) {
        this.mView = view;
        this.model = new AMAPPortAlarmModel();
    }

    @Override
    public void onDetach() {
        // After this runs, mView is null, so a pending SDK callback stops at the null check before
        // showList.
        if (mView != null) mView = null;
        if (model != null) model = null;
    }

    @Override
    public boolean isViewAttach() {
        return mView != null;
    }

    @Override
    public void getP2PPortAlarmAbility(final Host host) {
        if (null == host) {
            BCLLog.e("host == null");
            return;
        }
        TDEasyDevice easyDevice = TDEasySDK.getInstance().getEasyDevice(host.getStrProductId());
        // With no device for the product id, or zero alarm inputs, the view is never called and
        // keeps its current list.
        if (easyDevice == null || host.getiAlarmInCount() <= 0) {
            return;
        }
        easyDevice.getP2PPortAlarmAbility(new TDSDKListener.TDGetP2PPortAlarmAbilityCallBack() {
            @Override
            public void onSuccess(int iRecordId, List<Integer> list) {
                List<PortAlarmEnableInfo> portAlarmEnableInfoList = new ArrayList<>();

                // One entry is built for each alarm input, indexed from 0 up to getiAlarmInCount
                // minus one.
                for (int i = 0; i < host.getiAlarmInCount(); i++) {
                    PortAlarmEnableInfo info = new PortAlarmEnableInfo();
                    info.setIndex(i);

                    if (host.getiConnType() == TDEnumeration.ConnType.ALI.getValue()) {
                        // Inputs at or beyond the channel count are enabled without looking at the
                        // bits.
                        if (i < host.getiChannelCount()) {
                            // Each Integer in the list holds 32 ports, so port i is bit i % 32 of
                            // list.get(i / 32); for i = 35 that is bit 3 of the second word. Ports
                            // past the end of the list are treated as enabled.
                            if ((i / 32) >= list.size()) {
                                info.setEnable(true);
                            } else {
                                int rest = i % 32;
                                int type = list.get(i / 32);
                                info.setEnable(((type >> rest) & 1) == 1);
                            }
                        } else {
                            info.setEnable(true);
                        }
                    } else {
                        info.setEnable(true);
                    }
                    portAlarmEnableInfoList.add(info);
                }
                // The view may have been detached while the request was in flight.
                if (mView != null) {
                    mView.showList(portAlarmEnableInfoList);
                }
            }

            @Override
            public void onError(int errNo) {

            }
        });
    }
}
