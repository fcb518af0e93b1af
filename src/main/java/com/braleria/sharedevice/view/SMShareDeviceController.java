/*
 * Shows the sharing menu for one device, passed in as the serializable "host" extra, and forwards
 * each choice to another screen through ARouter. Sharing by account, by scan and by the device QR
 * code each record a statistic event and pass the host on. The title bar's right button opens the
 * shared-device list with only the host id and an ALI flag. Every action reads the host field set
 * in initVariables. When host is null each action does nothing further, though the right button
 * still records its event.
 */
package com.braleria.sharedevice.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.mobile.tddatasdk.bean.Host;
import com.braleria.R;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;
import com.dranonix.statisticmodule.manager.StatisticManager;

/**
 * 描述：分享设备
 * <p>
 */
public class SMShareDeviceController extends BaseActivity implements View.OnClickListener {

    //标题栏
    private TextView mTvTbTitle;
    //标题左布局
    private RelativeLayout mRlTbLeft;
    //标题右布局
    private LinearLayout mLlTbRight;
    //标题右图标
    private ImageView mIvTbRight;
    //分享设备
    private ConstraintLayout clShareByAccount;
    //扫一扫添加
    private ConstraintLayout clShareByScan;
    //二维码添加
    private ConstraintLayout clShareByQRCode;

    //Host
    private Host host;

    @Override
    protected void initVariables() {
        // May be null when the extra is absent; each handler below checks it before use.
        host = (Host) getIntent().getSerializableExtra("host");
    }

    @Override
    protected void addListener() {
        mLlTbRight.setOnClickListener(this);
        mRlTbLeft.setOnClickListener(this);
        clShareByAccount.setOnClickListener(this);
        clShareByScan.setOnClickListener(this);
        clShareByQRCode.setOnClickListener(this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_share_device;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTvTbTitle = (TextView) findViewById(R.id.tv_tb_title);
        mTvTbTitle.setText(BCLStringUtils.getString(R.string.sm_device_share_qrcode));
        mRlTbLeft = (RelativeLayout) findViewById(R.id.btn_tb_left);
        mLlTbRight = (LinearLayout) findViewById(R.id.btn_tb_right);
        mIvTbRight = (ImageView) findViewById(R.id.iv_tb_right);
        mIvTbRight.setImageResource(R.drawable.sm_share_mine);
        // The right title button is made visible and given the my-shares icon so that entry can be
        // tapped.
        mLlTbRight.setVisibility(View.VISIBLE);

        clShareByAccount = (ConstraintLayout) findViewById(R.id.cl_share_by_account);
        clShareByScan = (ConstraintLayout) findViewById(R.id.cl_share_by_scan);
        clShareByQRCode = (ConstraintLayout) findViewById(R.id.cl_share_by_qrcode);
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onDetach() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_tb_left) {
            finish();
        } else if (id == R.id.cl_share_by_account) {//通过账号分享
            shareByAccount();
        } else if (id == R.id.cl_share_by_scan) {//通过扫一扫分享
            shareByScan();
        } else if (id == R.id.cl_share_by_qrcode) {//通过二维码分享
            shareByQRCode();
        } else if (id == R.id.btn_tb_right) {//我的分享设备
            myShareDevice();
        }
    }

    /**
     * 我的分享设备操作
     */
    private void myShareDevice() {
        //埋点
        StatisticManager.getInstance().onEvent(this, "DMMyShareDevice");
        // The statistic event is recorded before this check, and a null host here gives no log
        // line, unlike the other three actions.
        if (host != null) {
            // The flag is true only when the host's connection type equals the ALI enum value, and
            // it is sent under the key "flag".
            boolean isAli = host.getiConnType() == (com.mobile.basesdk.config.Enum.ConnType.ALI.getValue());
            String strHostId = host.getStrId();
            ARouter.getInstance().build("/sharemodule/myshare/SMMyShareActivity")
                    .withBoolean("flag", isAli)
                    .withString("hostId", strHostId)
                    .navigation();
        }
    }

    /**
     * 通过二维码分享
     */
    private void shareByQRCode() {
        if (host == null) {
            BCLLog.e("shareByScan:host == null");
            return;
        }
        //埋点
        StatisticManager.getInstance().onEvent(this, "DM_share_device_by_device_qrcode");
        // Passes the whole host so the QR screen can choose the device id that matches its
        // connection type.
        ARouter.getInstance().build("/sharemodule/sharedevice/SMShowShareDeviceQRCodeController")
                .withSerializable("host", host)
                .navigation();
    }

    /**
     * 通过扫码分享
     */
    private void shareByScan() {
        if (host == null) {
            BCLLog.e("shareByQRCode:host == null");
            return;
        }
        //埋点
        StatisticManager.getInstance().onEvent(this, "DM_share_device_by_scan_account");
        // fromType is sent as the fixed value 202 together with the host; the receiving screen
        // decides what it means.
        ARouter.getInstance().build("/sharemodule/SMShareQRCode")
                .withInt("fromType", 202)
                .withSerializable("host", host)
                .navigation();
    }

    /**
     * 通过账号手机号分享
     */
    private void shareByAccount() {
        if (host == null) {
            BCLLog.e("shareByAccount:host == null");
            return;
        }

        //埋点
        StatisticManager.getInstance().onEvent(this, "DM_share_device_by_input_account");
        //判断是否阿里设备
        boolean isAli = host.getiConnType() == (com.mobile.basesdk.config.Enum.ConnType.ALI.getValue());
        // The phone-entry screen gets both the host and the same ALI flag as the my-shares route.
        ARouter.getInstance().build("/sharemodule/share/SMShareDevicePhoneActivity")
                .withSerializable("host", host)
                .withBoolean("flag", isAli)
                .navigation();
    }
}
