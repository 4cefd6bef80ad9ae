package com.github.nkzawa.socketio.androidchat;

class FailedListener implements c.b.c.a_2.a_3 {
    final MainFragment fragment;

    FailedListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(Object... args) {
        Runnable r = new FailedStatusRunnable(this,args);
        fragment.d().runOnUiThread(r);
    }
}
