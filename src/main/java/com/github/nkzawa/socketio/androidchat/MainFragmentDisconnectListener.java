package com.github.nkzawa.socketio.androidchat;

class MainFragmentDisconnectListener implements c.b.c.a_2.a_3 {
    final MainFragment fragment;

    MainFragmentDisconnectListener(MainFragment caller) {
        fragment = caller;
    }

    @Override
    public void a(final Object... args) {
        // Posts an empty runnable to the UI thread.
        fragment.d().runOnUiThread(new EmptyRunnable(this));
    }
}
