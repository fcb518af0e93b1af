/*
 * Shows the camera Wi-Fi connection step and forwards its taps to a WifiConnectDeleget supplied
 * through setDeleget. setInflate inflates the layout into this view, and initViews looks up its
 * children and starts in automatic mode with the progress ring visible and Next hidden.
 * addListener then routes the back button, Next and three tip texts to onClickListener. The owner
 * feeds in the SSID and password through initData, progress and state text through updateProgress
 * and updateState, and switches to manual steps with showManualConnectWifiView or
 * showConnectViewAndroid10.
 */
package com.zalrevio.wificonnect.setting;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrevio.R;
import com.zalrevio.smartadd.newsmart.base.BaseView;
import com.zalrevio.wificonnect.setting.constract.WifiSettingDeleget;
import com.zalrevio.wificonnect.util.GifView;
import com.zalrevio.wificonnect.util.WIFICircularProgressView;
import com.mobile.commonlibrary.common.flavors.util.AppConfigUtil;
import com.mobile.commonlibrary.common.utils.AreaUtil;
import com.mobile.commonlibrary.common.utils.DensityUtil;
import com.mobile.commonlibrary.common.utils.RichEditorUtil;
import com.mobile.commonlibrary.common.utils.ThemeUtils;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

public class WifiConnectDeviceView extends BaseView implements View.OnClickListener{

	/**
	 * Null until setDeleget is called; onClickListener ignores every tap while it is null.
	 */
	private WifiSettingDeleget.WifiConnectDeleget deleget;
	
	public void setDeleget(WifiSettingDeleget.WifiConnectDeleget deleget) {
		this.deleget = deleget;
	}


	public WifiConnectDeviceView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private RelativeLayout mWifiBackRl;

	private TextView mTitleTxtWifi;

	private TextView mConnectTitle;

	private TextView mConnectNameWifi;

	private TextView mConnectPwdWifi;

	private LinearLayout mWifiSettingNextLin;

	private GifView mMiddleImgWifi;

	private TextView toastTxt;

	/**
	 * Both showToast overloads share this handler, so a new message of either kind cancels the
	 * hide still pending from an earlier one.
	 */
	private final Handler toastHandler = new Handler();

	private LinearLayout llAutoConnectWifiProgress;

	private RelativeLayout rlConnectMiddle;

	private RelativeLayout llWifiProgress;
	private TextView txtProgress;
	private TextView txtProgressState;
	private WIFICircularProgressView wifiCircularProgressView;

	private TextView tvResetTip;

	private LinearLayout llVoiceErrorTip;

	private TextView tvVoiceTipPwdError;

	private TextView tvVoiceTipTimeout;

	@Override
	protected void setInflate() {
		view = LayoutInflater.from(context).inflate(R.layout.wifi_setting_connect_device, this);
	}

	@Override
	public void initData(Object... args) {
		// args must hold at least two Strings, SSID first and password second. A null or empty
		// entry keeps whatever text the field already shows.
		if (args != null) {
			String ssid = (String) args[0];
			String password = (String) args[1];

			if (!TextUtils.isEmpty(ssid)) {
				mConnectNameWifi.setText(ssid);
			}

			if (!TextUtils.isEmpty(password)) {
				mConnectPwdWifi.setText(password);
			}
		}
	}

