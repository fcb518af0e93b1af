/*
 * Shows one status-filtered, paged list of orders with pull-to-refresh and load-more, and handles
 * pay, cancel and open-detail taps on each row. Refresh, load-more and cancel requests go through
 * the IVSMOrderListView given to setIVSMOrderListView, which is handed this fragment and answers
 * through updateOrderList, cancelOrderCallback and deleteOrderCallback. pageNum is the shared
 * paging state: it goes back to 1 on every refresh and rises by one after each successful load.
 * The fragment subscribes to EventBus from initView until onDestroyView, and a
 * RefreshOdrerListMessage reloads page 1; it posts that message itself after a successful cancel
 * or delete.
 */
package com.renvoro.order.orderlist;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.commonlibrary.common.eventbus.RefreshOdrerListMessage;
import com.mobile.commonlibrary.common.flavors.util.AppConfigUtil;
import com.mobile.commonlibrary.common.mvp.base.BaseLazyFragment;
import com.mobile.commonlibrary.common.utils.ThemeUtils;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.dranonix.bclstring.BCLStringUtils;
import com.dranonix.statisticmodule.manager.StatisticManager;
import com.renvoro.R;
import com.renvoro.buy.utils.PriceUtils;
import com.renvoro.payment.view.PaymentActivity;

import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 订单列表
 */
public class VSMOrderListFragment extends BaseLazyFragment implements VSMOrderListContract.IVSOrderListFragmentView {

    /**
     * Must be called before the first refresh, because the refresh listeners, the cancel click and
     * refreshList all call mIVSMOrderListView without a null check.
     */
    public void setIVSMOrderListView(VSMOrderListContract.IVSMOrderListView mIVSMOrderListView) {
        this.mIVSMOrderListView = mIVSMOrderListView;
    }

    private VSMOrderListContract.IVSMOrderListView mIVSMOrderListView;

    private RecyclerView recyclerView;
    private SmartRefreshLayout smartRefreshLayout;
    private BaseQuickAdapter<OrderItem, BaseViewHolder> mAdapter;
    /**
     * Page number sent with the next request: 1 for a refresh, then raised in updateOrderList
     * after each successful load, so the first load-more after page 1 asks for page 2.
     */
    private int pageNum = 1;

    /**
     * Status filter sent with every list request; -1 when no argument was given, which
     * VSMOrderListModel turns into the full set of statuses.
     */
    private int status;

    /**
     * The status is stored under the "status" key that initVariables reads back.
     */
    public static VSMOrderListFragment getInstance(int status) {
        VSMOrderListFragment instance = new VSMOrderListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("status", status);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    protected void initVariables() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // A bundle without the key also gives -1, the same as having no bundle.
            status = arguments.getInt("status", -1);
        } else {
            status = -1;
        }
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void onMyDetach() {

    }

    @Override
    public int getLayout() {
        return R.layout.fragment_orderlist;
    }

