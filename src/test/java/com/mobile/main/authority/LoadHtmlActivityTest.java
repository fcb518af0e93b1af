/*
 * Opens LoadHtmlActivity twice and reads the last URL its WebView was asked to load. With tag 1
 * the address comes from the local REST server started for the test; with tag 0 it is a page
 * bundled in the app's assets. The server is stopped after every test.
 */
package com.mobile.main.authority;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import com.mobile.main.R;
import com.mobile.standin.CloudRestServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;

/**
 * The privacy page: LoadHtmlActivity asks the privacy server for the document's address and loads
 * it; with no network it loads the tip page the app ships.
 */
@RunWith(RobolectricTestRunner.class)
public class LoadHtmlActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void thePrivacyStatementLoadsFromTheAddressTheServerNames() throws Exception {
        // start returns the server's base URL, which the expected document address is built on.
        String server = CloudRestServer.start(app);
        WebView web = Robolectric.buildActivity(LoadHtmlActivity.class,
                new Intent(app, LoadHtmlActivity.class).putExtra("tag", 1)).setup().get().findViewById(R.id.webview);
        // The address arrives asynchronously, so this polls for up to 5 seconds (50 rounds of 100
        // ms), running main-thread tasks in each round.
        for (int i = 0; i < 50 && shadowOf(web).getLastLoadedUrl() == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(server + "/wsp2p/privacy/policy.html", shadowOf(web).getLastLoadedUrl());

        web = Robolectric.buildActivity(LoadHtmlActivity.class,
                new Intent(app, LoadHtmlActivity.class).putExtra("tag", 0)).setup().get().findViewById(R.id.webview);
        String tip = shadowOf(web).getLastLoadedUrl();
        assertTrue(tip, tip.startsWith("file:///android_asset/help_networkerror_tip"));
        try (InputStream page = app.getAssets().open(tip.substring("file:///android_asset/".length()))) {
            assertTrue(page.read() > 0);
        }
    }

    @After
    public void tearDown() {
        CloudRestServer.stop();
    }
}
