/*
 * Resolves a host id through the TDDataSDK singleton and hands the result straight to the view on
 * the calling thread. The view's callback therefore has already run when getHostChannels returns.
 */
package com.braleria.sharedevicetdlogined.presenter;

import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.braleria.sharedevicetdlogined.contract.SMShareDeviceTdLoginedContract;
import com.braleria.sharedevicetdlogined.model.SMShareDeviceTdLoginedModel;

public class SMShareDeviceTdLoginedPresenter implements SMShareDeviceTdLoginedContract.SMShareDeviceLoginedPresenter {

    private SMShareDeviceTdLoginedContract.SMShareDeviceLoginedView mView;
    private SMShareDeviceTdLoginedContract.SMShareDeviceLoginedModel model;


    public SMShareDeviceTdLoginedPresenter(SMShareDeviceTdLoginedContract.SMShareDeviceLoginedView mView) {
        this.mView = mView;
        model = new SMShareDeviceTdLoginedModel();
    }

    @Override
    public boolean isViewAttach() {
        return false;
    }

    @Override
    public void onDetach() {

    }

    @Override
    public void getHostChannels(String hostId) {
        // The view receives whatever the lookup returns, null included; the activity's callback
        // checks for null.
        Host host = TDDataSDK.getInstance().getHostById(hostId);
        mView.getHostChannelsSuccess(host);
    }
}
