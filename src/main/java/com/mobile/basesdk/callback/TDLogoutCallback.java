/*
 * Reports a logout outcome: success carries no data, and failure carries an int code and a
 * message.
 */
package com.mobile.basesdk.callback;

public interface TDLogoutCallback {

    void onLogoutFailed(int errorCode, String message);

    void onLogoutSuccess();
}
