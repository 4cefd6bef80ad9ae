package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stands in for Firebase's push receiving service: each start hands the intent's extras to
 * a(RemoteMessage), on the main thread, then the start is done.
 */
public abstract class FirebaseMessagingService extends Service {

    /** A message arrived. */
    public abstract void a(RemoteMessage message);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            // Runs on the main thread, unlike the real service's worker thread.
            a(new RemoteMessage(intent.getExtras()));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
