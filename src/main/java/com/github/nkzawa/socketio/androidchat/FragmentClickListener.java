/*
 * Sends the current message through the fragment whenever the attached view is clicked, whichever
 * view that is.
 */
package com.github.nkzawa.socketio.androidchat;

import android.view.View;

class FragmentClickListener implements View.OnClickListener {
    final MainFragment fragment;

    FragmentClickListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.sendMessage();
    }
}
