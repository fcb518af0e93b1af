/*
 * A presenter that builds a four-line report and passes it to the view's dialog as one string. The
 * lines give the connection type, both server URLs and the SDK's login flag. The view reference is
 * the only lifecycle state: onDetach clears it, and after that buildNetStatusMessage returns
 * without doing anything.
 */
package com.bravobex.helpabout.presenter;

import android.content.Context;

import com.bravobex.helpabout.contract.MMHelpAboutContract;
import com.mobile.commonlibrary.common.common.AppMacro;
import com.mobile.commonlibrary.common.utils.NetUtils;
import com.mobile.tddatasdk.sdk.TDDataSDK;

/**
 * Builds the network status text of the help-and-about screen.
 */
public class MMHelpAboutPresenter implements MMHelpAboutContract.presenter {
    private Context mContext;
    private MMHelpAboutContract.view mView;

    public MMHelpAboutPresenter(Context context, MMHelpAboutContract.view view) {
        this.mContext = context;
        this.mView = view;
    }

    @Override
    public void buildNetStatusMessage() {
        if (mView == null) {
            return;
        }
        boolean connected = NetUtils.isConnected(mContext);
        StringBuilder message = new StringBuilder();
        // Wifi is checked only when there is a connection. A connection that isn't wifi is
        // reported as "mobile", and no connection as "none".
        message.append("network: ").append(connected ? (NetUtils.isWifi(mContext) ? "wifi" : "mobile") : "none").append('\n');
        message.append("server: ").append(AppMacro.WEB_SERVICE_URL).append('\n');
        message.append("p2p server: ").append(AppMacro.WEB_SERVICE_URL_P2P).append('\n');
        // The last line has no trailing newline, so the text ends with "logged in: true" or
        // "logged in: false".
        message.append("logged in: ").append(TDDataSDK.getInstance().isLogin());
        mView.showNetStatusDialog(message.toString());
    }

    @Override
    public void onDetach() {
        mView = null;
    }

    @Override
    public boolean isViewAttach() {
        return mView != null;
    }
}
