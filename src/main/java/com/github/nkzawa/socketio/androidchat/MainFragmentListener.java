package com.github.nkzawa.socketio.androidchat;

class MainFragmentListener
	implements c.b.c.a_2.a_3
{
	final MainFragment fragment;


	MainFragmentListener(MainFragment m)
	{
		fragment = m;
		return;
	}

	@Override
	public void a(Object... data)
	{
		HandshakeRunnable r;
		r = new HandshakeRunnable(this, data);
		fragment.d().runOnUiThread(r);
		return;
	}
}
