/*
 * Closes the dialog it is attached to when the button is clicked, and does nothing else.
 */
package com.github.nkzawa.socketio.androidchat;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    DismissDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
