/*
 * Feeds hand-built RemoteMessage bundles to the FCM service under Robolectric and checks two
 * things: what it posts, read through the NotificationManager shadow, and what it hands to the
 * engine, read through the Engine call log. setUp empties that log before each test, so
 * Engine.last sees only the current test's calls. send builds the bundle, game builds the JSON
 * payload, and posted reads back every notification the shadow holds. The stacking test seeds the
 * GAME_INFO preferences before sending, and the sender-id test launches a cocojava activity before
 * calling setSenderIds.
 */
package com.velsavio.notifications.fcm;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import com.google.firebase.messaging.RemoteMessage;
import com.velsavio.engine.Engine;
import com.velsavio.nativeJNI.cocojava;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MCFCMIntentServiceTest {
    MCFCMIntentService service;
    NotificationManager nm;

    @Before public void setUp() {
        // Engine keeps one static list across tests in the same JVM, so it is cleared here;
        // without this, Engine.last could return a call left by an earlier test.
        Engine.clear();
        service = Robolectric.setupService(MCFCMIntentService.class);
        nm = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * A null argument leaves the velsavio key out of the bundle entirely, rather than storing a
     * null string under it.
     */
    void send(String velsavio) {
        Bundle b = new Bundle();
        b.putString("from", "12");
        if (velsavio != null) b.putString("velsavio", velsavio);
        service.onMessageReceived(new RemoteMessage(b));
    }

    /**
     * The payload is built by plain concatenation, so title and extra go in unescaped, and extra
     * must start with a comma to add fields after message. For example game("T", ",\"a\":1") gives
     * {"mc_message_type":"game_message","title":"T","message":"Hi","a":1}, and an empty extra
     * closes the object right after message.
     */
    static String game(String title, String extra) {
        return "{\"mc_message_type\":\"game_message\",\"title\":\"" + title + "\",\"message\":\"Hi\"" + extra + "}";
    }

    List<Notification> posted() {
        return shadowOf(nm).getAllNotifications();
    }

    @Test public void gameMessagePostsNotificationOpeningLauncherAndSignalsEngine() {
        send(game("T", ",\"user_dict\":{\"k\":1}"));
        assertEquals(1, posted().size());
        Notification n = posted().get(0);
        assertEquals("T", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Hi", n.extras.getString(Notification.EXTRA_TEXT));
        // getSavedIntent reads back the Intent the PendingIntent was built from, so its component
        // and extras can be checked without firing it.
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals("com.velsavio.nativeJNI.cocojava", open.getComponent().getClassName());
        // Only user_dict is carried into the launch extra, with platform appended after it; title,
        // message and mc_message_type are left out.
        assertEquals("{\"user_dict\":{\"k\":1},\"platform\":\"googleplay\"}", open.getStringExtra("pushNotification"));
        // The engine is expected to receive the raw payload string unchanged, so it is compared
        // with the same game(...) call rather than with parsed fields.
        assertEquals(game("T", ",\"user_dict\":{\"k\":1}"), Engine.last("MCNotification.signalReceivedPushNotification").arg(0));
    }

    @Test public void stackingInfoShapesNotificationAndReplacesOnItsChannel() {
        // The entry key quest matches the user_dict type sent below, and commit writes
        // synchronously, so the entry is in place before the first send.
        service.getSharedPreferences("GAME_INFO", Context.MODE_PRIVATE).edit().putString("NOTIFICATION_STACKING_INFO",
                "{\"quest\":{\"stackGroupID\":\"7\",\"bigContentTitle\":\"Quests\",\"summaryText\":\"2 new\",\"priority\":1,"
                + "\"notificationActions\":{\"notificationActions\":[{\"title\":\"Play\",\"actionName\":\"play\"}]}}}").commit();
        send(game("A", ",\"mc_message_channel\":\"Quest news\",\"user_dict\":{\"type\":\"quest\"}"));
        send(game("B", ",\"mc_message_channel\":\"Quest news\",\"user_dict\":{\"type\":\"quest\"}"));
        // Both messages resolve to stack group 7, so the second replaces the first: one
        // notification remains, and it is titled B.
        assertEquals(1, posted().size());
        Notification n = posted().get(0);
        assertEquals("B", n.extras.getString(Notification.EXTRA_TITLE));
        // The stackGroupID is expected to serve as the channel id, and the channel takes its name
        // from mc_message_channel.
        assertEquals("7", n.getChannelId());
        assertEquals("Quest news", nm.getNotificationChannel("7").getName());
        // Priority 1 in the stacking info is expected both as IMPORTANCE_HIGH on the channel and
        // as 1 on Notification.priority.
        assertEquals(NotificationManager.IMPORTANCE_HIGH, nm.getNotificationChannel("7").getImportance());
        // bigContentTitle ends up as the sub text, and summaryText as the summary text.
        assertEquals("Quests", n.extras.getString(Notification.EXTRA_SUB_TEXT));
        assertEquals("2 new", n.extras.getString(Notification.EXTRA_SUMMARY_TEXT));
        assertEquals(1, n.priority);
        assertEquals("Play", n.actions[0].title);
        // Each action's pending intent carries the payload with a choice field set to that
        // action's actionName.
        assertTrue(shadowOf(n.actions[0].actionIntent).getSavedIntent().getStringExtra("pushNotification").contains("\"choice\":\"play\""));
    }

    @Test public void otherMessagesAndDisabledNotificationsPostNothing() {
        // A message with no velsavio payload and a message of a non-game type are both sent while
        // notifications are still enabled, and neither may reach the engine.
        send(null);
        send("{\"mc_message_type\":\"survey\",\"title\":\"T\",\"message\":\"Hi\"}");
        assertNull(Engine.last("MCNotification.signalReceivedPushNotification"));
        // With notifications disabled, even a valid game message posts nothing; only the post
        // count is checked after this.
        shadowOf(nm).setNotificationsEnabled(false);
        send(game("T", ""));
        assertEquals(0, posted().size());
    }

    @Test public void senderIdsAreStoredJoinedAndReadBack() {
        Robolectric.buildActivity(cocojava.class).setup();
        MCFCMIntentService.setSenderIds(new String[] {"12", "34"});
        // The ids are stored joined by a colon, so {"12", "34"} becomes "12:34".
        assertEquals("12:34", RuntimeEnvironment.getApplication().getSharedPreferences("Push_Notifications", Context.MODE_PRIVATE).getString("SenderIds", null));
        // Calling setSenderIds with null is expected to leave the stored value in place, so
        // getSenderIds still splits it back into both ids.
        MCFCMIntentService.setSenderIds(null);
        assertArrayEquals(new String[] {"12", "34"}, service.getSenderIds(service));
    }
}
