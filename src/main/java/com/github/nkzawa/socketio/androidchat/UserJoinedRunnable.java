/*
 * On the UI thread, reads username and numUsers from the event's JSON object, then adds a system
 * message built from message_user_joined and shows the new participant count.
 */
package com.github.nkzawa.socketio.androidchat;

import com.chat.mingleme.R;

import org.json.JSONException;
import org.json.JSONObject;

class UserJoinedRunnable implements Runnable {
	final UserJoinedListener outer;
	final Object[] args;

	UserJoinedRunnable(UserJoinedListener outer, Object[] args) {
		this.outer = outer;
		this.args = args;
	}

	@Override
	public void run() {
		String username;
		int numUsers;
		try {
			JSONObject data = (JSONObject) args[0];
			username = data.getString("username");
			numUsers = data.getInt("numUsers");
		} catch(JSONException e) {
			// A missing or mistyped key drops the whole event, so neither the message nor the
			// count is shown with partial data.
			return;
		}

		this.outer.fragment.addSystemMessage(this.outer.fragment.getResources().getString(R.string.message_user_joined, username));
		this.outer.fragment.showParticipants(numUsers);
	}
}