	@Override
	protected void initViews() {

		// These lookups need the layout inflated by setInflate to be in place already, or
		// findViewById returns null for them.
		mWifiBackRl = (RelativeLayout) findViewById(R.id.rl_wifi_back);
		mTitleTxtWifi = (TextView) findViewById(R.id.wifi_title_txt);
		mConnectNameWifi = (TextView) findViewById(R.id.wifi_connect_name);
		mConnectPwdWifi = (TextView) findViewById(R.id.wifi_connect_pwd);
		mConnectTitle = (TextView) findViewById(R.id.wifi_connect_title);
		mWifiSettingNextLin = (LinearLayout) findViewById(R.id.lin_wifi_setting_next);
		mMiddleImgWifi = (GifView) findViewById(R.id.wifi_middle_img);
		toastTxt = (TextView) findViewById(R.id.wifi_connect_toast);
		llAutoConnectWifiProgress = (LinearLayout) findViewById(R.id.ll_conntent_wifi_progress);
		rlConnectMiddle = (RelativeLayout) findViewById(R.id.rl_connect_middle);
		toastTxt.setText("");

		mTitleTxtWifi.setText(BCLStringUtils.getString(R.string.adm_wifiipc_config_wifi_connect));

		llVoiceErrorTip = (LinearLayout) findViewById(R.id.ll_voice_error_tip);

		tvResetTip = (TextView) findViewById(R.id.tv_reset_tip);

		tvVoiceTipPwdError = (TextView) findViewById(R.id.tv_voice_tip_pwd_error);

		tvVoiceTipTimeout = (TextView) findViewById(R.id.tv_voice_tip_timeout);

		BCLLog.logAction("Automatically connect to Wifi in camera configuration");
		// Initial state is automatic mode: the progress panel is shown, the manual step panel and
		// Next button are hidden, and the setup animation is fixed at 250 x 298 dp, centred.
		llAutoConnectWifiProgress.setVisibility(View.VISIBLE);
		rlConnectMiddle.setVisibility(View.GONE);
		RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(DensityUtil.dip2px(context, 250), DensityUtil.dip2px(context, 298));
		relativeParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		mMiddleImgWifi.setLayoutParams(relativeParams);
		mMiddleImgWifi.setGifResource(R.mipmap.config_wifi_gf);
		mWifiSettingNextLin.setVisibility(View.GONE);
		// The hotspot tip is chosen only when the app config lacks automatic Wi-Fi connection and
		// the device runs Android 10 (API 29) or later. Every other case gets the click-Next text.
		if(!AppConfigUtil.getInstance().isSupportAutoConnectWifi() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			mConnectTitle.setText(BCLStringUtils.getString(R.string.adm_wifi_connect_hotspot_tip));
		}else{
			mConnectTitle.setText(BCLStringUtils.getString(R.string.adm_wifiipc_click_next_to_connect));
		}

		txtProgressState = (TextView) findViewById(R.id.txt_progress_state);

		txtProgress = (TextView) findViewById(R.id.txt_wifi_progress);
		llWifiProgress = (RelativeLayout) findViewById(R.id.ll_wifi_progress);
		wifiCircularProgressView = (WIFICircularProgressView) findViewById(R.id.wifi_progress_circular);
		// The ring starts empty, so the first updateProgress call moves it up from 0.
		wifiCircularProgressView.setProgress(0);

		initRichEditor();
	}

	private void initRichEditor() {
		// Each tip text is underlined in full and drawn in the theme's Style_Color over a
		// translucent background. All three are made clickable in addListener and handled in
		// onClickListener.
		String tipResetText = BCLStringUtils.getString(R.string.adm_wifi_hotspot_not_found);
		RichEditorUtil.getInstance(tipResetText).builder()
				.setBackgroundColor(getResources().getColor(R.color.translucent))
				.setForegroundColor(ThemeUtils.getThemeColor(context, R.attr.Style_Color))
				.setUnderscore(tipResetText)
				.setText(tvResetTip);

		String tipPwdErrText = BCLStringUtils.getString(R.string.adm_wifi_connect_error_tip_pwd_err);
		RichEditorUtil.getInstance(tipPwdErrText).builder()
				.setBackgroundColor(getResources().getColor(R.color.translucent))
				.setForegroundColor(ThemeUtils.getThemeColor(context, R.attr.Style_Color))
				.setUnderscore(tipPwdErrText)
				.setText(tvVoiceTipPwdError);

		String tipTimeoutText = BCLStringUtils.getString(R.string.adm_wifi_connect_error_tip_network_err);
		RichEditorUtil.getInstance(tipTimeoutText).builder()
				.setBackgroundColor(getResources().getColor(R.color.translucent))
				.setForegroundColor(ThemeUtils.getThemeColor(context, R.attr.Style_Color))
				.setUnderscore(tipTimeoutText)
				.setText(tvVoiceTipTimeout);
	}

	@Override
	protected void addListener() {
		mWifiBackRl.setOnClickListener(this);
		mWifiSettingNextLin.setOnClickListener(this);

		// These are the same views stored in tvVoiceTipPwdError and tvVoiceTipTimeout, looked up
		// again by id.
		findViewById(R.id.tv_voice_tip_pwd_error).setOnClickListener(this);
		findViewById(R.id.tv_voice_tip_timeout).setOnClickListener(this);
		tvResetTip.setOnClickListener(this);
	}

	public void updateProgress(int progress) {
		String str = BCLStringUtils.getString(R.string.adm_device_update_completed);
		// The label is the completed string followed by the number and a percent sign; for
		// example, 40 gives the label plus "40%". The value is shown as given, with no clamping.
		txtProgress.setText(str + progress + "%");
		wifiCircularProgressView.setProgress(progress, 1500);
	}

