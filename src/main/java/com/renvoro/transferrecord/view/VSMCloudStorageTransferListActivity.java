/*
 * Shows cloud transfer records as groups that expand to list their records. initPresenter starts
 * the fetch at once, and the presenter later calls updateList. updateList turns the map into
 * header rows with their records as sub-items, builds a new adapter each time, binds it, and sets
 * an empty view that tells no data apart from a failed load. getSpecification builds each group's
 * description from its first record's specification and copies.
 */
package com.renvoro.transferrecord.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ClickUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.mobile.commonlibrary.common.mvp.base.BaseFragmentActivity;
import com.dranonix.bclstring.BCLStringUtils;
import com.renvoro.R;
import com.renvoro.transferrecord.bean.CloudTransferInfo;
import com.renvoro.transferrecord.bean.FatherItem;
import com.renvoro.transferrecord.contract.VSMCloudStorageTransferContract;
import com.renvoro.transferrecord.presenter.VSMCloudStorageTransferListPresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class VSMCloudStorageTransferListActivity extends BaseFragmentActivity implements VSMCloudStorageTransferContract.IVSMCloudStorageTransferView {

    private VSMCloudStorageTransferContract.IVSMCloudStorageTransferPresenter mVsmCloudStorageTransferListPresenter;
    private RecyclerView recyclerView;
    private TransferListAdapter mTransferListAdapter;

    @Override
    protected void initPresenter() {
        mVsmCloudStorageTransferListPresenter = new VSMCloudStorageTransferListPresenter(this);
        // updateList uses the recyclerView assigned in initView, so the reply must arrive after
        // initView has run.
        mVsmCloudStorageTransferListPresenter.getCloudTransferList();
    }

    @Override
    protected void initVariables() {

    }

    @Override
    public int getLayout() {
        return R.layout.activity_vsm_cloud_transfer_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        TextView title = findViewById(R.id.text_title);
        title.setText(BCLStringUtils.getString(R.string.vsm_transfer_record_title));
        findViewById(R.id.ll_back).setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void addListener() {

    }

    @Override
    protected void onDetach() {
        // Guards against a detach that happens before initPresenter has created the presenter.
        if (mVsmCloudStorageTransferListPresenter != null) {
            mVsmCloudStorageTransferListPresenter.onDetach();
        }
    }

    @Override
    public void updateList(boolean isSuccessful, Map<String, List<CloudTransferInfo>> transferInfo) {
        if (isSuccessful) {
            // An empty map on success gives an empty adapter whose empty view shows the no-data
            // layout.
            if (transferInfo.isEmpty()) {
                mTransferListAdapter = new TransferListAdapter(Collections.<MultiItemEntity>emptyList());
            } else {
                List<MultiItemEntity> list = new ArrayList<>();
                for (Map.Entry<String, List<CloudTransferInfo>> entry : transferInfo.entrySet()) {
                    List<CloudTransferInfo> cloudTransferInfos = entry.getValue();
                    // Null or empty lists are skipped, so no header appears without records.
                    if (cloudTransferInfos != null && cloudTransferInfos.size() != 0) {
                        // The map key becomes the header's order id, and only the first record's
                        // specification and copies describe the whole group.
                        FatherItem fatherItem = new FatherItem(entry.getKey(), getSpecification(cloudTransferInfos.get(0).getSpecification(), cloudTransferInfos.get(0).getCopies()));
                        for (CloudTransferInfo each : cloudTransferInfos) {
                            fatherItem.addSubItem(each);
                            // The position is asked of the group after addSubItem, so these two
                            // calls must stay in this order.
                            each.setPosition(fatherItem.getSubItemPosition(each));
                            // Every record in the group gets the same total, which isLastItem
                            // compares with its position.
                            each.setTotalSubItem(cloudTransferInfos.size());
                        }
                        list.add(fatherItem);
                    }
                }
                mTransferListAdapter = new TransferListAdapter(list);
            }
            recyclerView.setAdapter(mTransferListAdapter);
            // setEmptyView comes after binding so the adapter has a RecyclerView to inflate the
            // empty layout into.
            mTransferListAdapter.bindToRecyclerView(recyclerView);
            mTransferListAdapter.setEmptyView(R.layout.common_no_data);
        } else {
            // Any failure replaces the list with an empty adapter showing the refresh-failed
            // layout.
            mTransferListAdapter = new TransferListAdapter(Collections.<MultiItemEntity>emptyList());
            recyclerView.setAdapter(mTransferListAdapter);
            mTransferListAdapter.bindToRecyclerView(recyclerView);
            mTransferListAdapter.setEmptyView(R.layout.common_refersh_failed);
        }
        // Opens the first group right away so its records show without a tap.
        mTransferListAdapter.expand(0);
    }

    /**
     * With copy 3, "eventResource_7" becomes "7", the day unit, the police label, 3 and the month
     * label. "streamResource_30_year" becomes "30", the day unit, the normal label, 3 and the year
     * label.
     */
    private String getSpecification(String specifiStr, int copy) {
        String[] specification = specifiStr.split("_");
        // Text without an underscore, such as "basic", is returned unchanged.
        if (specification.length <= 1) {
            return specifiStr;
        }
        StringBuilder sb = new StringBuilder();
        if (specification.length == 2) {
            sb.append(specification[1]);
            sb.append(BCLStringUtils.getString(R.string.vsm_day_unit));
            // A first part other than eventResource or streamResource leaves only the number and
            // the day unit.
            if (TextUtils.equals("eventResource", specification[0])) {
                sb.append(BCLStringUtils.format("%s%d%s", BCLStringUtils.getString(R.string.vsm_transfer_record_police), copy, BCLStringUtils.getString(R.string.vsm_transfer_record_month)));
            }
            if (TextUtils.equals("streamResource", specification[0])) {
                sb.append(BCLStringUtils.format("%s%d%s", BCLStringUtils.getString(R.string.vsm_transfer_record_normal), copy, BCLStringUtils.getString(R.string.vsm_transfer_record_month)));
            }
        } else {
            // Three or more parts: only the first three are read, and a label is added only when
            // the third part is "year".
            sb.append(specification[1]);
            sb.append(BCLStringUtils.getString(R.string.vsm_day_unit));
            if (TextUtils.equals("eventResource", specification[0]) && TextUtils.equals("year", specification[2])) {
                sb.append(BCLStringUtils.format("%s%d%s", BCLStringUtils.getString(R.string.vsm_transfer_record_police), copy, BCLStringUtils.getString(R.string.vsm_package_type_year)));
            }
            if (TextUtils.equals("streamResource", specification[0]) && TextUtils.equals("year", specification[2])) {
                sb.append(BCLStringUtils.format("%s%d%s", BCLStringUtils.getString(R.string.vsm_transfer_record_normal), copy, BCLStringUtils.getString(R.string.vsm_package_type_year)));
            }
        }
        return sb.toString();
    }

    /**
     * Opens this screen through ARouter by its route path, so callers need no reference to the
     * class.
     */
    public static void startActivity(Context context){
        ARouter.getInstance().build("/renvoro/transferrecord/VSMCloudStorageTransferListActivity").navigation(context);
    }
}
