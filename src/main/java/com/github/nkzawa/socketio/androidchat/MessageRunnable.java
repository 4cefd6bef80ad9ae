package com.github.nkzawa.socketio.androidchat;

import org.json.JSONObject;

class MessageRunnable implements Runnable {
    final MessageListener outer;
	final Object[] args;

	MessageRunnable(MessageListener outer, Object[] args) {
		this.outer = outer;
		this.args = args;
	}

	@Override
	public void run() {
		// Fetch the message text from the data.
		// The message being displayed is the "Stranger"'s, so the username will
		// always be "Stranger".
		String username = "";
		String message = "";
		try {
			// args[0] must be a JSONObject with a message field. If parsing fails, username stays
			// empty and message stays blank.
			JSONObject data = (JSONObject) args[0];
			message = data.getString("message");
			// The data is echoed back as "handshake", with our username added, only when neither
			// alwaysMode nor mingleChat is set.
			if(! (this.outer.fragment.alwaysMode || this.outer.fragment.mingleChat)) {
				data.put("username", this.outer.fragment.username);
				this.outer.fragment.socket.emit("handshake", data);
			}
			if(this.outer.fragment.resumed) {
				this.outer.fragment.showNotification(message);
			}
			username = "Stranger";
		} catch(Exception e) {
			b.a.a.a_2.a(e);
			e.printStackTrace();
		}
		
		// Update the online status
		this.outer.fragment.showOnlineStatus(username);
		
		// This runs even after a parse failure, and then adds an entry with an empty username.
		this.outer.fragment.addMessage(username, message, 0, this.outer.fragment.currentTime(), 8);
	}
}
