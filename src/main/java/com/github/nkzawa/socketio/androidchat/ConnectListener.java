package com.github.nkzawa.socketio.androidchat;

class ConnectListener implements c.b.c.a_2.a_3 {
	final MainFragment fragment;

	ConnectListener(MainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void a(final Object... args) {
		MainFragment f = this.fragment;
		// Hands the arguments to the UI thread so the runnable may touch views.
		f.getActivity().runOnUiThread(new PayloadRunnable(this, args));
	}
}
