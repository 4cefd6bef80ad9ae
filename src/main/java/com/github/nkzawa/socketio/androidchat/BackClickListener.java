/*
 * View click handler that calls ChattingPreference.onBackPressed, so a tap runs the same handler
 * as the system back key.
 */
package com.github.nkzawa.socketio.androidchat;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final ChattingPreference preference;

    BackClickListener(ChattingPreference preferences) {
        preference = preferences;
    }

    @Override
    public void onClick(View view) {
        preference.onBackPressed();
    }
}
