/*
 * Shows the second reset step: it inflates its own layout, binds a back bar, a next row, three tip
 * texts, a title and an image, fills the title and bottom tip from string resources, and forwards
 * back and next clicks to a WifiSettingDeleget.ViewBase set by its owner. The image is loaded
 * through Glide with both memory and disk caching turned off.
 */
package com.zalrevio.wificonnect.setting;

import android.content.Context;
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
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dranonix.bclstring.BCLStringUtils;

public class WifiResetNextView extends BaseView {
    private RelativeLayout mWifiBackRl;
    private LinearLayout mWifiSettingNextLin;
    private TextView mSettingTopTxtWifi;
    private ImageView mMiddleImgWifi;
    private TextView mMiddleTxtWifi;
    private TextView mSettingBottomTxtWifi;
    /**
     * Receives the back and next clicks; while it is null, onClickListener drops every click.
     */
    private WifiSettingDeleget.ViewBase deleget;
    private TextView title;


    public void setDeleget(WifiSettingDeleget.ViewBase deleget) {
        this.deleget = deleget;
    }

    public WifiResetNextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void setInflate() {
        view = LayoutInflater.from(context).inflate(R.layout.wifi_setting_rest_next, this);
    }

    @Override
    protected void initViews() {
        this.mWifiBackRl = (RelativeLayout) findViewById(R.id.rl_wifi_back);
        this.mWifiSettingNextLin = (LinearLayout) findViewById(R.id.lin_wifi_setting_next);
        this.mSettingTopTxtWifi = (TextView) findViewById(R.id.wifi_setting_top_txt);
        this.mMiddleImgWifi = (ImageView) findViewById(R.id.wifi_middle_img);
        this.mMiddleTxtWifi = (TextView) findViewById(R.id.wifi_middle_txt);
        this.mSettingBottomTxtWifi = (TextView) findViewById(R.id.wifi_setting_bottom_txt);
        this.title = (TextView) findViewById(R.id.wifi_title_txt);

        Glide.with(context).load(R.mipmap.wifi_rest).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(this.mMiddleImgWifi);
        // Must run after the findViewById calls above, because initData writes into
        // mSettingBottomTxtWifi and title and would hit null fields if called earlier.
        initData();
    }

    @Override
    protected void addListener() {
        mWifiBackRl.setOnClickListener(this);
        mWifiSettingNextLin.setOnClickListener(this);
    }

    @Override
    protected void onClickListener(View v) {
        // Checked before the id is read, so clicks that arrive before setDeleget do nothing
        // instead of throwing.
        if (deleget == null)
            return;
        int i = v.getId();
        if (i == R.id.lin_wifi_setting_next) {
            deleget.onClickNext();
        } else if (i == R.id.rl_wifi_back) {
            deleget.onClickBack();
        }
    }

    @Override
    public void initData(Object... params) {
        // The params are ignored; the same two resource strings are set on every call, so calling
        // it again is harmless.
        mSettingBottomTxtWifi.setText(BCLStringUtils.getString(R.string.adm_new_smart_reset_success));
        title.setText(BCLStringUtils.getString(R.string.adm_new_smart_reset_device));
    }

    /**
     * Replaces the top tip with the adm_wifiipc_reset_tip_by_wired string; it needs initViews to
     * have bound mSettingTopTxtWifi, and nothing in this view puts the earlier text back.
     */
    public void updateTxt() {
        mSettingTopTxtWifi.setText(BCLStringUtils.getString(R.string.adm_wifiipc_reset_tip_by_wired));
    }
}
