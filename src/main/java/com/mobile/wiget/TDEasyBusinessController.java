/*
 * Singleton that forwards four SDK calls to the native BusinessJNIAPI: initialization with the
 * system ConnectivityManager, encryption and decryption of a string, and a change to an int
 * config. getInstance builds the parent BusinessController singleton before it creates the first
 * instance of this class. Each call returns the native result unchanged.
 */
package com.mobile.wiget;

import android.content.Context;
import android.net.ConnectivityManager;

import com.mobile.jni.BusinessJNIAPI;

/**
 * The native calls of the easy SDK: network initialisation, cloud message encryption and SDK
 * configuration.
 */
public class TDEasyBusinessController extends BusinessController {
    private static TDEasyBusinessController instance;

    /**
     * synchronized, so two threads calling at the same moment both get the one instance.
     */
    public static synchronized TDEasyBusinessController getInstance() {
        if (instance == null) {
            // Loads the native libraries first.
            BusinessController.getInstance();
            instance = new TDEasyBusinessController();
        }
        return instance;
    }

    public int initialize(Context context) {
        // The Context is used only to fetch this service; the native call receives the manager
        // object itself.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return BusinessJNIAPI.GetInstance().buss_initialize_native(cm);
    }

    public String alicloud_encrypt(String plaintext) {
        return BusinessJNIAPI.GetInstance().buss_sdk_aliyun_encrypt(plaintext);
    }

    public String alicloud_decrypt(String ciphertext) {
        return BusinessJNIAPI.GetInstance().buss_sdk_aliyun_decrypt(ciphertext);
    }

    public int modifySdkConfig(int config) {
        return BusinessJNIAPI.GetInstance().buss_modify_sdk_config(config);
    }
}
