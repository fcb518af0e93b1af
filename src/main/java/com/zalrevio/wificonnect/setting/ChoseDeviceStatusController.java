/*
 * Hosts the device-status step. It reads the device access-point SSID from the launching intent,
 * shows ChoseDeviceStatusView, and registers itself as that view's click delegate and as the
 * delegate of a no-Wi-Fi WifiDialog. When Next or Add is tapped, it compares the phone's current
 * SSID with the device SSID. A known, different SSID lets Next close the screen. Otherwise the
 * dialog asks the user to switch networks, and its confirm button opens the system Wi-Fi settings.
 * Losing window focus launches HideActivity.
 */
package com.zalrevio.wificonnect.setting;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.WindowManager;

import com.zalrevio.R;
import com.zalrevio.wificonnect.setting.constract.WifiSettingDeleget;
import com.zalrevio.wificonnect.setting.dialog.HideActivity;
import com.zalrevio.wificonnect.setting.dialog.WifiDialog;
import com.mobile.basesdk.bean.WLANInfo;
import com.mobile.commonlibrary.common.mvp.base.BaseController;
import com.mobile.commonlibrary.common.utils.DensityUtil;
import com.mobile.commonlibrary.common.utils.StatusBarUtil;
import com.mobile.commonlibrary.common.utils.WifiSupportUtil;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

public class ChoseDeviceStatusController extends BaseController implements WifiSettingDeleget.WifiChoseDeleget, WifiSettingDeleget.WifiDialogDeleget {

	private ChoseDeviceStatusView mConnectViewWifi;

	private WifiDialog diaWifi;

	private WLANInfo wlanInfo;

	private String factoryID;
	private String strAPSSID;

	@Override
	protected void getBundleData() {
		wlanInfo = (WLANInfo) getIntent().getSerializableExtra("wlanInfo");
		factoryID = getIntent().getStringExtra("factoryID");
		// A missing strAPSSID extra leaves it null, so ssid.equals(strAPSSID) is false and any
		// readable SSID counts as a different network.
		strAPSSID = getIntent().getStringExtra("strAPSSID");
	}

	/**
	 * Pop up frame
	 */
	private void initDialog() {
		diaWifi = new WifiDialog(this, R.style.dialog);
		WindowManager.LayoutParams p = diaWifi.getWindow().getAttributes();
		// The dialog is 303 x 218 dp, converted to pixels for the current screen density and
		// applied to the dialog's own window.
		p.width = DensityUtil.dip2px(this, 303);
		p.height = DensityUtil.dip2px(this, 218);
		diaWifi.getWindow().setAttributes(p);
		diaWifi.setValue(BCLStringUtils.getString(R.string.adm_wifiipc_connect_wifi_first), BCLStringUtils.getString(R.string.adm_wifiipc_connect_wifi_tip));
		diaWifi.setCancleValue(BCLStringUtils.getString(R.string.adm_local_setting_cancel));
		// Registering this class as delegate routes the dialog's cancel and confirm buttons back
		// to onClickCancle and onClickPost.
		diaWifi.setDeleget(this);
        diaWifi.setType(WifiDialog.DIALOG_TYPE_NOWIFI);
	}

	@Override
	protected void onCreateFunc(Bundle savedInstanceState) {
		setContentView(R.layout.activity_active_chose_device_status);
		//Light state bar
		if (0 != StatusBarUtil.StatusBarLightMode(this)) {
			// The status bar colour is applied only when StatusBarLightMode returns a nonzero
			// result.
			StatusBarUtil.initWindows(this, getResources().getColor(R.color.add_device_bg));
		}
		initView();
		initDialog();
	}

	private void initView() {
		mConnectViewWifi = (ChoseDeviceStatusView) findViewById(R.id.wifi_connect_view);
		mConnectViewWifi.setDeleget(this);
	}

	@Override
	public void onClickBack() {
		finish();
	}

	@Override
	public void onClickNext() {
		String ssid = WifiSupportUtil.getWIFIName(this);
		if(ssid != null)
		{
			// Example: with strAPSSID "IPC_1", a current SSID "Home" finishes the screen. "IPC_1",
			// the "<unknown ssid>" placeholder Android returns when the name cannot be read, or a
			// null name all show the dialog instead.
			if (!ssid.equals(strAPSSID) && !ssid.equals("<unknown ssid>")) {
				finish();
			} else {
				if (diaWifi != null) {
					diaWifi.show();
				}
			}
		}else{
			if (diaWifi != null) {
				diaWifi.show();
			}
		}
	}

	@Override
	public void onClickAdd() {
		String ssid = WifiSupportUtil.getWIFIName(this);
		if(ssid != null) {
			if (!ssid.equals(strAPSSID) && !ssid.equals("<unknown ssid>")) {
				// Unlike onClickNext, a different known network leaves the screen open and does
				// nothing.
				return;
			}else{
				if (diaWifi != null) {
					diaWifi.show();
				}
			}
		}else{
			if (diaWifi != null) {
				diaWifi.show();
			}
		}
	}

	@Override
	public void onClickCancle(int dialogID) {
		if (diaWifi != null) {
			diaWifi.dismiss();
		}
	}

	@Override
	public void onClickPost(int dialogID) {
		if(diaWifi != null){
			diaWifi.dismiss();
		}
		// The dialog is dismissed before the system Wi-Fi settings screen is started on top.
		onClickChangeWifi();
	}

	public void onClickChangeWifi() {
		Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
		startActivity(intent);
	}

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Any focus loss starts HideActivity, including one caused by a dialog or other window
        // shown over this activity.
        if(!hasFocus) {
            Intent intent = new Intent(this, HideActivity.class);
            startActivity(intent);
            BCLLog.e("tag", "onWindowFocusChanged: Intercept pop-up window");
        }
    }
}
