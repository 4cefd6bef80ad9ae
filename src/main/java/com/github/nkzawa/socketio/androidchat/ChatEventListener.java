package com.github.nkzawa.socketio.androidchat;

class ChatEventListener implements c.b.c.a_2.a_3 {
    final MainFragment fragment;

    ChatEventListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(final Object... args) {
        // A detached fragment has no activity, so the event is dropped.
        if (fragment.getActivity() != null)
            fragment.getActivity().runOnUiThread(new ChatEventRunnable(this, args));
    }
}
