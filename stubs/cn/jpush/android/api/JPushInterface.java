/*
 * Stand-in for the JPush SDK's JPushInterface (cn.jpush.android.api), which no registry serves.
 * A plain local push client: it keeps its stopped state, its tags and a registration id made on
 * this phone. As the push server it delivers, once each, the alarms the device stand-in
 * (com.mobile.standin.AlarmStandIn) holds for the devices of the tagged users, less the Aliyun-connected
 * ones (see deliver).
 */
package cn.jpush.android.api;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mobile.jni.ShadowBusinessJNIAPI;
import com.mobile.standin.AlarmStandIn;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

public class JPushInterface {

    private static boolean debugMode;
    private static boolean stopped;
    private static String registrationId = "";
    private static final Set<String> TAGS = new LinkedHashSet<>();
    private static String lastOpenedMessageId;
    /** The alarm ids already pushed. */
    private static final Set<String> PUSHED = new HashSet<>();

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static synchronized void init(Context context) {
        if (registrationId.isEmpty()) {
            registrationId = UUID.randomUUID().toString().replace("-", "");
        }
        stopped = false;
    }

    public static synchronized String getRegistrationID(Context context) {
        return registrationId;
    }

    public static synchronized boolean isPushStopped(Context context) {
        return stopped;
    }

    public static synchronized void stopPush(Context context) {
        stopped = true;
    }

    public static synchronized void resumePush(Context context) {
        stopped = false;
    }

    public static void clearAllNotifications(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancelAll();
        }
    }

    /** Replaces the tags of this phone. */
    public static synchronized void setTags(Context context, int sequence, Set<String> tags) {
        TAGS.clear();
        if (tags != null) {
            TAGS.addAll(tags);
        }
        deliver(context);
    }

    public static synchronized void deleteTags(Context context, int sequence, Set<String> tags) {
        if (tags != null) {
            TAGS.removeAll(tags);
        }
    }

    public static synchronized void cleanTags(Context context, int sequence) {
        TAGS.clear();
    }

    public static synchronized void reportNotificationOpened(Context context, String msgId, byte whichPushSDK) {
        lastOpenedMessageId = msgId;
    }

    /**
     * The push server: each alarm of the tagged users' devices not pushed yet is posted as a
     * notification (title the device's caption, text the alarm's description) and broadcast as
     * NOTIFICATION_RECEIVED; tapping the notification broadcasts NOTIFICATION_OPENED. Both carry in
     * cn.jpush.android.EXTRA the alarm's {"id","alarmTypeId","hostId"}.
     */
    private static synchronized void deliver(Context context) {
        if (stopped) {
            return;
        }
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        manager.createNotificationChannel(new NotificationChannel("jpush", "Push", NotificationManager.IMPORTANCE_DEFAULT));
        String app = context.getPackageName();
        try {
            for (String tag : TAGS) {
                JSONArray hosts = new JSONArray(ShadowBusinessJNIAPI.devicesOfTag(tag));
                for (int i = 0; i < hosts.length(); i++) {
                    JSONObject host = hosts.getJSONObject(i);
                    if (host.optInt("connType") == 3) {
                        continue; // an Aliyun-connected device: its alarms come by Ali push (com.aliyun.iot.push.PushManager)
                    }
                    JSONArray alarms = new JSONObject(AlarmStandIn.list(host.getString("id"), -1, "", 0, 0, null, null))
                            .getJSONArray("content");
                    for (int j = 0; j < alarms.length(); j++) {
                        JSONObject alarm = alarms.getJSONObject(j);
                        if (!PUSHED.add(alarm.getString("id"))) {
                            continue;
                        }
                        int id = PUSHED.size();
                        Bundle extras = new Bundle();
                        extras.putString("cn.jpush.android.MSG_ID", alarm.getString("id"));
                        extras.putInt("cn.jpush.android.NOTIFICATION_ID", id);
                        extras.putString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE", host.optString("caption"));
                        extras.putString("cn.jpush.android.ALERT", alarm.optString("description"));
                        extras.putString("cn.jpush.android.EXTRA", new JSONObject().put("id", alarm.getString("id"))
                                .put("alarmTypeId", alarm.getInt("alarmTypeId")).put("hostId", alarm.getString("hostId")).toString());
                        Intent opened = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").setPackage(app).addCategory(app).putExtras(extras);
                        manager.notify(id, new Notification.Builder(context, "jpush").setSmallIcon(android.R.drawable.stat_notify_chat)
                                .setContentTitle(host.optString("caption")).setContentText(alarm.optString("description")).setAutoCancel(true)
                                .setContentIntent(PendingIntent.getBroadcast(context, id, opened, PendingIntent.FLAG_IMMUTABLE)).build());
                        context.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_RECEIVED").setPackage(app).addCategory(app).putExtras(extras));
                    }
                }
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
