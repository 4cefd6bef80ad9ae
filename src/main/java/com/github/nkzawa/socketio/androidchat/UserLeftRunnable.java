/*
 * Handles a user-left event on the UI thread. It reads username and numUsers from the first
 * argument, then adds a system message and updates the participant count and online status.
 */
package com.github.nkzawa.socketio.androidchat;

import com.chat.mingleme.R;

import org.json.JSONException;
import org.json.JSONObject;

class UserLeftRunnable implements Runnable {
    final MainFragmentEventListener owner;
    final Object[] args;

    UserLeftRunnable(MainFragmentEventListener caller, Object[] values) {
        owner = caller;
        args = values;
    }

    @Override
    public void run() {
        // args[0] must be a JSONObject; any other type throws ClassCastException, which is not
        // caught here.
        JSONObject data = (JSONObject) args[0];

        String username;
        int numUsers;
        try {
            username = data.getString("username");
            numUsers = data.getInt("numUsers");
        } catch (JSONException e) {
            // A missing field or a numUsers that can't be read as an int drops the event with no
            // UI change.
            return;
        }

        MainFragment fragment = owner.fragment;
        fragment.addSystemMessage(fragment.v().getString(R.string.message_user_left, username));
        fragment.showParticipants(numUsers);
        fragment.showOnlineStatus(username);
    }
}
