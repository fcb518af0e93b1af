/*
 * Shows one order's details and lets the user pay for it, cancel or delete it, and request or view
 * an invoice. The order id comes from ARouter injection in addListener, and loadData sends it to
 * the presenter. The presenter reports back through updateDetail, deleteOrderCallback and
 * cancelOrderCallback. updateDetail fills the views and then picks the visible action buttons from
 * the order status through manipulateButtons. The activity is registered on EventBus from initView
 * until onDestroy, so a RefreshOrderDetailMessage reloads the same order. A successful cancel or
 * delete posts a RefreshOdrerListMessage for other screens.
 */
package com.renvoro.order.orderdetail;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;
import com.mobile.commonlibrary.common.eventbus.RefreshOdrerListMessage;
import com.mobile.commonlibrary.common.eventbus.RefreshOrderDetailMessage;
import com.mobile.commonlibrary.common.mvp.base.BaseFragmentActivity;
import com.mobile.commonlibrary.common.utils.LoginUtils;
import com.mobile.commonlibrary.common.utils.ThemeUtils;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.dranonix.bclstring.BCLStringUtils;
import com.dranonix.statisticmodule.manager.StatisticManager;
import com.renvoro.R;
import com.renvoro.buy.utils.PriceUtils;
import com.renvoro.payment.view.PaymentActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the view side of the order detail contract; the presenter it creates in initPresenter is
 * given this activity and reports each result through the callback methods below.
 */
public class VSMOrderDetailActivity extends BaseFragmentActivity implements VSMOrderDetailContract.IVSMOrderDetailView {


    /**
     * 订单id
     */
    @Autowired
    public String orderId;
    /**
     * Created in initPresenter; loadData, the refresh handler and the cancel and delete click
     * handlers all skip their work while it is still null.
     */
    private VSMOrderDetailPresenter mVsmOrderDetailPresenter;
    /**
     * Total sale price of the order (priceSale times copys), set in updateDetail before the status
     * switch. manipulateButtons changes the apply-invoice button only while this is above zero.
     * The first call from initView, while it is still 0, leaves that button as the layout defines
     * it, and a zero-priced order never has its visibility changed there.
     */
    private float salePrice = 0;

    @Override
    protected void initVariables() {

    }

    @Override
    protected void addListener() {
        // Fills orderId from the intent extras through the matching ARouter injector; this has to
        // happen before loadData, which sends orderId to the presenter.
        ARouter.getInstance().inject(this);
    }

