/*
 * Click handler whose only action is calling LoginActivity.startChat(), whichever view was
 * clicked.
 */
package com.github.nkzawa.socketio.androidchat;

import android.view.View;

class SettingsClickListener implements View.OnClickListener {
    final LoginActivity activity;

    SettingsClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.startChat();
    }
}
