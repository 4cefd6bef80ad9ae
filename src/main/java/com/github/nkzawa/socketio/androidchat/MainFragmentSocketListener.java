package com.github.nkzawa.socketio.androidchat;

class MainFragmentSocketListener implements c.b.c.a_2.a_3 {
    final MainFragment fragment;

    MainFragmentSocketListener(MainFragment caller) {
        fragment = caller;
    }

    @Override
    public void a(final Object... args) {
        // Posts the event to the UI thread before any view change.
        fragment.d().runOnUiThread(new ClearMessageRunnable(this, args));
    }
}
