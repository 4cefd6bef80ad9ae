package com.github.nkzawa.socketio.androidchat;

class MainFragmentTypingListener implements c.b.c.a_2.a_3 {
    final MainFragment fragment;

    MainFragmentTypingListener(MainFragment caller) {
        fragment = caller;
    }

    @Override
    public void a(final Object... args) {
        // The event arguments are ignored; only the UI-thread clear runs.
        fragment.d().runOnUiThread(new ClearUsernameRunnable(this));
    }
}
