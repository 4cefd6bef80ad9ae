/*
 * Marks a sent message with status 6 when the server reports a handshake. It uses the handshake
 * value as the message's list index and refreshes that row in the adapter.
 */
package com.github.nkzawa.socketio.androidchat;

import org.json.JSONObject;

class HandshakeRunnable implements Runnable {
    final MainFragmentListener holder;
    final Object[] args;

    HandshakeRunnable(MainFragmentListener holder, Object[] args) {
        this.holder = holder;
        this.args = args;
    }

    @Override
    public void run() {
        try {
            JSONObject data = (JSONObject) args[0];
            int handshakeId = data.getInt("handshake");

            ChatMessage msg = holder.fragment.messages.get(handshakeId);
            msg.setStatus(6);

            holder.fragment.chatAdapter.notifyItemChanged(handshakeId);
        } catch (Exception e) {
            // A missing key or an index outside messages ends here with nothing changed.
            e.printStackTrace();
        }
    }
}
