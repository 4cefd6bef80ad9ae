/*
 * Socket.IO listener that hands the event arguments to a ClearMessageRunnable and runs it on the
 * UI thread through the fragment's d().
 */
package com.github.nkzawa.socketio.androidchat;

import io.socket.emitter.Emitter;

class MainFragmentSocketListener implements Emitter.Listener {
    final MainFragment fragment;

    MainFragmentSocketListener(MainFragment caller) {
        fragment = caller;
    }

    @Override
    public void call(final Object... args) {
        fragment.d().runOnUiThread(new ClearMessageRunnable(this, args));
    }
}
