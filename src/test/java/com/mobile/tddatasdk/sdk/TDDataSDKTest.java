/*
 * Logs in through TDDataSDK with accounts added to ShadowBusinessJNIAPI, then checks the JSON the
 * login listener receives: an outer object whose tdResult is a second JSON string holding ret and
 * content. The login helper waits for the listener while idling the main looper, and the Rx
 * plugins and shadow state are reset after each test.
 */
package com.mobile.tddatasdk.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.mobile.basesdk.callback.TDDataSDKLisenter;
import com.mobile.jni.ShadowBusinessJNIAPI;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.android.schedulers.AndroidSchedulers;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Login through the SDK facade, answered by the native SDK stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TDDataSDKTest {

    /**
     * These hold the last login's outcome; login() clears both first, so a stale value from an
     * earlier call cannot pass for a reply.
     */
    private String success;
    private String failure;

    @Before
    public void setUp() {
        // The main-thread scheduler must post to this test's main looper.
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> AndroidSchedulers.from(Looper.getMainLooper()));
    }

    @After
    public void tearDown() {
        ShadowBusinessJNIAPI.reset();
        // Undoes the scheduler override, so later tests get Rx's default main-thread scheduler.
        RxAndroidPlugins.reset();
    }

    private void login(String name, String password) throws InterruptedException {
        success = null;
        failure = null;
        // Only name, password and listener vary; every other argument is zero, an empty string or
        // false.
        TDDataSDK.getInstance().userLogin(name, password, 0, 0, "", "", "", "", "", 0, "", "", "",
                false, false, new TDDataSDKLisenter.loginListener() {
                    @Override
                    public void onSuccess(String buf) {
                        success = buf;
                    }

                    @Override
                    public void onFailed(String msg) {
                        failure = msg;
                    }
                });
        // The reply may come through the SDK's own threads; wait for it on the main looper.
        for (int i = 0; i < 100 && success == null && failure == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (success == null && failure == null) {
                // Sleeps only while no reply has arrived. After at most 100 rounds, roughly two
                // seconds, it gives up with both fields still null, which makes the caller's
                // assertions fail.
                Thread.sleep(20);
            }
        }
    }

    @Test
    public void userLoginReturnsTheTypedUser() throws Exception {
        ShadowBusinessJNIAPI.addAccount("alice@example.com", "secret1");

        login("alice@example.com", "secret1");

        assertNull(failure);
        assertNotNull(success);
        JSONObject result = new JSONObject(success);
        // aliResult is the string "0", while tdResult is itself a JSON string that has to be
        // parsed a second time.
        assertEquals("0", result.getString("aliResult"));
        JSONObject td = new JSONObject(result.getString("tdResult"));
        assertEquals(0, td.getInt("ret"));
        // The content echoes the login name both as SCaption and as email.
        assertEquals("alice@example.com", td.getJSONObject("content").getString("SCaption"));
        assertEquals("alice@example.com", td.getJSONObject("content").getString("email"));
    }

    @Test
    public void userLoginReportsWrongPasswordAndUnknownUser() throws Exception {
        ShadowBusinessJNIAPI.addAccount("bob", "right");

        login("bob", "wrong");
        // A wrong password still arrives through onSuccess; the error shows only as tdResult's
        // ret, -12.
        assertEquals(-12, new JSONObject(new JSONObject(success).getString("tdResult")).getInt("ret"));

        login("nobody", "x");
        // An account never added gives -11, which tells an unknown user apart from a bad password.
        assertEquals(-11, new JSONObject(new JSONObject(success).getString("tdResult")).getInt("ret"));
    }
}
