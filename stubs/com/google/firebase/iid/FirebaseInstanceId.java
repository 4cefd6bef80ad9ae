package com.google.firebase.iid;

import java.util.UUID;

/**
 * Stands in for Firebase's instance id: the token is a random id made here once per process. No
 * server is asked.
 */
public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    private final String token = UUID.randomUUID().toString();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /** The token. */
    public String b() {
        // Never null, unlike the real token before first registration.
        return token;
    }
}
