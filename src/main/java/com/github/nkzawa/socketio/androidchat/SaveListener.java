package com.github.nkzawa.socketio.androidchat;

class SaveListener implements c.b.c.a_2.a_3 {
	final MainFragment fragment;
	
	SaveListener(MainFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void a(final Object... args) {
		MainFragment f = this.fragment;
		// Hands the work to the UI thread.
		f.getActivity().runOnUiThread(new SaveRunnable(this));
	}
}
