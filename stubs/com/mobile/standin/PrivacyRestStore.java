// Part of the cloud REST stand-in (CloudRestServer): the privacy documents. system/getPrivacyUrl (softType,
// urlType, language) answers the address of the document of that type, which this server serves under
// /wsp2p/privacy/ (LoadHtmlActivity loads it in its web view); a type it does not keep answers ret -1.
package com.mobile.standin;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

final class PrivacyRestStore {
    static final String PATH = "/wsp2p/privacy/";
    /** By urlType from 1: the document's file name and title (privacy statement, user agreement, SDKs, permissions, ...). */
    private static final String[][] PAGES = {{"policy", "Privacy Policy"}, {"agreement", "User Agreement"},
            {"policy_sdk", "Third-party SDKs"}, {"policy_permissions", "Permissions"},
            {"personal_list", "Personal information list"}, {"privacy_related", "Privacy"}};

    private PrivacyRestStore() {
    }

    static JSONObject answer(Map<String, String> params) throws JSONException {
        int type;
        try {
            type = Integer.parseInt(params.getOrDefault("urlType", ""));
        } catch (NumberFormatException e) {
            type = 0;
        }
        if (type < 1 || type > PAGES.length) {
            return new JSONObject().put("ret", -1);
        }
        String base = System.getProperty(CloudRestServer.PROPERTY, "");
        return new JSONObject().put("ret", 0).put("content", base + PATH + PAGES[type - 1][0] + ".html");
    }

    /** Serves a document's page, or 404. */
    static void handle(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring(PATH.length()).replace(".html", "");
        for (String[] page : PAGES) {
            if (page[0].equals(name)) {
                byte[] body = ("<html><head><meta charset=\"utf-8\"><title>" + page[1] + "</title></head><body><h1>"
                        + page[1] + "</h1><p>The " + page[1] + " of the app, kept by the cloud.</p></body></html>")
                        .getBytes(StandardCharsets.UTF_8);
                ex.getResponseHeaders().add("Content-Type", "text/html; charset=utf-8");
                ex.sendResponseHeaders(200, body.length);
                try (OutputStream os = ex.getResponseBody()) {
                    os.write(body);
                }
                return;
            }
        }
        ex.sendResponseHeaders(404, -1);
        ex.close();
    }
}
