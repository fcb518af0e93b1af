/*
 * Shows a single switch bound to the ad service's closed-day record. loadData reads that record to
 * set the switch. A click on the row flips the switch, stores or clears the not-show time, and
 * posts the new state on the default EventBus. The activity has no presenter and talks to the ad
 * service directly.
 */
package com.bravobex.advertise.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bravobex.R;
import com.dranonix.bclstring.BCLStringUtils;
import com.mobile.commonlibrary.business.adModule.bean.AdControlEntity;
import com.mobile.commonlibrary.business.adModule.provider.AdProvider;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.mobile.commonlibrary.common.widget.AssSwitchButton;

import org.greenrobot.eventbus.EventBus;

/**
 * Lets the user turn the app's ads on or off. The choice is kept by the ad service and sent as
 * an AdControlEntity, on which the Mine tab shows or removes its banner.
 */
public class MMAdControlActivity extends BaseActivity implements View.OnClickListener {
    private AssSwitchButton stAdControl;

    /**
     * No presenter or extra state is needed, so these lifecycle hooks stay empty.
     */
    @Override
    protected void initPresenter() {
    }

    @Override
    protected void initVariables() {
    }

    @Override
    public int getLayout() {
        return R.layout.activity_mm_ad_control;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        TextView tvTitle = findViewById(R.id.tv_tb_title);
        tvTitle.setText(BCLStringUtils.getString(R.string.mm_ad_control_title));
        stAdControl = findViewById(R.id.st_ad_control);
    }

    @Override
    protected void loadData() {
        // The lookup can return null; the check below then counts ads as shown and turns the
        // switch on.
        AdProvider adProvider = getAdProvider();
        // No recorded closing day means the ads are shown.
        stAdControl.setChecked(adProvider == null || TextUtils.isEmpty(adProvider.getUserAdClosedDayNum()));
    }

    @Override
    protected void addListener() {
        findViewById(R.id.btn_tb_left).setOnClickListener(this);
        findViewById(R.id.rl_ad_control).setOnClickListener(this);
    }

    private AdProvider getAdProvider() {
        // Looked up through the ARouter path on every call and cast to AdProvider.
        return (AdProvider) ARouter.getInstance().build("/calnenor/service/AdServiceImpl").navigation();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_tb_left) {
            finish();
        } else if (id == R.id.rl_ad_control) {
            // The listener is on the whole row, not the switch, so the new state is taken as the
            // inverse of the switch's current one.
            boolean show = !stAdControl.isChecked();
            stAdControl.setChecked(show);
            AdProvider adProvider = getAdProvider();
            if (adProvider != null) {
                // Showing ads clears the stored not-show time; hiding them records it.
                if (show) {
                    adProvider.clearUserAdNotShowTime();
                } else {
                    adProvider.setUserAdNotShowTime();
                }
            }
            // The event is posted even when no provider was found, so listeners follow the switch
            // though nothing was stored.
            AdControlEntity entity = new AdControlEntity();
            entity.setAdChecked(show);
            EventBus.getDefault().post(entity);
        }
    }

    @Override
    protected void onDetach() {
    }
}
