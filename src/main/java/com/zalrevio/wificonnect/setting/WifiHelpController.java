/*
 * Activity that only sets its layout; it handles no data, buttons or results.
 */
package com.zalrevio.wificonnect.setting;

import android.app.Activity;
import android.os.Bundle;

import com.zalrevio.R;

/**
 * Screen holding the Wi-Fi set-up help.
 */
public class WifiHelpController extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_help_controller);
    }
}
