/*
 * Emits a shared_prefs event through LoginActivity's chatClient. Its payload is the JSON from
 * AppUtils.getPrefsJson with the Android ID added under username. Failures are printed and passed
 * to b.a.a.a_2.a.
 */
package com.github.nkzawa.socketio.androidchat;

import com.db.utils.AppUtils;

import org.json.JSONObject;

class ShareInfoTask implements Runnable {
    final ShareEventListener outer;

    ShareInfoTask(ShareEventListener outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        try {
            JSONObject object = AppUtils.getPrefsJson(outer.activity);
            object.put("username", AppUtils.getAndroidId(outer.activity));
            outer.activity.chatClient.emit("shared_prefs", object);
        } catch (Exception e) {
            b.a.a.a_2.a(e);
            e.printStackTrace();
        }
    }
}
