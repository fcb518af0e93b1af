/*
 * Drives the share-answer screen against a local REST server started by CloudRestServer. A share
 * request is posted as push message 1, and the screen is opened for that message and a one-channel
 * host. Tapping confirm then makes a share that fails. The test polls the main looper until a
 * toast appears, checks that it carries the share-failed text, and reads message 1 back to confirm
 * its status is still 0.
 */
package com.braleria.sharedevice.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.brirevio.login.view.UMUserLoginActivityTest.latestToastText;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.braleria.R;
import com.mobile.commonlibrary.common.init.InitApplication;
import com.mobile.standin.CloudRestServer;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/** Answering a share request: the request stays unhandled until the share has gone through. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SMAuthSetTemplateControllerTest {

    @After
    public void tearDown() {
        // Runs after each test, including a failed one, so the server started inside the test does
        // not outlive it.
        CloudRestServer.stop();
    }

    /**
     * Sends a plain GET to the server base plus the path and parses the whole UTF-8 body as one
     * JSON object; try-with-resources closes the stream on success or error.
     */
    private static JSONObject get(String server, String path) throws Exception {
        try (InputStream in = new URL(server + path).openStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    @Test
    public void aFailedShareLeavesTheRequestUnhandled() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        InitApplication.getInstance().setContext(app);
        InitApplication.getInstance().setApplication(app);
        ARouter.init(app);
        // start returns the base URL that the get helper appends its paths to.
        String server = CloudRestServer.start(app);
        TDDataSDK.getInstance().initDataSDK("key", "secret", "http://unused", "");
        // dave asks the owner to share a device: the request is message 1, unhandled
        get(server, "/wsp2p/rest/system/sendJPushMessage?userIds=owner-1&cmd=share&content=dave");
        // This 22-character host id with one selected channel, number 1, is the device the screen
        // is asked to share.
        Host host = new Host();
        host.setStrId("2234567890123456789012");
        Channel channel = new Channel();
        channel.setiNum(1);
        channel.setSelect(true);
        ArrayList<Channel> channels = new ArrayList<>();
        channels.add(channel);
        host.setChannels(channels);
        // pushMessageId 1 ties the screen to the request message posted above, which is the
        // message whose status is checked at the end.
        Intent intent = new Intent(app, SMAuthSetTemplateController.class).putExtra("host", host)
                .putExtra("shareToUserId", "u-dave").putExtra("shareToUserName", "dave")
                .putExtra("pushMessageId", "1");
        SMAuthSetTemplateController controller = Robolectric.buildActivity(SMAuthSetTemplateController.class, intent).setup().get();

        // the device is not the signed-in account's, so the share fails
        controller.findViewById(R.id.tv_sure).performClick();
        // Allows up to 100 rounds of a 50 ms sleep plus a main-looper drain, about five seconds,
        // and stops as soon as any toast has been shown.
        for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // startsWith lets the toast carry more text after the share-failed string.
        assertTrue(latestToastText().startsWith(app.getString(R.string.sm_share_failed)));

        // A status of 0 in the message content means the request was not marked handled after the
        // failed share.
        assertEquals(0, get(server, "/wsp2p/rest/system/getPushMessageInfo?sId=1").getJSONObject("content").getInt("status"));
    }
}
