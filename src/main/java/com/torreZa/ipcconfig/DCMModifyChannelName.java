/*
 * Screen that renames one channel on a device. The old name, channel number and device object
 * arrive in the intent extras. The input field shows the old name, and a byte limit is applied to
 * it. Save trims the text and rejects empty input or a missing device. It then asks the device to
 * rename the channel and shows a progress dialog while waiting. On success it returns the new name
 * to the caller with RESULT_OK and closes; on error it stays open so the user can try again.
 */
package com.torreZa.ipcconfig;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.torreZa.R;
import com.torreZa.utils.DCMMaxLimitTextWatcher;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.mobile.easysdk.sdk.TDEasyDevice;
import com.dranonix.bclstring.BCLStringUtils;

/**
 * Renames a channel on the device; on success the new name goes back to the caller as
 * "ChannelName" with RESULT_OK.
 */
public class DCMModifyChannelName extends BaseActivity implements View.OnClickListener {
    /** Longest channel name in bytes. */
    private static final int MAX_NAME_BYTES = 32;

    /**
     * All three fields keep their defaults when the intent carries no extras bundle. easyDevice is
     * then null, and save refuses to send anything.
     */
    private String oldChannelName;
    private int channelNum;
    private TDEasyDevice easyDevice;
    private RelativeLayout rlBack;
    private EditText etChannelName;
    private TextView tvSave;

    @Override
    protected void initPresenter() {
    }

    @Override
    protected void initVariables() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            return;
        }
        oldChannelName = bundle.getString("OldChannelName");
        // Defaults to channel 1 when the extra is absent.
        channelNum = bundle.getInt("ChannelNum", 1);
        easyDevice = (TDEasyDevice) bundle.getSerializable("ConfigEasyDevice");
    }

    @Override
    public int getLayout() {
        return R.layout.dcm_activity_modify_channel_name;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        rlBack = findViewById(R.id.btn_tb_left);
        TextView title = findViewById(R.id.tv_tb_title);
        title.setText(BCLStringUtils.getString(R.string.dcm_modify_channel_name));
        etChannelName = findViewById(R.id.et_channel_name);
        tvSave = findViewById(R.id.tv_save);
    }

    @Override
    protected void loadData() {
        if (oldChannelName != null) {
            etChannelName.setText(oldChannelName);
        }
        // The watcher is added after the old name is filled in, so that prefill does not pass
        // through the limit.
        etChannelName.addTextChangedListener(new DCMMaxLimitTextWatcher(etChannelName, MAX_NAME_BYTES));
    }

    @Override
    protected void addListener() {
        rlBack.setOnClickListener(this);
        tvSave.setOnClickListener(this);
    }

    @Override
    protected void onDetach() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_tb_left) {
            finish();
        } else if (v.getId() == R.id.tv_save) {
            save();
        }
    }

    private void save() {
        // The text is trimmed, so a name made only of spaces counts as empty; for example, "  Gate
        // " is saved as "Gate".
        final String name = etChannelName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_input_can_not_be_empty));
            return;
        }
        // Without a device, the not online message is shown and no request is made.
        if (easyDevice == null) {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_notonline));
            return;
        }
        // Both callbacks hide this dialog, so it is removed whichever way the device answers.
        showMyProgressDialog();
        easyDevice.modifyChannelName(channelNum, name, new TDSDKListener.TDModifyChannelNameCallBack() {
            @Override
            public void onSuccess(int retCode) {
                hiddenProgressDialog();
                ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_remotesetting_save_successed));
                Intent intent = new Intent();
                // The caller receives the same trimmed name that was sent to the device.
                intent.putExtra("ChannelName", name);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onError(int errorCode) {
                hiddenProgressDialog();
                ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_modify_failed));
            }
        });
    }
}
