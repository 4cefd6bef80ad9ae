/*
 * Forwards a socket error's arguments to a ConnectErrorRunnable, which it posts to the UI thread
 * of the fragment's activity.
 */
package com.github.nkzawa.socketio.androidchat;

import io.socket.emitter.Emitter;

class SocketErrorListener implements Emitter.Listener {
    final MainFragment fragment;

    SocketErrorListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(final Object... args) {
        fragment.getActivity().runOnUiThread(new ConnectErrorRunnable(this, args));
    }
}
