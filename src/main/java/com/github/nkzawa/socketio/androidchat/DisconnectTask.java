/*
 * Handles a disconnect for MainFragment while the fragment is still attached. It calls the
 * fragment's disconnectListener and, in mingle mode outside always mode, emits disconnect_chat
 * with device info plus the user preference under pref.
 */
package com.github.nkzawa.socketio.androidchat;

import com.db.utils.AppUtils;

import org.json.JSONObject;

class DisconnectTask implements Runnable {
    final ChatEventListener2 host;

    DisconnectTask(ChatEventListener2 host) {
        this.host = host;
    }

    @Override
    public void run() {
        // getActivity() returns null once the fragment is detached, so the whole step is skipped
        // then.
        if(this.host.fragment.getActivity() != null) {
            this.host.fragment.disconnectListener.call();
            if (this.host.fragment.mingleChat && !this.host.fragment.alwaysMode) {
                try {
                    JSONObject object = AppUtils.getDeviceInfoJson(this.host.fragment.context);
                    object.put("pref", this.host.fragment.userPref);
                    this.host.fragment.socket.emit("disconnect_chat", object);
                } catch (Exception e) {
                    b.a.a.a_2.a(e);
                }
            }
        }

    }
}
