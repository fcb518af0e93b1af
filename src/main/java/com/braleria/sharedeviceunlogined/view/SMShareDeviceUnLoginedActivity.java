/*
 * Drives the account-free share screen as a chain of presenter calls. loadData asks for the host
 * by the id passed in the intent. getHostSuccess stores the host, draws a QR code of its string id
 * in two image views, and asks for the normal user. checkNormalUserSuccess then fills in the user
 * name, password and hint. Each failure ends the chain with a toast. Tapping the QR label shows
 * the large QR image, and tapping that image hides it again.
 */
package com.braleria.sharedeviceunlogined.view;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.braleria.R;
import com.braleria.sharedeviceunlogined.contract.SMShareDeviceUnLoginedContract;
import com.braleria.sharedeviceunlogined.presenter.SMShareDeviceUnLoginedPresenter;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;
import com.mobile.basesdk.bean.UserManagementParam;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.mobile.commonlibrary.common.utils.MakeQrcode;
import com.mobile.tddatasdk.bean.Host;

/**
 * Shares a device without an account: the device gets a normal (viewing) user, whose name and
 * password are shown with a QR code of the device id, to be entered on the other phone.
 */
public class SMShareDeviceUnLoginedActivity extends BaseActivity implements SMShareDeviceUnLoginedContract.SMShareDeviceUnLoginedView,
        View.OnClickListener {
    private SMShareDeviceUnLoginedPresenter presenter;
    private String mHostId;
    private Host mHost;
    private TextView tvNormalUserName;
    private TextView tvNormalUserPwd;
    private TextView tvNormalUserHint;
    private ImageView ivQrCode;
    private ImageView ivBigQrCode;

    @Override
    protected void initPresenter() {
        presenter = new SMShareDeviceUnLoginedPresenter(this);
    }

    @Override
    protected void initVariables() {
        // When the hostId extra is absent, loadData logs the problem and stops, leaving the screen
        // unfilled.
        mHostId = getIntent().getStringExtra("hostId");
    }

    @Override
    public int getLayout() {
        return R.layout.activity_share_device_un_logined;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tvNormalUserName = findViewById(R.id.tv_normal_user_name);
        tvNormalUserPwd = findViewById(R.id.tv_normal_user_pwd);
        tvNormalUserHint = findViewById(R.id.tv_normal_user_hint);
        ivQrCode = findViewById(R.id.iv_qr_code);
        ivBigQrCode = findViewById(R.id.iv_big_qr_code);
    }

    @Override
    protected void loadData() {
        if (mHostId == null) {
            BCLLog.e("mHostId == null");
            return;
        }
        presenter.getHost(mHostId);
    }

    @Override
    protected void addListener() {
        findViewById(R.id.tv_qr_code).setOnClickListener(this);
        ivBigQrCode.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_qr_code) {
            ivBigQrCode.setVisibility(View.VISIBLE);
        } else if (id == R.id.iv_big_qr_code) {
            ivBigQrCode.setVisibility(View.GONE);
        }
    }

    @Override
    public void getHostSuccess(Host host) {
        // The field is set even when host is null, so a failed lookup also replaces any earlier
        // host.
        mHost = host;
        if (host == null) {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.sm_device_get_device_fail));
            return;
        }
        // One 300 by 300 bitmap is shared by the small and the large image view. If generation
        // returns null, both views keep their previous content, and the user check still runs.
        Bitmap qr = MakeQrcode.generateQRCode(host.getStrId(), 300, 300);
        if (qr != null) {
            ivQrCode.setImageBitmap(qr);
            ivBigQrCode.setImageBitmap(qr);
        }
        presenter.checkNormalUser(host);
    }

    @Override
    public void checkNormalUserSuccess(UserManagementParam userManagementParam) {
        // The name and password are shown as plain text so they can be typed in on the other
        // phone.
        tvNormalUserName.setText(userManagementParam.getUsername());
        tvNormalUserPwd.setText(userManagementParam.getPassword());
        tvNormalUserHint.setText(BCLStringUtils.getString(R.string.sm_share_unlogined_user_hint));
    }

    @Override
    public void checkNormalUserFailure(int errorCode) {
        ToastUtils.showShort(BCLStringUtils.getString(R.string.sm_share_get_user_failed));
    }

    @Override
    public void addNormalUserFailure(int errorCode) {
        ToastUtils.showShort(BCLStringUtils.getString(R.string.sm_share_failed));
    }

    @Override
    protected void onDetach() {
        // Passes the detach on to the presenter. The null check covers a detach that happens
        // before initPresenter has run.
        if (presenter != null) {
            presenter.onDetach();
        }
    }
}
