/*
 * Renders the connect step of an access-point Wi-Fi setup as a custom view: it shows the hotspot
 * name and password, a GIF, a circular progress indicator and a state line, and forwards button
 * taps to a delegate. `initViews` starts in the automatic-connect state, with the progress shown,
 * the manual section hidden and "next" hidden. Its title depends on whether the app config
 * supports auto-connect and, if not, on the Android version. The owner switches layouts through
 * `showConnectViewAndroid10` and `showManualConnectWifiView` and reports progress through
 * `updateProgress`, `finishProgress` and `updateState`.
 */
package com.zalrevio.wificonnect.apconnect;

import android.content.Context;
import android.os.Build;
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
import com.dranonix.bclstring.BCLStringUtils;

public class WifiConnectDeviceByAPView extends BaseView implements View.OnClickListener
{

    private RelativeLayout mWifiBackRl;
    private TextView mTitleTxtWifi,mConnectTitle,toastTxt;
    private GifView mMiddleImgWifi;
    private TextView mConnectNameWifi;
    private TextView mConnectPwdWifi,tvResetTip;
    private LinearLayout mWifiSettingNextLin;
    private TextView txtProgressState;
    private TextView txtProgress;
    private RelativeLayout llWifiProgress;
    private WIFICircularProgressView wifiCircularProgressView;

    /**
     * Receives back, next and reset-tip taps; while it is null all taps are ignored.
     */
    private WifiSettingDeleget.WifiConnectDeleget deleget;

    private RelativeLayout rlConnectMiddle;
    private LinearLayout llAutoConnectWifiProgress;

    public void setDeleget(WifiSettingDeleget.WifiConnectDeleget deleget)
    {
        this.deleget = deleget;
    }

    public WifiConnectDeviceByAPView(Context context, AttributeSet attrs)
    {
        super(context,attrs);
    }

    @Override
    protected void setInflate()
    {
        // The layout is inflated with this view as its parent, so its children become part of this
        // view.
        view = LayoutInflater.from(context).inflate(R.layout.ap_connect_device, this);
    }

    @Override
    public void initData(Object... args)
    {
        // Expects the name at index 0 and the password at index 1 as Strings; with fewer than two
        // arguments nothing changes, and a non-String value throws ClassCastException.
        if (args!=null && args.length >= 2)
        {
            String name = (String)args[0];
            String pwd = (String)args[1];
            // An empty name or password leaves the text already shown in place.
            if (!TextUtils.isEmpty(name))
            {
                mConnectNameWifi.setText(name);
            }
            if (!TextUtils.isEmpty(pwd)) {
                mConnectPwdWifi.setText(pwd);
            }
        }
    }

    @Override
    protected void initViews()
    {
        mWifiBackRl = (RelativeLayout)findViewById(R.id.rl_wifi_back);
        mTitleTxtWifi = (TextView)findViewById(R.id.wifi_title_txt);

        mConnectNameWifi = (TextView)findViewById(R.id.wifi_connect_name);
        mConnectPwdWifi = (TextView)findViewById(R.id.wifi_connect_pwd);
        mConnectTitle = (TextView)findViewById(R.id.wifi_connect_title);
        toastTxt = (TextView)findViewById(R.id.wifi_connect_toast);

        mMiddleImgWifi = findViewById(R.id.wifi_middle_img);
        //wifi 连接进度
        llAutoConnectWifiProgress = findViewById(R.id.ll_conntent_wifi_progress);
        rlConnectMiddle = findViewById(R.id.rl_connect_middle);
        mWifiSettingNextLin = (LinearLayout)findViewById(R.id.lin_wifi_setting_next);

        tvResetTip = (TextView)findViewById(R.id.tv_reset_tip);

        toastTxt.setText("");
        mTitleTxtWifi.setText(BCLStringUtils.getString(R.string.adm_wifiipc_config_wifi_connect));

        llAutoConnectWifiProgress.setVisibility(View.VISIBLE);
        rlConnectMiddle.setVisibility(View.GONE);
        // The GIF is fixed at 250 x 298 dp, converted to pixels for this screen's density, and
        // centred.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DensityUtil.dip2px(context,250),DensityUtil.dip2px(context,298));
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        mMiddleImgWifi.setLayoutParams(params);
        mMiddleImgWifi.setGifResource(R.mipmap.config_wifi_gf);
        mWifiSettingNextLin.setVisibility(View.INVISIBLE);
        // When auto-connect is unsupported, Android 10 (Q) and later gets the hotspot tip and
        // older versions get the click-next prompt, the same text used when auto-connect is
        // supported.
        if (AppConfigUtil.getInstance().isSupportAutoConnectWifi()) {
            mConnectTitle.setText(BCLStringUtils.getString(R.string.adm_wifiipc_click_next_to_connect));
        } else {
            //Android 10及以上不支持自动连接wifi
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                mConnectTitle.setText(BCLStringUtils.getString(R.string.adm_wifi_connect_hotspot_tip));

            } else {
                mConnectTitle.setText(BCLStringUtils.getString(R.string.adm_wifiipc_click_next_to_connect));
            }
        }

