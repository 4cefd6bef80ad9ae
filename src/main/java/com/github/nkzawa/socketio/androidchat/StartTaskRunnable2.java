/*
 * Starts a new MainFragment.SessionStarterTask each time it runs.
 */
package com.github.nkzawa.socketio.androidchat;

import android.os.AsyncTask;
import android.os.Build;

class StartTaskRunnable2 implements Runnable {
    final MainFragment fragment;

    StartTaskRunnable2(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // From API 11 on, executeOnExecutor with THREAD_POOL_EXECUTOR runs the task in parallel;
        // plain execute() on those versions would queue it behind other AsyncTasks.
        if(Build.VERSION.SDK_INT >= 11) {
            fragment.new SessionStarterTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            fragment.new SessionStarterTask().execute();
        }

    }
}
