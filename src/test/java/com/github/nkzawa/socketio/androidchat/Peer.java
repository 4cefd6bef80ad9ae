/*
 * Connects a second Socket.IO client over websocket to the test server address and records every
 * incoming event, so a test can emit JSON events and take received ones by name, oldest first.
 * Construction and await both block through ChatServerRule.waitUntil until the socket is connected
 * or a matching event has arrived.
 */
package com.github.nkzawa.socketio.androidchat;

import io.socket.client.IO;
import io.socket.client.Socket;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** The second user: a plain Socket.IO client of the chat server stand-in speaking the app's events. */
class Peer {
    final Socket socket;
    /**
     * Written from the socket's callback and drained by await, so every access is synchronized on
     * the list.
     */
    private final List<Object[]> received = new ArrayList<>();

    Peer() throws Exception {
        IO.Options options = new IO.Options();
        options.forceNew = true;
        options.transports = new String[] {"websocket"};
        socket = IO.socket(TestChatApplication.serverUrl, options);
        socket.onAnyIncoming(args -> {
            synchronized (received) {
                received.add(args);
            }
        });
        socket.connect();
        ChatServerRule.waitUntil(socket::connected);
    }

    /** Emits event with a JSON object made of key, value pairs. */
    Peer emit(String event, Object... keyValues) throws Exception {
        JSONObject payload = new JSONObject();
        // keyValues alternate key then value; an odd count makes the last key read past the end,
        // and a key that is not a String throws ClassCastException.
        for (int i = 0; i < keyValues.length; i += 2) {
            payload.put((String) keyValues[i], keyValues[i + 1]);
        }
        socket.emit(event, payload);
        return this;
    }

    /** Waits (idling the main looper) for the oldest unread event of that name; returns its payload or null. */
    JSONObject await(String event) throws Exception {
        Object[][] found = new Object[1][];
        ChatServerRule.waitUntil(() -> {
            synchronized (received) {
                for (Object[] args : received) {
                    if (args[0].equals(event)) {
                        received.remove(args);
                        found[0] = args;
                        return true;
                    }
                }
                return false;
            }
        });
        // args[0] is the event name and the payload is the next element; an event sent with no
        // arguments gives null.
        return found[0].length > 1 ? (JSONObject) found[0][1] : null;
    }

    void close() {
        socket.disconnect();
    }
}
