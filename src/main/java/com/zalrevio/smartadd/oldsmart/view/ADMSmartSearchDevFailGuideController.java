package com.zalrevio.smartadd.oldsmart.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zalrevio.R;
import com.zalrevio.smartadd.newsmart.ADMNewSmartResetViewController;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Screen of the old smart-config flow shown when the search found no camera. Retry opens the
 * Wi-Fi step again with the same extras; check reset opens the reset guide; cancel goes home.
 */
public class ADMSmartSearchDevFailGuideController extends Activity implements ADMSmartSearchDevFailGuide.ADMSmartSearchDevFailGuideDelegate {

    private Bundle extras;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searchdevfailguide_controller);
        extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        ADMSmartSearchDevFailGuide failGuide = findViewById(R.id.SearchDevFail);
        failGuide.setDelegate(this);
    }

    @Override
    public void onClickCancel() {
        ARouter.getInstance().build("/homemodule/homemodule/main/HMHomeActivity").navigation(this);
        finish();
    }

    @Override
    public void onClickRetry() {
        Intent intent = new Intent(this, ADMSmartWIFISelectGuideController.class);
        intent.putExtras(extras);
        startActivity(intent);
        finish();
    }

    @Override
    public void onClickCheckReset() {
        Intent intent = new Intent(this, ADMNewSmartResetViewController.class);
        intent.putExtras(extras);
        startActivity(intent);
        finish();
    }
}
