// Stand-in for the Aliyun IoT SDK (push), which no registry serves: only the members the app calls.
package com.aliyun.iot.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.push.MessageReceiver;
import com.aliyun.iot.aep.sdk.apiclient.IoTAPIClientImpl;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequestBuilder;
import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.mobile.standin.AlarmStandIn;

import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Push registration: remembers whether the signed-in user is bound to this phone. Bound, it stands in for the
 * Ali push server too: each alarm event (AlarmStandIn) of the Aliyun devices the signed-in account lists, not
 * pushed yet, is posted as a notification (title the device's name, text the alarm's description) and told to the
 * app's Ali push receiver (MessageReceiver's NOTIFICATION), and reaches the app's FCM messaging service as a data
 * message (Ali push's FCM channel); tapping the notification sends NOTIFICATION_OPENED. Both carry the event's
 * {iotId, eventId, alarmType, eventTimestamp, eventType}.
 */
public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private boolean bound;
    /** The alarm events already pushed. */
    private final Set<String> pushed = new HashSet<>();

    public static PushManager getInstance() { return INSTANCE; }

    public void bindUser() {
        bound = true;
        deliver(AApplication.getInstance());
    }

    public void unbindUser() { bound = false; }

    public boolean isBound() { return bound; }

    private synchronized void deliver(Context context) {
        JSONArray devices = new JSONArray();
        IoTAPIClientImpl.getInstance().send(new IoTRequestBuilder().setPath("/uc/listBindingByAccount").build(),
                new com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback() {
                    @Override
                    public void onFailure(com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest request, Exception e) {
                    }

                    @Override
                    public void onResponse(com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest request,
                                           com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse response) {
                        devices.addAll(((JSONObject) response.getData()).getJSONArray("data"));
                    }
                });
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        manager.createNotificationChannel(new NotificationChannel("alipush", "Push", NotificationManager.IMPORTANCE_DEFAULT));
        String app = context.getPackageName();
        try {
            for (int i = 0; i < devices.size(); i++) {
                JSONObject device = devices.getJSONObject(i);
                String title = device.getString("nickName") != null ? device.getString("nickName") : device.getString("deviceName");
                org.json.JSONArray events = AlarmStandIn.aliEvents(List.of(device.getString("iotId")), 0, 0, 0, 0);
                for (int j = 0; j < events.length(); j++) {
                    org.json.JSONObject event = events.getJSONObject(j);
                    if (!pushed.add(event.getString("id"))) {
                        continue;
                    }
                    int id = 1000 + pushed.size();
                    String summary = event.optString("strDescription");
                    // the event's parameters, with its type as the cloud's event details name it (eventType)
                    org.json.JSONObject ext = new org.json.JSONObject(event.getJSONObject("extData").getString("extParam"));
                    String extra = ext.put("eventType", ext.optInt("alarmType")).toString();
                    Intent opened = new Intent(MessageReceiver.ACTION_NOTIFICATION_OPENED).setPackage(app)
                            .putExtra(MessageReceiver.EXTRA_TITLE, title).putExtra(MessageReceiver.EXTRA_SUMMARY, summary)
                            .putExtra(MessageReceiver.EXTRA_MAP, extra);
                    manager.notify(id, new Notification.Builder(context, "alipush").setSmallIcon(android.R.drawable.stat_notify_chat)
                            .setContentTitle(title).setContentText(summary).setAutoCancel(true)
                            .setContentIntent(PendingIntent.getBroadcast(context, id, opened, PendingIntent.FLAG_IMMUTABLE)).build());
                    Bundle map = new Bundle();
                    for (java.util.Iterator<String> k = ext.keys(); k.hasNext(); ) {
                        String key = k.next();
                        map.putString(key, ext.getString(key));
                    }
                    context.sendBroadcast(new Intent(MessageReceiver.ACTION_NOTIFICATION).setPackage(app)
                            .putExtra(MessageReceiver.EXTRA_TITLE, title).putExtra(MessageReceiver.EXTRA_SUMMARY, summary)
                            .putExtra(MessageReceiver.EXTRA_MAP, map));
                    Bundle data = new Bundle(map);
                    data.putString("from", "alipush");
                    data.putString("google.message_id", event.getString("id"));
                    data.putString("title", title);
                    data.putString("summary", summary);
                    toMessagingService(context, new RemoteMessage(data));
                }
            }
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** FCM hands the message to the app's messaging service (the one its manifest names for MESSAGING_EVENT). */
    private static void toMessagingService(Context context, RemoteMessage message) {
        List<ResolveInfo> found = context.getPackageManager().queryIntentServices(
                new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(context.getPackageName()), 0);
        for (ResolveInfo info : found) {
            try {
                Service service = (Service) Class.forName(info.serviceInfo.name).getDeclaredConstructor().newInstance();
                Method attach = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
                attach.setAccessible(true);
                attach.invoke(service, context);
                ((FirebaseMessagingService) service).onMessageReceived(message);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
