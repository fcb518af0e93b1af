/*
 * Starts a local HTTP server playing the cloud endpoint that receives shared-channel password
 * changes, and points the app's protocol, port and area domain at it. The test opens the account
 * screen and calls its private modifyShareChannelPassword by reflection. It then waits for the
 * request on the server thread and decodes its query. The old and new passwords must arrive as
 * AESUtil.encrypt of the plain ones, which relies on that encryption giving the same output for
 * the same input.
 */
package com.torreZa.remotesetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Intent;

import com.blankj.utilcode.util.Utils;
import com.mobile.commonlibrary.common.common.AppMacro;
import com.mobile.commonlibrary.common.common.AreaConfig;
import com.mobile.commonlibrary.common.init.InitApplication;
import com.mobile.commonlibrary.common.utils.AreaUtil;
import com.mobile.tddatasdk.bean.Host;
import com.sun.net.httpserver.HttpServer;
import com.torreZa.remotesetting.util.AESUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Account configuration: after a device user's password is changed, the cloud is told the old and
 * the new password of the host's shared channels, both AES-encrypted as the server reads them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RsMfrmRemoteSettingUsersManageControllerTest {

    /**
     * Filled by the server thread and read by the test; add throws once four queries are waiting.
     */
    private final BlockingQueue<String> queries = new ArrayBlockingQueue<>(4);
    private HttpServer cloud;
    private String protocol;
    private String port;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        InitApplication.getInstance().setApplication(app);
        InitApplication.getInstance().setContext(app);
        Utils.init(app);
        // Port 0 lets the system pick a free loopback port, read back later through getAddress.
        cloud = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        cloud.createContext("/wsp2p/rest/public/shareChannelModifyPassword", ex -> {
            // The raw query keeps its percent-encoding; decoding happens in the test.
            queries.add(ex.getRequestURI().getRawQuery());
            byte[] out = "{\"ret\":0}".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, out.length);
            ex.getResponseBody().write(out);
            ex.close();
        });
        cloud.start();
        // The static protocol and port are saved here and restored in tearDown, since changing
        // them affects every later test in the JVM.
        protocol = AppMacro.NETWORK_PROTOCOL;
        port = AppMacro.NETWORK_PROTOCOL_PORT;
        AppMacro.NETWORK_PROTOCOL = "http://";
        // The port is stored with its leading colon, e.g. ":8080" if the server was given that
        // port.
        AppMacro.NETWORK_PROTOCOL_PORT = ":" + cloud.getAddress().getPort();
        AreaConfig area = new AreaConfig();
        area.setRealDomain("127.0.0.1");
        // The saved area domain supplies the host part of the request URL.
        AreaUtil.saveAreaConfig(app, area);
    }

    @After
    public void tearDown() {
        cloud.stop(0);
        AppMacro.NETWORK_PROTOCOL = protocol;
        AppMacro.NETWORK_PROTOCOL_PORT = port;
    }

    @Test
    public void sharedChannelsGetTheNewPasswordEncryptedLikeTheOld() throws Exception {
        Host host = new Host();
        host.setStrId("h-1");
        host.setUsername("admin");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RsMfrmRemoteSettingUsersManageController.class);
        intent.putExtra("Host", host);
        intent.putExtra("StrProductId", "2800000000000000000001");
        RsMfrmRemoteSettingUsersManageController screen =
                Robolectric.buildActivity(RsMfrmRemoteSettingUsersManageController.class, intent).setup().get();
        // what the device's answer to a changed password leads to
        Method modify = RsMfrmRemoteSettingUsersManageController.class
                .getDeclaredMethod("modifyShareChannelPassword", String.class, String.class);
        // The method is private, so access must be opened before invoke.
        modify.setAccessible(true);
        modify.invoke(screen, "oldpass1", "newpass2");

        // The request is sent off the test thread, so the test waits up to ten seconds; null means
        // no request came.
        String query = queries.poll(10, TimeUnit.SECONDS);
        assertNotNull("no request reached the cloud", query);
        Map<String, String> params = new HashMap<>();
        for (String pair : query.split("&")) {
            // Split on the first '=' only, so an '=' inside a value stays; each value is
            // URL-decoded before it is compared with the encrypted text.
            String[] kv = pair.split("=", 2);
            params.put(kv[0], URLDecoder.decode(kv[1], "UTF-8"));
        }
        assertEquals(AESUtil.encrypt("oldpass1"), params.get("password"));
        assertEquals(AESUtil.encrypt("newpass2"), params.get("newPassword"));
    }
}
