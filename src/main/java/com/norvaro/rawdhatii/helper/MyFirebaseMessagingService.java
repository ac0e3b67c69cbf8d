/*
 * Turns each incoming Firebase Cloud Messaging message into a system notification that opens
 * SplashActivity_. onMessageReceived picks a title and body, preferring the s_title and s_body
 * data keys; it uses the notification's own body only when the data payload is empty.
 * showNotification then builds and posts the notification, choosing the builder setup and channel
 * by API level. A message that yields no body posts nothing.
 */
package com.norvaro.rawdhatii.helper;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.Html;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.norvaro.rawdhatii.R;
import com.norvaro.rawdhatii.modules.Splash.SplashActivity_;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * A null or empty body returns without posting anything.
     */
    private void showNotification(String title, String messageBody) {
        if (messageBody != null && !messageBody.isEmpty()) {
            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Intent intent = new Intent(this, SplashActivity_.class);

            // A random request code gives each message its own PendingIntent. With
            // FLAG_UPDATE_CURRENT, a repeated code with an equal intent would update the existing
            // one instead.
            PendingIntent resultPendingIntent = PendingIntent.getActivity(this, new Random().nextInt(), intent, PendingIntent.FLAG_UPDATE_CURRENT);

            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                // The channel id "channel id" must match the channel created below, or on API 26
                // and later the notification is not shown.
                NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, "channel id");
                mBuilder.setSmallIcon(R.mipmap.ic_launcher);
                mBuilder.setContentTitle(title);
                mBuilder.setContentIntent(resultPendingIntent);
                mBuilder.setContentText(messageBody);
                mBuilder.setColor(getResources().getColor(R.color.green));
                mBuilder.setAutoCancel(true);
                mBuilder.setDefaults(NotificationCompat.DEFAULT_ALL);
                mBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);

                NotificationCompat.BigTextStyle bigText = new NotificationCompat.BigTextStyle();
                bigText.setBigContentTitle(title);
                bigText.bigText(messageBody);

                mBuilder.setStyle(bigText);

                Intent okIntent = new Intent(this, SplashActivity_.class);
                // The wearable action uses the message body as its label and a fixed request code,
                // so the actions of all messages share one PendingIntent.
                PendingIntent contentIntent = PendingIntent.getActivity(this, 234, okIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                //Create the action
                NotificationCompat.Action action =
                        new NotificationCompat.Action.Builder(R.mipmap.ic_launcher, messageBody, contentIntent).build();
                //Create a wearable extender and add the action
                NotificationCompat.WearableExtender extender = new NotificationCompat.WearableExtender()
                        .addAction(action);
                //Add the wearable extender to a notification builder
                mBuilder.extend(extender);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    //Notification Channel is must for Android O.
                    AudioAttributes audioAttributes = new AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                            .build();
                    String NOTIFICATION_CHANNEL_ID = "channel id";

                    // Calling this on every message still leaves a single channel, since Android
                    // treats an existing id as an update rather than a new channel.
                    NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "CHANNEL_Name", NotificationManager.IMPORTANCE_DEFAULT);
                    notificationChannel.enableLights(true);
                    notificationChannel.setSound(defaultSoundUri, audioAttributes);
                    notificationChannel.setShowBadge(true);
                    notificationChannel.setDescription("CHANNEL_Desc");
                    notificationManager.createNotificationChannel(notificationChannel);
                    // The notification id comes from the truncated nanosecond clock, so messages
                    // stack as separate entries instead of replacing each other.
                    notificationManager.notify((int) System.nanoTime(), mBuilder.build());
                } else {
                    notificationManager.notify((int) System.nanoTime(), mBuilder.build());
                }
            } else {
                // Before API 16 the title is the app name, not the chosen title, and the body is
                // rendered as HTML.
                NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this);
                mBuilder.setSmallIcon(R.mipmap.ic_launcher);
                mBuilder.setTicker(Html.fromHtml(messageBody));
                mBuilder.setContentTitle(getString(R.string.app_name));
                mBuilder.setContentText(Html.fromHtml(messageBody));

                mBuilder.setOnlyAlertOnce(true);
                mBuilder.setAutoCancel(true);
                mBuilder.setSound(soundUri);
                mBuilder.setContentIntent(resultPendingIntent);
                notificationManager.notify((int) System.nanoTime(), mBuilder.build());
            }
        }
    }

    /**
     * For example, a message with a notification part and data {s_title: "A"} but no s_body leaves
     * messageBody null. Nothing is then shown, even if the notification part has a body.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        String title = getString(R.string.app_name);
        String messageBody = null;

        // When both a notification part and data are present, only the data keys are read; the
        // title stays the app name unless s_title is given.
        if (remoteMessage.getNotification() != null) {
            if (remoteMessage.getData().size() > 0) {
                JSONObject object = new JSONObject(remoteMessage.getData());
                // A JSONException here is ignored, keeping any title or body read before it.
                try {
                    if (object.has("s_title")) {
                        title = object.getString("s_title");
                    }
                    if (object.has("s_body")) {
                        messageBody = object.getString("s_body");
                    }
                } catch (JSONException e) {
                }
            } else {
                messageBody = remoteMessage.getNotification().getBody();
            }
        } else {
            if (remoteMessage.getData().size() > 0) {
                JSONObject object = new JSONObject(remoteMessage.getData());
                try {
                    if (object.has("s_title"))
                        title = object.getString("s_title");
                    if (object.has("s_body")) {
                        messageBody = object.getString("s_body");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        showNotification(title, messageBody);
    }

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
    }
}
