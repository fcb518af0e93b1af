/*
 * Makes sure a shared device has a normal user account whose name is built from the device ID, and
 * creates that account when it is missing. checkNormalUser stores the device handle in
 * mEasyDevice, shows a progress dialog and lists the device's users. If the account is found, the
 * view gets it. Otherwise addNormalUser reuses the same handle to add it. The dialog stays up
 * across both asynchronous steps, and the callback that ends the flow hides it. Callbacks stop
 * early once onDetach has cleared the view.
 */
package com.braleria.sharedeviceunlogined.presenter;

import com.mobile.basesdk.bean.UserManagementParam;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.basesdk.config.TDConstants;
import com.mobile.easysdk.sdk.TDEasyDevice;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.braleria.common.RandomUtil;
import com.braleria.sharedeviceunlogined.contract.SMShareDeviceUnLoginedContract;
import com.braleria.sharedeviceunlogined.model.SMShareDeviceUnLoginedModel;
import com.dranonix.bclloglibrary.core.BCLLog;

import java.util.List;

/**
 *
 *  未登录用户部分的Presenter
 */
public class SMShareDeviceUnLoginedPresenter implements SMShareDeviceUnLoginedContract.SMShareDeviceUnLoginedPresenter {
    /**
     * Device handle set by checkNormalUser and reused by addNormalUser, which does nothing while
     * it is null.
     */
    private TDEasyDevice mEasyDevice;
    private SMShareDeviceUnLoginedContract.SMShareDeviceUnLoginedView mView;
    private SMShareDeviceUnLoginedContract.SMShareDeviceUnLoginedModel model;


    public SMShareDeviceUnLoginedPresenter(SMShareDeviceUnLoginedContract.SMShareDeviceUnLoginedView view) {
        this.mView = view;
        model = new SMShareDeviceUnLoginedModel();
    }

    /**
     * 获取分享到设备信息
     *
     * @param strId 分享设备ID
     */
    @Override
    public void getHost(String strId) {
        // Synchronous local lookup; the host is handed to the view exactly as returned.
        Host host = TDDataSDK.getInstance().getHostById(strId);
        mView.getHostSuccess(host);
    }
    /**
     * 检查普通用户，不存在时添加
     */
    @Override
    public void checkNormalUser(final Host host) {
        mEasyDevice = TDEasySDK.getInstance().getEasyDevice(host.getStrId());
        // Returning here happens before the progress dialog is shown, so the view gets neither a
        // success nor a failure call.
        if(mEasyDevice==null){
            // 这种极端小概率场景，直接忽略
            return;
        }
        mView.showMyProgressDialog();
        // 获取设备用户信息
        mEasyDevice.getUsersManage(new TDSDKListener.TDGetUserManegeCallBack() {
            @Override
            public void onSuccess(List<UserManagementParam> list) {
                if(!isViewAttach()){
                    return;
                }
                // The name is "normal" plus the last four characters of the device ID, so
                // "XY00001234" gives "normal1234". An ID shorter than four characters makes
                // substring throw.
                String userName = "normal"+host.getStrId().substring(host.getStrId().length()-4);
                UserManagementParam userManagementParam = null;
                // Linear scan in which the first user whose name is exactly equal wins.
                for(int i=0;i<list.size();i++){
                    if(list.get(i).getUsername().equals(userName)){
                        userManagementParam = list.get(i);
                        break;
                    }
                }
                // 不存在这个用户
                if(userManagementParam==null){
                    // The progress dialog stays visible here; addNormalUser's callbacks hide it.
                    addNormalUser(host);
                }else{
                    mView.hiddenProgressDialog();
                    mView.checkNormalUserSuccess(userManagementParam);
                }

            }

            @Override
            public void onError(int errorCode) {
                if(!isViewAttach()){
                    return;
                }
                mView.hiddenProgressDialog();
                BCLLog.d(" errorCode = "+errorCode);
                mView.checkNormalUserFailure(errorCode);

            }
        });
    }

    /**
     * 添加普通用户
     */
    @Override
    public void addNormalUser(Host host) {
        if(mEasyDevice==null){
            return;
        }
        UserManagementParam userManagementParam = new UserManagementParam();
        String strId = host.getStrId();
        // Must build the same name as checkNormalUser, so that the next check finds this account
        // instead of adding another.
        String userName = "normal"+strId.substring(host.getStrId().length()-4);
        userManagementParam.setUsername(userName);
        // A new password is generated on every add. On success this same parameter object,
        // password included, is passed to the view.
        userManagementParam.setPassword(RandomUtil.random(6, true, true));
        userManagementParam.setAuth(1);
        TDConstants.UserManageCMD cmd = TDConstants.UserManageCMD.USER_ADD;
        mEasyDevice.savUusersManage(userManagementParam,cmd,null,null, new TDSDKListener.TDSetUserManegeCallBack() {
            @Override
            public void onSuccess(TDConstants.UserManageCMD cmd) {
                if(!isViewAttach()){
                    return;
                }
                mView.hiddenProgressDialog();
                mView.checkNormalUserSuccess(userManagementParam);
            }

            @Override
            public void onError(TDConstants.UserManageCMD cmd, int errorCode) {
                if(!isViewAttach()){
                    return;
                }
                mView.hiddenProgressDialog();
                mView.addNormalUserFailure(errorCode);
            }
        });
    }

    @Override
    public boolean isViewAttach() {
        return mView != null;
    }

    @Override
    public void onDetach() {
        // Clearing mView makes every pending SDK callback return at its isViewAttach check without
        // touching the view.
        if (mView != null) {
            mView = null;
        }
        if (model != null) {
            model = null;
        }
    }
}
