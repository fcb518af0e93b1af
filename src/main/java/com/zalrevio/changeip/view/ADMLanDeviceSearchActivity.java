/*
 * The activity only builds views and relays events. Taps on the title, select-all, the change
 * button and list rows go to the presenter, and the presenter drives the view back through the
 * contract methods. Found devices are copied into the activity's own list, which the multi-choice
 * adapter shows. The adapter reports selection changes through its delegate, and the activity
 * forwards them to the presenter. The change button starts disabled and is enabled only when
 * updateSelectStatus says a device is picked.
 */
package com.zalrevio.changeip.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrevio.R;
import com.zalrevio.changeip.contract.ADMLanDeviceSearchContract;
import com.zalrevio.changeip.presenter.ADMLanDeviceSearchPresenter;
import com.zalrevio.common.bean.DeviceNetConfig;
import com.blankj.utilcode.util.ToastUtils;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.dranonix.bclstring.BCLStringUtils;

import java.util.ArrayList;

/**
 * LAN search of the cameras and recorders whose IP settings are to be changed: the found devices
 * are listed, picked (one by one or all), and passed on to the change-IP screen.
 */
public class ADMLanDeviceSearchActivity extends BaseActivity implements ADMLanDeviceSearchContract.View,
        View.OnClickListener, ADMChangeIpListAdapter.ChangeIpSearchAdapterDelegate {

    private ADMLanDeviceSearchContract.Presenter presenter;
    private ADMChangeIpListAdapter adapter;
    /**
     * Owned by the activity and given to the adapter; updateSearchList refills it in place rather
     * than replacing it, so the adapter keeps pointing at the same list.
     */
    private final ArrayList<DeviceNetConfig> deviceNetConfigs = new ArrayList<>();

    private RelativeLayout rlTitle;
    private RelativeLayout rlLoading;
    private RelativeLayout rlSelectAll;
    private ImageView ivAutoSearchOne;
    private LinearLayout llNoData;
    private ListView lvSearchDevice;
    private TextView tvSelect;
    private TextView tvStartSetting;
    private TextView txtAutoSearch;

    @Override
    protected void initVariables() {
    }

    @Override
    protected void initPresenter() {
        presenter = new ADMLanDeviceSearchPresenter(this, this);
    }

    @Override
    public int getLayout() {
        return R.layout.adm_lan_device_search_activity;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        rlTitle = findViewById(R.id.rl_title);
        rlLoading = findViewById(R.id.rl_loading);
        rlSelectAll = findViewById(R.id.rl_select_all);
        ivAutoSearchOne = findViewById(R.id.iv_auto_search_one);
        llNoData = findViewById(R.id.ll_public_no_data);
        lvSearchDevice = findViewById(R.id.lv_search_device);
        tvSelect = findViewById(R.id.tv_select);
        tvStartSetting = findViewById(R.id.tv_start_setting);
        txtAutoSearch = findViewById(R.id.txt_auto_search);

        txtAutoSearch.setText(BCLStringUtils.getString(R.string.adm_device_searching));
        tvSelect.setText(BCLStringUtils.getString(R.string.adm_select_all));
        tvStartSetting.setText(BCLStringUtils.getString(R.string.adm_change_ip_save));
        // Nothing is picked at start, so saving stays blocked until the presenter reports a
        // selection.
        tvStartSetting.setEnabled(false);
        llNoData.setVisibility(View.GONE);

        adapter = new ADMChangeIpListAdapter(this, deviceNetConfigs, 0);
        // Turns on multiple choice so each row can be ticked; the delegate set next receives those
        // selection changes.
        adapter.openMultipleChoice(true);
        adapter.setDelegate(this);
        lvSearchDevice.setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        // initData is called before the search is scheduled, so the presenter's data is set up
        // before the first search result arrives.
        presenter.initData();
        presenter.delayedStartAndStopSearch();
    }

    @Override
    protected void addListener() {
        rlTitle.setOnClickListener(this);
        rlSelectAll.setOnClickListener(this);
        tvStartSetting.setOnClickListener(this);
        // Row taps pass only the position, and the presenter maps it to a device in its own list.
        // The presenter's list and the adapter's list must therefore stay in the same order.
        lvSearchDevice.setOnItemClickListener((parent, view, position, id) -> presenter.onClickDevice(position));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_title) {
            finish();
        } else if (id == R.id.rl_select_all) {
            presenter.selectAll();
        } else if (id == R.id.tv_start_setting) {
            presenter.onClickChangeIp();
        }
    }

    @Override
    protected void onDetach() {
        // Guards against a detach before initPresenter has set the presenter.
        if (presenter != null) {
            presenter.onDetach();
        }
    }

    @Override
    public void updateSearchList(ArrayList<DeviceNetConfig> list, boolean isSelectAll) {
        // A null list leaves the rows empty; showing the no-data panel is a separate call to
        // setNoData.
        deviceNetConfigs.clear();
        if (list != null) {
            deviceNetConfigs.addAll(list);
        }
        adapter.updataList(deviceNetConfigs);
        adapter.notifyDataSetChanged();
        // The select button text follows the flag from the presenter, not a count of ticked rows
        // made here.
        updateAllSelectStatus(isSelectAll);
    }

    @Override
    public void updateSelectStatus(boolean isHasSelected) {
        tvStartSetting.setEnabled(isHasSelected);
    }

    @Override
    public void updateAllSelectStatus(boolean isSelectAll) {
        // true shows the cancel-select-all text and false the select-all text, so the button
        // always offers the opposite of the current state.
        tvSelect.setText(BCLStringUtils.getString(isSelectAll ? R.string.adm_cancel_select_all : R.string.adm_select_all));
    }

    @Override
    public void setNoData(boolean noData) {
        // Shows exactly one of the empty panel and the list, never both.
        llNoData.setVisibility(noData ? View.VISIBLE : View.GONE);
        lvSearchDevice.setVisibility(noData ? View.GONE : View.VISIBLE);
    }

    @Override
    public void stopAnimator() {
        // Only the animation of the first search image is cleared.
        ivAutoSearchOne.clearAnimation();
    }

    @Override
    public void hideSearchStatusView() {
        // Hides only the loading panel; setNoData decides whether the list or the empty panel
        // shows in its place.
        rlLoading.setVisibility(View.GONE);
    }

    @Override
    public void finishSelf() {
        finish();
    }

    @Override
    public void isHasSelected(boolean isHasSelected) {
        // Called by the adapter through its delegate; the presenter then decides whether the
        // change button is enabled.
        presenter.isHasSelected(isHasSelected);
    }

    public void showToast(String msg) {
        ToastUtils.showShort(msg);
    }
}
