/*
 * Shows the signed-in user's login devices and lets them revoke access on any device other than
 * the current one. loadData asks the presenter for the list, and the presenter's results come back
 * through showData, which fills the count label and either creates or refreshes the
 * UserDeviceManagerAdapter. A cancel tap on a row comes back through onClickCancel, which stores
 * that device and opens a confirm dialog; confirming calls the presenter. goToVertify then opens
 * UMUserVerifyActivity with the stored device. onActivityResult reads that screen's result to
 * either reload the list or pass a logout result up to this screen's caller.
 */
package com.brirevio.userdevicemanager.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.mobile.basesdk.callback.TDDataSDKLisenter;
import com.mobile.commonlibrary.common.common.AppMacro;
import com.mobile.commonlibrary.common.common.User;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.mobile.commonlibrary.common.utils.LoginUtils;
import com.mobile.commonlibrary.common.widget.dialog.AssCustomDialog;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;
import com.dranonix.statisticmodule.manager.StatisticManager;
import com.brirevio.login.R;
import com.brirevio.login.bean.UserDevice;
import com.brirevio.userdevicemanager.contract.UMUserDeviceManagerContract;
import com.brirevio.userdevicemanager.presenter.UMUserDeviceManagerPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户设备管理
 */
public class UMUserDeviceManagerActivity extends BaseActivity implements View.OnClickListener, UMUserDeviceManagerContract.View,
        UserDeviceManagerAdapter.UserDeviceManagerAdapterDelegate {
    private UMUserDeviceManagerContract.Presenter presenter;

    /**
     * Values of the "flag" extra that UMUserVerifyActivity returns with result code 12. Value 1
     * means reload the list and value 2 means log out.
     */
    private static final int NEED_REFRESH = 1; //发送刷新接收
    private static final int LOGOUT_TO_MAINE = 2; //发送登出接收
    private static final int CANCEL_ACCOUNT_REQUEST = 10; //跳验证
    /**
     * Must equal CANCEL_ACCOUNT_RESULT in UMUserVerifyActivity, which sets this result code in
     * refreshUserDeviceList.
     */
    private static final int CANCEL_ACCOUNT_RESULT = 12;//主动销户刷新主页面
    /**
     * Result code this screen hands to its own caller, with flag 2, when the verify screen asks
     * for logout.
     */
    private static final int RESULT_USER_DEVICE_CODE = 3;// 取消授权并退出

    private TextView titleTxt;
    private LinearLayout backLl; //返回按钮
    private TextView mineDeviceCountTxt; //我的设备数量
    private ListView mineDeviceListView; //我的设备列表
    private LinearLayout noDataLL; //无数据界面

    private UserDeviceManagerAdapter adapter;
    private List<UserDevice> userDevices;
    //待验证的设备
    private UserDevice userDevice;

    @Override
    protected void initVariables() {

    }

    @Override
    protected void addListener() {
        backLl.setOnClickListener(this);//返回
    }

    @Override
    protected void initPresenter() {
        presenter = new UMUserDeviceManagerPresenter(this, this);
    }

    @Override
    public int getLayout() {
        return R.layout.um_device_manager_activity;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        titleTxt = findViewById(R.id.text_title);
        titleTxt.setText(BCLStringUtils.getString(R.string.um_user_login_device_manager));
        backLl = findViewById(R.id.ll_back);
        mineDeviceCountTxt = findViewById(R.id.txt_mine_device_count);
        mineDeviceListView = findViewById(R.id.lv_mine_device);
        noDataLL = findViewById(R.id.ll_no_data);
        // Shows a count of 0 until the presenter delivers the list through showData.
        setDeviceCountTxt(0);
    }

    @Override
    protected void loadData() {
        presenter.getLoginDeviceList();
    }

    @Override
    protected void onDetach() {
        presenter.onDetach();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_back) { //返回
            finish();
        }
    }

    @Override
    public void setNoDataView(boolean isShow) {
        if (isShow) {
            noDataLL.setVisibility(View.VISIBLE);
        } else {
            noDataLL.setVisibility(View.GONE);
        }
    }

    public void setDeviceCountTxt(int count) {
        mineDeviceCountTxt.setText(BCLStringUtils.getString(R.string.um_user_login_device) +
                BCLStringUtils.getString(R.string.um_device_update_progress_unit1) +
                count + BCLStringUtils.getString(R.string.um_pt_device_list_title_right));
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showShort(msg);
    }


    @Override
    public void showData(List<UserDevice> data) {
        // A null list shows the empty view but keeps the previous list, adapter and count text
        // untouched.
        if (data == null) {
            setNoDataView(true);
            mineDeviceListView.setBackgroundColor(getResources().getColor(R.color.um_gray));
            return;
        }
        userDevices = data;
        // For example, three devices hide the empty view, put 3 into the count text and use a
        // white list background. An empty list shows the empty view, a count of 0 and a gray
        // background.
        if (userDevices.size() > 0) {
            setNoDataView(false);
            setDeviceCountTxt(userDevices.size());
            mineDeviceListView.setBackgroundColor(getResources().getColor(R.color.um_white));
        } else {
            setNoDataView(true);
            setDeviceCountTxt(0);
            mineDeviceListView.setBackgroundColor(getResources().getColor(R.color.um_gray));
        }

        // The adapter is built once and then reused. Later lists only swap its reference, so
        // notifyDataSetChanged must follow updataList for the rows to redraw.
        if (adapter == null) {
            adapter = new UserDeviceManagerAdapter(this, userDevices);
            mineDeviceListView.setAdapter(adapter);
            // Registers this activity as the delegate so row cancel taps reach onClickCancel.
            adapter.setDelegate(this);
        } else {
            adapter.updataList(userDevices);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void goToVertify(String telOrmail) {
        // 跳转到验证页面
        Intent intent = new Intent(UMUserDeviceManagerActivity.this, UMUserVerifyActivity.class);
        Bundle bundle = new Bundle();
        // Type 2 matches ACCOUNT_CANCELLATION_CODE in UMUserVerifyActivity, which picks the
        // statistics labels and the presenter mode there.
        bundle.putInt("type", 2);
        bundle.putSerializable("userDevice", userDevice);
        bundle.putString("username", telOrmail);
        intent.putExtras(bundle);
        // The answer arrives in onActivityResult, which switches only on the result code, not on
        // this request code.
        startActivityForResult(intent, CANCEL_ACCOUNT_REQUEST);
    }

    @Override
    public void onClickCancel(UserDevice userDevice) {
        this.userDevice = userDevice;
        showCancelTipDialog(userDevice);
    }

    /**
     * 取消授权提示弹框
     */
    private void showCancelTipDialog(UserDevice userDevice) {
        // A null device opens no dialog, although the field has already been set to null.
        if (userDevice == null) {
            return;
        }
        final AssCustomDialog assCustomDialog = new AssCustomDialog(this, R.layout.um_userdevicemanager_dlg_cancel_tip);
        assCustomDialog.show();
        // Outside taps cannot close the dialog, so the user must pick one of its two buttons.
        assCustomDialog.setCanceledOnTouchOutside(false);
        TextView cancelTxt = assCustomDialog.findViewById(R.id.txt_cancel);
        TextView sureTxt = assCustomDialog.findViewById(R.id.txt_sure);
        sureTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportStatisticEvent("mine_cancelAuth");
                // The dialog is dismissed after the presenter call, on the same click.
                presenter.cancelAuthorization();
                assCustomDialog.dismiss();
            }
        });
        cancelTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                assCustomDialog.dismiss();
            }
        });


    }

    /**
     * 上报用户在“我的”界面操作统计
     */
    private void reportStatisticEvent(String values) {
        StatisticManager.getInstance().onEvent(this, values);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // UMUserVerifyActivity.goBack returns result 11 with no Intent, so that case ends here
        // without any action.
        if (data == null) {
            BCLLog.e("data == null");
            return;
        }
        Bundle bundle = data.getExtras();
        if (bundle == null) {
            return;
        }
        switch (resultCode) {
            case CANCEL_ACCOUNT_RESULT:
                // Reads the flag that UMUserVerifyActivity.refreshUserDeviceList stored. A flag
                // other than 1 or 2 does nothing.
                int resultCode2 = bundle.getInt("flag");
                if (resultCode2 == NEED_REFRESH) {
                    //需要刷新主页面数据
                    sendCancelAccountMessage();
                    presenter.getLoginDeviceList();
                    break;
                } else if (resultCode2 == LOGOUT_TO_MAINE) {
                    // Passes the logout request on: result 3 with flag 2 goes to this screen's
                    // caller, and this screen closes.
                    Intent intent = new Intent();
                    Bundle bundle2 = new Bundle();
                    bundle2.putInt("flag", LOGOUT_TO_MAINE);
                    intent.putExtras(bundle2);
                    setResult(RESULT_USER_DEVICE_CODE, intent);
                    finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 发送取消账号信息
     */
    private void sendCancelAccountMessage() {
        // Without a stored user there is no target id, so no message is sent.
        User user= LoginUtils.getUserInfo(this);
        if (user == null) {
            return;
        }
        // The recipient list holds only the current user's own id, so the message reaches that
        // account's devices.
        List<String> listUserId = new ArrayList<>();
        listUserId.add(user.getStrId());
        JSONObject jsonObject = new JSONObject();
        // The payload names the revoked device by its phone UUID together with the user id, and is
        // serialized to a JSON string for the call below.
        jsonObject.put("phoneId", userDevice.getPhoneUUID());
        jsonObject.put("userId", user.getStrId());

        // Sends through the data SDK with the app's soft type and a localized title. Both success
        // and failure callbacks are empty, so the result of the send is ignored.
        TDDataSDK.getInstance().sendJPushMessage(listUserId
                , AppMacro.getIdentifySoftType(), "optionProtocol", 10003
                , BCLStringUtils.getString(R.string.um_user_cancel_login_auth), jsonObject.toJSONString(),
                new TDDataSDKLisenter.listener() {
                    @Override
                    public void onSuccess(String value) {
                    }

                    @Override
                    public void onFailed(int error_code) {

                    }
                });
    }
}
