/*
 * Whenever a() runs, it logs the value from FirebaseInstanceId's b() and, if that value is valid,
 * saves it as gcm_token, which LoginActivity then sends as id in start_chat.
 */
package com.github.nkzawa.socketio.androidchat;

import android.util.Log;

import com.db.utils.AppUtils;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    @Override
    public void a() {
        String refreshedToken = FirebaseInstanceId.getInstance().b();
        Log.d("MyFirebaseIIDService", "Refreshed token: " + refreshedToken);
        if(AppUtils.isValid(refreshedToken)) {
            AppUtils.saveToPrefs("gcm_token", refreshedToken);
        }
    }


}
