/*
 * Lets the user reorder either devices or favorite groups by dragging, then saves the order. The
 * launching intent supplies a tab index and the two lists. loadData asks the presenter to turn the
 * selected list into rows for the adapter, and ItemTouchHelper with DMDeviceManagerTouchCallBack
 * handles drag moves inside that adapter. Pressing save reads the adapter's current order and has
 * the presenter persist it. It then notifies the rest of the app through a broadcast for devices
 * or an EventBus event for groups, and closes the screen.
 */
package com.belrotor.selfsort.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.belrotor.R;
import com.belrotor.selfsort.adapter.DMDeviceManagerTouchCallBack;
import com.belrotor.selfsort.adapter.DMDeviceManagerViewAdapter;
import com.belrotor.selfsort.bean.DeviceManagerBean;
import com.belrotor.selfsort.contract.DMDeviceManagerViewContract;
import com.belrotor.selfsort.presenter.DMDeviceManagerViewPresenter;
import com.mobile.commonlibrary.business.favoriteGroupModule.event.FavoriteSortChange;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.mobile.opensdk.bean.GroupInfo;
import com.mobile.tddatasdk.bean.Host;
import com.dranonix.bclstring.BCLStringUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DMDeviceManagerViewActivity extends BaseActivity implements DMDeviceManagerViewContract.View, View.OnClickListener, DMDeviceManagerViewAdapter.Listener {

    private LinearLayout llBack;
    private TextView tvTitle;
    private TextView tvTitleWorn;
    private RecyclerView rvDevList;
    private RelativeLayout rlEmpty;
    private TextView tvSave;

    /**
     * Selects which list is shown and saved; it is read from the "deviceTab" extra and defaults to
     * 0, the devices tab.
     */
    private int deviceTab;
    private ArrayList<Host> devicesList;
    private ArrayList<GroupInfo> favoritesList;

    private DMDeviceManagerViewContract.Presenter presenter;

    private DMDeviceManagerViewAdapter deviceManagerViewAdapter;
    private DMDeviceManagerTouchCallBack deviceManagerTouchCallBack;
    private ItemTouchHelper deviceManagerTouchHelper;

    @Override
    protected void initVariables() {
        // Either list extra can be absent and come back null; the presenter turns null into an
        // empty list, so the empty view is shown instead.
        deviceTab = getIntent().getIntExtra("deviceTab", 0);
        devicesList = (ArrayList<Host>) getIntent().getSerializableExtra("devices");
        favoritesList = (ArrayList<GroupInfo>) getIntent().getSerializableExtra("favorites");
    }

    @Override
    protected void addListener() {
        llBack.setOnClickListener(this);
        tvSave.setOnClickListener(this);
    }

    @Override
    protected  void initPresenter(){
        this.presenter = new DMDeviceManagerViewPresenter(this, this);
    }

    @Override
    public int getLayout() {
        return R.layout.dm_activity_device_manager;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        llBack = findViewById(R.id.ll_back);
        tvTitle = findViewById(R.id.text_title);
        tvTitleWorn = findViewById(R.id.tv_title_worn);
        rvDevList = findViewById(R.id.rv_dev_list);
        rlEmpty = findViewById(R.id.layout_empty);
        tvSave = findViewById(R.id.tv_save);

        rvDevList.setLayoutManager(new LinearLayoutManager(this));
        deviceManagerViewAdapter = new DMDeviceManagerViewAdapter();
        deviceManagerViewAdapter.setListener(this);
        rvDevList.setAdapter(deviceManagerViewAdapter);

        // The callback receives the adapter so drag gestures reorder its data directly;
        // setCanMove(true) turns moving on, and attaching the helper binds the gestures to this
        // RecyclerView.
        deviceManagerTouchCallBack = new DMDeviceManagerTouchCallBack(deviceManagerViewAdapter);
        deviceManagerTouchCallBack.setCanMove(true);
        deviceManagerTouchHelper = new ItemTouchHelper(deviceManagerTouchCallBack);
        deviceManagerTouchHelper.attachToRecyclerView(rvDevList);
    }

    @Override
    protected void loadData() {
        // deviceTab 0: devices, 1: favorites
        if (deviceTab == 0) {
            tvTitle.setText(BCLStringUtils.getString(R.string.dm_device_sort));
            tvTitleWorn.setText(BCLStringUtils.getString(R.string.dm_press_sort_hint));
        } else if (deviceTab == 1) {
            tvTitle.setText(BCLStringUtils.getString(R.string.dm_group_sort));
            tvTitleWorn.setText(BCLStringUtils.getString(R.string.dm_group_sort_move));
        }

        // loadData relies on initPresenter having run; without a presenter the titles are set but
        // the list is never filled.
        if (presenter == null) {
            return;
        }
        ArrayList<DeviceManagerBean> deviceList = presenter.getAllListData(deviceTab, devicesList, favoritesList);
        // A list with no rows, for example from an empty or all-null input, shows the empty layout
        // and leaves the adapter untouched.
        if (deviceList == null || deviceList.isEmpty()) {
            rlEmpty.setVisibility(View.VISIBLE);
        } else {
            rlEmpty.setVisibility(View.GONE);
            if (deviceManagerViewAdapter != null) {
                deviceManagerViewAdapter.setNewData(deviceList);
            }
        }
    }

    @Override
    protected void onDetach() {
        if (presenter != null) {
            presenter.onDetach();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ll_back) {
            finish();
        } else if (id == R.id.tv_save) {
            // The adapter's data is read at save time, so it carries the order left by any drags.
            List<DeviceManagerBean> data = deviceManagerViewAdapter.getData();
            if (presenter != null) {
                presenter.saveDeviceDataToLocal(deviceTab, data);
            }
            // Other screens are told in a different way per tab: an intent broadcast with "isFrom"
            // set to "sortChange" for devices, and a FavoriteSortChange event for groups.
            if (deviceTab == 0) {
                Intent intent = new Intent();
                intent.setAction("dranonix.intent.action.DEVICE_CHANGE_MESSAGE");
                intent.putExtra("isFrom", "sortChange");
                context.sendBroadcast(intent);
            } else if (deviceTab == 1) {
                EventBus.getDefault().post(new FavoriteSortChange());
            }
            ToastUtils.showShort(BCLStringUtils.getString(R.string.dm_share_set_success));
            finish();
        }

    }

    /**
     * Left empty; the order is read from the adapter only when save is pressed.
     */
    @Override
    public void onPositionChange(DeviceManagerBean source, DeviceManagerBean target) {

    }
}
