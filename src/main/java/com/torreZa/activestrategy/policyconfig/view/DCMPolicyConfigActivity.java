/*
 * Edits one strategy inside a CGIStrategyRequestBean handed over by the list screen, choosing it
 * by a 1-based strategyIndex. The presenter is loaded with device, channel and index, then asked
 * whether editing is allowed; the answer sets the editable flag and shows or hides save. The
 * condition row opens the condition list for a result and writes the chosen conditions back into
 * that same strategy object. Save passes the whole bean to the presenter.
 */
package com.torreZa.activestrategy.policyconfig.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.torreZa.R;
import com.torreZa.activestrategy.conditionlist.view.DCMConditionListAdapter;
import com.torreZa.activestrategy.conditionlist.view.DCMTriggerConditionListActivity;
import com.torreZa.activestrategy.policyconfig.contract.DCMPolicyConfigContract;
import com.torreZa.activestrategy.policyconfig.presenter.DCMPolicyConfigPresenter;
import com.torreZa.activestrategy.view.DCMEffectiveTimeActivity;
import com.torreZa.activestrategy.view.DCMLinkageActionActivity;
import com.mobile.basesdk.bean.ActiveStrategy;
import com.mobile.basesdk.bean.CGIStrategyConditionBean;
import com.mobile.basesdk.bean.CGIStrategyRequestBean;
import com.mobile.basesdk.bean.Condition;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.dranonix.bclstring.BCLStringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The configuration of one active strategy: its trigger conditions, effective time and linkage
 * actions, and saving it to the device. A strategy the device marks as not editable can only be
 * looked at.
 */
public class DCMPolicyConfigActivity extends BaseActivity implements DCMPolicyConfigContract.View, View.OnClickListener {

    /**
     * Request code that identifies the condition list's result in onActivityResult.
     */
    private static final int REQUEST_CONDITIONS = 1;

    private DCMPolicyConfigContract.Presenter presenter;
    private String strProductId;
    private int channelNum;
    private int strategyIndex;
    private CGIStrategyRequestBean strategyRequestBean;
    /**
     * Starts true so taps work until the presenter answers; setActiveStrategyEnable turns it off
     * for a strategy that cannot be changed.
     */
    private boolean editable = true;

    private RelativeLayout rlBack;
    private TextView tvTitle;
    private TextView tvRuleName;
    private TextView tvConditions;
    private RelativeLayout rlCondition;
    private RelativeLayout rlEffectiveTime;
    private RelativeLayout rlLinkageAction;
    private TextView tvSave;

    @Override
    protected void initPresenter() {
        presenter = new DCMPolicyConfigPresenter(this);
    }

    @Override
    protected void initVariables() {
        strProductId = getIntent().getStringExtra("StrProductId");
        // ChannelNum and strategyIndex both default to 1 when missing, so a missing index selects
        // the first strategy.
        channelNum = getIntent().getIntExtra("ChannelNum", 1);
        strategyIndex = getIntent().getIntExtra("strategyIndex", 1);
        // getStrategy reads from this bean, and the condition result changes it in place. When it
        // is null, no rule name or conditions are shown and save does nothing.
        strategyRequestBean = (CGIStrategyRequestBean) getIntent().getSerializableExtra("strategyRequestBean");
    }

    @Override
    public int getLayout() {
        return R.layout.dcm_activity_policy_config;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        rlBack = findViewById(R.id.btn_tb_left);
        tvTitle = findViewById(R.id.tv_tb_title);
        tvRuleName = findViewById(R.id.tv_rule_name);
        tvConditions = findViewById(R.id.tv_condition_names);
        rlCondition = findViewById(R.id.rl_trigger_condition);
        rlEffectiveTime = findViewById(R.id.rl_effective_time);
        rlLinkageAction = findViewById(R.id.rl_linkage_action);
        tvSave = findViewById(R.id.tv_save);
        tvTitle.setText(BCLStringUtils.getString(R.string.dcm_active_strategy));
        ActiveStrategy strategy = getStrategy();
        if (strategy != null) {
            tvRuleName.setText(strategy.getRuleName());
            showStrategyConditions();
        }
    }

    private ActiveStrategy getStrategy() {
        // Guards against a null bean or list and an index outside 1..size; for example, index 3
        // with two strategies returns null instead of throwing.
        if (strategyRequestBean == null || strategyRequestBean.getStrategyList() == null
                || strategyIndex < 1 || strategyIndex > strategyRequestBean.getStrategyList().size()) {
            return null;
        }
        return strategyRequestBean.getStrategyList().get(strategyIndex - 1);
    }

    @Override
    protected void loadData() {
        presenter.loadData(TDEasySDK.getInstance().getEasyDevice(strProductId), channelNum, strategyIndex);
        // Runs after loadData has handed the presenter its device, channel and index.
        presenter.getActiveStrategyIsEnable();
    }

