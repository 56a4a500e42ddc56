// Stand-in for Firebase Cloud Messaging (firebase-messaging): one push message with its sender, data and notification part.
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.Map;

/**
 * A received push message. The data map holds the message's key/value pairs; the notification
 * part is null for a data-only message.
 */
public class RemoteMessage {

    private final String from;
    private final Map<String, String> data;
    private final Notification notification;

    public RemoteMessage(String from, Map<String, String> data, Notification notification) {
        this.from = from;
        this.data = Collections.unmodifiableMap(data);
        this.notification = notification;
    }

    /**
     * Sender of the message, or null when it did not say.
     */
    public String getFrom() {
        return from;
    }

    public Map<String, String> getData() {
        return data;
    }

    public Notification getNotification() {
        return notification;
    }

    /**
     * The part of a message meant for the notification tray.
     */
    public static class Notification {

        private final String body;

        public Notification(String body) {
            this.body = body;
        }

        public String getBody() {
            return body;
        }
    }
}
