/*
 * Builds a bottom list of fixed percentages. When one is tapped, it writes that value as the disk
 * reserved space into the SDK's system config and reports the value and whether the write
 * happened. The list panel closes itself before this callback runs. Callers build it with the
 * static factory, may set a hint, and then call showBottom.
 */
package com.mobile.commonlibrary.common.widget.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.mobile.common.vo.SystemConfig;
import com.mobile.tddatasdk.sdk.TDDataSDK;

import java.util.Arrays;
import java.util.List;

/**
 * Choice of the phone space kept free when downloading and recording (percent of the storage);
 * the value chosen is saved in the system config.
 */
public class SetDiskReservedDialog {

    public interface OnSetDiskReservedResultListener {
        void onSetDiskReservedResult(String diskReserved, boolean isSetSuccess);
    }

    private static final List<String> VALUES = Arrays.asList("5", "10", "15", "20", "25", "30");

    private final AssButtomDialog dialog;
    private String tipContent;

    private SetDiskReservedDialog(Activity activity, final OnSetDiskReservedResultListener listener) {
        dialog = new AssButtomDialog(activity, VALUES, position -> {
            // position indexes VALUES, the same list the panel shows, so row 2, for example, is
            // "15".
            String value = VALUES.get(position);
            // success stays false when there is no config or when any step throws; the listener is
            // told in both cases.
            boolean success = false;
            try {
                SystemConfig config = TDDataSDK.getInstance().getSystemConfig();
                if (config != null) {
                    config.setDisk_reserved_space(Integer.parseInt(value));
                    TDDataSDK.getInstance().setSystemConfig(config);
                    success = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (listener != null) {
                listener.onSetDiskReservedResult(value, success);
            }
        });
    }

    public static SetDiskReservedDialog buildSetDiskReservedDialog(Activity activity, OnSetDiskReservedResultListener listener) {
        return new SetDiskReservedDialog(activity, listener);
    }

    /** A hint shown above the choices. */
    public void setTipContent(String tipContent) {
        this.tipContent = tipContent;
        TextView title = dialog.findViewById(com.mobile.commonlibrary.R.id.title);
        title.setText(tipContent);
        // A null hint hides the title row again, while an empty string still shows it.
        title.setVisibility(tipContent == null ? View.GONE : View.VISIBLE);
    }

    public void showBottom(View parent) {
        dialog.showBottom(parent);
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
