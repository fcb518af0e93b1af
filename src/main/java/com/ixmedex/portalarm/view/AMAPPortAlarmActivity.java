/*
 * The screen's work is split across the base activity hooks. loadData needs mHost from
 * initVariables and the presenter from initPresenter, and showList later receives the ports and
 * wires the rows. Without a host, loadData stops after setting the title and the list stays empty.
 */
package com.ixmedex.portalarm.view;

import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ixmedex.R;
import com.ixmedex.common.bean.PortAlarmEnableInfo;
import com.ixmedex.portalarm.adapter.AMAPPortAdapter;
import com.ixmedex.portalarm.contract.AMAPPortAlarmContract;
import com.ixmedex.portalarm.presenter.AMAPPortAlarmPresenter;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.mobile.tddatasdk.bean.Host;
import com.dranonix.bclstring.BCLStringUtils;

import java.util.List;

/**
 * Port alarm screen: lists the alarm input ports of the device given as the "host" extra. A tap
 * on an enabled port opens that port's push setting.
 */
public class AMAPPortAlarmActivity extends BaseActivity implements AMAPPortAlarmContract.AMAPPortAlertView {

    private RelativeLayout mBtnTbLeft;
    private TextView mTbTitle;
    private RecyclerView mRvApPort;
    private Host mHost;
    private AMAPPortAlarmPresenter mPresenter;

    @Override
    protected void initVariables() {
        // Null when the extra is missing, in which case loadData skips the request.
        mHost = (Host) getIntent().getSerializableExtra("host");
    }

    @Override
    protected void initPresenter() {
        mPresenter = new AMAPPortAlarmPresenter(this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_amapport_alert;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mBtnTbLeft = findViewById(R.id.btn_tb_left);
        mTbTitle = findViewById(R.id.tv_tb_title);
        mRvApPort = findViewById(R.id.rv_ap_port);
        mRvApPort.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void loadData() {
        mTbTitle.setText(BCLStringUtils.getString(R.string.am_port_alarm));
        if (mHost == null) {
            return;
        }
        mPresenter.getP2PPortAlarmAbility(mHost);
    }

    @Override
    protected void addListener() {
        mBtnTbLeft.setOnClickListener(view -> finish());
    }

    @Override
    public void showList(List<PortAlarmEnableInfo> list) {
        // A new adapter is built on each showList call and replaces the old one instead of
        // updating it.
        AMAPPortAdapter adapter = new AMAPPortAdapter(this, list);
        // The click gives the row position, and the port's own index is looked up in the same
        // list, so the set screen gets the device index, not the row number.
        adapter.setOnAMAPPortItemClickListener(position -> ARouter.getInstance()
                .build("/ixmedex/push/AMAPPortAlarmSetActivity")
                .withSerializable("host", mHost)
                .withInt("portIndex", list.get(position).getIndex())
                .navigation());
        mRvApPort.setAdapter(adapter);
    }

    @Override
    protected void onDetach() {
        // The null check covers an onDetach that runs when the presenter was never created.
        if (mPresenter != null) {
            mPresenter.onDetach();
        }
    }
}
