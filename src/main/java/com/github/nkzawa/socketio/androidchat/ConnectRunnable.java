/*
 * Starts a chat session for the fragment. When the fragment's d() returns non-null, it runs a new
 * SessionStarterTask. In mingleChat or alwaysMode it also emits a socket event carrying the device
 * info JSON plus the user's "pref". Any exception, including a JSON error, is printed and ignored.
 */
package com.github.nkzawa.socketio.androidchat;

import android.os.AsyncTask;
import android.os.Build;

import com.db.utils.AppUtils;

import org.json.JSONObject;

class ConnectRunnable implements Runnable {
    final MainFragment fragment;

    ConnectRunnable(MainFragment mainFragment) {
        fragment = mainFragment;
    }

    @Override
    public void run() {
        try {

            if (fragment.d() == null) {
                return;
            }
            // executeOnExecutor exists only from API 11, so older devices fall back to execute().
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                fragment.new SessionStarterTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                fragment.new SessionStarterTask().execute();
            }
            if (fragment.mingleChat || fragment.alwaysMode) {
                JSONObject deviceDetail = AppUtils.getDeviceInfoJson(fragment.context);
                deviceDetail.put("pref", fragment.userPref);
                fragment.socket.emit("connect_omegle", deviceDetail);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
