/*
 * Lists a device's alarm outputs on one channel and lets each output be switched on the device.
 * initVariables reads the product id and channel from the extras and finds the device. loadData
 * asks the device for its outputs and rebuilds the shared list from the answer. A switch tap
 * arrives from the adapter with the row's index, and that entry's port channel is what gets sent;
 * on a refusal the adapter is told to put the switch back. Both device calls show the progress
 * dialog and hide it in each callback.
 */
package com.torreZa.remotesetting.alarmout;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.torreZa.R;
import com.mobile.basesdk.bean.TDAlarmOutStatus;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.common.po.AlarmOutMsg;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.mobile.easysdk.sdk.TDEasyDevice;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.dranonix.bclstring.BCLStringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The alarm outputs of a device with a switch each; a switch is sent to the device at once and
 * put back when the device refuses it.
 */
public class MdlgAlarmOutputView extends BaseActivity implements View.OnClickListener, AlarmOutputAdapter.AlarmOutputAdapterDelegate {
    private String strProductId;
    private int channelNum;
    private TDEasyDevice easyDevice;
    private RelativeLayout rlBack;
    private ListView lvAlarmOutput;
    private TextView tvNoData;
    private AlarmOutputAdapter adapter;
    private final List<AlarmOutMsg> list = new ArrayList<>();

    @Override
    protected void initPresenter() {
    }

    @Override
    protected void initVariables() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            strProductId = bundle.getString("StrProductId");
            // Uses channel 1 when the extra is missing. With no extras at all, the product id
            // stays null and the channel stays 0.
            channelNum = bundle.getInt("ChannelNum", 1);
        }
        easyDevice = TDEasySDK.getInstance().getEasyDevice(strProductId);
    }

    @Override
    public int getLayout() {
        return R.layout.dcm_activity_alarm_output;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        rlBack = findViewById(R.id.btn_tb_left);
        TextView title = findViewById(R.id.tv_tb_title);
        title.setText(BCLStringUtils.getString(R.string.dcm_videoplay_alarmout));
        lvAlarmOutput = findViewById(R.id.lv_alarm_output);
        tvNoData = findViewById(R.id.tv_no_data);
        adapter = new AlarmOutputAdapter(this, list);
        adapter.setDelegate(this);
        lvAlarmOutput.setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        // Without a device, the list stays empty and only a toast appears; no request is made.
        if (easyDevice == null) {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_notonline));
            return;
        }
        showMyProgressDialog();
        easyDevice.getAlarmOut(channelNum, new TDSDKListener.TDGetAlarmOutCallback() {
            @Override
            public void onSuccess(List<TDAlarmOutStatus> statusList) {
                hiddenProgressDialog();
                // Cleared before filling, so a reload replaces the list rather than appending to
                // it. A null answer counts as empty and shows the no-data text.
                list.clear();
                if (statusList != null) {
                    for (TDAlarmOutStatus status : statusList) {
                        AlarmOutMsg msg = new AlarmOutMsg();
                        msg.setAlarmPortChn(status.getAlarmOutChannelNo());
                        msg.setStat(status.getStatus());
                        list.add(msg);
                    }
                }
                tvNoData.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int errCode) {
                hiddenProgressDialog();
                // The list keeps whatever it held before the failure; only the no-data text is
                // made visible.
                tvNoData.setVisibility(View.VISIBLE);
                ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_videoplay_alarmout_get_fail));
            }
        });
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

    @Override
    public void onClickAlarmOutputEnable(final int alarmOutputID, int isEnable) {
        // alarmOutputID is a list index. An index at or past the end, or a missing device, puts
        // the switch back without sending a request.
        if (easyDevice == null || alarmOutputID >= list.size()) {
            adapter.setAlarmOutputEnableFailed(alarmOutputID);
            return;
        }
        showMyProgressDialog();
        // The port channel, not the row index, goes to the device; the third argument is passed as
        // 0 here.
        easyDevice.setAlarmOut(list.get(alarmOutputID).getAlarmPortChn(), isEnable, 0, new TDSDKListener.TDSetAlarmOutCallback() {
            @Override
            public void onSuccess() {
                hiddenProgressDialog();
                ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_remotesetting_save_successed));
            }

            @Override
            public void onError(int errCode) {
                hiddenProgressDialog();
                adapter.setAlarmOutputEnableFailed(alarmOutputID);
                ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_remotesetting_save_failed));
            }
        });
    }
}
