/*
 * Hosts the local and cloud download lists as two fragments sharing one container, and switches
 * between them with two tab labels. The selected state of the labels records which list is
 * showing. PayParamUtils.isEnableCloud decides whether the cloud list is offered at all; without
 * it only the local fragment is added and its tab is locked on. Multi-select mode hides both tabs,
 * shows a cancel label and hands the request to the visible fragment. Leaving the mode or
 * switching tabs restores the bar. Back, from the key or the button, can first route to the alarm
 * playback screen and then finishes.
 */
package com.ixrovex.downloadinfo.view;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.FragmentUtils;
import com.mobile.commonlibrary.common.common.AnimConfig;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.mobile.commonlibrary.common.utils.PayParamUtils;
import com.mobile.commonlibrary.common.utils.ThemeUtils;
import com.ixrovex.R;
import com.ixrovex.downloadinfo.contract.TIMDownloadListContract;
import com.ixrovex.downloadinfo.presenter.TIMDownloadListPresenter;

public class TIMDownloadListActivity extends BaseActivity implements TIMDownloadListContract.View, View.OnClickListener {

    private TIMDownloadListContract.Presenter presenter;
    private TextView localDownloadTv;
    private TextView cloudDownloadTv;
    private TextView multiSelectTv;
    private TextView cancelMultiSelectTv;
    private TIMDownloadInfoFragment cloudDownloadInfoFragment;
    private TIMLocalDownloadInfoFragment localDownloadInfoFragment;
    /**
     * True only between a tap on the multi-select label and a cancel or a tab switch, and it is
     * passed to the fragment as the mode flag.
     */
    private boolean isSelectMultiClicked = false;
    /**
     * These three are filled from the launch extras by ARouter's inject call in initView. When an
     * extra is missing they keep false or null.
     */
    @Autowired
    public boolean isFromAlarm;
    @Autowired
    public boolean isShowCloud;
    @Autowired
    public Bundle alarmBundle;

    @Override
    protected void addListener() {
        findViewById(R.id.tv_local_download).setOnClickListener(this);
        findViewById(R.id.tv_cloud_download).setOnClickListener(this);
        findViewById(R.id.view_back).setOnClickListener(this);
        findViewById(R.id.tv_multi_select).setOnClickListener(this);
        findViewById(R.id.tv_cancel_multi_select).setOnClickListener(this);
    }

    @Override
    protected void initPresenter() {
        presenter = new TIMDownloadListPresenter(this, this);
    }

    @Override
    protected void onDetach() {
        if (presenter != null) {
            presenter.onDetach();
        }
    }

    @Override
    protected void initVariables() {

    }

    @Override
    public int getLayout() {
        return R.layout.tim_activity_download_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Injection has to happen before initFragment, because isShowCloud decides which fragment
        // is shown first.
        ARouter.getInstance().inject(this);
        localDownloadTv = findViewById(R.id.tv_local_download);
        cloudDownloadTv = findViewById(R.id.tv_cloud_download);
        multiSelectTv = findViewById(R.id.tv_multi_select);
        cancelMultiSelectTv = findViewById(R.id.tv_cancel_multi_select);
        initFragment();
    }

