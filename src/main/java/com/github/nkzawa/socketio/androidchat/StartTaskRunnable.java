package com.github.nkzawa.socketio.androidchat;

import android.os.AsyncTask;
import android.os.Build;

class StartTaskRunnable implements Runnable {
    final ChatEventRunnable owner;

    StartTaskRunnable(ChatEventRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // From Honeycomb on, execute() runs tasks serially; the thread pool lets SessionStarterTask run in
        // parallel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            owner.holder.fragment.new SessionStarterTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            owner.holder.fragment.new SessionStarterTask().execute();
        }
    }
}
