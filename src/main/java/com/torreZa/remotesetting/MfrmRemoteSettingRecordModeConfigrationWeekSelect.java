/*
 * Shows one tappable row per day name and closes as soon as one is tapped, returning that day.
 * Rows are built in array order, so a row's index is both the index of its name and its offset
 * from the Monday result code. Back closes without setting a result.
 */
package com.torreZa.remotesetting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torreZa.R;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.dranonix.bclstring.BCLStringUtils;

/**
 * Picks the day of the week whose record plan is shown. The day goes back as result code 11
 * (Monday) to 17 (Sunday) with its name under "Week".
 */
public class MfrmRemoteSettingRecordModeConfigrationWeekSelect extends BaseActivity implements View.OnClickListener {
    /** Result code of Monday; the other days follow. */
    public static final int SELECT_WEEK_MONDAY = 11;

    private RelativeLayout rlBack;
    private LinearLayout llWeekList;
    /**
     * Loaded in initVariables before loadData builds the rows from it.
     */
    private String[] weeks;

    @Override
    protected void initPresenter() {
    }

    @Override
    protected void initVariables() {
        weeks = BCLStringUtils.getStringArray(R.array.dcm_cloud_record_strategy_array);
    }

    @Override
    public int getLayout() {
        return R.layout.rs_activity_record_mode_week_select;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        rlBack = findViewById(R.id.btn_tb_left);
        TextView title = findViewById(R.id.tv_tb_title);
        title.setText(BCLStringUtils.getString(R.string.dcm_select_week));
        llWeekList = findViewById(R.id.ll_week_list);
    }

    @Override
    protected void loadData() {
        for (int i = 0; i < weeks.length; i++) {
            // A final copy of i for the click lambda to capture.
            final int day = i;
            TextView row = new TextView(this);
            row.setText(weeks[i]);
            // Padding here is in pixels, not dp.
            row.setPadding(32, 32, 32, 32);
            row.setOnClickListener(v -> selectDay(day));
            llWeekList.addView(row);
        }
    }

    private void selectDay(int day) {
        Intent intent = new Intent();
        intent.putExtra("Week", weeks[day]);
        // The result code is 11 plus the index, so index 2 gives 13, with weeks[2] under "Week".
        setResult(SELECT_WEEK_MONDAY + day, intent);
        finish();
    }

    @Override
    protected void addListener() {
        rlBack.setOnClickListener(this);
    }

    @Override
    protected void onDetach() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_tb_left) {
            finish();
        }
    }
}
