/*
 * Fills the renvoro group with eleven activity routes for the purchase, invoice, cloud storage,
 * order, payment and transfer screens, plus one service provider. ARouter calls loadInto once, on
 * the first navigation to any /renvoro/ path, and resolves each later lookup in the group from the
 * filled map. Every entry shares null parameter types, priority -1 and extra Integer.MIN_VALUE.
 */
package com.alibaba.android.arouter.routes;

import com.renvoro.buy.view.VSMPayResultActivity;
import com.renvoro.buy.view.VSMSelectPackageActivity;
import com.renvoro.invoice.view.VSMInvoiceActivity;
import com.renvoro.invoice.view.VSMRequestInvoiceActivity;
import com.renvoro.manager.view.VSMCloudSetActivity;
import com.renvoro.manager.view.VSMCloudStorageActivity;
import com.renvoro.order.orderdetail.VSMOrderDetailActivity;
import com.renvoro.order.orderlist.VSMOrderListActivity;
import com.renvoro.payment.view.PaymentActivity;
import com.renvoro.provider.VSMServiceProviderImpl;
import com.renvoro.transfer.view.VSMTransferActivity;
import com.renvoro.transferrecord.view.VSMCloudStorageTransferListActivity;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/**
 * Routes of the renvoro group, for the paths the code opens that no other group lists.
 */
public class ARouter$$Group$$renvoro implements IRouteGroup {
  /**
   * Map.put replaces any earlier value stored under the same key, so each key in this map must
   * stay distinct.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/renvoro/buy/VSMPayResultActivity", RouteMeta.build(RouteType.ACTIVITY, VSMPayResultActivity.class, "/renvoro/buy/vsmpayresultactivity", "renvoro", null, -1, Integer.MIN_VALUE));
    atlas.put("/renvoro/buy/VSMSelectPackageActivity", RouteMeta.build(RouteType.ACTIVITY, VSMSelectPackageActivity.class, "/renvoro/buy/vsmselectpackageactivity", "renvoro", null, -1, Integer.MIN_VALUE));
    // The key uses cloud while the class sits in the manager package, which shows that keys need
    // not follow package names.
    atlas.put("/renvoro/cloud/VSMCloudSetActivity", RouteMeta.build(RouteType.ACTIVITY, VSMCloudSetActivity.class, "/renvoro/cloud/vsmcloudsetactivity", "renvoro", null, -1, Integer.MIN_VALUE));
    atlas.put("/renvoro/invoice/VSMInvoiceActivity", RouteMeta.build(RouteType.ACTIVITY, VSMInvoiceActivity.class, "/renvoro/invoice/vsminvoiceactivity", "renvoro", null, -1, Integer.MIN_VALUE));
    atlas.put("/renvoro/invoice/VSMRequestInvoiceActivity", RouteMeta.build(RouteType.ACTIVITY, VSMRequestInvoiceActivity.class, "/renvoro/invoice/vsmrequestinvoiceactivity", "renvoro", null, -1, Integer.MIN_VALUE));
    // The last segment is CloudStorageActivity without the VSM prefix, so a caller who builds the
    // path from the class name misses this route.
    atlas.put("/renvoro/manager/CloudStorageActivity", RouteMeta.build(RouteType.ACTIVITY, VSMCloudStorageActivity.class, "/renvoro/manager/cloudstorageactivity", "renvoro", null, -1, Integer.MIN_VALUE));
    // This is the group's only provider. ARouter builds it on first lookup and returns that
    // instance afterwards, while each activity entry starts a new screen on every navigation.
    atlas.put("/renvoro/manager/provider/VSMServiceProviderImpl", RouteMeta.build(RouteType.PROVIDER, VSMServiceProviderImpl.class, "/renvoro/manager/provider/vsmserviceproviderimpl", "renvoro", null, -1, Integer.MIN_VALUE));
    atlas.put("/renvoro/order/VSMOrderDetailActivity", RouteMeta.build(RouteType.ACTIVITY, VSMOrderDetailActivity.class, "/renvoro/order/vsmorderdetailactivity", "renvoro", null, -1, Integer.MIN_VALUE));
    atlas.put("/renvoro/order/VSMOrderListActivity", RouteMeta.build(RouteType.ACTIVITY, VSMOrderListActivity.class, "/renvoro/order/vsmorderlistactivity", "renvoro", null, -1, Integer.MIN_VALUE));
    atlas.put("/renvoro/payment/PaymentActivity", RouteMeta.build(RouteType.ACTIVITY, PaymentActivity.class, "/renvoro/payment/paymentactivity", "renvoro", null, -1, Integer.MIN_VALUE));
    atlas.put("/renvoro/transfer/view/VSMTransferActivity", RouteMeta.build(RouteType.ACTIVITY, VSMTransferActivity.class, "/renvoro/transfer/view/vsmtransferactivity", "renvoro", null, -1, Integer.MIN_VALUE));
    // For example, navigating to /renvoro/transferrecord/VSMCloudStorageTransferListActivity makes
    // ARouter take renvoro as the group, load this map if it is not loaded yet, and then start the
    // mapped activity.
    atlas.put("/renvoro/transferrecord/VSMCloudStorageTransferListActivity", RouteMeta.build(RouteType.ACTIVITY, VSMCloudStorageTransferListActivity.class, "/renvoro/transferrecord/vsmcloudstoragetransferlistactivity", "renvoro", null, -1, Integer.MIN_VALUE));
  }
}
