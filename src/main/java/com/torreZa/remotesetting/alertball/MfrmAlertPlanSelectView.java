/*
 * Inflates a title bar, a switch row, a plan list and a save button, and routes taps on back, the
 * switch row and save to the delegate by view id. showAlarmGroup rebuilds the plan list from
 * scratch each time, with one radio button per plan, checked when its planEnable is 1. The list is
 * visible only while the switch state passed in is on. Choosing a plan writes planEnable straight
 * into the given AlertPlanItem objects and redraws, so the caller reads the choice back from its
 * own list on save.
 */
package com.torreZa.remotesetting.alertball;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torreZa.R;
import com.torreZa.remotesetting.base.BaseView;
import com.mobile.common.po.AlertPlanItem;
import com.mobile.commonlibrary.common.widget.AssSwitchButton;
import com.dranonix.bclstring.BCLStringUtils;

import java.util.List;

/**
 * The alert plan switch of a channel and its plans; picking a plan marks it as the only enabled
 * one. Back, the switch and save go to the controller.
 */
public class MfrmAlertPlanSelectView extends BaseView {

    public interface MfrmAlarmPlanSelectViewDelegate {
        void onClickBack();

        void onAlertPlanSwitchSetting();

        void onClickSave();
    }

    private RelativeLayout rlBack;
    private RelativeLayout rlSwitch;
    private AssSwitchButton asbSwitch;
    private LinearLayout llPlans;
    private TextView tvSave;

    public MfrmAlertPlanSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void setInflate() {
        view = LayoutInflater.from(context).inflate(R.layout.rs_view_alert_plan_select, this);
    }

    @Override
    protected void initViews() {
        rlBack = findViewById(R.id.btn_tb_left);
        TextView title = findViewById(R.id.tv_tb_title);
        title.setText(BCLStringUtils.getString(R.string.dcm_alert_plan));
        rlSwitch = findViewById(R.id.rl_alert_plan_switch);
        asbSwitch = findViewById(R.id.asb_alert_plan_switch);
        llPlans = findViewById(R.id.ll_alert_plans);
        tvSave = findViewById(R.id.tv_save);
    }

    @Override
    protected void addListener() {
        rlBack.setOnClickListener(this);
        // Taps are listened for on the row, not on the switch, and the switch's checked state is
        // set only from showAlarmGroup.
        rlSwitch.setOnClickListener(this);
        tvSave.setOnClickListener(this);
    }

    @Override
    public void initData(Object... objects) {
    }

    /**
     * Shows the switch and, while it is on, the plans with the enabled one marked.
     */
    public void showAlarmGroup(List<AlertPlanItem> alertPlanItems, boolean isOpen) {
        asbSwitch.setChecked(isOpen);
        // Old rows are removed first, so calling this again, as a plan tap does, never leaves
        // duplicate rows.
        llPlans.removeAllViews();
        // The list is cleared and hidden even when the plans are null, so a closed switch or
        // missing data shows no stale rows.
        llPlans.setVisibility(isOpen ? VISIBLE : GONE);
        if (alertPlanItems == null) {
            return;
        }
        for (AlertPlanItem item : alertPlanItems) {
            RadioButton row = new RadioButton(context);
            row.setText(item.getPlanType() + " " + item.getPlanDetail());
            row.setChecked(item.getPlanEnable() == 1);
            row.setOnClickListener(v -> {
                // Clears every plan before enabling the tapped one. For example, with plans A at 1
                // and B at 0, tapping B leaves A at 0 and B at 1.
                for (AlertPlanItem other : alertPlanItems) {
                    other.setPlanEnable(0);
                }
                item.setPlanEnable(1);
                // Redraws with the same list and switch state so the radio checks follow the new
                // flags; the buttons sit in a plain LinearLayout rather than a RadioGroup, so they
                // do not uncheck each other.
                showAlarmGroup(alertPlanItems, isOpen);
            });
            llPlans.addView(row);
        }
    }

    @Override
    protected void onClickListener(View v) {
        // Taps are dropped when the delegate does not implement this view's interface.
        if (!(delegate instanceof MfrmAlarmPlanSelectViewDelegate)) {
            return;
        }
        MfrmAlarmPlanSelectViewDelegate listener = (MfrmAlarmPlanSelectViewDelegate) delegate;
        int id = v.getId();
        if (id == R.id.btn_tb_left) {
            listener.onClickBack();
        } else if (id == R.id.rl_alert_plan_switch) {
            listener.onAlertPlanSwitchSetting();
        } else if (id == R.id.tv_save) {
            listener.onClickSave();
        }
    }
}
