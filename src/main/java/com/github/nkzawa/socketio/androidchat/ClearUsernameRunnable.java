package com.github.nkzawa.socketio.androidchat;

class ClearUsernameRunnable implements Runnable {
    final MainFragmentTypingListener owner;

    ClearUsernameRunnable(MainFragmentTypingListener caller) {
        owner = caller;
    }

    @Override
    public void run() {
        try {
            // Shows the stranger as online again; any exception is reported and swallowed.
            owner.fragment.showOnlineStatus("");
        } catch (Exception e) {
            b.a.a.a_2.a(e);
        }
    }
}
