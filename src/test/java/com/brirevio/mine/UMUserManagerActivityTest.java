/*
 * Robolectric tests of the account pages that need a logged-in user. Before every test, logIn
 * registers an account with ShadowBusinessJNIAPI and signs in through the real login screen,
 * asserting the SDK is logged in so a failed login stops the test early. One test renames the user
 * and checks the stored user info. The other confirms the logout dialog and checks that the SDK is
 * logged out, the login screen is started and this page closes. tearDown clears the accounts and
 * logs out, so each test logs in afresh.
 */
package com.brirevio.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.brirevio.login.R;
import com.brirevio.login.view.UMUserLoginActivity;
import com.brirevio.modifyname.view.UMModifyUserNameActivity;
import com.mobile.commonlibrary.common.common.AreaConfig;
import com.mobile.commonlibrary.common.utils.AreaUtil;
import com.mobile.commonlibrary.common.utils.LoginUtils;
import com.mobile.jni.ShadowBusinessJNIAPI;
import com.mobile.tddatasdk.sdk.TDDataSDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Account page: the user name is changed on the server (the stand-in) and in the stored
 * user, and logging out returns to the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class UMUserManagerActivityTest {

    private Application app;

    /**
     * Repeats the login tests' area, permission and online setup, then logs in through the screen
     * itself rather than by setting state directly.
     */
    @Before
    public void logIn() throws InterruptedException {
        app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("select_area", Context.MODE_PRIVATE).edit()
                .putBoolean("is_select_area", true).commit();
        AreaConfig area = new AreaConfig();
        area.setCode("86");
        area.setRealCode("86");
        area.setDomainAbbreviation("CN");
        area.setRealDomain("127.0.0.1");
        AreaUtil.saveAreaConfig(app, area);
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.SEND_SMS);
        com.dranonix.easylive.start.StandIns.online(app);

        UMUserLoginActivity login = Robolectric.buildActivity(UMUserLoginActivity.class).setup().get();
        // The visible block decides which field is filled and whether the name is a phone number
        // or an email.
        boolean phone = login.findViewById(R.id.ll_phone_num_login).getVisibility() == View.VISIBLE;
        String name = phone ? "13800138002" : "owner@example.com";
        ShadowBusinessJNIAPI.addAccount(name, "Abcd1234");
        ((EditText) login.findViewById(phone ? R.id.edt_login_phone_num : R.id.edt_login_email)).setText(name);
        ((EditText) login.findViewById(R.id.edt_login_password)).setText("Abcd1234");
        // the login button takes taps closer than half a second (of the wall clock) as one
        Thread.sleep(600);
        login.findViewById(R.id.text_login).performClick();
        // No polling loop is used here: the login must complete within one drain of the looper for
        // the assertion below to pass.
        ShadowLooper.idleMainLooper();
        assertTrue(TDDataSDK.getInstance().isLogin());
    }

    @After
    public void tearDown() {
        ShadowBusinessJNIAPI.reset();
        com.mobile.basesdk.callback.TDAPIClientBase.getInstance().userLogout(null); // the Aliyun account too
    }

    @Test
    public void modifiesTheUserName() {
        // The current name is passed to the rename screen in the userName extra.
        Intent intent = new Intent(app, UMModifyUserNameActivity.class).putExtra("userName", "oldname1");
        UMModifyUserNameActivity activity = Robolectric.buildActivity(UMModifyUserNameActivity.class, intent).setup().get();

        ((EditText) activity.findViewById(R.id.edt_modify_user_name_before)).setText("newname1");
        activity.findViewById(R.id.text_reset_user_name_success_login).performClick();
        // After this drain both the stored user and the screen's closing are checked, so the
        // rename must answer on the main thread.
        ShadowLooper.idleMainLooper();

        assertEquals("newname1", LoginUtils.getUserInfo(app).getUserName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void logoutReturnsToLogin() {
        UMUserManagerActivity activity = Robolectric.buildActivity(UMUserManagerActivity.class).setup().get();

        activity.findViewById(R.id.txt_user_logout).performClick();
        // The logout tap only opens a confirmation dialog; nothing is logged out until its OK
        // button is clicked.
        Dialog confirm = ShadowDialog.getLatestDialog();
        // dialog_ok comes from the common library's resources, not this module's R.
        confirm.findViewById(com.mobile.commonlibrary.R.id.dialog_ok).performClick();
        ShadowLooper.idleMainLooper();

        assertFalse(TDDataSDK.getInstance().isLogin());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(UMUserLoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
