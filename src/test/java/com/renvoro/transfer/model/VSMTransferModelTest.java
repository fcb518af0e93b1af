/*
 * Moves a paid cloud storage package between devices through VSMTransferModel, against the local
 * pay server, and checks the transfer history. The server is seeded before it starts through two
 * system properties, one for packages and one for orders. A stored user then lets PayParamUtils
 * log in for a pay token. The order id read from the order list feeds both transfer calls and is
 * the key for the history lookup. Each callback answer is awaited through Answer.await, which
 * idles the main looper.
 */
package com.renvoro.transfer.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.blankj.utilcode.util.Utils;
import com.mobile.commonlibrary.common.common.User;
import com.mobile.commonlibrary.common.mvp.base.BaseBean;
import com.mobile.commonlibrary.common.mvp.net.OkHttpTool;
import com.mobile.commonlibrary.common.mvp.net.otherInterface.MyHttpCallback;
import com.mobile.commonlibrary.common.utils.LoginUtils;
import com.mobile.commonlibrary.common.utils.PayParamUtils;
import com.mobile.standin.CloudRestServer;
import com.renvoro.transferrecord.bean.CloudTransferInfo;
import com.renvoro.transferrecord.model.VSMCloudStorageTransferListModelImpl;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Cloud storage: a paid package (an order seeded as paid, prices written in yuan) moves
 * from its device to another one, is listed in the transfer history, and cannot move again from
 * the device it left.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VSMTransferModelTest {

    @After
    public void tearDown() {
        // Stopping the server and clearing both seed properties keep this test's data out of later
        // tests.
        CloudRestServer.stop();
        System.clearProperty("tdsdk.standin.packages");
        System.clearProperty("tdsdk.standin.orders");
    }

    @Test
    public void aPaidPackageMovesToAnotherDeviceOnceAndIsInTheHistory() throws Exception {
        System.setProperty("tdsdk.standin.packages", "Cloud 30 days|19.9|15.9|12|30|0");
        System.setProperty("tdsdk.standin.orders", "1001|dev1|dev1|1|1");
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        String url = CloudRestServer.start(app);
        User user = new User();
        user.setStrId("1001");
        LoginUtils.saveUserInfo(app, user);
        // the pay login the app makes after signing in
        PayParamUtils.loginPay(app);
        // loginPay answers later: the loop idles the main looper and sleeps 20 ms, up to 250
        // times, until a pay token has been stored.
        for (int i = 0; i < 250 && PayParamUtils.getPayToken(app).isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        String token = PayParamUtils.getPayToken(app);
        String orderId;
        try (Response r = OkHttpTool.getInstance().getOkHttpClient().newCall(new Request.Builder()
                .url(url + "/pangu/app/order/app/list").header("token", token)
                .post(RequestBody.create(MediaType.parse("application/json"), "{}")).build()).execute()) {
            JSONObject order = new JSONObject(r.body().string()).getJSONArray("content").getJSONObject(0);
            // The seeded prices are written in yuan, and the order is expected to report its sale
            // price in hundredths: 15.9 becomes 1590.
            assertEquals(1590, order.getInt("priceSale"));
            orderId = order.getString("orderId");
        }

        VSMTransferModel transfer = new VSMTransferModel();
        // Answer is abstract, so each use is an empty anonymous subclass.
        Answer<BaseBean> moved = new Answer<BaseBean>() { };
        transfer.doTransfer("https://api.example//pangu/app/order/app/clouddisk/trans", "dev1", "dev2", "dev2", orderId, moved);
        // If the call is refused or fails, await returns null and isSuccess throws instead of
        // failing the assertion.
        assertTrue(moved.await().isSuccess());
        // the package has left dev1
        Answer<BaseBean> again = new Answer<BaseBean>() { };
        transfer.doTransfer("https://api.example//pangu/app/order/app/clouddisk/trans", "dev1", "dev3", "dev3", orderId, again);
        // The second move must not succeed: either the call is refused or fails, giving null, or
        // the server answers with a bean that is not a success. The second await returns at once
        // because the answer is already held.
        assertFalse(again.await() != null && again.await().isSuccess());

        Answer<BaseBean<Map<String, List<CloudTransferInfo>>>> history = new Answer<BaseBean<Map<String, List<CloudTransferInfo>>>>() { };
        new VSMCloudStorageTransferListModelImpl().getCloudTransferList(Collections.singletonMap("token", token), history);
        // The history map is keyed by order id; one entry is expected, the move to dev2, and the
        // refused move to dev3 leaves no record.
        assertEquals(1, history.await().getContent().get(orderId).size());
        assertEquals("dev2", history.await().getContent().get(orderId).get(0).getIotId());
    }

    /** The pay server's answer (null when it refused or failed), through the main looper. */
    private abstract static class Answer<B> extends MyHttpCallback<B> {
        /**
         * Holds the bean on success, or this object itself as a marker on error or failure, so
         * await can tell a failed answer from no answer yet.
         */
        private final AtomicReference<Object> got = new AtomicReference<>();

        @Override
        public void onBeforeRequest(Request r) {
        }

        @Override
        public void onSuccess(Response response, B bean) {
            // A null bean leaves the reference empty, so await times out for it.
            got.set(bean);
        }

        @Override
        public void onError(Response response, int code) {
            got.set(this);
        }

        @Override
        public void onFailure(Call call, IOException e) {
            got.set(this);
        }

        @SuppressWarnings("unchecked")
        B await() throws InterruptedException {
            // Polls at most 250 rounds, each idling the main looper and then sleeping 20 ms.
            for (int i = 0; i < 250 && got.get() == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertNotNull("no answer from the pay server", got.get());
            // The marker turns into null; any other value is the bean, cast back to the callback's
            // type.
            return got.get() == this ? null : (B) got.get();
        }
    }
}
