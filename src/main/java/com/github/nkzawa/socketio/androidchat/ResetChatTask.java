package com.github.nkzawa.socketio.androidchat;

class ResetChatTask implements Runnable {
    final ChatEventListener2 host;

    ResetChatTask(ChatEventListener2 host) {
        this.host = host;
    }

    @Override
    public void run() {
        // Shows the stranger as online again; failures are reported, not rethrown.
        try {
            this.host.fragment.showOnlineStatus("");
        } catch (Exception e) {
            b.a.a.a_2.a(e);
        }

    }
}
