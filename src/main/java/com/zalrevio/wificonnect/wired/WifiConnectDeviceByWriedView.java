/*
 * Shows the wired connection step of Wi-Fi setup. It displays the network name and password and
 * switches between two panels: an automatic-connect progress panel, shown at start, and a manual
 * guide with a step animation. The choice between them is made through showConnectViewAndroid10
 * and showManualConnectWifiView. Progress and state text are pushed in from outside through
 * updateProgress and updateState. Taps on back, next and the reset tip are forwarded to the
 * delegate set with setDeleget.
 */
package com.zalrevio.wificonnect.wired;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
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

/**
 * 有线 配网连接界面
 */
public class WifiConnectDeviceByWriedView extends BaseView implements View.OnClickListener{

    private RelativeLayout mWifiBackRl;
    private TextView mTitleTxtWifi;//标题
    private TextView mConnectNameWifi;//wifi名字
    private TextView mConnectPwdWifi;//wifi密码
    private TextView toastTxt;//toastTxt的说明
    private TextView mConnectTitle;//导航标题
    private TextView mSettingBottomTxtWifi;//wifi连接描述
    private LinearLayout mWifiSettingNextLin;//下一步的按钮
    private GifView mMiddleImgWifi;//中部图片
    private RelativeLayout rlConnectMiddle;//指引连接界面

    private LinearLayout llAutoConnectWifiProgress;
    /**
     * This receives all click events; while it is null, onClickListener ignores every tap.
     */
    private WifiSettingDeleget.WifiConnectDeleget deleget;

    private ImageView imgWifi;
    private TextView txtProgress;
    private WIFICircularProgressView wifiCircularProgressView;
    private TextView txtProgressState;
    private RelativeLayout llWifiProgress;

    private TextView tvResetTip;//所有的wifi都连接不上，重设设备

    public void setDeleget(WifiSettingDeleget.WifiConnectDeleget deleget) {
        this.deleget = deleget;
    }

    public WifiConnectDeviceByWriedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void setInflate() {
        // The layout is attached to this view itself, and its root is kept in the inherited view
        // field.
        view = LayoutInflater.from(context).inflate(R.layout.wifi_setting_connect_device, this);
    }

    @Override
    public void initData(Object... data) {
        // A null array is ignored. Otherwise it must hold at least two elements, name then
        // password, each a String or null. A shorter array throws ArrayIndexOutOfBoundsException,
        // and a non-String element throws ClassCastException.
        if(data==null){
            return;
        }
        String name = (String) data[0];
        String pwd = (String) data[1];
        // An empty or null value leaves the TextView's current text as it is, rather than clearing
        // it.
        if(!TextUtils.isEmpty(name)){
            mConnectNameWifi.setText(name);
        }
        if(!TextUtils.isEmpty(pwd)){
            mConnectPwdWifi.setText(pwd);
        }
    }

    @Override
    protected void initViews() {
        mWifiBackRl = findViewById(R.id.rl_wifi_back);
        mTitleTxtWifi = findViewById(R.id.wifi_title_txt);
        mConnectNameWifi = findViewById(R.id.wifi_connect_name);
        mConnectPwdWifi = findViewById(R.id.wifi_connect_pwd);
        mConnectTitle = findViewById(R.id.wifi_connect_title);
        mSettingBottomTxtWifi = findViewById(R.id.wifi_setting_bottom_txt);
        mWifiSettingNextLin = findViewById(R.id.lin_wifi_setting_next);

        llAutoConnectWifiProgress = findViewById(R.id.ll_conntent_wifi_progress);
        rlConnectMiddle = findViewById(R.id.rl_connect_middle);
        mMiddleImgWifi = findViewById(R.id.wifi_middle_img);
        toastTxt = findViewById(R.id.wifi_connect_toast);
        tvResetTip = findViewById(R.id.tv_reset_tip);

        //文字
        toastTxt.setText("");
        mTitleTxtWifi.setText(BCLStringUtils.getString(R.string.adm_wifiipc_config_wifi_connect));
        //默认为自动配网界面
        llAutoConnectWifiProgress.setVisibility(View.VISIBLE);
        rlConnectMiddle.setVisibility(View.GONE);
        //适配图片
        RelativeLayout.LayoutParams lp2 = new  RelativeLayout.LayoutParams(DensityUtil.dip2px(context,250),DensityUtil.dip2px(context,298));
        // The animation is centred in a 250 by 298 dp box, converted to pixels for this device's
        // screen density.
        lp2.addRule(RelativeLayout.CENTER_IN_PARENT);
        mMiddleImgWifi.setLayoutParams(lp2);
        //动画
        mMiddleImgWifi.setGifResource(R.mipmap.config_wifi_gf);

        // INVISIBLE keeps the button's space in the layout. Only the manual flows make it VISIBLE
        // again.
        mWifiSettingNextLin.setVisibility(View.INVISIBLE);
        // The prompt to tap next is used when the app config supports auto-connect or the device
        // runs below Android 10 (API 29). Otherwise the manual hotspot tip is used. For example,
        // an Android 12 device without auto-connect support gets the hotspot tip.
        if(AppConfigUtil.getInstance().isSupportAutoConnectWifi() || Build.VERSION.SDK_INT< Build.VERSION_CODES.Q){
            mConnectTitle.setText(BCLStringUtils.getString(R.string.adm_wifiipc_click_next_to_connect));//点击下一步配网
        }else{
            mConnectTitle.setText(BCLStringUtils.getString(R.string.adm_wifi_connect_hotspot_tip));//手动连接热点
        }

        txtProgressState = findViewById(R.id.txt_progress_state);
        txtProgress = findViewById(R.id.txt_wifi_progress);
        llWifiProgress = findViewById(R.id.ll_wifi_progress);
        wifiCircularProgressView = findViewById(R.id.wifi_progress_circular);
        wifiCircularProgressView.setProgress(0);
        // The label is the "completed" string with "0%" appended, matching the zero progress just
        // set.
        txtProgress.setText(BCLStringUtils.getString(R.string.adm_device_update_completed) +"0%");

        imgWifi = findViewById(R.id.img_wifi);
        imgWifi.setImageResource(R.mipmap.img_wifi_wried);

        initRichEditor();
    }

