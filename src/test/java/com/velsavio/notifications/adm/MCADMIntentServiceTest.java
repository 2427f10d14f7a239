/*
 * Checks MCADMIntentService: which incoming messages become notifications, the payload that
 * tapping one hands to the game activity, and the path from an ADM broadcast to the service. It
 * also checks the registration id and settings the service stores, and that the FCM service reads
 * stacking settings written through the ADM service's shared preferences.
 */
package com.velsavio.notifications.adm;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import com.google.firebase.messaging.RemoteMessage;
import com.velsavio.notifications.fcm.MCFCMIntentService;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MCADMIntentServiceTest {
    /**
     * JUnit builds a new test object for each test, so each test gets a fresh service.
     */
    MCADMIntentService service = Robolectric.setupService(MCADMIntentService.class);
    NotificationManager nm = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);

    @Test public void gameMessagePostsNotificationWithAmazonPayload() {
        // A message type other than game_message posts nothing.
        service.onMessage(new Intent().putExtra("mc_message_type", "survey").putExtra("title", "S"));
        assertEquals(0, shadowOf(nm).size());
        service.onMessage(new Intent().putExtra("mc_message_type", "game_message")
                .putExtra("title", "T").putExtra("message", "Hi").putExtra("gift", 5));
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("T", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Hi", n.extras.getString(Notification.EXTRA_TEXT));
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals("com.velsavio.nativeJNI.cocojava", open.getComponent().getClassName());
        // The extras other than type, title and message become a JSON payload, with platform set
        // to amazon.
        assertEquals("{\"gift\":5,\"platform\":\"amazon\"}", open.getStringExtra("pushNotification"));
        assertEquals("Notifications", nm.getNotificationChannel("").getName());
    }

    @Test public void tapOnLaterNotificationOpensItsOwnPayload() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (int gift : new int[] {1, 2}) {
            // The ADM receive broadcast is delivered on the main looper and starts the service.
            // The started intent is then handled by a newly built service instance.
            app.sendBroadcast(new Intent("com.amazon.device.messaging.intent.RECEIVE")
                    .putExtra("mc_message_type", "game_message").putExtra("title", "T" + gift).putExtra("gift", gift));
            shadowOf(Looper.getMainLooper()).idle();
            Robolectric.buildIntentService(MCADMIntentService.class, shadowOf(app).getNextStartedService()).create().handleIntent();
        }
        // After two messages, the first listed notification is the second one, and its tap intent
        // carries gift 2 rather than the earlier payload.
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("T2", n.extras.getString(Notification.EXTRA_TITLE));
        n.contentIntent.send();
        assertEquals("{\"gift\":2,\"platform\":\"amazon\"}", shadowOf(app).getNextStartedActivity().getStringExtra("pushNotification"));
    }

    @Test public void registrationIdIsKeptAndSettingsReachTheFcmService() {
        service.onRegistered("amzn1.adm-registration.1");
        assertEquals("amzn1.adm-registration.1", MCADMIntentService.getRegistrationID());
        // Settings are written to the GAME_INFO preferences, as the read-back below shows.
        service.SharedPreferences_setInt("LEVEL", 3);
        // Maps the user_dict type "quest" to stack group "7".
        service.SharedPreferences_setString("NOTIFICATION_STACKING_INFO", "{\"quest\":{\"stackGroupID\":\"7\"}}");
        assertEquals(3, service.getSharedPreferences("GAME_INFO", Context.MODE_PRIVATE).getInt("LEVEL", 0));
        MCFCMIntentService fcm = Robolectric.setupService(MCFCMIntentService.class);
        for (String title : new String[] {"A", "B"}) {
            Bundle b = new Bundle();
            b.putString("velsavio", "{\"mc_message_type\":\"game_message\",\"title\":\"" + title + "\",\"message\":\"Hi\",\"user_dict\":{\"type\":\"quest\"}}");
            fcm.onMessageReceived(new RemoteMessage(b));
        }
        // The two quest messages collapse into a single notification, posted on channel "7" taken
        // from the stacking settings.
        assertEquals(1, shadowOf(nm).size());
        assertEquals("7", shadowOf(nm).getAllNotifications().get(0).getChannelId());
    }
}
