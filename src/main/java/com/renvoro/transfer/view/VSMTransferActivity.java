/*
 * Lets the user move a cloud-storage package (mVSMActive) from the current device to one other
 * device picked from an expandable list of groups and their child channels. initView shows the
 * package's record type, duration and dates and wires the back and transfer buttons. loadData
 * removes the source device from the candidate list and installs the adapter and list listeners.
 * Selection and open flags live on the group and child beans themselves, and unselected() is
 * called before each new pick. Confirming calls the presenter's doTransfer, whose outcome comes
 * back through transferResult.
 */
package com.renvoro.transfer.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.commonlibrary.common.eventbus.RefreshCloudMessage;
import com.mobile.commonlibrary.common.mvp.base.BaseFragmentActivity;
import com.mobile.commonlibrary.common.widget.dialog.AssAlertDialog;
import com.mobile.commonlibrary.common.widget.dialog.AssOneBtnDialog;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.dranonix.bclstring.BCLStringUtils;
import com.dranonix.statisticmodule.manager.StatisticManager;
import com.renvoro.R;
import com.renvoro.manager.bean.VSMActive;
import com.renvoro.manager.bean.VSMCloudStorageChild;
import com.renvoro.manager.bean.VSMCloudStorageGroup;
import com.renvoro.manager.view.ScrollExpandableListView;
import com.renvoro.transfer.contract.VSMTransferContract;
import com.renvoro.transfer.presenter.VSMTransferPresenter;
import com.renvoro.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class VSMTransferActivity extends BaseFragmentActivity implements VSMTransferContract.IVSMTransferView {


    /**
     * 设备ID
     */
    public String deviceId;

    /**
     * Package being transferred; initView, getStatus and the transfer button read its start and
     * end times, record type, package state, duration and order id without a null check, except
     * the button handler.
     */
    public VSMActive mVSMActive;

    /**
     * Candidate target groups, each with optional child channels; loadData prunes the source
     * device out of it and the adapter renders it, so positions here match adapter group
     * positions.
     */
    public List<VSMCloudStorageGroup> vsmCloudStorageGroups;

    /**
     * Shown as text: appended to an NVS host's caption in getStatus and inserted into the
     * confirmation message.
     */
    public String deviceType;

    /**
     * 主机ID
     */
    public String hostId;

    /**
     * 显示信息的View
     */
    private LinearLayout llChild;
    private ImageView ivDevicePic, ivSelected;
    private TextView tvDeviceName, tvState, tvStartTime, tvEndTime;
    private Button btnTransfer;

    private ScrollExpandableListView lvCloudTransfer;

    private TransferAdapter mAdapter;

    /**
     * Holds the child last visited by the pruning loop in loadData.
     */
    private VSMCloudStorageChild mVsmCloudStorageChild;

    private VSMTransferContract.IVSMTransferPresenter mIvsmTransferPresenter;

    @Override
    protected void initPresenter() {
        mIvsmTransferPresenter = new VSMTransferPresenter(this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_vsm_transfer;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        // Injection runs before any field is read below.
        ARouter.getInstance().inject(this);
        llChild = (LinearLayout) findViewById(R.id.ll_child);
        ivDevicePic = (ImageView) findViewById(R.id.iv_device_pic);
        tvDeviceName = (TextView) findViewById(R.id.tv_device_name);
        tvState = (TextView) findViewById(R.id.tv_state);
        ivSelected = (ImageView) findViewById(R.id.iv_selected);
        btnTransfer = (Button) findViewById(R.id.btn_transfer);
        tvStartTime = (TextView) findViewById(R.id.tv_start_time);
        tvEndTime = (TextView) findViewById(R.id.tv_end_time);
        // Plain dates set here remain only when getStatus matches no record type and package state
        // pair; otherwise it overwrites them with labelled text.
        tvStartTime.setText(TimeUtils.getDateByTime(mVSMActive.getStartTime()));
        tvEndTime.setText(TimeUtils.getDateByTime(mVSMActive.getEndTime()));
        getStatus();
        ((TextView) findViewById(R.id.text_title))
            .setText(BCLStringUtils.getString(R.string.vsm_transfer_title));
        findViewById(R.id.ll_back).setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_transfer).setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View v) {
                // The statistics event is logged before the null guard, so it fires even when
                // nothing can be transferred.
                StatisticManager.getInstance().onEvent(VSMTransferActivity.this, "VSM_onClick_sure_transfer");
                boolean isSelected = false;
                if (vsmCloudStorageGroups == null || mVSMActive == null) {
                    return;
                }
                // A selected group targets its channel id and its own name; otherwise each
                // selected child targets the child's device id, named "group-child", e.g.
                // "NVR01-Cam3". One confirmation dialog is shown per selected item found.
                for (VSMCloudStorageGroup vsmCloudStorageGroup : vsmCloudStorageGroups) {
                    if (vsmCloudStorageGroup.isSelected()) {
                        showSureTransferDialog(deviceId, vsmCloudStorageGroup.getChannelId(), vsmCloudStorageGroup.getHostId(),
                            mVSMActive.getOrderId(), vsmCloudStorageGroup.getDeviceName());
                        isSelected = true;
                    } else {
                        ArrayList<VSMCloudStorageChild> vsmCloudStorageChilds = vsmCloudStorageGroup.getVsmCloudStorageChilds();
                        if (vsmCloudStorageChilds != null)
                            for (VSMCloudStorageChild vsmCloudStorageChild : vsmCloudStorageChilds) {
                                if (vsmCloudStorageChild.isSelected()) {
                                    showSureTransferDialog(deviceId, vsmCloudStorageChild.getDeviceId(), vsmCloudStorageGroup.getHostId(),
                                        mVSMActive.getOrderId(), vsmCloudStorageGroup.getDeviceName() + "-" + vsmCloudStorageChild.getDeviceName());
                                    isSelected = true;
                                }
                            }
                    }
                }
                // Reached with nothing selected, so the user is asked to pick a target instead.
                if (!isSelected) {
                    showSelectDeviceDialog();
                }
            }
        });
        lvCloudTransfer = (ScrollExpandableListView) findViewById(R.id.lv_cloud_transfer);
        lvCloudTransfer.setGroupIndicator(null);
        lvCloudTransfer.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                // The group comes from the adapter, so the position i matches
                // vsmCloudStorageGroups only while both hold the same list.
                BaseExpandableListAdapter adapter = (BaseExpandableListAdapter) expandableListView.getExpandableListAdapter();
                VSMCloudStorageGroup group = (VSMCloudStorageGroup) adapter.getGroup(i);
                if (group == null) {
                    return true;
                }
                Host mHost = TDDataSDK.getInstance().getHostById(group.getHostId());
                // For a binocular host that is not an NVS, the whole group becomes the single
                // selection and the click is consumed (return true), so the list does not expand
                // or collapse it by itself. The open flag is toggled by hand and every other group
                // is closed and collapsed.
                if (group.getDeviceType() != com.mobile.basesdk.config.Enum.DevType.NetVideoServer.getValue() &&
                    TDDataSDK.getInstance().isBinocularDevice(mHost)) {
                    unselected();
                    group.setSelected(true);
                    if (vsmCloudStorageGroups != null) {
                        for (int j = 0; j < vsmCloudStorageGroups.size(); j++) {
                            if (j == i) {
                                vsmCloudStorageGroups.get(i).setOpen(!lvCloudTransfer.isGroupExpanded(i));
                            } else {
                                if (vsmCloudStorageGroups.size() > j) {
                                    vsmCloudStorageGroups.get(j).setOpen(false);
                                }
                                lvCloudTransfer.collapseGroup(j);
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();
                    return true;
                }
                // Any other group returns false, letting ExpandableListView expand or collapse it
                // in the usual way.
                adapter.notifyDataSetChanged();
                return false;
            }
        });
    }

    /**
     * One-button notice telling the user to choose a target device; OK only dismisses it.
     */
    private void showSelectDeviceDialog() {
        new AssOneBtnDialog(this, new AssOneBtnDialog.DialogListener() {
            @Override
            public void onOk() {

            }
        },
            BCLStringUtils.getString(R.string.cl_tips),
            BCLStringUtils.getString(R.string.vsm_select_taeget_device),
            BCLStringUtils.getString(R.string.cl_sure))
            .show();
    }

    /**
     * deviceId is the source and toDeviceId the target; the message is the two fixed strings with
     * deviceType and deviceName inserted, e.g. part1 + "NVS" + part2 + "NVR01-Cam3". Only OK
     * starts the transfer; its result arrives later in transferResult.
     */
    private void showSureTransferDialog(final String deviceId, final String toDeviceId, final String hostId, final String orderId, final String deviceName) {
        new AssAlertDialog(this, new AssAlertDialog.DialogListener() {
            @Override
            public void onOk() {
                mIvsmTransferPresenter.doTransfer(deviceId, toDeviceId, hostId, orderId);
            }

            @Override
            public void onCancel() {

            }
        },
            BCLStringUtils.getString(R.string.cl_tips),
            BCLStringUtils.format("%s%s%s%s", BCLStringUtils.getString(R.string.vsm_sure_transter_1),
                deviceType, BCLStringUtils.getString(R.string.vsm_sure_transter_2),
                deviceName),
            BCLStringUtils.getString(R.string.cl_cancel), BCLStringUtils.getString(R.string.cl_sure))
            .show();

    }

    /**
     * Builds the status line from record type and package state. For example recordType 1,
     * packageState 1 and duration 30 gives "30" plus the normal-record label, hides the start time
     * and labels the end time. Any other pair leaves the state text empty and the dates from
     * initView unchanged.
     */
    private void getStatus() {
        int recordType = mVSMActive.getRecordType();
        int packageState = mVSMActive.getPackageState();
        String state = "";
        // Record type 0 uses the police-record label and 1 the normal-record label; the two
        // branches otherwise match.
        if (recordType == 0) {
            // Package state 0 shows both labelled dates; state 1 hides the start date and shows
            // only the end date.
            if (packageState == 0) {
                state = BCLStringUtils.format("%d%s",mVSMActive.getDuration(),
                    BCLStringUtils.getString(R.string.vsm_transfer_police_record));
                tvStartTime.setVisibility(View.VISIBLE);
                tvStartTime.setText(BCLStringUtils.format("%s%s",
                    TimeUtils.getDateByTime(mVSMActive.getStartTime()),
                    BCLStringUtils.getString(R.string.vsm_transfer_time_start)));
                tvEndTime.setVisibility(View.VISIBLE);
                tvEndTime.setText(BCLStringUtils.format("%s%s",
                    TimeUtils.getDateByTime(mVSMActive.getEndTime()),
                    BCLStringUtils.getString(R.string.vsm_transfer_time_end)));
            } else if (packageState == 1) {
                state = BCLStringUtils.format("%d%s",mVSMActive.getDuration(),
                    BCLStringUtils.getString(R.string.vsm_transfer_police_record));
                tvStartTime.setVisibility(View.GONE);
                tvEndTime.setVisibility(View.VISIBLE);
                tvEndTime.setText(BCLStringUtils.format("%s%s",
                    TimeUtils.getDateByTime(mVSMActive.getEndTime()),
                    BCLStringUtils.getString(R.string.vsm_transfer_time_end)));
            }
        } else if (recordType == 1) {
            if (packageState == 0) {
                state = BCLStringUtils.format("%d%s",mVSMActive.getDuration(),
                    BCLStringUtils.getString(R.string.vsm_transfer_normal_record));
                tvStartTime.setVisibility(View.VISIBLE);
                tvStartTime.setText(BCLStringUtils.format("%s%s",
                    TimeUtils.getDateByTime(mVSMActive.getStartTime()),
                    BCLStringUtils.getString(R.string.vsm_transfer_time_start)));
                tvEndTime.setVisibility(View.VISIBLE);
                tvEndTime.setText(BCLStringUtils.format("%s%s",
                    TimeUtils.getDateByTime(mVSMActive.getEndTime()),
                    BCLStringUtils.getString(R.string.vsm_transfer_time_end)));
            } else if (packageState == 1) {
                state = BCLStringUtils.format("%d%s",mVSMActive.getDuration(),
                    BCLStringUtils.getString(R.string.vsm_transfer_normal_record));
                tvStartTime.setVisibility(View.GONE);
                tvEndTime.setVisibility(View.VISIBLE);
                tvEndTime.setText(BCLStringUtils.format("%s%s",
                    TimeUtils.getDateByTime(mVSMActive.getEndTime()),
                    BCLStringUtils.getString(R.string.vsm_transfer_time_end)));
            }
        }
        tvState.setText(state);
        // Device name: an NVS host shows "caption-deviceType", an IP camera only its caption; a
        // missing host or another type leaves the name view unchanged.
        Host host = TDDataSDK.getInstance().getHostById(hostId);
        if (host != null) {
            if (host.getiDevTypeId() == TDEnumeration.DevType.NetVideoServer.getValue()) {
                tvDeviceName.setText(host.getStrCaption() + "-" + deviceType);
            } else if (host.getiDevTypeId() == TDEnumeration.DevType.IpCamera.getValue()) {
                tvDeviceName.setText(host.getStrCaption());
            }
        }
    }

    @Override
    protected void addListener() {

    }

    /**
     * 分组和子项全部置为未选中
     */
    private void unselected() {
        // Clears the group flag and every child flag, so after a caller sets one item at most one
        // item is selected across the list.
        if (vsmCloudStorageGroups != null) {
            for (VSMCloudStorageGroup vsmCloudStorageGroup : vsmCloudStorageGroups) {
                vsmCloudStorageGroup.setSelected(false);
                ArrayList<VSMCloudStorageChild> vsmCloudStorageChilds = vsmCloudStorageGroup.getVsmCloudStorageChilds();
                if (vsmCloudStorageChilds != null)
                    for (VSMCloudStorageChild vsmCloudStorageChild : vsmCloudStorageChilds) {
                        vsmCloudStorageChild.setSelected(false);
                    }
            }
        }
    }

    @Override
    protected void initVariables() {
    }

    @Override
    protected void loadData() {

        // Removes the source device so it cannot be its own target. In a group on the same host, a
        // group whose channel id equals deviceId is dropped whole; otherwise only matching
        // children are dropped. Groups on other hosts stay untouched.
        if (vsmCloudStorageGroups != null) {
            Iterator<VSMCloudStorageGroup> iterator = vsmCloudStorageGroups.iterator();
            while (iterator.hasNext()) {
                VSMCloudStorageGroup vsmCloudStorageGroup = iterator.next();
                //主机ID一样，如果设备ID一样，表示该设备，如果设备ID不一样，查看是否有下属分区。
                if (TextUtils.equals(vsmCloudStorageGroup.getHostId(), hostId)) {
                    if (TextUtils.equals(vsmCloudStorageGroup.getChannelId(), deviceId)) {
                        // Removal goes through the iterator, since removing from the list inside
                        // the loop would throw ConcurrentModificationException.
                        iterator.remove();
                    } else {
                        ArrayList<VSMCloudStorageChild> vsmCloudStorageChilds = vsmCloudStorageGroup.getVsmCloudStorageChilds();
                        if (vsmCloudStorageChilds != null) {
                            Iterator<VSMCloudStorageChild> vsmCloudStorageIterator = vsmCloudStorageChilds.iterator();
                            while (vsmCloudStorageIterator.hasNext()) {
                                mVsmCloudStorageChild = vsmCloudStorageIterator.next();
                                if (TextUtils.equals(mVsmCloudStorageChild.getDeviceId(), deviceId)) {
                                    vsmCloudStorageIterator.remove();
                                }
                            }
                        }
                    }
                }
            }
        }
        // The adapter is built from the pruned list, which may be null if no groups were passed
        // in.
        mAdapter = new TransferAdapter(this, vsmCloudStorageGroups);
        // The list holds a single group click listener, so whichever of this registration and the
        // one in initView runs last is the one in effect. This one always returns false, so the
        // list still expands or collapses the group itself.
        lvCloudTransfer.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                onGroupClickOperate(i);
                return false;
            }
        });
        /**
         * 点击分组时展开或收起该组;
         * 点击子项时,若该组是NVS或双目设备,只选中该子项.
         */
        mAdapter.setOnItemClickListener(new TransferAdapter.OnItemClickListener() {
            @Override
            public void onGroupClickListener(View v, int groupPosition) {
                // Group clicks reported by the adapter toggle expansion by hand and then apply the
                // same selection rule as a direct group click.
                if (!lvCloudTransfer.isGroupExpanded(groupPosition)) {
                    lvCloudTransfer.expandGroup(groupPosition);
                } else {
                    lvCloudTransfer.collapseGroup(groupPosition);
                }
                onGroupClickOperate(groupPosition);
            }

            @Override
            public void onChildClickListener(View v, int groupPosition, int childPosition) {
                VSMCloudStorageGroup vsmCloudStorageGroup = (VSMCloudStorageGroup) mAdapter.getGroup(groupPosition);
                Host mHost = TDDataSDK.getInstance().getHostById(vsmCloudStorageGroup.getHostId());
                // Children are selectable only under an NVS or binocular group, and picking one
                // clears every other selection; under other groups a child click changes nothing.
                if (vsmCloudStorageGroup.getDeviceType() == TDEnumeration.DevType.NetVideoServer.getValue() ||
                    TDDataSDK.getInstance().isBinocularDevice(mHost)) {
                    unselected();
                    VSMCloudStorageChild vsmCloudStorageChild = (VSMCloudStorageChild) mAdapter.getChild(groupPosition, childPosition);
                    vsmCloudStorageChild.setSelected(true);
                    mAdapter.notifyDataSetChanged();

                }
            }
        });
        /**
         * 一次只打开一项.
         */
        lvCloudTransfer.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int i) {
                // Keeps one group open: the expanded group is flagged open and every other group
                // is flagged closed. Only groups that have children are collapsed explicitly.
                for (int j = 0; j < vsmCloudStorageGroups.size(); j++) {
                    if (j == i) {
                        vsmCloudStorageGroups.get(j).setOpen(true);
                    } else {
                        vsmCloudStorageGroups.get(j).setOpen(false);
                        if (vsmCloudStorageGroups.get(j).getVsmCloudStorageChilds() != null
                            && vsmCloudStorageGroups.get(j).getVsmCloudStorageChilds().size() > 0) {
                            lvCloudTransfer.collapseGroup(j);
                        }
                    }
                }
                mAdapter.notifyDataSetChanged();
            }
        });
        // The adapter is attached after all listeners are registered, so the expansions below
        // already trigger the expand listener.
        lvCloudTransfer.setAdapter(mAdapter);

        // With exactly one candidate group it is expanded and flagged open at once, so the user
        // does not need to tap it.
        if (vsmCloudStorageGroups != null && vsmCloudStorageGroups.size() == 1) {
            for (int j = 0; j < mAdapter.getGroupCount(); j++) {
                lvCloudTransfer.expandGroup(j);
            }
            vsmCloudStorageGroups.get(0).setOpen(true);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 分组点击操作
     */
    private void onGroupClickOperate(int groupPosition) {
        // Reads vsmCloudStorageGroups directly by position, so it relies on that list and the
        // adapter's holding the same order.
        VSMCloudStorageGroup vsmCloudStorageGroup = vsmCloudStorageGroups.get(groupPosition);
        Host mHost = TDDataSDK.getInstance().getHostById(vsmCloudStorageGroup.getHostId());
        // Only a non-binocular IP camera group is selectable as a whole; NVS and binocular groups
        // are selected through their children instead.
        if (vsmCloudStorageGroup.getDeviceType() == TDEnumeration.DevType.IpCamera.getValue()) {
            if (!TDDataSDK.getInstance().isBinocularDevice(mHost)) {
                unselected();
                vsmCloudStorageGroup.setSelected(true);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onDetach() {
        // The presenter is created in initPresenter; the null check covers detaching before it
        // exists.
        if(mIvsmTransferPresenter != null)
            mIvsmTransferPresenter.onDetach();
    }


    /**
     * @param isSuccess 结果
     */
    @Override
    public void transferResult(boolean isSuccess) {
        // On success a RefreshCloudMessage is posted on the default EventBus so subscribers can
        // reload cloud data, then the screen closes. On failure only a toast appears and the
        // screen stays open with its selection kept, so the user can retry.
        if (isSuccess) {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.vsm_transfer_success));
            EventBus.getDefault().post(new RefreshCloudMessage());
            finish();
        } else {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.vsm_transfer_fail));
        }
    }
}
