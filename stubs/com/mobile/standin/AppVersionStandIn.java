// Stand-in for the product's cloud server, part "latest app version" (the native SDK's
// buss_get_lastest_version, see ShadowBusinessJNIAPI): it answers with the version published on
// the server, which is a setting: -Dtdsdk.standin.appVersion=version|mustUpdateVersion|release notes
// ('+' for a space in the notes)
// With none published it answers content "null" (no newer version), as the server does.
package com.mobile.standin;

import org.json.JSONException;
import org.json.JSONObject;

public final class AppVersionStandIn {
    private AppVersionStandIn() {
    }

    /** The reply to a latest-version query for the given kind of app. */
    public static String latest(int softClass) throws JSONException {
        String seed = System.getProperty("tdsdk.standin.appVersion", "");
        JSONObject r = new JSONObject().put("ret", 0);
        String[] f = seed.split("\\|", 3);
        if (seed.isEmpty()) {
            return r.put("content", "null").toString();
        }
        JSONObject c = new JSONObject().put("version", f[0]).put("softType", softClass)
                .put("mustUpdateVersion", f.length > 1 ? f[1] : "0.0.0.0")
                .put("param", f.length > 2 ? f[2].replace('+', ' ') : "")
                .put("filePath", System.getProperty(CloudRestServer.PROPERTY, "") + "/app/easylive-" + f[0] + ".apk")
                .put("downLoadType", 0).put("tipsType", 0).put("tipsValidity", 0);
        return r.put("content", c).toString();
    }
}
