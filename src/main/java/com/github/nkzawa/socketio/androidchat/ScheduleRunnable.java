/*
 * Starts the fragment's 5-second repeating task at most once: it creates pendingHandler and posts
 * RepeatingRunnable only when no handler exists. The no-arg Handler binds to the calling thread's
 * Looper.
 */
package com.github.nkzawa.socketio.androidchat;

import android.os.Handler;

class ScheduleRunnable implements Runnable {
    final MainFragment fragment;

    ScheduleRunnable(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (this.fragment.pendingHandler == null) {
            this.fragment.pendingHandler = new Handler();
            RepeatingRunnable queueRunnable = new RepeatingRunnable(this);
            this.fragment.pendingHandler.postDelayed(queueRunnable , 5000L);
        }

    }
}
