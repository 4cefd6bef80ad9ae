/*
 * Wraps the fragment's lastMessage under message in a JSON object and passes it to the fragment's
 * messageListener, only while the fragment is attached. Exceptions are passed to b.a.a.a_2.a.
 */
package com.github.nkzawa.socketio.androidchat;

import org.json.JSONObject;

class SendMessageTask implements Runnable {
    final ChatEventListener2 host;

    SendMessageTask(ChatEventListener2 host) {
        this.host = host;
    }

    @Override
    public void run() {
        try {
            JSONObject object = new JSONObject();
            object.put("message", this.host.fragment.lastMessage );
            if(this.host.fragment.getActivity() != null) {
                this.host.fragment.messageListener.call(object);
            }
        } catch (Exception e) {
            b.a.a.a_2.a(e);
        }

    }
}
