/*
 * Applies a chat-event payload on the UI thread. It may show an interstitial, then sets the
 * fragment's mingle and always flags from the payload. After that it either starts a session task
 * or resets the chat view to an empty list with the input focused.
 */
package com.github.nkzawa.socketio.androidchat;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import org.json.JSONObject;

class ChatEventRunnable implements Runnable {
    final ChatEventListener holder;
    final Object[] args;

    ChatEventRunnable(ChatEventListener holder, Object[] args) {
        this.holder = holder;
        this.args = args;
    }

    @Override
    public void run() {
        try {

            // Assumes the first argument is a JSONObject; anything else throws, and the outer
            // catch swallows it.
            JSONObject data = (JSONObject) args[0];

            // Kept in its own try so that a failing interstitial does not stop the mode and view
            // updates below.
            try {
                if (data.has("show_interstitial")) {
                    ((MainActivity) holder.fragment.context).showInterstitial();
                }
            } catch (Exception ex) {
                b.a.a.a_2.a(ex);
            }
            // Only payloads without omeglefunction rewrite the flags; otherwise the flags keep
            // their previous values. A missing key resets its flag to false.
            if (!data.has("omeglefunction")) {

                if (data.has("isMingle")) {
                    holder.fragment.mingleChat = data.getBoolean("isMingle");
                } else {
                    holder.fragment.mingleChat = false;
                }

                if (data != null && data.has("always")) {
                    holder.fragment.alwaysMode = data.getBoolean("always");
                } else {
                    holder.fragment.alwaysMode = false;
                }
                // Always mode implies mingle mode, e.g. {"isMingle":false,"always":true} ends with
                // both flags true.
                if (holder.fragment.alwaysMode)
                    holder.fragment.mingleChat = true;
            }

            // Either mode starts SessionStarterTask; a normal chat or any omeglefunction payload clears
            // history and focuses the input.
            if ((holder.fragment.alwaysMode || holder.fragment.mingleChat)
                    && !data.has("omeglefunction")) {

                holder.fragment.getActivity().runOnUiThread(new StartTaskRunnable(this));
            }
            else {
                holder.fragment.messages.clear();
                holder.fragment.chatAdapter.notifyDataChanged();

                holder.fragment.showOnline();

                holder.fragment.messageInput.requestFocus();
                InputMethodManager imm = (InputMethodManager) holder.fragment.getActivity()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(holder.fragment.messageInput, InputMethodManager.SHOW_IMPLICIT);

            }
        } catch (Exception ex) {
            b.a.a.a_2.a(ex);
        }
    }
}
