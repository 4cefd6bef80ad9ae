/*
 * Dialog button handler that finishes the preference screen without saving, unlike
 * ExitClickListener, which saves first.
 */
package com.github.nkzawa.socketio.androidchat;

import android.content.DialogInterface;

class FinishClickListener implements DialogInterface.OnClickListener {
    final ChattingPreference preference;

    FinishClickListener(ChattingPreference preferences) {
        preference = preferences;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        preference.finish();
    }
}
