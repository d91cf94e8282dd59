/*
 * Tests for FCMService: each test builds a push, hands it to a freshly set-up service, then reads
 * the posted notifications from the shadow NotificationManager. The table test checks, for each
 * notification type, the title, body, channel, target activity and its exact extras. The other
 * tests cover raw intents received while the app is in the background, and a data message that
 * carries no user data.
 */
package com.fennovan.fcm;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.fennovan.AppTest;
import com.fennovan.activity.editprofile.UserProfileActivity;
import com.fennovan.activity.event.WithdrawContributions;
import com.fennovan.activity.fragment.VibeDetailActivity;
import com.fennovan.utils.chatview.chat.ChatViewActivity;
import com.fennovan.utils.comment.CommentListActivity;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** FCMService turning each pushed notification type into a notification that opens its screen. */
public class PushTest extends AppTest {

    /** The host's part: Firebase hands a data message to the app's service. */
    public static void push(String type, String title, String body, String userData) {
        // Title, body and type travel as data fields of the message.
        RemoteMessage.Builder message = new RemoteMessage.Builder("000000000000@fcm.googleapis.com")
                .addData("notification_type", type).addData("title", title).addData("body", body);
        // user_data is left out when null, which is the case the last test covers.
        if (userData != null) message.addData("user_data", userData);
        // A new service is set up for every push.
        Robolectric.setupService(FCMService.class).onMessageReceived(message.build());
    }

    public static List<Notification> posted() {
        return shadowOf(manager()).getAllNotifications();
    }

    private static NotificationManager manager() {
        return (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void eachTypePostsANotificationOpeningItsScreen() {
        // Each row holds the type, its user_data JSON, the activity expected to open, and expected
        // key/value extras. Type 7's JSON null must come through as a null extra; type 3 nests the
        // vibe id in an object; type 6 carries the body as "message".
        Object[][] cases = {
                {"1", "{\"vibe_id\":11,\"user_id\":5,\"background_color\":\"#336699\"}", VibeDetailActivity.class,
                        new String[]{"vibeID", "11", "userID", "5", "backgroundColor", "#336699"}},
                {"7", "{\"vibe_id\":12,\"user_id\":5,\"background_color\":null}", VibeDetailActivity.class,
                        new String[]{"vibeID", "12", "userID", "5", "backgroundColor", null}},
                {"2", "{\"vibe_id\":13}", CommentListActivity.class, new String[]{"vibeID", "13"}},
                {"3", "{\"vibe_id\":{\"id\":14},\"reply_id\":21,\"comment_id\":20}", CommentListActivity.class,
                        new String[]{"vibeID", "14", "reply_id", "21", "comment_id", "20", "isFrom", "notification"}},
                {"4", "{\"event_id\":30}", WithdrawContributions.class, new String[]{"event_id", "30"}},
                {"5", "{\"event_id\":31}", WithdrawContributions.class, new String[]{"event_id", "31"}},
                {"8", "{\"follower_id\":5}", UserProfileActivity.class, new String[]{"user_id", "5"}},
                {"6", "{\"conversation_id\":40,\"sender_id\":9005,\"recipient_id\":9006,\"user_id\":9005,"
                        + "\"updated_at\":\"2024-05-01T10:00:00.000Z\",\"message_id\":41,\"sender_name\":\"Ben Otim\"}",
                        ChatViewActivity.class, new String[]{"mode", "1", "conversation_id", "40", "senderID", "9005",
                        "recipientID", "9006", "user_id", "9005", "message", "Body 6", "last_msg_id", "41",
                        "last_msg_date", "2024-05-01T10:00:00.000Z", "sender_name", "Ben Otim"}},
        };
        for (Object[] c : cases) {
            // Clearing first leaves only this case's notification, so index 0 is the one to check.
            manager().cancelAll();
            push((String) c[0], "Title " + c[0], "Body " + c[0], (String) c[1]);
            assertEquals("type " + c[0], 1, posted().size());
            Notification n = posted().get(0);
            assertEquals("Title " + c[0], n.extras.getString(Notification.EXTRA_TITLE));
            assertEquals("Body " + c[0], n.extras.getString(Notification.EXTRA_TEXT));
            assertNotNull(manager().getNotificationChannel(n.getChannelId()));
            Intent opens = shadowOf(n.contentIntent).getSavedIntent();
            assertEquals(((Class<?>) c[2]).getName(), opens.getComponent().getClassName());
            String[] extras = (String[]) c[3];
            // The extras count must equal the number of pairs, so no unexpected key slips through.
            assertEquals("type " + c[0], extras.length / 2, opens.getExtras().size());
            for (int i = 0; i < extras.length; i += 2) {
                // The expected values are strings, so ids must be put into the intent as strings
                // for equals to pass.
                assertEquals("type " + c[0] + " " + extras[i], extras[i + 1], opens.getExtras().get(extras[i]));
            }
        }
    }

    @Test
    public void inTheBackgroundATokenRefreshPostsNothingAndANotificationMessageIsPostedOnce() {
        // Reporting the app's only process as cached makes it appear to be in the background.
        ActivityManager.RunningAppProcessInfo app = new ActivityManager.RunningAppProcessInfo(context().getPackageName(), 1, null);
        app.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) context().getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(List.of(app));
        FCMService service = Robolectric.setupService(FCMService.class);
        // A token refresh arrives as a raw NEW_TOKEN intent through handleIntent and must post
        // nothing.
        service.handleIntent(new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "device-token-3"));
        assertTrue(posted().isEmpty());

        // A notification message uses the gcm.n.e flag, with its fields under gcm.notification
        // keys. It must be posted exactly once and open the comment list for type 2.
        service.handleIntent(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("google.message_id", "m1")
                .putExtra("gcm.n.e", "1").putExtra("gcm.notification.title", "Title 2").putExtra("gcm.notification.body", "Body 2")
                .putExtra("gcm.notification.notification_type", "2").putExtra("gcm.notification.user_data", "{\"vibe_id\":13}"));
        assertEquals(1, posted().size());
        assertEquals("Title 2", posted().get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals(CommentListActivity.class.getName(), shadowOf(posted().get(0).contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void aMessageWithoutUserDataPostsNothing() {
        // No user_data means there is no screen to open, so no notification is posted.
        push("1", "Title", "Body", null);
        assertTrue(posted().isEmpty());
    }
}
