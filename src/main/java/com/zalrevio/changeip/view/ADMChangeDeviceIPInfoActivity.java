/*
 * Lets the user edit the IP, mask, gateway and DNS for one or more devices passed in through the
 * intent extra "deviceConfigList", and sends the typed values to a presenter when save is tapped.
 * loadData reads both the list that initVariables fills and the views that initView looks up, so
 * it depends on both having run first. The fields are prefilled from the first device, and all the
 * IPs are shown as one comma-separated line. The toolbar back button and the hardware back key
 * both open the LAN device search screen and close this one.
 */
package com.zalrevio.changeip.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrevio.R;
import com.zalrevio.changeip.contract.ADMChangeDeviceIPInfoContract;
import com.zalrevio.changeip.presenter.ADMChangeDeviceIpInfoPresenter;
import com.zalrevio.common.bean.DeviceNetConfig;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.dranonix.bclstring.BCLStringUtils;

import java.util.ArrayList;

/**
 * 更改设备的ip信息
 */
public class ADMChangeDeviceIPInfoActivity extends BaseActivity implements ADMChangeDeviceIPInfoContract.View, View.OnClickListener {

    private RelativeLayout rlBack;// 返回
    private TextView tvTitle;//标题

    private TextView tvStartIp; //开头 的title
    private EditText etStartIp; //开始ip
    private EditText etMask; //掩码
    private EditText etGateway; //网关
    private EditText etDns; //Dns
    private TextView tvSaveIp; //保存

    private TextView tvIps;

    /**
     * Replaced in initVariables by whatever the intent carries, which is null if the extra is
     * absent; loadData and getIps check for that.
     */
    private ArrayList<DeviceNetConfig> deviceNetConfigs = new ArrayList<>();// 选取的设备的IP列表

    private ADMChangeDeviceIPInfoContract.Presenter presenter; //持有者

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initVariables() {
        // The key must match the one the launching screen used when it put the parcelable list
        // into the intent.
        deviceNetConfigs = getIntent().getParcelableArrayListExtra("deviceConfigList");
    }

    @Override
    protected void initPresenter() {
        presenter = new ADMChangeDeviceIpInfoPresenter(this, this);
    }


    @Override
    public int getLayout() {
        return R.layout.adm_change_deviceip_activity;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        rlBack = findViewById(R.id.btn_tb_left);
        tvTitle = findViewById(R.id.tv_tb_title);
        tvTitle.setText(BCLStringUtils.getString(R.string.adm_change_ip_save));

        tvStartIp = findViewById(R.id.tv_start_ip);
        etStartIp = findViewById(R.id.et_input_start_ip);
        etMask = findViewById(R.id.et_input_mask);
        etGateway = findViewById(R.id.et_input_gateway);
        etDns = findViewById(R.id.et_input_dns);
        tvSaveIp = findViewById(R.id.tv_save_ip);

        tvIps = findViewById(R.id.tv_ips);
    }

    @Override
    protected void loadData() {
        // With no devices it returns before the save listener is attached, so tapping save then
        // does nothing.
        if (deviceNetConfigs == null || deviceNetConfigs.size() == 0) return;
        tvIps.setText(getIps());
        // One device means the field holds that device's own IP; with several, the label and hint
        // call it a start IP instead.
        if (deviceNetConfigs.size() == 1) {
            tvStartIp.setText(BCLStringUtils.getString(R.string.adm_device_ip));
            etStartIp.setHint(BCLStringUtils.getString(R.string.adm_device_ip_hint));
        } else {
            tvStartIp.setText(BCLStringUtils.getString(R.string.adm_start_ip));
            etStartIp.setHint(BCLStringUtils.getString(R.string.adm_start_ip_hint));
        }

        // Only the first entry prefills the fields; if it is null they stay blank and save gets no
        // listener.
        DeviceNetConfig deviceNetConfig = deviceNetConfigs.get(0);
        if (deviceNetConfig == null) return;
        etMask.setText(deviceNetConfig.getStrMask());
        etGateway.setText(deviceNetConfig.getStrGateway());
        etDns.setText(deviceNetConfig.getStrDNS());
        etStartIp.setText(deviceNetConfig.getStrIp());
        // The save listener is attached here rather than in addListener, so save only responds
        // once fields were prefilled.
        tvSaveIp.setOnClickListener(this);
    }

    /**
     * 得到IP列表
     */
    private String getIps() {
        if (deviceNetConfigs == null || deviceNetConfigs.isEmpty()) {
            return "";
        }
        String s = "";
        for (DeviceNetConfig config : deviceNetConfigs) {
            s += ", " + config.getStrIp();
        }

        if (!TextUtils.isEmpty(s) && s.length() > 1) {
            s = s.replaceFirst(", ", "");
        }
        return s;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void addListener() {
        rlBack.setOnClickListener(this);
    }

    /**
     * 点击事件处理
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_tb_left) {
            gotoLanAutoSearchView();
        } else if (id == R.id.tv_save_ip) {
            // Values are passed exactly as typed together with the whole device list; any checking
            // is left to the presenter.
            String startIp = etStartIp.getText().toString();
            String mask = etMask.getText().toString();
            String gateway = etGateway.getText().toString();
            String dns = etDns.getText().toString();

            if (presenter != null) {
                presenter.onClickChangeIp(deviceNetConfigs, startIp, mask, gateway, dns);
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onDetach() {
        // Releases the presenter's link to this view.
        if (presenter != null) presenter.onDetach();
    }

    @Override
    public void showToast(String text) {
        ToastUtils.showShort(text);
    }

    /**
     * 点击返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Navigation runs first, and the event then still goes on to the default key handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            gotoLanAutoSearchView();
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * 跳转到自动搜索页面
     */
    @Override
    public void gotoLanAutoSearchView() {
        // Starts the search screen by its route path and finishes this activity, so going back
        // never returns here.
        ARouter.getInstance().build("/zalrevio/changeip/DMLanDeviceSearchActivity").navigation();
        finish();
    }
}
