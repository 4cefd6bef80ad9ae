package com.google.firebase.iid;

import android.app.ActivityThread;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stands in for Firebase's instance id: the token is a random id made here on first use and kept
 * in the app's shared preferences (in memory when no application is running). No server is asked.
 */
public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    private String unstoredToken;

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /** The token. */
    public synchronized String b() {
        Application app = ActivityThread.currentApplication();
        if (app == null) {
            if (unstoredToken == null) {
                unstoredToken = UUID.randomUUID().toString();
            }
            return unstoredToken;
        }
        SharedPreferences prefs = app.getSharedPreferences("firebase_instance_id", Context.MODE_PRIVATE);
        String token = prefs.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            prefs.edit().putString("token", token).apply();
        }
        return token;
    }
}
