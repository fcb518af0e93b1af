/*
 * Shows an NVR alarm-settings screen with two entries, face alarm and port alarm, whose visibility
 * is set by the presenter through setFaceView and setPortView. The Host comes from the launching
 * intent, and loadData hands it to the presenter's getAlarmSetEnable. A tap on an entry asks the
 * presenter for the matching AMAPInfoBean and, when one is returned, routes with ARouter to the
 * face or port alarm screen, carrying values read from that bean. The presenter is detached in
 * onDestroy, after the base class has run its own teardown.
 */
package com.ixmedex.nvralarmset.view;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmedex.R;
import com.ixmedex.common.bean.AMAPInfoBean;
import com.ixmedex.nvralarmset.contract.DCMNVRAlarmSetContract;
import com.ixmedex.nvralarmset.presenter.DCMNVRAlarmSetPresenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.mobile.tddatasdk.bean.Host;
import com.dranonix.bclstring.BCLStringUtils;

/**
 * <pre>
 *     desc   : NVR报警设置界面
 * </pre>
 */

public class AMNVRAlarmSetActivity extends BaseActivity implements DCMNVRAlarmSetContract.View, View.OnClickListener {

    /**
     * （1）标题栏相关
     */
    private TextView tvTitle;
    private RelativeLayout rlBack;

    /**
     * （2）部件相关
     */
    private RelativeLayout rlFaceAlarm;
    private RelativeLayout rlPortAlarm;

    /**
     * （3）变量相关
     */
    private DCMNVRAlarmSetContract.Presenter presenter;
    /**
     * Read from the "host" intent extra and passed to the presenter unchanged; it is null when the
     * extra is absent.
     */
    private Host mHost;

    @Override
    public int getLayout() {
        return R.layout.am_nvr_alarm_set_activity;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tvTitle = findViewById(R.id.tv_tb_title);
        rlBack = findViewById(R.id.btn_tb_left);
        rlFaceAlarm = findViewById(R.id.rl_face_alarm_set);
        rlPortAlarm = findViewById(R.id.rl_port_alarm_set);
        tvTitle.setText(BCLStringUtils.getString(R.string.am_general_alarm_in_setting));
    }

    @Override
    protected void loadData() {
        // loadData does nothing when the presenter has not been created, so no ability query is
        // sent.
        if (presenter != null) {
            presenter.getAlarmSetEnable(mHost);
        }
    }

    @Override
    public void setPortView(boolean isSupport) {
        // GONE removes the row from the layout, so the face entry shifts up when ports are
        // unsupported.
        rlPortAlarm.setVisibility(isSupport ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setFaceView(boolean isSupport) {
        rlFaceAlarm.setVisibility(isSupport ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initVariables() {
        // The cast expects the extra to be a serialized Host; a missing extra yields null rather
        // than an exception.
        mHost = (Host) getIntent().getSerializableExtra("host");
    }

    @Override
    protected void addListener() {
        rlBack.setOnClickListener(this);
        rlFaceAlarm.setOnClickListener(this);
        rlPortAlarm.setOnClickListener(this);
    }

    @Override
    protected void initPresenter() {
        presenter = new DCMNVRAlarmSetPresenter(this);
    }

    @Override
    protected void onDetach() {

    }

    @Override
    public void onClick(View v) {
        // Views are told apart by id because all three rows share this one listener.
        if (v.getId() == R.id.btn_tb_left) {
            finish();
        } else if (v.getId() == R.id.rl_face_alarm_set) {
            if (presenter == null) return;
            AMAPInfoBean amAPInfoBean = presenter.getFaceInfoBean();
            // A null bean from the presenter makes the tap do nothing.
            if (amAPInfoBean == null) return;

            // The face screen gets only the host's strId plus six capability flags copied from the
            // bean.
            ARouter.getInstance()
                    .build("/ixmedex/push/AMAPPostFaceAlarmActivity")
                    .withSerializable("strId", amAPInfoBean.getPushEnableInfo().getHost().getStrId())
                    .withBoolean("isSupportNewFaceAlarmEnable", amAPInfoBean.isSupportNewFaceAlarmEnable())
                    .withBoolean("isSupportCheckAlarm", amAPInfoBean.isSupportCheckAlarm())
                    .withBoolean("isSupportContrastAlarm", amAPInfoBean.isSupportContrastAlarm())
                    .withBoolean("isSupportStrangerAlarm", amAPInfoBean.isSupportStrangerAlarm())
                    .withBoolean("isSupportFrequencyAlarm", amAPInfoBean.isSupportFrequencyAlarm())
                    .withBoolean("isSupportRetentionAlarm", amAPInfoBean.isSupportRetentionAlarm())
                    .navigation();
        } else if (v.getId() == R.id.rl_port_alarm_set) {
            if (presenter == null) return;
            AMAPInfoBean amAPInfoBean = presenter.getPortInfoBean();
            if (amAPInfoBean == null) return;

            // The port screen gets the whole Host taken from the bean's push-enable info, not
            // mHost.
            ARouter.getInstance()
                    .build("/ixmedex/push/AMAPPortAlarmActivity")
                    .withSerializable("host", amAPInfoBean.getPushEnableInfo().getHost())
                    .navigation();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDetach();
        }
    }
}
