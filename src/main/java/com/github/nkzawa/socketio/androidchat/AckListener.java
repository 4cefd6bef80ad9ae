/*
 * Socket acknowledgement callback that passes its arguments to an AckStatusRunnable, run through
 * runOnUiThread on the object from fragment.d().
 */
package com.github.nkzawa.socketio.androidchat;

import io.socket.emitter.Emitter;

class AckListener implements Emitter.Listener {
    final MainFragment fragment;

    AckListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object... args) {
        Runnable r = new AckStatusRunnable(this,args);
        fragment.d().runOnUiThread(r);

    }
}