    @Override
    protected void initView(View view) {
        // Paired with the unregister in onDestroyView, so refreshList only receives messages while
        // this view exists.
        EventBus.getDefault().register(this);
        smartRefreshLayout = view.findViewById(R.id.smartRefreshLayout);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Puts a 10dp gap above every row, the first row included.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.top = SizeUtils.dp2px(10);
            }
        });
        // convert re-sets the text, visibility, colours and click listeners of each row on every
        // bind, because recycled views still hold the previous order's state; every status branch
        // below sets all three optional views for the same reason.
        mAdapter = new BaseQuickAdapter<OrderItem, BaseViewHolder>(R.layout.item_order_list) {
            @Override
            protected void convert(BaseViewHolder helper, OrderItem item) {
                // Empty when the order has no extended fields or its host can no longer be found;
                // an empty name also hides the pay button for unpaid and failed orders.
                String deviceName = getDeviceName(item);
                if (!TextUtils.isEmpty(deviceName)) {
                    helper.setText(R.id.order_name, deviceName);
                } else {
                    helper.setText(R.id.order_name, R.string.vsm_not_find_device);
                }
                helper.getView(R.id.tv_cancel_pay).setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
                    @Override
                    public void onDebouncingClick(View view) {
                        StatisticManager.getInstance().onEvent(context, "VSM_orderlist_cancel_order");
                        // The row position is read when the click happens, not when the row was
                        // bound; cancelOrderCallback ignores it and reloads the whole list
                        // instead.
                        mIVSMOrderListView.cancelOrder(item.getOrderId(), helper.getAdapterPosition(), VSMOrderListFragment.this);
                    }
                });
                helper.getView(R.id.tv_pay).setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
                    @Override
                    public void onDebouncingClick(View view) {
                        StatisticManager.getInstance().onEvent(context, "VSM_orderlist_pay_order");
                        // The amount charged is the unit sale price times the copies, e.g.
                        // priceSale 30 with copys 3 passes 90 to getRealPrice.
                        int copys = item.getCopys();
                        PaymentActivity.startPaymentActivity(item.getOrderId(), item.getClient(), PriceUtils.getRealPrice(item.getPriceSale() * copys), 0);
                    }
                });
                helper.getView(R.id.constraintLayout).setOnClickListener(new ClickUtils.OnDebouncingClickListener() {

                    @Override
                    public void onDebouncingClick(View view) {
                        StatisticManager.getInstance().onEvent(context, "VSM_orderlist_onClick_detail");
                        ARouter.getInstance().build("/renvoro/order/VSMOrderDetailActivity").withString("orderId", item.getOrderId()).navigation(VSMOrderListFragment.this.getContext());
                    }
                });

                // Share-channel orders show months × copies, maximum users and quota, e.g. 1 month
                // × 12 copies shows 12. Other orders show serviceCycle × copies, saveCycle, and
                // the normal record-type text when videoType is 1 or the alarm text for any other
                // value.
                if (TextUtils.equals("SHARE_CHANNEL", item.getPkuType())) {
                    //分享时长
                    helper.setText(R.id.tv_unit, BCLStringUtils.format("%s%d%s%d%s%d",
                            BCLStringUtils.getString(R.string.vsm_service_time),
                            item.getMonths() * item.getCopys(),
                            BCLStringUtils.getString(R.string.vsm_unit_share_2),
                            item.getMaxUser(),
                            BCLStringUtils.getString(R.string.vsm_unit_share_3),
                            item.getQuota()));

                } else {
                    //普通与报警
                    helper.setText(R.id.tv_unit, BCLStringUtils.format("%s%d%s%d%s%s",
                            BCLStringUtils.getString(R.string.vsm_service_time),
                            item.getServiceCycle() * item.getCopys(),
                            BCLStringUtils.getString(R.string.vsm_unit_2),
                            item.getSaveCycle(),
                            BCLStringUtils.getString(R.string.vsm_unit_3),
                            item.getVideoType() == 1 ? BCLStringUtils.getString(R.string.vsm_record_type_normal) : BCLStringUtils.getString(R.string.vsm_record_type_police)));
                }
                // Same priceSale × copys total as the pay click, so the amount shown matches the
                // amount sent to payment.
                int copys = item.getCopys();
                helper.setText(R.id.tv_price, BCLStringUtils.format("%s%s", BCLStringUtils.getString(R.string.vsm_price_real), PriceUtils.getRealPrice(item.getPriceSale() * copys)));
                // A signature from the current time gives each bind a new cache key, so Glide
                // fetches the image again instead of reusing a cached copy. A failed load falls
                // back to the share or cloud image, chosen by the same pkuType test as above.
                Glide.with(VSMOrderListFragment.this.getContext()).load(item.getImgUrl()).signature(new StringSignature("" + System.currentTimeMillis())).error(TextUtils.equals("SHARE_CHANNEL", item.getPkuType()) ? R.mipmap.share_save : R.mipmap.cloud_save).into((ImageView) helper.getView(R.id.iv_image));
                helper.setText(R.id.tv_reduce_time, BCLStringUtils.format("%s%s%s",
                        BCLStringUtils.getString(R.string.vsm_please),
                        item.getEndTime(),
                        BCLStringUtils.getString(R.string.vsm_pay_before)));
                // In BaseViewHolder, setGone's boolean means visible. Only statuses 0 and 2 show
                // the deadline text and the cancel button, and they show pay only when a device
                // name was found. Statuses 1 and 3 and any unlisted value render as paid. 4 and 9
                // use the alert colour, and 10 greys out both the status and the price.
                switch (item.getStatus()) {
                    case 0:
                        //订单未支付
                        helper.setText(R.id.order_status, R.string.vsm_order_wait_pay);
                        helper.setTextColor(R.id.order_status, ThemeUtils.getThemeColor(context, R.attr.Color_icon_light_orange));
                        helper.setGone(R.id.tv_reduce_time, true);
                        if (TextUtils.isEmpty(deviceName)) {
                            helper.setGone(R.id.tv_pay, false);
                        } else {
                            helper.setGone(R.id.tv_pay, true);
                        }
                        helper.setGone(R.id.tv_cancel_pay, true);
                        helper.setTextColor(R.id.tv_price, getResources().getColor(R.color.va_black));
                        break;
                    case 1:
                        helper.setText(R.id.order_status, R.string.vsm_order_pay_success);
                        helper.setTextColor(R.id.order_status, ThemeUtils.getThemeColor(context, R.attr.Color_icon_green));
                        helper.setGone(R.id.tv_reduce_time, false);
                        helper.setGone(R.id.tv_pay, false);
                        helper.setGone(R.id.tv_cancel_pay, false);
                        helper.setTextColor(R.id.tv_price, getResources().getColor(R.color.va_black));
                        break;
                    case 2:
                        helper.setText(R.id.order_status, R.string.vsm_pay_fail);
                        helper.setTextColor(R.id.order_status, ThemeUtils.getThemeColor(context, R.attr.Alert_TipsColor));
                        helper.setGone(R.id.tv_reduce_time, true);
                        if (TextUtils.isEmpty(deviceName)) {
                            helper.setGone(R.id.tv_pay, false);
                        } else {
                            helper.setGone(R.id.tv_pay, true);
                        }
                        helper.setGone(R.id.tv_cancel_pay, true);
                        helper.setTextColor(R.id.tv_price, getResources().getColor(R.color.va_black));
                        break;
                    case 3:
                        helper.setText(R.id.order_status, R.string.vsm_order_pay_success);
                        helper.setTextColor(R.id.order_status, ThemeUtils.getThemeColor(context, R.attr.Color_icon_green));
                        helper.setGone(R.id.tv_reduce_time, false);
                        helper.setGone(R.id.tv_pay, false);
                        helper.setGone(R.id.tv_cancel_pay, false);
                        helper.setTextColor(R.id.tv_price, getResources().getColor(R.color.va_black));
                        break;
                    case 4:
                        helper.setText(R.id.order_status, R.string.vsm_order_goods_failed);
                        helper.setTextColor(R.id.order_status, ThemeUtils.getThemeColor(context, R.attr.Alert_TipsColor));
                        helper.setGone(R.id.tv_reduce_time, false);
                        helper.setGone(R.id.tv_pay, false);
                        helper.setGone(R.id.tv_cancel_pay, false);
                        helper.setTextColor(R.id.tv_price, getResources().getColor(R.color.va_black));
                        break;
                    case 9:
                        helper.setText(R.id.order_status, R.string.vsm_order_transaction_fail);
                        helper.setTextColor(R.id.order_status, ThemeUtils.getThemeColor(context, R.attr.Alert_TipsColor));
                        helper.setGone(R.id.tv_reduce_time, false);
                        helper.setGone(R.id.tv_pay, false);
                        helper.setGone(R.id.tv_cancel_pay, false);
                        helper.setTextColor(R.id.tv_price, getResources().getColor(R.color.va_black));
                        break;
                    case 10:
                        helper.setText(R.id.order_status, R.string.vsm_order_transaction_cancel);
                        helper.setTextColor(R.id.order_status, getResources().getColor(R.color.va_cancel_pay));
                        helper.setGone(R.id.tv_reduce_time, false);
                        helper.setGone(R.id.tv_pay, false);
                        helper.setGone(R.id.tv_cancel_pay, false);
                        helper.setTextColor(R.id.tv_price, getResources().getColor(R.color.va_cancel_pay));
                        break;
                    default:
                        helper.setText(R.id.order_status, R.string.vsm_order_pay_success);
                        helper.setTextColor(R.id.order_status, ThemeUtils.getThemeColor(context, R.attr.Color_icon_green));
                        helper.setGone(R.id.tv_reduce_time, false);
                        helper.setGone(R.id.tv_pay, false);
                        helper.setGone(R.id.tv_cancel_pay, false);
                        helper.setTextColor(R.id.tv_price, getResources().getColor(R.color.va_black));
                        break;
                }
            }

            // Builds the row title from the host id and device id in the order's extended fields,
            // e.g. host "Office" with a matching channel "Cam2" gives "Office-Cam2". Returns ""
            // when the fields or the host are missing.
            private String getDeviceName(OrderItem item) {
                OrderItem.ExtendedFieldsBean fields = item.getExtendedFields();
                if (fields == null) {
                    return "";
                }
                String deviceId = fields.getDeviceId();
                String hostId = fields.getHostId();
                Host hostById = TDDataSDK.getInstance().getHostById(hostId);
                if (hostById == null) {
                    //删除了这个设备
                    return "";
                }
                //没猜出类型
                if (hostById.getiDevTypeId() == TDEnumeration.DevType.UnKnownType.getValue()){
                    // A host with an unknown type is guessed from its product key's caption: "NVR"
                    // (any case) becomes a network video server and anything else an IP camera.
                    // The guess is written onto the Host object so the checks below can use it.
                    if ("NVR".equalsIgnoreCase(AppConfigUtil.getInstance().getDeviceTypeCapitonByProductKey(hostById.getProductKey()))){
                        hostById.setiDevTypeId(TDEnumeration.DevType.NetVideoServer.getValue());
                    }else{
                        hostById.setiDevTypeId(TDEnumeration.DevType.IpCamera.getValue());
                    }
                }
                // For a recorder, a channel whose id matches gives "host-channel". With no match,
                // or no channels, the code falls through to the last return and gives
                // "host-deviceId".
                if (hostById.getiDevTypeId() == com.mobile.basesdk.config.Enum.DevType.NetVideoServer.getValue()) {
                    List<Channel> channels = hostById.getChannels();
                    if (channels != null && channels.size() != 0) {
                        for (Channel channel : channels) {
                            if (TextUtils.equals(channel.getStrId(), deviceId)) {
                                return hostById.getStrCaption() + "-" + channel.getStrCaption();
                            }
                        }
                    }
                }
                //IPC
                if (hostById.getiDevTypeId() == com.mobile.basesdk.config.Enum.DevType.IpCamera.getValue()) {
                    List<Channel> channels = hostById.getChannels();
                    // Only binocular cameras are matched by channel, and null channels are
                    // skipped. Any other camera, or a binocular one with no matching channel, gets
                    // just the host caption.
                    if (TDDataSDK.getInstance().isBinocularDevice(hostById)) {
                        for (Channel channel : channels) {
                            if (channel == null) {
                                continue;
                            }
                            if (TextUtils.equals(channel.getStrId(), deviceId)) {
                                return hostById.getStrCaption() + "-" + channel.getStrCaption();
                            }
                        }
                    }
                    return hostById.getStrCaption();
                }
                // Hosts of any other type get the host caption joined to the raw device id.
                return hostById.getStrCaption() + "-" + deviceId;
            }
        };
        // Binding first gives the adapter the RecyclerView it needs as parent when it inflates the
        // empty view from a layout id.
        mAdapter.bindToRecyclerView(recyclerView);
        mAdapter.setEmptyView(R.layout.common_no_data);
        recyclerView.setAdapter(mAdapter);
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // Load-more sends the current pageNum with isLoadMore true. A refresh resets the page to 1
        // and sends false, so updateOrderList replaces the list instead of appending to it.
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                mIVSMOrderListView.onRefresh(status, pageNum, true, VSMOrderListFragment.this);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNum = 1;
                mIVSMOrderListView.onRefresh(status, pageNum, false, VSMOrderListFragment.this);
            }
        });
    }

    /**
     * pos is not used. A successful delete posts a refresh message, which reloads this list and
     * any other registered list fragment.
     */
    @Override
    public void deleteOrderCallback(boolean success, int pos) {
        if (success) {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.vsm_delete_order_success));
            EventBus.getDefault().post(new RefreshOdrerListMessage());
        } else {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.vsm_delete_order_fail));
        }
    }

    /**
     * As with delete: a successful cancel refreshes through the event rather than removing the row
     * at pos.
     */
    @Override
    public void cancelOrderCallback(boolean success, int pos) {
        if (success) {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.vsm_cancel_order_success));
            EventBus.getDefault().post(new RefreshOdrerListMessage());
        } else {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.vsm_cancel_order_fail));
        }
    }

    @Override
    public void updateOrderList(boolean success, List<OrderItem> data, boolean isLoadMore) {
        // Both spinners are stopped whichever one started the request, so neither stays stuck.
        smartRefreshLayout.finishRefresh(success);
        smartRefreshLayout.finishLoadMore(success);
        // A loaded page with fewer than 10 items, or no page at all, is treated as the last page.
        // For example, 7 items disables load-more; a failed load leaves load-more on.
        smartRefreshLayout.setNoMoreData(success && (data == null || data.size() < 10));
        if (success) {
            // The page number goes up after any successful load, even an empty one; setNoMoreData
            // above already stops further load-more in that case.
            pageNum++;
            // Load-more appends, and a null result is appended as an empty list.
            if (isLoadMore) {
                //加载更多数据
                mAdapter.addData(data == null ? Collections.emptyList() : data);
            } else {
                // The normal empty view is restored first, in case an earlier failed refresh had
                // swapped in the failure view. The diff then replaces the rows.
                mAdapter.setEmptyView(R.layout.common_no_data);
                mAdapter.setNewDiffData(new OrderItemDiffUtil(data));
            }
        } else if (!isLoadMore) {
            // A failed refresh replaces the rows with whatever data came back and shows the
            // failure empty view; notifyDataSetChanged redraws it. A failed load-more leaves the
            // current rows untouched.
            mAdapter.setNewDiffData(new OrderItemDiffUtil(data));
            mAdapter.setEmptyView(R.layout.common_refersh_failed);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void addListener() {

    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void lazyInit() {
        // Runs when the fragment is first shown. After a 200ms delay it starts the refresh
        // animation, which fires the onRefresh listener and loads page 1.
        smartRefreshLayout.autoRefresh(200);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread, so it can touch pageNum and start the request safely even when the
     * message is posted from elsewhere. It always reloads from page 1 as a refresh, not as a
     * load-more.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshList(RefreshOdrerListMessage message) {
        pageNum = 1;
        mIVSMOrderListView.onRefresh(status, pageNum, false, this);
    }

}
