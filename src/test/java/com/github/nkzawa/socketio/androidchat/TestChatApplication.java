/*
 * Writes the chat server address into the app's prefs, then starts the app as usual.
 */
package com.github.nkzawa.socketio.androidchat;

/**
 * Robolectric's Test-prefix convention picks this for ChatApplication: it points the app at the
 * chat server stand-in on this machine before the app makes its socket.
 */
public class TestChatApplication extends ChatApplication {
    static String serverUrl = "http://127.0.0.1:1/";

    @Override
    public void onCreate() {
        // commit writes at once, so the value is stored before super.onCreate runs.
        getSharedPreferences("SharedPrefBaseTag", MODE_PRIVATE).edit()
                .putString("load_url_pref", serverUrl).commit();
        super.onCreate();
    }
}
