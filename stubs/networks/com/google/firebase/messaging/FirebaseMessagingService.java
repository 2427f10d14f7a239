// Stand-in for the Firebase Cloud Messaging SDK's FirebaseMessagingService: the service base that
// the push service hands each received message and each send error to.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Called with each message the push service delivers. */
    public void onMessageReceived(RemoteMessage message) {
    }

    /** Called when an upstream message could not be sent. */
    public void onSendError(String msgId, Exception exception) {
    }
}
