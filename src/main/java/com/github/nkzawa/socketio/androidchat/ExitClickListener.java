/*
 * Dialog button handler that saves the chat preferences and then finishes the screen. Saving comes
 * first, so changes are stored before finish.
 */
package com.github.nkzawa.socketio.androidchat;

import android.content.DialogInterface;

class ExitClickListener implements DialogInterface.OnClickListener {
    final ChattingPreference preference;

    ExitClickListener(ChattingPreference preferences) {
        preference = preferences;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        preference.savePreferences();
        preference.finish();
    }
}
