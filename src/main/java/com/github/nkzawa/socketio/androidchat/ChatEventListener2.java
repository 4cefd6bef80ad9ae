/*
 * Adapts stranger-chat callbacks to MainFragment. Each open, item, name or close event picks a
 * task class, builds it around this listener, and queues it on the activity's UI thread through
 * post. None of the callbacks looks at its Session argument. The task classes are not shown here.
 */
package com.github.nkzawa.socketio.androidchat;

import android.app.Activity;

import app.core.Item;
import app.core.Session;
import app.events.EmptyEventListener;

/**
 * Receives the stranger-chat session's events and hands each to its task on the UI thread.
 */
class ChatEventListener2 extends EmptyEventListener {
    final MainFragment fragment;

    ChatEventListener2(MainFragment fragment) {
        this.fragment = fragment;
    }

    private void post(Runnable task) {
        // A detached fragment has no activity, so the event is dropped.
        Activity activity = fragment.getActivity();
        if (activity != null)
            activity.runOnUiThread(task);
    }

    @Override
    public void onOpen(Session session) {
        post(new OmegleRunnable(this));
    }

    @Override
    public void onItem(Session session, Item item) {
        // The text is stored on the fragment on the calling thread before the task is queued, so
        // it is already set when the task runs.
        fragment.lastMessage = item.getText();
        post(new SendMessageTask(this));
    }

    @Override
    public void onName(Session session, String name) {
        // A name marks the stranger typing; an empty one marks typing stopped.
        post(name.isEmpty() ? new ResetChatTask(this) : new ClearChatTask(this));
    }

    @Override
    public void onClose(Session session) {
        post(new DisconnectTask(this));
    }
}
