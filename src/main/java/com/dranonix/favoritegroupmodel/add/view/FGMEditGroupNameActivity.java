/*
 * Edits a group name for the caller. It prefills the field from the "name" extra and filters typed
 * input through CheckInput and a 32-character limit. On save it trims the text, validates it, and
 * returns it under "name" with result 100; back closes the screen without setting a result.
 */
package com.dranonix.favoritegroupmodel.add.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.mobile.commonlibrary.common.utils.CheckInput;
import com.dranonix.bclstring.BCLStringUtils;
import com.dranonix.favoritegroupmodel.R;

public class FGMEditGroupNameActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout llBack;
    private TextView tvSave;
    private EditText etName;
    /**
     * Caps both the input length filter and the check made on save.
     */
    private int maxNum = 32;

    @Override
    protected void initVariables() {

    }

    @Override
    protected void addListener() {

    }

    @Override
    protected void onDetach() {

    }

    @Override
    protected void initPresenter() {

    }

    @Override
    public int getLayout() {
        return R.layout.fgm_activity_edit_group_name;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        llBack = (LinearLayout) findViewById(R.id.ll_back);
        tvSave = (TextView) findViewById(R.id.tv_save);
        etName = (EditText) findViewById(R.id.et_name);

        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence charSequence, int start, int end, Spanned dest, int dstart, int dend) {
                // Returning "" drops the inserted text; returning null accepts it unchanged, as
                // the InputFilter contract defines.
                boolean ret = CheckInput.LimitInputemojiFilter(charSequence, start, end);
                if (ret) {
                    return "";
                }
                return null;
            }
        };

        etName.setFilters(new InputFilter[]{filter, new InputFilter.LengthFilter(maxNum)});
    }

    @Override
    protected void loadData() {
        String name = getIntent().getStringExtra("name");
        if (name != null) {
            etName.setText(name);
        }

        // The listeners are attached here, not in addListener, after the field has been prefilled.
        llBack.setOnClickListener(this);
        tvSave.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_back) {
            finish();
        } else if (v.getId() == R.id.tv_save) {
            // Trimming means a name of only spaces becomes empty and is rejected with the same
            // toast as the other failed checks.
            String name = etName.getText().toString().trim();
            if (name.isEmpty()) {
                ToastUtils.showShort(BCLStringUtils.getString(R.string.fgm_group_name_wrong));
                return;
            }

            if (name.length() > maxNum) {
                ToastUtils.showShort(BCLStringUtils.getString(R.string.fgm_group_name_wrong));
                return;
            }

            if (CheckInput.strFilter(name) || CheckInput.isEmoji(name)) {
                ToastUtils.showShort(BCLStringUtils.getString(R.string.fgm_group_name_wrong));
                return;
            }

            Intent intent = new Intent();
            intent.putExtra("name", name);
            // 100 is the success code FGMAddFavoriteGroupActivity checks for this request.
            setResult(100, intent);

            finish();
        }
    }
}
