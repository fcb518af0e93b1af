/*
 * Activity in the Wi-Fi add flow that shows WifiResetView and plays a blue-light voice tip while
 * it is visible. getBundleData reads the AP credentials, add and connection types, and QR flags
 * from the launching Intent, and these are forwarded to whichever screen comes next. Next goes to
 * AP direct connect when addType is 1 and to WifiStartSettingController otherwise, finishing this
 * screen either way. The light tip opens WifiResetNextController and keeps this screen. Back, by
 * button or hardware key, asks for confirmation before closing.
 */
package com.zalrevio.wificonnect.setting;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.zalrevio.R;
import com.zalrevio.wificonnect.apconnect.WifiConnectDeviceByAPController;
import com.zalrevio.wificonnect.setting.constract.WifiSettingDeleget;
import com.zalrevio.wificonnect.util.WifiTTSPlayer;
import com.mobile.commonlibrary.common.mvp.base.BaseController;
import com.mobile.commonlibrary.common.utils.StatusBarUtil;
import com.mobile.commonlibrary.common.widget.dialog.CommomDialog;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

/**
 * Des:忘记密码
 */

public class WifiResetController extends BaseController implements WifiSettingDeleget.WifiRestView {

    private WifiResetView mResetViewWifi;
    private boolean isNewQrcode;

    @Override
    protected void getBundleData() {
        strAPSSID = getIntent().getStringExtra("strAPSSID");
        strAPPwd = getIntent().getStringExtra("strAPPwd");
        // -1 marks an absent extra and falls into the non-1 branch of onClickNext.
        addType = getIntent().getIntExtra("addType", -1);
        connType = getIntent().getIntExtra("connType", -1);
        deviceType = getIntent().getStringExtra("deviceType");
        isNewQrcode = getIntent().getBooleanExtra("isNewQrcode", false);
        isBarcodeReplace = getIntent().getBooleanExtra("isBarcodeReplace", false);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // When the activity is re-delivered to this existing instance, the blue-light confirmation
        // in the view is cleared.
        if (mResetViewWifi != null) {
            mResetViewWifi.uncheckBlueLight();
        }
    }

    @Override
    protected void onCreateFunc(Bundle savedInstanceState) {
        setContentView(R.layout.activity_wifi_reset_controller);
        // The status bar is recoloured only when StatusBarLightMode returns non-zero.
        if (StatusBarUtil.StatusBarLightMode(this) != 0x0000){
            StatusBarUtil.initWindows(this, getResources().getColor(R.color.add_device_bg));
        }
        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        //语音播放
        WifiTTSPlayer.playBlueLightTip();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //停止语音播放
        WifiTTSPlayer.stopCurrentMedia();
    }

    private void initView() {
        mResetViewWifi = (WifiResetView) findViewById(R.id.wifi_reset_view);
        // Registers this activity as the target for the view's back, next and light-tip callbacks.
        mResetViewWifi.setDeleget(this);
    }

    @Override
    public void onClickBack() {

        CommomDialog dialog = new CommomDialog(this, R.style.dialog);
        dialog.show();
        dialog.setTitle(BCLStringUtils.getString(R.string.adm_qure_quit_camera));
        dialog.isShowTitleInfo(false);
        // Confirming closes the dialog and finishes the screen; without confirmation the screen
        // stays open.
        dialog.setListener(new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog) {
                dialog.dismiss();
                finish();
                BCLLog.a("Wifi camera add", "Configure the camera - Exit the wireless add configuration through the camera");
            }
        });
    }

    @Override
    public void onClickNext() {
        // Only addType 1 goes straight to AP connect, and that path carries no random extra; every
        // other value, including -1, goes to WifiStartSettingController.
        if (addType == 1) {
            Intent intent = new Intent(this, WifiConnectDeviceByAPController.class);
            intent.putExtra("strAPPwd", strAPPwd);
            intent.putExtra("strAPSSID", strAPSSID);
            intent.putExtra("from", getIntent().getIntExtra("from", -1));
            intent.putExtra("connType", connType);
            intent.putExtra("deviceType", deviceType);
            intent.putExtra("isNewQrcode", isNewQrcode);
            intent.putExtra("isBarcodeReplace", isBarcodeReplace);
            startActivity(intent);
            finish();
            // The Wi-Fi password appears in the log only in the AES-encrypted form returned by
            // TDDataSDK.
            BCLLog.a("Wifi camera add", "Configure the camera interface, click the Next button, add directly through the camera, and enter the addType:" + addType + " strAPPwd:" + TDDataSDK.getInstance().getAesEncrypt(strAPPwd) + " strAPSSID:" + strAPSSID + " connType:" + connType + " deviceType:" + deviceType + " from:" + getIntent().getIntExtra("from", -1));
        } else {
            Intent intent = new Intent(this, WifiStartSettingController.class);
            intent.putExtra("strAPPwd", strAPPwd);
            intent.putExtra("strAPSSID", strAPSSID);
            intent.putExtra("connType", connType);
            intent.putExtra("deviceType", deviceType);
            intent.putExtra("isNewQrcode", isNewQrcode);
            intent.putExtra("isBarcodeReplace", isBarcodeReplace);
            intent.putExtra("random", getIntent().getStringExtra("random"));
            intent.putExtra("from", getIntent().getIntExtra("from", -1));
            startActivity(intent);
            finish();
            BCLLog.a("Wifi camera add", "Configure the camera interface, click the Next button, and add it wirelessly addType:" + addType + " strAPPwd:" + TDDataSDK.getInstance().getAesEncrypt(strAPPwd) + " strAPSSID:" + strAPSSID + " connType:" + connType + " deviceType:" + deviceType + " random:" + getIntent().getStringExtra("random") + " from:" + getIntent().getIntExtra("from", -1));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onClickBack();
            // Consuming the key makes the hardware back show the same confirmation instead of
            // closing at once.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 指示灯提示点击事件，跳转到重置页
     */
    @Override
    public void onClickLightTip() {
        // This screen is not finished here, so going back from the reset page returns to it;
        // addType is forwarded so WifiResetNextController can pick its branch.
        Intent mIntent = new Intent(this, WifiResetNextController.class);
        mIntent.putExtra("strAPPwd", strAPPwd);
        mIntent.putExtra("strAPSSID", strAPSSID);
        mIntent.putExtra("deviceType", deviceType);
        mIntent.putExtra("isNewQrcode", isNewQrcode);
        mIntent.putExtra("isBarcodeReplace", isBarcodeReplace);
        mIntent.putExtra("from", getIntent().getIntExtra("from", -1));
        mIntent.putExtra("connType", connType);
        mIntent.putExtra("random", getIntent().getStringExtra("random"));
        mIntent.putExtra("addType", addType);
        startActivity(mIntent);
    }

    /**
     * Filled in getBundleData and copied unchanged into the next screen's extras.
     */
    private String strAPSSID;
    private String strAPPwd;
    private int addType;
    private int connType;
    private String deviceType;
    private boolean isBarcodeReplace;
}
