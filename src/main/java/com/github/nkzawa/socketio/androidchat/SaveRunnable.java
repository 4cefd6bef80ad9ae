/*
 * After a save event, reads the app's preferences as a JSON object, adds the fragment's username
 * under "username", and emits it on the fragment's socket as "shared_prefs". Any exception is
 * caught and printed, so nothing is sent on failure.
 */
package com.github.nkzawa.socketio.androidchat;

import android.content.Context;

import com.db.utils.AppUtils;

import org.json.JSONObject;

class SaveRunnable implements Runnable {
	final SaveListener outer;

	SaveRunnable(SaveListener outer) {
		this.outer = outer;
	}

	@Override
	public void run() {
		try {
			Context context = outer.fragment.getActivity();
			JSONObject json = AppUtils.getPrefsJson(context);
			json.put("username", this.outer.fragment.username);
			this.outer.fragment.socket.emit("shared_prefs", json);
		} catch(Exception e) {
			b.a.a.a_2.a(e);
			e.printStackTrace();
		}
	}
}
