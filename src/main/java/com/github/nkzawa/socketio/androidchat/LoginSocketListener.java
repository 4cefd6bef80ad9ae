/*
 * Socket event listener for the login screen that hands the event arguments to BannerPrefRunnable
 * on the UI thread.
 */
package com.github.nkzawa.socketio.androidchat;

import io.socket.emitter.Emitter;

class LoginSocketListener implements Emitter.Listener {
    final LoginActivity activity;

    LoginSocketListener(LoginActivity activity) {
        this.activity = activity;
    }
    @Override
    public void call(Object... args) {
        // Socket callbacks arrive off the main thread, and the runnable changes views, so it must
        // run on the UI thread.
        activity.runOnUiThread(new BannerPrefRunnable(this, args));
    }
}
