/*
 * Runnable whose run method does nothing; it only keeps a reference to its ChatEventListener2.
 */
package com.github.nkzawa.socketio.androidchat;

class NoOpLaunchRunnable implements Runnable {
    final ChatEventListener2 host;

    NoOpLaunchRunnable(ChatEventListener2 host) {
        this.host = host;
    }

    @Override
    public void run() {
    }
}
