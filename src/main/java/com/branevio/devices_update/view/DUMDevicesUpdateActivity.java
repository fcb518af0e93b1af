/*
 * Lists a device's channels for upgrading under two tabs: all channels, with select-all and
 * confirm buttons, and channels now upgrading, with a count badge. The presenter owns both lists
 * and the selection state. The activity pulls getAllList or getUpgradingList whenever the tab
 * changes, and the presenter calls back setRedDot, showList, updateLoadingTaskInfo and the
 * select-all setters. Row events from the adapter return through UpdateListListener, which
 * forwards retry and cancel to the presenter, rechecks whether confirm is enabled, or opens
 * DUMDevCloudInfoActivity for an online channel. onDetach nulls the presenter, so every path
 * checks it first.
 */
package com.branevio.devices_update.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.branevio.R;
import com.branevio.devices_update.adapter.DUMDevicesUpdateListAdapter;
import com.branevio.devices_update.bean.UpgradeChannelListBean;
import com.branevio.devices_update.bean.UpgradeTaskInfo;
import com.branevio.devices_update.contract.DCMDevicesUpdateContract;
import com.branevio.devices_update.presenter.DUMDevicesUpdatePresenter;
import com.google.android.material.tabs.TabLayout;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.mobile.commonlibrary.common.utils.ThemeUtils;
import com.mobile.tddatasdk.bean.Channel;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

import java.util.ArrayList;

/**
 * 设备升级界面
 */
public class DUMDevicesUpdateActivity extends BaseActivity implements DCMDevicesUpdateContract.View, TabLayout.OnTabSelectedListener, View.OnClickListener {

    /**
     * Assigned in the static block. TAG_ALL and TAG_SELECT_ALL are both 0, and TAG_UPGRADING and
     * TAG_SELECT_NONE are both 1, so each pair must only be compared against its own field.
     */
    private static int TAG_ALL;
    public static int TAG_UPGRADING;
    public static int TAG_SELECT_ALL, TAG_SELECT_NONE;
    /**
     * Instance initializers run after the static block, so this starts at 0, the all-channels tab.
     */
    public int currentTag = TAG_ALL; // 记录当前选择了哪一个tab，默认是TAG_ALL
    private String deviceId;

    private TabLayout tabLayout;
    private TabLayout.Tab tab_all, tab_upgrading;
    private TextView tvTabUpgrading, tvSelectAll, tvConfirmBtn, tvRedDot, tvTitle;
    private RecyclerView rvList;
    private DUMDevicesUpdateListAdapter adapter;

    private DUMDevicesUpdatePresenter presenter;
    /**
     * Starts at 1 (TAG_SELECT_NONE), so the first select-all click selects every item.
     */
    private int currentSelectBtnTag = TAG_SELECT_NONE; // 当前的全选状态按钮


    static {
        TAG_ALL = 0x0;
        TAG_UPGRADING = 0x1;

        TAG_SELECT_ALL = 0x0;
        TAG_SELECT_NONE = 0x1;
    }

    @Override
    protected void initVariables() {}

