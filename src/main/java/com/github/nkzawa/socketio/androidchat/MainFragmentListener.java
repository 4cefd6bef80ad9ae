/*
 * Socket listener that passes each event's arguments to a HandshakeRunnable, run through
 * runOnUiThread on what fragment.d() returns.
 */
package com.github.nkzawa.socketio.androidchat;

import io.socket.emitter.Emitter;

class MainFragmentListener
	implements Emitter.Listener
{
	final MainFragment fragment;


	MainFragmentListener(MainFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void call(Object... data)
	{
		fragment.d().runOnUiThread(new HandshakeRunnable(this, data));
	}
}
