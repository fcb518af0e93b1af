/*
 * Payment screen opened by route with orderId, deviceType, price and fromType. initView injects
 * those extras and fills in the order number and price, and loadData asks the presenter for the
 * enabled channels; the presenter reveals the matching cards through showALiPay and showWeiXinPay.
 * A card click goes to the presenter, which in the end calls getPayResult to open the result
 * screen and close this one. onDetach hands teardown to the presenter.
 */
package com.renvoro.payment.view;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.mobile.commonlibrary.common.mvp.base.BaseFragmentActivity;
import com.mobile.commonlibrary.common.utils.AppUtils;
import com.dranonix.bclstring.BCLStringUtils;
import com.dranonix.statisticmodule.manager.StatisticManager;
import com.renvoro.R;
import com.renvoro.buy.utils.PriceUtils;
import com.renvoro.payment.contract.PaymentContract;
import com.renvoro.payment.presenter.PaymentPresenter;

@Route(path = "/renvoro/payment/PaymentActivity")
public class PaymentActivity extends BaseFragmentActivity implements PaymentContract.VSMPaymentView, View.OnClickListener {
    private PaymentPresenter mPresenter;

    /**
     * These must stay non-private so the ARouter injector can assign them directly; the keys it
     * reads match the field names.
     */
    @Autowired
    public String orderId;
    @Autowired
    public String deviceType;
    @Autowired
    public String price;
    @Autowired
    public int fromType;

    private LinearLayout llPayWorn;
    private CardView cvAliPay;
    private CardView cvWeiXinPay;
    private TextView tvOrderNumber;
    private TextView tvOrderStatus;
    private TextView tvPrice;


    public static void startPaymentActivity(String orderId, String deviceType, String price,int fromType) {
        ARouter.getInstance()
                .build("/renvoro/payment/PaymentActivity")
                .withString("orderId", orderId)
                .withString("deviceType", deviceType)
                .withString("price", price)
                .withInt("fromType", fromType)
                .navigation();
    }

    @Override
    protected void addListener() {
        // The cards are assigned in initView, so this needs initView to have run first.
        cvAliPay.setOnClickListener(this);
        cvWeiXinPay.setOnClickListener(this);
    }

    @Override
    protected void initPresenter() {
        mPresenter = new PaymentPresenter(this, this);
    }

    @Override
    protected void initVariables() {

    }

    @Override
    public int getLayout() {
        return R.layout.activity_payment;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Must run before orderId and price are read at the end of this method; without it they
        // stay null.
        ARouter.getInstance().inject(this);
        TextView textTitle = findViewById(R.id.text_title);
        textTitle.setText(BCLStringUtils.getString(R.string.vsm_payment));
        View llBack = findViewById(R.id.ll_back);
        llBack.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View v) {
                finish();
            }
        });
        tvOrderNumber = findViewById(R.id.tv_order_number);
        View clWaitToPay = findViewById(R.id.cl_wait_to_pay);
        clWaitToPay.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View v) {
                // Only fromType 0 opens the order detail screen on the way out; any other value
                // just closes this screen.
                if (fromType == 0) {
                    ARouter.getInstance().build("/renvoro/order/VSMOrderDetailActivity")
                            .withString("orderId", orderId)
                            .navigation(PaymentActivity.this);
                }
                finish();
            }
        });
        tvOrderStatus = findViewById(R.id.tv_order_status);
        tvPrice = findViewById(R.id.tv_price);
        llPayWorn = findViewById(R.id.ll_pay_worn);
        cvAliPay = findViewById(R.id.cv_ali_pay);
        cvWeiXinPay = findViewById(R.id.cv_weixin_pay);
        // For an orderId of 123 this shows the vsm_order_num2 label followed directly by 123, with
        // no separator added.
        tvOrderNumber.setText(BCLStringUtils.format("%s%s", BCLStringUtils.getString(R.string.vsm_order_num2), orderId));
        // price comes in yuan already (the callers convert it with PriceUtils.getRealPrice).
        tvPrice.setText(BCLStringUtils.format("¥%s", price));
    }

    @Override
    protected void loadData() {
        if (null != mPresenter) {
            // Nothing here shows the payment cards; they are made visible only when the presenter
            // calls back after fetching channels.
            mPresenter.getPayChannels();
        }

    }

    @Override
    public void showALiPay() {
        // The llPayWorn block is shown together with the ALI card only.
        llPayWorn.setVisibility(View.VISIBLE);
        cvAliPay.setVisibility(View.VISIBLE);
    }

    @Override
    public void showWeiXinPay() {
        cvWeiXinPay.setVisibility(View.VISIBLE);
    }

    @Override
    public void getPayResult(String payChannel, String orderId, boolean paySuccess) {
        ARouter.getInstance().build("/renvoro/buy/VSMPayResultActivity")
                .withString("orderId", orderId)
                .withBoolean("isPaySuccess", paySuccess)
                .navigation(this);
        // Finishing after the navigation removes the payment screen from the back stack, so going
        // back from the result does not return here.
        this.finish();
    }

    @Override
    public void showToast(String info) {
        ToastUtils.showShort(info);
    }

    @Override
    protected void onDetach() {
        if (null != mPresenter) {
            mPresenter.onDetach();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cv_ali_pay) {
            // Rapid repeat taps are dropped before the statistics event and the presenter call, so
            // neither fires twice.
            if (AppUtils.isContinuousClick()) {
                return;
            }
            StatisticManager.getInstance().onEvent(this, "VSM_pay_by_AliPay");
            if (null != mPresenter) {
                mPresenter.onClickAliPay(orderId, deviceType);
            }
        } else if (id == R.id.cv_weixin_pay) {
            if (AppUtils.isContinuousClick()) {
                return;
            }
            StatisticManager.getInstance().onEvent(this, "VSM_pay_by_wechart");
            if (null != mPresenter) {
                mPresenter.onClickWeiXinPay(orderId, deviceType);
            }
        }

    }
}
