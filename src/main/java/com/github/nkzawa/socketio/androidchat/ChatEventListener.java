/*
 * Receives a socket event and posts a ChatEventRunnable with its arguments to the UI thread;
 * events that arrive while the fragment has no activity are dropped.
 */
package com.github.nkzawa.socketio.androidchat;

import io.socket.emitter.Emitter;

class ChatEventListener implements Emitter.Listener {
    final MainFragment fragment;

    ChatEventListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(final Object... args) {
        if (fragment.getActivity() != null)
            fragment.getActivity().runOnUiThread(new ChatEventRunnable(this, args));
    }
}
