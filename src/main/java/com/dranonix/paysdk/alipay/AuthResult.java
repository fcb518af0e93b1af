/*
 * Wraps the map from an Alipay authorisation call. The constructor copies resultStatus, result and
 * memo, then splits the result text on '&' and each part at its first '=', keeping only
 * result_code and auth_code. The getters return these fields, and any field stays null when the
 * map, its entry or the key is missing.
 */
package com.dranonix.paysdk.alipay;

import android.text.TextUtils;

import java.util.Map;

/**
 * The Alipay authorisation answer: resultStatus, memo, and from the result text
 * ("key=\"value\"&...") result_code and auth_code.
 */
public class AuthResult {
    private String resultStatus;
    private String result;
    private String memo;
    private String resultCode;
    private String authCode;

    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
        if (!TextUtils.isEmpty(result)) {
            for (String part : result.split("&")) {
                // Parts with no '=' are skipped. Because the split is at the first '=', later ones
                // stay in the value, so auth_code=a=b gives a=b.
                int eq = part.indexOf('=');
                if (eq < 0) {
                    continue;
                }
                String key = part.substring(0, eq);
                String value = part.substring(eq + 1);
                // With removeBrackets, one pair of enclosing double quotes is stripped, so "200"
                // becomes 200. A single quote character alone has length 1 and is kept as it is.
                if (removeBrackets && value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                    value = value.substring(1, value.length() - 1);
                }
                if ("result_code".equals(key)) {
                    resultCode = value;
                } else if ("auth_code".equals(key)) {
                    authCode = value;
                }
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }

    public String getResult() {
        return result;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }
}
