/*
 * Runs one kind of device network check, chosen by the "networkDetectType" extra, for the Host
 * passed in the "host" extra. loadData shows only the result rows that belong to that type. The
 * check button disables itself and hands host and type to the presenter, which later reports back
 * through updatePortConnectView or refreshUI. refreshUI re-enables the button so the check can be
 * run again, and onDestroy detaches the presenter to stop its polling.
 */
package com.torreZa.devicenetcheckdetail.view;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torreZa.R;
import com.torreZa.devicenetcheckdetail.contract.DCMDeviceNetCheckDetailContract;
import com.torreZa.devicenetcheckdetail.presenter.DCMDeviceNetCheckDetailPresenter;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.mobile.tddatasdk.bean.Host;
import com.dranonix.bclstring.BCLStringUtils;

public class DCMDeviceNetCheckDetailActivity extends BaseActivity implements DCMDeviceNetCheckDetailContract.View, View.OnClickListener {

    private TextView tvTitle;

    private RelativeLayout rlServeiceIp; //服务器IP
    private RelativeLayout rlServicePort; //端口
    private TextView tvServiceIp;
    private TextView tvServicePort;
    private RelativeLayout rlIsConnect; //是否连通
    private RelativeLayout rlMtuSize; //传输字节数
    private RelativeLayout rlNetUploadSpeed;
    private RelativeLayout rlNetDownloadSpeed;
    private RelativeLayout rlNetWorkDelay;

    private TextView tvNetCheckType; //检测类型
    private TextView tvNetCheckTip; //检测提示信息
    private TextView tvCheckState; //检测状态
    private RelativeLayout rlCheck;
    private RelativeLayout rlBack;

    /**
     * Set to 2 when a check starts and to 3 when its outcome arrives.
     */
    private int currentCheckType = 1; // 检测类型 1 开始检测  2 检测中  3 重新开始检测

    /**
     * Read from the intent; 0 when the extra is missing, which matches no branch of loadData, so
     * the rows keep their layout visibility.
     */
    private int networkDetectType; //网络检测类型 1 端口连通性  2 设备网络适配  4:网络测速  8:网络延时
    private Host mHost;

