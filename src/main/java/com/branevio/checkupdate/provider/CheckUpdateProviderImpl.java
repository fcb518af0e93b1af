/*
 * Provides the check-update service by forwarding each call to the DUMCheckUpdateThread singleton,
 * so all callers of this provider work on that one instance. init does nothing here, and startUp
 * passes the context on to the singleton.
 */
package com.branevio.checkupdate.provider;

import android.content.Context;

import com.branevio.checkupdate.DUMCheckUpdateThread;
import com.mobile.commonlibrary.business.torreZa.provider.CheckUpdateProvider;
import com.mobile.commonlibrary.common.bean.CloudUpdateInfo;

public class CheckUpdateProviderImpl implements CheckUpdateProvider {
    @Override
    public void init(Context context) {

    }

    @Override
    public CloudUpdateInfo getCloudUpdateInfoByDeviceId(String deviceId) {
        return DUMCheckUpdateThread.getInstance().getCloudUpdateInfoByDeviceId(deviceId);
    }

    @Override
    public void startUp(Context context) {
        DUMCheckUpdateThread.getInstance().startUp(context);
    }

    @Override
    public void addCheckUpdateHost(String deviceId) {
        DUMCheckUpdateThread.getInstance().addCheckUpdateHost(deviceId);
    }

    @Override
    public void checkNextUpdateInfo() {
        DUMCheckUpdateThread.getInstance().checkNextUpdateInfo();
    }

    @Override
    public void setChnHaveNewVersion(String uid, int chnId) {
        // The channel is identified by the uid and chnId pair, which is passed on unchanged.
        DUMCheckUpdateThread.getInstance().setChnHaveNewVersion(uid,chnId);
    }
}
