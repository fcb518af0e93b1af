package com.mobile.commonlibrary.business.authModule.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.mobile.commonlibrary.business.authModule.callback.AuthListListener;
import com.mobile.commonlibrary.business.authModule.callback.DefaultShareAuthListener;
import com.mobile.commonlibrary.business.authModule.callback.DeleteShareAuthLinstener;
import com.mobile.commonlibrary.business.authModule.callback.GetShareAuthListener;
import com.mobile.commonlibrary.business.authModule.callback.SetDefaultShareAuthListener;
import com.mobile.commonlibrary.business.authModule.callback.ShareAuthLinstener;
import com.mobile.commonlibrary.common.bean.AuMAuthParam;
import com.mobile.commonlibrary.common.bean.AuMCheckAuthParam;
import com.mobile.commonlibrary.common.bean.CheckResult;
import com.mobile.tddatasdk.bean.AuMShareAuth;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;

import java.util.List;
import java.util.Map;

/**
 * ARouter service interface for share permissions. Implementations are looked up through ARouter,
 * so callers depend only on this interface. Most methods return void and deliver their result
 * through the listener passed in. Only checkAuthWithParam and the two remote-permission checks
 * return a result directly. getLoginUserShareAuth takes no listener, so its result never comes
 * back to the caller. deleteShareAuth maps each account to its list of permission ids, so several
 * accounts can be handled in one call.
 */
public interface AuMAuthProvider extends IProvider {
    /**
     * 获取权限列表
     * @param module 模块
     */
    public void  getAuthListByModule(String module, AuthListListener linstener);

    /**
     * 获取某个用户的分享权限信息
     * @param deviceId
     * @param linstener
     */
    public void getShareAuthWithParam(String deviceId, AuMAuthParam param, GetShareAuthListener linstener);

    /**
     * 获取某个用户的默认分享权限信息
     * @param deviceId
     * @param linstener
     */
    public void getDefaultShareAuthWithParam(String deviceId, String accountName,DefaultShareAuthListener linstener);
    /**
     * 删除某个帐号的分享权限
     * @param deviceId
     * @param linstener
     */
    public void deleteShareAuth(Context context, Map<String, List<String>> accountAuthidMap , String deviceId, DeleteShareAuthLinstener linstener);

    /**
     * 获取某个帐户的分享权限信息
     * @param context
     * @param linstener
     */
    public void getShareAuthWithChannelNo(Context context, AuMAuthParam param, DefaultShareAuthListener linstener);
    /**
     * 设置某个设备的默认分享权限
     * @param deviceId
     * @param exchangeData
     * @param linstener
     */
    public void setDefaultShareAuthWithParam(String deviceId, AuMShareAuth exchangeData, SetDefaultShareAuthListener linstener);

    /**
     * 设置权限  某个设备下的通道列表的权限
     * @param deviceId
     * @param exchangeData
     * @param checks
     * @param linstener
     */
    public void setShareAuthWithParam(String deviceId, AuMShareAuth exchangeData,List<Channel> checks, ShareAuthLinstener linstener);

    /**
     * 获取登录用户分享权限
     */
    public void getLoginUserShareAuth(String deviceId);

    /**
     * 验证权限接口
     * @param param 权限参数
     * @param context getActivity()
     * @return CheckResult 权限校验结果
     */
    public CheckResult checkAuthWithParam(AuMCheckAuthParam param, Context context);


    /**
     * 判断是否有远程权限
     * @param context
     * @param deviceId
     * @param channel
     * @return
     */
    public boolean checkChannelHaveRemotePermission(Context context, String deviceId, int channel);
    /**
     * 判断是否有远程权限
     * @param context
     * @param host
     * @return
     */
    public boolean checkHostHaveRemotePermission(Context context, Host host);
}
