/*
 * Stand-in for Aliyun push's MessageReceiver (com.alibaba.sdk.android.push), which no registry
 * serves. A broadcast receiver that turns the push broadcasts below into the callbacks an app
 * overrides: a notification shown, one opened, one removed, or a plain message.
 */
package com.alibaba.sdk.android.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.sdk.android.push.notification.CPushMessage;

import java.util.HashMap;
import java.util.Map;

public abstract class MessageReceiver extends BroadcastReceiver {

    public static final String ACTION_NOTIFICATION = "com.alibaba.sdk.android.push.NOTIFICATION";
    public static final String ACTION_NOTIFICATION_OPENED = "com.alibaba.sdk.android.push.NOTIFICATION_OPENED";
    public static final String ACTION_NOTIFICATION_REMOVED = "com.alibaba.sdk.android.push.NOTIFICATION_REMOVED";
    public static final String ACTION_MESSAGE = "com.alibaba.sdk.android.push.MESSAGE";

    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_SUMMARY = "summary";
    /** For a notification shown: a Bundle of strings; for one opened: the JSON text of that map. */
    public static final String EXTRA_MAP = "extraMap";
    public static final String EXTRA_MESSAGE_ID = "messageId";
    public static final String EXTRA_CONTENT = "content";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (ACTION_NOTIFICATION.equals(action)) {
            Map<String, String> extraMap = new HashMap<>();
            Bundle bundle = intent.getBundleExtra(EXTRA_MAP);
            if (bundle != null) {
                for (String key : bundle.keySet()) {
                    extraMap.put(key, bundle.getString(key));
                }
            }
            onNotification(context, intent.getStringExtra(EXTRA_TITLE), intent.getStringExtra(EXTRA_SUMMARY), extraMap);
        } else if (ACTION_NOTIFICATION_OPENED.equals(action)) {
            String extraMap = intent.getStringExtra(EXTRA_MAP);
            // This stub picks the no-action callback by a null or empty extra map, not by the open
            // type set on the push as Aliyun push does.
            if (extraMap == null || extraMap.isEmpty()) {
                onNotificationClickedWithNoAction(context, intent.getStringExtra(EXTRA_TITLE),
                        intent.getStringExtra(EXTRA_SUMMARY), extraMap);
            } else {
                onNotificationOpened(context, intent.getStringExtra(EXTRA_TITLE),
                        intent.getStringExtra(EXTRA_SUMMARY), extraMap);
            }
        } else if (ACTION_NOTIFICATION_REMOVED.equals(action)) {
            onNotificationRemoved(context, intent.getStringExtra(EXTRA_MESSAGE_ID));
        } else if (ACTION_MESSAGE.equals(action)) {
            onMessage(context, new CPushMessage(intent.getStringExtra(EXTRA_MESSAGE_ID),
                    intent.getStringExtra(EXTRA_TITLE), intent.getStringExtra(EXTRA_CONTENT)));
        }
    }

    public void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
    }

    public void onMessage(Context context, CPushMessage message) {
    }

    public void onNotificationOpened(Context context, String title, String summary, String extraMap) {
    }

    protected void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) {
    }

    /**
     * onReceive in this stub never calls this method; Aliyun push can call it for notifications
     * that arrive while the app is in the foreground.
     */
    protected void onNotificationReceivedInApp(Context context, String title, String summary,
                                               Map<String, String> extraMap, int openType, String openActivity, String openUrl) {
    }

    protected void onNotificationRemoved(Context context, String messageId) {
    }
}
