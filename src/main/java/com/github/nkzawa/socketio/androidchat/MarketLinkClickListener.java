/*
 * Opens the store page for this app's own package name from the rating dialog, then dismisses the
 * dialog.
 */
package com.github.nkzawa.socketio.androidchat;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

class MarketLinkClickListener implements View.OnClickListener {
    final RatingDialog dialog;

    MarketLinkClickListener(RatingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        final String appPackageName = this.dialog.context.getPackageName();
        Uri uri = Uri.parse("market://details?id=" + appPackageName);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // If no app can handle the market: scheme, the exception is swallowed and the dialog still
        // closes.
        try {
            this.dialog.context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
        }
        this.dialog.dismiss();
    }
}
