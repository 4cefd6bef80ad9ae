/*
 * Holds the MainFragment it is built with and, on each click, calls that fragment's startChat with
 * no checks of its own.
 */
package com.github.nkzawa.socketio.androidchat;

import android.view.View;

/**
 * Starts a new search for a stranger from the disconnected view.
 */
class ChatAgainClickListener implements View.OnClickListener {
    final MainFragment fragment;

    ChatAgainClickListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startChat();
    }
}
