package com.zalrevio.smartadd.oldsmart.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.zalrevio.R;

/**
 * Help of the old smart-config QR step: what to do when the camera does not read the code.
 * Close and done both return to the QR step.
 */
public class ADMSmartQRCodeHelp extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_qrcode_help);
        findViewById(R.id.cancelImgBtn).setOnClickListener(this);
        findViewById(R.id.completeBtn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
