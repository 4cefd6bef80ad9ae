/*
 * Emits a stoptyping event with the user name, only outside always and mingle modes and only while
 * typing is flagged active.
 */
package com.github.nkzawa.socketio.androidchat;

import org.json.JSONObject;

class StopTypingTask implements Runnable {
    final MainFragment fragment;

    StopTypingTask(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if(!this.fragment.alwaysMode && !this.fragment.mingleChat) {
            // typingActive is cleared before the emit, so later runs send nothing until the flag
            // is set true again; stoptyping goes out once per typing phase.
            if(!this.fragment.typingActive) {
                return;
            }

            this.fragment.typingActive = false;

            try {
                JSONObject object = new JSONObject();
                object.put("username", this.fragment.username);
                this.fragment.socket.emit("stoptyping", object);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
