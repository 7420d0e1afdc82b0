/*
 * Robolectric tests for MyFirebaseMessagingService: a data message whose message field holds JSON
 * becomes a system notification and raises the stored notification count. Type "1" opens
 * ArticlesDetailActivity with the article_id, type "2" opens NotificationActivity. Nothing is
 * shown or counted unless the user is signed in with notifications on.
 */
package com.priroto.notificationservices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;
import com.priroto.activities.ArticlesDetailActivity;
import com.priroto.activities.NotificationActivity;
import com.priroto.apppreferences.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    /**
     * The title is "New preview " plus the article id, so a notification's text can be matched to
     * the id in its intent.
     */
    private static RemoteMessage push(String type, String articleId) {
        return new RemoteMessage.Builder("priroto").addData("message",
                "{\"push_notification_type\":\"" + type + "\",\"title\":\"New preview " + articleId + "\",\"article_id\":\"" + articleId + "\"}").build();
    }

    private static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void aPushBecomesANotificationAndCountsUp() {
        AppPreferences.INSTANCE.setLogin(true);
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.onMessageReceived(push("1", "101"));
        // The count is kept as a string and starts from "0", so one push gives "1".
        assertEquals("1", AppPreferences.INSTANCE.getNotificationCount());
        Notification notification = shadowOf(notifications()).getAllNotifications().get(0);
        assertEquals("New preview 101", shadowOf(notification).getContentText());
        assertEquals(ArticlesDetailActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        assertEquals("101", shadowOf(notification.contentIntent).getSavedIntent().getStringExtra("article_id"));

        // Each notification shown opens its own article, the older one too.
        service.onMessageReceived(push("1", "102"));
        // Every notification's own pending intent must still carry its article id, so a later push
        // must not overwrite the extras of an earlier one.
        for (Notification shown : shadowOf(notifications()).getAllNotifications()) {
            assertEquals(shadowOf(shown).getContentText(), "New preview " + shadowOf(shown.contentIntent).getSavedIntent().getStringExtra("article_id"));
        }

        service.onMessageReceived(push("2", ""));
        // Three pushes give a count of 3, type "2" included even with an empty article id.
        assertEquals("3", AppPreferences.INSTANCE.getNotificationCount());
        assertTrue(shadowOf(notifications()).getAllNotifications().stream().anyMatch(other ->
                NotificationActivity.class.getName().equals(shadowOf(other.contentIntent).getSavedIntent().getComponent().getClassName())));
    }

    @Test
    public void nothingShowsWhenSwitchedOffOrSignedOut() {
        // The first push comes while signed out, the second while signed in with notifications
        // off; neither shows anything nor moves the count from "0".
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.onMessageReceived(push("1", "101"));
        AppPreferences.INSTANCE.setLogin(true);
        AppPreferences.INSTANCE.setNotificationON(false);
        service.onMessageReceived(push("1", "101"));
        assertEquals(0, shadowOf(notifications()).size());
        assertEquals("0", AppPreferences.INSTANCE.getNotificationCount());
    }
}
