/*
 * Receives Firebase messages through the Alibaba push SDK's Firebase service and, for messages
 * that carry a notification payload, shows a system notification whose tap opens HMHomeActivity.
 * The static requestCode counter gives each shown notification its own PendingIntent and
 * notification id, so sendNotification increments it before building either.
 */
package com.zenbeto.push.fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.alibaba.sdk.android.push.AgooFirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.zenbeto.R;
import com.zenbeto.main.HMHomeActivity;
import com.dranonix.bclloglibrary.core.BCLLog;

public class MyFirebaseMessagingService extends AgooFirebaseMessagingService {
    private static final String TAG = "MyFirebaseMsgService";

    /**
     * Process-wide counter used as both the PendingIntent request code and the notification id.
     * Distinct values keep each notification from replacing the previous one.
     */
    private static int requestCode = 0;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        BCLLog.d(TAG, "From: " + remoteMessage.getFrom());

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            BCLLog.d(TAG, "Message data payload: " + remoteMessage.getData());

            scheduleJob();

        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            BCLLog.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
            // Only the title and body of the notification part are shown; a message with only a
            // data payload produces no notification here.
            sendNotification(remoteMessage.getNotification().getTitle(), remoteMessage.getNotification().getBody());
        }
    }

    @Override
    public void onNewToken(String token) {

        sendRegistrationToServer(token);

    }

    private void scheduleJob() {
    }

    private void handleNow() {
        BCLLog.d(TAG, "Short lived task is done.");
    }

    private void sendRegistrationToServer(String token) {
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     *
     * @param title FCM message title received.
     * @param body  FCM message body received.
     */
    private void sendNotification(String title, String body) {
        // Incrementing first makes the first notification use id 1; the counter starts from 0
        // again in each new process.
        requestCode++;

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // The builder and the NotificationChannel created below must share this id, since on
        // Android 8.0 and later a notification is shown only if its channel exists.
        String channelId = "1";
        Intent intent = new Intent(MyFirebaseMessagingService.this, HMHomeActivity.class);
        // FLAG_ONE_SHOT lets the intent fire once, FLAG_IMMUTABLE is required on Android 12 and
        // later, and the distinct requestCode stops the system from reusing an earlier matching
        // PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getActivity(MyFirebaseMessagingService.this, requestCode, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(MyFirebaseMessagingService.this, channelId);
        notificationBuilder
                .setContentTitle(title)
                .setContentText(body)
                .setSmallIcon(R.mipmap.ic_launcher).setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher))
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);


        NotificationManager notificationManager =
                (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);


        //8.0需要设置通知渠道
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
            // Creating a channel whose id already exists adds no second channel, so repeating this
            // for every notification keeps a single channel "1".
            NotificationChannel notificationChannel =  new NotificationChannel(channelId,"notification channel", NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        notificationManager.notify(requestCode /* ID of notification */, notificationBuilder.build());
    }
}
