/*
 * Click handler that passes a fixed promotional message, including a store link, to
 * LoginActivity.shareText.
 */
package com.github.nkzawa.socketio.androidchat;

import android.view.View;

class ShareClickListener implements View.OnClickListener {
    final LoginActivity activity;

    ShareClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The text is a fixed English literal rather than a string resource, so it is not
        // localized.
        String shareInfo = "Hi Have you checked out the MinglMe Chatting App? Chat and make friends with new and interesting people from around the world. It\'s superfast and super easy. Download app for free here. https://play.google.com/store/apps/details?id=com.chat.mingleme";
        this.activity.shareText(shareInfo);
    }
}
