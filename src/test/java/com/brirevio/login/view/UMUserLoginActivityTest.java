/*
 * Robolectric tests of the login screen. Before every test, setUp stores an already chosen China
 * area, marks the device online and grants permissions. Each test then builds the activity and
 * fills whichever account field is visible (phone or email). It taps the login button and reads
 * the outcome from the latest toast, popup, started activity or the SDK's login state. Accounts
 * are registered with ShadowBusinessJNIAPI before a tap, and tearDown clears them and logs out, so
 * no test inherits another's account or session. Taps are spaced by pauseBetweenTaps, and answers
 * from a worker thread are awaited with settle, which keeps draining the main looper.
 */
package com.brirevio.login.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brirevio.login.R;
import com.mobile.jni.ShadowBusinessJNIAPI;
import com.mobile.tddatasdk.sdk.TDDataSDK;

import com.mobile.commonlibrary.common.common.AreaConfig;
import com.mobile.commonlibrary.common.utils.AreaUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Log in: the login screen refuses an empty field and an account of the wrong form with
 * the code's messages before anything is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class UMUserLoginActivityTest {

    /**
     * Set anew in setUp before every test; it is used both for the preferences and to resolve the
     * expected strings.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // an area was chosen before, so the login button does not open the area selection first
        app.getSharedPreferences("select_area", Context.MODE_PRIVATE).edit()
                .putBoolean("is_select_area", true).commit();
        // and its area (China, on the stand-in servers of 127.0.0.1)
        AreaConfig area = new AreaConfig();
        area.setAreaName("China");
        area.setCode("86");
        area.setRealCode("86");
        area.setDomainAbbreviation("CN");
        area.setRealDomain("127.0.0.1");
        // Must be saved before any activity is built, and every test builds its screen only after
        // setUp has run.
        AreaUtil.saveAreaConfig(app, area);
        // the phone is online (in Ali mode the Aliyun sign-in checks the network first)
        com.dranonix.easylive.start.StandIns.online(app);
        // Granted up front, so permission checks pass without any request during a test.
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.SEND_SMS);
    }

    @Test
    public void emptyFieldsAndMalformedAccountsAreRefused() {
        // setup() runs create, start and resume, so the views exist before they are clicked.
        UMUserLoginActivity activity = Robolectric.buildActivity(UMUserLoginActivity.class).setup().get();

        // Both fields are still empty here, so this first tap expects the empty-field message as a
        // toast.
        activity.findViewById(R.id.text_login).performClick();
        // Drains posted main-thread work so the toast is shown before it is read.
        ShadowLooper.idleMainLooper();
        assertEquals(app.getString(R.string.um_please_input_account_password), latestToastText());

        // Which block is visible depends on the layout for the area, so the test reads it rather
        // than assuming one, and picks the matching field and expected message from it.
        boolean phone = activity.findViewById(R.id.ll_phone_num_login).getVisibility() == View.VISIBLE;
        EditText account = activity.findViewById(phone ? R.id.edt_login_phone_num : R.id.edt_login_email);
        // "12ab" is neither a phone number nor an email address, so the account check fails in
        // either layout; the password is well formed, so only the account can be at fault.
        account.setText("12ab");
        ((EditText) activity.findViewById(R.id.edt_login_password)).setText("Abcd1234");
        // Without this pause the second tap would land within half a second of the first and be
        // taken as the same tap.
        pauseBetweenTaps();
        activity.findViewById(R.id.text_login).performClick();
        ShadowLooper.idleMainLooper();

        // The format error is shown in a popup, not a toast, and its content view is read as a
        // single TextView.
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertNotNull(popup);
        assertEquals(app.getString(phone ? R.string.um_login_error_phone_error : R.string.um_login_error_email_error),
                ((TextView) popup.getContentView()).getText().toString());
    }

    @Test
    public void aWrongPasswordIsRefusedAndTheRightOneReachesHome() throws InterruptedException {
        UMUserLoginActivity activity = Robolectric.buildActivity(UMUserLoginActivity.class).setup().get();
        boolean phone = activity.findViewById(R.id.ll_phone_num_login).getVisibility() == View.VISIBLE;
        // The account is registered under exactly the name typed below, so only the password
        // decides the outcome.
        String name = phone ? "13800138001" : "someone@example.com";
        ShadowBusinessJNIAPI.addAccount(name, "Abcd1234");
        ((EditText) activity.findViewById(phone ? R.id.edt_login_phone_num : R.id.edt_login_email)).setText(name);
        EditText password = activity.findViewById(R.id.edt_login_password);

        password.setText("Wrong1234");
        pauseBetweenTaps();
        activity.findViewById(R.id.text_login).performClick();
        // Waits for the refusal toast, at most about five seconds.
        settle(() -> ShadowToast.getLatestToast() != null);
        assertEquals(app.getString(R.string.um_login_error_password), latestToastText());
        // A refused password must leave the SDK logged out, so the second attempt starts from a
        // logged-out state.
        assertFalse(TDDataSDK.getInstance().isLogin());

        password.setText("Abcd1234");
        pauseBetweenTaps();
        activity.findViewById(R.id.text_login).performClick();
        // Waiting on isFinishing covers the whole successful path: the login, the hand-over to
        // home and the closing of this screen.
        settle(activity::isFinishing);
        assertTrue(TDDataSDK.getInstance().isLogin());
        // the login screen hands over to home (ARouter starts HMHomeActivity from the application
        // it was first initialised with, which is an earlier test's here) and closes
        assertTrue(activity.isFinishing());
    }

    @Test
    public void outsideChinaPhoneNumbersTakeACountryCode() {
        // Saved over setUp's China area before the activity is built, so the screen opens with the
        // United Kingdom and code 44.
        AreaConfig area = new AreaConfig();
        area.setAreaName("United Kingdom");
        area.setCode("44");
        area.setRealCode("44");
        area.setDomainAbbreviation("LOCAL");
        area.setRealDomain("127.0.0.1");
        AreaUtil.saveAreaConfig(app, area);
        UMUserLoginActivity activity = Robolectric.buildActivity(UMUserLoginActivity.class).setup().get();
        // with no list from the cloud, the areas the app ships (supportPhoneArea) offer phone numbers
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_login_type_select).getVisibility());

        // Choosing phone login shows the phone block, whose country-code label takes code 44 from
        // the saved area.
        activity.findViewById(R.id.ll_login_type_phone).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_phone_num_login).getVisibility());
        assertEquals("44", ((TextView) activity.findViewById(R.id.tv_country_code)).getText().toString());
        // The tap only starts the selection screen; getNextStartedActivity reads that intent
        // without running the activity.
        activity.findViewById(R.id.ll_login_phone_code).performClick();
        assertEquals("com.bravobex.codeselection.MMCountryCodeSelectionActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aLoginFromAPhoneTheAccountHasNotUsedIsVerifiedFirst() throws InterruptedException {
        UMUserLoginActivity activity = Robolectric.buildActivity(UMUserLoginActivity.class).setup().get();
        boolean phone = activity.findViewById(R.id.ll_phone_num_login).getVisibility() == View.VISIBLE;
        String name = phone ? "13800138001" : "someone@example.com";
        ShadowBusinessJNIAPI.addAccount(name, "Abcd1234");
        // Pairs the account name with a device name in the form name:Tablet; it is set only for
        // this test and cleared in finally, so later tests never see it.
        System.setProperty("tdsdk.standin.loginDevices", name + ":Tablet");
        try {
            ((EditText) activity.findViewById(phone ? R.id.edt_login_phone_num : R.id.edt_login_email)).setText(name);
            ((EditText) activity.findViewById(R.id.edt_login_password)).setText("Abcd1234");
            pauseBetweenTaps();
            activity.findViewById(R.id.text_login).performClick();
            // peekNextStartedActivity leaves the intent in place, so the assertion below can still
            // take it.
            settle(() -> shadowOf(activity).peekNextStartedActivity() != null);
            assertEquals(com.brirevio.userdevicemanager.view.UMUserVerifyActivity.class.getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            // Verification comes before the login completes, so the SDK is still logged out.
            assertFalse(TDDataSDK.getInstance().isLogin());
        } finally {
            System.clearProperty("tdsdk.standin.loginDevices");
        }
    }

    /** In Ali mode the login also signs in to the Aliyun account on a worker thread: wait for its answer. */
    private static void settle(java.util.function.BooleanSupplier done) throws InterruptedException {
        // At most 50 rounds of 100 ms, about five seconds. The loop stops early once done is true;
        // on timeout it simply returns and leaves the failure to the caller's next assertion.
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
    }

    /** The login button takes taps closer than half a second (of the wall clock) as one. */
    private static void pauseBetweenTaps() {
        try {
            // 600 ms clears the half-second window with a margin.
            Thread.sleep(600);
        } catch (InterruptedException e) {
            // Restores the interrupt flag instead of swallowing it, so the runner can still see
            // the interruption.
            Thread.currentThread().interrupt();
        }
    }

    @After
    public void tearDown() {
        // Clears what the test registered, so the next test's addAccount starts from nothing.
        ShadowBusinessJNIAPI.reset();
        com.mobile.basesdk.callback.TDAPIClientBase.getInstance().userLogout(null); // the Aliyun account too
    }

    @Test
    public void aRegionReturnedByTheAreaScreenIsSavedAndAsksToRestart() {
        UMUserLoginActivity activity = Robolectric.buildActivity(UMUserLoginActivity.class).setup().get();
        com.mobile.commonlibrary.common.bean.CountryInfoBean uk = new com.mobile.commonlibrary.common.bean.CountryInfoBean();
        uk.setCode("44");
        uk.setDomainAbbreviation("LOCAL");
        uk.setAreaName("United Kingdom");

        // the area screen finishes with result 200 and the chosen country (request 100: select area)
        activity.onActivityResult(100, 200, new android.content.Intent().putExtra("selectCountryInfo", uk));
        ShadowLooper.idleMainLooper();

        // The real code is now 44 instead of setUp's 86, which shows the returned area was stored.
        assertEquals("44", AreaUtil.getAreaConfig(app).getRealCode());
        // The restart question is the latest dialog and must be showing once the looper has run.
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }

    /** ToastUtils shows its text in a view of its own. */
    public static String latestToastText() {
        // Plain toast text is tried first; a toast built around its own view has none, so its view
        // tree is searched instead.
        if (ShadowToast.getTextOfLatestToast() != null) {
            return ShadowToast.getTextOfLatestToast();
        }
        return textIn(ShadowToast.getLatestToast().getView());
    }

    /**
     * Depth-first search that returns the text of the first TextView met, taking children in index
     * order. It returns null when the tree holds no TextView or the view is null.
     */
    private static String textIn(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = textIn(((ViewGroup) view).getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }
}
