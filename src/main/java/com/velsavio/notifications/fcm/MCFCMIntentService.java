/*
 * Receives Firebase Cloud Messaging data messages and shows "game_message" payloads as
 * notifications, with optional stacking, priority, sound and action buttons. onMessageReceived
 * parses the JSON under the "velsavio" key and merges it with per-type stacking settings stored as
 * JSON in the "GAME_INFO" preferences. It builds one PendingIntent per action and passes
 * everything to showNotification, which attaches the payload to the launch intent and posts the
 * notification. Sender ids are kept in a static array and mirrored into the "Push_Notifications"
 * preferences, so getSenderIds can restore them when the static field is empty.
 */
package com.velsavio.notifications.fcm;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.velsavio.framework.Velsavio;
import com.velsavio.notifications.MCNotification;
import com.velsavio.notifications.MCNotificationCompatManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MCFCMIntentService extends FirebaseMessagingService {
    private static final String TAG = "mcnotifications (" + MCFCMIntentService.class.getSimpleName() + ")"; // Tag for logcat output.
    /**
     * Shared across instances; filled either by setSenderIds or lazily from preferences in
     * getSenderIds.
     */
    public static String[] senderIds = null;

    public static void setSenderIds(String[] ids) {
        senderIds = ids;
        // A null or empty array is stored in the field, but nothing is saved. Otherwise ids are
        // joined with colons, so {"111","222"} is saved as "111:222".
        if (senderIds != null && senderIds.length != 0) {
            StringBuilder sb = new StringBuilder(64);
            sb.append(senderIds[0]);
            for (int i = 1; i < senderIds.length; i++) {
                sb.append(':');
                sb.append(senderIds[i]);

            }

            SharedPreferences settings = Velsavio.getActivity().getSharedPreferences("Push_Notifications", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("SenderIds", sb.toString());
            editor.apply();
        }
    }

    protected String[] getSenderIds(Context context) {
        if (senderIds == null || senderIds.length == 0) {
            SharedPreferences preferences = context.getSharedPreferences("Push_Notifications", Context.MODE_PRIVATE);
            // Reverses the colon join; with nothing saved, "".split(":") gives a one-element array
            // holding an empty string, not an empty array.
            senderIds = preferences.getString("SenderIds", "").split(":");
        }
        return senderIds;
    }

    public void showNotification(Context context, String channel, String channelName, String title, String message, String pushNotification, String subText, String summaryText, int priority, List<NotificationCompat.Action> notificationActions, String sound) {
        if (!MCNotification.isPushNotificationsEnabled(context)) {
            return;
        }

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        int iconID = context.getResources().getIdentifier("icon_notification", "drawable", context.getPackageName());
        PackageManager pm = context.getPackageManager();
        Intent launchIntent = pm.getLaunchIntentForPackage(context.getPackageName());
        // A distinct action per title keeps PendingIntents for different titles from matching each
        // other, and SINGLE_TOP reuses the activity if it is already on top.
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        launchIntent.setAction("com.velsavio." + title);
        if (pushNotification != null) {
            launchIntent.putExtra("pushNotification", pushNotification);
        }
        Random random = new Random();
        // Random id that is always zero or negative, used both as the request code and for
        // createNotification. abs of Integer.MIN_VALUE stays negative, and multiplying by -1 wraps
        // back to it.
        int id = Math.abs(random.nextInt()) * -1;
        PendingIntent contentIntent = PendingIntent.getActivity(this, id, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification = MCNotificationCompatManager.createNotification(context, id, channel, channelName, title, message, iconID, subText, summaryText, System.currentTimeMillis(), contentIntent, true, priority, notificationActions, pushNotification, sound);
        // Lights are added on top of whatever defaults createNotification already set.
        notification.defaults |= Notification.DEFAULT_LIGHTS;
        Log.i(TAG, "Notification with ID = " + id + " Title = " + title + " Message = " + message + " created");
        // For stackable channels the id becomes the channel's hash, so each new message in that
        // group replaces the previous one. The PendingIntent keeps the random request code.
        if (MCNotificationCompatManager.isNotificationStackable(channel)) {
            id = channel.hashCode();
        }
        notificationManager.notify(id, notification);
        // areNotificationsEnabled exists only from API 24, hence the version check around this
        // debug log.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Log.d(TAG, "areNotificationsEnabled = " + notificationManager.areNotificationsEnabled());
        }
        Log.i(TAG, "Notification with ID = " + id + " displayed");
    }

    @Override
    public void onSendError(String msgId, Exception exception) {
        Log.e(TAG, "onSendError in message " + msgId, exception);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        String from = remoteMessage.getFrom(); // Sender ID of the sender
        Map<String, String> data = remoteMessage.getData();
        // Only data messages carrying a "velsavio" JSON string are handled; anything else is
        // logged and dropped.
        if (!data.containsKey("velsavio")) {
            Log.w(TAG, "\"velsavio\" not found in the remote message");
            return;
        } else if (!(data.get("velsavio") instanceof String)) {
            Log.w(TAG, "\"velsavio\" is not a string in the remote message");
            return;
        }
        try {
            // The payload is a JSON string nested inside the FCM data map. The type is required,
            // and the channel name is optional and defaults to empty.
            JSONObject cm = new JSONObject(data.get("velsavio"));
            String mcMessageType = cm.getString("mc_message_type");
            String mcMessageChannel = cm.optString("mc_message_channel", "");
            if (mcMessageType.contentEquals("game_message")) {
                String title = cm.getString("title");
                String message = cm.getString("message");

                JSONObject userDict;
                String pushNotification = null;
                // Used as the notification sub text; falls back to the title when no stacking info applies
                String subText = title;
                String channelGroup = "";
                String sound = null;

                JSONObject channelInfo;

                String summaryText = "";
                int priority = 0;
                ArrayList<NotificationCompat.Action> notificationActions = new ArrayList<>();
                final String key = "NOTIFICATION_STACKING_INFO";
                SharedPreferences sharedPreferences = getSharedPreferences("GAME_INFO", Context.MODE_PRIVATE);
                String notificationChannelString = "";
                // Stacking settings are a JSON object keyed by user_dict type, such as
                // {"7":{"stackGroupID":"42","summaryText":"New"}}; an empty or absent string means
                // no stacking info.
                notificationChannelString = sharedPreferences.getString(key, notificationChannelString);

                JSONObject notificationChannels = null;
                if (!notificationChannelString.isEmpty()) {
                    notificationChannels = new JSONObject(notificationChannelString);
                }

                JSONObject finalUserData = new JSONObject();
                // Without user_dict, channelGroup stays empty, no payload extra is attached and no
                // sound is set.
                if (cm.has("user_dict")) {
                    userDict = cm.getJSONObject("user_dict");
                    if (userDict.has("type")) {
                        channelGroup = userDict.getString("type");
                    }
                    // The whole user_dict is wrapped with platform "googleplay" and serialized
                    // here, before any action choice is added, so the main tap extra never carries
                    // a choice.
                    finalUserData.put("user_dict", userDict);
                    finalUserData.put("platform", "googleplay");
                    pushNotification = finalUserData.toString();
                    if (userDict.has("sound")) {
                        sound = userDict.getString("sound");
                    }
                }

                if (notificationChannels != null) {
                    // With the example settings and user_dict type "7", channelGroup becomes "42",
                    // subText becomes "" because there is no bigContentTitle, and summaryText
                    // becomes "New". A type without an entry keeps the type as the channel and the
                    // title as subText.
                    if (notificationChannels.has(channelGroup)) {
                        channelInfo = notificationChannels.getJSONObject(channelGroup);
                        channelGroup = channelInfo.getString("stackGroupID");
                        if (channelInfo.has("bigContentTitle")) {
                            subText = channelInfo.getString("bigContentTitle");
                        } else {
                            subText = "";
                        }
                        if (channelInfo.has("summaryText")) {
                            summaryText = channelInfo.getString("summaryText");
                        }
                        if (channelInfo.has("priority")) {
                            priority = channelInfo.getInt("priority");
                        }

                        if (channelInfo.has("notificationActions")) {
                            JSONObject notificationActionsObject = channelInfo.getJSONObject("notificationActions");
                            // Actions sit in an array nested under a second notificationActions
                            // key, and each entry must be a JSON object.
                            JSONArray notificationActionsArray = notificationActionsObject.getJSONArray("notificationActions");
                            for (int i = 0; i < notificationActionsArray.length(); ++i) {
                                JSONObject notificationAction = (JSONObject) notificationActionsArray.get(i);
                                String actionTitle = "";
                                String actionName = "";
                                int actionIcon = 0;
                                if (notificationAction.has("title")) {
                                    actionTitle = notificationAction.getString("title");
                                }
                                if (notificationAction.has("actionName")) {
                                    actionName = notificationAction.getString("actionName");
                                }

                                // Overwritten on each pass, but the object is serialized right
                                // after, so every action's intent carries its own choice.
                                finalUserData.put("choice", actionName);

                                PackageManager pm = getPackageManager();
                                Intent launchIntent = pm.getLaunchIntentForPackage(getPackageName());
                                launchIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                // Each action gets its own intent action string, which keeps the
                                // PendingIntents distinct even though they share one request code.
                                launchIntent.setAction("com.velsavio." + actionName);
                                if (pushNotification != null) {
                                    launchIntent.putExtra("pushNotification", finalUserData.toString());
                                }
                                // stackGroupID doubles as the request code, so it has to parse as
                                // an int.
                                PendingIntent pendingIntent = PendingIntent.getActivity(this, Integer.parseInt(channelGroup), launchIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                                if (notificationAction.has("imageName")) {
                                    // Icon stays 0 when no imageName is given or the drawable is
                                    // not found.
                                    actionIcon = getResources().getIdentifier(notificationAction.getString("imageName"), "drawable", getPackageName());
                                }

                                NotificationCompat.Action action = new NotificationCompat.Action(actionIcon, actionTitle, pendingIntent);
                                notificationActions.add(action);
                            }
                        }
                    }
                }

                // The channel id is the resolved stack group, and the channel's display name comes
                // from mc_message_channel.
                showNotification(this, channelGroup, mcMessageChannel, title, message, pushNotification, subText, summaryText, priority, notificationActions, sound);
                // Signalled even when showNotification returned early because push notifications
                // are disabled.
                MCNotification.signalReceivedPushNotification(cm.toString());
            }
        } catch (JSONException e) {
            // Missing required fields such as title, message or stackGroupID end here; the error
            // is logged and nothing is shown or signalled.
            Log.e(TAG, e.getMessage(), e);
        }
    }
}