    private void initRichEditor(){
        String tip = BCLStringUtils.getString(R.string.adm_wifi_hotspot_not_found);

        // The whole tip is underlined in the theme's Style_Color over a translucent background, so
        // it reads as a tappable link.
        RichEditorUtil.getInstance(tip)
                .builder()
                .setBackgroundColor(getResources().getColor(R.color.translucent))
                .setForegroundColor(ThemeUtils.getThemeColor(context,R.attr.Style_Color))
                .setUnderscore(tip)
                .setText(tvResetTip);
    }

    @Override
    protected void addListener() {
        mWifiBackRl.setOnClickListener(this);
        mWifiSettingNextLin.setOnClickListener(this);
        tvResetTip.setOnClickListener(this);
    }

    public void updateProgress(int progress){
        // For progress 45, the label becomes the "completed" string followed by "45%". The value
        // is passed on without clamping to 0–100.
        txtProgress.setText(BCLStringUtils.getString(R.string.adm_device_update_completed) +progress +"%");
        // Unlike initViews, this call passes 1500 as a second argument to
        // WIFICircularProgressView.setProgress.
        wifiCircularProgressView.setProgress(progress,1500);
    }

    public void updateState(String state){
        txtProgressState.setText(state);
    }

    @Override
    public void onClickListener(View v) {
        if(deleget==null){
            return ;
        }
        // Only the three ids registered in addListener are dispatched; any other id does nothing.
        int id = v.getId();
        if (id == R.id.rl_wifi_back) {
            deleget.onClickBack();
        } else if (id == R.id.lin_wifi_setting_next) {
            deleget.onClickNext();
        } else if (id == R.id.tv_reset_tip) {
            deleget.onClickResetTip();
        }
    }

    /**
     * 展示安卓10以上连接方式 （true: 支持自动配网； false: 不支持自动配网）
     * @param isAutoConnectWifi 是否支持自动配网
     */
    public void showConnectViewAndroid10(boolean isAutoConnectWifi) {
        // The auto branch restores the same image, hidden next button, title and panel visibility
        // that initViews sets by default.
        if(isAutoConnectWifi){
            //适配图片
            RelativeLayout.LayoutParams lp2 = new  RelativeLayout.LayoutParams(DensityUtil.dip2px(context,250),DensityUtil.dip2px(context,298));
            lp2.addRule(RelativeLayout.CENTER_IN_PARENT);
            mMiddleImgWifi.setLayoutParams(lp2);
            //动画
            mMiddleImgWifi.setGifResource(R.mipmap.config_wifi_gf);
            mWifiSettingNextLin.setVisibility(View.INVISIBLE);
            mConnectTitle.setText(BCLStringUtils.getString(R.string.adm_wifiipc_click_next_to_connect));//点击下一步配网

            rlConnectMiddle.setVisibility(View.GONE);
            llAutoConnectWifiProgress.setVisibility(View.VISIBLE);
        }else{
            //按当前app语言类型选择动画
            if (AreaUtil.getCurAppLuaType() == 1) {
                // An app language type of 1 selects wifi_step_gf; every other value selects the
                // wifi_step_gf_en animation.
                mMiddleImgWifi.setGifResource(R.mipmap.wifi_step_gf);
            } else {
                mMiddleImgWifi.setGifResource(R.mipmap.wifi_step_gf_en);
            }

            // Unlike showManualConnectWifiView, this branch leaves the panel visibility and the
            // title unchanged, so the progress panel stays shown if it was.
            mWifiSettingNextLin.setVisibility(View.VISIBLE);
        }

    }

    public void showManualConnectWifiView() {
        // The progress panel is hidden and the guide panel is shown in its place, the opposite of
        // the default set in initViews.
        llAutoConnectWifiProgress.setVisibility(View.GONE);
        rlConnectMiddle.setVisibility(View.VISIBLE);
        //按当前app语言类型选择动画
        if (AreaUtil.getCurAppLuaType() == 1) {
            mMiddleImgWifi.setGifResource(R.mipmap.wifi_step_gf);
        } else {
            mMiddleImgWifi.setGifResource(R.mipmap.wifi_step_gf_en);
        }

        mWifiSettingNextLin.setVisibility(View.VISIBLE);

        // Making the password selectable lets the user select and copy it while joining the
        // network by hand.
        mConnectPwdWifi.setTextIsSelectable(true);
    }

    /**
     * 显示重置设备按钮
     */
    public void showResetTipButton(){
        // Nothing in this class hides the tip again after this call; its starting visibility comes
        // from the layout.
        tvResetTip.setVisibility(View.VISIBLE);
    }
}
