/*
 * Hosts the start-configuration screen of Wi-Fi camera setup: it reads access point credentials
 * and setup flags from the launching intent, copies the access point password to the clipboard,
 * and acts as delegate for both a WifiStartSettingView and two WifiDialog prompts. Each time the
 * screen starts it checks location permission on Android 6.0 and later before calling the view's
 * onResume, asking for it or pointing to system settings when missing. The view calls noWifi or
 * is5G to show the matching dialog, and onClickNext with a WLANInfo, which is forwarded with all
 * the intent data to WifiConnectDeviceController before this screen finishes.
 */
package com.zalrevio.wificonnect.setting;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.zalrevio.R;
import com.zalrevio.wificonnect.setting.constract.WifiSettingDeleget;
import com.zalrevio.wificonnect.setting.dialog.WifiDialog;
import com.blankj.utilcode.util.PermissionUtils;
import com.mobile.basesdk.bean.WLANInfo;
import com.mobile.commonlibrary.common.mvp.base.BaseController;
import com.mobile.commonlibrary.common.utils.DensityUtil;
import com.mobile.commonlibrary.common.utils.PermissionsUtils;
import com.mobile.commonlibrary.common.utils.StatusBarUtil;
import com.mobile.commonlibrary.common.widget.dialog.AssAlertDialog;
import com.mobile.commonlibrary.common.widget.dialog.CommomDialog;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

public class WifiStartSettingController extends BaseController implements WifiSettingDeleget.WifiSettingStartView, WifiSettingDeleget.WifiDialogDeleget {

    private WifiStartSettingView mStartSettingViewWifi;

    /**
     * strAPSSID and strAPPwd come from the intent in getBundleData and are null when those extras
     * are absent; onClickNext(WLANInfo) passes them on under the same keys.
     */
    private String strAPPwd;
    private String strAPSSID;
    private String deviceType;
    private boolean isNewQrcode;
    private boolean isBarcodeReplace;
    private WifiDialog diag5G;
    private WifiDialog diaWifi;
    /**
     * Read from the updatepwd extra, false when absent, and forwarded under the same key.
     */
    private boolean updataPwdSuccess = false;
    ClipboardManager manager;


    @Override
    protected void getBundleData() {
        strAPSSID = getIntent().getStringExtra("strAPSSID");
        strAPPwd = getIntent().getStringExtra("strAPPwd");
        updataPwdSuccess = getIntent().getBooleanExtra("updatepwd", false);
        deviceType = getIntent().getStringExtra("deviceType");
        isNewQrcode = getIntent().getBooleanExtra("isNewQrcode", false);
        isBarcodeReplace = getIntent().getBooleanExtra("isBarcodeReplace", false);
    }

