/*
 * Step view that inflates the help layout into itself and puts one fixed picture into its image
 * view. It registers no listeners and ignores any data passed to initData.
 */
package com.zalrevio.wificonnect.setting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.zalrevio.R;
import com.zalrevio.smartadd.newsmart.base.BaseView;

/**
 * Help picture of the Wi-Fi set-up: which Wi-Fi (2.4 GHz, with a password) the camera can join.
 */
public class WifiHelpView extends BaseView {

    public WifiHelpView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void setInflate() {
        view = LayoutInflater.from(context).inflate(R.layout.wifi_setting_help, this);
    }

    @Override
    protected void initViews() {
        // The picture is the same every time and does not depend on any data.
        ImageView helpImg = findViewById(R.id.iv_wifi_help);
        helpImg.setImageResource(R.mipmap.wifi_luyou);
    }

    @Override
    protected void addListener() {
    }

    @Override
    protected void onClickListener(View v) {
    }

    @Override
    public void initData(Object... data) {
    }
}
