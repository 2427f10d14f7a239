/*
 * Turns the push fields the services pass in into a built Notification, and answers from saved
 * game data whether a channel ID names a stacking group. createNotification must run once before
 * isNotificationStackable can answer true, because it stores the application context that the
 * check reads shared preferences through. On Android 8 and later every call registers its channel
 * again; registering an ID that already exists does not change its sound or raise its importance,
 * so the first settings stay in place.
 */
package com.velsavio.notifications;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.velsavio.mcservices.R;

import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the push notifications with NotificationCompat, making their channel on Android 8 and
 * later, and tells which channels are stacking groups.
 */
public final class MCNotificationCompatManager {
    private static final String TAG = "mcnotifications (" + MCNotificationCompatManager.class.getSimpleName() + ")"; // Tag for logcat output.
    /**
     * Kept by createNotification, so that isNotificationStackable can read the stacking info.
     */
    private static Context appContext = null;

    private MCNotificationCompatManager() {}

    /**
     * Builds the notification. On Android 8 and later its channel is made first, named channelName,
     * with the importance that matches priority. A named sound is the raw resource of that name;
     * otherwise the default sound plays. The payload is kept in the extras as "pushNotification".
     * A channel without a name gets notification_channel_default.
     */
    public static Notification createNotification(Context context, int id, String channel, String channelName, String title, String message, int iconID, String subText, String summaryText, long when, PendingIntent contentIntent, boolean autoCancel, int priority, List<NotificationCompat.Action> actions, String pushNotification, String sound) {
        // This is refreshed on every call, and the application context lives as long as the
        // process, so holding it statically keeps no activity alive.
        appContext = context.getApplicationContext();
        Uri soundUri = null;
        if (!TextUtils.isEmpty(sound)) {
            soundUri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName() + "/raw/" + sound);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // PRIORITY_MIN..PRIORITY_MAX (-2..2) map to IMPORTANCE_MIN..IMPORTANCE_HIGH, default to default.
            int importance = Math.max(NotificationManager.IMPORTANCE_MIN, Math.min(NotificationManager.IMPORTANCE_HIGH, NotificationManager.IMPORTANCE_DEFAULT + priority));
            // The system refuses a channel with an empty name.
            if (TextUtils.isEmpty(channelName)) {
                channelName = context.getString(R.string.notification_channel_default);
            }
            // The builder below must get this same channel ID, since that is the channel the
            // notification is posted to.
            NotificationChannel notificationChannel = new NotificationChannel(channel, channelName, importance);
            if (soundUri != null) {
                // A channel sound needs audio attributes, and USAGE_NOTIFICATION routes it like
                // other notifications; without a custom sound the channel keeps the system
                // default.
                notificationChannel.setSound(soundUri, new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).build());
            }
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(notificationChannel);
        }
        // On Android 8 and later the channel's importance and sound decide, so setPriority here
        // and setSound below only matter on older versions.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channel)
                .setSmallIcon(iconID)
                .setContentTitle(title)
                .setContentText(message)
                .setWhen(when)
                .setShowWhen(true)
                .setContentIntent(contentIntent)
                .setAutoCancel(autoCancel)
                .setPriority(priority);
        // An empty sub text would hide the summary in the header, so empty texts are left out.
        if (!TextUtils.isEmpty(subText)) {
            builder.setSubText(subText);
        }
        // The whole message becomes the expanded big text as well as the collapsed content text.
        NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle().bigText(message);
        if (!TextUtils.isEmpty(summaryText)) {
            style.setSummaryText(summaryText);
        }
        builder.setStyle(style);
        if (soundUri != null) {
            builder.setSound(soundUri);
        } else {
            // The default sound is asked for only when no custom sound is set, so a raw resource
            // and the default never both apply.
            builder.setDefaults(Notification.DEFAULT_SOUND);
        }
        if (actions != null) {
            // Actions are added in list order; a null list adds none.
            for (NotificationCompat.Action action : actions) {
                builder.addAction(action);
            }
        }
        if (pushNotification != null) {
            Bundle extras = new Bundle();
            // The raw JSON string is stored in the notification's extras under this key, so it can
            // be read back from the notification itself.
            extras.putString("pushNotification", pushNotification);
            builder.addExtras(extras);
        }
        Log.d(TAG, "createNotification: ID = " + id + " channel = " + channel);
        return builder.build();
    }

    /**
     * True when channel is the stackGroupID of one of the types in the stacking info that the
     * FCM service reads ("NOTIFICATION_STACKING_INFO" in "GAME_INFO"); false before any
     * notification was created.
     */
    public static boolean isNotificationStackable(String channel) {
        if (appContext == null) {
            return false;
        }
        // The value is a JSON object keyed by type, each entry holding a stackGroupID. For
        // {"chat":{"stackGroupID":"social"}}, "social" is stackable and "chat" is not, since the
        // keys themselves are never compared.
        String info = appContext.getSharedPreferences("GAME_INFO", Context.MODE_PRIVATE).getString("NOTIFICATION_STACKING_INFO", "");
        if (info.isEmpty()) {
            return false;
        }
        try {
            JSONObject groups = new JSONObject(info);
            Iterator<String> types = groups.keys();
            while (types.hasNext()) {
                // optJSONObject gives null for a value that is not an object, so such entries are
                // skipped instead of failing the whole check.
                JSONObject group = groups.optJSONObject(types.next());
                // With null as the fallback, an entry without stackGroupID never matches. channel
                // itself must not be null, because equals is called on it.
                if (group != null && channel.equals(group.optString("stackGroupID", null))) {
                    return true;
                }
            }
        } catch (JSONException e) {
            // Malformed JSON is logged and counts as not stackable.
            Log.e(TAG, e.getMessage(), e);
        }
        return false;
    }
}
