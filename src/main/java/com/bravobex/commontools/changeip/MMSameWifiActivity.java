/*
 * Shows the screen shown before scanning the local network for devices. The boolean intent extra
 * read in initVariables chooses the mode: batch device activation or IP change. In loadData that
 * mode sets the title, and in onClick it picks the ARouter destination. loadData also checks
 * whether a network connection exists. It then sets the hint text and image, and shows the
 * start-scan button only when connected.
 */
package com.bravobex.commontools.changeip;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bravobex.R;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.mobile.commonlibrary.common.utils.NetworkUtils;
import com.dranonix.bclstring.BCLStringUtils;

/**
 * <p> 局域网免配置进入添加设备界面
 **/
public class MMSameWifiActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Callers put this key as a boolean extra. When it is missing, the flag defaults to false and
     * the screen runs in IP-change mode.
     */
    public static final String KEY_IS_BATCH_ACTIVATION = "KEY_IS_BATCH_ACTIVATION";

    private boolean isBatchActivation = false;

    private TextView mTvTbTitle;
    private RelativeLayout mBtnTbLeft;
    private ImageView ivWifiHint;
    private TextView tvWifiNetHint;
    private TextView tvStartScan;

    @Override
    protected void initVariables() {
        // Read here because both loadData and onClick branch on it. The value does not change
        // while the activity is alive.
        isBatchActivation = getIntent().getBooleanExtra(KEY_IS_BATCH_ACTIVATION,false);
    }

    @Override
    public int getLayout() {
        return R.layout.mm_same_wifi_activity;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        //have wifi:R.drawable.mm_connected_wifi
        //no  wifi:R.drawable.mm_change_ip_no_wifi
        mTvTbTitle = (TextView) findViewById(R.id.tv_tb_title);
        // The other lookups use the generic findViewById without a cast; the result is the same.
        mBtnTbLeft = (RelativeLayout) findViewById(R.id.btn_tb_left);

        ivWifiHint = findViewById(R.id.iv_same_wifi_img);
        tvWifiNetHint = findViewById(R.id.tv_wifi_net_hint);

        tvStartScan = findViewById(R.id.tv_start_scan);

    }

    @Override
    protected void addListener() {
        mBtnTbLeft.setOnClickListener(this);
        tvStartScan.setOnClickListener(this);
    }

    @Override
    protected void loadData() {

        if (isBatchActivation){
            mTvTbTitle.setText(BCLStringUtils.getString(R.string.mm_device_actives));
        }else {
            mTvTbTitle.setText(BCLStringUtils.getString(R.string.mm_device_change_ip));
        }

        // Connectivity is checked only when loadData runs, and this class does not watch for later
        // network changes. If the device is offline, the button stays hidden even after a
        // connection comes back.
        if (NetworkUtils.isConnected(context)){

            tvStartScan.setVisibility(View.VISIBLE);
            tvWifiNetHint.setText(BCLStringUtils.getString(R.string.mm_changeIP_isHaveWifi));
            ivWifiHint.setImageResource(R.drawable.mm_connected_wifi);
        }else {
            // Hiding the scan button makes the tv_start_scan branch in onClick unreachable while
            // offline.
            tvStartScan.setVisibility(View.GONE);
            tvWifiNetHint.setText(BCLStringUtils.getString(R.string.mm_changeIP_isNotHaveWifi));
            ivWifiHint.setImageResource(R.drawable.mm_change_ip_no_wifi);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_tb_left) {
            finish();
        } else if (id == R.id.tv_start_scan) {
            // The same flag that chose the title chooses the destination. Batch mode opens the
            // activation search, and any other mode opens the LAN device search.
            if (isBatchActivation){
                ARouter.getInstance()
                        .build("/zalrevio/activation/DMDeviceActivationSearchActivity")
                        .navigation(context);
            }else {
                //扫描局域网设备
                ARouter.getInstance().build("/zalrevio/changeip/DMLanDeviceSearchActivity").navigation(context);
            }
        }
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void onDetach() {

    }


}
