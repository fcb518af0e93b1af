/*
 * Presenter for the login-device screen. It reads the signed-in user and the area configuration,
 * requests that user's devices, and reformats each login time. It marks the entry whose UUID
 * equals this phone's IMEI value, moves it to the front, and hands the list to the view. Both
 * request callbacks check isViewAttach first, because onDetach clears the view, context and model.
 * The class also implements NetCallback<BaseBean>, but those two methods are empty; the request
 * here uses its own anonymous callback.
 */
package com.brirevio.userdevicemanager.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.mobile.commonlibrary.common.common.AppMacro;
import com.mobile.commonlibrary.common.common.AreaConfig;
import com.mobile.commonlibrary.common.common.User;
import com.mobile.commonlibrary.common.mvp.base.BaseBean;
import com.mobile.commonlibrary.common.mvp.net.NetCallback;
import com.mobile.commonlibrary.common.utils.AreaUtil;
import com.mobile.commonlibrary.common.utils.CommonUtil;
import com.mobile.commonlibrary.common.utils.LoginUtils;
import com.mobile.commonlibrary.common.utils.SystemUtil;
import com.dranonix.bclstring.BCLStringUtils;
import com.brirevio.login.R;
import com.brirevio.login.bean.UserDevice;
import com.brirevio.userdevicemanager.contract.UMUserDeviceManagerContract;
import com.brirevio.userdevicemanager.model.UMUserDeviceManagerModel;

import java.util.Iterator;
import java.util.List;

public class UMUserDeviceManagerPresenter implements UMUserDeviceManagerContract.Presenter ,NetCallback<BaseBean> {

    private Context mContext;
    private UMUserDeviceManagerContract.Model model;
    private UMUserDeviceManagerContract.View mView;

    public UMUserDeviceManagerPresenter(Context mContext, UMUserDeviceManagerContract.View mView) {
        this.mContext = mContext;
        this.mView = mView;
        model = new UMUserDeviceManagerModel();
    }

    @Override
    public void onDetach() {
        if (mView != null){
            mView = null;
        }
        if (mContext != null){
            mContext = null;
        }
        if (model != null){
            model = null;
        }
    }

    @Override
    public boolean isViewAttach() {
        return mView != null;
    }

    @Override
    public void getLoginDeviceList() {
        // Without a stored user or its strId there is nothing to request, so the method returns
        // quietly, with no progress dialog or message.
        User userInfo = LoginUtils.getUserInfo(mContext);
        if (userInfo == null || TextUtils.isEmpty(userInfo.getStrId())){
            return;
        }

        AreaConfig areaConfig = AreaUtil.getAreaConfig(mContext);
        if (areaConfig == null){
            return;
        }
        // The service base URL is rebuilt from the area's real domain and written into the static
        // AppMacro.WEB_SERVICE_URL, so any code that reads that field afterwards sees this domain
        // too.
        AppMacro.WEB_SERVICE_URL = AppMacro.NETWORK_PROTOCOL + areaConfig.getRealDomain()
                + AppMacro.NETWORK_PROTOCOL_PORT;
        String url = AppMacro.WEB_SERVICE_URL + "/wsp2p/rest/user/getUserLoginDevices";
        // The dialog is shown before the request. Whichever callback runs hides it, provided the
        // view is still attached.
        mView.showMyProgressDialog();
        model.getLoginDeviceList(url, userInfo.getStrId(), new NetCallback<BaseBean<List<UserDevice>>>() {
            @Override
            public void onSuccessed(BaseBean<List<UserDevice>> bean) {
                if (!isViewAttach()){
                    return;
                }
                mView.hiddenProgressDialog();
                // A ret of 0 is treated as success. Any other value shows the failure toast and
                // switches on the empty view.
                if (bean.getRet() == 0){
                    mView.setNoDataView(false);

                    List<UserDevice> list = bean.getContent();
                    for (UserDevice userDevice : list) {
                        // The converted time replaces the server's value only when it is
                        // non-empty; otherwise the original string is kept.
                        String transTime = CommonUtil.time2TimeZone(userDevice.getLastLoginTime(), DEFAULT_TEMPLATE);
                        if (!TextUtils.isEmpty(transTime))
                            userDevice.setLastLoginTime(transTime);
                        // The IMEI value is looked up again for every device. A device counts as
                        // current only when its phoneUUID equals that value exactly.
                        String imei = SystemUtil.getIMEINormale(mContext);
                        String phoneUUID = userDevice.getPhoneUUID();
                        if (imei.equals(phoneUUID)) {
                            userDevice.setCurDevice(true);
                        }
                    }
                    // Move the current device to the top of the list
                    UserDevice curUserDevice = null;
                    // Iterator.remove drops entries safely while scanning, and null entries are
                    // skipped. The remembered current device is then reinserted at index 0, so [A,
                    // B, cur] becomes [cur, A, B].
                    Iterator<UserDevice> it = list.iterator();
                    while (it.hasNext()) {
                        UserDevice userDevice = it.next();
                        if (userDevice != null) {
                            if (userDevice.isCurDevice()) {
                                curUserDevice = userDevice;
                                it.remove();
                            }
                        }
                    }
                    if (curUserDevice != null) {
                        list.add(0, curUserDevice);
                    }

                    mView.showData(list);
                } else {
                    mView.showToast(BCLStringUtils.getString(R.string.um_user_get_login_device_failed));
                    mView.setNoDataView(true);
                }
            }

            @Override
            public void onFailed(String msg) {
                if (!isViewAttach()){
                    return;
                }
                mView.hiddenProgressDialog();
                mView.showToast(msg);
                mView.setNoDataView(true);
            }
        });
    }

    @Override
    public void cancelAuthorization() {
        // Only navigates: it resolves the display name through AppMacro.getUserName and opens
        // verification, doing nothing when no user is stored.
        User userInfo = LoginUtils.getUserInfo(mContext);
        if (userInfo == null){
            return;
        }
        String userName = AppMacro.getUserName(mContext, userInfo);
        mView.goToVertify(userName);
    }

    /**
     * Empty NetCallback method; the request in this class reports through an anonymous callback
     * instead.
     */
    @Override
    public void onSuccessed(BaseBean bean) {

    }

    @Override
    public void onFailed(String msg) {

    }

    /**
     * Pattern passed to CommonUtil.time2TimeZone for login times: four-digit year, then a 24-hour
     * clock with seconds.
     */
    public static final String DEFAULT_TEMPLATE = "yyyy-MM-dd HH:mm:ss";
}