    @Override
    protected void initPresenter() {
        presenter = new DUMDevicesUpdatePresenter(this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_dum_devices_update;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tabLayout = findViewById(R.id.tab_kind);
        TabLayout.Tab allTab = tabLayout.newTab().setText(BCLStringUtils.getString(R.string.dum_update_all));
        tab_all = allTab;
        tabLayout.addTab(tab_all);

        tab_upgrading = tabLayout.newTab();
        tab_upgrading.setCustomView(R.layout.view_tab_upgrading);
        // The custom view's title and badge are kept as fields so onTabSelected can recolor the
        // title and setRedDot can update the badge.
        View customView = tab_upgrading.getCustomView();
        tvTabUpgrading = customView.findViewById(R.id.tv_tab_title);
        tvTabUpgrading.setText(BCLStringUtils.getString(R.string.dum_updating));
        tvRedDot = customView.findViewById(R.id.tv_red_dot);
        tabLayout.addTab(tab_upgrading);

        rvList = findViewById(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(this));

        tvConfirmBtn = findViewById(R.id.tv_confirm);
        adapter = new DUMDevicesUpdateListAdapter();
        adapter.bindToRecyclerView(rvList);
        adapter.setEmptyView(R.layout.common_no_data);
        adapter.setListener(new UpdateListListener());
        rvList.setAdapter(adapter);

        findViewById(R.id.btn_tb_left).setOnClickListener(this);

        tvTitle = findViewById(R.id.tv_tb_title);
        tvTitle.setText(BCLStringUtils.getString(R.string.dum_device_update_device));

        tvSelectAll = findViewById(R.id.tv_select_all);
        tvSelectAll.setOnClickListener(this);
    }

    @Override
    protected void addListener() {
        tvConfirmBtn.setOnClickListener(this);
        tabLayout.addOnTabSelectedListener(this);
    }

    @Override
    protected void loadData() {
        if(presenter != null) {
            deviceId = getIntent().getStringExtra("StrProductId");
            // Kept in a field because goToCloudInfoActivity passes it on to the detail screen.
            presenter.initChannelList(deviceId);
        }
    }

    @Override
    protected void onDetach() {
        if(presenter != null) {
            presenter.onDetach();
            presenter = null;
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Compared by identity, so any tab other than tab_all counts as the upgrading tab. Only
        // the custom title needs a manual color change.
        if(tab == tab_all) {
            currentTag = TAG_ALL;
            tvTabUpgrading.setTextColor(ColorUtils.getColor(R.color.colorTextTitle));
        } else {
            currentTag = TAG_UPGRADING;
            tvTabUpgrading.setTextColor(ThemeUtils.getThemeColor(this, R.attr.Style_Color));
        }

        showList();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if(id == R.id.tv_confirm) { // 确认升级按钮点击事件
            onConfirmUpdate();
        } else if(id == R.id.btn_tb_left) { // 标题栏返回按钮点击事件
            finish();
        } else if(id == R.id.tv_select_all) { // 全选按钮点击事件
            onClickAllBtn();
        }
    }

    /**
     * 全选/取消按钮点击事件
     */
    private void onClickAllBtn() {
        if(presenter != null) {
            // Toggles the state: from TAG_SELECT_ALL (0) it goes to TAG_SELECT_NONE (1), and from
            // anything else it goes to TAG_SELECT_ALL.
            if(currentSelectBtnTag == TAG_SELECT_ALL) {
                setSelectAllBtnTag(TAG_SELECT_NONE);
            } else {
                setSelectAllBtnTag(TAG_SELECT_ALL);
            }
        }
    }

    /**
     * 根据tag设置全选/取消按钮显示内容，仅改变UI，不同时修改当前data数据
     * @param tag TAG_SELECT_ALL或TAG_SELECT_NONE
     */
    @Override
    public void setSelectAllBtnTagOnly(int tag) {
        currentSelectBtnTag = tag;
        // The label names the next action: with everything selected it offers "check none",
        // otherwise "check all".
        if(currentSelectBtnTag == TAG_SELECT_ALL) {
            tvSelectAll.setText(BCLStringUtils.getString(R.string.dum_pt_device_list_checknone));
        } else if(currentSelectBtnTag == TAG_SELECT_NONE) {
            tvSelectAll.setText(BCLStringUtils.getString(R.string.dum_pt_device_list_checkall));
        }
    }

    /**
     * 根据tag改变全选/取消按钮的显示文字，并根据tag选中或取消当前data item
     * @param tag 按钮的显示文字和设置data内容，有TAG_SELECT_ALL和TAG_SELECT_NONE两种tag
     */
    @Override
    public void setSelectAllBtnTag(int tag) {
        // The tag is stored before the presenter check, so the state changes even when the data
        // cannot be updated.
        currentSelectBtnTag = tag;
        if(presenter == null) {
            BCLLog.e("setSelectAllBtnTag:presenter == null");
            return;
        }

        setSelectAllBtnTagOnly(currentSelectBtnTag);
        // The presenter changes the selection of the current data, and the confirm button's
        // enabled state is then recalculated from it.
        if(currentSelectBtnTag == TAG_SELECT_ALL) {
            presenter.selectAll(true);
        } else if(currentSelectBtnTag == TAG_SELECT_NONE) {
            presenter.selectAll(false);
        }

        checkUpdateBtnClickable();
    }

    /**
     * 确认升级按钮点击事件
     */
    private void onConfirmUpdate() {
        if(presenter != null) {
            presenter.onConfirmUpdate();
        }
    }

    /**
     * 根据当前tab显示对应的list
     */
    @Override
    public void showList() {
        if(presenter == null) {
            return;
        }

        if(adapter == null) {
            return;
        }

        // The all tab shows the select-all and confirm controls; the upgrading tab hides both
        // because its rows are not selectable for confirming.
        if(currentTag == TAG_ALL) {
            ArrayList<UpgradeChannelListBean> allList = presenter.getAllList();
            adapter.setNewData(allList);
            tvSelectAll.setVisibility(View.VISIBLE);
            tvConfirmBtn.setVisibility(View.VISIBLE);
        } else {
            ArrayList<UpgradeChannelListBean> upgradingList = presenter.getUpgradingList();
            adapter.setNewData(upgradingList);
            tvSelectAll.setVisibility(View.GONE);
            tvConfirmBtn.setVisibility(View.GONE);
        }
    }

    /**
     * 显示或隐藏正在升级tab上的小红点
     * @param num 要显示的数字
     */
    @Override
    public void setRedDot(int num) {
        // Zero or a negative count hides the badge; a count of 3 shows the text "3".
        if(num <= 0) {
            tvRedDot.setVisibility(View.GONE);
        } else {
            tvRedDot.setText(num+"");
            tvRedDot.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 刷新升级任务列表
     * @param hasNewUpgradingTaskInfo 是否有新的升级任务
     * @param taskInfoToRemoveList 要移除的任务列表
     */
    @Override
    public void updateLoadingTaskInfo(boolean hasNewUpgradingTaskInfo, ArrayList<UpgradeTaskInfo> taskInfoToRemoveList) {
        if(adapter == null) {
            BCLLog.e("updateLoadingTaskInfo:adapter == null");
            return;
        }

        // With a new task, the upgrading tab reloads its list if already shown, or is selected,
        // and onTabSelected then calls showList. With no new task on another tab, nothing happens.
        // With no new task on the upgrading tab, the rows already held are redrawn in place.
        if(hasNewUpgradingTaskInfo || currentTag != TAG_UPGRADING) {
            if(hasNewUpgradingTaskInfo) { // 有新的升级任务时切换到正在升级tab
                if(currentTag == TAG_UPGRADING) {
                    showList();
                } else {
                    tabLayout.selectTab(tab_upgrading);
                }
            }
        } else { // 当前在正在升级tab上
            adapter.notifyDataSetChanged();
        }
    }

    private void goToCloudInfoActivity(UpgradeChannelListBean bean) {
        if(bean == null || bean.getChannel() == null) {
            BCLLog.e("goToCloudInfoActivity:bean == null || bean.getChannel() == null");
            return;
        }

        Channel channel = bean.getChannel();
        // Any status other than 1 is treated as offline, and the detail screen is not opened.
        if(channel.getStatus() != 1) { // 通道离线
            ToastUtils.showShort(BCLStringUtils.getString(R.string.cs_sdk_device_not_online));
            return;
        }

        Intent intent = new Intent(this, DUMDevCloudInfoActivity.class);
        // These extra keys must match the ones DUMDevCloudInfoActivity reads: "StrProductId",
        // "channelNo" and "channelName".
        intent.putExtra("StrProductId", deviceId);
        intent.putExtra("channelNo", channel.getiNum());
        intent.putExtra("channelName", bean.getChannel().getStrCaption()); // 把通道名也传过去
        startActivity(intent);
    }

    private void checkUpdateBtnClickable() {
        if(presenter != null) {
            boolean clickable = presenter.checkUpdateBtnClickable();
            tvConfirmBtn.setEnabled(clickable);
            // The boolean is also stored as the view's tag next to its enabled state.
            tvConfirmBtn.setTag(clickable);
        }
    }

    /**
     * An inner class, so its callbacks can reach the activity's presenter, adapter and helper
     * methods.
     */
    public class UpdateListListener implements DUMDevicesUpdateListAdapter.Listener {

        @Override
        public void onItemClick(DUMDevicesUpdateListAdapter.ViewHolder viewHolder, UpgradeChannelListBean bean) {
            goToCloudInfoActivity(bean);
        }

        @Override
        public void onItemSelectedChanged(DUMDevicesUpdateListAdapter.ViewHolder viewHolder, UpgradeChannelListBean bean) {
            // Any checkbox change can switch whether confirm is allowed, so it is recalculated
            // from the presenter.
            checkUpdateBtnClickable();
        }

        @Override
        public void onClickRetryBtn(DUMDevicesUpdateListAdapter.ViewHolder viewHolder, UpgradeChannelListBean bean) {
            if(viewHolder == null) {
                BCLLog.e("onClickRetryBtn：viewHolder == null");
                return;
            }

            if(bean == null || bean.getTaskInfo() == null) {
                BCLLog.e("onClickRetryBtn：onClickRetryBtn:bean == null || bean.getTaskInfo() == null");
                return;
            }

            if(presenter != null) {
                presenter.retryTaskInfo(bean.getTaskInfo());
                // Redraws only the retried row so it shows the task's new state.
                adapter.notifyItemChanged(viewHolder.getAdapterPosition());
            }
        }

        @Override
        public void onClickCancelBtn(DUMDevicesUpdateListAdapter.ViewHolder viewHolder, UpgradeChannelListBean bean) {
            if(viewHolder == null) {
                BCLLog.e("onClickCancelBtn：viewHolder == null");
                return;
            }

            if(bean == null || bean.getTaskInfo() == null) {
                BCLLog.e("onClickCancelBtn：onClickRetryBtn:bean == null || bean.getTaskInfo() == null");
                return;
            }

            if(presenter != null) {
                presenter.cancelTaskInfo(bean);
                // After the presenter cancels the task, the row at the holder's current position
                // is reported as removed.
                adapter.notifyItemRemoved(viewHolder.getAdapterPosition());
            }
        }
    }

}
