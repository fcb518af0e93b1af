/*
 * Lists one check box per day name from the week array and returns the checked days. loadData
 * builds the boxes in array order, so box i and weeks[i] always name the same day. Save walks the
 * boxes once and fills two parallel lists in ascending index order. Select all toggles the whole
 * set, and back closes without a result.
 */
package com.torreZa.remotesetting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torreZa.R;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.dranonix.bclstring.BCLStringUtils;

import java.util.ArrayList;

/**
 * Picks the days of the week the current day's plan is copied to. Saving returns result code 30
 * with the day names under "CopyTo" and their indexes (0 = Monday) under "CopyToNum".
 */
public class MfrmRemoteSettingRecordModeConfigrationCopyToSelect extends BaseActivity implements View.OnClickListener {
    /**
     * Result code the caller matches on to read the two lists.
     */
    public static final int COPY_TO_SAVE = 30;

    private RelativeLayout rlBack;
    private LinearLayout llWeekList;
    private TextView tvSelectAll;
    private TextView tvSave;
    private String[] weeks;
    /**
     * Filled only by loadData, in the order of weeks, so its indexes are also the day indexes.
     */
    private final ArrayList<CheckBox> checkBoxes = new ArrayList<>();

    @Override
    protected void initPresenter() {
    }

    @Override
    protected void initVariables() {
        weeks = BCLStringUtils.getStringArray(R.array.dcm_cloud_record_strategy_array);
    }

    @Override
    public int getLayout() {
        return R.layout.rs_activity_record_mode_copy_to_select;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        rlBack = findViewById(R.id.btn_tb_left);
        TextView title = findViewById(R.id.tv_tb_title);
        title.setText(BCLStringUtils.getString(R.string.dcm_copy_to));
        llWeekList = findViewById(R.id.ll_week_list);
        tvSelectAll = findViewById(R.id.tv_select_all);
        tvSave = findViewById(R.id.tv_save);
    }

    @Override
    protected void loadData() {
        for (String week : weeks) {
            CheckBox checkBox = new CheckBox(this);
            checkBox.setText(week);
            checkBoxes.add(checkBox);
            llWeekList.addView(checkBox);
        }
    }

    @Override
    protected void addListener() {
        rlBack.setOnClickListener(this);
        tvSelectAll.setOnClickListener(this);
        tvSave.setOnClickListener(this);
    }

    @Override
    protected void onDetach() {
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_tb_left) {
            finish();
        } else if (id == R.id.tv_select_all) {
            // all stays true only if every box is checked, and in that case the tap clears every
            // box; otherwise it checks them all, so three of seven checked becomes seven checked.
            // With no boxes, both loops do nothing.
            boolean all = true;
            for (CheckBox checkBox : checkBoxes) {
                all &= checkBox.isChecked();
            }
            for (CheckBox checkBox : checkBoxes) {
                checkBox.setChecked(!all);
            }
        } else if (id == R.id.tv_save) {
            ArrayList<String> copyTo = new ArrayList<>();
            ArrayList<Integer> copyToNum = new ArrayList<>();
            // With boxes 1 and 4 checked, CopyTo holds weeks[1] and weeks[4] and CopyToNum holds
            // [1, 4]. With none checked, both lists are empty but the result is still returned.
            for (int i = 0; i < checkBoxes.size(); i++) {
                if (checkBoxes.get(i).isChecked()) {
                    copyTo.add(weeks[i]);
                    copyToNum.add(i);
                }
            }
            Intent intent = new Intent();
            intent.putStringArrayListExtra("CopyTo", copyTo);
            intent.putIntegerArrayListExtra("CopyToNum", copyToNum);
            setResult(COPY_TO_SAVE, intent);
            finish();
        }
    }
}
