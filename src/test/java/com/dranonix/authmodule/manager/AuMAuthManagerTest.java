package com.dranonix.authmodule.manager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.mobile.commonlibrary.business.authModule.callback.AuthListListener;
import com.mobile.commonlibrary.common.bean.AuMAuthType;
import com.mobile.commonlibrary.common.init.InitApplication;
import com.mobile.standin.CloudRestServer;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Share authorities: the authorities the server offers reach the share screens ("Set share
 * auth", the share templates, accepting a share request), also once a share was given authorities.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AuMAuthManagerTest {
    private String server;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // InitApplication holds the Robolectric application as both context and application before
        // any request is made.
        InitApplication.getInstance().setContext(app);
        InitApplication.getInstance().setApplication(app);
        server = CloudRestServer.start(app);
    }

    @After
    public void tearDown() {
        CloudRestServer.stop();
    }

    @Test
    public void theAuthoritiesOfferedAreListedAlsoAfterAShareWasGivenSome() throws Exception {
        // Gives user u-1's share of dev-1 channel 1 the authorities 1 and 2 first, so the list is
        // checked once a share holds some; reading the whole body waits for the server to finish
        // that request.
        try (InputStream in = new URL(server + "/wsp2p/rest/auth/setShareAuth?userId=u-1&hostId=dev-1&channelNo=1&shareAuth=1,2")
                .openStream()) {
            in.readAllBytes();
        }
        List<AuMAuthType> listed = new ArrayList<>();
        // One-element array so the anonymous listener can count; a local int would have to be
        // effectively final.
        int[] failed = {0};
        AuMAuthManager.getInstance().getAuthListByModule(server + "/wsp2p/rest/auth/getAuthList", new AuthListListener() {
            @Override
            public void onGetAuthListSuccess(ArrayList<AuMAuthType> authList) {
                listed.addAll(authList);
            }

            @Override
            public void onGetAuthListFailed(int errorCode) {
                failed[0]++;
            }
        });
        // At most 200 rounds of 20 ms, about 4 s; each round idles the paused main looper so
        // callbacks posted to it run, and the loop ends at the first answer of either kind.
        for (int i = 0; i < 200 && listed.isEmpty() && failed[0] == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(0, failed[0]);
        assertEquals(9, listed.size());
        // Index 1 is the second entry, id 2 captioned Playback; the ninth has id 9.
        assertEquals(2, listed.get(1).getId());
        assertEquals("Playback", listed.get(1).getCaption());
        assertEquals(9, listed.get(8).getId());
    }

    @Test
    public void aServerThatRefusesTheListIsReportedAsAFailure() throws Exception {
        // a server answering its envelope with a nonzero ret (the list is not given)
        HttpServer refusing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Port 0 takes a free port, read back through getAddress; the root context answers every
        // path with status 200 and ret 1.
        refusing.createContext("/", ex -> {
            byte[] body = "{\"ret\":1}".getBytes();
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        refusing.start();
        // answers[0] counts successes, answers[1] failures.
        int[] answers = {0, 0};
        try {
            AuMAuthManager.getInstance().getAuthListByModule("http://127.0.0.1:" + refusing.getAddress().getPort()
                    + "/wsp2p/rest/auth/getAuthList", new AuthListListener() {
                @Override
                public void onGetAuthListSuccess(ArrayList<AuMAuthType> authList) {
                    answers[0]++;
                }

                @Override
                public void onGetAuthListFailed(int errorCode) {
                    answers[1]++;
                }
            });
            for (int i = 0; i < 200 && answers[0] + answers[1] == 0; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } finally {
            // Stopped in finally with no delay, so the port is released even when the request or a
            // wait throws.
            refusing.stop(0);
        }
        assertEquals(0, answers[0]);
        assertEquals(1, answers[1]);
    }
}
