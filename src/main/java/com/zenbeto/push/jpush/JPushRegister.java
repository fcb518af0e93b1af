/*
 * Keeps the device's JPush tags matched to a set of host ids. Tags are replaced only when a system
 * config exists, the set is non-empty and notifications are allowed; otherwise all tags are
 * cleared. REGISTER_SEQUENCE and DELETE_SEQUENCE are passed as JPush sequence numbers, and a
 * TagAliasOperatorHelper callback flag is reset before each set or delete. The class also provides
 * a connectivity check and a receiver that logs the app's own message broadcasts.
 */
package com.zenbeto.push.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.jpush.android.api.JPushInterface;

import com.mobile.commonlibrary.common.utils.CommonUtil;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.dranonix.bclloglibrary.core.BCLLog;

import java.util.Set;

/**
 * Sets and deletes the JPush tags of the device
 *
 */

public class JPushRegister {

    public static final String MESSAGE_RECEIVED_ACTION = "com.mobile.DranonixLink.MESSAGE_RECEIVED_ACTION";
    public static final String KEY_TITLE = "title";
    public static final String KEY_MESSAGE = "message";

    public static final String KEY_EXTRAS = "extras";

    public static final int REGISTER_SEQUENCE = 1;
    public static final int DELETE_SEQUENCE = 2;
    private static final String TAG = "JPush";
    private Context con = null;

    public JPushRegister() {
    }

    /**
     * 设置 JPush host id 标签
     *
     * @param con
     * @param hostIdTags
     */
    public void setJPushHostsTags(Context con, Set<String> hostIdTags) {
        if (con == null) {
            return;
        }
        this.con = con;

        // The system config is checked before the set size, so with no config the tags are cleared
        // even for a non-empty set.
        if (TDDataSDK.getInstance().getSystemConfig() == null) {
            JPushInterface.cleanTags(con, DELETE_SEQUENCE);
            return;
        }

        if (hostIdTags.size() == 0) {
            JPushInterface.cleanTags(con, DELETE_SEQUENCE);
            return;
        }
        if (CommonUtil.checkNotifySetting(con)) {
            // A stopped push service is resumed and old notifications are cleared before the new
            // tags are applied.
            if (JPushInterface.isPushStopped(con)) {
                JPushInterface.resumePush(con);
                JPushInterface.clearAllNotifications(con);
            }
            TagAliasOperatorHelper.setIsRegisterCallBack(false);
            // setTags replaces the whole tag set, so hosts left out of hostIdTags lose their tag.
            JPushInterface.setTags(con, REGISTER_SEQUENCE, hostIdTags);
        } else {
            JPushInterface.cleanTags(con, DELETE_SEQUENCE);
        }
    }

    /**
     * 删除 tags
     *
     * @param con
     * @param s
     */
    public void deleteTags(Context con, Set<String> s) {
        if (con == null) {
            return;
        }
        this.con = con;
        TagAliasOperatorHelper.setIsDeleteCallBack(false);
        // Unlike cleanTags, this removes only the listed tags.
        JPushInterface.deleteTags(con, DELETE_SEQUENCE, s);
    }

    /**
     * Check device is online
     */
    public static boolean isConnected(Context context) {
        ConnectivityManager conn = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = conn.getActiveNetworkInfo();
        // Returns false when there is no active network, or when one exists but is not connected.
        return (network != null && network.isConnected());
    }


    public void showToast(final String toast, final Context context) {
    }


    // 接收推送过来的消息
    public static class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the app's own MESSAGE_RECEIVED_ACTION is handled, and only by logging.
            if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                String messge = intent.getStringExtra(KEY_MESSAGE);
                String extras = intent.getStringExtra(KEY_EXTRAS);
                BCLLog.d(TAG, "KEY_MESSAGE: " + messge + " KEY_EXTRAS: " + extras);
            }
        }
    }
}
