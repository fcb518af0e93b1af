/*
 * Shows a menu of ways to add a device and routes each tapped card to its setup flow. loadData
 * shows or hides the smart-camera and Wi-Fi camera cards from flags in the app configuration.
 * onClick records a statistics event and checks the stored host count against MAX_DEVICE. If the
 * limit is not reached, it starts the chosen screen. onClickAddOldSmart is called only from the
 * permission result handler; it opens the older smart pairing guide and closes this screen.
 */
package com.zalrevio.add.view;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zalrevio.R;
import com.zalrevio.add.zxing.ADMZxingQRCode;
import com.zalrevio.smartadd.newsmart.ADMNewSmartStartViewController;
import com.zalrevio.smartadd.oldsmart.view.ADMSmartWIFISelectGuideController;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.mobile.basesdk.config.AppMacro;
import com.mobile.commonlibrary.common.flavors.bean.AppConfigInfo;
import com.mobile.commonlibrary.common.flavors.bean.FunctionStatus;
import com.mobile.commonlibrary.common.flavors.util.AppConfigUtil;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.mobile.commonlibrary.common.widget.AssCardView;
import com.mobile.commonlibrary.common.widget.dialog.AssAlertDialog;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;
import com.dranonix.statisticmodule.manager.StatisticManager;

public class ADMAddDeviceGuideActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout llBack;
    private RelativeLayout rlTitleBack;
    private LinearLayout rlAddDeviceSetting;
    private AssCardView rlNetDevice;
    private AssCardView rlSmartDevice;

    private AssCardView rlWifiDevice;
    private AssCardView txtOther;

    private AssAlertDialog mAlertDialog;
    /**
     * Request code that onRequestPermissionsResult must match before it acts on a result.
     */
    private final static int GET_WIFI_PERMISSION = 0x0a;
    private ImageView imgNetworkDevice;
    private ImageView imgSmartCameraDevice;
    /**
     * Upper bound on stored hosts shared by every add branch in onClick. A branch stops when
     * size() >= this value, so with 200 hosts a toast is shown and nothing starts, while with 199
     * the flow continues.
     */
    private static int MAX_DEVICE = 200;

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        llBack = (LinearLayout) findViewById(R.id.ll_back);
        rlTitleBack = (RelativeLayout) findViewById(R.id.rl_title_back);

        rlSmartDevice = (AssCardView) findViewById(R.id.rl_smart_camera_device);


        rlAddDeviceSetting = (LinearLayout) findViewById(R.id.rl_add_device_setting);
        rlNetDevice = (AssCardView) findViewById(R.id.rl_net_device);

        imgNetworkDevice = findViewById(R.id.img_network_device);
        imgSmartCameraDevice = findViewById(R.id.img_smart_camera_device);

        txtOther = findViewById(R.id.card_other);

        rlWifiDevice = findViewById(R.id.rl_wifi_camera_device);
    }

    @Override
    protected void initPresenter() {

    }


    @Override
    protected void loadData() {

        // 判断是否支持智能摄像头

        boolean isSmart = false;

        // Either the config or its function status may be null. In both cases isSmart stays false
        // and the card is hidden. Only a flag equal to exactly 1 counts as supported.
        AppConfigInfo appConfigInfo = AppConfigUtil.getInstance().getAppConfigInfo();
        if (appConfigInfo != null) {
            FunctionStatus functionStatus = appConfigInfo.getFunctionStatus();
            if (functionStatus != null) {
                isSmart = functionStatus.getSupportSmart() == 1;
            }
        }

        if (isSmart) {
            rlSmartDevice.setVisibility(View.VISIBLE);
        } else {
            rlSmartDevice.setVisibility(View.GONE);
        }
        // Applies the same null-checked, equals-1 rule to the Wi-Fi camera card through the shared
        // static helper.
        if (isSupportWifiDevice()) {
            rlWifiDevice.setVisibility(View.VISIBLE);
        } else {
            rlWifiDevice.setVisibility(View.GONE);
        }
    }

    @Override
    protected void addListener() {
        llBack.setOnClickListener(this);
        rlNetDevice.setOnClickListener(this);
        rlSmartDevice.setOnClickListener(this);

        txtOther.setOnClickListener(this);

        rlWifiDevice.setOnClickListener(this);
    }


    @Override
    public int getLayout() {
        return R.layout.adm_add_device_glide;
    }


    /**
     * 打开配对物联设备
     */
    private void onClickAddOldSmart() {
        // The guide receives an empty barCode and searchType 0. finish() then drops this menu from
        // the back stack, so leaving the guide skips past it.
        Intent mIntent = new Intent();
        Bundle mBundle = new Bundle();
        mBundle.putString("barCode", "");
        mBundle.putInt("searchType", 0);
        mIntent.putExtras(mBundle);
        mIntent.setClass(getApplicationContext(), ADMSmartWIFISelectGuideController.class);
        startActivity(mIntent);
        finish();
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        Bundle bundle;
        int id = v.getId();
        if (id == R.id.ll_back) {
            finish();
        } else if (id == R.id.rl_net_device) {
            // These two log lines mark the start of the connected-device flow in the action log.
            BCLLog.logAction("Connected device ================== Add Connected Device Start ==================");
            BCLLog.logAction("The user clicked to add a connected device");
            mob("DM_add_device_type", "Connected device");

            // The event above is recorded before this check, so a tap is counted even when the
            // host limit blocks it.
            if (TDDataSDK.getInstance().getHosts().size() >= MAX_DEVICE) {
                ToastUtils.showShort(BCLStringUtils.getString(R.string.adm_device_up_to_100));
                return;
            }


            bundle = new Bundle();
            // The same two extras, isFormVideoPlay 1 and fromType 0, are sent to the manual-add
            // screen, so both entry points look alike to their targets.
            bundle.putInt("isFormVideoPlay", 1);
            bundle.putInt("fromType", 0);

            intent = new Intent(this, ADMZxingQRCode.class);
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (id == R.id.rl_lan_device) {
            // 局域网设备无操作
        } else if (id == R.id.rl_smart_camera_device) {
            mob("DM_add_device_type", "Xiaotian intelligent camera");
            if (TDDataSDK.getInstance().getHosts().size() >= MAX_DEVICE) {
                ToastUtils.showShort(BCLStringUtils.getString(R.string.adm_device_up_to_100));
                return;
            }


            // This screen is started with an empty bundle, so no extras reach it.
            intent = new Intent(this, ADMNewSmartStartViewController.class);
            bundle = new Bundle();
            intent.putExtras(bundle);
            startActivity(intent);


        } else if (id == R.id.card_other) {
            mob("DM_add_device_type", "Add manually");

            if (TDDataSDK.getInstance().getHosts().size() >= MAX_DEVICE) {
                ToastUtils.showShort(BCLStringUtils.getString(R.string.adm_device_up_to_100));
                return;
            }
            intent = new Intent();
            bundle = new Bundle();
            bundle.putInt("isFormVideoPlay", 1);
            bundle.putInt("fromType", 0);
            intent.putExtras(bundle);
            intent.setClass(this, ADMDeviceAddSelectActivity.class);
            startActivity(intent);

        } else if (id == R.id.rl_wifi_camera_device) {

            // Unlike the other branches, the limit check comes before mob, so no statistics event
            // is recorded when the limit blocks the tap.
            if (TDDataSDK.getInstance().getHosts().size() >= MAX_DEVICE) {
                ToastUtils.showShort(BCLStringUtils.getString(R.string.adm_device_up_to_100));
                return;
            }

            mob("DM_add_device_type", "WIFI camera");
            // The target is resolved by its route path string through ARouter rather than by
            // class. The from value tells that screen it was opened from add-device.
            ARouter.getInstance().build("/zalrevio/wificonnect/setting/WifiQRCodeController").withInt("from", AppMacro.SET_WIF_CAMA_FROM_ADD_DEVICE).navigation();

        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == GET_WIFI_PERMISSION) {
            // Both of the first two results must be granted; if either is denied, nothing happens
            // and the user stays on this menu.
            if (null != grantResults && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                onClickAddOldSmart();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses any dialog still held and clears the reference so it does not outlive the
        // activity.
        if (mAlertDialog != null) {
            mAlertDialog.dismiss();
            mAlertDialog = null;
        }
    }

    /**
     * Static so it can be called without an instance. Returns true only when the config and its
     * function status are both present and the Wi-Fi device flag equals 1; every other case
     * returns false.
     */
    public static boolean isSupportWifiDevice() {
        AppConfigInfo appConfigInfo = AppConfigUtil.getInstance().getAppConfigInfo();
        if (appConfigInfo != null) {
            FunctionStatus functionStatus = appConfigInfo.getFunctionStatus();
            if (functionStatus != null && functionStatus.getSupportWifiDevice() == 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sends the event through StatisticManager with this activity as context. id is the event name
     * and tag is the device type the user chose.
     */
    private void mob(String id, String tag) {
        StatisticManager.getInstance().onEvent(this, id, tag);
    }

    @Override
    protected void onDetach() {

    }
}
