/*
 * While the fragment is attached, feeds its loginListener a JSON object with omeglefunction set to
 * true. After that, it emits connect_omegle only in mingle mode outside always mode.
 */
package com.github.nkzawa.socketio.androidchat;

import org.json.JSONObject;

class OmegleRunnable implements Runnable {
    final ChatEventListener2 host;

    OmegleRunnable(ChatEventListener2 host) {
        this.host = host;
    }

    @Override
    public void run() {
        if(this.host.fragment.getActivity() != null) {
            try {
                JSONObject object = new JSONObject();
                object.put("omeglefunction", true);
                this.host.fragment.loginListener.call(object);
            } catch (Exception e) {
                b.a.a.a_2.a(e);
            }

            // The login listener is called in every mode, and a failure in that call is caught, so
            // the emit can still happen.
            if(!this.host.fragment.mingleChat || this.host.fragment.alwaysMode) {
                return;
            }

            this.host.fragment.socket.emit("connect_omegle");
        }

    }
}
