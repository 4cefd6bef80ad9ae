/*
 * Throttles typing notices for MainFragment. The first change in a burst emits one "typing" event
 * with the username, and every change restarts delayedTask on mainHandler 600 ms out. Nothing
 * happens in alwaysMode or mingleChat.
 */
package com.github.nkzawa.socketio.androidchat;

import android.text.Editable;
import android.text.TextWatcher;

import org.json.JSONObject;

class TypingTextWatcher implements TextWatcher {
    final MainFragment fragment;

    TypingTextWatcher(MainFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // In alwaysMode or mingleChat, no typing events are sent and no task is scheduled.
        if (!fragment.alwaysMode && !fragment.mingleChat) {
            if (fragment.username == null) {
                return;
            }
            // With no username, or when the socket is not connected, nothing is sent or scheduled.
            if (!fragment.socket.connected()) {
                return;
            }
            // typingActive stays true until something else clears it, so a burst emits once.
            // Typing "hi" quickly gives one emit, and the task runs 600 ms after the "i".
            if (!fragment.typingActive) {
                fragment.typingActive = true;
                try {
                    JSONObject json = new JSONObject();
                    json.put("username", fragment.username);
                    fragment.socket.emit("typing", json);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Removing the pending task before posting keeps at most one run queued, always timed
            // from the latest keystroke.
            fragment.mainHandler.removeCallbacks(fragment.delayedTask);
            fragment.mainHandler.postDelayed(fragment.delayedTask, 600L);
        }
    }
    @Override
    public void afterTextChanged(Editable s) {
    }
}
