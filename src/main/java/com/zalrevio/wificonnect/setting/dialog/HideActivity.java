package com.zalrevio.wificonnect.setting.dialog;

import android.app.Activity;
import android.os.Bundle;

/**
 * Invisible screen started over a system pop-up that took the focus during the Wi-Fi set-up; it
 * brings the focus back to the app and closes at once.
 */
public class HideActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
