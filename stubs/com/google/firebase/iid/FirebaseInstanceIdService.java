package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** Stands in for Firebase's token refresh service: each start calls a(), the token refreshed. */
public abstract class FirebaseInstanceIdService extends Service {

    /** The token was refreshed. */
    public abstract void a();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        a();
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
