/*
 * Click handler that builds a b.a.a.a.r event named LaterButtonCLicked, with the Android ID under
 * name, and passes it to the b.a.a.a.a_2 instance from o(). It then dismisses the dialog.
 */
package com.github.nkzawa.socketio.androidchat;

import android.app.AlertDialog;
import android.view.View;

import com.db.utils.AppUtils;

class LaterButtonListener implements View.OnClickListener {
    final AlertDialog dialog;
    final LoginActivity activity;

    LaterButtonListener(LoginActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The event code is wrapped in its own try so that a failure there still lets the dialog
        // close below.
        try {
            b.a.a.a.a_2 inst = b.a.a.a.a_2.o();
            b.a.a.a.r event = new b.a.a.a.r("LaterButtonCLicked");
            event.a("name", AppUtils.getAndroidId(this.activity));
            inst.a(event);
        } catch (Exception e) {
            b.a.a.a_2.a(e);
        }

        this.dialog.dismiss();


    }
}
