/*
 * A fixed help screen: it inflates the layout and fills five text views, the notes and two lines
 * each for cameras and recorders. Each text is fetched through BCLStringUtils by resource id. The
 * screen keeps no state and handles no input.
 */
package com.zalrevio.help;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.zalrevio.R;
import com.dranonix.bclstring.BCLStringUtils;

/**
 * Help of the QR scan: where the QR code of a camera (IPC) and of a recorder (NVR) is found.
 */
public class ADMQRCodeHelpActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the lookups below, which return null until the layout is set.
        setContentView(R.layout.activity_qrcode_help);
        ((TextView) findViewById(R.id.tv_device_help_notes)).setText(BCLStringUtils.getString(R.string.adm_qrcode_help_notes));
        ((TextView) findViewById(R.id.tv_device_ipc_one)).setText(BCLStringUtils.getString(R.string.adm_qrcode_help_ipc_one));
        ((TextView) findViewById(R.id.tv_device_ipc_two)).setText(BCLStringUtils.getString(R.string.adm_qrcode_help_ipc_two));
        ((TextView) findViewById(R.id.tv_device_nvr_one)).setText(BCLStringUtils.getString(R.string.adm_qrcode_help_nvr_one));
        ((TextView) findViewById(R.id.tv_device_nvr_two)).setText(BCLStringUtils.getString(R.string.adm_qrcode_help_nvr_two));
    }
}
