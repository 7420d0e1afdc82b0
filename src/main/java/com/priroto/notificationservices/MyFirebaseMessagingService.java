/*
 * Handles Firebase Cloud Messaging events: it saves each refreshed device token in AppPreferences
 * and turns data messages into system notifications. onMessageReceived acts only when the user is
 * logged in and notifications are on. It parses the "message" data field, raises the stored unread
 * count, and calls createNotification, which picks the target activity by type. sendNotification
 * then builds and posts the notification, and sends a local broadcast when the home page is
 * visible. mBuilder and mNotificationManager are rebuilt for every notification.
 */
package com.priroto.notificationservices;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.priroto.R;
import com.priroto.activities.ArticlesDetailActivity;
import com.priroto.activities.MyApplication;
import com.priroto.activities.NotificationActivity;
import com.priroto.apppreferences.AppPreferences;
import com.priroto.bean.responsebean.PushNotificationParentResponseBean;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Random;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "FCM Service";
    /**
     * Every notification uses this channel id on Android O and later. Creating the channel again
     * with the same id on each post does not add a second channel.
     */
    public static final String NOTIFICATION_CHANNEL_ID = "10001";
    private NotificationManager mNotificationManager;
    private NotificationCompat.Builder mBuilder;
    private String mNotificationType = "";

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        Log.e(TAG, "Refreshed token: " + s);
        AppPreferences.INSTANCE.setDeviceToken(s);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Messages that arrive while logged out or with notifications off are dropped, and the
        // count is left unchanged.
        if (AppPreferences.INSTANCE.isLogin() && AppPreferences.INSTANCE.isNotificationON()) {
            Log.e(TAG, "From: Notification" + remoteMessage.toString());
            // The payload is JSON taken from the data map's "message" key. If parsing gives null
            // or no type, nothing is shown and the count is not touched.
            String mMessage = remoteMessage.getData().get("message");
            PushNotificationParentResponseBean parentResponseBean = PushNotificationParentResponseBean.fromJson(mMessage);
            if (parentResponseBean != null && parentResponseBean.push_notification_type != null) {
                // Type "1" opens the article. Any other type is passed on as "2" and opens the
                // notification list.
                if (parentResponseBean.push_notification_type.equals("1")) {
                    // The count is stored as a string, so it is parsed, incremented and stored
                    // back: "4" becomes "5". A stored value that is not a number makes parseInt
                    // throw.
                    AppPreferences.INSTANCE.setNOtificationCount((Integer.parseInt(AppPreferences.INSTANCE.getNotificationCount()) + 1)+"");
                    // The app's name is the notification title and the pushed title its text.
                    createNotification("SportsFeed.example", parentResponseBean.title, parentResponseBean.article_id, "1");

                } else {
                    AppPreferences.INSTANCE.setNOtificationCount((Integer.parseInt(AppPreferences.INSTANCE.getNotificationCount()) + 1)+"");
                    createNotification("SportsFeed.example", parentResponseBean.title, parentResponseBean.article_id, "2");

                }
            }
        }
    }

    /**
     * Type "1" opens ArticlesDetailActivity with the article id and a from_where marker. Any other
     * type opens NotificationActivity with no extras, so articleId is not used on that path.
     */
    public void createNotification(String title, String message, String articleId, String type) {
        if (type.equals("1")) {
            Intent intent = new Intent(this, ArticlesDetailActivity.class);
            intent.putExtra("from_where", "from_push_notifcation");
            intent.putExtra("article_id", articleId);
            sendNotification(intent, title, message);
        } else {
            Intent intent = new Intent(this, NotificationActivity.class);
            sendNotification(intent, title, message);
        }
    }

    private void sendNotification(Intent intent, String title, String message) {

        // A service has no task of its own, so the activity launched from the notification needs a
        // new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        Random random = new Random();
        // The id is between 0 and 99 and serves both as the notification id and as the
        // PendingIntent request code. Posting with an id that is already showing replaces that
        // notification.
        int notificationId = random.nextInt(100);

        // The notification's ID is the request code, so each notification keeps its own
        // article_id.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationId /* Request code */, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        // This constructor sets no channel, so setChannelId further down supplies one on Android O
        // and later.
        mBuilder = new NotificationCompat.Builder(this);
        mBuilder.setSmallIcon(R.mipmap.icon_push_notification);

        mBuilder.setContentTitle(title)
                .setColor(getResources().getColor(R.color.colorPink))
                .setContentText(message)
                .setAutoCancel(true)
                .setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
                .setContentIntent(pendingIntent);
        mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

        // Notification channels exist only from Android O. On older versions this block is skipped
        // and the notification is posted without a channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "NOTIFICATION_CHANNEL_NAME", importance);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.enableVibration(true);
            notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            mBuilder.setChannelId(NOTIFICATION_CHANNEL_ID);
            mNotificationManager.createNotificationChannel(notificationChannel);
        }

        mNotificationManager.notify(notificationId, mBuilder.build());

        // Casts the application context to MyApplication, so the app's Application class must be
        // MyApplication. The "home_page_open" broadcast is only sent while isHomePageVisible is
        // set.
        if (((MyApplication) getApplicationContext()).isHomePageVisible) {
            // send broadcast to home activity
            Intent intent1 = new Intent("home_page_open");
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent1);

        }
    }
}
