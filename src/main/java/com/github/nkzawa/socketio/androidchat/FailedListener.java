/*
 * Socket callback that passes its arguments to a FailedStatusRunnable, posted through
 * runOnUiThread on the object from fragment.d().
 */
package com.github.nkzawa.socketio.androidchat;

import io.socket.emitter.Emitter;

class FailedListener implements Emitter.Listener {
    final MainFragment fragment;

    FailedListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object... args) {
        Runnable r = new FailedStatusRunnable(this,args);
        fragment.d().runOnUiThread(r);
    }
}
