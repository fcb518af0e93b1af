/*
 * Edits the record retention in days and hands it back to the caller through the activity result.
 * Tapping save reads the field and checks it with parseStorageTime. If the value is refused, the
 * hint is shown as a toast and the screen stays open; otherwise the result is set and the screen
 * closes. The presenter, variables, data loading and detach steps are empty.
 */
package com.torreZa.remotesetting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.torreZa.R;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.dranonix.bclstring.BCLStringUtils;

/**
 * Asks how many days recordings are kept (1 to 365). The number goes back as result code 20 under
 * "StrageTime"; a value out of range is refused.
 */
public class MdlgRemoteSettingRecordModeStorageTime extends BaseActivity implements View.OnClickListener {
    /**
     * Result code the caller matches on to read the "StrageTime" extra.
     */
    public static final int STRAGE_TIME = 20;
    public static final int MIN_DAYS = 1;
    public static final int MAX_DAYS = 365;

    private RelativeLayout rlBack;
    private EditText etStorageTime;
    private TextView tvSave;

    @Override
    protected void initPresenter() {
    }

    @Override
    protected void initVariables() {
    }

    @Override
    public int getLayout() {
        return R.layout.rs_dialog_record_mode_storage_time;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        rlBack = findViewById(R.id.btn_tb_left);
        TextView title = findViewById(R.id.tv_tb_title);
        title.setText(BCLStringUtils.getString(R.string.dcm_event_retention_time));
        etStorageTime = findViewById(R.id.et_storage_time);
        etStorageTime.setHint(BCLStringUtils.getString(R.string.dcm_retention_input_hint));
        tvSave = findViewById(R.id.tv_save);
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void addListener() {
        rlBack.setOnClickListener(this);
        tvSave.setOnClickListener(this);
    }

    @Override
    protected void onDetach() {
    }

    /**
     * The number of days typed, or -1 when it is not a number from 1 to 365.
     */
    public static int parseStorageTime(String text) {
        // Refuses empty text, anything with a non-digit (so "-5" and "1.5") and anything longer
        // than three digits before parsing. The length cap also keeps Integer.parseInt from
        // overflowing, and it means "0365" gives -1 although "365" gives 365.
        if (TextUtils.isEmpty(text) || !TextUtils.isDigitsOnly(text) || text.length() > 3) {
            return -1;
        }
        int days = Integer.parseInt(text);
        // For example, "0" gives -1, "007" gives 7 and "400" gives -1.
        return days < MIN_DAYS || days > MAX_DAYS ? -1 : days;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_tb_left) {
            // Back closes without calling setResult, so the caller gets the default canceled
            // result and no extra.
            finish();
        } else if (v.getId() == R.id.tv_save) {
            // The text is trimmed first, so " 30 " counts as 30.
            int days = parseStorageTime(etStorageTime.getText().toString().trim());
            if (days == -1) {
                ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_retention_input_hint));
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("StrageTime", days);
            setResult(STRAGE_TIME, intent);
            finish();
        }
    }
}