    private DCMDeviceNetCheckDetailPresenter presenter;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching cancels the presenter's timer, so no poll keeps calling this activity once it
        // is destroyed.
        if (presenter != null) {
            presenter.onDetach();
        }
    }

    @Override
    protected void onDetach() {

    }

    @Override
    public int getLayout() {
        return R.layout.dcm_device_net_check_detail_controller;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        tvTitle = findViewById(R.id.tv_tb_title);
        // The title shows the host caption only when mHost is already set, which initVariables
        // does.
        if (mHost != null) {
            tvTitle.setText(mHost.getStrCaption());
        }
        rlServeiceIp = findViewById(R.id.rl_dev_service_ip);
        rlServicePort = findViewById(R.id.rl_dev_service_port);
        tvServiceIp = findViewById(R.id.tv_dev_service_ip);
        tvServicePort = findViewById(R.id.tv_dev_service_port);
        rlIsConnect = findViewById(R.id.rl_dev_is_connect);
        rlMtuSize = findViewById(R.id.rl_dev_mtu_size);
        rlNetUploadSpeed = findViewById(R.id.rl_net_upload_speed);
        rlNetDownloadSpeed = findViewById(R.id.rl_net_download_speed);
        rlNetWorkDelay = findViewById(R.id.rl_network_delay);

        tvNetCheckType = findViewById(R.id.tv_net_check_type);

        tvNetCheckTip = findViewById(R.id.tv_net_check_tip);
        tvCheckState = findViewById(R.id.tv_net_check_state);

        rlCheck = findViewById(R.id.rl_check);

        rlBack = findViewById(R.id.btn_tb_left);

    }

    @Override
    protected void loadData() {

        // 检测类型 1:端口连通性 2:网络适配  4:网络测速  8:网络延时
        if (networkDetectType == 1) {
            // Port check: the IP, port and reachability rows are shown, and every other result row
            // is hidden.
            tvNetCheckType.setText(BCLStringUtils.getString(R.string.dcm_device_port_connectivity));
            rlServeiceIp.setVisibility(View.VISIBLE);
            rlServicePort.setVisibility(View.VISIBLE);
            rlIsConnect.setVisibility(View.VISIBLE);

            rlMtuSize.setVisibility(View.GONE);
            rlNetUploadSpeed.setVisibility(View.GONE);
            rlNetDownloadSpeed.setVisibility(View.GONE);
            rlNetWorkDelay.setVisibility(View.GONE);

        } else if (networkDetectType == 2) {
            // The network adapter check shows the server IP and MTU rows.
            tvNetCheckType.setText(BCLStringUtils.getString(R.string.dcm_word_network_adapter));

            rlServeiceIp.setVisibility(View.VISIBLE);
            rlServicePort.setVisibility(View.GONE);
            rlIsConnect.setVisibility(View.GONE);
            rlMtuSize.setVisibility(View.VISIBLE);
            rlNetUploadSpeed.setVisibility(View.GONE);
            rlNetDownloadSpeed.setVisibility(View.GONE);
            rlNetWorkDelay.setVisibility(View.GONE);
        } else if (networkDetectType == 4) {
            // The speed check shows only the upload and download speed rows.
            tvNetCheckType.setText(BCLStringUtils.getString(R.string.dcm_word_network_speed));
            rlServeiceIp.setVisibility(View.GONE);
            rlServicePort.setVisibility(View.GONE);
            rlIsConnect.setVisibility(View.GONE);
            rlMtuSize.setVisibility(View.GONE);
            rlNetUploadSpeed.setVisibility(View.VISIBLE);
            rlNetDownloadSpeed.setVisibility(View.VISIBLE);
            rlNetWorkDelay.setVisibility(View.GONE);
        } else if (networkDetectType == 8) {
            // The delay check shows the server IP and delay rows.
            tvNetCheckType.setText(BCLStringUtils.getString(R.string.dcm_word_network_delay));
            rlServeiceIp.setVisibility(View.VISIBLE);
            rlServicePort.setVisibility(View.GONE);
            rlIsConnect.setVisibility(View.GONE);
            rlMtuSize.setVisibility(View.GONE);
            rlNetUploadSpeed.setVisibility(View.GONE);
            rlNetDownloadSpeed.setVisibility(View.GONE);
            rlNetWorkDelay.setVisibility(View.VISIBLE);

        }

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showToast(int resId) {

    }

    @Override
    public void updatePortConnectView(String ip, int port, boolean reachable) {
        // the views are set on the main thread, whichever thread the result comes on
        runOnUiThread(() -> {
            tvServiceIp.setText(ip);
            tvServicePort.setText(String.valueOf(port));
            // refreshUI runs inside the same main-thread block, so the tip and button change
            // together with the IP and port.
            refreshUI(reachable);
        });
    }

    @Override
    public void refreshUI(boolean isSuccess) {
        // Called for success and failure alike: the button is enabled again and labelled for
        // restarting, so the user can run the check once more.
        rlCheck.setEnabled(true);
        tvCheckState.setText(BCLStringUtils.getString(R.string.dcm_restart_detection));
        currentCheckType = 3;
        // Only the tip text tells success from failure; the state label is the same in both cases.
        if (isSuccess) {
            tvNetCheckTip.setText(BCLStringUtils.getString(R.string.dcm_detection_succeeded));
        } else {
            tvNetCheckTip.setText(BCLStringUtils.getString(R.string.dcm_detection_failed));
        }
    }

    @Override
    protected void initVariables() {
        //获取检测类型
        networkDetectType = getIntent().getIntExtra("networkDetectType", 0);
        // The host may be absent; the presenter then logs and returns without starting a task.
        mHost = (Host) getIntent().getSerializableExtra("host");
    }

    @Override
    protected void addListener() {
        // Both click listeners route to onClick, which branches on the view id.
        rlCheck.setOnClickListener(this);
        rlBack.setOnClickListener(this);
    }

    @Override
    protected void initPresenter() {
        // The presenter keeps this activity as its view and reports outcomes back through
        // refreshUI and updatePortConnectView.
        presenter = new DCMDeviceNetCheckDetailPresenter(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_check) {
            currentCheckType = 2;
            currentCheckType = 2;
            tvCheckState.setText(BCLStringUtils.getString(R.string.dcm_checking));
            tvNetCheckTip.setText(BCLStringUtils.getString(R.string.dcm_task_detection));
            // The button is disabled until refreshUI re-enables it, which keeps a second tap from
            // starting another task during polling.
            rlCheck.setEnabled(false);
            if (presenter != null) {
                presenter.onClickStartTask(mHost, networkDetectType);
            }
        } else if (id == R.id.btn_tb_left) {
            // Back closes the screen; onDestroy then stops any polling.
            finish();
        }
    }
}
