/*
 * Marks one chat message with status 7 on the UI thread, using the integer "handshake" field of
 * the first event argument as its index into the fragment's messages list.
 */
package com.github.nkzawa.socketio.androidchat;

import org.json.JSONObject;

class AckStatusRunnable implements Runnable {
    final AckListener owner;
    final Object[] args;

    AckStatusRunnable(AckListener owner, Object[] args) {
        this.owner = owner;
        this.args = args;
    }

    @Override
    public void run() {
        // No arguments, a missing key or an index outside the list all end in the catch, which
        // only prints the trace.
        try {
           JSONObject data = (JSONObject) args[0];
           int statusNumber = data.getInt("handshake");
           owner.fragment.messages.get(statusNumber).setStatus(7);
           owner.fragment.chatAdapter.c(statusNumber);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
