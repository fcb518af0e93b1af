/*
 * Exposes the authorization module through the AuMAuthProvider interface by forwarding each call,
 * arguments unchanged, to the AuMAuthManager singleton looked up at call time. The permission
 * checks return the manager's answer synchronously. The share-authorization reads, writes and
 * deletes return nothing and report through the listener passed in. The class keeps no state of
 * its own, so every result and side effect comes from the manager.
 */
package com.dranonix.authmodule.service;

import android.content.Context;

import com.mobile.commonlibrary.business.authModule.callback.AuthListListener;
import com.mobile.commonlibrary.business.authModule.callback.DefaultShareAuthListener;
import com.mobile.commonlibrary.business.authModule.callback.DeleteShareAuthLinstener;
import com.mobile.commonlibrary.business.authModule.callback.GetShareAuthListener;
import com.mobile.commonlibrary.business.authModule.callback.SetDefaultShareAuthListener;
import com.mobile.commonlibrary.business.authModule.callback.ShareAuthLinstener;
import com.mobile.commonlibrary.business.authModule.provider.AuMAuthProvider;
import com.mobile.commonlibrary.common.bean.AuMAuthParam;
import com.mobile.commonlibrary.common.bean.AuMCheckAuthParam;
import com.mobile.commonlibrary.common.bean.CheckResult;
import com.mobile.tddatasdk.bean.AuMShareAuth;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;
import com.dranonix.authmodule.manager.AuMAuthManager;

import java.util.List;
import java.util.Map;

public class AuMAuthServiceImpl implements AuMAuthProvider {
    /**
     * No setup is done here; each other method fetches AuMAuthManager.getInstance() on every call,
     * so none of them depends on init having run first.
     */
    @Override
    public void init(Context context) {

    }

    /**
     * The CheckResult is the manager's object returned as is; nothing is cached or mapped here.
     */
    @Override
    public CheckResult checkAuthWithParam(AuMCheckAuthParam resDure, Context ctx) {
        return AuMAuthManager.getInstance().checkAuthWithParam(resDure,ctx);
    }

    @Override
    public boolean checkHostHaveRemotePermission(Context context, Host host) {
        return AuMAuthManager.getInstance().checkHostHaveRemotePermission(context,host);
    }

    /**
     * channelLocalNo and channelType are passed on together; how they pick out a channel is
     * decided by the manager.
     */
    @Override
    public boolean checkChannelHaveRemotePermission(Context context, String channelLocalNo, int channelType) {
        return AuMAuthManager.getInstance().checkChannelHaveRemotePermission(context,channelLocalNo,channelType);
    }

    @Override
    public void getShareAuthWithChannelNo(Context context, AuMAuthParam authParam, DefaultShareAuthListener listener) {
        AuMAuthManager.getInstance().getShareAuthWithChannelNo(context,authParam,listener);
    }

    @Override
    public void getAuthListByModule(String mModuleName, AuthListListener listener) {
        AuMAuthManager.getInstance().getAuthListByModule(mModuleName,listener);
    }

    @Override
    public void deleteShareAuth(Context context, Map<String, List<String>> selMap, String roleId, DeleteShareAuthLinstener listener) {
        AuMAuthManager.getInstance().deleteShareAuth(context,selMap,roleId,listener);
    }

    @Override
    public void getDefaultShareAuthWithParam(String deviceKey, String loginUserId, DefaultShareAuthListener listener) {
        // deviceKey fills the first string parameter that the same-shaped AuMAuthModel method
        // calls name.
        AuMAuthManager.getInstance().getDefaultShareAuthWithParam(deviceKey,loginUserId,listener);
    }

    @Override
    public void setShareAuthWithParam(String deviceKey, AuMShareAuth param, List<Channel> selectList, ShareAuthLinstener listener) {
        AuMAuthManager.getInstance().setShareAuthWithParam(deviceKey,param,selectList,listener);
    }

    @Override
    public void setDefaultShareAuthWithParam(String deviceKey, AuMShareAuth param, SetDefaultShareAuthListener listener) {
        AuMAuthManager.getInstance().setDefaultShareAuthWithParam(deviceKey,param,listener);
    }

    /**
     * Unlike the other share-authorization calls, no listener is passed, so any result stays
     * inside the manager.
     */
    @Override
    public void getLoginUserShareAuth(String deviceid) {
        AuMAuthManager.getInstance().getLoginUserShareAuth(deviceid);
    }

    @Override
    public void getShareAuthWithParam(String loginUserId, AuMAuthParam param, GetShareAuthListener listener) {
        AuMAuthManager.getInstance().getShareAuthWithParam(loginUserId,param,listener);
    }
}
