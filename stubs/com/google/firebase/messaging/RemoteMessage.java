package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Stands in for Firebase's push message, read from a started intent's extras: "from" is the
 * sender, "gcm.notification.body" the notification's body, every other extra a data entry.
 */
@SuppressWarnings("deprecation") // Bundle.get: extras of any type are read as text
public class RemoteMessage {
    private static final String NOTIFICATION_BODY = "gcm.notification.body";

    private final Map<String, String> data = new HashMap<>();
    private final String from;
    private final Notification notification;

    RemoteMessage(Bundle extras) {
        String sender = null;
        String body = null;
        if (extras != null) {
            for (String key : extras.keySet()) {
                String value = String.valueOf(extras.get(key));
                if (key.equals("from")) {
                    sender = value;
                } else if (key.equals(NOTIFICATION_BODY)) {
                    body = value;
                } else {
                    // Reserved keys such as collapse_key or google.* and gcm.* ones land here too;
                    // the real getData leaves them out.
                    data.put(key, value);
                }
            }
        }
        from = sender;
        notification = body == null ? null : new Notification(body);
    }

    /** The data entries. */
    public Map<String, String> b() {
        return data;
    }

    /** The sender, or null. */
    public String c() {
        return from;
    }

    /** The notification, or null when the message carries none. */
    public Notification d() {
        return notification;
    }

    public static class Notification {
        private final String body;

        Notification(String body) {
            this.body = body;
        }

        /** The body text. */
        public String a() {
            return body;
        }
    }
}
