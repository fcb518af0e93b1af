/*
 * Step view that inflates its layout into itself and turns taps on the next and add rows into
 * delegate calls. Of the chooser callbacks, only onClickNext and onClickAdd are reached from this
 * view.
 */
package com.zalrevio.wificonnect.setting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.zalrevio.R;
import com.zalrevio.smartadd.newsmart.base.BaseView;
import com.zalrevio.wificonnect.setting.constract.WifiSettingDeleget;

/**
 * Step shown after the camera joined the Wi-Fi: go on (next) or add another device (add).
 */
public class ChoseDeviceStatusView extends BaseView {

    private WifiSettingDeleget.WifiChoseDeleget deleget;

    public ChoseDeviceStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDeleget(WifiSettingDeleget.WifiChoseDeleget deleget) {
        this.deleget = deleget;
    }

    @Override
    protected void setInflate() {
        // The inflated root is stored in the view field that the base class holds.
        view = LayoutInflater.from(context).inflate(R.layout.wifi_setting_chose_device_status_view, this);
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void addListener() {
        // Both rows share this view as their listener, and the id check in onClickListener tells
        // them apart.
        findViewById(R.id.lin_wifi_setting_next).setOnClickListener(this);
        findViewById(R.id.lin_wifi_setting_add).setOnClickListener(this);
    }

    @Override
    protected void onClickListener(View v) {
        // Without a delegate the taps are dropped.
        if (deleget == null) {
            return;
        }
        if (v.getId() == R.id.lin_wifi_setting_next) {
            deleget.onClickNext();
        } else if (v.getId() == R.id.lin_wifi_setting_add) {
            deleget.onClickAdd();
        }
    }

    @Override
    public void initData(Object... data) {
    }
}
