/*
 * Click handler that only dismisses the RatingDialog it was built with.
 */
package com.github.nkzawa.socketio.androidchat;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final RatingDialog dialog;

    DismissClickListener(RatingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
