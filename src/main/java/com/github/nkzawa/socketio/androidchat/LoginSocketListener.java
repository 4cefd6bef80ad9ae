package com.github.nkzawa.socketio.androidchat;

import c.b.c.a_2;

class LoginSocketListener implements a_2.a_3 {
    final LoginActivity activity;

    LoginSocketListener(LoginActivity activity) {
        this.activity = activity;
    }
    @Override
    public void a(Object... args) {
        // BannerPrefRunnable changes views, so the arguments are handed to the UI thread.
        activity.runOnUiThread(new BannerPrefRunnable(this, args));
    }
}
