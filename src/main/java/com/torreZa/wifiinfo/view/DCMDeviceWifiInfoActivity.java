/*
 * Shows the Wi-Fi details that a device reports for one channel. initVariables reads the product
 * id and channel from the launching intent, and initView binds the title and the text fields.
 * loadData then asks the device once and fills those fields, so it needs the fields bound in
 * initView. The back button in the toolbar finishes the screen.
 */
package com.torreZa.wifiinfo.view;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.torreZa.R;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.mobile.easysdk.sdk.TDEasyDevice;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.dranonix.bclstring.BCLStringUtils;

/**
 * The Wi-Fi network a device is joined to: name (ESSID), access point (BSSID), radio channel,
 * state and signal strength, as the device reports them.
 */
public class DCMDeviceWifiInfoActivity extends BaseActivity implements View.OnClickListener {
    private String strProductId;
    private int channelNum;
    private RelativeLayout rlBack;
    private TextView tvEssid;
    private TextView tvBssid;
    private TextView tvChannel;
    private TextView tvState;
    private TextView tvRssi;

    @Override
    protected void initPresenter() {
    }

    @Override
    protected void initVariables() {
        // This key must match the one the launching screen puts in the intent; if it is missing,
        // the id is null.
        strProductId = getIntent().getStringExtra("StrProductId");
        // Uses channel 1 when the intent carries no channel.
        channelNum = getIntent().getIntExtra("channelNum", 1);
    }

    @Override
    public int getLayout() {
        return R.layout.dcm_activity_device_wifi_info;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        rlBack = findViewById(R.id.btn_tb_left);
        TextView title = findViewById(R.id.tv_tb_title);
        title.setText(BCLStringUtils.getString(R.string.dcm_device_wifiInfo));
        tvEssid = findViewById(R.id.tv_wifi_essid);
        tvBssid = findViewById(R.id.tv_wifi_bssid);
        tvChannel = findViewById(R.id.tv_wifi_channel);
        tvState = findViewById(R.id.tv_wifi_state);
        tvRssi = findViewById(R.id.tv_wifi_rssi);
    }

    @Override
    protected void loadData() {
        // With no device for this id, the screen shows the not-online toast and leaves the fields
        // empty, without a dialog.
        TDEasyDevice easyDevice = TDEasySDK.getInstance().getEasyDevice(strProductId);
        if (easyDevice == null) {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_notonline));
            return;
        }
        showMyProgressDialog();
        // Both callbacks hide the progress dialog.
        easyDevice.getWifiInfo(channelNum, new TDSDKListener.TDGetWifiInfoCallback() {
            @Override
            public void onError(int errorCode) {
                hiddenProgressDialog();
                ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_remote_setting_get_param_failed));
            }

            @Override
            public void onSuccess(String bssid, String essid, String channel, String stat, String rssi) {
                hiddenProgressDialog();
                // The values are shown as the device sends them; channel and signal strength are
                // not formatted.
                tvEssid.setText(essid);
                tvBssid.setText(bssid);
                tvChannel.setText(channel);
                tvState.setText(stat);
                tvRssi.setText(rssi);
            }
        });
    }

    @Override
    protected void addListener() {
        rlBack.setOnClickListener(this);
    }

    /**
     * No presenter is created in initPresenter, so there is nothing to detach.
     */
    @Override
    protected void onDetach() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_tb_left) {
            finish();
        }
    }
}
