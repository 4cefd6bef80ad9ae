package com.github.nkzawa.socketio.androidchat;

class MainFragmentEventListener implements c.b.c.a_2.a_3 {
    final MainFragment fragment;

    MainFragmentEventListener(MainFragment caller) {
        fragment = caller;
    }

    @Override
    public void a(final Object... args) {
        // Socket callbacks arrive off the main thread, so the UI work is posted to the UI thread.
        fragment.d().runOnUiThread(new UserLeftRunnable(this, args));
    }

}
