/*
 * Subclasses the alert dialog with a fixed tips title, a null listener and a message built from
 * the device's QR code string. The static helpers open the system Wi-Fi settings from either a
 * Context or a Fragment.
 */
package com.mobile.commonlibrary.common.widget.dialog;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.mobile.commonlibrary.R;
import com.mobile.tddatasdk.bean.Host;
import com.dranonix.bclstring.BCLStringUtils;

/**
 * Asks the user to join the device's hotspot (named by its QR code string) in the system Wi-Fi
 * settings.
 */
public class ChangeWifiDialog extends AssAlertDialog {

    private ChangeWifiDialog(Context context, String text) {
        super(context, null, BCLStringUtils.getString(R.string.cl_tips), text);
    }

    public static ChangeWifiDialog createDialog(Context context, Host host) {
        // A null host puts an empty string into the message.
        String ssid = host == null ? "" : host.getStrQrcode();
        return new ChangeWifiDialog(context, BCLStringUtils.getString(R.string.cl_change_wifi_tip, ssid));
    }

    /** Opens the system Wi-Fi settings. */
    public static void openSystemChangeWifiActivity(Context context) {
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        // Starting an activity from a context that is not an activity, such as the application
        // context, needs the new-task flag.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void openSystemChangeWifiActivity(androidx.fragment.app.Fragment fragment) {
        fragment.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
    }
}
