/*
 * Dialog button handler that confirms the JsResult of a page's JavaScript dialog, so the page sees
 * the user accept.
 */
package com.github.nkzawa.socketio.androidchat;

import android.content.DialogInterface;
import android.webkit.JsResult;

class ConfirmClickListener implements DialogInterface.OnClickListener {
    final WebviewActivity.JsConfirmChromeClient owner;
    final JsResult jsResult;

    ConfirmClickListener(WebviewActivity.JsConfirmChromeClient jsConfirmChromeClient, JsResult result) {
        this.owner = jsConfirmChromeClient;
        this.jsResult = result;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        jsResult.confirm();
    }
}
