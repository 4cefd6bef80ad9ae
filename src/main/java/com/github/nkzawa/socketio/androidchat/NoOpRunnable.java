/*
 * Runnable holding a ChatEventListener2, with an empty run method body.
 */
package com.github.nkzawa.socketio.androidchat;

class NoOpRunnable implements Runnable {
    final ChatEventListener2 host;

    NoOpRunnable(ChatEventListener2 host) {
        this.host = host;
    }

    @Override
    public void run() {
    }
}
