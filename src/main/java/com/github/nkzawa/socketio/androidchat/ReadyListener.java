package com.github.nkzawa.socketio.androidchat;

class ReadyListener implements c.b.c.a_2.a_3 {
    final MainFragment fragment;

    ReadyListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(Object... args) {

        fragment.finished = true;
        Runnable r = new ShowContentRunnable(this);
        fragment.d().runOnUiThread(r);
    }
}
