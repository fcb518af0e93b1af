package com.mobile.opensdk.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.blankj.utilcode.util.Utils;
import com.mobile.basesdk.config.TDConstants;
import com.mobile.commonlibrary.common.init.InitApplication;
import com.mobile.tdp2psdk.TDServerManage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Access token: setting it starts the P2P, device and player services and hands back the result
 * code to the caller's thread.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TDOpenSDKManageTest {

    @Test
    public void settingTheTokenReturnsItsResultCode() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        InitApplication.getInstance().setApplication(app);
        InitApplication.getInstance().setContext(app);
        Utils.init(app);
        TDServerManage.getInstance().setContext(app);
        TDOpenSDKManage.getInstance().setContext(app);
        int[] result = {Integer.MIN_VALUE};
        // the token check runs a blocking HTTP request, so a caller sets the token off the main thread
        Thread caller = new Thread(() -> result[0] = TDOpenSDKManage.getInstance().setAccessToken("token-1"));
        caller.setDaemon(true);
        caller.start();
        caller.join(10000);

        assertFalse("setAccessToken did not return", caller.isAlive());
        // no token server was asked for first (getTokenAuthWebServerInfo), so the token is not checked
        assertEquals(TDConstants.TDMessageCode.TD_SDK_PARAM_ERROR.getValue(), result[0]);
    }
}
