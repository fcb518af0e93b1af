/*
 * Shows and changes one channel's cloud-storage switch through TDDataSDKManager, using the device
 * name and channel id from the launching intent. Loading reads the current status into the switch.
 * Releasing a touch on the switch runs checkSwitch, which turns storage on directly or asks for
 * confirmation in a dialog before turning it off. After a successful set, the status is read
 * again, so the switch shows the SDK's state rather than a local toggle.
 */
package com.renvoro.manager.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.mobile.basesdk.callback.TDDataSDKLisenter;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.mobile.commonlibrary.common.widget.AssSwitchButton;
import com.mobile.commonlibrary.common.widget.dialog.AssAlertDialog;
import com.mobile.tddatasdk.business.TDDataSDKManager;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;
import com.renvoro.R;

/**
 * @Description: 云存储设置
 **/
public class VSMCloudSetActivity extends BaseActivity implements View.OnClickListener
        , TDDataSDKLisenter.SetCloudStorageStatus
        , View.OnTouchListener {

    private TextView tvTitle;
    private RelativeLayout rlBack;
    /**
     * onTouch consumes every event, so the switch's own touch handling does not run. Its state
     * changes only through setChecked after a status read.
     */
    private AssSwitchButton asbSwitch;
    private String deviceName;
    /**
     * Passed to every status read and write made by this screen.
     */
    private String channelId;

    private AssAlertDialog noticeDialog;

    @Override
    protected void initVariables() {
        Intent getData = getIntent();
        deviceName = getData.getStringExtra("deviceName");
        channelId = getData.getStringExtra("channelId");
    }

    @Override
    protected void initPresenter() {
    }

    @Override
    protected void addListener() {
        asbSwitch.setOnTouchListener(this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_vsm_cloud_set;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tvTitle = findViewById(R.id.tv_tb_title);
        rlBack = findViewById(R.id.btn_tb_left);
        asbSwitch = findViewById(R.id.asb_switch);
        // The dialog is built once here and reused by every showNoticeDialog call.
        initNoticeDialog();
    }

    @Override
    protected void loadData() {
        if (!TextUtils.isEmpty(deviceName)) {
            tvTitle.setText(deviceName);
        }
        rlBack.setOnClickListener(this);
        getCloudStatus();
    }

    @Override
    protected void onDetach() {

    }

    private void getCloudStatus() {
        // Both callbacks hide the progress dialog. On failure the switch keeps its previous state.
        showMyProgressDialog();
        TDDataSDKManager.getInstance().getCloudStorageStatus(channelId, new TDDataSDKLisenter.GetCloudStorageStatus() {
            @Override
            public void onSuccess(boolean status) {
                hiddenProgressDialog();
                asbSwitch.setChecked(status);
            }
            @Override
            public void onFailed(String errorMsg) {
                hiddenProgressDialog();
                ToastUtils.showLong(BCLStringUtils.getString(R.string.vsm_cloud_status_get_fail));
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_tb_left) {
            finish();
        }
    }

    /**
     * 开关点击事件
     */
    public void checkSwitch() {
        // The switch has not changed yet, so the requested state is the opposite of the current
        // one: a checked switch means the user wants to turn it off.
        boolean isChecked = !asbSwitch.isChecked();
        BCLLog.e("onCheckedChanged:--" + isChecked);
        // Turning storage off needs confirmation; turning it on proceeds at once.
        if (!isChecked) {
            showNoticeDialog();
        } else {
            setCloudSwitch(true);
        }
    }

    /**
     * 显示关闭云存储确认弹窗
     */
    private void showNoticeDialog() {
        noticeDialog.show();
    }


    /**
     * 初始化云存储关闭确认弹窗
     */
    private void initNoticeDialog() {
        String content = BCLStringUtils.getString(R.string.vsm_cloud_status_close_dialog_notice);
        noticeDialog = new AssAlertDialog(this, new AssAlertDialog.DialogListener() {
            @Override
            public void onOk() {
                setCloudSwitch(false);
            }
            // Cancelling leaves both the switch and the storage setting unchanged.
            @Override
            public void onCancel() {
            }
        },content);
    }

    /**
     * 设置云存储开关
     *
     * @param checked true 开启
     */
    private void setCloudSwitch(boolean checked) {
        // The progress dialog stays up until onFailed hides it or the status re-read started by
        // onSuccess completes.
        showMyProgressDialog();
        TDDataSDKManager.getInstance().setCloudStorageStatus(channelId, checked, this);
    }

    @Override
    public void onSuccess() {
        // The dialog is not hidden here; the callbacks of the status re-read hide it and set the
        // switch from the confirmed state.
        getCloudStatus();
        ToastUtils.showShort(BCLStringUtils.getString(R.string.vsm_cloud_status_set_success));
    }

    @Override
    public void onFailed(String errorMsg) {
        hiddenProgressDialog();
        ToastUtils.showShort(BCLStringUtils.getString(R.string.vsm_cloud_status_set_fail));
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Only the release triggers the action, so one tap calls checkSwitch once; returning true
        // also consumes the down and move events.
        if(motionEvent.getAction() == MotionEvent.ACTION_UP){
            checkSwitch();
        }
        return true;
    }
}
