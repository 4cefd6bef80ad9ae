/*
 * Handles a socket connection-error event by passing its arguments to WebViewFallbackTask on the
 * UI thread, because that task changes activity state and screens.
 */
package com.github.nkzawa.socketio.androidchat;

import io.socket.emitter.Emitter;

class ConnectErrorListener implements Emitter.Listener {
    final LoginActivity activity;

    ConnectErrorListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object... args) {
        this.activity.runOnUiThread(new WebViewFallbackTask(this, args));
    }


}
