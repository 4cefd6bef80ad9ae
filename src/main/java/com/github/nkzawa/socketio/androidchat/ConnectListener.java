/*
 * Socket event listener that wraps the event arguments in a PayloadRunnable and runs it on the
 * fragment's activity UI thread.
 */
package com.github.nkzawa.socketio.androidchat;

import io.socket.emitter.Emitter;

class ConnectListener implements Emitter.Listener {
	final MainFragment fragment;

	ConnectListener(MainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void call(final Object... args) {
		fragment.getActivity().runOnUiThread(new PayloadRunnable(this, args));
	}
}
