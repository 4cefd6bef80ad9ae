/*
 * Socket listener that ignores its arguments and runs ShareInfoTask on LoginActivity's UI thread.
 */
package com.github.nkzawa.socketio.androidchat;

import io.socket.emitter.Emitter;

class ShareEventListener implements Emitter.Listener {
    final LoginActivity activity;

    ShareEventListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object... args) {
        this.activity.runOnUiThread(new ShareInfoTask(this));
    }
}
