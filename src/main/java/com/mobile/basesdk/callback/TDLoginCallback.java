/*
 * Reports a login outcome: success carries no data, and failure carries an int code and a message.
 */
package com.mobile.basesdk.callback;

public interface TDLoginCallback {

    void onLoginFailed(int errorCode, String message);

    void onLoginSuccess();
}
