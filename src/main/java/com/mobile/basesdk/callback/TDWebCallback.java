/*
 * Reports a web result as a string-keyed map, and adds an Exception when the request failed.
 */
package com.mobile.basesdk.callback;

import java.util.Map;

public interface TDWebCallback {

    void onFailure(Map<String, Object> map, Exception exception1);

    void onResponse(Map<String, Object> map);
}
