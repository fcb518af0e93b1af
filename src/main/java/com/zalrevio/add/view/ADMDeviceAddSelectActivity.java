/*
 * Presents a menu of manual device-add methods and opens the matching screen for each one. Each
 * row's click first logs a statistics event, then starts a target activity, usually for a result
 * with request code 1 and an integer "FromType" that selects the add mode. On Android O and later,
 * the smart-camera path checks location permissions before it opens its guide. When a child screen
 * returns one of the save, preview or 2005 result codes, onActivityResult copies the host or host
 * list into a new intent and finishes with the same code, which hands the outcome to the screen
 * that opened this one. Which rows are visible is decided once, in initView, from the app
 * configuration.
 */
package com.zalrevio.add.view;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.zalrevio.R;
import com.zalrevio.smartadd.oldsmart.view.ADMSmartWIFISelectGuideController;
import com.alibaba.android.arouter.launcher.ARouter;
import com.mobile.commonlibrary.common.flavors.bean.AppConfigInfo;
import com.mobile.commonlibrary.common.flavors.bean.FunctionStatus;
import com.mobile.commonlibrary.common.flavors.util.AppConfigUtil;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.mobile.commonlibrary.common.widget.dialog.AssAlertDialog;
import com.mobile.tddatasdk.bean.Host;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;
import com.dranonix.statisticmodule.manager.StatisticManager;

import java.io.Serializable;
import java.util.List;

public class ADMDeviceAddSelectActivity extends BaseActivity implements View.OnClickListener  {

    /**
     * Request code for the location permission request; onRequestPermissionsResult ignores results
     * that arrive with any other code.
     */
    private static final int GET_WIFI_PERMISSION = 10;
    /**
     * Result code a child screen returns after a save; it is passed on unchanged to this
     * activity's caller.
     */
    private static final int BACK_FROM_CLICK_SAVE = 20;
    /**
     * Result code a child screen returns to ask for a preview; it is passed on unchanged to this
     * activity's caller.
     */
    private static final int BACK_FROM_CLICK_PREVIEW = 30;

    private LinearLayout llBack;
    private RelativeLayout rlP2PSelect;
    private RelativeLayout rlSerialnumber;
    private RelativeLayout rlSNSelect;
    private RelativeLayout rlIPSelect;
    private RelativeLayout rlDDNSSelect;
    private RelativeLayout rlSmartSelect;
    private TextView txtSmartTitle;
    private RelativeLayout rlEasyddns;
    private LinearLayout llDDNSType;
    private TextView tvDeviceNumberOne;
    private RelativeLayout assLanDevice;

    private int isFormVideoPlay;

