/*
 * Starts a local HTTP server and points the tdsdk.webServerUrl property at it. The test then
 * creates the public-live screen with a share's extras, saves an area configuration, and calls the
 * private uploadImage on a small picture file. The server's handler stores the first request's
 * query string, and the test polls until it arrives. The query must name the host and channel
 * passed in the intent.
 */
package com.ixmedex.videoplay;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.mobile.commonlibrary.common.common.AreaConfig;
import com.mobile.commonlibrary.common.utils.AreaUtil;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

/** A shared channel opened from the share list: its live picture is sent as the share's image. */
@RunWith(RobolectricTestRunner.class)
public class MfrmPublicLiveControllerTest {

    /**
     * Kept in a field so tearDown can stop it even when an assertion fails.
     */
    private HttpServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop(0);
        }
        // Clearing the property keeps later tests on their default server URL.
        System.clearProperty("tdsdk.webServerUrl");
    }

    @Test
    public void theShareImageNamesItsDeviceAndChannel() throws Exception {
        final AtomicReference<String> query = new AtomicReference<>();
        // Port 0 lets the system pick a free port, which is read back when the URL is built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // String.valueOf turns a request without a query into the text "null". That still ends
            // the wait, and the contains check then fails.
            query.set(String.valueOf(exchange.getRequestURI().getQuery()));
            // Length -1 sends the 200 reply with no body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        // the area's server, reached through the stand-in setting
        System.setProperty("tdsdk.webServerUrl", "http://127.0.0.1:" + server.getAddress().getPort());
        // Only create() runs, so the screen goes no further than onCreate.
        MfrmPublicLiveController screen = Robolectric.buildActivity(MfrmPublicLiveController.class, new Intent()
                .putExtra("fromType", 1).putExtra("hostId", "host1").putExtra("channelNum", 2)
                .putExtra("username", "admin").putExtra("password", "admin").putExtra("shareName", "Gate")
                .putExtra("haveImage", false)).create().get();
        AreaConfig area = new AreaConfig();
        area.setRealDomain("share.example");
        // The area configuration is saved before the upload, so the screen has one to read.
        AreaUtil.saveAreaConfig(screen, area);
        File picture = File.createTempFile("share", ".jpg");
        picture.deleteOnExit();
        // Only the request's query is checked, so three bytes of picture suffice.
        Files.write(picture.toPath(), new byte[]{1, 2, 3});

        // what follows the picture taken of the first frames
        Method upload = MfrmPublicLiveController.class.getDeclaredMethod("uploadImage", File.class);
        // Needed because uploadImage is not public.
        upload.setAccessible(true);
        upload.invoke(screen, picture);
        // Up to 300 rounds of 50 ms of real sleep, idling the main looper each time so posted
        // callbacks run.
        for (int i = 0; i < 300 && query.get() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(query.get());
        // The query is the failure message, so a failure shows what actually arrived.
        assertTrue(query.get(), query.get().contains("hostId=host1") && query.get().contains("channelNum=2"));
    }
}
