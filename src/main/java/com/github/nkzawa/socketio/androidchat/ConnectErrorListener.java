package com.github.nkzawa.socketio.androidchat;

class ConnectErrorListener implements c.b.c.a_2.a_3 {
    final LoginActivity activity;

    ConnectErrorListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Object... args) {
        this.activity.runOnUiThread(new WebViewFallbackTask(this, args));
    }


}
