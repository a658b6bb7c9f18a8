/*
 * Turns incoming Firebase Cloud Messaging messages into system notifications that open the splash
 * activity when tapped. onMessageReceived checks the data payload for a title and body pair and
 * the notification payload separately, and calls showNotification once for each that is present,
 * so a message carrying both posts two notifications. Each notification draws a random id that
 * serves both as its notification id and as its PendingIntent request code.
 */
package com.dranodex.calltaxi.services;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.dranodex.calltaxi.R;
import com.dranodex.calltaxi.utils.DeviceUtils;
import com.dranodex.calltaxi.activities.HK_SplashActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {


        if (remoteMessage != null) {

            Map<String, String> data = remoteMessage.getData();

            if (data.containsKey("notification_title") && data.containsKey("notification_body")) {
                // The id is a random int from 0 to 29999; two messages that draw the same id share
                // it, and the later notify replaces the earlier notification.
                showNotification((int) (Math.random() * 30000), data.get("notification_title"), data.get("notification_body"));
             }

            // Checked independently of the data keys above, not as an else branch.
            if (remoteMessage.getNotification() != null) {
                showNotification((int) (Math.random() * 30000), remoteMessage.getNotification().getTitle(), remoteMessage.getNotification().getBody());
            }
        }
    }

    //Private Methods
    private void showNotification(int notificationId, String titleOfMessage, String textOfMessage) {

        // The log call is wrapped so any exception it throws cannot stop the notification from
        // being shown.
        try {
            DeviceUtils.log(1, "CallTaxi", textOfMessage);
        } catch (Exception ex) {
        }

        //Build the notification
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.bigText(textOfMessage);

        //Manage Click on Notification
        Intent intent = new Intent(this, HK_SplashActivity.class);
        // With CLEAR_TOP, if the splash activity is already in the task, the activities above it
        // are finished so it ends up on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT allows this intent to be sent only once, so each notification gets its own
        // (its id as the request code); FLAG_IMMUTABLE is required from Android 12 on.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationId, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // The collapsed view shows the body through setContentText, and the big-text style shows
        // the whole body once the notification is expanded; auto-cancel removes it when tapped.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.notification_icon)
                .setContentTitle(titleOfMessage)
                .setContentText(textOfMessage)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent)
                .setColor(Color.parseColor("#ff0000"))
                .setStyle(bigTextStyle);

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // Build the notification and issues it with notification manager.
        notificationManager.notify(notificationId, notificationBuilder.build());
    }
}
