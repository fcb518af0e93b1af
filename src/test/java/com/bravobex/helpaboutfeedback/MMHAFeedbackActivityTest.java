/*
 * Tests feedback submission in MMHAFeedbackActivity against a local REST server started by
 * CloudRestServer. setUp starts the server, initializes TDDataSDK and saves a logged-in user. The
 * commit button refuses an empty description. A filled-in description is sent with the user's id,
 * and the activity finishes once the request completes. feedbacks() reads the server's advice list
 * back, so the tests can count what arrived. The description field also caps its length at 300
 * characters and shows a counter.
 */
package com.bravobex.helpaboutfeedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.bravobex.R;
import com.mobile.commonlibrary.common.common.User;
import com.mobile.commonlibrary.common.init.InitApplication;
import com.mobile.commonlibrary.common.utils.LoginUtils;
import com.mobile.standin.CloudRestServer;
import com.mobile.tddatasdk.sdk.TDDataSDK;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

import static org.robolectric.Shadows.shadowOf;

/**
 * Feedback from the Mine tab: an empty description is refused, a written one is sent to
 * the cloud with the user's contact and the screen closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MMHAFeedbackActivityTest {
    /**
     * The base URL of the local server, used by feedbacks().
     */
    private String server;
    /**
     * Set only by the test that keeps a controller, so tearDown checks it for null.
     */
    private ActivityController<MMHAFeedbackActivity> controller;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        InitApplication.getInstance().setContext(app);
        InitApplication.getInstance().setApplication(app);
        server = CloudRestServer.start(app);
        // The SDK is initialized before any activity is built, so the screen finds it ready.
        TDDataSDK.getInstance().initDataSDK("key", "secret", "http://unused", "");
        User user = new User();
        // The sent feedback must carry this id as its userId.
        user.setStrId("u-3");
        user.setLoginId("carol");
        LoginUtils.saveUserInfo(app, user);
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        CloudRestServer.stop();
    }

    @Test
    public void anEmptyTextIsRefusedAndAWrittenOneReachesTheCloud() throws Exception {
        MMHAFeedbackActivity activity = Robolectric.buildActivity(MMHAFeedbackActivity.class).setup().get();
        activity.findViewById(R.id.tv_commit).performClick();
        // There is no finish to wait for, so a fixed 300 ms and one looper pass stand in for the
        // time a request would take before the asserts.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        assertEquals(0, feedbacks().length());

        ((EditText) activity.findViewById(R.id.et_feedback)).setText("Night picture is dark");
        ((EditText) activity.findViewById(R.id.et_contact)).setText("carol@example.com");
        activity.findViewById(R.id.tv_commit).performClick();
        // Polls for up to 100 × 50 ms = 5 s, running the main looper each time so the reply
        // callback can finish the activity.
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.isFinishing());
        JSONArray sent = feedbacks();
        assertEquals(1, sent.length());
        JSONObject feedback = sent.getJSONObject(0);
        // The description is stored URL-encoded, so it is decoded before the comparison.
        assertEquals("Night picture is dark", URLDecoder.decode(feedback.getString("description"), "UTF-8"));
        assertEquals("u-3", feedback.getString("userId"));
    }

    @Test
    public void aTextOver300CharactersIsCutTo300AndTheCounterShows300() {
        controller = Robolectric.buildActivity(MMHAFeedbackActivity.class).setup();
        EditText text = controller.get().findViewById(R.id.et_feedback);
        // Builds 301 'a' characters by replacing the NUL characters of a new array, one more than
        // the limit.
        text.setText(new String(new char[301]).replace('\0', 'a'));

        // The field keeps only 300 of the 301 characters.
        assertEquals(300, text.getText().length());
        String counter = ((TextView) controller.get().findViewById(R.id.num)).getText().toString();
        // Only the start of the counter is checked, so the text after "300/" may be any limit
        // format.
        assertTrue(counter, counter.startsWith("300/"));
    }

    /**
     * Counts only entries that carry a description, so other entries in the advice list are not
     * counted.
     */
    private JSONArray feedbacks() throws Exception {
        try (InputStream in = new URL(server + "/wsp2p/rest/advice/list").openStream()) {
            JSONArray all = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("content");
            JSONArray feedbacks = new JSONArray();
            for (int i = 0; i < all.length(); i++) {
                if (all.getJSONObject(i).has("description")) {
                    feedbacks.put(all.getJSONObject(i));
                }
            }
            return feedbacks;
        }
    }
}
