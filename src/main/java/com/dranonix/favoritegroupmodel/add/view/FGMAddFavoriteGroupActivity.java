/*
 * Lets the user create a new favorite group or edit an existing one, depending on whether a
 * "groupInfo" extra was passed in. The chosen channels live in chooseChannelList, which feeds the
 * drag-sortable list and is later saved. Channels come from FGMChooseDeviceActivity and the name
 * from FGMEditGroupNameActivity, both returned through onActivityResult. Save and delete go to the
 * presenter, which calls back onSaveGroupSuccess or onDeleteSuccess; both set result 100 and
 * finish. addListener and loadData use views that initView assigns, so initView must run before
 * either of them.
 */
package com.dranonix.favoritegroupmodel.add.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.mobile.commonlibrary.common.widget.dialog.AssAlertDialog;
import com.mobile.opensdk.bean.GroupChannel;
import com.mobile.opensdk.bean.GroupInfo;
import com.mobile.tddatasdk.event_bus.RefreshFavouriteGroupList;
import com.dranonix.bclstring.BCLStringUtils;
import com.dranonix.favoritegroupmodel.R;
import com.dranonix.favoritegroupmodel.add.adapter.FGMSelectedDeviceListAdapter;
import com.dranonix.favoritegroupmodel.add.adapter.FgmItemTouchCallBack;
import com.dranonix.favoritegroupmodel.add.constract.FGMAddFavoriteGroupContract;
import com.dranonix.favoritegroupmodel.add.presenter.FGMAddFavoriteGroupPresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FGMAddFavoriteGroupActivity extends BaseActivity implements FGMAddFavoriteGroupContract.View,
        View.OnClickListener, FGMSelectedDeviceListAdapter.Listener {

    /**
     * Index of the group in the caller's list, or -1 when no "position" extra was sent; it is
     * echoed back in the result only when it is not -1.
     */
    private int position;
    private AssAlertDialog deleteDialog;
    private RecyclerView rvDeviceList;
    private TextView tvChooseDevice;
    private TextView tvGroupName;
    private TextView tvDelete;
    private TextView tvSort;

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Stays null in add mode until the first device result arrives; setSelectedDevice then reuses
     * this same instance by clearing and refilling it.
     */
    private ArrayList<GroupChannel> chooseChannelList;
    /**
     * Null means add mode: the title says "add", the delete button is hidden, and saving builds a
     * new GroupInfo.
     */
    private GroupInfo mGroupInfo;
    private FGMAddFavoriteGroupPresenter presenter;
    /**
     * The two request codes keep the two child screens apart, but both success codes are 100,
     * matching what FGMEditGroupNameActivity passes to setResult.
     */
    private int requestChooseDevice = 3000;
    private int resultChooseDeviceSuccess = 100;
    private int requestEditName = 3002;
    private int resultEditNameSuccess = 100;
    /**
     * Only setGroupName assigns this, so it is either null or non-empty.
     */
    private String mGroupName;
    private FGMSelectedDeviceListAdapter selectedDeviceListAdapter;
    private ItemTouchHelper deviceItemTouchHelper;
    private FgmItemTouchCallBack fgmItemTouchCallBack;

    @Override
    protected void initVariables() {

        mGroupInfo = (GroupInfo) getIntent().getSerializableExtra("groupInfo");

        position = getIntent().getIntExtra("position", -1);
    }

    @Override
    protected void addListener() {
        // tvDelete and tvSort are assigned in initView; if this ran first, these calls would throw
        // a NullPointerException.
        tvDelete.setOnClickListener(this);
        findViewById(R.id.v_bg_1).setOnClickListener(this);
        tvSort.setOnClickListener(this);
        findViewById(R.id.ll_back).setOnClickListener(this);
    }

    @Override
    protected void onDetach() {

    }

    @Override
    protected void initPresenter() {
        presenter = new FGMAddFavoriteGroupPresenter(this);
    }

    @Override
    public int getLayout() {
        return R.layout.fgm_activity_add_favorite_group;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        String title = BCLStringUtils.getString(R.string.fgm_add_group);
        if (mGroupInfo != null) {
            title = BCLStringUtils.getString(R.string.fgm_edit_group);
        }

        ((TextView) findViewById(R.id.text_title)).setText(title);

        tvChooseDevice = findViewById(R.id.tv_choose_device);
        tvChooseDevice.setOnClickListener(this);

        findViewById(R.id.tv_save).setOnClickListener(this);

        tvGroupName = findViewById(R.id.tv_group_name);

        tvDelete = findViewById(R.id.tv_delete);

        rvDeviceList = findViewById(R.id.rv_list);
        rvDeviceList.setLayoutManager(new LinearLayoutManager(this));
        selectedDeviceListAdapter = new FGMSelectedDeviceListAdapter();
        selectedDeviceListAdapter.setEmptyView(R.layout.fgm_layout_selected_device_list_empty, rvDeviceList);
        selectedDeviceListAdapter.setListener(this);
        rvDeviceList.setAdapter(selectedDeviceListAdapter);
        // The touch callback wraps the adapter; dragging stays off until changeSortState calls
        // setCanMove(true).
        fgmItemTouchCallBack = new FgmItemTouchCallBack(selectedDeviceListAdapter);
        deviceItemTouchHelper = new ItemTouchHelper(fgmItemTouchCallBack);
        deviceItemTouchHelper.attachToRecyclerView(rvDeviceList);

        tvSort = findViewById(R.id.tv_sort);
    }

    @Override
    protected void loadData() {
        if (presenter == null) {
            return;
        }

        if (mGroupInfo == null) {
            // INVISIBLE rather than GONE, so the layout keeps the button's space.
            tvDelete.setVisibility(View.INVISIBLE);
        }

        if (mGroupInfo != null) {
            // Called before getGroup_channels is read, so the list shown is whatever the presenter
            // left in mGroupInfo.
            presenter.resetGroupChannels(mGroupInfo);
            setSelectedDevice(mGroupInfo.getGroup_channels());

            String groupName = mGroupInfo.getGroup_name();
            if (!TextUtils.isEmpty(groupName)) {
                setGroupName(groupName);
            } else {
                // A group with an empty stored name shows the default name, which saveGroupInfo
                // will then save.
                setGroupName(BCLStringUtils.getString(R.string.fgm_group_name_default));
            }
        }
    }

    private void setSelectedDevice(List<GroupChannel> selectedDevice) {
        if (null == chooseChannelList) {
            chooseChannelList = new ArrayList<>();
        }
        // Clearing first makes a new selection replace the old one rather than append to it; null
        // or empty input leaves an empty list.
        chooseChannelList.clear();
        if (selectedDevice != null && selectedDevice.size() > 0) {
            chooseChannelList.addAll(selectedDevice);
        }
        if (selectedDeviceListAdapter != null) {
            selectedDeviceListAdapter.setNewData(chooseChannelList);
        }
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.tv_choose_device) {
            chooseDevice();
        } else if (v.getId() == R.id.tv_save) {
            // 保存
            saveGroupInfo();
        } else if (v.getId() == R.id.tv_delete) {
            // 删除
            showDeleteGroupInfoDialog();
        } else if (v.getId() == R.id.v_bg_1) {
            editGroupName();
        } else if (v.getId() == R.id.tv_sort) {
            changeSortState();
        } else if (v.getId() == R.id.ll_back) {
            finish();
        }
    }

    /**
     * 改变排序状态
     */
    private void changeSortState() {

        if (selectedDeviceListAdapter == null) {
            return;
        }

        if (fgmItemTouchCallBack == null) {
            return;
        }

        // Flips the adapter's flag. For example, false becomes true: dragging is enabled and the
        // button reads "done"; a second tap reverses both.
        boolean isSortChannel = !selectedDeviceListAdapter.isSort();
        if (isSortChannel) {
            fgmItemTouchCallBack.setCanMove(true);
            tvSort.setText(BCLStringUtils.getString(R.string.fgm_sort_channel_done));
        } else {
            fgmItemTouchCallBack.setCanMove(false);
            tvSort.setText(BCLStringUtils.getString(R.string.fgm_sort_channel));
        }

        selectedDeviceListAdapter.setSort(isSortChannel);

    }

    private void chooseDevice() {
        Intent intent = new Intent(FGMAddFavoriteGroupActivity.this, FGMChooseDeviceActivity.class);
        // The group's stored channels are used only when nothing has been selected on this screen
        // yet; if both are null, a null extra is sent.
        ArrayList<GroupChannel> channels = chooseChannelList;
        if (channels == null) {
            if (null != mGroupInfo && mGroupInfo.getGroup_channels() != null) {
                channels = mGroupInfo.getGroup_channels();
            }
        }

        intent.putExtra("groupChannels", channels);

        startActivityForResult(intent, requestChooseDevice);
    }

    private void editGroupName() {
        Intent intent = new Intent(FGMAddFavoriteGroupActivity.this, FGMEditGroupNameActivity.class);
        // Chooses the name to prefill. A non-empty current name wins. In add mode, or when the
        // stored group name is non-empty, the default name is used. Otherwise mGroupName, which is
        // empty, is passed.
        String name = null;
        if (!TextUtils.isEmpty(mGroupName)) {
            name = mGroupName;
        } else if (null == mGroupInfo || !TextUtils.isEmpty(mGroupInfo.getGroup_name())) {
            name = BCLStringUtils.getString(R.string.fgm_group_name_default);
        } else {
            name = mGroupName;
        }
        intent.putExtra("name", name);
        startActivityForResult(intent, requestEditName);
    }

    // 显示删除关注组提示框
    private void showDeleteGroupInfoDialog() {
        // Built once and reused on later taps; OK triggers deleteGroupInfo.
        if (deleteDialog == null) {
            deleteDialog = new AssAlertDialog(this, new AssAlertDialog.DialogListener() {
                @Override
                public void onOk() {
                    deleteGroupInfo();
                }

                @Override
                public void onCancel() {

                }
            }, BCLStringUtils.getString(R.string.fgm_delete_group));
        }
        deleteDialog.show();
    }

    private void deleteGroupInfo() {
        // Only an existing group with a non-empty id can be deleted; on success the presenter
        // calls onDeleteSuccess.
        if (mGroupInfo == null) {
            return;
        }

        if (TextUtils.isEmpty(mGroupInfo.getGroup_id())) {
            return;
        }

        if (presenter != null) {
            presenter.deleteGroupInfo(mGroupInfo.getGroup_id());
        }
    }

    /**
     * 保存关注组信息
     */
    private void saveGroupInfo() {

        // Reads the displayed text rather than mGroupName, so whatever the text view shows is what
        // gets saved.
        String groupName = tvGroupName.getText().toString();

        if (TextUtils.isEmpty(groupName)) {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.fgm_group_name_wrong));
            return;
        }

        // In edit mode the existing object is changed in place before it is sent.
        GroupInfo groupInfo = mGroupInfo;
        if (groupInfo == null) {
            groupInfo = new GroupInfo();
        }

        groupInfo.setGroup_name(groupName);
        if (chooseChannelList == null || chooseChannelList.size() == 0) {
            groupInfo.setGroup_channels(new ArrayList<>());
            groupInfo.setUse_count(0);
        } else {
            //排下以下，保存原来的排序
            reSortChannelList();
            groupInfo.setGroup_channels(chooseChannelList);
            // The count follows the list size; for example, three channels gives a use_count of 3.
            groupInfo.setUse_count(chooseChannelList.size());
        }

        if (presenter != null) {
            presenter.saveGroupInfo(groupInfo);
        }
    }

    /**
     * 重新排序
     */
    private void reSortChannelList(){

        if(chooseChannelList == null){
            return;
        }

        // Sorts ascending by each channel's index; for example, indices 2, 0, 1 become 0, 1, 2.
        // Collections.sort is stable, so equal indices keep their current order.
        Collections.sort(chooseChannelList, new Comparator<GroupChannel>() {
            @Override
            public int compare(GroupChannel o1, GroupChannel o2) {
                return o1.getIndex() - o2.getIndex();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A code must match both the request and the success value; other results, such as a
        // cancelled screen, are ignored.
        if (requestCode == requestChooseDevice && resultCode == resultChooseDeviceSuccess) {
            // 选择设备

            if (null == data) {
                return;
            }

            Bundle bundle = data.getExtras();
            if (null == bundle) {
                return;
            }

            // The child returns its selection as a Serializable ArrayList under "channels"; a
            // missing entry leaves the current selection unchanged.
            ArrayList<GroupChannel> selectedDeviceMap = (ArrayList<GroupChannel>) bundle.getSerializable("channels");

            if (selectedDeviceMap == null) {
                return;
            }

            setSelectedDevice(selectedDeviceMap);

        } else if (requestCode == requestEditName && resultCode == resultEditNameSuccess) {
            if (null == data) {
                return;
            }
            // 编辑分组名称
            String groupName = data.getStringExtra("name");


            // An empty returned name keeps the current name.
            if (TextUtils.isEmpty(groupName)) {
                return;
            }

            setGroupName(groupName);
        }
    }

    private void setGroupName(String groupName) {
        if (TextUtils.isEmpty(groupName)) {
            return;
        }
        this.mGroupName = groupName;
        tvGroupName.setText(mGroupName);
    }

    //----------------------------------------------------
    //  GETTER AND SETTER AND INTERFACE METHODS
    //----------------------------------------------------


    @Override
    public void onSaveGroupSuccess(GroupInfo groupInfo) {
        // A null result is ignored, so the screen stays open.
        if (groupInfo == null) {
            return;
        }

        Intent intent = new Intent();
        intent.putExtra("groupInfo", groupInfo);
        if (this.position != -1) {
            intent.putExtra("position", this.position);
        }

        // 通知刷新
        EventBus.getDefault().post(new RefreshFavouriteGroupList());

        setResult(100, intent);

        finish();
    }

    @Override
    public void onSaveGroupFailed() {

    }

    @Override
    public void onDeleteSuccess() {
        // Unlike a save, this result carries no "groupInfo" extra, only the position when one was
        // given.
        Intent intent = new Intent();
        if (this.position != -1) {
            intent.putExtra("position", this.position);
        }
        setResult(100, intent);
        finish();
    }

    @Override
    public void onRemoveSelectedChannel(GroupChannel channel) {
        if (null == channel) {
            return;
        }
        if (null == chooseChannelList) {
            return;
        }
        // List.remove(Object) removes the first element equal to channel; if none matches, nothing
        // changes.
        chooseChannelList.remove(channel);
    }

    @Override
    public void onPositionChange(GroupChannel from, GroupChannel to) {

    }
}
