/*
 * Sends the message through MainFragment.sendMessage when the editor reports the send action or a
 * plain enter key.
 */
package com.github.nkzawa.socketio.androidchat;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.chat.mingleme.R;

class SendActionListener implements TextView.OnEditorActionListener {
    final MainFragment fragment;

    SendActionListener(MainFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning true consumes the action, so the editor does nothing more. Other actions
        // return false and keep their default handling.
        if (actionId == R.id.send || actionId == EditorInfo.IME_NULL) {  //Handle when displayed keypad's enter key is pressed
            fragment.sendMessage();
            return true;
        }
        return false;
    }
}
