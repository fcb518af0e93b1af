/*
 * Reads the port's push state once in loadData and keeps it in mEnable, the single value the tap
 * handler flips. Both SDK calls show a progress dialog and hide it in every callback branch. The
 * port goes to the device as mPortIndex + 1. With no host or no device handle the row is made
 * unclickable and nothing is requested.
 */
package com.ixmedex.portalarmset.view;

import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.ixmedex.R;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.mobile.commonlibrary.common.widget.AssSwitchButton;
import com.mobile.easysdk.sdk.TDEasyDevice;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.mobile.tddatasdk.bean.Host;
import com.dranonix.bclstring.BCLStringUtils;

/**
 * Push switch of one alarm input port ("host" and "portIndex" extras, the index counted from 0).
 * The state is read from the device on open; a tap sends the flipped state and the switch
 * follows only when the device accepts it.
 */
public class AMAPPortAlarmSetActivity extends BaseActivity {

    // 端口报警的推送类型
    private static final int PORT_ALARM_PUSH_TYPE = 5;

    private RelativeLayout mBtnTbLeft;
    private TextView mTbTitle;
    private RelativeLayout mRlAppPortSbtn;
    private AssSwitchButton mSbtnAppPort;
    private TextView mTvAppPort;
    private Host mHost;
    /**
     * Defaults to 0 when the extra is absent, which addresses the first port.
     */
    private int mPortIndex;
    /**
     * Starts false and changes only when the device reports or accepts a state; if the read fails
     * it stays false, so the first tap sends 1.
     */
    private boolean mEnable;
    private TDEasyDevice mEasyDevice;

    @Override
    protected void initVariables() {
        mHost = (Host) getIntent().getSerializableExtra("host");
        mPortIndex = getIntent().getIntExtra("portIndex", 0);
    }

    @Override
    protected void initPresenter() {
    }

    @Override
    public int getLayout() {
        return R.layout.activity_amapport_alarm_set;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mBtnTbLeft = findViewById(R.id.btn_tb_left);
        mTbTitle = findViewById(R.id.tv_tb_title);
        mRlAppPortSbtn = findViewById(R.id.rl_app_port_sbtn);
        mSbtnAppPort = findViewById(R.id.sbtn_app_port);
        mTvAppPort = findViewById(R.id.tv_app_port);
    }

    @Override
    protected void loadData() {
        // Port numbers are shown one-based, as in the port list.
        String portName = BCLStringUtils.getString(R.string.am_remote_setting_port_alarm_port) + (mPortIndex + 1);
        mTbTitle.setText(portName);
        mTvAppPort.setText(portName);
        // The short circuit avoids calling getStrId on a null host.
        mEasyDevice = mHost == null ? null : TDEasySDK.getInstance().getEasyDevice(mHost.getStrId());
        // Without a device handle there is nothing to read or write; setPortAlarmEnable checks the
        // same field again before sending.
        if (mEasyDevice == null) {
            mRlAppPortSbtn.setClickable(false);
            return;
        }
        showMyProgressDialog();
        // Queries push type PORT_ALARM_PUSH_TYPE on device port mPortIndex + 1; for example,
        // portIndex 2 queries port 3.
        mEasyDevice.getP2PAlarmPushEnable(PORT_ALARM_PUSH_TYPE, mPortIndex + 1, new TDSDKListener.TDGetP2PAlarmPushEnableCallBack() {
            @Override
            public void onSuccess(boolean enabled) {
                hiddenProgressDialog();
                mEnable = enabled;
                mSbtnAppPort.setChecked(enabled);
            }

            @Override
            public void onError(int errorCode) {
                hiddenProgressDialog();
                // On a failed read, mEnable and the switch keep their starting state; the code is
                // shown in brackets after the message, for example error -3 as "(-3)".
                ToastUtils.showShort(BCLStringUtils.getString(R.string.am_remote_setting_menu_get_port_alarm_failed) + "(" + errorCode + ")");
            }
        });
    }

    @Override
    protected void addListener() {
        mBtnTbLeft.setOnClickListener(view -> finish());
        // Sends the opposite of the last confirmed state, not of what the switch currently shows.
        mRlAppPortSbtn.setOnClickListener(view -> setPortAlarmEnable(!mEnable));
    }

    private void setPortAlarmEnable(final boolean enable) {
        if (mEasyDevice == null) {
            return;
        }
        showMyProgressDialog();
        // 1 turns the port's push on and 0 turns it off; the port number follows the same +1 rule
        // as the read.
        mEasyDevice.setP2PAlarmEnable(PORT_ALARM_PUSH_TYPE, enable ? 1 : 0, mPortIndex + 1, new TDSDKListener.TDSetP2PAlarmEnableCallBack() {
            @Override
            public void onSuccess(int retCode) {
                hiddenProgressDialog();
                // mEnable and the switch move only on retCode 0, so a refused change leaves both
                // on the old state.
                if (retCode == 0) {
                    mEnable = enable;
                    mSbtnAppPort.setChecked(enable);
                } else {
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.am_remote_setting_menu_set_port_alarm_failed) + "(" + retCode + ")");
                }
            }

            @Override
            public void onError(int errorCode) {
                hiddenProgressDialog();
                ToastUtils.showShort(BCLStringUtils.getString(R.string.am_remote_setting_menu_set_port_alarm_failed) + "(" + errorCode + ")");
            }
        });
    }

    @Override
    protected void onDetach() {
    }
}
