/*
 * Loads the two native libraries once and hands out one shared instance. Its native methods take
 * an SEI byte buffer, its length and a TDLdcInfo or TDPtzPosInfo object, and return an int.
 */
package com.mobile.jni;

import com.mobile.basesdk.bean.TDLdcInfo;
import com.mobile.basesdk.bean.TDPtzPosInfo;
import com.dranonix.bclloglibrary.core.BCLLog;

public class CommonUtilJNIAPI {
    private static CommonUtilJNIAPI uniqueInstance = null;

    private static boolean loadLib() {
        try {
            System.loadLibrary("common_util");
            System.loadLibrary("CommonUtilJNIAPI");
            return true;
        } catch (Exception | UnsatisfiedLinkError e) {
            BCLLog.e("CommonUtilJNIAPI", "error "+e.getMessage());
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Synchronized so concurrent first calls load and construct only once. If loading fails it
     * returns null and uniqueInstance stays null, so the next call tries loading again.
     */
    public static synchronized CommonUtilJNIAPI getInstance() {
        if (null == uniqueInstance) {
            if (!loadLib()) {
                BCLLog.e("CommonUtilJNIAPI", "!loadLib()");
                return null;
            }
            uniqueInstance = new CommonUtilJNIAPI();
        }
        return uniqueInstance;
    }

    public native int get_sei_ldc_info( byte[] psei_data, int nlen, TDLdcInfo tdLdcInfo);

    public native int get_sei_ptz_info( byte[] psei_data, int nlen, TDPtzPosInfo tdPtzPosInfo);
}
