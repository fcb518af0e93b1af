/*
 * Screen that starts account cancellation. initView binds the views and sets the title,
 * addListener wires the back and cancel clicks, and loadData fills the texts. addListener and
 * loadData use the fields set by initView, so initView must run first. Tapping cancel records a
 * statistics event, then sends the user to a failure screen if the SDK lists any hosts. Otherwise
 * it opens the verification screen in mode 3 for a result.
 */
package com.brirevio.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mobile.commonlibrary.common.common.AppMacro;
import com.mobile.commonlibrary.common.common.User;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.mobile.commonlibrary.common.utils.AppUtils;
import com.mobile.commonlibrary.common.utils.LoginUtils;
import com.mobile.commonlibrary.common.utils.SystemUtil;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.dranonix.bclstring.BCLStringUtils;
import com.dranonix.statisticmodule.manager.StatisticManager;
import com.brirevio.login.R;
import com.brirevio.login.bean.UserDevice;
import com.brirevio.userdevicemanager.view.UMUserVerifyActivity;

import java.util.List;

public class AccountLogoutActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout llBack;
    private TextView tvTitle;
    private TextView tvLogoutTitle;
    private TextView tvLogoutTip;
    private TextView tvAccountLogout;

    @Override
    protected void addListener() {
        llBack.setOnClickListener(this);
        tvAccountLogout.setOnClickListener(this);
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initVariables() {

    }

    @Override
    protected void loadData() {
        // replaceProjectName fills the project name into both text resources before they are
        // shown.
        tvLogoutTitle.setText(AppMacro.replaceProjectName(BCLStringUtils.getString(R.string.um_account_logout_title)));
        tvLogoutTip.setText(AppMacro.replaceProjectName(BCLStringUtils.getString(R.string.um_logout_tip)));
    }

    @Override
    public int getLayout() {
        return R.layout.activity_account_logout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        llBack = findViewById(R.id.ll_back);
        tvTitle = findViewById(R.id.text_title);
        tvLogoutTitle = findViewById(R.id.tv_logout_title);
        tvLogoutTip = findViewById(R.id.tv_logout_tip);
        tvAccountLogout = findViewById(R.id.tv_account_logout);
        initTitle();
    }
    public void initTitle() {
        tvTitle.setText(BCLStringUtils.getString(R.string.um_user_account_logout));
    }

    @Override
    protected void onDetach() {

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ll_back) {
            finish();
        } else if (view.getId() == R.id.tv_account_logout) {
            //mob统计
            mob("mine_request_cancel_account");

            // Asks the SDK for hosts at the moment of the tap, so the result reflects the current
            // SDK state.
            List<Host> homes = TDDataSDK.getInstance().getHosts();
            //存在主控的情况下，提示注销失败
            if (homes!=null&&homes.size()>0){
                // Any non-empty host list blocks cancellation; a null or empty list continues to
                // verification.
                startActivity(new Intent(this,AccountLogoutFailedActivity.class));
            }else {

                // With no saved user the tap ends silently after the statistics event is recorded.
                User user = LoginUtils.getUserInfo(getApplication());
                if (user == null) {
                    return;
                }
                // Type 3 selects the cancellation mode of the verification screen, in contrast to
                // type 1 used by login. The username comes from AppMacro, the same source the
                // login service uses.
                Intent intent = new Intent(AccountLogoutActivity.this, UMUserVerifyActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("type", 3);
                bundle.putSerializable("userDevice", getMineUserDevice());
                bundle.putString("username",AppMacro.getUserName(this,user));
                intent.putExtras(bundle);
                startActivityForResult(intent, 100);
            }
        }
    }

    /**
     * Gathers the same phone details as the login service, using this activity as the Context;
     * empty system values leave the UserDevice defaults in place.
     */
    private UserDevice getMineUserDevice() {
        UserDevice userDevice = new UserDevice();
        String phoneUUID = SystemUtil.getIMEINormale(this);
        String deviceName = SystemUtil.getDeviceCaption();
        String modelNumber = SystemUtil.getSystemModel();
        String phoneVersion = SystemUtil.getSystemVersion();
        String appVersion = AppUtils.getVersionName(this);

        if (!TextUtils.isEmpty(phoneUUID)) {
            userDevice.setPhoneUUID(phoneUUID);
        }
        if (!TextUtils.isEmpty(deviceName)) {
            userDevice.setPhoneName(deviceName);
        }
        if (!TextUtils.isEmpty(modelNumber)) {
            userDevice.setPhoneModel(modelNumber);
        }
        if (!TextUtils.isEmpty(phoneVersion)) {
            userDevice.setPhoneSysVersion(phoneVersion);
        }
        if (!TextUtils.isEmpty(appVersion)) {
            userDevice.setPhoneAppVersion(appVersion);
        }

        return userDevice;
    }

    /**
     * mob统计
     */
    private void mob(String key){
        // Records key as an event through StatisticManager, with this activity as the Context.
        StatisticManager.getInstance().onEvent(this,key);
    }
}
