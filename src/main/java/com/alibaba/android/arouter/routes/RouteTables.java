package com.alibaba.android.arouter.routes;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;

import java.util.HashSet;
import java.util.Set;

/**
 * The route tables of the app, listed for ARouter.
 *
 * <p>ARouter finds its tables either through the arouter-register build plugin or by scanning the
 * installed APK's dex files; neither exists when the app runs on a JVM. ARouter's init also reads
 * the table names it found earlier from its cache (shared preferences "SP_AROUTER_CACHE", key
 * "ROUTER_MAP") while the app version is unchanged, so {@link #register} writes the tables of this
 * build there, with the current version, before {@code ARouter.init}.</p>
 */
public final class RouteTables {

    private static final String PACKAGE = "com.alibaba.android.arouter.routes.";
    private static final String[] GROUPS = {
            "add", "authmodule", "branevio", "calnenor", "commonwiget", "devicemodule",
            "downloadvideomodule", "dradatro", "favoritegroupmodel", "fingerprintmodule", "garsavia",
            "homemodule", "ipcalarmset", "ixmedex", "ixrovex", "launchmodule", "lunchmodule",
            "messagenotify", "minemodule", "networkdetection", "nvralarmset", "renvoro", "sharemodule",
            "summertime", "torreza", "usermodule", "zalrevio"
    };

    /** The tables arouter-api brings for its own services (interceptors, autowiring). */
    private static final String[] LIBRARY_TABLES = {
            "ARouter$$Root$$arouterapi", "ARouter$$Providers$$arouterapi"
    };

    private RouteTables() {
    }

    /**
     * The root and service tables of this build (a group's are left out when its classes are not in it), and
     * arouter-api's own tables.
     */
    public static Set<String> rootClassNames() {
        Set<String> names = new HashSet<>();
        for (String group : GROUPS) {
            addIfPresent(names, PACKAGE + "ARouter$$Root$$" + group);
            addIfPresent(names, PACKAGE + "ARouter$$Providers$$" + group);
        }
        for (String table : LIBRARY_TABLES) {
            addIfPresent(names, PACKAGE + table);
        }
        return names;
    }

    private static void addIfPresent(Set<String> names, String name) {
        try {
            Class.forName(name, false, RouteTables.class.getClassLoader());
            names.add(name);
        } catch (ClassNotFoundException ignored) {
        }
    }

    public static void register(Context context) {
        String versionName = "";
        int versionCode = 0;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = info.versionName == null ? "" : info.versionName;
            versionCode = info.versionCode;
        } catch (Exception ignored) {
        }
        SharedPreferences sp = context.getSharedPreferences("SP_AROUTER_CACHE", Context.MODE_PRIVATE);
        sp.edit()
                .putStringSet("ROUTER_MAP", rootClassNames())
                .putString("LAST_VERSION_NAME", versionName)
                .putInt("LAST_VERSION_CODE", versionCode)
                .commit();
    }
}
