/*
 * Exposes native NetAdmin_ functions through a lazily created singleton that holds no state, so
 * every call goes straight to native code and returns its int result. A native library providing
 * these functions must be loaded before the first call, or that call throws UnsatisfiedLinkError.
 */
package com.mobile.jni;

import com.mobile.wiget.callback.NetAdminController;
import com.mobile.wiget.callback.SetActivePwd;
import com.mobile.wiget.callback.SetReserveInfo;

public class NetAdminJNIAPI {
    private static NetAdminJNIAPI instance;

    /**
     * The method is synchronized, so callers racing on the first call still end up sharing one
     * instance.
     */
    public static synchronized NetAdminJNIAPI GetInstance() {
        if (instance == null) {
            instance = new NetAdminJNIAPI();
        }
        return instance;
    }

    public native int NetAdmin_ChangeIP(String string, String string1, String string2, String string3, String string4);

    public native int NetAdmin_Closeup();

    public native int NetAdmin_SeekServers();

    public native int NetAdmin_SetDevConfig(int p0, Object object1);

    public native int NetAdmin_SetNotify(NetAdminController netAdminController);

    public native int NetAdmin_SetNotifyFunction(NetAdminController netAdminController);

    public native int NetAdmin_Startup();

    public native int NetAdmin_Startup_Set_SearchMode(int p0);
}
