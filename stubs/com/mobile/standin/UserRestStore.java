// Stand-in for the product's cloud REST server, the user calls of part user-home: the visitor's
// registration (/wsp2p/rest/register/registerVisitor) and upgrade (/wsp2p/rest/user/visitorUpgrade).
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
        if ("register".equals(resource) && "registerVisitor".equals(action)) {
            // password: MD5 of the visitor's key; newPassword: AES of the MD5 of the password to log in with
            int ret = ShadowBusinessJNIAPI.registerVisitor(params.get("userName"), params.get("password"),
                    ShadowBusinessJNIAPI.aesDecrypt(params.get("newPassword")));
            return new JSONObject().put("ret", ret);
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
}
