/*
 * Lists the strategies of one device channel and opens the configuration screen for the tapped
 * one. The presenter gets the device looked up by product id and is then asked for the list, again
 * on every onRestart so that changes show on return. The configuration screen receives the
 * presenter's request bean and the strategy's 1-based position in this screen's list.
 */
package com.torreZa.activestrategy.strategylist.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.torreZa.R;
import com.torreZa.activestrategy.policyconfig.view.DCMPolicyConfigActivity;
import com.torreZa.activestrategy.strategylist.contract.DCMActiveStrategyContract;
import com.torreZa.activestrategy.strategylist.presenter.DCMActiveStrategyPresenter;
import com.mobile.basesdk.bean.ActiveStrategy;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.mobile.easysdk.sdk.TDEasyDevice;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.dranonix.bclstring.BCLStringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The active strategies of a device channel; a row opens that strategy's configuration.
 */
public class DCMActiveStrategyActivity extends BaseActivity implements DCMActiveStrategyContract.View,
        View.OnClickListener, DCMStrategyListAdapter.OnClickListener {

    private DCMActiveStrategyContract.Presenter presenter;
    private String strProductId;
    private int channelNum;
    private RelativeLayout rlBack;
    private TextView tvTitle;
    private RecyclerView recyclerView;
    private DCMStrategyListAdapter adapter;
    /**
     * Starts empty so the adapter has a list before the first answer; showStrategyList replaces it
     * and gives the adapter the same reference.
     */
    private List<ActiveStrategy> strategies = new ArrayList<>();

    @Override
    protected void initPresenter() {
        presenter = new DCMActiveStrategyPresenter(this);
    }

    @Override
    protected void initVariables() {
        strProductId = getIntent().getStringExtra("StrProductId");
        channelNum = getIntent().getIntExtra("ChannelNum", 1);
    }

    @Override
    public int getLayout() {
        return R.layout.dcm_activity_active_strategy;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        rlBack = findViewById(R.id.btn_tb_left);
        tvTitle = findViewById(R.id.tv_tb_title);
        tvTitle.setText(BCLStringUtils.getString(R.string.dcm_active_strategy));
        recyclerView = findViewById(R.id.rv_dcm_active_strategy);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DCMStrategyListAdapter(this, strategies, this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        TDEasyDevice easyDevice = TDEasySDK.getInstance().getEasyDevice(strProductId);
        presenter.loadData(easyDevice);
        presenter.getStrategyList(channelNum);
    }

    @Override
    protected void addListener() {
        rlBack.setOnClickListener(this);
    }

    @Override
    protected void onDetach() {
        presenter.onDetach();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs when the screen comes back from being stopped, such as after leaving the
        // configuration screen, so the list is fetched again.
        presenter.getStrategyList(channelNum);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_tb_left) {
            finish();
        }
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void showStrategyList(List<ActiveStrategy> activeStrategies) {
        // A null answer becomes an empty list, so getItemCount and indexOf keep working.
        strategies = activeStrategies == null ? new ArrayList<>() : activeStrategies;
        adapter.updateList(strategies);
        // updateList does not notify on its own, so this full refresh is what redraws the rows.
        adapter.notifyDataSetChanged();
    }

    /**
     * Opens the configuration of the strategy; strategies are numbered from 1 in list order.
     */
    @Override
    public void onClickItem(ActiveStrategy activeStrategy) {
        Intent intent = new Intent(this, DCMPolicyConfigActivity.class);
        intent.putExtra("StrProductId", strProductId);
        intent.putExtra("ChannelNum", channelNum);
        // indexOf finds the strategy in the current list by equals, and 1 is added; for example,
        // the third row sends 3, which the configuration screen maps back to element 2. A strategy
        // no longer in the list gives 0.
        intent.putExtra("strategyIndex", strategies.indexOf(activeStrategy) + 1);
        // The whole request bean is sent, so the configuration screen edits and saves the bean
        // that holds all the strategies.
        intent.putExtra("strategyRequestBean", presenter.getStrategyRequestBean());
        startActivity(intent);
    }
}
