/*
 * Dialog button handler that closes the dialog it was clicked in and does nothing else.
 */
package com.github.nkzawa.socketio.androidchat;

import android.content.DialogInterface;

class DismissClickListener2 implements DialogInterface.OnClickListener {
    final WebviewActivity activity;

    DismissClickListener2(WebviewActivity webActivity) {
        activity = webActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