    @Override
    protected void onCreateFunc(Bundle savedInstanceState) {
        setContentView(R.layout.activity_wifi_start_setting_controller);
        // The window is recoloured to add_device_bg only when StatusBarUtil reports a nonzero
        // result.
        if (StatusBarUtil.StatusBarLightMode(this) != 0) {
            StatusBarUtil.initWindows(this, getResources().getColor(R.color.add_device_bg));
        }
        manager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // The view and both dialogs are assigned here, so later calls to mStartSettingViewWifi and
        // to the dialog fields find them set.
        initView();
        initDialog();

        //复制密码
        ClipData clipData = ClipData.newPlainText("Label", strAPPwd);
        manager.setPrimaryClip(clipData);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Running the check in onStart repeats it each time the screen comes back to the
        // foreground, for example after the user returns from the system permission page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//检测位置权限
            applicationAuthority();
        } else {
            mStartSettingViewWifi.onResume();
        }
    }

    private void initDialog() {
        // The two dialogs share style and size and differ in text and type; the type is what
        // onClickCancle and onClickPost use to tell them apart.
        diag5G = new WifiDialog(this, R.style.dialog);
        diaWifi = new WifiDialog(this, R.style.dialog);

        WindowManager.LayoutParams params5G = diag5G.getWindow().getAttributes();
        // Width and height are given in dp and converted to pixels before being written back to
        // each dialog's window attributes.
        params5G.width = DensityUtil.dip2px(this, 303);
        params5G.height = DensityUtil.dip2px(this, 218);
        diag5G.getWindow().setAttributes(params5G);

        WindowManager.LayoutParams paramsWifi = diaWifi.getWindow().getAttributes();
        paramsWifi.width = DensityUtil.dip2px(this, 303);
        paramsWifi.height = DensityUtil.dip2px(this, 218);
        diaWifi.getWindow().setAttributes(paramsWifi);


        // The 5G dialog gets resolved strings while the no-Wi-Fi dialog gets resource ids, and
        // only the no-Wi-Fi dialog has a cancel label set here.
        diag5G.setValue(BCLStringUtils.getString(R.string.adm_wifiipc_no_5G_tip), BCLStringUtils.getString(R.string.adm_wifiipc_use_2_4G_tip));
        diaWifi.setValue(R.string.adm_wifiipc_connect_wifi_first, R.string.adm_wifiipc_connect_wifi_tip);
        diaWifi.setCancleValue(R.string.adm_local_setting_cancel);

        diag5G.setDeleget(this);
        diaWifi.setDeleget(this);

        diag5G.setType(WifiDialog.DIALOG_TYPE_5G);
        diaWifi.setType(WifiDialog.DIALOG_TYPE_NOWIFI);
    }

    private void initView() {
        mStartSettingViewWifi = (WifiStartSettingView) findViewById(R.id.wifi_start_setting_view);
        mStartSettingViewWifi.setDeleget(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    private void applicationAuthority() {
        // Both coarse and fine location must be granted; if either is missing an explanation
        // dialog is shown, and cancelling it leaves the view without onResume until the next
        // onStart.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            new AssAlertDialog(this, new AssAlertDialog.DialogListener() {
                @Override
                public void onOk() {
                    requestPermission();
                }

                @Override
                public void onCancel() {

                }
            }, BCLStringUtils.getString(R.string.adm_new_smart_select_wifi_permission_info)).show();
        } else {
            mStartSettingViewWifi.onResume();
        }
    }

    private void requestPermission() {
        // Granted leads straight to the view's onResume; denied opens a dialog whose OK sends the
        // user to the system permission page.
        PermissionUtils.permission(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION).callback(new PermissionUtils.SimpleCallback() {
            @Override
            public void onGranted() {
                mStartSettingViewWifi.onResume();
            }

            @Override
            public void onDenied() {
                showSetPermissionDialog();
            }
        }).request();
    }

    private void showSetPermissionDialog() {
        new AssAlertDialog(this, new AssAlertDialog.DialogListener() {
            @Override
            public void onOk() {
                PermissionsUtils.getInstance().jumpSysPermissionView(WifiStartSettingController.this);
            }

            @Override
            public void onCancel() {

            }
        }, BCLStringUtils.getString(R.string.cl_get_permission_request), BCLStringUtils.getString(R.string.cl_location_permission_request), BCLStringUtils.getString(R.string.cl_cancel), BCLStringUtils.getString(R.string.cl_permission_setting)).show();
    }


    @Override
    public void onClickBack() {
        // Confirming dismisses the dialog and finishes this activity; dismissing it any other way
        // keeps the screen open.
        CommomDialog dialog = new CommomDialog(this, R.style.dialog);
        dialog.show();
        dialog.setTitle(BCLStringUtils.getString(R.string.adm_qure_quit_camera));
        dialog.isShowTitleInfo(false);
        dialog.setListener(new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog) {
                dialog.dismiss();
                finish();
            }
        });
    }

    @Override
    public void onClickChangeWifi() {
        // Opens the system Wi-Fi settings; the view only refreshes when onStart runs again on
        // return and reaches its onResume.
        Intent intent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
        startActivity(intent);
    }

    @Override
    public void onCliclHelp() {
        //跳到帮助页面
        startActivity(new Intent(this, WifiHelpController.class));
    }

    @Override
    public void onClickNext() {

    }


    @Override
    public void noWifi() {
        // The null checks cover calls made before initDialog has assigned the dialogs.
        if (diaWifi != null) {
            diaWifi.show();
        }
    }

    @Override
    public void is5G() {
        if (diag5G != null) {
            diag5G.show();
        }
    }

    @Override
    public void onClickNext(WLANInfo wlanInfo) {
        // Every value read in getBundleData is forwarded, plus from, connType and random read
        // straight from this intent; from and connType default to -1 when absent.
        Intent intent = new Intent(this, WifiConnectDeviceController.class);
        intent.putExtra("wlanInfo", wlanInfo);
        intent.putExtra("strAPPwd", strAPPwd);
        intent.putExtra("strAPSSID", strAPSSID);
        intent.putExtra("deviceType", deviceType);
        intent.putExtra("isNewQrcode", isNewQrcode);
        intent.putExtra("isBarcodeReplace", isBarcodeReplace);
        intent.putExtra("from", getIntent().getIntExtra("from", -1));
        intent.putExtra("connType", getIntent().getIntExtra("connType", -1));
        intent.putExtra("updatepwd", updataPwdSuccess);
        intent.putExtra("random", getIntent().getStringExtra("random"));
        startActivity(intent);
        // The method goes on after finish, so the log line below is still written; the two
        // passwords pass through getAesEncrypt before logging, while the user name and other
        // fields are logged as they are.
        finish();
        //Wi-Fi摄像机添加：在配置路由界面点击配置路由时记录传递的参数
        BCLLog.logAction("Wifi camera add", "In the Configure Routing interface, click the Configure Routing button to enter the parameters:  wlanInfo: " +
                "u=" + wlanInfo.getWLAN_userName() + ", p=" + TDDataSDK.getInstance().getAesEncrypt(wlanInfo.getWLAN_password()) + ", save=" + wlanInfo.isSaveSuccessful() +
                " strAPPwd:" + TDDataSDK.getInstance().getAesEncrypt(strAPPwd) + " strAPSSID:" + strAPSSID + " deviceType:" + deviceType + " isNewQrcode:" +
                isNewQrcode + " from:" + getIntent().getIntExtra("from", -1) + " connType:" + getIntent().getIntExtra("connType", -1) + " updatepwd:" + updataPwdSuccess + " random:" + getIntent().getStringExtra("random"));
    }

    @Override
    public void hideNoWifiDialog() {
        if (diaWifi != null) {
            diaWifi.dismiss();
        }
    }


    @Override
    public void onClickCancle(int type) {
        // Cancel only dismisses the dialog that matches the type; any other type is ignored.
        if (type == WifiDialog.DIALOG_TYPE_5G) {
            if (diag5G != null) {
                diag5G.dismiss();
            }
        } else if (type == WifiDialog.DIALOG_TYPE_NOWIFI) {
            if (diaWifi != null) {
                diaWifi.dismiss();
            }
        }
    }

    @Override
    public void onClickPost(int type) {
        // Confirming either dialog dismisses it and then opens the system Wi-Fi settings through
        // onClickChangeWifi.
        if (type == WifiDialog.DIALOG_TYPE_5G) {
            if (diag5G != null) {
                diag5G.dismiss();
            }
            onClickChangeWifi();
        } else if (type == WifiDialog.DIALOG_TYPE_NOWIFI) {
            if (diaWifi != null) {
                diaWifi.dismiss();
            }
            onClickChangeWifi();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and routed to the same confirmation as onClickBack, so back
        // never closes the screen without that dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onClickBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
