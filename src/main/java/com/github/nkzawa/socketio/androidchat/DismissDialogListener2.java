/*
 * Dialog button handler that only dismisses the dialog it was clicked in, whatever button was
 * pressed.
 */
package com.github.nkzawa.socketio.androidchat;

import android.content.DialogInterface;

class DismissDialogListener2 implements DialogInterface.OnClickListener {
    final MainFragment fragment;

    DismissDialogListener2(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
