package com.brirevio.login.presenter;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;

import com.brirevio.login.R;
import com.brirevio.login.view.UMUserLoginActivity;
import com.mobile.commonlibrary.common.common.AppMacro;
import com.mobile.commonlibrary.common.common.AreaConfig;
import com.mobile.commonlibrary.common.common.User;
import com.mobile.commonlibrary.common.utils.AreaUtil;
import com.mobile.commonlibrary.common.utils.LoginUtils;
import com.mobile.jni.ShadowBusinessJNIAPI;
import com.mobile.standin.CloudRestServer;
import com.mobile.tddatasdk.sdk.TDDataSDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Visitor mode: the visitor button registers a new visitor with the cloud (REST) and logs in
 * with it through the SDK, and the visitor is kept for the next time.
 */
@RunWith(RobolectricTestRunner.class)
public class UMUserLoginPresenterTest {

    /**
     * Set in setUp and read again when the test looks up the saved visitor.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Marks the area as already chosen; commit writes it at once, before the activity reads
        // it.
        app.getSharedPreferences("select_area", Context.MODE_PRIVATE).edit()
                .putBoolean("is_select_area", true).commit();
        AreaConfig area = new AreaConfig();
        area.setAreaName("China");
        area.setCode("86");
        area.setRealCode("86");
        area.setDomainAbbreviation("CN");
        area.setRealDomain("127.0.0.1");
        AreaUtil.saveAreaConfig(app, area);
        // the cloud's settings offer visitor mode in this area
        AreaUtil.setSupportVisitorArea(app, "[\"CN\"]");
        // The server's base URL becomes the web service address that the visitor registration
        // calls.
        AppMacro.WEB_SERVICE_URL = CloudRestServer.start(app);
        // The login flow needs these two permissions granted before it runs.
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.READ_PHONE_STATE);
        com.dranonix.easylive.start.StandIns.online(app);
    }

    @Test
    public void aVisitorIsRegisteredAndLoggedIn() throws InterruptedException {
        UMUserLoginActivity activity = Robolectric.buildActivity(UMUserLoginActivity.class).setup().get();
        // This row is tapped before the visitor text, so the visitor option can be reached.
        activity.findViewById(R.id.rl_register_select).performClick();
        activity.findViewById(R.id.txt_visitor).performClick();
        // Polls for up to 50 × 100 ms = 5 s, running the main looper so the registration reply and
        // the SDK login can finish.
        for (int i = 0; i < 50 && !TDDataSDK.getInstance().isLogin(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(TDDataSDK.getInstance().isLogin());
        User visitor = LoginUtils.getVisitorUserInfo(app);
        // The saved visitor's email ends with "@visitor.com".
        assertTrue(visitor.getEmail().endsWith("@visitor.com"));
    }

    @After
    public void tearDown() {
        CloudRestServer.stop();
        // Resets the JNI shadow so the next test starts with no login state in it.
        ShadowBusinessJNIAPI.reset();
        com.mobile.basesdk.callback.TDAPIClientBase.getInstance().userLogout(null); // the Aliyun account too
    }
}
