/*
 * Socket.IO listener that hands the event arguments to a UserLeftRunnable and runs it on the UI
 * thread through the fragment's d().
 */
package com.github.nkzawa.socketio.androidchat;

import io.socket.emitter.Emitter;

class MainFragmentEventListener implements Emitter.Listener {
    final MainFragment fragment;

    MainFragmentEventListener(MainFragment caller) {
        fragment = caller;
    }

    @Override
    public void call(final Object... args) {
        fragment.d().runOnUiThread(new UserLeftRunnable(this, args));
    }

}
