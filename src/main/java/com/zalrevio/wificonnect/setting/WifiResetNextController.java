/*
 * Follow-up screen after a device reset, shown through WifiResetNextView, whose behaviour depends
 * on the addType read from the Intent. For types other than 1 and 3 it shows a one-button notice
 * about the reset, and type 2 also plays a reset voice tip; types 1 and 3 get updated view text
 * instead. Next sends type 3 to the wired flow, type 1 to AP direct connect, and every other value
 * to the blue-light screen through ARouter, finishing this screen each time. Back finishes at once
 * unless needClose was passed, in which case a prebuilt dialog asks first.
 */
package com.zalrevio.wificonnect.setting;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.zalrevio.R;
import com.mobile.commonlibrary.common.mvp.base.BaseController;
import com.zalrevio.wificonnect.apconnect.WifiConnectDeviceByAPController;
import com.zalrevio.wificonnect.setting.constract.WifiSettingDeleget;
import com.zalrevio.wificonnect.setting.dialog.AutoWifiDialog;
import com.zalrevio.wificonnect.util.WifiTTSPlayer;
import com.zalrevio.wificonnect.wired.WifiConnectDeviceByWiredController;
import com.alibaba.android.arouter.launcher.ARouter;
import com.mobile.commonlibrary.common.utils.StatusBarUtil;
import com.mobile.commonlibrary.common.widget.dialog.AssOneBtnDialog;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

/**
 * Des:忘记密码下一步
 */
public class WifiResetNextController extends BaseController implements WifiSettingDeleget.ViewBase {

    private String strAPSSID, strAPPwd;
    private WifiResetNextView mResetNextViewWifi;
    private AutoWifiDialog backDialog;
    /**
     * When true, back shows the confirmation dialog instead of finishing directly.
     */
    private boolean needClose = false;
    private int addType;
    private int connType;
    private String deviceType;
    private boolean isNewQrcode;
    private boolean isBarcodeReplace;

    @Override
    protected void getBundleData() {
        strAPSSID = getIntent().getStringExtra("strAPSSID");
        strAPPwd = getIntent().getStringExtra("strAPPwd");
        needClose = getIntent().getBooleanExtra("needClose", false);
        // Absent means -1, which later takes the notice and ARouter branches like type 2.
        addType = getIntent().getIntExtra("addType", -1);
        connType = getIntent().getIntExtra("connType", -1);
        deviceType = getIntent().getStringExtra("deviceType");
        isNewQrcode = getIntent().getBooleanExtra("isNewQrcode", false);
        isBarcodeReplace = getIntent().getBooleanExtra("isBarcodeReplace", false);
    }

    @Override
    protected void onCreateFunc(Bundle savedInstanceState) {
        setContentView(R.layout.activity_wifi_reset_next_controller);
        if (StatusBarUtil.StatusBarLightMode(this)!= 0x0000){
            StatusBarUtil.initWindows(this, getResources().getColor(R.color.add_device_bg));
        }
        initView();
        initBackdialog();
        // For example, addType 2 or -1 shows the notice, while 1 and 3 skip it; this is the same
        // split initView uses for updateTxt.
        if (addType != 3 && addType != 1) {
            new AssOneBtnDialog(this, new AssOneBtnDialog.DialogListener() {
                @Override
                public void onOk() {
                }
            }, "", BCLStringUtils.getString(R.string.adm_wifiipc_rest_post), BCLStringUtils.getString(R.string.adm_wifiipc_has_reset)).show();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The voice tip is limited to type 2, matching the stop in onPause.
        if (addType == 2) {
            WifiTTSPlayer.playResetTip(); //语音播放
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (addType == 2) {
            WifiTTSPlayer.stopCurrentMedia(); //停止播放
        }
    }


    private void initView() {
        mResetNextViewWifi = (WifiResetNextView) findViewById(R.id.wifi_reset_next_view);
        mResetNextViewWifi.setDeleget(this);
        if (addType == 3 || addType == 1) {
            mResetNextViewWifi.updateTxt();
        }
    }

    private void initBackdialog() {
        // The null check lets repeated calls reuse one dialog; setCancelable(false) keeps back
        // presses and outside touches from dismissing it.
        if (backDialog == null) {
            backDialog = new AutoWifiDialog(this, R.style.dialog);
            backDialog.setCancelable(false);
        }
        backDialog.setTitle(BCLStringUtils.getString(R.string.adm_qure_quit_camera));
        backDialog.isShowTitleInfo(false);
        // Built in onCreateFunc so that onClickBack can show it without creating it; confirming
        // finishes the screen.
        backDialog.setListener(new AutoWifiDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog) {
                dialog.dismiss();
                finish();
            }
        });
    }

