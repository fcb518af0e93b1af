/*
 * Lists four network checks for one device and opens the detail screen for the row that is tapped.
 * The device comes from the launching intent, either as a serialized "host" extra or, when that
 * extra is absent, looked up through the data SDK by the "StrProductId" string. addListener uses
 * the row fields that initView looks up. A tap on a row sends that check's type code and the same
 * host to the detail screen. The back button only closes this screen.
 */
package com.torreZa.devicenetcheck;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torreZa.R;
import com.torreZa.devicenetcheckdetail.view.DCMDeviceNetCheckDetailActivity;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.dranonix.bclstring.BCLStringUtils;

/**
 * The checks a device can run on its own network; each row opens the detail screen that runs it
 * (type 1 port connectivity, 2 network adaptation, 4 speed test, 8 delay).
 */
public class DCMDeviceNetCheckController extends BaseActivity implements View.OnClickListener {
    /**
     * These type codes are sent as the "networkDetectType" extra, and each one is a distinct power
     * of two.
     */
    public static final int TYPE_PORT_CONNECT = 1;
    public static final int TYPE_NET_ADAPT = 2;
    public static final int TYPE_NET_SPEED = 4;
    public static final int TYPE_NET_DELAY = 8;

    /**
     * This stays null when neither extra gives a device, and it is then passed on as null to the
     * detail screen.
     */
    private Host host;
    private RelativeLayout rlBack;
    private RelativeLayout rlPortConnect;
    private RelativeLayout rlNetAdapt;
    private RelativeLayout rlNetSpeed;
    private RelativeLayout rlNetDelay;

    @Override
    protected void initPresenter() {
    }

    @Override
    protected void initVariables() {
        // The serialized host takes priority, and the product id is read only when the host is
        // missing.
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
        return R.layout.dcm_device_net_check_controller;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        rlBack = findViewById(R.id.btn_tb_left);
        TextView title = findViewById(R.id.tv_tb_title);
        title.setText(BCLStringUtils.getString(R.string.dcm_device_net_check));
        rlPortConnect = findViewById(R.id.rl_port_connectivity);
        rlNetAdapt = findViewById(R.id.rl_net_adapt);
        rlNetSpeed = findViewById(R.id.rl_net_speed);
        rlNetDelay = findViewById(R.id.rl_net_delay);
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void addListener() {
        // Every listener is this activity, so onClick tells the rows apart by view id.
        rlBack.setOnClickListener(this);
        rlPortConnect.setOnClickListener(this);
        rlNetAdapt.setOnClickListener(this);
        rlNetSpeed.setOnClickListener(this);
        rlNetDelay.setOnClickListener(this);
    }

    @Override
    protected void onDetach() {
    }

    @Override
    public void onClick(View v) {
        // Maps the tapped view id to a type code. For example, a tap on rl_net_speed sets type 4
        // and starts the detail screen with networkDetectType 4.
        int id = v.getId();
        int type;
        if (id == R.id.btn_tb_left) {
            finish();
            return;
        } else if (id == R.id.rl_port_connectivity) {
            type = TYPE_PORT_CONNECT;
        } else if (id == R.id.rl_net_adapt) {
            type = TYPE_NET_ADAPT;
        } else if (id == R.id.rl_net_speed) {
            type = TYPE_NET_SPEED;
        } else if (id == R.id.rl_net_delay) {
            type = TYPE_NET_DELAY;
        } else {
            // Any other id starts nothing.
            return;
        }
        Intent intent = new Intent(this, DCMDeviceNetCheckDetailActivity.class);
        intent.putExtra("networkDetectType", type);
        intent.putExtra("host", host);
        startActivity(intent);
    }
}
