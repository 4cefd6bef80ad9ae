package com.github.nkzawa.socketio.androidchat;

class SocketErrorListener implements c.b.c.a_2.a_3 {
    final MainFragment fragment;

    SocketErrorListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(final Object... args) {
        // Posts to the UI thread because the toast must be shown there.
        fragment.getActivity().runOnUiThread(new ConnectErrorRunnable(this, args));
    }
}
