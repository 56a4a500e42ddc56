// Stand-in for Firebase Cloud Messaging (firebase-messaging): a Service that turns a delivered push intent into a RemoteMessage for onMessageReceived.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.HashMap;
import java.util.Map;

/**
 * Receives push messages as intents (started with {@code startService}, or given to
 * {@link #handleIntent(Intent)} directly). The intent's extras carry the message: "from" is the
 * sender, "gcm.notification.body" the body of the notification part, any other key starting with
 * "gcm." or "google." is reserved, and every remaining String extra is a data pair.
 */
public class FirebaseMessagingService extends Service {

    public static final String EXTRA_FROM = "from";
    public static final String EXTRA_NOTIFICATION_BODY = "gcm.notification.body";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            handleIntent(intent);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    /**
     * Builds the RemoteMessage from the intent's extras and passes it to
     * {@link #onMessageReceived(RemoteMessage)}. The message has a notification part only when the
     * intent carries {@link #EXTRA_NOTIFICATION_BODY}.
     */
    public void handleIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        String from = null;
        Map<String, String> data = new HashMap<String, String>();
        RemoteMessage.Notification notification = null;
        if (extras != null) {
            from = extras.getString(EXTRA_FROM);
            if (extras.containsKey(EXTRA_NOTIFICATION_BODY)) {
                notification = new RemoteMessage.Notification(extras.getString(EXTRA_NOTIFICATION_BODY));
            }
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                if (value instanceof String && !key.equals(EXTRA_FROM)
                        && !key.startsWith("gcm.") && !key.startsWith("google.")) {
                    data.put(key, (String) value);
                }
            }
        }
        onMessageReceived(new RemoteMessage(from, data, notification));
    }

    /**
     * Called for each message; the default does nothing.
     */
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }
}
