/*
 * On click, hides the fragment's emoji panel, then posts a task that scrolls the messages to the
 * bottom 300 ms later, after the panel change has had time to apply.
 */
package com.github.nkzawa.socketio.androidchat;

import android.os.Handler;
import android.view.View;

class FragmentDelayedClickListener implements View.OnClickListener {
    final MainFragment fragment;

    FragmentDelayedClickListener(MainFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        fragment.setEmojiVisible(false);
        new Handler().postDelayed(new DelayedFragmentRunnable(this), 300);
    }
}
