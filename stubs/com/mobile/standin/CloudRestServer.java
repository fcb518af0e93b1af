// Stand-in for the product's cloud REST server (TDDataSDKManager's webServerUrl + /wsp2p/rest/...),
// which is not reachable here: a small HTTP server on 127.0.0.1 that keeps in memory what the app
// posts and answers from it in the server's envelope {"ret": 0, "content": ...}.
// start(Context) starts it on a free port and sets the system property tdsdk.webServerUrl, which
// TDDataSDKManager.initDataSDK reads in place of the configured host.
// Paths under /pangu/app/ (the pay and order server) are answered by PayRestStore.
package com.mobile.standin;

import android.content.Context;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Requests are /wsp2p/rest/{resource}/{action} with form or query parameters. The action's verb
 * decides: add/set/update/modify/save/upload/bind store the parameters as one record of the
 * resource (replacing a record with the same id parameter, if the request has one); delete/remove/
 * unbind drop the records whose id matches; every other action (get, list, check ...) answers with
 * the records of the resource that match the request's id parameters, as an array.
 */
public final class CloudRestServer {
    public static final String PROPERTY = "tdsdk.webServerUrl";
    private static HttpServer server;
    private static int frontPort;
    private static final Map<String, List<Map<String, String>>> STORE = new LinkedHashMap<>();

    private CloudRestServer() {
    }

