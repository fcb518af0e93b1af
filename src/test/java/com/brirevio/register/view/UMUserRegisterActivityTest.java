/*
 * Robolectric tests of the register screen opened with from set to 0. setUp stores a chosen China
 * area and grants permissions, and open builds the screen through a controller kept in a field.
 * fillAccount types a phone number or an email depending on the visible block, and submit types
 * the code and two equal passwords, taps the select row and then register. ShadowBusinessJNIAPI
 * hands out the issued code through lastCode and shows whether an account exists, since its
 * addAccount returns false for a name already taken. tearDown destroys the screen and resets those
 * accounts.
 */
package com.brirevio.register.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.brirevio.login.R;
import com.mobile.jni.ShadowBusinessJNIAPI;
import com.mobile.tddatasdk.sdk.TDDataSDK;

import org.junit.After;
import com.mobile.commonlibrary.common.common.AreaConfig;
import com.mobile.commonlibrary.common.utils.AreaUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * Register: the stand-in issues a code for the account, the screen sends the code typed
 * and the password, the account is created and the app logs in with it; a wrong code is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class UMUserRegisterActivityTest {

    private Application app;
    /**
     * Kept so that tearDown can run the screen through pause, stop and destroy; each test must
     * call open first.
     */
    private ActivityController<UMUserRegisterActivity> controller;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("select_area", Context.MODE_PRIVATE).edit()
                .putBoolean("is_select_area", true).commit();
        // and its area (China, on the stand-in servers of 127.0.0.1)
        AreaConfig area = new AreaConfig();
        area.setAreaName("China");
        area.setCode("86");
        area.setRealCode("86");
        area.setDomainAbbreviation("CN");
        area.setRealDomain("127.0.0.1");
        AreaUtil.saveAreaConfig(app, area);
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.READ_PHONE_STATE);
    }

    @After
    public void tearDown() {
        // the screen closes, as on a phone: its code countdown stops and no longer reaches later tests
        controller.pause().stop().destroy();
        ShadowBusinessJNIAPI.reset();
    }

    private UMUserRegisterActivity open() {
        Intent intent = new Intent(app, UMUserRegisterActivity.class).putExtra("from", 0);
        // setup() runs create, start and resume on the controller, which keeps the activity for
        // later lifecycle calls.
        controller = Robolectric.buildActivity(UMUserRegisterActivity.class, intent).setup();
        return controller.get();
    }

    private String fillAccount(UMUserRegisterActivity activity) {
        boolean phone = activity.findViewById(R.id.ll_phone_num_register).getVisibility() == View.VISIBLE;
        // The name matches the visible block, since a phone layout and an email layout use
        // different fields.
        String account = phone ? "13800138000" : "new.user@example.com";
        ((EditText) activity.findViewById(phone ? R.id.edt_register_phone_num : R.id.edt_register_email)).setText(account);
        return account;
    }

    private void submit(UMUserRegisterActivity activity, String code) {
        ((EditText) activity.findViewById(R.id.edt_register_valicate_code)).setText(code);
        ((EditText) activity.findViewById(R.id.edt_password)).setText("Abcd1234");
        ((EditText) activity.findViewById(R.id.edt_password_second)).setText("Abcd1234");
        // Tapped once, before the register button, so register sees this row toggled from its
        // initial state.
        activity.findViewById(R.id.rl_register_select).performClick();
        activity.findViewById(R.id.text_register).performClick();
        // One drain delivers the register reply, including the login that follows it.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void registersWithTheIssuedCodeAndLogsIn() {
        UMUserRegisterActivity activity = open();
        String account = fillAccount(activity);
        // Asks for a code for the typed account; after the looper runs, ShadowBusinessJNIAPI holds
        // the issued code under that account.
        activity.findViewById(R.id.ll_register_get_valicate_code).performClick();
        ShadowLooper.idleMainLooper();
        String code = ShadowBusinessJNIAPI.lastCode(account);
        assertNotNull(code);

        submit(activity, code);

        // the account exists now, and the app is logged in with it
        assertFalse(ShadowBusinessJNIAPI.addAccount(account, "other"));
        assertTrue(TDDataSDK.getInstance().isLogin());
    }

    @Test
    public void aWrongCodeIsRefused() {
        UMUserRegisterActivity activity = open();
        String account = fillAccount(activity);
        activity.findViewById(R.id.ll_register_get_valicate_code).performClick();
        ShadowLooper.idleMainLooper();
        String code = ShadowBusinessJNIAPI.lastCode(account);
        // Picks a six-digit code that cannot equal the issued one: 000000, or 111111 when 000000
        // was issued.
        String wrong = code.equals("000000") ? "111111" : "000000";

        submit(activity, wrong);

        // Read with the login test's helper, which also handles toasts built around their own
        // view.
        assertEquals(app.getString(R.string.um_register_code_error),
                com.brirevio.login.view.UMUserLoginActivityTest.latestToastText());
        // addAccount succeeding shows the wrong code created no account.
        assertTrue(ShadowBusinessJNIAPI.addAccount(account, "other"));
    }
}
