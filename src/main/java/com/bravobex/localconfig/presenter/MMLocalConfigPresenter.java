/*
 * The presenter of the local settings screen: it fills the area label and starts the alarm push
 * time plan screen, in both cases reaching the activity through the view. Both actions return
 * early once onDetach has cleared the view, so calls made after detaching are ignored.
 */
package com.bravobex.localconfig.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.bravobex.album.setalarmplan.view.PushTimePlanController;
import com.bravobex.localconfig.contract.MMLocalConfigContract;
import com.mobile.commonlibrary.common.bean.CountryInfoBean;
import com.mobile.commonlibrary.common.common.AreaConfig;
import com.mobile.commonlibrary.common.utils.AreaUtil;

/**
 * Area text and the alarm plan entry of the local settings screen.
 */
public class MMLocalConfigPresenter implements MMLocalConfigContract.MMLocalConfigPresenter {
    private MMLocalConfigContract.MMLocalConfigView mView;

    public MMLocalConfigPresenter(MMLocalConfigContract.MMLocalConfigView view) {
        this.mView = view;
    }

    /**
     * The area saved with the area config, else the selected country's, else nothing.
     */
    @Override
    public void initAreaSelect() {
        if (mView == null) {
            return;
        }
        Activity activity = mView.getActivity();
        // Starting empty means the label is cleared when neither source has a name.
        String name = "";
        AreaConfig areaConfig = AreaUtil.getAreaConfig(activity);
        // An empty saved area name counts as missing and falls through to the country. The
        // country's name is used even when it is empty; only null is skipped.
        if (areaConfig != null && !TextUtils.isEmpty(areaConfig.getAreaName())) {
            name = areaConfig.getAreaName();
        } else {
            CountryInfoBean countryInfoBean = AreaUtil.getCountryBean(activity);
            if (countryInfoBean != null && countryInfoBean.getAreaName() != null) {
                name = countryInfoBean.getAreaName();
            }
        }
        mView.updateTvAreaText(name);
    }

    @Override
    public void setAlarmPlan() {
        if (mView == null) {
            return;
        }
        Activity activity = mView.getActivity();
        // Opens the plan screen on top of this one, with no result expected back.
        activity.startActivity(new Intent(activity, PushTimePlanController.class));
    }

    @Override
    public void onDetach() {
        mView = null;
    }
}
