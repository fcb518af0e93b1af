/*
 * Shows one device channel's current kernel version next to the newest version reported by the
 * cloud. loadData reads the device id and channel number from the launching Intent and asks the
 * presenter for both values at once. The presenter answers through showDevCloudInfo and
 * showKernelVersion, each of which fills one text view or falls back to a no-data label.
 * showDialogNum counts overlapping progress-dialog requests, so the shared dialog closes only when
 * the last request ends.
 */
package com.branevio.devices_update.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.branevio.R;
import com.branevio.devices_update.contract.DCMDevCloudInfoContract;
import com.branevio.devices_update.presenter.DUMDevCloudInfoPresenter;
import com.mobile.basesdk.bean.CloudVersionInfo;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

public class DUMDevCloudInfoActivity extends BaseActivity implements DCMDevCloudInfoContract.View, View.OnClickListener {

    private String deviceId;
    /**
     * Set to -1 when the Intent carries no "channelNo" extra.
     */
    private int channelNo;
    private DUMDevCloudInfoPresenter presenter;
    private TextView tvTitle, tvName, tvCurrentVersion, tvNewVersion;
    /**
     * Number of progress-dialog requests still open; never left below zero.
     */
    private int showDialogNum = 0;

    @Override
    protected void initVariables() {}

    @Override
    protected void initPresenter() {
        presenter = new DUMDevCloudInfoPresenter(this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_dum_dev_cloud_info;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tvTitle = findViewById(R.id.tv_tb_title);
        tvTitle.setText(BCLStringUtils.getString(R.string.dum_clould_update_version));

        tvName = findViewById(R.id.tv_name);
        tvCurrentVersion = findViewById(R.id.tv_value_current);
        tvNewVersion = findViewById(R.id.tv_value_new);

        findViewById(R.id.btn_tb_left).setOnClickListener(this);
    }

    @Override
    protected void addListener() {}

    @Override
    protected void loadData() {
        deviceId = getIntent().getStringExtra("StrProductId");
        channelNo = getIntent().getIntExtra("channelNo", -1);

        // presenter is cleared in onDetach, so both requests are skipped once the screen is
        // detached.
        if(presenter != null) {
            presenter.getDevCloudInfo(deviceId, channelNo);
            presenter.getChannelVersion(deviceId, channelNo);
        }
    }

    @Override
    protected void onDetach() {
        if(presenter != null) {
            presenter.onDetach();
            presenter = null;
        }
    }

    @Override
    public void showMyProgressDialog() {
        // Two requests in flight raise the count to 2, and the dialog is shown once per request.
        showDialogNum++;
        super.showMyProgressDialog();
    }

    @Override
    public void hiddenProgressDialog() {
        showDialogNum--;
        // With a count of 2, the first hide leaves 1 and keeps the dialog up; the second reaches 0
        // and closes it. Resetting to 0 stops extra hide calls from pushing the count negative.
        if(showDialogNum <= 0) {
            super.hiddenProgressDialog();
            showDialogNum = 0;
        }
    }

    @Override
    public void showDevCloudInfo(CloudVersionInfo info) {
        if(info == null) {
            BCLLog.e("showDevCloudInfo:info == null");
            return;
        }

        // DUMDevicesUpdateActivity supplies the channel name under this key; when it is empty, the
        // layout's own text stays.
        String channelName = getIntent().getStringExtra("channelName");
        if(!TextUtils.isEmpty(channelName)) {
            tvName.setText(channelName);
        }

        String[] strVer = info.getStrVer();
        // Only the first entry of the version array is shown.
        if(strVer != null && strVer.length != 0 && !TextUtils.isEmpty(strVer[0])) {
            tvNewVersion.setText(strVer[0]);
        } else {
            tvNewVersion.setText(BCLStringUtils.getString(R.string.dum_no_data));
        }
    }

    @Override
    public void showKernelVersion(String kernelVersion) {
        if(!TextUtils.isEmpty(kernelVersion)) {
            tvCurrentVersion.setText(kernelVersion);
        } else {
            tvCurrentVersion.setText(BCLStringUtils.getString(R.string.dum_no_data));
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if(id == R.id.btn_tb_left) { // 标题栏返回按钮点击事件
            finish();
        }
    }
}
