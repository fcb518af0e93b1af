/*
 * Drives ADMUNBindDevicePresenter against a local REST server started by CloudRestServer, whose
 * address replaces AppMacro.WEB_SERVICE_URL. The anonymous view's callbacks write into three
 * fields, and waitFor polls them while the presenter's requests complete. The test first fetches a
 * picture code. It then unbinds with a wrong code and expects -21, and with the right code,
 * expecting 0 and the code gone from UnbindRestStore.
 */
package com.zalrevio.unbind.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.zalrevio.unbind.contract.DMUNBindDeviceContract;
import com.mobile.commonlibrary.common.common.AppMacro;
import com.mobile.standin.CloudRestServer;
import com.mobile.standin.UnbindRestStore;
import com.mobile.tddatasdk.bean.Host;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Unbinding: the cloud hands out a picture code, and only that code frees the device. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ADMUNBindDevicePresenterTest {

    /**
     * Each field is set by a view callback and stays null until that callback runs.
     */
    private String codeId;
    private String picture;
    /**
     * Integer.MIN_VALUE marks the fail callback, so it cannot be mistaken for a result code.
     */
    private Integer unbindResult;

    @After
    public void tearDown() {
        CloudRestServer.stop();
    }

    /**
     * Polls up to 100 times, 50 ms apart (about five seconds), and drains the main looper each
     * round so posted callbacks run. On timeout it returns quietly and leaves the failure to the
     * assertions.
     */
    private void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void onlyThePictureCodeUnbindsTheDevice() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Every presenter request made after this goes to the local server.
        AppMacro.WEB_SERVICE_URL = CloudRestServer.start(activity);
        ADMUNBindDevicePresenter presenter = new ADMUNBindDevicePresenter(activity, new DMUNBindDeviceContract.View() {
            @Override public void showToast(String msg) { }
            @Override public void onGetImageQRCodeSuccess(String uuid, String base64) { codeId = uuid; picture = base64; }
            @Override public void onGetImageQRCodeFail() { }
            @Override public void devLoginOnline() { }
            @Override public void onUnDeviceBindSuccess(int code) { unbindResult = code; }
            @Override public void onUnDeviceBindFail() { unbindResult = Integer.MIN_VALUE; }
            @Override public void showMyProgressDialog() { }
            @Override public void hiddenProgressDialog() { }
        });
        Host host = new Host();
        host.setStrProductId("1234567890123456789012");

        presenter.getImageQRCode(host);
        waitFor(() -> codeId != null);
        assertNotNull(codeId);
        assertNotNull(picture);

        String code = UnbindRestStore.codeOf(codeId);
        // Picks a code that surely differs from the real one: "1111" when the real code is "0000",
        // otherwise "0000".
        String wrong = code.equals("0000") ? "1111" : "0000";
        presenter.unDeviceBind(host, codeId, wrong, null, null, null);
        waitFor(() -> unbindResult != null);
        assertEquals(Integer.valueOf(-21), unbindResult);

        // Reset so the next waitFor waits for the second call's result and not the first.
        unbindResult = null;
        presenter.unDeviceBind(host, codeId, code, null, null, null);
        waitFor(() -> unbindResult != null);
        assertEquals(Integer.valueOf(0), unbindResult);
        // A successful unbind uses up the code, so the store no longer knows it.
        assertNull(UnbindRestStore.codeOf(codeId));
    }
}
