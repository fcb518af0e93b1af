/*
 * Controller that shows the hotspot name and password from its intent and answers the step view's
 * back, next and reset-tip callbacks. Back asks for confirmation in a reused dialog before
 * finishing. Next and reset tip each forward every incoming extra with addType set to 1, then
 * close this screen so it does not stay on the back stack.
 */
package com.zalrevio.wificonnect.apconnect;

import android.content.Intent;
import android.os.Bundle;

import com.zalrevio.R;
import com.zalrevio.wificonnect.setting.WifiResetNextController;
import com.zalrevio.wificonnect.setting.constract.WifiSettingDeleget;
import com.zalrevio.wificonnect.setting.dialog.AutoWifiDialog;
import com.zalrevio.wificonnect.wired.WifiConnectDeviceByWiredController;
import com.mobile.commonlibrary.common.mvp.base.BaseController;
import com.dranonix.bclstring.BCLStringUtils;

/**
 * Direct connection through the camera's hotspot: shows the hotspot name and password the phone
 * joins. Next hands the same extras to WifiConnectDeviceByWiredController, which joins the
 * hotspot, sets the device up and adds it; the reset tip opens the reset steps.
 */
public class WifiConnectDeviceByAPController extends BaseController implements WifiSettingDeleget.WifiConnectDeleget {

    /**
     * Read from the intent extras strAPSSID and strAPPwd; each is null when missing and is passed
     * to the view as is.
     */
    private String strAPSSID;
    private String strAPPwd;
    private WifiConnectDeviceByAPView apConnectView;
    private AutoWifiDialog backDialog;

    /**
     * These extras must be read before onCreateFunc, which hands them to the view.
     */
    @Override
    protected void getBundleData() {
        strAPSSID = getIntent().getStringExtra("strAPSSID");
        strAPPwd = getIntent().getStringExtra("strAPPwd");
    }

    @Override
    protected void onCreateFunc(Bundle savedInstanceState) {
        setContentView(R.layout.activity_device_ap_connect_controller);
        apConnectView = findViewById(R.id.ap_connect_view);
        apConnectView.setDeleget(this);
        apConnectView.initData(strAPSSID, strAPPwd);
    }

    @Override
    public void onClickBack() {
        // The dialog is built once and reused, while its title and title info are set again on
        // every show.
        if (backDialog == null) {
            backDialog = new AutoWifiDialog(this, R.style.dialog);
            backDialog.setCancelable(false);
            // Only the dialog's confirm button reaches this listener. It dismisses the dialog,
            // then closes the screen; the dialog's cancel button only dismisses.
            backDialog.setListener(dialog -> {
                dialog.dismiss();
                finish();
            });
        }
        backDialog.setTitle(BCLStringUtils.getString(R.string.adm_qure_quit_camera));
        backDialog.isShowTitleInfo(false);
        backDialog.show();
    }

    @Override
    public void onClickNext() {
        Intent intent = new Intent(this, WifiConnectDeviceByWiredController.class);
        if (getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        // This is put after the copied extras, so it replaces any addType the caller sent.
        intent.putExtra("addType", 1);
        startActivity(intent);
        finish();
    }

    @Override
    public void onClickResetTip() {
        Intent intent = new Intent(this, WifiResetNextController.class);
        if (getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        intent.putExtra("addType", 1);
        startActivity(intent);
        finish();
    }

    @Override
    public void onClickWifiPwdErrorVoiceTip() {
    }

    @Override
    public void onClickTimeoutErrorVoiceTip() {
    }

    @Override
    public void onCheckedChanged(boolean isChecked) {
    }
}
