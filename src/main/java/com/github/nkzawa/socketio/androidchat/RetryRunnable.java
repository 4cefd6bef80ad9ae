/*
 * Puts LoginActivity into a retry state if the sign-in button exists and started is still false.
 * It relabels the button Try Again, shows the information text and sets connectState to 0. Once
 * started is true, the screen is left unchanged.
 */
package com.github.nkzawa.socketio.androidchat;

import android.view.View;

class RetryRunnable implements Runnable {
    final LoginActivity activity;

    RetryRunnable(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if(this.activity.signInButton != null && !this.activity.started) {
            this.activity.signInButton.setText("Try Again");
            this.activity.informationText.setVisibility(View.VISIBLE);
            this.activity.connectState = 0;
        }
    }
}
