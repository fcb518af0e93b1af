/*
 * Runs the purchase models end to end against the local pay server that CloudRestServer starts.
 * The steps are: a token from the pay login, the package list, an order started for the first
 * package, its pay result, and the order list. Each model reports through callbacks, and the test
 * collects their values in AtomicReferences and waits for each with await, which idles the main
 * looper while it polls. Each call's output feeds the next: the package id goes into startPay, and
 * the order id it returns goes into the result query and the order list check.
 */
package com.renvoro.buy.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.mobile.commonlibrary.common.mvp.base.BaseBean;
import com.mobile.commonlibrary.common.mvp.net.OkHttpTool;
import com.mobile.commonlibrary.common.mvp.net.otherInterface.MyHttpCallback;
import com.mobile.standin.CloudRestServer;
import com.renvoro.buy.bean.ResponsePackage;
import com.renvoro.buy.contract.VSMSelectPackageContract;
import com.renvoro.order.orderlist.OrderItem;
import com.renvoro.order.orderlist.VSMOrderListModel;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's models against the pay server stand-in: the package list, an Alipay
 * order started for a device, the pay result (the billing side takes no money: not paid) and the
 * order list, where the order stands unpaid (status 0).
 */
@RunWith(RobolectricTestRunner.class)
public class VSMSelectPackageModelTest {

    @After
    public void tearDown() {
        // Stopping the server and clearing the package property keep one test's setup out of the
        // next.
        CloudRestServer.stop();
        System.clearProperty("tdsdk.standin.packages");
    }

    @Test
    public void orderStartedForAPackageStaysUnpaid() throws Exception {
        // The package table is set before the server is started; the assertions below expect its
        // name and a life cycle of 7.
        System.setProperty("tdsdk.standin.packages", "Cloud 7 days|3000|1990|1|7|1");
        String url = CloudRestServer.start(RuntimeEnvironment.getApplication());
        // the pay login the app makes after signing in (PayParamUtils.loginPay) gives the token
        try (Response r = OkHttpTool.getInstance().getOkHttpClient().newCall(new Request.Builder()
                .url(url + "/pangu/app/login/app").post(RequestBody.create(MediaType.parse("application/json"),
                        "{\"customerId\":\"1001\"}")).build()).execute()) {
            // The login answer carries the token under content.token, and each later call sends it
            // as a token header.
            String token = new JSONObject(r.body().string()).getJSONObject("content").getString("token");
            Map<String, String> headers = Collections.singletonMap("token", token);

            Listener listener = new Listener();
            VSMSelectPackageModel model = new VSMSelectPackageModel();
            model.getPackageList(headers, "{\"pkuType\":\"CLOUD_DISK\"}", listener);
            ResponsePackage packages = await(listener.packages);
            assertEquals("Cloud 7 days", packages.getContent().get(0).getSpecification());
            assertEquals(7, packages.getContent().get(0).getExtObject().getLifeCycle());

            model.startPay(headers, new JSONObject().put("pkuId", packages.getContent().get(0).getId())
                    .put("payChannel", "ALIPAY").put("deviceId", "dev1").put("hostId", "dev1").toString(), listener);
            // A refused start stores a fail: text instead of an order id, so await still returns
            // and the result assertion below fails on a mismatched id.
            String orderId = await(listener.started);
            model.queryPayResult(headers, orderId, listener);
            // payFail is expected because the order has not been paid; paySuccess would store a
            // paid text and fail this check.
            assertEquals("not paid " + orderId, await(listener.result));

            AtomicReference<List<OrderItem>> orders = new AtomicReference<>();
            new VSMOrderListModel().getOrderList(token, "https://service.example//pangu/app/order/app/list", -1, 1, 10, true,
                    new MyHttpCallback<BaseBean<List<OrderItem>>>() {
                        @Override
                        public void onBeforeRequest(Request request) {
                        }

                        @Override
                        public void onSuccess(Response response, BaseBean<List<OrderItem>> bean) {
                            // Every outcome stores a list, empty when the call failed, so await
                            // returns at once and the size check reports the failure instead of a
                            // timeout.
                            orders.set(bean.isSuccess() ? bean.getContent() : new ArrayList<>());
                        }

                        @Override
                        public void onError(Response response, int code) {
                            orders.set(new ArrayList<>());
                        }

                        @Override
                        public void onFailure(Call call, IOException e) {
                            orders.set(new ArrayList<>());
                        }
                    });
            List<OrderItem> list = await(orders);
            assertEquals(1, list.size());
            assertEquals(orderId, list.get(0).getOrderId());
            // Status 0 is the unpaid state the order is expected to keep.
            assertEquals(0, list.get(0).getStatus());
        }
    }

    private static <T> T await(AtomicReference<T> ref) throws InterruptedException {
        // Polls at most 250 times with a 20 ms sleep, about five seconds plus idle time; each
        // round runs whatever is posted to the main looper, so callbacks delivered there can run.
        for (int i = 0; i < 250 && ref.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // A timeout fails with this message instead of returning null to the caller.
        assertNotNull("no answer from the pay server", ref.get());
        return ref.get();
    }

    /**
     * Records each callback result in its own AtomicReference, so values set on a network thread
     * are visible to the polling test thread; callbacks the test does not wait for do nothing.
     */
    private static final class Listener implements VSMSelectPackageContract.VSMSelectPackageListener {
        final AtomicReference<ResponsePackage> packages = new AtomicReference<>();
        final AtomicReference<String> started = new AtomicReference<>();
        final AtomicReference<String> result = new AtomicReference<>();

        @Override
        public void getPackListSuccess(ResponsePackage responsePackage) {
            packages.set(responsePackage);
        }

        @Override
        public void getPackListFail() {
        }

        @Override
        public void getPayChannelsSuccess(ArrayList<String> strings) {
        }

        @Override
        public void getPayChannelsFail() {
        }

        @Override
        public void paySuccess(String orderId) {
            result.set("paid " + orderId);
        }

        @Override
        public void payFail(String orderId) {
            result.set("not paid " + orderId);
        }

        @Override
        public void startPaySuccess(String orderId, String orderInfo) {
            // The order info must mention the order id it was started for; this is checked before
            // the id is handed to the waiting test.
            assertTrue(orderInfo.contains(orderId));
            started.set(orderId);
        }

        @Override
        public void startPayFail(String message) {
            started.set("fail: " + message);
        }

        @Override
        public void queryPayFail() {
            result.set("query failed");
        }

        @Override
        public void startPayFreeSuccess(String orderId) {
        }
    }
}
