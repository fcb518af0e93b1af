/*
 * Builds a list of the user's own bound devices that connect over P2P or ALI and opens a share
 * screen for the device the user taps. loadData reads every host from TDDataSDK and filters them
 * into mHosts. MyAdapter and MyVH then render that list by position. loadData uses the views found
 * in initView, so initView must run before it.
 */
package com.bravobex.mysharedevice;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bravobex.R;
import com.mobile.basesdk.config.Enum.ConnType;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.dranonix.bclstring.BCLStringUtils;

import java.util.ArrayList;
import java.util.List;

public class MMMyShareDeviceActivity extends BaseActivity {


    private RelativeLayout mBtnTbLeft;
    private TextView mTbTitle;
    private RecyclerView mRv;
    private RelativeLayout mLayoutEmpty;

    /**
     * Filled only in loadData; the adapter reads it by position, so changing it later needs an
     * adapter notification.
     */
    private List<Host> mHosts;
    private MyAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_mmmy_share_device;
    }

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mBtnTbLeft = (RelativeLayout) findViewById(R.id.btn_tb_left);
        mTbTitle = (TextView) findViewById(R.id.tv_tb_title);
        mRv = (RecyclerView) findViewById(R.id.rv);
        mLayoutEmpty = (RelativeLayout) findViewById(R.id.layoutEmpty);
    }

    @Override
    protected void loadData() {
        mTbTitle.setText(BCLStringUtils.getString(R.string.mm_my_share));

        List<Host> hostList = TDDataSDK.getInstance().getHosts();
        mHosts = new ArrayList<>();
        for (Host host : hostList) {
            // Hosts shared to this account are skipped, so only hosts the user owns remain.
            if (host.isShare())
                continue;
            // Hosts whose owner id equals this marker string are dropped as well.
            if (host.getStrOwnerId().equals("THIS_OWNER_ID_MEANS_THE_HOST_ADDED_BY_SHARED")) {
                continue;
            }
            // Bind status 2 is excluded outright; of the rest, only status 1 can be listed.
            if (host.getBindStatus() == 2) {
                continue;
            }
            // A host is added only with bind status 1 and a P2P or ALI connection type. For
            // example, a status 1 host with any other connection type is silently left out.
            if (host.getBindStatus() == 1
                    && (host.getiConnType() == ConnType.P2P.getValue()
                    || host.getiConnType() == ConnType.ALI.getValue())) {
                mHosts.add(host);
            }
        }

        // With nothing left after filtering, the empty placeholder is shown and no layout manager
        // or adapter is attached.
        if (mHosts == null || mHosts.size() <= 0) {
            mLayoutEmpty.setVisibility(View.VISIBLE);
            return;
        }
        mLayoutEmpty.setVisibility(View.GONE);
        mRv.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is created only once mHosts has at least one entry.
        mAdapter = new MyAdapter();
        mRv.setAdapter(mAdapter);
    }

    @Override
    protected void addListener() {
        mBtnTbLeft.setOnClickListener(v -> finish());
    }

    @Override
    protected void onDetach() {

    }

    private class MyAdapter extends RecyclerView.Adapter<MyVH> {

        @Override
        public MyVH onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(MMMyShareDeviceActivity.this).inflate(R.layout.mm_item_my_share_device, parent, false);
            return new MyVH(view);
        }

        @Override
        public void onBindViewHolder(MyVH holder, int position) {
            Host host = mHosts.get(position);
            holder.mTvDevice.setText(host.getStrCaption());
            // Tapping a row routes to the share screen with the host id and device type. The flag
            // is true only when the host connects over ALI.
            holder.itemView.setOnClickListener(v -> {

                ARouter.getInstance().build("/sharemodule/myshare/SMMyShareActivity")
                        .withString("hostId", host.getStrId())
                        .withString("deviceType", host.getStrDevTypeCaption())
                        .withBoolean("flag", host.getiConnType() == ConnType.ALI.getValue())
                        .navigation();
            });
        }

        @Override
        public int getItemCount() {
            // Returns 0 while mHosts is null, before loadData has run.
            return mHosts != null ? mHosts.size() : 0;
        }
    }


    /**
     * Caches the device-name TextView of one inflated row.
     */
    private class MyVH extends RecyclerView.ViewHolder {

        private TextView mTvDevice;

        MyVH(View itemView) {
            super(itemView);

            mTvDevice = (TextView) itemView.findViewById(R.id.tv_device);

        }
    }
}
