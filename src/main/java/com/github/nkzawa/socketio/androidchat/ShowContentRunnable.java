/*
 * Calls showDisconnected on the fragment on the UI thread, unless fragment.d() returns null by the
 * time it runs.
 */
package com.github.nkzawa.socketio.androidchat;

class ShowContentRunnable implements Runnable {
    final ReadyListener owner;

    ShowContentRunnable(ReadyListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.fragment.d()==null)
            return;

        owner.fragment.showDisconnected();

    }
}
