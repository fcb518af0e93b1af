package com.dranonix.easylive.start;

import com.blankj.utilcode.util.AppUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The start host's shadow of utilcodex's AppUtils.relaunchApp: on a phone the app's process ends (kill,
 * System.exit) and its LAUNCHER activity opens anew; here the host is told, and it restarts the app on the
 * data it kept instead of the whole run ending.
 */
@Implements(value = AppUtils.class, isInAndroidSdk = false)
public class ShadowRelaunch {
    @Implementation
    protected static void relaunchApp(boolean isKillProcess) {
        StartHost.relaunch = true;
    }
}