    @Override
    protected void initPresenter() {
        mVsmOrderDetailPresenter = new VSMOrderDetailPresenter(this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_order_detail;
    }

    /**
     * 订单号
     */
    private TextView tvOrdernumber;
    /**
     * 订单金额
     */
    private TextView tvOrderPrice;
    /**
     * 订单状态
     */
    private TextView tvOrderStatus;
    /**
     * 订单时间
     */
    private TextView tvOrderTime;
    /**
     * 付款
     */
    private TextView tvPay;
    /**
     * 取消订单
     */
    private TextView tvCancelPay;
    /**
     * 删除订单
     */
    private TextView tvDeletePay;
    /**
     * 图片
     */
    private ImageView ivImage;
    /**
     * 时长
     */
    private TextView tvUnit;
    /**
     * 详情价格
     */
    private TextView tvPrice;
    /**
     * 接收手机号
     */
    private TextView tvReceptionPhone;
    /**
     * 发票类型
     */
    private TextView tvInvoiceType;
    /**
     * 单位名称
     */
    private TextView tvInvoiceHead;
    /**
     * 单位税号
     */
    private TextView tvTaxNumber;
    /**
     * Label paired with tvTaxFailMsg; both are hidden at the start of every detail update and
     * shown only for statuses 6 and 8.
     */
    private TextView taxFailMsg;
    /**
     * 开票失败信息
     */
    private TextView tvTaxFailMsg;
    /**
     * 标签
     */
    private TextView tvTag;
    /**
     * 付款方式
     */
    private TextView tvPayWay;
    /**
     * 套餐类型
     */
    private TextView tvShipPath;
    /**
     * 产品名称
     */
    private TextView tvProductName;
    /**
     * 套餐价格
     */
    private TextView tvShipPrice;
    /**
     * 产品折扣
     */
    private TextView tvProductDiscount;
    /**
     * 产品价格
     */
    private TextView tvProductPrice;
    /**
     * 申请发票
     */
    private TextView tvApplyInvoice;
    /**
     * 查看发票
     */
    private TextView tvSeeInvoice;
    /**
     * 绑定设备
     */
    private TextView tvDeviceName;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Paired with the unregister in onDestroy; without this registration refresh_order_detail
        // would never receive messages.
        EventBus.getDefault().register(this);
        // The debouncing listener ignores rapid repeat taps, so one quick double tap closes the
        // screen only once.
        findViewById(R.id.ll_back).setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View v) {
                finish();
            }
        });
        TextView titleView = (TextView) findViewById(R.id.text_title);
        titleView.setText(BCLStringUtils.getString(R.string.vsm_order_detail));
        tvOrdernumber = (TextView) findViewById(R.id.tv_ordernumber);
        tvOrderPrice = (TextView) findViewById(R.id.tv_order_price);
        tvOrderStatus = (TextView) findViewById(R.id.tv_order_status);
        tvOrderTime = (TextView) findViewById(R.id.tv_order_time);
        tvPay = (TextView) findViewById(R.id.tv_pay);
        tvCancelPay = (TextView) findViewById(R.id.tv_cancel_pay);
        tvDeletePay = (TextView) findViewById(R.id.tv_delete_pay);
        ivImage = (ImageView) findViewById(R.id.iv_image);
        tvUnit = (TextView) findViewById(R.id.tv_unit);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        tvReceptionPhone = (TextView) findViewById(R.id.tv_reception_phone);
        tvInvoiceType = (TextView) findViewById(R.id.tv_invoice_type);
        tvInvoiceHead = (TextView) findViewById(R.id.tv_invoice_head);
        tvTaxNumber = (TextView) findViewById(R.id.tv_tax_number);
        taxFailMsg = (TextView) findViewById(R.id.tax_fail_msg);
        tvTaxFailMsg = (TextView) findViewById(R.id.tv_tax_fail_msg);
        tvTag = (TextView) findViewById(R.id.vsm_tv_tag);
        tvPayWay = (TextView) findViewById(R.id.tv_pay_way);
        tvShipPath = (TextView) findViewById(R.id.vsm_tv_ship_path);
        tvProductName = (TextView) findViewById(R.id.tv_product_name);
        tvShipPrice = (TextView) findViewById(R.id.vsm_tv_ship_price);
        tvProductDiscount = (TextView) findViewById(R.id.tv_product_discount);
        tvProductPrice = (TextView) findViewById(R.id.tv_product_price);
        tvApplyInvoice = (TextView) findViewById(R.id.tv_apply_invoice);
        tvSeeInvoice = (TextView) findViewById(R.id.tv_see_invoice);
        tvDeviceName = (TextView) findViewById(R.id.tv_device_name);
        tvCancelPay.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View v) {
                StatisticManager.getInstance().onEvent(VSMOrderDetailActivity.this, "VSM_orderlist_cancel_order");
                if (mVsmOrderDetailPresenter != null) {
                    // The outcome arrives in cancelOrderCallback, which reloads this detail on
                    // success.
                    mVsmOrderDetailPresenter.cancelOrder(orderId);
                }
            }
        });
        tvDeletePay.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View v) {
                StatisticManager.getInstance().onEvent(VSMOrderDetailActivity.this, "VSM_orderdetail_delete_order");
                if (mVsmOrderDetailPresenter != null) {
                    // The outcome arrives in deleteOrderCallback, which closes this screen on
                    // success.
                    mVsmOrderDetailPresenter.deleteOrder(orderId);
                }
            }
        });
        // Hides the action buttons until the first detail arrives; apply-invoice is not touched
        // here because salePrice is still 0.
        manipulateButtons(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
    }

    @Override
    protected void loadData() {
        if (mVsmOrderDetailPresenter != null) {
            // The answer arrives in updateDetail; with a failed or null result the views keep
            // their current content.
            mVsmOrderDetailPresenter.getOrderDetail(orderId);
        }
    }

    /**
     * Runs on the main thread; unlike loadData it skips the reload when orderId is null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh_order_detail(RefreshOrderDetailMessage message) {
        if (mVsmOrderDetailPresenter != null) {
            if(orderId != null){
                mVsmOrderDetailPresenter.getOrderDetail(orderId);
            }
        }
    }
    @Override
    protected void onDetach() {
        if (mVsmOrderDetailPresenter != null) {
            mVsmOrderDetailPresenter.onDetach();
        }
    }

    /**
     * Builds the bound device's label by looking up the order's hostId in TDDataSDK. It returns an
     * empty string when params or the host are missing. updateDetail treats an empty result as
     * "device not found" and then hides the pay button for statuses 0 and 2.
     */
    private String getDeviceName(OrderDetail.OrderInfoBean bean) {
        OrderDetail.ParamBean params = bean.getParams();
        if (params == null) {
            return "";
        }
        String deviceId = params.getDeviceId();
        String hostId = params.getHostId();
        Host hostById = TDDataSDK.getInstance().getHostById(hostId);
        if (hostById == null) {
            return "";
        }
        // 后端返回从录像机或者从设备的ID，然后遍历录像机的从设备列表，拿到从设备名称
        if (hostById.getiDevTypeId() == com.mobile.basesdk.config.Enum.DevType.NetVideoServer.getValue()) {
            List<Channel> channels = hostById.getChannels();
            // For example, host caption "NVR" and channel caption "Cam2" give "NVR-Cam2". If no
            // channel matches, the method falls through to the IP-camera check and otherwise ends
            // with an empty string.
            if (channels != null && channels.size() != 0) {
                for (Channel channel : channels) {
                    if (TextUtils.equals(channel.getStrId(), deviceId)) {
                        return hostById.getStrCaption() + "-" + channel.getStrCaption();
                    }
                }
            }
        }
        // A binocular host is searched for a channel matching deviceId first. When it is not
        // binocular, or no channel matches, the host caption alone is returned.
        if (hostById.getiDevTypeId() == com.mobile.basesdk.config.Enum.DevType.IpCamera.getValue()) {
            List<Channel> channels = hostById.getChannels();
            boolean binocularDevice = TDDataSDK.getInstance().isBinocularDevice(hostById);
            if (binocularDevice) {
                for (Channel channel : channels) {
                    if (channel != null) {
                        if (TextUtils.equals(channel.getStrId(), deviceId)) {
                            return hostById.getStrCaption() + "-" + channel.getStrCaption();
                        }
                    }
                }
            }
            return hostById.getStrCaption();
        }
        // Any other device type yields an empty string.
        return "";
    }


    @Override
    public void updateDetail(boolean isSuccess, OrderDetail orderDetail) {
        // A failed load or null detail leaves every view as it was.
        if (isSuccess && orderDetail != null) {
            orderDetail.getCloudDiskInfo();
            OrderDetail.InvoiceInfoBean invoiceInfo = orderDetail.getInvoiceInfo();
            OrderDetail.OrderInfoBean orderInfo = orderDetail.getOrderInfo();
            // The receiving phone comes from the logged-in user's info, not from the order.
            tvReceptionPhone.setText(LoginUtils.getUserInfo(this).getPhoneNum());
            tvInvoiceType.setText(BCLStringUtils.getString(R.string.vsm_invoice_type_normal));
            if (orderInfo != null) {
                // Computed once here and reused by the status switch to decide whether pay is
                // offered.
                String deviceName = getDeviceName(orderInfo);
                if (!TextUtils.isEmpty(deviceName)) {
                    tvDeviceName.setText(deviceName);
                } else {
                    tvDeviceName.setText(BCLStringUtils.getString(R.string.vsm_not_find_device));
                }
                // Listeners are replaced on each update and capture this orderInfo, so they act on
                // the most recently loaded detail.
                tvPay.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
                    @Override
                    public void onDebouncingClick(View v) {
                        StatisticManager.getInstance().onEvent(VSMOrderDetailActivity.this, "VSM_orderlist_pay_order");
                        // The amount is sale price times copies, e.g. priceSale 10 and copys 3
                        // pass 30 to PriceUtils.getRealPrice.
                        PaymentActivity.startPaymentActivity(orderInfo.getOrderId(), orderInfo.getClient(), PriceUtils.getRealPrice(orderInfo.getPriceSale() * orderInfo.getCopys()), 1);
                    }
                });
                tvApplyInvoice.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
                    @Override
                    public void onDebouncingClick(View v) {
                        StatisticManager.getInstance().onEvent(VSMOrderDetailActivity.this, "VSM_orderdetail_request_invoice");
                        // Passes the order id and the same computed total to the invoice request
                        // screen.
                        ARouter.getInstance().build("/renvoro/invoice/VSMRequestInvoiceActivity").withString
                                ("orderId", orderInfo.getOrderId())
                                .withString("price", PriceUtils.getRealPrice(orderInfo.getPriceSale() * orderInfo.getCopys()))
                                .navigation();
                    }
                });
                tvSeeInvoice.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
                    @Override
                    public void onDebouncingClick(View v) {
                        ARouter.getInstance().build("/renvoro/invoice/VSMInvoiceActivity")
                                .withString("orderId", orderInfo.getOrderId())
                                .navigation();
                        // Closes this detail screen right after opening the invoice screen.
                        finish();
                    }
                });

                // Share-channel orders show months times copies, max users and quota, so months 1
                // and copys 6 show 6. Other orders show service cycle times copies, save cycle and
                // a record type: videoType 1 picks the normal text and any other value the
                // alternative.
                if (TextUtils.equals("SHARE_CHANNEL", orderInfo.getPkuType())) {
                    tvUnit.setText(BCLStringUtils.format("%s%d%s%d%s%d", BCLStringUtils.getString(R.string
                                    .vsm_service_time), orderInfo.getMonths() * orderInfo.getCopys(),
                            BCLStringUtils.getString(R.string.vsm_unit_share_2), orderInfo.getMaxUser(), BCLStringUtils.getString(R.string.vsm_unit_share_3), orderInfo.getQuota()));
                } else {
                    tvUnit.setText(BCLStringUtils.format("%s%d%s%d%s%s", BCLStringUtils.getString(R.string
                                    .vsm_service_time), orderInfo.getServiceCycle() * orderInfo.getCopys(),
                            BCLStringUtils.getString(R.string.vsm_unit_2), orderInfo.getSaveCycle(), BCLStringUtils.getString(R.string.vsm_unit_3), orderInfo.getVideoType() == 1 ? BCLStringUtils.getString(R.string.vsm_record_type_normal) : BCLStringUtils.getString(R.string.vsm_record_type_police)));
                }
                tvPrice.setText(BCLStringUtils.format("%s%s", BCLStringUtils.getString(R.string.vsm_price_value), PriceUtils.getRealPrice(orderInfo
                        .getPriceSale() * orderInfo.getCopys())));
                // The timestamp signature gives each load a new cache key, so the image is fetched
                // again instead of reused. The error image is chosen by the same SHARE_CHANNEL
                // test.
                Glide.with(this).load(orderInfo.getImgUrl())
                        .signature(new StringSignature("" + System.currentTimeMillis()))
                        .error(TextUtils.equals("SHARE_CHANNEL", orderInfo.getPkuType()) ? R.mipmap.share_save : R.mipmap.cloud_save).into(ivImage);
                tvOrdernumber.setText(orderInfo.getOrderId());
                tvOrderPrice.setText(BCLStringUtils.format("¥%s", PriceUtils.getRealPrice(orderInfo.getPriceSale() * orderInfo.getCopys())));
                // Stored before the switch below because manipulateButtons reads it there.
                salePrice = orderInfo.getPriceSale() * orderInfo.getCopys();
                tvProductPrice.setText(BCLStringUtils.format("¥%s", PriceUtils.getRealPrice(salePrice)));
                tvProductPrice.setTextColor(ThemeUtils.getThemeColor(this, R.attr.Alert_TipsColor));
                tvOrderTime.setText(orderInfo.getCreateTime());
                // The discount is list total minus sale total, e.g. price 15, priceSale 10 and
                // copys 2 give 30 - 20 = 10.
                tvProductDiscount.setText(BCLStringUtils.format("¥%s", PriceUtils.getRealPrice(orderInfo.getPrice()
                        * orderInfo.getCopys() - orderInfo.getPriceSale() * orderInfo.getCopys())));
                // Only these two channel values set the text; any other keeps whatever tvPayWay
                // already showed.
                if (TextUtils.equals(orderInfo.getChannel(), "ALI_APP")) {
                    tvPayWay.setText(BCLStringUtils.getString(R.string.vsm_package_pay_ali));
                }
                if (TextUtils.equals(orderInfo.getChannel(), "WEIXIN_APP")) {
                    tvPayWay.setText(BCLStringUtils.getString(R.string.vsm_package_wx));
                }
                // This view gets the list total (price times copies).
                tvProductName.setText(BCLStringUtils.format("¥%s", PriceUtils.getRealPrice(orderInfo.getPrice() * orderInfo
                        .getCopys())));
                // Reset on each update so a refresh that moves the order out of status 6 or 8 does
                // not leave the failure message showing.
                taxFailMsg.setVisibility(View.GONE);
                tvTaxFailMsg.setVisibility(View.GONE);
                // Each numbered case sets the status text and color, then the five visibilities in
                // the order pay, cancel, delete, apply invoice, view invoice. The default case
                // changes only text and color, so the buttons stay as the previous call left them.
                switch (orderInfo.getStatus()) {
                    case 0:

                        // Status 0 puts the order's end time between two fixed strings.
                        tvOrderStatus.setText(BCLStringUtils.format("%s%s%s", BCLStringUtils.getString(R.string
                                .vsm_endtime_state_1), orderInfo.getEndTime(), BCLStringUtils.getString(R.string.vsm_pay_before)));
                        tvOrderStatus.setTextColor(ThemeUtils.getThemeColor(this, R.attr.Alert_TipsColor));
                        if (TextUtils.isEmpty(deviceName)) {
                            // 未找到绑定设备时不显示付款
                            manipulateButtons(View.GONE, View.VISIBLE, View.VISIBLE, View.GONE, View.GONE);
                        } else {
                            manipulateButtons(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE, View.GONE);
                        }
                        break;
                    case 1:
                    case 3:
                        tvOrderStatus.setText(BCLStringUtils.getString(R.string.vsm_order_pay_success));
                        tvOrderStatus.setTextColor(ThemeUtils.getThemeColor(this, R.attr.Color_icon_green));
                        manipulateButtons(View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE);
                        break;
                    case 2:
                        tvOrderStatus.setText(BCLStringUtils.getString(R.string.vsm_pay_fail));
                        tvOrderStatus.setTextColor(ThemeUtils.getThemeColor(this, R.attr.Alert_TipsColor));
                        // Same rule as status 0: without a bound device only cancel and delete are
                        // offered.
                        if (TextUtils.isEmpty(deviceName)) {
                            manipulateButtons(View.GONE, View.VISIBLE, View.VISIBLE, View.GONE, View.GONE);
                        } else {
                            manipulateButtons(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE, View.GONE);
                        }

                        break;
                    case 4:
                        tvOrderStatus.setText(BCLStringUtils.getString(R.string.vsm_order_goods_failed));
                        tvOrderStatus.setTextColor(ThemeUtils.getThemeColor(this, R.attr.Alert_TipsColor));
                        // Delete and apply-invoice both stay available for this status.
                        manipulateButtons(View.GONE, View.GONE, View.VISIBLE, View.VISIBLE, View.GONE);
                        break;
                    case 5:
                        tvOrderStatus.setText(BCLStringUtils.getString(R.string.vsm_order_pay_success));
                        tvOrderStatus.setTextColor(ThemeUtils.getThemeColor(this, R.attr.Color_icon_green));
                        manipulateButtons(View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE);
                        // Relabels the view-invoice button; no other case sets this text, so the
                        // label stays on later refreshes.
                        tvSeeInvoice.setText(BCLStringUtils.getString(R.string.vsm_order_review));
                        break;
                    case 6:
                    case 8:
                        tvOrderStatus.setText(BCLStringUtils.getString(R.string.vsm_order_pay_success));
                        tvOrderStatus.setTextColor(ThemeUtils.getThemeColor(this, R.attr.Color_icon_green));
                        manipulateButtons(View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE);
                        taxFailMsg.setVisibility(View.VISIBLE);
                        tvTaxFailMsg.setVisibility(View.VISIBLE);
                        // Shows the invoice error message when present, otherwise the placeholder
                        // text.
                        if (invoiceInfo != null && !TextUtils.isEmpty(invoiceInfo.getErrorMsg())) {
                            tvTaxFailMsg.setText(invoiceInfo.getErrorMsg());
                        } else {
                            tvTaxFailMsg.setText(BCLStringUtils.getString(R.string.vsm_text_nothing));
                        }
                        // Relabels apply-invoice for another attempt; like the status-5 label, no
                        // other case resets it.
                        tvApplyInvoice.setText(BCLStringUtils.getString(R.string.vsm_order_reapply));
                        break;
                    case 7:
                        tvOrderStatus.setText(BCLStringUtils.getString(R.string.vsm_order_pay_success));
                        tvOrderStatus.setTextColor(ThemeUtils.getThemeColor(this, R.attr.Color_icon_green));
                        manipulateButtons(View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE);
                        break;
                    case 9:
                        tvOrderStatus.setText(BCLStringUtils.getString(R.string.vsm_order_transaction_fail));
                        tvOrderStatus.setTextColor(ThemeUtils.getThemeColor(this, R.attr.Alert_TipsColor));
                        manipulateButtons(View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
                        break;
                    case 10:
                        tvOrderStatus.setText(BCLStringUtils.getString(R.string.vsm_order_transaction_cancel));
                        // Uses a plain color resource rather than a theme attribute, read through
                        // the overridden getResources.
                        tvOrderStatus.setTextColor(getResources().getColor(R.color.va_cancel_pay));
                        manipulateButtons(View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
                        break;
                    default:
                        tvOrderStatus.setText(BCLStringUtils.getString(R.string.vsm_order_pay_success));
                        tvOrderStatus.setTextColor(ThemeUtils.getThemeColor(this, R.attr.Color_icon_green));
                        break;
                }
            }
            // With no invoice info, the header, tax number and tag views keep their previous text.
            if (invoiceInfo != null) {
                if (!TextUtils.isEmpty(invoiceInfo.getHeader())) {
                    tvInvoiceHead.setText(invoiceInfo.getHeader());
                } else {
                    tvInvoiceHead.setText(BCLStringUtils.getString(R.string.vsm_text_nothing));
                }
                if (!TextUtils.isEmpty(invoiceInfo.getTaxNo())) {
                    tvTaxNumber.setText(invoiceInfo.getTaxNo());
                } else {
                    tvTaxNumber.setText(BCLStringUtils.getString(R.string.vsm_text_nothing));
                }
                if (!TextUtils.isEmpty(invoiceInfo.getErrorMsg())) {
                    // The tag view gets the invoice error message, the same text statuses 6 and 8
                    // put in tvTaxFailMsg.
                    tvTag.setText(invoiceInfo.getErrorMsg());
                } else {
                    tvTag.setText(BCLStringUtils.getString(R.string.vsm_text_nothing));
                }
            }
        }
    }

    /**
     * 控制显示按钮
     */
    private void manipulateButtons(int buyNow, int renew, int extension, int invoiceOpen, int invoiceView) {
        // The first three arguments drive pay, cancel and delete in that order.
        tvPay.setVisibility(buyNow);
        tvCancelPay.setVisibility(renew);
        tvDeletePay.setVisibility(extension);
        // Skipped while salePrice is 0 or less, so the apply-invoice button keeps its earlier
        // visibility.
        if (salePrice > 0) {
            tvApplyInvoice.setVisibility(invoiceOpen);
        }
        tvSeeInvoice.setVisibility(invoiceView);
    }

    @Override
    public void deleteOrderCallback(boolean isSuccess, String orderId) {
        if (isSuccess) {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.vsm_delete_order_success));
            finish();
            // Posted after finish so any screen subscribed to RefreshOdrerListMessage reloads its
            // list.
            EventBus.getDefault().post(new RefreshOdrerListMessage());
        } else {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.vsm_delete_order_fail));
        }
    }

    @Override
    public void cancelOrderCallback(boolean isSuccess, String orderId) {
        if (isSuccess) {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.vsm_cancel_order_success));
            // Reloads this screen with the id the callback reports, then tells list subscribers to
            // reload.
            mVsmOrderDetailPresenter.getOrderDetail(orderId);
            EventBus.getDefault().post(new RefreshOdrerListMessage());
        } else {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.vsm_cancel_order_fail));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistered only when the activity is destroyed, so refresh messages are handled for
        // the whole life of the screen.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public Resources getResources() {
        // Applies a default Configuration on every call, which resets fields such as font scale to
        // their defaults. Views built from these resources therefore ignore the user's system font
        // size.
        Resources res = super.getResources();
        Configuration config=new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config,res.getDisplayMetrics() );
        return res;
    }

}