    private void initFragment() {
        localDownloadInfoFragment = new TIMLocalDownloadInfoFragment();
        cloudDownloadInfoFragment = new TIMDownloadInfoFragment();
        // Both fragments go into fl_container, and showHide keeps exactly one visible. For
        // example, isShowCloud = true shows the cloud fragment, hides the local one and marks only
        // the cloud tab as selected.
        if (PayParamUtils.isEnableCloud(this)) {
            FragmentUtils.add(getSupportFragmentManager(), localDownloadInfoFragment, R.id.fl_container);
            FragmentUtils.add(getSupportFragmentManager(), cloudDownloadInfoFragment, R.id.fl_container);
            if (isShowCloud) {
                //显示云下载页面
                FragmentUtils.showHide(cloudDownloadInfoFragment, localDownloadInfoFragment);
            } else {
                //显示本地下载页面
                FragmentUtils.showHide(localDownloadInfoFragment, cloudDownloadInfoFragment);
            }
            localDownloadTv.setSelected(!isShowCloud);
            cloudDownloadTv.setSelected(isShowCloud);
        } else {
            //不支持云功能
            cloudDownloadTv.setVisibility(View.GONE);
            // The local tab is disabled and permanently selected, so its click branch never runs
            // here. The multi-select branch then always treats the local fragment as the current
            // one.
            localDownloadTv.setEnabled(false);
            localDownloadTv.setSelected(true);
            localDownloadTv.setTextColor(ThemeUtils.getThemeColor(this, R.attr.Text_MainColor));
            FragmentUtils.add(getSupportFragmentManager(), localDownloadInfoFragment, R.id.fl_container);
        }

    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_local_download) {
            //点击本地下载
            if (!localDownloadTv.isSelected()) {
                localDownloadTv.setSelected(true);
                cloudDownloadTv.setSelected(false);
                FragmentUtils.showHide(localDownloadInfoFragment, cloudDownloadInfoFragment);
                cancelMultiSelect();
                if (cloudDownloadInfoFragment != null) {
                    cloudDownloadInfoFragment.cancelMultiSelect();
                }
            }
        } else if (id == R.id.tv_cloud_download) {
            //点击云下载
            if (!cloudDownloadTv.isSelected()) {
                localDownloadTv.setSelected(false);
                cloudDownloadTv.setSelected(true);
                FragmentUtils.showHide(cloudDownloadInfoFragment, localDownloadInfoFragment);
                cancelMultiSelect();
                if (localDownloadInfoFragment != null) {
                    localDownloadInfoFragment.cancelMultiSelect();
                }
            }
        } else if (id == R.id.view_back) {
            onClickBack();
        } else if (id == R.id.tv_multi_select) {
            isSelectMultiClicked = true;
            multiSelectTv.setVisibility(View.GONE);
            cancelMultiSelectTv.setVisibility(View.VISIBLE);
            cloudDownloadTv.setVisibility(View.GONE);
            localDownloadTv.setVisibility(View.GONE);
            // The selected state of the local tab picks the target fragment, and any other state
            // means the cloud fragment is showing.
            if (localDownloadTv.isSelected()) {
                if (localDownloadInfoFragment != null) {
                    localDownloadInfoFragment.onMultiSelectClick(isSelectMultiClicked);
                }
            } else {
                if (cloudDownloadInfoFragment != null) {
                    cloudDownloadInfoFragment.onMultiSelectClick(isSelectMultiClicked);
                }
            }
        } else if (id == R.id.tv_cancel_multi_select) {
            // Does the same bar reset as cancelMultiSelect(), and also tells the visible fragment
            // to leave the mode.
            isSelectMultiClicked = false;
            multiSelectTv.setVisibility(View.VISIBLE);
            cancelMultiSelectTv.setVisibility(View.GONE);
            localDownloadTv.setVisibility(View.VISIBLE);
            if (PayParamUtils.isEnableCloud(this)) {
                cloudDownloadTv.setVisibility(View.VISIBLE);
            } else {
                cloudDownloadTv.setVisibility(View.GONE);
            }
            if (localDownloadTv.isSelected()) {
                if (localDownloadInfoFragment != null) {
                    localDownloadInfoFragment.cancelMultiSelect();
                }
            } else {
                if (cloudDownloadInfoFragment != null) {
                    cloudDownloadInfoFragment.cancelMultiSelect();
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 limits this to the first press, so holding back runs onClickBack
        // once. Returning true consumes the key, so the default back handling in super does not
        // also run.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            onClickBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void onClickBack() {
        // The alarm screen is launched with alarmBundle before finish(). When isFromAlarm is false
        // the activity only closes.
        if (isFromAlarm) {
            ARouter.getInstance().build("/ixmedex/alarmdetail/view/MfrmAlarmRemotePlayController").with(alarmBundle)
                    .withTransition(AnimConfig.SLIDE_OUT_FROM_RIGHT, AnimConfig.SLIDE_NO_ANIM)
                    .navigation(context);
        }
        finish();
    }

    /**
     * 取消多选模式
     */
    public void cancelMultiSelect() {
        // Restores only the activity's title bar. Unlike the cancel-label branch in onClick, it
        // tells no fragment to leave multi-select.
        isSelectMultiClicked = false;
        multiSelectTv.setVisibility(View.VISIBLE);
        cancelMultiSelectTv.setVisibility(View.GONE);
        localDownloadTv.setVisibility(View.VISIBLE);
        if (PayParamUtils.isEnableCloud(this)) {
            cloudDownloadTv.setVisibility(View.VISIBLE);
        } else {
            cloudDownloadTv.setVisibility(View.GONE);
        }
    }
}
