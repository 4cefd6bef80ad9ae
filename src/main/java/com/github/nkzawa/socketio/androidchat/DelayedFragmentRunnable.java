/*
 * Scrolls the owning listener's MainFragment to its bottom when FragmentDelayedClickListener runs
 * it after a delay.
 */
package com.github.nkzawa.socketio.androidchat;

class DelayedFragmentRunnable implements Runnable {
    final FragmentDelayedClickListener owner;

    DelayedFragmentRunnable(FragmentDelayedClickListener owner) {
        this.owner = owner;
    }
    @Override
    public void run() {
        owner.fragment.scrollToBottom();
    }
}
