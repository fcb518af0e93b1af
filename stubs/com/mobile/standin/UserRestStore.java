// Stand-in for the product's cloud REST server, the user calls: the visitor's
// registration (/wsp2p/rest/register/registerVisitor) and upgrade (/wsp2p/rest/user/visitorUpgrade), and
// the account's cancellation (/wsp2p/rest/register/unRegisterTDUser), the phones an account logged in from
// (/wsp2p/rest/user/getUserLoginDevices, deleteLoginDevice), and, given -Dtdsdk.standin.visitorAreas or
// -Dtdsdk.standin.phoneAreas, the system settings that name the areas offering visitor mode and those offering
// phone numbers with a country code (/wsp2p/rest/system/getSystemConfig).
// The accounts are the ones the native SDK stand-in (ShadowBusinessJNIAPI) keeps and logs in with,
// so a visitor registered here logs in there; encrypted parameters are decrypted with its AES.
package com.mobile.standin;

import com.mobile.jni.ShadowBusinessJNIAPI;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

final class UserRestStore {
    private UserRestStore() {
    }

    /** The answer for register/{action} or user/{action}, or null when it is not one of these. */
    static JSONObject answer(String resource, String action, Map<String, String> params) throws JSONException {
        String visitorAreas = System.getProperty("tdsdk.standin.visitorAreas");
        String phoneAreas = System.getProperty("tdsdk.standin.phoneAreas");
        if ("system".equals(resource) && "getSystemConfig".equals(action) && (visitorAreas != null || phoneAreas != null)) {
            // The cloud's system settings, in the order SysConfigUtil reads them: https support, areas with
            // international phone numbers (-Dtdsdk.standin.phoneAreas=LOCAL,US), ads, stream limits, login type,
            // areas offering visitor mode (-Dtdsdk.standin.visitorAreas=LOCAL,US: the areas' domain abbreviations).
            org.json.JSONArray content = new org.json.JSONArray().put("0").put(areas(phoneAreas)).put("{}").put("{}")
                    .put("0").put(areas(visitorAreas));
            return new JSONObject().put("ret", 0).put("content", content);
        }
        if ("register".equals(resource) && "registerVisitor".equals(action)) {
            // password: MD5 of the visitor's key; newPassword: AES of the MD5 of the password to log in with
            int ret = ShadowBusinessJNIAPI.registerVisitor(params.get("userName"), params.get("password"),
                    ShadowBusinessJNIAPI.aesDecrypt(params.get("newPassword")));
            return new JSONObject().put("ret", ret);
        }
        if ("register".equals(resource) && "unRegisterTDUser".equals(action)) {
            int ret = ShadowBusinessJNIAPI.cancelAccount(params.get("identifyCodeId"), params.get("identifyCode"),
                    params.get("phoneNum"));
            return new JSONObject().put("ret", ret);
        }
        if ("user".equals(resource) && "getUserLoginDevices".equals(action)) {
            return new JSONObject().put("ret", 0).put("content", ShadowBusinessJNIAPI.loginDevices(params.get("userId")));
        }
        if ("user".equals(resource) && "deleteLoginDevice".equals(action)) {
            return new JSONObject().put("ret", ShadowBusinessJNIAPI.deleteLoginDevice(params.get("userId"), params.get("strId")));
        }
        if ("user".equals(resource) && "visitorUpgrade".equals(action)) {
            JSONObject user = ShadowBusinessJNIAPI.upgradeVisitor(
                    ShadowBusinessJNIAPI.aesDecrypt(params.get("identifyCodeId")),
                    ShadowBusinessJNIAPI.aesDecrypt(params.get("userId")),
                    ShadowBusinessJNIAPI.aesDecrypt(params.get("account")),
                    params.get("password"), params.get("phoneLocationCode"));
            return user == null ? new JSONObject().put("ret", -23) : new JSONObject().put("ret", 0).put("content", user);
        }
        return null;
    }

    /** The areas of a setting (domain abbreviations, comma-separated) as the JSON array text the cloud sends. */
    private static String areas(String setting) {
        org.json.JSONArray areas = new org.json.JSONArray();
        for (String a : (setting == null ? "" : setting).split(",")) {
            if (!a.trim().isEmpty()) {
                areas.put(a.trim());
            }
        }
        return areas.toString();
    }
}
