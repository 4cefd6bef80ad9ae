/*
 * Handles the update button. It sends an UpdateAppButtonCLicked event with the Android ID, then
 * opens the app's store page, first through a market URI and, if no activity handles that, through
 * the web store URL.
 */
package com.github.nkzawa.socketio.androidchat;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.db.utils.AppUtils;

class UpdateButtonListener implements View.OnClickListener {
    final LoginActivity activity;

    UpdateButtonListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.getPackageName();

        // Event failures are caught so that the store page still opens.
        try {
            b.a.a.a.a_2 inst = b.a.a.a.a_2.o();
            b.a.a.a.r event = new b.a.a.a.r("UpdateAppButtonCLicked");
            event.a("name", AppUtils.getAndroidId(this.activity));
            inst.a(event);
        } catch (Exception e) {
            b.a.a.a_2.a(e);
        }

        try {
            this.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.chat.mingleme")));
        } catch (ActivityNotFoundException e) {
            this.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=com.chat.mingleme")));
        }
    }
}
