package com.github.nkzawa.socketio.androidchat;

import org.json.JSONObject;

class ClearMessageRunnable implements Runnable {
    final MainFragmentSocketListener owner;
    final Object[] args;

    ClearMessageRunnable(MainFragmentSocketListener caller, Object[] values) {
        owner = caller;
        args = values;
    }

    @Override
    public void run() {
        try {
            JSONObject data = (JSONObject) args[0];
            // Shows the stranger as typing. A non-JSON first argument throws and is
            // caught below.
            owner.fragment.showTypingStatus("");
        } catch (Exception e) {
            b.a.a.a_2.a(e);
        }
    }
}
