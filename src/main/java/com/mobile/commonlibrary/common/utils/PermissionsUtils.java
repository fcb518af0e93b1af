/*
 * A process-wide singleton that requests runtime permissions for an activity and reports the
 * outcome through one stored callback. chekPermissions saves the callback and either passes at
 * once or asks the system for the missing permissions. The activity must forward its own
 * permission result to onRequestPermissionsResult, which decides between pass and forbid. release
 * drops the stored callback.
 */
package com.mobile.commonlibrary.common.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限申请: asks for the permissions not yet granted and reports whether all were granted.
 */
public class PermissionsUtils {

    public interface IPermissionsResult {
        void passPermissons();

        void forbitPermissons();
    }

    /**
     * onRequestPermissionsResult ignores results that carry any other request code.
     */
    private static final int REQUEST_CODE = 100;
    private static PermissionsUtils instance;
    private IPermissionsResult result;

    public static PermissionsUtils getInstance() {
        if (instance == null) {
            instance = new PermissionsUtils();
        }
        return instance;
    }

    private PermissionsUtils() {
    }

    /**
     * Asks for the missing permissions; the answer comes through
     * {@link #onRequestPermissionsResult}. When all are granted already, passes at once.
     */
    public void chekPermissions(Activity activity, String[] permissions, IPermissionsResult result) {
        // Storing the callback replaces any earlier one, so overlapping checks report to the last
        // caller.
        this.result = result;
        List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                missing.add(p);
            }
        }
        if (missing.isEmpty()) {
            result.passPermissons();
        } else {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
        }
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE || result == null) {
            return;
        }
        // An empty result array, as when the request is interrupted, counts as refused. A result
        // of {granted, denied} also leads to forbitPermissons.
        boolean all = grantResults.length > 0;
        for (int g : grantResults) {
            if (g != PackageManager.PERMISSION_GRANTED) {
                all = false;
                break;
            }
        }
        IPermissionsResult r = result;
        if (all) {
            r.passPermissons();
        } else {
            r.forbitPermissons();
        }
    }

    /** Opens the app's page in the system settings, where permissions are switched. */
    public void jumpSysPermissionView(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + activity.getPackageName()));
        activity.startActivity(intent);
    }

    public void release() {
        // After release, late results are dropped because result is null.
        result = null;
    }
}
