/*
 * Shows a form for renaming one speech entry of a device channel. It reads its inputs from the
 * launching Intent: the product id, channel, audio id, current name and the full speech list. It
 * pre-fills a name field that drops emoji input and holds at most 16 characters. On save it checks
 * that the name is non-empty and not already in the list, then passes the channel, audio id and
 * name to the presenter. When the presenter calls back `finishAndRefreshList`, the screen closes
 * with `RESULT_OK`.
 */
package com.torreZa.speechedit.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.torreZa.R;
import com.torreZa.speechedit.contract.DCMEditSpeechNameContract;
import com.torreZa.speechedit.presenter.DCMEditSpeechNamePresenter;
import com.mobile.basesdk.bean.Speech;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.mobile.commonlibrary.common.utils.CheckInput;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

import java.util.ArrayList;

public class DCMEditSpeechNameActivity extends BaseActivity implements DCMEditSpeechNameContract.DCMEditSpeechNameView, View.OnClickListener {

    private ImageView ivBack;
    private TextView tvTitle;
    private TextView tvSave;
    private EditText etCustomName;
    private ImageView ivClear;

    private DCMEditSpeechNamePresenter presenter;

    private String strProductId;
    private int channelNo;
    private int AudioId;
    private String AudioName;
    private ArrayList<Speech> speechList;

    @Override
    protected void initVariables() {
        Intent intent = getIntent();
        // With no Intent every field keeps its Java default: null strings, null list, and zero for
        // both ints, so `AudioId` is 0 here rather than the extra's default of 1.
        if (intent == null) {
            BCLLog.e("intent == null");
            return;
        }
        this.strProductId = intent.getStringExtra("StrProductId");
        this.channelNo = intent.getIntExtra("ChannelNum", 0);
        // A missing extra gives audio id 1, while a missing `ChannelNum` gives channel 0.
        this.AudioId = intent.getIntExtra("AudioId", 1);
        this.AudioName = intent.getStringExtra("AudioName");
        // Unchecked cast of the serialized list; it is null when the extra is absent and is handed
        // to the presenter as is.
        this.speechList = (ArrayList<Speech>) intent.getSerializableExtra("speechList");
    }

    @Override
    protected void addListener() {
        this.ivBack.setOnClickListener(this);
        this.tvSave.setOnClickListener(this);
        this.ivClear.setOnClickListener(this);
    }

    @Override
    protected void initPresenter() {
        this.presenter = new DCMEditSpeechNamePresenter(this, this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_dcm_edit_speech_name;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        this.ivBack = findViewById(R.id.iv_back);
        this.tvTitle = findViewById(R.id.tv_title);
        this.tvSave = findViewById(R.id.tv_save);
        this.etCustomName = findViewById(R.id.et_custom_name);
        this.ivClear = findViewById(R.id.iv_clear);
    }

    @Override
    protected void loadData() {
        this.tvTitle.setText(BCLStringUtils.getString(R.string.dcm_config_modify_custom_name));
        InputFilter inputFilterName = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Per the `InputFilter` contract, returning "" drops the inserted characters and
                // returning null accepts them unchanged.
                if (CheckInput.LimitInputemojiFilter(source, start, end)) {
                    return "";
                }
                return null;
            }
        };
        // Filters run in array order, so emoji are removed before the 16-character cap is applied.
        this.etCustomName.setFilters(new InputFilter[]{inputFilterName, new InputFilter.LengthFilter(16)});
        if (!TextUtils.isEmpty(AudioName)) {
            // `setText` also passes through these filters, so a stored name longer than 16
            // characters is shown truncated to 16.
            this.etCustomName.setText(AudioName);
        }
        if (this.presenter != null) {
            // The presenter is given the product id here before any save can be attempted.
            this.presenter.initData(this.strProductId);
        }
    }

    @Override
    protected void onDetach() {
        if (this.presenter != null) {
            this.presenter.onDetach();
        }
    }

    @Override
    public void showToast(String message) {
        ToastUtils.showShort(message);
    }

    @Override
    public void finishAndRefreshList() {
        // The empty result Intent carries no data; `RESULT_OK` alone tells the caller to reload
        // its list.
        setResult(RESULT_OK, new Intent());
        finish();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_save) {
            if (this.presenter == null) {
                BCLLog.e("presenter == null");
                return;
            }
            // The text is not trimmed, so a name of only spaces passes the emptiness check below.
            String customName = etCustomName.getText().toString();
            if (TextUtils.isEmpty(customName)) {
                ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_config_input_custom_name));
                return;
            }
            // The duplicate check runs locally against the list received from the Intent, before
            // any request is made.
            if (presenter.checkNameRepeated(speechList, customName)) {
                ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_config_modify_custom_name_same));
                return;
            }
            // On success the presenter is expected to call `finishAndRefreshList` or `showToast`,
            // both declared by the view contract.
            presenter.setCustomAlertRealName(speechList, channelNo, AudioId, customName);
        } else if (id == R.id.iv_clear) {
            etCustomName.setText("");
        }
    }
}
