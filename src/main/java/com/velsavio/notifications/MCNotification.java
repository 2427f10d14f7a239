/*
 * Static helpers with no instances: one asks the platform whether the app may post notifications
 * at all, and a native method hands a received push payload to the engine.
 */
package com.velsavio.notifications;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

/**
 * The push notification state the services check, and the engine's callback for a received push.
 */
public final class MCNotification {
    private MCNotification() {}

    /**
     * Whether the user allows this app's notifications (the system setting for the app).
     */
    public static boolean isPushNotificationsEnabled(Context context) {
        // This reads the app-wide switch only, not whether any single channel has been turned off.
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * Tells the engine that a push notification arrived; json is the message's JSON payload.
     */
    public static native void signalReceivedPushNotification(String json);
}
