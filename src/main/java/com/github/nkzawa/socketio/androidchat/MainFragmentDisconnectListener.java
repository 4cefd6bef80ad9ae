/*
 * Socket.IO listener that posts an EmptyRunnable through runOnUiThread on the fragment's d(), so
 * the event changes nothing on screen.
 */
package com.github.nkzawa.socketio.androidchat;

import io.socket.emitter.Emitter;

class MainFragmentDisconnectListener implements Emitter.Listener {
    final MainFragment fragment;

    MainFragmentDisconnectListener(MainFragment caller) {
        fragment = caller;
    }

    @Override
    public void call(final Object... args) {
        fragment.d().runOnUiThread(new EmptyRunnable(this));
    }
}
