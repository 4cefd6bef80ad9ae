package com.github.nkzawa.socketio.androidchat;

class ShareEventListener implements c.b.c.a_2.a_3 {
    final LoginActivity activity;

    ShareEventListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Object... args) {
        this.activity.runOnUiThread(new ShareInfoTask(this));
    }
}
