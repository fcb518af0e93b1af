/*
 * Screen with one switch that shows and toggles storage encryption for a single channel of a
 * device. On load it finds the channel by number in the data SDK's channel list and sets the
 * switch from that channel's storage type. A tap on the row asks the SDK to store the opposite
 * type. The switch changes only when the SDK returns 0. Any other return leaves the switch as it
 * was and shows a failure message.
 */
package com.torreZa.ipcconfig;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.torreZa.R;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.mobile.commonlibrary.common.widget.AssSwitchButton;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.dranonix.bclstring.BCLStringUtils;

/**
 * Turns video encryption of a channel on or off: the storage encryption type (1 on, 0 off) is
 * handed to the data SDK, which keeps it with the device's channel; the screen shows what it holds.
 */
public class DCMVideoEncryptionSettingActivity extends BaseActivity implements View.OnClickListener {
    private Host host;
    private int channelNum;
    private RelativeLayout rlBack;
    private RelativeLayout rlEncryption;
    private AssSwitchButton asbEncryption;

    @Override
    protected void initPresenter() {
    }

    @Override
    protected void initVariables() {
        host = (Host) getIntent().getSerializableExtra("host");
        // Defaults to channel 1 when the extra is absent.
        channelNum = getIntent().getIntExtra("channelNum", 1);
    }

    @Override
    public int getLayout() {
        return R.layout.dcm_activity_video_encryption_setting;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        rlBack = findViewById(R.id.btn_tb_left);
        TextView title = findViewById(R.id.tv_tb_title);
        title.setText(BCLStringUtils.getString(R.string.dcm_video_encryption));
        rlEncryption = findViewById(R.id.rl_video_encryption);
        asbEncryption = findViewById(R.id.asb_video_encryption);
    }

    @Override
    protected void loadData() {
        // With no host, the switch keeps its default state.
        if (host == null) {
            return;
        }
        // There is no break, so if several channels share the number the last one sets the switch.
        // If none matches, the switch is left unchanged.
        for (Channel channel : TDDataSDK.getInstance().getAllChannels(host.getStrId())) {
            if (channel.getiNum() == channelNum) {
                asbEncryption.setChecked(channel.getStorageType() == 1);
            }
        }
    }

    @Override
    protected void addListener() {
        rlBack.setOnClickListener(this);
        rlEncryption.setOnClickListener(this);
    }

    @Override
    protected void onDetach() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_tb_left) {
            finish();
        } else if (v.getId() == R.id.rl_video_encryption) {
            if (host == null) {
                ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_notonline));
                return;
            }
            // Flips the current state: a checked switch sends 0, and an unchecked one sends 1.
            int type = asbEncryption.isChecked() ? 0 : 1;
            int ret = TDDataSDK.getInstance().setStorageType(host.getStrId(), channelNum, type);
            if (ret != 0) {
                ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_video_encrypt_failed));
                return;
            }
            // The switch is updated only after the SDK accepts the change, so a failed call leaves
            // it showing the old state.
            asbEncryption.setChecked(type == 1);
            ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_remotesetting_save_successed));
        }
    }
}
