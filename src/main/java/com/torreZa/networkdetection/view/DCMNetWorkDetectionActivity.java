/*
 * Fills the network detection screen from presenter callbacks and opens the device network check.
 * initVariables takes the host from the intent. loadData asks the presenter for local information
 * and, when there is a host, for the device's network check ability. Results come back through the
 * View methods, and each one writes its own group of text views; the device check row stays hidden
 * unless netCheckStateSuccess reports support. loadData relies on initPresenter and initVariables
 * having run, and the callbacks rely on initView having found the views.
 */
package com.torreZa.networkdetection.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torreZa.R;
import com.torreZa.devicenetcheck.DCMDeviceNetCheckController;
import com.torreZa.networkdetection.bin.DCMNetWorkDetectionEntity;
import com.torreZa.networkdetection.contract.DCMNetWorkDetectionContract;
import com.torreZa.networkdetection.presenter.DCMNetWorkDetectionPresenter;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.dranonix.bclstring.BCLStringUtils;

/**
 * Network detection of the phone and the servers: phone model, system, operator and network
 * type, the state of both servers, the ping delays, and (when the device supports it) the way to
 * the device's own network check.
 */
public class DCMNetWorkDetectionActivity extends BaseActivity implements DCMNetWorkDetectionContract.View, View.OnClickListener {
    private DCMNetWorkDetectionPresenter presenter;
    private Host host;
    private RelativeLayout rlBack;
    private TextView tvPhoneModel;
    private TextView tvSystemVersion;
    private TextView tvOperator;
    private TextView tvNetWorkType;
    private TextView tvServerT;
    private TextView tvLoginT;
    private TextView tvVideoLoginT;
    private TextView tvLoginA;
    private TextView tvToken;
    private TextView tvDelay;
    private TextView tvDelayT;
    private RelativeLayout rlDeviceNetCheck;

    @Override
    protected void initPresenter() {
        presenter = new DCMNetWorkDetectionPresenter(this, this);
    }

    @Override
    protected void initVariables() {
        // A serialized host in the "host" extra comes first. The host is looked up by the
        // "StrProductId" extra only when that is missing, and it stays null when neither gives
        // one.
        host = (Host) getIntent().getSerializableExtra("host");
        if (host == null) {
            String strProductId = getIntent().getStringExtra("StrProductId");
            if (strProductId != null) {
                host = TDDataSDK.getInstance().getHostById(strProductId);
            }
        }
    }

    @Override
    public int getLayout() {
        return R.layout.dcm_activity_network_detection;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        rlBack = findViewById(R.id.btn_tb_left);
        TextView title = findViewById(R.id.tv_tb_title);
        title.setText(BCLStringUtils.getString(R.string.dcm_network_detection));
        tvPhoneModel = findViewById(R.id.tv_phone_model);
        tvSystemVersion = findViewById(R.id.tv_system_version);
        tvOperator = findViewById(R.id.tv_operator);
        tvNetWorkType = findViewById(R.id.tv_network_type);
        tvServerT = findViewById(R.id.tv_server_t_address);
        tvLoginT = findViewById(R.id.tv_login_t_state);
        tvVideoLoginT = findViewById(R.id.tv_video_login_t_state);
        tvLoginA = findViewById(R.id.tv_login_a_state);
        tvToken = findViewById(R.id.tv_token_validity);
        tvDelay = findViewById(R.id.tv_local_delay);
        tvDelayT = findViewById(R.id.tv_local_delay_t);
        rlDeviceNetCheck = findViewById(R.id.rl_device_net_check);
        // Hidden until the presenter answers; in this class, netCheckStateSuccess(true) is the
        // only call that makes the row visible.
        rlDeviceNetCheck.setVisibility(View.GONE);
    }

    @Override
    protected void loadData() {
        // Local information is asked for even when the host is null, so the presenter can receive
        // null here. The ability query needs a host and is skipped without one.
        presenter.localInfo(host);
        if (host != null) {
            presenter.getDeviceNetCheckAbilityWithIotId(host);
        }
    }

    @Override
    protected void addListener() {
        rlBack.setOnClickListener(this);
        rlDeviceNetCheck.setOnClickListener(this);
    }

    @Override
    protected void onDetach() {
        // Hands teardown to the presenter when the screen detaches.
        presenter.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_tb_left) {
            finish();
        } else if (v.getId() == R.id.rl_device_net_check) {
            Intent intent = new Intent(this, DCMDeviceNetCheckController.class);
            // Passes this screen's host on under the same "host" key that initVariables reads.
            intent.putExtra("host", host);
            startActivity(intent);
        }
    }

    @Override
    public void localInformation(DCMNetWorkDetectionEntity entity) {
        tvPhoneModel.setText(entity.getPhoneModel());
        tvSystemVersion.setText(entity.getSystemVersion());
        tvOperator.setText(entity.getOperator());
        tvNetWorkType.setText(entity.getNetWorkType());
    }

    @Override
    public void refreshServerT(DCMNetWorkDetectionEntity entity) {
        tvServerT.setText(entity.getServerTAddress());
        tvLoginT.setText(entity.getLoginTState());
        tvVideoLoginT.setText(entity.getVideoLoginTState());
    }

    @Override
    public void refreshServerA(DCMNetWorkDetectionEntity entity) {
        tvLoginA.setText(entity.getLoginAState());
        tvToken.setText(entity.getTokenValidityPeriod());
    }

    @Override
    public void loginTState(String state) {
        // Overwrites only the login T text, which refreshServerT also sets; whichever call comes
        // last is what shows.
        tvLoginT.setText(state);
    }

    @Override
    public void localDelayPing(String pingTime) {
        // runOnUiThread runs the update at once on the main thread and posts it otherwise, so ping
        // results can arrive from a worker thread.
        runOnUiThread(() -> tvDelay.setText(pingTime));
    }

    @Override
    public void localDelayPingT(String pingTime) {
        runOnUiThread(() -> tvDelayT.setText(pingTime));
    }

    @Override
    public void netCheckStateSuccess(boolean isSupport) {
        rlDeviceNetCheck.setVisibility(isSupport ? View.VISIBLE : View.GONE);
    }

    @Override
    public void netCheckStateFailed(boolean isSupport) {
        // The flag is ignored: a failed check hides the row whatever value is passed.
        rlDeviceNetCheck.setVisibility(View.GONE);
    }
}
