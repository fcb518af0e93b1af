/*
 * Shows a one-button dialog with the saved APK path once the app's own DownloadManager download
 * has finished. An Activity registers the shared UpdataBroadcastReceiver for
 * ACTION_DOWNLOAD_COMPLETE on Android 7.0 and later. onReceive matches the broadcast's download id
 * against the id stored under "refernece" in the "downloadcomplete" preferences and checks that
 * the file is available. It then sets a process-wide flag and opens the dialog on the receiver's
 * current Activity. The id and path come from preferences that this class only reads.
 */
package com.dranonix.updateinstallmodule;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;

import com.mobile.commonlibrary.R;
import com.mobile.commonlibrary.common.common.AppMacro;
import com.mobile.commonlibrary.common.widget.dialog.AssOneBtnDialog;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

public class UpdateInstallManager {
    private static UpdateInstallManager updateInstallManager;
    private AssOneBtnDialog dialog;
    private UpdataBroadcastReceiver updataBroadcastReceiver;

    public static UpdateInstallManager getInstance() {
        if (updateInstallManager == null) {
            synchronized (UpdateInstallManager.class) {
                if (updateInstallManager == null) {
                    updateInstallManager = new UpdateInstallManager();
                }
            }
        }
        return updateInstallManager;
    }

    private UpdateInstallManager() {

    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent dataIntent) {
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions,
                                           int[] grantResults) {

    }

    /**
     * 安卓7.0以上设备调用
     * @param activity
     */
    public void registerUpdateBroadcastReceiver(Activity activity) {
        if (activity == null) {
            BCLLog.e("activity == null");
            return;
        }
        // Below API 24 nothing is registered, so the dialog is never shown there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            IntentFilter intentFilter = new IntentFilter();
            // Created once and reused by later registrations. Each registration binds it to the
            // Activity passed in, so the dialog opens on the latest one.
            if (updataBroadcastReceiver == null) {
                updataBroadcastReceiver = new UpdataBroadcastReceiver(activity);
            } else {
                updataBroadcastReceiver.activity = activity;
            }
            intentFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
            // Android 13 and later accept an explicit export flag in registerReceiver; here the
            // receiver is registered as exported.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                activity.registerReceiver(updataBroadcastReceiver, intentFilter, Context.RECEIVER_EXPORTED);
            } else {
                activity.registerReceiver(updataBroadcastReceiver, intentFilter);
            }
        }
    }

    private void showDownloadDialog(Activity mContext) {
        if(mContext == null){
            return;
        }
        if (dialog != null) {
            dialog.dismiss();
        }
        SharedPreferences preferences = mContext.getSharedPreferences("downloadcomplete", Context.MODE_PRIVATE);
        String filePath = preferences.getString("downpath","");
        // The OK listener reads the dialog field when pressed, so it dismisses whichever dialog is
        // current at that moment.
        dialog = new AssOneBtnDialog(mContext, new AssOneBtnDialog.DialogListener() {
            @Override
            public void onOk() {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        }, BCLStringUtils.format("%s:%s",BCLStringUtils.getString(R.string.cl_download_apk_worn),filePath));
        dialog.show();
    }

    public void unRegisterUpdateBroadcastReceiver(Activity activity) {
        if (activity == null) {
            BCLLog.e("activity == null");
            return;
        }
        if (updataBroadcastReceiver != null) {
            // unregisterReceiver throws IllegalArgumentException if this receiver is not
            // registered on that Activity, so each call must pair with an earlier registration.
            activity.unregisterReceiver(updataBroadcastReceiver);
            // The reference is cleared only on a match, so unregistering an older Activity leaves
            // the current dialog target in place.
            if (updataBroadcastReceiver.activity == activity) {
                updataBroadcastReceiver.activity = null;
            }
        }
    }

    /**
     * Non-static so it can call showDownloadDialog on the manager. If its activity is null when a
     * matching download completes, the flag is still set and showDownloadDialog returns, so that
     * dialog is never shown.
     */
    public class UpdataBroadcastReceiver extends BroadcastReceiver {
        private Activity activity;

        public UpdataBroadcastReceiver(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if(context == null){
                return;
            }
            if(intent == null){
                return;
            }
            // This class sets the flag to 1 and never resets it, so at most one dialog appears per
            // process unless other code sets it back.
            if(AppMacro.REQUEST_APP_RESOURCE==1){
                //已处理过下载完成的请求
                return;
            }
            //安装APP的下载id
            long intervalId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            SharedPreferences preferences = context.getSharedPreferences("downloadcomplete",Context.MODE_PRIVATE);
            if (null == preferences){
                return;
            }
            long downLoadRefernece = preferences.getLong("refernece", 0 );
            // Example: a broadcast with no id extra yields -1, and a missing stored reference
            // yields 0, so they differ and the broadcast is ignored; only the download whose id
            // was saved passes.
            if (downLoadRefernece!=intervalId) {
                // 两个id不一样，不是安装APP的请求
                return;
            }
            DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            if (null == manager){
                return;
            }
            //下载好了的apk的uri
            Uri downloadApkUri = manager.getUriForDownloadedFile(intervalId);
            // getUriForDownloadedFile returns null when the download did not succeed, so a failed
            // download ends here without setting the flag.
            if (null == downloadApkUri){
                return;
            }
            AppMacro.REQUEST_APP_RESOURCE=1;
            showDownloadDialog(activity);
        }
    }
}
