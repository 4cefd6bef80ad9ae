/*
 * View click handler that saves the chat preferences and leaves the screen open, unlike
 * ExitClickListener.
 */
package com.github.nkzawa.socketio.androidchat;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final ChattingPreference preference;

    RefreshClickListener(ChattingPreference preferences) {
        preference = preferences;
    }

    @Override
    public void onClick(View view) {
        preference.savePreferences();
    }
}