	public void updateState(String name) {
		txtProgressState.setText(name);
	}

	@Override
	public void onClickListener(View v) {
		if(deleget == null) {
			return;
		}
		int id = v.getId();
		// Dispatch is by view id; a click from any other view falls through without a callback.
		if(id == R.id.rl_wifi_back) {
			deleget.onClickBack();
		} else if(id == R.id.lin_wifi_setting_next) {
			deleget.onClickNext();
		} else if(id == R.id.tv_voice_tip_pwd_error) {
			deleget.onClickWifiPwdErrorVoiceTip();
		} else if(id == R.id.tv_voice_tip_timeout) {
			deleget.onClickTimeoutErrorVoiceTip();
		} else if(id == R.id.tv_reset_tip) {
			deleget.onClickResetTip();
		}
	}

	public void showToast(int resId) {
		toastTxt.setText(resId);
		toastTxt.setVisibility(View.VISIBLE);
		// toastHandler binds to the looper of the thread that built this view, so call this on the
		// UI thread. Each call cancels any pending hide and posts its own after 1000 ms.
		toastHandler.removeCallbacksAndMessages(null);
		toastHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				toastTxt.setText("");
				toastTxt.setVisibility(View.GONE);
			}
		}, 1000);
	}

	public void showToast(String msg) {
		toastTxt.setText(msg);
		toastTxt.setVisibility(View.VISIBLE);
		// Hides the text before clearing it, the reverse order of the resource-id version, with
		// the same 1000 ms delay.
		toastHandler.removeCallbacksAndMessages(null);
		toastHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				toastTxt.setVisibility(View.GONE);
				toastTxt.setText("");
			}
		}, 1000);
	}

	/**
	 * Display camera networking interface in Android 10 version
	 */
	public void showConnectViewAndroid10(boolean isChecked) {
		// true restores the automatic layout from initViews, except that the title is always the
		// click-Next text, whatever the hotspot condition chosen there.
		if(isChecked) {
			RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(DensityUtil.dip2px(context, 250), DensityUtil.dip2px(context, 298));
			relativeParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			mMiddleImgWifi.setLayoutParams(relativeParams);
			mMiddleImgWifi.setGifResource(R.mipmap.config_wifi_gf);
			mWifiSettingNextLin.setVisibility(View.GONE);
			mConnectTitle.setText(BCLStringUtils.getString(R.string.adm_wifiipc_click_next_to_connect));
			rlConnectMiddle.setVisibility(View.GONE);
			llAutoConnectWifiProgress.setVisibility(View.VISIBLE);
		}else {
			// false only swaps the animation and shows Next, leaving the progress and step panels
			// as they were, unlike showManualConnectWifiView. Language type 1 gets wifi_step_gf;
			// any other value gets the _en animation.
			if(AreaUtil.getCurAppLuaType() == 1) {
				mMiddleImgWifi.setGifResource(R.mipmap.wifi_step_gf);
			} else {
				mMiddleImgWifi.setGifResource(R.mipmap.wifi_step_gf_en);
			}
			mWifiSettingNextLin.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Shows the manual connection steps instead of the automatic progress
	 */
	public void showManualConnectWifiView() {
		// Swaps the progress panel for the step panel; nothing here resets the ring, so its last
		// progress stays if the automatic view is shown again.
		llAutoConnectWifiProgress.setVisibility(View.GONE);
		rlConnectMiddle.setVisibility(View.VISIBLE);
		if(AreaUtil.getCurAppLuaType() == 1){
			mMiddleImgWifi.setGifResource(R.mipmap.wifi_step_gf);
		}else {
			mMiddleImgWifi.setGifResource(R.mipmap.wifi_step_gf_en);
		}
		mWifiSettingNextLin.setVisibility(View.VISIBLE);
		//Password can be selected
		mConnectPwdWifi.setTextIsSelectable(true);
		mConnectTitle.setText(BCLStringUtils.getString(R.string.adm_wifiipc_click_next_to_connect));
	}

	public void showVoiceErrorTipLayout(boolean isShow) {
		// One flag toggles the whole tip block, covering both the password-error and timeout texts
		// together.
		llVoiceErrorTip.setVisibility(isShow ? View.VISIBLE : View.GONE);
	}

	public void showResetTipButton() {
		// Nothing in this view hides the reset tip again once it is shown.
		tvResetTip.setVisibility(View.VISIBLE);
	}
}