    public static synchronized String start(Context context) throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/wsp2p/rest/", CloudRestServer::handle);
            // the pay and order server (.../pangu/app/...), PayRestStore
            server.createContext("/", PayRestStore::handle);
            // The cloud's video files (CloudVideoStandIn)
            server.createContext(CloudVideoStandIn.PATH, CloudVideoStandIn::handle);
            // The pictures of Ali alarms (AlarmStandIn)
            server.createContext(AlarmStandIn.ALI_PIC_PATH, AlarmStandIn::handleAliPicture);
            // the privacy documents that system/getPrivacyUrl names (PrivacyRestStore)
            server.createContext(PrivacyRestStore.PATH, PrivacyRestStore::handle);
            server.start();
            // the app's requests reach the server through CloudRestFront (query strings with { } | ...)
            frontPort = CloudRestFront.start(server.getAddress().getPort());
        }
        String url = "http://127.0.0.1:" + frontPort;
        System.setProperty(PROPERTY, url);
        return url;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
        synchronized (STORE) {
            STORE.clear();
        }
        GroupRestStore.clear();
        PushTimeRestStore.clear();
        UnbindRestStore.clear();
        PayRestStore.clear();
        PushMessageRestStore.clear();
        System.clearProperty(PROPERTY);
    }

    private static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring("/wsp2p/rest/".length());
        String[] parts = path.split("/");
        String resource = parts.length > 0 ? parts[0] : "";
        String action = parts.length > 1 ? parts[1] : "";
        Map<String, String> params = new LinkedHashMap<>();
        // The app puts values into the query as they are (OkHttpTool.getPath; OkHttp writes a
        // space as %20), so a '+' there is a plus sign (an Aliyun device name in a share request), not a space
        String query = ex.getRequestURI().getRawQuery();
        parse(query == null ? null : query.replace("+", "%2B"), params);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type == null || type.contains("x-www-form-urlencoded")) {
            parse(read(ex.getRequestBody()), params);
        }
        String body;
        try {
            if (type != null && type.startsWith("multipart/form-data")) {
                // An uploaded file (the feedback's log archive) is kept; the answer names where
                body = UploadRestStore.answer(ex.getRequestHeaders().getFirst("userId"), type,
                        ex.getRequestBody().readAllBytes()).toString();
            } else {
                body = answer(resource, action, params).toString();
            }
        } catch (JSONException e) {
            body = "{\"ret\":-1}";
        }
        byte[] out = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    static JSONObject answer(String resource, String action, Map<String, String> params) throws JSONException {
        if ("group".equals(resource)) {
            return GroupRestStore.answer(action, params);
        }
        if ("PushTime".equals(resource)) {
            JSONObject pushTime = PushTimeRestStore.answer(action, params);
            if (pushTime != null) {
                return pushTime;
            }
        }
        if ("device".equals(resource) && "deviceTransfer".equals(action)) {
            // A device handed to another account
            return DeviceTransferRestStore.answer(params);
        }
        if ("device".equals(resource)) {
            JSONObject unbind = UnbindRestStore.answer(action, params);
            if (unbind != null) {
                return unbind;
            }
        }
        if ("resetPasswordForphone".equals(resource)) {
            // a device's password reset goes to its owner's contact (MMDeviceFindPwdActivity)
            return new JSONObject().put("ret", com.mobile.jni.ShadowBusinessJNIAPI.resetDevicePassword(
                    params.get("seriaNumber"), params.get("userInfo")));
        }
        if ("system".equals(resource) && "getPrivacyUrl".equals(action)) {
            return PrivacyRestStore.answer(params);
        }
        if ("system".equals(resource)) {
            // Messages between accounts (share requests)
            JSONObject message = PushMessageRestStore.answer(action, params);
            if (message != null) {
                return message;
            }
        }
        if ("auth".equals(resource) && ("getDefaultShareAuth".equals(action) || "setDefaultShareAuth".equals(action))) {
            // The default share auth an account set, read back as {shareUserInfos: [...]}
            JSONObject kept = answer("defaultShareAuth", action.substring(0, 3), params);
            return action.startsWith("get") ? new JSONObject().put("ret", 0).put("content",
                    new JSONObject().put("shareUserInfos", kept.getJSONArray("content"))) : kept;
        }
        if ("auth".equals(resource) && "getShareAuth".equals(action)) {
            // The share auths setShareAuth kept for an account (an empty host or channel asks
            // for all), with the server's time
            JSONArray infos = new JSONArray();
            synchronized (STORE) {
                for (Map<String, String> rec : STORE.getOrDefault("auth", new ArrayList<>())) {
                    boolean match = true;
                    for (String k : new String[]{"userId", "hostId", "channelNo"}) {
                        String v = params.getOrDefault(k, "");
                        match &= v.isEmpty() || v.equals(rec.get(k));
                    }
                    if (match) {
                        infos.put(new JSONObject(rec));
                    }
                }
            }
            return new JSONObject().put("ret", 0).put("content", new JSONObject()
                    .put("sysTime", System.currentTimeMillis()).put("shareUserInfos", infos));
        }
        if ("auth".equals(resource) && "getAuthList".equals(action)) {
            // The authorities a share can grant, by the app's type numbers (AuthConstant 1-9)
            String[] captions = {"Live view", "Playback", "Talk", "Capture", "Record", "PTZ", "Alarm", "Sound",
                    "Remote settings"};
            JSONArray types = new JSONArray();
            for (int i = 0; i < captions.length; i++) {
                types.put(new JSONObject().put("id", i + 1).put("caption", captions[i]));
            }
            return new JSONObject().put("ret", 0).put("content", types);
        }
        JSONObject user = UserRestStore.answer(resource, action, params);
        if (user != null) {
            return user;
        }
        String verb = action.toLowerCase();
        JSONObject r = new JSONObject();
        r.put("ret", 0);
        synchronized (STORE) {
            List<Map<String, String>> records = STORE.computeIfAbsent(resource, k -> new ArrayList<>());
            if (verb.startsWith("delete") || verb.startsWith("remove") || verb.startsWith("unbind")) {
                int before = records.size();
                records.removeIf(rec -> matches(rec, params));
                r.put("content", before - records.size());
            } else if (verb.startsWith("add") || verb.startsWith("set") || verb.startsWith("update")
                    || verb.startsWith("modify") || verb.startsWith("save") || verb.startsWith("upload")
                    || verb.startsWith("bind") || verb.startsWith("feedback")) {
                String idKey = idKey(params);
                if (idKey != null) {
                    records.removeIf(rec -> params.get(idKey).equals(rec.get(idKey)));
                }
                records.add(new LinkedHashMap<>(params));
                r.put("content", new JSONObject(params));
            } else {
                JSONArray list = new JSONArray();
                for (Map<String, String> rec : records) {
                    if (matches(rec, params)) {
                        list.put(new JSONObject(rec));
                    }
                }
                r.put("content", list);
            }
        }
        return r;
    }

    /** The parameter that names a record: the first whose name ends in "id" (not a user or login id). */
    private static String idKey(Map<String, String> params) {
        for (String k : params.keySet()) {
            String l = k.toLowerCase();
            if (l.endsWith("id") && !l.equals("userid") && !l.equals("loginid")) {
                return k;
            }
        }
        return null;
    }

    /** A record matches when every id parameter of the request has the record's value. */
    private static boolean matches(Map<String, String> rec, Map<String, String> params) {
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (e.getKey().toLowerCase().endsWith("id") && rec.containsKey(e.getKey())
                    && !e.getValue().equals(rec.get(e.getKey()))) {
                return false;
            }
        }
        return true;
    }

    private static void parse(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            bo.write(buf, 0, n);
        }
        return bo.toString(StandardCharsets.UTF_8.name());
    }
}