    @Override
    protected void addListener() {
        rlBack.setOnClickListener(this);
        rlCondition.setOnClickListener(this);
        rlEffectiveTime.setOnClickListener(this);
        rlLinkageAction.setOnClickListener(this);
        tvSave.setOnClickListener(this);
    }

    @Override
    protected void onDetach() {
        presenter.onDetach();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_tb_left) {
            finish();
            return;
        }
        // Every target other than back is blocked while editable is false, so a read-only strategy
        // can only be viewed or left.
        if (!editable) {
            showToast(BCLStringUtils.getString(R.string.dcm_device_detail_cannotset));
            return;
        }
        Intent intent;
        if (id == R.id.rl_trigger_condition) {
            // the list lets at most the strategy's maxRank conditions be chosen and hands them back
            ActiveStrategy strategy = getStrategy();
            intent = new Intent(this, DCMTriggerConditionListActivity.class);
            intent.putExtra("strategyConditionBean", presenter.getCGIConditionBean());
            intent.putExtra("from", 0);
            intent.putExtra("maxRank", strategy == null ? -1 : strategy.getMaxRank());
            // The current conditions are sent as the preselection only when the list object is
            // Serializable, because putExtra needs that type; otherwise the extra is left out.
            if (strategy != null && strategy.getConditionList() instanceof Serializable) {
                intent.putExtra("selectCondition", (Serializable) strategy.getConditionList());
            }
            intent.putExtra("StrProductId", strProductId);
            intent.putExtra("ChannelNum", channelNum);
            // Returns early because this screen has its own extras and is started for a result.
            // The two targets below share the common extras and a plain startActivity.
            startActivityForResult(intent, REQUEST_CONDITIONS);
            return;
        } else if (id == R.id.rl_effective_time) {
            intent = new Intent(this, DCMEffectiveTimeActivity.class);
        } else if (id == R.id.rl_linkage_action) {
            intent = new Intent(this, DCMLinkageActionActivity.class);
        } else if (id == R.id.tv_save) {
            if (strategyRequestBean != null) {
                // Sends the whole request bean to the presenter, including any strategy changed in
                // onActivityResult; nothing is sent when the bean is null.
                presenter.pauseAlgorithm(strategyRequestBean);
            }
            return;
        } else {
            return;
        }
        intent.putExtra("StrProductId", strProductId);
        intent.putExtra("ChannelNum", channelNum);
        intent.putExtra("strategyIndex", strategyIndex);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ActiveStrategy strategy = getStrategy();
        // A cancelled result, missing data or a missing strategy leaves the strategy's conditions
        // unchanged.
        if (requestCode == REQUEST_CONDITIONS && resultCode == RESULT_OK && data != null && strategy != null) {
            // the list shows colours in words; the strategy keeps the device's own conditions of the chosen indexes
            List<Condition> chosen = (List<Condition>) data.getSerializableExtra("selectConditions");
            CGIStrategyConditionBean deviceConditions = presenter.getCGIConditionBean();
            if (chosen != null && deviceConditions != null && deviceConditions.getConditionList() != null) {
                // For each index that appears among the chosen conditions, keeps the device's own
                // Condition objects, in the device list's order. A chosen index the device lacks
                // is dropped. A device condition is added once for every chosen entry that has its
                // index.
                List<Condition> kept = new ArrayList<>();
                for (Condition condition : deviceConditions.getConditionList()) {
                    for (Condition c : chosen) {
                        if (condition != null && c != null && c.getIndex() == condition.getIndex()) {
                            kept.add(condition);
                        }
                    }
                }
                chosen = kept;
            }
            // When the device conditions are unavailable, the chosen list from the result is
            // stored as it came.
            strategy.setConditionList(chosen);
            showStrategyConditions();
        }
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void setActiveStrategyEnable(boolean enable) {
        editable = enable;
        // Only save is hidden; the other rows stay visible, but onClick answers them with a toast.
        tvSave.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    /** The device's trigger conditions; the row names those chosen for the strategy. */
    @Override
    public void showConditionList(List<Condition> conditions) {
        showStrategyConditions();
    }

    /**
     * Joins the names with a comma and space, skipping null entries; for example, indexes 1 and 5
     * give the first title, then ", ", then the fifth title with any colour. With no strategy or
     * no conditions, the text is cleared.
     */
    private void showStrategyConditions() {
        ActiveStrategy strategy = getStrategy();
        List<Condition> conditions = strategy == null ? null : strategy.getConditionList();
        StringBuilder sb = new StringBuilder();
        if (conditions != null) {
            for (Condition condition : conditions) {
                if (condition == null) {
                    continue;
                }
                if (sb.length() > 0) {
                    sb.append(", ");
                }
                sb.append(DCMConditionListAdapter.nameOf(condition));
            }
        }
        tvConditions.setText(sb.toString());
    }

    @Override
    public void gotoBeforeView() {
        finish();
    }
}
