/*
 * Socket event listener that ignores the event arguments and runs a SaveRunnable on the fragment's
 * activity UI thread.
 */
package com.github.nkzawa.socketio.androidchat;

import io.socket.emitter.Emitter;

class SaveListener implements Emitter.Listener {
	final MainFragment fragment;
	
	SaveListener(MainFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void call(final Object... args) {
		fragment.getActivity().runOnUiThread(new SaveRunnable(this));
	}
}
