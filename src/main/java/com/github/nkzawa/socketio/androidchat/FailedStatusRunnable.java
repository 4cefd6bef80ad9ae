/*
 * Follows the same path as the acknowledgement handler but sets status 9, which MessageAdapter
 * draws with an exclamation icon and a resend prompt.
 */
package com.github.nkzawa.socketio.androidchat;

import org.json.JSONObject;

class FailedStatusRunnable implements Runnable {
    final FailedListener owner;
    final Object[] args;

    FailedStatusRunnable(FailedListener owner, Object[] args) {
        this.owner = owner;
        this.args = args;
    }

    @Override
    public void run() {
        try {
            JSONObject data = (JSONObject) args[0];
            // For {"handshake": 3} the message at index 3 changes; a bad key or index ends in the
            // catch below.
            int statusNumber = data.getInt("handshake");
            owner.fragment.messages.get(statusNumber).setStatus(9);
            owner.fragment.chatAdapter.c(statusNumber);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
