/*
 * Starts LMWelcomeActivity under Robolectric and works its consent dialog through the views of the
 * latest shown dialog. The dialog text names both documents, cancel finishes the activity with no
 * consent stored, and agree stores consent. The privacy link opens LoadHtmlActivity, and with
 * permissions granted the start reaches the login screen. Other tests preset the consent flag to
 * skip the dialog, or point the web server URL property at a local HTTP server to check the
 * fallback when the area list answers with an error code.
 */
package com.mobile.main.welcome.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;


import com.blankj.utilcode.util.Utils;
import com.mobile.basesdk.bean.TDCountry;
import com.mobile.commonlibrary.common.utils.AreaUtil;
import com.mobile.main.R;
import com.mobile.main.authority.LoadHtmlActivity;
import com.mobile.main.common.util.AppUtil;
import com.mobile.main.welcome.presenter.LMWelcomePresenter;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start: on a fresh install the welcome screen asks for consent to the user
 * agreement and privacy policy; disagreeing leaves the app without storing consent, agreeing
 * stores it; the two documents open in the protocol page; with consent given, the start skips
 * the dialog and passes the splash ad stage.
 */
@RunWith(RobolectricTestRunner.class)
public class LMWelcomeActivityTest {

    /**
     * Each test gets a fresh application from Robolectric, so the consent that AppUtil reads
     * through it starts unset.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // The utility library keeps the first application it saw; each test has its own.
        Utils.init(app);
    }

    /**
     * Runs posted main-thread work so the dialog opened at start is showing. It then asserts that
     * the dialog is an open AlertDialog and returns its decor view, so buttons and text can be
     * found by id.
     */
    private View consentDialog(LMWelcomeActivity activity) {
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull("the consent dialog is shown", dialog);
        assertTrue(dialog.isShowing());
        return dialog.getWindow().getDecorView();
    }

    @Test
    public void freshInstallShowsTheConsentAndDisagreeingExitsWithoutConsent() {
        // setup() takes the activity through create, start and resume; consentDialog then picks up
        // the dialog it opened.
        ActivityController<LMWelcomeActivity> controller = Robolectric.buildActivity(LMWelcomeActivity.class).setup();
        View dialog = consentDialog(controller.get());

        TextView content = dialog.findViewById(R.id.dlg_txt_content);
        String text = content.getText().toString();
        assertTrue(text.contains("User Agreement"));
        assertTrue(text.contains("Privacy Policy"));

        // Idling after the click lets any work the button posts run before the consent flag and
        // the finishing state are checked.
        dialog.findViewById(R.id.dlg_text_cancel).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(AppUtil.isAuth(app));
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void agreeingStoresTheConsent() {
        ActivityController<LMWelcomeActivity> controller = Robolectric.buildActivity(LMWelcomeActivity.class).setup();
        View dialog = consentDialog(controller.get());

        dialog.findViewById(R.id.dlg_text_sure).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(AppUtil.isAuth(app));
    }

    @Test
    public void agreeingAndAllowingThePermissionsLeadsToTheLoginScreen() throws InterruptedException {
        // The permissions are granted up front, so the permission step after consent finds them
        // already held.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.INTERNET,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.SEND_SMS);
        ActivityController<LMWelcomeActivity> controller = Robolectric.buildActivity(LMWelcomeActivity.class).setup();
        consentDialog(controller.get()).findViewById(R.id.dlg_text_sure).performClick();
        ShadowLooper.idleMainLooper();
        // Agreeing leads to a further dialog, which is confirmed through its own dlg_text_sure
        // button before the start can move on.
        ShadowDialog.getLatestDialog().findViewById(R.id.dlg_text_sure).performClick();

        // the area and SDK set-up runs on background threads before the start moves on
        Intent next = null;
        // Polls for up to 5 seconds (100 rounds of 50 ms), idling the main looper so that results
        // handed back from background threads are delivered.
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            next = shadowOf(controller.get()).getNextStartedActivity();
        }
        assertNotNull("the start moves on", next);
        // The login screen is compared by class name only.
        assertEquals("com.brirevio.login.view.UMUserLoginActivity", next.getComponent().getClassName());
    }