        txtProgressState = (TextView) findViewById(R.id.txt_progress_state);
        txtProgress = (TextView) findViewById(R.id.txt_wifi_progress);
        llWifiProgress = (RelativeLayout) findViewById(R.id.ll_wifi_progress);
        wifiCircularProgressView =
                findViewById(R.id.wifi_progress_circular);
        // Progress starts at 0 and the label shows the "completed" text followed by 0%.
        wifiCircularProgressView.setProgress(0);
        txtProgress.setText(BCLStringUtils.getString(R.string.adm_device_update_completed)+"0%");
        initRichEditor();
    }

    private void initRichEditor(){
        String resetTip = BCLStringUtils.getString(R.string.adm_wifi_hotspot_not_found);
        // Underlines the whole tip text in the theme's Style_Color on a translucent background, so
        // it reads as a link.
        RichEditorUtil.getInstance(resetTip).builder()
                .setBackgroundColor(getResources().getColor(R.color.translucent))
                .setForegroundColor(ThemeUtils.getThemeColor(context, R.attr.Style_Color))
                .setUnderscore(resetTip)
                .setText(tvResetTip);
    }

    @Override
    protected void addListener()
    {
        mWifiBackRl.setOnClickListener(this);
        mWifiSettingNextLin.setOnClickListener(this);
        tvResetTip.setOnClickListener(this);
    }

    @Override
    public void onClickListener(View v)
    {
        // Routes each tap by view id; ids other than the three listed are ignored.
        if (deleget == null) return;
        int id = v.getId();
        if (id == R.id.rl_wifi_back) {
            //返回
            deleget.onClickBack();
        } else if (id == R.id.lin_wifi_setting_next) {
            deleget.onClickNext();
        } else if (id == R.id.tv_reset_tip) {
            deleget.onClickResetTip();
        }
    }


    /**
     * 更新进度
     *
     * @param progress : 100%
     */
    public void updateProgress(int progress) {
        // Values above 99 are capped at 99, for example 100 is shown as 99% and passed to the
        // circle as 99 with 1500L; only `finishProgress` reaches 100. Negative values are not
        // capped.
        txtProgress.setText(BCLStringUtils.getString(R.string.adm_device_update_completed) + (progress > 99 ? 99 : progress) + "%");
        wifiCircularProgressView.setProgress(progress > 99 ? 99 : progress, 1500L);
    }

    public void finishProgress() {
        // The circle is set to 100 before it is hidden, and the text label is left as it was.
        wifiCircularProgressView.setProgress(100);
        wifiCircularProgressView.setVisibility(GONE);
    }

    public void updateState(String state) {
        txtProgressState.setText(state);
    }

    public void showConnectViewAndroid10(boolean showAuto){
        // True restores the same automatic layout that `initViews` builds; false switches only the
        // GIF and reveals "next" without changing which section is visible.
        if (showAuto){
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DensityUtil.dip2px(context, 250), DensityUtil.dip2px(context, 298));
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            mMiddleImgWifi.setLayoutParams(params);
            mMiddleImgWifi.setGifResource(R.mipmap.config_wifi_gf);
            mWifiSettingNextLin.setVisibility(View.INVISIBLE);
            mConnectTitle.setText(BCLStringUtils.getString(R.string.adm_wifiipc_click_next_to_connect));
            rlConnectMiddle.setVisibility(View.GONE);
            llAutoConnectWifiProgress.setVisibility(View.VISIBLE);
        }else {

            // A language type of 1 picks the Chinese step GIF; any other value uses the English
            // one.
            if (AreaUtil.getCurAppLuaType() == 1) //中文
                mMiddleImgWifi.setGifResource(R.mipmap.wifi_step_gf);
            else
                mMiddleImgWifi.setGifResource(R.mipmap.wifi_step_gf_en);

            mWifiSettingNextLin.setVisibility(View.VISIBLE);
        }
    }


    public void showManualConnectWifiView(){
        // Unlike the false branch of `showConnectViewAndroid10`, this also hides the progress
        // section, shows the middle section, and lets the user select the password text to copy
        // it.
        llAutoConnectWifiProgress.setVisibility(View.GONE);
        rlConnectMiddle.setVisibility(View.VISIBLE);
        if (AreaUtil.getCurAppLuaType() == 1) //中文
            mMiddleImgWifi.setGifResource(R.mipmap.wifi_step_gf);
        else
            mMiddleImgWifi.setGifResource(R.mipmap.wifi_step_gf_en);

        mWifiSettingNextLin.setVisibility(View.VISIBLE);
        mConnectPwdWifi.setTextIsSelectable(true);
    }

    public void showResetTipButton() {
        tvResetTip.setVisibility(VISIBLE);
    }
}