    @Override
    public void onClickBack() {
        if (needClose) {
            backDialog.show();
        } else {
            finish();
        }
    }

    @Override
    public void onClickNext() {
        if (addType == 3) { //网线
            /**
             * 1、不需要接口
             * 2、跳转到网线添加首页WifiConnectDeviceByWiredController
             */
            Intent intent = new Intent(this, WifiConnectDeviceByWiredController.class);
            intent.putExtra("strAPPwd", strAPPwd);
            intent.putExtra("strAPSSID", strAPSSID);
            // from is fixed at 0 on this path instead of being copied from the incoming Intent.
            intent.putExtra("from", 0);
            intent.putExtra("connType", connType);
            intent.putExtra("addType", 3);
            intent.putExtra("deviceType", deviceType);
            intent.putExtra("isNewQrcode", isNewQrcode);
            intent.putExtra("isBarcodeReplace", isBarcodeReplace);
            intent.putExtra("random", getIntent().getStringExtra("random"));
            startActivity(intent);
            finish();
            BCLLog.a("Reset camera - reset successful-Enter parameters in jump camera configuration addType:3 strAPPwd:" + TDDataSDK.getInstance().getAesEncrypt(strAPPwd) + " strAPSSID:" + strAPSSID + " connType:" + connType + " deviceType:" + deviceType + " isNewQrcode:" + isNewQrcode + " from:0 random:" + getIntent().getStringExtra("random"));
        } else if (addType == 1) { //通过设备热点直连
            // This path forwards fewer extras: no deviceType, QR flags or random.
            Intent intent = new Intent(this, WifiConnectDeviceByAPController.class);
            intent.putExtra("strAPPwd", strAPPwd);
            intent.putExtra("strAPSSID", strAPSSID);
            intent.putExtra("connType", connType);
            intent.putExtra("addType", 1);
            intent.putExtra("from", getIntent().getIntExtra("from", -1));
            startActivity(intent);
            finish();
            BCLLog.a("Reset camera - reset successful-Jump camera directly into the camera addType:1 strAPPwd:" + TDDataSDK.getInstance().getAesEncrypt(strAPPwd) + " strAPSSID:" + strAPSSID + " connType:" + connType + " from:" + getIntent().getIntExtra("from", -1));
        } else { //原设备添加 addType = 2
            // Covers addType 2 and any other value. The extra keys match the ones
            // WifiResetController's getBundleData reads, so the reset details survive the return
            // trip.
            ARouter.getInstance().build("/zalrevio/wificonnect/setting/WifiResetController").withInt("from", getIntent().getIntExtra("from", -1)).withInt("addType", addType).withInt("connType", connType).withString("strAPPwd", strAPPwd).withString("strAPSSID", strAPSSID).withString("deviceType", deviceType).withBoolean("isNewQrcode", isNewQrcode).withBoolean("isBarcodeReplace", isBarcodeReplace).withString("random", getIntent().getStringExtra("random")).navigation();
            finish();
            BCLLog.a("Reset camera - reset successful-Jump to blue light confirm page, input parameters strAPPwd:" + TDDataSDK.getInstance().getAesEncrypt(strAPPwd) + " strAPSSID:" + strAPSSID + " connType:" + connType + " deviceType:" + deviceType + " isNewQrcode:" + isNewQrcode + " from:" + getIntent().getIntExtra("from", -1) + " random:" + getIntent().getStringExtra("random"));

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onClickBack();
            // Consuming the key sends the hardware back through the same needClose check as the
            // on-screen button.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
