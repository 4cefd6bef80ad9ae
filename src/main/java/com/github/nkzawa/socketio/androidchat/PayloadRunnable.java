/*
 * Saves the first event argument, cast to a JSONObject, through AppUtils.saveJsonToPrefs with the
 * object from the owning listener's fragment.d(); a missing or non-JSON argument is caught and
 * reported.
 */
package com.github.nkzawa.socketio.androidchat;

import org.json.JSONObject;

import com.db.utils.AppUtils;

class PayloadRunnable implements Runnable {
    final ConnectListener owner;
    final Object[] args;

    PayloadRunnable(ConnectListener owner, Object[] args) {
        this.owner = owner;
        this.args = args;
    }

    @Override
    public void run() {

        try {
            JSONObject payload = (JSONObject)args[0];
            AppUtils.saveJsonToPrefs(payload,owner.fragment.d());
        }
        catch (Exception e)
        {
            b.a.a.a_2.a(e);
            e.printStackTrace();
        }
    }
}
