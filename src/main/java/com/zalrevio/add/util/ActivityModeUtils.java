/*
 * Static helpers that store a directory server configuration as JSON in shared preferences and
 * build one to pass to the data SDK.
 */
package com.zalrevio.add.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.mobile.tddatasdk.bean.DirectoryServerCfg;
import com.mobile.tddatasdk.sdk.TDDataSDK;

public class ActivityModeUtils {

    /**
     * Throws so that even reflective construction fails; callers use only the static methods.
     */
    private ActivityModeUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * One shared Gson instance serves every save call.
     */
    private static Gson gson = new Gson();

    public static void saveActiveModeParam(Context context, DirectoryServerCfg cfg) {
        SharedPreferences modeSp = context.getSharedPreferences("active_mode", Context.MODE_PRIVATE);
        // apply writes asynchronously, so the value is readable at once but may reach disk later.
        modeSp.edit().putString("active_mode_param", gson.toJson(cfg)).apply();

    }

    /**
     * Reads neither the stored preference nor the context; fills a new config with fixed values,
     * passes it to TDDataSDK.getDirectoryServerInfo, then returns that same instance.
     */
    public static DirectoryServerCfg getActiveModeParam(Context context) {
        DirectoryServerCfg dirCfg = new DirectoryServerCfg();
        dirCfg.setDirectoryServerIp("dir-server.example");
        dirCfg.setDirectoryServerPort(6004);
        dirCfg.setDirectoryServerUsername("QQ");
        dirCfg.setDirectoryServerPassword("QQQQ");
        TDDataSDK.getInstance().getDirectoryServerInfo(dirCfg);
        return dirCfg;
    }
}
