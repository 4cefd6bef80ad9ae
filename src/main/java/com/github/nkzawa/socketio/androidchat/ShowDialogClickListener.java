/*
 * Shows a new dialog from the stored builder on each click, so the resend prompt can be opened
 * again after it is dismissed.
 */
package com.github.nkzawa.socketio.androidchat;

import android.app.AlertDialog;
import android.view.View;

class ShowDialogClickListener implements View.OnClickListener {
    final MessageAdapter adapter;
    final AlertDialog.Builder builder;

    ShowDialogClickListener(MessageAdapter adapter,AlertDialog.Builder builder) {
        this.adapter = adapter;
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        builder.show();
    }
}
