/*
 * Shows the outcome of a Wi-Fi setup attempt and lets the user either go on to the next setup
 * screen or leave after confirming. Values read from the launching intent pick the success or
 * failure text and image, and the same values are passed on unchanged to the next screen. The back
 * button and the on-screen back control both open one reusable confirmation dialog, and only that
 * dialog's listener finishes the screen. When the window loses focus while that dialog is not
 * showing, another activity is started.
 */
package com.zalrevio.wificonnect.setting;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrevio.R;
import com.zalrevio.wificonnect.setting.dialog.AutoWifiDialog;
import com.zalrevio.wificonnect.setting.dialog.HideActivity;
import com.mobile.basesdk.bean.WLANInfo;
import com.mobile.commonlibrary.common.mvp.base.BaseController;
import com.mobile.commonlibrary.common.utils.StatusBarUtil;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

public class ActiveResultController extends BaseController implements View.OnClickListener {


    /**
     * These values, like wlanInfo, fromType and addType, are not used on this screen; they are
     * kept only to be forwarded by onClick.
     */
    private String strAPPwd, strAPSSID;
    private WLANInfo wlanInfo;
    private boolean animated;
    private TextView mTitleTxtWifi;
    private ImageView mResultImgWifi;
    private TextView mResultTxtWifi;
    private TextView mSettingBottomTxtWifi;
    private int fromType;
    private int addType;

    private boolean updataPwdSuccess = false;
    private RelativeLayout mWifiBackRl;
    private LinearLayout mWifiSettingNextLin;
    private ImageView keyImg;

    /**
     * Each missing extra falls back to a default: for example, an intent without "from" leaves
     * fromType at -1, and one without "animated" selects the failure layout.
     */
    @Override
    protected void getBundleData() {
        wlanInfo = (WLANInfo) getIntent().getSerializableExtra("wlanInfo");
        strAPSSID = getIntent().getStringExtra("strAPSSID");
        strAPPwd = getIntent().getStringExtra("strAPPwd");
        animated = getIntent().getBooleanExtra("animated", false);
        fromType = getIntent().getIntExtra("from", -1);
        addType = getIntent().getIntExtra("addType", -1);
        updataPwdSuccess = getIntent().getBooleanExtra("updatepwd", false);
    }

    @Override
    protected void onCreateFunc(Bundle savedInstanceState) {
        setContentView(R.layout.activity_active_result_controller);
        // The status bar colour is set only when StatusBarLightMode returns a nonzero result.
        if (StatusBarUtil.StatusBarLightMode(this) != 0) {
            StatusBarUtil.initWindows(this, getResources().getColor(R.color.add_device_bg));
        }
        // initView must run before initData, which writes to the views it looks up. initBackdialog
        // must run before any back press, because onClickBack calls show on backDialog, which is
        // null until then.
        initView();
        initData();
        initBackdialog();
    }

    private void initData() {

        // Success shows the finish label on the bottom control, while failure reuses the failure
        // message for both texts.
        if (animated) {
            mResultTxtWifi.setText(BCLStringUtils.getString(R.string.adm_wifiipc_config_success));
            mSettingBottomTxtWifi.setText(BCLStringUtils.getString(R.string.adm_smart_camera_btn_finish));
            mResultImgWifi.setImageResource(R.mipmap.wifi_set_success);
        } else {
            mResultTxtWifi.setText(BCLStringUtils.getString(R.string.adm_wifiipc_config_failed));
            mSettingBottomTxtWifi.setText(BCLStringUtils.getString(R.string.adm_wifiipc_config_failed));
            mResultImgWifi.setImageResource(R.mipmap.wifi_set_faild);
        }
    }

    private void initView() {
        mWifiBackRl = (RelativeLayout) findViewById(R.id.rl_wifi_back);
        mWifiBackRl.setOnClickListener(this);
        mTitleTxtWifi = (TextView) findViewById(R.id.wifi_title_txt);
        mResultImgWifi = (ImageView) findViewById(R.id.wifi_result_img);
        mResultTxtWifi = (TextView) findViewById(R.id.wifi_result_txt);
        mSettingBottomTxtWifi = (TextView) findViewById(R.id.wifi_setting_bottom_txt);
        mWifiSettingNextLin = (LinearLayout) findViewById(R.id.lin_wifi_setting_next);
        mWifiSettingNextLin.setOnClickListener(this);
    }




    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.rl_wifi_back) {
            onClickBack();
        } else if (vId == R.id.lin_wifi_setting_next) {
            // All stored values are forwarded, but "animated" is forced to false and "needClose"
            // to true. finish() then removes this screen from the back stack.
            Intent intent = new Intent(this, WifiResetNextController.class);
            intent.putExtra("wlanInfo", wlanInfo);
            intent.putExtra("animated", false);
            intent.putExtra("strAPPwd", strAPPwd);
            intent.putExtra("strAPSSID", strAPSSID);
            intent.putExtra("from", fromType);
            intent.putExtra("addType", addType);
            intent.putExtra("needClose", true);
            startActivity(intent);
            finish();
        }
    }

    public void onClickBack() {
        backDialog.show();
    }

    private AutoWifiDialog backDialog;

    private void initBackdialog() {
        // The dialog is created once and reused, but its title, title visibility and listener are
        // set again on every call.
        if (backDialog == null) {
            backDialog = new AutoWifiDialog(this, R.style.dialog);
            backDialog.setCancelable(false);
        }

        backDialog.setTitle(BCLStringUtils.getString(R.string.adm_qure_quit_camera));
        backDialog.isShowTitleInfo(false);
        // Confirming is the only path that closes the screen: the dialog is dismissed first, then
        // the activity finishes.
        backDialog.setListener(new AutoWifiDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog) {
                dialog.dismiss();
                finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here, so the system does not finish the activity and the
        // confirmation dialog decides instead.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onClickBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!hasFocus) {//失去焦点
            // Showing backDialog itself takes focus from the window, so this check keeps that case
            // from starting the other activity.
            if (null != backDialog && backDialog.isShowing()) {//对话框在展示，则不采取动作
                BCLLog.e("tag", "onWindowFocusChanged: Do not intercept");
            } else {//拦截弹窗
                startActivity(new Intent(this, HideActivity.class));
                BCLLog.e("tag", "onWindowFocusChanged: Intercept pop-up window");
            }
        }
    }

}
