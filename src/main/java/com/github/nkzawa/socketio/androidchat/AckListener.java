package com.github.nkzawa.socketio.androidchat;

class AckListener implements c.b.c.a_2.a_3 {
    final MainFragment fragment;

    AckListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(Object... args) {
        Runnable r = new AckStatusRunnable(this,args);
        fragment.d().runOnUiThread(r);

    }
}
