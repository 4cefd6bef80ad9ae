/*
 * Process-wide Application that publishes itself through a static getter and owns the one shared
 * Socket.IO client socket. In onCreate it passes itself and a new a_2 to f_2.a, stores the
 * instance, then calls connect, which builds the socket from the server address saved under
 * "load_url_pref".
 */
package com.github.nkzawa.socketio.androidchat;

import android.app.Application;

import java.net.URISyntaxException;

import b.a.a.a_2;
import c.a.a.a.f_2;

import com.db.utils.AppUtils;

import io.socket.client.IO;
import io.socket.client.Socket;

public class ChatApplication extends Application {

    private static ChatApplication instance;

    /**
     * Guards socket creation, so concurrent connect calls build at most one socket.
     */
    private Object lock = new Object();

    private Socket socket;
    private int count = 0;

    public static synchronized ChatApplication getInstance() {
        return instance;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public Socket getSocket() {
        return socket;
    }

    /**
     * Builds the socket only while none exists. Later calls change nothing, so the first
     * successful address stays in use even if the preference changes.
     */
    public void connect() {

        synchronized (lock) {
            if (socket == null) {
                try {
                    // Its own connection, on the websocket transport only.
                    IO.Options options = new IO.Options();
                    options.forceNew = true;
                    options.transports = new String[] {"websocket"};
                    // The address comes from preferences, with a built-in default. An address that
                    // is not a valid URI is caught, socket stays null and getSocket returns null.
                    socket = IO.socket((String) AppUtils.getFromPrefs("load_url_pref", String.class, "http://chat-server.example:3737/"), options);
                } catch (URISyntaxException e) {
                    a_2.a(e);
                }
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        f_2.a(this, new a_2());
        instance = this;
        connect();
    }
}
