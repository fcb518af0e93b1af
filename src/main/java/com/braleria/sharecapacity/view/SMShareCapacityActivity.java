/*
 * Screen where the user picks a capacity type and an open duration for a device and then pays
 * through whichever channels the server offers. loadData starts the chain: the presenter's
 * callbacks reveal the pay entries and then trigger the package list, and getPackListSuccess fills
 * two ListViews and auto-selects the first type and its first duration. The two selection indexes
 * are the shared state: list clicks update them, and the pay clicks read them to find the package
 * id. A finished payment navigates through ARouter to a result screen and closes this one.
 */
package com.braleria.sharecapacity.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.mobile.commonlibrary.common.common.PayConstant;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.braleria.R;
import com.braleria.sharecapacity.adapter.CapacityTypeAdapter;
import com.braleria.sharecapacity.adapter.OpenDurationAdapter;
import com.braleria.sharecapacity.bean.CapacityTypeBean;
import com.braleria.sharecapacity.bean.OpenDurationBean;
import com.braleria.sharecapacity.contract.SMShareCapacityContract;
import com.braleria.sharecapacity.presenter.SMShareCapacityPresenter;
import com.dranonix.bclstring.BCLStringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 扩展服务界面
 */
public class SMShareCapacityActivity extends BaseActivity implements SMShareCapacityContract.SMShareCapacityView,
        View.OnClickListener {

    private LinearLayout llContent;
    private ConstraintLayout icEmpty;
    private ConstraintLayout icFail;

    private RelativeLayout rlBack;
    private TextView tvTitle;
    private RelativeLayout rlAbout;
    private ImageView ivAbout;

    private LinearLayout llAliPay;
    private LinearLayout llWeiXinPay;
    private LinearLayout llUseRules;
    private LinearLayout llOtherPay;

    private SMShareCapacityPresenter mPresenter;

    private TextView tvCapacityChannel;
    private ListView lvCapacityType;

    private ListView lvOpenTime;
    private TextView tvNeedPay;
    private TextView tvSelectInfo;
    private CapacityTypeAdapter capacityTypeAdapter;
    private OpenDurationAdapter openDurationAdapter;
    /**
     * -1 means nothing is selected; both pay entries refuse to start while either index is
     * negative.
     */
    private int capacityTypeSelectPosition = -1;
    private int openDurationSelectPosition = -1;

    /**
     * Set when the WX channel is offered. The WX entry stays hidden behind the "other pay" row
     * until that row is tapped.
     */
    private boolean isShowWeiXin;

    private String deviceId;
    private String deviceType;
    private String hostId;

    private ArrayList<CapacityTypeBean> mCapacityTypeBeans;
    /**
     * The same list instance backs openDurationAdapter; it is refilled in place so that
     * notifyDataSetChanged shows the new durations.
     */
    private List<OpenDurationBean> mOpenDurationBeans; // 开通时长

    private String capacityChannel = "";

    @Override
    protected void initVariables() {
        Intent intent = this.getIntent();
        deviceId = intent.getStringExtra("deviceId");
        deviceType = intent.getStringExtra("deviceType");
        hostId = intent.getStringExtra("hostId");

        // getStringExtra returns null when the extra is absent, which replaces the "" default.
        capacityChannel = intent.getStringExtra("capacityChannel");
    }

    @Override
    protected void initPresenter() {
        mPresenter = new SMShareCapacityPresenter(this, this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_share_capacity;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        llContent = findViewById(R.id.lin_content);
        icEmpty = findViewById(R.id.ic_empty);
        icFail = findViewById(R.id.ic_fail);

        rlBack = findViewById(R.id.btn_tb_left);
        tvTitle = findViewById(R.id.tv_tb_title);
        rlAbout = findViewById(R.id.btn_tb_right);
        ivAbout = findViewById(R.id.iv_tb_right);

        tvCapacityChannel = findViewById(R.id.tv_capacity_channel);
        lvCapacityType = findViewById(R.id.lv_capacity_type);

        lvOpenTime = findViewById(R.id.lv_open_time);
        tvSelectInfo = findViewById(R.id.tv_select_info);
        tvNeedPay = findViewById(R.id.tv_need_pay);

        llAliPay = findViewById(R.id.ll_ali_pay);
        llWeiXinPay = findViewById(R.id.ll_weixin_pay);
        llUseRules = findViewById(R.id.ll_use_rules);
        llOtherPay = findViewById(R.id.ll_other_pay);
    }

    @Override
    protected void loadData() {
        tvTitle.setText(BCLStringUtils.getString(R.string.sm_share_server));
        tvCapacityChannel.setText(capacityChannel);
        rlAbout.setVisibility(View.VISIBLE);
        ivAbout.setImageResource(R.drawable.sm_icon_about);

        if (mPresenter != null) {
            // First network step; the package list is requested only from onGetPayChannelsSuccess.
            mPresenter.getPayChannels();
        }
    }

    @Override
    protected void addListener() {
        rlBack.setOnClickListener(this);
        rlAbout.setOnClickListener(this);
        llAliPay.setOnClickListener(this);
        llWeiXinPay.setOnClickListener(this);
        llUseRules.setOnClickListener(this);
        llOtherPay.setOnClickListener(this);
    }

    @Override
    public void onGetPayChannelsSuccess(ArrayList<String> channelNames) {
        if (mPresenter != null) {
            // "SHARE_CHANNEL" is sent to the server as the package type.
            mPresenter.getPackageList("SHARE_CHANNEL");
        }
    }

    @Override
    public void showALiPay() {
        llAliPay.setVisibility(View.VISIBLE);
    }

    @Override
    public void showWeiXinPay() {
        isShowWeiXin = true;
        // Only the "other pay" row is shown here; the WX entry itself appears when that row is
        // tapped.
        llOtherPay.setVisibility(View.VISIBLE);
    }

    @Override
    public void getPackListSuccess(ArrayList<CapacityTypeBean> mCapacityTypes) {
        mCapacityTypeBeans = mCapacityTypes;
        capacityTypeAdapter = new CapacityTypeAdapter(this, mCapacityTypeBeans);
        lvCapacityType.setAdapter(capacityTypeAdapter);

        // A fresh empty list is created because onCapacityTypeClick fills it from the selected
        // type.
        mOpenDurationBeans = new ArrayList<>();
        openDurationAdapter = new OpenDurationAdapter(this, mOpenDurationBeans);
        lvOpenTime.setAdapter(openDurationAdapter);

        lvCapacityType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onCapacityTypeClick(position);
            }
        });
        lvOpenTime.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onOpenTimeClick(position);
            }
        });

        // The first type is selected automatically, which also selects its first duration and
        // shows the price, so a pay click can work without any list tap.
        if (mCapacityTypes.size() > 0) {
            onCapacityTypeClick(0);
        }
    }

    private void onCapacityTypeClick(int position) {
        capacityTypeSelectPosition = position;
        capacityTypeAdapter.setPositionSelect(capacityTypeSelectPosition);

        // The list is cleared and refilled so the duration list shows only the selected type's
        // durations.
        mOpenDurationBeans.clear();
        mOpenDurationBeans.addAll(mCapacityTypeBeans.get(capacityTypeSelectPosition).getOpenDurationBeans());
        openDurationAdapter.notifyDataSetChanged();

        // If a type has no durations, openDurationSelectPosition goes back to -1.
        if (mOpenDurationBeans.size() > 0) {
            onOpenTimeClick(0);
        } else {
            // With no durations, the pay entries show the please-select toast until another type
            // is chosen.
            openDurationSelectPosition = -1;
        }
    }

    private void onOpenTimeClick(int position) {
        // The duration index is recorded only once a type is selected, while the adapter highlight
        // moves in any case.
        if (capacityTypeSelectPosition >= 0) {
            openDurationSelectPosition = position;
        }
        openDurationAdapter.setPositionSelect(position);

        if (mPresenter != null) {
            mPresenter.dealSelectResult(mCapacityTypeBeans, capacityTypeSelectPosition, openDurationSelectPosition);
        }
    }

    @Override
    public void refreshSelectResult(int month, String preferentialPrice, String needPayPrice) {
        tvSelectInfo.setVisibility(View.VISIBLE);
        // Float.parseFloat throws on null or non-numeric text. A value of "0.00" drops the
        // discount part; month 3 with "5.00" shows select_1, 3, select_2, select_3 and 5.00 joined
        // together.
        if (Float.parseFloat(preferentialPrice) > 0) {
            tvSelectInfo.setText(BCLStringUtils.format("%s%d%s%s%s"
                    , BCLStringUtils.getString(R.string.sm_package_select_1), month
                    , BCLStringUtils.getString(R.string.sm_package_select_2)
                    , BCLStringUtils.getString(R.string.sm_package_select_3), preferentialPrice));
        } else {
            tvSelectInfo.setText(BCLStringUtils.format("%s%d%s"
                    , BCLStringUtils.getString(R.string.sm_package_select_1), month
                    , BCLStringUtils.getString(R.string.sm_package_select_2)));
        }
        // The payable price is shown after the currency symbol string.
        tvNeedPay.setText(BCLStringUtils.format("%s%s", BCLStringUtils.getString(R.string.sm_rmb_symbol), needPayPrice));
    }

    @Override
    public void getPayResult(String currPayModel, String orderId, boolean isPaySuccess) {
        // Only the order id and the success flag are passed on; currPayModel is not forwarded.
        ARouter.getInstance().build("/renvoro/buy/VSMPayResultActivity")
                .withString("orderId", orderId)
                .withBoolean("isPaySuccess", isPaySuccess)
                .navigation(this);
        // This screen closes so that Back from the result screen does not return to it.
        finish();
    }

    @Override
    public void showEmptyPage() {
        llContent.setVisibility(View.GONE);
        icEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    public void showFailPage() {
        llContent.setVisibility(View.GONE);
        icFail.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDetach() {
        // Lets the presenter release the pay SDK and drop its references to this screen.
        if (mPresenter != null) {
            mPresenter.onDetach();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_tb_left) {
            finish();
        } else if (id == R.id.btn_tb_right) {
            ARouter.getInstance().build("/commonwiget/webview/CommonH5Activity")
                    .withString("webTitle", BCLStringUtils.getString(R.string.sm_package_info))
                    .withString("webUrl", PayConstant.getExtendServeUseRuleUrl(this))
                    .navigation(this);
        } else if (id == R.id.ll_ali_pay) {
            // Both indexes must be set; the package id comes from the selected type's duration at
            // the selected position.
            if (capacityTypeSelectPosition >= 0 && openDurationSelectPosition >= 0) {
                // 支付宝支付
                if (mPresenter != null) {
                    CapacityTypeBean bean = mCapacityTypeBeans.get(capacityTypeSelectPosition);
                    OpenDurationBean durationBean = bean.getOpenDurationBeans().get(openDurationSelectPosition);
                    // The order id and app key are sent as empty strings, and the fixed literal is
                    // sent as the device name.
                    mPresenter.onClickAliPay("", durationBean.getPackageId(),
                            deviceId, "wwwwwwww", hostId, "");
                }
            } else {
                showToast(BCLStringUtils.getString(R.string.sm_please_select_service));
            }
        } else if (id == R.id.ll_weixin_pay) {
            if (capacityTypeSelectPosition >= 0 && openDurationSelectPosition >= 0) {
                // 微信支付
                if (mPresenter != null) {
                    CapacityTypeBean bean = mCapacityTypeBeans.get(capacityTypeSelectPosition);
                    OpenDurationBean durationBean = bean.getOpenDurationBeans().get(openDurationSelectPosition);
                    // Mirrors the ALI branch except for the presenter call.
                    mPresenter.onClickWeiXinPay("", durationBean.getPackageId(),
                            deviceId, "wwwwwwww", hostId, "");
                }
            } else {
                showToast(BCLStringUtils.getString(R.string.sm_please_select_service));
            }
        } else if (id == R.id.ll_use_rules) {
            ARouter.getInstance().build("/commonwiget/webview/CommonH5Activity")
                    .withString("webTitle", BCLStringUtils.getString(R.string.sm_share_clause))
                    .withString("webUrl", PayConstant.getExtendServeExplainExUrl(this))
                    .navigation(this);
        } else if (id == R.id.ll_other_pay) {
            // Tapping "other pay" swaps it for the WX entry only when the WX channel was offered;
            // otherwise the tap does nothing.
            if (isShowWeiXin) {
                llWeiXinPay.setVisibility(View.VISIBLE);
                llOtherPay.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showToast(String message) {
        ToastUtils.showShort(message);
    }
}
