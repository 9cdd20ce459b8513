// Stand-in for a Firebase push message (com.google.firebase.messaging.RemoteMessage).
package com.google.firebase.messaging;

import java.util.Map;

public class RemoteMessage {

    private final String from;
    private final Map<String, String> data;

    /** @param from the sender id or "/topics/<name>"; @param data the message's data payload */
    public RemoteMessage(String from, Map<String, String> data) {
        this.from = from;
        this.data = data;
    }

    public String getFrom() {
        return from;
    }

    public Map<String, String> getData() {
        return data;
    }
}
