package com.dranonix.easylive.start;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.mobile.commonlibrary.common.common.AppMacro;

import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.lang.reflect.Method;

/** Starts the stand-in servers of stubs/ that exist in the build, on 127.0.0.1, and points the app at them. */
public final class StandIns {
    /** Each class has a static start(Context); those not yet in the build are passed over. */
    private static final String[] SERVERS = {"com.mobile.standin.CloudRestServer", "com.mobile.standin.HelpPagesServer"};

    private StandIns() {
    }

    /** The phone's network works: Wi-Fi, validated (the app asks for a validated one before it signs in). */
    public static void online(Context context) {
        ConnectivityManager cm = context.getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    /**
     * The SDK start of the welcome screen (once a run, as in the app): the app's context handed on, then the
     * P2P server registration and the logon to its SIP server.
     */
    public static void sdkStarted(android.app.Application app) {
        com.mobile.commonlibrary.common.init.InitApplication.getInstance().setApplication(app);
        com.mobile.commonlibrary.common.init.InitApplication.getInstance().setContext(app);
        com.blankj.utilcode.util.Utils.init(app);
        com.mobile.wiget.BusinessController.getInstance().setUseApiEnable(true);
        if (com.mobile.tdp2psdk.TDServerManage.getInstance().getLogonServerDicInfo().isEmpty()) {
            com.mobile.tdp2psdk.TDServerManage.getInstance().setContext(app);
            com.mobile.tdp2psdk.TDServerManage.getInstance().startUp();
        }
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

    static void start(Context context) {
        // The Wi-Fi camera's address on its own hotspot: the device stand-in answers on this machine.
        System.setProperty("tdsdk.wifiIpcAddress", System.getProperty("tdsdk.wifiIpcAddress", "127.0.0.1"));
        for (String name : SERVERS) {
            try {
                Method start = Class.forName(name).getMethod("start", Context.class);
                Object url = start.invoke(null, context);
                System.out.println("stand-in started: " + name + (url == null ? "" : " at " + url));
                if (url instanceof String && name.endsWith("CloudRestServer")) {
                    // The area's domain (assets/codeToArea.json) is 127.0.0.1; the scheme and port
                    // the app adds to it come from here.
                    String s = (String) url;
                    AppMacro.NETWORK_PROTOCOL = s.substring(0, s.indexOf("//") + 2);
                    AppMacro.NETWORK_PROTOCOL_PORT = s.substring(s.lastIndexOf(':'));
                    // Before an area is chosen the app calls its default server (the
                    // first launch's system settings)
                    if (AppMacro.WEB_SERVICE_URL == null || AppMacro.WEB_SERVICE_URL.isEmpty()) {
                        AppMacro.WEB_SERVICE_URL = s;
                    }
                    // The phone's network stack is up before the app starts: one request loads the HTTP
                    // client (Robolectric instruments its classes on first use, seconds on a busy machine,
                    // which the app's first request, the welcome's system config with its 6 s timeout,
                    // would otherwise pay)
                    try (okhttp3.Response r = new okhttp3.OkHttpClient().newCall(
                            new okhttp3.Request.Builder().url(s + "/wsp2p/rest/").build()).execute()) {
                        r.code();
                    } catch (java.io.IOException e) {
                        System.out.println("stand-in not reached: " + e);
                    }
                }
                if (url instanceof String && name.endsWith("HelpPagesServer")) {
                    // the help pages (manual) before an area is chosen: the help pages stand-in
                    AppMacro.WEN_HTTPD_URL = (String) url;
                }
            } catch (ClassNotFoundException e) {
                System.out.println("stand-in not in the build yet: " + name);
            } catch (ReflectiveOperationException e) {
                System.out.println("stand-in failed: " + name + ": " + e.getCause());
            }
        }
    }
}
