package com.github.nkzawa.socketio.androidchat;

import io.socket.emitter.Emitter;

class MainFragmentTypingListener implements Emitter.Listener {
    final MainFragment fragment;

    MainFragmentTypingListener(MainFragment caller) {
        fragment = caller;
    }

    @Override
    public void call(final Object... args) {
        // The event arguments are ignored; only the online status is shown again, on the UI thread.
        fragment.d().runOnUiThread(new ClearUsernameRunnable(this));
    }
}
