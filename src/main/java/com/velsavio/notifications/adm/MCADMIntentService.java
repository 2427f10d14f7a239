/*
 * Receives Amazon Device Messaging callbacks and turns "game_message" pushes into a status-bar
 * notification. onMessage copies every extra except the type, title and message into a JSON object
 * through jsonWrap, tags it with platform "amazon" and passes it to showNotification.
 * showNotification attaches that JSON to the app's launch intent, so the opened game can read the
 * message data. Registration ids from onRegistered are kept in a static field that
 * getRegistrationID reads, and the nested ADMReceiver routes ADM broadcasts to this service.
 */
package com.velsavio.notifications.adm;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.amazon.device.messaging.ADMMessageHandlerBase;
import com.amazon.device.messaging.ADMMessageReceiver;
import com.velsavio.notifications.MCNotification;
import com.velsavio.notifications.MCNotificationCompatManager;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MCADMIntentService extends ADMMessageHandlerBase {
    private static final String TAG = "mcnotifications (" + MCADMIntentService.class.getSimpleName() + ")"; // Tag for logcat output.
    /**
     * Fixed id for every ADM notification, so each new message replaces the one already shown
     * instead of stacking.
     */
    private static final int NOTIF_ID = 37820;
	/**
	 * Set only by onRegistered and held in memory for the life of the process; nothing here saves
	 * it.
	 */
	private static String RegistrationID;

    public MCADMIntentService() {
        super(MCADMIntentService.class.getName());
    }

    public MCADMIntentService(final String newClassName) {
        super(newClassName);
    }

    /**
     * Receiver through which the ADM library forwards messages and registration events to this
     * service class.
     */
    public static class ADMReceiver extends ADMMessageReceiver {
        public ADMReceiver() {
            super(MCADMIntentService.class);
        }
    }
    
    public void showNotification(String title, String message, String pushNotification, String notificationChannelId, String subText, String summaryText, int priority) {
		Context context = getApplicationContext();
        // Returns before building anything when push notifications are turned off, so the payload
        // is dropped.
        if (!MCNotification.isPushNotificationsEnabled(context)) {
            return;
        }

        // Looks the drawable up by name; the result is 0 when the app has no icon_notification
        // resource.
        int iconID = context.getResources().getIdentifier("icon_notification", "drawable", context.getPackageName());
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        PackageManager pm = context.getPackageManager();
        Intent launchIntent = pm.getLaunchIntentForPackage(context.getPackageName());

        // The payload travels as a string extra so the launched activity can read the message
        // data.
        if (pushNotification != null) {
            launchIntent.putExtra("pushNotification", pushNotification);
        }

        // FLAG_UPDATE_CURRENT gives the shared PendingIntent this message's extras.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // Empty strings and priority 0 are passed as given; ADM messages carry no
        // channel settings.
        Notification notification = MCNotificationCompatManager.createNotification(context, NOTIF_ID, notificationChannelId, "", title, message, iconID, subText, summaryText, System.currentTimeMillis(), contentIntent, true, priority, null, pushNotification, null);
        notificationManager.notify(NOTIF_ID, notification);
        Log.i(TAG, "showNotification: " + title + " " + message);
    }


	// ADMMessageHandlerBase callbacks
    @Override
    protected void onRegistered(final String newRegistrationId) {
		setRegistrationID(newRegistrationId);
		Log.i(TAG, "onRegistered: " + newRegistrationId);        
    }

    @Override
    protected void onUnregistered(final String registrationId) {
        Log.i(TAG, "onUnregistered: " + registrationId);
    }

    @Override
    protected void onRegistrationError(final String error) {
        Log.i(TAG, "onRegistrationError: " + error);
    }

	/**
	 * Converts a Bundle value into something JSONObject.put accepts. JSON types pass through,
	 * collections and arrays become a JSONArray, maps become a JSONObject, and boxed primitives
	 * and strings are kept as they are. Other java.* types become their toString, so a
	 * java.util.Date turns into its text form. Anything else, or any conversion that throws,
	 * yields null, and the caller then skips that key.
	 */
	protected Object jsonWrap(Object value) {
		if (value == null) {
			return null;
		}
		if (value instanceof JSONArray || value instanceof JSONObject) {
			return value;
		}
		try {
			if (value instanceof Collection) {
				return new JSONArray((Collection) value);
			} else if (value.getClass().isArray()) {
				return new JSONArray(value);
			} else if (value instanceof Map) {
				return new JSONObject((Map) value);
			} else if (value instanceof Boolean ||
					value instanceof Byte ||
					value instanceof Character ||
					value instanceof Double ||
					value instanceof Float ||
					value instanceof Integer ||
					value instanceof Long ||
					value instanceof Short ||
					value instanceof String) {
				return value;
			} else if (value.getClass().getPackage().getName().startsWith("java.")) {
				return value.toString();
			}
		} catch (Exception ignored) {
		}
		return null;
	}

	@Override
    protected void onMessage(final Intent intent) {
 		Bundle bundle = intent.getExtras();
		try {
			if (bundle.getString("mc_message_type").contentEquals("game_message")) {
				final String title = bundle.getString("title");
				final String message = bundle.getString("message");
				JSONObject info = new JSONObject();
				Iterator<String> it = bundle.keySet().iterator();
				while(it.hasNext()) {
					String key = it.next();
					// The three fields already used for the notification itself are left out of
					// the extra data.
					if (!key.contentEquals("mc_message_type") && !key.contentEquals("title") && !key.contentEquals("message")) {
						try {
							Object value = jsonWrap(bundle.get(key));
							if (value != null) {
								info.put(key, value);
							}
						} catch (JSONException ignored) {
						}
					}
				}
				// Written after the loop, so it replaces any platform key that came in the extras.
				info.put("platform","amazon");
				showNotification(title,message, info.toString(), "", "", "", 0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
	// End of ADMMessageHandlerBase callbacks
	
	// Methods to save values to Shared Preferences
	public void SharedPreferences_setInt(String valueName,int value) {
		// Same GAME_INFO file the FCM service reads its stacking settings from; apply writes
		// asynchronously.
		SharedPreferences pref = getSharedPreferences("GAME_INFO",MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putInt(valueName,value);
		editor.apply();
	}

	public void SharedPreferences_setString(String valueName,String value) {
        SharedPreferences pref = getSharedPreferences("GAME_INFO",MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(valueName,value);
        editor.apply();
	}

	public static String getRegistrationID() {
		return RegistrationID;
	}

	public static void setRegistrationID(String registrationID) {
		RegistrationID = registrationID;
	}

}
