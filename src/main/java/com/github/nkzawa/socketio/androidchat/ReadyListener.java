/*
 * On the socket event, sets fragment.finished at once on the emitting thread, then posts
 * ShowContentRunnable through runOnUiThread.
 */
package com.github.nkzawa.socketio.androidchat;

import io.socket.emitter.Emitter;

class ReadyListener implements Emitter.Listener {
    final MainFragment fragment;

    ReadyListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object... args) {

        fragment.finished = true;
        Runnable r = new ShowContentRunnable(this);
        fragment.d().runOnUiThread(r);
    }
}
