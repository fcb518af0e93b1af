// Stand-in for the product's help pages server (port 7090 of the area's domain; AppMacro.WEN_HTTPD_URL before an
// area is chosen, AppMacro.WEB_DEFAULT_MAINTENANCE), which is not reachable here: a small HTTP server on 127.0.0.1
// with the user manual (/manual/index.html, opened from Help & about) and the start-up notice (/appstart_hint.html,
// the maintenance notice that the login and home screens read; none is published, so they show none).
// start(Context) starts it on a free port and sets the system property tdsdk.helpPagesUrl, the setting that points
// the app at it: the SDK's OkHttpTool sends the requests for port 7090 there, and the start sets WEN_HTTPD_URL to it.
package com.mobile.standin;

import android.content.Context;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public final class HelpPagesServer {
    public static final String PROPERTY = "tdsdk.helpPagesUrl";
    private static HttpServer server;

    private HelpPagesServer() {
    }

    public static synchronized String start(Context context) throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", HelpPagesServer::handle);
            server.start();
        }
        String url = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty(PROPERTY, url);
        return url;
    }

    private static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String body;
        String type = "text/html; charset=utf-8";
        if (path.equals("/manual/index.html")) {
            body = "<html><head><meta charset=\"utf-8\"><title>User manual</title></head><body><h1>User manual</h1>"
                    + "<p>Log in, add a camera or recorder by its serial number, QR code, LAN search or Wi-Fi set-up,"
                    + " then open it from the device list to watch it live or play its recordings back.</p></body></html>";
        } else if (path.equals("/appstart_hint.html")) {
            // no notice: status 0 (neither "exit" 1 nor "close" 2), for no area and no app
            body = "{\"status\":0,\"devtype\":0,\"country\":[],\"info\":[]}";
            type = "application/json; charset=utf-8";
        } else {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        byte[] out = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", type);
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }
}
