/*
 * Screen that shows the firmware version passed in by the caller. Its check update button routes
 * to the device update screen through ARouter. The product id and version come only from intent
 * extras, and nothing is fetched from the device here. The product id is passed on unchanged, and
 * forced update is always off from this screen.
 */
package com.torreZa.ipcconfig;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.torreZa.R;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.dranonix.bclstring.BCLStringUtils;

/**
 * Shows the device's firmware version and leads to the firmware update screen.
 */
public class DCMDeviceCheckUpdateActivity extends BaseActivity implements View.OnClickListener {
    private String strProductId;
    private String deviceVersion;
    private RelativeLayout rlBack;
    private TextView tvVersion;
    private TextView tvCheckUpdate;

    @Override
    protected void initPresenter() {
    }

    @Override
    protected void initVariables() {
        strProductId = getIntent().getStringExtra("strProductId");
        deviceVersion = getIntent().getStringExtra("deviceVersion");
    }

    @Override
    public int getLayout() {
        return R.layout.dcm_activity_device_check_update;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        rlBack = findViewById(R.id.btn_tb_left);
        TextView title = findViewById(R.id.tv_tb_title);
        title.setText(BCLStringUtils.getString(R.string.dcm_device_check_update));
        tvVersion = findViewById(R.id.tv_device_version);
        tvCheckUpdate = findViewById(R.id.tv_check_update);
    }

    @Override
    protected void loadData() {
        // A missing version extra shows an empty text rather than the word null.
        tvVersion.setText(deviceVersion == null ? "" : deviceVersion);
    }

    @Override
    protected void addListener() {
        rlBack.setOnClickListener(this);
        tvCheckUpdate.setOnClickListener(this);
    }

    @Override
    protected void onDetach() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_tb_left) {
            finish();
        } else if (v.getId() == R.id.tv_check_update) {
            // The id is sent under "StrProductId" with a capital S, while this screen reads it
            // from "strProductId".
            ARouter.getInstance().build("/branevio/DUMDeviceUpdate")
                    .withString("StrProductId", strProductId)
                    .withBoolean("needForceUpdate", false)
                    .navigation(this);
        }
    }
}
