/*
 * Routes a click to MainActivity's onBackPressed, giving the same behaviour as the system back
 * key.
 */
package com.github.nkzawa.socketio.androidchat;

import android.view.View;

class MainBackClickListener implements View.OnClickListener {
    final MainActivity activity;

    MainBackClickListener(MainActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
