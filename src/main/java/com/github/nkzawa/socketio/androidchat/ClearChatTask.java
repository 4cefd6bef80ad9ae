package com.github.nkzawa.socketio.androidchat;

class ClearChatTask implements Runnable {
    final ChatEventListener2 host;

    ClearChatTask(ChatEventListener2 host) {
        this.host = host;
    }

    @Override
    public void run() {
        try {
            // Shows the stranger as typing; failures are reported, not rethrown.
            this.host.fragment.showTypingStatus("");
        } catch (Exception e) {
            b.a.a.a_2.a(e);
        }

    }
}