    /**
     * Passes a child screen's outcome up to this activity's caller. A result with no data intent
     * is dropped, and this screen stays open. For save and preview, the "host" extra is copied
     * across, even if it is null, and the screen finishes with the same code. For 2005, the
     * "SelectHosts" list is passed on only when it is present; otherwise the screen stays open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // The cast runs before the switch, so it runs for every result code, including the
            // codes that are then ignored.
            Host host = (Host)data.getSerializableExtra("host");
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            switch (resultCode) {
                case BACK_FROM_CLICK_SAVE:
                    intent.putExtra("host", host);
                    setResult(BACK_FROM_CLICK_SAVE, intent);
                    finish();
                    break;
                case BACK_FROM_CLICK_PREVIEW:
                    intent.putExtra("host", host);
                    setResult(BACK_FROM_CLICK_PREVIEW, intent);
                    finish();
                    break;
                case 2005:
                    List<Host> hostList = (List<Host>)data.getSerializableExtra("SelectHosts");
                    if (hostList != null) {
                        bundle.putSerializable("SelectHosts", (Serializable) hostList);
                        intent.putExtras(bundle);
                        setResult(2005, intent);
                        finish();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * When there are no extras, isFormVideoPlay keeps its field default of 0, which is the same
     * value as the getInt default.
     */
    @Override
    protected void initVariables() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            return;
        } else {
            isFormVideoPlay = bundle.getInt("isFormVideoPlay", 0);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.adm_device_add_select_activity;
    }

    /**
     * Binds the views, then sets visibility from the app configuration. The "ll_tt" container is
     * shown only when the supportSmart flag equals 1. The DDNS group and its numbering label are
     * shown or hidden together according to isSupportDDNS. A missing configuration or function
     * status counts as no smart support.
     */
    @Override
    protected void initView( Bundle savedInstanceState) {
        llBack = (LinearLayout)findViewById(R.id.ll_back);
        ((TextView) findViewById(R.id.text_title)).setText(BCLStringUtils.getString(R.string.adm_device_add_by_yourself));
        rlP2PSelect = (RelativeLayout)findViewById(R.id.rl_p2p);
        rlSerialnumber = (RelativeLayout)findViewById(R.id.rl_serialnumber);
        rlSNSelect = (RelativeLayout)findViewById(R.id.rl_sn);
        rlIPSelect = (RelativeLayout)findViewById(R.id.rl_ip);
        rlDDNSSelect = (RelativeLayout)findViewById(R.id.rl_ddns);
        rlSmartSelect = (RelativeLayout)findViewById(R.id.rl_smart);
        txtSmartTitle = (TextView) findViewById(R.id.txt_smart_title);
        rlEasyddns = findViewById(R.id.dm_device_add_rl_easyddns);
        assLanDevice = findViewById(R.id.rl_lan_device);
        llDDNSType = findViewById(R.id.ll_ddns_type);
        tvDeviceNumberOne = findViewById(R.id.tv_device_number_one);

        boolean isSupportSmart = false;
        AppConfigInfo appConfigInfo = AppConfigUtil.getInstance().getAppConfigInfo();
        if (appConfigInfo != null) {
            FunctionStatus functionStatus = appConfigInfo.getFunctionStatus();
            if (functionStatus != null && functionStatus.getSupportSmart() == 1) {
                isSupportSmart = true;
            }
        }

        if (isSupportSmart) {
            // This only ever sets the view to visible; without smart support, the layout's own
            // visibility stays in force.
            findViewById(R.id.ll_tt).setVisibility(View.VISIBLE);
        }

        if (AppConfigUtil.getInstance().isSupportDDNS()) {
            llDDNSType.setVisibility(View.VISIBLE);
            tvDeviceNumberOne.setVisibility(View.VISIBLE);
        } else {
            llDDNSType.setVisibility(View.GONE);
            tvDeviceNumberOne.setVisibility(View.GONE);
        }
        // Runs the same supportSmart check a second time, this one to toggle the smart row and its
        // title.
        initDifferentView();

    }

    /**
     * Applies the supportSmart flag (1 means supported) to the smart-add row; a null configuration
     * or function status gives false.
     */
    private void initDifferentView() {
        // cn显示
        boolean isSupportSmart = false;
        AppConfigInfo appConfigInfo = AppConfigUtil.getInstance().getAppConfigInfo();
        if (appConfigInfo != null) {
            FunctionStatus functionStatus = appConfigInfo.getFunctionStatus();
            if (functionStatus != null && functionStatus.getSupportSmart() == 1) {
                isSupportSmart = true;
            }
        }

        if (isSupportSmart) {
            setCNView(true);
        } else {
            setCNView(false);
        }

    }

    /**
     * Shows or hides the smart-add title and its row together, so the heading never appears
     * without its entry.
     */
    public void setCNView(boolean isUse) {
        if (isUse) {
            txtSmartTitle.setVisibility(View.VISIBLE);
            rlSmartSelect.setVisibility(View.VISIBLE);
        } else {
            txtSmartTitle.setVisibility(View.GONE);
            rlSmartSelect.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onDetach() {

    }

    /**
     * Every row shares this activity as its listener, and onClick dispatches by view id. This
     * relies on the fields already bound in initView; before that they are null.
     */
    @Override
    protected void addListener() {
        llBack.setOnClickListener(this);
        rlP2PSelect.setOnClickListener(this);
        rlSerialnumber.setOnClickListener(this);
        rlSNSelect.setOnClickListener(this);
        rlIPSelect.setOnClickListener(this);
        rlDDNSSelect.setOnClickListener(this);
        rlSmartSelect.setOnClickListener(this);
        rlEasyddns.setOnClickListener(this);
        assLanDevice.setOnClickListener(this);
    }


    /**
     * Each branch logs a "DM_manual_adddevice_type" event with a label, except the LAN row, which
     * logs "DM_add_device_type". The ID, SN, IP and domain rows all open the same add screen and
     * differ only in FromType: 2001, 2007, 2002 and 2003.
     */
    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.ll_back) {
            finish();


            //p2p添加
        } else if (i == R.id.rl_p2p) {
            mob("DM_manual_adddevice_type", "Add by ID");
            goToAddDevice(2001);
            BCLLog.logAction("Add by ID ================== Add start by ID ==================");

        } else if (i == R.id.rl_serialnumber) {
            mob("DM_manual_adddevice_type", "Add by serial number");
            goToSerialnumberAddDevice();
            BCLLog.logAction("Add by serial number ================== Add start by serial number ==================");
            //sn添加
        } else if (i == R.id.rl_sn) {
            mob("DM_manual_adddevice_type", "Add via SN");
            goToAddDevice(2007);
            BCLLog.logAction("Add via SN ================== Start by adding SN ==================");
            //ip添加
        } else if (i == R.id.rl_ip) {
            mob("DM_manual_adddevice_type", "Add via IP port");
            goToAddDevice(2002);
            BCLLog.logAction("Add via IP port ================== Add start via IP port ==================");

            //域名添加
        } else if (i == R.id.rl_ddns) {
            mob("DM_manual_adddevice_type", "Add via domain name port");
            goToAddDevice(2003);
            BCLLog.logAction("Add via domain name port ================== Start adding via domain name port ==================");

            //天天石墨烯相机添加
        } else if (i == R.id.rl_smart) {
            mob("DM_manual_adddevice_type", "Add Tiantian IOT camera");
            // On API 26 and later, location permission is checked before the smart flow starts; on
            // older versions the guide opens directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                applicationAuthority();
            } else {
                onClickAddOldSmart();
            }
        } else if (i == R.id.dm_device_add_rl_easyddns) {
            mob("DM_manual_adddevice_type", "Add a domain device");
            // Uses FromType 2003, the same as the domain-name row, but opens a different screen.
            gotoAddEasyDDNSDevice(2003);

        } else if (i == R.id.rl_lan_device) {
            mob("DM_add_device_type", "LAN Add");

            // The bundle is empty, and the search screen is started without asking for a result,
            // so its outcome does not pass through onActivityResult.
            Bundle data = new Bundle();
            Intent intent = new Intent(this, ADMDeviceAutoSearchActivity.class);
            intent.putExtras(data);
            startActivity(intent);

        }
    }

    /**
     * Navigates by route path with no request code, so no result comes back to this screen.
     */
    private void goToSerialnumberAddDevice() {
        ARouter.getInstance()
                .build("/add/DMSerialnumberAddDevice")
                .navigation(this);
    }

    /**
     * Logs a statistics event that has an id only and no label.
     */
    private void mob(String eventId) {
        StatisticManager.getInstance().onEvent(this, eventId);
    }

    private void mob(String eventId, String eventName) {
        StatisticManager.getInstance().onEvent(this, eventId, eventName);
    }

    //old smart
    private void onClickAddOldSmart() {
        Intent intent = new Intent(this, ADMSmartWIFISelectGuideController.class);
        Bundle data = new Bundle();
        data.putInt("from", 1);
        data.putString("barCode", "");
        data.putInt("searchType", 0);
        intent.putExtras(data);
        startActivityForResult(intent, 1);

    }

    /**
     * Sends the same FromType and isQrcode extras as goToAddDevice, but leaves out selfAdd.
     */
    private void gotoAddEasyDDNSDevice(int fromType) {
        Bundle data = new Bundle();
        data.putInt("FromType", fromType);
        data.putBoolean("isQrcode", false);
        Intent intent = new Intent();
        intent.putExtras(data);
        intent.setClass(this, ADMAddEasyDDNSDeviceActivity.class);
        startActivityForResult(intent, 1);
    }

    /**
     * If both coarse and fine location are already granted, this goes straight to the smart flow.
     * Otherwise it first shows an explanatory dialog, and only pressing OK triggers the system
     * request with GET_WIFI_PERMISSION. Cancel does nothing, so the user stays on this screen.
     */
    private void applicationAuthority() {
        if ((ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION")) == PackageManager.PERMISSION_GRANTED &&
                (ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION")) == PackageManager.PERMISSION_GRANTED
        ) {
            onClickAddOldSmart();
            return;
        } else {
            AssAlertDialog.DialogListener listener = new AssAlertDialog.DialogListener() {
                @Override
                public void onOk() {
                    String[] PERMISSION_REQUEST_CODE = new String[]{
                            "android.permission.ACCESS_COARSE_LOCATION",
                            "android.permission.ACCESS_FINE_LOCATION"};
                    ActivityCompat.requestPermissions(ADMDeviceAddSelectActivity.this, PERMISSION_REQUEST_CODE, GET_WIFI_PERMISSION);
                }

                @Override
                public void onCancel() {

                }
            };
            AssAlertDialog assAlertDialog = new AssAlertDialog(this, listener, BCLStringUtils.getString(R.string.adm_new_smart_select_wifi_permission_info));
            assAlertDialog.show();
        }

    }

    /**
     * Continues the smart flow only when every requested permission was granted. An empty result
     * array, which Android delivers when the request is interrupted, is treated as a denial. For
     * example, grantResults {GRANTED, DENIED} returns at the second entry.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != GET_WIFI_PERMISSION || grantResults.length == 0) {
            return;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        onClickAddOldSmart();
    }

    /**
     * selfAdd is true only for FromType 2001. For example, goToAddDevice(2007) sends
     * FromType=2007, isQrcode=false and selfAdd=false. Request code 1 lets onActivityResult pass
     * the child's result on.
     */
    private void goToAddDevice(int fromType) {
        Bundle data = new Bundle();
        data.putInt("FromType", fromType);
        data.putBoolean("isQrcode", false);
        if (fromType == 2001) {
            data.putBoolean("selfAdd", true);
        } else {
            data.putBoolean("selfAdd", false);

        }
        Intent intent = new Intent();
        intent.putExtras(data);
        intent.setClass(this, ADMAddDeviceActivity.class);
        startActivityForResult(intent, 1);
    }
}
