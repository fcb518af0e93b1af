/*
 * Shows a tools menu with a back button and three tappable rows. Each row logs a statistics event
 * and then opens another screen through ARouter path strings: the WiFi QR configuration screen,
 * the device activation search, or a QR scanner started with fromType 1. Click handling is shared:
 * one listener, this activity, receives every click and dispatches on the view id. The view fields
 * must be filled by initView before addLinister registers listeners on them.
 */
package com.bravobex.commontools;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bravobex.R;
import com.mobile.basesdk.config.AppMacro;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.statisticmodule.manager.StatisticManager;

/**
 * Acts as its own click listener, so onClick must cover every view passed to setOnClickListener in
 * addLinister.
 */
public class MfrmCommonToolsActivity extends BaseActivity implements View.OnClickListener {
    private ImageView imgSelectBack;
    private RelativeLayout rlToolsDeviceFindpwd;
    private ImageView imgCommonToolsFindpwd;
    private RelativeLayout rlToolsDeviceWifi;
    private ImageView imgCommonToolsWifi;
    private RelativeLayout rlToolsDeviceActivation;
    private ImageView imgCommonToolsActive;
    private RelativeLayout rlTitle;

    @Override
    public int getLayout() {
        return R.layout.activity_mfrm_common_tools;
    }

    @Override
    protected void initVariables() {
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initView();
    }

    @Override
    protected void initPresenter() {
    }

    @Override
    protected void addListener() {
        addLinister();
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void onDetach() {
    }

    /**
     * Registers listeners only on the back image and the three row containers. The ImageViews
     * inside the rows get no listener, so a tap on them is handled by their row. This dereferences
     * fields set in initView, so it fails with a NullPointerException if called before initView.
     */
    private void addLinister(){
        imgSelectBack.setOnClickListener(this);
        rlToolsDeviceWifi.setOnClickListener(this);
        rlToolsDeviceFindpwd.setOnClickListener(this);
        rlToolsDeviceActivation.setOnClickListener(this);
    }

    /**
     * The lookups are not null-checked, so the layout returned by getLayout must contain every one
     * of these ids.
     */
    private void initView() {
        rlTitle = findViewById(R.id.rl_title);
        imgSelectBack = findViewById(R.id.img_select_back);

        rlToolsDeviceFindpwd = findViewById(R.id.rl_tools_device_findpwd);
        imgCommonToolsFindpwd = findViewById(R.id.img_common_tools_findpwd);

        rlToolsDeviceWifi = findViewById(R.id.rl_tools_device_wifi);
        imgCommonToolsWifi = findViewById(R.id.img_common_tools_wifi);

        rlToolsDeviceActivation = findViewById(R.id.rl_tools_device_activation);
        imgCommonToolsActive = findViewById(R.id.img_common_tools_active);
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        // Any view id not matched below is ignored without effect.
        int id = view.getId();
        if (id == R.id.img_select_back) {
            finish();
        } else if (id == R.id.rl_tools_device_wifi) {
            // The event is recorded before navigating. The "from" extra lets the target screen
            // know it was opened from this menu.
            StatisticManager.getInstance().onEvent(this,"mine_commontool_wifi_config");
            BCLLog.a("Click Common Tools - WiFi Configuration button");

            ARouter.getInstance()
                    .build("/zalrevio/wificonnect/setting/WifiQRCodeController")
                    .withInt("from", AppMacro.SET_WIF_CAMA_FROM_COMMON_TOOLS)
                    .navigation();
        } else if (id == R.id.rl_tools_device_activation) {
            StatisticManager.getInstance().onEvent(this,"mine_commontool_device_activation");

            ARouter.getInstance()
                    .build("/zalrevio/activation/DMDeviceActivationSearchActivity")
                    .navigation();
        } else if (id == R.id.rl_tools_device_findpwd) {
            // Unlike the other two routes, this one passes this activity to navigation, so the
            // launch uses this activity as its context.
            StatisticManager.getInstance().onEvent(this,"mine_find_device_pwd");
            ARouter.getInstance()
                    .build("/zalrevio/ADMZxingQRCode")
                    .withInt("fromType", 1)
                    .navigation(this);
        }
    }
}
