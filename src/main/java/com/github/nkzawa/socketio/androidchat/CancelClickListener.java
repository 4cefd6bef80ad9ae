/*
 * Dialog button handler that cancels the JsResult of a page's JavaScript dialog, which tells the
 * page the user declined.
 */
package com.github.nkzawa.socketio.androidchat;

import android.content.DialogInterface;
import android.webkit.JsResult;

class CancelClickListener implements DialogInterface.OnClickListener {
    final WebviewActivity.JsConfirmChromeClient owner;
    final JsResult jsResult;

    CancelClickListener(WebviewActivity.JsConfirmChromeClient jsConfirmChromeClient, JsResult jsResult) {
        this.owner = jsConfirmChromeClient;
        this.jsResult = jsResult;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        jsResult.cancel();
    }
}
