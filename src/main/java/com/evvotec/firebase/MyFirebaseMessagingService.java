/*
 * Turns each incoming Firebase Cloud Messaging message into a system notification that opens the
 * app's launch activity when tapped. onMessageReceived takes the title and text from the
 * notification payload, or from the data key "message" for data-only messages. It then either
 * downloads the payload's image through loadImageAndNotify or goes straight to showNotification.
 * Both paths end in showNotification, which builds the channel, styles and pending intent and
 * posts the result under a time-derived id. The shared context field is set at the start of
 * onMessageReceived and must be set before showNotification runs.
 */
package com.evvotec.firebase;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.View;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.ipayworld.R;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;

public
class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Set to this service on every message; showNotification reads it, so calling showNotification
     * before onMessageReceived would use a null context.
     */
    private Context context = null;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        context = this;

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Log.d("FirebaseMessageService", "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }

        // Null when the data payload has no "message" key; it is used as the text only when the
        // message has no notification part.
        String message = remoteMessage.getData().get("message");
        // A data-only message has no notification part; its "message" is then the text shown.
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        String title = notification == null ? null : notification.getTitle();
        String notificationMessage = notification == null ? message : notification.getBody();
        // String.valueOf turns a missing image URL into the text "null" rather than null, so any
        // message with a notification part takes the image path; there new URL("null") throws and
        // the catch posts the notification without a picture.
        String largeIcon = notification == null ? null : String.valueOf(notification.getImageUrl());

        Intent i;
        // The low 32 bits of the current time in milliseconds, used as both the notification id
        // and the intent data, so messages arriving in different milliseconds get separate
        // notifications instead of replacing one another.
        int id = (int) Calendar.getInstance().getTimeInMillis();

        i = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // CLEAR_TASK together with NEW_TASK makes a tap start the launch activity in a fresh task,
        // discarding any activities already open.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        if (largeIcon != null) {

            loadImageAndNotify(i, id, title, notificationMessage, largeIcon);
        } else {

            showNotification(i, null, id, title, notificationMessage);
        }

    }


    /**
     * Builds and posts one notification; a non-null bmp is shown as a big picture, otherwise the
     * message is shown as expandable big text. Any exception is printed and the notification is
     * then not posted.
     */
    private void showNotification(Intent i, Bitmap bmp, int id, String title, String message) {

        try {

            // A distinct data URI per id makes each intent differ under Intent.filterEquals, so
            // with request code 0 and FLAG_UPDATE_CURRENT a new PendingIntent does not overwrite
            // the one held by an earlier notification; intents carrying a "ver" extra keep their
            // own data.
            if (i != null && !i.hasExtra("ver")) {

                i.setData(Uri.parse("content://" + id));
            }

            PendingIntent contentPIntent = PendingIntent.getActivity(context.getApplicationContext(), 0, i, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);


            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            // Channels exist from Android 8.0 onward; creating the "default" channel again on each
            // message leaves an existing one in place, and the builder below must use the same id.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                if (manager != null) {

                    NotificationChannel channel = new NotificationChannel("default", getResources().getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);

                    channel.setDescription("Acme Wallet Notifications");

                    manager.createNotificationChannel(channel);

                }

            }

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, "default");
            Bitmap icon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ipay_app_icon);


            // Both branches apply the same settings; setDefaults(7) is DEFAULT_SOUND,
            // DEFAULT_VIBRATE and DEFAULT_LIGHTS combined.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                notificationBuilder.setContentIntent(contentPIntent);
                notificationBuilder.setLargeIcon(icon);
                notificationBuilder.setSmallIcon(R.mipmap.ipay_app_icon);
                notificationBuilder.setSound(soundUri);
                notificationBuilder.setAutoCancel(true);
                notificationBuilder.setOngoing(false);
                notificationBuilder.setContentTitle(title);
                notificationBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
                notificationBuilder.setDefaults(7);
                notificationBuilder.setContentText(message);
                notificationBuilder.setColor(getResources().getColor(R.color.colorPrimary));


            }else {

                notificationBuilder.setContentIntent(contentPIntent);
                notificationBuilder.setLargeIcon(icon);
                notificationBuilder.setSmallIcon(R.mipmap.ipay_app_icon);
                notificationBuilder.setSound(soundUri);
                notificationBuilder.setAutoCancel(true);
                notificationBuilder.setOngoing(false);
                notificationBuilder.setContentTitle(title);
                notificationBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
                notificationBuilder.setDefaults(7);
                notificationBuilder.setContentText(message);
                notificationBuilder.setColor(this.getResources().getColor(R.color.colorPrimary));
            }

            Notification notification;

            // Before Jelly Bean there are no expanded styles, so the notification is built plain
            // with all defaults forced on.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {

                notification = notificationBuilder.build();
                notification.defaults |= Notification.DEFAULT_ALL;

            }else {

                notificationBuilder.setContentTitle(title);
                NotificationCompat.BigTextStyle bigText = new NotificationCompat.BigTextStyle();
                bigText.bigText(message);
                notificationBuilder.setStyle(bigText);

                // setStyle keeps only the last style set, so a downloaded image replaces the
                // big-text style, and the picture's summary carries the message instead.
                if (bmp != null) {
                    NotificationCompat.BigPictureStyle pictureStyle = new NotificationCompat.BigPictureStyle();
                    pictureStyle.bigPicture(bmp);
                    pictureStyle.setBigContentTitle(title);
                    pictureStyle.setSummaryText(message);
                    notificationBuilder.setStyle(pictureStyle);
                }

                // Same intent, flags and request code as contentPIntent, so this resolves to an
                // equivalent PendingIntent.
                notificationBuilder.setContentIntent(PendingIntent.getActivity(context.getApplicationContext(), 0, i, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
                notificationBuilder.setAutoCancel(true);
                notification = notificationBuilder.build();
                notification.priority = Notification.PRIORITY_MAX;

            }


            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                // Hide the platform's right_icon view in the notification layouts.
                try {
                    // getIdentifier returns 0 when the platform has no such id, which the check
                    // below uses to skip the hiding.
                    int iconViewId = context.getResources().getIdentifier("right_icon", "id", android.R.class.getPackage().getName());

                    // The builder may leave any of these RemoteViews unset, hence each separate
                    // null check.
                    if (notification != null && iconViewId != 0) {
                        if (notification.contentView != null)
                            notification.contentView.setViewVisibility(iconViewId, View.INVISIBLE);
                        if (notification.headsUpContentView != null)
                            notification.headsUpContentView.setViewVisibility(iconViewId, View.INVISIBLE);
                        if (notification.bigContentView != null)
                            notification.bigContentView.setViewVisibility(iconViewId, View.INVISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Auto-cancel is set again on the built object, so a tap removes the notification
            // whichever branch built it.
            notification.flags |= Notification.FLAG_AUTO_CANCEL;

            // With no manager nothing is posted; posting under an id already shown replaces that
            // notification.
            if (manager != null) {
                manager.notify(id, notification);
            }

        } catch (SecurityException e) {
            e.printStackTrace();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Fetches the image on the calling thread and waits for it. decodeStream returns null for data
     * that is not an image, which leads to a text-only notification, and any URL or network error
     * falls back the same way through the catch.
     */
    public void loadImageAndNotify(Intent i, int id, String title, final String message, String url) {

        try {

            URL url_value = new URL(url);
            Bitmap bmp = null;
            HttpURLConnection conn = (HttpURLConnection) url_value.openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream inputStream = conn.getInputStream();
            bmp = BitmapFactory.decodeStream(inputStream);
            showNotification(i, bmp, id, title, message);

        } catch (Exception e) {
            e.printStackTrace();
            showNotification(i, null, id, title, message);
        }
    }
}
