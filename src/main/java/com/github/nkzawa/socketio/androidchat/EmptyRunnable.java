/*
 * Runnable whose run does nothing, so posting it has no visible effect.
 */
package com.github.nkzawa.socketio.androidchat;

class EmptyRunnable implements Runnable {
    final MainFragmentDisconnectListener owner;

    EmptyRunnable(MainFragmentDisconnectListener caller) {
        owner = caller;
    }

    @Override
    public void run() {
    }
}
