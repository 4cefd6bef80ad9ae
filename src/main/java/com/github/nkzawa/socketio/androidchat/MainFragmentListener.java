package com.github.nkzawa.socketio.androidchat;

import io.socket.emitter.Emitter;

class MainFragmentListener
	implements Emitter.Listener
{
	final MainFragment fragment;


	MainFragmentListener(MainFragment m)
	{
		fragment = m;
		return;
	}

	@Override
	public void call(Object... data)
	{
		HandshakeRunnable r;
		r = new HandshakeRunnable(this, data);
		fragment.d().runOnUiThread(r);
		return;
	}
}