    @Test
    public void theAgreementLinksOpenTheProtocolPage() {
        ActivityController<LMWelcomeActivity> controller = Robolectric.buildActivity(LMWelcomeActivity.class).setup();
        TextView content = consentDialog(controller.get()).findViewById(R.id.dlg_txt_content);
        Spanned spanned = (Spanned) content.getText();
        // getSpans over the first character of the phrase returns the clickable span covering it;
        // clicking that span should start LoadHtmlActivity with tag 1, the tag that loads the
        // privacy document.
        int start = spanned.toString().indexOf("Privacy Policy");
        ClickableSpan[] spans = spanned.getSpans(start, start + 1, ClickableSpan.class);
        spans[0].onClick(content);

        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(LoadHtmlActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("tag", -1));

        // The protocol page is built from the intent the link started, so its title shows which
        // document the tag selected.
        LoadHtmlActivity page = Robolectric.buildActivity(LoadHtmlActivity.class, next).setup().get();
        TextView title = page.findViewById(R.id.text_title);
        assertEquals("Privacy Policy", title.getText().toString());
    }

    @Test
    public void withConsentGivenTheStartGoesOnPastTheAdStageWithoutTheDialog() {
        // Consent is stored before the activity is built, so the start must not open the consent
        // dialog.
        AppUtil.saveAuth(app, true);
        LMWelcomeActivity activity = Robolectric.buildActivity(LMWelcomeActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // Passes when no AlertDialog is showing; a dialog of another type, or one already closed,
        // does not fail it.
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        // The ad service of this product shows no splash ad, so the ad area and skip button stay
        // hidden and the start goes on to the area and SDK set-up.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_ad).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_skip).getVisibility());
    }

    @Test
    public void anAreaListAnsweredWithAnErrorCodeFallsBackToTheBundledAreas() throws Exception {
        // the area server answers the area list with a non-zero result and nothing else
        List<String> asked = new CopyOnWriteArrayList<>();
        // Binding port 0 lets the system pick a free port, which is read back below to build the
        // URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            asked.add(exchange.getRequestURI().getPath());
            // Only the area list gets a body, the JSON {"ret":1}; every other path gets a 404,
            // where length -1 means no body is sent.
            byte[] body = "{\"ret\":1}".getBytes(StandardCharsets.UTF_8);
            boolean areaList = exchange.getRequestURI().getPath().endsWith("getAreaConfigList");
            exchange.sendResponseHeaders(areaList ? 200 : 404, areaList ? body.length : -1);
            if (areaList) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
        // The previous value is kept so the finally block can put it back, or clear the property
        // if there was none.
        String standIn = System.getProperty("tdsdk.webServerUrl");
        System.setProperty("tdsdk.webServerUrl", "http://127.0.0.1:" + server.getAddress().getPort());
        try {
            TDCountry country = new TDCountry();
            country.areaName = "Elsewhere";
            country.code = "999";
            country.domainAbbreviation = "ZZ";
            // The presenter is made with a null second argument and the call is not awaited; its
            // outcome is looked for in the stored area config.
            new LMWelcomePresenter(app, null).getAreaConfigListByCode(country, false, "");
            // the bundled areas are taken instead and the chosen area is kept
            for (int i = 0; i < 100 && AreaUtil.getAreaConfig(app) == null; i++) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper();
            }
            // The failure message lists every path the server saw, which shows whether the area
            // list was requested at all.
            assertTrue(asked.toString(), asked.contains("/wsp2p/rest/system/getAreaConfigList"));
            assertNotNull(AreaUtil.getAreaConfig(app));
            // The chosen country's name survives the fallback to the bundled areas.
            assertEquals("Elsewhere", AreaUtil.getAreaConfig(app).getAreaName());
        } finally {
            // stop(0) closes the server at once, without waiting for exchanges still in progress.
            server.stop(0);
            if (standIn == null) {
                System.clearProperty("tdsdk.webServerUrl");
            } else {
                System.setProperty("tdsdk.webServerUrl", standIn);
            }
        }
    }
}
