package com.zalrevio.wificonnect.setting.dialog;

import android.content.Context;

import com.zalrevio.R;
import com.dranonix.bclstring.BCLStringUtils;

/**
 * Asks whether the phone may join the camera's Wi-Fi (its SSID is the value).
 */
public class WifiWantToJoinDialog extends WifiNeedToJoinDialog {

    public WifiWantToJoinDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected String getTitleText() {
        return BCLStringUtils.getString(R.string.adm_wifi_want_to_join) + " " + value;
    }
}
